/*
 * onCreate reads the extras, shows the cached FriendBean at once, sets the action button, and
 * then, when a user id is known, asks the server for the user's detail, the friends in common and,
 * if the user is not yet known as a friend, the full friend list. Each answer arrives through one
 * of the view callbacks and updates the card. The action button's meaning is derived from three
 * pieces of state (own card, friendBean, applyId). A match in the friend list or an accepted
 * request changes that state and refreshes the button. The user's info below the card comes from
 * InfoUserFragment.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.CommonFriendsBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendApplyRequestBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.OtherUserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.ResponseAfterFriendApplyBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.CommonFriendsPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendApplyPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendApplyPresenter2;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendListPresenter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.ChatActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.message.CommonFriendView;
import com.zaltavia.android.zaltavia.view.message.FriendApplyView;
import com.zaltavia.android.zaltavia.view.message.FriendApplyView2;
import com.zaltavia.android.zaltavia.view.message.FriendListView;
import com.zaltavia.android.zaltavia.view2.FriendDeleteView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Another user's card, before chatting: who they are, the friends in common, their history,
 * posts and circles. The user comes as "FriendBean" (a friend) or as "friendId" (with
 * "flag"="单独带有friendId"). A friend can be chatted with; anyone else can be asked to be a friend,
 * or, with "applyId用于同意好友申请", their request can be accepted. "flag2"="关闭左上角的三个点" hides
 * the menu that recommends the card to others.
 */
