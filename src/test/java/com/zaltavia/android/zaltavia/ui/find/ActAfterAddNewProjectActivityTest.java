/*
 * Covers the screens an owner uses right after saving a project. The first test adds a friend to
 * the core team, edits and then removes that member, and adds a milestone after the date and event
 * checks. The second test enters a finance record through the organisation dialog, the money
 * screen, the stage dialog and the month picker, and then checks it on the history list and on the
 * project's detail page. Every step is checked against the fake server's store, and member() reads
 * team rows from it.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** After a project is saved, its owner builds its team, milestones and finance history. */
public class ActAfterAddNewProjectActivityTest extends FindTestBase {

    @Test
    public void teamAndMilestonesAreAddedToTheNewProject() {
        // The friend is given a work entry with company and position before the owner signs in.
        JsonObject friend = newUser("合伙人");
        String friendId = friend.get("userId").getAsString();
        JsonObject work = new JsonObject();
        work.addProperty("userId", friendId);
        work.addProperty("company", "云帆网络");
        work.addProperty("position", "技术总监");
        server.store.add("works", work);
        String ownerId = signInNewUser("创始人");
        // Makes the two users friends, so that the friend appears in the owner's contact list when
        // picking a member.
        befriend(server.store.find("users", "userId", ownerId), friend);
        // The project name includes the owner's id.
        String projectId = project(ownerId, "团队项目" + ownerId, false).get("id").getAsString();
        ActAfterAddNewProjectActivity after = start(ActAfterAddNewProjectActivity.class, new Intent().putExtra("projectId", projectId));

        // the team: a friend is added, then edited, then removed
        click(after, R.id.core_member);
        CoreMemberActivity team = next(after, CoreMemberActivity.class);
        click(team, R.id.add);
        AddCoreMemberActivity friends = next(team, AddCoreMemberActivity.class);
        ListView friendList = friends.findViewById(R.id.contact_list);
        waitFor("the friends", () -> friendList.getAdapter() != null);
        // Builds the first row of the friend list and clicks it; the owner has only this one
        // friend.
        friendList.getAdapter().getView(0, null, friendList).performClick();
        MakeSureAddAndEditCoreMemberActivity add = next(friends, MakeSureAddAndEditCoreMemberActivity.class);
        type(add, R.id.intro, "负责技术");
        click(add, R.id.save);
        // Polls the server's members for this project until the friend has been added.
        waitFor("the member", () -> member(projectId, friendId) != null);
        assertEquals("负责技术", member(projectId, friendId).get("intro").getAsString());
        RecyclerView members = team.findViewById(R.id.recycle_view);
        // The team screen refreshes to a single row after the add.
        waitFor("the team list", () -> members.getAdapter() != null && members.getAdapter().getItemCount() == 1);

        // Tapping a row's click area opens the same add/edit screen, pre-filled with the member's
        // intro.
        rowOf(members, 0).findViewById(R.id.click_place).performClick();
        MakeSureAddAndEditCoreMemberActivity edit = next(team, MakeSureAddAndEditCoreMemberActivity.class);
        assertEquals("负责技术", text(edit, R.id.intro));
        type(edit, R.id.intro, "联合创始人，负责技术");
        click(edit, R.id.save);
        waitFor("the edit", () -> "联合创始人，负责技术".equals(member(projectId, friendId).get("intro").getAsString()));
        // Delete is on the same edit screen, which stays open after the save.
        click(edit, R.id.delete);
        waitFor("the removal", () -> member(projectId, friendId) == null);

        // the milestones: a date and an event are required
        click(after, R.id.project_experience);
        ProjectExperienceActivity milestones = next(after, ProjectExperienceActivity.class);
        click(milestones, R.id.add);
        AddProjectExperienceActivity event = next(milestones, AddProjectExperienceActivity.class);
        // Submitting with neither date nor event fails the date check first.
        click(event, R.id.backup_land2_i_am_a_textview);
        waitForToast("请选择日期");
        click(event, R.id.time);
        // Confirms the picker with its preset date.
        clickInDialog("确定");
        click(event, R.id.backup_land2_i_am_a_textview);
        waitForToast("请填写事件");
        type(event, R.id.event_dt, "完成天使轮融资");
        click(event, R.id.backup_land2_i_am_a_textview);
        // The screen finishes once the milestone is saved.
        waitFor("the milestone", () -> event.isFinishing());
        // The server now holds the event for this project.
        assertEquals("完成天使轮融资", server.store.filter("projectEvents", "projectId", projectId).get(0).get("event").getAsString());
        RecyclerView events = milestones.findViewById(R.id.recycle_view);
        waitFor("the milestone list", () -> events.getAdapter() != null && events.getAdapter().getItemCount() == 1);

        // Saving on the project screen closes it.
        click(after, R.id.save);
        assertTrue(after.isFinishing());
    }

