/*
 * Shows a tax-report screen where the user picks a month and opens that month's report for a
 * company. Two modes are chosen from the intent: with a "companyName" extra, one row for that name
 * is shown and a tap sends doGetYDZReportInfoRequest, answered in getYDZReportInfo. Without it,
 * one row per company from the "list" extra is shown and a tap sends doGetPorfitBeanRequest;
 * getProfitBean then sends doGetReportInfoRequest, and getReportInfo decides what happens next.
 * Both answers open TaxReportCompanyDetailActivity or show a self-closing "no data" dialog. The
 * activity fields companyId, yearAndMonth, profitBean, isYDZ and requestEnabled carry state from
 * the tap to these answers.
 */
package com.zaltavia.android.zaltavia.ui.tax_report;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.presenter.taxreport.TaxReportPresenter;
import com.zaltavia.android.zaltavia.view.taxreport.TaxReportView;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ProfitBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ReportInfoBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.TaxReportCompanyListBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.YDZReportInfoBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.DateUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.picker_view.CanCancelTimePickerView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the TaxReportView for its presenter, so the get… methods below are the presenter's
 * answers to the requests started from the adapters' row clicks.
 */
public class TaxReportCompanyListActivity extends SlidingActivity implements TaxReportView {

    private static final String TAG = "TaxReportCompanyListActivity";
    private RecyclerView recyclerView;
    /**
     * Parsed from the JSON "list" extra; stays null when that extra is missing, and is then never
     * given to the list adapter.
     */
    private List<TaxReportCompanyListBean> companyList;
    /**
     * Created only in single-company mode, when the intent carried "companyName"; adapter is
     * created only in the other mode, so one of the two stays null.
     */
    TaxReportCompanyListAdapter2 reportAdapter;
    YDZReportInfoBean ydzReportInfoBean;
    private TextView titleView;
    private TextView backView;
    /**
     * Set from the tapped company's Qyid by the list adapter, then sent in the profit and report
     * requests and passed to the detail screen.
     */
    private String companyId;
    private TaxReportCompanyListAdapter adapter;
    /**
     * Holds the month before the one shown in the tapped row, as yyyyMM digits; both adapters
     * write it and both report answers put it in the detail intent.
     */
    private String yearAndMonth;
    private TaxReportPresenter presenter;
    /**
     * Kept from getProfitBean for getReportInfo, which opens the detail screen only when this is
     * non-null.
     */
    private ProfitBean profitBean;
    private Dialog loadingDialog;
    private String companyName;
    /**
     * Lets one report request run at a time: a row tap sets it false, and each report answer or
     * onResume sets it back to true.
     */
    Boolean requestEnabled;
    private Dialog noDataDialog;

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        // Set here so taps work once the screen is shown; returning to this screen also clears a
        // gate left false.
        requestEnabled = true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * A dialog still up goes with the screen, so its window is not leaked; a later dismiss, by the
     * no-data timer or by a report answer, then finds it closed and does nothing.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (noDataDialog != null) {
            noDataDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before setupRecyclerView, which picks the mode from companyName,
        // and initViews must run before the two steps that use the views it finds.
        loadIntentExtras();
        initPresenter();
        initViews();
        bindBackClick();
        setupRecyclerView();

    }


    private void loadIntentExtras() {
        Intent intent = getIntent();
        // The JSON is turned into a typed list through a TypeToken, because a plain List class
        // would lose the element type and Gson could not build TaxReportCompanyListBean items.
        if (intent.getStringExtra("list")!=null) {
            String jsonString = intent.getStringExtra("list");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<TaxReportCompanyListBean>>() {
            }.getType();
            companyList = gson.fromJson(jsonString, listType);
        }
        // Only the presence of this extra matters for the mode; its value is also the name shown
        // in the single row.
        if (intent.getStringExtra("companyName")!=null) {
            companyName = intent.getStringExtra("companyName");
        }

    }


    private void initPresenter() {
        presenter = new TaxReportPresenter();
        // After attaching, the presenter calls back into this activity through the TaxReportView
        // methods below.
        presenter.attachView(this);
    }

    private void setupRecyclerView() {
        if (companyName != null) {
            reportAdapter = new TaxReportCompanyListAdapter2(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(reportAdapter);
        } else {
            adapter = new TaxReportCompanyListAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // An empty or missing list is not passed on, so the adapter keeps its own empty list
            // and shows no rows.
            if (companyList!=null&&companyList.size()>0){
                adapter.addData(companyList);
            }
        }
    }

    private void bindBackClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_tax_report_company_list);
        // From Android M on, the status bar is made translucent with dark icons; on Xiaomi devices
        // the MIUI helper is also asked for light mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("财税报表");

