/*
 * Collects a new user's name, sex, birthday, company, job and optional avatar, then either
 * registers the account and saves the profile, or, when opened with the entry flag, only saves the
 * profile. Registration data arrives as intent extras and is packed into signUpJson. The register
 * presenter answers in getInfoAfterDoRegisterUserRequest, which stores the sign-in info and calls
 * submitUserInfo. That method either uploads the cropped avatar first, so infoAfterUploadFile
 * sends the profile with the returned url, or sends the profile directly; modifyUserInfo then
 * leaves the screen. Avatar images go camera or gallery, then crop, then preview, routed by
 * request code in onActivityResult, while sex and birthday pass through AppPrefs before they are
 * sent.
 */
package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view2.UploadView;
import com.zaltavia.android.zaltavia.view2.UserInfoView3;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadFilePresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.SecurityCodePresenter;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.forget_password.ForgetPasswordBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.GetSecurityCodeBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.RegisterUserBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.VerifySecurityCodeBean;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.mine.ModifyUserInfoFragment;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.SignInAndSignUpActivity;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.ImageUtil;
import com.zaltavia.android.zaltavia.view.customedittext.EditTextThatWithEllipsis;
import com.zaltavia.android.zaltavia.view.picker_view.CanCancelTimePickerView;
import com.zaltavia.android.zaltavia.view.picker_view.OptionsPickerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CompleteUrInfoActivity extends AppCompatActivity implements UploadView, UserInfoView3, EasyPermissions.PermissionCallbacks {

    /**
     * Folder for cropped avatars, computed once when the class loads; camera shots go to a
     * separate folder built in startCameraCapture.
     */
    private static final String PORTRAIT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZaltaVia/Portrait/";  // 图片存放位置
    /**
     * Serves both as the permission request code and as the camera result code; onActivityResult
     * treats 0 as the crop result and 2 as the gallery result, so these three codes must stay
     * distinct.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Width and height in pixels of the cropped avatar, and the bounds used when decoding it into
     * a thumbnail.
     */
    private static final int IMAGE_SIZE = 800;
    /**
     * Set by createCropOutputUri and reused by uploadPortrait as the multipart file name, so the
     * uploaded name matches the file on disk.
     */
    private String cropFileName;

    private String logTag = "CompleteUrInfoActivity";

    private String password;
    private String phone;
    private String verifyToken;
    /**
     * Registration request body, built once in initIntentData and sent unchanged by
     * submitRegister.
     */
    private JsonObject signUpJson;
    private String accessToken;
    private String userId;
    private String username;
    private SecurityCodePresenter registerPresenter;
    private InputMethodManager inputMethodManager;
    /**
     * Set in initViews to the extra's value or a single space, so it is never null when the back
     * and submit handlers call equals on it.
     */
    private String entryFlag;   // 入口标志
    /**
     * Holds "1" or "2" as read back from AppPrefs after the sex sheet; the submit check reads the
     * label text rather than this field.
     */
    private String sex;
    OptionsPickerView timePickerListener;
    CanCancelTimePickerView timePicker;
    private String realName;
    /**
     * uploadBirthday is the server-format date from the picker; birthdayForServer is read back
     * from AppPrefs at submit time, so whatever is stored under that key is sent even when no date
     * was picked on this screen.
     */
    private String uploadBirthday;
    private String birthdayForServer;
    private String birthday;
    private String sexLabel;
    private UploadFilePresenter userInfoPresenter;
    /**
     * File Uri handed to the camera; when the capture returns, onActivityResult crops from this
     * field.
     */
    private Uri cameraUri;
    /**
     * portraitPath and portraitFile are set by createCropOutputUri and read by the preview and
     * upload steps; portraitBitmap is non-null only after a readable crop, and submitUserInfo uses
     * it to decide whether to upload an avatar.
     */
    private String portraitPath;
    private File portraitFile;
    private Bitmap portraitBitmap;

    private TextView backIcon;
    private TextView titleText;
    private EditTextThatWithEllipsis nameEdit;
    private TextView nameText;
    private TextView nameIcon;
    private TextView sexText;
    private TextView sexIcon;
    private TextView sexChoose;
    private TextView sexIconGo;
    private TextView birthdayText;
    private TextView birthdayIcon;
    private TextView birthdayChoose;
    private TextView birthdayIconGo;
    private TextView companyText;
    private TextView companyIcon;
    private EditText companyEdit;
    private TextView jobText;
    private TextView jobIcon;
    private EditText jobEdit;
    private CircleImageView avatarImage;
    private TextView avatarText;
    private Button submitButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews must run first: it sets the layout, finds every view and sets entryFlag and
        // inputMethodManager, which the listeners and pickers dereference.
        super.onCreate(savedInstanceState);
        initViews();
        bindClickListeners();
        bindNameFocusListener();
        initPresenters();
        initIntentData();
    }


    /**
     * The field shows its full text while focused and an ellipsized copy once focus leaves, so the
     * visible text can be truncated; submit therefore reads getRealString instead of getText.
     */
    private void bindNameFocusListener() {
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    nameEdit.setTextFully();
                } else {
                    nameEdit.setTextWithEllipsis(nameEdit.getText().toString());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent can track this screen's sessions.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 获取上一步传入的数据
     */
    private void initIntentData() {
        // Any missing extra comes back as null; Gson's addProperty then stores a JSON null for
        // that key instead of skipping it.
        Intent intent = getIntent();
        password = intent.getStringExtra("password");
        phone = intent.getStringExtra("phone");
        verifyToken = intent.getStringExtra("verifyToken");

        signUpJson = new JsonObject();
        signUpJson.addProperty("password", password);
        signUpJson.addProperty("phone", phone);
        signUpJson.addProperty("verifyToken", verifyToken);
        signUpJson.addProperty("platform", 2);

        Log.d(logTag, "initData: mJsonObject2SignUp prepared");
    }


    /**
     * 初始化Presenter
     */
    private void initPresenters() {
        // Both presenters use this activity as their view, so their results come back through the
        // UploadView and UserInfoView3 callbacks below.
        registerPresenter = new SecurityCodePresenter();
        registerPresenter.attachView(this);

        userInfoPresenter = new UploadFilePresenter();
        userInfoPresenter.attachView(this);
    }

    /**
     * 注册，并登陆
     */
    private void submitRegister() {
        // The server's answer arrives in getInfoAfterDoRegisterUserRequest, which continues the
        // flow.
        registerPresenter.doRegisterUserRequest(signUpJson);
    }


    @Override
    public void onBackPressed() {
        // With the entry flag, back opens the sign-in screen instead of simply closing; the
        // toolbar back icon repeats this logic, so both must change together.
        if (entryFlag.equals("微信绑定手机好后发现姓名或性别为空")) {
            startActivity(new Intent(CompleteUrInfoActivity.this, SignInAndSignUpActivity.class));
            finish();
        } else {
            finish();
        }
    }


    private void bindClickListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entryFlag.equals("微信绑定手机好后发现姓名或性别为空")) {
                    startActivity(new Intent(CompleteUrInfoActivity.this, SignInAndSignUpActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label still holds its placeholder "请选择" until a sex is chosen, which the
                // required-field check below relies on.
                sexLabel = sexChoose.getText().toString();

                // Making the field unfocusable drops its focus and runs the blur branch of the
                // focus listener before the real name is read; focus is then re-enabled so the
                // field stays editable.
                nameEdit.setFocusable(false);
                realName = nameEdit.getRealString();
                nameEdit.setFocusableInTouchMode(true);
                nameEdit.setFocusable(true);

                Log.d(logTag, "onClick: mRealNameToCommit : " + realName);
                Log.d(logTag, "onClick: mSex : " + sexLabel);

                // Only name and sex are required; birthday, company, job and avatar may be empty.
                // Example: name "Li" with label "请选择" shows the action sheet and sends nothing,
                // and its empty listener just lets the sheet close.
                if (
                        StringUtils.isEmpty(realName)
                                ||
                                StringUtils.isEmpty(sexLabel) ||
                                sexLabel.equals("请选择")
                        ) {
                    new AlertView(null, null, "继续完善", new String[]{"有必填信息未填写"}, null, CompleteUrInfoActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {

                        }
                    })
                            .setCancelable(true).show();

                } else {
                    // On the entry-flag path the account already exists, so only the profile is
                    // saved; otherwise the account is registered first and the profile is sent
                    // after that succeeds.
                    if (entryFlag.equals("微信绑定手机好后发现姓名或性别为空")) {
                        submitUserInfo();
                    } else {
                        submitRegister();
                    }
                }

            }
        });

        // The hint text and the avatar image both open the same picker.
        avatarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatarPicker();
            }
        });

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatarPicker();
            }
        });

        // Icon and label both open the birthday picker.
        birthdayIconGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker();
            }
        });
        birthdayChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker();
            }
        });

        // Icon and label both open the sex sheet.
        sexIconGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexPicker();
            }
        });
        sexChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexPicker();
            }
        });
    }

    private void showSexPicker() {
        // Hides the keyboard so it does not cover the sheet.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        }
        // The first item stores "1" and the second "2" in AppPrefs; the field and label are then
        // set from the stored value. Example: tapping the second item stores "2", sex becomes "2"
        // and the label shows "女". Any other position leaves everything unchanged.
        new AlertView(null, null, "取消", null, new String[]{"男", "女"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int postion) {
                switch (postion) {
                    case 0:
                        AppPrefs.getInstance().saveUserDetail("性别", "1");
                        sex = AppPrefs.getInstance().getUserDetail("性别");
                        if (sex.equals("1")) {
                            sexChoose.setText("男");
                            sexChoose.setTextColor(getResources().getColor(R.color.color_3B3A40));
                        } else if (sex.equals("2")) {
                            sexChoose.setText("女");
                            sexChoose.setTextColor(getResources().getColor(R.color.color_3B3A40));
                        }
                        break;
                    case 1:
                        AppPrefs.getInstance().saveUserDetail("性别", "2");
                        sex = AppPrefs.getInstance().getUserDetail("性别");
                        if (sex.equals("1")) {
                            sexChoose.setText("男");
                            sexChoose.setTextColor(getResources().getColor(R.color.color_3B3A40));
                        } else if (sex.equals("2")) {
                            sexChoose.setText("女");
                            sexChoose.setTextColor(getResources().getColor(R.color.color_3B3A40));
                        }
                        break;
                }
            }
        }).show();
    }

    private void showBirthdayPicker() {

        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        }

        // A fresh year-month-day picker is built on each call, so earlier selections are not kept
        // in the picker itself.
        timePicker = new CanCancelTimePickerView(CompleteUrInfoActivity.this, CanCancelTimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();

        // Selectable years run from 100 years before the current year up to the current year.
        timePicker.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        // Uses the deprecated Date(year minus 1900, zero-based month, day) constructor to set the
        // initial wheel position.
        timePicker.setTime(new Date(90, 7, 18));
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        //弹出时间选择器
        timePicker.show();

        // The listener is set after show(), which still works because a selection only fires once
        // the user confirms.
        timePicker.setOnTimeSelectListener(new CanCancelTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String selectBirthday = ModifyUserInfoFragment.getTime(date);
                String nowTime = ModifyUserInfoFragment.getTime(new Date());

                // A future date is dropped silently: nothing is stored and the label keeps its old
                // text.
                if (ModifyUserInfoFragment.getTimeInt(selectBirthday) <= ModifyUserInfoFragment.getTimeInt(nowTime)) {     //不能选超过今天的日期
                    // The display value is stored and read back for the label; the server-format
                    // value is stored under a second key, which submitUserInfo and
                    // infoAfterUploadFile read.
                    AppPrefs.getInstance().saveUserDetail("生日", selectBirthday);
                    birthday = AppPrefs.getInstance().getUserDetail("生日");
                    birthdayChoose.setText(birthday);
                    birthdayChoose.setTextColor(getResources().getColor(R.color.color_3B3A40));
                    /*把选择器里面的value做成要上传到服务器的birthday*/
                    uploadBirthday = ModifyUserInfoFragment.getTimeNeedUploadToServer(date);
                    AppPrefs.getInstance().saveUserDetail("生日(上传的那个)", uploadBirthday);
                }
            }
        });
    }

    private void showAvatarPicker() {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        }
        // The first item goes through the camera permission gate; the second opens the gallery
        // directly.
        new AlertView(null, null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int postion) {
                switch (postion) {
                    case 0:
                        requestCameraPermission();
                        break;
                    case 1:
                        openGallery();
                        break;
                }
            }
        }).show();
    }


    /**
     * 请求相机权限
     */
    @AfterPermissionGranted(REQUEST_CAMERA)
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //有相机权限
            try {
                startCameraCapture();
            } catch (Exception e) {
                Toast.makeText(this, R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
            }
        } else {
            //没有相机权限
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_camera_message),
                    REQUEST_CAMERA, perms);
        }
    }

    /**
     * 开启拍照
     */
    private void startCameraCapture() {
        // An empty path marks that storage is not mounted; the check below relies on it to stop
        // before building the camera intent.
        String saveFilePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            saveFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zaltavia/Camera/"; //保存路径
            File file = new File(saveFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        if (StringUtils.isEmpty(saveFilePath)) {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            return;
        }
        // The file name is stamped to the second, for example zaltavia_ followed by fourteen
        // digits and .jpg.
        String fileName = "zaltavia_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";//照片命名
        File out = new File(saveFilePath, fileName);
        // Stored because the result intent is not used for the photo; onActivityResult crops from
        // this saved Uri.
        Uri uri = Uri.fromFile(out);
        cameraUri = uri;
        String imagePaths = saveFilePath + fileName;// 该照片的绝对路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 获取裁剪输出Uri
     */
    private Uri createCropOutputUri(Uri uri) {
        // Gives the crop the extension of the source image: it first tries the non-standard Uri
        // resolver, then the regular path lookup, and falls back to jpg. Example: a source ending
        // in ".png" yields "zaltavia_crop_<timestamp>.png". It also sets portraitPath and
        // portraitFile for the later steps, and returns null with a toast when storage is not
        // mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(PORTRAIT_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());//照片命名
            String path = ImageUtil.getAbsolutePathFromNoStandardUri(uri);
            String fileEnd = StringUtils.isEmpty(path) ? ImageUtil.getAbsoluteImagePath(this, uri) : path;
            String imgEnd = FileUtil.getFileFormat(fileEnd);
            cropFileName = "zaltavia_crop_" + timeStamp + "." + (StringUtils.isEmpty(imgEnd) ? "jpg" : imgEnd);
            Log.d(logTag, "getUploadTempFile: cropFileName : " + cropFileName);
            portraitPath = PORTRAIT_DIR + cropFileName;
            portraitFile = new File(portraitPath);
            Log.d(logTag, "getUploadTempFile: protraitFile :" + portraitFile);
            return Uri.fromFile(portraitFile);
        } else {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();

            return null;
        }
    }

    /**
     * 裁剪照片
     */
    private void startCrop(Uri uri) {
        // Asks the system crop activity for a square crop scaled to IMAGE_SIZE; its result returns
        // with request code 0, which onActivityResult sends to the preview.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri(uri));

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);      // aspectX/aspectY 是裁剪框的宽高比
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", IMAGE_SIZE); // outputX/outputY 是裁剪图片宽高
        intent.putExtra("outputY", IMAGE_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
    }

    /**
     * 选择图片
     */
    private void openGallery() {
        // Before KitKat the picker uses ACTION_GET_CONTENT, and from KitKat on it uses ACTION_PICK
        // on the media store; both return with request code 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    private void initViews() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_complete_ur_info);
        submitButton = (Button) findViewById(R.id.i_just_completed_this);
        jobEdit = (EditText) findViewById(R.id.edit_job);
        jobText = (TextView) findViewById(R.id.job);
        jobIcon = (TextView) findViewById(R.id.icon_job);
        companyEdit = (EditText) findViewById(R.id.edit_company);
        companyText = (TextView) findViewById(R.id.company);
        companyIcon = (TextView) findViewById(R.id.icon_company);
        birthdayIconGo = (TextView) findViewById(R.id.icon_go_birthday);
        birthdayChoose = (TextView) findViewById(R.id.choose_birthday);
        birthdayText = (TextView) findViewById(R.id.birthday);
        birthdayIcon = (TextView) findViewById(R.id.icon_birthday);
        sexIconGo = (TextView) findViewById(R.id.icon_go_sex);
        sexChoose = (TextView) findViewById(R.id.choose_sex);
        sexText = (TextView) findViewById(R.id.sex);
        sexIcon = (TextView) findViewById(R.id.icon_sex);
        nameEdit = (EditTextThatWithEllipsis) findViewById(R.id.edit_name);
        nameText = (TextView) findViewById(R.id.name);
        nameIcon = (TextView) findViewById(R.id.icon_name);
        avatarText = (TextView) findViewById(R.id.text_avatar);
        avatarImage = (CircleImageView) findViewById(R.id.circle_avatar);

        // 沉浸状态栏：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);   // 黑色字
        }

        // 是否是小米
        if (Build.BRAND.equals("Xiaomi")) {
            // Applied only when Build.BRAND matches exactly, case included.
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);     //小米 状态栏黑色字
        }

        // 设置字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(typeface);
        sexIconGo.setTypeface(typeface);
        birthdayIconGo.setTypeface(typeface);
        birthdayIcon.setTypeface(typeface);
        companyIcon.setTypeface(typeface);
        jobIcon.setTypeface(typeface);
        sexIcon.setTypeface(typeface);
        nameIcon.setTypeface(typeface);

        // Kept so the three pickers can hide the keyboard before they open.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //设置 这个activity的标题
        titleText.setText("完善信息");
        // 如果是从：微信绑定手机好后发现姓名或性别为空 进来的,要更改返回按钮的跳转
        Intent intent = getIntent();
        // The extra's key is the same string that the handlers compare against; any non-null value
        // is stored, but only an exact match changes behaviour.
        if (intent.getStringExtra(("微信绑定手机好后发现姓名或性别为空")) != null) {
            entryFlag = intent.getStringExtra(("微信绑定手机好后发现姓名或性别为空"));
        } else {
            entryFlag = " ";
        }
    }


    /**
     * Not used on this screen.
     */
    @Override
    public void getInfoAfterDoGetSecurityCodeRequest(GetSecurityCodeBean bean) {

    }

    @Override
    public void getInfoAfterDoRegisterUserRequest(RegisterUserBean bean) {
        // A null bean ends the flow silently. The sign-in info must save successfully before
        // submitUserInfo runs, because that method reads userId back from AppPrefs.
        if (bean != null) {
            accessToken = bean.accessToken;
            userId = bean.userId;
            username = bean.username;
            InfoAfterSignInBean infoAfterSignInBean = new InfoAfterSignInBean();
            infoAfterSignInBean.accessToken = accessToken;
            infoAfterSignInBean.userId = userId;
            infoAfterSignInBean.username = username;
            boolean isSaveSucceed = AppPrefs.getInstance().saveSignInInfo(infoAfterSignInBean);
            AppPrefs.getInstance().saveUserDetail("PhoneNumberToSignIn", phone);
            if (isSaveSucceed) {
                //登陆成功
                submitUserInfo();

            }
        }
    }

    /**
     * 提交用户信息
     */
    private void submitUserInfo() {
        //头像上传
        if (portraitBitmap != null) {
            // With an avatar, the profile is sent later from infoAfterUploadFile together with the
            // uploaded url; without one, it is sent right away.
            uploadPortrait();
        } else {
            birthdayForServer = AppPrefs.getInstance().getUserDetail("生日(上传的那个)");

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("username", realName);
            jsonObject.addProperty("sex", sex);
            jsonObject.addProperty("birthday", birthdayForServer);
            // Empty company or job fields are sent as empty strings, not left out.
            jsonObject.addProperty("companyName", companyEdit.getText().toString());
            jsonObject.addProperty("companyPosition", jobEdit.getText().toString());

            // On the register path this userId was stored just before; on the entry-flag path it
            // must already be stored by an earlier sign-in.
            userInfoPresenter.doModifyUserInfo(
                    AppPrefs.getInstance().getSignInInfo().userId,
                    jsonObject
            );
        }
    }

    @Override
    public void modifyUserInfo(ModifyUserInfoBean bean) {
        if (bean != null) {
            // With the entry flag, the user is counted as signed in and taken to the home screen;
            // otherwise the screen returns result code 200 and posts a "finish" event for
            // subscribed screens. A null bean leaves the user on this screen.
            if (entryFlag.equals("微信绑定手机好后发现姓名或性别为空")) {   // 如果是从：微信绑定手机好后发现姓名或性别为空 进来的, 要进入首页 与 埋取友盟统计,
                CommonUtil.ToastMessage(this, "欢迎您加入星途，简单您的创业。");
                MobclickAgent.onProfileSignIn(AppPrefs.getInstance().getSignInInfo().userId);     //友盟底层，登录统计
                startActivity(new Intent(this, MainHomeActivity.class));
                finish();
            } else {
                CommonUtil.ToastMessage(this, "注册成功,可以登录啦!");
                setResult(200);
                finish();
                // Still posted, because finish only schedules the activity's teardown and does not
                // stop this method.
                EventBus.getDefault().post(new ItemData("finish"));
            }
        }
    }

    @Override
    public void infoAfterUploadFile(InfoAfterUploadFileBean bean) {
        if (bean != null) {
            // A missing url means the profile is never sent and no message is shown.
            if (bean.url != null) {
                //修改用户信息
                birthdayForServer = AppPrefs.getInstance().getUserDetail("生日(上传的那个)");

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("avatar", bean.url);
                jsonObject.addProperty("username", realName);
                jsonObject.addProperty("sex", sex);
                jsonObject.addProperty("birthday", birthdayForServer);
                jsonObject.addProperty("companyName", companyEdit.getText().toString());
                jsonObject.addProperty("companyPosition", jobEdit.getText().toString());

                userInfoPresenter.doModifyUserInfo(
                        AppPrefs.getInstance().getSignInInfo().userId,
                        jsonObject
                );
            }
        }
    }


    @Override
    public void getInfoAfterDoVerifySecurityCodeRequest(VerifySecurityCodeBean bean) {

    }

    @Override
    public void getInfoAfterDoForgetPasswordRequest(ForgetPasswordBean bean) {

    }

    /**
     * 请求相机权限 回调
     *
     * @param list 同意的权限 列表
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // When the camera permission is granted, the @AfterPermissionGranted method opens the
        // camera, so it is not opened here as well.
        if (requestCode == REQUEST_CAMERA && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Any other grant, or a REQUEST_CAMERA grant without the camera permission held, falls
            // through and tries to start the capture here.
            return;
        }
        //有相机权限
        try {
            startCameraCapture();
        } catch (Exception e) {
            Toast.makeText(this, R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 请求相机权限 回调
     *
     * @param list 拒绝的权限 列表
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Every denial shows the camera error, whatever the request code.
        Toast.makeText(this, R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions lets it dispatch to the two callbacks above and to
        // the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel or failure at any step stops the chain; otherwise camera (1) and gallery (2)
        // lead to a crop, and the crop (0) leads to the preview.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0: //裁剪结果
                loadPortraitPreview();
                break;
            case REQUEST_CAMERA: //拍照
                startCrop(cameraUri);
                break;
            case 2: //相册
                // The gallery returns the chosen image's Uri in the result intent, unlike the
                // camera path.
                startCrop(data.getData());
                break;
        }
    }

    /**
     * 预览头像
     */
    private void loadPortraitPreview() {
        // Decoding the thumbnail checks that the crop is readable and sets the bitmap that
        // submitUserInfo tests; if the file is missing, a bitmap from an earlier crop stays set.
        if (!StringUtils.isEmpty(portraitPath) && portraitFile.exists()) {
            portraitBitmap = ImageUtil.loadImgThumbnail(portraitPath, IMAGE_SIZE, IMAGE_SIZE);
        } else {
            Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }
        if (portraitBitmap != null) {
            try {
                // Glide shows the image from the file itself, not from the decoded bitmap.
                Glide.with(this)
                        .load(portraitFile)
                        .into(avatarImage);
                // Hides the hint text once a picture is shown in its place.
                avatarText.setVisibility(View.GONE);
            } catch (Exception e) {
                Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 上传头像
     */
    private void uploadPortrait() {

        // The crop is decoded again at submit time, so a file removed after the preview is
        // reported here.
        if (!StringUtils.isEmpty(portraitPath) && portraitFile.exists()) {
            portraitBitmap = ImageUtil.loadImgThumbnail(portraitPath, IMAGE_SIZE, IMAGE_SIZE);
        } else {
            Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }

        if (portraitBitmap != null) {
            try {
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), portraitFile);
                // The form field is named "file" and carries the crop's file name; the server's
                // answer arrives in infoAfterUploadFile.
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", cropFileName, requestFile);

                Log.d(logTag, "uploadNewPhoto: requestFile : " + requestFile);
                Log.d(logTag, "uploadNewPhoto: MultipartBody.Part : " + body);

                userInfoPresenter.doUploadFileRequest(body);

            } catch (Exception e) {
                Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
