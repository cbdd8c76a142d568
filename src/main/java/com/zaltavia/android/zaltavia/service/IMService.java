/*
 * Runs as a background Android service that keeps one socket.io connection to the chat server and
 * turns incoming chat and system events into MessageRecord rows and SessionList rows through
 * greenDAO DAOs, posting an EventBus ItemData after each change so screens can reload. onCreate
 * builds the socket, attaches the presenters, connects, opens the DAOs and then subscribes to the
 * server events, in that order. Socket listeners and presenter callbacks are linked through static
 * fields: a listener stores the message or order it is handling in fields such as currentMessage,
 * latestRoomMessage, orderId and orderEvent, starts a presenter request, and the matching callback
 * on this service reads those fields back to finish the session list update, notification or order
 * card. Because each of these fields holds a single value, only one pending friend message, one
 * room message and one order request are tracked at a time.
 */
package com.zaltavia.android.zaltavia.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.RoomDetailView;
import com.zaltavia.android.zaltavia.view2.FriendDeleteView;
import com.zaltavia.android.zaltavia.view2.ProjectDetailView;
import com.zaltavia.android.zaltavia.view.order.OrderDetailProgressView;
import com.zaltavia.android.zaltavia.view2.InvestorDetailView;
import com.zaltavia.android.zaltavia.mvp.presenter.InvestorDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.RoomDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.ProjectDetailPresenter;
import com.zaltavia.android.zaltavia.presenter.order.OrderProgressPresenter;
import com.zaltavia.android.zaltavia.data.bean.OrderCardViewNeedInfoToShowBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.OtherUserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.RoomDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderItemBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.data.bean.third_party.progress.OrderProcessBean2nd;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.greendao.SessionListDao;
import com.zaltavia.android.zaltavia.greendao.SmsDao;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.util.AppStatusUtil;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AudioCacheDir;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.NotificationHelper;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements the five presenter view interfaces so the presenters built in initPresenters deliver
 * their responses back to this service. Each response callback does not receive the triggering
 * message itself; it relies on the static fields set by the socket listener that issued the
 * request.
 */
public class IMService extends Service implements RoomDetailView, FriendDeleteView, ProjectDetailView, OrderDetailProgressView, InvestorDetailView {

    private static final String TAG = "IMService";
    /**
     * Shared connection, null until setSocket runs; getSocket, disconnectSocket and getMessage all
     * dereference it, so setSocket must be called first.
     */
    private static Socket socket;
    /**
     * Shared by friendChatListener and roomChatListener; its single getOtherUserDetail callback
     * tells the two cases apart using awaitingUserDetail and currentMessage.
     */
    private static FriendDetailPresenter userDetailPresenter;
    private static RoomDetailPresenter roomPresenter;
    private static InvestorDetailPresenter investorPresenter;
    private static OrderProgressPresenter orderPresenter;
    /**
     * Latest friend chat message, read later by getOtherUserDetail to build the session preview; a
     * newer friend message overwrites it.
     */
    private static MessageBean currentMessage;
    /**
     * MediaPlayer used only to read audio durations; a new one is created for each kind 10
     * message, and downloadAudioDuration reuses whichever instance is current when its thread
     * runs.
     */
    private static MediaPlayer player;
    /**
     * Set true by friendChatListener right before requesting the sender's details;
     * getOtherUserDetail clears it once a response whose id matches currentMessage.userId arrives.
     * While it is false, every user-detail response is handled as a room member lookup.
     */
    private static boolean awaitingUserDetail;
    private static SmsDao smsDao;
    private static SessionListDao sessionListDao;
    /**
     * Assigned only in roomChatListener's branch for messages sent by the signed-in user;
     * getRoomDetailResponse compares senders against it, and while it is still null every sender
     * counts as another user.
     */
    private static String myUserId;
    /**
     * Formats the order card time as hour and minute, for example 14:05.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Created with the month-day pattern each time a HEADLINE_PUBLISH notification is shown.
     */
    private static SimpleDateFormat dateFormat;
    /**
     * Gate for the order request chain: requestOrderDetail closes it and the order callbacks
     * reopen it, so events arriving while it is false get no card refresh.
     */
    private static boolean orderRequestIdle = true;
    /**
     * Order id of the request in flight; saveOrderCard uses it to find and replace an existing
     * card.
     */
    private static String orderId;
    /**
     * Set from a PROJECT_CONTACT event and read by getInvestorDetail to request the project once
     * the investor is known.
     */
    private static String projectId;
    /**
     * Event type that started the order request; getOrderDetailNewBeanRes branches on it.
     */
    private static String orderEvent;
    /**
     * Investor user id from getInvestorDetail, used by getProjectDetail as the session id for the
     * stored project card.
     */
    private int investorId;
    private InvestorDetailBean investorDetail;
    private ProjectDetailPresenter projectPresenter;
    /**
     * Id of the order item whose progress is being fetched; set in getOrderDetailNewBeanRes and
     * copied into the card by getOrderProgressBean.
     */
    private String itemId;

