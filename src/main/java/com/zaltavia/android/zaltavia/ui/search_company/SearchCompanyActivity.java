/*
 * Shows the registration profile of the company whose id arrives in the launching intent, and
 * sends taps to detail screens. onCreate starts an HTTP detail request. Its response callback
 * fills the header fields, the shareholder and senior strip and the fixed dimension grid, then
 * calls restoreSelection, which rebuilds one or two rows of user-chosen dimensions through
 * updateCustomGrid. The parsed bean and the raw response JSON are shared state that every click
 * handler reads. The customize button works only after a successful response sets hasDetail, and
 * the picker's result comes back through onActivityResult with request code 1 to rebuild those
 * rows, while a second request through CompanyInfoPresenter reports back via postCompanyInfo.
 */
package com.zaltavia.android.zaltavia.ui.search_company;

import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view2.CompanyInfoView;
import com.zaltavia.android.zaltavia.mvp.presenter.CompanyInfoPresenter;
import com.zaltavia.android.zaltavia.data.bean.ErrorBean;
import com.zaltavia.android.zaltavia.data.new_http.CompanyCustomWdAdapter;
import com.zaltavia.android.zaltavia.data.new_http.CompanyDetailAdapter;
import com.zaltavia.android.zaltavia.data.new_http.CompanyDetailBean;
import com.zaltavia.android.zaltavia.data.new_http.CustomWdBean;
import com.zaltavia.android.zaltavia.data.new_http.SHSeniorAdapter;
import com.zaltavia.android.zaltavia.util.SpUtils;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.view.ScaleTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements View.OnClickListener for the header, strip and customize views, and CompanyInfoView
 * so the attached presenter can hand its parsed bean back through postCompanyInfo.
 */
