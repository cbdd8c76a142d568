/*
 * Shows the user's group chat rooms in a list and lets them start or join a group from a popup
 * menu whose choices come back as EventBus ItemData events. onCreate registers with EventBus,
 * reads the intent extras, attaches both presenters and issues the first room-list request, and
 * only then builds the views, so getRoomList relies on roomRecyclerView being set by the time a
 * result is delivered. onEvent either opens the create screen, shows the join dialog, or
 * re-requests the list with pendingScroll set. A successful join also re-requests the list, and
 * each delivered list replaces the adapter.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.RoomListAdapter;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view.message.ChatRoomListView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.view.message.GroupJoinView;
import com.zaltavia.android.zaltavia.view.popup.GroupChatMenuPopup;
import com.zaltavia.android.zaltavia.mvp.presenter.message.ChatRoomListPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.message.GroupJoinPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupListActivity extends SlidingActivity implements View.OnClickListener, GroupJoinView, ChatRoomListView {
    private static final String TAG = GroupListActivity.class.getSimpleName();

    private TextView    backIcon;
    private TextView    titleView;
    private RecyclerView roomRecyclerView;
    private TextView    addButton;
    private AlertView   alertView;
    private EditText inputEdit;
    /**
     * Obtained at the end of initViews and read by the join dialog's focus listener and by
     * hideInputAndDismissDialog, so neither may run before the views are built.
     */
    private InputMethodManager mInputMethodManager;
    private ChatRoomListPresenter  chatRoomListPresenter;
    private GroupJoinPresenter     joinGroupPresenter;
    private RoomListAdapter        roomListAdapter;
    private GroupChatMenuPopup     popupWindow;
    /**
     * Raw "Flag" extra: "RecommendModel" hides the add button, and together with a non-empty
     * friendId it makes getRoomList hand all four extras to the adapter.
     */
    private String flag;
    private String friendId;
    private String avatar;
    private String username;

    /**
     * Set by every refresh path so the next delivered list scrolls to its last room; nothing in
     * this class sets it back to false, so later deliveries scroll too.
     */
    private boolean pendingScroll;
    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        readIntentExtras();
        initPresenters();
        initViews();
        bindClickListeners();

    }

    /**
     * Any extra that is absent leaves its field null; this must run before initViews, which reads
     * flag to decide the add button's visibility.
     */
    private void readIntentExtras() {
        Intent getIntent = getIntent();
        flag = getIntent.getStringExtra("Flag");
        friendId = getIntent.getStringExtra("FriendIdToHandOn");
        avatar = getIntent.getStringExtra("Avatar");
        username = getIntent.getStringExtra("Username");
    }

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
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches on the event's label text; labels matching none of the cases are ignored.
     */
    @Subscribe
    public void onEvent(ItemData data) {
        switch (data.getVar1()) {
            case "发起群聊":
                //如果是发起群聊
                startActivity(new Intent(GroupListActivity.this, CreateGroupActivity.class));
                break;
            case "加入群聊":
                //如果是加入群聊
                showJoinGroupDialog();
                break;
            // Room creation and leaving a room share one path: mark the scroll and fetch the list
            // again.
            case "创建房间成功":
            case "退出成功":
                //刷新列表
                pendingScroll = true;
                chatRoomListPresenter.doGetChatRoomListRequest();
                break;
        }
    }

    /**
     * Each call builds a new AlertView and a new input field, replacing alertView and inputEdit,
     * so the click listener always reads the field of the dialog that fired.
     */
    private void showJoinGroupDialog() {
        alertView = new AlertView("加入群聊", "请输入群聊号", "取消", null, new String[]{"完成"}, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {

            @Override
            public void onItemClick(Object o, int position) {
                //消除框的时候顺便把键盘也给关了
                hideInputAndDismissDialog();
                // Only the "done" button of this dialog submits; the cancel position just closes
                // the keyboard and margin.
                if (o == alertView && position != com.bigkoo.alertview.AlertView.CANCELPOSITION) {

                    String name = inputEdit.getText().toString();
                    // The typed number is sent both as the group id argument and as the "message"
                    // property of the JSON body; an empty field shows a toast and sends nothing.
                    if (!StringUtils.isEmpty(name)) {
                        //关于输入信息的数据处理
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("message", name);
                        joinGroupPresenter.doApplyToJoinGroupChatRequest(name, jsonObject);
                    } else {
                        CommonUtil.ToastMessage(GroupListActivity.this, "群聊号不可为空");
                    }
                }
            }
        });
        // inputEdit must be assigned here, before show(), because the click and focus listeners
        // read it.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(GroupListActivity.this).inflate(R.layout.alertext_form, null);
        inputEdit = (EditText) extView.findViewById(R.id.etName);
        inputEdit.setHint("在此输入群聊号");
        //设置输入框内容。仅接收数字
        inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Lifts the dialog by 120 only while the keyboard is active and the field has
                // focus, for example gaining focus with the keyboard open gives 120 and losing
                // focus gives 0.
                boolean isOpen = mInputMethodManager.isActive();
                alertView.setMarginBottom(isOpen && hasFocus ? 120 : 0);
                System.out.println(isOpen);
            }
        });
        alertView.addExtView(extView);
        alertView.show();
    }

    private void bindClickListeners() {
        backIcon.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * attachView comes before the request so the presenter has a view to deliver the room list to.
     */
    private void initPresenters() {
        chatRoomListPresenter = new ChatRoomListPresenter();
        chatRoomListPresenter.attachView(this);
        //获取聊天室列表
        chatRoomListPresenter.doGetChatRoomListRequest();

        joinGroupPresenter = new GroupJoinPresenter();
        joinGroupPresenter.attachView(this);

    }

    private void initViews() {
        setContentView(R.layout.activity_group_chat);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏白色、字体灰色，只在6.0版本上面适用
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // On this brand the helper sets a light status bar in addition to, or instead of, the API
        // 23 flag above.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("我的群聊");
        backIcon.setTypeface(iconFont);
        roomRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        addButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        addButton.setTypeface(iconFont);
        addButton.setText(R.string.icon_add);
        // A null or empty flag, or any value other than "RecommendModel", leaves the add button
        // visible.
        if (!StringUtils.isEmpty(flag) && flag.equals("RecommendModel")) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
        // Created once and reused on every tap of the add button.
        popupWindow = new GroupChatMenuPopup(this);
        mInputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
    }


    /**
     * Routes clicks by view id; the back icon and add button are the only views bound to this
     * listener.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.icon_01_02_back:
                //返回按钮，关闭当前activity
                finish();
                break;
            case R.id.backup_land_i_am_a_textview:
                //显示发起群聊和加入群聊的选项框
                popupWindow.showPopupWindow(v);
                break;
        }
    }

    @Override
    public void getRoomList(List<RoomInfoBean> roomInfoBeen) {
        if (!StringUtils.isEmpty(flag) && !StringUtils.isEmpty(friendId)) {
            roomListAdapter = new RoomListAdapter(this, roomInfoBeen, flag, friendId, avatar, username);
        } else {
            roomListAdapter = new RoomListAdapter(this, roomInfoBeen, null, null, null, null);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        roomRecyclerView.setLayoutManager(layoutManager);
        roomRecyclerView.setAdapter(roomListAdapter);
        if (pendingScroll) {
            // Scrolls to the last index, for example 5 rooms give position 4.
            roomRecyclerView.scrollToPosition(roomInfoBeen.size() - 1);
        }
    }

    /**
     * Uses inputEdit's window token, so it is only valid once showJoinGroupDialog has created the
     * field; it is called only from that dialog's listener.
     */
    private void hideInputAndDismissDialog() {
        mInputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        alertView.setMarginBottom(0);
    }

    @Override
    public void getApplyToJoinGroupChatResponse(NormalResponseBean normalResponseBean) {
        if (normalResponseBean != null) {
            Log.d(TAG, "getApplyToJoinGroupChatResponse:bean " + normalResponseBean.message + " "
                    + normalResponseBean.id + " " + normalResponseBean.result + " " + normalResponseBean
                    .status);
            CommonUtil.ToastMessage(MyApplication.getContext(), "申请成功！");
            //刷新列表
            chatRoomListPresenter.doGetChatRoomListRequest();
            pendingScroll = true;
        }
    }
}
