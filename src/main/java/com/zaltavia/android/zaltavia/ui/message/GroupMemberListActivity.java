/*
 * Lists the members of one group chat room. onCreate first runs initViews, which also reads the
 * "RoomId" extra, then loadMembers creates the presenter and requests members for that room, so
 * the request depends on roomId already being set. The presenter reports back through
 * getUserListInGroupChatREsponse, which stores a non-null list and installs a new adapter; a null
 * list changes nothing, leaving the screen as it was.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.GroupMemberListAdapter;
import com.zaltavia.android.zaltavia.view2.AvatarUploadView;
import com.zaltavia.android.zaltavia.mvp.presenter.GroupChatUserListPresenter;
import com.zaltavia.android.zaltavia.data.bean.message.UserInfoInGroupChatBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import java.util.List;

public class GroupMemberListActivity extends SlidingActivity implements AvatarUploadView {
    private static final String TAG = GroupMemberListActivity.class.getSimpleName();

    private TextView backIcon;
    private TextView titleView;
    private RecyclerView recyclerView;
    private GroupChatUserListPresenter memberListPresenter;
    private String roomId;
    private GroupMemberListAdapter memberAdapter;
    /**
     * Holds the last non-null list delivered by the presenter; null until the first delivery.
     */
    private List<UserInfoInGroupChatBean> members;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        // Must follow initViews, since roomId is read there; in the other order the request would
        // carry null.
        loadMembers();

        bindClickListeners();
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

    /**
     * attachView precedes the request so the result has a view to return to.
     */
    private void loadMembers() {
        memberListPresenter = new GroupChatUserListPresenter();
        memberListPresenter.attachView(this);
        //获取群成员列表
        memberListPresenter.GetUserListInGroupChatRequest(roomId);
    }

    /**
     * Does nothing while members is null; otherwise each call creates a fresh adapter and layout
     * manager rather than refreshing the existing ones.
     */
    private void setupRecyclerView() {
        if (members != null) {
            memberAdapter = new GroupMemberListAdapter(this, members);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(memberAdapter);
        }
    }

    private void bindClickListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_group_member_list);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏白色、字体灰色，只在6.0版本上面适用
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("群成员");
        backIcon.setTypeface(iconFont);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        // A missing extra leaves roomId null, and that null is what loadMembers passes to the
        // request.
        roomId = getIntent().getStringExtra("RoomId");

    }

    @Override
    public void getUserListInGroupChatREsponse(List<UserInfoInGroupChatBean> userInfoInGroupChatBeanList) {
        Log.d(TAG, "getUserListInGroupChatREsponse: " + (userInfoInGroupChatBeanList == null ? "null" : String.valueOf(userInfoInGroupChatBeanList.size())));
        if (userInfoInGroupChatBeanList != null) {
            this.members = userInfoInGroupChatBeanList;
            setupRecyclerView();
        }
    }
}
