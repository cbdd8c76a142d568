/*
 * Scans QR codes with the camera and turns the decoded text into an action: starting another
 * screen, or sending a check-in or group-join request through a presenter whose callback then
 * closes the scanner. onCreate asks for the CAMERA and VIBRATE permissions, and initScanner, which
 * creates the CameraManager, runs only once they are held. initCamera needs both that manager and
 * a live preview surface, so it is tried from surfaceCreated and again from onResume, whichever
 * finds both ready. A decode goes handleDecode, then an 800 ms delay, then handleText. onPause
 * stops the decode handler and releases the camera, and an EventBus event can close the screen
 * from elsewhere.
 */
package com.zaltavia.android.zaltavia.zxing.act;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.zxing.Result;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.mvp.presenter.CheckoutPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.message.GroupJoinPresenter;
import com.zaltavia.android.zaltavia.view2.ActivityCheckoutView;
import com.zaltavia.android.zaltavia.view.message.GroupJoinView;
import com.zaltavia.android.zaltavia.data.bean.act.ActCheckoutBean;
import com.zaltavia.android.zaltavia.data.bean.act.ResAuthBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.find.ActCheckoutActivity;
import com.zaltavia.android.zaltavia.ui.find.SendProjectToInvestorActivity;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_in.ScanToSignInActivity;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.zxing.camera.CameraManager;
import com.zaltavia.android.zaltavia.zxing.utils.CaptureActivityHandler;
import com.zaltavia.android.zaltavia.zxing.utils.InactivityTimer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Opens the camera to scan a QR code and handles the decoded text.
 */
