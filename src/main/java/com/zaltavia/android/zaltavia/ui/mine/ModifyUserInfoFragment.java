/*
 * Shows the signed-in user's profile as a list of rows and lets each row be changed. onCreateView
 * builds the views, asks UserInfoPresenter for the user detail and the phone, and wires the
 * clicks. Replies are copied into AppPrefs user-detail keys, painted into rows, and read back into
 * String fields that prefill the edit screens. Avatar changes go from a bottom dialog through a
 * permission check to the camera or gallery, then compress the file and post it through
 * UploadFilePresenter, whose reply saves the new URL to the profile. The shared clickEnabled flag,
 * cleared on each launch and reset in onResume, blocks double launches.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.UploadView;
import com.zaltavia.android.zaltavia.view2.UserInfoView;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadFilePresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.UserInfoPresenter;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.CameraBean;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.location.District;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.ui.province_city_district.ProvinceChooseActivity;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.ImageUtil;
import com.zaltavia.android.zaltavia.util.PermissionChecker;
import com.zaltavia.android.zaltavia.view.MultiImageView;
import com.zaltavia.android.zaltavia.view.picker_view.CanCancelTimePickerView;
import com.zaltavia.android.zaltavia.view.picker_view.OptionsPickerView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the view for both UserInfoPresenter and UploadFilePresenter, so their replies land in
 * getUserInfo, getMeInfo, modifyUserInfo and infoAfterUploadFile. It also handles row clicks
 * itself and takes EasyPermissions callbacks.
 */
