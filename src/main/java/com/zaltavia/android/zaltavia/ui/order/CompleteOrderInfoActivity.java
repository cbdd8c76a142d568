/*
 * Lets the user complete the company-registration details of one order: industry, business scope,
 * registered capital, candidate company names and company members (holders). onCreate takes the
 * order id from the launching intent and asks the order presenter for the saved details, which
 * getCompleteOrderInfoResBean writes into the form; when the server has neither names nor holders,
 * a local draft stored under the order id is loaded instead. Each picker screen is started with
 * the same request code, and onActivityResult tells the results apart by result code, sending most
 * choices to the order presenter at once as small partial JSON objects. The status field gates the
 * form: most edit handlers act only while it is "0", the save button submits only then, and
 * leaving by back saves a local draft for status "0" or "1".
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.order.CompanyNameRecyclerViewAdapter;
import com.zaltavia.android.zaltavia.adapter.order.MemberInfoRecycleViewAdapter;
import com.zaltavia.android.zaltavia.view2.OrderDetailView;
import com.zaltavia.android.zaltavia.view.industry.IndustryScopeView;
import com.zaltavia.android.zaltavia.view.order.CompleteOrderInfoView;
import com.zaltavia.android.zaltavia.mvp.presenter.RegionPresenter;
import com.zaltavia.android.zaltavia.presenter.industry.IndustryScopePresenter;
import com.zaltavia.android.zaltavia.presenter.order.OrderDetailPresenter2;
import com.zaltavia.android.zaltavia.data.bean.industry.IndustryScopeBean;
import com.zaltavia.android.zaltavia.data.bean.location.City;
import com.zaltavia.android.zaltavia.data.bean.location.District;
import com.zaltavia.android.zaltavia.data.bean.location.Province;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.order.CompanyNameEditBean;
import com.zaltavia.android.zaltavia.data.bean.order.CompleteOrderInfoRequestBean;
import com.zaltavia.android.zaltavia.data.bean.order.CompleteOrderInfoResBean;
import com.zaltavia.android.zaltavia.data.bean.order.IndustryListBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CompleteOrderInfoActivity extends SlidingActivity implements OrderDetailView, IndustryScopeView, CompleteOrderInfoView {

    /**
     * The back arrow is an icon-font glyph, so it receives the typeface in initIconTypeface; the
     * title text is set once in initViews.
     */
    private TextView backIcon,//返回按钮
            titleText;//标题

    /**
     * Row containers of the form; click listeners are bound in bindListeners for the capital,
     * industry, business scope and register area rows.
     */
    private RelativeLayout
            memberInfoLayout,
            registeredCapitalLayout,
            companyNameLayout,
            businessScopeLayout,
            industryChoiceLayout,
            registerAreaLayout;

    /**
     * Arrow glyphs shown with the icon font; the company-name and member-info arrows are click
     * targets themselves, adding a company-name row and opening the add-member screen.
     */
    private TextView memberInfoArrow, registeredCapitalArrow, companyNameArrow,
            businessScopeArrow, industryChoiceArrow, registerAreaArrow;

    /**
     * registeredCapitalTv and industryChoiceText hold the displayed values that setSaveKeyStatus
     * reads to decide whether the form is complete.
     */
    private TextView memberInfoTitle,
            registeredCapitalTv, registeredCapitalTitle,
            companyNameTitle, businessScopeTitle,
            industryChoiceText,
            industryChoiceTitle, registerAreaText, registerAreaTitle;

    /**
     * Lists the candidate company names, one editable row per name.
     */
    private RecyclerView companyNameList;
    /**
     * Its name extension is the selected industry name followed by "有限公司", set whenever the
     * industry is known.
     */
    private CompanyNameRecyclerViewAdapter companyNameAdapter;

    /**
     * Shown, with businessScopeShowText filled, once any business scope exists; the scope arrow
     * and label are hidden at the same time and shown again when scopes are cleared.
     */
    private RelativeLayout businessScopeShowContainer;
    private TextView businessScopeShowText;

    /**
     * Lists the holders; the adapter receives the holders list through addAllData and is refreshed
     * with notifyDataSetChanged after each change.
     */
    private RecyclerView memberRecyclerView;
    private MemberInfoRecycleViewAdapter memberAdapter;

    private Typeface iconTypeface;

    private static final String TAG = "CompleteOrderInfoActivity";
    /**
     * Every picker is started with this one request code, so onActivityResult separates the
     * pickers by their result codes instead.
     */
    private static final int REQUEST_CODE = 1191;
    /**
     * Set from the "URL" extra or, taking precedence, the "OrderId" extra; used in every presenter
     * request and to build the local draft key.
     */
    private String orderId;

    private OrderDetailPresenter2 orderPresenter;

    /**
     * Used to check whether the soft keyboard is active and to hide it when the scroll view is
     * dragged.
     */
    private InputMethodManager inputMethodManager;

    private TextView saveButton;

    private NestedScrollView scrollView;

    /**
     * Comes from the industry picker or is rebuilt from the server's tradeName with only its name
     * set; company-name rows cannot be added while it is null.
     */
    private IndustryListBean.ContentBean selectedIndustry;
    private String category;

    private IndustryScopePresenter scopePresenter;
    /**
     * Attached to this activity in initPresenters, like the other two presenters.
     */
    private RegionPresenter regionPresenter;
    /**
     * Replaced by the server's area, by a district matched from the order detail, or by a pick
     * from the district sheet.
     */
    private District selectedDistrict;

    /**
     * These three texts are snapshots taken in setSaveKeyStatus while status is "0"; submitForm
     * checks the snapshots, so it sees the form as of the last setSaveKeyStatus call.
     */
    private String industryText;//所选行业的文本
    private String businessScopeDescription;//所选经营范围的文本
    private String registeredCapitalText;//所选注册资金的文本

    /**
     * Taken from the adapter in initRecyclerViews and on each company-name arrow click;
     * getCompleteOrderInfoResBean replaces it with a newly built list and then hands that list to
     * the adapter.
     */
    private ArrayList<CompanyNameEditBean> companyNames;
    /**
     * Null until holders arrive from the server, the local draft or the first member-screen
     * result; the same list object is given to memberAdapter.
     */
    private List<CompleteOrderInfoResBean.HoldersBean> holders;

    /**
     * Reset and recomputed by every submitForm pass over the holders.
     */
    private boolean hasLegalHolder, hasSupervisorHolder;

    /**
     * Read once when the activity is constructed and passed with every presenter request.
     */
    private String userId = AppPrefs.getInstance().getSignInInfo().userId;
    /**
     * Area name from the server response, passed to the business-scope chooser and to the scope
     * recommendation request; stays null until a response carries an area name.
     */
    private String areaName2 = null;
    /**
     * Ids of the chosen scopes, taken from the server, the chooser or a recommendation, and handed
     * back to the chooser so it can preselect them.
     */
    private List<String> chosenScopeIds;

    private TextView businessScopeLabel, addBusinessScopeText;
    /**
     * Cleared once scopes come from the server or the chooser, so a later industry change no
     * longer replaces them with a recommendation.
     */
    private boolean autoRecommendScope = true;//判断是否自动推荐经营范围,默认true

    /**
     * Raw capital amount and currency code ("0" or "1"), kept to render registeredCapitalTv and to
     * prefill the capital picker.
     */
    private String regCapital2 = null;
    private String currencyType2 = null;
    /**
     * Starts editable and is replaced by the server's status in getCompleteOrderInfoResBean; the
     * checks throughout compare it with "0" and "1".
     */
    public String status = "0";//0表示可编辑状态，1表示等待审核状态

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come first because initPresenters sends the request with orderId; the later steps
        // then depend on views found in initViews, so the order cannot be changed.
        parseIntentData();

        initPresenters();

        initViews();

        // Needs companyNameList and memberRecyclerView from initViews, and must precede
        // bindListeners, which registers on memberAdapter.
        initRecyclerViews();

        initIconTypeface();

        bindListeners();

        // Colors the save button for the still empty form; it turns red only after the loaded data
        // fills every required field.
        setSaveKeyStatus();
    }

    @Override public void onResume() {

        super.onResume();

        // Starts the analytics session for this screen; onPause ends it.
        MobclickAgent.onResume(this);

        // On return from a picker, onActivityResult runs before onResume, so this recolors the
        // save button with the newly chosen industry, capital or member data.
        setSaveKeyStatus();
    }

    @Override public void onPause() {

        super.onPause();

        // Ends the analytics session started in onResume.
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerViews() {
        // 设置adapter
        companyNameAdapter = new CompanyNameRecyclerViewAdapter(this);

        // Each RecyclerView gets its own vertical LinearLayoutManager; one layout manager cannot
        // be shared between two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        //设置布局管理器
        companyNameList.setLayoutManager(layoutManager);

        //设置adapter
        companyNameList.setAdapter(companyNameAdapter);
        // Nested scrolling is off so the list scrolls with the outer NestedScrollView instead of
        // on its own.
        companyNameList.setNestedScrollingEnabled(false);

        // companyNames is taken from the adapter here so that validation, submission and the draft
        // read the adapter's rows.
        companyNames = companyNameAdapter.getList();

        // 设置adapter
        memberAdapter = new MemberInfoRecycleViewAdapter(this);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);

        //设置布局管理器
        memberRecyclerView.setLayoutManager(layoutManager2);

        //设置adapter
        memberRecyclerView.setAdapter(memberAdapter);
        // As with the company-name list, the member list scrolls with the outer scroll view.
        memberRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化iconfont
     */
    private void initIconTypeface() {

        // The arrow and back characters are glyphs of this asset font; without it they would show
        // as ordinary characters.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        backIcon.setTypeface(iconTypeface);
        memberInfoArrow.setTypeface(iconTypeface);
        registeredCapitalArrow.setTypeface(iconTypeface);
        companyNameArrow.setTypeface(iconTypeface);
        businessScopeArrow.setTypeface(iconTypeface);
        industryChoiceArrow.setTypeface(iconTypeface);
        registerAreaArrow.setTypeface(iconTypeface);
    }

    /**
     * 初始化Presenters
     */
    private void initPresenters() {

        // Fires the request for the saved completion details right away;
        // getCompleteOrderInfoResBean handles the result and writes to views and adapters that
        // initViews and initRecyclerViews create.
        orderPresenter = new OrderDetailPresenter2();
        orderPresenter.attachView(this);
        orderPresenter.doGetCompleteOrderInfoResBeanRequest(userId,orderId);

        regionPresenter = new RegionPresenter();
        // Attached so the region callbacks of this activity can be invoked for it.
        regionPresenter.attachView(this);

        scopePresenter = new IndustryScopePresenter();
        // Attached so the scope recommendation requested in onActivityResult can reach
        // getRecommendIndustryScopeRes.
        scopePresenter.attachView(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called: statuses "0" and "1" save a local draft and finish,
        // and any other status, including empty, leaves the screen open.
        if (!StringUtils.isEmpty(status) && status.equals("0")) {
            //退出前保存填写的内容再退出
            saveLocalDraft();

            finish();
        }else if (!StringUtils.isEmpty(status) && status.equals("1")){

            saveLocalDraft();

            finish();
        }
    }

    //改变提交按钮的状态
    public void setSaveKeyStatus() {
        // Only editable forms are recolored; for status "1" the button keeps its last color and
        // shows the waiting text.
        if (!StringUtils.isEmpty(status) && status.equals("0")) {
            industryText = industryChoiceText.getText().toString();
            businessScopeDescription = businessScopeShowText.getText().toString();
            registeredCapitalText = registeredCapitalTv.getText().toString();
            // Required: industry text, scope text, a full name in the first company row, capital
            // text and at least one holder. For example, with every text filled but no holders the
            // button stays grey.
            if (!StringUtils.isEmpty(industryText)
                    && !StringUtils.isEmpty(businessScopeDescription)
                    && companyNames != null && companyNames.size() > 0 && !StringUtils.isEmpty(companyNames.get(0).companyWholeName)
                    && !StringUtils.isEmpty(registeredCapitalText)
                    && holders != null && holders.size() > 0
                    )
            {
                // Changes only the color; the click handler still calls submitForm, which repeats
                // the same checks.
                saveButton.setBackgroundDrawable(getResources().getDrawable(R.color.color_C9252C));
            }
            else {
                saveButton.setBackgroundDrawable(getResources().getDrawable(R.color.color_d7d7d7));
            }
        }
    }

    /**
     * 上传备选公司名和成员信息
     */
    private void submitForm() {

        // Same checks as setSaveKeyStatus, against the snapshots it stored; if any fails nothing
        // happens and no message is shown.
        if (!StringUtils.isEmpty(industryText)
                && !StringUtils.isEmpty(businessScopeDescription)
                && companyNames != null && companyNames.size() > 0 && !StringUtils.isEmpty(companyNames.get(0).companyWholeName)
                && !StringUtils.isEmpty(registeredCapitalText)
                && holders != null && holders.size() > 0
                ) {
            // 组装备选公司名列表
            JSONObject jsonObject = new JSONObject();
            // Brand rows carry the full company name and its pass probability, in the adapter's
            // row order.
            List<CompleteOrderInfoRequestBean.BrandsBean> brandsList = new ArrayList<>();
            CompleteOrderInfoRequestBean.BrandsBean brandsBean;
            for (CompanyNameEditBean it : companyNames) {
                brandsBean = new CompleteOrderInfoRequestBean.BrandsBean();
                brandsBean.compName = it.companyWholeName;
                brandsBean.throughProbability = it.throughProbability;
                // Blank rows are dropped, so three rows whose last is empty produce two brands.
                if (!StringUtils.isEmpty(it.companyWholeName)) {
                    brandsList.add(brandsBean);
                }
            }

            jsonObject.put("brands", brandsList);

            Log.d(TAG, "uploadDataSaveKey: jsonObject: " + jsonObject);
            // Sums the holders' stakeRatio values, which must total exactly 100 for the form to be
            // sent.
            double stakeRatioCount = 0;

            hasLegalHolder = false;
            hasSupervisorHolder = false;
            for (int i = 0; i < holders.size(); i++) {
                // Type "0" counts as the legal representative and "1" as the supervisor, matching
                // the toast shown when either is missing.
                if (holders.get(i).holderType.equals("0")) {
                    hasLegalHolder = true;
                }
                if (holders.get(i).holderType.equals("1")) {
                    hasSupervisorHolder = true;
                }
                // Each stakeRatio is parsed with Double.valueOf, so a holder whose ratio text is
                // not a number makes this throw NumberFormatException.
                stakeRatioCount += Double.valueOf(holders.get(i).stakeRatio);
            }

            if ((hasLegalHolder && hasSupervisorHolder)) {
                // Compared exactly with 100: ratios 60 and 40 submit, while 60 and 30 show the
                // adjust-shares toast and keep the screen open.
                if (stakeRatioCount == 100) {
                    jsonObject.put("holders", holders);
                    Log.d(TAG, "uploadDataSaveKey: jsonObject1: " + jsonObject);
                    // Sends brands and holders in one request and then finishes without waiting
                    // for the response.
                    orderPresenter.doPatchCompleteOrderInfoRequest(userId, orderId, jsonObject);
                    // Flags are reset so the next pass starts clean; they are also reset at the
                    // start of each pass.
                    hasLegalHolder = false;
                    hasSupervisorHolder = false;
                    finish();
                } else {
                    CommonUtil.ToastMessage(this, "请调整股份");
                }
            } else {
                CommonUtil.ToastMessage(this, "缺少法人代表或监事");
            }
        }
    }

    /**
     * 提交备选公司名后退出
     */
    private void saveDraft() {

        // Unlike submitForm, keeps rows with empty names, sends no pass probability and no
        // holders, and finishes whether or not any names exist.
        if (companyNames != null && companyNames.size() > 0) {
            // 组装备选公司名列表
            JSONObject jsonObject = new JSONObject();
            List<CompleteOrderInfoRequestBean.BrandsBean> brandsList = new ArrayList<>();
            CompleteOrderInfoRequestBean.BrandsBean brandsBean;
            for (CompanyNameEditBean it : companyNames) {
                brandsBean = new CompleteOrderInfoRequestBean.BrandsBean();
                brandsBean.compName = it.companyWholeName;
                brandsList.add(brandsBean);
            }

            jsonObject.put("brands", brandsList);

            // The activity finishes right after the request is handed to the presenter.
            orderPresenter.doPatchCompleteOrderInfoRequest(userId, orderId, jsonObject);

            finish();
        } else {
            finish();
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {

        // Same behavior as onBackPressed: save a local draft and finish for status "0" or "1",
        // otherwise do nothing.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!StringUtils.isEmpty(status) && status.equals("0")) {
                    //退出前保存填写的内容再退出
                    saveLocalDraft();

                    finish();
                }else if (!StringUtils.isEmpty(status) && status.equals("1")){
                    //退出前保存填写的内容再退出
                    saveLocalDraft();

                    finish();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View view) {
                // Submission is only possible while editable; for status "1" the click is ignored.
                if (!StringUtils.isEmpty(status) && status.equals("0")) {
                    submitForm();
                } else if (!StringUtils.isEmpty(status) && status.equals("1")) {

                }
            }
        });

        memberAdapter.setOnItemClickListener(new MemberInfoRecycleViewAdapter.MemberInfoItemClickListener() {

            @Override public void onClick(int position) {
                if (!StringUtils.isEmpty(status) && status.equals("0")) {
                    // Opens the member screen; with existing holders it passes the whole list, the
                    // edit flag and the tapped position as a string, otherwise it opens without
                    // extras.
                    Intent intent = new Intent(CompleteOrderInfoActivity.this, AddCompanyMemberActivity.class);
                    if (holders != null && holders.size() > 0) {
                        intent.putExtra("Holders", (Serializable) holders);
                        //传递标识，区别成员列表界面是“添加新成员”还是“编辑成员”
                        intent.putExtra("flag", "编辑模式");
                        //传递被编辑成员的位置
                        intent.putExtra("position", String.valueOf(position));
                    }
                    // The result comes back as AddCompanyMemberActivity.RESULT_HOLDER and is
                    // applied in onActivityResult.
                    startActivityForResult(intent, REQUEST_CODE);
                } else if (!StringUtils.isEmpty(status) && status.equals("1")) {

                }
            }

            @Override public void onLongClick(final int position) {
                if (!StringUtils.isEmpty(status) && status.equals("0")) {
                    // Asks for confirmation before deleting; the dialog offers a cancel button and
                    // a single confirm button.
                    new AlertView("提示", "确定要删除成员信息吗？", "取消", new String[]{"确定"}, null, CompleteOrderInfoActivity.this, AlertView.Style.Alert, new OnItemClickListener() {

                        @Override public void onItemClick(Object o, int which) {
                            // Index 0 is the only item in the confirm array, so it means the user
                            // confirmed.
                            if (which == 0) {
                                // Removes from holders, the same list given to memberAdapter, so
                                // notifying the adapter is enough to update the list.
                                holders.remove(position);
                                memberAdapter.notifyDataSetChanged();

                                // Recolors the button, since removing the last holder makes the
                                // form incomplete.
                                setSaveKeyStatus();
                            }
                        }
                    }).setCancelable(true).show();
                } else if (!StringUtils.isEmpty(status) && status.equals("1")) {

                }
            }
        });

        registerAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });

        industryChoiceLayout.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                if (!StringUtils.isEmpty(status) && status.equals("0")) {
                    Intent intent = new Intent(CompleteOrderInfoActivity.this, IndustryChoiceActivity2.class);
                    // Passes the current industry name so the picker can show it, or "" when none
                    // is selected or its name is empty.
                    intent.putExtra("tradeName", selectedIndustry == null || StringUtils.isEmpty(selectedIndustry.name) ? "" : selectedIndustry.name);
                    startActivityForResult(intent, REQUEST_CODE);
                } else if (!StringUtils.isEmpty(status) && status.equals("1")) {

                }
            }
        });

        businessScopeLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The scope row and the add-scope text both open the same chooser.
                openBusinessScopeChooser();
            }
        });

        addBusinessScopeText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openBusinessScopeChooser();
            }
        });

        companyNameArrow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!StringUtils.isEmpty(status) && status.equals("0")) {
                    // An industry is required because the company name suffix is built from its
                    // name.
                    if (selectedIndustry != null) {
                        //在选择的行业后面添加"有限公司"
                        companyNameAdapter.setCompanyNameExtension(selectedIndustry.name + "有限公司");
                        // Rereads the adapter list after setting the extension, so the size and
                        // last-row checks use the adapter's current rows.
                        companyNames = companyNameAdapter.getList();
                        //如果列表内无任何内容（点击箭头按钮时）直接添加一条空的itemView
                        //否则先检测是否上一条已有内容则直接添加一条，否则提醒填写完成
                        if (companyNames.size() == 0) {
                            // An empty list gets its first blank row without any check.
                            companyNameAdapter.addOneItem();
                        } else {
                            try {
                                // A new row is added only when the last row already has a name;
                                // otherwise a toast asks the user to finish it.
                                if (!StringUtils.isEmpty(companyNameAdapter.getLastCompanyName())) {
                                    // Commits the edited short name into the row's full name
                                    // before the new row is added.
                                    companyNameAdapter.setWholeCompanyNameWhenActionDone();
                                    companyNameAdapter.addOneItem();

                                    // Recolors the button now that the committed name may fill the
                                    // first row.
                                    setSaveKeyStatus();
                                } else {
                                    CommonUtil.ToastMessage(CompleteOrderInfoActivity.this, "请填写完此公司名字后再增加");
                                }
                            } catch (NullPointerException e) {
                                // If reading or committing the last name throws
                                // NullPointerException, a row is added anyway.
                                companyNameAdapter.addOneItem();
                            }
                        }
                    } else {
                        CommonUtil.ToastMessage(CompleteOrderInfoActivity.this, "请先选择行业");
                    }
                } else if (!StringUtils.isEmpty(status) && status.equals("1")) {

                }
            }
        });

        registeredCapitalLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!StringUtils.isEmpty(status) && status.equals("0")) {
                    // Prefills the capital picker with the current currency code and amount; both
                    // extras are null when nothing was loaded or chosen.
                    Intent intent = new Intent(CompleteOrderInfoActivity.this, RegisterCapitalActivity.class);
                    intent.putExtra("currencyType", currencyType2);
                    intent.putExtra("regCapital", regCapital2);
                    startActivityForResult(intent, REQUEST_CODE);
                } else if (!StringUtils.isEmpty(status) && status.equals("1")) {

                }
            }
        });

        memberInfoArrow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!StringUtils.isEmpty(status) && status.equals("0")) {
                    // Opens the member screen in add mode: it gets the existing holders but no
                    // flag and no position.
                    Intent intent = new Intent(CompleteOrderInfoActivity.this, AddCompanyMemberActivity.class);
                    if (holders != null && holders.size() > 0) {
                        intent.putExtra("Holders", (Serializable) holders);
                    }
                    startActivityForResult(intent, REQUEST_CODE);
                } else if (!StringUtils.isEmpty(status) && status.equals("1")) {

                }
            }
        });

        //Touch ScrollView to hide keyboard
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility") @Override public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MOVE is handled here and reported as consumed; every other action returns
                // false and goes on to the scroll view.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Only while the keyboard is active, the name being edited is committed
                        // and the keyboard is hidden.
                        if (inputMethodManager.isActive()) {

                            companyNameAdapter.setWholeCompanyNameWhenActionDone();
                            // Hides the keyboard for the adapter's currentEditText; hideKeyboard
                            // ignores any exception, for example when that field is null.
                            hideKeyboard(companyNameAdapter.currentEditText);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    private void openBusinessScopeChooser() {
        if (!StringUtils.isEmpty(status) && status.equals("0")) {
            // Passes the chosen scope ids, the server area name and the user and order ids, so the
            // chooser can preselect and work for this order.
            Intent intent = new Intent(CompleteOrderInfoActivity.this, BusinessScopeChooseActivity.class);
            intent.putExtra("ChosenIDs", (Serializable) chosenScopeIds);
            intent.putExtra("AreaNameFromServer", areaName2);
            intent.putExtra("UserID", userId);
            intent.putExtra("OrderID", orderId);
            startActivityForResult(intent, REQUEST_CODE);
        } else if (!StringUtils.isEmpty(status)) {

            status.equals("1");
        }
    }

    /**
     * 解析传递的数据
     */
    private void parseIntentData() {

        Intent intent = getIntent();

        // An optional link; if it contains one of the two order page markers, the order id is read
        // from it.
        String intentUrl = intent.getStringExtra("URL");

        if (!StringUtils.isEmpty(intentUrl)) {
            Log.d(TAG, "initIntentData: URL: " + intentUrl);
            // The id starts right after the marker and ends at "&areaName=" when present, so
            // ".../order/perfect_info.html?id=A12&areaName=X" gives "A12".
            if (intentUrl.contains("order/perfect_info.html?id=")) {
                int orderIdIndex = intentUrl.indexOf("order/perfect_info.html?id=");
                if (intentUrl.contains("&areaName=")) {
                    int areaNameIndex = intentUrl.indexOf("&areaName=");
                    orderId = intentUrl.substring(orderIdIndex + "order/perfect_info.html?id=".length(), areaNameIndex);
                } else {
                    // Without an area parameter the id runs to the end of the link.
                    orderId = intentUrl.substring(orderIdIndex + "order/perfect_info.html?id=".length());
                }
            } else if (intentUrl.contains("order/details.html?id=")) {
                int orderIdIndex = intentUrl.indexOf("order/details.html?id=");
                if (intentUrl.contains("&areaName=")) {
                    int areaNameIndex = intentUrl.indexOf("&areaName=");
                    orderId = intentUrl.substring(orderIdIndex + "order/details.html?id=".length(), areaNameIndex);
                } else {
                    orderId = intentUrl.substring(orderIdIndex + "order/details.html?id=".length());
                }
            }
        }

        // A non-empty "OrderId" extra overrides any id read from the link; with neither, orderId
        // stays null.
        String orderIdExtra = intent.getStringExtra("OrderId");

        if (!StringUtils.isEmpty(orderIdExtra)) {
            orderId = orderIdExtra;
        }

        Log.d(TAG, "initIntentData: mOrderId: " + orderId);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Must run before any findViewById call below.
        setContentView(R.layout.activity_complete_order_info);

        //设置Android 6.0新StatusBar文字颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // 设置MIUI状态栏字体
        if (Build.BRAND.equals("Xiaomi")) {
            // On devices of that brand, a vendor-specific helper sets light status bar mode as
            // well.
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        backIcon = (TextView) findViewById(R.id.icon_01_02_back);

        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        titleText.setText("完善信息");//设置标题

        memberInfoLayout = (RelativeLayout) findViewById(R.id.member_info);
        memberInfoArrow = (TextView) findViewById(R.id.icon_arrow_member_info);
        // memberInfoText and companyNameText are only looked up here and not kept in fields.
        TextView memberInfoText = (TextView) findViewById(R.id.member_info_tv);
        memberInfoTitle = (TextView) findViewById(R.id.member_info_title);

        registeredCapitalLayout = (RelativeLayout) findViewById(R.id.registered_capital);
        registeredCapitalArrow = (TextView) findViewById(R.id.icon_arrow_registered_capital);
        registeredCapitalTv = (TextView) findViewById(R.id.registered_capital_tv);
        registeredCapitalTitle = (TextView) findViewById(R.id.registered_capital_title);

        companyNameLayout = (RelativeLayout) findViewById(R.id.company_name);
        companyNameArrow = (TextView) findViewById(R.id.icon_arrow_company_name);
        TextView companyNameText = (TextView) findViewById(R.id.company_name_tv);
        companyNameTitle = (TextView) findViewById(R.id.company_name_title);

        businessScopeLayout = (RelativeLayout) findViewById(R.id.business_scope);
        businessScopeArrow = (TextView) findViewById(R.id.icon_arrow_business_scope);
        businessScopeLabel = (TextView) findViewById(R.id.business_scope_tv);
        businessScopeTitle = (TextView) findViewById(R.id.business_scope_title);

        industryChoiceLayout = (RelativeLayout) findViewById(R.id.industry_choice);
        industryChoiceArrow = (TextView) findViewById(R.id.icon_arrow_industry_choice);
        industryChoiceText = (TextView) findViewById(R.id.industry_choice_tv);
        industryChoiceTitle = (TextView) findViewById(R.id.industry_choice_title);

        registerAreaLayout = (RelativeLayout) findViewById(R.id.register_area);
        registerAreaArrow = (TextView) findViewById(R.id.icon_arrow_register_area);
        registerAreaText = (TextView) findViewById(R.id.register_area_tv);
        registerAreaTitle = (TextView) findViewById(R.id.register_area_title);

        companyNameList = (RecyclerView) findViewById(R.id.recyclerView);

        businessScopeShowContainer = (RelativeLayout) findViewById(R.id.business_scope_show_container);
        businessScopeShowText = (TextView) findViewById(R.id.business_scope_show_tv);

        memberRecyclerView = (RecyclerView) findViewById(R.id.recycleViewMemberInfo);

        saveButton = (TextView) findViewById(R.id.save);

        // The register area always starts with this fixed city name; a district picked from the
        // sheet replaces it.
        registerAreaText.setText("上海市");

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The add-scope text starts hidden or shown per the layout and becomes visible once scopes
        // exist.
        addBusinessScopeText = (TextView) findViewById(R.id.tv添加经营范围);
    }

    @SuppressWarnings("deprecation") @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Industry result: show the name, send it as tradeName, and ask for a scope recommendation
        // if the scopes were never set by the server or the chooser.
        if (requestCode == REQUEST_CODE && resultCode == IndustryChoiceActivity2.RESULT_CODE) {

            // For these result codes the returned intent is expected to be non-null and to carry
            // the extras read here.
            selectedIndustry = (IndustryListBean.ContentBean) data.getSerializableExtra("IndustryListContentBean");
            industryChoiceText.setText(selectedIndustry.name);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("tradeName", selectedIndustry.name);
            Log.d(TAG, "onActivityResult: doPatchCompleteOrderInfoRequest: " + jsonObject2);
            Log.d(TAG, "onActivityResult: OrderId: " + orderId);
            orderPresenter.doPatchCompleteOrderInfoRequest(userId, orderId, jsonObject2);

            if (autoRecommendScope) {
                // Uses the area name from the server, which is still null if no response has
                // supplied one.
                scopePresenter.doGetRecommendIndustryScopeRequest(areaName2, selectedIndustry.name);
            }
        } else if (requestCode == REQUEST_CODE && resultCode == IndustryChoiceActivity2.RESULT_CODE) {

            this.category = data.getStringExtra("Category");

            selectedIndustry = (IndustryListBean.ContentBean) data.getSerializableExtra("IndustryListContentBean");
            industryChoiceText.setText(selectedIndustry.name);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("tradeId", selectedIndustry.id);
            Log.d(TAG, "onActivityResult: doPatchCompleteOrderInfoRequest: " + jsonObject2);
            orderPresenter.doPatchCompleteOrderInfoRequest(userId, orderId, jsonObject2);
        } else if (requestCode == REQUEST_CODE && resultCode == BusinessScopeChooseActivity.CHOOSE_RESULT_CODE) {

            // A manual choice stops later industry changes from replacing the scopes with a
            // recommendation.
            autoRecommendScope = false;

            String businessScopeDescribe = data.getStringExtra("经营范围desc");

            // The chosen ids are kept so the next chooser launch can preselect them.
            chosenScopeIds = (ArrayList<String>) data.getSerializableExtra("ChosenIDs");

            // With at least one id the description is shown and the add-scope text appears; with
            // none the empty-state label and arrow return.
            if (chosenScopeIds != null && chosenScopeIds.size() > 0) {
                businessScopeShowContainer.setVisibility(View.VISIBLE);
                businessScopeArrow.setVisibility(View.GONE);
                businessScopeLabel.setVisibility(View.GONE);
                addBusinessScopeText.setVisibility(View.VISIBLE);
                businessScopeShowText.setText(businessScopeDescribe);
            } else {
                businessScopeShowContainer.setVisibility(View.GONE);
                businessScopeArrow.setVisibility(View.VISIBLE);
                businessScopeLabel.setVisibility(View.VISIBLE);
                addBusinessScopeText.setVisibility(View.GONE);
            }

            // In this branch the scope ids are only put into a JSON object and logged; no
            // presenter call is made.
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("businessScopes", chosenScopeIds);

            Log.d(TAG, "onActivityResult:  " + jsonObject2);
        } else if (requestCode == REQUEST_CODE && resultCode == RegisterCapitalActivity.RESULT_CODE_REG_CAPITAL) {

            // Capital result: render the amount with its unit and send currencyType and regCapital
            // together.
            currencyType2 = data.getStringExtra("currencyType");
            regCapital2 = data.getStringExtra("regCapital");
            // Code "0" shows ten-thousands of yuan and "1" ten-thousands of dollars, so "50" with
            // "0" reads "50万人民币"; any other code changes nothing and sends nothing.
            switch (currencyType2) {
                case "0":
                    registeredCapitalTv.setText(regCapital2 + "万人民币");
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("currencyType", "0");
                    jsonObject3.put("regCapital", regCapital2);
                    orderPresenter.doPatchCompleteOrderInfoRequest(userId, orderId, jsonObject3);
                    break;
                case "1":
                    registeredCapitalTv.setText(regCapital2 + "万美元");
                    JSONObject jsonObject4 = new JSONObject();
                    jsonObject4.put("currencyType", "1");
                    jsonObject4.put("regCapital", regCapital2);
                    orderPresenter.doPatchCompleteOrderInfoRequest(userId, orderId, jsonObject4);
                    break;
            }
        } else if (requestCode == REQUEST_CODE && resultCode == AddCompanyMemberActivity.RESULT_HOLDER) {

            // The first member creates the list and hands it to the adapter, so later adds and
            // replacements show up after notifyDataSetChanged.
            if (holders == null) {
                holders = new ArrayList<>();
                memberAdapter.addAllData(holders);
            }

            CompleteOrderInfoResBean.HoldersBean holdersBean = (CompleteOrderInfoResBean.HoldersBean) data.getSerializableExtra("HoldersBean");
            // A returned position means edit mode: "2" replaces the third holder; without a
            // position the holder is appended.
            String position = data.getStringExtra("Position");
            if (!StringUtils.isEmpty(position)) {
                holders.set(Integer.valueOf(position), holdersBean);
                memberAdapter.notifyDataSetChanged();
            } else {
                holders.add(holdersBean);
                memberAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view 获取焦点的EditText
     */
    private void hideKeyboard(View view) {

        try {
            // Any exception from hiding the keyboard is ignored.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * 显示离开对话框，提醒用户保存草稿
     */
    private void showLeaveDialog() {
        // Confirmation shown before leaving with unsaved input; the cancel button is labeled leave
        // and the single other button means keep filling.
        new AlertView("提示", "所填信息未保存，确认离开？", "离开", new String[]{"继续填写"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override public void onItemClick(Object o, int position) {
                // Only the leave button acts: the screen finishes and the draft is saved; tapping
                // keep-filling just closes the dialog.
                if (position == AlertView.CANCELPOSITION) {
                    finish();
                    //退出前保存填写的内容再退出
                    saveLocalDraft();
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * 保存填写的内容到本地,在相应页面显示存的数据
     */
    private void saveLocalDraft() {
        // The draft is saved with fastjson and read back with Gson as a CompleteOrderInfoResBean,
        // so its keys must match that bean's fields.
        JSONObject jsonObject = new JSONObject();
        List<CompleteOrderInfoRequestBean.BrandsBean> brandsList = new ArrayList<>();

        // Rows are saved only when the first row has a full name, and then all rows, blank ones
        // included; otherwise an empty brands array is stored.
        if (companyNames != null && companyNames.size() > 0 && !StringUtils.isEmpty(companyNames.get(0).companyWholeName)) {
            CompleteOrderInfoRequestBean.BrandsBean brandsBean;
            for (CompanyNameEditBean it : companyNames) {
                brandsBean = new CompleteOrderInfoRequestBean.BrandsBean();
                brandsBean.compName = it.companyWholeName;
                brandsBean.throughProbability = it.throughProbability;
                brandsList.add(brandsBean);
            }
            jsonObject.put("brands", brandsList);
        } else {
            jsonObject.put("brands", brandsList);
        }

        // Holders are saved only when there is at least one, so the key is absent otherwise.
        if (holders != null && holders.size() > 0) {
            jsonObject.put("holders", holders);
        }
        String companyNameAndCompanyMemberInfo = jsonObject.toJSONString();

        Log.d(TAG, "saveCompanyNameAndCompanyMemberInfo: companyNameAndCompanyMemberInfo: " + companyNameAndCompanyMemberInfo);

        // Stored under a key formatted from orderId; getCompleteOrderInfoResBean reads the same
        // key when the server returns no brands and no holders.
        AppPrefs.getInstance().saveUserDetail(String.format(AppConstants.orderKeyFormat, orderId), companyNameAndCompanyMemberInfo);
    }

    @Override
    public void getResOrderDetailBean(OrderDetailBean resOrderDetailBean) {

        // Null details are ignored, leaving the selected district unchanged.
        if (resOrderDetailBean != null) {

            String gsonString = GsonUtil.createGsonString(resOrderDetailBean);
            Log.d(TAG, "getResOrderDetailBean: gsonString: " + gsonString);
            if (!StringUtils.isEmpty(resOrderDetailBean.selectInfo)) {
                // Maps the selected district name to a fixed district with a hard-coded id; names
                // not listed leave selectedDistrict unchanged.
                switch (resOrderDetailBean.selectInfo) {
                    case "黄浦区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "778";
                        break;
                    case "徐汇区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "779";
                        break;
                    case "长宁区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "780";
                        break;
                    case "静安区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "781";
                        break;
                    case "普陀区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "782";
                        break;
                    case "闸北区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "783";
                        break;
                    case "虹口区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "784";
                        break;
                    case "杨浦区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "785";
                        break;
                    case "闵行区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "786";
                        break;
                    case "宝山区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "787";
                        break;
                    case "嘉定区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "788";
                        break;
                    case "浦东新区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "789";
                        break;
                    case "金山区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "790";
                        break;
                    case "松江区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "791";
                        break;
                    case "青浦区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "792";
                        break;
                    case "奉贤区":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "793";
                        break;
                    case "崇明县":
                        selectedDistrict = new District();
                        selectedDistrict.name = resOrderDetailBean.selectInfo;
                        selectedDistrict.id = "794";
                        break;
                }
            }
        }
    }

    @Override
    public void getCompleteOrderInfoResBean(CompleteOrderInfoResBean resBean) {
        // A null response instead triggers the order detail request at the end of this method.
        if (resBean != null) {

            String res = GsonUtil.createGsonString(resBean);
            Log.d(TAG, "getCompleteOrderInfoResBean: gsonString: " + res);

            // The area name is stored for the scope chooser and the recommendation request.
            if (resBean.area != null && !StringUtils.isEmpty(resBean.area.name)) {
                areaName2 = resBean.area.name;
            }

            // A non-empty server status replaces the default "0"; "0" labels the button save and
            // "1" waiting for review, and other values leave the label as it was.
            if (!StringUtils.isEmpty(resBean.status)) {
                status = resBean.status;
                switch (status) {
                    case "0":
                        saveButton.setText("保存");
                        break;
                    case "1":
                        saveButton.setText("等待审核");
                        break;
                }
            }

            // Scopes already stored on the server turn off automatic recommendation, so a later
            // industry pick keeps them.
            if (resBean.businessScopes != null && resBean.businessScopes.size() > 0) {
                autoRecommendScope = false;
                chosenScopeIds = new ArrayList<>();
                for (CompleteOrderInfoResBean.BusinessScopesBean it : resBean.businessScopes) {
                    // Scope entries with a null id are left out of the chosen ids.
                    if(it.getId()!=null) {
                        chosenScopeIds.add(it.getId());
                    }
                }

                businessScopeShowContainer.setVisibility(View.VISIBLE);
                businessScopeArrow.setVisibility(View.GONE);
                businessScopeLabel.setVisibility(View.GONE);
                addBusinessScopeText.setVisibility(View.VISIBLE);

                // The container is shown even when the description is empty; the text is replaced
                // only when it is non-empty.
                if (!StringUtils.isEmpty(resBean.businessScopeDescribe)) {
                    businessScopeShowText.setText(resBean.businessScopeDescribe);
                }
            }

            //currencyType	币种（0人民币，1美元）
            //regCapital	注册资本
            if (!StringUtils.isEmpty(resBean.currencyType) && !StringUtils.isEmpty(resBean.regCapital)) {

                // Both values are needed; with either missing, the capital keeps its current
                // display and the picker gets no prefill.
                currencyType2 = resBean.currencyType;
                regCapital2 = resBean.regCapital;

                switch (currencyType2) {
                    case "0":
                        registeredCapitalTv.setText(regCapital2 + "万人民币");
                        break;
                    case "1":
                        registeredCapitalTv.setText(regCapital2 + "万美元");
                        break;
                }
            }

            // The server area, when present, replaces any district chosen earlier.
            if (resBean.area != null) {
                selectedDistrict = new District(resBean.area.id, resBean.area.name, resBean.area.code, resBean.area.provId, resBean.area.cityId, resBean.area.initial);
            }

            // Only the name is known here, so the rebuilt industry has null id and other fields.
            if (resBean.tradeName != null) {
                selectedIndustry = new IndustryListBean.ContentBean(null, null, null, resBean.tradeName, null);
                industryChoiceText.setText(selectedIndustry.name);
            }

            // With no saved names and a known industry, a single blank row with the industry
            // suffix is added for the user to fill.
            if (resBean.brands == null || resBean.brands.size() == 0) {
                if (selectedIndustry != null) {
                    //在选择的行业后面添加"有限公司"
                    companyNameAdapter.setCompanyNameExtension(selectedIndustry.name + "有限公司");

                    companyNameAdapter.addOneItem();
                }
            }

            if (resBean.brands != null && resBean.brands.size() > 0) {

                // A new list replaces the adapter-derived one and is handed to the adapter below.
                companyNames = new ArrayList<>();

                for (CompleteOrderInfoResBean.BrandsBean it : resBean.brands) {
                    CompanyNameEditBean companyNameEditBean = new CompanyNameEditBean();
                    companyNameEditBean.companyWholeName = it.compName;

                    try {
                        // Keeps only the editable middle of the full name: with industry "餐饮",
                        // "上海星辰餐饮有限公司" becomes "星辰". A null industry or name throws, and the short
                        // name then stays unset.
                        companyNameEditBean.companyName = it.compName.replace("上海", "").replace(selectedIndustry.name + "有限公司", "");
                    } catch (Exception e) {

                    }
                    // A decimal probability is cut to its whole part by removing "." and the part
                    // the helper returns; if that part is "5", "85.5" becomes "85".
                    if (!StringUtils.isEmpty(it.throughProbability)) {
                        if (it.throughProbability.contains(".")) {
                            String decimalPart = StringUtils.getShortStrFromLongStr(it.throughProbability, ".", null);
                            companyNameEditBean.throughProbability = it.throughProbability.replace("." + decimalPart, "");
                        } else {
                            companyNameEditBean.throughProbability = it.throughProbability;
                        }
                    }
                    // A row is kept when it has either a short or a full name.
                    if (!StringUtils.isEmpty(companyNameEditBean.companyName) || !StringUtils.isEmpty(companyNameEditBean.companyWholeName)) {
                        companyNames.add(companyNameEditBean);
                    }
                }

                //1、当公司名字不满20个时新增一条空的再添加
                //2、还得检测最后一条有没有数据
                if ((companyNames.size() < 20) && (companyNames.size() > 0) && !StringUtils.isEmpty(companyNames.get(companyNames.size() - 1).companyWholeName)) {
                    // A blank row is appended only when fewer than 20 names exist and the last one
                    // is filled: 3 saved names give 4 rows, 20 give 20.
                    CompanyNameEditBean companyNameEditBean = new CompanyNameEditBean();
                    companyNames.add(companyNameEditBean);
                }

                // The extension is set after the data so the adapter renders the loaded rows with
                // the industry suffix.
                companyNameAdapter.addAllData(companyNames);

                if (selectedIndustry != null && !StringUtils.isEmpty(selectedIndustry.name)) {
                    //在选择的行业后面添加"有限公司"
                    companyNameAdapter.setCompanyNameExtension(selectedIndustry.name + "有限公司");
                }
            }

            if (resBean.holders != null && resBean.holders.size() > 0) {
                // The server's holder list becomes the field and the adapter's data, so later
                // edits change that same list.
                holders = resBean.holders;
                memberAdapter.addAllData(holders);
            }

            // The local draft is used only when the server has neither names nor holders, so
            // server data always wins over the draft.
            if ((resBean.brands == null || resBean.brands.size() == 0) && (resBean.holders == null || resBean.holders.size() == 0)) {
                String orderJsonList = AppPrefs.getInstance().getUserDetail(String.format(AppConstants.orderKeyFormat, orderId));
                if (!StringUtils.isEmpty(orderJsonList)) {

                    // The draft string is read with Gson into the same response bean used for
                    // server data.
                    CompleteOrderInfoResBean localCompleteOrderInfoResBean = GsonUtil.changeGsonToBean(orderJsonList, CompleteOrderInfoResBean.class);

                    if (localCompleteOrderInfoResBean.holders != null && localCompleteOrderInfoResBean.holders.size() > 0) {
                        holders = localCompleteOrderInfoResBean.holders;
                        memberAdapter.addAllData(holders);
                    }

                    // Draft names are processed exactly like server names: short name derived,
                    // probability cut, blank rows skipped and one blank row appended.
                    if (localCompleteOrderInfoResBean.brands != null && localCompleteOrderInfoResBean.brands.size() > 0) {
                        companyNames = new ArrayList<>();

                        for (CompleteOrderInfoResBean.BrandsBean it : localCompleteOrderInfoResBean.brands) {
                            CompanyNameEditBean companyNameEditBean = new CompanyNameEditBean();
                            companyNameEditBean.companyWholeName = it.compName;

                            try {
                                companyNameEditBean.companyName = it.compName.replace("上海", "").replace(selectedIndustry.name + "有限公司", "");
                            } catch (Exception e) {

                            }
                            if (!StringUtils.isEmpty(it.throughProbability)) {
                                if (it.throughProbability.contains(".")) {
                                    String decimalPart = StringUtils.getShortStrFromLongStr(it.throughProbability, ".", null);
                                    companyNameEditBean.throughProbability = it.throughProbability.replace("." + decimalPart, "");
                                } else {
                                    companyNameEditBean.throughProbability = it.throughProbability;
                                }
                            }
                            if (!StringUtils.isEmpty(companyNameEditBean.companyName) || !StringUtils.isEmpty(companyNameEditBean.companyWholeName)) {
                                companyNames.add(companyNameEditBean);
                            }
                        }

                        //1、当公司名字不满20个时新增一条空的再添加
                        //2、还得检测最后一条有没有数据
                        if ((companyNames.size() < 20) && (companyNames.size() > 0) && !StringUtils.isEmpty(companyNames.get(companyNames.size() - 1).companyWholeName)) {
                            CompanyNameEditBean companyNameEditBean = new CompanyNameEditBean();
                            companyNames.add(companyNameEditBean);
                        }

                        companyNameAdapter.addAllData(companyNames);

                        if (selectedIndustry != null && !StringUtils.isEmpty(selectedIndustry.name)) {
                            //在选择的行业后面添加"有限公司"
                            companyNameAdapter.setCompanyNameExtension(selectedIndustry.name + "有限公司");
                        }
                    }
                }

                Log.d(TAG, "getCompleteOrderInfoResBean: companyNameAndCompanyMemberInfo: " + orderJsonList);
            }
        } else {
            // Without completion details, the order detail is requested instead; its result
            // arrives in getResOrderDetailBean.
            orderPresenter.doGetOrderDetailRequest(userId, orderId);
        }

        // Runs for every response, including null, so the button color matches whatever was
        // loaded.
        setSaveKeyStatus();
    }

    @Override
    public void getNormalResponseBeanRes(NormalResponseBean normalResponseBean) {
        // The result is only logged; this callback changes no form state.
        Log.d(TAG, "getNormalResponseBeanRes: " + GsonUtil.createGsonString(normalResponseBean));
    }

    @Override
    public void getDistrict(final List<District> districts) {

        // An empty or null list shows no sheet.
        if (districts == null || districts.size() == 0) {
            return;
        }

        Log.d(TAG, "getDistrict: size: " + districts.size());

        // The sheet items are the district names in list order, so a tapped position indexes
        // straight into districts.
        String[] strings = new String[districts.size()];

        for (int i = 0; i < districts.size(); i++) {
            strings[i] = districts.get(i).name;
        }

        new AlertView(
                null, null, "取消", null, strings, CompleteOrderInfoActivity.this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override public void onItemClick(Object o, int position) {
                // Cancel does nothing; any other tap stores the district, shows its name and sends
                // its id as areaId.
                if (position != AlertView.CANCELPOSITION) {
                    selectedDistrict = districts.get(position);
                    registerAreaText.setText(StringUtils.isEmpty(selectedDistrict.name) ? "" : selectedDistrict.name);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("areaId", selectedDistrict.id);
                    orderPresenter.doPatchCompleteOrderInfoRequest(userId, orderId, jsonObject);
                }
            }
        })
                .setCancelable(true)
                .show();
    }

    @Override
    public void getRecommendIndustryScopeRes(IndustryScopeBean industryScopeBean) {

        Log.d(TAG, "getRecommendIndustryScopeRes: " + GsonUtil.createGsonString(industryScopeBean));

        // A recommendation with a description replaces both the shown scope text and the chosen
        // ids.
        if (industryScopeBean != null && !StringUtils.isEmpty(industryScopeBean.getBusinessScopeDescribe())) {

            businessScopeShowContainer.setVisibility(View.VISIBLE);
            businessScopeArrow.setVisibility(View.GONE);
            businessScopeLabel.setVisibility(View.GONE);
            addBusinessScopeText.setVisibility(View.VISIBLE);

            //显示推荐经营范围说明
            businessScopeShowText.setText(industryScopeBean.getBusinessScopeDescribe());

            //将推荐的所有经营范围ID置于chosenScopeIds集合中
            chosenScopeIds = new ArrayList<>();
            // The chosen ids become exactly the recommended ones, replacing any earlier set.
            for (IndustryScopeBean.IndustryTypesBean it : industryScopeBean.getIndustryTypes()) {
                chosenScopeIds.add(it.getId());
            }
        } else {
            // Without a recommendation the scope section returns to its empty state and the text
            // is cleared, so the next setSaveKeyStatus call turns the button grey.
            businessScopeShowContainer.setVisibility(View.GONE);
            businessScopeArrow.setVisibility(View.VISIBLE);
            businessScopeLabel.setVisibility(View.VISIBLE);
            addBusinessScopeText.setVisibility(View.GONE);

            businessScopeShowText.setText(null);
        }
    }

    @Override
    public void getProvince(List<Province>  provinceList) {

    }

    @Override
    public void getCity(List<City> cityList) {

    }

    @Override
    public void getIndustryScopeRes(IndustryScopeBean businessScopeBean) {

    }
}
