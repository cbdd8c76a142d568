/*
 * Shows one company's monthly financial and tax report: it reads a mode flag, a tax-code selector,
 * a year-month and JSON report payloads from the launching Intent, picks a layout, binds views,
 * then fills profit, cash flow, receivables, salary, tax and invoice figures. The mode flag
 * decides the path: an empty flag renders ProfitBean plus ReportInfoBean, "YDZ" renders a
 * YDZReportInfoBean, and any other value shows a zero-data layout with evenly split placeholder
 * charts. Both data paths derive percentage shares and pass them to shared pie-chart builders,
 * where argument order fixes each slice's color. The previous month computed from the Intent is
 * shared by the salary and tax headings.
 */
package com.zaltavia.android.zaltavia.ui.tax_report;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ProfitBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ReportInfoBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.YDZReportInfoBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.mp_android_charts.formatter.PercentFormatter;
import com.zaltavia.android.zaltavia.view.mp_android_charts.charts.PieChart;
import com.zaltavia.android.zaltavia.view.mp_android_charts.data.PieDataSet;
import com.zaltavia.android.zaltavia.view.mp_android_charts.data.PieEntry;
import com.zaltavia.android.zaltavia.view.mp_android_charts.data.PieData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 报表详情页面
 *
 */
public class TaxReportCompanyDetailActivity extends SlidingActivity {
    private static final String TAG = "TaxReportCompanyDetailActivity";

    //接参
    private String yearMonth;//上个月的月份

    /**
     * Filled only on the non-YDZ path, from the "jsonProfitBean" extra, and read once by
     * showProfit during onCreate.
     */
    private ProfitBean profitBean;//注意，返回数据有的字段可能 ""
    /**
     * Filled only on the non-YDZ path, from the "jsonReportInfoBean" extra, and read once by
     * showReportInfo during onCreate.
     */
    private ReportInfoBean reportInfoBean;

    private TextView titleText;
    private TextView backButton;
    private LinearLayout invoicePinDetailLayout;//发票（开）详情
    private ImageView invoicePinSwitch;//开关发票（开）详情
    private LinearLayout invoiceIntoDetailLayout;//发票（进）详情
    private ImageView invoiceIntoSwitch;//开关发票（进）详情
    /**
     * Shows the tax split; filled by initFourSlicePieChart on both data paths, or with equal
     * placeholder slices in the zero-data mode.
     */
    private PieChart taxPieChart;
    /**
     * Shows the salary split; the ReportInfoBean path draws four slices here, the YDZ path three.
     */
    private PieChart salaryPieChart;
    /**
     * Value of the "SignToGetSpecialTax" extra; in showReportInfo it selects which ynseId table,
     * "001" or "101", maps tax list rows to the corporate, building and value-added amounts.
     */
    private String specialTaxCode;

    private TextView operatingProfit;//营业利润 open_profit
    private TextView totalProfit;//利润总额 profit_total
    private TextView netProfit;//净利润 retain_profits

    private TextView balance;//余额 dyls.ye
    private TextView outflow;//流出额 dyls.lchjje
    private TextView inflow;//流入额 dyls.lrhjje

    private TextView taxPayable;//应缴税金&应纳营业税 Y:dyyjse."skjehj"
    private TextView cost;//费用(支出) Y:dyfyzc."fyhjje"
    private TextView accountsPayable;//应付账款 Y:dyyf.yfhjje."yfbqye"
    private TextView accountsReceivable;//应收账款 Y:dyys.yshjje."ysbqye"
    private TextView mainCost;//主营成本 Y:dyzycb."zycbhjje"
    private TextView mainIncome;//主营收入 Y:dyzysr."zysrhjje"

    private TextView totalSalary;//工资总额 Y:dygzxzc.dygzxzchj."yfgzjehj" //应发工资(元)
    private TextView salaryMonth;//某x月份工资总额
    private TextView providentFund;//公积金 Y:dygzxzc.dygzxzchj."dkgjjjehj" //代扣公积金(元)
    private TextView personalIncomeTax;//个人所得税 Y:dygzxzc.dygzxzchj."dkgsjehj" //代扣个人所得税(元)
    private TextView socialInsurance;//社会保险 Y:dygzxzc.dygzxzchj."dksbjehj" //代扣社保金(元)
    private TextView realSalary;//实发工资(元)
    private TextView realSalaryPercent;//实发工资（百分比）= realSalary/totalSalary
    private TextView personalIncomeTaxPercent;//代扣个人所得税（百分比）= personalIncomeTax/totalSalary
    private TextView providentFundPercent;//代扣公积金（百分比）= providentFund/totalSalary
    private TextView socialInsurancePercent;//代扣社保金（百分比）= socialInsurance/totalSalary

    private TextView corporateIncomeTax;//缴税 企业所得税 dyyjse.sbszmcMapList ynseId 49
    private TextView buildingTax;//缴税 城建税 dyyjse.sbszmcMapList ynseId 186 / 45
    private TextView valueAddedTax;//缴税增值税 dyyjse.sbszmcMapList ynseId 182 / 36
    /**
     * In the ReportInfoBean path this is not read from the payload but derived as the total minus
     * the three named taxes; in the YDZ path it is read directly.
     */
    private TextView otherTax;//缴税 其他税额
    /**
     * The four share views receive df-formatted ratios of each tax to the total tax payable.
     */
    private TextView corporateIncomeTaxPercent;
    private TextView buildingTaxPercent;
    private TextView valueAddedTaxPercent;
    private TextView otherTaxPercent;
    /**
     * Heading text built from the two-digit previous month held in yearMonth.
     */
    private TextView taxPayableMonth;
    private TextView taxPayableAmount;

    private TextView finalTaxCredit;//期末留底税额 Y:dyqmld.0.value
    private TextView invoicePinOrdinaryAmount;//开票 增值税普通发票 Y:dyxx.zzsptfpjshj
    private TextView invoicePinOrdinaryCount;//开票 增值税普通发票 Y:dyxx.zzsptfpzs
    private TextView invoicePinFreightAmount;//开票 货运增值税专用发票 Y:dyxx.hwysyzzszyfpjshj
    private TextView invoicePinFreightCount;//开票 货运增值税专用发票 Y:dyxx.hwysyzzszyfpzs
    private TextView invoicePinSpecialAmount;//开票 增值税专用发票 Y:dyxx.zzszyfpjshj
    private TextView invoicePinSpecialCount;//开票 增值税专用发票 Y:dyxx.zzszyfpzs
    private TextView invoicePinAmount;//发票（开） Y:dyxx.**jshj 总计
    private TextView invoicePinCount;//发票（开） Y:dyxx.**zs 总数

    private TextView invoiceIntoOrdinaryCount;//进项 增值税普通发票 Y:dyjx.zzsptfpzs
    private TextView invoiceIntoOrdinaryAmount;//进项 增值税普通发票 Y:dyjx.zzsptfpjshj
    private TextView invoiceIntoFreightAmount;//进项 货运增值税专用发票 Y:dyjx.hwysyzzszyfpjshj
    private TextView invoiceIntoFreightCount;//进项 货运增值税专用发票 Y:dyjx.hwysyzzszyfpzs
    private TextView invoiceIntoSpecialAmount;//进项 增值税专用发票 Y:dyjx.zzszyfpjshj
    private TextView invoiceIntoSpecialCount;//进项 增值税专用发票 Y:dyjx.zzszyfpzs
    private TextView invoiceIntoAmount;//发票（进） Y:dyjx.**jshj 总计
    private TextView invoiceIntoCount;//发票（进） Y:dyjx.**zs 总数
    /**
     * The click handler branches on this flag before flipping it: with true, the first tap on the
     * incoming switch hides the detail and shows the down arrow.
     */
    private boolean isInvoiceIntoUnfolded = true;//进项发票初始展开
    /**
     * With false, the first tap on the outgoing switch shows the detail and the up arrow.
     */
    private boolean isInvoicePinUnfolded = false;//开项发票初始收起

