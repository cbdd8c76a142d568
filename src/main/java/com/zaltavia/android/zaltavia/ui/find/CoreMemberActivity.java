/*
 * Shows one project's core members in a list and lets the user open a screen to add a member.
 * onCreate reads the project id from the launching intent and attaches a presenter that starts the
 * member request. It then builds the views, and results come back through the getProjectCoreMember
 * view callback, which fills the RecyclerView. While the screen exists, from its EventBus
 * registration in onCreate to the unregister in onDestroy, a refresh event re-runs the same
 * request.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.CoreMemberAdapter;
import com.zaltavia.android.zaltavia.view2.CoreMemberView2;
import com.zaltavia.android.zaltavia.mvp.presenter.ProjectCoreMemberPresenter;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectCoreMemberBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.ItemData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CoreMemberActivity extends SlidingActivity implements CoreMemberView2 {
    /**
     * Created and attached in createPresenter, and reused by onEvent to reload the list for the
     * same projectId.
     */
    private ProjectCoreMemberPresenter presenter;
    private static final String LOG_TAG = "CoreMemberActivity";
    private Typeface iconTypeface;
    private TextView backButton;
    private TextView titleView;
    private Button addButton;
    private RecyclerView recyclerView;
    /**
     * Read from the "projectId" intent extra and passed on unchanged to the presenter, the adapter
     * and the add screen.
     */
    private String projectId;
    private CoreMemberAdapter adapter;

    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so a refresh event can reach onEvent; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);

        loadProjectId();

        // Starts the member request before the layout is inflated; getProjectCoreMember uses
        // recyclerView, which only initViews assigns.
        createPresenter();

        initViews();

        bindListeners();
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

    @Subscribe
    public void onEvent(ItemData event) {
        // Only an event whose first value equals this refresh text triggers a reload; any other
        // ItemData posted on the bus is ignored. The reload lands in getProjectCoreMember again,
        // which replaces the adapter.
        if (event.getVar1().equals("需要重新获取核心成员"))
            presenter.getProjectCoreMember(projectId);
    }

    @Override
    @Subscribe
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadProjectId() {
        projectId = getIntent().getStringExtra("projectId");
    }

    private void createPresenter() {
        presenter = new ProjectCoreMemberPresenter();
        presenter.attachView(this);
        presenter.getProjectCoreMember(projectId);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen receives the project id under the same "projectId" key that this
                // screen reads.
                Intent intent = new Intent(CoreMemberActivity.this, AddCoreMemberActivity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_core_member);

        addButton = ((Button) findViewById(R.id.add));
        recyclerView = ((RecyclerView) findViewById(R.id.recycle_view));

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so the translucent flag and the
        // light status bar are applied together behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0才用
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.BRAND.equals("Xiaomi")) { // 小米
            // 这个是设置小米状态栏字体颜色（灰色黑色）
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        // Loaded from assets each time the views are built; only the back TextView is given this
        // typeface here.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton = ((TextView) findViewById(R.id.icon_01_02_back));
        backButton.setTypeface(iconTypeface);

        titleView = ((TextView) findViewById(R.id.activity_container_textview_title));

        titleView.setText("团队成员");
    }

    @Override
    public void getProjectCoreMember(List<ProjectCoreMemberBean> list) {
        // A null or empty result leaves the list as it was, so an earlier adapter stays in place.
        // A non-empty result builds a fresh adapter and layout manager each time, replacing the
        // previous ones.
        if (list != null && list.size() > 0) {
            Log.d(LOG_TAG, "getProjectCoreMember: list.size: " + list.size());
            adapter = new CoreMemberAdapter(this, list, projectId);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }
}
