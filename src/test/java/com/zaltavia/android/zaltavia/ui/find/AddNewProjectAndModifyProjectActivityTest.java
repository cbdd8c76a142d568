/*
 * Walks a new user through the add-project form opened from the projects list. It presses save
 * after each step and checks that the toast names the next missing field, in the order name, short
 * intro, logo, stage, domains, city and description. Once all are filled, it checks the stored
 * project and the screen that follows. A second test checks that backing out of a half-filled form
 * waits for the dialog's confirmation.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.province_city_district.CityChooseActivity;
import com.zaltavia.android.zaltavia.ui.province_city_district.ProvinceChooseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A project is created from the project list, each of its seven fields required in turn. */
public class AddNewProjectAndModifyProjectActivityTest extends FindTestBase {

    /**
     * Presses save on the form and waits for the given toast, which is how each validation step is
     * checked.
     */
    private static void save(AddNewProjectAndModifyProjectActivity form, String toast) {
        click(form, R.id.save);
        waitForToast(toast);
    }

    @Test
    public void projectIsCreatedOnceEveryRequiredFieldIsFilled() throws Exception {
        // The returned id is appended to the project name, so the stored project can be found by
        // its unique name at the end.
        String userId = signInNewUser("创业者");
        ProjectAndProjectSetActivity list = start(ProjectAndProjectSetActivity.class);
        click(list, R.id.add);
        AddNewProjectAndModifyProjectActivity form = next(list, AddNewProjectAndModifyProjectActivity.class);

        save(form, "请填写项目名称");
        edit(form, R.id.project_name, "绿野农场" + userId);
        save(form, "请填写一句话简介");
        edit(form, R.id.short_intro, "生态农产品直供");
        save(form, "请上传项目logo");
        click(form, R.id.project_logo);
        pickPicture(form);
        // The logo upload runs in the background, and the logo image is shown only once it is
        // done, so the test waits for that before saving again.
        waitFor("the logo upload", () -> form.findViewById(R.id.project_logo_image).getVisibility() == View.VISIBLE);
        save(form, "请选择项目阶段");
        click(form, R.id.project_stage);
        // The option picked here is what the form later sends as stageId "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_two).performClick();
        assertEquals("产品研发中", text(form, R.id.project_stage_tv));
        save(form, "请选择项目领域");

        // Picks five rows where the limit is four, so the screen refuses with a toast and stays
        // open instead of returning.
        MultipleChoiceActivity domains = choose(form, R.id.project_domain, 0, 1, 2, 3, 4);
        waitForToast("最多选择4个领域！");
        assertFalse(domains.isFinishing());
        // Clicking row 4 again deselects it, which leaves rows 0 to 3; these are stored as domain
        // ids "1" to "4" (see the last assertions).
        rowOf(domains.findViewById(R.id.recycle_view), 4).performClick();
        click(domains, R.id.backup_land_i_am_a_textview);
        // The helper returned without passing a result, because the screen had not finished, so
        // the result is handed back here.
        returnResult(form, domains);
        save(form, "请选择所在城市");

        click(form, R.id.city);
        ProvinceChooseActivity provinces = next(form, ProvinceChooseActivity.class);
        RecyclerView provinceList = provinces.findViewById(R.id.recycle_view);
        waitFor("the provinces", () -> provinceList.getAdapter() != null);
        rowOf(provinceList, 0).findViewById(R.id.click_place).performClick();
        CityChooseActivity cities = next(provinces, CityChooseActivity.class);
        RecyclerView cityList = cities.findViewById(R.id.recycle_view);
        waitFor("the cities", () -> cityList.getAdapter() != null);
        rowOf(cityList, 0).findViewById(R.id.click_place).performClick();
        // The city row finishes both pickers and passes its result down to the form, which needs
        // the main looper to run before the form shows the city.
        ShadowLooper.idleMainLooper();
        assertEquals("上海市", text(form, R.id.city_tv));
        assertTrue(provinces.isFinishing() && cities.isFinishing());
        save(form, "请填写项目描述");

        edit(form, R.id.project_description, "从产地直供城市家庭的生态农产品平台。");
        click(form, R.id.save);
        // Only a complete form finishes after save, so waiting for that confirms no validation
        // toast stopped it.
        waitFor("the project's next steps", () -> form.isFinishing());
        ActAfterAddNewProjectActivity after = next(form, ActAfterAddNewProjectActivity.class);
        JsonObject project = server.store.find("projects", "name", "绿野农场" + userId);
        assertEquals(userId, project.get("userId").getAsString());
        // The next screen receives the new project's server id as its "projectId" extra.
        assertEquals(project.get("id").getAsString(), after.getIntent().getStringExtra("projectId"));
        assertEquals("2", project.get("stageId").getAsString());
        assertEquals("75", project.get("cityId").getAsString());
        assertEquals(new JsonParser().parse("[\"1\",\"2\",\"3\",\"4\"]"), project.get("domains"));
        assertTrue(project.get("logo").getAsString().startsWith("upload/file/"));
    }

    @Test
    public void leavingAFilledFormAsksFirst() {
        signInNewUser("创业者");
        AddNewProjectAndModifyProjectActivity form = start(AddNewProjectAndModifyProjectActivity.class);
        edit(form, R.id.project_name, "未保存的项目");
        // Because the name field has text, back opens a dialog rather than finishing the screen.
        form.onBackPressed();
        assertFalse(form.isFinishing());
        clickInDialog("确定");
        assertTrue(form.isFinishing());
    }
}