    /**
     * Made visible only when the withheld social insurance total is present in ReportInfoBean;
     * nothing in this class hides it again.
     */
    private LinearLayout socialInsuranceLayout;//社保
    /**
     * Given its label text only when the withheld provident fund total is present.
     */
    private TextView providentFundLabel;
    /**
     * Value of the "flag" extra: empty selects the ProfitBean/ReportInfoBean path, "YDZ" the
     * YDZReportInfoBean path, and any other value the zero-data layout.
     */
    private String reportFlag;
    /**
     * Parsed from "jsonReportInfoBean" only when reportFlag is "YDZ"; otherwise it stays null.
     */
    private YDZReportInfoBean ydzReportInfoBean;

    /**
     * Paired with the MobclickAgent.onPause call below, so the analytics library sees when this
     * page enters and leaves the foreground.
     */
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

    /**
     * Call order matters here: readIntentExtras must run before initViews because reportFlag picks
     * the layout; initViews must run before bindClickListeners and the show methods because they
     * all use the views it binds; yearMonth is already derived by the time the headings are
     * written.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();
        initViews();
        bindClickListeners();
        // Dispatch on the same reportFlag that chose the layout in initViews; when adding a mode,
        // keep both checks in step.
        if (StringUtils.isEmpty(reportFlag)) {
            // showProfit and showReportInfo write disjoint sets of views, so their order does not
            // change what is shown.
            showProfit(profitBean);
            showReportInfo(reportInfoBean);
        } else if (reportFlag != null && reportFlag.equals("YDZ")) {
            // YDZ mode renders only from ydzReportInfoBean; profitBean and reportInfoBean stay
            // null in this mode.
            setYDZData(ydzReportInfoBean);
        } else {
            // Any other flag: no report data was parsed, so each chart gets four equal values,
            // which percent mode draws as four equal quarter rings.
            initFourSlicePieChart(1.0f, 1.0f, 1.0f, 1.0f, salaryPieChart);
            initFourSlicePieChart(1.0f, 1.0f, 1.0f, 1.0f, taxPieChart);
        }
    }

    /**
     * 四色饼图
     *
     */
    private void initFourSlicePieChart(float companyIncomeTaxy, float valueAddedTaxy, float buildingTaxy, float otherTaxTaxy, PieChart pieChart) {
        //饼图
        pieChart.setUsePercentValues(true);
        // The settings in this block make the chart a static ring: touch, rotation, highlighting,
        // markers, entry labels and the legend are all off, so the view shows only proportions.
        pieChart.setDragDecelerationFrictionCoef(1f);
        // enable hole and configure
        pieChart.setDrawHoleEnabled(true);//图标中间是否显示空洞
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(90f);//内环半径
        pieChart.setTouchEnabled(false);//参数True则当用户在图表上触摸时会突出块。
        pieChart.setDrawCenterText(false);//参数true则启用饼状图中间的标签
        pieChart.setDrawEntryLabels(false);//参数真正的图表区域中的扇形图名称
        pieChart.setRotationEnabled(false);//参数true则该图表可转
        pieChart.setHighlightPerTapEnabled(false);//参数true则启用以突出显示饼图的值
        pieChart.setDrawMarkerViews(false);//不绘制MarkerView
        pieChart.getLegend().setEnabled(false);//不显示图例


        //饼图数据
        List<PieEntry> yValues = new ArrayList<PieEntry>();
        // Entry order decides slice color: entry 0 takes the first color in the list below, entry
        // 1 the second, and so on. Because percent mode is on, only each value's share of the sum
        // matters, so four equal arguments give four equal quarters.
        yValues.add(new PieEntry(companyIncomeTaxy));
        yValues.add(new PieEntry(valueAddedTaxy));
        yValues.add(new PieEntry(buildingTaxy));
        yValues.add(new PieEntry(otherTaxTaxy));
        //用y轴的集合来设置饼图
        PieDataSet pieDataSet = new PieDataSet(yValues, "");//legend属性属于图例
        pieDataSet.setSliceSpace(4.0f);//饼图每个区域之间的间隙
        // setColors assigns colors by entry index. For the salary call in showReportInfo, the
        // order is real salary, personal income tax, provident fund and social insurance; for the
        // tax calls, it is corporate income tax, value-added tax, building tax and other tax.
        Integer[] colorsIntegers = new Integer[]{Color.parseColor("#FFFFC635"), Color.parseColor("#FFFF6344"), Color.parseColor("#474143"), Color.parseColor("#FF00ADA9")};//设置饼图每个区域颜色
        ArrayList<Integer> colorList = new ArrayList<>();
        for (Integer colorsInteger : colorsIntegers) {
            colorList.add(colorsInteger);
        }
        pieDataSet.setColors(colorList);
        //保存所有饼图分区的DataSet集合
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setDrawValues(false);//图表区域中不显示数值文本
        pieChart.setData(pieData);
        // Redraws the chart with the data just set.
        pieChart.invalidate();//刷新此视图
    }

    /**
     * Same static ring as initFourSlicePieChart but with three entries; setYDZData passes the
     * three salary_table_ values for real salary, personal income tax and she_bao_gong_ji_jin, in
     * that order.
     */
    private void initThreeSlicePieChart(float salary, float personalIncome, float socialInsurance, PieChart pieChart) {
        //饼图
        pieChart.setUsePercentValues(true);//显示百分比
        pieChart.setDragDecelerationFrictionCoef(1f);//设置与图表滑动/减速物理的摩擦系数，值代表越大的摩擦其减速越快
        // enable hole and configure
        pieChart.setDrawHoleEnabled(true);//图标中间是否显示空洞
        pieChart.setHoleColor(Color.WHITE);//内环颜色
        pieChart.setHoleRadius(90f);//内环半径
        pieChart.setTouchEnabled(false);//参数True则当用户在图表上触摸时会突出块
        pieChart.setDrawCenterText(false);//参数true则启用饼状图中间的标签
        pieChart.setDrawEntryLabels(false);//参数真正的图表区域中，是否每一项都显示扇形图名称
        pieChart.setRotationEnabled(false);//参数true则该图表可转
        pieChart.setHighlightPerTapEnabled(false);//参数true则启用以突出显示饼图的值
        pieChart.setDrawMarkerViews(false);//不绘制MarkerView
        pieChart.getLegend().setEnabled(false);//不显示图例
        //饼图数据
        List<PieEntry> yValues = new ArrayList<PieEntry>();
        yValues.add(new PieEntry(salary));
        yValues.add(new PieEntry(personalIncome));
        yValues.add(new PieEntry(socialInsurance));
        //用y轴的集合来设置饼图
        PieDataSet pieDataSet = new PieDataSet(yValues, "");//legend属性属于图例
        pieDataSet.setSliceSpace(3f);//饼图每个区域之间的间隙
        // The list still holds four colors; with three entries only the first three are reached,
        // so the last color never appears in this chart.
        Integer[] colorsIntegers = new Integer[]{Color.parseColor("#FFFFC635"), Color.parseColor("#FFFF6344"), Color.parseColor("#474143"), Color.parseColor("#FF00ADA9")};//设置饼图每个区域颜色
        ArrayList<Integer> colorList = new ArrayList<>();
        for (Integer colorsInteger : colorsIntegers) {
            colorList.add(colorsInteger);
        }
        pieDataSet.setColors(colorList);
        //保存所有饼图分区的DataSet集合
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setDrawValues(false);//图表区域中不显示数值文本
        pieChart.setData(pieData);
        pieChart.invalidate();//刷新此视图
    }

