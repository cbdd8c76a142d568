/*
 * Runs a group chat screen. It loads the room's stored messages from the local database, sends
 * text, location, image and voice messages to the room by emitting "room:chat" on a shared socket,
 * and appends incoming messages delivered through EventBus. Images and voice recordings are first
 * sent to the upload presenter, and its infoAfterUploadFile callback then emits the chat message
 * with the returned url and file id. roomInfo is read from the launching intent in initViews and
 * is used on almost every path, so onCreate must run initDatabases and initPresenters before
 * initViews, and initViews before loadLocalMessages. The flags emojiPanelHidden, morePanelHidden
 * and recordingMode track panel state, and each click handler keeps them in step with the views it
 * shows or hides.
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
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.mabeijianxi.jianxiexpression.ExpressionShowFragment;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.ChatMessageAdapter;
import com.zaltavia.android.zaltavia.amap.ShareLocationActivity;
import com.zaltavia.android.zaltavia.view2.FriendDeleteView;
import com.zaltavia.android.zaltavia.view2.UploadView;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadFilePresenter;
import com.zaltavia.android.zaltavia._interface.VoiceRecordListener;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.OtherUserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.ReceiptBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.greendao.DaoSession;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.greendao.SessionListDao;
import com.zaltavia.android.zaltavia.greendao.SmsDao;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.third_party.com_zfdang_multiple_images_selector.ImagesSelectorActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.message.GroupDetailActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AudioCacheDir;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.location.LocationHelper;
import com.zaltavia.android.zaltavia.view.DropdownListView;
import com.zaltavia.android.zaltavia.view.dialog.GroupChatCardDialog;
import com.zaltavia.android.zaltavia.view.timer.EventPostTimer;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own listener for clicks, the IME send action, both emoji libraries' input
 * and delete callbacks, upload and user-detail results, pull-to-refresh and permission callbacks,
 * so all of these paths share the fields below.
 */
public class GroupChatActivity extends SlidingActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener, FriendDeleteView, UploadView, DropdownListView.OnRefreshListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, EasyPermissions.PermissionCallbacks {

    private static final String logTag = "GroupChatActivity";

    /**
     * Request code for the image selector, matched in onActivityResult to start the per-image
     * uploads.
     */
    private static final int REQUEST_IMAGES = 0x2dc;

    /**
     * Request code for ShareLocationActivity; its result carries the chosen place that is sent as
     * a location message.
     */
    private static final int REQUEST_LOCATION = 9992;
    /**
     * Permission request codes. onRequestPermissionsResult uses them to resume either location
     * lookup or voice mode once access is granted.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    private static final int REQUEST_RECORD_PERMISSION = 10010;

    /**
     * Set to the most recently created instance in onCreate.
     */
    public static GroupChatActivity currentInstance;
    private LinearLayout addPanel, faceContainer, emojiContainer;
    private TextView sendText, backIcon, groupPeopleButton, titleText;
    private TextView locationText, pictureText, cameraText;
    private ImageView locationIcon, pictureIcon;
    private TextView emojiIcon, moreIcon, voiceIcon;
    private ExpressionEditText inputEdit;
    private RelativeLayout switchPlace;
    /**
     * True while the emoji container and the send button are hidden; the emoji icon toggles it and
     * touching the list or the input box resets it to true.
     */
    private boolean emojiPanelHidden = true;
    /**
     * Tracks addPanel (picture and location entries); toggled by the more icon and reset to true
     * whenever the panel is closed elsewhere.
     */
    private boolean morePanelHidden = true;
    /**
     * True while the hold-to-speak button replaces the text box.
     */
    private boolean recordingMode = false;

    /**
     * Room shown on this screen; room.id filters incoming events and database queries and is sent
     * as roomId in every emitted message.
     */
    private RoomInfoBean roomInfo;
    private UploadFilePresenter fileUploadPresenter;
    private FriendDetailPresenter otherUserPresenter;

    /**
     * Rebuilt for each outgoing message just before its JSON is emitted.
     */
    private MessageBean sendingMessage;

    /**
     * Message that getOtherUserDetail completes with the sender's avatar, appends to the list and
     * stores in the database.
     */
    private MessageBean pendingMessage;
    private List<com.alibaba.fastjson.JSONObject> pendingUploads;

    /**
     * Passed to the image selector as its maximum, so each pick returns at most one image.
     */
    private int maxImageCount = 1;

    private ArrayList<String> selectedImagePaths = new ArrayList<>();

    /**
     * Backing list shared with ChatMessageAdapter; every append is followed by setList,
     * notifyDataSetChanged and a scroll to the last row.
     */
    private LinkedList<MessageBean> messageList = new LinkedList<>();
    private DropdownListView messageListView;

    private InputMethodManager inputMethodManager;

    private Socket socket;

