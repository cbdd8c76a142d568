/*
 * Drives ChatActivity through the chat server, with the app signed in as user 1 and a second
 * socket connected as the other party. Each test signs in, starts the chat service, connects the
 * other socket and opens the chat. Messages the app sends are read from that socket's received
 * events, and messages the socket emits are checked in the list rows and the local session table.
 * The media tests feed the picker result, the location fix, the recorded file and the player's
 * duration through Robolectric shadows. The last test covers the refusals: empty text, a user who
 * is not a friend, and missing external storage.
 */
package com.zaltavia.android.zaltavia.ui.message.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.location.Location;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zaltavia.android.zaltavia.amap.ShareLocationActivity;
import com.zaltavia.android.zaltavia.third_party.com_zfdang_multiple_images_selector.ImagesSelectorActivity;
import com.zaltavia.android.zaltavia.util.AudioCacheDir;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.ui.message.ChatTestBase;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one chat between the app (user 1) and user 2 through the chat server. */
public class ChatActivityTest extends ChatTestBase {

    @Test
    public void textGoesBothWaysThroughTheServer() throws Exception {
        // This account is user 1, which the server stamps as userId 1 on outgoing messages.
        signIn("13800000001", "Passw0rd!");
        startChatService();
        OtherUser lisi = connectAs("2");
        ChatActivity chat = start(ChatActivity.class, chatWith(2, "李四"));
        ListView list = chat.findViewById(R.id.message_chat_listview);

        type(chat, R.id.input_sms, "你好，李四");
        click(chat, R.id.tvSend);
        JSONObject got = lisi.waitForEvent("friend:chat");
        assertEquals("你好，李四", got.getString("content"));
        assertEquals(1, got.getInt("userId"));

        long now = System.currentTimeMillis();
        // The reply names the app's user as friendId 1, which is how the service knows whose chat
        // it belongs to.
        lisi.socket.emit("friend:chat", new JSONObject().put("friendId", 1).put("content", "收到，张三").put("sendTime", now));
        // The reply arrives asynchronously through the service, so the test waits until a row
        // shows it; the sent text must still be there too.
        waitFor("the reply in the chat", () -> rowTexts(list.getAdapter(), list).contains("收到，张三"));
        assertTrue(rowTexts(list.getAdapter(), list).contains("你好，李四"));
        // The session row is keyed by the friend's id "2"; there must be exactly one, and its last
        // message is the reply.
        waitFor("the session of 李四", () -> {
            List<SessionList> s = DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", "2");
            return s.size() == 1 && "收到，张三".equals(s.get(0).getLast_message());
        });
    }

    @Test
    public void pictureAndLocationReachTheFriend() throws Exception {
        signIn("13800000001", "Passw0rd!");
        startChatService();
        OtherUser lisi = connectAs("2");
        ChatActivity chat = start(ChatActivity.class, chatWith(2, "李四"));

        click(chat, R.id.tv_picture);
        // The picture button starts the image selector rather than picking a file itself, and the
        // result carries the chosen paths under "selector_results".
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagesSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File photo = File.createTempFile("photo", ".jpg");
        // Writes a few bytes so the file being uploaded is not empty.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", new ArrayList<>(Arrays.asList(photo.getPath()))));
        JSONObject picture = lisi.waitForEvent("friend:chat");
        // The picture message has kind 3 and an uploaded url ending in ".jpg".
        assertEquals(3, picture.getInt("kind"));
        assertTrue(picture.getJSONObject("data").getString("url").endsWith(".jpg"));
        // Clearing the received events makes the next wait return the location message instead of
        // the picture again.
        lisi.received.clear();

        // Location permission is granted before the button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The host's location service knows where the device is.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.75);
        fix.setLongitude(113.62);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turning GPS on and setting a last known fix lets the chat get a position as soon as the
        // button is tapped.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        click(chat, R.id.tv_location);
        // The share screen starts only once a fix is obtained, so the test waits for a started
        // activity.
        waitFor("the location", () -> shadowOf(chat).peekNextStartedActivity() != null);
        ShareLocationActivity share = next(chat, ShareLocationActivity.class);
        click(share, R.id.btn_send);
        // Hands the share screen's result back to the chat, which sends the location.
        returnResult(chat, share);
        JSONObject location = lisi.waitForEvent("friend:chat");
        // A location message has kind 14, and its lat is the fix's latitude written as "34.75".
        assertEquals(14, location.getInt("kind"));
        assertEquals("34.75", location.getJSONObject("data").getString("lat"));
    }

