/*
 * Runs a one-to-one chat screen with a single friend, who is passed in the launch intent. Outgoing
 * text, location, image and voice messages are emitted on the shared socket.io socket and stored
 * as local greenDAO rows. They also reach the on-screen list by being posted to EventBus and
 * picked up again by onEvent. onEvent also loads stored history, marks failed sends, clears the
 * list and scrolls to search hits, all keyed on the ItemData var1 string. Images and voice clips
 * are uploaded first through the presenter, and the callback for each finished upload builds and
 * sends the matching message. The session-list table is kept in step by creating a row on first
 * send, zeroing unread counts and writing a last-message preview on exit.
 */
package com.zaltavia.android.zaltavia.ui.message.chat;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.mabeijianxi.jianxiexpression.ExpressionShowFragment;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia._interface.VoiceRecordListener;
import com.zaltavia.android.zaltavia.adapter.ChatAdapter;
import com.zaltavia.android.zaltavia.amap.ShareLocationActivity;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.ReceiptBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.greendao.DaoSession;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.greendao.SessionListDao;
import com.zaltavia.android.zaltavia.greendao.SmsDao;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadFilePresenter;
import com.zaltavia.android.zaltavia.view2.UploadView;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.third_party.com_zfdang_multiple_images_selector.ImagesSelectorActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.message.ChatDetailActivity;
import com.zaltavia.android.zaltavia.ui.message.SearchChatDataActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.AudioCacheDir;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.location.LocationHelper;
import com.zaltavia.android.zaltavia.view.DropdownListView;
import com.zaltavia.android.zaltavia.view.timer.EventPostTimer;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Hosts the chat UI and acts as its own listener for clicks, the keyboard send action, the
 * expression and emoji panels, upload results, pull-to-refresh and permission callbacks.
 */
