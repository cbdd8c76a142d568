/*
 * Collects a domain, then an industry, through one chooser screen, and asks the presenter for
 * recommended classes once the industry is set. The values form a chain: a new domain clears
 * industry and recommendation, and each industry answer starts a fresh recommendation request,
 * whose list arrives in getTrademarkSmartRecommend. Either button then opens the class chooser,
 * whose answer updates the count text and becomes this screen's result. A static TextView shows
 * the count to other screens, and onDestroy clears it only when it still belongs to this instance.
 */
package com.zaltavia.android.zaltavia.ui.product.trademark_register;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SmartRecommendBean;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SomeTrademarkCategoryBean;
import com.zaltavia.android.zaltavia.presenter.trademarkregister.TrademarkRegisterPresenter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.product.trademark.TrademarkCategoryView;

import java.util.List;

/**
 * Step 2 of choosing trademark classes: either a smart recommendation for the applicant's domain
 * and industry, or choosing the classes oneself. Both go on to
 * TrademarkRegister3rdStepMainChooseActivity. "SmartRecommendBeanList" (JSON) brings the classes
 * chosen so far; the classes chosen in step 3 come back as RESULT_CODE_SELECTED with
 * "SmartRecommendBeanArrayList" and are handed on to the caller as this screen's result.
 */
public class TrademarkRegister2ndStepChooseActivity extends SlidingActivity implements TrademarkCategoryView {
    /**
     * Lets onActivityResult tell the domain and industry chooser apart from the class chooser.
     */
    private static final int REQUEST_CODE_DOMAIN_AND_INDUSTRY = 1;
    private static final int REQUEST_CODE_CATEGORIES = 2;

    /**
     * Step 3 reads this text: "共选择N类" means classes were already chosen.
     */
    private static TextView showPlace商标类别;

    /**
     * Returns the view set by the latest instance to run initViews, or null once that instance is
     * destroyed.
     */
    public static TextView getShowPlace商标类别() {
        return showPlace商标类别;
    }

    private TextView domainView;
    private TextView industryView;
    private TextView recommendView;
    private TrademarkRegisterPresenter presenter;

