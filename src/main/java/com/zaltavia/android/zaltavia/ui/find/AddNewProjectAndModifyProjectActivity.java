/*
 * Runs one form that either creates a new project or, when the "flag" extra equals "项目展示中的项目详情",
 * edits an existing one that it first fills from the passed ProjectDetailBean. Each row keeps its
 * value in a field and shows it in a TextView. Text rows go to EditActivity and come back through
 * AppPrefs under their row title, domains come back from MultipleChoiceActivity, and the city and
 * picture list arrive as EventBus ItemData events. The logo is taken from the camera or gallery,
 * compressed and uploaded through UploadFilePresenter, and the returned URL becomes logoUrl.
 * Saving checks the fields, builds a Gson JsonObject and sends it through ProjectPresenter as an
 * add or a patch, and the presenter callbacks close the screen.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.CameraBean;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.investor.JustIdAndNameBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.data.bean.project.ResInfoAfterAddProjectBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.ProjectPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadFilePresenter;
import com.zaltavia.android.zaltavia.view2.ProjectView;
import com.zaltavia.android.zaltavia.view2.UploadView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.mine.EditActivity;
import com.zaltavia.android.zaltavia.ui.province_city_district.ProvinceChooseActivity;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ImageUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.PermissionChecker;
import com.zaltavia.android.zaltavia.util.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/*
 * 用户若点击添加新项目进入此页面：
 * --具备的基本功能是在此页面填写项目资料并创建项目
 * 从项目详情进入时（flag为"项目展示中的项目详情"）则保存对该项目的修改
 * */
public class AddNewProjectAndModifyProjectActivity extends SlidingActivity implements UploadView, ProjectView, EasyPermissions.PermissionCallbacks {
    private static final String TAG = AddNewProjectAndModifyProjectActivity.class.getSimpleName();
    /**
     * Shared by the EditActivity and MultipleChoiceActivity launches, so onActivityResult tells
     * those two results apart by resultCode and the "sign" extra, not by this request code.
     */
    private static final int REQUEST_EDIT = 0x6F;
    /**
     * Result code handed back to the caller by getNormalMessage after a successful patch, together
     * with a "sign" extra that carries flag.
     */
    public static final int RESULT_PROJECT_SAVED = 0xAF90;
    /**
     * Width and height of the square crop output requested in startCrop, and the bound for the
     * thumbnail that uploadCroppedPortrait decodes before uploading.
     */
    private static final int IMAGE_SIZE = 800;
    private static final int PERMISSION_CAMERA_REQUEST = 1; // 相机权限及拍照的请求码
    private static final int PERMISSION_GALLERY_REQUEST = 2; // 相册权限及选图的请求码
    /**
     * Evaluated once when the class loads. createCropOutputUri writes crop outputs here and
     * creates the folder if it does not exist.
     */
    private static final String PORTRAIT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZaltaVia/Portrait/";
    static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The camera path needs storage as well as camera access because openCamera creates its output
     * file in external storage.
     */
    static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /*从头上开始，依次是保存按钮、标题*/
    private Button saveButton;
    /**
     * An icon-font glyph in a TextView. It runs the same unsaved-data check as the system back
     * key.
     */
    private TextView backButton;
    private TextView titleText;

    /**
     * The Umeng analytics session is reported in onResume and closed again in the matching onPause
     * below.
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


    /*项目名称*/
    private RelativeLayout nameLayout;
    private TextView projectNameText;
    /**
     * Stays null until it is filled from projectDetail or read back after EditActivity.
     * handleBackPress counts a null field as untouched.
     */
    private String projectName;

    /*一句话简介*/
    private RelativeLayout shortIntroLayout;
    private TextView shortIntroText;
    private String shortIntro;

    /*项目网站*/
    private RelativeLayout projectWebsiteLayout;
    private TextView websiteText;
    private String websiteUrl;

    /*项目Logo*/
    private RelativeLayout projectLogoLayout;
    private CircleImageView logoImage; // 显示项目Logo的图片
    /**
     * Holds the URL exactly as the server or projectDetail gave it, possibly a relative path.
     * ApiUrls.pHttpsBaseUrl is put in front only when the image is displayed, and saveProject
     * sends the value unchanged.
     */
    private String logoUrl; // 项目Logo

    /*项目阶段*/
    private RelativeLayout projectStageLayout;
    private TextView stageText; // 显示被选中项目阶段的值，像idea阶段....
    /**
     * Stage id from 1 to 4, where 0 means none chosen. The name shown for id n is stages[n - 1] in
     * refreshProjectDetail, so 3 shows "已运营".
     */
    private int selectedScale;

    /*项目领域*/
    private RelativeLayout projectDomainLayout;
    private TextView domainText;
    private String domainsJson; // 从MultipleChoiceActivity中选择后传回来的项目领域名称和id组合成json字符串
    /**
     * A new list is built on every selection and on prefill, so ids from an earlier choice never
     * carry over.
     */
    private ArrayList<Integer> domainIds; // 项目领域的id，用于传递给服务器的参数之一，来自domainsJson的解析