    /** A held recording is uploaded and reaches the friend; the friend's voice shows its length and plays. */
    @Test
    public void voiceIsRecordedSentAndPlayed() throws Exception {
        signIn("13800000001", "Passw0rd!");
        startChatService();
        OtherUser lisi = connectAs("2");
        ChatActivity chat = start(ChatActivity.class, chatWith(2, "李四"));
        ListView list = chat.findViewById(R.id.message_chat_listview);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(chat, R.id.icon_get_voice);
        android.view.View speak = chat.findViewById(R.id.btn_speak);
        // The voice icon switches the input to the hold-to-speak button.
        assertEquals(android.view.View.VISIBLE, speak.getVisibility());
        // Storage must be mounted; the last test shows that with it removed, a press only brings a
        // toast.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recorder of the host writes nothing: the recorded sound is put where the recorder writes it.
        File recorded = new File(AudioCacheDir.getInstance(chat).getRecordFilePath("1"));
        Files.write(recorded.toPath(), new byte[]{0x21, 0x10, 0x05});
        // Advances the main looper two seconds between press and release, so the hold has a
        // length.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Releasing at the current uptime ends the recording and starts the upload.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        JSONObject voice = lisi.waitForEvent("friend:chat");
        assertEquals(10, voice.getInt("kind"));
        String url = voice.getJSONObject("data").getString("url");
        // A voice message has kind 10 and a url ending in ".aac".
        assertTrue(url.endsWith(".aac"));

        // The friend sends it back; the service reads its length (a 3 s clip on this host) and the chat shows it.
        String fullUrl = com.zaltavia.android.zaltavia.data.request.ApiUrls.pHttpsBaseUrl + url;
        // Registers a 3000 ms duration for the full URL (base URL plus the relative url), so the
        // row shows 3000 / 1000 = 3 as " 3\"".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(fullUrl)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        lisi.socket.emit("friend:chat", new JSONObject().put("friendId", 1).put("kind", 10).put("sendTime", System.currentTimeMillis())
                .put("data", new JSONObject().put("url", url)));
        waitFor("the friend's voice", () -> rowTexts(list.getAdapter(), list).contains(" 3\""));
        // The friend's voice is the newest message, so it is the last row.
        int row = list.getAdapter().getCount() - 1;
        android.view.View bubble = list.getAdapter().getView(row, null, list).findViewById(R.id.voiceGroupLeft);
        bubble.performClick();
        // The player is read by reflection from the chat adapter's mediaPlayer field.
        MediaPlayer player = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(chat, "chatAdapter"), "mediaPlayer");
        waitFor("the voice playing", player::isPlaying);
    }

    @Test
    public void emptyTextNoSdCardAndAStrangerAreRefused() throws Exception {
        signIn("13800000001", "Passw0rd!");
        startChatService();
        // This user is never made a friend, so the server refuses messages to them.
        JsonObject stranger = newUser("陌生人");
        OtherUser other = connectAs(stranger.get("userId").getAsString());
        ChatActivity chat = start(ChatActivity.class, chatWith(stranger.get("userId").getAsInt(), stranger.get("username").getAsString()));
        ListView list = chat.findViewById(R.id.message_chat_listview);

        type(chat, R.id.input_sms, "");
        click(chat, R.id.tvSend);
        // Empty text adds nothing to the adapter, which is why its count stays 0.
        assertEquals(0, ((android.widget.BaseAdapter) org.robolectric.util.ReflectionHelpers.getField(chat, "chatAdapter")).getCount());

        type(chat, R.id.input_sms, "在吗");
        click(chat, R.id.tvSend);
        // The refusal notice is the user's name followed by this suffix, shown in the list
        // alongside the refused text; nothing reaches the other socket.
        String notice = stranger.get("username").getAsString() + " 已经不是你的好友";
        waitFor("the refused message marked", () -> rowTexts(list.getAdapter(), list).containsAll(Arrays.asList("在吗", notice)));
        assertTrue(other.received.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With storage removed, pressing the speak button brings only the SD card toast.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
        click(chat, R.id.icon_get_voice);
        chat.findViewById(R.id.btn_speak).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitForToast("使用语音功能需要SD卡支持");
    }
}
