/*
 * Collects and submits an investor-certification form: a business card photo, email, intro,
 * domains, stages, cities of interest, a single-investment amount and investment cases. onCreate
 * reads the "flag" and "investorId" extras first, because presenter setup and the title bar use
 * them, then builds the views, fills them from AppPrefs and wires the clicks. Each field is edited
 * in a child screen, and its result makes onActivityResult reread AppPrefs. With flag "更新" the
 * server's info also overwrites fields. The card photo is picked after a permission check and
 * uploaded, and its url is kept in vcardUrl. Tapping roleText validates all fields and sends them
 * as JSON.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.InvestmentCaseAdapter;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.CameraBean;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InfoGetFromServerAfter_DoneToBeInvestor_Bean;
import com.zaltavia.android.zaltavia.data.bean.investor.JustIdAndNameBean;
import com.zaltavia.android.zaltavia.data.bean.investor.ToBeInvestorBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.ToBeInvestorPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadFilePresenter;
import com.zaltavia.android.zaltavia.view2.UploadView;
import com.zaltavia.android.zaltavia.view2.UploadView2;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.mine.EditActivity;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ImageUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.PermissionChecker;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.MultiImageView;
import com.zaltavia.android.zaltavia.view.scrollview.MyScrollView2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 认证投资人界面
 */
public class ToBeInvestorActivity extends SlidingActivity implements UploadView, UploadView2, EasyPermissions.PermissionCallbacks {

    /**
     * Tag for every Log.d call in this class.
     */
    private static final String logTag = ToBeInvestorActivity.class.getSimpleName();

    /**
     * Holds the output file and Uri of the most recent camera launch. It is null until
     * launchCamera runs, and onActivityResult and compressAndUpload read it when the camera
     * returns.
     */
    CameraBean cameraBean;
    private TextView backIcon;
    private TextView titleText;
    private TextView roleText;
    private TextView addIcon;

    private MultiImageView businessCardImage;
    private RelativeLayout emailLayout;
    private RelativeLayout introLayout;
    private RelativeLayout investmentAreaLayout;
    private RelativeLayout investmentStageLayout;
    private RelativeLayout areaOfInterestLayout;
    private RelativeLayout singleInvestmentLayout;
    private RelativeLayout addExampleLayout;

    private TextView iconAddExample;
    private TextView iconArrow1;
    private TextView iconArrow2;
    private TextView iconArrow3;
    private TextView iconArrow4;
    private TextView iconArrow5;
    private TextView iconArrow6;
    private TextView investmentAreaText;
    private TextView investmentStageText;
    private TextView areaOfInterestText;
    private TextView singleInvestmentText;
    private TextView introText;
    private TextView emailText;
    private TextView addExampleText;
    private RelativeLayout businessCardLayout;

    /**
     * Computed once when the class loads. createCropOutputUri writes crop output files here and
     * creates the directory on demand.
     */
    private static final String PORTRAIT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/ZaltaVia/Portrait/";   //图像剪裁时保存目录

    /**
     * These values are both activity request codes and permission request codes. onActivityResult
     * switches on them alongside the literal 0 used for crop results, so all three must stay
     * distinct.
     */
    private static final int REQUEST_CODE_CAMERA = 1;  //相机标志位
    private static final int REQUEST_CODE_GALLERY = 2; //图库标志位

    /**
     * Set only by uploadCroppedPhoto, where a non-null bitmap is the condition for sending the
     * cropped file.
     */
    private Bitmap portraitBitmap;  //头像位图
    private String portraitPath;  //头像地址
    private File portraitFile;  //头像文件
    /**
     * Result of AppContextUtil.compress in compressAndUpload. A null value stops the upload with a
     * toast.
     */
    private File compressedFile; //压缩图
    /**
     * Set by createCropOutputUri and used by uploadCroppedPhoto as the multipart file name.
     */
    private String cropFileName;  //剪裁文件名
    /**
     * Set by the chooser dialog: 0 for camera, 1 for gallery. compressAndUpload uses it to find
     * the file path. While it is still -1, the path stays an empty string.
     */
    private int pickSource = -1;

    /**
     * Used as the crop output width and height (800x800) and as the thumbnail bounds when the
     * cropped file is checked before upload.
     */
    private static final int IMAGE_SIZE = 800;  //图片像素
    private Uri tempImageUri; //图片的uri
    private UploadFilePresenter uploadPresenter;
    private ToBeInvestorPresenter toBeInvestorPresenter;

    /**
     * The photo chooser dialog. Each call to showPhotoChooser replaces it, and the option
     * listeners dismiss whichever instance is current.
     */
    private Dialog dialog;

    /**
     * Every field editor is started with this one code, so onActivityResult tells results apart by
     * resultCode and the "sign" extra, not by request code.
     */
    private static final int REQUEST_CODE_EDIT = 111;

    private RecyclerView recyclerView;
    private InvestmentCaseAdapter caseAdapter;
    /**
     * Case names shown by InvestmentCaseAdapter and sent as the cases of the submitted bean. It is
     * never null, so the null checks on it always pass.
     */
    private List<String> caseList = new ArrayList<>();

    /**
     * Expected to be "更新" or "提交". It is also shown as the text of roleText, the submit button.
     */
    private String flag; //标志位，判断是首次提交或者是更新信息
    private InfoGetFromServerAfter_DoneToBeInvestor_Bean investorInfo;
    private String investorId;

