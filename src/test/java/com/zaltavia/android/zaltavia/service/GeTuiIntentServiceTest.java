/*
 * Signs in a new user and hands GeTuiIntentService a transmit message shaped as a like on circle
 * post 852 in circle 801. The test then checks three results in order. First, the stored record,
 * found by polling stored(). Second, a notification with the circle-messages title whose intent
 * opens WebViewActivity on the post's detail URL. Third, the assistant screen's list showing the
 * like.
 */
package com.zaltavia.android.zaltavia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.igexin.sdk.message.GTTransmitMessage;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.AssistantActivity;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A circle push (someone liked the user's post) lands in the circle-messages session with a notification that opens the post. */
public class GeTuiIntentServiceTest extends SocialTestBase {

    @Test
    public void aLikeReachesTheCircleMessagesAndTheNotificationOpensThePost() {
        String me = signInNewUser("被点赞");
        // The user id is left unquoted, so it is a JSON number. The content ends with that id,
        // which keeps the record unique to this run.
        String push = "{\"_et\":\"CIRCLE_DYNAMIC_LIKED\",\"userId\":" + me + ",\"circleId\":\"801\",\"circleDynamicId\":\"852\","
                + "\"itId\":\"2\",\"_content\":\"李四赞了你的动态" + me + "\",\"createTime\":" + System.currentTimeMillis() + "}";
        // The push payload is delivered by calling the callback directly, as UTF-8 bytes.
        Robolectric.setupService(GeTuiIntentService.class)
                .onReceiveMessageData(RuntimeEnvironment.getApplication(), new GTTransmitMessage(push.getBytes(StandardCharsets.UTF_8)));

        // This polls until the record exists, so the check does not depend on when the service
        // writes it.
        waitFor("the circle message", () -> stored("李四赞了你的动态" + me) != null);
        assertTrue(stored("李四赞了你的动态" + me).getData().contains("李四"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // contentEquals compares against a CharSequence, which may be styled text. If several
            // notifications carry the title, the last one is kept.
            if ("圈子消息".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))) shown = n;
        }
        assertNotNull(shown);
        // This reads the intent packed into the notification's PendingIntent.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        // The post id 852 and then the circle id 801 from the push fill the detail URL's pattern.
        assertEquals(String.format(ApiUrls.dynamicsDetailUrl, "852", "801"), open.getStringExtra("URL"));

        IMService.setSocket(); // as the sign-in screen does; the assistant screen reads the chat socket
        Intent session = new Intent(RuntimeEnvironment.getApplication(), AssistantActivity.class).putExtra("小助手", "消息助手");
        AssistantActivity assistant = start(AssistantActivity.class, session);
        ListView list = assistant.findViewById(R.id.message_chat_listview);
        // Measuring with 0 (unspecified) and laying out at 1080x1920 makes the ListView create its
        // rows; without this it has no children for shows() to search.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(shows(list, "给你点了个赞"));
    }

    private static MessageRecord stored(String content) {
        // queryRaw takes only the WHERE clause and binds the session id as its argument.
        List<MessageRecord> records = DaoSessionHolder.getSMSS().getSmsDao().queryRaw("where SESSION_ID = ?", "888888888888882");
        // An exact content match is required; null means no such record yet.
        for (MessageRecord r : records) if (content.equals(r.getContent())) return r;
        return null;
    }
}
