/*
 * Shows a form for starting or editing a project's financing: investment stage, amount, share
 * offered and whether the business plan is shown. On creation it reads the project id and a mode
 * flag from the intent, asks for the project detail, and if the project already has a financing
 * record, keeps its id, sets the switch and asks for that financing's detail to fill the form.
 * Stage comes from an action sheet, amount from SetFinanceMoneyActivity through onActivityResult,
 * and share from a text field. Confirm validates and sends a start request; cancel sends a cancel
 * request with the stored financing id. Either success posts an ItemData event and closes the
 * screen.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.FinancingDetailBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.mvp.presenter.FinancingPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.ProjectDetailPresenter;
import com.zaltavia.android.zaltavia.view2.FinancingView;
import com.zaltavia.android.zaltavia.view2.ProjectDetailView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动融资界面 / 编辑融资界面
 */
public class FinancingActionActivity extends SlidingActivity implements ProjectDetailView, FinancingView {
    /**
     * Log tag used by the debug messages about the project id, the responses and the BP flag.
     */
    private static final String TAG = FinancingActionActivity.class.getSimpleName();
    private TextView backIcon;
    private TextView titleText;
    private String projectId;
    /*取消融资*/
    private Button cancelButton;
    private Button confirmButton;
    private SwitchButton bpSwitch;
    private EditText shareEditText;
    private RelativeLayout moneyLayout;
    private RelativeLayout stageLayout;
    private TextView moneyArrow;
    private TextView stageArrow;
    private TextView moneyShow;
    private TextView stageShow;
    /**
     * Set only from the money screen's result; their concatenation is what moneyShow displays and
     * confirm sends.
     */
    private String moneyUnit;
    private String moneyValue;
    /*BP开关状态："0" 打开，"1" 关闭*/
    private String showBp = "1";
    /**
     * Mode text from the "Flag" extra; it must be present, because initViews calls equals on it.
     */
    private String flag;
    /**
     * Stays null until getProjectDetail finds an existing financing record, so cancel sends null
     * before that.
     */
    private String financingId;

    private Typeface iconTypeface;

    private FinancingPresenter financingPresenter;
    private ProjectDetailPresenter projectPresenter;

    /**
     * 0 until a stage is picked or loaded; afterwards 1 to 4, matching the four action sheet
     * entries in order.
     */
    private int stageId;

    @Override
    public void onResume() {
        super.onResume();//统计时长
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
        initIntentData();
        // The project detail request starts here, before initViews binds the views that its
        // callbacks fill in.
        initPresenters();
        initViews();
        bindListeners();
    }

    private void initPresenters() {
        financingPresenter = new FinancingPresenter();
        financingPresenter.attachView(this);
        projectPresenter = new ProjectDetailPresenter();
        projectPresenter.attachView(this);
        projectPresenter.doGetProjectDetailRequest(projectId);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // Reads the id under "ProjectId" with a capital P.
        projectId = intent.getStringExtra("ProjectId");
        Log.d(TAG, "initIntentData: ProjectId: " + projectId);
        flag = intent.getStringExtra("Flag");
    }

