/*
 * Opens a project's detail screen from the projects page, with the project JSON fetched from the
 * test server. It then edits the name through the add/modify form and replaces the domains through
 * the multiple-choice screen. Both changes are checked in the stored project. A second test starts
 * a financing round from the bridge, working through each validation toast of the financing and
 * amount screens. It then reopens the running round and stops it.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.view.View;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A project opened from the projects page is shown, edited, and its financing started and stopped. */
public class ProjectDetailActivityTest extends FindTestBase {

    @Test
    public void projectIsShownAndEdited() throws Exception {
        String ownerId = signInNewUser("项目方");
        // The helper gives the project stageId "2", cityId "75" and domain "3", which the detail
        // and the form show and the tests below change.
        JsonObject project = project(ownerId, "云端厨房" + ownerId, false);
        String projectId = project.get("id").getAsString();
        WebViewActivity page = findPage(R.id.click项目库);
        // The bridge takes the server's JSON answer for the project, the same text the page itself
        // would pass.
        page.goToProjectDetail(get("project/" + projectId));
        ProjectDetailActivity detail = next(page, ProjectDetailActivity.class);
        assertEquals("云端厨房" + ownerId, text(detail, R.id.name));
        // The detail joins the city name and the stage name with a middle dot.
        assertEquals("上海市·产品研发中", text(detail, R.id.locationAndStatus));

        click(detail, R.id.iconEditProjectDetail);
        AddNewProjectAndModifyProjectActivity form = next(detail, AddNewProjectAndModifyProjectActivity.class);
        assertEquals("上海市", text(form, R.id.city_tv));
        edit(form, R.id.project_name, "云端厨房二期" + ownerId);
        click(form, R.id.save);
        waitFor("the saved project", () -> form.isFinishing());
        // Handing the form's result back makes the detail reload the project, which the next wait
        // observes.
        returnResult(detail, form);
        waitFor("the project again", () -> text(detail, R.id.name).equals("云端厨房二期" + ownerId));
        // Only the name was changed, so the description the helper set must survive the save.
        assertEquals("项目描述", project.get("desc").getAsString());

        // Called with no positions, so save is pressed with nothing picked and the screen stays
        // open with a toast.
        MultipleChoiceActivity domains = choose(detail, R.id.iconEditProjectArea);
        waitForToast("请先选择！");
        rowOf(domains.findViewById(R.id.recycle_view), 0).performClick();
        click(domains, R.id.backup_land_i_am_a_textview);
        waitFor("the domains", () -> domains.isFinishing());
        returnResult(detail, domains);
        // The single picked row, position 0, replaces the helper's domain "3" with "1".
        assertEquals("[\"1\"]", project.get("domains").toString());
    }

    @Test
    public void financingIsStartedAndStopped() {
        String ownerId = signInNewUser("项目方");
        JsonObject project = project(ownerId, "融资项目" + ownerId, false);
        String projectId = project.get("id").getAsString();
        WebViewActivity page = findPage(R.id.click项目库);
        // The second argument matches the project's isStartFinancing value: "0" for a project not
        // yet raising money, "1" for a running round (see below).
        page.goToFinancing(projectId, "0");
        FinancingActionActivity financing = next(page, FinancingActionActivity.class);

        // Each confirm reports only the first missing field: stage, then amount, then share.
        click(financing, R.id.confirm);
        waitForToast("请选择投资阶段");
        click(financing, R.id.stage);
        clickInDialog("已运营");
        click(financing, R.id.confirm);
        waitForToast("请选择融资金额");
        click(financing, R.id.money);
        SetFinanceMoneyActivity money = next(financing, SetFinanceMoneyActivity.class);
        // The amount screen checks the unit before the amount itself.
        click(money, R.id.backup_land2_i_am_a_textview);
        waitForToast("单位不可为空");
        click(money, R.id.unit);
        clickInDialog("万人民币");
        click(money, R.id.backup_land2_i_am_a_textview);
        waitForToast("金额不可为空");
        type(money, R.id.money_edit_text, "500");
        click(money, R.id.backup_land2_i_am_a_textview);
        returnResult(financing, money);
        // The amount is shown as the typed number followed by the chosen unit: "500" plus "万人民币".
        assertEquals("500万人民币", text(financing, R.id.money_show));
        click(financing, R.id.confirm);
        waitForToast("请输入有效的出让股份");
        type(financing, R.id.share_edit_text, "10");
        click(financing, R.id.confirm);
        waitForToast("操作成功");
        assertEquals("1", project.get("isStartFinancing").getAsString());
        assertEquals("10", project.getAsJsonObject("projFinancing").get("sellShare").getAsString());

        page.goToFinancing(projectId, "1");
        FinancingActionActivity running = next(page, FinancingActionActivity.class);
        waitFor("the running round", () -> text(running, R.id.share_edit_text).equals("10"));
        // Only a running round shows the stop button.
        assertEquals(View.VISIBLE, running.findViewById(R.id.backup_land_i_am_a_textview).getVisibility());
        click(running, R.id.backup_land_i_am_a_textview);
        waitFor("the stop", () -> "0".equals(project.get("isStartFinancing").getAsString()));
        assertEquals(true, running.isFinishing());
    }
}
