/*
 * Lets the user choose which of 16 company-detail tiles to keep as shortcuts, shown as a 4-column
 * icon grid. onCreate runs initViews, initData and initListeners in that order, because the later
 * two use the views that initViews finds. initData takes the starting selection from the "results"
 * extra, builds one CustomWdBean per icon and title, and installs a click handler that updates
 * each bean and selectedKeys together. The confirm button returns the key set with result code 1
 * and also stores it under "SetData". Each key is a tile position written as a string.
 */
package com.zaltavia.android.zaltavia.ui.search_company;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.new_http.CustomWdBean;
import com.zaltavia.android.zaltavia.data.new_http.CustomWeiduAdapter;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.SpUtils;
import com.zaltavia.android.zaltavia.view.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomWeiduActivity extends AppCompatActivity {

    private TextView titleView;
    private TextView backButton;
    private TextView confirmButton;
    private RecyclerView recyclerView;

    private Typeface iconTypeface;
    Intent intent;

    /**
     * One bean per grid tile, in the same order as iconTags and titles, so a tile's adapter
     * position equals its index in both arrays.
     */
    List<CustomWdBean> itemList = new ArrayList<>();
    CustomWeiduAdapter adapter;

    /**
     * Holds the beans switched on during this session; clicks update it, but only selectedKeys is
     * returned or saved.
     */
    List<CustomWdBean> selectedItems = new ArrayList<>();

    /**
     * iconTags and titles are parallel arrays of 16 entries each, and index i of both describes
     * tile i. initData indexes titles by the length of iconTags, so the two arrays must keep the
     * same length.
     */
    private int[] iconTags = new int[]{R.drawable.icon_gongshang, R.drawable.icon_gudong, R.drawable.icon_renyuan, R.drawable.icon_fenzhi,
            R.drawable.icon_biangeng, R.drawable.icon_touzi, R.drawable.icon_nianbao, R.drawable.icon_yichang, R.drawable.icon_xuke,
            R.drawable.icon_xingzheng, R.drawable.icon_weifa, R.drawable.icon_choucha, R.drawable.icon_chanquan, R.drawable.icon_diya,
            R.drawable.icon_chexiao, R.drawable.icon_zhizhao
    };
    private String[] titles = new String[]{
            "工商信息", "股东信息",
            "主要人员", "分支机构",
            "变更记录", "对外投资",
            "企业年报", "经营异常",
            "行政许可", "行政处罚",
            "违法信息", "抽查信息",
            "知识产权", "抵押登记",
            "撤销信息", "电子执照",
    };

    /**
     * Selected tile positions as decimal strings; for example, the fifth tile is "4". When the
     * caller passes a set, this field is replaced by that set, so later edits change the passed
     * object.
     */
    private Set<String> selectedKeys = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_weidu);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        // On API 23 and later the status bar is made translucent with dark icons, so the layout
        // draws beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        // The back and confirm buttons draw glyphs from this icon font, which is why they get this
        // typeface.
        iconTypeface = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
        confirmButton = findViewById(R.id.backup_land_i_am_a_textview);
        titleView = findViewById(R.id.activity_container_textview_title);
        backButton = findViewById(R.id.icon_01_02_back);
        recyclerView = findViewById(R.id.rv_all_weidu);

        titleView.setText("\u5b9a\u5236\u6211\u5e38\u7528\u7684");
        backButton.setTypeface(iconTypeface);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setTypeface(iconTypeface);
        confirmButton.setText("");

    }

    private void initData() {
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The caller passes a Serializable Set<String> under "results". If the key is missing, the
        // empty default set stays in place.
        Set<String> keys = (Set<String>) bundle.getSerializable("results");
        if (keys != null) {
             selectedKeys = keys;
        }

        // The 4 columns here match the span count given to GridSpacingItemDecoration, so the
        // spacing lines up with the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 2, false));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CustomWeiduAdapter(this);
        recyclerView.setAdapter(adapter);

        // A tile starts selected only if its index, as a string, is in selectedKeys; for example,
        // tile 2 is selected when the set holds "2". With an empty set, the else branch marks
        // every tile unselected.
        for (int i = 0; i < iconTags.length; i++) {
            CustomWdBean wdBean;
            if (selectedKeys != null && selectedKeys.size() > 0) {
                wdBean = new CustomWdBean();
                wdBean.setTitle(titles[i]);
                wdBean.setIv_tag(iconTags[i]);
                wdBean.setSelect(selectedKeys.contains(i + ""));
            } else {
                wdBean = new CustomWdBean();
                wdBean.setTitle(titles[i]);
                wdBean.setIv_tag(iconTags[i]);
                wdBean.setSelect(false);
            }
            itemList.add(wdBean);
            // The adapter receives the growing list on every pass, so after the loop it holds all
            // 16 beans together with the current key set.
            adapter.notifyAdapter(itemList, selectedKeys);
        }

        if (adapter != null) {
            adapter.setOnItemClickListener(new CustomWeiduAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<CustomWdBean> itemList) {
                    // The list comes from the adapter, so this bean is the same object stored in
                    // itemList, and changing its flag changes what the grid draws.
                    CustomWdBean bean = itemList.get(position);
                    if (!bean.isSelect()) {
                        bean.setSelect(true);
                        selectedItems.add(bean);

                        // at most 8 entries may be customized
                        if (selectedKeys.size() < 8) {
                            // When the set already holds 8 keys, a toast is shown instead and this
                            // position is not added to the set that is returned and saved.
                            selectedKeys.add(position + "");
                        } else {
                            AppContextUtil.showCenter("\u6700\u5927\u5b9a\u5236\u6570\u4e0d\u80fd\u8d85\u8fc78\u4e2a");
                        }

                    } else {
                        bean.setSelect(false);
                        selectedItems.remove(bean);
                        // Removal uses the same string form as insertion; for example, position 7
                        // removes "7".
                        selectedKeys.remove(position + "");
                    }
                    // The whole grid is redrawn, because the adapter is not told which single
                    // position changed.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is refused with a toast, so the caller never receives an
                // empty set.
                if (selectedKeys.size() > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The set goes back under the same "results" key that initData reads, so
                    // passing it in again restores this selection.
                    bundle.putSerializable("results", (Serializable) selectedKeys);
                    intent.putExtras(bundle);
                    setResult(1, intent);
                    // The same set is also persisted under "SetData" before the activity finishes.
                    SpUtils.saveSet(AppContextUtil.getContext(),"SetData",selectedKeys);
                    finish();
                } else {
                    AppContextUtil.showInfo(AppContextUtil.getContext(), "\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
