/*
 * Shows a single list of company detail entries parsed from the "response" intent extra. The
 * list's adapter is built with the integer parsed from the "tag" extra, and the header text comes
 * from the optional "title" extra. Tapping an item opens SearchCompanyActivity with the 证照号码 of
 * the 股东信息 entry at that position, passed as "id". onCreate runs initViews before loadData,
 * because loadData writes into the title view and the list.
 */
package com.zaltavia.android.zaltavia.ui.search_company;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.new_http.CompanyDetailBean;
import com.zaltavia.android.zaltavia.data.new_http.CompanyShareholderInfoAdapter;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.FullyLinearLayoutManager;

public class CompanySharehilderInfoActivity extends AppCompatActivity {
    private TextView titleView, backButton;
    private Typeface iconTypeface;
    CompanyShareholderInfoAdapter adapter;
    FullyLinearLayoutManager layoutManager;
    RecyclerView shareholderList;
    private Intent intent;
    String responseJson;
    String tag;
    CompanyDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_sharehilder_info);
        initViews();
        loadData();
        setListeners();
    }

    private void initViews() {
        //状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏字体颜色为黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")){//小米机型单独处理
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(),true);
        }
        //状态栏颜色
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        shareholderList = (RecyclerView) findViewById(R.id.rv_gudongxinxi);
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton.setTypeface(iconTypeface);
        layoutManager=new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        shareholderList.setLayoutManager(layoutManager);
        shareholderList.setHasFixedSize(true);
        shareholderList.setNestedScrollingEnabled(false);
    }

    /**
     * Without a non-empty "response" extra, no adapter is created, the list stays empty and no
     * click listener is attached.
     */
    private void loadData() {
        intent = getIntent();
        if (intent.getStringExtra("title") != null){
            titleView.setText(intent.getStringExtra("title"));
        }
        responseJson = intent.getStringExtra("response");
        tag = intent.getStringExtra("tag");
        if (responseJson != null && !responseJson.equals("")) {
            detailBean = JSONObject.parseObject(responseJson, CompanyDetailBean.class);
            // loadData runs only from onCreate, when adapter is still null, so this branch always
            // builds a new adapter.
            if (adapter==null){
                // The "tag" extra has to be a decimal integer string, because Integer.valueOf
                // throws NumberFormatException for null or non-numeric text.
                adapter=new CompanyShareholderInfoAdapter(this, detailBean,Integer.valueOf(tag));
            }
            shareholderList.setAdapter(adapter);
        }
        if (adapter!=null){
            adapter.setOnItemClickListener(new CompanyShareholderInfoAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // The clicked position is used as an index into get股东信息(). An entry whose 证照号码
                    // is null ignores the tap.
                    if (detailBean.getData().get股东信息().get(position).get证照号码() != null) {
                        Intent intent=new Intent(AppContextUtil.getContext(),SearchCompanyActivity.class);
                        intent.putExtra("id", detailBean.getData().get股东信息().get(position).get证照号码());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
