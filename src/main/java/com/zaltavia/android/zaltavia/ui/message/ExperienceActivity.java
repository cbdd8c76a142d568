/*
 * Shows another user's work and education history from an OtherUserDetailBean that the launching
 * intent carries as a Serializable extra. No request is made. onCreate reads the bean, builds the
 * views and styles the back icon, then hands the bean to the adapter for listing. If the bean is
 * missing or both histories are null or empty, the empty-state layout stays visible.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.message.ExperienceRecycleViewAdapter;
import com.zaltavia.android.zaltavia.data.bean.message.OtherUserDetailBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

public class ExperienceActivity extends SlidingActivity {
    private static final String TAG = ExperienceActivity.class.getSimpleName();

    //data
    private OtherUserDetailBean userDetail;

    private TextView backButton;
    private TextView titleView;
    private Typeface iconTypeface;
    private RecyclerView recyclerView;
    private ExperienceRecycleViewAdapter adapter;
    private RelativeLayout emptyView;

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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initAdapter, which is the only place userDetail is read.
        readIntent();

        initView();

        loadTypeface();
        applyTypeface();

        // Runs after initView, which finds recyclerView and emptyView.
        initAdapter();

        initBackListener();
    }


    private void initAdapter() {
        this.adapter = new ExperienceRecycleViewAdapter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(llm);

        this.recyclerView.setAdapter(adapter);

        // && binds tighter than ||, so the inner test means "work history has entries or education
        // history has entries". For example, no work history but 2 education entries still hides
        // emptyView and fills the list.
        if (this.userDetail != null &&
                (this.userDetail.workHistory != null && this.userDetail.workHistory.size() > 0 ||
                this.userDetail.educationHistory != null && this.userDetail.educationHistory.size() > 0)) {
            this.emptyView.setVisibility(View.GONE);
            // The whole bean goes to the adapter rather than one list, so the adapter draws on
            // both histories.
            this.adapter.addAllData(this.userDetail);
        }
    }

    private void initBackListener() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExperienceActivity.this.finish();
            }
        });
    }


    private void applyTypeface() {
        this.backButton.setTypeface(this.iconTypeface);
    }

    private void loadTypeface() {
        this.iconTypeface = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
    }

    private void initView() {
        setContentView(R.layout.activity_experience);

        //此处为设置系统状态栏界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the status bar is made translucent with dark icons.
            Window window = getWindow();
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = getWindow().getDecorView();
            //Toggle the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag below
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        // This exact, case-sensitive brand match also calls the vendor helper, alongside the API
        // check above.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true); // 状态栏黑色字体
        }

        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycleView);
        this.backButton = (TextView) this.findViewById(R.id.icon_01_02_back);
        this.titleView = (TextView) this.findViewById(R.id.activity_container_textview_title);
        // The title is fixed text; it does not depend on the bean.
        this.titleView.setText("履历");

        this.emptyView = (RelativeLayout) this.findViewById(R.id.emptyView);
    }

    private void readIntent() {
        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is absent, and casting null succeeds,
        // so userDetail can be null here; initAdapter checks for that.
        this.userDetail = (OtherUserDetailBean) intent.getSerializableExtra("OtherUserDetailBean");
    }
}