    /*所在城市*/
    private RelativeLayout cityLayout;
    private TextView cityText;
    /**
     * Set from AppPrefs when the "Location" event arrives, because ProvinceChooseActivity is
     * started without a result.
     */
    private String cityId;
    private String cityName;

    /*项目描述*/
    private RelativeLayout projectDescriptionLayout;
    private TextView descriptionText;
    private String projectDescription;

    /*图片的上传*/
    private Bitmap portraitBitmap;
    private File portraitFile;
    private String portraitPath;
    /**
     * Holds the temp file and URI of the last camera launch. onActivityResult and uploadImage read
     * it after the camera returns.
     */
    CameraBean cameraBean;
    PermissionChecker permissionHelper;
    /**
     * -1 until a source is picked, 0 for camera and 1 for gallery. uploadImage chooses how to find
     * the file path from this value.
     */
    private int pickSource = -1;
    private String cropFileName;
    /**
     * One field serves both bottom sheets. Each show method replaces it, so the row listeners
     * always dismiss the dialog that is open.
     */
    private Dialog pickerDialog;
    private Uri cameraUri;
    /**
     * Parsed from the "GsonString" event. When it is non-empty, saveProject sends it as the
     * "pictures" array.
     */
    private List<InfoAfterUploadFileBean> uploadedPictures;

    //绑定的图标文字，引入的字体文件
    private Typeface iconTypeface;

    /*图片上传和项目创建的请求发送*/
    private UploadFilePresenter uploadPresenter;
    private ProjectPresenter projectPresenter;

    /*项目Id*/
    private String projectId;

    /*进入本页面的来源标识*/
    private String flag;

    /**
     * Serializable extra that may be absent. A null value makes refreshProjectDetail return
     * without filling anything.
     */
    private ProjectDetailBean projectDetail;

    /*退出编辑的确认对话框*/
    private AlertView exitAlertView;
    /**
     * Last JSON received with the "GsonString" event. startEditActivity passes it on whenever a
     * text row is opened.
     */
    private String gsonString;
    private File compressedFile;

