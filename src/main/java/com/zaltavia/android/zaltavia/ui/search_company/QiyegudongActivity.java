/*
 * Shows one company's detail records from the server in a vertical RecyclerView. onCreate calls
 * initViews, then initData, then initListeners. initData reads the "title", "id" and "tag" extras,
 * attaches this activity to a CompanyInfoPresenter and posts a JSON body holding the id. The
 * presenter delivers the result to postCompanyInfo, which builds a CompanyShareholderInfoAdapter
 * in the mode given by the "tag" extra.
 */
package com.zaltavia.android.zaltavia.ui.search_company;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view2.CompanyInfoView;
import com.zaltavia.android.zaltavia.mvp.presenter.CompanyInfoPresenter;
import com.zaltavia.android.zaltavia.data.new_http.CompanyDetailBean;
import com.zaltavia.android.zaltavia.data.new_http.CompanyShareholderInfoAdapter;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.FullyLinearLayoutManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QiyegudongActivity extends AppCompatActivity implements CompanyInfoView {

    private TextView titleView;
    private TextView backButton;
    private Typeface iconTypeface;
    private CompanyInfoPresenter presenter;

    Intent intent;
    String companyId;
    String type;
    CompanyShareholderInfoAdapter adapter;
    RecyclerView recyclerView;
    FullyLinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyegudong);

        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        titleView = findViewById(R.id.activity_container_textview_title);
        backButton = findViewById(R.id.icon_01_02_back);
        recyclerView = findViewById(R.id.rv_gudongxinxi);
        iconTypeface = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
        backButton.setTypeface(iconTypeface);

        // The list uses FullyLinearLayoutManager, has fixed size and has nested scrolling turned
        // off; all of this is set up before any adapter arrives.
        layoutManager = new FullyLinearLayoutManager(QiyegudongActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initData() {
        intent = getIntent();
        // The title extra is optional; without it, the layout's own title text stays.
        if (intent.getStringExtra("title") != null) {
            titleView.setText(intent.getStringExtra("title"));
        }

        companyId = intent.getStringExtra("id");
        // The tag must be a decimal integer string, because postCompanyInfo passes
        // Integer.valueOf(type) to the adapter, and a null or non-numeric tag throws there.
        type = intent.getStringExtra("tag");


        presenter = new CompanyInfoPresenter();
        // The view must be attached before the request is posted, since the presenter reports its
        // result to the attached view.
        presenter.attachView(this);

        // The body is a JSON object with a single "id" field; for example, an id extra of "123"
        // produces {"id":"123"}.
        JSONObject object = new JSONObject();
        try {
            object.put("id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent with the content type application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        presenter.doPostFeedbackRequest(requestBody);
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void postCompanyInfo(CompanyDetailBean bean) {
        if (bean != null) {
            // The adapter is built from the first non-null bean and then reused, so later
            // callbacks only set the same adapter again.
            if (adapter == null) {
                adapter = new CompanyShareholderInfoAdapter(QiyegudongActivity.this, bean, Integer.valueOf(type));
            }
            recyclerView.setAdapter(adapter);
        }
    }
}
