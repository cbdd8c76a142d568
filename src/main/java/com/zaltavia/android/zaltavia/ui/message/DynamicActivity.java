/*
 * Shows a friend's feed posts page by page in a pull-to-refresh list. onCreate reads the friend id
 * and attaches a CirclePresenter before building the views, and initView ends by requesting the
 * current page. Each page arrives through getCircleDynamicListBeanResponse, which appends the
 * items and advances pageIndex. Pulling down clears the list and restarts at page 0; pulling up
 * requests the next page. The paging state lives in two string fields that the request and
 * response code share.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.message.DynamicRecyclerViewAdapter;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.ResAfterPublishCircleDynamicBean;
import com.zaltavia.android.zaltavia.mvp.presenter.circle.CirclePresenter;
import com.zaltavia.android.zaltavia.view.circle.CircleView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.layout.LoadingDownLayout;
import com.zaltavia.android.zaltavia.view.layout.LoadingUpLayout;

public class DynamicActivity extends SlidingActivity implements CircleView {
    private static final String TAG = DynamicActivity.class.getSimpleName();

    private TextView backButton,titleView;
    private DynamicRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private PullToRefreshRecyclerView refreshView;

    //Presenter
    private CirclePresenter presenter;

    //Data
    private String friendId;

    //Page
    private String pageSize = "20";
    /**
     * Zero-based index of the next page to request, kept as text because the presenter takes
     * strings; it advances only when a page with items arrives.
     */
    private String pageIndex = "0";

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

    private Typeface iconTypeface;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent();
        // Must precede initView, because initView ends with loadPage, which calls the presenter.
        initPresenter();
        // Finds refreshView, which initView configures, so it has to run first.
        initContentView();
        initView();

        loadTypeface();
        applyTypeface();

        initBackListener();
    }

    private void initView(){
        refreshView.setHeaderLayout(new LoadingUpLayout(this));
        refreshView.setFooterLayout(new LoadingDownLayout(this));
        refreshView.setHasPullUpFriction(true);

        // The RecyclerView is the one wrapped inside the refresh view, not one looked up by id.
        recyclerView = refreshView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pulling down clears the rows and sets the index back to "0" before loading, so
                // the reloaded first page is not appended after the old rows.
                resetPaging();
                loadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // No increment here; the last successful response already advanced pageIndex to
                // the page that comes next.
                loadPage();
            }
        });

        // The adapter is attached before the first loadPage so the response has somewhere to put
        // its items.
        adapter = new DynamicRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);

        loadPage();
    }

    private void loadPage() {
        Log.d(TAG, "getData: Page1: " + pageIndex);

        // Requests pageSize items of page pageIndex for friendId with the sort string "id,desc";
        // the leading "1" and the three trailing nulls are the same on every call.
        presenter.doGetCircleDynamicListBeanRequest(
                "1",
                friendId,
                pageSize,
                pageIndex,
                "id,desc",
                null,
                null,
                null
        );
    }

    private void resetPaging() {
        // The rows are cleared here rather than in the response, so the list is empty while the
        // reload is pending.
        adapter.clearData();
        pageIndex = "0";
    }

    private void initBackListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicActivity.this.finish();
            }
        });
    }

    private void applyTypeface() {
        backButton.setTypeface(this.iconTypeface);
    }

    private void loadTypeface() {
        this.iconTypeface = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
    }

    private void initContentView() {
        setContentView(R.layout.activity_dynamic);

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
        // This exact, case-sensitive brand match also calls the vendor helper, on top of the
        // API-level setup.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true); // 状态栏黑色字体
        }

        // The list lives inside this pull-to-refresh view, which the response hides when it finds
        // no items at all.
        refreshView = (PullToRefreshRecyclerView) this.findViewById(R.id.recyclerViewHomeNewFragment);
        emptyView = (RelativeLayout)this.findViewById(R.id.emptyView);

        backButton = (TextView) this.findViewById(R.id.icon_01_02_back);
        titleView = (TextView) this.findViewById(R.id.activity_container_textview_title);

        titleView.setText("动态");
    }

    private void initPresenter() {
        presenter = new CirclePresenter();
        presenter.attachView(this);
    }

    private void readIntent(){
        Intent intent = getIntent();
        friendId = intent.getStringExtra("FriendIdToHandOn");
    }

    @Override
    public void getCircleListBean(CircleListBean circleListBean) {

    }

    @Override
    public void getCircleDynamicListBeanResponse(CircleDynamicListBean circleDynamicListBean) {
        // For example, with pageIndex "0" a response of 20 items appends them and sets pageIndex
        // to "1", so the next pull-up asks for page 1. Null or empty content leaves the index
        // unchanged.
        if (circleDynamicListBean.content != null && circleDynamicListBean.content.size() > 0) {
            this.adapter.addAllData(circleDynamicListBean.content);
            // The text index is parsed, incremented and written back; "2" becomes "3".
            pageIndex = String.valueOf(Integer.valueOf(pageIndex) + 1);
            Log.d(TAG, "getData: Page2: " + pageIndex);
        } else {
            // Only an empty page 0 means the friend has no posts, so the whole list is hidden.
            // Nothing in this class makes it visible again.
            if (pageIndex.equals("0")) {
                refreshView.setVisibility(View.GONE);
            }
        }
        // Runs for every response, with or without items, so the pull indicator always stops.
        refreshView.onRefreshComplete();
    }

    @Override
    public void getResAfterPublishCircleDynamicBean(ResAfterPublishCircleDynamicBean resAfterPublishCircleDynamicBean) {

    }
}