    private DaoSession daoSession;
    private SmsDao smsDao;
    private DaoSession sessionDaoSession;
    private SessionListDao sessionListDao;

    /**
     * Intent extras read in initViews and checked by cancelNotifications.
     */
    private String flag1, notifyCode;

    private LocationHelper locationHelper;

    /**
     * Filled by LocationCallback and passed on to ShareLocationActivity as the starting point.
     */
    private double longitude, latitude;
    private String cityCode;

    /**
     * Latest recording length reported by the recorder's onTimeChanged; copied into the voice
     * message after its upload completes.
     */
    private int voiceDuration;

    private AudioCacheDir voiceRecorder;
    private Button speakButton;
    ImageView recordIcon;
    private ImageView recordCancelIcon;
    /**
     * Nine volume frames for the recording overlay, indexed by volume in initVoiceRecorder.
     */
    private Drawable[] voiceDrawables;
    Toast voiceToast;
    TextView voiceTipsText;
    RelativeLayout recordLayout;
    private boolean showGroupDialog;


    private MessageBean dbMessage;
    private ChatMessageAdapter chatAdapter;
    /**
     * Send time of the last stored record added by loadLocalMessages; it starts at 0, so the first
     * record is kept unless its time is also 0.
     */
    private Long lastSendTime = 0L;
    /**
     * Registered for "chat:ack" in initViews and removed in onDestroy. The socket calls it off the
     * main thread, so parsing runs through runOnUiThread; the receipt is parsed and logged, and
     * any parse or cast failure is caught and printed.
     */
    private Emitter.Listener chatAckListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The first argument must be a JSONObject; any other payload type throws
                        // ClassCastException, which the catch below absorbs.
                        JSONObject data = (JSONObject) args[0];
                        ReceiptBean receiptBean = GsonUtil.changeGsonToBean(data.toString(), ReceiptBean.class);

                        Log.d(logTag, "run: data: " + data);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * The call order matters: the databases and presenters must exist before initViews, and
     * loadLocalMessages needs roomInfo and chatAdapter, which initViews creates.
     */
    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; from here on, ItemData events reach onEvent.
        EventBus.getDefault().register(this);

        currentInstance = this;
        initDatabases();

        initPresenters();

        initViews();

        loadLocalMessages();

        initRecordViews();

