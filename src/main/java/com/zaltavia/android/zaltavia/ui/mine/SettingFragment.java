/*
 * Backs the settings screen. Its rows open other screens, copy text to the clipboard, open the
 * store page, clear stored files, sign the user out, or check for updates. Rows that launch a
 * screen share the clickable flag, which each launch clears and onResume sets again. An update
 * check runs in a chain: the update row creates an UpdatePresenter, its result arrives in
 * getUpdateInfo, version strings are turned into comparable ints, and a prompt leads to a progress
 * dialog, an ApkUpdater download and an install. If starting the download fails over storage
 * permission, the permission is requested and the download is retried in
 * onRequestPermissionsResult.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.amap.Amap2DActivity;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.UpdateView;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.mvp.presenter.UpdatePresenter;
import com.zaltavia.android.zaltavia.data.bean.UpdateInfoBean;
import com.zaltavia.android.zaltavia.receiver.MyReceiver;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.SignInAndSignUpActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.ApkUpdater;
import com.zaltavia.android.zaltavia.util.CenterToast;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements UpdateView so the UpdatePresenter created in requestUpdateInfo can return its result
 * through getUpdateInfo. It also implements EasyPermissions.PermissionCallbacks for the storage
 * request that downloadApk may make.
 */
@SuppressWarnings("FieldCanBeLocal")
public class SettingFragment extends Fragment implements UpdateView, EasyPermissions.PermissionCallbacks{
    //日志的TAG
    private final static String logTag = "SettingFragment";

    // 更新版本
    private UpdatePresenter updatePresenter;
    /**
     * Filled from the latest UpdateInfoBean in getUpdateInfo and read later by the update prompt
     * and both download paths; the confirm button starts a download only when downloadUrl is
     * non-empty.
     */
    private String downloadUrl;
    private String description;
    private boolean forceUpgrade;
    private String currentVersion;
    private String lowestVersion;
    /**
     * Set from the installed package in loadPackageInfo; versionName is what the update comparison
     * parses and what the prompt shows as the current version.
     */
    private int versionCode;
    private String versionName;
    /**
     * Ints built by parseVersionCode for the server's current version, the server's lowest version
     * and the installed version, so the three can be compared numerically.
     */
    private int currentVersionCode;
    private int lowestVersionCode;
    private int localVersionCode;

    /**
     * Icon font loaded from assets in initViews; every arrow and icon TextView gets it so its text
     * renders as a glyph, and the progress dialog's first label uses it too.
     */
    private Typeface iconTypeface;

    private PackageManager packageManager;
    private PackageInfo packageInfo;
    // Arrows
    private TextView clearCacheArrow;
    private TextView agreementArrow;
    private TextView feedbackArrow;
    private TextView scoreArrow;
    private TextView websiteArrow;
    private TextView addressArrow;
    private TextView cooperateArrow;
    private TextView joinUsArrow;
    private TextView aboutUsArrow;
    private TextView modifyUserInfoArrow;
    private TextView updateArrow;
    private TextView noticeArrow;
    // Icons
    private TextView noticeIcon;
    private TextView updateIcon;
    private TextView clearCacheIcon;
    private TextView agreementIcon;
    private TextView feedbackIcon;
    private TextView scoreIcon;
    private TextView websiteIcon;
    private TextView addressIcon;
    private TextView cooperateIcon;
    private TextView joinUsIcon;
    private TextView logoIcon;
    private TextView modifyUserInfoIcon;
    // Layouts
    private RelativeLayout clearCacheLayout;
    private RelativeLayout agreementLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout scoreLayout;
    private RelativeLayout websiteLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout cooperateLayout;
    private RelativeLayout joinUsLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout modifyUserInfoLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout noticeLayout;
    // Texts
    private TextView cellNumber;
    private TextView companyLocation;
    private TextView percentText;
    private TextView signOutText;
    /**
     * Created in showUpdateProgressDialog; the ApkUpdater callbacks write progressBar and
     * progressText and dismiss updateDialog, so this dialog has to be built before any download
     * starts.
     */
    private Dialog updateDialog;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * Fetched again from the system service on each copy action, both for the address and for the
     * number.
     */
    private ClipboardManager clipboardManager;
    private View signOutContainer;
    private MyReceiver receiver;
    /**
     * Carries one user-detail value across the preference wipe during sign-out so it can be
     * written back afterwards.
     */
    private String phoneNumber;