    /**
     * Wires the back button and the two invoice detail toggles; it must run after initViews
     * because every listener target is a field bound there.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the page and returns to the launching screen; no result is set.
                finish();
            }
        });

        //关闭 & 打开详情操作
        invoicePinSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the flag's current value, and the flag is flipped only
                // afterwards, so state, visibility and arrow change together on every tap:
                // unfolded goes to GONE with the down arrow, folded goes to VISIBLE with the up
                // arrow.
                if (isInvoicePinUnfolded) {
                    invoicePinDetailLayout.setVisibility(View.GONE);
                    invoicePinSwitch.setImageDrawable(getResources().getDrawable(R.drawable.img_arrow_down));
                    isInvoicePinUnfolded = !isInvoicePinUnfolded;
                } else {
                    invoicePinDetailLayout.setVisibility(View.VISIBLE);
                    invoicePinSwitch.setImageDrawable(getResources().getDrawable(R.drawable.img_arrow_up));
                    isInvoicePinUnfolded = !isInvoicePinUnfolded;
                }
            }
        });
        invoiceIntoSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as the outgoing invoices, driven by isInvoiceIntoUnfolded;
                // the two sections fold independently of each other.
                if (isInvoiceIntoUnfolded) {
                    invoiceIntoDetailLayout.setVisibility(View.GONE);
                    invoiceIntoSwitch.setImageDrawable(getResources().getDrawable(R.drawable.img_arrow_down));
                    isInvoiceIntoUnfolded = !isInvoiceIntoUnfolded;
                } else {
                    invoiceIntoDetailLayout.setVisibility(View.VISIBLE);
                    invoiceIntoSwitch.setImageDrawable(getResources().getDrawable(R.drawable.img_arrow_up));
                    isInvoiceIntoUnfolded = !isInvoiceIntoUnfolded;
                }
            }
        });
    }

    /**
     * Reads every input from the launching Intent into fields; later methods depend on these
     * fields, and nothing reads the Intent again afterwards.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        reportFlag = intent.getStringExtra("flag");
        specialTaxCode = intent.getStringExtra("SignToGetSpecialTax");
        intent.getStringExtra("CompanyId");
        // yearMonth stays null when this extra is absent; setYDZData checks for that before
        // writing the salary heading.
        if (intent.getStringExtra("YearAndMonth") != null) {
            yearMonth = intent.getStringExtra("YearAndMonth");
            // Removing dashes turns year-month text of the form YYYY-MM into YYYYMM, so it parses
            // as one integer.
            yearMonth = yearMonth.replace("-", "");
            // 取上个月：一月份时退到上一年的十二月
            if (yearMonth.endsWith("01")) {
                // For January, subtracting 89 lowers the year part by one and turns month 01 into
                // 12, since 01 − 89 = −88 = −100 + 12; YYYY01 therefore becomes (YYYY−1)12.
                yearMonth = "" + (Integer.valueOf(yearMonth) - 89);
            } else {
                // Any other month simply drops by one; for example, month part 05 becomes 04 with
                // the same year.
                yearMonth = "" + (Integer.valueOf(yearMonth) - 1);
            }
            // The first four characters are the year and the rest is the month. Only the month is
            // kept, so yearMonth ends as a two-digit string such as "04" or "12", which is later
            // prefixed to the 月份 headings.
            String year = yearMonth.substring(0, 4);
            String month = yearMonth.substring(4);
            yearMonth = month;
        }

        // The YDZ payload arrives under the same "jsonReportInfoBean" key as the other path's
        // report bean, so the flag alone decides which class that JSON is read into; only the
        // non-YDZ path also reads "jsonProfitBean".
        if (reportFlag != null && reportFlag.equals("YDZ")) {
            String jsonReportInfoBean = intent.getStringExtra("jsonReportInfoBean");
            ydzReportInfoBean = GsonUtil.changeGsonToBean(jsonReportInfoBean, YDZReportInfoBean.class);
        } else {
            String jsonReportInfoBean = intent.getStringExtra("jsonReportInfoBean");
            String jsonProfilt = intent.getStringExtra("jsonProfitBean");

            //用于接收上个Activity传来的数据
            profitBean = GsonUtil.changeGsonToBean(jsonProfilt, ProfitBean.class);
            // Both beans are kept as fields and consumed once by onCreate through showProfit and
            // showReportInfo.
            reportInfoBean = GsonUtil.changeGsonToBean(jsonReportInfoBean, ReportInfoBean.class);
        }
    }

    /**
     * Binds every view that the show methods and listeners write to; the layout depends on
     * reportFlag, so this must run after readIntentExtras.
     */
    private void initViews() {
        // An empty flag and "YDZ" share the full layout; any other flag gets the zero-data layout,
        // whose charts onCreate fills with placeholders.
        if (StringUtils.isEmpty(reportFlag) || reportFlag.equals("YDZ")) {
            setContentView(R.layout.activity_tax_report_company_detail);
        } else {
            setContentView(R.layout.activity_tax_report_company_detail_with_zero_zero_zero_data);
        }

        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 (M), the status bar is made translucent, and
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR requests dark status bar icons so they contrast with
            // light content behind them.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // MiuiStatusBarUtils additionally applies light status bar mode when Build.BRAND matches
        // this exact, case-sensitive string.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        //icon
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        titleText.setText("财税报表");
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        // The icon font loaded above makes the back button's text render as a glyph from the
        // bundled font file.
        backButton.setTypeface(iconfont);

        //title
        corporateIncomeTax = (TextView) findViewById(R.id.howMuchCorporateIncomeTax);
        buildingTax = (TextView) findViewById(R.id.howMuchBuildingTax);
        otherTax = (TextView) findViewById(R.id.howMuchOtherTax);
        valueAddedTax = (TextView) findViewById(R.id.howMuchValue_AddedTax);
        taxPayableMonth = (TextView) findViewById(R.id.totalTaxPayableWhichMonth);
        taxPayableAmount = (TextView) findViewById(R.id.totalTaxPayableHowMuch);

        //data
        finalTaxCredit = (TextView) findViewById(R.id.howMuchFinalTaxCredit);

        invoicePinDetailLayout = (LinearLayout) findViewById(R.id.detailOfInvoicePin);
        // The social insurance row and the provident fund label are changed only by
        // showReportInfo, and only when the matching amount is present.
        socialInsuranceLayout = (LinearLayout) findViewById(R.id.ll_社保);
        providentFundLabel = (TextView) findViewById(R.id.tv_公积金);
        invoicePinOrdinaryAmount = (TextView) findViewById(R.id.howMuchInvoicePinOrdinary);
        invoicePinOrdinaryCount = (TextView) findViewById(R.id.howManyInvoicePinOrdinary);
        invoicePinFreightAmount = (TextView) findViewById(R.id.howMuchInvoicePinFreight);
        invoicePinFreightCount = (TextView) findViewById(R.id.howManyInvoicePinFreight);
        invoicePinSpecialAmount = (TextView) findViewById(R.id.howMuchInvoicePinSpecial);
        invoicePinSpecialCount = (TextView) findViewById(R.id.howManyInvoicePinSpecial);
        invoicePinAmount = (TextView) findViewById(R.id.howMuchInvoicePin);
        invoicePinSwitch = (ImageView) findViewById(R.id.imgSwitchInvoicePin);
        invoicePinCount = (TextView) findViewById(R.id.howManyInvoicePin);

        invoiceIntoDetailLayout = (LinearLayout) findViewById(R.id.detailOfInvoiceInto);
        invoiceIntoOrdinaryAmount = (TextView) findViewById(R.id.howMuchInvoiceIntoOrdinary);
        invoiceIntoOrdinaryCount = (TextView) findViewById(R.id.howManyInvoiceIntoOrdinary);
        invoiceIntoFreightAmount = (TextView) findViewById(R.id.howMuchInvoiceIntoFreight);
        invoiceIntoFreightCount = (TextView) findViewById(R.id.howManyInvoiceIntoFreight);
        invoiceIntoSpecialAmount = (TextView) findViewById(R.id.howMuchInvoiceIntoSpecial);
        invoiceIntoSpecialCount = (TextView) findViewById(R.id.howManyInvoiceIntoSpecial);
        invoiceIntoAmount = (TextView) findViewById(R.id.howMuchInvoiceInto);
        invoiceIntoSwitch = (ImageView) findViewById(R.id.imgSwitchInvoiceInto);
        invoiceIntoCount = (TextView) findViewById(R.id.howManyInvoiceInto);

        netProfit = (TextView) findViewById(R.id.netProfit);
        totalProfit = (TextView) findViewById(R.id.totalProfit);
        operatingProfit = (TextView) findViewById(R.id.operatingProfit);

        balance = (TextView) findViewById(R.id.balance);
        outflow = (TextView) findViewById(R.id.outflow);
        inflow = (TextView) findViewById(R.id.inflow);

        taxPayable = (TextView) findViewById(R.id.taxPayableTVMoney);
        cost = (TextView) findViewById(R.id.costTVMoney);
        accountsPayable = (TextView) findViewById(R.id.accountsPayableTVMoney);
        accountsReceivable = (TextView) findViewById(R.id.accountsReceivableTVMoney);
        mainCost = (TextView) findViewById(R.id.mainCostTVMoney);
        mainIncome = (TextView) findViewById(R.id.mainIncomeTVMoney);

        totalSalary = (TextView) findViewById(R.id.totalSalaryHowMuch);//应发工资(元)对应下面五个金额
        salaryMonth = (TextView) findViewById(R.id.totalSalaryWhichMonth);//应发工资(元)对应下面五个金额
        providentFund = (TextView) findViewById(R.id.howMuchProvidentFund);//代扣公积金(元)
        personalIncomeTax = (TextView) findViewById(R.id.howMuchPersonalIncomeTax);//代扣个人所得税(元)
        socialInsurance = (TextView) findViewById(R.id.howMuchSocialInsurance);//代扣社保金(元)
        realSalary = (TextView) findViewById(R.id.howMuchRealSalary);//实发工资(元)
        realSalaryPercent = (TextView) findViewById(R.id.howMuchPercentageRealSalary);//实发工资总额的占比
        personalIncomeTaxPercent = (TextView) findViewById(R.id.howMuchPercentagePersonalIncomeTax);
        providentFundPercent = (TextView) findViewById(R.id.howMuchPercentageProvidentFund);
        socialInsurancePercent = (TextView) findViewById(R.id.howMuchPercentageSocialInsurance);

        corporateIncomeTaxPercent = (TextView) findViewById(R.id.howMuchPercentageCorporateIncomeTax);
        valueAddedTaxPercent = (TextView) findViewById(R.id.howMuchPercentageValue_AddedTax);
        buildingTaxPercent = (TextView) findViewById(R.id.howMuchPercentageBuildingTax);
        otherTaxPercent = (TextView) findViewById(R.id.howMuchPercentageOtherTax);

        // Both chart views are filled last in every onCreate branch.
        taxPieChart = (PieChart) findViewById(R.id.pieChartTax);
        salaryPieChart = (PieChart) findViewById(R.id.pieChartSalary);
    }

