/*
 * Exercises the registration details of a paid order against the fake server: choosing an
 * industry, entering candidate names that are each checked remotely, choosing scope and capital,
 * adding members, and handing everything in. Each helper clicks a row, drives the child screen it
 * opens, and returns that screen's result to the details screen. Tests read the server's comps
 * record to see what each step saved, and reopen the screen to see the review state. Other tests
 * cover refusal messages, the twenty-name limit, deleting a name while another name's check is
 * pending, and industry search.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.zaltavia.android.zaltavia.OrderFixtures.newOrder;
import static com.zaltavia.android.zaltavia.OrderFixtures.row;
import static com.zaltavia.android.zaltavia.OrderFixtures.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Completing the registration details of a paid order, with the member screen, and the checks on the way. */
public class CompleteOrderInfoActivityTest extends JobTestBase {

    /**
     * The details screen is opened by the order's first item id, which also keys the comps and
     * progress records read later.
     */
    private static String itemId(JsonObject order) {
        return order.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static CompleteOrderInfoActivity open(JsonObject order) {
        CompleteOrderInfoActivity screen = start(CompleteOrderInfoActivity.class, new Intent().putExtra("OrderId", itemId(order)));
        // The save label is set once the details have loaded; a handed-in order shows a waiting
        // label instead.
        waitFor("the details", () -> text(screen, R.id.save).equals("保存"));
        return screen;
    }

    /** The industry screen: the first industry of the first group. */
    private static void chooseIndustry(CompleteOrderInfoActivity screen) {
        click(screen, R.id.industry_choice);
        IndustryChoiceActivity2 industries = next(screen, IndustryChoiceActivity2.class);
        waitFor("the industries", () -> rows(industries, R.id.recycle_view) > 0);
        // Each group row holds its own nested list of industry chips.
        RecyclerView chips = row(industries, R.id.recycle_view, 0).findViewById(R.id.recycleView);
        rowOf(chips, 0).findViewById(R.id.tv).performClick();
        assertTrue(industries.isFinishing());
        returnResult(screen, industries);
    }

    /** Types a name into the last name row and ends it with the keyboard's done key; the name is then checked. */
    private static void typeName(CompleteOrderInfoActivity screen, String name) {
        // The company-name arrow appends rows, so the newest empty row is the last one.
        int last = rows(screen, R.id.recyclerView) - 1;
        EditText edit = row(screen, R.id.recyclerView, last).findViewById(R.id.et);
        edit.setText(name);
        // The done key, not the text change, starts the remote name check.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A finished check shows text starting with the pass-rate label.
        waitFor("the name check", () -> ((TextView) row(screen, R.id.recyclerView, last).findViewById(R.id.resultShowTv)).getText().toString().startsWith("通过率"));
    }

    private static void capital(CompleteOrderInfoActivity screen, String amount) {
        click(screen, R.id.registered_capital);
        RegisterCapitalActivity capital = next(screen, RegisterCapitalActivity.class);
        type(capital, R.id.et, amount);
        click(capital, R.id.save);
        // An empty amount is refused with a toast and the capital screen gives no result, so
        // nothing is returned.
        if (amount.isEmpty()) {
            assertEquals("金额不可为空", ShadowToast.getTextOfLatestToast());
            return;
        }
        returnResult(screen, capital);
    }

    /** The member screen, on the tab given, with the fields typed (the ID-card reader recognises nothing here). */
    static void addMember(CompleteOrderInfoActivity screen, int tab, String name, String share, String phone) {
        click(screen, R.id.icon_arrow_member_info);
        AddCompanyMemberActivity member = next(screen, AddCompanyMemberActivity.class);
        click(member, tab);
        type(member, R.id.nameEt, name);
        type(member, R.id.sharePercentEt, share);
        type(member, R.id.cellEt, phone);
        click(member, R.id.save);
        assertTrue(member.isFinishing());
        returnResult(screen, member);
    }

    @Test
    public void namesIndustryScopeCapitalAndMembersAreHandedIn() {
        String userId = signInNewUser("完善");
        JsonObject order = newOrder(server, userId, "101", true);
        CompleteOrderInfoActivity screen = open(order);

        chooseIndustry(screen);
        String industry = text(screen, R.id.industry_choice_tv);
        // The recommended scope arrives asynchronously after the industry is chosen.
        waitFor("the recommended scope", () -> !text(screen, R.id.business_scope_show_tv).isEmpty());
        JsonObject comp = server.store.find("comps", "id", itemId(order));
        // The chosen industry is already saved on the server, before hand-in.
        assertEquals(industry, comp.get("tradeName").getAsString());

        // Two candidate names, each checked as it is entered.
        click(screen, R.id.icon_arrow_company_name);
        typeName(screen, "星河");
        click(screen, R.id.icon_arrow_company_name);
        typeName(screen, "远山");
        // Each name row shows the full name: the typed characters with the industry and company
        // suffix; row 1 holds the second name.
        assertEquals("上海远山" + industry + "有限公司", ((TextView) row(screen, R.id.recyclerView, 1).findViewById(R.id.tv)).getText().toString());

        // The business scope, chosen anew: the first scope of the first kind.
        click(screen, R.id.business_scope);
        BusinessScopeChooseActivity scopes = next(screen, BusinessScopeChooseActivity.class);
        waitFor("the scopes", () -> rows(scopes, R.id.child) > 0);
        row(scopes, R.id.child, 0).findViewById(R.id.clickPlace).performClick();
        click(scopes, R.id.save);
        waitFor("the saved scope", scopes::isFinishing);
        returnResult(screen, scopes);
        // The shown scope matches the description on the server, so the choice is saved at once.
        assertEquals(comp.get("businessScopeDescribe").getAsString(), text(screen, R.id.business_scope_show_tv));

        capital(screen, "100");
        assertEquals("100万人民币", text(screen, R.id.registered_capital_tv));
        // Capital is saved to the server separately and asynchronously.
        waitFor("the saved capital", () -> comp.has("regCapital") && !comp.get("regCapital").isJsonNull());

        addMember(screen, R.id.legalRepresentative, "王小二", "60", "13912345678");
        addMember(screen, R.id.supervisor, "李小四", "40", "13912345679");
        assertEquals(2, rows(screen, R.id.recycleViewMemberInfo));

        click(screen, R.id.save);
        assertTrue(screen.isFinishing());
        // After hand-in the status becomes "1", both names and both members are stored, and the
        // first progress node becomes "2".
        waitFor("the details handed in", () -> "1".equals(comp.get("status").getAsString()));
        assertEquals(2, comp.getAsJsonArray("brands").size());
        // Names are stored in the order they were entered.
        assertEquals("上海星河" + industry + "有限公司", comp.getAsJsonArray("brands").get(0).getAsJsonObject().get("compName").getAsString());
        assertEquals(2, comp.getAsJsonArray("holders").size());
        assertEquals("2", server.store.find("progress", "id", itemId(order)).getAsJsonArray("nodes").get(0).getAsJsonObject().get("status").getAsString());

        // Handed in, the details wait for review.
        CompleteOrderInfoActivity again = start(CompleteOrderInfoActivity.class, new Intent().putExtra("OrderId", itemId(order)));
        // Reopened after hand-in, the screen shows the review-waiting label and loads the two
        // members from the server.
        waitFor("the review state", () -> text(again, R.id.save).equals("等待审核"));
        assertEquals(2, rows(again, R.id.recycleViewMemberInfo));
    }

    @Test
    public void namesCapitalAndMembersAreChecked() {
        String userId = signInNewUser("检查名");
        CompleteOrderInfoActivity screen = open(newOrder(server, userId, "101", true));

        click(screen, R.id.icon_arrow_company_name);
        // A name cannot be added before an industry is chosen.
        assertEquals("请先选择行业", ShadowToast.getTextOfLatestToast());
        chooseIndustry(screen);
        click(screen, R.id.icon_arrow_company_name);
        // A second row cannot be added while the last one is still empty.
        click(screen, R.id.icon_arrow_company_name);
        assertEquals("请填写完此公司名字后再增加", ShadowToast.getTextOfLatestToast());

        // The helper itself checks the refusal of the empty amount; 50 is then accepted.
        capital(screen, "");
        capital(screen, "50");

        // One member alone lacks the other role; then the shares must make 100.
        addMember(screen, R.id.legalRepresentative, "王小二", "100", "13912345678");
        typeName(screen, "星河");
        click(screen, R.id.save);
        // Only a legal representative is present, so save is refused for the missing role even
        // though the shares total 100.
        assertEquals("缺少法人代表或监事", ShadowToast.getTextOfLatestToast());
        addMember(screen, R.id.supervisor, "李小四", "10", "13912345679");
        click(screen, R.id.save);
        // Now both roles are present, but 100 plus 10 makes 110, so the shares are refused.
        assertEquals("请调整股份", ShadowToast.getTextOfLatestToast());

        // A member goes after a confirmation.
        row(screen, R.id.recycleViewMemberInfo, 1).findViewById(R.id.clickPlace).performLongClick();
        clickInDialog("确定");
        assertEquals(1, rows(screen, R.id.recycleViewMemberInfo));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aNameDeletedWhileAnotherIsCheckedLeavesTheScoreToThatOther() {
        String userId = signInNewUser("删名");
        CompleteOrderInfoActivity screen = open(newOrder(server, userId, "101", true));
        chooseIndustry(screen);
        click(screen, R.id.icon_arrow_company_name);
        typeName(screen, "星河");
        click(screen, R.id.icon_arrow_company_name);
        // Row 0 holds the checked name; row 1 is still blank.
        View first = row(screen, R.id.recyclerView, 0);
        EditText second = row(screen, R.id.recyclerView, 1).findViewById(R.id.et);

        // The second name is handed in, and the first is deleted before the second's check comes back.
        second.setText("远山");
        second.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The first row is deleted before the second name's check returns, so the late reply is
        // expected on what is now row 0.
        first.findViewById(R.id.tv).performLongClick();
        clickInDialog("确定");
        assertEquals(1, rows(screen, R.id.recyclerView));
        waitFor("the name check", () -> ((TextView) row(screen, R.id.recyclerView, 0).findViewById(R.id.resultShowTv)).getText().toString().startsWith("通过率"));
    }

    @Test
    public void twentyNamesAtMost() {
        String userId = signInNewUser("二十");
        JsonObject order = newOrder(server, userId, "101", true);
        // The first open creates the comps record, which the test then edits directly in the store
        // to hold twenty names.
        open(order);
        JsonObject comp = server.store.find("comps", "id", itemId(order));
        comp.addProperty("tradeName", "信息技术");
        for (int i = 0; i < 20; i++) {
            JsonObject brand = new JsonObject();
            brand.addProperty("compName", "上海名称" + i + "信息技术有限公司");
            comp.getAsJsonArray("brands").add(brand);
        }
        // A fresh screen loads the twenty seeded names from the server.
        CompleteOrderInfoActivity screen = open(order);
        waitFor("the names", () -> rows(screen, R.id.recyclerView) == 20);
        click(screen, R.id.icon_arrow_company_name);
        // A twenty-first name is refused.
        assertEquals("最多只能编辑20个公司名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void industryIsFoundBySearch() {
        String userId = signInNewUser("搜行业");
        CompleteOrderInfoActivity screen = open(newOrder(server, userId, "101", true));
        click(screen, R.id.industry_choice);
        IndustryChoiceActivity2 industries = next(screen, IndustryChoiceActivity2.class);
        EditText search = industries.findViewById(R.id.editText);
        // Searching with empty text is refused.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索的文字不可为空！", ShadowToast.getTextOfLatestToast());

        // Setting the text alone starts the search; no search key is pressed.
        search.setText("软件");
        waitFor("the industries found", () -> rows(industries, R.id.recycle_view_search) > 0);
        TextView first = row(industries, R.id.recycle_view_search, 0).findViewById(R.id.tv);
        String found = first.getText().toString();
        first.performClick();
        returnResult(screen, industries);
        assertEquals(found, text(screen, R.id.industry_choice_tv));
    }
}
