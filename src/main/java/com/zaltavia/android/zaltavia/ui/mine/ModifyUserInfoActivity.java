/*
 * Hosts the ModifyUserInfoFragment editing screen and, on each exit, rebuilds the profile from
 * values stored in AppPrefs and sends it through UploadFilePresenter.doModifyUserInfo. Every exit
 * follows the same steps: copy stored values into this activity's fields, build a JSON object with
 * a nested address object, submit it, then post an ItemData on EventBus. The icon button submits
 * and then opens BusinessCardActivity. The back button and the system back key first check the
 * avatar and required fields. When that check fails, a shared AlertView is shown, and choosing to
 * leave still submits what is stored.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view2.UploadView;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadFilePresenter;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.ItemData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UploadView so that the presenter attached in initPresenter can report upload and
 * profile-update results back to this activity.
 */
public class ModifyUserInfoActivity extends SlidingActivity implements UploadView {

    /**
     * Assigned in onCreate, so it refers to the most recently created instance of this screen for
     * any code that reaches it statically.
     */
    public static ModifyUserInfoActivity instance = null;

    private TextView titleView, backButton, iconView;
    private FrameLayout containerLayout;

    private UploadFilePresenter presenter;
    private String title;
    /**
     * Re-read from AppPrefs on every exit attempt; the back paths need it true before they submit
     * without a prompt.
     */
    private boolean avatarExisted;
    /**
     * Chooses between the stored province, city and area address and the fixed province and city
     * values with a stored district. In the shown code it is set only from
     * AppConstants.defaultEnabled.
     */
    private boolean isDomestic = AppConstants.defaultEnabled;

    /**
     * Snapshot of the stored profile, refreshed at the start of each exit path. The dialog
     * listener reads these fields later, when it posts ItemData.
     */
    private String realName, gender, birthday, phone, email,
            companyName, companyPosition, companyWebsite, detailAddress, location, provinceName;
    /**
     * Filled only in the non-domestic branches of the two back paths, where both take part in the
     * required-field check.
     */
    private String areaName, areaId;
    /**
     * Stops the icon button from launching BusinessCardActivity a second time until onResume sets
     * this back to true.
     */
    private boolean canNavigate = true;
    /**
     * Built on first need and then reused, so its listener is created once and serves every later
     * prompt from either back path.
     */
    private AlertView alertView;
    /**
     * The dialog listener reads this field rather than a captured local. Each failed back attempt
     * stores its fresh payload here before showing the dialog, so a later submit sends the latest
     * values.
     */
    private JsonObject pendingParamObject;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;