    /**
     * Each of the three profit values gets a ￥ prefix and is written only when StringUtils.isEmpty
     * reports it non-empty, since the payload may send "" for absent values. A null bean leaves
     * all three views as the layout has them.
     */
    private void showProfit(ProfitBean respBean) {
        if (respBean != null) {
            if (!StringUtils.isEmpty(respBean.getOpen_profit()))
                operatingProfit.setText("￥ " + respBean.getOpen_profit());

            if (!StringUtils.isEmpty(respBean.getProfit_total()))
                totalProfit.setText("￥ " + respBean.getProfit_total());

            if (!StringUtils.isEmpty(respBean.getRetain_profits()))
                netProfit.setText("￥ " + respBean.getRetain_profits());
        }
    }

    /**
     * Fills every section except profit from ReportInfoBean: income, cost, receivables, payables
     * and expenses as given; salary totals with derived real salary and shares; tax totals with a
     * per-type split; cash flow; the first period-end credit entry; and incoming and outgoing
     * invoice totals. Each nested object is null-checked and each string field tested with
     * StringUtils.isEmpty, so absent parts keep their layout text.
     */
    private void showReportInfo(ReportInfoBean reportInfoBean) {

        if (reportInfoBean != null) {
            // df renders a ratio as a percentage with two decimals (0.256 becomes "25.60%"); dp
            // renders an amount with two decimals (1234.5 becomes "1234.50").
            DecimalFormat df = new DecimalFormat("0.00%");//格式化小数
            DecimalFormat dp = new DecimalFormat("0.00");//格式化
            if (reportInfoBean.getDyzysr() != null) {
                if (!StringUtils.isEmpty(reportInfoBean.getDyzysr().getZysrhjje())) {
                    // Pass-through amounts are shown exactly as the payload sends them, with a ￥
                    // prefix; only derived values go through dp or df.
                    mainIncome.setText("￥ " + reportInfoBean.getDyzysr().getZysrhjje());
                }
            }

            if (reportInfoBean.getDyzycb() != null) {
                if (!StringUtils.isEmpty(reportInfoBean.getDyzycb().getZycbhjje())) {
                    mainCost.setText("￥ " + reportInfoBean.getDyzycb().getZycbhjje());
                }
            }

            // Receivables and payables sit one level deeper, so both the section and its total
            // object must be non-null before the amount is read.
            if (reportInfoBean.getDyys() != null && reportInfoBean.getDyys().getYshjje() != null) {
                if (!StringUtils.isEmpty(reportInfoBean.getDyys().getYshjje().getYsbqye())) {
                    accountsReceivable.setText("￥ " + reportInfoBean.getDyys().getYshjje().getYsbqye());
                }
            }


            if (reportInfoBean.getDyyf() != null && reportInfoBean.getDyyf().getYfhjje() != null) {
                if (!StringUtils.isEmpty(reportInfoBean.getDyyf().getYfhjje().getYfbqye())) {
                    accountsPayable.setText("￥ " + reportInfoBean.getDyyf().getYfhjje().getYfbqye());
                }
            }

            if (reportInfoBean.getDyfyzc() != null) {
                if (!StringUtils.isEmpty(reportInfoBean.getDyfyzc().getFyhjje())) {
                    cost.setText("￥ " + reportInfoBean.getDyfyzc().getFyhjje());
                }
            }

//            薪资相关信息
            salaryMonth.setText(yearMonth + "月份工资总额(元)");//无论正则，都要写月份

            // Salary figures come from the dygzxzchj totals object. Each of the four amounts is
            // shown on its own when present; the derived values further down need all four.
            if (reportInfoBean.getDygzxzc() != null && reportInfoBean.getDygzxzc().getDygzxzchj() != null) {
                if (!StringUtils.isEmpty(reportInfoBean.getDygzxzc().getDygzxzchj().getYfgzjehj())) {
                    // Unlike the other amounts, total salary is written here without the ￥ prefix.
                    totalSalary.setText(reportInfoBean.getDygzxzc().getDygzxzchj().getYfgzjehj());
                }

                if (!StringUtils.isEmpty(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgjjjehj())) {
                    providentFundLabel.setText("公积金");
                    providentFund.setText("￥ " + reportInfoBean.getDygzxzc().getDygzxzchj().getDkgjjjehj());
                }


                if (!StringUtils.isEmpty(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgsjehj())) {
                    personalIncomeTax.setText("￥ " + reportInfoBean.getDygzxzc().getDygzxzchj().getDkgsjehj());
                }

                if (!StringUtils.isEmpty(reportInfoBean.getDygzxzc().getDygzxzchj().getDksbjehj())) {
                    socialInsuranceLayout.setVisibility(View.VISIBLE);
                    socialInsurance.setText("￥ " + reportInfoBean.getDygzxzc().getDygzxzchj().getDksbjehj());
                }

                // Empty-statement branch: if any of the four amounts is empty, nothing is derived,
                // and the real salary, percentage and chart views keep their layout state. The
                // else block runs only when all four are present.
                if (StringUtils.isEmpty(reportInfoBean.getDygzxzc().getDygzxzchj().getYfgzjehj())
                        || StringUtils.isEmpty(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgjjjehj())
                        || StringUtils.isEmpty(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgsjehj())
                        || StringUtils.isEmpty(reportInfoBean.getDygzxzc().getDygzxzchj().getDksbjehj()))
                    ;
                else {
                    // Real salary is gross minus provident fund, personal income tax and social
                    // insurance. Example: 10000 − 1000 − 200 − 800 = 8000, shown as "￥ 8000.00".
                    // Double.valueOf throws NumberFormatException if any amount is not numeric
                    // text.
                    realSalary.setText("￥ " + dp.format(Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getYfgzjehj())
                            - Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgjjjehj())
                            - Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgsjehj())
                            - Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDksbjehj())
                    ));//实发工资