    /**
     * Connection-state listeners only write to the log; getSocket registers them on the socket.
     */
    private static Emitter.Listener onConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "call: onConnect");
        }
    };

    private static  Emitter.Listener onDisconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "call: onDisconnect");
        }
    };

    private static Emitter.Listener onConnectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "call: onConnectError");
        }
    };

    /**
     * Registered for Socket.EVENT_CONNECT_TIMEOUT; like the other three state listeners it changes
     * no state.
     */
    private static Emitter.Listener onConnectTimeoutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "call: onConnectTimeout");
        }
    };

    /**
     * Starts as an empty bean rather than null, so getOtherUserDetail and getRoomDetailResponse
     * can read its fields even before any room message arrives.
     */
    private static MessageBean latestRoomMessage = new MessageBean();
    /**
     * Handles "friend:chat": parses the payload, stores it as a MessageRecord, posts it, and then
     * asks for the sender's details; the session list row and the notification are produced later
     * in getOtherUserDetail.
     */
    private static Emitter.Listener friendChatListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The payload must be a JSONObject; any other type throws, and the outer catch
                // logs it and drops the message.
                JSONObject data = (JSONObject) args[0];
                Log.d(TAG, "run: data: " + data);
                String s = data.toString();
                Log.d(TAG, "run: data: " + s);
                currentMessage = GsonUtil.changeGsonToBean(s, MessageBean.class);

                MessageRecord smsTable = new MessageRecord();
                // A message without a data object keeps only its text content; one with data
                // stores the whole data object as JSON in the data column.
                if (currentMessage.data == null) {
                    if (currentMessage.content != null) {
                        smsTable.setContent(currentMessage.content);
                    }
                    //for 语音时长
                } else {
                    // Kind 10 messages carry an audio URL in data.url; its length is read with
                    // MediaPlayer so the stored data includes a duration.
                    if (currentMessage.kind == 10) {
                        player = new MediaPlayer();
                        String audioFullUrl = currentMessage.data.url;
                        // A URL without "http" is treated as a server-relative path, so "/f/a.mp3"
                        // becomes ApiUrls.pHttpsBaseUrl + "/f/a.mp3".
                        if (!currentMessage.data.url.contains("http")) {
                            audioFullUrl = ApiUrls.pHttpsBaseUrl + audioFullUrl;
                        }
                        try {
                            // prepare() is synchronous and runs on the socket listener's thread;
                            // getDuration returns milliseconds, and integer division truncates, so
                            // 4700 ms is stored as "4".
                            player.setDataSource(MyApplication.getContext(), Uri.parse(audioFullUrl));
                            player.prepare();
                            int duration = player.getDuration();
                            player.stop();
                            player.release();
                            String mSeconds = String.valueOf(duration / 1000);
                            currentMessage.data.duration = mSeconds;
                        } catch (IOException e) {
                            e.printStackTrace();
                            try {
                                final String finalAudioFullUrl = audioFullUrl;
                                Thread downloadThread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The sender's user id is passed as the cache subfolder,
                                        // so friend audio is grouped per sender.
                                        currentMessage.data.duration = downloadAudioDuration(currentMessage.userId, finalAudioFullUrl);
                                    }
                                });
                                downloadThread.start();
                            }catch (Exception e2){
                                e2.printStackTrace();
                            }
                        }
                    }
                    // Serialized after the duration step, so a duration read by prepare() above is
                    // part of the stored JSON.
                    smsTable.setData(GsonUtil.createGsonString(currentMessage.data));
                }
                // Friend messages are filed under the sender: friend_id, session_id and sender all
                // take userId, and me_id takes the message's friendId.
                smsTable.setKind(String.valueOf(currentMessage.kind));
                smsTable.setType(currentMessage.type);
                smsTable.setFriend_id(String.valueOf(currentMessage.userId));
                smsTable.setMe_id(String.valueOf(currentMessage.friendId));
                smsTable.setSession_id(String.valueOf(currentMessage.userId));
                smsTable.setSend_time(currentMessage.sendTime);
                smsTable.setRecv_time(currentMessage.recvTime);
                smsTable.setSender(String.valueOf(currentMessage.userId));
                // Unread starts false and is switched to true only when the sender appears in the
                // list of users and rooms whose messages are not received.
                smsTable.setUnread(false);
                // List entries carry a one-letter prefix, "U" for a user and "R" for a room;
                // substring(1) strips it, so entry "U42" matches userId 42.
                List<String> all不接收消息的用户与房间的IDList = AppPrefs.getInstance().get不接收消息的用户与房间的ID的List();
                for (String str : all不接收消息的用户与房间的IDList) {
                    if (str.startsWith("U")) {
                        if (str.substring(1).equals(String.valueOf(currentMessage.userId))) {
                            smsTable.setUnread(true);
                        }
                    }
                }
                // Inserted before the EventBus post so a subscriber that queries the table already
                // finds the new row.
                smsDao.insert(smsTable);
                EventBus.getDefault().post(new ItemData(currentMessage));
                // Set before the request so the response is routed to the friend branch of
                // getOtherUserDetail instead of being treated as a room member.
                awaitingUserDetail = true;
                userDetailPresenter.doGetOtherDetailRequest(String.valueOf(currentMessage.userId));
            } catch (Exception e) {
                Log.e(TAG, "call: e: ", e);
            }
        }
    };

    /**
     * Forwards friend-relationship events: only three _et values are passed on, each as an
     * ItemData carrying that same string; any other value is ignored.
     */
    private static  Emitter.Listener friendNotifyListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            String s = ((JSONObject) args[0]).toString();
            Log.d(TAG, "call: s: " + s);
            MessageBean resGsonNoDataBean = GsonUtil.changeGsonToBean(s, MessageBean.class);
            // Calling equals on the literal means a null _et simply fails every match.
            if ("CHAT_FRIEND_APPLY_ACCEPTED".equals(resGsonNoDataBean.data._et)) {
                EventBus.getDefault().post(new ItemData("CHAT_FRIEND_APPLY_ACCEPTED"));
            } else if ("CHAT_FRIEND_APPLY".equals(resGsonNoDataBean.data._et)) {
                EventBus.getDefault().post(new ItemData("CHAT_FRIEND_APPLY"));
            } else if ("CHAT_DELETE_FRIEND".equals(resGsonNoDataBean.data._et)) {
                EventBus.getDefault().post(new ItemData("CHAT_DELETE_FRIEND"));
            }

        }
    };

    /**
     * Forwards only acknowledgements whose message equals "尚未成为好友", together with the ack's
     * sendTime; every other ack is only logged.
     */
    private static Emitter.Listener chatAckListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            String s = ((JSONObject) args[0]).toString();
            Log.d(TAG, "call: s: " + s);
            MessageBean resGsonNoDataBean = GsonUtil.changeGsonToBean(s, MessageBean.class);
            if ("尚未成为好友".equals(resGsonNoDataBean.message)) {
                EventBus.getDefault().post(new ItemData(resGsonNoDataBean.message, resGsonNoDataBean.sendTime));
            }
        }
    };

    /**
     * Handles "room:chat": messages from other users are stored only after their sender's details
     * arrive in getOtherUserDetail, which also adds the avatar; messages sent by the signed-in
     * user are stored here and go straight to the room detail request.
     */
    private static Emitter.Listener roomChatListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                JSONObject data = (JSONObject) args[0];
                Log.d(TAG, "run: data: " + data);
                String s = data.toString();
                Log.d(TAG, "run: s: " + s);
                latestRoomMessage = GsonUtil.changeGsonToBean(s, MessageBean.class);

                // For another user's message, awaitingUserDetail is left unchanged, so if a friend
                // message from that same user is still waiting, the response is taken by the
                // friend branch of getOtherUserDetail.
                if (!AppPrefs.getInstance().getSignInInfo().userId.equals(String.valueOf(latestRoomMessage.userId))) {
                    userDetailPresenter.doGetOtherDetailRequest(String.valueOf(latestRoomMessage.userId));
                } else {
                    MessageRecord smsTable = new MessageRecord();
                    if (latestRoomMessage.data == null) {
                        if (latestRoomMessage.content != null) {
                            smsTable.setContent(latestRoomMessage.content);
                        }
                        //for 语音时长
                    } else {
                        if (latestRoomMessage.kind == 10) {
                            player = new MediaPlayer();
                            String audioFullUrl = latestRoomMessage.data.url;
                            if (!latestRoomMessage.data.url.contains("http")) {
                                audioFullUrl = ApiUrls.pHttpsBaseUrl + audioFullUrl;
                            }
                            // Same duration lookup as the friend listener, but any exception, not
                            // only IOException, triggers the download fallback.
                            try {
                                player.setDataSource(MyApplication.getContext(), Uri.parse(audioFullUrl));
                                player.prepare();
                                int duration = player.getDuration();
                                player.stop();
                                player.release();
                                String mSeconds = String.valueOf(duration / 1000);
                                latestRoomMessage.data.duration = mSeconds;
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    final String finalAudioFullUrl = audioFullUrl;
                                    Thread downloadThread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Room audio is cached under the room id rather than
                                            // the sender id.
                                            latestRoomMessage.data.duration = downloadAudioDuration(latestRoomMessage.roomId, finalAudioFullUrl);
                                        }
                                    });
                                    downloadThread.start();
                                }catch (Exception e2){
                                    e2.printStackTrace();
                                }
                            }
                        }
                        smsTable.setData(GsonUtil.createGsonString(latestRoomMessage.data));
                    }
                    smsTable.setKind(String.valueOf(latestRoomMessage.kind));
                    smsTable.setType(latestRoomMessage.type);
                    smsTable.setFriend_id(String.valueOf(latestRoomMessage.userId));
                    // Room messages are filed under the room: session_id and room_id take roomId,
                    // while friend_id and sender keep the sender's userId.
                    smsTable.setRoom_id(String.valueOf(latestRoomMessage.roomId));
                    smsTable.setSession_id(String.valueOf(latestRoomMessage.roomId));
                    smsTable.setSender(String.valueOf(latestRoomMessage.userId));
                    smsTable.setSend_time(latestRoomMessage.sendTime);
                    smsTable.setRecv_time(latestRoomMessage.recvTime);
                    // Refreshed here so getRoomDetailResponse can tell the signed-in user's own
                    // messages apart from other users' messages.
                    myUserId = AppPrefs.getInstance().getSignInInfo().userId;
                    if (!String.valueOf(latestRoomMessage.userId).equals(myUserId)) {
                        smsTable.setUnread(false);
                    } else {
                        smsTable.setUnread(true);
                    }
                    // Rooms use the "R" prefix in the same list, so entry "R7" matches roomId 7.
                    List<String> all不接收消息的用户与房间的IDList = AppPrefs.getInstance().get不接收消息的用户与房间的ID的List();
                    for (String str : all不接收消息的用户与房间的IDList) {
                        if (str.startsWith("R")) {
                            if (str.substring(1).equals(String.valueOf(latestRoomMessage.roomId))) {
                                smsTable.setUnread(true);
                            }
                        }
                    }


                    smsDao.insert(smsTable);
                    EventBus.getDefault().post(new ItemData(latestRoomMessage));

                    if (String.valueOf(latestRoomMessage.userId).equals(myUserId)) {
                    }
                    // The room detail response is handled by getRoomDetailResponse, which creates
                    // or updates the room's session row and may show a notification.
                    roomPresenter.doGetRoomDetailRequest(String.valueOf(latestRoomMessage.roomId));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };


    /**
     * Handles "sys:notify" by dispatching on data._et. The exact THIRD_ORDER_NODE_COMPLETE and
     * PROJECT_CONTACT checks come before the contains("ORDER_") and contains("PROJECT_") checks,
     * because both of those names contain the shorter substrings and would otherwise be caught by
     * the generic branches.
     */
    private static Emitter.Listener sysNotifyListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                JSONObject data = (JSONObject) args[0];
                Log.d(TAG, "run: data: " + data);
                String s = data.toString();
                Log.d(TAG, "run: data: " + s);
                MessageBean resGsonNoDataBean = GsonUtil.changeGsonToBean(s, MessageBean.class);
                // Events without a data object are dropped completely, including the final
                // EventBus post.
                if (resGsonNoDataBean.data != null) {
                    if (resGsonNoDataBean.data._et.equals("THIRD_ORDER_NODE_COMPLETE")) {
                        // A completed third-party order node only refreshes the order card; no
                        // MessageRecord or session row is written.
                        requestOrderDetail(resGsonNoDataBean.data._et, resGsonNoDataBean.data.orderId);
                    } else if (resGsonNoDataBean.data._et.equals("PROJECT_CONTACT")) {
                        // projectId has to be stored before the investor request, because
                        // getInvestorDetail reads it to start the project request, and
                        // getProjectDetail then writes the record.
                        projectId = resGsonNoDataBean.data.projectId;
                        investorPresenter.getInvestorDetailRequest(resGsonNoDataBean.data.investorId);
                    } else if (resGsonNoDataBean.data._et.contains("ORDER_")) {
                        // Other order events refresh the card (skipped if an order request is
                        // already in flight) and are also stored as a message in a fixed assistant
                        // session.
                        requestOrderDetail(resGsonNoDataBean.data._et, resGsonNoDataBean.data.orderId);
                        MessageRecord smsTable = new MessageRecord();
                        smsTable.setContent(resGsonNoDataBean.content);
                        smsTable.setData(GsonUtil.createGsonString(resGsonNoDataBean.data));
                        smsTable.setKind(String.valueOf(resGsonNoDataBean.kind));
                        smsTable.setType(resGsonNoDataBean.type);
                        smsTable.setMe_id(String.valueOf(resGsonNoDataBean.userId));
                        smsTable.setSend_time(resGsonNoDataBean.sendTime);
                        smsTable.setRecv_time(resGsonNoDataBean.recvTime);
                        // The same fixed id is used for friend_id, session_id and sender, and it
                        // must match the id used in the session queries below, or the record and
                        // its session row would not line up.
                        smsTable.setFriend_id("999999999999991");
                        smsTable.setSession_id("999999999999991");
                        smsTable.setSender("999999999999991");
                        smsTable.setUnread(false);
                        smsDao.insert(smsTable);
                        // If the assistant session does not exist yet, it is created with a count
                        // of "0"; the update block below then increments it, so the first message
                        // leaves it at "1".
                        List<SessionList> sessionList = sessionListDao.queryRaw("where  SESSION_ID =" + "999999999999991");
                        if (sessionList == null || sessionList.size() == 0) {
                            SessionList aSession = new SessionList();
                            aSession.setSession_name("订单小助手");
                            aSession.setSession_id("999999999999991");
                            aSession.setIs_assistant(true);
                            aSession.setUnread_number("0");
                            aSession.setLast_message(resGsonNoDataBean.content);
                            sessionListDao.insert(aSession);
                        }
                        EventBus.getDefault().post(new ItemData("数据库更新"));
                        // Re-queries through a DAO taken from DaoSessionHolder, so the row
                        // inserted just above is included in the increment.
                        SessionListDao sessionListDao1 = DaoSessionHolder.getSLS().getSessionListDao();
                        List<SessionList> sessionList1 = sessionListDao1.queryRaw("where  SESSION_ID =" + "999999999999991");
                        if (sessionList1 != null && sessionList1.size() > 0) {
                            for (SessionList sl : sessionList1) {
                                String unread_number = sl.getUnread_number();
                                int unreadCount = 0;
                                // A null or empty counter counts as "0", so "4" becomes "5" and ""
                                // becomes "1"; a non-numeric value makes Integer.valueOf throw,
                                // which the outer catch logs after the record has already been
                                // inserted.
                                if (StringUtils.isEmpty(unread_number)) {
                                    unread_number = "0";
                                }
                                unreadCount = Integer.valueOf(unread_number) + 1;
                                sl.setUnread_number(String.valueOf(unreadCount));
                                sl.setLast_message(resGsonNoDataBean.content);
                                sessionListDao1.update(sl);
                            }
                            // A second "数据库更新" post follows the one after the insert, so
                            // subscribers see both the new row and the updated counter.
                            EventBus.getDefault().post(new ItemData("数据库更新"));
                        }
                    } else if (resGsonNoDataBean.data._et.contains("ACTIVITY_")) {
                        MessageRecord smsTable = new MessageRecord();
                        smsTable.setContent(resGsonNoDataBean.content);
                        smsTable.setData(GsonUtil.createGsonString(resGsonNoDataBean.data));
                        smsTable.setKind(String.valueOf(resGsonNoDataBean.kind));
                        smsTable.setType(resGsonNoDataBean.type);
                        smsTable.setMe_id(String.valueOf(resGsonNoDataBean.userId));
                        smsTable.setSend_time(resGsonNoDataBean.sendTime);
                        smsTable.setRecv_time(resGsonNoDataBean.recvTime);
                        smsTable.setFriend_id("999999999999993");
                        smsTable.setSession_id("999999999999993");
                        smsTable.setSender("999999999999993");
                        smsTable.setUnread(false);
                        smsDao.insert(smsTable);
                        List<SessionList> sessionList = sessionListDao.queryRaw("where  SESSION_ID =" + "999999999999993");
                        if (sessionList == null || sessionList.size() == 0) {
                            SessionList aSession = new SessionList();
                            aSession.setSession_name("活动小助手");
                            aSession.setSession_id("999999999999993");
                            aSession.setIs_assistant(true);
                            aSession.setUnread_number("0");
                            aSession.setLast_message(resGsonNoDataBean.content);
                            sessionListDao.insert(aSession);
                        }
                        EventBus.getDefault().post(new ItemData("数据库更新"));
                        SessionListDao sessionListDao1 = DaoSessionHolder.getSLS().getSessionListDao();
                        List<SessionList> sessionList1 = sessionListDao1.queryRaw("where  SESSION_ID =" + "999999999999993");
                        if (sessionList1 != null && sessionList1.size() > 0) {
                            for (SessionList sl : sessionList1) {
                                String unread_number = sl.getUnread_number();
                                int unreadCount = 0;
                                if (StringUtils.isEmpty(unread_number)) {
                                    unread_number = "0";
                                }
                                unreadCount = Integer.valueOf(unread_number) + 1;
                                sl.setUnread_number(String.valueOf(unreadCount));
                                sl.setLast_message(resGsonNoDataBean.content);
                                sessionListDao1.update(sl);
                            }
                            EventBus.getDefault().post(new ItemData("数据库更新"));
                        }
                    } else if (resGsonNoDataBean.data._et.contains("INVESTOR_")) {
                        MessageRecord smsTable = new MessageRecord();
                        smsTable.setContent(resGsonNoDataBean.content);
                        smsTable.setData(GsonUtil.createGsonString(resGsonNoDataBean.data));
                        smsTable.setKind(String.valueOf(resGsonNoDataBean.kind));
                        smsTable.setType(resGsonNoDataBean.type);
                        smsTable.setMe_id(String.valueOf(resGsonNoDataBean.userId));
                        smsTable.setSend_time(resGsonNoDataBean.sendTime);
                        smsTable.setRecv_time(resGsonNoDataBean.recvTime);
                        smsTable.setFriend_id("999999999999994");
                        smsTable.setSession_id("999999999999994");
                        smsTable.setSender("999999999999994");
                        smsTable.setUnread(false);
                        smsDao.insert(smsTable);
                        List<SessionList> sessionList = sessionListDao.queryRaw("where  SESSION_ID =" + "999999999999994");
                        if (sessionList == null || sessionList.size() == 0) {
                            SessionList aSession = new SessionList();
                            aSession.setSession_name("投资人小助手");
                            aSession.setSession_id("999999999999994");
                            aSession.setIs_assistant(true);
                            aSession.setUnread_number("0");
                            aSession.setLast_message(resGsonNoDataBean.content);
                            sessionListDao.insert(aSession);
                        }
                        EventBus.getDefault().post(new ItemData("数据库更新"));
                        SessionListDao sessionListDao1 = DaoSessionHolder.getSLS().getSessionListDao();
                        List<SessionList> sessionList1 = sessionListDao1.queryRaw("where  SESSION_ID =" + "999999999999994");
                        if (sessionList1 != null && sessionList1.size() > 0) {
                            for (SessionList sl : sessionList1) {
                                String unread_number = sl.getUnread_number();
                                int unreadCount = 0;
                                if (StringUtils.isEmpty(unread_number)) {
                                    unread_number = "0";
                                }
                                unreadCount = Integer.valueOf(unread_number) + 1;
                                sl.setUnread_number(String.valueOf(unreadCount));
                                sl.setLast_message(resGsonNoDataBean.content);
                                sessionListDao1.update(sl);
                            }
                            EventBus.getDefault().post(new ItemData("数据库更新"));
                        }
                    } else if (resGsonNoDataBean.data._et.contains("PROJECT_")) {
                        MessageRecord smsTable = new MessageRecord();
                        smsTable.setContent(resGsonNoDataBean.content);
                        smsTable.setData(GsonUtil.createGsonString(resGsonNoDataBean.data));
                        smsTable.setKind(String.valueOf(resGsonNoDataBean.kind));
                        smsTable.setType(resGsonNoDataBean.type);
                        smsTable.setMe_id(String.valueOf(resGsonNoDataBean.userId));
                        smsTable.setSend_time(resGsonNoDataBean.sendTime);
                        smsTable.setRecv_time(resGsonNoDataBean.recvTime);
                        smsTable.setFriend_id("999999999999992");
                        smsTable.setSession_id("999999999999992");
                        smsTable.setSender("999999999999992");
                        smsTable.setUnread(false);
                        smsDao.insert(smsTable);
                        List<SessionList> sessionList = sessionListDao.queryRaw("where  SESSION_ID =" + "999999999999992");
                        if (sessionList == null || sessionList.size() == 0) {
                            SessionList aSession = new SessionList();
                            aSession.setSession_name("项目小助手");
                            aSession.setSession_id("999999999999992");
                            aSession.setIs_assistant(true);
                            aSession.setUnread_number("0");
                            aSession.setLast_message(resGsonNoDataBean.content);
                            sessionListDao.insert(aSession);
                        }
                        EventBus.getDefault().post(new ItemData("数据库更新"));
                        SessionListDao sessionListDao1 = DaoSessionHolder.getSLS().getSessionListDao();
                        List<SessionList> sessionList1 = sessionListDao1.queryRaw("where  SESSION_ID =" + "999999999999992");
                        if (sessionList1 != null && sessionList1.size() > 0) {
                            for (SessionList sl : sessionList1) {
                                String unread_number = sl.getUnread_number();
                                int unreadCount = 0;
                                if (StringUtils.isEmpty(unread_number)) {
                                    unread_number = "0";
                                }
                                unreadCount = Integer.valueOf(unread_number) + 1;
                                sl.setUnread_number(String.valueOf(unreadCount));
                                sl.setLast_message(resGsonNoDataBean.content);
                                sessionListDao1.update(sl);
                            }
                            EventBus.getDefault().post(new ItemData("数据库更新"));
                        }
                    } else if (resGsonNoDataBean.data._et.equals("HEADLINE_PUBLISH")) {
                        MessageRecord smsTable = new MessageRecord();
                        smsTable.setContent(resGsonNoDataBean.content);
                        smsTable.setData(GsonUtil.createGsonString(resGsonNoDataBean.data));
                        smsTable.setKind(String.valueOf(resGsonNoDataBean.kind));
                        smsTable.setType(resGsonNoDataBean.type);
                        smsTable.setMe_id(String.valueOf(resGsonNoDataBean.userId));
                        smsTable.setSend_time(resGsonNoDataBean.sendTime);
                        smsTable.setRecv_time(resGsonNoDataBean.recvTime);
                        smsTable.setFriend_id("888888888888881");
                        smsTable.setSession_id("888888888888881");
                        smsTable.setSender("888888888888881");
                        smsTable.setUnread(false);
                        smsDao.insert(smsTable);
                        List<SessionList> sessionList = sessionListDao.queryRaw("where  SESSION_ID =" + "888888888888881");
                        if (sessionList == null || sessionList.size() == 0) {
                            SessionList aSession = new SessionList();
                            aSession.setSession_name("系统消息");
                            aSession.setSession_id("888888888888881");
                            aSession.setIs_assistant(true);
                            aSession.setUnread_number("0");
                            aSession.setLast_message(resGsonNoDataBean.content);
                            sessionListDao.insert(aSession);
                        }
                        EventBus.getDefault().post(new ItemData("数据库更新"));
                        SessionListDao sessionListDao1 = DaoSessionHolder.getSLS().getSessionListDao();
                        List<SessionList> sessionList1 = sessionListDao1.queryRaw("where  SESSION_ID =" + "888888888888881");
                        if (sessionList1 != null && sessionList1.size() > 0) {
                            for (SessionList sl : sessionList1) {
                                String unread_number = sl.getUnread_number();
                                int unreadCount = 0;
                                if (StringUtils.isEmpty(unread_number)) {
                                    unread_number = "0";
                                }
                                unreadCount = Integer.valueOf(unread_number) + 1;
                                sl.setUnread_number(String.valueOf(unreadCount));
                                sl.setLast_message(resGsonNoDataBean.content);
                                sessionListDao1.update(sl);
                            }
                            EventBus.getDefault().post(new ItemData("数据库更新"));
                        }

                        dateFormat = new SimpleDateFormat("MM-dd");
                        // Passes the headline id and the month-day string of the current time; the
                        // remaining arguments are null.
                        NotificationHelper.showNotification(MyApplication.getContext(), "系统消息",
                                resGsonNoDataBean.content, dateFormat.format(new Date()),
                                resGsonNoDataBean.data.headlineId, null, null, null,
                                null, null);

                    }
                    // Every event that has a data object, including the two exact-match events and
                    // any unmatched _et, is also posted as an ItemData carrying the parsed bean.
                    EventBus.getDefault().post(new ItemData(resGsonNoDataBean));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Handles "sys:info" by forwarding the parsed bean through EventBus whenever it has a data
     * object; nothing is stored in the database.
     */
    private static Emitter.Listener sysInfoListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                JSONObject data = (JSONObject) args[0];
                Log.d(TAG, "run: data: " + data);
                String s = data.toString();
                Log.d(TAG, "run: data: " + s);
                MessageBean resGsonNoDataBean = GsonUtil.changeGsonToBean(s, MessageBean.class);
                if (resGsonNoDataBean.data != null) {

                    /**
                     * 通过EventBus.getDefault().post(new ItemData(resGsonNoDataBean));发送,无需处理
                     */

                    EventBus.getDefault().post(new ItemData(resGsonNoDataBean));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Android creates services through a public no-argument constructor; setup happens in
     * onCreate.
     */
    public IMService() {
    }


    /**
     * Starts the order chain: getOrderDetailNewBeanRes, then for node events getOrderProgressBean.
     * While a request is in flight, a second event returns here, so if two ORDER_ events arrive
     * back to back, only the first refreshes its card; the caller still stores the second event's
     * message.
     */
    private static void requestOrderDetail(String type, String orderOrRefundId) {
        if (orderRequestIdle) {
            orderRequestIdle = false;
        } else {
            return;
        }
        // Stored for the callbacks, which do not receive the order id or event type themselves.
        orderId = orderOrRefundId;
        orderEvent = type;
        orderPresenter.doGetOrderDetailNewRequest(orderOrRefundId);
    }


    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Connects the socket created by setSocket and then registers the four state listeners. Each
     * call adds the listeners again, so it should run once for each socket setSocket builds.
     */
    public static Socket getSocket() {
        socket.connect();
        socket.on(Socket.EVENT_CONNECT, onConnectListener);
        socket.on(Socket.EVENT_DISCONNECT, onDisconnectListener);
        socket.on(Socket.EVENT_CONNECT_ERROR, onConnectErrorListener);
        socket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeoutListener);
        return socket;
    }

    /**
     * Builds a new socket for ApiUrls.pPortUrl that sends the sign-in token as an Authorization
     * header. The token is read once here, so a new token only takes effect after calling
     * setSocket again and then getSocket and getMessage for the new socket.
     */
    public static void setSocket() {
        try {
            // A socket built earlier (e.g. before sign-in, with no token) is closed first, and the
            // new one gets its own connection, so the current token is sent and listeners are not
            // registered twice.
            if (socket != null) {
                socket.off();
                socket.disconnect();
            }
            IO.Options options = new IO.Options();
            // Only the websocket transport is allowed, with no HTTP long-polling fallback.
            options.transports = new String[]{"websocket"};
            options.forceNew = true;
            socket = IO.socket(ApiUrls.pPortUrl, options);
            // 发送请求头
            final String token = AppPrefs.getInstance().getSignInInfo().accessToken;
            // The manager emits EVENT_TRANSPORT each time it creates a transport, including on
            // reconnects, so every connection attempt carries the header.
            socket.io().on(Manager.EVENT_TRANSPORT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Transport transport = (Transport) args[0];
                    transport.on(Transport.EVENT_REQUEST_HEADERS, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            @SuppressWarnings("unchecked")
                            Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                            // put replaces any Authorization values already in the request header
                            // map.
                            headers.put("Authorization", Arrays.asList("TOKEN " + token));
                        }
                    }).on(Transport.EVENT_RESPONSE_HEADERS, new Emitter.Listener() {
                        // Response headers are only logged.
                        @Override
                        public void call(Object... args) {
                            @SuppressWarnings("unchecked")
                            Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                            Log.d(TAG, "headers: " + headers);
                        }
                    });
                }
            });

        } catch (Exception e) {
            // Failures such as a malformed URL from IO.socket are rethrown unchecked, so onCreate
            // fails instead of leaving a null socket.
            throw new RuntimeException(e);
        }
    }

    /**
     * Closes the connection but keeps the registered listeners; setSocket must have run first.
     */
    public static void disconnectSocket() {
            socket.disconnect();
    }

    /**
     * Binds the six server event names to their handlers on the current socket. setSocket calls
     * off() on the old socket, so after building a new one this must be called again, and each
     * extra call on the same socket adds duplicate handlers.
     */
    public  static void getMessage() {
        socket.on("friend:chat", friendChatListener);
        socket.on("room:chat", roomChatListener);
        socket.on("sys:notify", sysNotifyListener);
        socket.on("sys:info", sysInfoListener);
        socket.on("friend:notify", friendNotifyListener);
        socket.on("chat:ack", chatAckListener);
    }

    public void sendMessage() {

    }

    /**
     * Order matters: setSocket must come before getSocket and getMessage, which use the static
     * socket, and the presenters are attached before connecting so they are ready for the
     * handlers' requests.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        setSocket();
        initPresenters();
        getSocket();
        initDaos();
        getMessage();
        //个推
        PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
        PushManager.getInstance().bindAlias(MyApplication.getContext(), AppPrefs.getInstance().getSignInInfo().userId);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);
    }

    /**
     * All presenters attach this service as their view; projectPresenter is an instance field
     * while the other four are static.
     */
    private void initPresenters() {
        userDetailPresenter = new FriendDetailPresenter();
        userDetailPresenter.attachView(this);
        roomPresenter = new RoomDetailPresenter();
        roomPresenter.attachView(this);
        projectPresenter = new ProjectDetailPresenter();
        projectPresenter.attachView(this);
        investorPresenter = new InvestorDetailPresenter();
        investorPresenter.attachView(this);
        orderPresenter = new OrderProgressPresenter();
        orderPresenter.attachView(this);
    }

    /**
     * Only logs and returns the base class's default restart mode; no work depends on the start
     * intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only logs; the static socket, listeners and presenters are left as they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    /**
     * The socket handlers insert through these static DAOs.
     */
    private void initDaos() {
        smsDao = DaoSessionHolder.getSMSS().getSmsDao();
        sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
    }

    @Override
    public void getFriendDetail(FriendDetailBean aFriendDetailBean) {

    }

    /**
     * Handles two kinds of user-detail response. If a friend message is waiting and the id matches
     * its sender, the friend's session row is created or updated and a notification may be shown.
     * Otherwise the response is treated as the sender of latestRoomMessage, and that room message
     * is stored with the sender's avatar before the room detail is requested.
     */
    @Override
    public void getOtherUserDetail(OtherUserDetailBean aRoomMemberDetailBean) {
        // Ids are compared as strings, so the check does not depend on the numeric types of the
        // two beans.
        if (awaitingUserDetail && currentMessage != null
                && String.valueOf(aRoomMemberDetailBean.id).equals(String.valueOf(currentMessage.userId))) {
            awaitingUserDetail = false;
            //获取好友详情,并更新会话列表
            //计算消息内容
            String content = "%s";
            // Builds the session preview: kind 0 uses the text, kinds 3, 5, 10 and 14 use a
            // bracketed label such as "[图片]", and kinds 1, 2 and any other kind leave the literal
            // "%s".
            switch (currentMessage.kind) {
                case 0:
                    content = String.format("%s",currentMessage.content);
                    break;
                case 1:
                case 2:
                    break;
                case 3:
                    content = String.format("%s", "[图片]");
                    break;
                case 5:
                    content = String.format("%s", "[名片]");
                    break;
                case 10:
                    content = String.format("%s", "[语音]");
                    break;
                case 14:
                    content = String.format("%s", "[位置]");
                    break;
            }
            // Friend sessions are keyed by the other user's id, which is the same id
            // friendChatListener used for session_id.
            List<SessionList> sessionList = sessionListDao.queryRaw("where  SESSION_ID =" + String.valueOf(aRoomMemberDetailBean.id));
            if (sessionList != null && sessionList.size() > 0) {
                for (SessionList sl : sessionList) {
                    sl.setSession_icon(aRoomMemberDetailBean.avatar);
                    sl.setSession_name(aRoomMemberDetailBean.name);
                    String unread_number = sl.getUnread_number();
                    int unreadCount = 0;
                    if (StringUtils.isEmpty(unread_number)) {
                        unread_number = "0";
                    }
                    // Adds one for this message, so "2" becomes "3"; then a matching "U" entry in
                    // the muted list resets the counter to "0".
                    unreadCount = Integer.valueOf(unread_number) + 1;
                    sl.setUnread_number(String.valueOf(unreadCount));
                    List<String> all不接收消息的用户与房间的IDList = AppPrefs.getInstance().get不接收消息的用户与房间的ID的List();
                    for (String str : all不接收消息的用户与房间的IDList) {
                        if (str.startsWith("U")) {
                            if (str.substring(1).equals(String.valueOf(aRoomMemberDetailBean.id))) {
                                sl.setUnread_number("0");
                            }
                        }
                    }


                    // An updated session gets the current time as last_time; a newly created
                    // session below is not given one.
                    sl.setLast_message(content);
                    sl.setLast_time(new Date().getTime());
                    sessionListDao.update(sl);
                }
            } else {
                // A new session starts at "1" for this message, or at "0" if the user is in the
                // muted list.
                SessionList aSession = new SessionList();
                aSession.setSession_icon(aRoomMemberDetailBean.avatar);
                aSession.setSession_name(aRoomMemberDetailBean.name);
                aSession.setSession_id(String.valueOf(aRoomMemberDetailBean.id));
                aSession.setUnread_number("1");
                List<String> all不接收消息的用户与房间的IDList = AppPrefs.getInstance().get不接收消息的用户与房间的ID的List();
                for (String str : all不接收消息的用户与房间的IDList) {
                    if (str.startsWith("U")) {
                        if (str.substring(1).equals(String.valueOf(aRoomMemberDetailBean.id))) {
                            aSession.setUnread_number("0");
                        }
                    }
                }
                aSession.setLast_message(content);
                sessionListDao.insert(aSession);
            }
            EventBus.getDefault().post(new ItemData("数据库更新"));
            // Chat notifications are only shown while the app is in the background; "single" marks
            // a one-to-one chat keyed by the user id.
            if (!AppStatusUtil.isAppForeground()) {
                NotificationHelper.showNotificationChat("single", aRoomMemberDetailBean.name,
                        content, String.valueOf(aRoomMemberDetailBean.id), aRoomMemberDetailBean.avatar);
            }

        } else {
            // Room member branch: completes the storage step that roomChatListener skipped for
            // messages from other users.
            String avaterOtherGroup = aRoomMemberDetailBean.avatar;
            // An empty avatar is skipped here, but the non-null check below still stores "" as the
            // record's friend_avatar.
            if (!StringUtils.isEmpty(avaterOtherGroup)) {
                latestRoomMessage.avatarOtherGroup = avaterOtherGroup;
            }

            MessageRecord smsTable = new MessageRecord();
            if (latestRoomMessage.data == null) {
                if (latestRoomMessage.content != null) {
                    smsTable.setContent(latestRoomMessage.content);
                }
                //for 语音时长
            } else {
                // Same duration lookup as in the socket listeners, using the room id for the
                // download folder.
                if (latestRoomMessage.kind == 10) {
                    player = new MediaPlayer();
                    String audioFullUrl = latestRoomMessage.data.url;
                    if (!latestRoomMessage.data.url.contains("http")) {
                        audioFullUrl = ApiUrls.pHttpsBaseUrl + audioFullUrl;
                    }
                    try {
                        player.setDataSource(MyApplication.getContext(), Uri.parse(audioFullUrl));
                        player.prepare();
                        int duration = player.getDuration();
                        player.stop();
                        player.release();
                        String mSeconds = String.valueOf(duration / 1000);
                        latestRoomMessage.data.duration = mSeconds;
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            final String finalAudioFullUrl = audioFullUrl;
                            Thread downloadThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    latestRoomMessage.data.duration = downloadAudioDuration(latestRoomMessage.roomId, finalAudioFullUrl);
                                }
                            });
                            downloadThread.start();
                        }catch (Exception e2){
                            e2.printStackTrace();
                        }
                    }
                }
                smsTable.setData(GsonUtil.createGsonString(latestRoomMessage.data));
            }

            if (aRoomMemberDetailBean.avatar != null) {
                latestRoomMessage.avatarOtherGroup = aRoomMemberDetailBean.avatar;
                smsTable.setFriend_avatar(aRoomMemberDetailBean.avatar);
                Log.d(TAG, "getOtherUserDetail:avatar " + aRoomMemberDetailBean.avatar);
            }
            smsTable.setKind(String.valueOf(latestRoomMessage.kind));
            smsTable.setType(latestRoomMessage.type);
            smsTable.setFriend_id(String.valueOf(latestRoomMessage.userId));
            smsTable.setRoom_id(String.valueOf(latestRoomMessage.roomId));
            smsTable.setSession_id(String.valueOf(latestRoomMessage.roomId));
            smsTable.setSender(String.valueOf(latestRoomMessage.userId));
            smsTable.setSend_time(latestRoomMessage.sendTime);
            smsTable.setRecv_time(latestRoomMessage.recvTime);
            // Records stored here are not checked against the muted list; muting for rooms is
            // applied to the session counter in getRoomDetailResponse.
            smsTable.setUnread(false);
            smsDao.insert(smsTable);
            EventBus.getDefault().post(new ItemData(latestRoomMessage));
            // Leads to getRoomDetailResponse, which updates the room's session row and may notify.
            roomPresenter.doGetRoomDetailRequest(String.valueOf(latestRoomMessage.roomId));
        }
    }

    // Downloads the audio file into the local cache and reads its duration in seconds; "" on failure
    private static String downloadAudioDuration(int id, String urlString) {
        // Starts as the empty string, which is returned whenever the download or the duration read
        // fails.
        String durationSeconds = "";
        try {
            // URLs starting with the first host, written with one or two slashes before "f", are
            // rewritten to the second host before downloading; all other URLs are used as given.
            if (urlString.startsWith("https://p.media.example/f")) {
                urlString = urlString.replace("https://p.media.example/f", "https://media-oss.example/f");
            } else if (urlString.startsWith("https://p.media.example//f")) {
                urlString = urlString.replace("https://p.media.example//f", "https://media-oss.example/f");
            }
            // Files are cached per user or per room: id 42 gives AudioCacheDir.audioDir + "42/".
            String fp = AudioCacheDir.audioDir + id + "/";
            // The file name is everything after the first "/f/", so ".../f/ab/c.mp3" gives
            // "ab/c.mp3"; without "/f/", indexOf returns -1 and the name starts at index 2 of the
            // URL.
            String fileNameStr = urlString.substring(urlString.indexOf("/f/") + "/f/".length());
            // Names that resolve outside the cache folder, such as "../x", stop the method with ""
            // before anything is downloaded.
            if (!isInsideDir(fp, fileNameStr)) {
                return durationSeconds;
            }
            URL url = new URL(urlString);
            URLConnection uc = url.openConnection();
            InputStream is = uc.getInputStream();
            File mp3File = FileUtil.createFile(fp, fileNameStr);
            FileOutputStream fos = new FileOutputStream(mp3File);
            // Copies the stream in chunks until read returns -1, the end of the stream.
            byte buf[] = new byte[999999];
            do {

                int numread = is.read(buf);
                if (numread == -1) {
                    break;
                }
                fos.write(buf, 0, numread);
            } while (true);

            is.close();
            fos.flush();
            fos.close();

            // Reuses the static player; reset returns it to the idle state so a new data source
            // can be set on it.
            player.reset();
            String audioFullPath = fp + fileNameStr;
            player.setDataSource(audioFullPath);
            player.prepare();
            int duration = player.getDuration();
            player.stop();
            player.release();
            // Milliseconds are truncated to whole seconds, so 65300 becomes "65".
            return String.valueOf(duration / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return durationSeconds;
    }

    /**
     * Resolves both paths canonically, which removes ".." segments and follows symbolic links, and
     * requires the target to start with the base path plus a separator. A sibling such as
     * ".../42x" therefore does not count as inside ".../42", and an empty file name resolves to
     * the folder itself and is rejected.
     */
    private static boolean isInsideDir(String dir, String fileName) throws IOException {
        File baseDir = new File(dir).getCanonicalFile();
        File target = new File(dir, fileName).getCanonicalFile();
        return target.getPath().startsWith(baseDir.getPath() + File.separator);
    }

    @Override
    public void getNormalBeanRes(NormalResponseBean aNormalResponseBean) {

    }

    /**
     * Completes the room chain: builds the preview from latestRoomMessage as it is when the
     * callback runs, makes sure the room's session row exists, updates its counter and preview,
     * and notifies for other users' messages while the app is in the background.
     */
    @Override
    public void getRoomDetailResponse(RoomDetailBean aRoomDetailBeen) {

        // Same kind-to-preview mapping as getOtherUserDetail.
        String content = "%s";
        switch (latestRoomMessage.kind) {
            case 0:
                content = String.format("%s", latestRoomMessage.content);
                break;
            case 1:
            case 2:
                break;
            case 3:
                content = String.format("%s", "[图片]");
                break;
            case 5:
                content = String.format("%s", "[名片]");
                break;
            case 10:
                content = String.format("%s", "[语音]");
                break;
            case 14:
                content = String.format("%s", "[位置]");
                break;
        }
        List<SessionList> sessionList2 = sessionListDao.queryRaw("where  SESSION_ID =" + String.valueOf(aRoomDetailBeen.room.id));
        // A missing room session is created with a count of "0"; the update block below then sets
        // the real count, so another user's first message leaves it at "1".
        if (sessionList2 == null || sessionList2.size() == 0) {
            SessionList aSession = new SessionList();
            aSession.setSession_icon(aRoomDetailBeen.room.icon);
            aSession.setSession_name(aRoomDetailBeen.room.name);
            aSession.setSession_id(String.valueOf(aRoomDetailBeen.room.id));
            // Marks the session as a room so it is told apart from the friend sessions that share
            // the table.
            aSession.setIs_room(true);
            if (!String.valueOf(latestRoomMessage.userId).equals(myUserId)) {
                aSession.setUnread_number("0");
                aSession.setLast_message(content);
            } else {
                aSession.setUnread_number("0");
                aSession.setLast_message(content);
            }
            List<String> all不接收消息的用户与房间的IDList = AppPrefs.getInstance().get不接收消息的用户与房间的ID的List();
            for (String str : all不接收消息的用户与房间的IDList) {
                if (str.startsWith("R")) {
                    if (str.substring(1).equals(String.valueOf(aRoomDetailBeen.room.id))) {
                        aSession.setUnread_number("0");
                    }
                }
            }
            sessionListDao.insert(aSession);
            EventBus.getDefault().post(new ItemData("数据库更新"));

        }
        // A DAO taken from DaoSessionHolder re-reads the table, so a row inserted just above is
        // updated in the same call.
        SessionListDao slS = DaoSessionHolder.getSLS().getSessionListDao();

        List<SessionList> sessionList = slS.queryRaw("where  SESSION_ID =" + String.valueOf(aRoomDetailBeen.room.id));
        if (sessionList != null && sessionList.size() > 0) {
            for (SessionList sl : sessionList) {
                // Another user's message adds one, for example "3" to "4"; the signed-in user's
                // own message resets the counter to "0". Both cases update the preview and set
                // last_time to now.
                if (!String.valueOf(latestRoomMessage.userId).equals(myUserId)) {
                    String unread_number = sl.getUnread_number();
                    int unreadCount = 0;
                    if (StringUtils.isEmpty(unread_number)) {
                        unread_number = "0";
                    }
                    unreadCount = Integer.valueOf(unread_number) + 1;
                    sl.setUnread_number(String.valueOf(unreadCount));
                    sl.setLast_message(content);
                    sl.setLast_time(new Date().getTime());
                } else {
                    sl.setUnread_number("0");
                    sl.setLast_message(content);
                    sl.setLast_time(new Date().getTime());
                }
                // Rooms listed with an "R" prefix get "0" after the increment, so muting wins over
                // the new message.
                List<String> all不接收消息的用户与房间的IDList = AppPrefs.getInstance().get不接收消息的用户与房间的ID的List();
                for (String str : all不接收消息的用户与房间的IDList) {
                    if (str.startsWith("R")) {
                        if (str.substring(1).equals(String.valueOf(aRoomDetailBeen.room.id))) {
                            sl.setUnread_number("0");
                        }
                    }
                }
                slS.update(sl);
            }
            EventBus.getDefault().post(new ItemData("数据库更新"));
        }
        // Compares against the signed-in user id read from preferences, not against myUserId, to
        // decide whether to notify.
        if (!AppPrefs.getInstance().getSignInInfo().userId.equals(String.valueOf(latestRoomMessage.userId))) {
            if (!AppStatusUtil.isAppForeground()) {
                NotificationHelper.showNotificationChat("group", aRoomDetailBeen.room.name,
                        content, String.valueOf(aRoomDetailBeen.room.id), aRoomDetailBeen.room.icon);
            }
        }
    }

    @Override
    public void getResOrderDetailBean(OrderDetailBean aResOrderDetailBean) {

    }

    /**
     * Last step of the PROJECT_CONTACT chain: stores the project detail as a kind "999" record in
     * the session keyed by the investor's user id, then sets that session's unread count to "1",
     * or creates the session from the investor details saved earlier.
     */
    @Override
    public void getProjectDetail(ProjectDetailBean aProjectDetailBean) {
        // A null response ends the chain with nothing written.
        if (aProjectDetailBean != null) {
            SmsDao smsDao1 = DaoSessionHolder.getSMSS().getSmsDao();
            MessageRecord smsTable = new MessageRecord();
            smsTable.setData(GsonUtil.createGsonString(aProjectDetailBean));
            smsTable.setFriend_id(String.valueOf(investorId));
            smsTable.setMe_id(AppPrefs.getInstance().getSignInInfo().userId);
            smsTable.setSession_id(String.valueOf(investorId));
            smsTable.setSend_time(new Date().getTime());
            smsTable.setSender(AppPrefs.getInstance().getSignInInfo().userId);
            smsTable.setKind("999");
            smsDao1.insert(smsTable);
            SessionListDao slS = DaoSessionHolder.getSLS().getSessionListDao();
            List<SessionList> sessionList = slS.queryRaw("where  SESSION_ID =" + investorId);
            if (sessionList != null && sessionList.size() != 0) {
                if (sessionList != null || sessionList.size() != 0) {
                    for (SessionList sl : sessionList) {
                        // The count is set to "1" rather than incremented, so an existing count of
                        // 5 also becomes 1.
                        sl.setUnread_number("1");
                        slS.update(sl);
                    }
                    EventBus.getDefault().post(new ItemData("数据库更新"));
                }
            } else {
                // Uses investorDetail stored by getInvestorDetail; its userInfo.id is the same
                // value as investorId, so the session id matches the record above.
                SessionList aSession = new SessionList();
                aSession.setSession_icon(investorDetail.userInfo.avatar);
                aSession.setSession_name(investorDetail.userInfo.name);
                aSession.setSession_id(String.valueOf(investorDetail.userInfo.id));
                aSession.setUnread_number("1");
                slS.insert(aSession);
                EventBus.getDefault().post(new ItemData("数据库更新"));
            }
        }
    }

    /**
     * Saves the investor for getProjectDetail and then requests the project whose id was stored by
     * sysNotifyListener; a null response stops the chain.
     */
    @Override
    public void getInvestorDetail(InvestorDetailBean aInvestorDetailBean) {
        if (aInvestorDetailBean != null) {
            investorDetail = aInvestorDetailBean;
            investorId = aInvestorDetailBean.userInfo.id;
            projectPresenter.doGetProjectDetailRequest(projectId);
        }
    }

    /**
     * Builds the card for a completed node from the progress list: num is the index of the first
     * node whose status is not "2", or the last index if every node is "2". Example: statuses
     * 2,2,1,0 with node 1 named "资料确认" give num 2 and confirmNodeIndex 1, so the card says node 1
     * "已完成" and "即将进行" node 2, with "查看进度".
     */
    @Override
    public void getOrderProgressBean(OrderProcessBean2nd orderProcessBean2nd) {
        if (orderProcessBean2nd != null && orderProcessBean2nd.nodes != null && orderProcessBean2nd.nodes.size() > 0) {
            OrderCardViewNeedInfoToShowBean orderCardViewNeedInfoToShowBean = new OrderCardViewNeedInfoToShowBean();
            orderCardViewNeedInfoToShowBean.time = timeFormat.format(new Date(System.currentTimeMillis()));
            orderCardViewNeedInfoToShowBean.orderId = orderId;
            orderCardViewNeedInfoToShowBean.productOrPackage = "product";
            orderCardViewNeedInfoToShowBean.itemId = itemId;

            int num = orderProcessBean2nd.nodes.size() - 1;
            // Only nodes up to num are checked, because the loop stops at the first unfinished
            // node; if "资料确认" comes later, this stays 0.
            int confirmNodeIndex = 0;
            for (int i = 0; i < orderProcessBean2nd.nodes.size(); i++) {
                if (orderProcessBean2nd.nodes.get(i).progressName.equals("资料确认")) {
                    confirmNodeIndex = i;
                }
                if (!orderProcessBean2nd.nodes.get(i).status.equals("2")) {
                    num = i;
                    break;
                }
            }

            // Checked first, so a single node also lands here: its num is 0 whether or not its
            // status is "2".
            if (num == 0) {
                orderCardViewNeedInfoToShowBean.doneText = "下单成功";
                orderCardViewNeedInfoToShowBean.willText = "请完善注册资料";
                orderCardViewNeedInfoToShowBean.buttonText = "完善资料";
            } else if (num == orderProcessBean2nd.nodes.size() - 1) {
                String doneProgressName = orderProcessBean2nd.nodes.get(num).progressName;
                orderCardViewNeedInfoToShowBean.doneText = doneProgressName + "已完成";
                orderCardViewNeedInfoToShowBean.buttonText = "查看进度";
            } else if (num > confirmNodeIndex) {
                orderCardViewNeedInfoToShowBean.buttonText = "查看进度";
                String willProgressName = orderProcessBean2nd.nodes.get(num).progressName;
                String doneProgressName = orderProcessBean2nd.nodes.get(num - 1).progressName;
                orderCardViewNeedInfoToShowBean.doneText = doneProgressName + "已完成";
                orderCardViewNeedInfoToShowBean.willText = "即将进行" + willProgressName;
            } else {
                orderCardViewNeedInfoToShowBean.buttonText = "完善资料";
                String willProgressName = orderProcessBean2nd.nodes.get(num).progressName;
                String doneProgressName = orderProcessBean2nd.nodes.get(num - 1).progressName;
                orderCardViewNeedInfoToShowBean.doneText = doneProgressName + "已完成";
                orderCardViewNeedInfoToShowBean.willText = "即将进行" + willProgressName;
            }
            saveOrderCard(orderCardViewNeedInfoToShowBean);
        }

        // Runs even when the node list is null or empty, so the screen is told to reload and the
        // order gate reopens for the next event.
        EventBus.getDefault().post(new ItemData("OrderCardView更新"));
        orderEvent = null;
        orderId = null;
        itemId = null;
        orderRequestIdle = true;
    }

    /**
     * Picks the first item whose service id is "1", falling back to index 0 when none matches, and
     * branches on the stored event type.
     */
    @Override
    public void getOrderDetailNewBeanRes(OrderDetailNewBean orderDetailNewBean) {
        int index = 0;
        for (int i = 0; i < orderDetailNewBean.items.size(); i++) {
            if (orderDetailNewBean.items.get(i).service.id.equals("1")) {
                index = i;
                break;
            }
        }

        // Paid and cancelled orders get a card directly from the event type, without fetching
        // progress, and the gate is reopened here.
        if (orderEvent.equals("ORDER_PAYED") || orderEvent.equals("ORDER_CANCELED")) {
            OrderCardViewNeedInfoToShowBean orderCardViewNeedInfoToShowBean = new OrderCardViewNeedInfoToShowBean();
            orderCardViewNeedInfoToShowBean.time = timeFormat.format(new Date(System.currentTimeMillis()));
            orderCardViewNeedInfoToShowBean.orderId = orderId;
            orderCardViewNeedInfoToShowBean.productOrPackage = "product";
            orderCardViewNeedInfoToShowBean.itemId = orderDetailNewBean.items.get(index).id;
            if (orderEvent.equals("ORDER_PAYED")) {
                orderCardViewNeedInfoToShowBean.doneText = "下单成功";
                orderCardViewNeedInfoToShowBean.willText = "请完善注册资料";
                orderCardViewNeedInfoToShowBean.buttonText = "完善资料";
            } else if (orderEvent.equals("ORDER_CANCELED")) {
                orderCardViewNeedInfoToShowBean.doneText = "订单已取消";
                orderCardViewNeedInfoToShowBean.buttonText = "已取消";
            }
            saveOrderCard(orderCardViewNeedInfoToShowBean);
            EventBus.getDefault().post(new ItemData("OrderCardView更新"));
            orderEvent = null;
            orderId = null;
            orderRequestIdle = true;
        } else if (orderEvent.equals("THIRD_ORDER_NODE_COMPLETE")) {
            itemId = orderDetailNewBean.items.get(index).id;
            orderPresenter.doGetOrderProgressRequest(orderDetailNewBean.items.get(index).id);
        } else {
            orderEvent = null;
            orderId = null;
            orderRequestIdle = true;
        }

    }

    @Override
    public void getOrderItemDetailRes(OrderItemBean OrderItemBean) {

    }


    /**
     * Keeps the cards as a JSON list in preferences under "listOfOrderCardViewNeedInfoToShowBean",
     * newest first, with at most one card per orderId replaced on each save. Example: stored A, B,
     * C where B has the current orderId becomes new, A, C.
     */
    private void saveOrderCard(OrderCardViewNeedInfoToShowBean orderCardViewNeedInfoToShowBean) {
        List<OrderCardViewNeedInfoToShowBean> listOfOrderCardViewNeedInfoToShowBean;
        // A null value means nothing has been saved yet, and a new empty list is used.
        String userDetail = AppPrefs.getInstance().getUserDetail("listOfOrderCardViewNeedInfoToShowBean");
        if (userDetail != null) {
            Log.d(TAG, "saveToSP: " + userDetail);
            listOfOrderCardViewNeedInfoToShowBean = new Gson().fromJson(userDetail, new TypeToken<List<OrderCardViewNeedInfoToShowBean>>() {
            }.getType());
            // Holds the index of the last card with the current orderId, kept as a string; it
            // stays null when none matches.
            String needToBeDeleted = null;
            for (int i = 0; i < listOfOrderCardViewNeedInfoToShowBean.size(); i++) {
                if (listOfOrderCardViewNeedInfoToShowBean.get(i).orderId.equals(orderId)) {
                    needToBeDeleted = String.valueOf(i);
                }
            }
            if (!StringUtils.isEmpty(needToBeDeleted)) {
                // remove by index, not by object
                listOfOrderCardViewNeedInfoToShowBean.remove(Integer.valueOf(needToBeDeleted).intValue());
            }

        } else {
            listOfOrderCardViewNeedInfoToShowBean = new ArrayList<>();
        }
        // Inserted at position 0 so the newest card comes first.
        listOfOrderCardViewNeedInfoToShowBean.add(0, orderCardViewNeedInfoToShowBean);
        // The whole list is written back, replacing the previous JSON value.
        AppPrefs.getInstance().saveUserDetail("listOfOrderCardViewNeedInfoToShowBean", GsonUtil.createGsonString(listOfOrderCardViewNeedInfoToShowBean));

    }
}