        backView = (TextView) findViewById(R.id.icon_01_02_back);
        backView.setTypeface(iconFont);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Shown in place of the list by getTaxReportCompanyList when the company answer is empty.
        emptyView = findViewById(R.id.emptyView);
    }

    private View emptyView;

    /**
     * Replaces loadingDialog on every request. Only getReportInfo, getYDZReportInfo and onDestroy
     * dismiss it.
     */
    private void showLoadingDialog() {
        loadingDialog = new Dialog(TaxReportCompanyListActivity.this);
        loadingDialog.setContentView(R.layout.dialog_requesting);
        TextView markedWords = (TextView) loadingDialog.findViewById(R.id.markedWords);
        markedWords.setText("正在努力生成报表，请稍后...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();
    }

    private void showNoDataDialog() {
        // A report answer can arrive after the screen was destroyed (turned during the request); a
        // dialog shown then would have no window to go in.
        if (isDestroyed()) {
            return;
        }
        noDataDialog = new Dialog(TaxReportCompanyListActivity.this);
        noDataDialog.setContentView(R.layout.dialog_ok_i_know);
        LinearLayout okiknow = (LinearLayout) noDataDialog.findViewById(R.id.OKIKnow);
        okiknow.setVisibility(View.GONE);
        View view = noDataDialog.findViewById(R.id.line);
        view.setVisibility(View.GONE);
        TextView shortText = (TextView) noDataDialog.findViewById(R.id.shortText);
        shortText.setText("-暂时无法查询该月数据-");
        TextView longText = (TextView) noDataDialog.findViewById(R.id.longText);
        longText.setText("请联系您的财税顾问");
        // The user cannot close it, so the timer thread below, or onDestroy, is the only way it
        // goes away.
        noDataDialog.setCancelable(false);
        noDataDialog.setCanceledOnTouchOutside(false);
        noDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //显示对话框,并在2秒后由后台线程关闭
        noDataDialog.show();
        // Waits 2000 ms off the main thread, then closes the dialog; with the dialog set to not
        // cancel, this is the only way it goes away except onDestroy.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //2秒;
                SystemClock.sleep(2000);
                noDataDialog.dismiss();
            }
        }).start();

    }

    /**
     * Adds the companies to adapter, which exists only in list mode; a null or empty answer swaps
     * the list for emptyView.
     */
    @Override
    public void getTaxReportCompanyList(List<TaxReportCompanyListBean> list) {
        if (list != null && list.size() > 0) {
            adapter.addData(list);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Second step of the list-mode chain: as soon as the profit answer comes in, the report info
     * is requested for the same month and company.
     */
    @Override
    public void getProfitBean(ProfitBean profitBean) {
        presenter.doGetReportInfoRequest(yearAndMonth, companyId, "0", null);
        this.profitBean = profitBean;
    }

    /**
     * Defaults to false and only changes in getIsOrNoYDZReportInfo; when true, getReportInfo opens
     * no screen.
     */
    private boolean isYDZ;

    /**
     * Last step of the list-mode chain; it reads the sign stored by the list adapter when the row
     * was tapped, so it depends on that adapter being the one in use.
     */
    @Override
    public void getReportInfo(ReportInfoBean reportInfo) {
        loadingDialog.dismiss();
        int caseOne = 0;
        String signToGetSpecialTax = this.adapter.getSignToGetSpecialTax();
        // The detail screen opens only when profitBean, reportInfo and a non-empty sign are all
        // present and the sign is "001" or "101"; for example, a sign of "002", or a missing
        // profitBean, leads to the no-data dialog instead.
        if (profitBean != null && reportInfo != null && !StringUtils.isEmpty(signToGetSpecialTax)) {
            if (signToGetSpecialTax.equals("001") || signToGetSpecialTax.equals("101")) {
                caseOne = 1;
            }
        }
        switch (caseOne) {
            case 1:
                //直接跳到下一层(财税报表详情)
                if (!isYDZ) {
                    Intent intent = new Intent(this, TaxReportCompanyDetailActivity.class);
                    intent.putExtra("CompanyId", companyId);
                    intent.putExtra("YearAndMonth", yearAndMonth);
                    intent.putExtra("SignToGetSpecialTax", signToGetSpecialTax);
                    // Both beans go to the detail screen as JSON strings made by GsonUtil, since
                    // they are passed through intent extras.
                    String jsonProfitBean = GsonUtil.createGsonString(profitBean);
                    String jsonReportInfoBean = GsonUtil.createGsonString(reportInfo);
                    intent.putExtra("jsonProfitBean", jsonProfitBean);
                    intent.putExtra("jsonReportInfoBean", jsonReportInfoBean);
                    startActivity(intent);
                }
                break;
            case 0:
            default:
                //弹窗:暂时无法查询该月数据
                showNoDataDialog();
                break;
        }
        // Re-enables row taps on both outcomes, so the next tap can start a new request.
        requestEnabled = true;
    }

    /**
     * Answer to the single-company request: the detail screen opens when the bean has a result and
     * its response code is anything other than "01"; otherwise the no-data dialog shows.
     */
    @Override
    public void getYDZReportInfo(YDZReportInfoBean bean) {
        loadingDialog.dismiss();
        int caseOne = 0;
        if (bean!=null&&bean.getResult()!=null&&!bean.getRespCode().equals("01")){
            caseOne = 1;
        }
        switch (caseOne) {
            case 1:
                //直接跳到财税报表详情
                Intent intent = new Intent(this, TaxReportCompanyDetailActivity.class);
                intent.putExtra("CompanyId", companyId);
                intent.putExtra("YearAndMonth", yearAndMonth);
                // The "YDZ" flag marks this intent apart from the list-mode one, which sends the
                // profit bean and sign instead.
                intent.putExtra("flag", "YDZ");
                String jsonReportInfoBean = GsonUtil.createGsonString(bean);
                intent.putExtra("jsonReportInfoBean", jsonReportInfoBean);
                startActivity(intent);
                break;
            case 0:
            default:
                //弹窗:暂时无法查询该月数据
                showNoDataDialog();
                break;
        }
        requestEnabled = true;
    }

    /**
     * Changes isYDZ only when both the bean and its result are non-null; otherwise the earlier
     * value is kept.
     */
    @Override
    public void getIsOrNoYDZReportInfo(YDZReportInfoBean bean) {
        if (bean!=null&&bean.getResult()!=null){
            isYDZ = bean.getResult().isYDZ();
        }

    }

    /**
     * Always shows exactly one row, named from the activity's companyName; a tap asks for the
     * report by month alone, without a company id.
     */
    private class TaxReportCompanyListAdapter2 extends RecyclerView.Adapter<TaxReportCompanyListAdapter2.ViewHolder> {

        private final Context context;
        private List<TaxReportCompanyListBean> companyList = new ArrayList<>();
        private String signToGetSpecialTax;
        private CanCancelTimePickerView timePicker;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final LinearLayout containerLayout;
            private final TextView arrowRightIcon;
            private final TextView arrowDownIcon;
            private final TextView yearAndMonthView;
            private final View chooseYearMonthView;
            private final TextView companyNameView;

            public ViewHolder(View view) {
                super(view);
                containerLayout = (LinearLayout) view.findViewById(R.id.container);
                arrowRightIcon = (TextView) view.findViewById(R.id.iconArrowRight);
                arrowDownIcon = (TextView) view.findViewById(R.id.iconArrowDown);
                yearAndMonthView = (TextView) view.findViewById(R.id.yearAndMonth);
                companyNameView = (TextView) view.findViewById(R.id.companyName);
                // Each new holder loads the icon font from assets for its two arrow glyphs.
                Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
                arrowDownIcon.setTypeface(iconFont);
                arrowRightIcon.setTypeface(iconFont);
                chooseYearMonthView = view.findViewById(R.id.clickToChooseYearAndMonth);
            }
        }

        public TaxReportCompanyListAdapter2(Context context) {
            this.context = context;
        }

        @Override
        public TaxReportCompanyListAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tax_report_company_list, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final TaxReportCompanyListAdapter2.ViewHolder holder, final int position) {
            // The name comes from the activity field, not from companyList, which this adapter
            // does not read when binding.
            holder.companyNameView.setText(companyName);
            final String currentYearAndMonth = DateUtil.getCurrentYearAndMonth();
            final String currentDay = DateUtil.getCurrentDay();
            final String currentYearAndMonthWithoutHyphen = DateUtil.getCurrentYearAndMonthWithoutHyphen();
            // Each bind starts the row at the current month; the click handler removes any hyphen
            // before using the text as a number.
            holder.yearAndMonthView.setText(currentYearAndMonth);

            holder.chooseYearMonthView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePicker = new CanCancelTimePickerView(TaxReportCompanyListActivity.this,
                            CanCancelTimePickerView.Type.YEAR_MONTH);

                    // The picker offers years from 2018 up to the current year.
                    timePicker.setRange(2018, Calendar.getInstance().get(Calendar.YEAR));
                    if (StringUtils.isEmpty(currentDay)) {
                        timePicker.setTime(new Date(93, 8, 14));
                    } else {
                        // currentDay is read by position as yyyy-MM-dd, so "2019-03-15" becomes
                        // Date(119, 2, 15), because this Date constructor counts years from 1900
                        // and months from 0.
                        timePicker.setTime(new Date(Integer.valueOf(currentDay.substring(0, 4)) - 1900,
                                Integer.valueOf(currentDay.substring(5, 7)) - 1,
                                Integer.valueOf(currentDay.substring(8))));
                    }

                    timePicker.setCyclic(false);
                    timePicker.setCancelable(true);
                    timePicker.show();

                    timePicker.setOnTimeSelectListener(new CanCancelTimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date) {
                            String yearAndMonth = getYearAndMonthWithoutHyphen(date);
                            // The picked month must not be after the current month and must be
                            // later than 201801: for example, 201801 is refused with a toast,
                            // while 201802 is shown as "2018-02".
                            if (Integer.valueOf(yearAndMonth)<=Integer.valueOf(currentYearAndMonthWithoutHyphen)
                                    &&Integer.valueOf(yearAndMonth)>201801){
                                String text = getYearAndMonth(date);
                                holder.yearAndMonthView.setText(text);
                            }else{
                                AppContextUtil.showCenter("无法查询该月份数据");
                            }
                        }
                    });
                }
            });

            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the active network from the application context; with no connection,
                    // or none coming up, the no-data dialog shows instead of a request.
                    ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(
                            MyApplication.getContext().CONNECTIVITY_SERVICE);
                    final NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                        // A tap while a request is running does nothing, because the flag stays
                        // false until an answer arrives.
                        if (requestEnabled) {
                            //禁用点击事件
                            requestEnabled = false;
                            //发送请求显示等待Dialog
                            showLoadingDialog();
                            yearAndMonth = holder.yearAndMonthView.getText().toString();
                            yearAndMonth = yearAndMonth.replace("-", "");
                            // 取所选月份的上一个月(一月时退到上一年十二月)
                            if (!yearAndMonth.endsWith("01")) {
                                yearAndMonth = String.valueOf(Integer.valueOf(yearAndMonth) - 1);
                            } else {
                                // In January, subtracting 89 drops one year and sets month 12:
                                // 201901 - 89 = 201812; any other month just loses one, as in
                                // 201905 - 1 = 201904.
                                yearAndMonth = String.valueOf(Integer.valueOf(yearAndMonth) - 89);
                            }
                            String year = yearAndMonth.substring(0, 4);
                            String month = yearAndMonth.substring(4);
                            // The answer comes back through getYDZReportInfo, which closes the
                            // loading dialog shown above.
                            presenter.doGetYDZReportInfoRequest(yearAndMonth);
                        }

                    } else {
                        showNoDataDialog();
                    }
                }
            });

        }

        /**
         * Gives the hyphenated yyyy-MM text shown in the row, such as "2019-04".
         */
        public String getYearAndMonth(Date date) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            return format.format(date);
        }

        /**
         * Gives the plain yyyyMM digits, such as "201904", so months can be compared as integers.
         */
        public String getYearAndMonthWithoutHyphen(Date date) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
            return format.format(date);
        }

        @Override
        public int getItemCount() {
            // Fixed at one, so the single row is shown whatever companyList holds.
            return 1;
        }

        public void addData(List<TaxReportCompanyListBean> data){
            companyList = data;
            notifyDataSetChanged();
        }

        public String getSignToGetSpecialTax() {
            return signToGetSpecialTax;
        }

    }

    /**
     * One row per company in the list; a tap records which company and month were asked for, then
     * starts the profit request.
     */
    private class TaxReportCompanyListAdapter extends RecyclerView.Adapter<TaxReportCompanyListAdapter.ViewHolder> {

        private final Context context;
        private List<TaxReportCompanyListBean> companyList = new ArrayList<>();
        private String signToGetSpecialTax;
        private CanCancelTimePickerView timePicker;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final LinearLayout containerLayout;
            private final TextView arrowRightIcon;
            private final TextView arrowDownIcon;
            private final TextView yearAndMonthView;
            private final View chooseYearMonthView;
            private final TextView companyNameView;

            public ViewHolder(View view) {
                super(view);
                containerLayout = (LinearLayout) view.findViewById(R.id.container);
                arrowRightIcon = (TextView) view.findViewById(R.id.iconArrowRight);
                arrowDownIcon = (TextView) view.findViewById(R.id.iconArrowDown);
                yearAndMonthView = (TextView) view.findViewById(R.id.yearAndMonth);
                companyNameView = (TextView) view.findViewById(R.id.companyName);
                Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
                arrowDownIcon.setTypeface(iconFont);
                arrowRightIcon.setTypeface(iconFont);
                chooseYearMonthView = view.findViewById(R.id.clickToChooseYearAndMonth);
            }
        }

        public TaxReportCompanyListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public TaxReportCompanyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tax_report_company_list, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final TaxReportCompanyListAdapter.ViewHolder holder, final int position) {
            // With no companies, the holder is left unbound.
            if (companyList.size()<=0){
                return;
            }
            TaxReportCompanyListBean bean = companyList.get(position);
            // The row shows the company's Qymc value as its name.
            holder.companyNameView.setText(bean.getQymc());
            final String currentYearAndMonth = DateUtil.getCurrentYearAndMonth();
            final String currentDay = DateUtil.getCurrentDay();
            final String currentYearAndMonthWithoutHyphen = DateUtil.getCurrentYearAndMonthWithoutHyphen();
            holder.yearAndMonthView.setText(currentYearAndMonth);

            holder.chooseYearMonthView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePicker = new CanCancelTimePickerView(TaxReportCompanyListActivity.this,
                            CanCancelTimePickerView.Type.YEAR_MONTH);

                    timePicker.setRange(2018, Calendar.getInstance().get(Calendar.YEAR));
                    if (StringUtils.isEmpty(currentDay)) {
                        timePicker.setTime(new Date(93, 8, 14));
                    } else {
                        timePicker.setTime(new Date(Integer.valueOf(currentDay.substring(0, 4)) - 1900,
                                Integer.valueOf(currentDay.substring(5, 7)) - 1,
                                Integer.valueOf(currentDay.substring(8))));
                    }

                    timePicker.setCyclic(false);
                    timePicker.setCancelable(true);
                    timePicker.show();

                    timePicker.setOnTimeSelectListener(new CanCancelTimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date) {
                            // Same month check as in the single-company adapter, but a refused
                            // month is ignored without a toast.
                            String yearAndMonth = getYearAndMonthWithoutHyphen(date);
                            if (Integer.valueOf(yearAndMonth)<=Integer.valueOf(currentYearAndMonthWithoutHyphen)
                                    &&Integer.valueOf(yearAndMonth)>201801){
                                String text = getYearAndMonth(date);
                                holder.yearAndMonthView.setText(text);
                            }
                        }
                    });
                }
            });

            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(
                            MyApplication.getContext().CONNECTIVITY_SERVICE);
                    final NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                        if (requestEnabled) {
                            //禁用点击事件
                            requestEnabled = false;
                            //发送请求显示等待Dialog
                            showLoadingDialog();
                            // The tapped company's Nsrzgdm and Qyid are stored before the request;
                            // getReportInfo later reads the first through getSignToGetSpecialTax,
                            // and companyId is used in both requests.
                            signToGetSpecialTax = companyList.get(position).getNsrzgdm();
                            companyId = companyList.get(position).getQyid();
                            yearAndMonth = holder.yearAndMonthView.getText().toString();
                            yearAndMonth = yearAndMonth.replace("-", "");
                            // 取所选月份的上一个月(一月时退到上一年十二月)
                            if (!yearAndMonth.endsWith("01")) {
                                yearAndMonth = String.valueOf(Integer.valueOf(yearAndMonth) - 1);
                            } else {
                                yearAndMonth = String.valueOf(Integer.valueOf(yearAndMonth) - 89);
                            }
                            String year = yearAndMonth.substring(0, 4);
                            String month = yearAndMonth.substring(4);
                            // The shifted month is split for this request: "201904" becomes year
                            // "2019" and month "04"; the answer arrives in getProfitBean.
                            presenter.doGetPorfitBeanRequest(companyId, year, month);

                        }

                    } else {
                        showNoDataDialog();
                    }
                }
            });

        }

        public String getYearAndMonth(Date date) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            return format.format(date);
        }

        public String getYearAndMonthWithoutHyphen(Date date) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
            return format.format(date);
        }

        @Override
        public int getItemCount() {
            // Matches the list given to addData, so an empty list gives no rows.
            return companyList.size();
        }

        /**
         * Keeps the given list as it is and redraws every row.
         */
        public void addData(List<TaxReportCompanyListBean> data){
            companyList = data;
            notifyDataSetChanged();
        }

        /**
         * Returns the sign of the last tapped company, or null before any tap.
         */
        public String getSignToGetSpecialTax() {
            return signToGetSpecialTax;
        }

    }

}