public class ChatActivity extends SlidingActivity
        implements View.OnClickListener, TextView.OnEditorActionListener,
        ExpressionGridFragment.ExpressionClickListener,
        ExpressionGridFragment.ExpressionDeleteClickListener, UploadView,
        DropdownListView.OnRefreshListener, EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EasyPermissions.PermissionCallbacks {

    private static final String TAG = "ChatActivity";
    /**
     * Request code that onActivityResult uses to recognise results returned by the image selector.
     */
    private static final int REQUEST_IMAGE_SELECT = 0x2dc;
    /**
     * Request code for the location-sharing screen; its result is turned into a kind 14 message.
     */
    private static final int REQUEST_LOCATION_SHARE = 9992;
    /**
     * Permission request code for audio recording; a grant switches the input bar to voice mode in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_RECORD_AUDIO = 10010;
    /**
     * Permission request code for fine location; a grant starts the location lookup with the
     * helper created in onClick.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    private List<com.alibaba.fastjson.JSONObject> uploadQueue;

    /**
     * Session whose SmsDao stores one MessageRecord row per chat message.
     */
    private DaoSession daoSession;
    private SmsDao smsDao;
    /**
     * DAO for the conversation list; its rows are matched on SESSION_ID, which holds the friend's
     * user id.
     */
    private SessionListDao sessionListDao;
    private DaoSession sessionDaoSession;
    private UploadFilePresenter chatPresenter;
    /**
     * Friend being chatted with, read from the "FriendBean" intent extra in initViews; most send
     * and load paths read its userId.
     */
    private FriendBean friend;
    RelativeLayout recordLayout;
    Toast shortToast;
    TextView voiceTipsText;
    ImageView recordIcon;
    private ImageView pictureIcon;
    private ImageView locationIcon;
    private TextView pictureText;
    private TextView cameraText;
    private TextView locationText;
    private RelativeLayout switchPlaceLayout;
    private DropdownListView messageListView;
    private TextView sendText;
    private LinearLayout addMenuLayout;
    private ExpressionEditText inputEdit;
    private ImageView recordIcon2;
    /**
     * Nine volume-level icons; onVolumnChanged picks every second one, so recorder levels 0 to 4
     * map to indices 0, 2, 4, 6 and 8.
     */
    private Drawable[] voiceDrawables;
    /**
     * Recorder instance shared through AudioCacheDir.getInstance; it is also the source of the
     * file uploaded by uploadVoiceRecording.
     */
    private AudioCacheDir voiceRecorder;
    /**
     * Length of the current recording, updated on each recorder tick and written into the kind 10
     * message when the voice upload returns.
     */
    private int voiceDurationSeconds;
    //表情
    private LinearLayout faceContainer;
    private Button speakButton;
    private TextView personButton;
    private Intent launchIntent;
    private TextView backIcon;
    private TextView titleText;
    private TextView voiceToggleIcon;
    private TextView emojiToggleIcon;
    private TextView moreToggleIcon;
    private String flag;//发出通知的依据判断
    /**
     * Copy of friend.userId, used by the live-message filter in onEvent and by the unread reset in
     * onPause.
     */
    private int chatFriendId;
    private String notifyCode;
    /**
     * Most recently built message, shared by every send path and the history loader;
     * updateSessionLastMessage reads its kind to build the session preview.
     */
    private MessageBean currentMessage;
    /**
     * Backing list handed to ChatAdapter; every add or clear is followed by setList and
     * notifyDataSetChanged so the list view redraws.
     */
    private List<MessageBean> messages = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private Socket socket;
    private LinearLayout emojiContainer;
    /**
     * Handler for the socket's "chat:ack" event; it is registered in initViews and removed in
     * onDestroy. The ack payload is parsed into a ReceiptBean on the UI thread, and any parse
     * failure is only printed.
     */
    private Emitter.Listener receiptAckListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data;
                    ReceiptBean ackReceiptBean;
                    try {
                        data = (JSONObject) args[0];
                        ackReceiptBean = GsonUtil.changeGsonToBean(data.toString(), ReceiptBean.class);
                        Log.d(TAG, "run: data: " + data);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
        }
    };
    /**
     * True while the text keyboard mode is active and false while the emoji panel is shown; the
     * emoji button and list touches flip it.
     */
    private boolean inputVisible = true;
    private InputMethodManager imm;
    /**
     * Upper limit on images per pick, passed to the selector as "selector_max_image_number".
     */
    private int maxImageCount = 9;
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Send time of the last history row added to the list, used by the loader to skip a row whose
     * send time equals the previous one.
     */
    private Long lastMessageTime = 0L;
    private ArrayList<String> imagePaths;
    /**
     * True while the hold-to-talk button replaces the text box.
     */
    private boolean voiceMode = false;
    /**
     * Tracks whether the add menu (picture and location) is hidden, so toggleMoreMenu knows which
     * way to switch.
     */
    private boolean moreMenuHidden = true;
    private double longitude;
    private double latitude;
    private String cityCode;
    private LocationHelper locationHelper;
    /**
     * Set by any successful emit in this screen; updateSessionLastMessage writes a preview only
     * when it is true.
     */
    private boolean messageSent = false;

    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // EventBus registration comes first so that events posted during setup, including messages
        // echoed back by the send paths, reach onEvent.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initDatabase();
        initPresenter();
        initViews();
        initRecordViews();
        // Runs after initViews because the flag and notifyCode it checks are read from the intent
        // there.
        cancelNotification();
        // Starts the timer with the same "加载数据" string that onEvent treats as the trigger to load
        // stored history; it is created last, after friend and chatAdapter exist, since the loader
        // uses both.
        new EventPostTimer(100,100,"加载数据").start();
    }

    /**
     * Wires the hold-to-talk button and the recording overlay; the second record icon starts
     * hidden and is shown only while the finger is dragged above the button.
     */
    private void initRecordViews() {
        recordLayout = (RelativeLayout) findViewById(R.id.layout_record);
        voiceTipsText = (TextView) findViewById(R.id.tv_voice_tips);
        recordIcon = (ImageView) findViewById(R.id.iv_record);
        recordIcon2 = (ImageView) findViewById(R.id.iv_record2);
        recordIcon2.setVisibility(View.INVISIBLE);
        speakButton = (Button) findViewById(R.id.btn_speak);
        speakButton.setOnTouchListener(new VoiceTouchListener());
        loadVoiceDrawables();
        initVoiceRecorder();
    }

    /**
     * Hooks the shared recorder's callbacks: the volume callback animates the overlay icon, and
     * the time callback keeps the running duration for the voice message.
     */
    private void initVoiceRecorder() {
        voiceRecorder = AudioCacheDir.getInstance(this);
        voiceRecorder.setOnRecordChangeListener(new VoiceRecordListener() {

            @Override
            public void onVolumnChanged(int volumn) {
                try {
                    // Level 3 selects index 6, the seventh icon; a level whose doubled value is
                    // past index 8 throws, and the catch leaves the previous icon showing.
                    recordIcon.setImageDrawable(voiceDrawables[volumn * 2]);
                } catch (Exception e) {
                }
            }

            @Override
            public void onTimeChanged(int second, String voiceFilePath) {
                Log.d(TAG, "onTimeChanged: voice: 已录音长度: " + second);
                // Only the latest tick is kept, so after stopRecording this holds the final length
                // in seconds as reported by the recorder.
                voiceDurationSeconds = second;
            }
        });
    }

    private void loadVoiceDrawables() {
        voiceDrawables = new Drawable[]{
                getResources().getDrawable(R.drawable.chat_icon_voice1),
                getResources().getDrawable(R.drawable.chat_icon_voice2),
                getResources().getDrawable(R.drawable.chat_icon_voice3),
                getResources().getDrawable(R.drawable.chat_icon_voice4),
                getResources().getDrawable(R.drawable.chat_icon_voice5),
                getResources().getDrawable(R.drawable.chat_icon_voice6),
                getResources().getDrawable(R.drawable.chat_icon_voice7),
                getResources().getDrawable(R.drawable.chat_icon_voice8),
                getResources().getDrawable(R.drawable.chat_icon_voice9)};
    }

    /**
     * Builds the "too short" toast shown when a recording is discarded; one Toast object is
     * reused, while its view is inflated again on each call and centred on screen.
     */
    private Toast createShortToast() {
        if (shortToast == null) {
            shortToast = new Toast(this);
        }
        View toastView = LayoutInflater.from(this)
                .inflate(R.layout.include_chat_voice_short, null);
        shortToast.setView(toastView);
        shortToast.setGravity(Gravity.CENTER, 0, 0);
        shortToast.setDuration(Toast.LENGTH_SHORT);
        return shortToast;
    }

    /**
     * Single EventBus entry point, dispatched on the string in var1. The first check clears the
     * list. After that exactly one branch runs: mark a failed send, scroll to a search hit, load
     * stored history, or append a live message that belongs to this chat. The string "拉上去" matches
     * none of the branches, so such events are ignored.
     */
    @Subscribe
    public void onEvent(final ItemData itemData) {
        String eventType = itemData.getVar1();
        final MessageBean messageBean = itemData.getMessageBean();
        // Clears the on-screen list only; stored rows are untouched. Because this is a separate
        // if, the event then also falls into the final branch, which appends its message bean when
        // there is one.
        if (itemData.getVar1() != null && itemData.getVar1().equals("删除了好友")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messages.clear();
                    chatAdapter.setList(messages);
                    chatAdapter.notifyDataSetChanged();
                }
            });
        }
        // A failed-send event carries the send time of the message it refers to; a send time of 0
        // skips this branch and falls through to the branches below.
        if (itemData.getVar1() != null && itemData
                .getVar1().equals("尚未成为好友") && itemData.getSendTime() != 0) {
            // The ack arrives on the socket's thread, possibly before the send has added the
            // message and its row; on the UI thread it is handled after them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Send time serves as the message key: every list entry and every stored row
                    // with that time gets sendFailedMark set, creating an empty data bean when
                    // needed so the flag has somewhere to live.
                    for (MessageBean messageBean1 : messages) {
                        if (messageBean1.sendTime == itemData.getSendTime()) {
                            if (messageBean1.data == null) messageBean1.data = new MessageBean.DataBean();
                            messageBean1.data.sendFailedMark = true;
                        }
                    }
                    chatAdapter.setList(messages);
                    chatAdapter.notifyDataSetChanged();
                    // The stored data JSON is rewritten with the flag set, so the mark is still
                    // shown after the history is reloaded.
                    List<MessageRecord> messageRecordList = smsDao
                            .queryRaw("where  SEND_TIME =" + itemData.getSendTime());
                    // A row with empty data keeps the bean left over from the previous iteration
                    // (or this fresh one), and that bean gets the flag and is written back.
                    MessageBean.DataBean dataBean = new MessageBean.DataBean();
                    for (MessageRecord messageRecord : messageRecordList) {
                        String dataGson = messageRecord.getData();
                        if (!StringUtils.isEmpty(dataGson)) {
                            dataBean = GsonUtil.changeGsonToBean(dataGson, MessageBean.DataBean.class);
                        }
                        dataBean.sendFailedMark = true;
                        messageRecord.setData(GsonUtil.createGsonString(dataBean));
                        smsDao.update(messageRecord);
                    }
                }
            });
        } else if (eventType != null && eventType.equals(SearchChatDataActivity.class.getSimpleName()) &&
                messageBean != null) {
            // Sent by the search screen with a message whose send time is located in the current
            // list; a zero send time or no match gives -1, and then nothing scrolls.
            int positionToScrollTo;
            if (messageBean.sendTime != 0) {
                int position = -1;
                for (int j = 0; j < messages.size(); j++) {
                    if (messageBean.sendTime == messages.get(j).sendTime) {
                        position = j;
                        break;
                    }
                }
                positionToScrollTo = position;
            } else {
                positionToScrollTo = -1;
            }
            if (positionToScrollTo != -1 && positionToScrollTo >= 0) {
                Log.d(TAG, "onEvent: positionToScrollTo : " + positionToScrollTo);
                final int finalPositionToScrollTo = positionToScrollTo;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onEvent: finalPositionToScrollTo : " +
                                finalPositionToScrollTo);
                        // The adapter is refreshed before setSelection so that the index refers to
                        // the list as drawn.
                        chatAdapter.notifyDataSetChanged();
                        messageListView.setSelection(finalPositionToScrollTo);
                    }
                });
            }
        } else if (eventType == null || !eventType.equals("拉上去")) {
            // History load: every stored row for this friend's session is turned into a
            // MessageBean and appended in query order, and then the session's unread count is
            // reset.
            if (eventType != null && eventType.equals("加载数据")) {
                List<MessageRecord> smsRecordList = smsDao
                        .queryRaw("where  SESSION_ID =" + friend.userId);
                for (MessageRecord messageRecord : smsRecordList) {
                    Log.d(TAG, "List<Sms>: " + messageRecord.getSender() + " "
                             + messageRecord.getFriend_id() + " " + messageRecord.getMe_id()
                             + " " + messageRecord.getData() + " " + messageRecord.getContent()
                             + " " + messageRecord.getSend_time() + " " + messageRecord.getUnread()
                             + " " + messageRecord.getSend_time() + " " + messageRecord.getRecv_time());
                    // Each row is updated as it is loaded, with its unread flag set to true.
                    messageRecord.setUnread(true);
                    smsDao.update(messageRecord);

                    currentMessage = new MessageBean();
                    //设置文字内容
                    if (messageRecord.getContent() != null) {
                        // Text rows keep content; rows without content take their payload from the
                        // data JSON, which the next step also applies whenever data is present.
                        currentMessage.content = messageRecord.getContent();
                    } else {
                        MessageBean.DataBean dataBean = GsonUtil.changeGsonToBean(messageRecord
                                .getData(), MessageBean.DataBean.class);
                        currentMessage.data = dataBean;
                    }
                    //设置消息体内容
                    if (messageRecord.getData() != null) {
                        MessageBean.DataBean dataBean = GsonUtil.changeGsonToBean(messageRecord
                                .getData(), MessageBean.DataBean.class);
                        currentMessage.data = dataBean;
                    }
                    // Rows from the friend swap the stored ids (friend_id becomes userId, me_id
                    // becomes friendId), and our own rows set only friendId. This gives the same
                    // two shapes the live filter below accepts. A non-numeric id would make
                    // parseInt throw.
                    if (!messageRecord.getSender()
                            .equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                        currentMessage.userId = Integer.parseInt(messageRecord.getFriend_id());
                        currentMessage.friendId = Integer.parseInt(messageRecord.getMe_id());
                    }else {
                        currentMessage.friendId = Integer.parseInt(messageRecord.getFriend_id());
                    }
                    // Kind codes used across this class: 0 is text, 3 is image, 10 is voice and 14
                    // is location.
                    currentMessage.kind = Integer.parseInt(messageRecord.getKind());
                    currentMessage.sendTime = messageRecord.getSend_time();
                    // Rows are compared by their send-time text: for times 1000, 1000 and 2000
                    // only the first and third rows are added. The adapter is refreshed and the
                    // list jumps to the bottom after each add.
                    if (!lastMessageTime.toString().equals(messageRecord.getSend_time().toString())) {
                        messages.add(currentMessage);
                        chatAdapter.setList(messages);
                        chatAdapter.notifyDataSetChanged();
                        messageListView.setSelection(messages.size() - 1);
                        lastMessageTime = messageRecord.getSend_time();
                    }
                }

                // Opening the chat counts as reading it, so the unread number of the session row
                // is set to "0" and the list screen is notified with "数据库更新".
                List<SessionList> sessionListList = sessionListDao.queryRaw("where  SESSION_ID =" + friend.userId);
                if (sessionListList != null || sessionListList.size() != 0) {
                    for (SessionList sessionList : sessionListList) {
                        sessionList.setUnread_number("0");
                        sessionListDao.update(sessionList);//更新
                    }
                    EventBus.getDefault().post(new ItemData("数据库更新"));
                }

            } else {
                // Live-message path for messages received from elsewhere and for the ones this
                // screen echoes back after sending; the append runs on the UI thread.
                if (messageBean != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "runOnUiThread");
                            String string = GsonUtil.createGsonString(messageBean);
                            Log.d(TAG, "runOnUiThread: gsonString: " + string);
                            // Because && binds tighter than ||, two cases pass. One is an outgoing
                            // bean with no userId whose friendId is this friend, such as userId 0
                            // and friendId 42 when chatFriendId is 42. The other is an incoming
                            // bean whose friendId is our own id and whose userId is this friend.
                            if ((messageBean.userId == 0 || StringUtils
                                    .isEmpty(String.valueOf(messageBean.userId)))
                                    && messageBean.friendId == chatFriendId ||
                                    AppPrefs.getInstance().getSignInInfo().userId
                                            .equals(String.valueOf(messageBean.friendId)) &&
                                            chatFriendId == messageBean.userId) {
                                messages.add(messageBean);
                                chatAdapter.setList(messages);
                                chatAdapter.notifyDataSetChanged();
                                messageListView.setSelection(messages.size() - 1);
                            }
                        }
                    });
                }
            }
        }

    }

    @Override
    @Subscribe
    protected void onDestroy() {
        // Removes both subscriptions made in onCreate and initViews, so neither EventBus nor the
        // long-lived service socket keeps calling back into this finished activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        socket.off("chat:ack", receiptAckListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Starts the timer without an event string.
        new EventPostTimer(100,100).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        // Leaving the screen resets this friend's unread count, so messages that arrived while the
        // chat was open are not counted as unread, and the list screen is told to refresh.
        List<SessionList> sessionListList = sessionListDao.queryRaw("where  SESSION_ID =" + chatFriendId);
        if (sessionListList != null || sessionListList.size() != 0) {
            for (SessionList sessionList : sessionListList) {
                sessionList.setUnread_number("0");
                sessionListDao.update(sessionList);//更新
            }
            EventBus.getDefault().post(new ItemData("数据库更新"));

        }
        //关闭声音播放
        chatAdapter.stopSound();
    }

    /**
     * Both DAOs come from DaoSessionHolder sessions: messages from getSMSS and the conversation
     * list from getSLS.
     */
    private void initDatabase() {
        daoSession = DaoSessionHolder.getSMSS();
        smsDao = daoSession.getSmsDao();

        sessionDaoSession = DaoSessionHolder.getSLS();
        sessionListDao = sessionDaoSession.getSessionListDao();
    }

    /**
     * The presenter drives file uploads and reports back through the UploadView methods
     * infoAfterUploadFile and modifyUserInfo.
     */
    private void initPresenter() {
        chatPresenter = new UploadFilePresenter();
        chatPresenter.attachView(this);
    }

    /**
     * Inflates the layout, reads the launch intent and binds the socket and adapter. The
     * "FriendBean" extra must be present, because friend.userId is read straight away.
     */
    private void initViews() {
        this.setContentView(R.layout.activity_chat);

        switchPlaceLayout = ((RelativeLayout) this.findViewById(R.id.switchPlace));
        //input
        voiceToggleIcon = ((TextView) this.findViewById(R.id.icon_get_voice));
        emojiToggleIcon = ((TextView) this.findViewById(R.id.icon_emoji));
        sendText = ((TextView) findViewById(R.id.tvSend));
        moreToggleIcon = ((TextView) this.findViewById(R.id.icon_more));
        addMenuLayout = ((LinearLayout) findViewById(R.id.layout_add));
        pictureText = (TextView) findViewById(R.id.tv_picture);
        pictureIcon = (ImageView) findViewById(R.id.iv_picture);
        cameraText = (TextView) findViewById(R.id.tv_camera);
        // The camera entry is hidden; the image selector opened by upLoadImg offers its own camera
        // option.
        cameraText.setVisibility(View.GONE);
        locationText = (TextView) findViewById(R.id.tv_location);
        locationIcon = (ImageView) findViewById(R.id.iv_location);
        pictureText.setOnClickListener(this);
        pictureIcon.setOnClickListener(this);
        cameraText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        locationIcon.setOnClickListener(this);
        personButton = (TextView) this.findViewById(R.id.backup_land_i_am_a_textview);
        personButton.setVisibility(View.VISIBLE);
        // On Android M and later the status bar is made translucent with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // A vendor-specific light status-bar call, applied when the device brand matches.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        if (Build.BRAND.equals("Xiaomi")) { // 小米
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        // The toggle and back buttons are TextViews drawn with an icon font, so their string
        // resources select glyphs; showTextInput and showVoiceInput swap the voice button's glyph
        // this way.
        android.graphics.Typeface fontFace = Typeface.createFromAsset(this.getAssets(),
                "iconfont/iconfont.ttf");
        moreToggleIcon.setTypeface(fontFace);
        emojiToggleIcon.setTypeface(fontFace);
        voiceToggleIcon.setTypeface(fontFace);
        voiceToggleIcon.setVisibility(View.VISIBLE);
        voiceToggleIcon.setOnClickListener(this);
        //title
        backIcon = ((TextView) this.findViewById(R.id.icon_01_02_back));
        titleText = ((TextView) this.findViewById(R.id.activity_container_textview_title));

        backIcon.setTypeface(fontFace);
        backIcon.setOnClickListener(this);
        personButton.setTypeface(fontFace);
        personButton.setText(R.string.person);
        personButton.setOnClickListener(this);

        launchIntent = getIntent();
        flag = launchIntent.getStringExtra("Flag1");
        notifyCode = launchIntent.getStringExtra("notifyCode");
        // chatFriendId, the title and the adapter all come from this intent object.
        friend = ((FriendBean) launchIntent.getSerializableExtra("FriendBean"));
        chatFriendId = friend.userId;
        Log.d(TAG, "initView: mChatToFriendId: " + chatFriendId);
        titleText.setText(friend.username);
        inputEdit = (ExpressionEditText) this.findViewById(R.id.input_sms);
        // The keyboard's action key becomes "send", which onEditorAction turns into
        // sendWordMessage.
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        messageListView = ((DropdownListView) this.findViewById(R.id.message_chat_listview));
        //服务中的socket
        socket = IMService.getSocket();
        // Acks for sent messages come in on this service-wide socket; the listener stays until
        // onDestroy removes it.
        socket.on("chat:ack", receiptAckListener);
        inputEdit.setOnEditorActionListener(this);
        // The adapter shares the messages list, so later adds only need setList and
        // notifyDataSetChanged.
        chatAdapter = new ChatAdapter(this, messages, friend);
        messageListView.setAdapter(chatAdapter);
        faceContainer = (LinearLayout) findViewById(R.id.chat_face_container);
        messageListView.setOnRefreshListenerHead(this);
        //listener
        emojiToggleIcon.setOnClickListener(this);
        sendText.setOnClickListener(this);

        // The emoji panel and the separate send button start hidden, because the keyboard's send
        // action covers text input until the emoji panel is opened.
        emojiContainer = (LinearLayout) findViewById(R.id.emojicons);
        //初始化时候隐藏
        emojiContainer.setVisibility(View.GONE);
        sendText.setVisibility(View.GONE);
        // Puts the expression grid into the emoji container; the boolean argument is not read.
        showEmojiFragment(true);
        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        inputEdit.setOnClickListener(this);
        inputEdit.setFocusable(true);
        // Any touch on the message list collapses the face and emoji panels, hides the send button
        // and the keyboard, and returns to keyboard mode.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (faceContainer.getVisibility() == View.VISIBLE) {
                        faceContainer.setVisibility(View.GONE);
                    }
                    emojiContainer.setVisibility(View.GONE);
                    sendText.setVisibility(View.GONE);
                    inputVisible = true;
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                }
                // Returning false leaves the list free to scroll and handle the same touch.
                return false;
            }
        });

        moreToggleIcon.setOnClickListener(this);

        imagePaths = new ArrayList<>();
    }

    /**
     * Replaces whatever is in R.id.emojicons with a new ExpressionShowFragment; the expression and
     * emoji callbacks below then edit inputEdit.
     */
    private void showEmojiFragment(boolean isEmoji) {
      getSupportFragmentManager().beginTransaction()
                .replace(R.id.emojicons, ExpressionShowFragment.newInstance()).commit();
    }

    @Override
    public void expressionDeleteClick(View view) {
       ExpressionShowFragment.delete(inputEdit);
    }

    @Override
    public void expressionClick(String expression) {
       ExpressionShowFragment.input(inputEdit, expression);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // IME_ACTION_SEND is the action configured on inputEdit in initViews.
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        } else {
            sendWordMessage();
            return true;
        }
    }

    /**
     * Text send: the message is emitted, echoed to the list through EventBus, stored as a row, and
     * a session row is created for this friend if none exists. Empty input sends nothing, and any
     * exception is printed and stops the remaining steps.
     */
    public void sendWordMessage() {
        try {
            String str = this.inputEdit.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                currentMessage = new MessageBean();
                currentMessage.friendId = friend.userId;
                currentMessage.content = str;
                currentMessage.sendTime = new Date().getTime();
                // The bean gets only friendId, which makes it the outgoing shape that the live
                // filter in onEvent appends.
                currentMessage.kind = 0;

                // The socket payload carries friendId, content and sendTime; sendTime is also the
                // key later used to flag a failed send.
                JSONObject object = new JSONObject().put("friendId", currentMessage.friendId).put("content", currentMessage.content).put("sendTime", currentMessage.sendTime);
                Log.d(TAG, "onEditorAction: " + object);
                socket.emit("friend:chat", object);
                messageSent = true;
                inputEdit.setText(null);
                // EventBus's default POSTING mode delivers this synchronously to onEvent, which
                // appends the bean on the UI thread, before the row below is inserted.
                EventBus.getDefault().post(new ItemData(currentMessage));

                MessageRecord messageRecord = new MessageRecord();
                messageRecord.setContent(str);
                messageRecord.setKind(String.valueOf(0));
                messageRecord.setType("0");
                messageRecord.setFriend_id(String.valueOf(currentMessage.friendId));
                // Converting through Integer normalises the signed-in user id, so "007" is stored
                // as "7"; a non-numeric id throws and ends the send after the emit.
                messageRecord.setMe_id(String.valueOf(Integer.valueOf(AppPrefs.getInstance().getSignInInfo().userId)));
                // The session id is the friend's id, the same key the history loader and unread
                // resets query on.
                messageRecord.setSession_id(String.valueOf(currentMessage.friendId));//以对方id作为session的依据
                messageRecord.setSend_time(currentMessage.sendTime);
                messageRecord.setSender(AppPrefs.getInstance().getSignInInfo().userId);
                smsDao.insert(messageRecord);

                SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
                List<SessionList> sessionList = sessionListDao.queryRaw("where  SESSION_ID =" + friend.userId);
                // A session row is created only on the first message to this friend; later sends
                // leave the preview to updateSessionLastMessage.
                if (sessionList == null || sessionList.size() == 0) {
                    //表中无数据，增加
                    SessionList sessionList1 = new SessionList();
                    sessionList1.setSession_icon(friend.avatar);
                    sessionList1.setSession_name(friend.username);
                    sessionList1.setSession_id(String.valueOf(friend.userId));//唯一标识
                    sessionListDao.insert(sessionList1);
                    EventBus.getDefault().post(new ItemData("数据库更新"));
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Routes taps on the title bar, the input bar toggles, the add-menu items and the send button.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.backup_land_i_am_a_textview://好友详情
                openChatDetail();
                break;

            case R.id.icon_01_02_back:
                // The preview is written before finish, while currentMessage still holds the last
                // sent message.
                updateSessionLastMessage();

                finish();
                break;

            case R.id.icon_emoji:
                // Opening or closing the emoji panel also closes the add menu.
                addMenuLayout.setVisibility(View.GONE);
                moreMenuHidden=true;

                // Keyboard mode hides the IME and shows the emoji panel together with a send
                // button, since the IME's send key is then unavailable; the else branch reverses
                // this.
                if (inputVisible) {
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                    emojiContainer.setVisibility(View.VISIBLE);
                    sendText.setVisibility(View.VISIBLE);
                    inputVisible = false;
                } else {
                    //显示键盘
                    emojiContainer.setVisibility(View.GONE);
                    sendText.setVisibility(View.GONE);
                    inputVisible = true;
                    imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
                }
                new EventPostTimer(300,300).start();
                break;

            case R.id.input_sms:
                addMenuLayout.setVisibility(View.GONE);
                moreMenuHidden=true;
                emojiContainer.setVisibility(View.GONE);
                sendText.setVisibility(View.GONE);
                inputVisible = true;
                imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
                new EventPostTimer(300,300).start();
                break;
            case R.id.icon_get_voice:
                // A second press leaves voice mode and refocuses the text box with the keyboard.
                // Entering voice mode first needs the audio permission, and the grant is finished
                // in onRequestPermissionsResult.
                if (voiceMode) {
                    voiceMode = false;
                    showTextInput();
                    inputEdit.setFocusable(true);
                    inputEdit.setFocusableInTouchMode(true);
                    inputEdit.requestFocus();
                    imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
                    new EventPostTimer(300,300).start();
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {

                        EasyPermissions.requestPermissions(this, "请给与我录音权限",
                                REQUEST_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
                    } else {
                        voiceMode = true;
                        showVoiceInput();
                    }
                }
                break;

            case R.id.icon_more:
                toggleMoreMenu();
                break;

            case R.id.iv_picture:
            case R.id.tv_picture:
                upLoadImg();
                break;
            case R.id.iv_location:
            case R.id.tv_location:
                // The helper is created before the permission check because
                // onRequestPermissionsResult reuses this same instance after a grant.
                locationHelper = new LocationHelper();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

                    EasyPermissions.requestPermissions(this, "请给与我位置权限",
                            REQUEST_LOCATION_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    locationHelper.getLonLat(this, new LocationResultReceiver());
                }
                break;

            case R.id.tvSend:
                sendWordMessage();
                break;
            default:
                break;
        }
    }

    /**
     * Only the first grant result is checked. Audio grants enter voice mode, location grants start
     * the lookup, and denials leave the screen unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_RECORD_AUDIO) {
                voiceMode = true;
                showVoiceInput();
            } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
                locationHelper.getLonLat(this, new LocationResultReceiver());
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Always hides the keyboard and returns to text input, then flips the add menu between shown
     * and hidden.
     */
    private void toggleMoreMenu() {
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        if (moreMenuHidden) {
            addMenuLayout.setVisibility(View.VISIBLE);
            moreMenuHidden = false;
        } else {
            addMenuLayout.setVisibility(View.GONE);
            moreMenuHidden = true;
        }
        voiceMode = false;
        showTextInput();
    }

    /**
     * Text mode shows the edit box and sets the voice glyph on the toggle button.
     */
    private void showTextInput() {
        speakButton.setVisibility(View.GONE);
        inputEdit.setVisibility(View.VISIBLE);
        voiceToggleIcon.setText(R.string.icon_get_voice);
    }

    /**
     * Voice mode shows the hold-to-talk button and also closes the keyboard and the add menu.
     */
    private void showVoiceInput() {
        speakButton.setVisibility(View.VISIBLE);
        inputEdit.setVisibility(View.GONE);
        voiceToggleIcon.setText(R.string.icon_get_type);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        addMenuLayout.setVisibility(View.GONE);
        moreMenuHidden = true;
    }

    private void openChatDetail() {
        if (friend != null) {
            Intent intent = new Intent(this, ChatDetailActivity.class);
            intent.putExtra("好友详情", friend);
            // The detail screen receives the friend and the whole loaded conversation serialised
            // as JSON.
            intent.putExtra("AllChatDataList",GsonUtil.createGsonString(messages));
            startActivity(intent);
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
       EmojiconsFragment.input(inputEdit, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
       EmojiconsFragment.backspace(inputEdit);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Opens the multi-image selector with up to maxImageCount picks, images smaller than 100000
     * hidden and a camera option; the chosen paths come back under REQUEST_IMAGE_SELECT.
     */
    public void upLoadImg() {
        Intent intent = new Intent(ChatActivity.this, ImagesSelectorActivity.class);
        // max number of images to be selected
        intent.putExtra("selector_max_image_number", maxImageCount);
        // min size of image which will be shown; to filter tiny images (mainly
        // icons)
        intent.putExtra("selector_min_image_size", 100000);
        // show camera or not
        intent.putExtra("selector_show_camera", true);
        intent.putExtra("wayToIn&Out","bottom&Top");
        // start the selector
        startActivityForResult(intent, REQUEST_IMAGE_SELECT);
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both result paths close the add menu first, whether or not the user picked anything.
        if (requestCode == REQUEST_IMAGE_SELECT){
            addMenuLayout.setVisibility(View.GONE);
            moreMenuHidden = true;

            if (resultCode == RESULT_OK) {
                // get selected images from selector
                selectedImagePaths = data.getStringArrayListExtra("selector_results");
                assert selectedImagePaths != null;
                uploadQueue = new ArrayList<>();
                for (String imagePath: selectedImagePaths){
                    Log.d(TAG, "onActivityResult: "+imagePath);
                    try {
                        File file = new File(imagePath);

                        // create RequestBody instance from file
                        RequestBody requestFile = RequestBody.create(MediaType
                                .parse("application/otcet-stream"), file);
                        // The part is named with the current millisecond time and a ".jpg" suffix,
                        // whatever the source file's own name.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", String
                                .valueOf(new Date().getTime()) + ".jpg", requestFile);
                        Log.d(TAG, "uploadNewPhoto: requestFile : " + requestFile);
                        Log.d(TAG, "uploadNewPhoto: MultipartBody.Part : " + body);
                        chatPresenter.doUploadFileRequest(body);


                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }else if (requestCode == REQUEST_LOCATION_SHARE) {
            addMenuLayout.setVisibility(View.GONE);
            moreMenuHidden = true;

            // The share screen returns coordinates and a title as strings, plus a map URL.
            if (resultCode == RESULT_OK) {
                String longitude = data.getStringExtra("Longitude");
                String latitude = data.getStringExtra("Latitude");
                String itemTitle = data.getStringExtra("Title地址");
                String mapUrl = data.getStringExtra("mapUrl");
                try {
                    currentMessage = new MessageBean();
                    currentMessage.data = new MessageBean.DataBean();
                    currentMessage.friendId = friend.userId;
                    currentMessage.sendTime = new Date().getTime();
                    currentMessage.data.url = mapUrl;
                    currentMessage.data.name = itemTitle;
                    currentMessage.data.lon = longitude;
                    currentMessage.data.lat = latitude;
                    currentMessage.kind = 14;

                    // The socket payload carries kind as a string and nests name, lat and lon
                    // under data; the map URL stays only in the local bean and the stored row.
                    JSONObject object = new JSONObject()
                            .put("friendId", currentMessage.friendId)
                            .put("sendTime", currentMessage.sendTime);
                    object.put("kind",String.valueOf(currentMessage.kind));
                    JSONObject objectData = new JSONObject()
                            .put("name",itemTitle)
                            .put("lat",latitude)
                            .put("lon",longitude);
                    object.put("data",objectData);

                    Log.d(TAG, "onActivityResult:jsonObject: " + object);
                    // Same emit, echo and store sequence as a text send; an exception here is
                    // swallowed and stops the remaining steps.
                    socket.emit("friend:chat", object);
                    messageSent = true;
                    EventBus.getDefault().post(new ItemData(currentMessage));

                    MessageRecord messageRecord = new MessageRecord();
                    messageRecord.setData(GsonUtil.createGsonString(currentMessage.data));
                    messageRecord.setKind(String.valueOf(14));
                    messageRecord.setType("0");
                    messageRecord.setFriend_id(String.valueOf(currentMessage.friendId));
                    messageRecord.setMe_id(String.valueOf(Integer.valueOf(AppPrefs.getInstance().getSignInInfo().userId)));
                    messageRecord.setSession_id(String.valueOf(currentMessage.friendId));//以对方id作为session的依据
                    messageRecord.setSend_time(currentMessage.sendTime);
                    messageRecord.setSender(AppPrefs.getInstance().getSignInInfo().userId);
                    smsDao.insert(messageRecord);
                } catch (Exception e) {

                }
            }
            // This session-row check sits outside the RESULT_OK test, so it also runs when the
            // share screen is cancelled.
            SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
            List<SessionList> sessionList = sessionListDao.queryRaw("where  SESSION_ID =" + friend.userId);
            if (sessionList == null || sessionList.size() == 0) {
                //表中无数据，增加
                SessionList sessionList1 = new SessionList();
                sessionList1.setSession_icon(friend.avatar);
                sessionList1.setSession_name(friend.username);
                sessionList1.setSession_id(String.valueOf(friend.userId));//唯一标识
                sessionListDao.insert(sessionList1);
                EventBus.getDefault().post(new ItemData("数据库更新"));
            }
        }
    }

    /**上传文件成功后，返回url，id
     * @param infoAfterUploadFileBean
     */
    @Override
    public void infoAfterUploadFile(InfoAfterUploadFileBean infoAfterUploadFileBean) {
        // Each finished upload becomes one message. A URL ending in ".aac" (the suffix
        // uploadVoiceRecording gives its part) produces a kind 10 voice message, and any other URL
        // produces a kind 3 image message. Both then follow the emit, echo and store sequence.
        Log.d(TAG, "infoAfterUploadFile: " + infoAfterUploadFileBean.url);
        Log.d(TAG, "infoAfterUploadFile: " + infoAfterUploadFileBean.id);
        try {
            if (infoAfterUploadFileBean.url.endsWith(".aac")){
                currentMessage = new MessageBean();
                currentMessage.data = new MessageBean.DataBean();
                currentMessage.friendId = friend.userId;
                currentMessage.sendTime = new Date().getTime();
                currentMessage.data.url = infoAfterUploadFileBean.url;
                currentMessage.data.fileId = String.valueOf(infoAfterUploadFileBean.id);
                currentMessage.kind = 10;
                // The duration comes from the last recorder tick; it is stored in the local bean
                // and row but not included in the socket payload.
                currentMessage.data.duration = String.valueOf(voiceDurationSeconds);
                JSONObject object = new JSONObject()
                        .put("friendId", currentMessage.friendId)
                        .put("sendTime", currentMessage.sendTime);
                object.put("kind",String.valueOf(currentMessage.kind));
                JSONObject objectData = new JSONObject()
                        .put("fileId",infoAfterUploadFileBean.id)
                        .put("url",infoAfterUploadFileBean.url);
                object.put("data",objectData);

                Log.d(TAG, "infoAfterUploadFile: " + object);
                socket.emit("friend:chat", object);
                messageSent = true;
                EventBus.getDefault().post(new ItemData(currentMessage));

                MessageRecord messageRecord = new MessageRecord();
                messageRecord.setData(GsonUtil.createGsonString(currentMessage.data));
                messageRecord.setKind(String.valueOf(10));
                messageRecord.setType("0");
                messageRecord.setFriend_id(String.valueOf(currentMessage.friendId));
                messageRecord.setMe_id(String.valueOf(Integer.valueOf(AppPrefs.getInstance().getSignInInfo().userId)));
                messageRecord.setSession_id(String.valueOf(currentMessage.friendId));//以对方id作为session的依据
                messageRecord.setSend_time(currentMessage.sendTime);
                messageRecord.setSender(AppPrefs.getInstance().getSignInInfo().userId);
                smsDao.insert(messageRecord);
            }else {
                // Image branch; with several images selected, each returning upload sends its own
                // message with its own send time.
                currentMessage = new MessageBean();
                currentMessage.data = new MessageBean.DataBean();
                currentMessage.friendId = friend.userId;
                currentMessage.sendTime = new Date().getTime();
                currentMessage.data.url = infoAfterUploadFileBean.url;
                currentMessage.data.fileId = String.valueOf(infoAfterUploadFileBean.id);
                currentMessage.kind = 3;
                JSONObject object = new JSONObject()
                        .put("friendId", currentMessage.friendId)
                        .put("sendTime", currentMessage.sendTime);
                object.put("kind",String.valueOf(currentMessage.kind));
                JSONObject objectData = new JSONObject()
                        .put("fileId",infoAfterUploadFileBean.id)
                        .put("url",infoAfterUploadFileBean.url);
                object.put("data",objectData);

                Log.d(TAG, "infoAfterUploadFile: " + object);
                socket.emit("friend:chat", object);
                messageSent = true;
                EventBus.getDefault().post(new ItemData(currentMessage));

                MessageRecord messageRecord = new MessageRecord();
                messageRecord.setData(GsonUtil.createGsonString(currentMessage.data));
                messageRecord.setKind(String.valueOf(3));
                messageRecord.setType("0");
                messageRecord.setFriend_id(String.valueOf(currentMessage.friendId));
                messageRecord.setMe_id(String.valueOf(Integer.valueOf(AppPrefs.getInstance().getSignInInfo().userId)));
                messageRecord.setSession_id(String.valueOf(currentMessage.friendId));//以对方id作为session的依据
                messageRecord.setSend_time(currentMessage.sendTime);
                messageRecord.setSender(AppPrefs.getInstance().getSignInInfo().userId);
                smsDao.insert(messageRecord);
            }

            // Uploads finish after the picker has closed, so the session row may need creating
            // here for a first message that is an image or voice clip.
            SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
            List<SessionList> sessionList = sessionListDao.queryRaw("where  SESSION_ID =" + friend
                    .userId);
            if (sessionList == null || sessionList.size() == 0) {
                //表中无数据，增加
                SessionList sessionList1 = new SessionList();
                sessionList1.setSession_icon(friend.avatar);
                sessionList1.setSession_name(friend.username);
                sessionList1.setSession_id(String.valueOf(friend.userId));//唯一标识
                sessionListDao.insert(sessionList1);
                EventBus.getDefault().post(new ItemData("数据库更新"));
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }


    @Override
    public void modifyUserInfo(ModifyUserInfoBean modifyUserInfoBean) {

    }

    @Override
    public void onBackPressed() {
        // The preview is written after the default back handling has started finishing the
        // activity.
        super.onBackPressed();
        updateSessionLastMessage();
    }

    /**
     * Writes the session-list preview for the last message sent from this screen. Nothing happens
     * if nothing was sent.
     */
    private void updateSessionLastMessage() {
        if(messageSent && currentMessage != null){
            // Kind 4 and any unlisted kind keep this literal "%s" as the preview; kind 0 shows the
            // text itself, so content "hi" gives "hi", and the other kinds show a bracketed label.
            String strToDisplay = "%s";
            switch (currentMessage.kind){
                //********图片********************************************
                case 3:
                    strToDisplay = String.format("%s", "[图片]");
                    break;
                case 4:
                    break;
                //********文字********************************************
                case 0:
                    strToDisplay = String.format("%s", currentMessage.content);
                    break;
                //********名片********************************************
                case 5:
                    strToDisplay = String.format("%s", "[名片]");
                    break;
                case 14:
                    strToDisplay = String.format("%s","[位置]");
                    break;
                //********音频********************************************
                case 10:
                    strToDisplay = String.format("%s","[语音]");
                    break;
            }

            // Every matching row gets unread 0, the preview and the current time as its last time,
            // and the list screen is notified.
            SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
            List<SessionList> sessionListList = sessionListDao.queryRaw("where  SESSION_ID =" + String.valueOf(currentMessage.friendId));
            if (sessionListList != null || sessionListList.size() != 0) {
                //更新最后一条数据
                for (SessionList sessionList : sessionListList) {
                    sessionList.setUnread_number("0");
                    sessionList.setLast_message(strToDisplay);
                    sessionList.setLast_time(new Date().getTime());
                    sessionListDao.update(sessionList);//更新
                }
                EventBus.getDefault().post(new ItemData("数据库更新"));
            }
        }
    }

    /**
     * When the chat was opened from a notification with a non-empty notifyCode, every notification
     * of the app is cancelled, not only the one for this chat.
     */
    private void cancelNotification() {
        try {
            if (flag != null && flag.equals("Notification")) {
                if (!StringUtils.isEmpty(notifyCode)) {
                    NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancelAll();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Closes the add menu on any touch of the hold-to-talk button before handling the gesture.
     */
    private class VoiceTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            addMenuLayout.setVisibility(View.GONE);
            return handleVoiceTouch(v, event);
        }
    }

    /**
     * Hold-to-talk gesture. Press starts recording, dragging above the button's top edge switches
     * the overlay to the cancel icon, and release either cancels, sends or rejects a short clip.
     */
    private boolean handleVoiceTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                speakButton.setText("松开 结束");
                // A placeholder voice bubble is added on press and removed on release, and the
                // list scrolls to the end to show it.
                chatAdapter.addFakeVoiceMessage();
                messageListView.setSelection(messages.size());
                // Recording needs external storage; without it a toast is shown and the touch is
                // not consumed.
                if (CommonUtil.checkSdCard()) {
                    try {
                        view.setPressed(true);
                        recordLayout.setVisibility(View.VISIBLE);
                        voiceTipsText.setText(getString(R.string.voice_cancel_tips));
                        voiceRecorder.startRecording(AppPrefs.getInstance().getSignInInfo().userId);
                    } catch (Exception e) {
                    }
                    // Any exception while starting the recorder is swallowed, and the touch is
                    // still consumed.
                    return true;
                } else {
                    CommonUtil.ToastMessage(this, "使用语音功能需要SD卡支持");
                    return false;
                }
            // Release: the placeholder is removed and the overlay hidden. A release with y below
            // 0, above the button, discards the clip.
            case MotionEvent.ACTION_UP:
                chatAdapter.cancelFakeVoiceMessage();
                speakButton.setText(getResources().getText(R.string.longclick_speak));
                view.setPressed(false);
                recordLayout.setVisibility(View.INVISIBLE);
                try {
                    // A positive result from stopRecording leads to the upload; otherwise the
                    // overlay is hidden and the short-recording toast is shown.
                    if (event.getY() < 0) {
                        //cancel record
                        voiceRecorder.cancelRecording();
                        Log.d(TAG, "onTouch: voice: 放弃发送语音");
                    } else {
                        //send the voice file
                        if (voiceRecorder.stopRecording() > 0) {
                            Log.d(TAG, "onTouch: voice: 发送语音");
                            uploadVoiceRecording();
                        } else {
                            // The overlay is fully removed here rather than made invisible, before
                            // the toast appears.
                            recordLayout.setVisibility(View.GONE);
                            createShortToast().show();
                        }
                    }
                } catch (Exception e) {

                }
                return true;
            // While the finger is dragged above the button, the cancel icon replaces the volume
            // icon, matching the release test above.
            case MotionEvent.ACTION_MOVE: {
                if (event.getY() < 0) {
                    recordIcon2.setVisibility(View.VISIBLE);
                    recordIcon.setVisibility(View.INVISIBLE);
                } else {
                    recordIcon2.setVisibility(View.INVISIBLE);
                    recordIcon.setVisibility(View.VISIBLE);
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Uploads the recorder's file for the signed-in user; infoAfterUploadFile later turns the
     * returned URL into the voice message.
     */
    private void uploadVoiceRecording() {
        String filePath = voiceRecorder.getRecordFilePath(AppPrefs.getInstance().getSignInInfo().userId);
        File file = new File(filePath);

        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType
                .parse("application/otcet-stream"), file);
        // The ".aac" suffix on the part name is what infoAfterUploadFile checks on the returned
        // URL to choose a voice message.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", String
                .valueOf(new Date().getTime()) + ".aac", requestFile);
        Log.d(TAG, "uploadNewPhoto: requestFile : " + requestFile);
        Log.d(TAG, "uploadNewPhoto: MultipartBody.Part : " + body);
        chatPresenter.doUploadFileRequest(body);
    }

    /**
     * Callback for LocationHelper.getLonLat. A successful fix opens the share screen centred on
     * it, and a failed fix shows a toast.
     */
    class LocationResultReceiver implements LocationHelper.LocationCallback {
        @Override
        public void getLonLat(AMapLocation aMapLocation) {
            // A null location is ignored without any message, and only error code 0 is treated as
            // success.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表

                    // The fix is stored in fields and also passed as extras, so the share screen
                    // opens at the current position and city.
                    latitude = aMapLocation.getLatitude();//获取纬度
                    longitude = aMapLocation.getLongitude();//获取经度
                    cityCode = aMapLocation.getCityCode();

                    Log.d(TAG, "getLonLat: 当前纬度：" + latitude);
                    Log.d(TAG, "getLonLat: 当前经度：" + longitude);
                    Log.d(TAG, "getLonLat: 当前位置：" + aMapLocation.getAddress());
                    Log.d(TAG, "getLonLat: 当前位置：" + aMapLocation.getAoiName());
                    Log.d(TAG, "getLonLat: 当前城市：" + aMapLocation.getProvince() + "-" +
                            aMapLocation.getCity() + "-" + aMapLocation.getDistrict() + "-" +
                            aMapLocation.getStreet() + "-" + aMapLocation.getStreetNum());
                    aMapLocation.getAccuracy();//获取精度信息

                    Intent intent = new Intent();
                    intent.putExtra("longitude",longitude);
                    intent.putExtra("latitude",latitude);
                    intent.putExtra("cityCode",cityCode);
                    intent.setClass(ChatActivity.this,
                            ShareLocationActivity.class);
                    // The share screen's answer comes back to onActivityResult under
                    // REQUEST_LOCATION_SHARE, where it becomes a kind 14 message.
                    startActivityForResult(intent, REQUEST_LOCATION_SHARE);
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    // On failure the error code and info are logged and the user sees a short
                    // "定位失败" toast.
                    Toast.makeText(ChatActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
