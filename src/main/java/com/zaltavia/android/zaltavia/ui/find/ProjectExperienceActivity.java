/*
 * Lists the project experience entries of one project, whose id comes from the launching intent,
 * and opens a screen to add more. Creation registers with the default EventBus, reads projectId,
 * attaches an AddProjectExperiencePresenter and immediately requests the list, then builds the
 * views. Results come back through getListRes. The list is fetched again whenever an ItemData
 * event with the reload key arrives, and the bus registration lasts until onDestroy.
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
import com.zaltavia.android.zaltavia.adapter.ProjectExperienceAdapter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectExperienceBean;
import com.zaltavia.android.zaltavia.mvp.presenter.AddProjectExperiencePresenter;
import com.zaltavia.android.zaltavia.view2.AddProjectExperienceView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProjectExperienceActivity extends SlidingActivity implements AddProjectExperienceView {

    private static final String TAG = "ProjectExperienceActivity";
    private AddProjectExperiencePresenter presenter;

    private TextView backIcon;
    private Typeface iconTypeface;
    private TextView titleText;

    private RecyclerView experienceRecycler;

    private ProjectExperienceAdapter experienceAdapter;

    private Button addButton;

    private String projectId;

    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that reload events reach onEvent for the whole life of this
        // activity; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        // readIntentData must run before initPresenter, which sends the first request using
        // projectId.
        readIntentData();
        initPresenter();
        initViews();
        setListeners();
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

    private void initPresenter() {
        presenter = new AddProjectExperiencePresenter();
        presenter.attachView(this);
        // First load of the list for this project; the response is handled in getListRes.
        presenter.doGetListProjectExperienceRequest(projectId);
    }

    @Subscribe
    public void onEvent(ItemData itemData) {
        // Only the key "需要重新获取项目历程" is acted on, and it refetches the list for the same projectId;
        // events with any other key are ignored.
        String key = itemData.getVar1();
        switch (key) {
            case "需要重新获取项目历程":
                presenter.doGetListProjectExperienceRequest(projectId);
                break;
        }
    }

    @Subscribe
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void readIntentData() {
        // getStringExtra yields null when the extra is absent; the value is passed unchanged to
        // the presenter, the adapter and the add screen.
        projectId = getIntent().getStringExtra("projectId");
    }

    private void setListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent toAddProjectExperienceActivity = new Intent(ProjectExperienceActivity.this, AddProjectExperienceActivity.class);
                toAddProjectExperienceActivity.putExtra("projectId", projectId);
                // Started without waiting for a result; the list refreshes only when onEvent
                // receives the reload key.
                startActivity(toAddProjectExperienceActivity);
            }
        });
    }

    private void initViews() {
        // The title and add-button texts of this layout are set in code at the end of this method,
        // after the views are found.
        setContentView(R.layout.activity_core_member);
        addButton = (Button) findViewById(R.id.add);
        experienceRecycler = (RecyclerView) findViewById(R.id.recycle_view);

        // From API 23 (M) the status bar is translucent with dark icons, and Xiaomi devices
        // additionally get the MIUI light-mode call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR为SDK23增加
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        // The back arrow is an icon-font glyph, so the font is applied right after the view is
        // found.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconTypeface);
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        titleText.setText("项目历程");
        addButton.setText("添加项目历程");
    }

    @Override
    public void getListRes(List<ProjectExperienceBean> list) {
        // A null list leaves any earlier adapter in place, so the last entries shown stay. Any
        // other list, empty included, replaces both adapter and layout manager each time.
        if (list != null) {
            Log.d(TAG, "getListRes: " + list.size());
            experienceAdapter = new ProjectExperienceAdapter(this, list, projectId);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            experienceRecycler.setLayoutManager(linearLayoutManager);
            experienceRecycler.setAdapter(experienceAdapter);
        }
    }

    @Override
    public void getNormalRes(NormalResponseBean normalResponseBean) {

    }
}
