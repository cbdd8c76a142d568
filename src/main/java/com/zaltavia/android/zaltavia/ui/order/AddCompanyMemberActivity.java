/*
 * Lets the user add or edit one company member (legal representative, supervisor, individual
 * shareholder or institutional shareholder) and returns it to the calling screen as a HoldersBean.
 * onCreate reads the existing member list and the edit flag from the intent, binds the views, and
 * then preselects or locks the role tabs so that a role already present cannot be chosen again.
 * Member photos and business licenses go from the camera or gallery, through the system crop, to a
 * multipart upload by UploadFilePresenter; infoAfterUploadFile then stores the returned URL. ID
 * card sides come back from TakeIDCardActivity. The chosen role lives in the tab text colors and
 * the isPersonalHolder flag. On save the inputs are validated and submitHolderResult sets the
 * result and finishes.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.id_card.IDCardOCRResBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.data.bean.order.CompleteOrderInfoResBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadFilePresenter;
import com.zaltavia.android.zaltavia.presenter.idcard.IdCardOcrPresenter;
import com.zaltavia.android.zaltavia.view2.UploadView;
import com.zaltavia.android.zaltavia.view.idcard.IdCardOcrView;
import com.zaltavia.android.zaltavia.my_id_card_camera.act.TakeIDCardActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ImageUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.PhoneUtil;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 其他股东页面：用于添加其他股东信息
 */