    /**
     * Order matters here. EventBus is registered before anything else so no ItemData event is
     * missed, initViews must run before refreshProjectDetail writes into the TextViews, and
     * setClickListeners needs the layout fields that initViews assigns.
     */
    @Subscribe
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化EventBus
        EventBus.getDefault().register(this);
        readIntentExtras();
        initPresenters();
        initViews();
        if(!StringUtils.isEmpty(flag) && flag.equals("项目展示中的项目详情")) {
            refreshProjectDetail();
        }
        setClickListeners();
    }

    /**
     * Any of the three extras may be missing. Missing extras leave nulls, which is the new-project
     * case.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        projectId = intent.getStringExtra("projectId");
        projectDetail = (ProjectDetailBean) intent.getSerializableExtra("ProjectDetailBean");
    }

    /**
     * Fills the form from the project being edited, as if each row had been entered. The text rows
     * are kept in AppPrefs under their titles, where onActivityResult reads them back.
     */
    private void refreshProjectDetail() {
        if (projectDetail == null) {
            return;
        }
        // Kept in stage-id order. The same four names are set by the rows of
        // showStageChooseDialog, so the two lists must stay in step.
        String[] stages = {"idea阶段", "产品研发中", "已运营", "已关闭"};
        projectName = projectDetail.name;
        shortIntro = projectDetail.intro;
        websiteUrl = projectDetail.site;
        projectDescription = projectDetail.desc;
        AppPrefs.getInstance().saveUserDetail("项目名称", projectName);
        AppPrefs.getInstance().saveUserDetail("一句话简介", shortIntro);
        AppPrefs.getInstance().saveUserDetail("项目网站", websiteUrl);
        AppPrefs.getInstance().saveUserDetail("项目描述", projectDescription);
        projectNameText.setText(projectName);
        shortIntroText.setText(shortIntro);
        websiteText.setText(websiteUrl);
        descriptionText.setText(projectDescription);
        // An empty logo leaves logoUrl null, so saving an edit then asks for a logo.
        if (!StringUtils.isEmpty(projectDetail.logo)) {
            logoUrl = projectDetail.logo;
            logoImage.setVisibility(View.VISIBLE);
            Glide.with(MyApplication.getContext()).load(logoUrl.contains("http") ? logoUrl : ApiUrls.pHttpsBaseUrl + logoUrl).into(logoImage);
        }
        // The pattern accepts exactly one digit from 1 to 4. "0", "5" or "12" leave selectedScale
        // at 0, and "2" shows "产品研发中".
        if (projectDetail.stageId != null && projectDetail.stageId.matches("[1-4]")) {
            selectedScale = Integer.valueOf(projectDetail.stageId);
            stageText.setText(stages[selectedScale - 1]);
        }
        // Names are joined with a trailing space, so domains A and B show "A B ". Integer.valueOf
        // throws NumberFormatException on a non-numeric id.
        if (projectDetail.domains != null) {
            domainIds = new ArrayList<>();
            StringBuffer sb = new StringBuffer();
            for (ProjectDetailBean.DomainsBean domain : projectDetail.domains) {
                sb.append(domain.name).append(" ");
                domainIds.add(Integer.valueOf(domain.id));
            }
            domainText.setText(sb.toString());
        }
        // The city is copied even when it is null. A null cityId then makes saving ask for a city.
        cityId = projectDetail.cityId;
        cityName = projectDetail.cityName;
        cityText.setText(cityName);
    }



    /**
     * Matches the register in onCreate. Without the unregister, EventBus would keep delivering
     * events to the destroyed activity and keep it reachable.
     */
    @Subscribe
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*注销EventBus*/
        EventBus.getDefault().unregister(this);

    }

    /**
     * Only two keys are handled and any other key is ignored. "Location" uses the event only as a
     * signal and reads the city from AppPrefs, while "GsonString" carries the picture list itself
     * as JSON.
     */
    @Subscribe
    public void onEvent(ItemData event) {
        if (event.getKey().equals("Location")) {
            cityName = AppPrefs.getInstance().getUserDetail("cityName");
            cityId = AppPrefs.getInstance().getUserDetail("cityId");
            cityText.setText(cityName);
        } else if (event.getKey().equals("GsonString")) {
            gsonString = event.getValue();
            Log.d(TAG, "onEvent: GsonString: " + gsonString);
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds InfoAfterUploadFileBean items and not untyped maps.
            Type listType = new TypeToken<List<InfoAfterUploadFileBean>>() {
            }.getType();
            uploadedPictures = new Gson().fromJson(gsonString, listType);
        }
    }

    /**
     * 监听系统返回按钮的返回事件
     * */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving always goes through the unsaved-data check
        // first.
        handleBackPress();
    }

    /**
     * Each presenter attaches this activity as its view, so its responses arrive at the UploadView
     * and ProjectView methods below.
     */
    private void initPresenters() {
        initUploadPresenter();
        initProjectPresenter();
    }

    /**
     * 发送项目信息请求的初始化
     * */
    private void initProjectPresenter() {
        projectPresenter = new ProjectPresenter();
        projectPresenter.attachView(this);
    }

    /*上传文件请求的初始化*/
    private void initUploadPresenter() {
        uploadPresenter = new UploadFilePresenter();
        uploadPresenter.attachView(this);
    }

    /**
     * Needs initViews to have run first, because every listener is attached to a field that
     * initViews assigns.
     */
    private void setClickListeners() {
        /*左上角的返回图标*/
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPress();
            }
        });

        /*保存新建项目的内容，还要人为地进行输入检查*/
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order, so the first missing field decides the toast:
                // name, intro, logo, stage, domains, city, description. The text fields are tested
                // only for null, so an empty string passes. The website is never required.
                if (projectName != null) { // 非空判断
                    if (shortIntro != null) {
                        if (logoUrl != null) {
                            if (selectedScale != 0) {
                                if (domainIds != null && domainIds.size() > 0) {
                                    if (cityId != null) {
                                        if (projectDescription != null) {
                                            saveProject();
                                        } else {
                                            CommonUtil.ToastMessage(AddNewProjectAndModifyProjectActivity.this, "请填写项目描述");
                                        }
                                    } else {
                                        CommonUtil.ToastMessage(AddNewProjectAndModifyProjectActivity.this, "请选择所在城市");
                                    }
                                } else {
                                    CommonUtil.ToastMessage(AddNewProjectAndModifyProjectActivity.this, "请选择项目领域");
                                }
                            } else {
                                CommonUtil.ToastMessage(AddNewProjectAndModifyProjectActivity.this, "请选择项目阶段");
                            }
                        } else {
                            CommonUtil.ToastMessage(AddNewProjectAndModifyProjectActivity.this, "请上传项目logo");
                        }
                    } else {
                        CommonUtil.ToastMessage(AddNewProjectAndModifyProjectActivity.this, "请填写一句话简介");
                    }
                } else {
                    CommonUtil.ToastMessage(AddNewProjectAndModifyProjectActivity.this, "请填写项目名称");
                }
            }

            // Fields are added as they stand. A null websiteUrl becomes a JSON null through Gson's
            // addProperty, and stageId goes out as a number.
            private void saveProject() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("name", projectName);
                jsonObject.addProperty("intro", shortIntro);
                jsonObject.addProperty("site", websiteUrl);
                jsonObject.addProperty("logo", logoUrl);
                jsonObject.addProperty("stageId", selectedScale);
                jsonObject.addProperty("desc", projectDescription);
                jsonObject.addProperty("cityId", cityId);
                // domainIds is known to be non-null and non-empty here, because the save check
                // verifies that before calling this method.
                JsonArray jsonArray1 = new JsonArray();
                for (Integer i : domainIds) {
                    jsonArray1.add(i);
                }
                jsonObject.add("domains", jsonArray1);
                // With no uploaded pictures, the "pictures" key is left out of the body
                // altogether.
                if (uploadedPictures != null && uploadedPictures.size() > 0) {
                    JsonArray jsonArray = new JsonArray();
                    for (InfoAfterUploadFileBean picturesBean : uploadedPictures) {
                        JsonObject jsonObject1 = new JsonObject();
                        jsonObject1.addProperty("id", picturesBean.id);
                        jsonObject1.addProperty("url", picturesBean.url);
                        jsonArray.add(jsonObject1);
                    }
                    jsonObject.add("pictures", jsonArray);
                }
                // This local string shadows the gsonString field and is used only for logging. The
                // request is sent with jsonObject itself.
                String gsonString = GsonUtil.createGsonString(jsonObject);
                Log.d(TAG, "saveNewProjectOrModifyProject: gsonString: " + gsonString);
                // In edit mode the patch response arrives in getNormalMessage. A new project's
                // response arrives in getResInfoAfterAddProject.
                if(!StringUtils.isEmpty(flag) && flag.equals("项目展示中的项目详情")) {
                    /*发送修改项目*/
                    projectPresenter.doPatchProjectDetailRequest(projectId, jsonObject);
                } else {
                    /*发送添加项目*/
                    projectPresenter.doAddProjectRequest(jsonObject);
                }
            }
        });

        /*项目名称一行*/
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row title is also the AppPrefs key that onActivityResult reads after
                // EditActivity returns with the same value in "sign".
                startEditActivity("项目名称");
            }
        });

        /*一句话简介一行*/
        shortIntroLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditActivity("一句话简介");
            }
        });

        /*项目网站一行*/
        projectWebsiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditActivity("项目网站");
            }
        });

        /*项目描述一行*/
        projectDescriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditActivity("项目描述");
            }
        });

        /*项目logo这一行点击上传*/
        projectLogoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the camera/gallery sheet. The chosen image is uploaded, and logoUrl is set
                // only when the upload response arrives.
                showPhotoChooseDialog();
            }
        });

        /*项目阶段*/
        projectStageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStageChooseDialog();
            }
        });

        /*项目领域*/
        projectDomainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back with MultipleChoiceActivity.SELECTION_RESULT_CODE. The
                // chosen domains are read from AppPrefs under "项目领域".
                Intent intent = new Intent(AddNewProjectAndModifyProjectActivity.this, MultipleChoiceActivity.class);
                intent.putExtra("flag", "项目领域");
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });

        /*所在城市*/
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppPrefs is set before ProvinceChooseActivity starts. Because it is started
                // without a result, the chosen city returns through the "Location" event in
                // onEvent.
                AppPrefs.getInstance().设置是否到城市为止的boolean(true);
                Intent intent = new Intent(AddNewProjectAndModifyProjectActivity.this, ProvinceChooseActivity.class);
                intent.putExtra("Flag", "AddNewProject");
                startActivity(intent);
            }
        });
    }

    /**
     * 处理系统回退键被点击事件
     * */
    private void handleBackPress() {
        // The screen closes at once only when every required field is still untouched. The website
        // is not part of this test, so a form with only a website filled closes without asking.
        if (projectName == null && shortIntro == null && logoUrl == null && (String.valueOf(selectedScale) == null || selectedScale == 0)
                && (domainIds == null || domainIds.size() <= 0) && cityId == null && projectDescription == null) {
            finish();
        } else {
            showExitConfirmDialog();
        }
    }

    /**
     * 显示 有未保存的数据，是否确认退出 对话框的方法
     * */
    private void showExitConfirmDialog() {
        // Built once and reused on later back presses. Index 0 is the only extra button, "确定", and
        // the cancel button just closes the dialog.
        if (exitAlertView == null) {
            exitAlertView = new AlertView("退出编辑", "你所填写的信息将会丢失！", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) { // 确定退出
                        finish();
                    }
                }
            });
            /* 在控件外部轻触可以退出Dialog */
            exitAlertView.setCancelable(true);
        }
        exitAlertView.show();
    }

    /**
     * 启动编辑文本的公共方法
     * */
    private void startEditActivity(String sign) {
        // Besides the row title, the current picture JSON and the non-empty description text are
        // passed along. The result comes back as EditActivity.RESULT_SAVED.
        Intent intent = new Intent(AddNewProjectAndModifyProjectActivity.this, EditActivity.class);
        intent.putExtra("title", sign);
        if (!StringUtils.isEmpty(gsonString)) {
            intent.putExtra("GsonString", gsonString);
        }
        if (!StringUtils.isEmpty(descriptionText.getText().toString())) {
            intent.putExtra("ProjectDescriptionTvText", descriptionText.getText().toString());
        }
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * 共同的初始化控件的方法
     * */
    private void initViews() {
        // setContentView has to come first, because every findViewById below searches this layout.
        setContentView(R.layout.activity_add_new_project_and_modify_project);

        /*保存按钮*/
        saveButton = (Button) findViewById(R.id.save);

        /*项目描述一行*/
        projectDescriptionLayout = (RelativeLayout) findViewById(R.id.project_description);
        TextView iconArrowProjectDescription = (TextView) findViewById(R.id.icon_arrow_project_description);
        descriptionText = (TextView) findViewById(R.id.project_description_tv);
        TextView projectDescriptionTitle = (TextView) findViewById(R.id.project_description_title);

        /*所在城市*/
        cityLayout = (RelativeLayout) findViewById(R.id.city);
        TextView iconArrowCity = (TextView) findViewById(R.id.icon_arrow_city);
        cityText = (TextView) findViewById(R.id.city_tv);
        TextView cityTitle = (TextView) findViewById(R.id.city_title);

        /*项目领域*/
        projectDomainLayout = (RelativeLayout) findViewById(R.id.project_domain);
        TextView iconArrowProjectDomain = (TextView) findViewById(R.id.icon_arrow_project_domain);
        domainText = (TextView) findViewById(R.id.project_domain_tv);
        TextView projectDomainTitle = (TextView) findViewById(R.id.project_domain_title);

        /*项目阶段*/
        projectStageLayout = (RelativeLayout) findViewById(R.id.project_stage);
        TextView iconArrowProjectStage = (TextView) findViewById(R.id.icon_arrow_project_stage);
        stageText = (TextView) findViewById(R.id.project_stage_tv);
        TextView projectStageTitle = (TextView) findViewById(R.id.project_stage_title);

        /*项目Logo*/
        projectLogoLayout = (RelativeLayout) findViewById(R.id.project_logo);
        logoImage = (CircleImageView) findViewById(R.id.project_logo_image);
        TextView iconAdd = (TextView) findViewById(R.id.icon_add);
        TextView projectLogoUrlTitle = (TextView) findViewById(R.id.project_logo_title);

        /*项目网站*/
        projectWebsiteLayout = (RelativeLayout) findViewById(R.id.project_website);
        TextView iconArrowProjectWebsite = (TextView) findViewById(R.id.icon_arrow_project_website);
        websiteText = (TextView) findViewById(R.id.project_website_tv);
        TextView projectWebsiteTitle = (TextView) findViewById(R.id.project_website_title);

        /*一句话简介*/
        shortIntroLayout = (RelativeLayout) findViewById(R.id.short_intro);
        TextView iconArrowShortIntro = (TextView) findViewById(R.id.icon_arrow_short_intro);
        shortIntroText = (TextView) findViewById(R.id.short_intro_tv);
        TextView shortIntroTitle = (TextView) findViewById(R.id.short_intro_title);

        /*项目名称*/
        nameLayout = (RelativeLayout) findViewById(R.id.project_name);
        TextView iconArrowProjectName = (TextView) findViewById(R.id.icon_arrow_project_name);
        projectNameText = (TextView) findViewById(R.id.project_name_tv);
        TextView projectNameTitle = (TextView) findViewById(R.id.project_name_title);


        // From Android M on, the status bar is made translucent with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The brand name is compared exactly, case included, before the MIUI-specific light-mode
        // call is made.
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);            // 部分手机需单独处理
        }
        // Created here, so it exists before any row can start a permission check.
        permissionHelper = new PermissionChecker(this);

        // The icon-font typeface renders the back arrow, row arrows and add icon, which are glyphs
        // in TextViews.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        /*左上角的后退按钮，即显示为<的那个图标*/
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);

        /*标题：添加项目*/
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        titleText.setText("添加项目");

        /*各小一排的图标设置*/
        iconArrowProjectDescription.setTypeface(iconTypeface); // 箭头
        iconArrowCity.setTypeface(iconTypeface);
        iconArrowProjectDomain.setTypeface(iconTypeface);
        iconArrowProjectStage.setTypeface(iconTypeface);
        iconAdd.setTypeface(iconTypeface);
        iconArrowProjectWebsite.setTypeface(iconTypeface);
        iconArrowShortIntro.setTypeface(iconTypeface);
        iconArrowProjectName.setTypeface(iconTypeface);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EditActivity returns resultCode 200. The edited text travels through AppPrefs under the
        // row title, not in the Intent; the Intent only carries "sign", the row that was edited.
        // Only the field of the edited row is re-read, and its TextView refreshed.
        if (resultCode == EditActivity.RESULT_SAVED) {
            // The edited text is read from AppPrefs under the row title. A "sign" that matches no
            // case changes nothing.
            switch (data.getStringExtra("sign")) {
                case "项目名称":
                    projectName = AppPrefs.getInstance().getUserDetail("项目名称");
                    projectNameText.setText(projectName);
                    break;
                case "一句话简介":
                    shortIntro = AppPrefs.getInstance().getUserDetail("一句话简介");
                    shortIntroText.setText(shortIntro);
                    break;
                case "项目网站":
                    websiteUrl = AppPrefs.getInstance().getUserDetail("项目网站");
                    websiteText.setText(websiteUrl);
                    break;
                case "项目描述":
                    projectDescription = AppPrefs.getInstance().getUserDetail("项目描述");
                    descriptionText.setText(projectDescription);
                    break;
            }
        }

        /*项目领域*/
        if (resultCode == MultipleChoiceActivity.SELECTION_RESULT_CODE) {
            // The stored JSON is read before "sign" is checked. It is parsed only for the "项目领域"
            // case.
            domainsJson = AppPrefs.getInstance().getUserDetail("项目领域");
            switch (data.getStringExtra("sign")) {
                case "项目领域":
                    // Each id arrives as a string and is turned into an Integer. For example
                    // [{"id":"3","name":"A"}] gives domainIds [3] and the text "A ".
                    List<JustIdAndNameBean> domainsBeanList = changeJSONToList(domainsJson);
                    domainIds = new ArrayList<>();
                    StringBuffer sb = new StringBuffer();
                    for (JustIdAndNameBean domainsBean : domainsBeanList) {
                        sb.append(domainsBean.name).append(" ");
                        domainIds.add(Integer.valueOf(domainsBean.id));
                    }
                    domainText.setText(sb.toString());
                    break;

            }
        }

        // This switch runs for every result, after the resultCode checks above. REQUEST_EDIT
        // matches none of the cases. Case 0 is the crop request from startCrop, and it uploads
        // whatever the result code was.
        switch (requestCode) {
            case 0:
                // 裁剪后的图片
                uploadCroppedPortrait();
                break;
            case PERMISSION_CAMERA_REQUEST:
                /* 拍照获取图片并上传 */
                if (resultCode == RESULT_OK) {
                    // The URI is passed along, but for a camera pick uploadImage takes the path
                    // from cameraBean's file instead.
                    uploadImage(cameraBean.getUri());
                }
                break;
            case PERMISSION_GALLERY_REQUEST:
                // 相册选择图片
                if (data != null && data.getData() != null) {
                    // The gallery branch does not check resultCode. A cancelled picker gives no
                    // data and so does nothing.
                    uploadImage(data.getData());
                }
                break;
        }
    }

    /*拍照来获取图片的方法*/
    @AfterPermissionGranted(PERMISSION_CAMERA_REQUEST) // 注解：当申请权限成功执行
    private void openCameraWithPermission() {
        if (permissionHelper.lacksPermissions(CAMERA_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, PERMISSION_CAMERA_REQUEST);

        } else {
            openCamera();
        }
    }

    /**
     * 从SD卡中获取图片的方法
     * */
    private void openGalleryWithPermission() {
        // When permission is granted, pre-KitKat devices get ACTION_GET_CONTENT and newer ones get
        // ACTION_PICK on external MediaStore images. Both are shown in a chooser and return under
        // PERMISSION_GALLERY_REQUEST.
        if (permissionHelper.lacksPermissions(STORAGE_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, PERMISSION_GALLERY_REQUEST);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"), PERMISSION_GALLERY_REQUEST);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"), PERMISSION_GALLERY_REQUEST);
            }
        }
    }

    private void openCamera() {
        //调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = null;
        File file = null;

        // With no SD card, file and imageUri stay null. The camera is then still started without
        // EXTRA_OUTPUT, and cameraBean holds nulls. If the temp file cannot be created, the camera
        // is not started.
        if (AppContextUtil.hasSdcard()) {
            //保存的文件名
            String fileName = "zaltavia" + new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date(System.currentTimeMillis()));
            //创建一个文件，作为相机的输出文件
            try {
                file = File.createTempFile(fileName, ".jpg",
                        Environment.getExternalStorageDirectory());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(AppContextUtil.getContext(),
                            "com.zaltavia.android.zaltavia.fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(MyApplication.getContext(), "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Replaced on every camera launch. The result handler and uploadImage read this
        // cameraBean.
        cameraUri = imageUri;
        cameraBean = new CameraBean();
        cameraBean.setFile(file);
        cameraBean.setUri(imageUri);
        startActivityForResult(intent, PERMISSION_CAMERA_REQUEST);
    }

    /**
     * 创建裁剪图片的输出Uri
     * */
    private Uri createCropOutputUri(Uri uri) {
        // Returns null without mounted storage, after showing a toast. When storage is mounted it
        // also sets portraitPath and portraitFile, which uploadCroppedPortrait reads later.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File folder = new File(PORTRAIT_DIR);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String grouponId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

            // The non-standard URI helper is tried first. If it finds no path,
            // getAbsoluteImagePath resolves the URI through this activity.
            String selectImagePath = ImageUtil.getAbsolutePathFromNoStandardUri(uri);
            String imgPath = StringUtils.isEmpty(selectImagePath) ? ImageUtil.getAbsoluteImagePath(this, uri) : selectImagePath;
            String fileFormat = FileUtil.getFileFormat(imgPath); // 获取被选中文件的后缀名
            // The extension of the source is kept, and jpg is used when none is found. A source
            // ending in ".png" gives "zaltavia_crop_" + 14 timestamp digits + ".png".
            cropFileName = "zaltavia_crop_" + grouponId + "." + (StringUtils.isEmpty(fileFormat) ? "jpg" : fileFormat);
            Log.d(TAG, "getUploadTempFile: cropFileName : " + cropFileName);
            portraitPath = PORTRAIT_DIR + cropFileName;
            Log.d(TAG, "getUploadTempFile: protraitPath" + portraitPath);
            portraitFile = new File(portraitPath);
            Log.d(TAG, "getUploadTempFile: protraitFile :" + portraitFile);
            return Uri.fromFile(portraitFile);
        } else {
            Toast.makeText(MyApplication.getContext(), "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            return null;
        }
    }



    /**
     * 剪裁图片的启动方法
     * */
    private void startCrop(Uri orgUri) {
        /*构建一个自定义的裁剪工具*/
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks the system crop activity for a square 1:1 crop scaled to IMAGE_SIZE by IMAGE_SIZE,
        // written to the URI from createCropOutputUri. The result returns under request code 0 and
        // goes to uploadCroppedPortrait.
        intent.setDataAndType(orgUri, "image/*");// orgUri是已经选择的图片Uri
        /*设置图片的输出路径*/

        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri(orgUri));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", IMAGE_SIZE);// 输出图片大小
        intent.putExtra("outputY", IMAGE_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);

    }

    /**
     * 申请相机权限成功时的回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //所有待申请的权限一次性申请成功，这里若有多个需要申请的权限，可以根据不同的请求码来进行具体的逻辑处理。
        try {
            openCamera();
        } catch (Exception e) {
            Toast.makeText(MyApplication.getContext(), R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 申请相机权限失败时的逻辑处理，即使用户拒绝了一个权限，最后也会会传到此处！！
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the same camera-permission toast whatever requestCode was denied.
        Toast.makeText(MyApplication.getContext(), R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
    }

    /**
     * 上传图片的网络请求部分，即在拿到了图片的uri地址后再进行上传
     * */
    private void uploadImage(Uri uri) {
        // The uri is used only for gallery picks. A camera pick reads cameraBean's file, and with
        // pickSource still -1 the path stays "".
        String path = "";
        if (pickSource == 0 && cameraBean.getFile() != null) {
            path = cameraBean.getFile().getPath();
        } else if (pickSource == 1) {
            path = AppContextUtil.getRealFilePath(this, uri);
        }
        //对图片进行压缩,压缩质量为60
        compressedFile = AppContextUtil.compress(this, path, 60);
        // The multipart file name always ends in ".png", whatever format the compressed file has.
        String fileName = "zaltavia" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        //产生 MultipartBody.part
        //这里的file这个参数需要和服务端约定
        if (compressedFile != null) {
            try {
                //创建 RequestBody
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), compressedFile);
                // The form field must be named "file", and the upload response arrives in
                // infoAfterUploadFile.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", fileName, requestFile);
                Log.d(TAG, "uploadNewPhoto: requestFile : " + requestFile);
                Log.d(TAG, "uploadNewPhoto: MultipartBody.Part : " + body);
                //发送请求,到Presenter里
                uploadPresenter.doUploadFileRequest(body);
            } catch (Exception e) {
                Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            AppContextUtil.showInfo(this, "图片异常,请重试");
        }
    }

    /**
     * 上传裁剪后的图片
     * */
    private void uploadCroppedPortrait() {
        // The short-circuit keeps portraitFile from being touched when portraitPath is empty.
        // Decoding a thumbnail bounded by IMAGE_SIZE checks that the crop output can be read.
        if (!StringUtils.isEmpty(portraitPath) && portraitFile.exists()) {
            portraitBitmap = ImageUtil.loadImgThumbnail(portraitPath, IMAGE_SIZE, IMAGE_SIZE);
        } else {
            Toast.makeText(MyApplication.getContext(), "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }
        if (portraitBitmap != null) {
            //产生 MultipartBody.part
            //这里的file这个参数需要和服务端约定
            try {
                //产生 RequestBody
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), portraitFile);
                // Sends the cropped file as is under cropFileName, unlike uploadImage, which sends
                // a compressed copy.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", cropFileName, requestFile);
                Log.d(TAG, "uploadNewPhoto: requestFile : " + requestFile);
                Log.d(TAG, "uploadNewPhoto: MultipartBody.Part : " + body);
                //发送请求,到Presenter里
                uploadPresenter.doUploadFileRequest(body);
            } catch (Exception e) {
                Toast.makeText(MyApplication.getContext(), "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 用于将一个JSON字符串解析成List<JustIdAndNameBean> 的工具类
     */
    public List<JustIdAndNameBean> changeJSONToList(String domainsJson) {
        Log.d(TAG, "changeJSONToList: s: " + domainsJson);
        // Parses with fastjson, while the picture list in onEvent is parsed with Gson.
        return JSON.parseArray(domainsJson, JustIdAndNameBean.class);
    }

    /**
     * Returns true only if the array is non-empty and every entry equals PERMISSION_GRANTED. [0,
     * 0] gives true, [0, -1] gives false, and an empty array, as from a cancelled request, gives
     * false.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera branch requires every result to be granted; the gallery branch looks only at
        // grantResults[0]. On a grant, the *WithPermission method runs again and re-checks
        // every permission before opening anything.
        if (requestCode == PERMISSION_CAMERA_REQUEST) {
            if (allGranted(grantResults)) {
                openCameraWithPermission();
            } else {
                Toast.makeText(this, "请求获取相机与存储的权限", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == PERMISSION_GALLERY_REQUEST) {
            // Only the first result is checked. On a grant, openGalleryWithPermission re-checks
            // the storage permission before opening the picker.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGalleryWithPermission();
            } else {
                Toast.makeText(this, "请求获取相机与存储的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void infoAfterUploadFile(InfoAfterUploadFileBean infoAfterUploadFileBean) {
        // Only a response with a URL changes the logo, so a failed upload keeps the previous
        // logoUrl.
        if (infoAfterUploadFileBean != null && infoAfterUploadFileBean.url != null) {
            logoUrl = infoAfterUploadFileBean.url;
            logoImage.setVisibility(View.VISIBLE);
            // Any URL that contains "http" is loaded as is. A path such as "/files/a.png" is
            // loaded as ApiUrls.pHttpsBaseUrl + "/files/a.png".
            if (infoAfterUploadFileBean.url.contains("http")) {
                Glide.with(MyApplication.getContext()).load(infoAfterUploadFileBean.url).into(logoImage);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + infoAfterUploadFileBean.url).into(logoImage);
            }

        }
    }

    @Override
    public void getResInfoAfterAddProject(ResInfoAfterAddProjectBean resInfoAfterAddProjectBean) {
        // finish only schedules the close, so the follow-up screen still starts with the new
        // projectId.
        if (resInfoAfterAddProjectBean != null) {
            Log.d(TAG, "getResInfoAfterAddProject: " + resInfoAfterAddProjectBean.message);
            // 若上传信息成功则调到上传项目Action页面
            projectId = resInfoAfterAddProjectBean.projectId;
            finish();
            Intent intent = new Intent(this, ActAfterAddNewProjectActivity.class);
            intent.putExtra("projectId", projectId);
            startActivity(intent);
        }
    }

    @Override
    public void getNormalMessage(NormalResponseBean normalResponseBean) {
        // Reached after the patch request. The caller gets RESULT_PROJECT_SAVED with "sign" set to
        // flag, then this screen closes.
        if(normalResponseBean != null) {
            Intent intent = new Intent();
            intent.putExtra("sign", flag);
            setResult(RESULT_PROJECT_SAVED, intent);
            finish();
        }
    }

    /**
     * Left empty because this screen ignores project-detail responses.
     */
    @Override
    public void getProjectDetail(ProjectDetailBean projectDetailBean) {

    }

    /**
     * Left empty because this screen ignores user-info responses.
     */
    @Override
    public void modifyUserInfo(ModifyUserInfoBean modifyUserInfoBean) {

    }

    /*拍照或者从相册选取图片*/
    private void showPhotoChooseDialog() {
        // Builds a new bottom sheet on every call. pickSource is set before the camera or gallery
        // opens, so uploadImage later knows which source produced the image.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.photo_choose_dialog, null);
        TextView tv_line = (TextView) layout.findViewById(R.id.tv_line);
        layout.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickSource = 0;
                openCameraWithPermission();
                pickerDialog.dismiss();
            }
        });
        tv_line.setVisibility(View.GONE);
        layout.findViewById(R.id.openPhones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickSource = 1;
                openGalleryWithPermission();
                pickerDialog.dismiss();
            }
        });

        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerDialog.cancel();
            }
        });

        pickerDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        pickerDialog.setContentView(
                layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = pickerDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Using the full display height as the y offset puts the sheet as low on screen as the
        // window allows.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        pickerDialog.onWindowAttributesChanged(wl);
        // Touching outside cancels the sheet without changing pickSource or any other state.
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.show();
    }

    /**
     * Each row sets selectedScale to its stage id and shows the name for that id, then closes the
     * sheet. Cancel leaves the earlier choice unchanged.
     */
    private void showStageChooseDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.program_choose_dialog, null);
        layout.findViewById(R.id.ll_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id 1 matches stages[0] in refreshProjectDetail. The other rows follow the same
                // id-to-name order.
                selectedScale = 1;
                stageText.setText("idea阶段");
                pickerDialog.dismiss();
            }
        });

        layout.findViewById(R.id.ll_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedScale = 2;
                stageText.setText("产品研发中");
                pickerDialog.dismiss();
            }
        });
        layout.findViewById(R.id.ll_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedScale = 3;
                stageText.setText("已运营");
                pickerDialog.dismiss();
            }
        });

        layout.findViewById(R.id.ll_four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedScale = 4;
                stageText.setText("已关闭");
                pickerDialog.dismiss();
            }
        });

        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerDialog.cancel();
            }
        });

        // Replaces the shared pickerDialog field before showing, so the row listeners above
        // dismiss this sheet and not an earlier one.
        pickerDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        pickerDialog.setContentView(
                layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = pickerDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        pickerDialog.onWindowAttributesChanged(wl);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.show();
    }
}
