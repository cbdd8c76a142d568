/*
 * Shows saved items in four pager tabs (产品, 文章, 项目, 投资人) and runs one edit mode across them.
 * onCreate registers with EventBus, builds the views, reuses or creates the four fragments, then
 * attaches the adapter and the listeners. setupViewPager reads the fragment fields, so
 * initFragments must run before it. Pressing edit records the page's fragment in currentFragment,
 * and the delete and check-box handlers route to the matching fragment field by that fragment's
 * simple class name. quitEditModel restores the title bar, cancels editing in all four fragments
 * and unlocks paging, while chooseAllFlag lets outside callers change the check box without
 * touching the fragment's selection.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.ViewPagerAdapter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.mine.my_collection.InvestorFragment;
import com.zaltavia.android.zaltavia.ui.mine.my_collection.ProductFragment;
import com.zaltavia.android.zaltavia.ui.mine.my_collection.ProjectFragment;
import com.zaltavia.android.zaltavia.ui.mine.my_collection.WritingFragment;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.view.SmoothCheckBox;
import com.zaltavia.android.zaltavia.view.view_pager.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCollectionActivity extends SlidingActivity {
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter pagerAdapter;
    private TextView backButton;
    private TextView titleText;
    private RelativeLayout titleContainer;
    private View titleLine;
    private ProductFragment productFragment;
    private WritingFragment writingFragment;
    private ProjectFragment projectFragment;
    private InvestorFragment investorFragment;
    private TextView editButton;
    private TextView cancelButton;
    private RelativeLayout bottomEditLayout;
    private TextView deleteButton;
    private SmoothCheckBox chooseCheckBox;
    // false while the check box is unchecked from code, so the fragment's selection is left as it is
    private boolean chooseAllFlag = true;
    /**
     * Set only when the edit button is pressed, and read by the delete and check-box handlers, so
     * those handlers act on the page that was showing when edit mode began.
     */
    private Fragment currentFragment;


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call in onPause, so the analytics library sees
        // each resume matched by a pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Subscribe
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent can receive ItemData events
        // for the whole lifetime of the activity.
        EventBus.getDefault().register(this);
        initPlaceholder();
        initPreSetup();
        initViews();
        // Must come before setupTabLayout, because setupViewPager reads all four fragment fields
        // and their arguments.
        initFragments(savedInstanceState);
        setupTabLayout();
        bindClickListeners();
    }

    @Subscribe
    public void onEvent(ItemData mEvent) {
        // Each known var1 string reloads exactly one tab's fragment. A string matching no case is
        // ignored.
        switch (mEvent.getVar1()) {
            case "文章的取消与收藏":
                writingFragment.doGetDataAgain();
                break;
            case "项目的取消与收藏":
                projectFragment.doGetDataAgain();
                break;
            case "投资人的取消与收藏":
                investorFragment.doGetDataAgain();
                break;
            case "产品的取消与收藏":
                productFragment.doGetDataAgain();
                break;
        }
    }

    @Subscribe
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void setupTabLayout(){
        // The adapter has to be set on the pager before setupWithViewPager, which builds the tabs
        // from that adapter.
        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode shares the bar's width among the four tabs instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        int textColor = getResources().getColor(R.color.color_828282);
        int textColorChecked = getResources().getColor(R.color.color_C9252C);
        int lineColor = getResources().getColor(R.color.color_C9252C);
        tabLayout.setTabTextColors(textColor,textColorChecked);
        tabLayout.setSelectedTabIndicatorColor(lineColor);
    }
    /**
     * Treats the TabLayout's first child as the strip holding one view per tab, and toggles each
     * tab view's clickability. Edit mode passes false so a tap can't switch pages, and any null
     * child is skipped.
     */
    public void setTabLayoutCanClick(boolean canClick) {
        LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(canClick);
            }
        }
    }
    /**
     * When savedInstanceState is present, the tab fragments restored by the fragment manager are
     * reused. Any tab fragment not found is built fresh.
     */
    private void initFragments(@Nullable Bundle savedInstanceState) {
        // On a fresh start, or when the manager reports no fragments, this block is skipped and
        // all four fields stay null, so every fragment is built below.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ProductFragment) {
                    productFragment = (ProductFragment) fragment;
                } else if (fragment instanceof WritingFragment) {
                    writingFragment = (WritingFragment) fragment;
                } else if (fragment instanceof ProjectFragment) {
                    projectFragment = (ProjectFragment) fragment;
                } else if (fragment instanceof InvestorFragment) {
                    investorFragment = (InvestorFragment) fragment;
                }
            }
        }
        // Each fragment that was not restored is created with this activity passed to its
        // constructor.
        if (productFragment == null) {
            productFragment = new ProductFragment(this);
        }
        if (writingFragment == null) {
            writingFragment = new WritingFragment(this);
        }
        if (projectFragment == null) {
            projectFragment = new ProjectFragment(this);
        }
        if (investorFragment == null) {
            investorFragment = new InvestorFragment(this);
        }
    }


    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured once per edit press. It stays in use until the next press, because
                // paging is locked below.
                currentFragment = pagerAdapter.getCurrentFragment();
                editButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                bottomEditLayout.setVisibility(View.VISIBLE);
                // Dispatch matches on literal class names, so renaming a fragment class would make
                // its case silently never match.
                switch (currentFragment.getClass().getSimpleName()) {
                    case "ProductFragment":
                        productFragment.doEdit();
                        break;
                    case "WritingFragment":
                        writingFragment.doEdit();
                        break;
                    case "ProjectFragment":
                        projectFragment.doEdit();
                        break;
                    case "InvestorFragment":
                        investorFragment.doEdit();
                        break;
                }
                // Locking both tab taps and swipes keeps the visible page, and with it
                // currentFragment, fixed until quitEditModel unlocks them.
                setTabLayoutCanClick(false);
                viewPager.setNeedScroll(false);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitEditModel();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes to the fragment recorded when edit mode began, not to whatever page is
                // showing now.
                switch (currentFragment.getClass().getSimpleName()) {
                    case "ProductFragment":
                        productFragment.doDelete();
                        break;
                    case "WritingFragment":
                        writingFragment.doDelete();
                        break;
                    case "ProjectFragment":
                        projectFragment.doDelete();
                        break;
                    case "InvestorFragment":
                        investorFragment.doDelete();
                        break;
                }
            }
        });
        chooseCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // A change made through doChooseNothing arrives with the flag false and is not
                // forwarded. All other changes forward select-all or select-none to the current
                // fragment.
                if (chooseAllFlag) {
                    if (isChecked) {
                        switch (currentFragment.getClass().getSimpleName()) {
                            case "ProductFragment":
                                productFragment.doChooseAll();
                                break;
                            case "WritingFragment":
                                writingFragment.doChooseAll();
                                break;
                            case "ProjectFragment":
                                projectFragment.doChooseAll();
                                break;
                            case "InvestorFragment":
                                investorFragment.doChooseAll();
                                break;
                        }
                    } else {
                        switch (currentFragment.getClass().getSimpleName()) {
                            case "ProductFragment":
                                productFragment.doChooseNothing();
                                break;
                            case "WritingFragment":
                                writingFragment.doChooseNothing();
                                break;
                            case "ProjectFragment":
                                projectFragment.doChooseNothing();
                                break;
                            case "InvestorFragment":
                                investorFragment.doChooseNothing();
                                break;
                        }
                    }
                }
                // Reset after every change, so doChooseNothing suppresses only the one change it
                // causes.
                chooseAllFlag = true;
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_my_collection);
        // On API 23 and above, the status bar becomes translucent with dark icons. Xiaomi devices
        // also get the MIUI-specific light-mode call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(),true);
        }
        Typeface iconFont = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");

        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        backButton.setTypeface(iconFont);
        titleText.setText("我的收藏");
        backButton.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleLine = findViewById(R.id.the_line_under_title_bar);
        titleLine.setBackgroundColor(getResources().getColor(R.color.color_C9252C));
        titleContainer = (RelativeLayout) findViewById(R.id.activity_container_relativelayout);
        titleContainer.setBackgroundColor(getResources().getColor(R.color.color_C9252C));

        // Generic title-bar text views from the shared layout are reused as the edit and cancel
        // buttons.
        editButton = (TextView) findViewById(R.id.backup_land2_i_am_a_textview);
        editButton.setText("编辑");
        editButton.setVisibility(View.VISIBLE);
        editButton.setTextColor(getResources().getColor(R.color.white));
        cancelButton = (TextView) findViewById(R.id.backup_land3_i_am_a_textview);
        cancelButton.setText("取消");
        cancelButton.setTextColor(getResources().getColor(R.color.white));

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        bottomEditLayout = (RelativeLayout) findViewById(R.id.bottomEdit);
        deleteButton = (TextView) findViewById(R.id.delete);
        // The select-all check box and the delete button both sit in bottomEditLayout, which is
        // shown only while in edit mode.
        chooseCheckBox = (SmoothCheckBox) findViewById(R.id.choosePoint);
    }

    /**
     * Tab order is insertion order, and the "id" argument matches each fragment's position: 0 产品,
     * 1 文章, 2 项目, 3 投资人. The arguments are set only on new fragments, before the adapter
     * attaches them. Restored fragments keep the arguments they were saved with.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle bundle0 = new Bundle();
        bundle0.putInt("id", 0);
        if (productFragment.getArguments() == null) {
            productFragment.setArguments(bundle0);
        }
        pagerAdapter.addFrag(productFragment, "产品");
        Bundle bundle1 = new Bundle();
        bundle1.putInt("id", 1);
        if (writingFragment.getArguments() == null) {
            writingFragment.setArguments(bundle1);
        }
        pagerAdapter.addFrag(writingFragment, "文章");
        Bundle bundle2 = new Bundle();
        bundle2.putInt("id", 2);
        if (projectFragment.getArguments() == null) {
            projectFragment.setArguments(bundle2);
        }
        pagerAdapter.addFrag(projectFragment, "项目");
        Bundle bundle3 = new Bundle();
        bundle3.putInt("id", 3);
        if (investorFragment.getArguments() == null) {
            investorFragment.setArguments(bundle3);
        }
        pagerAdapter.addFrag(investorFragment, "投资人");
        viewPager.setAdapter(pagerAdapter);
        // There are only four pages, so a limit of 4 keeps every other page within range and none
        // of their views are destroyed when swiped away.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Cancels edit state in all four fragments rather than only the current one, then unchecks
     * select-all and re-enables tab taps and swiping.
     */
    public void quitEditModel() {
        editButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        bottomEditLayout.setVisibility(View.GONE);
        productFragment.doCancel();
        projectFragment.doCancel();
        writingFragment.doCancel();
        investorFragment.doCancel();
        chooseCheckBox.setChecked(false);
        setTabLayoutCanClick(true);
        viewPager.setNeedScroll(true);
    }

    /**
     * Sets the flag to true before checking, so the listener forwards doChooseAll to the current
     * fragment.
     */
    public void doChooseAll() {
        chooseAllFlag = true;
        chooseCheckBox.setChecked(true);
    }

    /**
     * Sets the flag to false before unchecking, so the box turns off while the fragment's own
     * selection is kept.
     */
    public void doChooseNothing() {
        chooseAllFlag = false;
        chooseCheckBox.setChecked(false);
    }

    /**
     * Each of these four methods hands off to the matching fragment's checkHowManyChosen, letting
     * a caller refresh a tab's count through the activity.
     */
    public void checkHowManyProductChosen() {
        productFragment.checkHowManyChosen();
    }
    public void checkHowManyInvestorChosen() {
        investorFragment.checkHowManyChosen();
    }
    public void checkHowManyProjectChosen() {
        projectFragment.checkHowManyChosen();
    }
    public void checkHowManyWritingChosen() {
        writingFragment.checkHowManyChosen();
    }

    /**
     * Both are empty hooks, called first in onCreate before the layout is set.
     */
    private void initPreSetup() {
    }
    private void initPlaceholder() {
    }




}