                    // Each share divides by gross. With the same numbers, real salary 8000/10000
                    // gives "80.00%", and below, tax 200/10000 gives "2.00%", provident fund
                    // 1000/10000 gives "10.00%" and social insurance 800/10000 gives "8.00%"; the
                    // four ratios add up to 1.
                    realSalaryPercent.setText(df.format((Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getYfgzjehj())
                            - Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgjjjehj())
                            - Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgsjehj())
                            - Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDksbjehj())
                    ) / Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getYfgzjehj())));

                    personalIncomeTaxPercent.setText(df.format(Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgsjehj())
                            / Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getYfgzjehj())));

                    providentFundPercent.setText(df.format(Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgjjjehj())
                            / Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getYfgzjehj())));

                    socialInsurancePercent.setText(df.format(Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDksbjehj())
                            / Double.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getYfgzjehj())));

                    // The salary chart reuses the four-slice builder with real salary, personal
                    // income tax, provident fund and social insurance in that order, so the slice
                    // colors follow that order. These values are parsed as floats, while the texts
                    // above use doubles.
                    initFourSlicePieChart(Float.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getYfgzjehj())
                            - Float.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgjjjehj())
                            - Float.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgsjehj())
                            - Float.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDksbjehj()),
                            Float.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgsjehj()),
                            Float.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDkgjjjehj()),
                            Float.valueOf(reportInfoBean.getDygzxzc().getDygzxzchj().getDksbjehj()), salaryPieChart);
                }
            }

            // Tax section: skjehj is the total, written both to the summary row and to the chart
            // heading; the list below splits it by tax type.
            if (reportInfoBean.getDyyjse() != null) {
                String totalTaxPayable = reportInfoBean.getDyyjse().getSkjehj();//应纳营业税/总和 应缴税金
                if (!StringUtils.isEmpty(totalTaxPayable)) {
                    taxPayable.setText("￥ " + totalTaxPayable);
                    taxPayableAmount.setText(totalTaxPayable);
                    taxPayableMonth.setText(yearMonth + "月份应缴税金总额(元)");
                }

//                缴税相关信息
                String corporateIncomeTax = "0", buildingTax = "0", valueAddedTax = "0";
                // The three named tax amounts start as "0", so a missing list, an unknown code or
                // an absent row still leaves values that can be displayed and parsed.
                if (reportInfoBean.getDyyjse().getSbszmcMapList() != null && reportInfoBean.getDyyjse().getSbszmcMapList().size() > 0) {
                    List<ReportInfoBean.DyyjseBean.SbszmcMapListBean> taxList = reportInfoBean.getDyyjse().getSbszmcMapList();
                    for (int i = 0; i < taxList.size(); i++) {
                        // For every row, specialTaxCode picks which ynseId set applies: "001" and
                        // "101" share the corporate income tax id but use different ids for
                        // building and value-added tax. Any other code matches nothing and leaves
                        // all three at "0". If several rows carry the same id, the last one wins.
                        switch (specialTaxCode) {

                            case "001": //应纳企业所得税
                                switch (taxList.get(i).getYnseId()) {
                                    case "49":
                                        //企业所得税
                                        corporateIncomeTax = taxList.get(i).getJe();
                                        break;
                                    case "186":
                                        //城建税
                                        buildingTax = taxList.get(i).getJe();
                                        break;
                                    case "182":
                                        //增值税
                                        valueAddedTax = taxList.get(i).getJe();
                                        break;
                                }
                                break;
                            case "101": //应纳营业税
                                switch (taxList.get(i).getYnseId()) {
                                    case "49":
                                        //企业所得税
                                        corporateIncomeTax = taxList.get(i).getJe();
                                        break;
                                    case "45":
                                        //城建税
                                        buildingTax = taxList.get(i).getJe();
                                        break;
                                    case "36":
                                        //增值税
                                        valueAddedTax = taxList.get(i).getJe();
                                        break;
                                }
                                break;
                        }

                    }
                }
                // The three named amounts are shown as received, without dp formatting, unlike the
                // derived other-tax value.
                this.corporateIncomeTax.setText("￥ " + corporateIncomeTax);
                this.buildingTax.setText("￥ " + buildingTax);
                this.valueAddedTax.setText("￥ " + valueAddedTax);
                // The remainder and the shares need the total; without it, the other-tax text, the
                // four percentage views and the tax chart stay unchanged.
                if (!StringUtils.isEmpty(totalTaxPayable)) {
                    // Other tax is what remains of the total after the three named taxes. Example:
                    // total 1000, corporate 300, building 50, value-added 400 gives 1000 − 300 −
                    // 50 − 400 = 250, shown as "￥ 250.00".
                    double d = Double.valueOf(totalTaxPayable) - Double.valueOf(corporateIncomeTax) - Double.valueOf(buildingTax) - Double.valueOf(valueAddedTax);
                    otherTax.setText("￥ " + dp.format(d));

                    // Each share divides by the total: 300/1000 gives "30.00%", 50/1000 gives
                    // "5.00%", 400/1000 gives "40.00%" and 250/1000 gives "25.00%".
                    corporateIncomeTaxPercent.setText(df.format(Double.valueOf(corporateIncomeTax) / Double.valueOf(totalTaxPayable)));
                    buildingTaxPercent.setText(df.format(Double.valueOf(buildingTax) / Double.valueOf(totalTaxPayable)));
                    valueAddedTaxPercent.setText(df.format(Double.valueOf(valueAddedTax) / Double.valueOf(totalTaxPayable)));
                    otherTaxPercent.setText(df.format((d) / Double.valueOf(totalTaxPayable)));

                    // Argument order is corporate, value-added, building, other, which fixes each
                    // slice's color; d is turned into a float by way of its string form.
                    initFourSlicePieChart(Float.valueOf(corporateIncomeTax), Float.valueOf(valueAddedTax), Float.valueOf(buildingTax), Float.valueOf("" + d), taxPieChart);
                }
            }

            // Cash flow amounts are shown as received, each only when it is non-empty.
            if (reportInfoBean.getDyls() != null) {
                if (!StringUtils.isEmpty(reportInfoBean.getDyls().getLrhjje())) {
                    inflow.setText("￥ " + reportInfoBean.getDyls().getLrhjje());
                }
                if (!StringUtils.isEmpty(reportInfoBean.getDyls().getLchjje())) {
                    outflow.setText("￥ " + reportInfoBean.getDyls().getLchjje());
                }
                if (!StringUtils.isEmpty(reportInfoBean.getDyls().getYe())) {
                    balance.setText("￥ " + reportInfoBean.getDyls().getYe());
                }
            }

            // Only the first list entry is used; the size check skips an empty list.
            if (reportInfoBean.getDyqmld() != null && reportInfoBean.getDyqmld().size() > 0) {
                if (!StringUtils.isEmpty(reportInfoBean.getDyqmld().get(0).getValue())) {
                    finalTaxCredit.setText("￥ " + reportInfoBean.getDyqmld().get(0).getValue());//期末留抵税额
                }
            }

            /**
             * Begin 发票（进）展示
             */
            if (reportInfoBean.getDyjx() != null) {

                // The incoming total needs all three invoice-type amounts. It is a plain double
                // sum printed with String.valueOf, so it has no fixed decimals: 100.5 + 200 + 300
                // shows as "￥ 600.5", unlike the dp-formatted values.
                if (!StringUtils.isEmpty(reportInfoBean.getDyjx().getHwysyzzszyfpjshj())
                        && !StringUtils.isEmpty(reportInfoBean.getDyjx().getZzsptfpjshj())
                        && !StringUtils.isEmpty(reportInfoBean.getDyjx().getZzszyfpjshj())) {
                    double countInvoiceInto = Double.valueOf(reportInfoBean.getDyjx().getHwysyzzszyfpjshj())
                            + Double.valueOf(reportInfoBean.getDyjx().getZzsptfpjshj())
                            + Double.valueOf(reportInfoBean.getDyjx().getZzszyfpjshj());
                    invoiceIntoAmount.setText("￥ " + String.valueOf(countInvoiceInto));
                }

                if (!StringUtils.isEmpty(reportInfoBean.getDyjx().getHwysyzzszyfpzs())
                        && !StringUtils.isEmpty(reportInfoBean.getDyjx().getZzsptfpzs())
                        && !StringUtils.isEmpty(reportInfoBean.getDyjx().getZzszyfpzs())) {
                    // Counts are parsed as integers and summed, so 2 + 3 + 1 shows as "丨6张"; a
                    // count string with a decimal point would make Integer.valueOf throw.
                    int countInvoiceIntoCount = Integer.valueOf(reportInfoBean.getDyjx().getHwysyzzszyfpzs())
                            + Integer.valueOf(reportInfoBean.getDyjx().getZzsptfpzs())
                            + Integer.valueOf(reportInfoBean.getDyjx().getZzszyfpzs());
                    invoiceIntoCount.setText("丨" + String.valueOf(countInvoiceIntoCount) + "张");
                }

                // Each per-type row is filled only when both its amount and its count are present,
                // independently of the totals above.
                if (!StringUtils.isEmpty(reportInfoBean.getDyjx().getHwysyzzszyfpjshj())
                        && !StringUtils.isEmpty(reportInfoBean.getDyjx().getHwysyzzszyfpzs())) {
                    invoiceIntoFreightCount.setText("货运增值税专用发票 (" + reportInfoBean.getDyjx().getHwysyzzszyfpzs() + "张)");
                    invoiceIntoFreightAmount.setText("￥ " + reportInfoBean.getDyjx().getHwysyzzszyfpjshj());
                }

                if (!StringUtils.isEmpty(reportInfoBean.getDyjx().getZzsptfpjshj())
                        && !StringUtils.isEmpty(reportInfoBean.getDyjx().getZzsptfpzs())) {
                    invoiceIntoOrdinaryCount.setText("增值税普通发票 (" + reportInfoBean.getDyjx().getZzsptfpzs() + "张)");
                    invoiceIntoOrdinaryAmount.setText("￥ " + reportInfoBean.getDyjx().getZzsptfpjshj());
                }

                if (!StringUtils.isEmpty(reportInfoBean.getDyjx().getZzszyfpjshj())
                        && !StringUtils.isEmpty(reportInfoBean.getDyjx().getZzszyfpzs())) {
                    invoiceIntoSpecialCount.setText("增值税专用发票 (" + reportInfoBean.getDyjx().getZzszyfpzs() + "张)");
                    invoiceIntoSpecialAmount.setText("￥ " + reportInfoBean.getDyjx().getZzszyfpjshj());
                }
            }
            /**
             * end 发票（进）展示
             */

            /**
             * Begin 发票（开）展示
             */
            if (reportInfoBean.getDyxx() != null) {

                // The outgoing section mirrors the incoming one field for field, reading dyxx
                // instead of dyjx and writing the Pin views; its local variable names reuse the
                // incoming wording.
                if (!StringUtils.isEmpty(reportInfoBean.getDyxx().getHwysyzzszyfpjshj())
                        && !StringUtils.isEmpty(reportInfoBean.getDyxx().getZzsptfpjshj())
                        && !StringUtils.isEmpty(reportInfoBean.getDyxx().getZzszyfpjshj())) {
                    double countInvoiceInto = Double.valueOf(reportInfoBean.getDyxx().getHwysyzzszyfpjshj())
                            + Double.valueOf(reportInfoBean.getDyxx().getZzsptfpjshj())
                            + Double.valueOf(reportInfoBean.getDyxx().getZzszyfpjshj());
                    invoicePinAmount.setText("￥ " + String.valueOf(countInvoiceInto));
                }

                if (!StringUtils.isEmpty(reportInfoBean.getDyxx().getHwysyzzszyfpzs())
                        && !StringUtils.isEmpty(reportInfoBean.getDyxx().getZzsptfpzs())
                        && !StringUtils.isEmpty(reportInfoBean.getDyxx().getZzszyfpzs())) {
                    int countInvoiceIntoCount = Integer.valueOf(reportInfoBean.getDyxx().getHwysyzzszyfpzs())
                            + Integer.valueOf(reportInfoBean.getDyxx().getZzsptfpzs())
                            + Integer.valueOf(reportInfoBean.getDyxx().getZzszyfpzs());
                    invoicePinCount.setText("丨" + String.valueOf(countInvoiceIntoCount) + "张");
                }

                if (!StringUtils.isEmpty(reportInfoBean.getDyxx().getHwysyzzszyfpjshj())
                        && !StringUtils.isEmpty(reportInfoBean.getDyxx().getHwysyzzszyfpzs())) {
                    invoicePinFreightCount.setText("货运增值税专用发票 (" + reportInfoBean.getDyxx().getHwysyzzszyfpzs() + "张)");
                    invoicePinFreightAmount.setText("￥ " + reportInfoBean.getDyxx().getHwysyzzszyfpjshj());
                }

                if (!StringUtils.isEmpty(reportInfoBean.getDyxx().getZzsptfpjshj())
                        && !StringUtils.isEmpty(reportInfoBean.getDyxx().getZzsptfpzs())) {
                    invoicePinOrdinaryCount.setText("增值税普通发票 (" + reportInfoBean.getDyxx().getZzsptfpzs() + "张)");
                    invoicePinOrdinaryAmount.setText("￥ " + reportInfoBean.getDyxx().getZzsptfpjshj());
                }

                if (!StringUtils.isEmpty(reportInfoBean.getDyxx().getZzszyfpjshj())
                        && !StringUtils.isEmpty(reportInfoBean.getDyxx().getZzszyfpzs())) {
                    invoicePinSpecialCount.setText("增值税专用发票 (" + reportInfoBean.getDyxx().getZzszyfpzs() + "张)");
                    invoicePinSpecialAmount.setText("￥ " + reportInfoBean.getDyxx().getZzszyfpjshj());
                }
            }
            /**
             * end 发票（开）展示
             */
        }
    }

    /**
     * Begin 设置YDZ数据
     *
     */
    public void setYDZData(YDZReportInfoBean ydzReportInfoBean) {
        // Renders the YDZ payload: all values are strings taken from getResult(); tax and salary
        // shares are divided only after parseAmountOrZero guards; charts fall back to equal
        // slices; and the invoice totals and period-end credit get fixed zero texts.
        if (ydzReportInfoBean != null) {
            // Each getResult() value is read once into a local named after its getter, and later
            // code uses only these locals.
            String tax_table_shui_fei_zong_e = ydzReportInfoBean.getResult().getTax_table_shui_fei_zong_e();
            String tax_table_qi_ye_suo_de_shui = ydzReportInfoBean.getResult().getTax_table_qi_ye_suo_de_shui();
            String tax_table_cheng_jian_shui = ydzReportInfoBean.getResult().getTax_table_cheng_jian_shui();
            String tax_table_zeng_zhi_shui = ydzReportInfoBean.getResult().getTax_table_zeng_zhi_shui();
            String tax_table_qi_ta_shui = ydzReportInfoBean.getResult().getTax_table_qi_ta_shui();

            String li_run_zong_e = ydzReportInfoBean.getResult().getLi_run_zong_e();
            String salary_table_she_bao_gong_ji_jin = ydzReportInfoBean.getResult().getSalary_table_she_bao_gong_ji_jin();

            String fei_yong = ydzReportInfoBean.getResult().getFei_yong();
            String ying_ye_li_run = ydzReportInfoBean.getResult().getYing_ye_li_run();
            String salary_table_ge_ren_suo_de_shui = ydzReportInfoBean.getResult().getSalary_table_ge_ren_suo_de_shui();
            String ying_ye_cheng_ben = ydzReportInfoBean.getResult().getYing_ye_cheng_ben();
            String zhu_ying_shou_ru = ydzReportInfoBean.getResult().getZhu_ying_shou_ru();
            String salary_table_shi_fa_gong_zi = ydzReportInfoBean.getResult().getSalary_table_shi_fa_gong_zi();
            String salary_table_gong_zi_zong_e = ydzReportInfoBean.getResult().getSalary_table_gong_zi_zong_e();
            String jing_li_run = ydzReportInfoBean.getResult().getJing_li_run();
            String ying_jiao_yin_hua_shui = ydzReportInfoBean.getResult().getYing_jiao_yin_hua_shui();
            String ying_jiao_shui_jin = ydzReportInfoBean.getResult().getYing_jiao_shui_jin();
            String liu_ru_e = ydzReportInfoBean.getResult().getLiu_ru_e();
            String liu_chu_e = ydzReportInfoBean.getResult().getLiu_chu_e();
            String ying_shou_zhang_kuan = ydzReportInfoBean.getResult().getYing_shou_zhang_kuan();
            String qi_ta_ying_fu_kuan = ydzReportInfoBean.getResult().getQi_ta_ying_fu_kuan();
            String yu_e = ydzReportInfoBean.getResult().getYu_e();

            //饼图的格式化
            DecimalFormat df = new DecimalFormat("0.00%");//格式化小数
            DecimalFormat dp = new DecimalFormat("0.00");//格式化

//            缴税相关信息
            this.corporateIncomeTax.setText("￥ " + tax_table_qi_ye_suo_de_shui);
            // The four tax amounts are written unconditionally, so an empty value shows as the ￥
            // prefix alone.
            this.buildingTax.setText("￥ " + tax_table_cheng_jian_shui);
            otherTax.setText("￥ " + tax_table_qi_ta_shui);
            valueAddedTax.setText("￥ " + tax_table_zeng_zhi_shui);

            // A share is computed only when both the tax and the total ying_jiao_shui_jin parse
            // above zero; otherwise "0.00%" is shown, which also keeps a zero or empty total out
            // of the division. Example: 150 and 600 give "25.00%".
            if (parseAmountOrZero(tax_table_qi_ye_suo_de_shui) > 0 && parseAmountOrZero(ying_jiao_shui_jin) > 0)
                corporateIncomeTaxPercent.setText(df.format(Double.valueOf(tax_table_qi_ye_suo_de_shui) / Double.valueOf(ying_jiao_shui_jin)));
            else corporateIncomeTaxPercent.setText("0.00%");
            if (parseAmountOrZero(tax_table_cheng_jian_shui) > 0 && parseAmountOrZero(ying_jiao_shui_jin) > 0)
                buildingTaxPercent.setText(df.format(Double.valueOf(tax_table_cheng_jian_shui) / Double.valueOf(ying_jiao_shui_jin)));
            else buildingTaxPercent.setText("0.00%");
            if (parseAmountOrZero(tax_table_zeng_zhi_shui) > 0 && parseAmountOrZero(ying_jiao_shui_jin) > 0)
                valueAddedTaxPercent.setText(df.format(Double.valueOf(tax_table_zeng_zhi_shui) / Double.valueOf(ying_jiao_shui_jin)));
            else valueAddedTaxPercent.setText("0.00%");
            if (parseAmountOrZero(tax_table_qi_ta_shui) > 0 && parseAmountOrZero(ying_jiao_shui_jin) > 0)
                otherTaxPercent.setText(df.format(Double.valueOf(tax_table_qi_ta_shui) / Double.valueOf(ying_jiao_shui_jin)));
            else otherTaxPercent.setText("0.00%");

            // The real tax chart needs all four amounts above zero; if any is zero or empty, the
            // chart gets four equal 100s, drawn as equal quarters. The order is corporate,
            // value-added, building, other, matching the colors used by showReportInfo.
            if (parseAmountOrZero(tax_table_qi_ye_suo_de_shui) > 0
                    && parseAmountOrZero(tax_table_zeng_zhi_shui) > 0
                    && parseAmountOrZero(tax_table_cheng_jian_shui) > 0
                    && parseAmountOrZero(tax_table_qi_ta_shui) > 0) {
                initFourSlicePieChart(Float.valueOf(tax_table_qi_ye_suo_de_shui), Float.valueOf(tax_table_zeng_zhi_shui),
                        Float.valueOf(tax_table_cheng_jian_shui), Float.valueOf("" + tax_table_qi_ta_shui), taxPieChart);
            } else {
                initFourSlicePieChart(Float.valueOf(100), Float.valueOf(100), Float.valueOf(100), Float.valueOf(100), taxPieChart);
            }

            // The total fills both the summary row and the chart heading; the month heading is
            // written only together with the amount.
            if (!StringUtils.isEmpty(ying_jiao_shui_jin)) {
                taxPayable.setText("￥ " + ying_jiao_shui_jin);
                taxPayableAmount.setText(ying_jiao_shui_jin);
                taxPayableMonth.setText(yearMonth + "月份应缴税金总额(元)");
            }
            if (!StringUtils.isEmpty(jing_li_run)) {
                netProfit.setText("￥ " + jing_li_run);
            }
            if (!StringUtils.isEmpty(li_run_zong_e)) {
                totalProfit.setText("￥ " + li_run_zong_e);
            }
            if (!StringUtils.isEmpty(ying_ye_li_run)) {
                operatingProfit.setText("￥ " + ying_ye_li_run);
            }

            if (!StringUtils.isEmpty(yu_e)) {
                balance.setText("￥ " + yu_e);
            }

            if (!StringUtils.isEmpty(liu_chu_e)) {
                outflow.setText("￥ " + liu_chu_e);
            }
            if (!StringUtils.isEmpty(liu_ru_e)) {
                inflow.setText("￥ " + liu_ru_e);
            }
            if (!StringUtils.isEmpty(fei_yong)) {
                cost.setText("￥ " + fei_yong);
            }
            if (!StringUtils.isEmpty(qi_ta_ying_fu_kuan)) {
                accountsPayable.setText("￥ " + qi_ta_ying_fu_kuan);
            }
            if (!StringUtils.isEmpty(ying_shou_zhang_kuan)) {
                accountsReceivable.setText("￥ " + ying_shou_zhang_kuan);
            }
            if (!StringUtils.isEmpty(ying_ye_cheng_ben)) {
                mainCost.setText("￥ " + ying_ye_cheng_ben);
            }
            if (!StringUtils.isEmpty(zhu_ying_shou_ru)) {
                mainIncome.setText("￥ " + zhu_ying_shou_ru);
            }
            // Total salary carries the ￥ prefix here, while showReportInfo writes it bare.
            if (!StringUtils.isEmpty(salary_table_gong_zi_zong_e)) {
                totalSalary.setText("￥ " + salary_table_gong_zi_zong_e);
            }
            // The provident fund view receives the salary_table_she_bao_gong_ji_jin value. This
            // path sets no separate social insurance amount, so that view and its share stay as
            // the layout has them.
            if (!StringUtils.isEmpty(salary_table_she_bao_gong_ji_jin)) {
                providentFund.setText("￥ " + salary_table_she_bao_gong_ji_jin);
            }
            if (!StringUtils.isEmpty(salary_table_shi_fa_gong_zi)) {
                realSalary.setText("￥ " + salary_table_shi_fa_gong_zi);
            }

            // Guarded because yearMonth is null when the launching Intent has no "YearAndMonth"
            // extra.
            if (yearMonth != null) {
                salaryMonth.setText(yearMonth + "月份工资总额(元)");//无论正则，都要写月份
            }
            if (!StringUtils.isEmpty(salary_table_ge_ren_suo_de_shui)) {
                personalIncomeTax.setText("￥ " + salary_table_ge_ren_suo_de_shui);
            }

            // Salary shares divide by salary_table_gong_zi_zong_e, with the same both-above-zero
            // guard as the tax shares; for example, a real salary of 6000 out of 8000 gives
            // "75.00%".
            if (parseAmountOrZero(salary_table_shi_fa_gong_zi) > 0 && parseAmountOrZero(salary_table_gong_zi_zong_e) > 0)
                realSalaryPercent.setText(df.format(Double.valueOf(salary_table_shi_fa_gong_zi) / Double.valueOf(salary_table_gong_zi_zong_e)));
            else realSalaryPercent.setText("0.00%");
            if (parseAmountOrZero(salary_table_she_bao_gong_ji_jin) > 0 && parseAmountOrZero(salary_table_gong_zi_zong_e) > 0)
                providentFundPercent.setText(df.format(Double.valueOf(salary_table_she_bao_gong_ji_jin) / Double.valueOf(salary_table_gong_zi_zong_e)));
            else providentFundPercent.setText("0.00%");
            if (parseAmountOrZero(salary_table_ge_ren_suo_de_shui) > 0 && parseAmountOrZero(salary_table_gong_zi_zong_e) > 0)
                personalIncomeTaxPercent.setText(df.format(Double.valueOf(salary_table_ge_ren_suo_de_shui) / Double.valueOf(salary_table_gong_zi_zong_e)));
            else personalIncomeTaxPercent.setText("0.00%");

            // Three-slice chart with real salary, personal income tax and
            // salary_table_she_bao_gong_ji_jin, in that order. If any value is not above zero,
            // three equal 200s are used instead, drawn as equal thirds.
            if (parseAmountOrZero(salary_table_shi_fa_gong_zi) > 0
                    && parseAmountOrZero(salary_table_ge_ren_suo_de_shui) > 0
                    && parseAmountOrZero(salary_table_she_bao_gong_ji_jin) > 0) {
                initThreeSlicePieChart(Float.valueOf(salary_table_shi_fa_gong_zi),
                        Float.valueOf(salary_table_ge_ren_suo_de_shui),
                        Float.valueOf(salary_table_she_bao_gong_ji_jin), salaryPieChart);
            } else {
                initThreeSlicePieChart(Float.valueOf("200"), Float.valueOf("200"), Float.valueOf("200"), salaryPieChart);
            }

            // This payload carries no invoice or period-end credit figures, so those totals get
            // fixed zero texts; the per-type invoice rows are left untouched.
            invoiceIntoCount.setText("丨" + String.valueOf(0) + "张");
            invoiceIntoAmount.setText("￥ " + String.valueOf("0.0"));
            invoicePinAmount.setText("￥ " + String.valueOf("0.0"));
            finalTaxCredit.setText("￥ " + String.valueOf("0.0"));
            invoicePinCount.setText("丨" + String.valueOf(0) + "张");

        }
    }
    /**End 设置YDZ数据*/

    private static double parseAmountOrZero(String value) {
        // Maps an empty value to 0 and otherwise parses it with Double.valueOf, which throws
        // NumberFormatException on non-numeric text. Callers use it only for the > 0 guards and
        // parse the raw string again for the arithmetic.
        return StringUtils.isEmpty(value) ? 0 : Double.valueOf(value);
    }

}
