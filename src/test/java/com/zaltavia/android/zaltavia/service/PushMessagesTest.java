/*
 * Drives the app's push receiver the way the push SDK does and checks what each payload leaves
 * behind: rows in the local session and message tables, posted notifications, and the intent each
 * notification opens. Each payload is a JSON string that push() encodes as UTF-8 and hands to a
 * freshly created receiver service. The helpers then read the results back. session() and
 * records() query the local database by session id, and tapNotification() finds a posted
 * notification by its text. The circle test also changes the fake server's shared store for the
 * length of the test and restores it in a finally block.
 */
package com.zaltavia.android.zaltavia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.find.DoubleWebViewAndOneButtonActivity2nd;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes the Getui SDK hands to the app's receiver: headlines, custom pushes and circle notices. */
public class PushMessagesTest extends JobTestBase {

    /**
     * Session id that system messages and custom pushes are filed under; the tests use it only as
     * a lookup key.
     */
    private static final String SYSTEM = "888888888888881";
    /**
     * Session id that circle notices are filed under.
     */
    private static final String CIRCLE = "888888888888882";

    /** Hands the payload to the receiver as the push SDK does. */
    private static void push(String payload) {
        // Builds and creates a new service for every push, so no receiver state carries over from
        // one payload to the next; the service also serves as its own context.
        GeTuiIntentService receiver = Robolectric.buildService(GeTuiIntentService.class).create().get();
        // Encodes as UTF-8 so the Chinese text in the payloads reaches the receiver byte for byte.
        receiver.onReceiveMessageData(receiver, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow manager returns every notification posted so far in this test, in posting
        // order.
        return shadowOf(manager).getAllNotifications();
    }

    /** The notification showing this text; tapping it opens the returned intent. */
    private static Intent tapNotification(String text) {
        for (Notification n : notifications()) {
            // String.valueOf turns a missing text into "null" rather than throwing, so a
            // notification without text is just skipped.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                // The shadow of the PendingIntent keeps the Intent it was built from, which is
                // what a tap would start.
                return shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        // Fails the test when no posted notification carries exactly this text.
        throw new AssertionError("no notification " + text);
    }

    private static SessionList session(String id) {
        // Raw greenDAO query on the session table; the receiver stores at most one row per session
        // id in these tests.
        List<SessionList> found = DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", id);
        // Returns null rather than throwing, so callers can assert that nothing was stored or poll
        // until a row appears.
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<MessageRecord> records(String sessionId) {
        // Every stored message of one session, in the order the query returns them.
        return DaoSessionHolder.getSMSS().getSmsDao().queryRaw("where SESSION_ID = ?", sessionId);
    }

    @Test
    public void headlinePushAddsASystemMessageWhoseNotificationOpensTheArticle() {
        signIn("13800000001", "Passw0rd!");
        // A SYS_NOTIFY carries the shown text in content and a nested data object whose own _et
        // selects the headline case.
        push("{\"_et\":\"SYS_NOTIFY\",\"content\":\"新头条：小微企业减税\",\"userId\":1,\"createTime\":1700000000000,"
                + "\"data\":{\"_et\":\"HEADLINE_PUBLISH\",\"headlineId\":\"42\"}}");

        SessionList system = session(SYSTEM);
        assertEquals("系统消息", system.getSession_name());
        assertEquals("新头条：小微企业减税", system.getLast_message());
        // The unread count is kept as a string, and one push makes it "1".
        assertEquals("1", system.getUnread_number());
        MessageRecord record = records(SYSTEM).get(0);
        // The nested data object is stored as JSON text on the record and parsed back here to
        // reach its headlineId.
        assertEquals("42", GsonUtil.changeGsonToBean(record.getData(), MessageBean.DataBean.class).headlineId);

        Intent article = tapNotification("新头条：小微企业减税");
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        // The article URL is the headline id appended to the base, so headlineId "42" yields
        // articleDetailsUrl + "42".
        assertEquals(ApiUrls.articleDetailsUrl + "42", article.getStringExtra("URL"));
        assertEquals("头条详情", article.getStringExtra("Title"));
    }

    @Test
    public void customPushForAndroidOpensItsTargetAndOtherPlatformsAreIgnored() {
        signIn("13800000001", "Passw0rd!");
        // The phones list includes ANDROID, so this push is shown even though it also names IOS.
        push("{\"_et\":\"PUSHING_CUSTOM\",\"phones\":[\"IOS\",\"ANDROID\"],\"type\":\"活动通知\",\"id\":701,"
                + "\"message\":\"创业者沙龙报名开始\",\"createTime\":1700000000000}");
        Intent activity = tapNotification("创业者沙龙报名开始");
        assertEquals(DoubleWebViewAndOneButtonActivity2nd.class.getName(), activity.getComponent().getClassName());
        // A target id of 701 becomes actDetailsUrl + "701" in the urlUp extra of the detail
        // screen.
        assertEquals(ApiUrls.actDetailsUrl + "701", activity.getStringExtra("urlUp"));
        // Custom pushes are filed in the system session too, so its last message follows them.
        assertEquals("创业者沙龙报名开始", session(SYSTEM).getLast_message());

        // Target "0" with a link opens the link itself.
        push("{\"_et\":\"PUSHING_CUSTOM\",\"phones\":[\"ANDROID\"],\"type\":\"链接\",\"id\":0,"
                + "\"url\":\"http://www.example.com/spring\",\"message\":\"春季活动\",\"createTime\":1700000001000}");
        Intent link = tapNotification("春季活动");
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://www.example.com/spring", link.getStringExtra("URL"));
        // Two Android pushes have been accepted by now, one record each.
        assertEquals(2, records(SYSTEM).size());

        // A push for the other platform only is neither stored nor shown.
        int shown = notifications().size();
        // Only IOS is listed, so the receiver has to drop this one.
        push("{\"_et\":\"PUSHING_CUSTOM\",\"phones\":[\"IOS\"],\"type\":\"文章通知\",\"id\":5,\"message\":\"仅限苹果\"}");
        assertEquals(2, records(SYSTEM).size());
        assertEquals(shown, notifications().size());
        // The last message is still the previous push's, which shows the session row was not
        // touched.
        assertEquals("春季活动", session(SYSTEM).getLast_message());
    }

    @Test
    public void circleCommentPushFetchesTheDynamicAndNotifiesWithTheCommenter() {
        signIn("13800000001", "Passw0rd!");
        // 李四 comments on 张三's post in 创业者联盟.
        JsonObject post = server.store.find("circleDynamics", "id", "852");
        JsonObject comment = new JsonObject();
        // A fresh id makes the comment text unique, so the assertion below cannot match a comment
        // from another test.
        String commentId = server.store.newId();
        comment.addProperty("id", commentId);
        comment.addProperty("userId", "2");
        comment.addProperty("comment", "下周一起吃饭 " + commentId);
        comment.addProperty("createTime", "2024-03-07 09:00:00");
        JsonArray comments = post.getAsJsonArray("comments");
        // Mutates the shared store in place; the finally block below undoes this.
        comments.add(comment);
        try {
            // A notice addressed to another user is not fetched.
            push("{\"_et\":\"CIRCLE_DYNAMIC_COMMENTED\",\"userId\":2,\"circleId\":\"801\",\"circleDynamicId\":\"852\","
                    + "\"circleDynamicCommentId\":\"" + commentId + "\",\"_content\":\"别人的通知\",\"createTime\":1700000000000}");
            // Only this notice is addressed to the signed-in user 1.
            push("{\"_et\":\"CIRCLE_DYNAMIC_COMMENTED\",\"userId\":1,\"circleId\":\"801\",\"circleDynamicId\":\"852\","
                    + "\"circleDynamicCommentId\":\"" + commentId + "\",\"_content\":\"李四评论了你的动态\",\"createTime\":1700000000000}");
            // Polls because the receiver fetches the post over the network before it stores the
            // notice.
            waitFor("circle notice", () -> session(CIRCLE) != null);

            assertEquals("消息助手", session(CIRCLE).getSession_name());
            List<MessageRecord> stored = records(CIRCLE);
            assertEquals(1, stored.size());
            MessageBean.DataBean data = GsonUtil.changeGsonToBean(stored.get(0).getData(), MessageBean.DataBean.class);
            // The receiver resolves the commenter's name from the comment's userId "2".
            assertEquals("李四", data.nameCircleMessageNeed);
            assertEquals("下周一起吃饭 " + commentId, data.contentCircleMessageNeed);
            assertEquals("852", data.circleDynamicId);

            Intent dynamic = tapNotification("李四评论了你的动态");
            assertEquals(WebViewActivity.class.getName(), dynamic.getComponent().getClassName());
            // dynamicsDetailUrl is a format string that takes the post id first and the circle id
            // second.
            assertEquals(String.format(ApiUrls.dynamicsDetailUrl, "852", "801"), dynamic.getStringExtra("URL"));
            // Exactly one notification, so the notice for user 2 produced none.
            assertEquals(1, notifications().size());
        } finally {
            // Removes the last element, which is the comment added above, leaving the store as
            // other tests expect it.
            comments.remove(comments.size() - 1);
        }
    }

    @Test
    public void emptyOrUnreadablePushStoresNothing() {
        signIn("13800000001", "Passw0rd!");
        // The three payloads are an empty object, text that is not JSON, and a SYS_NOTIFY without
        // the userId, createTime and nested _et that the headline push carries.
        push("{}");
        push("not json");
        push("{\"_et\":\"SYS_NOTIFY\",\"content\":\"坏数据\",\"data\":{\"headlineId\":\"1\"}}");
        // No system session row exists, so none of the three payloads was stored.
        assertNull(session(SYSTEM));
        assertTrue(notifications().isEmpty());
    }
}
