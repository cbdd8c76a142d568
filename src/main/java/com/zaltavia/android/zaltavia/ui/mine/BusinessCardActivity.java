/*
 * Shows a user's business card and a QR code for it. onCreate binds the views and reads the
 * "UserId" and "来源" extras. It then asks UserInfoPresenter for that user's profile, or for the
 * signed-in user's profile when no id was passed. When the presenter calls back getUserInfo, the
 * name, company, job, email, address and avatar views are filled, and a QR code is drawn from the
 * loaded userId. The share button is hidden on another user's card; when visible, it shares a link
 * built from the same userId. createQRImage is a static ZXing helper that turns text into a
 * black-and-white bitmap.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.UserInfoView;
import com.zaltavia.android.zaltavia.mvp.presenter.UserInfoPresenter;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AnalyticsUtil;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.view.MultiImageView;

import java.util.Hashtable;

/**
 * Acts as the presenter's UserInfoView so profile results arrive in getUserInfo, and as the click
 * listener for the back and share buttons.
 */
public class BusinessCardActivity extends SlidingActivity implements View.OnClickListener ,UserInfoView{

    private TextView companyText;
    private TextView locationIcon;
    private TextView emailText;
    private TextView emailIcon;
    private TextView cellText;
    private TextView cellIcon;
    private TextView jobText;
    private TextView jobIcon;
    private TextView nameText;
    private TextView companyNameText;
    private TextView titleText;
    private TextView backButton;
    private MultiImageView avatarImage;
    /**
     * Id of the profile last delivered to getUserInfo; it feeds the QR content and the share link,
     * and decides whether the cell number is shown.
     */
    private String userId;
    private UserInfoPresenter userInfoPresenter;
    private TextView shareButton;
    private CommonUtil uiHelper;
    /**
     * Taken from the "UserId" extra; null means the card belongs to the signed-in user.
     */
    private String requestedUserId;
    private ImageView qrImageView;
    /**
     * Passed to the analytics page event; it is null when the intent carries no "来源" extra.
     */
    private String source;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share API so it receives the results of screens
        // it opened while sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The request depends on requestedUserId, which initViews reads from the intent, so
        // initViews must run first.
        loadUserInfo();
        bindClickListeners();
        AnalyticsUtil.setCountEventPage("Page_MyBusinessCard", source);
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


    /***
     * 设置返回和分享按钮的点击事件
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /***
     * 初始化view
     */
    private void initViews() {
        setContentView(R.layout.activity_businesscard);
        companyText = (TextView) findViewById(R.id.company);
        locationIcon = (TextView) findViewById(R.id.location_icon);
        emailText = (TextView) findViewById(R.id.email);
        emailIcon = (TextView) findViewById(R.id.email_icon);
        cellText = (TextView) findViewById(R.id.cell);
        cellIcon = (TextView) findViewById(R.id.cell_icon);
        jobText = (TextView) findViewById(R.id.job);
        jobIcon = (TextView) findViewById(R.id.job_icon);
        nameText = (TextView) findViewById(R.id.name);
        companyNameText = (TextView) findViewById(R.id.tv_company_name);
        avatarImage = (MultiImageView) findViewById(R.id.profile_image);
        qrImageView = (ImageView) findViewById(R.id.iv_erweima);
        // From Android M on, the status bar is made translucent with dark icons; the brand check
        // below applies a vendor-specific call for the same light mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        //初始化字体
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        //标题
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        //标题返回按钮
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        // Icon-only text views use the bundled icon font so that their glyph strings render as
        // icons.
        backButton.setTypeface(iconFont);
        titleText.setText("个人名片");

        emailIcon.setTypeface(iconFont);
        cellIcon.setTypeface(iconFont);
        locationIcon.setTypeface(iconFont);
        jobIcon.setTypeface(iconFont);
        // The header's right-hand text view is reused as the share button and shows the
        // dot-dot-dot icon.
        shareButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        shareButton.setText(getResources().getText(R.string.icon_dot_dot_dot));
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setTypeface(iconFont);
        uiHelper = new CommonUtil();

        //获取用户id
        Intent intent = getIntent();
        requestedUserId = intent.getStringExtra("UserId");
        //获取来源
        source = intent.getStringExtra("来源");
        // 查看他人名片时隐藏分享按钮
        if (requestedUserId != null && !AppPrefs.getInstance()
                .getSignInInfo().userId.equals(requestedUserId)) {
            // Only an id that differs from the signed-in id hides sharing; a null id or the user's
            // own id keeps it visible.
            shareButton.setVisibility(View.GONE);
        }

    }

