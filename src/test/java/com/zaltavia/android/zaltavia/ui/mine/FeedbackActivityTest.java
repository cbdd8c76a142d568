/*
 * Sends feedback from FeedbackActivity and checks the server's feedbacks store. The first test
 * types text, sends it and expects it stored and the screen closed. The second expects spaces-only
 * text to be refused with a dialog, and a 600-character input to be cut to 500 with another
 * dialog, leaving nothing stored and the screen open.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.widget.EditText;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Feedback is sent as typed; blank text is refused and the text stops at 500 characters. */
public class FeedbackActivityTest extends SocialTestBase {

    private static FeedbackActivity openFeedback() {
        return start(FeedbackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("Title", "意见反馈"));
    }

    @Test
    public void feedbackIsSent() {
        String me = signInNewUser("提意见");
        FeedbackActivity feedback = openFeedback();
        // Appending the user id makes the text unique, so find returns this test's record.
        type(feedback, R.id.text_feedback, "希望 增加 夜间模式" + me);
        click(feedback, R.id.post_feedback);
        waitForToast("意见反馈成功");
        assertNotNull(server.store.find("feedbacks", "content", "希望 增加 夜间模式" + me));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void blankTextIsRefusedAndLongTextStopsAt500() {
        String me = signInNewUser("空意见");
        FeedbackActivity feedback = openFeedback();
        type(feedback, R.id.text_feedback, "    ");
        click(feedback, R.id.post_feedback);
        assertTrue(dialogText().contains("不能仅输入空格"));
        clickInDialog("我知道了");

        // Builds 600 copies of one character by replacing the NUL characters of a new char array.
        type(feedback, R.id.text_feedback, new String(new char[600]).replace('\0', '长'));
        // Only 500 of the 600 characters are kept in the field.
        assertEquals(500, ((EditText) feedback.findViewById(R.id.text_feedback)).length());
        assertTrue(dialogText().contains("已到最多字数"));
        // Neither refusal stores anything for this user or closes the screen.
        assertTrue(server.store.filter("feedbacks", "userId", me).isEmpty() && !feedback.isFinishing());
    }
}
