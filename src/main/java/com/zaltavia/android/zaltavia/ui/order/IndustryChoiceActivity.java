/*
 * Shows a list of industry categories, and after a category is tapped, shows the industries in it
 * as an action sheet. The presenter is attached to this view. It first delivers the category list
 * to getIndustryCategories. A tap then asks it for that category's industries, which come back
 * through getIndustryList. Choosing an item returns the category name and the chosen content bean
 * as the activity result, under RESULT_CODE, and closes the screen. Cancelling the sheet leaves
 * the screen open with no result set.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.order.IndustryChoiseAdapter;
import com.zaltavia.android.zaltavia.view.order.IndustryListView;
import com.zaltavia.android.zaltavia.presenter.order.IndustryListPresenter;
import com.zaltavia.android.zaltavia.data.bean.order.IndustryListBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import java.util.List;

public class IndustryChoiceActivity extends SlidingActivity implements IndustryListView {

    /**
     * Result code passed to setResult along with the chosen industry. It has the same value as
     * IndustryChoiceActivity2.RESULT_CODE, so a caller can handle either screen with one check.
     */
    public static final int RESULT_CODE = 99088;
    private static final String TAG = "IndustryChoiceActivity";
    private TextView backIcon;
    private TextView titleView;
    private RecyclerView recyclerView;
    private Typeface iconTypeface;
    private IndustryListPresenter presenter;
    private IndustryChoiseAdapter adapter;
    /**
     * The same list given to the adapter, so an adapter position indexes it directly. It is null
     * until getIndustryCategories runs.
     */
    private List<String> categories;
    /**
     * Category of the last tap; it is sent back under the "Category" key when an industry is
     * picked.
     */
    private String selectedCategory;
    private IndustryListBean.ContentBean selectedContent;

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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initRecyclerView, initIconFont and initListeners, since those
        // use the views it looks up. initRecyclerView must run before initListeners, which
        // registers on the adapter it creates.
        initPresenter();
        initView();
        initRecyclerView();
        initIconFont();
        initListeners();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        adapter = new IndustryChoiseAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new IndustryListPresenter();
        presenter.attachView(this);
        presenter.doGetIndustryCategoriesRequest();
    }

    private void initIconFont() {
        iconTypeface = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
        backIcon.setTypeface(iconTypeface);
    }

    private void initListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnItemClickListener(new IndustryChoiseAdapter.IndustryChoiseItemClickListener() {
            @Override
            public void onClick(int position) {
                // The adapter holds the list stored in getIndustryCategories, so position 2 here
                // is categories.get(2).
                selectedCategory = categories.get(position);
                Log.d(TAG, "onClick: s: " + selectedCategory);
                // Only the category is sent; the industries for it come back through
                // getIndustryList.
                presenter.doGetIndustryListRequest(selectedCategory, null, null, null, null);
            }
        });
    }


    private void initView() {
        setContentView(R.layout.activity_industry_choice);
        // The light status bar flag (dark icons) exists from API 23, so both window changes are
        // limited to those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Exact, case-sensitive brand match; the MIUI light mode is applied in addition to the API
        // 23 flags.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("行业选择");

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
    }


    @Override
    public void getIndustryCategories(List<String> categories) {
        this.categories = categories;
        // Fills the list shown on screen; this.categories is kept so taps can map a position back
        // to a name.
        adapter.addAllData(categories);
    }

    /**
     * Left empty; this screen only uses the category and industry callbacks.
     */
    @Override
    public void getIndustryListNew(List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean> industryListBeans) {

    }

    @Override
    public void getIndustryList(IndustryListBean bean) {
        // A null bean or an empty content list shows no sheet, so the user stays on the category
        // list.
        if (bean != null) {
            final List<IndustryListBean.ContentBean> contents = bean.content;
            if (contents != null && contents.size() != 0) {
                // Names are filled in the same order as contents. A sheet position therefore
                // indexes contents: with [A, B], tapping the second name gives position 1 and
                // contents.get(1).
                String[] items = new String[contents.size()];
                for (int i = 0; i < contents.size(); i++) {
                    items[i] = contents.get(i).name;
                }
                // The action sheet uses "取消" as its cancel button and the industry names as its
                // items.
                AlertView alertView = new AlertView(null, null, "取消", null, items, IndustryChoiceActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Cancel is not an item index and is ignored, so no result is set.
                        if (position != AlertView.CANCELPOSITION) {

                            selectedContent = contents.get(position);
                            Intent intent = new Intent();
                            intent.putExtra("Category", selectedCategory);
                            // The content bean is put in the intent as an object extra, so its
                            // type must be Serializable or Parcelable for this putExtra call.
                            intent.putExtra("IndustryListContentBean", selectedContent);
                            setResult(RESULT_CODE, intent);
                            finish();
                        }
                    }
                });
                alertView.show();


            }
        }
    }
}