    /**
     * The JSON last shown, passed back to the self-choose screen as its preselection.
     */
    private String chosenCategoriesJson;
    private String domain;
    private String industry;
    /**
     * The recommendation for the current domain and industry; null until it arrives and again
     * after the domain changes.
     */
    private List<SmartRecommendBean> recommended;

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
        setContentView(R.layout.activity_trademark_register_2nd_step_choose);
        presenter = new TrademarkRegisterPresenter();
        presenter.attachView(this);
        initViews();
        // Runs after initViews, because it writes to the static TextView assigned there.
        showChosenCategories(getIntent().getStringExtra("SmartRecommendBeanList"));
        bindListeners();
    }

    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        TextView backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.activity_container_textview_title)).setText("商标类别");
        domainView = (TextView) findViewById(R.id.tv_domain);
        industryView = (TextView) findViewById(R.id.tv_industry);
        recommendView = (TextView) findViewById(R.id.tv_recommend);
        // Static, so a later instance of this screen overwrites it.
        showPlace商标类别 = (TextView) findViewById(R.id.tv_chosen_categories);
    }

    /**
     * Keeps the JSON and shows its count; null, empty or "[]" gives "尚未选择类别", while a list of 3
     * gives "共选择3类".
     */
    private void showChosenCategories(String json) {
        chosenCategoriesJson = json;
        List<SmartRecommendBean> chosen = StringUtils.isEmpty(json) ? null
                : new Gson().<List<SmartRecommendBean>>fromJson(json, new TypeToken<List<SmartRecommendBean>>() {}.getType());
        if (chosen != null && chosen.size() > 0) {
            showPlace商标类别.setText("共选择" + chosen.size() + "类");
        } else {
            showPlace商标类别.setText("尚未选择类别");
        }
    }

    private void bindListeners() {
        findViewById(R.id.rl_domain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrademarkRegister2ndStepChooseActivity.this,
                        TrademarkRegister3rdStepDomainAndIndustryChooseActivity.class);
                // The same chooser serves both rows, told apart by "Flag", and answers with
                // DOMAIN_RESULT_CODE or INDUSTRY_RESULT_CODE.
                intent.putExtra("Flag", "Domain");
                // The 3rd step reads its preselection under lowercase keys and answers under capitalised ones.
                intent.putExtra("trademarkCategoryDomainString", domain);
                startActivityForResult(intent, REQUEST_CODE_DOMAIN_AND_INDUSTRY);
            }
        });
        findViewById(R.id.rl_industry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An industry needs a domain first, since the chooser is handed the domain.
                if (StringUtils.isEmpty(domain)) {
                    CommonUtil.ToastMessage(TrademarkRegister2ndStepChooseActivity.this, "请先选择所在领域");
                    return;
                }
                Intent intent = new Intent(TrademarkRegister2ndStepChooseActivity.this,
                        TrademarkRegister3rdStepDomainAndIndustryChooseActivity.class);
                intent.putExtra("Flag", "Industry");
                intent.putExtra("trademarkCategoryDomainString", domain);
                intent.putExtra("trademarkCategoryIndustryString", industry);
                startActivityForResult(intent, REQUEST_CODE_DOMAIN_AND_INDUSTRY);
            }
        });
        ((Button) findViewById(R.id.btn_smart_recommend)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recommended is set only by getTrademarkSmartRecommend, so this also blocks
                // before an industry is chosen or while the request is pending.
                if (recommended == null || recommended.size() == 0) {
                    CommonUtil.ToastMessage(TrademarkRegister2ndStepChooseActivity.this, "请先选择所在领域和行业");
                    return;
                }
                Intent intent = new Intent(TrademarkRegister2ndStepChooseActivity.this,
                        TrademarkRegister3rdStepMainChooseActivity.class);
                intent.putExtra("Flag", "SmartRecommend");
                // The key is literally "List<SmartRecommendBean>", with the list as JSON.
                intent.putExtra("List<SmartRecommendBean>", GsonUtil.createGsonString(recommended));
                startActivityForResult(intent, REQUEST_CODE_CATEGORIES);
            }
        });
        ((Button) findViewById(R.id.btn_self_choose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrademarkRegister2ndStepChooseActivity.this,
                        TrademarkRegister3rdStepMainChooseActivity.class);
                // Self-choosing passes the current selection and no "Flag".
                intent.putExtra("SmartRecommendBeanList", chosenCategoriesJson);
                startActivityForResult(intent, REQUEST_CODE_CATEGORIES);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chooser closed without a result intent changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_DOMAIN_AND_INDUSTRY) {
            if (resultCode == TrademarkRegister3rdStepDomainAndIndustryChooseActivity.DOMAIN_RESULT_CODE) {
                String newDomain = data.getStringExtra("TrademarkCategoryDomainString");
                // Switching from domain X to Y clears the industry and recommendation; choosing X
                // again keeps them.
                if (newDomain != null && !newDomain.equals(domain)) {
                    // Another domain has other industries.
                    industry = null;
                    industryView.setText("");
                    recommended = null;
                    recommendView.setText("");
                }
                domain = newDomain;
                domainView.setText(domain);
            } else if (resultCode == TrademarkRegister3rdStepDomainAndIndustryChooseActivity.INDUSTRY_RESULT_CODE) {
                // Every industry answer sends a new request, and the old recommendation stays
                // until its reply replaces it.
                industry = data.getStringExtra("TrademarkCategoryIndustryString");
                industryView.setText(industry);
                presenter.doGetTrademarkSmartRecommend(domain, industry);
            }
        } else if (requestCode == REQUEST_CODE_CATEGORIES
                && resultCode == TrademarkRegister3rdStepMainChooseActivity.RESULT_CODE_SELECTED) {
            showChosenCategories(data.getStringExtra("SmartRecommendBeanArrayList"));
            // Handed on unchanged when this screen closes.
            setResult(TrademarkRegister3rdStepMainChooseActivity.RESULT_CODE_SELECTED, data);
        }
    }

    @Override
    public void getTrademarkSmartRecommend(List<SmartRecommendBean> list) {
        recommended = list;
        // For example 4 classes show "为您推荐4类"; null or empty shows "暂无推荐类别".
        recommendView.setText(list == null || list.size() == 0 ? "暂无推荐类别" : "为您推荐" + list.size() + "类");
    }

    @Override
    public void getTrademarkCategory(List<SomeTrademarkCategoryBean> list) {

    }

    @Override
    public void getTrademarkCategoryDomainAndIndustryStringList(List<String> list) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks the owner so that destroying an older instance does not drop a newer instance's
        // view.
        if (showPlace商标类别 != null && showPlace商标类别.getContext() == this) {
            showPlace商标类别 = null;
        }
    }
}
