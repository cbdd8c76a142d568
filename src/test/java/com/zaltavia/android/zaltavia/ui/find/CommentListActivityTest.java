/*
 * Checks posting comments and replies on a project opened from the projects page. An empty comment
 * is refused, a comment is shown as the first row, and clicking that row turns the input into a
 * reply to its author. The stored reply must point at the first comment. A second test checks that
 * commenting on a project id the server does not know reports a failure.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** A project's comments are read, written and replied to from its detail. */
public class CommentListActivityTest extends FindTestBase {

    @Test
    public void commentAndReplyArePosted() throws Exception {
        String userId = signInNewUser("评论人");
        String projectId = project(userId, "评论项目" + userId, false).get("id").getAsString();
        WebViewActivity page = findPage(R.id.click项目库);
        page.goToProjectDetail(get("project/" + projectId));
        ProjectDetailActivity detail = next(page, ProjectDetailActivity.class);
        click(detail, R.id.comment_icon);
        CommentListActivity comments = next(detail, CommentListActivity.class);
        // A project with no comments shows the empty warning text instead of rows.
        assertEquals("没有评论", text(comments, R.id.warn_text));

        click(comments, R.id.send);
        waitForToast("评论不可为空");
        type(comments, R.id.input_sms, "模式很清晰");
        click(comments, R.id.send);
        waitForToast("评论成功");
        RecyclerView list = comments.findViewById(R.id.recycle_view);
        // The list's adapter may be set after the post returns, so the wait checks both that it
        // exists and that it holds one row.
        waitFor("the comment", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        rowOf(list, 0).findViewById(R.id.click_place).performClick();
        // The hint names the author of the clicked comment, here the signed-in user.
        assertEquals("回复：评论人", ((EditText) comments.findViewById(R.id.input_sms)).getHint().toString());
        type(comments, R.id.input_sms, "谢谢");
        click(comments, R.id.send);
        waitFor("the reply", () -> list.getAdapter().getItemCount() == 2);
        List<JsonObject> stored = server.store.filter("projectComments", "projectId", projectId);
        // Expects the filter to list the comment before the reply, and the reply's parentId to be
        // the comment's id.
        assertEquals(stored.get(0).get("id"), stored.get(1).get("parentId"));
    }

    @Test
    public void commentOnAMissingProjectFails() {
        signInNewUser("评论人");
        // The screen reads the project id from the "ProjectId" extra; "999999" is an id that no
        // project in the store was given.
        CommentListActivity comments = start(CommentListActivity.class, new Intent().putExtra("ProjectId", "999999"));
        type(comments, R.id.input_sms, "还在吗");
        click(comments, R.id.send);
        waitForToast("评论失败");
    }
}
