/*
 * Screen where a user submits a company name and phone number as a difficult-name request, through
 * an inline form or through a dialog opened from a floating bottom bar. onCreate first binds
 * views, then wires click handlers, fills six auto-scrolling text tickers and watches scrolling.
 * Both forms go through the same validation and then submitDifficultName, which checks
 * connectivity, builds an OkHttp client with header-adding interceptor, and posts JSON through
 * Retrofit. The bottom bar is hidden whenever any part of the inline submit button is on screen,
 * so only one submit control is offered at a time.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.request.ApiService;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.CenterToast;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.MyTextSwitcher;
import com.zaltavia.android.zaltavia.view.dialog.DifficultNameRequestDialog;
import com.zaltavia.android.zaltavia.view.scrollview.MyNestedScrollView;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DifficultNameActvity extends SlidingActivity {
    private static final String TAG = "DifficultNameActvity";

    private EditText phoneEdit;
    private EditText companyNameEdit;
    private Button goNextButton;
    private MyTextSwitcher leftOneSwitcher;
    private MyTextSwitcher rightOneSwitcher;
    private MyTextSwitcher leftTwoSwitcher;
    private MyTextSwitcher rightTwoSwitcher;
    private MyTextSwitcher leftThreeSwitcher;
    private MyTextSwitcher rightThreeSwitcher;
    private TextView favoriteText;
    private TextView backIcon;
    private MyNestedScrollView scrollView;
    private View clickToTop;
    private Button solutionButton;
    /**
     * Replaced by a fresh builder on every submission, so timeouts and interceptors from earlier
     * submissions are not carried over.
     */
    private OkHttpClient.Builder clientBuilder;
    /**
     * Holds the most recently opened request dialog; the network callback reads this field to
     * close whichever dialog is current, and it stays null if only the inline form was used.
     */
    private DifficultNameRequestDialog nameDialog;
    /**
     * Floating bar holding solutionButton; updateBottomVisibility toggles it between GONE and
     * VISIBLE.
     */
    private RelativeLayout bottomContainer;

    @Override
    public void onResume() {
        // The six tickers are started here and stopped in onPause, so they animate only while the
        // screen is in the foreground; the views are already bound because onCreate runs before
        // onResume.
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
        leftOneSwitcher.startAutoScroll();
        leftTwoSwitcher.startAutoScroll();
        leftThreeSwitcher.startAutoScroll();
        rightOneSwitcher.startAutoScroll();
        rightTwoSwitcher.startAutoScroll();
        rightThreeSwitcher.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        leftOneSwitcher.stopAutoScroll();
        leftTwoSwitcher.stopAutoScroll();
        leftThreeSwitcher.stopAutoScroll();
        rightTwoSwitcher.stopAutoScroll();
        rightOneSwitcher.stopAutoScroll();
        rightThreeSwitcher.stopAutoScroll();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first: it calls setContentView and fills every view field, and the
        // three setup calls after it dereference those fields.
        initViews();
        setupClickListeners();
        setupSwitchers();
        setupScrollListener();
    }

    /**
     * 设置滑动时的监听
     */
    private void setupScrollListener() {
        // Only the middle-position callback changes anything; at the very top or bottom the bar
        // keeps whatever visibility it last had.
        scrollView.setScanScrollChangedListener(new MyNestedScrollView.ScrollStateListener() {
            @Override
            public void onScrolledToBottom() {
                Log.d(TAG, "onScrolledToBottom: ");
            }

            @Override
            public void onScrolledToTop() {
                Log.d(TAG, "onScrolledToTop: ");
            }

            @Override
            public void onScrolledToNotTopEitherBottom() {
                Log.d(TAG, "onScrolledToNotTopEitherBottom: ");
                //判断按钮是否在可见区域,是的话隐藏"获取解决方案"
                updateBottomVisibility();
            }
        });
    }

    /**
     * 更新"获取解决方案"的可见性
     */
    private void updateBottomVisibility() {
        // getHitRect fills the rectangle with the scroll view's frame, then getLocalVisibleRect
        // overwrites it with the visible part of the button and returns true if any of it is on
        // screen, so even a partly visible button hides the bar.
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        if (goNextButton.getLocalVisibleRect(scrollBounds)) {
            bottomContainer.setVisibility(View.GONE);
        } else {
            bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置滚动条的数据
     */
    private void setupSwitchers() {
        // 左边三个滚动条，每条滚动条12个item
        ArrayList<String> textList1 = new ArrayList<>();
        // The three left lists hold the same twelve entries, each rotated by one place (list 1
        // starts with 星河, list 2 with 青松, list 3 with 远帆), so the rows start on different entries.
        textList1.add("星河********");
        textList1.add("青松********");
        textList1.add("远帆********");
        textList1.add("明川********");
        textList1.add("云杉********");
        textList1.add("晨光********");
        textList1.add("绿野********");
        textList1.add("朗月********");
        textList1.add("金禾********");
        textList1.add("海棠********");
        textList1.add("北辰********");
        textList1.add("松柏********");

        ArrayList<String> textList2 = new ArrayList<>();
        textList2.add("青松********");
        textList2.add("远帆********");
        textList2.add("明川********");
        textList2.add("云杉********");
        textList2.add("晨光********");
        textList2.add("绿野********");
        textList2.add("朗月********");
        textList2.add("金禾********");
        textList2.add("海棠********");
        textList2.add("北辰********");
        textList2.add("松柏********");
        textList2.add("星河********");

        ArrayList<String> textList3 = new ArrayList<>();
        textList3.add("远帆********");
        textList3.add("明川********");
        textList3.add("云杉********");
        textList3.add("晨光********");
        textList3.add("绿野********");
        textList3.add("朗月********");
        textList3.add("金禾********");
        textList3.add("海棠********");
        textList3.add("北辰********");
        textList3.add("松柏********");
        textList3.add("星河********");
        textList3.add("青松********");

        // 右边这三个的都是一样的
        ArrayList<String> textList4 = new ArrayList<>();
        // One single-item list is shared by all three right tickers, so each always shows the same
        // status text.
        textList4.add("注册成功");
        // All six tickers get the same size, still-time and animation-time arguments; only the
        // list and the colour differ between left and right.
        leftOneSwitcher.setTextList(textList1);
        // 字号12, 颜色: 828282
        leftOneSwitcher.setText(12, 0, Color.parseColor("#828282"));
        leftOneSwitcher.setTextStillTime(1000);
        leftOneSwitcher.setAnimTime(100);

        leftTwoSwitcher.setTextList(textList2);
        // 字号12, 颜色: 828282
        leftTwoSwitcher.setText(12, 0, Color.parseColor("#828282"));
        leftTwoSwitcher.setTextStillTime(1000);
        leftTwoSwitcher.setAnimTime(100);

        leftThreeSwitcher.setTextList(textList3);
        // 字号12, 颜色: 828282
        leftThreeSwitcher.setText(12, 0, Color.parseColor("#828282"));
        leftThreeSwitcher.setTextStillTime(1000);
        leftThreeSwitcher.setAnimTime(100);

        rightOneSwitcher.setTextList(textList4);
        // 字号12, 颜色: 46B39E
        rightOneSwitcher.setText(12, 0, Color.parseColor("#46B39E"));
        rightOneSwitcher.setTextStillTime(1000);
        rightOneSwitcher.setAnimTime(100);

        rightTwoSwitcher.setTextList(textList4);
        // 字号12, 颜色: 46B39E
        rightTwoSwitcher.setText(12, 0, Color.parseColor("#46B39E"));
        rightTwoSwitcher.setTextStillTime(1000);
        rightTwoSwitcher.setAnimTime(100);

        rightThreeSwitcher.setTextList(textList4);
        // 字号12, 颜色: 46B39E
        rightThreeSwitcher.setText(12, 0, Color.parseColor("#46B39E"));
        rightThreeSwitcher.setTextStillTime(1000);
        rightThreeSwitcher.setAnimTime(100);
    }

    /**
     * 设置Views的监听事件
     */
    private void setupClickListeners() {
        favoriteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the collected-names screen; this activity stays on the back stack
                // underneath it.
                startActivity(new Intent(MyApplication.getContext(),
                        CompanyNameICollectedActivity.class));
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clickToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the top without animation.
                scrollView.scrollTo(0,0);
            }
        });
        solutionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click and its reference replaces the previous one
                // in nameDialog.
                nameDialog = new DifficultNameRequestDialog(DifficultNameActvity.this);
                nameDialog.setOnClickListener(new DifficultNameRequestDialog.OnRequestActionListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGoNextClick() {
                        // Company name is checked before phone; the phone is only checked once the
                        // name is non-empty, and submission happens only when both are filled.
                        // Example: name filled, phone empty → name box reset to the grey style,
                        // phone box turned red, nothing sent. The isEmpty check only tests for
                        // zero length, so a string of spaces passes.
                        if (!TextUtils.isEmpty(nameDialog.companyNameEdit.getText().toString())) {
                            // A non-empty field is reset to the normal grey border and hint
                            // colour, undoing any red marking from an earlier failed attempt.
                            nameDialog.companyNameEdit.setBackground(getResources().getDrawable(R.drawable.square_mingdada_dadada_edge__f8f8f8_content));
                            nameDialog.companyNameEdit.setHintTextColor(getResources().getColor(R.color.color_9B9B9B));
                            if (!TextUtils.isEmpty(nameDialog.cellNumberEdit.getText().toString())) {
                                nameDialog.cellNumberEdit.setBackground(getResources().getDrawable(R.drawable.square_mingdada_dadada_edge__f8f8f8_content));
                                nameDialog.cellNumberEdit.setHintTextColor(getResources().getColor(R.color.color_9B9B9B));
                                submitDifficultName(nameDialog.cellNumberEdit, nameDialog.companyNameEdit);
                            } else {
                                nameDialog.cellNumberEdit.setBackground(getResources().getDrawable(R.drawable.square_red_edge_white_content));
                                nameDialog.cellNumberEdit.setHintTextColor(getResources().getColor(R.color.Color_C9252C));
                            }
                        } else {
                            nameDialog.companyNameEdit.setBackground(getResources().getDrawable(R.drawable.square_red_edge_white_content));
                            nameDialog.companyNameEdit.setHintTextColor(getResources().getColor(R.color.Color_C9252C));
                        }
                    }

                    @Override
                    public void onBgClick() {
                        // Tapping the background closes the dialog without validating or sending
                        // anything.
                        nameDialog.cancel();
                    }
                });
                nameDialog.show();
            }
        });
        // 获取解决方案
        goNextButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Same validation order and styling as the dialog form, applied to the inline
                // fields; a red border marks the first empty field in check order.
                if (!TextUtils.isEmpty(companyNameEdit.getText().toString())) {
                    companyNameEdit.setBackground(getResources().getDrawable(R.drawable.square_mingdada_dadada_edge__f8f8f8_content));
                    companyNameEdit.setHintTextColor(getResources().getColor(R.color.color_9B9B9B));
                    if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                        phoneEdit.setBackground(getResources().getDrawable(R.drawable.square_mingdada_dadada_edge__f8f8f8_content));
                        phoneEdit.setHintTextColor(getResources().getColor(R.color.color_9B9B9B));
                        //提交资料
                        submitDifficultName(phoneEdit, companyNameEdit);
                    } else {
                        phoneEdit.setBackground(getResources().getDrawable(R.drawable.square_red_edge_white_content));
                        phoneEdit.setHintTextColor(getResources().getColor(R.color.Color_C9252C));
                    }
                } else {
                    companyNameEdit.setBackground(getResources().getDrawable(R.drawable.square_red_edge_white_content));
                    companyNameEdit.setHintTextColor(getResources().getColor(R.color.Color_C9252C));
                }
            }
        });
    }

    /**
     * 提交疑难名称数据到后台
     * @param phoneEdit 手机号输入框
     * @param companyNameEdit 公司名称输入框
     */
    private void submitDifficultName(EditText phoneEdit, EditText companyNameEdit) {
        // The request body is a fastjson object with phone, companyName and a fixed source label
        // that identifies this screen and platform.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phoneEdit.getText().toString());
        jsonObject.put("companyName", companyNameEdit.getText().toString());
        jsonObject.put("source", "Android-疑难名称");

        // A new builder with 60-second connect, write and read timeouts; it is only turned into a
        // client further down, after the interceptor is added.
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // Connectivity is checked before any request is built; without an active or connecting
        // network nothing is sent.
        ConnectivityManager connMgr = (ConnectivityManager) MyApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // 网络可以连接
            AppPrefs.getInstance().setIsNetworkActived(true);
            // Runs on every request from this client, rewriting it with an Authorization token
            // taken from the stored sign-in info, JSON content headers and a UserAgent of the form
            // NameApp/<versionName>(Android;<OS release>).
            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String versionName = null;
                    try {
                        versionName = MyApplication.getContext().getPackageManager()
                                .getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        // On lookup failure versionName stays null, and string concatenation then
                        // writes the word null into the UserAgent.
                        ThrowableExtension.printStackTrace(e);
                    }
                    Request.Builder mBuilder = request.newBuilder();
                    // header replaces any existing value of the same name, whereas addHeader below
                    // appends another one.
                    mBuilder.header("Authorization", "TOKEN " + AppPrefs.getInstance().getSignInInfo().accessToken);
                    mBuilder.header("Content-Type", "application/json");
                    mBuilder.header("Accpt", "application/json");
                    mBuilder.addHeader("UserAgent", "NameApp/" + versionName + "(Android;" + android.os.Build.VERSION.RELEASE + ")");
                    // Keeps the original method and body, so only the headers change.
                    mBuilder.method(request.method(), request.body());
                    request = mBuilder.build();
                    Log.d(TAG, "UserAgent: " + "NameApp/" + versionName + "(Android;" + android.os.Build.VERSION.RELEASE + ")");
                    return chain.proceed(request);
                }
            });

            // Gson serializes the JSON object passed to the service method as the request body.
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(ApiUrls.serverUrl("https://api-app.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(clientBuilder.build());
            Retrofit retrofit = builder.build();
            ApiService apiService = retrofit.create(ApiService.class);
            Call call = apiService.doPostDifficultNameRequest(jsonObject);

            // enqueue runs the call in the background; Retrofit on Android delivers onResponse and
            // onFailure on the main thread, so the UI work in them is allowed.
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, retrofit2.Response response) {
                    Log.d(TAG, "onResponse: " + GsonUtil.createGsonString(response.body()));
                    // isSuccessful means an HTTP 2xx status; any other status is only logged, the
                    // dialog stays open and the user sees no message.
                    if (response.isSuccessful()) {
                        // The dialog is closed only if one exists and is showing, which covers
                        // submissions from the inline form, where there may be no dialog or it was
                        // already closed.
                        if (nameDialog != null && nameDialog.isShowing()) {
                            nameDialog.cancel();
                        }
                        CenterToast toast = new CenterToast(DifficultNameActvity.this,
                                R.layout.toast_center, "您的资料已提交\n30分钟内会有专属客服为您服务");
                        toast.show();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                }
            });
        } else {
            //网络连接不可用
            if (AppPrefs.getInstance().isNetworkActived()) {
                Toast.makeText(MyApplication.getContext(), "网络已断开，请检查网络", Toast.LENGTH_SHORT).show();
            }
            AppPrefs.getInstance().setIsNetworkActived(false);
        }
    }

    private void initViews() {
        // The content view has to be set before any findViewById call below, or the lookups return
        // null.
        setContentView(R.layout.activity_difficult_name);
        /**********************************************************半透明状态栏*******************************************************/
        Window window = getWindow();
        // A translucent status bar lets the layout extend under it; on API 23 and above the stable
        // layout flag keeps the content position fixed when system bars change.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            //保持布局稳定
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        String brand = Build.BRAND;//手机品牌
        Log.d(TAG, "onCreate: brand: " + brand);
        // The vendor status-bar helper is called with false only when the device brand equals this
        // exact string; other brands skip it.
        if (brand.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }
        /**********************************************************顶部Navigation*****************************************************/
        Typeface mTypeface = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");

        favoriteText = (TextView) findViewById(R.id.tv我的收藏);

        backIcon = (TextView) findViewById(R.id.iconBack);
        backIcon.setTypeface(mTypeface);

        scrollView = (MyNestedScrollView) findViewById(R.id.scrollView);
        clickToTop = findViewById(R.id.clickToTop);

        rightThreeSwitcher = (MyTextSwitcher) findViewById(R.id.MyTextSwitcherRightThree);
        leftThreeSwitcher = (MyTextSwitcher) findViewById(R.id.MyTextSwitcherLeftThree);
        rightTwoSwitcher = (MyTextSwitcher) findViewById(R.id.MyTextSwitcherRightTwo);
        leftTwoSwitcher = (MyTextSwitcher) findViewById(R.id.MyTextSwitcherLeftTwo);
        rightOneSwitcher = (MyTextSwitcher) findViewById(R.id.MyTextSwitcherRightOne);
        leftOneSwitcher = (MyTextSwitcher) findViewById(R.id.MyTextSwitcherLeftOne);
        goNextButton = (Button) findViewById(R.id.clickToGoNext);
        phoneEdit = (EditText) findViewById(R.id.cellNumber);
        companyNameEdit = (EditText) findViewById(R.id.companyName);
        bottomContainer = (RelativeLayout) findViewById(R.id.container获取解决方案);
        solutionButton = (Button) findViewById(R.id.button获取解决方案);
    }
}