public class AddCompanyMemberActivity extends SlidingActivity implements UploadView, IdCardOcrView, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "AddCompanyMemberActivity";


    /**
     * Member being edited, taken from holders at holderPosition; checkUnsavedChanges compares the
     * inputs with it. It is the same list element as currentHolder, and it stays null in add mode.
     */
    private CompleteOrderInfoResBean.HoldersBean originalHolder;
    /**
     * Value of the intent's "flag" extra. Only the exact string "编辑模式" switches to edit mode,
     * which retitles the page and leaves the role tabs without click listeners.
     */
    private String actionFlag;
    /**
     * Index into holders held as a decimal string. In edit mode it is parsed with Integer.valueOf,
     * so it must be a valid index. When non-empty it is passed back unchanged as the "Position"
     * result extra.
     */
    private String holderPosition;


    /**
     * The four role tabs. Their text color is the selection state: the save handler reads each
     * tab's current color to decide which role is being saved.
     */
    private TextView legalRepresentativeTab; //法人代表
    private TextView supervisorTab;     //监事
    private TextView shareholderTab;     //个人股东
    private TextView institutionalShareholderTab;     //机构股东

    // 选中法人/监事/个人股东 显示
    private LinearLayout nameRow,           //姓名
            sharePercentRow,                // 股份百分比
            companyNameRow,    // 公司
            companyContactRow, // 公司联系人
            cellRow,                        // 手机
    companyContainer,      // 公司信息整体布局
    personalContainer;     // 个人信息整体布局
    private EditText nameInput,        //姓名
            sharePercentInput,             // 股份百分比
            companyNameInput,    // 公司
            companyContactInput, // 公司联系人
            cellInput;                     // 手机

    private LinearLayout takePhotoButton,
            uploadPhotoButton,
            photoShowContainer, //证件审核
    idCardsContainer; // 身份证布局
    private TextView takePhotoIcon,
            uploadPhotoIcon;
    private ImageView photoShowView;            //图片

    private RelativeLayout holderPhotoContainer,
            idCardFrontContainer,
            idCardBackContainer;
    private TextView holderPhotoHint,
            idCardFrontHint,
            idCardBackHint;
    private ImageView holderPhotoView,
            idCardFrontView,
            idCardBackView;
    private TextView saveButton;    // 保存按钮

    // 选中 法人/监事/个人股东/机构股东 时的文字颜色
    private int selectedColor = 0xffC9252C;

    /**
     * 选中的股东类型
     */
    private String holderType = null;

    // 法人 / 监事 / 个人股东 图片等信息
    private boolean isPersonalHolder = true;

    // 头像上传
    private UploadFilePresenter uploadPresenter;
    /**
     * Name of the crop output file, in the pattern zaltavia_crop_<yyyyMMddHHmmss>.<ext>.
     * createCropOutputUri sets it and uploadPortrait sends it as the multipart file name.
     */
    private String cropFileName;
    /**
     * Thumbnail of the cropped image. uploadPortrait only checks it for null before sending
     * portraitFile; the bitmap itself is never uploaded.
     */
    private Bitmap portraitBitmap;
    /**
     * Member photo URL or server-relative path, as the upload returned it. It is stored without
     * ApiUrls.imageBaseUrl, so it is passed back in the same form it arrived.
     */
    private String holderPhotoUrl;
    /**
     * File URI handed to the camera as EXTRA_OUTPUT. It is kept in a field because the captured
     * image is read from this file, not from the intent the camera returns.
     */
    private Uri cameraUri;

    // 裁剪头像的存放目录
    private static final String PORTRAIT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZaltaVia/Portrait/";
    /**
     * Path and File of the crop output. Both are set together in createCropOutputUri before the
     * crop starts and are read by uploadPortrait after the crop returns.
     */
    private String portraitPath;
    private File portraitFile;
    /**
     * Exit confirmation dialog, built on the first back press that finds changes and reused after
     * that.
     */
    private AlertView exitAlert;
    /**
     * Only checkUnsavedChanges sets this, and only ever to true. Once one back press has found
     * changes, every later back press shows the dialog again.
     */
    private boolean hasUnsavedChanges = false;


    private static final int CAMERA_PERMISSION_REQUEST = 1;
    private static final int STORAGE_PERMISSION_REQUEST = 2;
    private static final int FRONT_ID_CARD_PERMISSION_REQUEST = 3;
    private static final int BACK_ID_CARD_PERMISSION_REQUEST = 4;

    /**
     * Request codes for onActivityResult. Camera capture and gallery pick each lead to a crop, and
     * the crop result leads to the upload.
     */
    private static final int CROP_IMAGE_REQUEST = 0;
    private static final int TAKE_PHOTO_REQUEST = 1;
    private static final int SELECT_PHOTO_REQUEST = 2;

    /**
     * Crop and thumbnail sizes. Institutional members use a 306 by 422 frame and personal members
     * a 1000 by 1000 square; isPersonalHolder chooses between them.
     */
    private static final int PHOTO_HEIGHT_SMALL = 422;
    private static final int PHOTO_WIDTH_SMALL = 306;
    private static final int PHOTO_SIZE_LARGE = 1000;

    private TextView backIcon;
    private TextView titleText;
    private Typeface iconTypeface;

    /**
     * Working copies of the form values. They are filled from the edited member when the form is
     * loaded, refreshed from the inputs on each save, and read by submitHolderResult. The phone
     * value has its spaces removed.
     */
    private String holderName, //持有者名称
            compName, //公司名
            stakeRatio,//股份
            contactName, //联系人
            phone;       //手机号

    /**
     * Business license picture. It is loaded from the edited member's first picture, or set by an
     * upload made while the personal container is hidden.
     */
    private String businessLicenseUrl;
    /**
     * ID card URLs returned by TakeIDCardActivity. In edit mode they are loaded from the member's
     * pictures of type "1" and "3".
     */
    private String idCardFrontUrl;
    private String idCardBackUrl;

    /**
     * RESULT_HOLDER is the result code given to setResult on save in place of RESULT_OK, so the
     * caller has to test for this value. The two ID card codes are the startActivityForResult
     * codes used for TakeIDCardActivity.
     */
    public static final int RESULT_HOLDER = 99807;
    public static final int FACE_ID_CARD_REQUEST = 9999;
    public static final int BACK_ID_CARD_REQUEST = 9998;


    private ImageView businessLicenseView;  //营业执照
    private RelativeLayout businessLicenseContainer;  //营业执照Container
    private TextView businessLicenseHint;       //营业执照提示
    /**
     * Attached in onCreate. OCR results from it arrive at ocrIDCardRes.
     */
    private IdCardOcrPresenter holderPresenter;
    /**
     * Side flag and ID number from the last front-side capture. submitHolderResult copies the
     * number into identity only when the side is "face".
     */
    private String idCardSide;
    private String idCardNumber;

    /**
     * Members already on the order, read from the "Holders" extra. It is scanned to find which
     * single-holder roles are taken and, in edit mode, indexed by holderPosition.
     */
    private List<CompleteOrderInfoResBean.HoldersBean> holders;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // onActivityResult runs before onResume, so refreshing here hides the hint overlays after
        // an ID card capture; that result path does not refresh them itself.
        refreshPlaceholders();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. initViews must bind the views before anything touches them, and the
        // intent must be read before applyExistingHolders and bindClickListeners, which both test
        // actionFlag and holders.
        super.onCreate(savedInstanceState);
        // 1.数据部分
        readIntentExtras();
        // 2.绑定layout
        initViews();
        // 3.加载字体
        loadIconTypeface();
        // 4.是否存在已有股东
        applyExistingHolders();
        // 5.输入投资比例
        setupPercentFilter();
        // 6.上传图片
        initUploadPresenter();
        // 7.解析
        initHolderPresenter();
        // 8.点击事件部分
        bindClickListeners();
    }

    private void initHolderPresenter() {
        // Attaching this activity as the view lets the presenter deliver its results to
        // ocrIDCardRes.
        holderPresenter = new IdCardOcrPresenter();
        holderPresenter.attachView(this);
    }

    private void refreshPlaceholders() {
        // Each hint overlay is shown exactly when its URL is empty, so a loaded picture is not
        // covered by its prompt.
        if (!StringUtils.isEmpty(holderPhotoUrl)) holderPhotoHint.setVisibility(View.GONE);
        else holderPhotoHint.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(businessLicenseUrl)) businessLicenseHint.setVisibility(View.GONE);
        else businessLicenseHint.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(idCardFrontUrl)) idCardFrontHint.setVisibility(View.GONE);
        else idCardFrontHint.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(idCardBackUrl)) idCardBackHint.setVisibility(View.GONE);
        else idCardBackHint.setVisibility(View.VISIBLE);
    }

    private void setupPercentFilter() {
        // Keeps the stake field to at most two decimals and turns a leading dot into "0.". The
        // text therefore always has an integer part for the save handler's Integer.valueOf.
        sharePercentInput.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Typing "." into an empty field inserts "0." in its place.
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        // Once the text holds a dot, temp is the dot plus its decimals. At length
                        // 3 (two decimals) any further insertion is rejected. For example, "12.3"
                        // gives ".3", so one more digit is allowed; "12.34" gives ".34" and the
                        // next key is dropped. Returning null accepts the input as typed.
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            int maxDecimals = 2;
                            String temp = dest.toString().substring(index);
                            if (temp.length() == maxDecimals + 1) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        });
    }

    private void initUploadPresenter() {
        // Results of doUploadFileRequest come back through infoAfterUploadFile.
        uploadPresenter = new UploadFilePresenter();
        uploadPresenter.attachView(this); // 绑定view

    }

    /**
     * 获取已有的股东信息进行展示
     */
    private void applyExistingHolders() {
        // The title also serves as the mode marker: checkUnsavedChanges switches on "编辑成员" versus
        // "添加成员".
        if (!StringUtils.isEmpty(actionFlag) && actionFlag.equals("编辑模式")) {
            titleText.setText("编辑成员");
        }
        // With no existing members, the legal representative tab is preselected and the
        // institution fields are hidden. This branch runs even when the flag asks for edit mode,
        // so currentHolder stays null.
        if (holders == null || holders.size() == 0) {
            legalRepresentativeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_red_edge_white_content)); //法人代表
            legalRepresentativeTab.setTextColor(getResources().getColor(R.color.color_C9252C));
            //  机构股东布局隐藏
            companyNameRow.setVisibility(View.GONE);            // 公司名称
            companyContactRow.setVisibility(View.GONE);          // 联系人
            companyContainer.setVisibility(View.GONE);    // 总布局
        } else {

            // 1.读取传递过来的数组，规避已添加的股东类型
            if (holders != null && holders.size() > 0) {

                // holderType "0" marks a legal representative and "1" a supervisor. Each of these
                // roles may appear once on this screen, so finding one here blocks choosing it
                // again.
                for (CompleteOrderInfoResBean.HoldersBean holdersBean : holders) {

                    if (holdersBean.holderType.equals("0"))
                        hasLegalRepresentative = true;
                    else if (holdersBean.holderType.equals("1"))
                        hasSupervisor = true;

                }

                // 2. 根据标记信息显示/隐藏股东数据
                //2.1点击编辑后界面逻辑
                if (!StringUtils.isEmpty(actionFlag) && actionFlag.equals("编辑模式")) {
                    // 根据position的不同，展示的数据也不同。
                    currentHolder = holders.get(Integer.valueOf(holderPosition));
                    // Both fields point at the same list element: currentHolder fills the form,
                    // and originalHolder is what the unsaved-changes check compares with.
                    originalHolder = holders.get(Integer.valueOf(holderPosition));

                    // 重新设置颜色
                    legalRepresentativeTab.setTextColor(getResources().getColor(R.color.color_d7d7d7));
                    supervisorTab.setTextColor(getResources().getColor(R.color.color_d7d7d7));
                    shareholderTab.setTextColor(getResources().getColor(R.color.color_d7d7d7));
                    institutionalShareholderTab.setTextColor(getResources().getColor(R.color.color_d7d7d7));

                    // 设置显示数据
                    switch (currentHolder.holderType) {
                        // Types "0" to "2" fill the personal form and "3" fills the company form.
                        // Any other type leaves every tab gray, so the save handler matches no
                        // role.
                        case "0"://法人代表
                            legalRepresentativeTab.setTextColor(getResources().getColor(R.color.color_C9252C));
                            fillPersonalForm();
                            isPersonalHolder = true;
                            break;
                        case "1"://监事
                            supervisorTab.setTextColor(getResources().getColor(R.color.color_C9252C));
                            fillPersonalForm();
                            isPersonalHolder = true;
                            break;
                        case "2"://个人股东
                            shareholderTab.setTextColor(getResources().getColor(R.color.color_C9252C));
                            fillPersonalForm();
                            isPersonalHolder = true;
                            break;
                        case "3"://机构股东
                            institutionalShareholderTab.setTextColor(getResources().getColor(R.color.color_C9252C));
                            fillCompanyForm();
                            isPersonalHolder = false;
                            break;
                        default:
                            break;
                    }

                }


                //2.2点击添加逻辑标签
                else if (!hasLegalRepresentative && !hasSupervisor) {// 尚未新增法人或监事
                    // Add mode with both single roles free: the legal representative is
                    // preselected. In the branches below, a taken role is grayed and set
                    // unclickable, and the first free role in the order legal representative,
                    // supervisor, individual shareholder is preselected.
                    legalRepresentativeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_red_edge_white_content)); //法人代表
                    legalRepresentativeTab.setTextColor(getResources().getColor(R.color.color_C9252C));
                    //  机构股东布局隐藏
                    companyNameRow.setVisibility(View.GONE);            // 公司名称
                    companyContactRow.setVisibility(View.GONE);          // 联系人
                    companyContainer.setVisibility(View.GONE);    // 总布局

                } else if (!hasLegalRepresentative && hasSupervisor) { // 已新增监事
                    // 禁用监事按钮点击
                    supervisorTab.setClickable(false);
                    // The supervisor tab is grayed here. The later setOnClickListener call makes
                    // the tab clickable again, so the listener's own hasSupervisor check is what
                    // keeps it unselectable.
                    supervisorTab.setTextColor(getResources().getColor(R.color.color_d7d7d7)); //监事
                    legalRepresentativeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_red_edge_white_content)); //法人代表
                    legalRepresentativeTab.setTextColor(getResources().getColor(R.color.color_C9252C));
                    //  机构股东布局隐藏
                    companyNameRow.setVisibility(View.GONE);            // 公司名称
                    companyContactRow.setVisibility(View.GONE);          // 联系人
                    companyContainer.setVisibility(View.GONE);    // 总布局
                } else if (hasLegalRepresentative && !hasSupervisor) { // 已新增法人代表
                    // 禁用法人代表按钮点击
                    legalRepresentativeTab.setClickable(false);
                    legalRepresentativeTab.setTextColor(getResources().getColor(R.color.color_d7d7d7)); //法人代表
                    supervisorTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_red_edge_white_content)); //监事
                    supervisorTab.setTextColor(getResources().getColor(R.color.color_C9252C));
                    //  机构股东布局隐藏
                    companyNameRow.setVisibility(View.GONE);            // 公司名称
                    companyContactRow.setVisibility(View.GONE);          // 联系人
                    companyContainer.setVisibility(View.GONE);    // 总布局
                } else if (hasLegalRepresentative && hasSupervisor) { // 已新增法人 + 监事
                    // 禁用法人/监事按钮点击
                    legalRepresentativeTab.setClickable(false);
                    supervisorTab.setClickable(false);
                    legalRepresentativeTab.setTextColor(getResources().getColor(R.color.color_d7d7d7)); //法人代表
                    supervisorTab.setTextColor(getResources().getColor(R.color.color_d7d7d7));

                    // With both single roles taken, the individual shareholder tab becomes the
                    // default.
                    shareholderTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_red_edge_white_content)); // 个人股东
                    shareholderTab.setTextColor(getResources().getColor(R.color.color_C9252C));
                    //  机构股东布局隐藏
                    companyNameRow.setVisibility(View.GONE);            // 公司名称
                    companyContactRow.setVisibility(View.GONE);          // 联系人
                    companyContainer.setVisibility(View.GONE);    // 总布局
                }
            }
        }
    }

    /**
     * Set while scanning holders in applyExistingHolders. The tab listeners and resetTabStyles
     * read them so that a role already present stays gray and cannot be selected.
     */
    private boolean hasLegalRepresentative, hasSupervisor;
    /**
     * Member being edited, or null in add mode. fillCompanyForm and fillPersonalForm read it.
     */
    private CompleteOrderInfoResBean.HoldersBean currentHolder;

    private void fillCompanyForm() {
        // Institutional members keep the business license as their first picture and the contact
        // person in holderName, which mirrors how submitHolderResult builds a type "3" member.
        personalContainer.setVisibility(View.GONE);
        idCardsContainer.setVisibility(View.GONE);
        nameRow.setVisibility(View.GONE);
        // get(0) requires the member to have at least one picture.
        businessLicenseUrl = currentHolder.pictures.get(0).picture;
        compName = currentHolder.compName;
        stakeRatio = currentHolder.stakeRatio;
        contactName = currentHolder.holderName;
        phone = currentHolder.phone;
        companyNameInput.setText(compName);
        sharePercentInput.setText(stakeRatio);
        companyContactInput.setText(contactName);
        cellInput.setText(phone);
        // A URL containing "http" is loaded as is; anything else is treated as a path under
        // ApiUrls.imageBaseUrl. For example, "a/b.jpg" loads imageBaseUrl + "a/b.jpg". The field
        // keeps the unprefixed form.
        if (!StringUtils.isEmpty(businessLicenseUrl) && businessLicenseUrl.contains("http"))
            Glide.with(MyApplication.getContext()).load(businessLicenseUrl).into(businessLicenseView);
        else
            Glide.with(MyApplication.getContext()).load(ApiUrls.imageBaseUrl + businessLicenseUrl).into(businessLicenseView);
    }

    private void fillPersonalForm() {
        // Hides the company fields and loads the member photo and both ID card sides from the
        // member's picture list.
        companyContainer.setVisibility(View.GONE);
        companyNameRow.setVisibility(View.GONE);
        companyContactRow.setVisibility(View.GONE);
        // Picture type "0" is the member photo, "1" the ID front and "3" the ID back. Other types
        // are ignored, and a later picture of the same type overwrites an earlier one.
        for (int i = 0; i < currentHolder.pictures.size(); i++) {
            if (currentHolder.pictures.get(i).type.equals("0")) {
                holderPhotoUrl = currentHolder.pictures.get(i).picture;
            } else if (currentHolder.pictures.get(i).type.equals("1")) {
                idCardFrontUrl = currentHolder.pictures.get(i).picture;
            } else if (currentHolder.pictures.get(i).type.equals("3")) {
                idCardBackUrl = currentHolder.pictures.get(i).picture;
            }
        }
        holderName = currentHolder.holderName;
        stakeRatio = currentHolder.stakeRatio;
        phone = currentHolder.phone;
        nameInput.setText(holderName);
        sharePercentInput.setText(stakeRatio);
        cellInput.setText(phone);

        // Each image is loaded only when its URL is non-empty, using the same absolute-or-relative
        // rule as the company form.
        if (!StringUtils.isEmpty(holderPhotoUrl)) {
            if (holderPhotoUrl.contains("http"))
                Glide.with(MyApplication.getContext()).load(holderPhotoUrl).into(holderPhotoView);
            else
                Glide.with(MyApplication.getContext()).load(ApiUrls.imageBaseUrl + holderPhotoUrl).into(holderPhotoView);
        }
        if (!StringUtils.isEmpty(idCardFrontUrl)) {
            if (idCardFrontUrl.contains("http"))
                Glide.with(MyApplication.getContext()).load(idCardFrontUrl).into(idCardFrontView);
            else
                Glide.with(MyApplication.getContext()).load(ApiUrls.imageBaseUrl + idCardFrontUrl).into(idCardFrontView);
        }
        if (!StringUtils.isEmpty(idCardBackUrl)) {
            if (idCardBackUrl.contains("http"))
                Glide.with(MyApplication.getContext()).load(idCardBackUrl).into(idCardBackView);
            else
                Glide.with(MyApplication.getContext()).load(ApiUrls.imageBaseUrl + idCardBackUrl).into(idCardBackView);
        }
    }

    private void loadIconTypeface() {
        // The back, camera and upload icon TextViews render their glyphs through this asset font.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon.setTypeface(iconTypeface);
        takePhotoIcon.setTypeface(iconTypeface);
        uploadPhotoIcon.setTypeface(iconTypeface);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. It either finishes directly or asks first, using the same
        // check as the on-screen back icon.
        checkUnsavedChanges();
        if (hasUnsavedChanges) showDiscardDialog();
        else finish();
    }

    private void showDiscardDialog() {
        if (exitAlert == null) {
            // The positive slot is empty, "离开" is the cancel label and "继续填写" is the only other
            // button.
            exitAlert = new AlertView("提示", "所填信息未保存，确认离开？", "离开",
                    new String[]{"继续填写"},
                    null, AddCompanyMemberActivity.this, AlertView.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int i) {
                            // The cancel-slot button is labelled 离开 here, so only that choice
                            // leaves. 继续填写 just closes the dialog.
                            if (i == AlertView.CANCELPOSITION) finish();
                        }
                    });
        }
        exitAlert.setCancelable(true).show();
    }

    private void checkUnsavedChanges() {
        // The mode comes from the title text set by initViews and applyExistingHolders. Any other
        // title leaves the flag unchanged.
        switch (titleText.getText().toString()) {
            case "添加成员":
                // In add mode, an uploaded photo or license, or any non-empty text field, counts
                // as a change. ID card captures are not part of this check.
                if (StringUtils.isEmpty(holderPhotoUrl) &&
                        StringUtils.isEmpty(businessLicenseUrl) &&
                        StringUtils.isEmpty(nameInput.getText().toString()) &&  //姓名
                        StringUtils.isEmpty(companyNameInput.getText().toString()) && //公司名称
                        StringUtils.isEmpty(sharePercentInput.getText().toString()) && //股份
                        StringUtils.isEmpty(companyContactInput.getText().toString()) && //联系人
                        StringUtils.isEmpty(cellInput.getText().toString()) //手机号
                ) {
                    return;
                }
                hasUnsavedChanges = true;
                break;
            case "编辑成员":
                // In edit mode, a change is an uploaded picture that differs from the member's
                // first picture, or any text that differs from the stored value; an empty picture
                // URL counts as unchanged. For example, editing the stake from "30" to "30.5" no
                // longer equals originalHolder.stakeRatio, so the dialog appears.
                switch (originalHolder.holderType) {
                    case "0"://法人代表
                    case "1"://监事
                    case "2"://个人股东
                        if ((StringUtils.isEmpty(holderPhotoUrl) || holderPhotoUrl.equals(originalHolder.pictures.get(0).picture)
                        )
                                &&
                                nameInput.getText().toString().equals(originalHolder.holderName)
                                &&
                                sharePercentInput.getText().toString().equals(originalHolder.stakeRatio)
                                &&
                                cellInput.getText().toString().equals(originalHolder.phone)) {
                            return;
                        }
                        hasUnsavedChanges = true;
                        break;
                    case "3"://机构股东
                        if (
                                (StringUtils.isEmpty(businessLicenseUrl) || businessLicenseUrl.equals(originalHolder.pictures.get(0).picture)
                                )
                                        &&
                                        companyNameInput.getText().toString().equals(originalHolder.compName)
                                        &&
                                        companyContactInput.getText().toString().equals(originalHolder.holderName)
                                        &&
                                        sharePercentInput.getText().toString().equals(originalHolder.stakeRatio)
                                        &&
                                        cellInput.getText().toString().equals(originalHolder.phone)) {
                            return;
                        }
                        hasUnsavedChanges = true;
                        break;
                }
                break;
            default:
                break;
        }

    }

    private void bindClickListeners() {
        // Same decision as onBackPressed: ask before leaving only when checkUnsavedChanges finds
        // edits.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUnsavedChanges();
                if (hasUnsavedChanges) showDiscardDialog();
                else finish();
            }
        });
        // 保存按钮
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打印测试中颜色信息对比
                int currentTextColorLegalRepresentative = legalRepresentativeTab.getCurrentTextColor();
                int currentTextColorSupervisor = supervisorTab.getCurrentTextColor();
                int currentTextColorShareholder = shareholderTab.getCurrentTextColor();
                int currentTextColorInstitutionalShareholder = institutionalShareholderTab.getCurrentTextColor();

                Log.d(TAG, "currentTextColorLegalRepresentative: " + currentTextColorLegalRepresentative
                        + "\ncurrentTextColorSupervisor: " + currentTextColorSupervisor
                        + "\ncurrentTextColorShareholder: " + currentTextColorShareholder
                        + "\ncurrentTextColorInstitutionalShareholder: " + currentTextColorInstitutionalShareholder);

                // 1.持有者姓名
                holderName = nameInput.getText().toString();
                // 2.公司名称
                compName = companyNameInput.getText().toString();
                //3.占股比例
                stakeRatio = sharePercentInput.getText().toString();
                // Only the integer part is range-checked. "85.5" gives 85 and passes, "100.99"
                // gives 100 and passes, and "101" fails with the over-100 toast.
                String cutPercent;
                if (stakeRatio.contains(".")) {
                    cutPercent = stakeRatio.substring(0, stakeRatio.indexOf("."));
                } else cutPercent = stakeRatio;
                // 4.联系人
                contactName = companyContactInput.getText().toString();
                // 5.联系方式
                phone = cellInput.getText().toString().replace(" ", "");

                // 按钮点击标记
                if (selectedColor == currentTextColorLegalRepresentative) { // 选中了法人代表 -> 拼接法人代表数据到列表里
                    // Personal roles check the name, the stake, the 100 limit and a mobile number,
                    // in that order, and show the message for the first check that fails. The
                    // photo and ID cards are not required.
                    holderType = "0";
                    if (!StringUtils.isEmpty(holderName)) {
                        if (!StringUtils.isEmpty(stakeRatio)) {
                            if (Integer.valueOf(cutPercent) <= 100) {
                                if (!StringUtils.isEmpty(phone) && PhoneUtil.isMobileNO(phone)) {
                                    // 6.拼接
                                    submitHolderResult();
                                } else
                                    CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写正确手机号");
                            } else
                                CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "成员信息持股不可大于100%");
                        } else
                            CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写股份");
                    } else
                        CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写姓名");

                } else if (selectedColor == currentTextColorSupervisor) { // 选中了监事 -> 拼接监事数据到列表里
                    holderType = "1";
                    if (!StringUtils.isEmpty(holderName)) {
                        if (!StringUtils.isEmpty(stakeRatio)) {
                            if (Integer.valueOf(cutPercent) <= 100) {
                                if (!StringUtils.isEmpty(phone) && PhoneUtil.isMobileNO(phone)) {
                                    // 6.拼接
                                    submitHolderResult();
                                } else
                                    CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写正确手机号");
                            } else
                                CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "成员信息持股不可大于100%");
                        } else
                            CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写股份");
                    } else
                        CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写姓名");


                } else if (selectedColor == currentTextColorShareholder) { // 选中了个人股东-> 拼接个人股东数据到列表里
                    // Same checks as the legal representative and supervisor branches, saved as
                    // type "2".
                    holderType = "2";
                    if (!StringUtils.isEmpty(holderName)) {
                        if (!StringUtils.isEmpty(stakeRatio)) {
                            if (Integer.valueOf(cutPercent) <= 100) {
                                if (!StringUtils.isEmpty(phone) && PhoneUtil.isMobileNO(phone)) {
                                    // 6.拼接
                                    submitHolderResult();
                                } else
                                    CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写正确手机号");
                            } else
                                CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "成员信息持股不可大于100%");
                        } else
                            CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写股份");
                    } else
                        CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写姓名");


                } else if (selectedColor == currentTextColorInstitutionalShareholder) { // 选中了机构股东 -> 拼接机构股东数据到列表里
                    // Institutional roles check the company name, the stake, the 100 limit, the
                    // contact person and then the mobile number.
                    holderType = "3";
                    if (!StringUtils.isEmpty(compName)) {
                        if (!StringUtils.isEmpty(stakeRatio)) {
                            if (Integer.valueOf(cutPercent) <= 100) {
                                if (!StringUtils.isEmpty(contactName)) {
                                    if (!StringUtils.isEmpty(phone) && PhoneUtil.isMobileNO(phone)) {
                                        // 6.拼接
                                        submitHolderResult();
                                    } else
                                        CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写正确手机号");
                                } else
                                    CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写联系人");
                            } else
                                CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "成员信息持股不可大于100%");
                        } else
                            CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写股份");
                    } else
                        CommonUtil.ToastMessage(AddCompanyMemberActivity.this, "请填写公司名称");
                }

                // When no tab carries selectedColor nothing is saved, and holderType keeps
                // whatever value it had before.
                Log.d(TAG, " holderType: " + holderType);
            }
        });

        // 从相机选取
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same path as the "拍摄" item in the photo source sheet: a permission check, then
                // the camera.
                takePhotoWithPermission();

            }
        });

        // 从相册选取
        uploadPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImageFromGallery();
            }
        });

        // 切换法人代表 / 监事 / 个人股东/机构股东
        if (StringUtils.isEmpty(actionFlag) || !actionFlag.equals("编辑模式")) {
            // Role tabs get listeners only outside edit mode, so an edited member keeps its role.
            legalRepresentativeTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The legal representative and supervisor roles can be picked only while
                    // absent from holders. resetTabStyles first makes every container visible
                    // again, and then this personal role hides the company fields.
                    if (!hasLegalRepresentative) {
                        resetTabStyles();
                        legalRepresentativeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_red_edge_white_content)); //法人代表
                        legalRepresentativeTab.setTextColor(getResources().getColor(R.color.color_C9252C));
                        //  机构股东布局隐藏
                        companyNameRow.setVisibility(View.GONE);            // 公司名称
                        companyContactRow.setVisibility(View.GONE);          // 联系人
                        companyContainer.setVisibility(View.GONE);    // 总布局

                        isPersonalHolder = true;
                    }
                }
            });

            supervisorTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!hasSupervisor) {
                        resetTabStyles();

                        supervisorTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_red_edge_white_content)); //监事
                        supervisorTab.setTextColor(getResources().getColor(R.color.color_C9252C));
                        //  机构股东布局隐藏
                        companyNameRow.setVisibility(View.GONE);            // 公司名称
                        companyContactRow.setVisibility(View.GONE);          // 联系人
                        companyContainer.setVisibility(View.GONE);    // 总布局

                        isPersonalHolder = true;
                    }
                }
            });

            // Individual shareholders can be added any number of times, so this tab has no guard.
            shareholderTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetTabStyles();

                    shareholderTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_red_edge_white_content)); //个人股东
                    shareholderTab.setTextColor(getResources().getColor(R.color.color_C9252C));
                    //  机构股东布局隐藏
                    companyNameRow.setVisibility(View.GONE);            // 公司名称
                    companyContactRow.setVisibility(View.GONE);          // 联系人
                    companyContainer.setVisibility(View.GONE);    // 总布局

                    isPersonalHolder = true;
                }
            });

            institutionalShareholderTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing the institution hides the personal fields and ID cards after
                    // resetTabStyles has made everything visible.
                    resetTabStyles();
                    institutionalShareholderTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_red_edge_white_content)); // 机构股东
                    institutionalShareholderTab.setTextColor(getResources().getColor(R.color.color_C9252C));

                    personalContainer.setVisibility(View.GONE);    // 个人信息总布局
                    idCardsContainer.setVisibility(View.GONE);      // 身份证布局
                    nameRow.setVisibility(View.GONE);               // 姓名

                    // Switches the crop frame and thumbnail size to the 306 by 422 license format.
                    isPersonalHolder = false;
                }
            });
        }

        //Click to take pictures
        holderPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member photo and the business license share this picker. infoAfterUploadFile
                // later decides which one the upload fills by checking whether personalContainer
                // is visible.
                showPhotoSourceDialog();
            }
        });
        holderPhotoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoSourceDialog();
            }
        });
        businessLicenseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoSourceDialog();
            }
        });
        businessLicenseHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoSourceDialog();
            }
        });
        idCardFrontView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ID card sides go to a dedicated capture screen instead of the crop and upload
                // chain.
                takeFrontIdCardWithPermission();
            }
        });
        idCardFrontHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeFrontIdCardWithPermission();
            }
        });
        idCardBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeBackIdCardWithPermission();
            }
        });
        idCardBackHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeBackIdCardWithPermission();
            }
        });
    }

    @AfterPermissionGranted(FRONT_ID_CARD_PERMISSION_REQUEST)
    private void takeFrontIdCardWithPermission() {
        String permissions[] = {
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With both permissions granted the capture starts. Otherwise the permissions are
        // requested, and once granted EasyPermissions can call this method again through the
        // annotation's request code.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            try {
                startFrontIdCardCapture();
            } catch (Exception e) {
                Toast.makeText(this, "请求获取相机与存储的权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.permissions_camera_error, Toast.LENGTH_SHORT).show();
            EasyPermissions.requestPermissions(this, "请求获取相机与存储的权限",
                    FRONT_ID_CARD_PERMISSION_REQUEST, permissions);
        }
    }

    @AfterPermissionGranted(BACK_ID_CARD_PERMISSION_REQUEST)
    private void takeBackIdCardWithPermission() {
        String permissions[] = {
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Same permission flow as the front side, under BACK_ID_CARD_PERMISSION_REQUEST.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            try {
                startBackIdCardCapture();
            } catch (Exception e) {
                Toast.makeText(this, "请求获取相机与存储的权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.permissions_camera_error, Toast.LENGTH_SHORT).show();
            EasyPermissions.requestPermissions(this, "请求获取相机与存储的权限",
                    BACK_ID_CARD_PERMISSION_REQUEST, permissions);
        }
    }

    private void startFrontIdCardCapture() {
        // Flag "face" asks TakeIDCardActivity for the front side, and any existing URL is passed
        // as "IDUrl". The result returns under FACE_ID_CARD_REQUEST with "IdUrl",
        // "IdCardFilePath", "flag" and "IdNum".
        Intent intent = new Intent(AddCompanyMemberActivity.this, TakeIDCardActivity.class);
        intent.putExtra("Flag", "face");
        if (!StringUtils.isEmpty(idCardFrontUrl)) intent.putExtra("IDUrl", idCardFrontUrl);
        startActivityForResult(intent, FACE_ID_CARD_REQUEST);
    }

    private void startBackIdCardCapture() {
        // Flag "back" asks for the reverse side, and the result returns under
        // BACK_ID_CARD_REQUEST.
        Intent intent = new Intent(AddCompanyMemberActivity.this, TakeIDCardActivity.class);
        intent.putExtra("Flag", "back");
        if (!StringUtils.isEmpty(idCardBackUrl)) intent.putExtra("IDUrl", idCardBackUrl);
        startActivityForResult(intent, BACK_ID_CARD_REQUEST);
    }

    private void showPhotoSourceDialog() {
        //弹出popWindow选取
        AlertView mAlertViewExt = new AlertView(null, null, "取消", null,
                new String[]{"拍摄", "从相册选取"}, AddCompanyMemberActivity.this, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Positions 0 and 1 follow the order of the button array. Any other
                        // position, including cancel, takes no action.
                        switch (position) {
                            case 0: // 拍摄
                                takePhotoWithPermission();
                                break;
                            case 1: // 从相册选取
                                pickImageFromGallery();
                                break;
                        }
                    }
                });
        mAlertViewExt.setCancelable(true).show();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Unchecked cast. The caller must put a List of HoldersBean under "Holders", or leave it
        // out, which leaves holders null and is treated as having no members.
        holders = (List<CompleteOrderInfoResBean.HoldersBean>) intent.getSerializableExtra("Holders");
        actionFlag = intent.getStringExtra("flag");
        holderPosition = intent.getStringExtra("position");
    }


    private void initViews() {
        setContentView(R.layout.activity_add_company_member);
        // On API 23 and later the status bar is made translucent with dark icons. One device brand
        // also gets its own light-mode call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }


        cellInput = (EditText) findViewById(R.id.cellEt);// 联系电话
        companyContactInput = (EditText) findViewById(R.id.companyContactEt);          //联络人
        sharePercentInput = (EditText) findViewById(R.id.sharePercentEt);                 // 股份占比
        companyNameInput = (EditText) findViewById(R.id.companyNameEt);// 公司
        nameInput = (EditText) findViewById(R.id.nameEt);              // 姓名
        saveButton = (TextView) findViewById(R.id.save);// 保存
        uploadPhotoButton = (LinearLayout) findViewById(R.id.uploadPhoto);
        takePhotoButton = (LinearLayout) findViewById(R.id.takePhoto);
        uploadPhotoIcon = (TextView) findViewById(R.id.iconUpload);
        takePhotoIcon = (TextView) findViewById(R.id.iconTakePhoto);

        // 布局隐藏显示
        companyContainer = (LinearLayout) findViewById(R.id.containerCompany);                    // 公司信息整体布局
        personalContainer = (LinearLayout) findViewById(R.id.containerNotCompany);                // 个人信息整体布局
        idCardsContainer = (LinearLayout) findViewById(R.id.containerNotCompanyIDCardsEditAndShow);    // 身份证信息
        photoShowContainer = (LinearLayout) findViewById(R.id.photoShowPlaceContainer);    //相机上传布局
        photoShowView = (ImageView) findViewById(R.id.photoShowPlace);    //相机上传布局
        businessLicenseView = (ImageView) findViewById(R.id.businessLicenseShowPlace);    //营业执照
        businessLicenseContainer = (RelativeLayout) findViewById(R.id.containerBusinessLicenseShowPlace);    //营业执照
        businessLicenseHint = (TextView) findViewById(R.id.tvInBusinessLicenseShowPlace);    //营业执照

        // 法人代表信息
        holderPhotoView = (ImageView) findViewById(R.id.photoShowPlace1);
        holderPhotoContainer = (RelativeLayout) findViewById(R.id.containerPhotoShowPlace1);
        holderPhotoHint = (TextView) findViewById(R.id.tvInPhotoShowPlace1);

        // 身份证
        idCardFrontContainer = (RelativeLayout) findViewById(R.id.containerIDCardEditAndShow1);
        idCardFrontView = (ImageView) findViewById(R.id.idCardEditAndShow1);
        idCardFrontHint = (TextView) findViewById(R.id.tvInIDCardEditAndShow1);
        idCardBackContainer = (RelativeLayout) findViewById(R.id.containerIDCardEditAndShow2);
        idCardBackView = (ImageView) findViewById(R.id.idCardEditAndShow2);
        idCardBackHint = (TextView) findViewById(R.id.tvInIDCardEditAndShow2);

        cellRow = (LinearLayout) findViewById(R.id.cell);                           // 联系方式
        companyContactRow = (LinearLayout) findViewById(R.id.companyContact);  // 联系人
        sharePercentRow = (LinearLayout) findViewById(R.id.sharePercent);      // 股份占比

        companyNameRow = (LinearLayout) findViewById(R.id.companyName); // 机构股东名字
        nameRow = (LinearLayout) findViewById(R.id.name);                         // 姓名

        // 切换 法人代表 / 监事 / 其他股东 按钮
        institutionalShareholderTab = (TextView) findViewById(R.id.institutionalShareholder);  // 机构股东
        shareholderTab = (TextView) findViewById(R.id.shareholder);          // 个人股东
        supervisorTab = (TextView) findViewById(R.id.supervisor);                // 监事
        legalRepresentativeTab = (TextView) findViewById(R.id.legalRepresentative); // 法人

        backIcon = ((TextView) findViewById(R.id.icon_01_02_back));
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        // The default title marks add mode; applyExistingHolders replaces it in edit mode.
        titleText.setText("添加成员");

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored, so the stored URLs and previews stay as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 裁剪后上传
            case CROP_IMAGE_REQUEST:
                // The crop wrote to portraitFile, so the upload reads from there.
                uploadPortrait();
                break;
            // 拍照后裁剪
            case TAKE_PHOTO_REQUEST:
                // The camera wrote to cameraUri, so that URI is cropped. The gallery instead
                // returns the picked image as data.getData().
                cropImage(cameraUri);
                break;
            // 相册选择后裁剪
            case SELECT_PHOTO_REQUEST:
                cropImage(data.getData());
                break;
            case BACK_ID_CARD_REQUEST:
                // The returned URL is stored as is, so a result without "IdUrl" clears the old
                // one. The preview loads from the local file path rather than from the URL.
                idCardBackUrl = data.getStringExtra("IdUrl");
                if (idCardBackUrl != null) {
                    String path = data.getStringExtra("IdCardFilePath");
                    File file = new File(path);
                    Glide.with(MyApplication.getContext()).load(file).into(idCardBackView);
                }
                break;
            case FACE_ID_CARD_REQUEST:
                idCardFrontUrl = data.getStringExtra("IdUrl");
                // The front capture also returns the side flag and the ID number, which
                // submitHolderResult uses for identity.
                idCardSide = data.getStringExtra("flag");
                idCardNumber = data.getStringExtra("IdNum");
                if (idCardFrontUrl != null) {
                    String path = data.getStringExtra("IdCardFilePath");
                    File file = new File(path);
                    Glide.with(MyApplication.getContext()).load(file).into(idCardFrontView);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 组装成员信息，作为结果返回上一页
     */
    private void submitHolderResult() {
        // Builds a fresh HoldersBean from the working fields and returns it to the caller.
        Intent resultData = new Intent();
        CompleteOrderInfoResBean.HoldersBean holdersBean = new CompleteOrderInfoResBean.HoldersBean();
        holdersBean.holderType = holderType;
        holdersBean.pictures = new ArrayList<>();
        // An institution gets one picture of type "2" (the business license), with the contact
        // person stored in holderName. A personal member gets three pictures, typed "0" photo, "1"
        // ID front and "3" ID back, which are added even when their URL is null. fillPersonalForm
        // reads these same types back.
        if (holderType.equals("3")) {
            holdersBean.holderName = contactName;
            holdersBean.compName = compName;
            CompleteOrderInfoResBean.HoldersBean.PicturesBean picturesBean = new CompleteOrderInfoResBean.HoldersBean.PicturesBean();
            picturesBean.picture = businessLicenseUrl;
            picturesBean.type = "2";
            holdersBean.pictures.add(picturesBean);
        } else {
            holdersBean.holderName = holderName;
            CompleteOrderInfoResBean.HoldersBean.PicturesBean picturesBean = new CompleteOrderInfoResBean.HoldersBean.PicturesBean();
            picturesBean.type = "0";
            picturesBean.picture = holderPhotoUrl;
            holdersBean.pictures.add(picturesBean);

            CompleteOrderInfoResBean.HoldersBean.PicturesBean picturesBean1 = new CompleteOrderInfoResBean.HoldersBean.PicturesBean();
            picturesBean1.type = "1";
            picturesBean1.picture = idCardFrontUrl;
            holdersBean.pictures.add(picturesBean1);


            CompleteOrderInfoResBean.HoldersBean.PicturesBean picturesBean2 = new CompleteOrderInfoResBean.HoldersBean.PicturesBean();
            picturesBean2.type = "3";
            picturesBean2.picture = idCardBackUrl;
            holdersBean.pictures.add(picturesBean2);
        }
        holdersBean.phone = phone;
        holdersBean.stakeRatio = stakeRatio;
        // identity is set only when the last front capture reported "face" and a non-empty number;
        // otherwise it is left unset.
        if (!StringUtils.isEmpty(idCardSide) && idCardSide.equals("face") && !StringUtils.isEmpty(idCardNumber))
            holdersBean.identity = idCardNumber;


        resultData.putExtra("HoldersBean", holdersBean);
        // Position is passed back only when the intent carried one.
        if (!StringUtils.isEmpty(holderPosition))
            resultData.putExtra("Position", holderPosition);
        String gsonString = GsonUtil.createGsonString(holdersBean);
        Log.d(TAG, "setResultAndFinish: holdersBean: " + gsonString);
        // setResult uses RESULT_HOLDER rather than RESULT_OK, and finish closes the screen without
        // running the unsaved-changes check.
        setResult(RESULT_HOLDER, resultData);
        finish();
    }

    /**
     * 重置颜色
     */
    private void resetTabStyles() {
        // 法人代表
        legalRepresentativeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content));
        // Every tab returns to the gray frame and text before the caller colors the newly chosen
        // one.
        legalRepresentativeTab.setTextColor(getResources().getColor(R.color._666666));
        // 监事
        supervisorTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content));
        supervisorTab.setTextColor(getResources().getColor(R.color._666666));
        // 个人股东
        shareholderTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content));
        shareholderTab.setTextColor(getResources().getColor(R.color._666666));
        // 机构股东
        institutionalShareholderTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content));
        institutionalShareholderTab.setTextColor(getResources().getColor(R.color._666666));

        //防止选错了又点回来，各个tab点击时隐藏的布局在这里重新显示
        companyNameRow.setVisibility(View.VISIBLE);
        companyContactRow.setVisibility(View.VISIBLE);
        companyContainer.setVisibility(View.VISIBLE);
        personalContainer.setVisibility(View.VISIBLE);
        idCardsContainer.setVisibility(View.VISIBLE);
        nameRow.setVisibility(View.VISIBLE);

        // Roles that are already taken are grayed again after the reset, so they keep looking
        // unavailable.
        if (hasLegalRepresentative) {
            legalRepresentativeTab.setTextColor(getResources().getColor(R.color.color_d7d7d7));
        }
        if (hasSupervisor) {
            supervisorTab.setTextColor(getResources().getColor(R.color.color_d7d7d7));
        }
    }

    @AfterPermissionGranted(CAMERA_PERMISSION_REQUEST)
    private void takePhotoWithPermission() {

        String permissions[] = {
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Camera capture writes to external storage, so both the camera and write permissions are
        // required before the camera is launched.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            try {
                launchCamera();
            } catch (Exception e) {
                Toast.makeText(this, "请求获取相机与存储的权限", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(this, R.string.permissions_camera_error, Toast.LENGTH_SHORT).show();
            EasyPermissions.requestPermissions(this, "请求获取相机与存储的权限",
                    CAMERA_PERMISSION_REQUEST, permissions);
        }
    }

    /**
     * 拍摄
     */
    private void launchCamera() {
        String photoPath = "";

        // 先检查SD存储路径 是否已经加载到系统，若没有加载完毕则提示
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // If media is in mounted state.
            // The capture directory is created only when external storage is mounted. Otherwise
            // photoPath stays empty and a toast is shown in place of the camera.
            photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zaltavia/Camera/";
            File mediaDirs = new File(photoPath);
            if (!mediaDirs.exists())
                mediaDirs.mkdirs();    // 若当前路径指定文件夹不存在，则进行创建
        }
        if (!StringUtils.isEmpty(photoPath)) {
            // File names follow zaltavia_<yyyyMMddHHmmss>.jpg, so two captures in the same second
            // reuse the same name.
            String fileName = "zaltavia_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg"; // 构造文件名称
            cameraUri = Uri.fromFile(new File(photoPath, fileName));
            photoPath = photoPath + fileName;
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 设置照相结果的输出地址
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // The result arrives under TAKE_PHOTO_REQUEST and is cropped from cameraUri.
            startActivityForResult(cameraIntent, TAKE_PHOTO_REQUEST);
        } else {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * pick image from gallery
     */
    @AfterPermissionGranted(STORAGE_PERMISSION_REQUEST)
    private void pickImageFromGallery() {
        String permissions[] = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Gallery picking needs only the storage permission. When that permission is missing it is
        // requested without a toast, unlike the camera path.
        if (EasyPermissions.hasPermissions(this, permissions)) {

            Intent pickWidget = null;

            // See which version are available.
            final int apiVersion = Build.VERSION.SDK_INT;
            // Before KitKat, ACTION_GET_CONTENT is used; from KitKat on, ACTION_PICK on the
            // external images collection. Both go through a chooser and return under
            // SELECT_PHOTO_REQUEST.
            if (apiVersion < Build.VERSION_CODES.KITKAT) {
                // For API versions < KitKat
                pickWidget = new Intent();
                pickWidget.setAction(Intent.ACTION_GET_CONTENT);
                pickWidget.setType("image/*");
                startActivityForResult(Intent.createChooser(pickWidget, "选择图片"), SELECT_PHOTO_REQUEST);
            } else {
                final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(galleryIntent, "选择图片"), SELECT_PHOTO_REQUEST);
            }
        } else {
            EasyPermissions.requestPermissions(this, "请求获取储存的权限",
                    STORAGE_PERMISSION_REQUEST, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * 上传图片
     */
    private void uploadPortrait() {
        // 创建文件存储的格式 ，主要是跟上传的方式有关
        if (!StringUtils.isEmpty(portraitPath) && portraitFile.exists()) {
            // The thumbnail size follows the crop format: 1000 by 1000 for personal roles and 306
            // by 422 for institutions.
            if (isPersonalHolder)
                portraitBitmap = ImageUtil.loadImgThumbnail(portraitPath, PHOTO_SIZE_LARGE, PHOTO_SIZE_LARGE);
            else
                portraitBitmap = ImageUtil.loadImgThumbnail(portraitPath, PHOTO_WIDTH_SMALL, PHOTO_HEIGHT_SMALL);
        } else {
            Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }
        // The bitmap serves only as a readability check; the file itself is what gets uploaded.
        if (portraitBitmap != null) {
            try {
                // The cropped file is sent as the multipart form field "file" under cropFileName,
                // and the result arrives in infoAfterUploadFile.
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("application/otcet-stream"), portraitFile);

                // MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", cropFileName, requestFile);

                Log.d(TAG, "uploadNewPhoto: requestFile : " + requestFile);
                Log.d(TAG, "uploadNewPhoto: MultipartBody.Part : " + body);
                // Any exception while building or sending the request ends in the same failure
                // toast.
                uploadPresenter.doUploadFileRequest(body);

            } catch (Exception e) {
                Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * 系统裁剪图片 intent
     *
     * @param imagePath
     */
    private void cropImage(Uri imagePath) {
        Intent cropIntent;
        cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(imagePath, "image/*");
        // The output file is chosen before the crop starts, so uploadPortrait knows where the
        // result lands.
        cropIntent.putExtra("output", createCropOutputUri(imagePath));
        cropIntent.putExtra("crop", "true");
        if (isPersonalHolder) {
            // aspectX aspectY 是宽高的比例
            cropIntent.putExtra("aspectX", 999);
            cropIntent.putExtra("aspectY", PHOTO_SIZE_LARGE);
        } else {
            // aspectX aspectY 是宽高的比例
            cropIntent.putExtra("aspectX", PHOTO_WIDTH_SMALL);
            cropIntent.putExtra("aspectY", PHOTO_HEIGHT_SMALL);
        }
        if (isPersonalHolder) {
            // outputX outputY 是裁剪图片宽高
            cropIntent.putExtra("outputX", PHOTO_SIZE_LARGE);
            cropIntent.putExtra("outputY", PHOTO_SIZE_LARGE);
        } else {
            // outputX outputY 是裁剪图片宽高
            cropIntent.putExtra("outputX", PHOTO_WIDTH_SMALL);
            cropIntent.putExtra("outputY", PHOTO_HEIGHT_SMALL);
        }
        // Scaling lets the crop reach the requested output size even from a smaller source image.
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("scaleUpIfNeeded", true);
        // The crop result returns under CROP_IMAGE_REQUEST, which starts the upload.
        startActivityForResult(cropIntent, CROP_IMAGE_REQUEST);
    }

    /**
     * Creates the portrait directory when needed and fixes cropFileName, portraitPath and
     * portraitFile for the coming crop. It returns the file URI, or null when external storage is
     * not mounted.
     */
    private Uri createCropOutputUri(Uri imagePath) {
        // 先检查SD存储路径 是否已经加载到系统，若没有加载完毕则提示
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // If media is in mounted state.
            File mediaDirs = new File(PORTRAIT_DIR);
            if (!mediaDirs.exists())
                mediaDirs.mkdirs();    // 若当前路径指定文件夹不存在，则进行创建
            String fileNameTemp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            // The source's file path is resolved first through the non-standard URI helper, then
            // through the content resolver helper. Only its extension is used.
            String portraitPathTemp = ImageUtil.getAbsolutePathFromNoStandardUri(imagePath);
            if (StringUtils.isEmpty(portraitPathTemp)) {
                portraitPathTemp = ImageUtil.getAbsoluteImagePath(this, imagePath);
            }
            String fileExt = FileUtil.getFileFormat(portraitPathTemp);
            // The extension is whatever FileUtil reports for the source path, with "jpg" used when
            // it is empty. For example, a source ending in ".png" would normally give
            // zaltavia_crop_<yyyyMMddHHmmss>.png.
            cropFileName = "zaltavia_crop_" + fileNameTemp + "." + (StringUtils.isEmpty(fileExt) ? "jpg" : fileExt); // 构造文件名称
            Log.d(TAG, "getUploadTempFile: cropFileName : " + cropFileName);
            // 图片绝对路径:裁剪后的图像
            portraitPath = PORTRAIT_DIR + cropFileName;
            Log.d(TAG, "getUploadTempFile: protraitPath" + portraitPath);
            //打开文件
            portraitFile = new File(portraitPath);
            Log.d(TAG, "getUploadTempFile: protraitFile :" + portraitFile);

            return Uri.fromFile(portraitFile);
        } else {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            // The crop then receives a null "output" extra, and the portrait fields keep their
            // previous values.
            return null;
        }
    }

    @Override
    public void infoAfterUploadFile(InfoAfterUploadFileBean bean) {
        if (bean != null) {
            String url = bean.url;
            if (url != null) {
                // personalContainer is visible for personal roles and hidden for institutions, so
                // its visibility decides whether the upload is the member photo or the business
                // license.
                int visibility = personalContainer.getVisibility();
                // Absolute URLs are displayed as they are and relative ones under
                // ApiUrls.imageBaseUrl. In both cases the field stores the URL exactly as the
                // server returned it.
                if (url.contains("http")) {
                    if (visibility == View.VISIBLE) {
                        Glide.with(MyApplication.getContext()).load(url).into(holderPhotoView);
                        holderPhotoUrl = url;
                    } else {
                        Glide.with(MyApplication.getContext()).load(url).into(businessLicenseView);
                        businessLicenseUrl = url;
                    }
                } else {
                    if (visibility == View.VISIBLE) {
                        Glide.with(MyApplication.getContext()).load(ApiUrls.imageBaseUrl + url).into(holderPhotoView);
                        holderPhotoUrl = url;
                    } else {
                        Glide.with(MyApplication.getContext()).load(ApiUrls.imageBaseUrl + url).into(businessLicenseView);
                        businessLicenseUrl = url;
                    }
                }
            }
        }
        // Runs even when the bean or its URL is null, so the hints always match the stored URLs.
        refreshPlaceholders();
    }

    @Override
    public void modifyUserInfo(ModifyUserInfoBean bean) {

    }

    /**
     * OCR results delivered here do not change the form. The ID number comes from the front
     * capture result instead.
     */
    @Override
    public void ocrIDCardRes(IDCardOCRResBean bean) {

    }


}
