/*
 * Shows a list of trademark category strings, either domains or industries depending on the "Flag"
 * intent extra, and returns the one the user taps to the calling screen. onCreate attaches the
 * presenter, reads the extras and fires the matching request, then inflates the layout and builds
 * the adapter. The presenter answers through getTrademarkCategoryDomainAndIndustryStringList,
 * which fills the adapter. A row tap stores the choice in selectedDomain or selectedIndustry, sets
 * a result with one of two result codes and closes the screen.
 */
package com.zaltavia.android.zaltavia.ui.product.trademark_register;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SmartRecommendBean;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SomeTrademarkCategoryBean;
import com.zaltavia.android.zaltavia.presenter.trademarkregister.TrademarkRegisterPresenter;
import com.zaltavia.android.zaltavia.view.product.trademark.TrademarkCategoryView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TrademarkRegister3rdStepDomainAndIndustryChooseActivity extends SlidingActivity implements TrademarkCategoryView {
    /**
     * Sent as the resultCode with a picked domain, so the caller tells the two kinds of pick apart
     * by resultCode.
     */
    public static final int DOMAIN_RESULT_CODE = 3480453;
    public static final int INDUSTRY_RESULT_CODE = 34830453;
    private TrademarkRegisterPresenter presenter;

    private TextView backIcon;
    private RecyclerView recyclerView;
    /**
     * Starts from the caller's extra and is overwritten on tap; rows whose text equals it show the
     * check icon.
     */
    private String selectedDomain;
    private String selectedIndustry;
    private TrademarkCategoryAdapter adapter;
    /**
     * Expected to be "Domain" or "Industry"; it picks both the request in loadCategoryData and the
     * branch in onBindViewHolder.
     */
    private String flag;

    @Override public void onResume() {
        super.onResume();
        // Umeng session tracking; it is paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before loadCategoryData calls it, and initViews must run before
        // setupBackClick and setupRecyclerView, which use the views it finds.
        initPresenter();
        loadCategoryData();
        initViews();
        setupBackClick();
        setupRecyclerView();
    }

    private void loadCategoryData() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("Flag");
        selectedDomain = intent.getStringExtra("trademarkCategoryDomainString");
        selectedIndustry = intent.getStringExtra("trademarkCategoryIndustryString");
        // The "Flag" extra must be present, because switching on a null String throws
        // NullPointerException; any other value sends no request.
        switch (flag) {
            case "Domain":
                presenter.doGetTrademarkCategoryDomainRequest();
                break;
            case "Industry":
                // Industries are requested for the domain passed in by the caller, so an industry
                // list depends on an earlier domain choice.
                presenter.doGetTrademarkCategoryIndustryRequest(selectedDomain);
                break;
        }
    }

    private void setupRecyclerView() {
        // The adapter gets the same flag so each row knows which selection field, extra key and
        // result code to use.
        adapter = new TrademarkCategoryAdapter(flag);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new TrademarkRegisterPresenter();
        presenter.attachView(this);
    }

    private void setupBackClick() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_trademark_register_3rd_step_domain_and_industry_choose);
        // On API 23 and above the status bar is made translucent with dark icons so it suits a
        // light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 小米特殊处理
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        TextView tv_title = (TextView) findViewById(R.id.activity_container_textview_title);
        tv_title.setText("所在领域");
        // The back arrow is a glyph in a bundled icon font, so the TextView needs this typeface to
        // draw it.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconFont);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    /**
     * Left empty because this screen only uses the plain string list callback.
     */
    @Override public void getTrademarkCategory(List<SomeTrademarkCategoryBean> data) {

    }

    @Override public void getTrademarkCategoryDomainAndIndustryStringList(List<String> data) {
        // A null or empty reply keeps the current rows instead of clearing them.
        if (data != null && data.size() > 0) {
            adapter.setData(data);
        }
    }

    @Override public void getTrademarkSmartRecommend(List<SmartRecommendBean> data) {

    }

    private class TrademarkCategoryAdapter extends RecyclerView.Adapter<TrademarkCategoryAdapter.CategoryViewHolder> {
        private List<String> items = new ArrayList<>();
        private final String categoryType;

        public TrademarkCategoryAdapter(String categoryType) {
            this.categoryType = categoryType;
        }

        @Override public CategoryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_just_text_in_trademark_category_domain, parent, false);
            return new CategoryViewHolder(v);
        }

        @Override public void onBindViewHolder(CategoryViewHolder holder, final int position) {
            // Hides the divider under the last row only; with 3 items, position 2 hides it and
            // positions 0 and 1 show it. The else branch is needed because recycled holders keep
            // the visibility they last had.
            if (position == getItemCount() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            holder.text.setText(items.get(position));

            switch (categoryType) {
                case "Domain":
                    // An empty or null selection hides the check on every row; otherwise only the
                    // row equal to the selection shows it.
                    if (!StringUtils.isEmpty(selectedDomain)) {
                        if (selectedDomain.equals(items.get(position))) {
                            holder.icon.setVisibility(View.VISIBLE);
                        } else {
                            holder.icon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.icon.setVisibility(View.GONE);
                    }
                    // The listener keeps the position it was bound with and reads the item at that
                    // index when tapped.
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            selectedDomain = items.get(position);
                            notifyDataSetChanged();
                            Intent intent = new Intent();
                            // The returned key starts with a capital T, unlike the lowercase key
                            // this screen reads its preset value from.
                            intent.putExtra("TrademarkCategoryDomainString", items.get(position));
                            setResult(DOMAIN_RESULT_CODE, intent);
                            // The screen closes right after setting the result, so the
                            // notifyDataSetChanged redraw above is barely seen.
                            finish();
                        }
                    });
                    break;
                case "Industry":
                    // Same check logic as the domain branch, but matched against selectedIndustry.
                    if (!StringUtils.isEmpty(selectedIndustry)) {
                        if (selectedIndustry.equals(items.get(position))) {
                            holder.icon.setVisibility(View.VISIBLE);
                        } else {
                            holder.icon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.icon.setVisibility(View.GONE);
                    }
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            selectedIndustry = items.get(position);
                            notifyDataSetChanged();
                            Intent intent = new Intent();
                            // Returned under its own key and INDUSTRY_RESULT_CODE, so the caller
                            // can tell it from a domain pick.
                            intent.putExtra("TrademarkCategoryIndustryString", items.get(position));
                            setResult(INDUSTRY_RESULT_CODE, intent);
                            finish();
                        }
                    });
                    break;
            }

        }

        @Override public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the given list itself rather than a copy, then redraws every row.
         */
        public void setData(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            private final RelativeLayout container;
            private final View bottomLine;
            private final TextView text;
            private final TextView icon;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                container = (RelativeLayout) itemView.findViewById(R.id.container);
                bottomLine = itemView.findViewById(R.id.bottomLine);
                text = (TextView) itemView.findViewById(R.id.tv);
                icon = (TextView) itemView.findViewById(R.id.icon);
                // The typeface is loaded from assets again for each new holder so the check icon
                // renders as a glyph.
                Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
                icon.setTypeface(iconFont);
            }
        }
    }
}