public class SearchCompanyActivity extends AppCompatActivity implements View.OnClickListener, CompanyInfoView {
    private TextView backView, shareView, titleView, rightIconView;
    private View titleBarLine;
    private TextView shareholderCountView, seniorCountView, bossNameView, dateView, addressView, firstCharView,customView, companyNatureView, typeView, moneyView;
    private ScaleTextView companyNameView;
    private RecyclerView contentList, allWeiduList;
    private RelativeLayout  shareholderSeniorLayout, myWeiduLayout;
    private LinearLayout myWeiduContainer;
    /**
     * Reused for every screen this activity opens; initData first points it at the launching
     * intent to read the "id" extra.
     */
    Intent intent;
    boolean resumed;
    private Typeface iconTypeface;
    private List<CompanyDetailBean.DataBean.基本信息Bean> shareholderList = new ArrayList<>();
    private LinearLayout emptyView;
    TextView emptyIconView;
    private String companyId, responseJson;
    private CompanyInfoPresenter presenter;
    private RecyclerView newCustomList,newCustomList2;
    /**
     * Matched dimension items in index order; when there are more than four, the first four are
     * copied into leftItems and the rest into rightItems, and each row's adapter and listener use
     * its own list.
     */
    List<CustomWdBean> customItems = new ArrayList<>();
    List<CustomWdBean> leftItems = new ArrayList<>();
    List<CustomWdBean> rightItems = new ArrayList<>();
    /**
     * Dimension indices, as decimal strings, into iconResIds and titles; starts empty and is
     * replaced from the "SetData" preference in restoreSelection or by the picker result in
     * onActivityResult.
     */
    private Set<String> selectedSet = new HashSet<>();
    /**
     * Parallel to titles: entry i of both arrays describes dimension i, and both hold sixteen
     * entries, so valid indices in selectedSet run from 0 to 15.
     */
    int[] iconResIds = {R.drawable.icon_gongshang, R.drawable.icon_gudong, R.drawable.icon_renyuan, R.drawable.icon_fenzhi, R.drawable.icon_biangeng,
            R.drawable.icon_touzi, R.drawable.icon_nianbao, R.drawable.icon_yichang, R.drawable.icon_xuke, R.drawable.icon_xingzheng, R.drawable.icon_weifa, R.drawable.icon_choucha,
            R.drawable.icon_chanquan, R.drawable.icon_diya, R.drawable.icon_chexiao, R.drawable.icon_zhizhao};
    /**
     * The click handlers compare against these exact strings to choose which screen to open, so
     * renaming a title changes routing as well as the label.
     */
    String[] titles = {"工商信息", "股东信息", "主要人员", "分支机构", "变更记录", "对外投资", "企业年报", "经营异常", "行政许可", "行政处罚", "违法信息", "抽查信息", "知识产权", "抵押登记", "撤销信息", "电子执照"};
    CompanyCustomWdAdapter customAdapter, customAdapterLeft, customAdapterRight;
    View divider;
    int listColumns, gridColumns;
    /**
     * Becomes true only on a successful detail response; the customize button will not open the
     * picker while it is false.
     */
    boolean hasDetail = false;
    CompanyDetailAdapter detailAdapter;
    /**
     * companyDetail is parsed from the direct HTTP response and read by every click handler;
     * presentedDetail holds the bean the presenter delivers.
     */
    CompanyDetailBean companyDetail, presentedDetail;
    LinearLayout leftLayout, rightLayout;
    SHSeniorAdapter seniorAdapter;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
        resumed = true;
    }

    private String pendingText;

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume; the analytics SDK expects both calls for
        // each visible period.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company);

        // Order matters: initData starts the detail request, and its callback writes to views and
        // lists that initViews and initRecyclerViews assign, so the handler depends on the
        // response being delivered after onCreate has finished these calls.
        initData();
        initViews();
        bindClickListeners();
        initRecyclerViews();
    }


    private void initData() {
        intent = getIntent();
        // Used unchecked by both requests below and by every screen opened later.
        companyId = intent.getStringExtra("id");
        // Starts the direct HTTP request whose callback drives nearly all of the UI; the presenter
        // request below runs independently of it.
        requestDetails(companyId);
        presenter = new CompanyInfoPresenter();
        // Attaching before the request lets the presenter call postCompanyInfo on this activity
        // when its result is ready.
        presenter.attachView(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Wraps the object, for example {"id":"<companyId>"}, as an application/json body for the
        // presenter request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        presenter.doPostFeedbackRequest(body);
    }

    private void initViews() {
        // The translucent status bar with dark icons is applied only from Android 6.0 (API 23),
        // where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is available.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // For devices reporting this brand, a vendor-specific helper also sets the light
        // status-bar mode.
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        // Icon font from assets; the back, share, right and empty-state views draw glyphs from it,
        // so each needs this typeface set before its icon text shows correctly.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        shareView = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backView = (TextView) findViewById(R.id.icon_01_02_back);
        rightIconView = (TextView) findViewById(R.id.iv_right);
        titleBarLine = findViewById(R.id.the_line_under_title_bar);
        shareholderSeniorLayout = (RelativeLayout) findViewById(R.id.rl_股东高管);
        shareholderCountView = (TextView) findViewById(R.id.tv_shareHolder);
        seniorCountView = (TextView) findViewById(R.id.tv_senior);
        firstCharView = (TextView) findViewById(R.id.tv_first_text);
        companyNameView = (ScaleTextView) findViewById(R.id.tv_company_name);
        companyNatureView = (TextView) findViewById(R.id.tv_company_nature);
        typeView = (TextView) findViewById(R.id.tv_type);
        bossNameView = (TextView) findViewById(R.id.tv_boss_name);
        moneyView = (TextView) findViewById(R.id.tv_money);
        dateView = (TextView) findViewById(R.id.tv_date_content);
        addressView = (TextView) findViewById(R.id.tv_address);
        customView = (TextView) findViewById(R.id.tv_custom);
        contentList = (RecyclerView) findViewById(R.id.rl_content);
        newCustomList = (RecyclerView) findViewById(R.id.rv_new_custom);
        newCustomList2 = (RecyclerView) findViewById(R.id.rv_new_custom2);
        allWeiduList = (RecyclerView) findViewById(R.id.rv_all_weidu);
        myWeiduLayout = (RelativeLayout) findViewById(R.id.rl_my_weidu);
        myWeiduContainer = (LinearLayout) findViewById(R.id.ll_my_weidu);
        divider = findViewById(R.id.view);
        emptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        emptyIconView = (TextView) findViewById(R.id.icon_empty_with_ugly_person);
        titleView.setText("企业信息");
        backView.setTypeface(iconTypeface);
        shareView.setVisibility(View.VISIBLE);
        shareView.setTypeface(iconTypeface);
        // The share view doubles as the header's share button; its text is an icon glyph string
        // drawn with the icon font.
        shareView.setText(R.string.icon_share);
        rightIconView.setTypeface(iconTypeface);

    }

    private void initRecyclerViews() {
        // Four columns for the fixed dimension grid, matching the four-item width of the custom
        // rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        allWeiduList.setLayoutManager(layoutManager);
        allWeiduList.setHasFixedSize(true);
        // Nested scrolling is turned off on both lists so they do not scroll separately inside the
        // page.
        allWeiduList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        // Horizontal list for the shareholder and senior cards that SHSeniorAdapter supplies.
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentList.setLayoutManager(layoutManager2);
        contentList.setHasFixedSize(true);
        contentList.setNestedScrollingEnabled(false);



    }

    private void restoreSelection() {
        // A stored set under "SetData" replaces the in-memory one; with nothing stored, the
        // current set, empty at first, is kept, and the rows are rebuilt either way.
        if (SpUtils.getSet(AppContextUtil.getContext(), "SetData") != null) {
            selectedSet = SpUtils.getSet(AppContextUtil.getContext(), "SetData");
        }
        updateCustomGrid(selectedSet);
    }

    /**
     * Posts {"id": companyId} as JSON and updates the screen only from onResponse; on a failed
     * call nothing is changed.
     */
    public void requestDetails(String companyId) {
        Map map = new HashMap<>();
        map.put("id", companyId);
        OkHttpUtils.postString().url(ApiUrls.serverUrl("https://api.company-app.example/api-info-view6")).content(AppContextUtil.mapToJson(map)).mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null or empty response is skipped entirely, so hasDetail keeps its
                        // previous value.
                        if (response != null && !response.equals("")) {
                            // Each response is first parsed as ErrorBean only to read errcode;
                            // errcode 1 shows errmsg and takes the error path, and any other value
                            // reparses the same text as the full CompanyDetailBean.
                            ErrorBean bean = JSONObject.parseObject(response, ErrorBean.class);
                            if (bean.getErrcode() == 1) {
                                hasDetail = false;
                                AppContextUtil.showCenter(bean.getErrmsg());
                                // Only the first response builds detailAdapter; later responses
                                // reuse it with the bean and mode it was built with. On this path
                                // the mode is 0 and companyDetail is null unless an earlier
                                // response set it.
                                if (detailAdapter == null) {
                                    detailAdapter = new CompanyDetailAdapter(SearchCompanyActivity.this, companyDetail, 0);
                                }
                                allWeiduList.setAdapter(detailAdapter);
                            } else {

                                // companyDetail and responseJson are stored together; the click
                                // handlers read list sizes from the bean and pass the raw JSON to
                                // the detail screens.
                                companyDetail = JSONObject.parseObject(response, CompanyDetailBean.class);
                                hasDetail = true;
                                responseJson = response;
                                // Each header field is written only when its value is present, so
                                // a missing value leaves the view's previous text in place.
                                if (companyDetail.getData().get基本信息().get企业名称() != null) {
                                    companyNameView.setText(companyDetail.getData().get基本信息().get企业名称());
                                    // If a search term is stored under "search_content_first"
                                    // (default a single space) and the company name contains it,
                                    // the badge shows that term, otherwise the name's first
                                    // character. Example: name 北方建材有限公司 with stored 建材 shows 建材;
                                    // with nothing stored it shows 北.
                                    if (SpUtils.getString(AppContextUtil.getContext(), "search_content_first", " ") != null && !SpUtils.getString(AppContextUtil.getContext(), "search_content_first", " ").equals(" ") && companyDetail.getData().get基本信息().get企业名称().contains(SpUtils.getString(AppContextUtil.getContext(), "search_content_first", " "))) {
                                        firstCharView.setText(SpUtils.getString(AppContextUtil.getContext(), "search_content_first", " "));
                                    } else
                                        firstCharView.setText(companyDetail.getData().get基本信息().get企业名称().substring(0, 1));
                                }
                                if (companyDetail.getData().get基本信息().get类型() != null)
                                    companyNatureView.setText(companyDetail.getData().get基本信息().get类型());
                                if (companyDetail.getData().get基本信息().get登记状态() != null)
                                    typeView.setText(companyDetail.getData().get基本信息().get登记状态());
                                if (companyDetail.getData().get基本信息().get负责人() != null)
                                    bossNameView.setText(companyDetail.getData().get基本信息().get负责人());
                                if (companyDetail.getData().get基本信息().get注册资本() != null)
                                    moneyView.setText(companyDetail.getData().get基本信息().get注册资本());
                                if (companyDetail.getData().get基本信息().get成立日期() != null) {
                                    // 年 and 月 become hyphens and 日 is dropped, so a value shaped
                                    // YYYY年M月D日 is shown as YYYY-M-D.
                                    String date = companyDetail.getData().get基本信息().get成立日期().replace("年", "-").replace("月", "-").replace("日", "");
                                    dateView.setText(date);
                                }
                                if (companyDetail.getData().get基本信息().get地址() != null)
                                    addressView.setText(companyDetail.getData().get基本信息().get地址());
                                if (detailAdapter == null) {
                                    // Built with mode 1 on this success path, against mode 0 on
                                    // the error path above; the null check means a later response
                                    // does not rebuild it.
                                    detailAdapter = new CompanyDetailAdapter(SearchCompanyActivity.this, companyDetail, 1);
                                }
                                allWeiduList.setAdapter(detailAdapter);
                                // Count labels change only for non-empty lists; with three
                                // shareholders the label reads 股东（3）.
                                if (companyDetail.getData().get股东信息() != null && companyDetail.getData().get股东信息().size() > 0) {
                                    shareholderCountView.setText("股东（" + companyDetail.getData().get股东信息().size() + "）");
                                }
                                if (companyDetail.getData().get主要人员() != null && companyDetail.getData().get主要人员().size() > 0) {
                                    seniorCountView.setText("高管（" + companyDetail.getData().get主要人员().size() + "）");
                                }

                                // A null or empty shareholder list hides the horizontal strip and
                                // shows the empty view; only a non-empty list gets
                                // SHSeniorAdapter, which, like detailAdapter, is built once.
                                if (companyDetail.getData().get股东信息() == null) {
                                    contentList.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyIconView.setTypeface(iconTypeface);
                                } else if (companyDetail.getData().get股东信息() != null && companyDetail.getData().get股东信息().size() == 0) {
                                    contentList.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyIconView.setTypeface(iconTypeface);
                                } else {
                                    contentList.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    if (seniorAdapter == null)
                                        seniorAdapter = new SHSeniorAdapter(SearchCompanyActivity.this, companyDetail);
                                    contentList.setAdapter(seniorAdapter);
                                }
                                // Runs after companyDetail is set, which matters because
                                // updateCustomGrid builds row adapters only when companyDetail is
                                // non-null.
                                restoreSelection();


                                // The listener is set only on the success path, so after an
                                // errcode 1 response no tap handler is attached to the fixed grid.
                                if (detailAdapter != null)
                                    detailAdapter.setOnItemClickListener(new CompanyDetailAdapter.OnItemClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            // Position 0 always opens the registration detail with
                                            // the raw JSON and id; positions 1 to 4 open only when
                                            // the matching list is non-empty, and any other
                                            // position, 5 and above included, shows the 公司暂无该信息
                                            // toast.
                                            if (position == 0) {
                                                //基本信息
                                                intent = new Intent(SearchCompanyActivity.this, CompanyLatitudeDetailActivity.class);
                                                intent.putExtra("response", response);
                                                intent.putExtra("id", companyId);
                                                startActivity(intent);
                                            } else if (position == 1&&companyDetail.getData().get股东信息()!=null &&companyDetail.getData().get股东信息().size() > 0) {
                                                //股东信息
                                                intent = new Intent(SearchCompanyActivity.this, QiyegudongActivity.class);
                                                intent.putExtra("id", companyId);
                                                intent.putExtra("title", "股东信息");
                                                // This grid passes tag "5" for shareholders and "6"
                                                // for key personnel, while the custom rows pass "1"
                                                // and "2" for the same entries.
                                                intent.putExtra("tag", "5");
                                                startActivity(intent);
                                            } else if (position == 2&&companyDetail.getData().get主要人员()!=null &&companyDetail.getData().get主要人员().size() > 0) {
                                                //主要人员
                                                openCompanyList(response, "主要人员", "6");
                                            } else if (position == 3&&companyDetail.getData().get分支机构()!=null &&companyDetail.getData().get分支机构().size() > 0) {
                                                //分支机构
                                                openCompanyList(response, "分支机构", "3");
                                            } else if (position == 4&&companyDetail.getData().get变更记录()!=null &&companyDetail.getData().get变更记录().size() > 0) {
                                                //变更记录
                                                openCompanyList(response, "变更记录", "4");
                                            } else {
                                                AppContextUtil.showCenter("公司暂无该信息");

                                            }
                                        }

                                        @Override
                                        public void onLongClick(int position) {
                                        }
                                    });
                            }
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                    }
                });
    }

    /**
     * Sends the raw detail JSON, a title and a tag to CompanySharehilderInfoActivity; unlike the
     * shareholder screen, it passes no company id.
     */
    private void openCompanyList(String response, String title, String tag) {
        intent = new Intent(SearchCompanyActivity.this, CompanySharehilderInfoActivity.class);
        intent.putExtra("response", response);
        intent.putExtra("title", title);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }


    /**
     * Four views route to onClick; the right icon view is styled in initViews but gets no
     * listener.
     */
    private void bindClickListeners() {
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        customView.setOnClickListener(this);
        shareholderSeniorLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries data for request code 1, the picker, replaces selectedSet
        // and rebuilds the grid.
        if (data != null && requestCode == 1) {
            // The picker's set replaces the whole selection; it is not written back to the
            // "SetData" preference here, so restoreSelection reads only what was stored elsewhere.
            selectedSet = (Set<String>) data.getExtras().getSerializable("results");
            customItems.clear();
            switch (requestCode) {
                case 1:
                    updateCustomGrid(selectedSet);
                    break;
            }
        }
        // Forwarded for every result whatever the request code, so the share SDK can complete
        // share flows started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the custom rows from an index set. Items are collected in index order rather than
     * set order, then up to four go into the first row and any beyond four into the second. An
     * exception inside is caught and dropped, leaving the views in whatever state they had
     * reached.
     */
    private void updateCustomGrid(Set<String> selected) {
        try {
            // Visibility here follows the raw set size, while the split below follows the number
            // of matched items; the two agree when every entry is a valid index from 0 to 15.
            if (selected != null && selected.size() > 0) {
                myWeiduLayout.setVisibility(View.VISIBLE);
                myWeiduContainer.setVisibility(View.VISIBLE);
                newCustomList.setVisibility(View.VISIBLE);
                if (selected.size() > 4) {
                    newCustomList2.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                } else {
                    newCustomList2.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
            } else {
                // A null or empty set hides the whole custom section, both rows and the container
                // included.
                myWeiduLayout.setVisibility(View.GONE);
                myWeiduContainer.setVisibility(View.GONE);
                newCustomList.setVisibility(View.GONE);
                newCustomList2.setVisibility(View.GONE);
            }
            customItems.clear();
            leftItems.clear();
            rightItems.clear();
            // Checks every index against every entry, so the output follows iconResIds order:
            // {"12","0","5"} yields 工商信息, 对外投资, 知识产权. Integer.valueOf throws on a non-numeric
            // entry, which ends the rebuild at the catch below.
            for (int i = 0; i < iconResIds.length; i++) {
                for (String s : selected) {
                    if (Integer.valueOf(s).equals(i)) {
                        CustomWdBean bean = new CustomWdBean();
                        bean.setIv_tag(iconResIds[i]);
                        bean.setTitle(titles[i]);
                        customItems.add(bean);
                    }
                }
            }
            // With seven items, the first four fill newCustomList and the other three fill
            // newCustomList2.
            if (customItems.size() > 4) {  //分两行
                for (int i = 0; i < 4; i++) {
                    leftItems.add(i, customItems.get(i));
                }
                for (int j = 4; j < customItems.size(); j++) {
                    rightItems.add(customItems.get(j));
                }

                GridLayoutManager manager = new GridLayoutManager(this, 4);
                newCustomList.setLayoutManager(manager);
                GridLayoutManager manager2 = null;
                // The second row gets four columns for exactly four items and one column per item
                // for one to three, so three items each take a third of the row width.
                if (rightItems.size() == 4) {
                    manager2 = new GridLayoutManager(this, 4);
                } else if (rightItems.size() > 0 && rightItems.size() < 4) {
                    manager2 = new GridLayoutManager(this, rightItems.size());
                }
                newCustomList2.setLayoutManager(manager2);
                newCustomList.setHasFixedSize(true);
                newCustomList.setNestedScrollingEnabled(false);
                newCustomList2.setHasFixedSize(true);
                newCustomList2.setNestedScrollingEnabled(false);
                // Row adapters are built only once companyDetail exists; before that each row is
                // hidden even though the set is non-empty.
                if (leftItems.size() > 0&&companyDetail != null) {
                    customAdapterLeft = new CompanyCustomWdAdapter(this, companyDetail, leftItems);
                    newCustomList.setVisibility(View.VISIBLE);
                    newCustomList.setAdapter(customAdapterLeft);
                } else {
                    newCustomList.setVisibility(View.GONE);
                }
                if (rightItems.size() > 0&&companyDetail != null) {
                    customAdapterRight = new CompanyCustomWdAdapter(this, companyDetail, rightItems);
                    newCustomList2.setVisibility(View.VISIBLE);
                    newCustomList2.setAdapter(customAdapterRight);
                } else {
                    newCustomList2.setVisibility(View.GONE);
                }

                // Each row has its own listener that looks up the tapped position in its own list,
                // leftItems or rightItems.
                if (customAdapterLeft != null) {
                    customAdapterLeft.setOnItemClickListener(new CompanyCustomWdAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Taps do nothing until responseJson is set; routing goes by the
                            // item's title, and the list screens open only for a non-empty list in
                            // companyDetail, otherwise the 公司暂无该信息 toast shows.
                            if (responseJson != null) {
                                if (leftItems.get(position).getTitle().equals("工商信息")) {
                                    intent = new Intent(SearchCompanyActivity.this, CompanyLatitudeDetailActivity.class);
                                    intent.putExtra("response", responseJson);
                                    startActivity(intent);
                                } else if (leftItems.get(position).getTitle().equals("股东信息")&&companyDetail.getData().get股东信息()!=null &&companyDetail.getData().get股东信息().size() > 0) {
                                    intent = new Intent(SearchCompanyActivity.this, QiyegudongActivity.class);
                                    intent.putExtra("id", companyId);
                                    intent.putExtra("title", "股东信息");
                                    intent.putExtra("tag", "1");
                                    startActivity(intent);
                                } else if (leftItems.get(position).getTitle().equals("主要人员") &&companyDetail.getData().get主要人员()!=null &&companyDetail.getData().get主要人员().size() > 0) {
                                    openCompanyList(responseJson, "主要人员", "2");
                                } else if (leftItems.get(position).getTitle().equals("分支机构")&&companyDetail.getData().get分支机构()!=null &&companyDetail.getData().get分支机构().size() > 0) {
                                    openCompanyList(responseJson, "分支机构", "3");
                                } else if (leftItems.get(position).getTitle().equals("变更记录")&&companyDetail.getData().get变更记录()!=null &&companyDetail.getData().get变更记录().size() > 0) {
                                    openCompanyList(responseJson, "变更记录", "4");
                                } else {
                                    AppContextUtil.showCenter("公司暂无该信息");
                                }

                            }
                        }

                        @Override
                        public void onLongClick(int position) {

                        }
                    });
                }
                if (customAdapterRight != null) {
                    customAdapterRight.setOnItemClickListener(new CompanyCustomWdAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            if (responseJson != null) {
                                if (rightItems.get(position).getTitle().equals("工商信息")) {
                                    intent = new Intent(SearchCompanyActivity.this, CompanyLatitudeDetailActivity.class);
                                    intent.putExtra("response", responseJson);
                                    // This row's registration entry also passes the company id,
                                    // which the other two custom rows leave out.
                                    intent.putExtra("id", companyId);
                                    startActivity(intent);
                                } else if (rightItems.get(position).getTitle().equals("股东信息")&&companyDetail.getData().get股东信息()!=null &&companyDetail.getData().get股东信息().size() > 0) {
                                    intent = new Intent(SearchCompanyActivity.this, QiyegudongActivity.class);
                                    intent.putExtra("id", companyId);
                                    intent.putExtra("title", "股东信息");
                                    intent.putExtra("tag", "1");
                                    startActivity(intent);
                                } else if (rightItems.get(position).getTitle().equals("主要人员")&&companyDetail.getData().get主要人员()!=null &&companyDetail.getData().get主要人员().size() > 0) {
                                    openCompanyList(responseJson, "主要人员", "2");
                                } else if (rightItems.get(position).getTitle().equals("分支机构") &&companyDetail.getData().get分支机构()!=null &&companyDetail.getData().get分支机构().size() > 0) {
                                    openCompanyList(responseJson, "分支机构", "3");
                                } else if (rightItems.get(position).getTitle().equals("变更记录")&&companyDetail.getData().get变更记录()!=null &&companyDetail.getData().get变更记录().size() > 0) {
                                    openCompanyList(responseJson, "变更记录", "4");
                                } else {
                                    AppContextUtil.showCenter("公司暂无该信息");
                                }
                            }
                        }

                        @Override
                        public void onLongClick(int position) {

                        }
                    });
                }
            } else {
                // Four or fewer matched items use a single row whose column count comes from the
                // set size: four for exactly four, and one per entry for one to three, so two
                // entries split the width in halves.
                GridLayoutManager manager2 = null;
                if (selected.size() == 4) {
                    manager2 = new GridLayoutManager(this, 4);
                } else if (selected.size() > 0 && selected.size() < 4) {
                    manager2 = new GridLayoutManager(this, selected.size());
                }
                newCustomList.setLayoutManager(manager2);
                newCustomList.setHasFixedSize(true);
                newCustomList.setNestedScrollingEnabled(false);
                // A new adapter over customItems is built on each call; its listener reads
                // customItems, the same list object that the next rebuild clears and refills.
                if(customItems.size()>0&&companyDetail != null) {
                    customAdapter = new CompanyCustomWdAdapter(this, companyDetail, customItems);
                    newCustomList.setVisibility(View.VISIBLE);
                    newCustomList.setAdapter(customAdapter);
                }else {
                    newCustomList.setVisibility(View.GONE);
                }

                if (customAdapter != null) {
                    customAdapter.setOnItemClickListener(new CompanyCustomWdAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Same title-based routing as the two split rows, gated on
                            // responseJson so taps before a successful response are ignored.
                            if (responseJson != null) {
                                if (customItems.get(position).getTitle().equals("工商信息")) {
                                    intent = new Intent(SearchCompanyActivity.this, CompanyLatitudeDetailActivity.class);
                                    intent.putExtra("response", responseJson);
                                    startActivity(intent);
                                } else if (customItems.get(position).getTitle().equals("股东信息")&&companyDetail.getData().get股东信息()!=null &&companyDetail.getData().get股东信息().size() > 0){
                                    intent = new Intent(SearchCompanyActivity.this, QiyegudongActivity.class);
                                    intent.putExtra("id", companyId);
                                    intent.putExtra("title", "股东信息");
                                    intent.putExtra("tag", "1");
                                    startActivity(intent);
                                } else if (customItems.get(position).getTitle().equals("主要人员")&&companyDetail.getData().get主要人员()!=null &&companyDetail.getData().get主要人员().size() > 0){
                                    openCompanyList(responseJson, "主要人员", "2");
                                } else if (customItems.get(position).getTitle().equals("分支机构")&&companyDetail.getData().get分支机构()!=null &&companyDetail.getData().get分支机构().size() > 0){
                                    openCompanyList(responseJson, "分支机构", "3");
                                } else if (customItems.get(position).getTitle().equals("变更记录")&&companyDetail.getData().get变更记录()!=null &&companyDetail.getData().get变更记录().size() > 0){
                                    openCompanyList(responseJson, "变更记录", "4");
                                } else {
                                    AppContextUtil.showCenter("公司暂无该信息");
                                }
                            }

                        }

                        @Override
                        public void onLongClick(int position) {

                        }
                    });
                }
            }

        }catch (Exception e){

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly with finish().
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Sharing requires companyDetail; the shared link ends with companyId, and the call
            // also passes the name and business scope from the basic-info block.
            case R.id.backup_land_i_am_a_textview:
                //分享
                if (companyDetail != null)
                    CommonUtil.showShareOption(this, "http://q.company-app.example/qy/#/tab/home/" + companyId, companyDetail.getData().get基本信息().get企业名称(), companyDetail.getData().get基本信息().get经营范围(), null, false, null, null, null, this);
                break;
            case R.id.icon_01_02_back:
                finish();
                break;
            // The combined shareholder and senior screen opens if either list is non-empty;
            // otherwise the 暂无股东高管信息 toast shows.
            case R.id.rl_股东高管:
                if (companyDetail != null && ((companyDetail.getData().get股东信息() != null && companyDetail.getData().get股东信息().size() != 0)
                        || (companyDetail.getData().get主要人员() != null && companyDetail.getData().get主要人员().size() != 0))) {
                    intent = new Intent(AppContextUtil.getContext(), ShareHolderSeniorActivity.class);
                    intent.putExtra("id", companyId);
                    intent.putExtra("title", "股东高管");
                    startActivity(intent);
                } else {
                    AppContextUtil.showCenter("暂无股东高管信息");
                }
                break;
            case R.id.tv_custom:
                // The picker opens only after a successful detail response. The current selection
                // is handed over under "results" only when non-empty, and request code 1 is the
                // value onActivityResult checks before rebuilding the rows.
                if (hasDetail) {
                    intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(this, CustomWeiduActivity.class);
                    if (selectedSet != null && selectedSet.size() > 0) {
                        bundle.putSerializable("results", (Serializable) selectedSet);
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                } else {
                    AppContextUtil.showCenter("暂时无法定制");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void postCompanyInfo(CompanyDetailBean bean) {
        if (bean != null) {
            presentedDetail = bean;
        }
    }
}
