/*
 * Builds a discovery screen with a scan button, an auto-playing image banner and five entry rows,
 * which open either the headline screen or pages in WebViewActivity. Banner data comes from
 * HomeBannerPresenter, which calls back getHomeBannerRes; that method stores the list and hands it
 * to the banner, which then calls loadBanner to draw each slide. The clickEnabled flag guards
 * every tap that starts an activity: each such tap clears it and onResume sets it again, so
 * further taps are ignored until the user comes back. Banner autoplay starts in onResume and stops
 * in onStop.
 */
package com.zaltavia.android.zaltavia.ui.main.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.HomeBannerBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.HomeBannerPresenter;
import com.zaltavia.android.zaltavia.view2.HomeBannerView;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.find.HeadLineActivity;
import com.zaltavia.android.zaltavia.util.AnalyticsUtil;
import com.zaltavia.android.zaltavia.view.my_banner._1.MyBanner;
import com.zaltavia.android.zaltavia.zxing.act.CaptureActivity;

import java.util.List;

public class FindNewFragment extends Fragment implements HomeBannerView, MyBanner.OnBannerLoadListener {
    private static final String TAG = "FindNewFragment";
    /**
     * Package-private and false by default, so taps made before the first onResume do nothing.
     */
    boolean clickEnabled;

    private TextView backButton;
    private TextView scanButton;
    private TextView titleView;

    private RelativeLayout headlineLayout;
    private RelativeLayout startupLayout;
    private RelativeLayout investorLayout;
    private RelativeLayout investorOrgLayout;
    private RelativeLayout projectLayout;

    private MyBanner banner;
    private List<HomeBannerBean> banners;
    private HomeBannerPresenter presenter;

    @Override
    public void onResume() {
        super.onResume();
        clickEnabled = true;
        // banner is assigned in onCreateView, which runs before onResume, so it is set here.
        banner.startAutoPlay();
        // Banners are requested again on every resume, in addition to the request made in
        // onCreateView.
        requestBanners();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requestBanners();
        View contentView = createView(inflater, container);
        // Registers this fragment as the banner's image loader, so slides are drawn by loadBanner.
        initBanner();
        setClickListeners();
        // Counts a page event named "Page_Find" each time the view is created.
        AnalyticsUtil.setCountEventPage("Page_Find", null);
        return contentView;
    }

    private void initBanner() {
        banner.loadImage(this);
    }

    private void requestBanners() {
        // A new presenter is created and attached on every call, so each call makes a fresh
        // request with the same fixed arguments.
        presenter = new HomeBannerPresenter();
        presenter.attachView(this);
        presenter.doGetHomeBannerRequest("2", null, null, null, "priority,desc", null);
    }

