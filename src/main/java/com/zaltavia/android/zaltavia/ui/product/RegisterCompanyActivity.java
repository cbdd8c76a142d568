/*
 * Shows a screen of product category tabs, each backed by a RegisterCompanyItemFragment inside a
 * ViewPager. onCreate reads an optional ModulesBean from the intent. When the bean is present,
 * tabs are built straight from its sub-modules with text-only custom views. When it is absent, a
 * ProductListPresenter fetches a product type list, and its callback builds the tabs instead.
 * Every path fills the shared fragments list, attaches a FragmentAdapter and then replaces each
 * tab's view, so the adapter must be set before getTabAt is used; an image-tab path also downloads
 * icon pairs on a background task and swaps in state-based drawables.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.home_page_config.ConfigBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductTypeListBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.presenter.product.ProductListPresenter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.product.ProductListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RegisterCompanyActivity extends SlidingActivity implements ProductListView {

    private static final String TAG = RegisterCompanyActivity.class.getSimpleName();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView backButton;
    private TextView titleView;
    private View titleLine;
    private Typeface iconTypeface;
    private ProductTypeListBean productTypeListBean;
    private ArrayList<RegisterCompanyItemFragment> fragments;
    private ProductListPresenter presenter;
    /**
     * Null when the intent carries no module. This null check picks between the module path and
     * the fetched type-list path, here and in getPageTitle.
     */
    private ConfigBean.ModulesBean modulesBean;
    private CircleImageView tabImage;
    /**
     * Per-tab icon paths, either full URLs or paths relative to the API base; a missing icon
     * becomes a single space.
     */
    private String[] icons;
    private String[] selectIcons;
    /**
     * Filled by index from the background loader, where index i pairs with icons[i] and
     * selectIcons[i].
     */
    private Drawable[] unselectedDrawables;
    private Drawable[] selectedDrawables;

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume to the analytics agent, paired with the pause report in onPause below.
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
        // The module must be read first, since both the branch below and the later tab setup
        // depend on whether it is null.
        readModuleFromIntent();
        if (modulesBean == null){
            // Without a module the type list is fetched, and getProductTypeListBean later builds
            // the tabs using the pager and tab layout that initViews assigns.
            requestProductTypes();
        }
        initViews();
        bindBackButton();
        // With a module, tabs are built at once from its sub-modules, after initViews has found
        // the pager and tab layout.
        if (modulesBean != null) setupPlainModuleTabs();
    }

    /**
     * Same tab and pager setup as setupPlainModuleTabs, but it also collects icon paths and starts
     * the icon download, whose completion switches the tabs to image views. An exception from
     * starting the download is swallowed, which leaves the tabs as the adapter titled them.
     */
    private void setupModuleTabs() {
        // 设置view pager adapter
        fragments = new ArrayList<>();
        for (int i = 0; i < modulesBean.getSubModules().size(); i++) {
            fragments.add(new RegisterCompanyItemFragment(modulesBean.getSubModules().get(i)));
        }
        //将TabLayout 和ViewPage建立关联
        tabLayout.setupWithViewPager(viewPager);
        // Up to four tabs share the width and more tabs scroll. For example, 3 sub-modules give
        // MODE_FIXED and 6 give MODE_SCROLLABLE.
        if (modulesBean.getSubModules().size() <= 4) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else if (modulesBean.getSubModules().size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // The limit equals the tab count, so every page's fragment stays alive once created; with
        // 5 tabs, up to 5 pages on each side are kept.
        viewPager.setOffscreenPageLimit(modulesBean.getSubModules().size());   // 缓存
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), this, fragments);
        // 给view pager 设置adapter
        viewPager.setAdapter(adapter);
        // 获取icon name array
        icons = new String[modulesBean.getSubModules().size()];
        selectIcons = new String[modulesBean.getSubModules().size()];
        for (int i = 0; i < modulesBean.getSubModules().size(); i++) {
            // A null icon becomes a single space, which lacks "http" and so is later resolved
            // against the API base URL.
            icons[i] = modulesBean.getSubModules().get(i).getIcon() != null ? modulesBean.getSubModules().get(i).getIcon() : " ";
            selectIcons[i] = modulesBean.getSubModules().get(i).getSelectIcon() != null ? modulesBean.getSubModules().get(i).getSelectIcon() : " ";
        }

        try {
            // 获取范围木块头像 设置icon 背景
            loadTabIcons();
        } catch (Exception ignored) {
        }
    }

    /**
     * Text-only variant of the module tab setup, called from onCreate when a module is passed in.
     */
    private void setupPlainModuleTabs() {
        // 设置view pager adapter
        fragments = new ArrayList<>();
        for (int i = 0; i < modulesBean.getSubModules().size(); i++) {
            fragments.add(new RegisterCompanyItemFragment(modulesBean.getSubModules().get(i)));
        }
        //将TabLayout 和ViewPage建立关联
        tabLayout.setupWithViewPager(viewPager);
        if (modulesBean.getSubModules().size() <= 4) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else if (modulesBean.getSubModules().size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        viewPager.setOffscreenPageLimit(modulesBean.getSubModules().size());   // 缓存
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), this, fragments);
        // 给view pager 设置adapter
        viewPager.setAdapter(adapter);
        // Custom views are set after setAdapter because the tabs that getTabAt returns are created
        // from the adapter's pages.
        setTextTabs();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadTabIcons() {
        // 异步任务
        new AsyncTask<Void, Object, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // 获取所有木块的icon 和selectedIcon
                for (int i = 0; i < modulesBean.getSubModules().size(); i++) {
                    try {
                        // A path containing "http" is used as is; any other path is appended to
                        // the base URL, so "img/a.png" becomes pHttpBaseUrl + "img/a.png". The URL
                        // content is read as a stream and decoded into a Drawable.
                        InputStream obj = (InputStream) new URL(icons[i].contains("http") ?
                                icons[i] : ApiUrls.pHttpBaseUrl + icons[i]).getContent();
                        InputStream objS = (InputStream) new URL(selectIcons[i].contains("http") ?
                                selectIcons[i] : ApiUrls.pHttpBaseUrl + selectIcons[i]).getContent();
                        // 装在unSelected 和selected
                        unselectedDrawables[i] = Drawable.createFromStream(obj, "srcUnselected");
                        selectedDrawables[i] = Drawable.createFromStream(objS, "srcSelected");
                    } catch (Exception e) {
                        // A failed download leaves that slot null, and the loop goes on to the
                        // next tab.
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                return null;
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            protected void onPostExecute(Void result) {
                // Only the last unselected slot is checked before all tabs switch to image views;
                // for 4 tabs that is index 3.
                if (unselectedDrawables[modulesBean.getSubModules().size() - 1] != null) {
                    setImageTabs();
                }
            }
        }.execute();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setImageTabs() {
        for (int i = 0; i < modulesBean.getSubModules().size(); i++) {
            tabLayout.getTabAt(i).setCustomView(createImageTab(i));
        }
    }

    private void setTextTabs() {
        for (int i = 0; i < modulesBean.getSubModules().size(); i++) {
            tabLayout.getTabAt(i).setCustomView(createTextTab(i));
        }
    }

    private View createTextTab(int position) {
        // Inflated without a parent because TabLayout attaches it as the tab's custom view; only
        // the title text is filled in.
        View view = getLayoutInflater().inflate(R.layout.tab_text_2, null);
        LinearLayout motherLayout = (LinearLayout) view.findViewById(R.id.mother);
        RelativeLayout childLayout = (RelativeLayout) view.findViewById(R.id.child);
        TextView bottomLineView = (TextView) view.findViewById(R.id.bottomLine);
        TextView tab = (TextView) view.findViewById(R.id.tv);
        tab.setText(modulesBean.getSubModules().get(position).getName());
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private View createImageTab(int position) {
        View view = getLayoutInflater().inflate(R.layout.tab_image_and_text, null);
        tabImage = (CircleImageView) view.findViewById(R.id.childImageFromNet);
        LinearLayout motherLayout = (LinearLayout) view.findViewById(R.id.mother);
        final TextView childTextView = (TextView) view.findViewById(R.id.childTv);
        TextView iconTextView = (TextView) view.findViewById(R.id.childIconTv);
        final RelativeLayout iconBackgroundLayout = (RelativeLayout) view.findViewById(R.id.childIconTvBackground);
        childTextView.setText(modulesBean.getSubModules().get(position).getName());
        // The image background switches between the two downloaded drawables as the tab's selected
        // state changes.
        tabImage.setBackground(createStateIcon(selectedDrawables[position], unselectedDrawables[position]));
        tabImage.setVisibility(View.VISIBLE);
        return view;
    }

    private StateListDrawable createStateIcon(Drawable selectedIcon, Drawable unselectedIcon) {
        // 创建stateListDrawable用于设置自定义状态下的icon
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 将图片设置进去。
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedIcon);
        // The empty state set matches any state, so it must be added after the selected entry.
        // StateListDrawable uses the first matching entry, and adding this one first would hide
        // the selected icon.
        stateListDrawable.addState(new int[]{}, unselectedIcon);
        return stateListDrawable;
    }

    private void readModuleFromIntent() {
        // Null when the intent has no "ModulesBean" extra.
        modulesBean = (ConfigBean.ModulesBean) getIntent().getSerializableExtra("ModulesBean");
    }

    private void setupContentTabs() {
        // 设置view pager adapter
        fragments = new ArrayList<>();
        for (int i = 0; i < productTypeListBean.getContent().size(); i++) {
            // One page per product type, in the order the response lists them.
            fragments.add(new RegisterCompanyItemFragment(productTypeListBean.content.get(i)));
        }
        //将TabLayout 和ViewPage建立关联
        tabLayout.setupWithViewPager(viewPager);
        // Fetched type lists always scroll, whatever their length.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.setOffscreenPageLimit(productTypeListBean.getContent().size());   // 缓存
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), this, fragments);
        // 给view pager 设置adapter
        viewPager.setAdapter(adapter);
        setContentTabViews();
    }

    private void setContentTabViews() {
        for (int i = 0; i < productTypeListBean.getContent().size(); i++) {
            tabLayout.getTabAt(i).setCustomView(createContentTab(i));
        }
    }


    private View createContentTab(int position) {
        // Icon glyph strings by tab position, shown in the icon font; only positions 0 to 3 have
        // entries.
        String[] tabTitles = new String[]{
                getResources().getString(R.string.icon_内资公司),
                getResources().getString(R.string.icon_外资公司),
                getResources().getString(R.string.icon_代表处),
                getResources().getString(R.string.icon_海外公司)
        };
        View view = getLayoutInflater().inflate(R.layout.tab_image_and_text, null);
        tabImage = (CircleImageView) view.findViewById(R.id.childImageFromNet);
        tabImage.setVisibility(View.GONE);
        LinearLayout motherLayout = (LinearLayout) view.findViewById(R.id.mother);
        final TextView childTextView = (TextView) view.findViewById(R.id.childTv);
        TextView iconTextView = (TextView) view.findViewById(R.id.childIconTv);
        final RelativeLayout iconBackgroundLayout = (RelativeLayout) view.findViewById(R.id.childIconTvBackground);
        iconBackgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_child_icon_tv_background));
        childTextView.setText(productTypeListBean.content.get(position).getName());
        // The glyph strings render through the font loaded in initViews.
        iconTextView.setTypeface(iconTypeface);
        try {
            // Positions from 4 upward throw an index exception, which is caught below, so every
            // extra tab shows the same glyph as position 3.
            iconTextView.setText(tabTitles[position]);
        } catch (Exception e) {
            iconTextView.setText(getResources().getString(R.string.icon_海外公司));
        }

        return view;
    }

    private void requestProductTypes() {
        presenter = new ProductListPresenter();
        presenter.attachView(this);
        // Only the last argument is set, and the result arrives in getProductTypeListBean.
        presenter.doGetProductTypeListBeanRequest(null,
                null, null, null, "1");
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_register_company);
        // From API 23 the status bar is made translucent and drawn with dark icons in light status
        // bar mode.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // On devices that report this brand, a vendor helper also sets light status bar mode.
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("工商服务");
        titleLine = findViewById(R.id.the_line_under_title_bar);
        titleLine.setVisibility(View.GONE);
        // The icon font is shared by the back button and the content tab icons.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton.setTypeface(iconTypeface);

        // The listener only logs page movement.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e(TAG, "onPageScrolled: " + "position: " + position + "\n" +
                        "positionOffset: " + positionOffset + "\n" +
                        "positionOffsetPixels: " + positionOffsetPixels
                );
            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "onPageSelected:" + "position: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Logs true only while the state is 1, the dragging state.
                Log.e(TAG, "onPageScrollStateChanged:" + "state: " + (state == 1));
            }
        });
    }

    @Override
    public void getProductTypeListBean(ProductTypeListBean productTypeListBean) {
        Log.d(TAG, "getProductTypeListBean: " + GsonUtil.createGsonString(productTypeListBean));
        // Stored before tab setup because setupContentTabs and getPageTitle read it.
        this.productTypeListBean = productTypeListBean;
        setupContentTabs();
    }

    @Override
    public void getProductListBean(ProductListBean productListBean) {

    }

    /**
     * Hands out the prebuilt fragments by position instead of creating them in getItem, so each
     * page keeps the fragment constructed with its category.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private Context context;
        private List<RegisterCompanyItemFragment> fragments;

        public FragmentAdapter(FragmentManager fm, Activity activity, List<RegisterCompanyItemFragment> fragments) {
            super(fm);
            fragmentManager = fm;
            context = activity;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public RegisterCompanyItemFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the module when one was passed in, and otherwise from the fetched
            // type list.
            if (modulesBean == null) {
                return productTypeListBean.content.get(position).getName();
            }
            return modulesBean.getSubModules().get(position).getName();
        }
    }
}