    /***
     * 获取用户个人信息
     */
    private void loadUserInfo() {
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.attachView(this);
        // With no id in the intent, the signed-in user's own profile is requested.
        if (requestedUserId != null) {
            userInfoPresenter.doGetUserInfoRequest(requestedUserId);
        } else {
            userInfoPresenter.doGetUserInfoRequest(AppPrefs.getInstance()
                    .getSignInInfo().userId);
        }
    }


    /***
     * 解析并显示个人信息
     *
     * @param userDetailBean 用户详情
     */
    @Override
    public void getUserInfo(UserDetailBean userDetailBean) {

        // A null result leaves every view as the layout set it.
        if (null != userDetailBean) {
            userId = userDetailBean.userId;
            // The job line is set only when both parts are present, e.g. position "Dev" and
            // company "Lab" give "Dev   Lab", joined by three spaces.
            if (userDetailBean.companyName != null && userDetailBean.companyPosition != null) {
                jobText.setText(userDetailBean.companyPosition+"   "+userDetailBean.companyName);

            }

            if (!StringUtils.isEmpty(userDetailBean.username)){
                // Names over 15 chars are cut to the first 15 plus "...": a 20-char name shows 15
                // chars and the ellipsis, while exactly 15 shows whole.
                if (userDetailBean.username.length()>15){
                    nameText.setText(userDetailBean.username.substring(0,15)+"...");
                }else {
                    nameText.setText(userDetailBean.username);
                }

            }
                    // The company name uses the same 15-char cut; a null or empty name shows the
                    // placeholder text instead.
                    if (!StringUtils.isEmpty(userDetailBean.companyName)){
                        if (userDetailBean.companyName.length()>15){
                            companyNameText.setText(userDetailBean.companyName.substring(0,15)+"...");
                        }else {
                            companyNameText.setText(userDetailBean.companyName);
                        }

            }else {
                companyNameText.setText("暂无公司信息");
            }
            emailText.setText(userDetailBean.email);
            // The cell number is shown only on the user's own card and comes from the locally
            // stored "MyCell" detail, not the response; other cards show empty text.
            cellText.setText(AppPrefs.getInstance().getSignInInfo().userId.equals(userId)
                    ? AppPrefs.getInstance().getUserDetail("MyCell") : "");
            companyText.setText(userDetailBean.companyAddress);
            if (userDetailBean.avatar != null) {
                // Avatar values containing "http" are loaded as given; any other value is treated
                // as a path and prefixed with ApiUrls.pHttpsBaseUrl.
                if (userDetailBean.avatar.contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load(userDetailBean.avatar).into(avatarImage);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.pHttpsBaseUrl + userDetailBean.avatar).into(avatarImage);
                }
            }
            // The QR content is a friend-apply URL ending in the loaded userId; if encoding fails,
            // createQRImage returns null and the image view is cleared.
            String qrUrl = "https://p.cardshare.example/app/v1/chat/(null)/friend/apply/friendId/"+userId;
            Bitmap bitmap = createQRImage(qrUrl,450,450);
            qrImageView.setImageBitmap(bitmap);
        }


    }

    @Override
    public void getMeInfo(MeBean meBean) {

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; only the share and back buttons register this listener.
        switch (view.getId()) {
            case R.id.backup_land_i_am_a_textview:
                // The shared link is ApiUrls.cardUrl plus the loaded userId, sent with a fixed
                // title and description.
                CommonUtil.showShareOption(this, ApiUrls.cardUrl + userId, "示例应用",
                        "我在示例应用，这是我的名片", null, false, null, null
                        , null, this);
                break;
            case R.id.icon_01_02_back:
                finish();
                break;
        }
    }

    /**
     * 生成二维码的函数
     * param content   二维码内容
     * param width     图片的宽度
     * param height    图片的高度
     * return 二维码图片, 内容为空或编码失败时为null
     */
    public static Bitmap createQRImage(String content, int width, int height) {

        try {
            // Null or empty content returns null before any encoding is attempted.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // The UTF-8 character set hint lets non-ASCII content be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            //将content转成二维码
            QRCodeWriter writer = new QRCodeWriter();
            // The matrix is requested at the target size, so each matrix cell maps to exactly one
            // bitmap pixel.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            //创建二维码的图片
            int[] pixels = new int[width * height];
            // Fills rows in order: pixel (x, y) goes to index y*width+x, so on a 450-wide image
            // (10, 2) lands at 910. Set modules become opaque black and the rest opaque white.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y))
                        pixels[y * width + x] = 0xff000000; //黑色
                    else {
                        pixels[y * width + x] = 0xffffffff; //白色
                    }
                }
            }

            //生成的二维码图片
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the pixel array has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;


        } catch (WriterException e) {
            // Encoding failures are printed and then fall through to the final null return.
            e.printStackTrace();
        }

        return null;
    }


}