    //更新相关权限
    private static final int REQUEST_CODE_STORAGE = 12;

    /**
     * Re-enables guarded row taps when the user comes back from a screen that one of them opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        clickable=true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        // initViews has to run before bindClickListeners, which dereferences the layouts and text
        // views it assigns.
        initViews(view);
        bindClickListeners();

        // Runs when the view is created, so versionName is already set by the time the update row
        // can be tapped.
        loadPackageInfo();
        return view;
    }

    /**
     * Reads the installed package's version. On failure the exception is only printed and
     * versionName stays null; a later update check then throws inside parseVersionCode and
     * getUpdateInfo falls back to the up-to-date toast.
     */
    private void loadPackageInfo() {
        try {
            packageManager = getActivity().getPackageManager();
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the row handlers. A handler that opens another screen returns early while clickable is
     * false; otherwise it starts the activity and clears the flag, so a quick second tap cannot
     * open a duplicate before onResume runs.
     */
    private void bindClickListeners() {
        companyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable==false){
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(), Amap2DActivity.class));
                clickable=false;
            }
        });

        // Returning true consumes the long press, so the short-click handler does not also open
        // the map after the address is copied.
        companyLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", companyLocation.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                CommonUtil.ToastMessage(getActivity(), "已复制公司地址");
                return true;
            }
        });

        modifyUserInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built before the guard check, so a blocked tap simply discards it.
                Intent intent = new Intent(getActivity(), ModifyUserInfoActivity.class);
                intent.putExtra("Title", "个人信息");
                if (clickable==false){
                    return;
                }
                startActivity(intent);
                clickable=false;
            }
        });

        // The container and its text label both open the same confirmation dialog.
        signOutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignOutDialog();
            }
        });

        signOutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignOutDialog();
            }
        });

        // The about, join and website rows all open the web view screen and differ only in the
        // Title extra they pass.
        aboutUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "关于我们");
                if (clickable==false){
                    return;
                }
                startActivity(intent);
                clickable=false;
            }
        });
        joinUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "加入我们");
                if (clickable==false){
                    return;
                }
                startActivity(intent);
                clickable=false;
            }
        });
        websiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "易开业 ");
                if (clickable==false){
                    return;
                }
                startActivity(intent);
                clickable=false;
            }
        });
        // Copies the displayed number and launches nothing, so this handler leaves the clickable
        // guard alone.
        cooperateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", cellNumber.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                CommonUtil.ToastMessage(getActivity(), "已复制号码");
            }
        });
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                intent.putExtra("Title", "意见反馈");
                if (clickable==false){
                    return;
                }
                startActivity(intent);
                clickable=false;
            }
        });
        scoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this package's store page through a market: URI. If no installed app
                // handles it, startActivity throws and the catch shows a failure toast instead.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "打开应用市场失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string array holds a single button besides the cancel label, and the
                // callback deletes files only when that entry, position 0, is chosen.
                new AlertView("提示", "确定要清除缓存吗？", "取消",
                        new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    // Both the cache directory and the files directory are
                                    // emptied. deleteRecursively removes their contents but keeps
                                    // the two directories themselves.
                                    deleteRecursively(getActivity().getCacheDir());
                                    deleteRecursively(getActivity().getFilesDir());
                                    Toast.makeText(getActivity(), "缓存已清理", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setCancelable(true).show();
            }
        });

        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "用户协议 ");
                if (clickable==false){
                    return;
                }
                startActivity(intent);
                clickable=false;
            }
        });

        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkForUpdates();
            }
        });

        // Opens the notice settings screen under the same clickable guard as the other launching
        // rows.
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(getActivity(), NoticeSetActivity.class);
                if (clickable==false){
                    return;
                }
                startActivity(intent);
                clickable=false;
            }
        });

    }

    /**
     * Full-screen sign-out confirmation. Back key and outside touches are disabled, so only its
     * confirm and cancel buttons close it.
     */
    private void showSignOutDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.dialog_sign_out);

        TextView confirmButton = (TextView) dialog.findViewById(R.id.sure);
        TextView warnText = (TextView) dialog.findViewById(R.id.warn);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.backup_land_i_am_a_textview);

        warnText.setText("您确认要退出当前帐号吗");

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in screen is started first; the rest of this handler still runs here
                // and tears down the stored session and the open connections.
                Intent intent = new Intent(getActivity(), SignInAndSignUpActivity.class);
                intent.putExtra("flag", "退出登录");
                startActivity(intent);
                // Sent while the session is still stored, so the request carries its token.
                new ApiRequester().doSignOutRequest();
                // The value under this key is read before clearEverything and written back
                // afterwards, so it survives sign-out while the rest of the AppPrefs data is
                // wiped.
                phoneNumber=AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!");
                AppPrefs.getInstance().clearEverything();
                // After the wipe, the first-use marker is saved and the nine tutorial flags, 01
                // through 09, are stored as shown for the next account.
                AppPrefs.getInstance().saveIsFirstUse();
                AppPrefs.getInstance().saveUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!",phoneNumber);
                AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_01_SHOWED",true);
                AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_02_SHOWED",true);
                AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_03_SHOWED",true);
                AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_04_SHOWED",true);
                AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_05_SHOWED",true);
                AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_06_SHOWED",true);
                AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_07_SHOWED",true);
                AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_08_SHOWED",true);
                AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_09_SHOWED",true);
                Log.d(logTag, "onClick: mSignOut : " + AppPrefs.getInstance().getIsFirstUse());
                // Signs off the analytics profile, closes the IM socket, stops the push service,
                // and only then dismisses the dialog.
                MobclickAgent.onProfileSignOff();
                IMService.disconnectSocket();
                PushManager.getInstance().stopService(MyApplication.getContext());
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // A transparent window background leaves only the custom layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Entry point from the update row; it just delegates to requestUpdateInfo.
     */
    private void checkForUpdates() {
        requestUpdateInfo();
    }

    /**
     * A new presenter is created and attached on every tap. Its answer comes back asynchronously
     * through getUpdateInfo, which this fragment implements as the UpdateView.
     */
    private void requestUpdateInfo() {
        updatePresenter = new UpdatePresenter();
        updatePresenter.attachView(this);
        updatePresenter.doUpdateRequest();
    }

    /**
     * Finds each row's layout, arrow and icon and applies the icon font. The numbered layout ids,
     * such as relativelayout_10 for clearing the cache, are what tie each row to its handler in
     * bindClickListeners.
     */
    private void initViews(View view) {
        iconTypeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");

        signOutText = (TextView) view.findViewById(R.id.sign_out);
        signOutContainer = (RelativeLayout) view.findViewById(R.id.containerSignOut);

        clearCacheLayout = (RelativeLayout) view.findViewById(R.id.fragment_setting_relativelayout_10);
        clearCacheArrow = (TextView) view.findViewById(R.id.icon_01_07_2__10);
        clearCacheArrow.setTypeface(iconTypeface);

        clearCacheIcon = (TextView) view.findViewById(R.id.icon_07_33_qingli);
        clearCacheIcon.setTypeface(iconTypeface);

        agreementLayout = (RelativeLayout) view.findViewById(R.id.fragment_setting_relativelayout_9);
        agreementArrow = (TextView) view.findViewById(R.id.icon_01_07_2__9);
        agreementArrow.setTypeface(iconTypeface);

        agreementIcon = (TextView) view.findViewById(R.id.icon_07_32_xieyi);
        agreementIcon.setTypeface(iconTypeface);

        feedbackLayout = (RelativeLayout) view.findViewById(R.id.fragment_setting_relativelayout_8);
        feedbackArrow = (TextView) view.findViewById(R.id.icon_01_07_2__8);
        feedbackArrow.setTypeface(iconTypeface);
        feedbackIcon = (TextView) view.findViewById(R.id.icon_07_31_xie);
        feedbackIcon.setTypeface(iconTypeface);

        scoreLayout = (RelativeLayout) view.findViewById(R.id.fragment_setting_relativelayout_7);
        scoreArrow = (TextView) view.findViewById(R.id.icon_01_07_2__7);
        scoreArrow.setTypeface(iconTypeface);
        scoreIcon = (TextView) view.findViewById(R.id.icon_07_30_pingfen);
        scoreIcon.setTypeface(iconTypeface);

        websiteLayout = (RelativeLayout) view.findViewById(R.id.fragment_setting_relativelayout_6);
        websiteArrow = (TextView) view.findViewById(R.id.icon_01_07_2__6);
        websiteArrow.setTypeface(iconTypeface);
        websiteIcon = (TextView) view.findViewById(R.id.icon_07_29_wangzhan);
        websiteIcon.setTypeface(iconTypeface);

        addressLayout = (RelativeLayout) view.findViewById(R.id.fragment_setting_relativelayout_5);
        addressArrow = (TextView) view.findViewById(R.id.icon_01_07_2__5);
        addressArrow.setTypeface(iconTypeface);
        addressIcon = (TextView) view.findViewById(R.id.icon_07_11_dizhi);
        addressIcon.setTypeface(iconTypeface);

        cooperateLayout = (RelativeLayout) view.findViewById(R.id.fragment_setting_relativelayout_4);
        cooperateArrow = (TextView) view.findViewById(R.id.icon_01_07_2__4);
        cooperateArrow.setTypeface(iconTypeface);
        cooperateIcon = (TextView) view.findViewById(R.id.icon_07_28_hezuo);
        cooperateIcon.setTypeface(iconTypeface);

        joinUsLayout = (RelativeLayout) view.findViewById(R.id.fragment_setting_relativelayout_3);
        joinUsArrow = (TextView) view.findViewById(R.id.icon_01_07_2__3);
        joinUsArrow.setTypeface(iconTypeface);
        joinUsIcon = (TextView) view.findViewById(R.id.icon_07_27_ren);
        joinUsIcon.setTypeface(iconTypeface);

        aboutUsLayout = (RelativeLayout) view.findViewById(R.id.fragment_setting_relativelayout_2);
        aboutUsArrow = (TextView) view.findViewById(R.id.icon_01_07_2__2);
        aboutUsArrow.setTypeface(iconTypeface);
        logoIcon = (TextView) view.findViewById(R.id.icon_07_26_logo);
        logoIcon.setTypeface(iconTypeface);

        modifyUserInfoLayout = (RelativeLayout) view.findViewById(R.id.fragment_setting_relativelayout_1);
        modifyUserInfoArrow = (TextView) view.findViewById(R.id.icon_01_07_2__1);
        modifyUserInfoArrow.setTypeface(iconTypeface);
        percentText = (TextView)view.findViewById(R.id.fragment_setting_modify_user_info);
        modifyUserInfoIcon = (TextView) view.findViewById(R.id.icon_07_23_xie);
        modifyUserInfoIcon.setTypeface(iconTypeface);

        companyLocation = (TextView) view.findViewById(R.id.company_location);

        cellNumber = (TextView) view.findViewById(R.id.cell_number_need_to_clip);

        // Shows the stored percentShow value followed by a percent sign: a stored "60" gives
        // "60%", and nothing stored gives "0%".
        percentText.setText((AppPrefs.getInstance().getUserDetail("percentShow") == null ? "0" : AppPrefs.getInstance().getUserDetail("percentShow")) + "%");


        updateArrow = (TextView) view.findViewById(R.id.icon_01_07_2__11);
        updateArrow.setTypeface(iconTypeface);

        noticeArrow = (TextView) view.findViewById(R.id.icon_01_07_2__13);
        noticeArrow.setTypeface(iconTypeface);

        updateIcon = (TextView) view.findViewById(R.id.icon_update);
        updateIcon.setTypeface(iconTypeface);
        noticeIcon = (TextView) view.findViewById(R.id.icon_newNotice);
        noticeIcon.setTypeface(iconTypeface);


        updateLayout = (RelativeLayout) view.findViewById(R.id.update_click_place);
        noticeLayout = (RelativeLayout) view.findViewById(R.id.newNotice_click_place);

        companyLocation.setText(AppConstants.companyAddress);


        TextView modifyUserInfoText = (TextView) view.findViewById(R.id.fragment_setting_modify_user_info_tv);
        TextView aboutUsText = (TextView) view.findViewById(R.id.about_us_tv);
        TextView joinUsText = (TextView) view.findViewById(R.id.join_us_tv);
        TextView cooperateText = (TextView) view.findViewById(R.id.cooperate_tv);
        TextView addressText = (TextView) view.findViewById(R.id.address_tv);
        TextView websiteText = (TextView) view.findViewById(R.id.website_tv);
        TextView companyWebsiteText = (TextView) view.findViewById(R.id.company_website_tv);
        // Uses the stored site value when it is non-empty and otherwise a fixed default.
        companyWebsiteText.setText(!StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-site"))?AppPrefs.getInstance().getUserDetail("CommonConfigBean-site"):"www.acme.example");
        TextView scoreText = (TextView) view.findViewById(R.id.score_tv);
        TextView feedbackText = (TextView) view.findViewById(R.id.feedback_tv);
        TextView agreementText = (TextView) view.findViewById(R.id.agreement_tv);
        TextView versionInfoText = (TextView) view.findViewById(R.id.version_info_tv);
        TextView cleanCacheText = (TextView) view.findViewById(R.id.clean_cache);
    }

    /**
     * Depth-first deletion: each subdirectory is emptied by the recursive call before delete()
     * runs on it, since File.delete() fails on a non-empty directory. The directory passed in is
     * kept, and a null, missing or non-directory argument does nothing.
     */
    private static void deleteRecursively(File file) {
        if ((file != null) && (file.exists()) && (file.isDirectory())) {
            for (File localFile : file.listFiles()) {
                if (localFile.isDirectory()) {
                    deleteRecursively(localFile);
                }
                localFile.delete();
            }
        }
    }

    /**
     * Turns a three-part dotted version into an int by left-padding each part to three digits and
     * concatenating. "1.2.10" becomes "001"+"002"+"010", parsed as 1002010, and "1.10.0" gives
     * 1010000, so parts of up to three digits compare in version order. Input without two dots
     * makes substring throw, and a non-digit part makes parseInt throw; getUpdateInfo catches
     * both.
     */
    private int parseVersionCode(String versionName) {
        String tmpStr = versionName;
        int firstPointIndex = tmpStr.indexOf(".");
        String firstStr = tmpStr.substring(0, firstPointIndex);
        tmpStr = tmpStr.substring(firstPointIndex + 1);

        int secondPointIndex = tmpStr.indexOf(".");
        String secondStr = tmpStr.substring(0, secondPointIndex);
        tmpStr = tmpStr.substring(secondPointIndex + 1);

        String thirdStr = tmpStr;

        int firstStrLength = firstStr.length();
        int secondStrLength = secondStr.length();
        int thirdStrLength = thirdStr.length();

        // Only parts of one or two digits are padded; a part that is already three or more digits
        // long is kept as it is.
        if (firstStrLength == 1) {
            firstStr = "00" + firstStr;
        } else if (firstStrLength == 2) {
            firstStr = "0" + firstStr;
        }

        if (secondStrLength == 1) {
            secondStr = "00" + secondStr;
        } else if (secondStrLength == 2) {
            secondStr = "0" + secondStr;
        }

        if (thirdStrLength == 1) {
            thirdStr = "00" + thirdStr;
        } else if (thirdStrLength == 2) {
            thirdStr = "0" + thirdStr;
        }

        // With three parts of at most three digits each, the result is at most 999999999, which
        // fits in an int.
        return Integer.parseInt(firstStr + secondStr + thirdStr);
    }

    @Override
    public void getUpdateInfo(UpdateInfoBean updateInfo) {
        if (updateInfo == null) {
            return;
        }

        try {
            downloadUrl = updateInfo.downloadUrl;
            description = updateInfo.description;
            forceUpgrade = updateInfo.forceUpgrade;
            currentVersion = updateInfo.currentVersion;
            lowestVersion = updateInfo.lowestVersion;

            Log.d(logTag, "getUpdateInfo: DownloadUrl : " + downloadUrl);
            Log.d(logTag, "getUpdateInfo: Description : " + description);
            Log.d(logTag, "getUpdateInfo: ForceUpgrade : " + forceUpgrade);
            Log.d(logTag, "getUpdateInfo: CurrentVersion : " + currentVersion);
            Log.d(logTag, "getUpdateInfo: LowestVersion : " + lowestVersion);

            // Any exception from these parses, including one caused by a null version string,
            // lands in the catch below and shows the up-to-date toast.
            currentVersionCode = parseVersionCode(currentVersion);
            lowestVersionCode = parseVersionCode(lowestVersion);
            localVersionCode = parseVersionCode(versionName);

            Log.d(logTag, "getUpdateInfo: FakeCurrentVersionCode: " + currentVersionCode + "\n"
                    + "FakeLowestVersionCode: " + lowestVersionCode + "\n"
                    + "FakeVersionCode: " + localVersionCode);

            //判断是否是最新版本
            if ((localVersionCode < currentVersionCode) || (localVersionCode < lowestVersionCode)) {
                // Prompts when the installed code is below either server value. Installed 1.2.0
                // (1002000) against current 1.2.10 (1002010) prompts; equal codes go to the toast.
                showUpdateDialog(true);
            } else {
                showUpdateDialog(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showUpdateDialog(false);
        }
    }

    /**
     * A true argument shows the update prompt with cancel and confirm buttons; false only shows a
     * centred toast saying the version is current.
     */
    private void showUpdateDialog(boolean isLatest) {

        if (isLatest) {

            // Back key and outside touches are disabled, so the prompt closes only through its
            // buttons.
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog_update_or_not);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
            RelativeLayout backGround = (RelativeLayout) dialog.findViewById(R.id.bg);
            TextView buttonRight = (TextView) dialog.findViewById(R.id.buttonRight);
            View middleLineBetweenButtons = (View) dialog.findViewById(R.id.middleLineBetweenButtons);
            TextView buttonLeft = (TextView) dialog.findViewById(R.id.buttonLeft);
            TextView smallText = (TextView) dialog.findViewById(R.id.smallText);
            TextView longText = (TextView) dialog.findViewById(R.id.longText);
            TextView shortText = (TextView) dialog.findViewById(R.id.shortText);

            buttonLeft.setText("取消");
            buttonRight.setText("确定");
            shortText.setText("版本信息");
            longText.setText("检测到新版本 是否更新");
            smallText.setText("当前版本为:v" + versionName);

            buttonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            buttonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // A download starts only when the server supplied a URL. The progress dialog
                    // is shown before downloadApk so that updateDialog, progressBar and
                    // progressText exist when the download callbacks run.
                    if (!StringUtils.isEmpty(downloadUrl)) {
                        try {
                            showUpdateProgressDialog();
                            downloadApk();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            new CenterToast(getActivity(), R.layout.toast_center, "当前已是最新版本").show();
        }
    }

    /**
     * Builds a non-cancellable dialog that stays up for the whole download; only the failure paths
     * in the download and install callbacks dismiss it.
     */
    private void showUpdateProgressDialog() {
        updateDialog = new Dialog(getActivity());
        updateDialog.setContentView(R.layout.dialog_do_not_let_user_use);
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);

        updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv1 = (TextView) updateDialog.findViewById(R.id.tv1);
        tv1.setTypeface(iconTypeface);
        progressText = (TextView) updateDialog.findViewById(R.id.tv2);
        progressBar = (ProgressBar) updateDialog.findViewById(R.id.progress);
        updateDialog.show();
    }

    /**
     * Shown after a failed download or install. Unlike the other update dialogs it can be
     * cancelled, and its button opens the store page the same way the rating row does.
     */
    private void showUpdateFailedDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_ok_i_know);
        TextView button = (TextView) dialog.findViewById(R.id.button);
        TextView longText = (TextView) dialog.findViewById(R.id.longText);
        longText.setText("更新失败\n可以从应用市场更新");
        button.setText("去更新");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "打开应用市场失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Starts an ApkUpdater download from downloadUrl. The callbacks reset the bar on start,
     * advance it while loading, and on completion pass the saved file to installAPK.
     */
    private void downloadApk() {
        try {
            new ApkUpdater(getActivity(), downloadUrl, "Acme_update", new ApkUpdater.DownloadListener() {
                @Override
                public void onStart() {
                    Log.i(logTag, "InstallUtil2nd---onStart");
                    progressBar.setProgress(0);
                }

                @Override
                public void onComplete(String savePath) {
                    Log.i(logTag, "InstallUtil2nd---onComplete:" + savePath);
                    // installAPK gets the FileProvider authority built from this package name plus
                    // ".fileprovider". A successful install start only changes the progress text;
                    // a failure closes the progress dialog and offers the store instead.
                    ApkUpdater.installAPK(getActivity(), savePath, MyApplication.getContext().getPackageName() + ".fileprovider", new ApkUpdater.InstallListener() {
                        @Override
                        public void onSuccess() {
                            progressText.setText("安装程序中");
                        }

                        @Override
                        public void onFail(Exception e) {
                            updateDialog.dismiss();
                            showUpdateFailedDialog();
                        }
                    });
                }

                @Override
                public void onLoading(long total, long current) {
                    // Multiplying before dividing keeps the percentage from truncating: total 2000
                    // and current 500 give 500*100/2000 = 25, whereas 500/2000 would already be 0.
                    // Long arithmetic leaves room for large byte counts.
                    long tmp = (current * 100 / total);
                    Log.i(logTag, "InstallUtil2nd----onLoading:-----total:" + total + ",current:" + current + "," + tmp + "%");
                    progressBar.setProgress((int) tmp);
                }

                @Override
                public void onFail(Exception e) {
                    Log.i(logTag, "InstallUtil2nd---onFail:" + e.getMessage());
                    updateDialog.dismiss();
                    showUpdateFailedDialog();
                }
            }).downloadAPK();
        } catch (Exception e) {
            // If the exception message names the storage write permission, that permission is
            // requested with REQUEST_CODE_STORAGE and the download is retried in
            // onRequestPermissionsResult. The progress dialog stays open meanwhile; other
            // exceptions are only logged.
            Log.d(logTag, "downloadApk: Exception: " + e.getLocalizedMessage());
            if (e.getLocalizedMessage().contains("WRITE_EXTERNAL_STORAGE")) {
                EasyPermissions.requestPermissions(this, "为了方便您更新AcmeAPP，需要获取存储权限", REQUEST_CODE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Handles the answer to the storage request. For REQUEST_CODE_STORAGE it repeats the
     * downloadApk download with the same callbacks; if building or starting it throws, the
     * progress dialog is closed and the failure dialog is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SettingFragment.REQUEST_CODE_STORAGE) {
            try {
                new ApkUpdater(getActivity(), downloadUrl, "Acme_update", new ApkUpdater.DownloadListener() {
                    @Override
                    public void onStart() {
                        Log.i(logTag, "InstallUtil2nd---onStart");
                        progressBar.setProgress(0);
                    }

                    @Override
                    public void onComplete(String savePath) {
                        Log.i(logTag, "InstallUtil2nd---onComplete:" + savePath);
                        ApkUpdater.installAPK(getActivity(), savePath, MyApplication.getContext().getPackageName() + ".fileprovider", new ApkUpdater.InstallListener() {
                            @Override
                            public void onSuccess() {
                                progressText.setText("安装程序中");
                            }

                            @Override
                            public void onFail(Exception e) {
                                updateDialog.dismiss();
                                showUpdateFailedDialog();
                            }
                        });
                    }

                    @Override
                    public void onLoading(long total, long current) {
                        long tmp = (current * 100 / total);
                        Log.i(logTag, "InstallUtil2nd----onLoading:-----total:" + total + ",current:" + current + "," + tmp + "%");
                        progressBar.setProgress((int) tmp);

                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.i(logTag, "InstallUtil2nd---onFail:" + e.getMessage());
                        updateDialog.dismiss();
                        showUpdateFailedDialog();
                    }
                }).downloadAPK();
                // The toast appears as soon as the retry has been started, before any progress
                // arrives.
                CommonUtil.ToastMessage(getActivity(), "下载更新中");
            } catch (Exception e) {
                updateDialog.dismiss();
                showUpdateFailedDialog();
            }
        }
    }

    /**
     * Required by EasyPermissions.PermissionCallbacks; the retry after the storage request runs
     * from onRequestPermissionsResult, not from here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Shared tap guard for rows that open another screen. A launch clears it and onResume sets it
     * again. Unlike the other fields it has package access rather than private.
     */
    boolean clickable = true;
}
