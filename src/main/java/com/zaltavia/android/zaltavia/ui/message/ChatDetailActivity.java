/*
 * Shows the settings screen for a single friend's chat. readExtras takes a FriendBean and a raw
 * chat-history string from the launching intent, and presenter callbacks then fill in the profile
 * fields and the recommend label as their replies arrive. Taps are routed either to follow-up
 * screens or to presenter requests. Mute and pin state live in two AppPrefs id lists keyed as "U"
 * plus the friend's userId: loadValue reads them into the switches on each onResume, and
 * saveSwitchStates writes changes back on each onPause. A confirmed friend deletion, once the
 * server answers 200, removes that friend's local greenDAO rows, posts EventBus notices and opens
 * MainMessageActivity.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view.message.OtherUserDetailView;
import com.zaltavia.android.zaltavia.view.message.DeleteFriendView;
import com.zaltavia.android.zaltavia.view2.FriendDeleteView;
import com.zaltavia.android.zaltavia.view2.UserInfoView;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.UserInfoPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.DeleteFriendPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.message.SuitPresenter;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.NormalResponseBeanNew;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.OtherUserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.greendao.SessionListDao;
import com.zaltavia.android.zaltavia.greendao.SmsDao;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.main.MainMessageActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.ItemData;

import org.greenrobot.eventbus.EventBus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

//聊天详情页  单独聊天里面才有的二级界面
public class ChatDetailActivity extends SlidingActivity implements View.OnClickListener, DeleteFriendView, OtherUserDetailView, FriendDeleteView, UserInfoView {
    private static final String TAG = "ChatDetailActivity";
    private TextView backButton;
    private TextView title;
    private Button deleteButton;
    private LinearLayout itemLayout;
    /**
     * Filled only by readExtras from the launching intent; the presenters, the click handlers and
     * both saved id lists all read its userId, so the intent must carry it.
     */
    private FriendBean friendBean;
    /**
     * Stays null until getOtherUserDetail receives a non-null bean, and a failed or empty reply
     * leaves it null.
     */
    private OtherUserDetailBean otherUserDetail;
    private FriendDetailPresenter otherDetailPresenter;
    private CircleImageView circleImageView;
    private TextView name;
    private TextView detail;
    private DeleteFriendPresenter friendPresenter;
    /**
     * Holds "U"-prefixed ids; this friend's "U" id being present means the new-message reminder
     * switch is shown off.
     */
    private List<String> noReminderIds;
    private SwitchButton reminderSwitch;
    private SwitchButton toppingSwitch;
    /**
     * Same "U"-prefixed format as noReminderIds; this friend's id being present means the chat is
     * pinned and the topping switch is shown on.
     */
    private List<String> toppedIds;

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.icon_01_02_back:
                finish();
                break;
            case R.id.item:
                if (String.valueOf(friendBean.userId) != null) {
                    intent = new Intent(this, BeforeGetChatActivity.class);
                    intent.putExtra("friendId", String.valueOf(friendBean.userId));
                    intent.putExtra("flag", "单独带有friendId");
                    startActivity(intent);
                }
                break;
            case R.id.delete:
                // The action sheet has one confirm item, so only position 0 sends the delete
                // request; its result comes back through getResponseAfterDeleteFriend.
                new AlertView(null, null, "取消", new String[]{"确认删除"}, null, ChatDetailActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            friendPresenter.deleteFriendRequest(String.valueOf(friendBean.userId));
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.recommend:
                if (otherUserDetail == null) {
                    break;
                }
                intent = new Intent(this, RecommendMyFriendActivity.class);
                //传递给下一个activity一个好友id作为推荐好友后被推荐的人  另外需要传递它的个人信息头像和名字
                intent.putExtra("FriendIdToHandOn", String.valueOf(friendBean.userId));
                // Relies on otherUserDetail, which is assigned only once getOtherUserDetail has
                // delivered a non-null bean. Avatars without "http" are relative paths, so the
                // base URL is prefixed; a user who never set one has none, and none is passed.
                intent.putExtra("Avatar", otherUserDetail.avatar == null || otherUserDetail.avatar.contains("http") ? otherUserDetail.avatar : ApiUrls.pHttpsBaseUrl + otherUserDetail.avatar);
                intent.putExtra("Username", otherUserDetail.name);
                intent.putExtra("FriendBean", friendBean);//好友信息
                startActivity(intent);
                break;
            case R.id.seek:
                // AllChatDataList is forwarded unchanged from this screen's own intent, and is
                // null when that intent carried none.
                intent = new Intent(this, SearchChatDataActivity.class);
                intent.putExtra("FriendBean", friendBean);
                intent.putExtra("AllChatDataList", AllChatDataList);
                startActivity(intent);
                break;
            case R.id.suit:
                //投诉功能
                JsonObject jsonObject = new JsonObject();
                // refId is the friend's id converted to text; the server's answer arrives in
                // getResponseAfterSuitInChat.
                jsonObject.addProperty("refId", friendBean.userId + "");
                jsonObject.addProperty("type","0");
                suitPresenter.doSuitRequest(jsonObject);
                break;
        }
    }

    /**
     * Copied from the intent in readExtras and only forwarded to SearchChatDataActivity.
     */
    private String AllChatDataList;//所有的聊天记录的最原始的格式

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        initView();
        initPresenter();
        initListener();
    }

    //离开页面时检查不接收消息的人与置顶的人的ID的List是否需要改变，如果需要，修改后将这个List保存到本地缓存中
    private void saveSwitchStates() {
        // Reminder on means the id must be absent, so a missing or empty list needs no change.
        if (reminderSwitch.isChecked()) {
            if (noReminderIds != null && noReminderIds.size() > 0) {
                int foundIndex = 0;
                boolean found = false;
                for (int i = 0; i < noReminderIds.size(); i++) {
                    if (noReminderIds.get(i).equals("U" + String.valueOf(friendBean.userId))) {
                        found = true;
                        foundIndex = i;
                        break;
                    }
                }
                if (found) {
                    noReminderIds.remove(foundIndex);
                    AppPrefs.getInstance().save不接收消息的用户与房间的ID的List(noReminderIds);
                }
            }
        } else {
            // Reminder off means the id must be present; a missing or empty list is replaced by a
            // new list holding only this id.
            if (noReminderIds != null && noReminderIds.size() > 0) {
                boolean absent = true;
                for (int i = 0; i < noReminderIds.size(); i++) {
                    if (noReminderIds.get(i).equals("U" + String.valueOf(friendBean.userId))) {
                        absent = false;
                        break;
                    }
                }
                if (absent) {
                    noReminderIds.add(0, "U" + String.valueOf(friendBean.userId));
                    AppPrefs.getInstance().save不接收消息的用户与房间的ID的List(noReminderIds);
                }
            } else {
                noReminderIds = new ArrayList<String>();
                noReminderIds.add("U" + String.valueOf(friendBean.userId));
                AppPrefs.getInstance().save不接收消息的用户与房间的ID的List(noReminderIds);
            }
        }
        // Pinning mirrors the mute case: the id is added at the front when absent, or saved as a
        // new one-item list.
        if (toppingSwitch.isChecked()) {
            if (toppedIds != null && toppedIds.size() > 0) {
                boolean absent = true;
                for (int i = 0; i < toppedIds.size(); i++) {
                    if (toppedIds.get(i).equals("U" + String.valueOf(friendBean.userId))) {
                        absent = false;
                        break;
                    }
                }
                if (absent) {
                    toppedIds.add(0, "U" + String.valueOf(friendBean.userId));
                    AppPrefs.getInstance().save置顶的用户与房间的ID的List(toppedIds);
                }
            } else {
                toppedIds = new ArrayList<String>();
                toppedIds.add("U" + String.valueOf(friendBean.userId));
                AppPrefs.getInstance().save置顶的用户与房间的ID的List(toppedIds);
            }
        } else {//toppingSwitch.isChecked()  == false
            // The loop stops at the first match, so only one copy of the id is removed.
            if (toppedIds != null && toppedIds.size() > 0) {
                boolean found = false;
                int foundIndex = 0;
                for (int i = 0; i < toppedIds.size(); i++) {
                    if (toppedIds.get(i).equals("U" + String.valueOf(friendBean.userId))) {
                        foundIndex = i;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    toppedIds.remove(foundIndex);
                    AppPrefs.getInstance().save置顶的用户与房间的ID的List(toppedIds);
                }
            }
        }
    }

    //读取不接收消息与置顶的ID的List并设置开关状态
    private void loadValue() {
        // The switches are looked up here, not in initView, so reminderSwitch and toppingSwitch exist only
        // after the first onResume. onPause always follows onResume, so saveSwitchStates never
        // sees them unset.
        reminderSwitch = (SwitchButton) findViewById(R.id.SwitchNewMessageReminder);
        // The switch starts on and is turned off only if this friend's id is found, so an empty or
        // missing list means reminders are on.
        reminderSwitch.setChecked(true);
        noReminderIds = AppPrefs.getInstance().get不接收消息的用户与房间的ID的List();
        if (noReminderIds != null && noReminderIds.size() > 0) {
            for (int i = 0; i < noReminderIds.size(); i++) {
                if (noReminderIds.get(i).equals("U" + String.valueOf(friendBean.userId))) {
                    reminderSwitch.setChecked(false);
                    break;
                }
            }
        }
        toppingSwitch = (SwitchButton) findViewById(R.id.SwitchTopping);
        // The switch starts off and is turned on only when this friend's id is in the pinned list.
        toppingSwitch.setChecked(false);
        toppedIds = AppPrefs.getInstance().get置顶的用户与房间的ID的List();
        if (toppedIds != null && toppedIds.size() > 0) {
            for (int i = 0; i < toppedIds.size(); i++) {
                if (toppedIds.get(i).equals("U" + String.valueOf(friendBean.userId))) {
                    toppingSwitch.setChecked(true);
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        loadValue();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Back presses call finish, which also passes through onPause, so switch changes are saved
        // however the screen is left.
        saveSwitchStates();
    }

    /**
     * Only two requests go out at once: the friend detail and the user info, whose sex field picks
     * the recommend label. The delete and complaint presenters are just attached and wait for
     * taps.
     */
    private void initPresenter() {
        otherDetailPresenter = new FriendDetailPresenter();
        otherDetailPresenter.attachView(this);
        otherDetailPresenter.doGetOtherDetailRequest(String.valueOf(friendBean.userId));
        friendPresenter = new DeleteFriendPresenter();
        friendPresenter.attachView(this);

        //用于查看对方的性别，以显示推荐正文
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.attachView(this);
        userInfoPresenter.doGetUserInfoRequest(String.valueOf(friendBean.userId));
        suitPresenter = new SuitPresenter();
        suitPresenter.attachView(this);
    }

    //在获取到好友信息后，显示好友信息
    private void setUserInfo() {
        name.setText(otherUserDetail.name);
        if (otherUserDetail.avatar != null) {
            if (otherUserDetail.avatar.contains("http")) {//如果返回的已经是带有http的所以地址则不需要拼接
                Glide.with(MyApplication.getContext()).load(otherUserDetail.avatar).into((circleImageView));
            } else {//如果返回的是一个不带http 的相对地址 则需要拼接地址
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + otherUserDetail.avatar).into((circleImageView)); // 加载图片
            }
        }
        if (otherUserDetail.companyPosition != null && otherUserDetail.companyName != null) {
            detail.setText(otherUserDetail.companyPosition + "  " + otherUserDetail.companyName);
        }
    }

    @Override
    public void getOtherUserDetail(OtherUserDetailBean otherUserDetailBean) {
        if (otherUserDetailBean != null) {
            otherUserDetail = otherUserDetailBean;
            setUserInfo();
        }
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
        seek.setOnClickListener(this);
        recommend.setOnClickListener(this);
        sheOrHe.setOnClickListener(this);
        suit.setOnClickListener(this);
    }

    private TextView sheOrHe;
    private View recommend;
    private View seek;
    private View suit;

    private void initView() {
        // The layout must be set before any findViewById below, since every lookup depends on it.
        setContentView(R.layout.activity_chat_detail);
        // On API 23 and up, the status bar is made translucent with dark icons.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The brand check adds a vendor-specific light status bar call on top of the API 23 flags.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        // One icon font instance is shared by the back, recommend, seek and complaint icon views.
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        title = (TextView) findViewById(R.id.activity_container_textview_title);
        title.setText("资料设置");
        backButton.setTypeface(iconTypeface);
        deleteButton = (Button) findViewById(R.id.delete);
        itemLayout = (LinearLayout) findViewById(R.id.item);
        circleImageView = (CircleImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        detail = (TextView) findViewById(R.id.detail);
        TextView iconRecommend = (TextView) findViewById(R.id.iconRecommend);
        iconRecommend.setTypeface(iconTypeface);
        sheOrHe = (TextView) findViewById(R.id.sheOrHe);
        TextView iconSeek = (TextView) findViewById(R.id.iconSeek);
        iconSeek.setTypeface(iconTypeface);
        recommend = findViewById(R.id.recommend);
        seek = findViewById(R.id.seek);
        suit = findViewById(R.id.suit);
        TextView iconSuit = (TextView) findViewById(R.id.iconSuit);
        iconSuit.setTypeface(iconTypeface);
    }

    private void readExtras() {
        Intent intent = getIntent();
        // The key must match the one used by the activity that starts this screen; a missing extra
        // leaves friendBean null.
        friendBean = (FriendBean) intent.getSerializableExtra("好友详情");
        AllChatDataList = intent.getStringExtra("AllChatDataList");
    }

    /**
     * Deletes, in one transaction, every SMS row whose SESSION_ID equals the given id, which is
     * joined into the raw where clause as text.
     */
    private void deleteSessionSms(String id) {
        SmsDao smsDao = DaoSessionHolder.getSMSS().getSmsDao();
        smsDao.deleteInTx(smsDao.queryRaw("where  SESSION_ID =" + id));
    }

    @Override
    public void getResponseAfterDeleteFriend(NormalResponseBean normalResponseBean) {
        if (normalResponseBean != null) {
            if (normalResponseBean.status == 200) {
                CommonUtil.ToastMessage(this, "删除好友成功");
                //删除后   本地缓存里面的相应的与这个好友有关的数据也需要跟着被删除
                SmsDao smsDao = DaoSessionHolder.getSMSS().getSmsDao();
                List<MessageRecord> messageRecords = smsDao.queryRaw("where  SESSION_ID =" + friendBean.userId);
                for (MessageRecord messageRecord : messageRecords) {
                    smsDao.delete(messageRecord);
                }
                SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
                List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID =" + friendBean.userId);
                if (sessionLists != null || sessionLists.size() != 0) {
                    for (SessionList sessionList : sessionLists) {
                        sessionListDao.delete(sessionList);
                    }
                }
                deleteSessionSms(friendBean.userId + "");
                EventBus.getDefault().post(new ItemData("数据库更新"));  //更新通知主页面的消息
                EventBus.getDefault().post(new ItemData("删除了好友"));  //给通信录页面发送通知
                startActivity(new Intent(this, MainMessageActivity.class));
            }
        }
    }

    private UserInfoPresenter userInfoPresenter;

    @Override
    public void getUserInfo(UserDetailBean userDetailBean) {
        if (userDetailBean != null && !StringUtils.isEmpty(userDetailBean.sex)) {
            switch (userDetailBean.sex) {
                case "1":  //男
                    sheOrHe.setText("把他推荐给朋友");
                    break;
                case "2":   //女
                    sheOrHe.setText("把她推荐给朋友");
                    break;
                default:
                    break;
            }
        }
    }

    private SuitPresenter suitPresenter;

    @Override
    public void getResponseAfterSuitInChat(NormalResponseBeanNew normalResponseBeanNew) {
        if (normalResponseBeanNew != null) {
            // The status is compared as the string "200"; any other status shows nothing.
            if (!StringUtils.isEmpty(normalResponseBeanNew.getStatus()) && normalResponseBeanNew.getStatus().equals("200")) {
                CommonUtil.ToastMessage(this, "投诉成功");
            }
        }
    }

    @Override
    public void getFriendDetail(FriendDetailBean friendDetailBean) {
        //空实现
    }

    @Override
    public void getMeInfo(MeBean meBean) {
        //空实现
    }
}