    private void setClickListeners() {

        headlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HeadLineActivity.class);
                // The intent is built first but dropped when the guard is already cleared.
                if (!clickEnabled) return;
                getActivity().startActivity(intent);
                clickEnabled = false;
            }
        });

        startupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView("易创活动", ApiUrls.findActivityUrl);
            }
        });

        investorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView("投资人", ApiUrls.investPeopleUrl);
            }
        });

        investorOrgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView("投资机构", ApiUrls.investAgencyUrl);
            }
        });

        projectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project page is opened with an empty title.
                openWebView("", ApiUrls.findProjectUrl);
            }
        });
    }

    /**
     * Besides the title and URL, adds a "来源" extra with the value "发现", which CircleFragment's
     * loadNewWebView does not add. The guard is checked only after the intent is built, and it is
     * cleared only once the activity has been started.
     */
    private void openWebView(String title, String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("URL", url);
        intent.putExtra("来源", "发现");
        if (!clickEnabled) return;
        getActivity().startActivity(intent);
        clickEnabled = false;
    }

    @NonNull
    private View createView(LayoutInflater inflater, ViewGroup rootGroup) {
        View contentView = inflater.inflate(R.layout.fragment_find_new, rootGroup, false);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");

        scanButton = (TextView) contentView.findViewById(R.id.backup_land_i_am_a_textview);
        scanButton.setVisibility(View.VISIBLE);
        scanButton.setText(R.string.scan);
        scanButton.setTypeface(tf);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan button shares the same guard as the entry rows.
                if (!clickEnabled) return;
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                clickEnabled = false;
            }
        });

        backButton = (TextView) contentView.findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(tf);
        // INVISIBLE rather than GONE, so the back icon still takes its space in the header.
        backButton.setVisibility(View.INVISIBLE);

        titleView = (TextView) contentView.findViewById(R.id.activity_container_textview_title);
        titleView.setText("发现");

        // Each entry row has a clickable layout, an arrow, a label and an icon; only the clickable
        // layouts get listeners.
        projectLayout = (RelativeLayout) contentView.findViewById(R.id.click项目库);
        TextView projectRecommendArrow = (TextView) contentView.findViewById(R.id.iconArrow项目库);
        TextView projectText = (TextView) contentView.findViewById(R.id.tv项目库);
        TextView icon_project = (TextView) contentView.findViewById(R.id.icon项目库);

        investorOrgLayout = (RelativeLayout) contentView.findViewById(R.id.click投资机构);
        TextView investorOrgRecommendArrow = (TextView) contentView.findViewById(R.id.iconArrow投资机构);
        TextView investorOrgText = (TextView) contentView.findViewById(R.id.tv投资机构);
        TextView icon_investor_org = (TextView) contentView.findViewById(R.id.icon投资机构);

        investorLayout = (RelativeLayout) contentView.findViewById(R.id.click投资人);
        TextView investorRecommendArrow = (TextView) contentView.findViewById(R.id.iconArrow投资人);
        TextView investorText = (TextView) contentView.findViewById(R.id.tv投资人);
        TextView icon_investor = (TextView) contentView.findViewById(R.id.icon投资人);

        startupLayout = (RelativeLayout) contentView.findViewById(R.id.click创业活动);
        TextView startupRecommendArrow = (TextView) contentView.findViewById(R.id.iconArrow创业活动);
        TextView startupText = (TextView) contentView.findViewById(R.id.tv创业活动);
        TextView icon_Startup = (TextView) contentView.findViewById(R.id.icon创业活动);

        headlineLayout = (RelativeLayout) contentView.findViewById(R.id.click易创头条);
        TextView headlineRecommendArrow = (TextView) contentView.findViewById(R.id.iconArrow易创头条);
        TextView headlineText = (TextView) contentView.findViewById(R.id.tv创业活动);
        TextView icon_headline = (TextView) contentView.findViewById(R.id.icon易创头条);

        banner = (MyBanner) contentView.findViewById(R.id.banner);

        // Only the arrow and icon views get the icon font; the labels keep the layout's typeface.
        projectRecommendArrow.setTypeface(tf);
        icon_project.setTypeface(tf);
        investorOrgRecommendArrow.setTypeface(tf);
        icon_investor_org.setTypeface(tf);
        investorRecommendArrow.setTypeface(tf);
        icon_investor.setTypeface(tf);
        startupRecommendArrow.setTypeface(tf);
        icon_Startup.setTypeface(tf);
        headlineRecommendArrow.setTypeface(tf);
        icon_headline.setTypeface(tf);

        return contentView;
    }

    @Override
    public void getHomeBannerRes(List<HomeBannerBean> banners) {
        // A null or empty list hides the banner with GONE, so it takes no space. Otherwise the
        // list is kept in the banners field, which loadBanner reads by position.
        if (banners != null && banners.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            this.banners = banners;
            banner.setData(this.banners, null);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadBanner(MyBanner banner, Object info, View imageView, int position) {
        // relative banner paths are resolved against the base URL
        Glide.with(MyApplication.getContext())
                .load(banners.get(position).banner.contains("http") ? banners.get(position).banner : ApiUrls.pHttpsBaseUrl + banners.get(position).banner)
                .placeholder(R.drawable.profile_image)
                .error(R.drawable.profile_image)
                .into((ImageView) imageView);
    }

    /**
     * The body is empty, so a call changes nothing.
     */
    public void refresh() {
    }
}
