/*
 * Lets the user send a recommendation for one user, whose id, avatar and name arrive as intent
 * extras, to a recent chat session or through other picker screens. Recent sessions are read from
 * MessageChildFragment and shown by SessionAdapter. Tapping a group row stores its id in roomId
 * and requests the room list. getRoomList then emits a kind "5" message to the matching room over
 * the IM socket and opens the group chat. Tapping a private row emits the same payload on
 * "friend:chat", saves a MessageRecord locally and opens ChatActivity, while the three header rows
 * forward the same extras to other screens.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view.message.ChatRoomListView;
import com.zaltavia.android.zaltavia.view2.FriendDeleteView;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.message.ChatRoomListPresenter;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.OtherUserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.greendao.SmsDao;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.ChatActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.GroupChatActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ImageLoader;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendMyFriendActivity extends SlidingActivity implements ChatRoomListView, FriendDeleteView {

    private static final String TAG = RecommendMyFriendActivity.class.getSimpleName();

    /**
     * friendId, avatarUrl and username describe the user being recommended, not the receiver. They
     * fill the outgoing payload's data object and are forwarded unchanged to the picker screens.
     */
    private String friendId;
    private String avatarUrl;
    private String username;
    /**
     * Session id of the last tapped group row. It is set just before the room list request so that
     * getRoomList, which runs when the response arrives, knows which room to send to.
     */
    private String roomId;
    /**
     * Chat target for the one-to-one path when it comes from the intent. Otherwise each tapped
     * private session builds its own target.
     */
    private FriendBean friendBean;
    /**
     * Sends its detail request in initPresenters with friendId. The answer arrives in
     * getOtherUserDetail.
     */
    private FriendDetailPresenter otherUserDetailPresenter;
    /**
     * Keeps the latest non-null detail response. A null response leaves the previous value in
     * place.
     */
    private OtherUserDetailBean otherUserDetail;

    /**
     * Only queried when a group row is tapped. Its response drives getRoomList.
     */
    private ChatRoomListPresenter roomListPresenter;

    private TextView titleView;
    private TextView backButton;
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    private RelativeLayout newChatLayout;
    private TextView newChatText;
    private TextView newChatIcon;
    private RelativeLayout groupChatLayout;
    private TextView groupChatText;
    private TextView groupChatIcon;
    private RelativeLayout friendLayout;
    private TextView friendText;
    private TextView friendIcon;
    /**
     * Icon font from assets. The back button and the three row icons draw their glyphs with it, so
     * their text only renders correctly after applyTypeface.
     */
    private Typeface iconTypeface;

    private SessionAdapter adapter;

    /**
     * Analytics resume and pause are called in pairs so each visible period of the screen is
     * tracked.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Order matters here. readIntentExtras must run first because initPresenters sends the detail
     * request with friendId. initView must run before bindListeners because the listeners attach
     * to views that findViews looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initPresenters();
        initView();
        bindListeners();
    }

    /**
     * The back button finishes the screen. The friend row and the new-chat row both open
     * RecommendToFriendActivity with the same three extras. The group row opens GroupListActivity.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        friendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: Friend");
                Intent intentFriend = new Intent(RecommendMyFriendActivity.this, RecommendToFriendActivity.class);
                intentFriend.putExtra("FriendIdToHandOn", friendId);
                intentFriend.putExtra("Avatar", avatarUrl);
                intentFriend.putExtra("Username", username);
                startActivity(intentFriend);
            }
        });

        groupChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: GroupChat");
                Intent intentGroupChat = new Intent(RecommendMyFriendActivity.this, GroupListActivity.class);
                // Besides the three recommendation extras, the group route adds a Flag extra with
                // the value RecommendModel.
                intentGroupChat.putExtra("Flag", "RecommendModel");
                intentGroupChat.putExtra("FriendIdToHandOn", friendId);
                intentGroupChat.putExtra("Avatar", avatarUrl);
                intentGroupChat.putExtra("Username", username);
                startActivity(intentGroupChat);
            }
        });

        newChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: NewChat");
                Intent intentNewChat = new Intent(RecommendMyFriendActivity.this, RecommendToFriendActivity.class);
                intentNewChat.putExtra("FriendIdToHandOn", friendId);
                intentNewChat.putExtra("Avatar", avatarUrl);
                intentNewChat.putExtra("Username", username);
                startActivity(intentNewChat);
            }
        });
    }

    /**
     * setContentView must come before findViews, and findViews before the typeface, title and
     * session steps, since each of those uses the looked-up views.
     */
    private void initView() {
        setContentView(R.layout.activity_recommend_my_friend);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23 (M), so both status bar changes
        // are limited to that level and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 状态栏使用深色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // This brand check runs regardless of API level and uses a helper for that ROM's light
        // status bar mode. Build.BRAND is compared case-sensitively.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        findViews();
        initTypeface();
        applyTypeface();
        setTitleText();
        loadSessions();
    }

    /**
     * The adapter is attached empty first, so the list still exists when MessageChildFragment's
     * static accessor returns null. Swapping the data right after setAdapter, still inside
     * onCreate, needs no notify call because no layout pass has run yet.
     */
    private void loadSessions() {
        adapter = new SessionAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        MessageChildFragment messageFragment = MessageChildFragment.getMessageChildFragment();
        if (messageFragment != null) {
            List<SessionList> sessions = messageFragment.getSessionLists1();
            adapter.addData(sessions);
        }
    }

    /**
     * The title is fixed text and is never updated later.
     */
    private void setTitleText() {
        titleView.setText("推荐给");
    }

    private void applyTypeface() {
        backButton.setTypeface(iconTypeface);
        friendIcon.setTypeface(iconTypeface);
        groupChatIcon.setTypeface(iconTypeface);
        newChatIcon.setTypeface(iconTypeface);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        newChatLayout = (RelativeLayout) findViewById(R.id.newChat);
        newChatText = (TextView) findViewById(R.id.newChatTv);
        newChatIcon = (TextView) findViewById(R.id.iconNewChat);
        groupChatLayout = (RelativeLayout) findViewById(R.id.groupChat);
        groupChatText = (TextView) findViewById(R.id.groupChatTv);
        groupChatIcon = (TextView) findViewById(R.id.iconGroupChat);
        friendLayout = (RelativeLayout) findViewById(R.id.friend);
        friendText = (TextView) findViewById(R.id.friendTv);
        friendIcon = (TextView) findViewById(R.id.iconFriend);
    }

    /**
     * createFromAsset throws a RuntimeException if this asset path is missing, which would abort
     * onCreate.
     */
    private void initTypeface() {
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
    }

    /**
     * The detail request fires at once. The room list presenter is only attached here and is
     * queried later, on each group row tap.
     */
    private void initPresenters() {
        otherUserDetailPresenter = new FriendDetailPresenter();
        otherUserDetailPresenter.attachView(this);
        otherUserDetailPresenter.doGetOtherDetailRequest(friendId);

        roomListPresenter = new ChatRoomListPresenter();
        roomListPresenter.attachView(this);
    }

    /**
     * Any missing string extra becomes null. The FriendBean extra is optional: when present, every
     * private-row tap sends to that same friend.
     */
    private void readIntentExtras() {
        Intent intentFromFriend = getIntent();
        friendId = intentFromFriend.getStringExtra("FriendIdToHandOn");
        avatarUrl = intentFromFriend.getStringExtra("Avatar");
        username = intentFromFriend.getStringExtra("Username");
        friendBean = (FriendBean) intentFromFriend.getSerializableExtra("FriendBean");
    }

    /**
     * Interface callback with an empty body, so friend detail responses are ignored on this
     * screen.
     */
    @Override
    public void getFriendDetail(FriendDetailBean bean) {

    }

    /**
     * Stores only non-null results. Nothing on this screen reads otherUserDetail back.
     */
    @Override
    public void getOtherUserDetail(OtherUserDetailBean detailBean) {
        if (detailBean != null) {
            otherUserDetail = detailBean;
        }
    }

    /**
     * Runs after a group row tap with the full room list. Each room id is converted to a string
     * and compared with roomId, for example room.id 42 matches roomId "42". Only the first match
     * is sent to, and if nothing matches, nothing happens.
     */
    @Override
    public void getRoomList(List<RoomInfoBean> list) {
        // 在群聊列表中找到所点击的群，向其发送推荐消息
        for (RoomInfoBean bean : list) {
            if (roomId.equals(String.valueOf(bean.room.id))) {
                Socket socket = IMService.getSocket();
                // Only roomId and sendTime from this bean reach the JSON. Unlike the private path,
                // nothing is written to the local database here.
                MessageBean messageBean = new MessageBean();
                messageBean.data = new MessageBean.DataBean();
                try {
                    messageBean.roomId = bean.room.id;
                    messageBean.sendTime = (new Date()).getTime();
                    messageBean.data.avatar = avatarUrl;
                    messageBean.data.name = username;
                    messageBean.data.userId = friendId;
                    // Top-level fields are roomId, sendTime in epoch milliseconds, kind "5" and
                    // itId, which is the recommended user's id. The nested data object carries
                    // that user's name, avatar and id.
                    JSONObject json = new JSONObject()
                            .put("roomId", messageBean.roomId)
                            .put("sendTime", messageBean.sendTime)
                            .put("kind", "5")
                            .put("itId", friendId);

                    JSONObject contentJson = new JSONObject()
                            .put("name", username)
                            .put("avatar", avatarUrl)
                            .put("userId", friendId);
                    json.put("data", contentJson);

                    // Any exception thrown while building or emitting is printed, and the code
                    // still goes on to open the group chat below.
                    socket.emit("room:chat", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The matched RoomInfoBean is passed under the extra key the group chat screen
                // receives. finish removes this picker, and break stops at the first match.
                Intent intentGroupChat = new Intent(RecommendMyFriendActivity.this, GroupChatActivity.class);
                intentGroupChat.putExtra("房间信息", bean);
                startActivity(intentGroupChat);
                finish();
                break;
            }
        }
    }

    /**
     * Shows one row per SessionList. The row type is chosen from whether is_room and is_assistant
     * are null, not from their values.
     */
    class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.RecentChatViewHolder> {

        /**
         * Starts as an empty list, so getItemCount is 0 until addData replaces it.
         */
        private List<SessionList> sessions;

        public SessionAdapter() {
            sessions = new ArrayList<>();
        }

        @Override
        public RecentChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_chat, parent, false);
            return new RecentChatViewHolder(view);
        }

        /**
         * The local avatarUrl here is the session's icon and shadows the activity field of the
         * same name. That is why the code below uses RecommendMyFriendActivity.this wherever it
         * means the recommended user.
         */
        @Override
        public void onBindViewHolder(RecentChatViewHolder holder, int position) {
            final SessionList session = sessions.get(position);
            final String avatarUrl = session.getSession_icon();
            final String nameText = session.getSession_name();
            Boolean is_room = session.getIs_room();
            final Boolean is_assistant = session.getIs_assistant();
            // Any non-null is_room, even false, takes the group branch and shows the group sign
            // view.
            if (is_room != null) {
                holder.containerLayout.setVisibility(View.VISIBLE);
                holder.signView.setVisibility(View.VISIBLE);
                new ImageLoader().glideToImageView(RecommendMyFriendActivity.this, R.drawable.group_default_image, avatarUrl, holder.avatarView);
                holder.nameView.setText(nameText);
                holder.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The session id is stored before the request because the result comes
                        // back later through getRoomList, which reads roomId.
                        roomId = session.getSession_id();
                        roomListPresenter.doGetChatRoomListRequest();
                    }
                });
            } else if (is_room == null && is_assistant == null) {
                holder.containerLayout.setVisibility(View.VISIBLE);
                holder.signView.setVisibility(View.GONE);
                new ImageLoader().glideToImageView(RecommendMyFriendActivity.this, R.drawable.user_profile_image, avatarUrl, holder.avatarView);
                holder.nameView.setText(nameText);
                holder.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageBean messageBean = new MessageBean();
                        messageBean.data = new MessageBean.DataBean();
                        Socket socket = IMService.getSocket();
                        SmsDao dao = DaoSessionHolder.getSMSS().getSmsDao();
                        FriendBean target = friendBean;
                        try {
                            // A FriendBean from the intent wins. Otherwise the tapped session
                            // builds one for this tap only.
                            if (target == null) {
                                target = new FriendBean();
                                // The session id must be numeric text. For example, "1007" becomes
                                // 1007. Non-numeric text makes Integer.valueOf throw
                                // NumberFormatException, which the JSONException catch below does
                                // not handle.
                                target.userId = Integer.valueOf(session.getSession_id());
                                target.avatar = avatarUrl;
                                target.username = nameText;
                            }
                            messageBean.friendId = target.userId;
                            messageBean.sendTime = (new Date()).getTime();
                            // The data fields describe the recommended user, taken from the
                            // activity fields, while friendId in the bean is the receiver.
                            messageBean.data.avatar = RecommendMyFriendActivity.this.avatarUrl;
                            messageBean.data.name = RecommendMyFriendActivity.this.username;
                            messageBean.data.userId = RecommendMyFriendActivity.this.friendId;
                            // Same shape as the group payload, but keyed by friendId instead of
                            // roomId.
                            JSONObject json = new JSONObject()
                                    .put("friendId", messageBean.friendId)
                                    .put("sendTime", messageBean.sendTime)
                                    .put("kind", "5")
                                    .put("itId", friendId);

                            JSONObject contentJson = new JSONObject()
                                    .put("name", username)
                                    .put("avatar", RecommendMyFriendActivity.this.avatarUrl)
                                    .put("userId", friendId);
                            json.put("data", contentJson);
                            socket.emit("friend:chat", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The local record is written after the emit attempt, including when JSON
                        // building failed, using the same kind "5" and the bean's data serialized
                        // by Gson.
                        MessageRecord message = new MessageRecord();
                        message.setData(GsonUtil.createGsonString(messageBean.data));
                        message.setKind(String.valueOf(5));
                        message.setType("0");
                        message.setFriend_id(String.valueOf(messageBean.friendId));

                        // The signed-in user's id is passed through Integer.valueOf before it is
                        // turned back into a string for me_id. setSender below uses the raw value.
                        message.setMe_id(
                                String.valueOf(
                                        Integer.valueOf(
                                                AppPrefs.getInstance().getSignInInfo().userId
                                        )
                                )
                        );
                        // The session id equals the receiver's id, so the record is filed under
                        // the one-to-one session with that friend.
                        message.setSession_id(String.valueOf(messageBean.friendId));
                        message.setSend_time(messageBean.sendTime);
                        message.setSender(AppPrefs.getInstance().getSignInInfo().userId);
                        dao.insert(message);
                        // Opens the chat with the resolved target. Unlike the group path, this
                        // screen is not finished, so back returns here.
                        Intent intent = new Intent(RecommendMyFriendActivity.this, ChatActivity.class);
                        intent.putExtra("FriendBean", target);
                        startActivity(intent);
                    }
                });
            } else {
                // Rows that only have is_assistant set keep their adapter position but collapse
                // the container to GONE.
                holder.containerLayout.setVisibility(View.GONE);
            }
            // The divider is hidden only on the final position when that row is visible. For
            // example, with 5 sessions, position 4 hides its divider and positions 0 to 3 show
            // theirs.
            if (position == sessions.size() - 1 && holder.containerLayout.getVisibility() == View.VISIBLE) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return sessions.size();
        }

        /**
         * This replaces the list reference rather than copying it, so the adapter reads the
         * caller's list directly from then on.
         */
        public void addData(List<SessionList> sessions1) {
            sessions = sessions1;
        }

        /**
         * Caches each row's views so binding does not call findViewById again.
         */
        class RecentChatViewHolder extends RecyclerView.ViewHolder {

            private final TextView nameView;
            private final TextView signView;
            private final CircleImageView avatarView;
            private final RelativeLayout containerLayout;
            private final View clickArea;
            private final View bottomLine;

            public RecentChatViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.name);
                signView = (TextView) itemView.findViewById(R.id.sign_group);
                avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
                containerLayout = (RelativeLayout) itemView.findViewById(R.id.container);
                clickArea = itemView.findViewById(R.id.clickPlace);
                bottomLine = itemView.findViewById(R.id.bottomLine);
            }
        }
    }
}