public class BeforeGetChatActivity extends SlidingActivity implements FriendDeleteView, FriendListView,
        CommonFriendView, FriendApplyView, FriendApplyView2 {
    /**
     * Always handled as a string: it is compared with the signed-in user's id and with
     * String.valueOf of each friend's id.
     */
    private String userId;
    /**
     * Non-empty while a friend request from this user is waiting; set to null once it has been
     * accepted.
     */
    private String applyId;
    private String flag2;
    /**
     * Non-null means the shown user is a friend. It comes from the extra, or later from a match in
     * getFriendList.
     */
    private FriendBean friendBean;
    /**
     * The server's detail on the user; it stays null until getOtherUserDetail runs, and the
     * recommend menu prefers it over friendBean.
     */
    private OtherUserDetailBean userDetail;
    /**
     * Kept as text because it is passed on as a string extra to CommonFriendActivity; it stays "0"
     * until the common-friends answer arrives.
     */
    private String commonFriendCount = "0";

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView companyView;
    private TextView cityView;
    private TextView commonFriendView;
    private TextView moreButton;
    private Button actionButton;

    private FriendListPresenter friendListPresenter;
    private FriendApplyPresenter acceptPresenter;
    private FriendApplyPresenter2 applyPresenter;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_get_chat);
        readIntentExtras();
        initViews();
        bindListeners();
        // The cached friend is shown before any request is made; the server detail overwrites
        // these views when it arrives.
        if (friendBean != null) {
            showFriendBean();
        }
        // Called before the early return below, so the button is already hidden when the user id
        // is empty.
        updateActionButton();

        // Without a user id nothing is requested, the presenters stay null and the info fragment
        // is not added.
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        FriendDetailPresenter detailPresenter = new FriendDetailPresenter();
        detailPresenter.attachView(this);
        detailPresenter.doGetOtherDetailRequest(userId);
        CommonFriendsPresenter commonFriendsPresenter = new CommonFriendsPresenter();
        commonFriendsPresenter.attachView(this);
        commonFriendsPresenter.doGetCommonFriendRequest(userId);
        friendListPresenter = new FriendListPresenter();
        friendListPresenter.attachView(this);
        // The friend list is fetched only to find out whether this user is a friend; when the
        // FriendBean extra already says so, the request is skipped.
        if (friendBean == null) {
            friendListPresenter.doGetListFriendRequest();
        }
        // These presenters are used only by the action button, which updateActionButton has hidden
        // whenever the early return above left them unset.
        acceptPresenter = new FriendApplyPresenter();
        acceptPresenter.attachView(this);
        applyPresenter = new FriendApplyPresenter2();
        applyPresenter.attachView(this);

        // The user's projects, education and work, below the card.
        FrameLayout infoContainer = (FrameLayout) findViewById(R.id.container);
        // The fragment receives the same user id whose detail was requested above.
        getFragmentManager().beginTransaction().replace(infoContainer.getId(), new InfoUserFragment(userId)).commit();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        friendBean = (FriendBean) intent.getSerializableExtra("FriendBean");
        // The FriendBean extra wins over "friendId"; its user id is turned into a string with
        // String.valueOf.
        userId = friendBean != null ? String.valueOf(friendBean.userId) : intent.getStringExtra("friendId");
        applyId = intent.getStringExtra("applyId用于同意好友申请");
        flag2 = intent.getStringExtra("flag2");
    }

    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        TextView backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.activity_container_textview_title)).setText("详细资料");
        moreButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        avatarView = (CircleImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        companyView = (TextView) findViewById(R.id.company);
        cityView = (TextView) findViewById(R.id.city);
        commonFriendView = (TextView) findViewById(R.id.tv_common_friend);
        actionButton = (Button) findViewById(R.id.btn_action);
        // The recommend menu is hidden when flag2 asks for it and on the user's own card.
        moreButton.setVisibility("关闭左上角的三个点".equals(flag2) || isMe() ? View.GONE : View.VISIBLE);
        commonFriendView.setText("共同好友 (0)");
    }

    private boolean isMe() {
        // Checking userId for null first means a card without an id never counts as one's own.
        return userId != null && userId.equals(AppPrefs.getInstance().getSignInInfo().userId);
    }

    private void bindListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recommends this card to one of my friends or groups.
                Intent intent = new Intent(BeforeGetChatActivity.this, RecommendMyFriendActivity.class);
                intent.putExtra("FriendIdToHandOn", userId);
                // The avatar is taken from the server detail first, then from the FriendBean, else
                // null, and made absolute by fullAvatarUrl; the name follows the same order.
                intent.putExtra("Avatar", fullAvatarUrl(userDetail != null ? userDetail.avatar
                        : friendBean != null ? friendBean.avatar : null));
                intent.putExtra("Username", userDetail != null ? userDetail.name
                        : friendBean != null ? friendBean.username : null);
                intent.putExtra("FriendBean", friendBean);
                startActivity(intent);
            }
        });
        findViewById(R.id.rl_common_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeforeGetChatActivity.this, CommonFriendActivity.class);
                intent.putExtra("FriendIdToHandOn", userId);
                intent.putExtra("共同好友数量", commonFriendCount);
                startActivity(intent);
            }
        });
        findViewById(R.id.rl_experience).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeforeGetChatActivity.this, ExperienceActivity.class);
                intent.putExtra("OtherUserDetailBean", userDetail);
                startActivity(intent);
            }
        });
        findViewById(R.id.rl_dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeforeGetChatActivity.this, DynamicActivity.class);
                intent.putExtra("FriendIdToHandOn", userId);
                startActivity(intent);
            }
        });
        findViewById(R.id.rl_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeforeGetChatActivity.this, CircleThatIJoinedActivity.class);
                intent.putExtra("FriendIdToHandOn", userId);
                startActivity(intent);
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches follow the same order as updateActionButton: a friend is chatted
                // with, a pending request is accepted, and otherwise a friend request is sent.
                if (friendBean != null) {
                    Intent intent = new Intent(BeforeGetChatActivity.this, ChatActivity.class);
                    intent.putExtra("FriendBean", friendBean);
                    startActivity(intent);
                } else if (!StringUtils.isEmpty(applyId)) {
                    acceptPresenter.doAcceptToBeFriendRequest(applyId);
                } else {
                    // The body is {"friendId": userId} plus "message": "我是" + the signed-in user's
                    // name, which is added only when that name is non-empty.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("friendId", userId);
                    String myName = AppPrefs.getInstance().getSignInInfo().username;
                    if (!StringUtils.isEmpty(myName)) {
                        jsonObject.put("message", "我是" + myName);
                    }
                    applyPresenter.doFriendApplyRequest(jsonObject);
                }
            }
        });
    }

    /**
     * Friend: chat. A pending request from this user: accept it. Anyone else: ask to be friends.
     * Nothing for oneself.
     */
    private void updateActionButton() {
        // Visibility is only ever set to GONE here, because neither the own-card check nor an
        // empty id can change while the screen is open. The text cases are re-run after the friend
        // list or an accept comes back.
        if (isMe() || StringUtils.isEmpty(userId)) {
            actionButton.setVisibility(View.GONE);
        } else if (friendBean != null) {
            actionButton.setText("发消息");
        } else if (!StringUtils.isEmpty(applyId)) {
            actionButton.setText("通过验证");
        } else {
            actionButton.setText("加为好友");
        }
    }

    /**
     * Any value containing "http" (including https) is used as it is; anything else is taken as a
     * path and prefixed with ApiUrls.IMAGE_BASE_URL, so "a/b.png" becomes IMAGE_BASE_URL +
     * "a/b.png". Null stays null.
     */
    private static String fullAvatarUrl(String avatar) {
        if (avatar == null) {
            return null;
        }
        return avatar.contains("http") ? avatar : ApiUrls.IMAGE_BASE_URL + avatar;
    }

    /**
     * An empty or null avatar loads the bundled profile_image. Glide is given the application
     * context rather than this activity.
     */
    private void showAvatar(String avatar) {
        if (StringUtils.isEmpty(avatar)) {
            Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(avatarView);
        } else {
            Glide.with(MyApplication.getContext()).load(fullAvatarUrl(avatar)).into(avatarView);
        }
    }

    private void showFriendBean() {
        nameView.setText(friendBean.username);
        companyView.setText(joinCompany(friendBean.companyName, friendBean.companyPosition));
        showAvatar(friendBean.avatar);
    }

    /**
     * Joins the two parts with " · " only when both are present: ("X", "CEO") gives "X · CEO",
     * ("", "CEO") gives "CEO", ("X", null) gives "X", and both empty give "".
     */
    private static String joinCompany(String company, String position) {
        if (StringUtils.isEmpty(company)) {
            return StringUtils.isEmpty(position) ? "" : position;
        }
        return StringUtils.isEmpty(position) ? company : company + " · " + position;
    }

    @Override
    public void getOtherUserDetail(OtherUserDetailBean otherUserDetailBean) {
        // A null answer leaves the card as the cached FriendBean drew it, and userDetail stays
        // null.
        if (otherUserDetailBean == null) {
            return;
        }
        userDetail = otherUserDetailBean;
        nameView.setText(userDetail.name);
        companyView.setText(joinCompany(userDetail.companyName, userDetail.companyPosition));
        // A missing city clears the field instead of showing "null".
        cityView.setText(userDetail.cityName == null ? "" : userDetail.cityName);
        showAvatar(userDetail.avatar);
    }

    @Override
    public void getFriendDetail(FriendDetailBean friendDetailBean) {

    }

    @Override
    public void getFriendList(List<FriendBean> friendBeanList) {
        if (friendBeanList == null) {
            return;
        }
        // Ids are compared as strings and the first match wins. With no match friendBean stays
        // null, so the button keeps offering to accept or to apply.
        for (FriendBean friend : friendBeanList) {
            if (String.valueOf(friend.userId).equals(userId)) {
                friendBean = friend;
                break;
            }
        }
        // Recomputed so that a match turns the button into "发消息".
        updateActionButton();
    }

    @Override
    public void getCommonFriendResponse(List<CommonFriendsBean> commonFriendsBeanList) {
        // A null list counts as zero, so the label reads "共同好友 (0)".
        commonFriendCount = String.valueOf(commonFriendsBeanList == null ? 0 : commonFriendsBeanList.size());
        commonFriendView.setText("共同好友 (" + commonFriendCount + ")");
    }

    @Override
    public void getResponseFriendApply(ResponseAfterFriendApplyBean responseAfterFriendApplyBean) {
        // Shows the server's message, or "好友申请已发送" when it is empty.
        CommonUtil.ToastMessage(this, StringUtils.isEmpty(responseAfterFriendApplyBean.message)
                ? "好友申请已发送" : responseAfterFriendApplyBean.message);
    }

    @Override
    public void getInfoAfterAcceptToBeFriend(ResponseAfterFriendApplyBean responseAfterFriendApplyBean) {
        // A null answer counts as a failed accept: applyId is kept and nothing is announced.
        if (responseAfterFriendApplyBean == null) {
            return;
        }
        // Clearing applyId first means the button can no longer offer to accept. The two EventBus
        // posts let other screens that listen for these ItemData texts refresh.
        applyId = null;
        CommonUtil.ToastMessage(this, "已添加为好友");
        EventBus.getDefault().post(new ItemData("同意了好友申请"));
        EventBus.getDefault().post(new ItemData("好友列表更新"));
        // The new friend is looked up again, so the button turns to chatting.
        friendListPresenter.doGetListFriendRequest();
    }

    @Override
    public void getListFriendApply(List<FriendApplyRequestBean> friendApplyRequestBeans) {

    }
}