    @Test
    public void financeHistoryIsKeptForTheNewProject() throws Exception {
        String ownerId = signInNewUser("创始人");
        String projectId = project(ownerId, "融资项目" + ownerId, false).get("id").getAsString();
        ActAfterAddNewProjectActivity after = start(ActAfterAddNewProjectActivity.class, new Intent().putExtra("projectId", projectId));
        click(after, R.id.finance_history);
        FinanceHistoryActivity history = next(after, FinanceHistoryActivity.class);
        click(history, R.id.add);
        AddFinanceHistoryActivity add = next(history, AddFinanceHistoryActivity.class);

        click(add, R.id.organization);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText("创新投资");
        clickInDialog("确定");
        click(add, R.id.money);
        SetFinanceMoneyActivity money = next(add, SetFinanceMoneyActivity.class);
        click(money, R.id.unit);
        clickInDialog("万人民币");
        type(money, R.id.money_edit_text, "800");
        click(money, R.id.backup_land2_i_am_a_textview);
        // Hands the money screen's result back to the finance form, the way finishing it would.
        returnResult(add, money);
        click(add, R.id.stage);
        clickInDialog("A轮");
        // The server refuses an entry without its month; the form stays open.
        click(add, R.id.backup_land_i_am_a_textview);
        // Passes only while no entry is stored and the form is still open.
        waitFor("the refusal", () -> server.store.filter("projectFinancings", "projectId", projectId).isEmpty() && !add.isFinishing());
        click(add, R.id.time);
        // Confirms the month picker with its preset value, the current month.
        clickInDialog("确定");
        click(add, R.id.backup_land_i_am_a_textview);
        waitFor("the entry", () -> add.isFinishing());

        JsonObject kept = server.store.filter("projectFinancings", "projectId", projectId).get(0);
        // The amount and the chosen unit are stored as one string, "800" followed by the unit.
        assertEquals("800万人民币", kept.get("amount").getAsString());
        // The chosen stage is stored as stage id "4".
        assertEquals("4", kept.get("investStageId").getAsString());
        // Today's date formatted as yyyy-MM, because the picker was confirmed without changes.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), kept.get("date").getAsString());
        JsonObject inst = kept.getAsJsonArray("insts").get(0).getAsJsonObject();
        assertEquals("创新投资", inst.get("name").getAsString());
        // The typed organisation is stored with its name and institution id "951".
        assertEquals("951", inst.get("investInstId").getAsString());

        // the user is back on the history, which lists the entry; the project's detail shows it too
        String row = new SimpleDateFormat("yyyy-MM").format(new Date()) + " A轮 800万人民币 创新投资";
        // Returns the test to the history screen, which then reloads its list.
        comeBack(history);
        RecyclerView rows = history.findViewById(R.id.recycle_view);
        waitFor("the history list", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The row text is month, stage, amount and organisation, separated by spaces.
        assertEquals(row, ((TextView) rowOf(rows, 0).findViewById(R.id.tv)).getText().toString());
        WebViewActivity page = findPage(R.id.click项目库);
        // Opens the detail from the project's JSON as the server returns it.
        page.goToProjectDetail(get("project/" + projectId));
        ProjectDetailActivity detail = next(page, ProjectDetailActivity.class);
        RecyclerView financings = detail.findViewById(R.id.recycleViewHistoryFinance);
        assertEquals(row, ((TextView) rowOf(financings, 0).findViewById(R.id.tv)).getText().toString());
        // The empty-state text is hidden because there is one finance row.
        assertEquals(View.GONE, detail.findViewById(R.id.tvHistoryFinanceNothingToShow).getVisibility());
    }

    /** The member as the server keeps it. */
    private static JsonObject member(String projectId, String userId) {
        // Scans this project's members on the server and returns the row whose userId matches, or
        // null when there is none.
        for (JsonObject m : server.store.filter("projectMembers", "projectId", projectId)) {
            if (userId.equals(m.get("userId").getAsString())) return m;
        }
        return null;
    }
}
