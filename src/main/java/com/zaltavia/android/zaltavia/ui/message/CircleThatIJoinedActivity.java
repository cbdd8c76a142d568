/*
 * Shows, in a vertical list, the circles for the friend id passed in the launching intent.
 * onCreate reads that id and builds the views. It then styles the back icon and attaches the
 * adapter to the RecyclerView, and only after that creates a CirclePresenter and asks it for the
 * circle list. The presenter answers through the CircleView callbacks, and only getCircleListBean
 * acts on its answer. The empty-state layout stays visible unless a non-empty list arrives.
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
import com.zaltavia.android.zaltavia.adapter.circle.CircleThatIJoinedRecyclerViewAdapter;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.ResAfterPublishCircleDynamicBean;
import com.zaltavia.android.zaltavia.mvp.presenter.circle.CirclePresenter;
import com.zaltavia.android.zaltavia.view.circle.CircleView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

/**
 * Implements CircleView so the presenter can hand results back; the dynamic-list and publish
 * callbacks are left empty here.
 */
public class CircleThatIJoinedActivity extends SlidingActivity implements CircleView {
    private static final String TAG = CircleThatIJoinedActivity.class.getSimpleName();

    private TextView backButton,titleView;
    private CircleThatIJoinedRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;

    //Presenter
    private CirclePresenter presenter;

    //Data
    private String friendId;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library records when this
        // screen is in the foreground.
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

        // Must run before loadData, because the request sends friendId; if the intent lacks the
        // extra, null is what gets sent.
        readIntent();

        initView();
        initTypeface();
        applyTypeface();
        // getCircleListBean writes into adapter, so the adapter has to exist before loadData
        // issues the request.
        initAdapter();
        loadData();

        // Comes after initView, which is where backButton is found.
        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleThatIJoinedActivity.this.finish();
            }
        });
    }

    private  void initView(){
        // The findViewById calls below only find views once this layout is set.
        setContentView(R.layout.activity_circle_that_i_joined);

        //此处为设置系统状态栏界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the status bar is made translucent and given the light flag, so its
            // icons are drawn dark over the page; that flag does not exist below API 23.
            Window window = getWindow();
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = getWindow().getDecorView();
            //Toggle the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag below
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        // This brand check is independent of the API check above. It is an exact, case-sensitive
        // string match, so both blocks can apply on one device.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true); // 状态栏黑色字体
        }

        emptyView = (RelativeLayout) this.findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);

        backButton = (TextView) this.findViewById(R.id.icon_01_02_back);
        titleView = (TextView) this.findViewById(R.id.activity_container_textview_title);

        titleView.setText("圈子");

    }

    private void initTypeface(){
        this.iconTypeface = Typeface.createFromAsset(this.getAssets(),"iconfont/iconfont.ttf");
    }

    private void applyTypeface(){
        // The back TextView's text is a glyph from the icon font, so it only renders as an icon
        // with this typeface.
        backButton.setTypeface(this.iconTypeface);
    }

    private void initAdapter(){
        adapter = new CircleThatIJoinedRecyclerViewAdapter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
    }

    private void loadData(){
        presenter = new CirclePresenter();
        // Attached before the request so that the callback has a view to deliver to.
        presenter.attachView(this);
        presenter.doGetCircleListRequest(friendId);
    }

    private void readIntent(){
        Intent intent = getIntent();
        friendId = intent.getStringExtra("FriendIdToHandOn");
    }

    @Override
    public void getCircleListBean(CircleListBean circleListBean) {
        // A null bean, null content and an empty list are treated alike: nothing is added and
        // emptyView stays visible. For example, a list of 3 circles hides emptyView and hands all
        // 3 to the adapter.
        if (circleListBean!=null&&circleListBean.content!=null&&circleListBean.content.size()>0){
            emptyView.setVisibility(View.GONE);
            this.adapter.addAllData(circleListBean.content);
        }
    }

    @Override
    public void getCircleDynamicListBeanResponse(CircleDynamicListBean circleDynamicListBean) {

    }

    @Override
    public void getResAfterPublishCircleDynamicBean(ResAfterPublishCircleDynamicBean resAfterPublishCircleDynamicBean) {

    }
}