    private void bindListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current financingId, which getProjectDetail sets when the project
                // already has a financing record.
                financingPresenter.doCancelFinancingRequest(projectId, financingId);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断投资阶段和融资金额，必须选择
                // 出让股份必填，且不超过100
                if (!StringUtils.isEmpty(stageShow.getText().toString())) {
                    if (!StringUtils.isEmpty(moneyShow.getText().toString())) {
                        String share = shareEditText.getText().toString();
                        // The share must parse as an integer; e.g. "25" is sent, "150" shows the
                        // share toast.
                        if (!StringUtils.isEmpty(share) && Integer.valueOf(share) <= 100) {
                            JsonObject params = new JsonObject();
                            // Both the numeric id and the label are sent, and the amount is the
                            // displayed text as it stands.
                            params.addProperty("investStageId", stageId);
                            params.addProperty("investStageName", stageShow.getText().toString());
                            params.addProperty("financingNum", moneyShow.getText().toString());
                            params.addProperty("sellShare", share);
                            // With the switch checked (showBp "0") this sends isShowBp "1";
                            // unchecked sends "0".
                            params.addProperty("isShowBp", showBp.equals("0") ? "1" : "0");
                            // Start is used for both a new and an edited financing; success
                            // arrives in getStartAndCancelRes.
                            financingPresenter.doStartFinancingRequest(projectId, params);
                        } else {
                            CommonUtil.ToastMessage(FinancingActionActivity.this, "请输入有效的出让股份");
                        }
                    } else {
                        CommonUtil.ToastMessage(FinancingActionActivity.this, "请选择融资金额");
                    }
                } else {
                    CommonUtil.ToastMessage(FinancingActionActivity.this, "请选择投资阶段");
                }
            }
        });

        stageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(null, null, "取消", null, new String[]{"idea阶段", "产品研发中", "已运营", "已关闭"}, FinancingActionActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Picker positions 0 to 3 become stageId 1 to 4; e.g. tapping "已运营" at
                        // position 2 sets stageId 3 and shows that label.
                        switch (position) {
                            case 0:
                                stageId = 1;
                                stageShow.setText("idea阶段");
                                break;
                            case 1:
                                stageId = 2;
                                stageShow.setText("产品研发中");
                                break;
                            case 2:
                                stageId = 3;
                                stageShow.setText("已运营");
                                break;
                            case 3:
                                stageId = 4;
                                stageShow.setText("已关闭");
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            }
        });

        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FinancingActionActivity.this, SetFinanceMoneyActivity.class);
                // The result comes back in onActivityResult, tagged with REQUEST_CODE_SET_MONEY.
                startActivityForResult(intent, REQUEST_CODE_SET_MONEY);
            }
        });

        bpSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This also runs when getProjectDetail toggles the switch in code, so showBp
                // follows the loaded state.
                showBp = isChecked ? "0" : "1";
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_financing_action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconTypeface);
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        titleText.setText("确认融资需求");
        cancelButton = (Button) findViewById(R.id.backup_land_i_am_a_textview);
        confirmButton = (Button) findViewById(R.id.confirm);
        bpSwitch = (SwitchButton) findViewById(R.id.sb_ios);
        shareEditText = (EditText) findViewById(R.id.share_edit_text);
        moneyLayout = (RelativeLayout) findViewById(R.id.money);
        moneyArrow = (TextView) findViewById(R.id.money_arrow);
        moneyShow = (TextView) findViewById(R.id.money_show);
        stageLayout = (RelativeLayout) findViewById(R.id.stage);
        stageArrow = (TextView) findViewById(R.id.stage_arrow);
        stageShow = (TextView) findViewById(R.id.stage_show);
        moneyArrow.setTypeface(iconTypeface);
        stageArrow.setTypeface(iconTypeface);

        // The cancel button is shown only when the flag equals this exact text; otherwise it keeps
        // the visibility from the layout.
        if (flag.equals("已启动融资")) {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getStartAndCancelRes(NormalResponseBean bean) {
        // Serves both start and cancel; a null bean leaves the screen open with no message.
        if (bean != null) {
            Log.d(TAG, "getStartAndCancelRes: " + bean.message + " " + bean.status + " " + bean.result + " " + bean.id);
            CommonUtil.ToastMessage(FinancingActionActivity.this, "操作成功");
            // The posted ItemData event tells EventBus subscribers that a start or cancel
            // succeeded, before this screen closes.
            EventBus.getDefault().post(new ItemData("启动融资系列的操作操作成功"));
            finish();
        }
    }

    @Override
    public void getNormalBeanRes(NormalResponseBean bean) {

    }

    @Override
    public void getFinancingDetailRes(FinancingDetailBean bean) {
        if (bean != null) {
            // The loaded values overwrite whatever the form showed, including a stage or amount
            // the user has already chosen.
            int investStageId = bean.investStageId;
            String investStageName = bean.investStageName;
            int sellShare = bean.sellShare;
            String financingNum = bean.financingNum;
            /*设置投资阶段*/
            if (String.valueOf(investStageId) != null) {
                // stageId takes the loaded id even outside 1 to 4; only those four ids change the
                // displayed label.
                stageId = investStageId;
                if (stageId == 1) {
                    stageShow.setText("idea阶段");
                } else if (stageId == 2) {
                    stageShow.setText("产品研发中");
                } else if (stageId == 3) {
                    stageShow.setText("已运营");
                } else if (stageId == 4) {
                    stageShow.setText("已关闭");
                }
            }
            /*设置出让股份*/
            if (String.valueOf(sellShare) != null) {
                // The loaded share is shown as plain digits, e.g. 20 becomes "20".
                shareEditText.setText(String.valueOf(sellShare));
            }
            /*设置融资金额*/
            if (financingNum != null) {
                // The amount text is shown as received and is later sent back unchanged by
                // confirm.
                moneyShow.setText(financingNum);
            }
        }
    }

    @Override
    public void getProjectDetail(ProjectDetailBean bean) {
        if (bean != null) {
            // Without a financing record with an id, financingId stays null and no financing
            // detail is requested.
            if (bean.projFinancing != null) {
                if (bean.projFinancing.id != null) {
                    financingId = bean.projFinancing.id;
                    String isHide = bean.isHideBp;
                    Log.d(TAG, "getProjectDetail: " + isHide);
                    // isHideBp "0" means the plan is shown; toggle flips the switch and, through
                    // its change listener, updates showBp.
                    if ("0".equals(isHide)) {
                        /*显示bp*/
                        bpSwitch.toggle();
                        bpSwitch.isChecked();
                    }
                    // Chains the second request so the form is filled only for a project that has
                    // a financing record.
                    financingPresenter.doGetFinancingDetailRequest(projectId, financingId);
                }
            }
        }
    }

    /**
     * Ties the money screen launch to its result; it is the only request code this activity uses.
     */
    private static final int REQUEST_CODE_SET_MONEY = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK result is treated as the money screen's, without checking the request
        // code.
        if (resultCode == RESULT_OK) {
            moneyUnit = data.getStringExtra("单位");
            moneyValue = data.getStringExtra("融资金额");
            // Value and unit are joined with no space, e.g. value "500" followed directly by its
            // unit text.
            moneyShow.setText(moneyValue + moneyUnit);
        }
    }

}