    /**
     * Scratch list reused by getToBeInvestorInfoResponse, first for domains and then for stages.
     */
    private ArrayList<JustIdAndNameBean> selectedItems; //所选的selectedItem
    /**
     * The business card url. It is set by infoAfterUploadFile or by server info, and the submit
     * check requires it before anything else.
     */
    private String vcardUrl;
    private String emailValue;
    private String introValue;
    private String addedCase;
    /**
     * These three hold JSON arrays of {id, name} objects, read from and written to AppPrefs.
     * Submit treats a length of 2 or less as empty, so "[]" (length 2) counts as no selection.
     */
    private String domainsJson;//领域
    private String stagesJson;//阶段
    private String citiesJson;
    private String singleInvestValue;

    private MyScrollView2 scrollView;

    private String phoneNumber;
    private Typeface iconTypeface;
    /**
     * Created in initViews. openCamera and openGallery ask it whether permissions are missing
     * before requesting them.
     */
    PermissionChecker permissionUtil;

    /**
     * WRITE_EXTERNAL_STORAGE comes first in both arrays, and onRequestPermissionsResult reads index
     * 0 for gallery results.
     */
    static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    static final String[] CAMERA_STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initInvestorPresenter and initViews read flag, showSavedInfo writes into
        // views that initViews creates, and the listeners attach to those same views.
        readIntentExtras();
        initPresenters();
        initViews();
        showSavedInfo();
        initClickListeners();
    }

    /**
     * Restores the form from AppPrefs keys that the child editors and getToBeInvestorInfoResponse
     * write. Each value is drawn only when present, so a fresh user sees the layout's default
     * texts.
     */
    private void showSavedInfo() {
        emailValue = AppPrefs.getInstance().getUserDetail("邮箱");
        introValue = AppPrefs.getInstance().getUserDetail("个人简介");
        addedCase = AppPrefs.getInstance().getUserDetail("添加投资案例");
        domainsJson = AppPrefs.getInstance().getUserDetail("投资领域");
        stagesJson = AppPrefs.getInstance().getUserDetail("投资阶段");
        citiesJson = AppPrefs.getInstance().getUserDetail("关注地区");
        singleInvestValue = AppPrefs.getInstance().getUserDetail("单笔投资");

        if (emailValue!=null) {
            emailText.setText(emailValue);
        }
        if (introValue!=null) {
            introText.setText(introValue);
        }
        // The "添加投资案例" key holds one string, so at most one case is restored here. More cases come
        // only from the server response or from later edits.
        if (addedCase!=null) {
            caseList.add(addedCase);
            refreshCaseList();
        }
        // Each saved list is parsed and its names joined with a trailing space each. For example,
        // [{"id":"1","name":"A"},{"id":"2","name":"B"}] displays as "A B ".
        if (domainsJson!=null) {
            List<JustIdAndNameBean> list = changeJSONToList(domainsJson);
            StringBuffer domainBuffer = new StringBuffer();
            for (JustIdAndNameBean bean : list) {
                domainBuffer.append(bean.name + " ");
            }
            investmentAreaText.setText(domainBuffer.toString());
        }
        if (stagesJson!=null&&!stagesJson.equals("")) {
            List<JustIdAndNameBean> list = changeJSONToList(stagesJson);
            StringBuffer stageBuffer = new StringBuffer();
            for (JustIdAndNameBean bean : list) {
                stageBuffer.append(bean.name + " ");
            }
            investmentStageText.setText(stageBuffer.toString());
        }
        if (citiesJson!=null&&!citiesJson.equals("")) {
            List<JustIdAndNameBean> list = changeJSONToList(citiesJson);
            StringBuffer cityName = new StringBuffer();
            for (JustIdAndNameBean b : list) {
                cityName.append(b.name + " ");
            }
            areaOfInterestText.setText(cityName.toString());
        }
        if (singleInvestValue!=null&&!singleInvestValue.equals("")) {
            singleInvestmentText.setText(singleInvestValue);
        }
    }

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
     * Builds a new adapter and layout manager on every call instead of updating the existing
     * adapter. Callers invoke it after changing caseList, so the list view always reflects the
     * current contents.
     */
    private void refreshCaseList() {
        caseAdapter = new InvestmentCaseAdapter(this, caseList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(caseAdapter);
        caseAdapter.notifyDataSetChanged();
    }

    //初始化所有的presneter
    private void initPresenters() {
        initUploadPresenter();
        initInvestorPresenter();
    }

    /**
     * The fetch is issued only when updating an existing investor. Its result comes back through
     * getToBeInvestorInfoResponse. flag.equals requires the "flag" extra, and if it is missing
     * this line throws.
     */
    private void initInvestorPresenter() {
        toBeInvestorPresenter = new ToBeInvestorPresenter();
        toBeInvestorPresenter.attachView(this);
        if (flag.equals("更新")) {
            toBeInvestorPresenter.doGetToBeInvestorInfoRequest(investorId);
        }
    }


    private void initUploadPresenter() {
        uploadPresenter = new UploadFilePresenter();
        uploadPresenter.attachView(this);
    }

    /**
     * Runs before any view or presenter is created, so later steps can rely on flag and investorId
     * being read.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        investorId = intent.getStringExtra("investorId");
        phoneNumber = AppPrefs.getInstance().getUserDetail("PhoneNumberToSignIn");
    }

    private void initClickListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Submit handler. The nested checks run in a fixed order: card, email, intro, domains,
        // stages, single investment, cities, cases. The first missing value shows its toast and
        // stops, so one tap produces one prompt and sends nothing until every check passes.
        roleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToBeInvestorBean bean = new ToBeInvestorBean();
                if (vcardUrl != null) {
                    bean.vcard = vcardUrl;
                    if (emailValue != null) {
                        bean.email = emailValue;
                        if (introValue != null) {
                            bean.intro = introValue;
                            // Ids are stored as strings and converted with Integer.valueOf for the
                            // request, so a non-numeric id would throw NumberFormatException here.
                            if ((domainsJson != null) && domainsJson.length() > 2) {
                                List<JustIdAndNameBean> list = changeJSONToList(domainsJson);
                                ArrayList<Integer> domainList = new ArrayList<>();
                                for (JustIdAndNameBean b : list) {
                                    Log.d(logTag, "b.id: " + b.id);
                                    domainList.add(Integer.valueOf(b.id));
                                }
                                bean.domains = domainList;
                                if ((stagesJson != null) && stagesJson.length() > 2) {
                                    List<JustIdAndNameBean> list2 = changeJSONToList(stagesJson);
                                    ArrayList<Integer> stageList = new ArrayList<>();
                                    for (JustIdAndNameBean b : list2) {
                                        stageList.add(Integer.valueOf(b.id));
                                    }
                                    bean.stages = stageList;
                                    if (singleInvestValue != null) {
                                        bean.singleInvest = singleInvestValue;
                                        if ((citiesJson != null) && citiesJson.length() > 2) {
                                            List<JustIdAndNameBean> list3 = changeJSONToList(citiesJson);
                                            ArrayList<Integer> cityList = new ArrayList<>();
                                            for (JustIdAndNameBean b : list3) {
                                                cityList.add(Integer.valueOf(b.id));
                                            }
                                            bean.citys = cityList;
                                                // Each case string becomes a CasesBean carrying only
                                                // a name. With the list built, every field of the
                                                // bean is set and it is submitted.
                                                if (caseList != null && caseList.size() > 0) {
                                                    ArrayList<ToBeInvestorBean.CasesBean> casesArray = new ArrayList<>();
                                                    for (String s : caseList) {
                                                        ToBeInvestorBean.CasesBean casesBean = new ToBeInvestorBean.CasesBean();
                                                        casesBean.name = s;
                                                        casesArray.add(casesBean);
                                                    }
                                                    bean.cases = casesArray;
                                                    submitInvestor(bean);
                                                } else {
                                                    CommonUtil.ToastMessage(ToBeInvestorActivity.this, "请添加投资案例");
                                                }
                                        } else {
                                            CommonUtil.ToastMessage(ToBeInvestorActivity.this, "请选择关注地区");
                                        }
                                    } else {
                                        CommonUtil.ToastMessage(ToBeInvestorActivity.this, "请填写单笔投资");
                                    }
                                } else {
                                    CommonUtil.ToastMessage(ToBeInvestorActivity.this, "请选择投资阶段");
                                }
                            } else {
                                CommonUtil.ToastMessage(ToBeInvestorActivity.this, "请选择投资领域");
                            }
                        } else {
                            CommonUtil.ToastMessage(ToBeInvestorActivity.this, "请填写个人简介");
                        }
                    } else {
                        CommonUtil.ToastMessage(ToBeInvestorActivity.this, "请填写邮箱");
                    }
                } else {
                    CommonUtil.ToastMessage(ToBeInvestorActivity.this, "请上传名片");
                }
            }

            // fastjson converts the bean into a JSONObject for the presenter. Any flag value other
            // than "更新" or "提交" sends nothing.
            private void submitInvestor(ToBeInvestorBean investorBean) {
                //提交转型投资人请求
                JSONObject object = (JSONObject) JSON.toJSON(investorBean);
                if (flag.equals("更新")) {
                    toBeInvestorPresenter.doUpdateToBeInvestorInfoRequest(investorId, object);
                } else if (flag.equals("提交")) {
                    toBeInvestorPresenter.doToBeInvestorRequest(object);
                }
            }
        });
        // The add icon and the card image both open the same camera-or-gallery chooser, so tapping
        // an uploaded card replaces it.
        addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoChooser();
            }
        });
        businessCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoChooser();
            }
        });
        // EditActivity is told which field to edit through its "title" extra. onActivityResult
        // redraws the field when the result code is EditActivity.RESULT_SAVED, picking the view
        // from the "sign" extra.
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ToBeInvestorActivity.this, EditActivity.class);
                intent.putExtra("title", "邮箱");
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });
        introLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ToBeInvestorActivity.this, EditActivity.class);
                intent.putExtra("title", "个人简介");
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });
        // MultipleChoiceActivity gets the field name through "flag". Its results are handled in
        // onActivityResult under result code 201, again keyed by the "sign" extra.
        investmentAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ToBeInvestorActivity.this, MultipleChoiceActivity.class);
                intent.putExtra("flag", "投资领域");
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });
        investmentStageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ToBeInvestorActivity.this, MultipleChoiceActivity.class);
                intent.putExtra("flag", "投资阶段");
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });
        areaOfInterestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ToBeInvestorActivity.this, MultipleChoiceActivity.class);
                intent.putExtra("flag", "关注地区");
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });
        // This editor is started with no extra, and its value returns through the same result code
        // 201 path under the "单笔投资" sign.
        singleInvestmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ToBeInvestorActivity.this, SingleInvestmentActivity.class);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });
        // When cases already exist, they are passed to the editor as a Gson JSON array of strings
        // under "InvestmentCaseListGsonString". With an empty list the extra is left out.
        addExampleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ToBeInvestorActivity.this, EditActivity.class);
                intent.putExtra("title", "添加投资案例");
                if (caseList != null && caseList.size() > 0) {
                    String gsonString = GsonUtil.createGsonString(caseList);
                    intent.putExtra("InvestmentCaseListGsonString", gsonString);
                }
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });
    }

    private void initViews() {
        // setContentView must come before every findViewById below, otherwise they return null.
        setContentView(R.layout.activity_to_be_investor);

        scrollView = (MyScrollView2) findViewById(R.id.scrollview);
        // Nudges the scroll position 20 pixels down from the top when the screen opens.
        scrollView.smoothScrollTo(0, 20);

        areaOfInterestText = (TextView) findViewById(R.id.area_of_interest_text);
        investmentStageText = (TextView) findViewById(R.id.investment_stage_text);
        singleInvestmentText = (TextView) findViewById(R.id.single_investment_text);
        investmentAreaText = (TextView) findViewById(R.id.investment_area_text);
        introText = (TextView) findViewById(R.id.my_introduction_text);
        emailText = (TextView) findViewById(R.id.email_text);
        addExampleLayout = (RelativeLayout) findViewById(R.id.add_example);
        iconAddExample = (TextView) findViewById(R.id.icon_add_example);
        addExampleText = (TextView) findViewById(R.id.add_example_text);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        areaOfInterestLayout = (RelativeLayout) findViewById(R.id.area_of_interest);
        iconArrow6 = (TextView) findViewById(R.id.icon_arrow6);
        singleInvestmentLayout = (RelativeLayout) findViewById(R.id.single_investment);
        iconArrow5 = (TextView) findViewById(R.id.icon_arrow5);
        investmentStageLayout = (RelativeLayout) findViewById(R.id.investment_stage);
        iconArrow4 = (TextView) findViewById(R.id.icon_arrow4);
        investmentAreaLayout = (RelativeLayout) findViewById(R.id.investment_area);
        iconArrow3 = (TextView) findViewById(R.id.icon_arrow3);
        introLayout = (RelativeLayout) findViewById(R.id.my_introduction);
        iconArrow2 = (TextView) findViewById(R.id.icon_arrow2);
        emailLayout = (RelativeLayout) findViewById(R.id.email);
        iconArrow1 = (TextView) findViewById(R.id.icon_arrow1);
        businessCardLayout = (RelativeLayout) findViewById(R.id.my_business_card);
        businessCardImage = (MultiImageView) findViewById(R.id.my_business_card_image);
        addIcon = (TextView) findViewById(R.id.icon_add);

        // From API 23 on, the status bar becomes translucent and the light-status-bar flag asks
        // for dark icons over the light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // For this brand, MiuiStatusBarUtils applies its own light status bar mode on top of the
        // standard flag.
        if (Build.BRAND.equals("Xiaomi")) {

            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(),  true);
        }

        permissionUtil = new PermissionChecker(this);
        // The icon font is loaded from assets once, and applyIconTypeface sets it on the icon
        // TextViews so their glyph text renders as icons.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        titleText.setText("认证投资人");
        roleText = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        roleText.setVisibility(View.VISIBLE);
        // roleText serves as the submit button, and its label is the flag passed in, for example
        // "提交" or "更新".
        roleText.setText(flag);
        roleText.setTextColor(getResources().getColor(R.color.color_dc2728));

        applyIconTypeface();
    }

    private void applyIconTypeface() {
        backIcon.setTypeface(iconTypeface);
        addIcon.setTypeface(iconTypeface);
        iconArrow1.setTypeface(iconTypeface);
        iconArrow2.setTypeface(iconTypeface);
        iconArrow3.setTypeface(iconTypeface);
        iconArrow4.setTypeface(iconTypeface);
        iconArrow5.setTypeface(iconTypeface);
        iconArrow6.setTypeface(iconTypeface);
        iconAddExample.setTypeface(iconTypeface);
    }

    /**
     * onRequestPermissionsResult calls this again once the permissions requested under
     * REQUEST_CODE_CAMERA are granted.
     */
    private void openCamera() {
        // Camera use needs both storage and camera permissions. If either is missing, the request
        // goes out and this method returns, waiting for onRequestPermissionsResult.
        if (permissionUtil.lacksPermissions(CAMERA_STORAGE_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, CAMERA_STORAGE_PERMISSIONS, REQUEST_CODE_CAMERA);
        } else {
            launchCamera();
        }
    }

    /**
     * Once permissions are present, both branches open a chooser titled "选择图片" under
     * REQUEST_CODE_GALLERY. onActivityResult reads the picked image Uri from getData().
     */
    private void openGallery() {
        if (permissionUtil.lacksPermissions(STORAGE_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, CAMERA_STORAGE_PERMISSIONS, REQUEST_CODE_GALLERY);
        } else {
            // Below API 19 it uses the generic ACTION_GET_CONTENT for images. From API 19 on it
            // uses ACTION_PICK on the external image store.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_GET_CONTENT);
                intent2.setType("image/*");
                startActivityForResult(Intent.createChooser(intent2, "选择图片"), REQUEST_CODE_GALLERY);
            } else {
                Intent intent3 = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent3.setType("image/*");
                startActivityForResult(Intent.createChooser(intent3, "选择图片"), REQUEST_CODE_GALLERY);
            }
        }
    }

    /**
     * 启动相机
     */
    private void launchCamera() {
        // The camera intent is built before the output file, so if no file can be made it still
        // launches, just without EXTRA_OUTPUT.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri portraitUri = null;
        // This local shadows the portraitFile field, which is left untouched here. The camera file
        // is reached only through cameraBean.
        File portraitFile = null;
        if (AppContextUtil.hasSdcard()) {
            // The prefix is "zaltavia" followed by 14 digits from yyyyMMddHHmmss. createTempFile
            // adds its own random part, so two launches in the same second still get different
            // files.
            String prefix = "zaltavia" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
            try {
                portraitFile = File.createTempFile(prefix, ".jpg", Environment.getExternalStorageDirectory());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    portraitUri = FileProvider.getUriForFile(AppContextUtil.getContext(), "com.zaltavia.android.zaltavia.fileprovider", portraitFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    portraitUri = Uri.fromFile(portraitFile);//通过文件路径获得Uri
                }
                intent.setAction((MediaStore.ACTION_IMAGE_CAPTURE));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, portraitUri);

            } catch (IOException e) {
                // On failure, portraitFile and portraitUri stay null and the camera starts without
                // an output location.
                ThrowableExtension.printStackTrace(e);
            }
        }
        // The file and Uri are recorded before the camera starts because onActivityResult and
        // compressAndUpload read them when it returns. With no sdcard or a failed file, both are
        // recorded as null.
        tempImageUri = portraitUri;  //设置相机临时文件的Uri
        cameraBean = new CameraBean();
        cameraBean.setFile(portraitFile);
        cameraBean.setUri(portraitUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);  //打开相机
    }

    /**
     * 根据原图Uri,返回剪切文件的Uri
     */
    private Uri createCropOutputUri(Uri srcUri) {
        // Returns null after a toast when external storage is not mounted, and startCrop then
        // passes a null output Uri. Otherwise it builds a name like "zaltavia_crop_" + 14 time
        // digits + extension. The extension comes from the source path, then from the path looked
        // up through the image store, and falls back to "jpg". It also sets portraitPath,
        // portraitFile and cropFileName, which uploadCroppedPhoto reads when the crop result
        // arrives.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //判断SD卡是否挂载

            //判断并创建目录
            File dir = new File(PORTRAIT_DIR);
            // The directory is created on demand.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

            String realFilePath = ImageUtil.getAbsolutePathFromNoStandardUri(srcUri);
            String fileFormat = FileUtil.getFileFormat(StringUtils.isEmpty(realFilePath) ? ImageUtil.getAbsoluteImagePath(this, srcUri) : realFilePath);

            cropFileName = "zaltavia_crop_" + timeStamp + "." + (StringUtils.isEmpty(fileFormat) ? "jpg" : fileFormat);
            Log.d(logTag, "getUploadTempFile: cropFileName : " + cropFileName);
            portraitPath = PORTRAIT_DIR + cropFileName;
            Log.d(logTag, "getUploadTempFile: protraitPath" + portraitPath);
            portraitFile = new File(portraitPath);
            Log.d(logTag, "getUploadTempFile: protraitFile :" + portraitFile);
            return Uri.fromFile(portraitFile);
        }
        Toast.makeText(MyApplication.getContext(), "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * 从Uri中，剪切图像作为头像
     *
     * @param srcUri Uri to source image
     */
    private void startCrop(Uri srcUri) {
        // Uses the "com.android.camera.action.CROP" action with a 1:1 aspect ratio and 800x800
        // output, scaling up small images. The output goes to the file chosen by
        // createCropOutputUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");

        //设置输出文件的URI
        Uri outputUri = createCropOutputUri(srcUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        //设置裁剪
        intent.putExtra("crop", "true");

        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        //设置裁剪图片大小
        intent.putExtra("outputX", IMAGE_SIZE);
        intent.putExtra("outputY", IMAGE_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        // Request code 0 is what onActivityResult routes to uploadCroppedPhoto.
        startActivityForResult(intent, 0);
    }

    /**
     * Starts nothing. onRequestPermissionsResult opens the camera or gallery once the needed
     * permissions are granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * EasyPermissions calls this from onRequestPermissionsResult when some requested permissions
     * were denied. That method also shows its own toast for camera and gallery requests.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(MyApplication.getContext(), R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // This request-code switch runs on its own, before the resultCode checks below. Only the
        // camera case tests resultCode, since a cancelled camera leaves its file empty.
        switch (requestCode) {
            // Uploads whatever file createCropOutputUri prepared. uploadCroppedPhoto checks that
            // the file exists before sending.
            case 0:
                uploadCroppedPhoto();
                break;
            case REQUEST_CODE_CAMERA:
                // cameraBean was set by launchCamera just before this request started. Its Uri may
                // be null, but compressAndUpload reads the camera file from cameraBean and ignores
                // the Uri when pickSource is 0.
                Uri originCameraUri = cameraBean.getUri();
                if (resultCode == RESULT_OK) {
                    compressAndUpload(originCameraUri);
                }
                break;
            case REQUEST_CODE_GALLERY:
                // A cancelled pick returns no intent or no data, so nothing is uploaded.
                if (intent != null) {  //如果不为空
                    if (intent.getData() != null) {
                        Uri originGalleryUri = intent.getData();
                        compressAndUpload(originGalleryUri);
                    }
                }
                break;

            default:
                break;
        }

        // The edit screens save to AppPrefs before returning, so all three edited values are
        // reread and "sign" decides which view to update.
        if (resultCode == EditActivity.RESULT_SAVED) {
            emailValue = AppPrefs.getInstance().getUserDetail("邮箱");
            introValue = AppPrefs.getInstance().getUserDetail("个人简介");
            addedCase = AppPrefs.getInstance().getUserDetail("添加投资案例");

                String sign = intent.getStringExtra("sign");
            switch (sign) {
                case "邮箱":
                    emailText.setText(emailValue);
                    break;
                case "个人简介":
                    introText.setText(introValue);
                    break;
                case "添加投资案例":
                    // The newly saved case is appended without checking for duplicates. Saving the
                    // same text twice lists it twice.
                    caseList.add(addedCase);
                    if (caseList != null && caseList.size() > 0) {
                        refreshCaseList();
                    }
                    break;
            }
        }
        // Result code 201 comes back from the multiple-choice and single-investment screens. All
        // four selection values are reread, and "sign" picks which one to redraw.
        if (resultCode == 201) {
            domainsJson = AppPrefs.getInstance().getUserDetail("投资领域");
            stagesJson = AppPrefs.getInstance().getUserDetail("投资阶段");
            citiesJson = AppPrefs.getInstance().getUserDetail("关注地区");
            singleInvestValue = AppPrefs.getInstance().getUserDetail("单笔投资");
            String sign = intent.getStringExtra("sign");
            switch (sign) {
                case "投资领域":
                    // As in showSavedInfo, the names are joined with a trailing space each. For
                    // example, two picks named "A" and "B" display as "A B ".
                    List<JustIdAndNameBean> list = changeJSONToList(domainsJson);
                    StringBuffer buffer = new StringBuffer();
                    for (JustIdAndNameBean bean : list) {
                        buffer.append(bean.name + " ");
                    }
                    investmentAreaText.setText(buffer.toString());
                    break;
                case "投资阶段":
                    List<JustIdAndNameBean> list2 = changeJSONToList(stagesJson);
                    StringBuffer buffer2 = new StringBuffer();
                    for (JustIdAndNameBean bean2 : list2) {
                        buffer2.append(bean2.name + " ");
                    }
                    investmentStageText.setText(buffer2.toString());
                    break;
                case "关注地区":
                    List<JustIdAndNameBean> list3 = changeJSONToList(citiesJson);
                    StringBuffer buffer3 = new StringBuffer();
                    for (JustIdAndNameBean b : list3) {
                        buffer3.append(b.name + " ");
                    }
                    areaOfInterestText.setText(buffer3.toString());
                    break;
                case "单笔投资":
                    singleInvestmentText.setText(singleInvestValue);
                    break;
            }
        }
    }

    /**
     * Parses a JSON array of {id, name} objects with fastjson. This is the same shape GsonUtil
     * writes from JustIdAndNameBean lists in getToBeInvestorInfoResponse, so data saved by either
     * path reads back here.
     */
    public List<JustIdAndNameBean> changeJSONToList(String s) {
        Log.d(logTag, "changeJSONToList: s: " + s);
        List<JustIdAndNameBean> list = JSON.parseArray(s, JustIdAndNameBean.class);
        return list;
    }

    /**
     * 原图压缩,上传功能
     */
    private void compressAndUpload(Uri originCameraUri) {
        // The path comes from pickSource and not from the Uri argument. Camera results use the
        // file recorded in cameraBean, and gallery results resolve the Uri to a file path.
        String realFilePath = "";
        if (pickSource == 0 && cameraBean.getFile() != null) {
            realFilePath = (cameraBean.getFile().getPath());
        } else if (pickSource == 1) {
            realFilePath = AppContextUtil.getRealFilePath(this, originCameraUri);
        }
        // Quality 60 is passed to AppContextUtil.compress. Whatever file it returns is what gets
        // uploaded.
        int quality = 60;   //图片质量系数
        compressedFile = AppContextUtil.compress(this, realFilePath, quality);

        //用当前时间给取得的图片命名,否则会重名
        String timeStamp = "zaltavia" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String upload_file_name = timeStamp + ".png";
        if (compressedFile == null) {
            AppContextUtil.showInfo(this, "图片异常,请重试");
            return;
        }
        try {
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), compressedFile);
            // The server receives the file in the multipart field "file". The url it returns
            // arrives through infoAfterUploadFile.
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", upload_file_name, requestFile);
            Log.d(logTag, "uploadNewPhoto: requestFile : " + requestFile);
            Log.d(logTag, "uploadNewPhoto: MultipartBody.Part : " + body);
            uploadPresenter.doUploadFileRequest(body);
        } catch (Exception e) {
            Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 上传剪切后的图片
     */
    private void uploadCroppedPhoto() {
        // The thumbnail decode confirms that the cropped file is readable. The file itself, not
        // the bitmap, is sent under cropFileName.
        if (!StringUtils.isEmpty(portraitPath) && portraitFile.exists()) {
            portraitBitmap = ImageUtil.loadImgThumbnail(portraitPath, IMAGE_SIZE, IMAGE_SIZE);
        } else {
            Toast.makeText(MyApplication.getContext(), "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }
        if (portraitBitmap != null) {
            try {
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), portraitFile);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", cropFileName, requestFile);
                Log.d(logTag, "uploadNewPhoto: requestFile : " + requestFile);
                Log.d(logTag, "uploadNewPhoto: MultipartBody.Part : " + body);
                uploadPresenter.doUploadFileRequest(body);
            } catch (Exception e) {
                Toast.makeText(MyApplication.getContext(), "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 处理图像上传之后
     */
    @Override
    public void infoAfterUploadFile(InfoAfterUploadFileBean infoAfterUploadFileBean) {
        // A non-null url marks the card as uploaded, and vcardUrl is the first thing the submit
        // check requires. A url without "http" is taken as relative and prefixed with
        // ApiUrls.pHttpsBaseUrl.
        if (infoAfterUploadFileBean != null) {
            if (infoAfterUploadFileBean.url != null) {
                //success
                vcardUrl = infoAfterUploadFileBean.url;
                businessCardImage.setVisibility(View.VISIBLE);
                if (infoAfterUploadFileBean.url.contains("http")) {
                    Glide.with(MyApplication.getContext()).load(infoAfterUploadFileBean.url).into(businessCardImage);
                } else {
                    Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + infoAfterUploadFileBean.url).into(businessCardImage);
                }
            }
        }
    }

    /**
     * Results go to EasyPermissions first and are then checked here as well. A camera result needs
     * every permission granted. A gallery result reads only grantResults[0], which is
     * WRITE_EXTERNAL_STORAGE in both permission arrays. openCamera and
     * openGallery then check again and request anything still missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass and EasyPermissions handle the result first. The checks below then retry
        // the open call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (allPermissionsGranted(grantResults)) {
                openCamera();
            } else {
                Toast.makeText(this, "请求获取相机与存储的权限", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == REQUEST_CODE_GALLERY) {
            // For gallery requests only the first entry is read, as the doc above explains.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(this, "请求获取相机与存储的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when there is at least one result and every result is granted. For
     * example, [] gives false, [0, 0] gives true, and [0, -1] gives false, since
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    /**
     * This view callback takes no action on this screen.
     */
    @Override
    public void modifyUserInfo(ModifyUserInfoBean modifyUserInfoBean) {

    }
    /**
     * Shows the server's message as a toast when it is non-empty. The form is left open and
     * unchanged.
     */
    @Override
    public void getNormalResponse(NormalResponseBean normalResponseBean) {
        if (normalResponseBean != null) {
            if (normalResponseBean.message != null && normalResponseBean.message.length() > 0) {
                CommonUtil.ToastMessage(this, normalResponseBean.message);
            }
        }
    }

    /**
     * Overwrites each field present in the server's investor info. Domains and stages arrive as id
     * strings and get names from the tables below. Cities arrive with names. All three lists are
     * re-serialized as {id, name} JSON and saved to AppPrefs, so the submit handler and
     * showSavedInfo read them in the same format as local edits.
     */
    @Override
    public void getToBeInvestorInfoResponse(InfoGetFromServerAfter_DoneToBeInvestor_Bean infoBean) {
        if (infoBean != null) {
            investorInfo = infoBean;
            String gsonString = GsonUtil.createGsonString(infoBean);
            Log.d(logTag, "getToBeInvestorInfoResponse: gsonString: " + gsonString);

            // A server card url satisfies the submit check just as a fresh upload would.
            if (infoBean.vcard != null) {
                vcardUrl = infoBean.vcard;
                businessCardImage.setVisibility(View.VISIBLE);
                if (vcardUrl.contains("http")) {
                    Glide.with(MyApplication.getContext()).load(vcardUrl).into(businessCardImage);
                } else {
                    Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + vcardUrl).into(businessCardImage);
                }
            }
            // Email and intro update the fields and views but are not written to AppPrefs, unlike
            // the lists below.
            if (infoBean.email != null) {
                emailValue = infoBean.email;
                emailText.setText(emailValue);
                //展示邮箱等其他的文字信息。emailText
            }
            if (infoBean.intro != null) {
                introValue = infoBean.intro;
                introText.setText(introValue);
            }
            // Ids "1" through "28" have names here. Any other id keeps a null name, which shows as
            // "null " in the joined text.
            if (infoBean.domains != null&&infoBean.domains.size()>0) {
                List<String> domainsIdList = infoBean.domains;
                    selectedItems = new ArrayList<JustIdAndNameBean>();
                    for (String s : domainsIdList) {
                        JustIdAndNameBean bean = new JustIdAndNameBean();
                        bean.id = s;
                        if (s.equals("1")) {
                            bean.name = "游戏";
                        } else if (s.equals("2")) {
                            bean.name = "社交网络";
                        } else if (s.equals("3")) {
                            bean.name = "电子商务";
                        } else if (s.equals("4")) {
                            bean.name = "媒体资讯";
                        } else if (s.equals("5")) {
                            bean.name = "教育";
                        } else if (s.equals("6")) {
                            bean.name = "医疗健康";
                        } else if (s.equals("7")) {
                            bean.name = "金融";
                        } else if (s.equals("8")) {
                            bean.name = "旅游";
                        } else if (s.equals("9")) {
                            bean.name = "文化体育";
                        } else if (s.equals("10")) {
                            bean.name = "本地生活";
                        } else if (s.equals("11")) {
                            bean.name = "工具";
                        } else if (s.equals("12")) {
                            bean.name = "硬件";
                        } else if (s.equals("13")) {
                            bean.name = "企业服务";
                        } else if (s.equals("14")) {
                            bean.name = "O2O";
                        } else if (s.equals("15")) {
                            bean.name = "房产家居";
                        } else if (s.equals("16")) {
                            bean.name = "农业";
                        } else if (s.equals("17")) {
                            bean.name = "广告营销";
                        } else if (s.equals("18")) {
                            bean.name = "移动互联网";
                        } else if (s.equals("19")) {
                            bean.name = "视频娱乐";
                        } else if (s.equals("20")) {
                            bean.name = "搜索安全";
                        } else if (s.equals("21")) {
                            bean.name = "汽车交通";
                        } else if (s.equals("22")) {
                            bean.name = "其他";
                        } else if (s.equals("23")) {
                            bean.name = "人工智能";
                        } else if (s.equals("24")) {
                            bean.name = "房产服务";
                        } else if (s.equals("25")) {
                            bean.name = "文化娱乐";
                        } else if (s.equals("26")) {
                            bean.name = "工具软件";
                        } else if (s.equals("27")) {
                            bean.name = "体育运动";
                        } else if (s.equals("28")) {
                            bean.name = "物流";
                        }
                        selectedItems.add(bean);
                    }
                    // The JSON is written and then parsed straight back to build the display text.
                    // The same string is saved under "投资领域" for later launches.
                    domainsJson = GsonUtil.createGsonString(selectedItems);
                    List<JustIdAndNameBean> list = changeJSONToList(domainsJson);
                    StringBuffer buffer = new StringBuffer();
                    for (JustIdAndNameBean bean : list) {
                        buffer.append(bean.name + " ");
                    }
                    investmentAreaText.setText(buffer.toString());
                    AppPrefs.getInstance().saveUserDetail("投资领域", domainsJson);
                }
            // Stage ids "1" through "22" have names here. Unknown ids behave as for domains. The
            // rebuilt JSON replaces stagesJson and is saved under "投资阶段".
            if (infoBean.stages != null && infoBean.stages.size() > 0) {
                List<String> stagesIdList = infoBean.stages;
                selectedItems = new ArrayList<JustIdAndNameBean>();
                for (String s : stagesIdList) {
                    JustIdAndNameBean bean = new JustIdAndNameBean();
                    bean.id = s;
                    if (s.equals("1")) {
                        bean.name = "种子轮";
                    } else if (s.equals("2")) {
                        bean.name = "天使轮";
                    } else if (s.equals("3")) {
                        bean.name = "Pre-A轮";
                    } else if (s.equals("4")) {
                        bean.name = "A轮";
                    } else if (s.equals("5")) {
                        bean.name = "B轮";
                    } else if (s.equals("6")) {
                        bean.name = "C轮";
                    } else if (s.equals("7")) {
                        bean.name = "D轮";
                    } else if (s.equals("8")) {
                        bean.name = "E轮";
                    } else if (s.equals("9")) {
                        bean.name = "F轮-上市前";
                    } else if (s.equals("10")) {
                        bean.name = "已上市";
                    } else if (s.equals("11")) {
                        bean.name = "其他";
                    } else if (s.equals("12")) {
                        bean.name = "尚未获投";
                    } else if (s.equals("13")) {
                        bean.name = "A+轮";
                    } else if (s.equals("14")) {
                        bean.name = "Pre-B轮";
                    } else if (s.equals("15")) {
                        bean.name = "B+轮";
                    } else if (s.equals("16")) {
                        bean.name = "C+轮";
                    } else if (s.equals("17")) {
                        bean.name = "D+轮";
                    } else if (s.equals("18")) {
                        bean.name = "新三板";
                    } else if (s.equals("19")) {
                        bean.name = "战略投资";
                    } else if (s.equals("20")) {
                        bean.name = "已被收购";
                    } else if (s.equals("21")) {
                        bean.name = "不明确";
                    } else if (s.equals("22")) {
                        bean.name = "IPO上市";
                    }
                    selectedItems.add(bean);
                }
                stagesJson = GsonUtil.createGsonString(selectedItems);
                List<JustIdAndNameBean> list = changeJSONToList(stagesJson);
                StringBuffer buffer = new StringBuffer();
                for (JustIdAndNameBean bean : list) {
                    buffer.append(bean.name + " ");
                }
                investmentStageText.setText(buffer.toString());
                AppPrefs.getInstance().saveUserDetail("投资阶段", stagesJson);
            }
                if (infoBean.singleInvest != null) {
                    singleInvestValue = infoBean.singleInvest;
                    singleInvestmentText.setText(singleInvestValue);
                }

                // Cities already carry names, so the display text is built in the same loop that
                // copies id and name into the list saved under "关注地区".
                if (infoBean.cityInfos != null&&infoBean.cityInfos.size()>0) {
                    List<InfoGetFromServerAfter_DoneToBeInvestor_Bean.CityInfosBean> cityInfosBeanList = infoBean.cityInfos;
                    StringBuffer buffer = new StringBuffer();
                    List<JustIdAndNameBean> trimmedList = new ArrayList<>();
                    for (InfoGetFromServerAfter_DoneToBeInvestor_Bean.CityInfosBean b : cityInfosBeanList) {
                        buffer.append(b.name + " ");
                        JustIdAndNameBean justIdAndNameBean = new JustIdAndNameBean();
                        justIdAndNameBean.id = b.id;
                        justIdAndNameBean.name = b.name;
                        trimmedList.add(justIdAndNameBean);
                    }
                    citiesJson = GsonUtil.createGsonString(trimmedList);
                    areaOfInterestText.setText(buffer.toString());
                    AppPrefs.getInstance().saveUserDetail("关注地区", citiesJson);
                }
                // Server cases replace caseList, which may hold the case loaded in showSavedInfo.
                // refreshCaseList runs once per item and rebuilds the adapter each time.
                if (infoBean.cases != null&&infoBean.cases.size()>0) {
                    List<InfoGetFromServerAfter_DoneToBeInvestor_Bean.CasesBean> casesBeanList = infoBean.cases;
                    caseList.clear();
                    for (InfoGetFromServerAfter_DoneToBeInvestor_Bean.CasesBean b : casesBeanList) {
                        caseList.add(b.name);
                        refreshCaseList();
                    }
                }
            }
    }

    /**
     * 展现图片选取的底部菜单布局,使用Dialog
     */
    private void showPhotoChooser() {
        // Builds a bottom sheet with camera, gallery and cancel options each time it opens.
        LayoutInflater inflater = getLayoutInflater();
        View popupView = inflater.inflate(R.layout.photo_choose_dialog, null);
        TextView tv_line = (TextView) popupView.findViewById(R.id.tv_line);
        View takePhoto = popupView.findViewById(R.id.openCamera);//取得拍照选项
        takePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // pickSource must be set before opening, because compressAndUpload reads it later
                // to find the file path.
                pickSource = 0;
                openCamera();
                dialog.dismiss();
            }
        });
        // The divider view is hidden in this layout.
        tv_line.setVisibility(View.GONE);
        View choosePhoto = popupView.findViewById(R.id.openPhones);//取得选择图库选项
        choosePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickSource = 1;
                openGallery();
                dialog.dismiss();
            }
        });
        View cancel = popupView.findViewById(R.id.cancel);//取得取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog = new Dialog(ToBeInvestorActivity.this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the dialog to the bottom edge. The width and
        // height below make it span the full screen width and wrap its content.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
