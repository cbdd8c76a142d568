/*
 * Hosts an activity's detail screen with two tabs built from the "urlUp" and "urlDown" intent
 * addresses. It adds toolbar buttons for share and collect, and a bottom area that shows apply,
 * e-ticket or ended. onCreate reads the extras, derives activityId from the upper address, then
 * starts two presenters before the views exist. One loads the activity detail, which picks the
 * bottom button and enables sharing; the other loads the user's collected activities to light up
 * the collect icon. The collected flag holds the collect state: server replies in
 * getNormalResponseBean flip it, and the collect click handler reads it.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.ViewPagerAdapter;
import com.zaltavia.android.zaltavia.view2.ActDetailView;
import com.zaltavia.android.zaltavia.view2.ActDetailView3;
import com.zaltavia.android.zaltavia.mvp.presenter.ActDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.CollectActPresenter;
import com.zaltavia.android.zaltavia.data.bean.act.ActDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteActListBean;
import com.zaltavia.android.zaltavia.data.bean.project.InfoNeededBeforeCollectProjectBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.view.view_pager.ViewPagerFixed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DoubleWebViewAndOneButtonActivity2nd extends SlidingActivity
        implements ActDetailView, ActDetailView3 {
    private static final String TAG = "Double---ButtonActivity_2nd";
    private TextView backButton;
    private TextView shareButton;
    private TextView collectButton;
    private Button applyButton;
    private Button endedButton;

    /**
     * The upper address is both the source of activityId and the share link; both addresses are
     * handed to the tab fragments.
     */
    private String upperUrl;
    private String lowerUrl;
    private String flag1;
    private String notifyCode;
    private String source;
    private String activityId;
    private ActDetailPresenter actDetailPresenter;
    private ActDetailBean actDetail;
    private CollectActPresenter collectPresenter;
    /**
     * Set to true once the server list or a collect reply says this activity is collected; it
     * decides whether a tap collects or cancels.
     */
    private boolean collected = false;
    /**
     * Read once when the activity object is constructed, so the collect and cancel requests use
     * the user signed in at that moment.
     */
    private String userId = AppPrefs.getInstance().getSignInInfo().userId;
    private ViewPagerFixed viewPager;
    private TabLayout tabLayout;
    private RelativeLayout ticketLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so that share callbacks started from this screen
        // are delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because activityId, used by the presenters and the fragments, is derived
        // here.
        readIntentExtras();

        initPresenters();

        initViews();

        bindListeners();

        setupViewPager();
    }

    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Both fragments get the same two addresses, and the right one also needs activityId.
        adapter.addFrag(new DoubleWebViewAndOneButtonLeftFragment(upperUrl, lowerUrl), "活动");
        adapter.addFrag(new DoubleWebViewAndOneButtonRightFragment(upperUrl, lowerUrl, activityId), "详情");

        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments and their web views alive when
        // switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initPresenters() {
        actDetailPresenter = new ActDetailPresenter();
        actDetailPresenter.attachView(this); // 这个分享按钮点击依赖于这个结果
        actDetailPresenter.getActDetailRequest(activityId);

        collectPresenter = new CollectActPresenter();
        collectPresenter.attachView(this);
        collectPresenter.doGetCollectedActRequest(AppPrefs.getInstance().getSignInInfo().userId); // 获取已收藏的活动列表，看是否高亮收藏
    }


    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before getActDetail has stored a detail are ignored.
                if (actDetail == null) return;
                // A missing theme falls back to a fixed title, while the banner is passed through
                // as it is, null included.
                CommonUtil.showShareOption(
                        DoubleWebViewAndOneButtonActivity2nd.this,
                        upperUrl,
                        actDetail.theme == null ? "活动分享" : actDetail.theme,
                        AppConstants.createShareDescription,
                        actDetail.banner == null ? null : actDetail.banner,
                        true,
                        "activity",
                        actDetail.id,
                        null,
                        DoubleWebViewAndOneButtonActivity2nd.this);
            }
        });

        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request chosen depends only on the local flag, and the flag itself changes
                // only when the reply arrives in getNormalResponseBean.
                if (collected) {
                    collectPresenter.doCancelCollectActRequest(userId, activityId);
                } else {
                    InfoNeededBeforeCollectProjectBean bean = new InfoNeededBeforeCollectProjectBean();
                    // activityId must be a plain decimal integer here or Integer.valueOf throws;
                    // the bean is then converted to a fastjson object as the request payload.
                    bean.id = Integer.valueOf(activityId);
                    JSONObject jsonObject = (JSONObject) JSON.toJSON(bean);
                    collectPresenter.doCollectActRequest(userId, jsonObject);
                }
            }
        });


        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DoubleWebViewAndOneButtonActivity2nd.this, ConfirmToApplyActivity.class);
                intent.putExtra("activityID", activityId);
                startActivity(intent);
            }
        });

        ticketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DoubleWebViewAndOneButtonActivity2nd.this, WebViewActivity.class);
                intent.putExtra("Title", "电子票");
                // The ticket page address is the base e-ticket URL with the activity id appended
                // directly.
                intent.putExtra("URL", ApiUrls.eTicketUrl + activityId);
                startActivity(intent);
            }
        });

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        upperUrl = intent.getStringExtra("urlUp");
        lowerUrl = intent.getStringExtra("urlDown");
        flag1 = intent.getStringExtra("Flag1");
        notifyCode = intent.getStringExtra("notifyCode");
        source = intent.getStringExtra("来源");
        upperUrl.length();
        // activityId is everything after the first "?id=" in the upper address. For an address
        // ending in "?id=42", index lands on '?', and skipping those four characters leaves "42".
        int index = upperUrl.indexOf("?id=");
        activityId = upperUrl.substring(index + "?id=".length());
    }


    private void initViews() {
        setContentView(R.layout.activity_double_web_view_and_one_button_2nd);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0才用
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.BRAND.equals("Xiaomi")) { // 小米
            // 这个是设置小米状态栏字体颜色（灰色黑色）
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        endedButton = ((Button) findViewById(R.id.button_i_fuck));
        ticketLayout = (RelativeLayout) findViewById(R.id.button_i_did);
        applyButton = ((Button) findViewById(R.id.button_i_want));

        viewPager = (ViewPagerFixed) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        TextView tvTitle = (TextView) findViewById(R.id.activity_container_textview_title);

        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);

        collectButton = (TextView) findViewById(R.id.backup_land1_i_am_a_textview);
        collectButton.setTypeface(iconTypeface);
        collectButton.setText(R.string.icon_collect);

        shareButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        shareButton.setTypeface(iconTypeface);
        shareButton.setText(R.string.icon_share);
    }


    @Override
    public void getActDetail(final ActDetailBean actDetail) {
        if (actDetail == null) return;
        this.actDetail = actDetail;

        // Keeps only the digits of cutoffTime, so separators drop out and the rest reads as one
        // number.
        StringBuffer cutoffDigits = new StringBuffer();
        String cut = actDetail.cutoffTime;

        for (int i = 0; i < cut.length(); i++) {
            if (Character.isDigit(cut.charAt(i))) {
                cutoffDigits.append(cut.charAt(i));
            }
        }


        // The current time is formatted in year-month-day-hour-minute-second order and stripped to
        // 14 digits the same way, so a later moment always gives a larger number. The comparison
        // below holds only if cutoffTime uses the same field order and widths.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String date = df.format(new Date(System.currentTimeMillis()));//当前日期
        StringBuffer nowDigits = new StringBuffer();
        for (int i = 0; i < date.length(); i++) {
            if (Character.isDigit(date.charAt(i))) {
                nowDigits.append(date.charAt(i));
            }
        }

        // Long.valueOf throws if cutoffTime contained no digits at all.
        Long cutoff = Long.valueOf(cutoffDigits.toString());
        Long now = Long.valueOf(nowDigits.toString());

        // Before the cutoff, isJion picks the button: "0" shows apply and "1" shows the e-ticket
        // area, while any other value leaves all three visibilities as they were. At or after the
        // cutoff only the ended button shows.
        if (now < cutoff) {
            switch (actDetail.isJion) {
                case "0":
                    applyButton.setVisibility(View.VISIBLE);
                    ticketLayout.setVisibility(View.GONE);
                    endedButton.setVisibility(View.GONE);
                    break;
                case "1":
                    ticketLayout.setVisibility(View.VISIBLE);
                    applyButton.setVisibility(View.GONE);
                    endedButton.setVisibility(View.GONE);
                    break;
            }
        } else {
            endedButton.setVisibility(View.VISIBLE);
            ticketLayout.setVisibility(View.GONE);
            applyButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNormalResponseBean(NormalResponseBean bean) {
        try {
            // Only these two exact reply messages change state; any other message leaves the icon
            // and the collected flag untouched, and a null message throws.
            if (bean.message.equals("收藏成功")) {
                collectButton.setText(R.string.icon_collected);
                collectButton.setTextColor(getResources().getColor(R.color.color_dc2728));
                collected = true;
                CommonUtil.ToastMessage(DoubleWebViewAndOneButtonActivity2nd.this, "收藏成功");
            } else if (bean.message.equals("取消成功")) {
                collectButton.setText(R.string.icon_collect);
                collectButton.setTextColor(getResources().getColor(R.color._666666));
                collected = false;
                CommonUtil.ToastMessage(DoubleWebViewAndOneButtonActivity2nd.this, "取消收藏");
            }
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void getFavoriteActListBean(FavoriteActListBean bean) {

    }

    @Override
    public void getCollectedActsList(List<String> list) {
        // Marks the activity collected if its id appears in the list. It never clears the flag, so
        // when the id is absent the current state stays.
        if (list == null || list.size() <= 0) return;
        for (String activity : list) {
            if (activityId.equals(activity)) {
                collectButton.setText(R.string.icon_collected);
                collectButton.setTextColor(getResources().getColor(R.color.color_dc2728));
                collected = true;
                break;
            }
        }

    }
}
