/*
 * Lists a project's financing history and opens a screen to add an entry. The project id comes
 * from the launching intent and is used both for the request and for the add screen. The list is
 * requested in onResume; the callback, set up in onCreate, turns each returned record into one
 * text row through row() and hands the rows to InvestmentCaseAdapter. Returning from the add
 * screen fires onResume again and reloads the list.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.InvestmentCaseAdapter;
import com.zaltavia.android.zaltavia.data.bean.project.HistoryFinanceBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be launched with a "projectId" string extra; without it the fetch and the add screen
 * receive null.
 */
public class FinanceHistoryActivity extends SlidingActivity {
    private TextView backIcon;
    private TextView titleText;
    private Button addButton;
    private Typeface iconTypeface;
    private RecyclerView recycleView;
    private String projectId;
    private ApiRequester requester;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectId = getIntent().getStringExtra("projectId");
        initViews();
        bindListeners();
        initRequester();
    }

    /** The list is fetched again each time the screen shows, so an entry just added appears. */
    private void initRequester() {
        requester = new ApiRequester();
        // Registered before the first onResume, because onCreate runs first and the request is
        // only made there.
        requester.setHttpCallBack_ListHistoryFinanceBean(new ResponseCallbacks.HistoryFinanceListCallback() {
            @Override
            public void callback(List<HistoryFinanceBean> data) {
                // A null response leaves whatever list is already shown unchanged.
                if (data == null) {
                    return;
                }
                List<String> rows = new ArrayList<>();
                for (HistoryFinanceBean bean : data) {
                    List<String> insts = new ArrayList<>();
                    // Investor names keep the order of the response and are later joined with "、".
                    for (HistoryFinanceBean.InstsBean inst : bean.insts) {
                        insts.add(inst.name);
                    }
                    // investStageId is turned into a string so row() can match it against 1-based
                    // positions.
                    rows.add(row(bean.date, String.valueOf(bean.investStageId), bean.amount, insts));
                }
                // A new layout manager and adapter are installed on every response, replacing the
                // previous rows instead of updating them.
                recycleView.setLayoutManager(new LinearLayoutManager(FinanceHistoryActivity.this));
                recycleView.setAdapter(new InvestmentCaseAdapter(FinanceHistoryActivity.this, rows));
            }
        });
    }

    /** One entry as a row: month, round, amount and investors, e.g. "2019-01 A轮 800万人民币 创新投资". */
    static String row(String date, String investStageId, String amount, List<String> insts) {
        // Stays empty when no position matches, so the row then has two spaces between date and
        // amount.
        String stage = "";
        for (int i = 0; i < AddFinanceHistoryActivity.STAGES.length; i++) {
            // Stage ids are 1-based: "1" selects STAGES[0], "3" selects STAGES[2]; "0" or an id
            // above STAGES.length matches nothing.
            if (String.valueOf(i + 1).equals(investStageId)) {
                stage = AddFinanceHistoryActivity.STAGES[i];
            }
        }
        return date + " " + stage + " " + amount + " " + TextUtils.join("、", insts);
    }

    @Override
    public void onResume() {
        super.onResume();//统计时长
        MobclickAgent.onResume(this);
        // Runs on every resume, including the first, so the list is loaded once at start and again
        // after returning from the add screen.
        requester.doGetListHistoryFinanceRequest(projectId);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void bindListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加融资历史
                Intent intent = new Intent(FinanceHistoryActivity.this, AddFinanceHistoryActivity.class);
                // The add screen receives the same project id under the same key.
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        // Reuses the core member layout, which supplies the add button, list, back icon and title
        // used here.
        setContentView(R.layout.activity_core_member);
        addButton = (Button) findViewById(R.id.add);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        // On API 23+ the status bar turns translucent with dark icons; MIUI devices also get their
        // own light-mode call below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        // The back arrow is a glyph from this icon font, so backIcon shows the right symbol only
        // after the typeface is set.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconTypeface);
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        titleText.setText("融资历史");

        addButton.setText("添加融资历史");
    }
}