public class ModifyUserInfoFragment extends Fragment implements View.OnClickListener, UserInfoView, UploadView, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "ModifyUserInfoFragment";
    private MultiImageView avatarImage;
    private RelativeLayout avatarLayout;
    private TextView avatarArrow;
    private TextView avatarLabel;
    private RelativeLayout nameLayout;
    private TextView nameLabel;
    private TextView nameArrow, nameText;
    private RelativeLayout sexLayout;
    private TextView sexLabel;
    private TextView sexArrow, sexText;
    private RelativeLayout birthdayLayout;
    private TextView birthdayLabel;
    private TextView birthdayArrow, birthdayText;
    private RelativeLayout cellLayout;
    private TextView cellLabel;
    private TextView cellArrow, cellText, passwordArrow, passwordText;
    private RelativeLayout emailLayout;
    private RelativeLayout companyNameLayout;
    private RelativeLayout positionLayout;
    private RelativeLayout companySiteLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout locationLayout,passwordLayout;
    private TextView locationLabel;
    private TextView locationArrow,  locationText;
    private TextView addressArrow, addressText;
    private RelativeLayout experienceLayout;
    private TextView experienceArrow, emailText;
    private TextView emailLabel;
    private TextView emailArrow;
    private TextView companyNameArrow,companyNameText,positionArrow,companySiteArrow;
    private TextView positionLabel;
    private TextView positionText;
    private TextView companySiteText;
    private UserInfoPresenter userInfoPresenter;
    private UploadFilePresenter uploadPresenter;
    /**
     * Set only by handleCropResult from the cropped file; a non-null value there is what lets the
     * crop upload go ahead.
     */
    private Bitmap thumbnail;
    /**
     * URI handed to the camera as its output target; the same URI is kept in cameraBean, and
     * onActivityResult reads it from there.
     */
    private Uri cameraUri;
    /**
     * Edge length in pixels for the square crop output and for the thumbnail bounds in
     * handleCropResult, so a crop comes back as 800 by 800.
     */
    private static final int imageSize = 800;
    /**
     * Request code for the camera launch and also for the camera permission request, so
     * onActivityResult and onRequestPermissionsResult both branch on it.
     */
    private static final int requestCamera = 1;
    /**
     * Request code for the gallery launch and for the gallery's storage permission request.
     */
    private static final int requestPick = 2;
    /**
     * Passed to every EditActivity launch. onActivityResult does not branch on it; it reacts to
     * EditActivity.RESULT_SAVED as a result code instead.
     */
    private static final int requestEdit =111;
    /**
     * Full path of the current crop target, rebuilt by createCropUri each time a crop is started,
     * together with cropFile and cropFileName.
     */
    private String portraitPath;
    private File cropFile;
    /**
     * Computed once when the class loads, from the external storage root at that moment.
     */
    private static final String portraitDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZaltaVia/Portrait/";
    private String cropFileName;
    /**
     * The four lists below feed the in-place location picker; they are rebuilt on each click of
     * the location row when cityOnly is false.
     */
    private ArrayList<String> provinces;
    private ArrayList<String> districtNames;
    private ArrayList<District> districts;
    private ArrayList<ArrayList<String>> districtNameGroups;
    /**
     * Snapshot of the AppPrefs user-detail keys, refreshed at the end of getUserInfo and after an
     * edit is saved. The edit rows send these values as the "content" extra.
     */
    private String phone, realName, sex, birthday, email, companyName, position, companySite, companyAddress, location;
    /**
     * birthdayForUpload holds the picked date with a time part. cellPhone is the phone from
     * getMeInfo and is handed to the phone change screen.
     */
    private String birthdayForUpload,cellPhone;
    /**
     * Formats a date as zero-padded year-month-day in the default time zone, e.g. 18 August 1990
     * gives "1990-08-18". A new formatter is made per call because SimpleDateFormat keeps internal
     * state and is not thread-safe.
     */
    public static String getTime(Date date) {
        String time;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        time = format.format(date);
        return time;
    }
    /**
     * Same date with the time of day appended, e.g. 18 August 1990 at midnight gives "1990-08-18
     * 00:00:00"; this is the form stored for upload.
     */
    public static String getTimeNeedUploadToServer(Date date) {
        String time;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = format.format(date) ;
        return time;
    }
    /**
     * Drops every '-' and parses the rest, turning "1990-08-18" into 19900818. Because getTime
     * pads each field to a fixed width, comparing these ints orders dates by calendar. Any other
     * non-digit, or an empty result, makes parseInt throw NumberFormatException.
     */
    public static int getTimeInt(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c != '-') {
                sb.append(c);
            }
        }
        return Integer.parseInt(sb.toString());
    }



    /**
     * Last detail delivered by getUserInfo, possibly null; the birthday row reads its birthday to
     * preset the picker.
     */
    private UserDetailBean userDetail;
    /**
     * Chooses the location flow: true opens ProvinceChooseActivity, false shows the in-place
     * picker with a fixed district list.
     */
    private boolean cityOnly = AppConstants.defaultEnabled;
    /**
     * Location text that onEvent builds from the stored province, city and area names.
     */
    private String cityArea;
    /**
     * Both pickers are created afresh on each click of their row.
     */
    private  CanCancelTimePickerView birthdayPicker;
    private OptionsPickerView optionsPicker;

    /**
     * Result of compressing the chosen photo in uploadPhoto; null there means nothing is sent.
     */
    private File compressedFile;
    /**
     * Shared by the photo and gender dialogs. Each show replaces it, so the button listeners
     * dismiss whichever dialog was opened last.
     */
    private Dialog photoDialog;

    /**
     * File and URI prepared by takePhoto for the pending capture; uploadPhoto reads the file path
     * back when photoSource is 0.
     */
    CameraBean cameraBean;
    /**
     * Created in initViews because it needs the host activity.
     */
    PermissionChecker permissionHelper;
    /**
     * Cleared right after a screen is launched and set again in onResume, so a second tap before
     * the launched screen returns does nothing.
     */
    boolean clickEnabled = true;
    /**
     * Coming back from a launched screen resumes this fragment, which re-arms the click guard.
     */
    @Override
    public void onResume() {
        super.onResume();
        clickEnabled = true;
    }

    @Override
    @Subscribe
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_modify_user_info, container, false);

        // Registered here and removed in onDestroy; while registered, onEvent receives ItemData
        // events.
        EventBus.getDefault().register(this);

        // initViews must come first because the presenter replies and the click wiring both use
        // the views it looks up.
        initViews(view);
        loadUserInfo();

        initUploadPresenter();
        bindClickListeners();

        //清空，“是否上传了头像”的标记
        AppPrefs.getInstance().cleanAvatarExistInfo();

        return view;
    }

    /**
     * "OK" refetches the phone through doGetMeInfoRequest, which lands in getMeInfo. "Location"
     * rebuilds the row from stored names: with no city it shows the province, with a city but no
     * area the city, otherwise "city-area", e.g. city "A" and area "B" give "A-B".
     */
    @Subscribe
    public void onEvent(ItemData event) {

        if (event.getVar1().equals("OK")) {
            userInfoPresenter.doGetMeInfoRequest();
        }
        if (event.getVar1().equals("Location")) {
            if (StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("cityName"))) {
                cityArea = AppPrefs.getInstance().getUserDetail("provName");
            } else if (StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("areaName"))) {
                cityArea = AppPrefs.getInstance().getUserDetail("cityName");
            } else {
                cityArea = AppPrefs.getInstance().getUserDetail("cityName") + "-" + AppPrefs.getInstance().getUserDetail("areaName");
            }

            locationText.setText(cityArea);
            locationText.setTextColor(getResources().getColor(R.color.color_3B3A40));
        }
    }

    @Override
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Attaching this fragment as the view is what routes the upload reply to infoAfterUploadFile.
     */
    private void initUploadPresenter() {
        uploadPresenter = new UploadFilePresenter();
        uploadPresenter.attachView(this);
    }

    /**
     * Every row but the avatar goes to onClick, which tells the rows apart by view id. The avatar
     * row opens the photo dialog directly.
     */
    private void bindClickListeners() {
        nameLayout.setOnClickListener(this);
        cellLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        companyNameLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        companySiteLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);

        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });



    }


    private void initViews(View view) {
        // The arrow TextViews draw their glyphs from this icon font, so each one gets the typeface
        // below.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");

        // Layout ids are numbered by row: 1 avatar, 2 name, 3 sex, 4 birthday, 5 phone, 6
        // password, 7 email, 8 company name, 9 position, 10 company site, 11 address, 12 location
        // and 13 experience.
        experienceLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_13);
        experienceArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_13);


        locationLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_12);
        locationArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_12);
        locationText = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_12);
        locationLabel = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_left_12);

        addressLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_11);
        addressArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_11);
        addressText = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_11);

        companySiteLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_10);
        companySiteArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_10);
        companySiteText = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_10);

        positionLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_9);
        positionArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_9);
        positionText = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_9);
        positionLabel = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_left_9);

        companyNameLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_8);
        companyNameArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_8);
        companyNameText = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_8);

        emailLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_7);
        emailArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_7);
        emailText = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_7);
        emailLabel = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_left_7);

        passwordLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_6);
        passwordArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_6);
        passwordText = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_6);

        cellLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_5);
        cellArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_5);
        cellText = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_5);
        cellLabel = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_left_5);

        birthdayLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_4);
        birthdayArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_4);
        birthdayText = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_4);
        birthdayLabel = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_left_4);

        sexLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_3);
        sexArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_3);
        sexText = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_3);
        sexLabel = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_left_3);

        nameLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_2);
        nameArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_2);
        nameText = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_2);
        nameLabel = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_left_2);

        avatarLayout = (RelativeLayout) view.findViewById(R.id.fragment_modify_user_info_relativelayout_1);
        avatarArrow = (TextView) view.findViewById(R.id.fragment_modify_user_info_right_arrow_1);
        avatarImage = (MultiImageView) view.findViewById(R.id.profile_image);
        avatarLabel = (TextView) view.findViewById(R.id.fragment_modify_user_info_textview_left_1);
        avatarArrow.setTypeface(typeface);
        nameArrow.setTypeface(typeface);
        sexArrow.setTypeface(typeface);
        birthdayArrow.setTypeface(typeface);
        cellArrow.setTypeface(typeface);
        passwordArrow.setTypeface(typeface);
        emailArrow.setTypeface(typeface);
        companyNameArrow.setTypeface(typeface);
        positionArrow.setTypeface(typeface);
        companySiteArrow.setTypeface(typeface);
        addressArrow.setTypeface(typeface);
        locationArrow.setTypeface(typeface);
        experienceArrow.setTypeface(typeface);

        TextView tvPasswordText = (TextView) view.findViewById(R.id.password_tv);
        TextView tvCompanyNameText = (TextView) view.findViewById(R.id.company_name_tv);
        TextView tvCompanyWebsiteText = (TextView) view.findViewById(R.id.company_website);
        TextView tvAddressText = (TextView) view.findViewById(R.id.address_tv);
        TextView tvExperienceText = (TextView) view.findViewById(R.id.my_experience_tv);

        permissionHelper = new PermissionChecker(getActivity());

    }

    private void loadUserInfo() {
        // Two independent requests: the detail for the stored sign-in userId arrives in
        // getUserInfo, and the phone data arrives in getMeInfo, in whatever order the presenter
        // delivers them.
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.attachView(this);

        userInfoPresenter.doGetUserInfoRequest(AppPrefs.getInstance().getSignInInfo().userId);

        userInfoPresenter.doGetMeInfoRequest();
    }

    /**
     * Stores the detail, mirrors each field into AppPrefs with empty strings saved as null, paints
     * the rows, then reloads the String fields from AppPrefs. The reload runs even for a null
     * detail, so the fields then keep whatever AppPrefs already held.
     */
    @Override
    public void getUserInfo(UserDetailBean userDetail) {
        this.userDetail = userDetail;
        if (userDetail != null) {

            //姓名
            AppPrefs.getInstance().saveUserDetail("真实姓名", StringUtils.isEmpty(userDetail.username) ? null : userDetail.username);
            //性别
            AppPrefs.getInstance().saveUserDetail("性别", StringUtils.isEmpty(userDetail.sex) ? null : userDetail.sex);
            //生日
            AppPrefs.getInstance().saveUserDetail("生日", StringUtils.isEmpty(userDetail.birthday) ? null : userDetail.birthday);
            //手机号
            AppPrefs.getInstance().saveUserDetail("手机", StringUtils.isEmpty(userDetail.tel) ? null : userDetail.tel);
            //邮箱地址
            AppPrefs.getInstance().saveUserDetail("Email", StringUtils.isEmpty(userDetail.email) ? null : userDetail.email);
            //公司名称
            AppPrefs.getInstance().saveUserDetail("公司名称", StringUtils.isEmpty(userDetail.companyName) ? null : userDetail.companyName);
            //职位
            AppPrefs.getInstance().saveUserDetail("职位", StringUtils.isEmpty(userDetail.companyPosition) ? null : userDetail.companyPosition);
            //公司网址
            AppPrefs.getInstance().saveUserDetail("公司网址", StringUtils.isEmpty(userDetail.companySite) ? null : userDetail.companySite);
            //详细地址
            AppPrefs.getInstance().saveUserDetail("详细地址", StringUtils.isEmpty(userDetail.companyAddress) ? null : userDetail.companyAddress);
            //所在地
            AppPrefs.getInstance().saveUserDetail("所在地", (userDetail.address != null && !StringUtils.isEmpty(userDetail.address.cityName) && !StringUtils.isEmpty(userDetail.address.areaName)) ? (userDetail.address.cityName + "-" + userDetail.address.areaName) : null);
            // When address is null, the first dereference throws and the catch prints it. None of
            // the province, city or area keys below are written, so their earlier values stay.
            try {
                //省id name
                AppPrefs.getInstance().saveUserDetail("provName", userDetail.address.provName == null ? null : userDetail.address.provName);
                AppPrefs.getInstance().saveUserDetail("provId", userDetail.address.provId == null ? null : userDetail.address.provId);

                //城市id name
                AppPrefs.getInstance().saveUserDetail("cityName", userDetail.address.cityName == null ? null : userDetail.address.cityName);
                AppPrefs.getInstance().saveUserDetail("cityId", userDetail.address.cityId == null ? null : userDetail.address.cityId);

                //区 id name
                AppPrefs.getInstance().saveUserDetail("areaName", userDetail.address.areaName == null ? null : userDetail.address.areaName);
                AppPrefs.getInstance().saveUserDetail("areaId", userDetail.address.areaId == null ? null : userDetail.address.areaId);

                //所在地_区id name

                Log.d(TAG, "getUserInfo: provName : " + (userDetail.address.provName == null ? null : userDetail.address.provName));
                // Area id and name are copied again under the keys that the in-place location
                // picker also writes, so either source leaves them in the same place.
                AppPrefs.getInstance().saveUserDetail("所在地_区id", userDetail.address.areaId == null ? null : userDetail.address.areaId);
                AppPrefs.getInstance().saveUserDetail("所在地_区name", userDetail.address.areaName == null ? null : userDetail.address.areaName);
                Log.d(TAG, "getUserInfo: 所在地_区id : " + (userDetail.address.areaId == null ? null : userDetail.address.areaId));
                Log.d(TAG, "getUserInfo: 所在地_区name : " + (userDetail.address.areaName == null ? null : userDetail.address.areaName));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (userDetail.avatar != null) {
                //保存“头像存在”的标志
                AppPrefs.getInstance().saveIsAvatarExisted();
                // An avatar containing "http" anywhere is loaded as a full URL; anything else is
                // treated as a path relative to ApiUrls.pHttpsBaseUrl. Glide uses the
                // application context, so the load is not tied to this fragment's lifecycle.
                if (userDetail.avatar.contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load(userDetail.avatar)
                            .into(avatarImage);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.pHttpsBaseUrl + userDetail.avatar)
                            .into(avatarImage);
                }
            }

            // Names over 15 characters are cut to their first 15 followed by "...", so a
            // 20-character name shows 15 characters and the ellipsis. The full name stays in
            // AppPrefs.
            if (userDetail.username != null) {
                if (userDetail.username.length() > 15) {
                    nameText.setText(userDetail.username.substring(0, 15) + "...");
                } else {
                    nameText.setText(userDetail.username);
                }
                nameText.setTextColor(getResources().getColor(R.color.color_3B3A40));
            }

            // Sex is coded "1" for 男 (male) and "2" for 女 (female); any other code leaves the row
            // as laid out.
            if (userDetail.sex != null) {
                if (userDetail.sex.equals("1")) {
                    sexText.setText("男");
                    sexText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                } else if (userDetail.sex.equals("2")) {
                    sexText.setText("女");
                    sexText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                }
            }

            // The birthday string is shown as the server sent it. The birthday picker later parses
            // it by fixed character positions.
            if (userDetail.birthday != null) {
                birthdayText.setText(userDetail.birthday);
                birthdayText.setTextColor(getResources().getColor(R.color.color_3B3A40));
            }

            if (userDetail.email != null) {
                emailText.setText(userDetail.email);
                emailText.setTextColor(getResources().getColor(R.color.color_3B3A40));
            }

            if (userDetail.companyName != null) {
                companyNameText.setText(userDetail.companyName);
                companyNameText.setTextColor(getResources().getColor(R.color.color_3B3A40));
            }

            if (userDetail.companyPosition != null) {
                positionText.setText(userDetail.companyPosition);
                positionText.setTextColor(getResources().getColor(R.color.color_3B3A40));
            }

            if (userDetail.companySite != null) {
                companySiteText.setText(userDetail.companySite);
                companySiteText.setTextColor(getResources().getColor(R.color.color_3B3A40));
            }

            if (userDetail.companyAddress != null) {
            }
            // Location falls back in order: city and area as "city-area"; else the stored province
            // when the server gave none; else the city alone. The stored province was written in
            // the try block above from this same detail.
            if (userDetail.address != null) {
                if (userDetail.address.cityName != null && userDetail.address.areaName != null) {
                    locationText.setText(userDetail.address.cityName + "-" + userDetail.address.areaName);
                    locationText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                } else if (userDetail.address.provName == null && AppPrefs.getInstance().getUserDetail("provName") != null) {
                    locationText.setText(AppPrefs.getInstance().getUserDetail("provName"));
                    locationText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                } else if (userDetail.address.cityName != null) {
                    locationText.setText(userDetail.address.cityName);
                    locationText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                }
            }
        }

        // Read back from AppPrefs rather than from userDetail, so these fields reflect the stored
        // keys, including any value that was written before this reply.
        realName = AppPrefs.getInstance().getUserDetail("真实姓名");
        sex = AppPrefs.getInstance().getUserDetail("性别");
        birthday = AppPrefs.getInstance().getUserDetail("生日");
        phone = AppPrefs.getInstance().getUserDetail("手机");
        email = AppPrefs.getInstance().getUserDetail("Email");
        companyName = AppPrefs.getInstance().getUserDetail("公司名称");
        position = AppPrefs.getInstance().getUserDetail("职位");
        companySite = AppPrefs.getInstance().getUserDetail("公司网址");
        companyAddress = AppPrefs.getInstance().getUserDetail("详细地址");
        location = AppPrefs.getInstance().getUserDetail("所在地");
    }


    @Override
    public void getMeInfo(MeBean me) {
        // A null MeBean throws on the first read and the catch swallows it. The phone is stored
        // under "MyCell" even when null, but the row only changes for a non-null number.
        try {
            cellPhone = me.phone;
            AppPrefs.getInstance().saveUserDetail("MyCell", me.phone);
            if (cellPhone != null) {
                cellText.setText(cellPhone);
                cellText.setTextColor(getResources().getColor(R.color.color_3B3A40));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EasyPermissions calls this again after the requestPick permission is granted through its
     * flow. With storage granted it starts a chooser under requestPick, using ACTION_GET_CONTENT
     * below KitKat and ACTION_PICK over external images otherwise. Without storage it asks the
     * activity for the permission.
     */
    @AfterPermissionGranted(requestPick)
    private void choosePhotoFromGallery() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            Intent intent = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                //防止重复点击[onResume时重置为true]
                if (!clickEnabled) {
                    return;
                }
                startActivityForResult(Intent.createChooser(intent, "选择图片"), requestPick);
                clickEnabled = false;
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                //防止重复点击[onResume时重置为true]
                if (!clickEnabled) {
                    return;
                }
                startActivityForResult(Intent.createChooser(intent, "选择图片"), requestPick);
                clickEnabled = false;
            }
        } else {
            ActivityCompat.requestPermissions(getActivity(), perms, requestPick);
        }
    }

    /**
     * Prepares a file under the external storage root and hands its URI to the camera through
     * EXTRA_OUTPUT, so the full image is written there rather than returned as a thumbnail.
     * Without external storage, or if the file cannot be created, the URI and file stay null and
     * the camera starts with no output target.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的照相机
        Uri uri = null;

        File takePhotoFile = null;
        if (AppContextUtil.hasSdcard()) {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat( "yyyyMMddHHmmss");
            String filename = timeStampFormat.format(new Date(System.currentTimeMillis()));
            try {
                // createTempFile inserts a generated part between the prefix and ".jpg", so two
                // photos in the same second still get different files. The prefix is "zaltavia"
                // followed by the 14-digit yyyyMMddHHmmss stamp, and the file goes in the external
                // storage root.
                takePhotoFile = File.createTempFile("zaltavia"+filename,".jpg", Environment.getExternalStorageDirectory());
                // From Android N, a file URI passed to another app raises FileUriExposedException,
                // so the FileProvider authority is used with a temporary read grant. Older
                // versions take a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(AppContextUtil.getContext(), "com.zaltavia.android.zaltavia.fileprovider", takePhotoFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                } else {
                    uri = Uri.fromFile(takePhotoFile);
                }
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // These are stored before the duplicate-tap check, so they describe the most recently
        // prepared file even when the launch is skipped.
        cameraUri = uri;
        cameraBean = new CameraBean();
        cameraBean.setFile(takePhotoFile);
        cameraBean.setUri(uri);

        //防止重复点击[onResume时重置为true]
        if (!clickEnabled) {
            return;
        }
        startActivityForResult(intent, requestCamera);
        clickEnabled = false;
    }



    /**
     * Builds the crop target under portraitDir. The name is "zaltavia_crop_", the 14-digit
     * yyyyMMddHHmmss stamp, a dot, and the source file's extension, e.g. "zaltavia_crop_" + stamp +
     * ".png" for a PNG source. Falls back to jpg when no extension can be read. cropFileName,
     * portraitPath and cropFile are all replaced here for handleCropResult to read.
     */
    private Uri createCropUri(Uri uri) {
        // Without external storage there is nowhere to write the crop, so the caller gets null
        // after the toast.
        if (!AppContextUtil.hasSdcard()) {
            Toast.makeText(getActivity(), "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = format.format(new Date());
        String oldPhotoPath = ImageUtil.getAbsolutePathFromNoStandardUri(uri);
        String fileFormat = FileUtil.getFileFormat(oldPhotoPath);
        if (StringUtils.isEmpty(fileFormat)) {
            fileFormat = "jpg";
        }
        cropFileName = "zaltavia_crop_" + timestamp + "." + fileFormat;
        Log.d(TAG, "getUploadTempFile: cropFileName : " + cropFileName);
        portraitPath = portraitDir + cropFileName;
        Log.d(TAG, "getUploadTempFile: protraitPath" + portraitPath);
        cropFile = new File(portraitPath);
        Log.d(TAG, "getUploadTempFile: protraitFile :" + cropFile);
        Uri cropUri = Uri.fromFile(cropFile);

        return cropUri;
    }

    /**
     * Asks a crop activity through the com.android.camera.action.CROP action for a 1:1 square
     * scaled to imageSize on each side, scaling up small sources. With return-data false the
     * result goes to the file from createCropUri instead of the result intent. Request code 0
     * sends the result to handleCropResult.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropUri(uri));
        intent.putExtra("return-data", false);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", imageSize);
        intent.putExtra("outputY", imageSize);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
        // The flag is cleared here without a check, so the guard stays down until onResume.
        clickEnabled = false;
    }

    /**
     * Works in two independent stages. A RESULT_SAVED code from EditActivity reloads every field
     * from AppPrefs and repaints only the row named by the "sign" extra, whatever the request
     * code. After that, only RESULT_OK results continue, by request code: the camera uploads
     * cameraBean's URI, the gallery the returned data URI, and code 0 the crop file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == EditActivity.RESULT_SAVED) {
            realName = AppPrefs.getInstance().getUserDetail("真实姓名");
            sex = AppPrefs.getInstance().getUserDetail("性别");
            birthday = AppPrefs.getInstance().getUserDetail("生日");
            phone = AppPrefs.getInstance().getUserDetail("手机");
            email = AppPrefs.getInstance().getUserDetail("Email");
            companyName = AppPrefs.getInstance().getUserDetail("公司名称");
            position = AppPrefs.getInstance().getUserDetail("职位");
            companySite = AppPrefs.getInstance().getUserDetail("公司网址");
            companyAddress = AppPrefs.getInstance().getUserDetail("详细地址");
            location = AppPrefs.getInstance().getUserDetail("所在地");
            // The "sign" values are the same titles that the row clicks pass as the "title" extra,
            // and they match the AppPrefs keys read above.
            switch (data.getStringExtra("sign")) {
                case "真实姓名":
                    // Uses the same 15-character cut as getUserInfo.
                    if (realName.length() > 15) {
                        nameText.setText(realName.substring(0, 15) + "...");
                    } else {
                        nameText.setText(realName);
                    }
                    nameText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                    break;
                case "手机":
                    cellText.setText(phone);
                    cellText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                    break;
                case "Email":
                    emailText.setText(email);
                    emailText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                    break;
                case "公司名称":
                    companyNameText.setText(companyName);
                    companyNameText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                    break;
                case "职位":
                    positionText.setText(position);
                    positionText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                    break;
                case "公司网址":
                    companySiteText.setText(companySite);
                    companySiteText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                    break;
                case "详细地址":

                    break;
                case "所在地":
                    locationText.setText(location);
                    locationText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                    break;
            }
        }

        // Cancelled or failed results stop here and leave the current avatar in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case requestCamera:
                // The camera result carries no data URI, so the URI saved in takePhoto is used;
                // uploadPhoto then reads the file path through photoSource 0.
                uploadPhoto(cameraBean.getUri());
                break;
            case requestPick:
                uploadPhoto(data.getData());
                break;

            case 0:
                handleCropResult();
                break;
            default:
                break;
        }
    }

    /**
     * EasyPermissions calls this again for requestCamera. If any of the camera set is missing, it
     * asks on M and above through the fragment, so the answer comes to onRequestPermissionsResult
     * here; below M no request is made. With every permission present it takes the photo.
     */
    @AfterPermissionGranted(requestCamera)
    private void takePhotoWithPermission() {
        if (permissionHelper.lacksPermissions(cameraPermissions)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(cameraPermissions, requestCamera);
                    }
        } else {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == requestCamera) {
            // The whole cameraPermissions set must be granted before takePhotoWithPermission runs
            // again; otherwise it would request the missing permissions once more.
            if (grantResults.length > 0 && !permissionHelper.lacksPermissions(cameraPermissions)) {
                takePhotoWithPermission();
            } else {
                Toast.makeText(getActivity(), "请求获取相机与存储的权限", Toast.LENGTH_SHORT).show();
            }
        }
            // The gallery asks for one permission, so only the first result is checked. A grant
            // runs choosePhotoFromGallery again, which then finds the permission present.
            if (requestCode == requestPick) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhotoFromGallery();
            } else {
                Toast.makeText(getActivity(), "请求获取相机与存储的权限", Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * The gallery needs storage alone. The camera set adds CAMERA, and the photo file itself is
     * created in external storage.
     */
    static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String[] cameraPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * photoSource picks the path: 0 reads the camera file from cameraBean and ignores uri, 1
     * resolves uri to a real file path, and the initial -1 leaves the path empty. The file goes
     * through AppContextUtil.compress, and if a file comes back it is sent as a multipart part
     * named "file".
     */
    private void uploadPhoto(Uri uri) {
        String tempPhotoPath = "";
        if (photoSource==0){
            tempPhotoPath = cameraBean.getFile().getPath();
        }else if (photoSource==1){
            tempPhotoPath = AppContextUtil.getRealFilePath(getActivity(),uri);
        }
        compressedFile = AppContextUtil.compress(getActivity(), tempPhotoPath, 60);

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = format.format(new Date());
        String extension = ".png";
        // The uploaded name is always "zaltavia" + 14-digit stamp + ".png", whatever the source
        // format.
        String photoName = "zaltavia" + timestamp + extension;

        // A null result from compression shows the error notice, and no request is made.
        if (compressedFile == null) {
            AppContextUtil.showInfo(getActivity(), "图片异常");
        } else {
            try {

                RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), compressedFile);
                MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("file", photoName, requestFile);
                Log.d(TAG, "uploadNewPhoto: requestFile : "  + requestFile);
                Log.d(TAG, "uploadNewPhoto: MultipartBody.Part : "  + uploadFile);
                // The presenter sends the part; its reply arrives in infoAfterUploadFile, which
                // saves the returned URL to the profile.
                uploadPresenter.doUploadFileRequest(uploadFile);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decodes a thumbnail of the crop file only to check that it is a readable image before
     * sending. The && stops before cropFile.exists() when portraitPath is empty. The part is named
     * cropFileName, which keeps the source extension, unlike uploadPhoto's fixed .png name.
     */
    private void handleCropResult() {
        if (!StringUtils.isEmpty(portraitPath) && cropFile.exists()) {
            thumbnail = ImageUtil.loadImgThumbnail(portraitPath, imageSize, imageSize);
        } else {
            Toast.makeText(getActivity(), "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }
        if (thumbnail != null ) {
            try {

                RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), cropFile);
                MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("file", cropFileName, requestFile);
                Log.d(TAG, "uploadNewPhoto: requestFile : "  + requestFile);
                Log.d(TAG, "uploadNewPhoto: MultipartBody.Part : "  + uploadFile);
                uploadPresenter.doUploadFileRequest(uploadFile);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        }

    }
    // 0 = 拍照，1 = 相册
    private int photoSource = -1;
    /**
     * Dispatches row clicks by id. Edit rows start EditActivity with a "title" that doubles as the
     * AppPrefs key and as the "sign" checked in onActivityResult, plus the current value as
     * "content". Each row that launches a screen checks clickEnabled first and clears it after
     * starting.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fragment_modify_user_info_relativelayout_2:

                Intent tempIntentName = new Intent(getActivity(), EditActivity.class);
                tempIntentName.putExtra("title", "真实姓名");
                tempIntentName.putExtra("content", realName);
                //防止重复点击[onResume时重置为true]
                if (!clickEnabled) {
                    return;
                }
                startActivityForResult(tempIntentName, requestEdit);
                clickEnabled = false;
                break;

            case R.id.fragment_modify_user_info_relativelayout_3:
                showGenderDialog();
                break;

            case R.id.fragment_modify_user_info_relativelayout_4:

                // Allows years from a hundred years ago through the current year; the check
                // against future dates is in the select listener.
                birthdayPicker = new CanCancelTimePickerView(getActivity(), CanCancelTimePickerView.Type.YEAR_MONTH_DAY);

                Calendar calendar = Calendar.getInstance();
                birthdayPicker.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
                // With no stored birthday, the picker opens on new Date(90, 7, 18). Years count
                // from 1900 and months from 0, so that is 18 August 1990.
                if (userDetail == null || userDetail.birthday == null) {
                    birthdayPicker.setTime(new Date(90, 7, 18));
                } else {
                    // Parses a yyyy-MM-dd birthday by position: characters 0-3 are the year, 5-6
                    // the month, and 8 onward the day. "1985-03-07" becomes new Date(85, 2, 7),
                    // which is 7 March 1985.
                    birthdayPicker.setTime(new Date(Integer.valueOf(userDetail.birthday.substring(0, 4)) - 1900, Integer.valueOf(userDetail.birthday.substring(5, 7)) - 1, Integer.valueOf(userDetail.birthday.substring(8))));
                }
                birthdayPicker.setCyclic(false);
                birthdayPicker.setCancelable(true);
                birthdayPicker.show();
                //时间选择后回调
                birthdayPicker.setOnTimeSelectListener(new CanCancelTimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {
                        String sel_date = getTime(date);
                        String now_date = getTime(new Date());
                        // 不能选择今天之后的日期
                        if (getTimeInt(sel_date) <= getTimeInt(now_date)) {
                            // A pick of 1990-08-18 compares 19900818 against today's int and
                            // passes. The display form is saved under 生日 and the timestamp form
                            // under its own key. A later date is dropped with no message.
                            AppPrefs.getInstance().saveUserDetail("生日", sel_date);
                            birthday = AppPrefs.getInstance().getUserDetail("生日");
                            birthdayText.setText(birthday);
                            birthdayText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                            birthdayForUpload = getTimeNeedUploadToServer(date);
                            AppPrefs.getInstance().saveUserDetail("生日(上传的那个)", birthdayForUpload);
                        }
                    }
                });
                break;

            case R.id.fragment_modify_user_info_relativelayout_5:

                // Passes the phone from getMeInfo as the old number. This launch returns no result
                // here; the row is refetched when an "OK" ItemData event reaches onEvent.
                Intent intent = new Intent(getActivity(), ChangeCellActivity.class);
                intent.putExtra("OldCell", cellPhone);
                intent.putExtra("Title", "验证原手机");
                intent.putExtra("修改手机or绑定手机", "修改手机");
                //防止重复点击[onResume时重置为true]
                if (!clickEnabled) {
                    return;
                }
                startActivity(intent);
                clickEnabled = false;
                break;

            case R.id.fragment_modify_user_info_relativelayout_6:

                // Started without extras and without a request code, so nothing comes back to
                // onActivityResult.
                Intent tempIntentPassword = new Intent(getActivity(), ResetPasswordActivity.class);
                //防止重复点击[onResume时重置为true]
                if (!clickEnabled) {
                    return;
                }
                startActivity(tempIntentPassword);
                clickEnabled = false;
                break;

            case R.id.fragment_modify_user_info_relativelayout_7:
                Intent tempIntentEmail = new Intent(getActivity(), EditActivity.class);
                tempIntentEmail.putExtra("title", "Email");
                tempIntentEmail.putExtra("content", email);
                //防止重复点击[onResume时重置为true]
                if (!clickEnabled) {
                    return;
                }
                startActivityForResult(tempIntentEmail, requestEdit);
                clickEnabled = false;
                break;

            case R.id.fragment_modify_user_info_relativelayout_8:

                Intent tempIntentCompanyName = new Intent(getActivity(), EditActivity.class);
                tempIntentCompanyName.putExtra("title", "公司名称");
                tempIntentCompanyName.putExtra("content", companyName);
                //防止重复点击[onResume时重置为true]
                if (!clickEnabled) {
                    return;
                }
                startActivityForResult(tempIntentCompanyName, requestEdit);
                clickEnabled = false;
                break;

            case R.id.fragment_modify_user_info_relativelayout_9:

                Intent tempIntentPosition = new Intent(getActivity(), EditActivity.class);
                tempIntentPosition.putExtra("title", "职位");
                tempIntentPosition.putExtra("content", position);
                //防止重复点击[onResume时重置为true]
                if (!clickEnabled) {
                    return;
                }
                startActivityForResult(tempIntentPosition, requestEdit);
                clickEnabled = false;
                break;

            case R.id.fragment_modify_user_info_relativelayout_10:

                Intent tempIntentCompanySite = new Intent(getActivity(), EditActivity.class);
                tempIntentCompanySite.putExtra("title", "公司网址");
                tempIntentCompanySite.putExtra("content", companySite);
                //防止重复点击[onResume时重置为true]
                if (!clickEnabled) {
                    return;
                }
                startActivityForResult(tempIntentCompanySite, requestEdit);
                clickEnabled = false;
                break;

            case R.id.fragment_modify_user_info_relativelayout_11:
                //防止重复点击[onResume时重置为true]
                if (!clickEnabled) {
                    return;
                }
                // Addresses are managed in a separate screen, started without a result.
                startActivity(new Intent(getActivity(), ShippingAddressManagerActivity.class));
                clickEnabled = false;
                break;

            case R.id.fragment_modify_user_info_relativelayout_12:

                try {
                    // With cityOnly true, the flag is stored and the region screen opens. Its
                    // outcome comes back as a "Location" ItemData event handled in onEvent.
                    if (cityOnly) {

                        //设置是否到城市为止
                        AppPrefs.getInstance().设置是否到城市为止的boolean(false);
                        //防止重复点击[onResume时重置为true]
                        if (!clickEnabled) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), ProvinceChooseActivity.class));
                        clickEnabled = false;
                    } else {
                        //添加省
                        provinces = new ArrayList<>();
                        provinces.add("上海市");
                        //添加区的名字
                        districtNames = new ArrayList<>();
                        //添加区
                        districts = new ArrayList<>();
                        districts.add(new District("794", "崇明县", "310230", "9", "75", "C"));
                        districts.add(new District("793", "奉贤区", "310120", "9", "75", "F"));
                        districts.add(new District("792", "青浦区", "310118", "9", "75", "Q"));
                        districts.add(new District("791", "松江区", "310117", "9", "75", "S"));
                        districts.add(new District("790", "金山区", "310116", "9", "75", "J"));
                        districts.add(new District("789", "浦东新区", "310115", "9", "75", "P"));
                        districts.add(new District("788", "嘉定区", "310114", "9", "75", "J"));
                        districts.add(new District("787", "宝山区", "310113", "9", "75", "B"));
                        districts.add(new District("786", "闵行区", "310112", "9", "75", "M"));
                        districts.add(new District("785", "杨浦区", "310110", "9", "75", "Y"));
                        districts.add(new District("784", "虹口区", "310109", "9", "75", "H"));
                        districts.add(new District("783", "闸北区", "310108", "9", "75", "Z"));
                        districts.add(new District("782", "普陀区", "310107", "9", "75", "P"));
                        districts.add(new District("781", "静安区", "310106", "9", "75", "J"));
                        districts.add(new District("780", "长宁区", "310105", "9", "75", "Z"));
                        districts.add(new District("779", "徐汇区", "310104", "9", "75", "X"));
                        districts.add(new District("778", "黄浦区", "310101", "9", "75", "H"));

                        districtNames.add("崇明县");
                        districtNames.add("奉贤区");
                        districtNames.add("青浦区");
                        districtNames.add("松江区");
                        districtNames.add("金山区");
                        districtNames.add("浦东新区");
                        districtNames.add("嘉定区");
                        districtNames.add("宝山区");
                        districtNames.add("闵行区");
                        districtNames.add("杨浦区");
                        districtNames.add("虹口区");
                        districtNames.add("闸北区");
                        districtNames.add("普陀区");
                        districtNames.add("静安区");
                        districtNames.add("长宁区");
                        districtNames.add("徐汇区");
                        districtNames.add("黄浦区");

                        //每个省下的区名
                        districtNameGroups = new ArrayList<>();
                        // Holds one name list per province; with a single province this outer list
                        // has one entry, so options1 can only be 0.
                        districtNameGroups.add(districtNames);

                        //选项选择器

                        optionsPicker = new OptionsPickerView<>(getActivity());
                        //设置数据
                        optionsPicker.setPicker(provinces, districtNameGroups, true);
                        optionsPicker.setCyclic(false, false, false);
                        //设置默认选中的三级项目
                        optionsPicker.setSelectOptions(0, 0, 0);
                        optionsPicker.show();
                        //选择后回调
                        optionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {

                                //返回的分别是三个级别的选中位置
                                String tx = provinces.get(options1)
                                        + "-"
                                        + districtNameGroups.get(options1).get(option2);
                                // For options1 0 and option2 5, the row shows "上海市-浦东新区" and id
                                // "789" is stored. Only the 所在地_区 keys are written here, not the
                                // 所在地 key that onActivityResult reads.
                                locationText.setText(tx);
                                locationText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                                String id = districts.get(option2).id;
                                String name = districts.get(option2).name;
                                System.out.println(id + "----" + name);
                                //所在地的  区id  name
                                AppPrefs.getInstance().saveUserDetail("所在地_区id", id);
                                AppPrefs.getInstance().saveUserDetail("所在地_区name", name);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception while building or showing the picker is printed, and the click
                    // is otherwise ignored.
                    System.out.println(e);
                }
                break;

            case R.id.fragment_modify_user_info_relativelayout_13:
                //防止重复点击[onResume时重置为true]
                if (!clickEnabled) {
                    return;
                }
                startActivity(new Intent(getActivity(), MyExperienceActivity.class));
                clickEnabled = false;
                break;


        }
    }

    /**
     * 打开头像弹出框
     */
    private void showPhotoDialog() {
        // The photo and gender dialogs share the photo_choose_dialog layout; here the openCamera
        // and openPhones buttons start the camera and the gallery.
        View view = getActivity().getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final TextView tv_line = (TextView) view.findViewById(R.id.tv_line);
        final TextView tv_up = (TextView) view.findViewById(R.id.tv_up);
        final TextView tv_down = (TextView) view.findViewById(R.id.tv_down);
        view.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // photoSource is set before the flow starts so that uploadPhoto later knows which
                // path to read. The dialog closes at once while permission prompts or the picker
                // take over.
                photoSource=0;
                takePhotoWithPermission();
                photoDialog.dismiss();
            }
        });

        tv_line.setVisibility(View.GONE);

        view.findViewById(R.id.openPhones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSource=1;
                choosePhotoFromGallery();
                photoDialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.cancel();
            }
        });

        // Uses a transparent frame style. The window is stretched to full width and its y is set
        // to the screen height so it sits at the bottom and uses the menu animation.
        photoDialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.x = 0;
        windowLayoutParams.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        windowLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(windowLayoutParams);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }


    /**
     * 选择性别
     */
    private void showGenderDialog() {
        // Reuses the photo dialog layout with the two buttons relabelled 男 and 女. The camera
        // button stores "1" and the gallery button stores "2".
        View view = getActivity().getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);

        final TextView tv_line = (TextView) view.findViewById(R.id.tv_line);
        final TextView tv_up = (TextView) view.findViewById(R.id.tv_up);
        final TextView tv_down = (TextView) view.findViewById(R.id.tv_down);

        tv_up.setText("男");
        tv_down.setText("女");


        view.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The code is written to AppPrefs and read back before painting, so the row
                // matches the stored value; no presenter call is made here.
                AppPrefs.getInstance().saveUserDetail("性别", "1");
                sex = AppPrefs.getInstance().getUserDetail("性别");
                if (sex.equals("1")) {
                    sexText.setText("男");
                    sexText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                } else if (sex.equals("2")) {
                    sexText.setText("女");
                    sexText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                }
                photoDialog.dismiss();
            }
        });

        tv_line.setVisibility(View.GONE);

        view.findViewById(R.id.openPhones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.getInstance().saveUserDetail("性别", "2");
                sex = AppPrefs.getInstance().getUserDetail("性别");
                if (sex.equals("1")) {
                    sexText.setText("男");
                    sexText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                } else if (sex.equals("2")) {
                    sexText.setText("女");
                    sexText.setTextColor(getResources().getColor(R.color.color_3B3A40));
                }
                photoDialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.cancel();
            }
        });


        photoDialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.x = 0;
        windowLayoutParams.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        windowLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(windowLayoutParams);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }

    @Override
    public void modifyUserInfo(ModifyUserInfoBean modifyUser) {
    }

    /**
     * 上传文件返回
     */
    @Override
    public void infoAfterUploadFile(InfoAfterUploadFileBean uploadFileInfo) {
        // A non-null URL marks the avatar as present, sends {"avatar": url} for the signed-in user
        // through doModifyUserInfo, and loads the image with the same http rule as getUserInfo.
        // The AVATAR key is written whenever a reply object arrives, even when its URL is null.
        if (uploadFileInfo != null) {
            if (uploadFileInfo.url != null) {
                //保存“头像存在”的标志
                AppPrefs.getInstance().saveIsAvatarExisted();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("avatar", uploadFileInfo.url);
                uploadPresenter.doModifyUserInfo(AppPrefs.getInstance().getSignInInfo().userId, jsonObject);


                if (uploadFileInfo.url.contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load(uploadFileInfo.url)
                            .into(avatarImage);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.pHttpsBaseUrl + uploadFileInfo.url)
                            .into(avatarImage);
                }
            }

            //保存上传后的头像地址
            AppPrefs.getInstance().saveUserDetail("AVATAR", uploadFileInfo.url);


        }
    }
}
