/*
 * Walks the experience screens: the list screen opens an entry editor, and the entry editor opens
 * a single-field editor for each text row. Each screen hands its result back to the one below it
 * through returnResult. The tests press save repeatedly on an incomplete entry to check that
 * validation reports the first missing field, in a fixed order. They then finish the entry and
 * check the list rows or the server store, where work entries live in "works" and education
 * entries in "edus".
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Work and education entries are added, edited and deleted; each required field is asked for. */
public class MyExperienceActivityTest extends SocialTestBase {

    /** Fills one text field of the entry through its own editor. */
    private static void fill(ExperienceEditActivity entry, int row, String text) {
        // Order matters here. The row click starts the field editor and next() takes that started
        // activity. returnResult then delivers its result to entry, which is how the typed text
        // reaches the form.
        click(entry, row);
        ExperienceItemEditActivity editor = next(entry, ExperienceItemEditActivity.class);
        type(editor, R.id.edittext, text);
        click(editor, R.id.buttonToSave);
        returnResult(entry, editor);
    }

    @Test
    public void workEntryIsAddedEditedAndDeleted() {
        String me = signInNewUser("写履历");
        MyExperienceActivity history = start(MyExperienceActivity.class);
        click(history, R.id.button_job);
        ExperienceEditActivity entry = next(history, ExperienceEditActivity.class);
        // Saving an empty work entry, and each save after it, reveals the next missing field:
        // company, then position, then start date.
        click(entry, R.id.button_to_save);
        waitForToast("公司名称不可为空!");
        fill(entry, R.id.company_or_college_parent, "云帆科技");
        click(entry, R.id.button_to_save);
        waitForToast("职位不可为空!");
        fill(entry, R.id.major_or_job_parent, "工程师");
        click(entry, R.id.button_to_save);
        waitForToast("入职时间不可为空!");
        click(entry, R.id.start_time_parent);
        // Confirming the picker as shown accepts its initial date; no particular date is set.
        clickInDialog("确定");
        click(entry, R.id.end_time_parent);
        // "至今" leaves the job open-ended; the row's time text later ends with it.
        clickInDialog("至今");
        click(entry, R.id.button_to_save);
        // Hands the finished entry back to the list screen, which then shows the job section.
        returnResult(history, entry);

        RecyclerView jobs = history.findViewById(R.id.recycle_view_job);
        // The job spacer turns visible with the first entry and returns to GONE once the section
        // is empty, as the end of this test checks.
        waitFor("the new entry", () -> history.findViewById(R.id.space_job).getVisibility() == View.VISIBLE);
        // The row's detail text joins position and company with " | ".
        assertEquals("工程师 | 云帆科技", ((TextView) rowOf(jobs, 0).findViewById(R.id.detail)).getText().toString());
        assertTrue(((TextView) rowOf(jobs, 0).findViewById(R.id.time)).getText().toString().endsWith("-- 至今"));

        rowOf(jobs, 0).findViewById(R.id.click_place).performClick();
        ExperienceEditActivity change = next(history, ExperienceEditActivity.class);
        fill(change, R.id.major_or_job_parent, "技术总监");
        click(change, R.id.button_to_save);
        returnResult(history, change);
        // Waits on the store first and the row second, because the list shows the change only
        // after the server holds it.
        waitFor("the changed entry", () -> "技术总监".equals(server.store.filter("works", "userId", me).get(0).get("position").getAsString()));

        // The adapter null check keeps the poll from failing while the list is being reloaded.
        waitFor("the changed row", () -> jobs.getAdapter() != null && "技术总监 | 云帆科技".contentEquals(((TextView) rowOf(jobs, 0).findViewById(R.id.detail)).getText()));
        // Deleting takes a long press plus the confirm button in the dialog.
        rowOf(jobs, 0).findViewById(R.id.click_place).performLongClick();
        assertTrue(dialogText().contains("确定删除此条工作经历吗？"));
        clickInDialog("删除");
        waitForToast("删除成功");
        assertTrue(server.store.filter("works", "userId", me).isEmpty());
        waitFor("the emptied section", () -> history.findViewById(R.id.space_job).getVisibility() == View.GONE);
    }

    @Test
    public void educationEntryAsksForEachRequiredField() {
        String me = signInNewUser("写学历");
        MyExperienceActivity history = start(MyExperienceActivity.class);
        click(history, R.id.button_college);
        ExperienceEditActivity entry = next(history, ExperienceEditActivity.class);
        // Education entries go through the same order with their own messages: school, major, then
        // start date. No end date is chosen here.
        click(entry, R.id.button_to_save);
        waitForToast("院校名称不可为空!");
        fill(entry, R.id.company_or_college_parent, "复旦大学");
        click(entry, R.id.button_to_save);
        waitForToast("专业不可为空!");
        fill(entry, R.id.major_or_job_parent, "经济学");
        click(entry, R.id.button_to_save);
        waitForToast("入学时间不可为空!");
        click(entry, R.id.start_time_parent);
        clickInDialog("确定");
        click(entry, R.id.button_to_save);
        returnResult(history, entry);
        // The education result is checked by field name in the store rather than in the list rows.
        waitFor("the saved entry", () -> server.store.filter("edus", "userId", me).size() == 1);
        List<JsonObject> edus = server.store.filter("edus", "userId", me);
        assertEquals("复旦大学", edus.get(0).get("schoolName").getAsString());
        assertEquals("经济学", edus.get(0).get("major").getAsString());
    }
}