        // Clicks can only arrive after onCreate returns, so the presenter is attached before any
        // listener uses it, even though it is created last.
        this.initViews();
        this.bindListeners();
        this.initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Re-enables the business card navigation whenever the user comes back to this screen.
        this.canNavigate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Both buttons rebuild the payload from AppPrefs at click time, so values stored after the
     * screen opened are included.
     */
    private void bindListeners() {
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyUserInfoActivity.this.realName = AppPrefs.getInstance().getUserDetail("真实姓名");
                ModifyUserInfoActivity.this.gender = AppPrefs.getInstance().getUserDetail("性别");
                ModifyUserInfoActivity.this.birthday = AppPrefs.getInstance().getUserDetail("生日(上传的那个)");
                ModifyUserInfoActivity.this.phone = AppPrefs.getInstance().getUserDetail("手机");
                ModifyUserInfoActivity.this.email = AppPrefs.getInstance().getUserDetail("Email");
                ModifyUserInfoActivity.this.companyName = AppPrefs.getInstance().getUserDetail("公司名称");
                ModifyUserInfoActivity.this.companyPosition = AppPrefs.getInstance().getUserDetail("职位");
                ModifyUserInfoActivity.this.companyWebsite = AppPrefs.getInstance().getUserDetail("公司网址");
                ModifyUserInfoActivity.this.detailAddress = AppPrefs.getInstance().getUserDetail("详细地址");
                ModifyUserInfoActivity.this.location = AppPrefs.getInstance().getUserDetail("所在地");
                // Top-level keys use the request's field names. Gson's addProperty stores a null
                // string as a JSON null, so missing stored values are still sent as keys.
                JsonObject paramObject = new JsonObject();
                paramObject.addProperty("username", realName);
                paramObject.addProperty("sex", gender);
                paramObject.addProperty("birthday", birthday);
                paramObject.addProperty("tel", phone);
                paramObject.addProperty("email", email);
                paramObject.addProperty("companyName", companyName);
                paramObject.addProperty("companyPosition", companyPosition);
                paramObject.addProperty("companySite", companyWebsite);
                paramObject.addProperty("companyAddress", detailAddress);
                JsonObject addressObject = new JsonObject();
                // Domestic users send the stored province name and id, plus the city and area
                // pairs only when a city name is stored. For example, a stored province with an
                // empty city name yields an address holding just provName and provId.
                if (isDomestic) {
                    ModifyUserInfoActivity.this.provinceName = AppPrefs.getInstance().getUserDetail("provName");
                    addressObject.addProperty("provName", provinceName);
                    addressObject.addProperty("provId", AppPrefs.getInstance().getUserDetail("provId"));
                    if (!StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("cityName"))) {
                        addressObject.addProperty("cityName", AppPrefs.getInstance().getUserDetail("cityName"));
                        addressObject.addProperty("cityId", AppPrefs.getInstance().getUserDetail("cityId"));
                        addressObject.addProperty("areaName", AppPrefs.getInstance().getUserDetail("areaName"));
                        addressObject.addProperty("areaId", AppPrefs.getInstance().getUserDetail("areaId"));
                    }
                } else {
                    // The non-domestic address always carries the same fixed province and city
                    // names and ids; only the district name and id come from storage.
                    addressObject.addProperty("provName", "上海市");
                    addressObject.addProperty("provId", "9");
                    addressObject.addProperty("cityName", "上海市");
                    addressObject.addProperty("cityId", "75");
                    addressObject.addProperty("areaName", AppPrefs.getInstance().getUserDetail("所在地_区name"));
                    addressObject.addProperty("areaId", AppPrefs.getInstance().getUserDetail("所在地_区id"));
                }
                paramObject.add("address", addressObject);
                avatarExisted = AppPrefs.getInstance().getIsAvatarExisted();
                // This path submits without any required-field check, unlike the back button and
                // the back key.
                ModifyUserInfoActivity.this.presenter.doModifyUserInfo(AppPrefs.getInstance().getSignInInfo().userId, paramObject);
                // Subscribers receive the name, position, company name and location that were just
                // read.
                EventBus.getDefault().post(new ItemData(realName,companyPosition,companyName,location));
                Intent intent = new Intent(ModifyUserInfoActivity.this, BusinessCardActivity.class);
                intent.putExtra("来源", "个人信息");
                // The submit and the event above run on every click; only the screen change is
                // gated. Rapid taps therefore submit several times but open one
                // BusinessCardActivity.
                if (!canNavigate) {
                    return;
                }
                startActivity(intent);
                canNavigate = false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reads and payload as the icon path, except that the non-domestic district
                // name and id are kept in fields for the check below.
                ModifyUserInfoActivity.this.realName = AppPrefs.getInstance().getUserDetail("真实姓名");
                ModifyUserInfoActivity.this.gender = AppPrefs.getInstance().getUserDetail("性别");
                ModifyUserInfoActivity.this.birthday = AppPrefs.getInstance().getUserDetail("生日(上传的那个)");
                ModifyUserInfoActivity.this.phone = AppPrefs.getInstance().getUserDetail("手机");
                ModifyUserInfoActivity.this.email = AppPrefs.getInstance().getUserDetail("Email");
                ModifyUserInfoActivity.this.companyName = AppPrefs.getInstance().getUserDetail("公司名称");
                ModifyUserInfoActivity.this.companyPosition = AppPrefs.getInstance().getUserDetail("职位");
                ModifyUserInfoActivity.this.companyWebsite = AppPrefs.getInstance().getUserDetail("公司网址");
                ModifyUserInfoActivity.this.detailAddress = AppPrefs.getInstance().getUserDetail("详细地址");
                ModifyUserInfoActivity.this.location = AppPrefs.getInstance().getUserDetail("所在地");
                JsonObject paramObject = new JsonObject();
                paramObject.addProperty("username", realName);
                paramObject.addProperty("sex", gender);
                paramObject.addProperty("birthday", birthday);
                paramObject.addProperty("tel", phone);
                paramObject.addProperty("email", email);
                paramObject.addProperty("companyName", companyName);
                paramObject.addProperty("companyPosition", companyPosition);
                paramObject.addProperty("companySite", companyWebsite);
                paramObject.addProperty("companyAddress", detailAddress);
                JsonObject addressObject = new JsonObject();
                if (isDomestic) {
                    ModifyUserInfoActivity.this.provinceName = AppPrefs.getInstance().getUserDetail("provName");
                    addressObject.addProperty("provName", provinceName);
                    addressObject.addProperty("provId", AppPrefs.getInstance().getUserDetail("provId"));
                    if (!StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("cityName"))) {
                        addressObject.addProperty("cityName", AppPrefs.getInstance().getUserDetail("cityName"));
                        addressObject.addProperty("cityId", AppPrefs.getInstance().getUserDetail("cityId"));
                        addressObject.addProperty("areaName", AppPrefs.getInstance().getUserDetail("areaName"));
                        addressObject.addProperty("areaId", AppPrefs.getInstance().getUserDetail("areaId"));
                    }
                } else {
                    addressObject.addProperty("provName", "上海市");
                    addressObject.addProperty("provId", "9");
                    addressObject.addProperty("cityName", "上海市");
                    addressObject.addProperty("cityId", "75");
                    ModifyUserInfoActivity.this.areaName = AppPrefs.getInstance().getUserDetail("所在地_区name");
                    addressObject.addProperty("areaName", areaName);
                    ModifyUserInfoActivity.this.areaId = AppPrefs.getInstance().getUserDetail("所在地_区id");
                    addressObject.addProperty("areaId", areaId);
                }
                paramObject.add("address", addressObject);
                avatarExisted = AppPrefs.getInstance().getIsAvatarExisted();
                // Domestic profiles need the avatar flag plus a non-empty name, gender, email,
                // position and province name. For example, an empty email leads to the dialog
                // instead of a direct submit.
                if (isDomestic) {
                    if (avatarExisted && !StringUtils.isEmpty(realName) && !StringUtils.isEmpty(gender) &&
                            !StringUtils.isEmpty(email) && !StringUtils.isEmpty(companyPosition) && !StringUtils.isEmpty(provinceName)) {
                        ModifyUserInfoActivity.this.presenter.doModifyUserInfo(AppPrefs.getInstance().getSignInInfo().userId, paramObject);
                        EventBus.getDefault().post(new ItemData(realName,companyPosition,companyName,location));
                        finish();
                    }
                    else {
                        // Stored so that the shared dialog listener submits the payload from this
                        // press.
                        pendingParamObject = paramObject;
                        // The dialog is constructed only once. Its listener reads
                        // pendingParamObject and the profile fields when it fires, not values
                        // captured at construction.
                        if (alertView == null) {
                            alertView = new AlertView("友情提示",
                                    "为了完成你的订单，请填写个人信息!", "继续填写",
                                    new String[]{"暂时离开"}, null, ModifyUserInfoActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Only position 0, the button from the string array, submits
                                    // the stored payload despite the missing fields, posts the
                                    // event and closes the screen. Any other position leaves the
                                    // user here to keep editing.
                                    if (position == 0) {
                                        ModifyUserInfoActivity.this.presenter.doModifyUserInfo(AppPrefs.getInstance().getSignInInfo().userId, pendingParamObject);
                                        EventBus.getDefault().post(new ItemData(realName,companyPosition,companyName,location));
                                        finish();
                                    }
                                }
                            });
                        }
                        // With setCancelable(true), the dialog can also be dismissed without
                        // choosing, which likewise keeps the user on this screen.
                        alertView.setCancelable(true).show();
                    }
                } else {
                    // Outside the domestic case, the province check is replaced by a non-empty
                    // stored district name and district id.
                    if (avatarExisted && !StringUtils.isEmpty(realName) && !StringUtils.isEmpty(gender) &&
                            !StringUtils.isEmpty(email) && !StringUtils.isEmpty(companyPosition) && !StringUtils.isEmpty(areaName) &&
                            !StringUtils.isEmpty(areaId)) {
                        ModifyUserInfoActivity.this.presenter.doModifyUserInfo(AppPrefs.getInstance().getSignInInfo().userId, paramObject);
                        EventBus.getDefault().post(new ItemData(realName,companyPosition,companyName,location));
                        // The screen closes right after the submit is handed to the presenter; the
                        // response comes back through modifyUserInfo.
                        finish();
                    }
                    else {
                        pendingParamObject = paramObject;
                        if (alertView == null) {
                            alertView = new AlertView("友情提示",
                                    "为了完成你的订单，请填写个人信息!", "继续填写",
                                    new String[]{"暂时离开"}, null, ModifyUserInfoActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        ModifyUserInfoActivity.this.presenter.doModifyUserInfo(AppPrefs.getInstance().getSignInInfo().userId, pendingParamObject);
                                        EventBus.getDefault().post(new ItemData(realName,companyPosition,companyName,location));
                                        finish();
                                    }
                                }
                            });
                        }
                        alertView.setCancelable(true).show();
                    }
                }
            }
        });
    }

    /**
     * Attaching this activity lets the presenter call back through the two UploadView methods
     * below.
     */
    private void initPresenter() {
        this.presenter = new UploadFilePresenter();
        this.presenter.attachView(this);
    }

    /**
     * Neither presenter callback changes the screen; each exit path has already finished or
     * navigated by the time results arrive.
     */
    @Override
    public void infoAfterUploadFile(InfoAfterUploadFileBean bean) {

    }

    @Override
    public void modifyUserInfo(ModifyUserInfoBean bean) {

    }

    /**
     * Sets the window styling and view references, then loads the editing fragment. bindListeners
     * relies on backButton and iconView being set here first.
     */
    private void initViews() {
        this.setContentView(R.layout.activity_container);
        // On API 23 and later, the status bar is made translucent with dark icons. One device
        // brand also gets the MiuiStatusBarUtils light-mode call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ModifyUserInfoActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ModifyUserInfoActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        // 注入字体包
        Typeface iconFont = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
        this.titleView = (TextView) this.findViewById(R.id.activity_container_textview_title);
        this.backButton = (TextView) this.findViewById(R.id.icon_01_02_back);
        this.iconView = (TextView) this.findViewById(R.id.backup_land_i_am_a_textview);
        this.containerLayout = (FrameLayout) this.findViewById(R.id.activity_container_framelayout);
        // Both icon views draw with the bundled icon font instead of the default typeface.
        this.backButton.setTypeface(iconFont);
        this.iconView.setTypeface(iconFont);

        // Fragment 出场初始化显示
        this.title = this.getIntent().getStringExtra("Title");
        // The title comes from the Title intent extra. The icon view is made visible because on
        // this screen it is the submit-and-open-card button.
        this.titleView.setText(this.title);
        this.iconView.setVisibility(View.VISIBLE);
        // The editing fragment always fills the frame layout; there is no title-based choice here.
        this.getFragmentManager().beginTransaction().replace(R.id.activity_container_framelayout, new ModifyUserInfoFragment()).commit();
    }

    /**
     * The system back key repeats the back-button logic. The one difference is that a complete
     * non-domestic profile leaves through super.onBackPressed, while a complete domestic profile
     * calls finish().
     */
    @Override
    public void onBackPressed() {
        // Reads the same stored keys as the button paths, so the back key and the back button send
        // identical payloads for the same stored data.
        this.realName = AppPrefs.getInstance().getUserDetail("真实姓名");
        this.gender = AppPrefs.getInstance().getUserDetail("性别");
        this.birthday = AppPrefs.getInstance().getUserDetail("生日(上传的那个)");
        this.phone = AppPrefs.getInstance().getUserDetail("手机");
        this.email = AppPrefs.getInstance().getUserDetail("Email");
        this.companyName = AppPrefs.getInstance().getUserDetail("公司名称");
        this.companyPosition = AppPrefs.getInstance().getUserDetail("职位");
        this.companyWebsite = AppPrefs.getInstance().getUserDetail("公司网址");
        this.detailAddress = AppPrefs.getInstance().getUserDetail("详细地址");
        this.location = AppPrefs.getInstance().getUserDetail("所在地");
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("username", this.realName);
        paramObject.addProperty("sex", this.gender);
        paramObject.addProperty("birthday", this.birthday);
        paramObject.addProperty("tel", this.phone);
        paramObject.addProperty("email", this.email);
        paramObject.addProperty("companyName", this.companyName);
        paramObject.addProperty("companyPosition", this.companyPosition);
        paramObject.addProperty("companySite", this.companyWebsite);
        paramObject.addProperty("companyAddress", this.detailAddress);
        JsonObject addressObject = new JsonObject();
        if (isDomestic) {
            this.provinceName = AppPrefs.getInstance().getUserDetail("provName");
            addressObject.addProperty("provName", provinceName);
            addressObject.addProperty("provId", AppPrefs.getInstance().getUserDetail("provId"));
            if (!StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("cityName"))) {
                addressObject.addProperty("cityName", AppPrefs.getInstance().getUserDetail("cityName"));
                addressObject.addProperty("cityId", AppPrefs.getInstance().getUserDetail("cityId"));
                addressObject.addProperty("areaName", AppPrefs.getInstance().getUserDetail("areaName"));
                addressObject.addProperty("areaId", AppPrefs.getInstance().getUserDetail("areaId"));
            }
        } else {
            addressObject.addProperty("provName", "上海市");
            addressObject.addProperty("provId", "9");
            addressObject.addProperty("cityName", "上海市");
            addressObject.addProperty("cityId", "75");
            this.areaName = AppPrefs.getInstance().getUserDetail("所在地_区name");
            addressObject.addProperty("areaName", areaName);
            this.areaId = AppPrefs.getInstance().getUserDetail("所在地_区id");
            addressObject.addProperty("areaId", areaId);
        }
        paramObject.add("address", addressObject);
        // Re-read on each back press, so adding an avatar after the first prompt lets the next
        // press leave directly.
        avatarExisted = AppPrefs.getInstance().getIsAvatarExisted();
        if (isDomestic) {
            if (avatarExisted && !StringUtils.isEmpty(realName) && !StringUtils.isEmpty(gender) &&
                    !StringUtils.isEmpty(email) && !StringUtils.isEmpty(companyPosition) && !StringUtils.isEmpty(provinceName)) {
                this.presenter.doModifyUserInfo(AppPrefs.getInstance().getSignInInfo().userId, paramObject);
                EventBus.getDefault().post(new ItemData(realName,companyPosition,companyName,location));
                finish();
            } else {
                pendingParamObject = paramObject;
                // The dialog may already exist from the back-button path. Its listener there is
                // identical, so it does not matter which path built it.
                if (alertView == null) {
                    alertView = new AlertView("友情提示",
                            "为了完成你的订单，请填写个人信息!", "继续填写",
                            new String[]{"暂时离开"}, null, ModifyUserInfoActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                ModifyUserInfoActivity.this.presenter.doModifyUserInfo(AppPrefs.getInstance().getSignInInfo().userId, pendingParamObject);
                                EventBus.getDefault().post(new ItemData(realName,companyPosition,companyName,location));
                                finish();
                            }
                        }
                    });
                }
                alertView.setCancelable(true).show();
            }
        } else {
            if (avatarExisted && !StringUtils.isEmpty(realName) && !StringUtils.isEmpty(gender) &&
                    !StringUtils.isEmpty(email) && !StringUtils.isEmpty(companyPosition) && !StringUtils.isEmpty(areaName) &&
                    !StringUtils.isEmpty(areaId)) {
                this.presenter.doModifyUserInfo(AppPrefs.getInstance().getSignInInfo().userId, paramObject);
                EventBus.getDefault().post(new ItemData(realName,companyPosition,companyName,location));
                // A complete non-domestic profile leaves through the default back handling instead
                // of finish().
                super.onBackPressed();
            } else {
                pendingParamObject = paramObject;
                if (alertView == null) {
                    alertView = new AlertView("友情提示",
                            "为了完成你的订单，请填写个人信息!", "继续填写",
                            new String[]{"暂时离开"}, null, ModifyUserInfoActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                ModifyUserInfoActivity.this.presenter.doModifyUserInfo(AppPrefs.getInstance().getSignInInfo().userId, pendingParamObject);
                                EventBus.getDefault().post(new ItemData(realName,companyPosition,companyName,location));
                                finish();
                            }
                        }
                    });
                }
                alertView.setCancelable(true).show();
            }
        }
    }

    /**
     * Forwards permission results to each fragment held by the support fragment manager. A null
     * list or null entries are skipped, so every non-null fragment there receives the answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();

        if (fragments == null) return;

        for (Fragment fragment : fragments) {

            if (fragment == null) continue;

            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
