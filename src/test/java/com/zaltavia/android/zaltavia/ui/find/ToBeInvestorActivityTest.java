/*
 * Drives an investor application from the web page's bridge call through the form, its amount
 * screen and the stub server's stored record, then reopens that record by id and edits it. Steps
 * must run in order: the form refuses to submit until a business card is uploaded, and the amount
 * entered on SingleInvestmentActivity reaches the form only after returnResult hands it back. The
 * second test checks the amount screen's three validation toasts on their own.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A user applies from the investors page to become an investor, and updates the application. */
public class ToBeInvestorActivityTest extends FindTestBase {

    @Test
    public void applicationIsSubmittedForReviewAndUpdated() throws Exception {
        String userId = signInNewUser("申请人");
        WebViewActivity page = findPage(R.id.click投资人);
        // A null id opens a blank application; the same call with a stored record's id opens that
        // record for editing.
        page.goToBeInvestor(null);
        ToBeInvestorActivity form = next(page, ToBeInvestorActivity.class);

        // Submitting with nothing filled stops at the first check, the missing card.
        click(form, R.id.backup_land_i_am_a_textview);
        waitForToast("请上传名片");

        click(form, R.id.icon_add);
        pickPicture(form);
        waitFor("the card upload", () -> form.findViewById(R.id.my_business_card_image).getVisibility() == View.VISIBLE);
        edit(form, R.id.email, "investor@example.com");
        edit(form, R.id.my_introduction, "关注早期项目");
        // The two choices made here are stored as the two domain codes checked after submission.
        choose(form, R.id.investment_area, 0, 4);
        choose(form, R.id.investment_stage, 1);
        choose(form, R.id.area_of_interest, 1);
        click(form, R.id.single_investment);
        SingleInvestmentActivity amount = next(form, SingleInvestmentActivity.class);
        type(amount, R.id.small_money, "50");
        type(amount, R.id.big_money, "200");
        click(amount, R.id.backup_land_i_am_a_textview);
        // Hands the amount screen's result back to the form, which joins 50 and 200 into the
        // stored "50~200万元".
        returnResult(form, amount);
        edit(form, R.id.add_example, "云帆网络");
        // Each chosen area name is followed by one space, so two choices leave a trailing space.
        assertEquals("游戏 教育 ", text(form, R.id.investment_area_text));

        click(form, R.id.backup_land_i_am_a_textview);
        waitForToast("提交成功，请等待审核");
        JsonObject investor = server.store.find("investors", "userId", userId);
        assertEquals("investor@example.com", investor.get("email").getAsString());
        assertEquals(new JsonParser().parse("[\"1\",\"5\"]"), investor.get("domains"));
        assertEquals(new JsonParser().parse("[\"75\"]"), investor.get("citys"));
        assertEquals("50~200万元", investor.get("singleInvest").getAsString());
        // A new application is stored with status "0" while it awaits review.
        assertEquals("0", investor.get("status").getAsString());

        // the application opens again filled from the server, and is updated
        page.goToBeInvestor(investor.get("id").getAsString());
        ToBeInvestorActivity again = next(page, ToBeInvestorActivity.class);
        waitFor("the application", () -> text(again, R.id.email_text).equals("investor@example.com"));
        edit(again, R.id.my_introduction, "关注企业服务");
        click(again, R.id.backup_land_i_am_a_textview);
        waitForToast("修改成功，请等待审核");
        // These assertions read the record object fetched before the edit, so they pass only if
        // the store updates that record in place.
        assertEquals("关注企业服务", investor.get("intro").getAsString());
        assertEquals(1, investor.getAsJsonArray("cases").size());
    }

    @Test
    public void singleInvestmentNeedsAnAmountNotBelowTheMinimum() {
        SingleInvestmentActivity amount = start(SingleInvestmentActivity.class);
        click(amount, R.id.backup_land_i_am_a_textview);
        waitForToast("金额不可为空！");
        type(amount, R.id.small_money, "300");
        type(amount, R.id.big_money, "200");
        click(amount, R.id.backup_land_i_am_a_textview);
        waitForToast("最小金额不可大于最大金额！");
        // Twenty nines exceed the largest long value; the empty check comes first because the
        // minimum/maximum check needs both fields filled.
        type(amount, R.id.small_money, "99999999999999999999");
        click(amount, R.id.backup_land_i_am_a_textview);
        waitForToast("输入的金额有误！");
    }
}