public final class CaptureActivity extends SlidingActivity implements SurfaceHolder.Callback,
        View.OnClickListener, GroupJoinView, ActivityCheckoutView, EasyPermissions.PermissionCallbacks {

    private static final String TAG = CaptureActivity.class.getSimpleName();
    private static final int REQUEST_CODE_FOR_PERMISSION = 1;
    private CameraManager cameraManager;
    /**
     * Null whenever the camera is not running: built in initCamera and cleared in onResume and
     * onPause, so callers of getHandler must check for null.
     */
    private CaptureActivityHandler handler;
    private InactivityTimer inactivityTimer;
    private com.zaltavia.android.zaltavia.zxing.utils.BeepManager beepManager;
    private SurfaceView scanPreview = null;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private ImageView scanLine;
    private ImageView flashView;
    /**
     * Tells onResume whether the preview surface already exists; if it does not, surfaceCreated
     * will open the camera instead.
     */
    private boolean hasSurface = false;
    /**
     * Tracks the torch state for switchFlash; onPause resets it because closing the camera turns
     * the light off.
     */
    private boolean isFlashOff = true;
    private CheckoutPresenter actCheckoutPresenter;
    private GroupJoinPresenter applyToJoinGroupChatPresenter;

    /**
     * These three are filled by the ticket branch of handleText and read again in
     * getInfoOfActivityCheckout once the presenter answers.
     */
    private String activityStr;//活动ID
    private String userStr;//用户ID
    private String ticketStr;//活动签到票ID
    private String verifyTokenStr;//scan to sign in verifyToken
    private String flag;//要发布活动的选项
    private TextView tipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent is read before initTipView, because the tip text depends on flag, and the
        // surface callback is added before the permission request so a surface created later still
        // reaches initCamera.
        super.onCreate(savedInstanceState);
        //注册EventBus
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        //获取通过Intent传过来的参数
        getIntentData();
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_qr_scan);
        //显示提示文字
        initTipView();
        scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
        scanPreview.getHolder().addCallback(this);
        // 获取相机权限
        requestCameraPermission();
        //注册Presenter
        initPresenters();
    }

    /**
     * Replaces the layout's tip only when the caller passed the publish-activity flag; any other
     * value, or none, keeps the default text.
     */
    private void initTipView() {
        tipView = (TextView) findViewById(R.id.tv_tip);
        if (flag != null && flag.equals("发布活动")) {
            tipView.setText("将取景框对准二维码，即可自动扫描\n如需发布活动，PC打开\npc.example扫码发布");
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
    }

    /**
     * 注册Presenter
     */
    private void initPresenters() {
        actCheckoutPresenter = new CheckoutPresenter();
        actCheckoutPresenter.attachView(this);
        applyToJoinGroupChatPresenter = new GroupJoinPresenter();
        applyToJoinGroupChatPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        if (scanPreview != null) {
            // Clearing the handler makes initCamera build a fresh one for this resume; the camera
            // is opened here only when the surface survived the pause.
            handler = null;
            if (hasSurface) {
                initCamera(scanPreview.getHolder());
            }
        }
        if (inactivityTimer != null) {
            inactivityTimer.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        // The decode handler is stopped and cleared before the camera driver is closed, so it no
        // longer runs against the camera that is about to be released.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (inactivityTimer != null) {
            inactivityTimer.onPause();
        }
        if (beepManager != null) {
            beepManager.close();
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // Closing the camera turns the light off.
        isFlashOff = true;
        // flashView stays null if the permission was never granted, because only initScanner
        // assigns it.
        if (flashView != null) {
            flashView.setBackgroundResource(R.drawable.flash_default);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up: the surface callback and the EventBus registration.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        if (scanPreview != null) {
            scanPreview.getHolder().removeCallback(this);
        }
        //注销EventBus
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * A null holder is only logged; if the camera manager exists, initCamera then throws
     * IllegalStateException for it.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        hasSurface = true;
        initCamera(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; releasing the camera happens in onPause.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * 对经过解码的位图数据进行处理
     */
    public void handleDecode(final Result result, Bundle bundle) {
        // The parse is posted 800 ms later on the decode handler, after the beep. Any exception
        // while parsing, such as a substring call on a missing marker that gets index -1, shows
        // the unrecognised-code toast and closes the screen.
        inactivityTimer.onActivity();
        // 声音及震动提示
        beepManager.playBeepSoundAndVibrate();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    handleText(result.getText());
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.ToastMessage(CaptureActivity.this, "无法识别二维码");
                    finish();
                }
            }
        }, 800);
    }

    /**
     * The markers are tested in a fixed order and the first one found decides the branch, so text
     * holding both "verifyToken" and "ticket" is treated as a sign-in code. Each value starts one
     * character after its marker, which skips a single separator.
     */
    private void handleText(String text) {
        // 不在日志中输出登录令牌
        Log.d(TAG, "handleText: text : " + (text.contains("verifyToken") ? "<verifyToken>" : text));
        //判断是否为签到二维码登录
        if (text.contains("verifyToken")) {
            String verifyToken = "verifyToken";
            // Everything after the marker and one separator: for "x?verifyToken=abc" the start is
            // indexOf 2 plus 11 plus 1, which is 14, giving "abc". The token is saved to
            // preferences before ScanToSignInActivity starts.
            verifyTokenStr = text.substring(text.indexOf(verifyToken) + verifyToken.length() + 1);
            Log.d(TAG, "handleText: VerifyToken received");
            AppPrefs.getInstance().saveUserDetail("VerifyToken", verifyTokenStr);
            Intent intent = new Intent(CaptureActivity.this, ScanToSignInActivity.class);
            startActivity(intent);
            finish();
        } else if (text.contains("ticket")) {
            //判断是否为检票二维码
            //判断Activity是否有效
            String activity = "activity";
            String user = "user";
            String ticket = "ticket";
            int activityIndex = text.indexOf(activity);
            int userIndex = text.indexOf(user);
            int ticketIndex = text.indexOf(ticket);
            // indexOf takes the first match of each marker. For "activity/12/user/34/ticket/56":
            // activity is substring(9, 11) = "12", user is substring(17, 19) = "34", and ticket is
            // substring(27) = "56".
            activityStr = text.substring(activityIndex + activity.length() + 1, userIndex - 1);
            userStr = text.substring(userIndex + user.length() + 1, ticketIndex - 1);
            ticketStr = text.substring(ticketIndex + ticket.length() + 1);
            Log.d(TAG, "handleText: activityStr : " + activityStr);
            Log.d(TAG, "handleText: userStr : " + userStr);
            Log.d(TAG, "handleText: ticketStr : " + ticketStr);
            // The screen is not finished here; getInfoOfActivityCheckout moves on once the
            // presenter replies.
            actCheckoutPresenter.doActivityCheckoutRequest(activityStr, userStr, ticketStr);
        } else if (text.contains("chat/room")) {
            //判断是否是加入群聊二维码
            String chatRoom = "chat/room";
            String join = "join";
            int chatRoomIndex = text.indexOf(chatRoom);
            int joinIndex = text.indexOf(join);
            // The group number lies between the character after "chat/room" and the character just
            // before "join". If it comes out empty, no request is sent and the screen stays open.
            String groupNumber = text.substring(chatRoomIndex + chatRoom.length() + 1, joinIndex - 1);
            Log.d(TAG, "handleText: groupNumber : " + groupNumber);
            if (!StringUtils.isEmpty(groupNumber)) {
                //申请加入群聊
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("message", groupNumber);
                // The reply comes back through getApplyToJoinGroupChatResponse, which shows the
                // toast and finishes.
                applyToJoinGroupChatPresenter.doApplyToJoinGroupChatRequest(groupNumber, jsonObject);
            }
        } else if (text.contains("friend/apply/friendId")) {
            //判断是否是添加好友二维码
            String applyToBeFriends = "friend/apply/friendId";
            int applyToBeFriendsIndex = text.indexOf(applyToBeFriends);
            // The friend id is everything after the marker and one separator character.
            String friendId = text.substring(applyToBeFriendsIndex + applyToBeFriends.length() + 1);
            Log.d(TAG, "handleText: friendId: " + friendId);
            Intent intent = new Intent(CaptureActivity.this, BeforeGetChatActivity.class);
            intent.putExtra("friendId", friendId);
            intent.putExtra("flag", "单独带有friendId");
            startActivity(intent);
            finish();
        } else if (text.contains("invest/investor")) {
            //判断是否是发送商业计划书二维码
            String investor = "invest/investor";
            String recvProj = "recv/proj";
            int investorIndex = text.indexOf(investor);
            int recvProjIndex = text.indexOf(recvProj);
            // The investor id lies between the character after "invest/investor" and the character
            // just before "recv/proj"; if either marker is missing, the substring call throws and
            // handleDecode handles it.
            String investorId = text.substring(investorIndex + investor.length() + 1, recvProjIndex - 1);
            Log.d(TAG, "handleText: investorId: " + investorId);
            Intent intent = new Intent(CaptureActivity.this, SendProjectToInvestorActivity.class);
            intent.putExtra("investorId", investorId);
            startActivity(intent);
            finish();
        } else {
            CommonUtil.ToastMessage(CaptureActivity.this, "无法识别二维码");
            finish();
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // A null manager means the permission has not yet led to initScanner, so this returns
        // quietly; a later surfaceCreated or onResume will try again.
        if (cameraManager == null) {
            return;
        }
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second call while the camera is open is ignored, since both surfaceCreated and
        // onResume can reach here.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            // initCrop runs after openDriver because it reads the camera resolution. Its
            // layout-dependent failures, such as a zero container width, are caught below as
            // RuntimeException and shown as the camera-error toast.
            initCrop();
        } catch (IOException | RuntimeException ioe) {
            Log.w(TAG, "Unexpected error initializing camera", ioe);
            showCameraError();
        }
    }

    private void showCameraError() {
        Toast.makeText(this, R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Without a running handler the restart request is dropped.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    /**
     * Null until initCrop has run after a successful camera open.
     */
    public Rect getCropRect() {
        return cropRect;
    }

    private Rect cropRect = null;

    // 设置扫描框大小
    private void initCrop() {
        int x = 0;
        int y = 0;
        int cropWidth = 0;
        int cropHeight = 0;
        int height = cameraManager.getCameraResolution().y;
        int width = cameraManager.getCameraResolution().x;
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);
        int cropLeft = location[0];
        // The window position includes the status bar, so its height is removed to measure from
        // the top of the content.
        int cropTop = location[1] - getStatusBarHeight();
        int frameWidth = scanCropView.getWidth();
        int frameHeight = scanCropView.getHeight();
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();
        // Multiplying before dividing keeps integer precision; dividing first would often truncate
        // to zero.
        x = cropLeft * height / containerWidth;
        y = cropTop * width / containerHeight;
        cropWidth = frameWidth * height / containerWidth;
        cropHeight = frameHeight * width / containerHeight;
        cropRect = new Rect(x, y, x + cropWidth, y + cropHeight);
    }

    /**
     * Reads the status-bar dimension id by reflection from the internal resource class; any
     * failure is printed and 0 is returned, so the crop is then not shifted.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int statusBarHeightResId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    //切换闪光灯
    @Override
    public void onClick(View v) {
        // Only the flash view registers this listener.
        if (v.getId() == R.id.capture_flash) {
            switchFlash();
        }
    }

    private void switchFlash() {
        try {
            // The flag and the icon change together with the light call; exceptions from the
            // camera are only printed.
            if (isFlashOff) {
                isFlashOff = false;
                cameraManager.openLight();
                flashView.setBackgroundResource(R.drawable.flash_open);
            } else {
                isFlashOff = true;
                cameraManager.offLight();
                flashView.setBackgroundResource(R.drawable.flash_default);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only once the permissions are held. The CameraManager is created last, and until it
     * exists initCamera returns early.
     */
    private void initScanner() {
        scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
        scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        flashView = (ImageView) findViewById(R.id.capture_flash);
        flashView.setOnClickListener(this);
        // 扫描动画初始化
        inactivityTimer = new InactivityTimer(this);
        beepManager = new com.zaltavia.android.zaltavia.zxing.utils.BeepManager(this);
        // The scan line slides from the top of its parent down to 90% of the parent's height.
        TranslateAnimation mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(4500);
        // The sweep repeats without end, restarting from the top every 4.5 s.
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(mAnimation);
        cameraManager = new CameraManager(getApplication());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Initialises only when this grant covers both requested permissions; a grant list of any
        // other size shows the camera-error toast.
        if (perms != null && perms.size() == 2) {
            initScanner();
        } else {
            showCameraError();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showCameraError();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(REQUEST_CODE_FOR_PERMISSION)
    private void requestCameraPermission() {
        // If both permissions are already held, the scanner starts at once; otherwise the system
        // dialog is shown with the rationale string.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            initScanner();
        } else {
            EasyPermissions.requestPermissions(this, getResources().
                    getString(R.string.str_request_camera_message), REQUEST_CODE_FOR_PERMISSION, perms);
        }
    }

    /**
     * The sign-in result is not handled on this screen; ScanToSignInActivity takes over that flow.
     */
    @Override
    public void getInfoAfterScanToSignIn(ResAuthBean resAuthBean) {
    }

    @Override
    public void getInfoOfActivityCheckout(ActCheckoutBean actCheckoutBean) {
        Intent intent = new Intent(CaptureActivity.this, ActCheckoutActivity.class);
        if (actCheckoutBean != null) {
            intent.putExtra("FragmentName", "ActCheckoutFragment");
            intent.putExtra("ActCheckoutBean", actCheckoutBean);
            intent.putExtra("UserID", userStr);
            startActivity(intent);
            finish();
        } else {
            intent.putExtra("FragmentName", "UCanNotCheckoutFragment");
            intent.putExtra("ActivityID", activityStr);
            intent.putExtra("UserID", userStr);
            intent.putExtra("TicketID", ticketStr);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void getApplyToJoinGroupChatResponse(NormalResponseBean normalResponseBean) {
        // A null response leaves the scanner open with no message; only a non-null one shows
        // success and finishes.
        if (normalResponseBean != null) {
            Log.d(TAG, "getApplyToJoinGroupChatResponse:bean " + normalResponseBean.message
                    + " " + normalResponseBean.id + " " + normalResponseBean.result
                    + " " + normalResponseBean.status);
            CommonUtil.ToastMessage(MyApplication.getContext(), "申请成功！");
            finish();
        }
    }

    @Subscribe
    public void onEvent(ItemData itemData) {
        String msg = itemData.getKey();
        switch (msg) {
            case "FinishCaptureActivity":
                finish();
                break;
            default:
                break;
        }
    }
}