        // Runs last because it needs flag1 and notifyCode, which initViews reads from the intent.
        cancelNotifications();
    }

    /**
     * The cancel icon starts invisible and appears only while the finger is dragged above the
     * speak button; VoiceTouchListener drives the whole recording gesture.
     */
    private void initRecordViews() {
        recordLayout = (RelativeLayout) findViewById(R.id.layout_record);
        voiceTipsText = (TextView) findViewById(R.id.tv_voice_tips);
        recordIcon = (ImageView) findViewById(R.id.iv_record);
        recordCancelIcon = (ImageView) findViewById(R.id.iv_record2);
        recordCancelIcon.setVisibility(View.INVISIBLE);
        speakButton = (Button) findViewById(R.id.btn_speak);
        speakButton.setOnTouchListener(new VoiceTouchListener());

        initVoiceDrawables();

        initVoiceRecorder();
    }


    /**
     * Uses the shared recorder from getInstance and replaces its listener, so this screen receives
     * the volume and time updates.
     */
    private void initVoiceRecorder() {
        voiceRecorder = AudioCacheDir.getInstance(this);
        voiceRecorder.setOnRecordChangeListener(new VoiceRecordListener() {
            @Override
            public void onVolumnChanged(int volumn) {
                try {
                    // Only every second frame is used: volume 0 shows voice1, 2 shows voice5 and 4
                    // shows voice9. Volume 5 would give index 10, past the nine frames; the
                    // exception is swallowed and the icon keeps its previous frame.
                    recordIcon.setImageDrawable(voiceDrawables[volumn * 2]);
                } catch (Exception e) {
                }
            }

            @Override
            public void onTimeChanged(int recodeTime, String localPath) {
                Log.d(logTag, "onTimeChanged: voice: 已录音长度: " + recodeTime);
                // Overwritten on every tick, so it holds the last length reported before the
                // recording stopped.
                voiceDuration = recodeTime;
            }
        });
    }

    /**
     * Order matters because the volume callback picks frames by index.
     */
    private void initVoiceDrawables() {
        voiceDrawables = new Drawable[]{getResources().getDrawable(R.drawable.chat_icon_voice1),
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
     * One Toast is reused across calls, but each call inflates a fresh short-recording view into
     * it; it is shown when stopRecording reports no length.
     */
    private Toast createVoiceToast() {
        if (voiceToast == null) {
            voiceToast = new Toast(this);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.include_chat_voice_short, null);
        voiceToast.setView(view);
        voiceToast.setGravity(Gravity.CENTER, 0, 0);
        voiceToast.setDuration(Toast.LENGTH_SHORT);
        return voiceToast;
    }

    /**
     * 接收事件：刷新消息列表或追加本群的新消息
     *
     * @param data the itemdata
     */
    @Subscribe
    public void onEvent(ItemData data) {
        // The two checks below are independent, so a single event can both refresh the list and
        // append a message; the UI work goes through runOnUiThread because events may be posted
        // from other threads.
        String compareString = data.getVar1();
        final MessageBean tempMessageBean = data.getMessageBean();
        // This marker in var1 only rebinds the unchanged list and scrolls to the bottom.
        if (compareString != null && compareString.equals("拉上去")) {
            Log.d(logTag, "onEvent: var1");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logTag, "onEvent: var1" + "  runOnUiThread");
                    chatAdapter.setList(messageList);
                    chatAdapter.notifyDataSetChanged();
                    messageListView.setSelection(messageList.size() - 1);
                }
            });
        }

        if (tempMessageBean != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only messages for this room are appended; messages for other rooms are
                    // ignored here.
                    if (roomInfo.room.id == tempMessageBean.roomId) {
                        messageList.add(tempMessageBean);

                        chatAdapter.setList(messageList);
                        chatAdapter.notifyDataSetChanged();
                        messageListView.setSelection(messageList.size() - 1);
                    }
                }
            });
        }

    }

    /**
     * Removing the ack listener from the shared socket stops it from calling into this activity
     * after it is finished.
     */
    @Override
    @Subscribe
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        socket.off("chat:ack", chatAckListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * On every pause, this room's session rows are set to zero unread and saved, other subscribers
     * are told the database changed, and any playing voice message is stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        //清除未读状态
        List<SessionList> sessionList = sessionListDao.queryRaw("where  SESSION_ID =" + roomInfo.room.id);
        if (sessionList != null || sessionList.size() != 0) {
            for (SessionList s : sessionList) {
                s.setUnread_number("0");

                sessionListDao.update(s);
            }
            // Posted once after all matching rows are updated, so other screens holding session
            // lists can reload them.
            EventBus.getDefault().post(new ItemData("数据库更新"));
        }
        // Playback belongs to the adapter, so leaving the screen also stops any voice clip that is
        // playing.
        chatAdapter.stopSound();
    }

    /**
     * 从数据库中读取 本地数据
     */
    private void loadLocalMessages() {
        List<MessageRecord> smses = smsDao.queryRaw("where  SESSION_ID =" + roomInfo.room.id);
        Log.d(logTag, "getDataFromDb:smses " + smses.size());
        for (MessageRecord record : smses) {
            record.setUnread(true);
            smsDao.update(record);
            // A new object is made for each record, so rows in the list never share one
            // MessageBean even though the field is reused.
            dbMessage = new MessageBean();
            if (record.getData() != null) {
                dbMessage.data = GsonUtil.changeGsonToBean(record.getData(), MessageBean.DataBean.class);
            } else {
                dbMessage.content = record.getContent();
            }

            // kind and friend id are stored as strings and parsed back to ints; a non-numeric
            // value throws, and nothing here catches it.
            dbMessage.kind = Integer.valueOf(record.getKind());

            dbMessage.userId = Integer.parseInt(record.getFriend_id());
            dbMessage.sendTime = record.getSend_time();
            if (record.getFriend_avatar() != null) {
                dbMessage.avatarOtherGroup = record.getFriend_avatar();
            }

            // A record is skipped when its send time has the same string form as the one added
            // just before it. For example, times 1000, 1000 and 2000 give two rows, because only
            // consecutive repeats are dropped.
            if (!lastSendTime.toString().equals(record.getSend_time().toString())) {
                messageList.add(dbMessage);

                // The adapter is refreshed and scrolled after each added record rather than once
                // at the end.
                chatAdapter.setList(messageList);
                chatAdapter.notifyDataSetChanged();
                messageListView.setSelection(messageList.size() - 1);
                lastSendTime = record.getSend_time();
            }
        }
    }

    /**
     * Two separate sessions from DaoSessionHolder: one holds message records and the other holds
     * the session list whose unread counts onPause resets.
     */
    private void initDatabases() {
        daoSession = DaoSessionHolder.getSMSS();
        smsDao = daoSession.getSmsDao();
        sessionDaoSession = DaoSessionHolder.getSLS();
        sessionListDao = sessionDaoSession.getSessionListDao();
    }

    /**
     * attachView(this) routes upload results to infoAfterUploadFile and user-detail results to
     * getOtherUserDetail.
     */
    private void initPresenters() {
        fileUploadPresenter = new UploadFilePresenter();
        fileUploadPresenter.attachView(this);
        otherUserPresenter = new FriendDetailPresenter();
        otherUserPresenter.attachView(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_chat);

        switchPlace = (RelativeLayout) findViewById(R.id.switchPlace);

        // 初始化监听事件和图标字体
        voiceIcon = (TextView) findViewById(R.id.icon_get_voice);

        emojiIcon = (TextView) findViewById(R.id.icon_emoji);

        sendText = (TextView) findViewById(R.id.tvSend);

        moreIcon = (TextView) findViewById(R.id.icon_more);
        addPanel = (LinearLayout) findViewById(R.id.layout_add);
        pictureText = (TextView) findViewById(R.id.tv_picture);
        pictureIcon = (ImageView) findViewById(R.id.iv_picture);
        cameraText = (TextView) findViewById(R.id.tv_camera);
        // The camera entry is hidden, although its click listener is still attached below.
        cameraText.setVisibility(View.GONE);
        locationText = (TextView) findViewById(R.id.tv_location);
        locationIcon = (ImageView) findViewById(R.id.iv_location);
        pictureText.setOnClickListener(this);
        pictureIcon.setOnClickListener(this);
        cameraText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        locationIcon.setOnClickListener(this);

        // Header button that opens the group detail page through onClick.
        groupPeopleButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);

        // 实现状态栏文字颜色的变换：小米，6.0版本适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //小米：
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
        }

        // The icon font turns these text views' string resources into glyphs, which is why setText
        // with icon strings changes the icon shown.
        Typeface font = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        moreIcon.setTypeface(font);
        moreIcon.setOnClickListener(this);

        emojiIcon.setTypeface(font);
        emojiIcon.setOnClickListener(this);

        sendText.setOnClickListener(this);

        voiceIcon.setTypeface(font);
        voiceIcon.setVisibility(View.VISIBLE);
        voiceIcon.setOnClickListener(this);

        groupPeopleButton.setTypeface(font);
        groupPeopleButton.setText(R.string.group_people);
        groupPeopleButton.setOnClickListener(this);

        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon.setTypeface(font);
        backIcon.setOnClickListener(this);

        // flag1 and notifyCode decide in cancelNotifications whether the screen was opened from a
        // notification.
        Intent mIntent = getIntent();
        flag1 = mIntent.getStringExtra("Flag1");
        notifyCode = mIntent.getStringExtra("notifyCode");

        // The launching intent must carry a RoomInfoBean under this key, because room is read here
        // and elsewhere without a null check.
        roomInfo = (RoomInfoBean) mIntent.getSerializableExtra("房间信息");
        if (roomInfo.room.name != null) {
            titleText.setText(roomInfo.room.name);
        }
        // When the extra is true, a card dialog showing the group number opens over the chat at
        // once.
        showGroupDialog = mIntent.getBooleanExtra("展示Dialog", false);
        if (showGroupDialog) {
            showGroupChatDialog();
        }

        // 输入框
        inputEdit = (ExpressionEditText) findViewById(R.id.input_sms);
        // The IME send action is routed to onEditorAction, which sends the typed text.
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        messageListView = (DropdownListView) findViewById(R.id.message_chat_listview);

        // The socket is shared with IMService; this listener is added here and removed in
        // onDestroy.
        socket = IMService.getSocket();
        socket.on("chat:ack", chatAckListener);



        // 初始化表情页面的视图
        emojiContainer = (LinearLayout) findViewById(R.id.emojicons);
        // The emoji panel and the send button start hidden together; the send button is shown only
        // while the emoji panel is open, and otherwise text is sent with the IME action.
        emojiContainer.setVisibility(View.GONE);
        sendText.setVisibility(View.GONE);
        showExpressionFragment(true);
        inputEdit.setOnEditorActionListener(this);
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 点击编辑框时收起面板并弹出键盘
        inputEdit.setOnClickListener(this);
        inputEdit.setFocusable(true);

        // 显示 聊天信息列表
        chatAdapter = new ChatMessageAdapter(this, messageList);
        messageListView.setAdapter(chatAdapter);
        faceContainer = (LinearLayout) findViewById(R.id.chat_face_container);
        messageListView.setOnRefreshListenerHead(this);
        // A press on the message list closes the face and emoji panels and the keyboard; returning
        // false lets the list still scroll and handle the touch.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸上翻页面时，收起表情和输入法
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (faceContainer.getVisibility() == View.VISIBLE) {
                        faceContainer.setVisibility(View.GONE);
                    }

                    emojiContainer.setVisibility(View.GONE);
                    sendText.setVisibility(View.GONE);
                    emojiPanelHidden = true;
                    inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                }
                return false;
            }
        });
        groupPeopleButton.setVisibility(View.VISIBLE);
    }

    /**
     * The room id is shown as a string on the card.
     */
    private void showGroupChatDialog() {
        GroupChatCardDialog groupChatCardDialog = new GroupChatCardDialog(this);
        groupChatCardDialog.setGroupChatNumber(String.valueOf(roomInfo.room.id));
        groupChatCardDialog.show();
    }

    /**
     * Replaces whatever is in the emojicons container with a new expression fragment; its clicks
     * come back through expressionClick and expressionDeleteClick.
     */
    private void showExpressionFragment(boolean expression) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, ExpressionShowFragment.newInstance())
                .commit();
    }

    /**
     * Consumes only the send action; other actions fall through to default editor handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendWordMessage();
            return true;
        }
        return false;
    }

    /**
     * 发送文字信息
     */
    public void sendWordMessage() {
        try {
            String sendContent = inputEdit.getText().toString();
            if (!TextUtils.isEmpty(sendContent)) {
                sendingMessage = new MessageBean();
                sendingMessage.roomId = roomInfo.room.id;
                sendingMessage.content = sendContent;
                Date date = new Date();
                sendingMessage.sendTime = date.getTime();
                JSONObject jsonObject = new JSONObject().put("roomId", sendingMessage.roomId).put("content", sendingMessage.content).put("sendTime", sendingMessage.sendTime);
                Log.d(logTag, "onEditorAction: " + jsonObject);
                socket.emit("room:chat", jsonObject);

                inputEdit.setText(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Each icon and label pair falls through to share one case, so tapping either one behaves
        // the same.
        switch (v.getId()) {
            case R.id.iv_picture:
                //图片
            case R.id.tv_picture:
                upLoadImg();
                break;
            case R.id.iv_location:
                //定位
            case R.id.tv_location:
                // A new helper is made on each tap; when permission is missing,
                // onRequestPermissionsResult reuses this same helper to get the position once
                // access is granted.
                locationHelper = new LocationHelper();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    EasyPermissions.requestPermissions(this, "请给与我位置权限",
                            REQUEST_LOCATION_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION);

                } else {
                    locationHelper.getLonLat(this, new LocationCallback());
                }
                break;
            case R.id.tvSend:
                sendWordMessage();
                break;
            case R.id.icon_more:
                toggleMorePanel();
                break;
            // Opening emoji input closes the more panel first, then toggles between the emoji
            // panel and the keyboard, never showing both.
            case R.id.icon_emoji:
                addPanel.setVisibility(View.GONE);
                morePanelHidden = true;

                if (emojiPanelHidden) {
                    inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

                    // 切换到表情输入
                    emojiContainer.setVisibility(View.VISIBLE);
                    sendText.setVisibility(View.VISIBLE);
                    emojiPanelHidden = false;
                } else {
                    // 切换到文字输入
                    emojiContainer.setVisibility(View.GONE);
                    sendText.setVisibility(View.GONE);

                    emojiPanelHidden = true;

                    inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
                }

                new EventPostTimer(300L, 300L).start();
                break;
            case R.id.icon_get_voice:
                // Leaving voice mode restores the text box and requests focus before showing the
                // keyboard, so the cursor appears.
                if (recordingMode) {
                    // 切换到文字输入
                    recordingMode = false;
                    showTextInput();

                    // 让编辑框有焦点并弹出键盘，不然输入框里里没有光标
                    inputEdit.setFocusable(true);
                    inputEdit.setFocusableInTouchMode(true);
                    inputEdit.requestFocus();

                    inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
                    new EventPostTimer(300L, 300L).start();
                } else {
                    // 切换到语音输入
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        EasyPermissions.requestPermissions(this, "请给与我录音权限",
                                REQUEST_RECORD_PERMISSION, Manifest.permission.RECORD_AUDIO);

                    } else {
                        recordingMode = true;
                        showVoiceInput();
                    }
                }
                break;
            // Tapping the input box closes both panels so only the keyboard is shown.
            case R.id.input_sms:
                //点击聊天输入框
                addPanel.setVisibility(View.GONE);
                morePanelHidden = true;

                emojiContainer.setVisibility(View.GONE);
                sendText.setVisibility(View.GONE);
                emojiPanelHidden = true;

                inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
                new EventPostTimer(300L, 300L).start();
                break;
            case R.id.icon_01_02_back:
                this.finish();
                break;
            case R.id.backup_land_i_am_a_textview:
                openGroupDetail();
                break;
            default:
                break;
        }

    }

    /**
     * Only the first grant result is checked, and a denial does nothing; a grant resumes the
     * action that asked for it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_RECORD_PERMISSION) {
                recordingMode = true;
                showVoiceInput();
            } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
                locationHelper.getLonLat(this, new LocationCallback());
            }
        }
    }

    /**
     * 点击表情
     *
     * @param faceString the face string
     */
    @Override
    public void expressionClick(String faceString) {
        ExpressionShowFragment.input(inputEdit, faceString);
    }

    /**
     * 删除表情
     *
     * @param v the v
     */
    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(inputEdit);
    }


    // 发送图片、位置等的面板
    private void toggleMorePanel() {
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

        if (morePanelHidden) {
            addPanel.setVisibility(View.VISIBLE);
            morePanelHidden = false;
        } else {
            addPanel.setVisibility(View.GONE);
            morePanelHidden = true;
        }

        recordingMode = false;
        showTextInput();
    }

    /**
     * Restores typing: the text box replaces the speak button and the icon switches back to the
     * voice glyph.
     */
    private void showTextInput() {
        speakButton.setVisibility(View.GONE);
        inputEdit.setVisibility(View.VISIBLE);
        voiceIcon.setText(R.string.icon_get_voice);
    }

    /**
     * The speak button replaces the text box, and the keyboard and more panel are closed so only
     * the button is visible.
     */
    private void showVoiceInput() {
        speakButton.setVisibility(View.VISIBLE);
        inputEdit.setVisibility(View.GONE);
        voiceIcon.setText(R.string.icon_get_type);

        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

        addPanel.setVisibility(View.GONE);
    }

    /**
     * Hold-to-talk gesture. Press starts recording, dragging above the button's top edge arms
     * cancel, and release either cancels or stops; a recording with length above zero is uploaded,
     * otherwise the short-recording toast is shown.
     */
    private class VoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            addPanel.setVisibility(View.GONE);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    speakButton.setText("松开 结束");
                    // A placeholder voice row is shown while the button is held, and ACTION_UP
                    // removes it.
                    chatAdapter.addFakeVoiceMessage();
                    messageListView.setSelection(messageList.size());

                    // Without an SD card the press returns false, so this view receives no further
                    // events of the gesture.
                    if (!CommonUtil.checkSdCard()) {
                        CommonUtil.ToastMessage(GroupChatActivity.this, "使用语音功能需要SD卡支持");
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        recordLayout.setVisibility(View.VISIBLE);
                        voiceTipsText.setText(getString(R.string.voice_cancel_tips));
                        // The signed-in user id names the recording, and uploadRecording looks up
                        // the file path with the same id.
                        voiceRecorder.startRecording(AppPrefs.getInstance().getSignInInfo().userId);
                    } catch (Exception e) {
                        // 按下录音键的时候，可能因为权限等原因，无法录音
                    }

                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Touch coordinates are relative to the button, so a negative y means the
                    // finger is above its top edge.
                    if (event.getY() < 0) {
                        recordCancelIcon.setVisibility(View.VISIBLE);
                        recordIcon.setVisibility(View.INVISIBLE);
                    } else {
                        recordCancelIcon.setVisibility(View.INVISIBLE);
                        recordIcon.setVisibility(View.VISIBLE);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    chatAdapter.cancelFakeVoiceMessage();
                    speakButton.setText(getResources().getText(R.string.longclick_speak));
                    v.setPressed(false);
                    recordLayout.setVisibility(View.INVISIBLE);

                    try {
                        //超出y轴，取消录音
                        if (event.getY() < 0) {
                            voiceRecorder.cancelRecording();
                            Log.d(logTag, "onTouch: voice: 放弃发送语音");
                        } else {
                            // stopRecording must report a positive length for the clip to be sent;
                            // a zero result hides the overlay and shows the short-recording toast
                            // instead.
                            if (voiceRecorder.stopRecording() > 0) {
                                //开始发送录音到服务器
                                Log.d(logTag, "onTouch: voice: 发送语音");

                                uploadRecording();
                            } else {
                                recordLayout.setVisibility(View.GONE);
                                createVoiceToast().show();
                            }
                        }
                    } catch (Exception e) {
                        //ignore

                    }
                    return true;
                default:
                    return false;
            }
        }

        /**
         * The file is sent as a multipart "file" part named with the current milliseconds plus
         * .aac. infoAfterUploadFile decides between a voice and an image message by whether the
         * returned url ends in .aac.
         */
        private void uploadRecording() {

            String BINARY_FORM_DATA = "application/otcet-stream";

            String soundFileName = voiceRecorder.getRecordFilePath(AppPrefs.getInstance().getSignInInfo().userId);
            File file = new File(soundFileName);
            RequestBody requestFile = RequestBody.create(MediaType.parse(BINARY_FORM_DATA), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", String.valueOf(new Date().getTime()) + ".aac", requestFile);

            Log.d(logTag, "uploadNewPhoto: requestFile : " + requestFile);
            Log.d(logTag, "uploadNewPhoto: MultipartBody.Part : " + body);
            fileUploadPresenter.doUploadFileRequest(body);
        }
    }


    /**
     * 跳转群组详情页
     */
    private void openGroupDetail() {
        Intent openGroupDetailActivity = new Intent(GroupChatActivity.this, GroupDetailActivity.class);
        openGroupDetailActivity.putExtra("RoomId", String.valueOf(roomInfo.room.id));
        startActivity(openGroupDetailActivity);
    }

    /**
     * 上传图片
     */
    public void upLoadImg() {
        Intent intent = new Intent(this, ImagesSelectorActivity.class);
        // max number of images to be selected
        intent.putExtra("selector_max_image_number", maxImageCount);
        // min size of image which will be shown; to filter tiny images (mainly icons)
        intent.putExtra("selector_min_image_size", 100000);
        // show camera or not
        intent.putExtra("selector_show_camera", true);
        intent.putExtra("wayToIn&Out", "bottom&Top");

        // start the selector
        startActivityForResult(intent, REQUEST_IMAGES);

        // set the animation from bottom
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGES) {

            addPanel.setVisibility(View.GONE);
            morePanelHidden = true;

            if (resultCode == RESULT_OK) {
                // Each returned path is uploaded as its own request, so each finished upload
                // arrives separately in infoAfterUploadFile and becomes its own message.
                selectedImagePaths = data.getStringArrayListExtra("selector_results");

                assert selectedImagePaths != null;

                pendingUploads = new ArrayList<>();

                for (String imageFile : selectedImagePaths) {
                    Log.d(logTag, "onActivityResult: " + imageFile);

                    try {
                        String BINARY_FORM_DATA = "application/otcet-stream";

                        File file = new File(imageFile);

                        RequestBody requestFile = RequestBody.create(MediaType.parse(BINARY_FORM_DATA), file);

                        // Every image part is named with the current milliseconds plus .jpg,
                        // whatever the source file's format.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", String.valueOf(new Date().getTime()) + ".jpg", requestFile);

                        Log.d(logTag, "uploadNewPhoto: requestFile : " + requestFile);
                        Log.d(logTag, "uploadNewPhoto: MultipartBody.Part : " + body);
                        fileUploadPresenter.doUploadFileRequest(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } else if (requestCode == REQUEST_LOCATION) {
            // The place chosen in ShareLocationActivity comes back as string extras and is emitted
            // as kind 14, with name, lat and lon nested under data.
            addPanel.setVisibility(View.GONE);
            morePanelHidden = true;
            if (resultCode == RESULT_OK) {
                String longitude = data.getStringExtra("Longitude");
                String latitude = data.getStringExtra("Latitude");
                String name = data.getStringExtra("Title地址");
                String url = data.getStringExtra("mapUrl");

                try {
                    sendingMessage = new MessageBean();
                    sendingMessage.data = new MessageBean.DataBean();
                    sendingMessage.roomId = roomInfo.room.id;
                    Date date = new Date();
                    sendingMessage.sendTime = date.getTime();
                    sendingMessage.data.url = url;
                    sendingMessage.data.name = name;
                    sendingMessage.data.lon = longitude;
                    sendingMessage.data.lat = latitude;
                    sendingMessage.kind = 14;
                    JSONObject jsonObject = new JSONObject().put("roomId", sendingMessage.roomId)
                            .put("sendTime", sendingMessage.sendTime)
                            .put("kind", "14");
                    JSONObject data1 = new JSONObject().put("name", name).put("lat", latitude).put("lon", longitude);
                    jsonObject.put("data", data1);
                    Log.d(logTag, "onActivityResult:jsonObject: " + jsonObject);
                    socket.emit("room:chat", jsonObject);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * 点击表情
     *
     * @param emojicon the emojicon
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputEdit, emojicon);
    }

    /**
     * 删除表情
     *
     * @param view the view
     */
    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(inputEdit);
    }

    /**
     * 上传完成文件后发送语音或图片消息
     *
     * @param uploadFileBean the 上传文件bean
     */
    @Override
    public void infoAfterUploadFile(final InfoAfterUploadFileBean uploadFileBean) {
        Log.d(logTag, "infoAfterUploadFile: " + uploadFileBean.url);
        Log.d(logTag, "infoAfterUploadFile: " + uploadFileBean.id);
        try {
            if (uploadFileBean.url.endsWith(".aac")) {
                sendingMessage = new MessageBean();
                sendingMessage.data = new MessageBean.DataBean();
                sendingMessage.roomId = roomInfo.room.id;
                Date date = new Date();
                sendingMessage.sendTime = date.getTime();
                sendingMessage.data.url = uploadFileBean.url;
                sendingMessage.data.fileId = String.valueOf(uploadFileBean.id);
                sendingMessage.kind = 10;

                sendingMessage.data.duration = String.valueOf(voiceDuration);

                JSONObject jsonObject = new JSONObject().put("roomId", sendingMessage.roomId)
                        .put("sendTime", sendingMessage.sendTime)
                        .put("kind", "10");
                JSONObject data = new JSONObject().put("fileId", uploadFileBean.id).put("url", uploadFileBean.url);
                jsonObject.put("data", data);
                Log.d(logTag, "infoAfterUploadFile: " + jsonObject);
                socket.emit("room:chat", jsonObject);

            } else {

                sendingMessage = new MessageBean();
                sendingMessage.data = new MessageBean.DataBean();
                sendingMessage.roomId = roomInfo.room.id;
                Date date = new Date();
                sendingMessage.sendTime = date.getTime();
                sendingMessage.data.url = uploadFileBean.url;
                sendingMessage.data.fileId = String.valueOf(uploadFileBean.id);
                JSONObject jsonObject = new JSONObject().put("roomId", sendingMessage.roomId)
                        .put("sendTime", sendingMessage.sendTime)
                        .put("kind", "3");
                JSONObject data = new JSONObject().put("fileId", uploadFileBean.id).put("url", uploadFileBean.url);
                jsonObject.put("data", data);
                Log.d(logTag, "infoAfterUploadFile: " + jsonObject);
                socket.emit("room:chat", jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onRefresh() {

    }

    /**
     * 获取用户信息
     *
     * @param data the data
     */
    @Override
    public void getOtherUserDetail(OtherUserDetailBean data) {
        if (data != null) {
            if (data.avatar != null) {
                pendingMessage.avatarOtherGroup = data.avatar;
            }
            messageList.add(pendingMessage);
            chatAdapter.setList(messageList);
            chatAdapter.notifyDataSetChanged();
            messageListView.setSelection(messageList.size() - 1);
            MessageRecord messageRecord = new MessageRecord();
            // Records store either the JSON of data or the plain content, matching how
            // loadLocalMessages rebuilds them.
            if (pendingMessage.data == null) {
                if (pendingMessage.content != null) {
                    messageRecord.setContent(pendingMessage.content);
                }
            } else {
                messageRecord.setData(GsonUtil.createGsonString(pendingMessage.data));
            }
            if (data.avatar != null) {
                pendingMessage.avatarOtherGroup = data.avatar;
                messageRecord.setFriend_avatar(data.avatar);
                Log.d(logTag, "getOtherUserDetail:avatar " + data.avatar);
            }
            messageRecord.setKind(String.valueOf(pendingMessage.kind));
            messageRecord.setType(pendingMessage.type);
            // The user id is stored as a string in the friend id field, and loadLocalMessages
            // parses it back with parseInt.
            messageRecord.setFriend_id(String.valueOf(pendingMessage.userId));
            messageRecord.setRoom_id(String.valueOf(pendingMessage.roomId));
            messageRecord.setSession_id(String.valueOf(pendingMessage.roomId));
            messageRecord.setSender(String.valueOf(pendingMessage.userId));
            messageRecord.setSend_time(pendingMessage.sendTime);
            messageRecord.setRecv_time(pendingMessage.recvTime);
            smsDao.insert(messageRecord);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Runs only when the screen was opened from a notification (flag1 is "Notification" and
     * notifyCode is non-empty), and then clears every notification this app has posted, not just
     * this room's; failures are printed.
     */
    private void cancelNotifications() {
        try {
            if (flag1 != null && flag1.equals("Notification") && !StringUtils.isEmpty(notifyCode)) {
                NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getFriendDetail(FriendDetailBean data) {
        // 无需实现
    }

    @Override
    public void modifyUserInfo(ModifyUserInfoBean data) {
        // 无需实现
    }

    /**
     * A null location is ignored. Error code 0 stores the position and city code and opens
     * ShareLocationActivity under REQUEST_LOCATION; any other code is logged and a failure toast
     * is shown.
     */
    class LocationCallback implements LocationHelper.LocationCallback {
        @Override
        public void getLonLat(AMapLocation loc) {
            if (loc != null) {
                if (loc.getErrorCode() == 0) {
                    int locationType = loc.getLocationType();
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                    cityCode = loc.getCityCode();
                    Log.d(logTag, "getLonLat: 当前纬度：" + latitude);
                    Log.d(logTag, "getLonLat: 当前经度：" + longitude);
                    Log.d(logTag, "getLonLat: 当前位置：" + loc.getAddress());
                    Log.d(logTag, "getLonLat: 当前位置：" + loc.getAoiName());
                    Log.d(logTag, "getLonLat: 当前城市：" + loc.getProvince() + "-" + loc.getCity() + "-" + loc.getDistrict() + "-" + loc.getStreet() + "-" + loc.getStreetNum());
                    float accuracy = loc.getAccuracy();
                    Intent openShareLocationActivity = new Intent();
                    openShareLocationActivity.putExtra("longitude", longitude);
                    openShareLocationActivity.putExtra("latitude", latitude);
                    openShareLocationActivity.putExtra("cityCode", cityCode);
                    openShareLocationActivity.setClass(GroupChatActivity.this, ShareLocationActivity.class);
                    startActivityForResult(openShareLocationActivity, REQUEST_LOCATION);
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + loc.getErrorCode() + ", errInfo:"
                            + loc.getErrorInfo());
                    Toast.makeText(GroupChatActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
