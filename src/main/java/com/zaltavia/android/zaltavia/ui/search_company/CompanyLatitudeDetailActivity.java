/*
 * Shows one company's registration details and its collapsible detail sections, filled from two
 * sources. The JSON string passed in the "response" extra supplies the basic fields and the 主要人员
 * and 变更记录 lists. The "id" extra is posted as JSON through CompanyInfoPresenter, and the 股东信息 and
 * 分支机构 lists are filled in postCompanyInfo, which this activity implements as the CompanyInfoView
 * attached to that presenter. onCreate must call initViews first, because both loading paths write
 * into views that only exist once it has run. Each section header toggles its list and arrow
 * icons, and the four expanded flags hold that state between taps.
 */
package com.zaltavia.android.zaltavia.ui.search_company;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.mvp.presenter.CompanyInfoPresenter;
import com.zaltavia.android.zaltavia.view2.CompanyInfoView;
import com.zaltavia.android.zaltavia.data.new_http.CompanyDetailBean;
import com.zaltavia.android.zaltavia.data.new_http.CompanyShareholderInfoAdapter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.FullyLinearLayoutManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompanyLatitudeDetailActivity extends SlidingActivity implements CompanyInfoView {
    private TextView titleView;
    private TextView backIcon;
    private TextView positionView;
    private TextView bossNameView;
    private TextView registerMoneyView;
    private TextView moneyView;
    private TextView dateTitleView;
    private TextView dateContentView;
    private TextView creditCodeView;
    private TextView stateView;
    private TextView addressView;
    private TextView typeView;
    private TextView scopeView;
    private TextView termView;
    private TextView dateView;
    private TextView registrationAuthorityView;
    private Typeface iconTypeface;
    private Intent intent;
    private CompanyInfoPresenter presenter;
    //具体的信息
    RelativeLayout shareholderLayout,personnelLayout,branchLayout,changeLayout;
    RecyclerView shareholderList,seniorList,branchList,changeList;
    TextView shareholderUpArrow,shareholderDownArrow,personnelUpArrow,branchUpArrow,branchDownArrow
            ,personnelDownArrow,changeUpArrow,changeDownArrow;
    //具体的信息
    FullyLinearLayoutManager shareholderLayoutManager,seniorLayoutManager,changeLayoutManager,branchLayoutManager;
    /**
     * The expanded flags are changed only by the header click listeners. Because they start true,
     * the first tap on a header collapses its list.
     */
    boolean shareholderExpanded=true;//展开了
    boolean personnelExpanded=true;
    boolean branchExpanded=true;
    boolean changeExpanded=true;
    String companyId;
    /**
     * This is the raw JSON from the "response" extra, which loadCompanyData parses into
     * detailBean.
     */
    String responseJson;
    CompanyDetailBean bean,detailBean;
    /**
     * Each list gets its own adapter, built from a bean with a different integer argument, so this
     * field only holds whichever adapter was created last.
     */
    CompanyShareholderInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated here, before initViews runs, or every findViewById call in
        // initViews would return null.
        setContentView(R.layout.activity_company_latitude_detail);
        initViews();
        loadCompanyData();
        setClickListeners();
    }

    private void initViews() {
        //状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏字体颜色为黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Devices whose Build.BRAND matches this exact string also go through a vendor-specific
        // helper to get dark status bar text.
        if (Build.BRAND.equals("Xiaomi")){//小米机型单独处理
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(),true);
        }
        //状态栏颜色
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        positionView = (TextView) findViewById(R.id.tv_position);
        bossNameView = (TextView) findViewById(R.id.tv_boss_name);
        registerMoneyView = (TextView) findViewById(R.id.tv_register_money);
        moneyView = (TextView) findViewById(R.id.tv_money);
        dateTitleView = (TextView) findViewById(R.id.tv_date_title);
        dateContentView = (TextView) findViewById(R.id.tv_date_content);
        creditCodeView = (TextView) findViewById(R.id.tv_tongyidaima);
        stateView = (TextView) findViewById(R.id.tv_state);
        addressView = (TextView) findViewById(R.id.tv_address);
        typeView = (TextView) findViewById(R.id.tv_type);
        scopeView = (TextView) findViewById(R.id.tv_fanwei);
        termView = (TextView) findViewById(R.id.tv_qixian);
        dateView = (TextView) findViewById(R.id.tv_date);
        registrationAuthorityView = (TextView) findViewById(R.id.tv_dengjijiguan);
        shareholderLayout= (RelativeLayout) findViewById(R.id.rl_股东信息);
        personnelLayout= (RelativeLayout) findViewById(R.id.rl_主要人员);
        changeLayout= (RelativeLayout) findViewById(R.id.rl_变更记录);
        branchLayout= (RelativeLayout) findViewById(R.id.rl_分支机构);
        shareholderList= (RecyclerView) findViewById(R.id.rv_shareHolder);
        seniorList= (RecyclerView) findViewById(R.id.rv_senior);
        branchList= (RecyclerView) findViewById(R.id.rv_分支机构);
        changeList= (RecyclerView) findViewById(R.id.rv_change);
        shareholderUpArrow= (TextView) findViewById(R.id.iv_股东信息上);
        shareholderDownArrow= (TextView) findViewById(R.id.iv_股东信息下);
        personnelUpArrow= (TextView) findViewById(R.id.iv_主要人员上);
        personnelDownArrow= (TextView) findViewById(R.id.iv_主要人员下);
        branchUpArrow= (TextView) findViewById(R.id.iv_分支机构上);
        branchDownArrow= (TextView) findViewById(R.id.iv_分支机构下);
        changeUpArrow= (TextView) findViewById(R.id.iv_变更记录上);
        changeDownArrow= (TextView) findViewById(R.id.iv_变更记录下);
        // All arrow and back glyphs are drawn with this icon font, so each of those TextViews
        // needs the typeface set before its text shows the intended icon.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        titleView.setText("工商管理");
        backIcon.setTypeface(iconTypeface);
        shareholderUpArrow.setTypeface(iconTypeface);
        shareholderDownArrow.setTypeface(iconTypeface);
        personnelUpArrow.setTypeface(iconTypeface);
        personnelDownArrow.setTypeface(iconTypeface);
        branchUpArrow.setTypeface(iconTypeface);
        branchDownArrow.setTypeface(iconTypeface);
        changeUpArrow.setTypeface(iconTypeface);
        changeDownArrow.setTypeface(iconTypeface);
        shareholderLayoutManager=new FullyLinearLayoutManager(this);
        shareholderLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        shareholderList.setLayoutManager(shareholderLayoutManager);
        // Each of the four lists is set to a fixed size and has nested scrolling disabled, so it
        // does not take part in nested scrolling with its parent.
        shareholderList.setHasFixedSize(true);
        shareholderList.setNestedScrollingEnabled(false);
        seniorLayoutManager=new FullyLinearLayoutManager(this);
        seniorList.setLayoutManager(seniorLayoutManager);
        seniorList.setHasFixedSize(true);
        seniorList.setNestedScrollingEnabled(false);
        changeLayoutManager=new FullyLinearLayoutManager(this);
        changeList.setLayoutManager(changeLayoutManager);
        changeList.setHasFixedSize(true);
        changeList.setNestedScrollingEnabled(false);
        branchLayoutManager=new FullyLinearLayoutManager(this);
        branchList.setLayoutManager(branchLayoutManager);
        branchList.setHasFixedSize(true);
        branchList.setNestedScrollingEnabled(false);
    }
    /**
     * Reads the two intent extras, sends the id request and then fills the views synchronously
     * from the passed JSON, if there is any.
     */
    private void loadCompanyData() {
        //接收传过来的数据
        intent = getIntent();
        companyId = intent.getStringExtra("id");
        responseJson = intent.getStringExtra("response");
        presenter = new CompanyInfoPresenter();
        // The presenter is attached before the request is posted, so a result delivered to this
        // view has a target.
        presenter.attachView(this);
        //上传id信息返回响应结果
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody postRequestBody = RequestBody
                .create(MediaType.parse("application/json"), jsonObject.toString());
        presenter.doPostFeedbackRequest(postRequestBody);
        //上传id信息返回响应结果
        if (responseJson != null && !responseJson.equals("")) {
            //当返回的数据不为空的时候
            detailBean = JSONObject.parseObject(responseJson, CompanyDetailBean.class);
            // The basic fields are only touched when the bean, its data and its 基本信息 are all
            // non-null. After that, each field is written only if its own value is non-null.
            if (detailBean != null && detailBean.getData() != null && detailBean.getData().get基本信息() != null) {
            if (detailBean.getData().get基本信息().get负责人() != null) {
                bossNameView.setText(detailBean.getData().get基本信息().get负责人());
            }
            if (detailBean.getData().get基本信息().get注册资本() != null) {
                moneyView.setText(detailBean.getData().get基本信息().get注册资本());
            }
            if (detailBean.getData().get基本信息().get成立日期() != null) {
                String date = detailBean.getData().get基本信息().get成立日期();
                // Converts the date separators to dashes and drops the final character. For
                // example, "2010年5月3日" becomes "2010-5-3".
                date = date.replace("年", "-").replace("月", "-").replace("日", "");
                dateContentView.setText(date);
            }
            if (detailBean.getData().get基本信息().get统一社会信用代码() != null) {
                creditCodeView.setText(detailBean.getData().get基本信息().get统一社会信用代码());
            }
            if (detailBean.getData().get基本信息().get登记状态() != null) {
                stateView.setText(detailBean.getData().get基本信息().get登记状态());
            }
            if (detailBean.getData().get基本信息().get地址() != null) {
                addressView.setText(detailBean.getData().get基本信息().get地址());
            }
            if (detailBean.getData().get基本信息().get类型() != null) {
                typeView.setText(detailBean.getData().get基本信息().get类型());
            }
            if (detailBean.getData().get基本信息().get经营范围() != null) {
                scopeView.setText(detailBean.getData().get基本信息().get经营范围());
            }
            if (detailBean.getData().get基本信息().get经营期限自() != null) {
                // The term is shown as the 经营期限自 value, a dash and then the 经营期限至 value. Only the
                // start value is checked for null.
                termView.setText(detailBean.getData().get基本信息().get经营期限自() + "-" + detailBean.getData().get基本信息().get经营期限至());
            }
            if (detailBean.getData().get基本信息().get核准日期() != null) {
                dateView.setText(detailBean.getData().get基本信息().get核准日期());
            }
            if (detailBean.getData().get基本信息().get登记机关() != null) {
                registrationAuthorityView.setText(detailBean.getData().get基本信息().get登记机关());
            }
            }
            //具体的信息部分
            if (detailBean != null && detailBean.getData() != null) {
                if (detailBean.getData().get主要人员() != null){
                    // An empty list hides both the list and its header. A null list hides only the
                    // header.
                    if (detailBean.getData().get主要人员().size() == 0){
                        seniorList.setVisibility(View.GONE);
                        personnelLayout.setVisibility(View.GONE);
                    }else {
                        personnelLayout.setVisibility(View.VISIBLE);
                        personnelUpArrow.setVisibility(View.VISIBLE);
                        adapter = new CompanyShareholderInfoAdapter(this, detailBean, 6);
                        seniorList.setAdapter(adapter);
                    }
                }else {
                    personnelLayout.setVisibility(View.GONE);
                }
                if (detailBean.getData().get变更记录() != null){
                    if (detailBean.getData().get变更记录().size() == 0){
                        changeList.setVisibility(View.GONE);
                        changeLayout.setVisibility(View.GONE);
                    }else {
                        changeLayout.setVisibility(View.VISIBLE);
                        changeUpArrow.setVisibility(View.VISIBLE);
                        adapter = new CompanyShareholderInfoAdapter(this, detailBean, 4);
                        changeList.setAdapter(adapter);
                    }
                }else{
                    changeLayout.setVisibility(View.GONE);
                }
            }else {
                shareholderLayout.setVisibility(View.GONE);
                personnelLayout.setVisibility(View.GONE);
                changeLayout.setVisibility(View.GONE);
            }
            //具体的信息部分
        }
    }

    /**
     * Wires the back glyph to close the activity, and each of the four section headers to flip its
     * expanded flag.
     */
    private void setClickListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareholderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the list is collapsed, a tap shows it with the up arrow. When it is
                // expanded, a tap hides it and shows the down arrow. The other three headers
                // follow the same pattern with their own flag, list and arrows.
                if (!shareholderExpanded){
                    shareholderExpanded=true;
                    shareholderList.setVisibility(View.VISIBLE);
                    shareholderUpArrow.setVisibility(View.VISIBLE);
                    shareholderDownArrow.setVisibility(View.GONE);
                }else {
                    shareholderExpanded=false;
                    shareholderUpArrow.setVisibility(View.GONE);
                    shareholderDownArrow.setVisibility(View.VISIBLE);
                    shareholderList.setVisibility(View.GONE);
                }
            }
        });
        personnelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!personnelExpanded){
                    personnelExpanded=true;
                    seniorList.setVisibility(View.VISIBLE);
                    personnelUpArrow.setVisibility(View.VISIBLE);
                    personnelDownArrow.setVisibility(View.GONE);
                }else {
                    personnelExpanded=false;
                    personnelUpArrow.setVisibility(View.GONE);
                    personnelDownArrow.setVisibility(View.VISIBLE);
                    seniorList.setVisibility(View.GONE);
                }
            }
        });
        branchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!branchExpanded){
                    branchExpanded=true;
                    branchList.setVisibility(View.VISIBLE);
                    branchUpArrow.setVisibility(View.VISIBLE);
                    branchDownArrow.setVisibility(View.GONE);
                }else {
                    branchExpanded=false;
                    branchUpArrow.setVisibility(View.GONE);
                    branchDownArrow.setVisibility(View.VISIBLE);
                    branchList.setVisibility(View.GONE);
                }
            }
        });
        changeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!changeExpanded){
                    changeExpanded=true;
                    changeList.setVisibility(View.VISIBLE);
                    changeUpArrow.setVisibility(View.VISIBLE);
                    changeDownArrow.setVisibility(View.GONE);
                }else {
                    changeExpanded=false;
                    changeList.setVisibility(View.GONE);
                    changeUpArrow.setVisibility(View.GONE);
                    changeDownArrow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //处理具体信息部分的代码
    @Override
    public void postCompanyInfo(CompanyDetailBean bean) {
        // Handles the 股东信息 and 分支机构 sections from the bean given to this view. An empty list hides
        // the list and its header, while a null list or null data hides only the header.
        if (bean != null){
            if (bean.getData() != null && bean.getData().get股东信息() != null){
                if (bean.getData().get股东信息().size() == 0){
                    shareholderList.setVisibility(View.GONE);
                    shareholderLayout.setVisibility(View.GONE);
                }else {
                    shareholderLayout.setVisibility(View.VISIBLE);
                    shareholderUpArrow.setVisibility(View.VISIBLE);
                    // The shareholder list gets an adapter built with argument 5, and the branch
                    // list gets one built with 3.
                    adapter=new CompanyShareholderInfoAdapter(this, bean,5);
                    shareholderList.setAdapter(adapter);
                }
            }else {
                shareholderLayout.setVisibility(View.GONE);
            }
            if (bean.getData() != null && bean.getData().get分支机构() != null){
                if (bean.getData().get分支机构().size() == 0){
                    branchList.setVisibility(View.GONE);
                    branchLayout.setVisibility(View.GONE);
                }else {
                    branchLayout.setVisibility(View.VISIBLE);
                    branchUpArrow.setVisibility(View.VISIBLE);
                    adapter=new CompanyShareholderInfoAdapter(this, bean,3);
                    branchList.setAdapter(adapter);
                }
            }else {
                branchLayout.setVisibility(View.GONE);
            }
        }else {
            // When bean is null, only the branch header is hidden. The shareholder header keeps
            // whatever visibility it already had.
            branchLayout.setVisibility(View.GONE);
        }

    }
    //处理具体信息部分的代码
}
