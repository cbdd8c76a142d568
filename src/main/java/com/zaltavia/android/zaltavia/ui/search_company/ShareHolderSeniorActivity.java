/*
 * Hosts two pages in a ViewPager, ShareHolderFragment and then SeniorFragment, under two tab
 * labels that switch pages and are restyled when the page changes. onCreate runs initViews,
 * initData, initListeners and initFragments in that order. initData also posts the company id
 * through this activity's own presenter, and postCompanyInfo writes the list sizes onto the tab
 * labels. Each fragment reads the same "id" extra from this activity's intent and sends its own
 * request, so opening the screen can request one company up to three times.
 */
package com.zaltavia.android.zaltavia.ui.search_company;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view2.CompanyInfoView;
import com.zaltavia.android.zaltavia.mvp.presenter.CompanyInfoPresenter;
import com.zaltavia.android.zaltavia.data.new_http.CompanyDetailBean;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHolderSeniorActivity extends AppCompatActivity implements CompanyInfoView {

    public static ShareHolderSeniorActivity instance;

    private TextView titleView;
    private TextView backButton;
    private TextView shareHolderTab;
    private TextView seniorTab;
    private ViewPager viewPager;

    private List<Fragment> fragments;

    private Typeface iconTypeface;
    Intent intent;
    String companyId;
    private CompanyInfoPresenter presenter;
    public CompanyDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_holder_senior);
        initViews();
        initData();
        initListeners();
        initFragments();
    }

    /**
     * The pager shows the fragments created in this list, shareholders at index 0 and senior at
     * index 1; tab clicks and updateTabs rely on that order.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new ShareHolderFragment());
        fragments.add(new SeniorFragment());
        MyPageAdapter pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so both are created up
        // front and each starts its request without waiting to be swiped to.
        viewPager.setOffscreenPageLimit(2);
    }

    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        titleView = findViewById(R.id.activity_container_textview_title);
        backButton = findViewById(R.id.icon_01_02_back);
        viewPager = findViewById(R.id.vp_sh_senior);
        shareHolderTab = findViewById(R.id.tv_shareHolder);
        seniorTab = findViewById(R.id.tv_senior);

        iconTypeface = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
        backButton.setTypeface(iconTypeface);

        // Page changes restyle the tabs through PageChangeListener; the first page's styling is
        // applied separately by updateTabs(0) in initData.
        viewPager.setOnPageChangeListener(new PageChangeListener());

    }

    private void initData() {
        intent = getIntent();
        if (intent.getStringExtra("title") != null) {
            titleView.setText(intent.getStringExtra("title"));
        }

        companyId = intent.getStringExtra("id");

        Bundle bundle = new Bundle();
        bundle.putString("", companyId);

        ShareHolderFragment shareHolderFragment = new ShareHolderFragment();
        shareHolderFragment.setArguments(bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("", companyId);

        SeniorFragment seniorFragment = new SeniorFragment();
        seniorFragment.setArguments(bundle2);

        presenter = new CompanyInfoPresenter();
        presenter.attachView(this);

        // The body is a single-field JSON object, for example {"id":"123"}; it is the same request
        // body the two fragments build.
        JSONObject object = new JSONObject();
        try {
            object.put("id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        presenter.doPostFeedbackRequest(requestBody);

        // The first tab is styled as selected at start, to match the pager's initial page 0.
        updateTabs(0);
    }

    /**
     * Position 0 makes the first label bold in color_C9252C and the second label plain in
     * color_828282; any other value does the reverse.
     */
    private void updateTabs(int selectedTab) {
        if (selectedTab == 0) {
            shareHolderTab.setTextColor(getResources().getColor(R.color.color_C9252C));
            seniorTab.setTextColor(getResources().getColor(R.color.color_828282));
            shareHolderTab.setTypeface(Typeface.DEFAULT_BOLD);
            seniorTab.setTypeface(Typeface.DEFAULT);
        } else {
            seniorTab.setTextColor(getResources().getColor(R.color.color_C9252C));
            shareHolderTab.setTextColor(getResources().getColor(R.color.color_828282));
            seniorTab.setTypeface(Typeface.DEFAULT_BOLD);
            shareHolderTab.setTypeface(Typeface.DEFAULT);
        }
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tab clicks only move the pager; the styling follows through onPageSelected.
        shareHolderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);

            }
        });
        seniorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void postCompanyInfo(CompanyDetailBean bean) {
        if (bean != null) {
            // A label is overwritten with its count only when the list has entries; for example,
            // three shareholders set the first tab's text to "3". An empty or null list leaves the
            // layout's label unchanged.
            if (bean.getData().get股东信息() != null && bean.getData().get股东信息().size() > 0) {
                shareHolderTab.setText("" + bean.getData().get股东信息().size() + "");
            }
            if(bean.getData().get主要人员()!=null && bean.getData().get主要人员().size()>0){
                seniorTab.setText("" + bean.getData().get主要人员().size() + "");
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Both branches pass the position unchanged, so updateTabs alone decides the styling.
            if (position == 0) {
                updateTabs(position);
            } else {
                updateTabs(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Serves the pages from the given list by position and reports the list size as the page
     * count, so getItem returns the same fragment instances each time it is called.
     */
    public class MyPageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;

        public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

    }


}
