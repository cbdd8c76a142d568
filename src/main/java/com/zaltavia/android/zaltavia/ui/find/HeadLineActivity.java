/*
 * Shows headline news as one scrollable tab per tag. A ViewPager holds one HeadLineListFragment
 * per page, a TabLayout mirrors those pages, and a pull-to-refresh layout reloads every fragment
 * at once. onCreate sets up the views and then asks HeadLineTagPresenter for the tag list; the
 * pages are built only when the presenter calls getHeadLineTagRes. If the response has at least
 * one tag, one page is built per tag, with "全部" put first when it is missing. Otherwise
 * setupDefaultPages falls back to the fixed titles array. The fragments field is shared by the
 * adapter and refreshFragments.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineTagBean;
import com.zaltavia.android.zaltavia.mvp.presenter2.HeadLineTagPresenter;
import com.zaltavia.android.zaltavia.view.writing.HeadLineTagView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.main.home.HeadLineListFragment;
import com.zaltavia.android.zaltavia.util.AnalyticsUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullRefreshListener;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullToRefreshLayout;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.header.PlainHeaderView;

import java.util.ArrayList;
import java.util.List;

public class HeadLineActivity extends SlidingActivity implements HeadLineTagView {

    private static final String TAG = HeadLineActivity.class.getSimpleName();
    Context context;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    //对应于JSON中content的内容
    private List<HeadLineListFragment> fragments;
    /**
     * Fallback tab titles, used only when the tag response is null or empty. Their order is the
     * tab order, and the analytics switch in setupDefaultPages matches these exact strings.
     */
    private String[] titles = new String[]{"全部", "栏目", "投融资", "互联网", "政策", "大数据", "创业", "O2O", "人物"};

    private TextView backIcon, titleView;
    /**
     * Set in getHeadLineTagRes. Every path into setupDefaultPages leaves it null or with null or
     * empty content, so the showTabs call there adds no custom views.
     */
    private HeadLineTagBean tagBean;//接收网络请求的标签信息
    private HeadLineTagPresenter presenter;

    //pullToRefresh
    private PullToRefreshLayout pullToRefreshLayout;
    private PlainHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_line);
        // Kept so the FragmentAdapter constructors can receive it.
        context = this;

        // initViews must run first: it assigns backIcon, which bindBackButton uses, and the pager,
        // tabs and refresh layout that the tag callback fills.
        initViews();
        bindBackButton();

        requestHeadLineTags();
    }

    private void bindBackButton() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestHeadLineTags() {
        presenter = new HeadLineTagPresenter();
        presenter.attachView(this);
        // The arguments are passed through unchanged. The pager gets no adapter until the
        // presenter delivers a result to getHeadLineTagRes.
        presenter.doGetHeadLineTagRequest(null, "100", "priority,desc", null);
    }

    private void initViews() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag needs API 23, hence the SDK check around both calls.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// 设置字体颜色或图标颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //以下代码是针对小米状态栏设置颜色做出的兼容处理
        String brand = Build.BRAND;
        // Exact, case-sensitive match on the device brand. Other brands rely only on the API-level
        // branch above.
        if (brand.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        // The icon font is loaded from assets so the back TextView's text draws as an icon glyph.
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon.setTypeface(iconTypeface);
        titleView.setText("易创头条");


        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setCanLoadMore(false);
        headerView = new PlainHeaderView(this);
        pullToRefreshLayout.setHeaderView(headerView);
        pullToRefreshLayout.setCanLoadMore(false);
    }

    /**
     * Builds one page per fixed title, using the title-array constructor of FragmentAdapter.
     */
    private void setupDefaultPages() {
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            HeadLineListFragment instance = new HeadLineListFragment(titles[i]);
            fragments.add(instance);
        }
        // The offscreen limit equals the page count, so every page stays created once loaded
        // instead of being torn down while swiping.
        viewPager.setOffscreenPageLimit(titles.length);
        FragmentAdapter adapter =
                new FragmentAdapter(getSupportFragmentManager(), context, fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabSelected: " + tab.getText());
                // Tab text comes from FragmentAdapter.getPageTitle, which here is
                // titles[position]. Text that matches no case is only logged. The tag-driven path
                // in getHeadLineTagRes sets no such listener, so it sends no tab analytics.
                switch (tab.getText().toString()) {
                    case "全部":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_QuanBu");
                        break;
                    case "栏目":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_LanMu");
                        break;
                    case "投融资":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_TouRongZi");
                        break;
                    case "互联网":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_HuLianWang");
                        break;
                    case "政策":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_ZhengCe");
                        break;
                    case "大数据":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_DaShuJu");
                        break;
                    case "创业":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_ChuangYe");
                        break;
                    case "O2O":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_O2O");
                        break;
                    case "人物":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_RenWu");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        showTabs(tagBean);
        // A pull reloads every fragment, then ends the refresh animation only if the layout still
        // reports that it is refreshing.
        pullToRefreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void refresh() {
                refreshFragments();
                if (pullToRefreshLayout.getIsRefresh()) {
                    pullToRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void loadMore() {

            }
        });
    }

    /**
     * 显示标签
     *
     * @param tagBean 标签bean
     */
    private void showTabs(HeadLineTagBean tagBean) {
        // A null bean or null content leaves the default text tabs in place.
        if (tagBean == null || tagBean.getContent() == null) {
            return;
        }
        for (int i = 0; i < tagBean.getContent().size(); i++) {
            // Tab i and tag i line up because the adapter was given one page per tag, so
            // setupWithViewPager created exactly that many tabs.
            tabLayout.getTabAt(i).setCustomView(createTabView(i, tagBean.getContent()));
        }
    }

    /**
     * Inflates a fresh tab_text_1 view for each tab and writes the tag name into both of its
     * TextViews.
     */
    private View createTabView(int position, List<HeadLineTagBean.ContentBean> contentBeens) {
        View view = getLayoutInflater().inflate(R.layout.tab_text_1, null);
        TextView textView_1 = (TextView) view.findViewById(R.id.bottomLine);
        TextView textView_2 = (TextView) view.findViewById(R.id.tv);

        textView_2.setText(contentBeens.get(position).getName());
        textView_1.setText(contentBeens.get(position).getName());
        return view;
    }

    /**
     * Reaches whichever fragments list the last setup path built. It is only called from refresh
     * listeners that are installed after that list exists.
     */
    private void refreshFragments() {
        for (HeadLineListFragment fragment : fragments) {
            fragment.setRefresh();
        }

    }

    /**
     * Serves the fixed fragment list. One constructor takes plain titles and the other takes tag
     * beans; getPageTitle prefers the tags whenever that list is non-empty.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private Context context;
        private List<HeadLineListFragment> fragments;
        private List<HeadLineTagBean.ContentBean> contentBeans;
        public String[] titles;

        /**
         * 标签取自固定的数组
         *
         * @param fm
         * @param context
         * @param fragments
         * @param titles
         */
        public FragmentAdapter(FragmentManager fm, Context context, List<HeadLineListFragment> fragments, String[] titles) {
            super(fm);
            this.fragmentManager = fm;
            this.context = context;
            this.fragments = fragments;
            this.titles = titles;
        }

        public FragmentAdapter(FragmentManager fm, Context context, List<HeadLineListFragment> fragments, List<HeadLineTagBean.ContentBean> contentBeans) {
            super(fm);
            this.fragmentManager = fm;
            this.context = context;
            this.fragments = fragments;
            this.contentBeans = contentBeans;
        }

        @Override
        public int getCount() {
            // The count comes from fragments, so titles or contentBeans must have at least as many
            // entries for getPageTitle to stay in range.
            return fragments.size();
        }

        @Override
        public HeadLineListFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, with tags [全部, 投融资], position 1 gives "投融资". With the title
            // constructor, contentBeans is null and titles[position] is used.
            if (contentBeans != null && contentBeans.size() > 0) {
                return contentBeans.get(position).getName();
            } else {
                return titles[position];
            }
        }
    }


    @Override
    public void getHeadLineTagRes(HeadLineTagBean response) {
        tagBean = response;
        if (tagBean != null) {
            if (tagBean.getContent() != null) {
                if (tagBean.getContent().size() > 0) {
                    Log.d(TAG, "getHeadLineTagRes: " + GsonUtil.createGsonString(tagBean));

                    //'全部'是固定选项，不存在时放在最开始的位置
                    boolean hasQuanbu = false;
                    // Stops at the first tag named "全部".
                    for (HeadLineTagBean.ContentBean ccc : tagBean.getContent()) {
                        if (ccc.getName().equals("全部")) {
                            hasQuanbu = true;
                            break;
                        }
                    }
                    // Example: a response [A, B] becomes [全部, A, B], which gives three fragments
                    // and three tabs. The added bean has a null id, priority and special column.
                    if (hasQuanbu == false) {
                        //忽略_ID
                        List<HeadLineTagBean.ContentBean> contentBeens = tagBean.getContent();
                        HeadLineTagBean.ContentBean quanbuBean = new HeadLineTagBean.ContentBean();
                        quanbuBean.setId(null);
                        quanbuBean.setName("全部");
                        quanbuBean.setPriority(null);
                        quanbuBean.setSpecialColumn(null);
                        // This inserts into the response's own list. setContent then stores that
                        // same list back.
                        contentBeens.add(0, quanbuBean);
                        tagBean.setContent(contentBeens);
                    }


                    fragments = new ArrayList<>();
                    for (int i = 0; i < tagBean.getContent().size(); i++) {
                        // Tag-driven pages are built from the whole ContentBean rather than from a
                        // title string.
                        HeadLineListFragment instance = new HeadLineListFragment(tagBean.getContent().get(i));
                        fragments.add(instance);
                    }
                    // Same reasoning as in setupDefaultPages: every tag page stays created after
                    // first load.
                    viewPager.setOffscreenPageLimit(tagBean.getContent().size());
                    FragmentAdapter adapter =
                            new FragmentAdapter(getSupportFragmentManager(), context, fragments, tagBean.getContent());
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    showTabs(tagBean);
                    // The same refresh behaviour as the default path: reload all fragments, then
                    // end the animation if it is still running.
                    pullToRefreshLayout.setRefreshListener(new PullRefreshListener() {
                        @Override
                        public void refresh() {
                            refreshFragments();
                            if (pullToRefreshLayout.getIsRefresh()) {
                                pullToRefreshLayout.finishRefresh();
                            }
                        }

                        @Override
                        public void loadMore() {

                        }
                    });
                } else {
                    setupDefaultPages();
                }
            } else {
                setupDefaultPages();
            }
        } else {
            setupDefaultPages();
        }
    }
}
