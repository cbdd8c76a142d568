/*
 * Drives the start screen of a company-naming flow. The user picks a company form, optional name
 * characters, an industry and a city, then asks a presenter for recommended names. onCreate
 * attaches the presenters, binds the views and settles the city: first a city saved in
 * MyApplication, otherwise a one-shot AMap lookup, either one checked against the open cities of a
 * city list that is read from a daily cache file or fetched over the network. Three child screens
 * return choices through onActivityResult under one request code. The reply to the name request
 * opens the name-list screen or shows the server's error as a toast.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.alertview.AlertView;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.MingDaDaCityListBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.MingDaDaGetRecommandNamesBean2ndRequestJsonBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.NameGroupBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommandNamesBean2nd;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean2nd;
import com.zaltavia.android.zaltavia.data.bean.order.IndustryListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.mvp.presenter.UserInfoPresenter;
import com.zaltavia.android.zaltavia.presenter.mingdada.MingDaDaCityListPresenter;
import com.zaltavia.android.zaltavia.presenter.mingdada.MingDaDaNameGroupPresenter;
import com.zaltavia.android.zaltavia.view2.UserInfoView;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaCityListView;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaNameGroupView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.util.DateUtil;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.view.dialog.CompanyNameHelpDialog;
import com.zaltavia.android.zaltavia.view.dialog.DifficultNameHelpDialog;
import com.zaltavia.android.zaltavia.view.dialog.DistrictChooseDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 名答答   起名公司  首页Activity
 * @2nd  表示第二版
 */

public class NameCompanyFirstActivity extends SlidingActivity implements UserInfoView, MingDaDaCityListView, MingDaDaNameGroupView,
        EasyPermissions.PermissionCallbacks{

    private static final String TAG = NameCompanyFirstActivity.class.getSimpleName();
    /**
     * Built fresh on each "next" tap and kept so getRecommandNamesBean2nd can forward the exact
     * request to the name-list screen.
     */
    private MingDaDaGetRecommandNamesBean2ndRequestJsonBean requestBean;

    private LinearLayout companyTypeContainer;
    private TextView companyTypeText;
    private Dialog companyTypeDialog;
    private Button nextButton;


    private TextView backIcon;

    private ImageView questionMarkImage;
    private LinearLayout nameCharsContainer;
    private TextView nameCharsText;
    private LinearLayout industryContainer;
    private TextView industryText;
    private TextView districtText;
    private LinearLayout cityContainer;
    private TextView myCollectionText;

    private TextView bottomLeftText;
    private TextView bottomRightText;
    private TextView difficultNameText;
    private LinearLayout nameCharsQuestionContainer;



    // 字号
    private String nameChar1;
    /**
     * The name characters come back from InputThreeCharsActivity under the keys "1", "2" and "3".
     * Any of them may be left empty, and empty ones are dropped from the request.
     */
    private String nameChar2;
    private String nameChar3;

    /**
     * Set only from the industry screen's result. It is passed back to that screen as "tradeName"
     * so the current choice can be shown there.
     */
    private IndustryListBean.ContentBean selectedIndustry;
    /**
     * The industry name sent in both the recommendation request and the search log.
     */
    private String industryName;


    /**
     * Created anew by showRequestingDialog on each request and dismissed when the recommendation
     * reply arrives.
     */
    private Dialog requestingDialog;
    private MingDaDaNameGroupPresenter recommandNamesPresenter;

    /**
     * Created in showDistrictChooseDialog. onRequestPermissionsResult calls into it once the
     * location permission has been granted.
     */
    private DistrictChooseDialog cityPicker;

    /**
     * Raw city name from the location SDK or the application-wide cache. It can differ from
     * displayedCity when that city is not open.
     */
    private String locatedCity;
    /**
     * Fallback city, shown until a located city is matched against the open-city list or a city is
     * picked on the city screen.
     */
    private String displayedCity = "上海市";
    /**
     * Shared by the industry, name-character and city screens; onActivityResult tells them apart
     * by result code.
     */
    private final static int REQUEST_CODE = 1191;
    private final static int REQUEST_LOCATION_PERMISSION = 1;

    /**
     * Filled only by getMeInfo. Until that reply arrives, the search log sent on "next" carries
     * the initial null value.
     */
    private String phone;

    private AlertView alertView;

    private MingDaDaCityListBean cityListBean;
    /**
     * The file name includes the current date and is built once when the class is initialised. A
     * cache written on one day is therefore not read under the next day's name, and the list is
     * fetched again.
     */
    private static String CITY_LIST_CACHE_FILE = "MingDaDaCityListCacheFile-" + DateUtil.getCurrentYearMonthDay();

    /**
     * Full district text, keeping any trailing "市". It goes into the request, the search log and
     * the extras for the name-list screen.
     */
    private String checkDistrict;

    //---------------   高德地图   -----------------------
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;
    //声明AMapLocationClient对象
    public AMapLocationClient locationClient = null;

    private ImageView difficultNameQuestionMark;



    /*--------------------------------------------------------------------------*\
    |*							Public Method
    \*--------------------------------------------------------------------------*/

    @Override
    public void onResume() {
        // Reports the page resume to the MobclickAgent analytics session; onPause reports the
        // matching pause.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: presenters and the cached city list come first, so findOpenCity can
        // already match against a cached list. Views must exist before initLocatedCity writes
        // districtText and before setClickListeners binds to them.
        super.onCreate(savedInstanceState);

        //初始化控件 并 设置点击事件
        initPresenters();
        initViews();

        initLocatedCity();

        setClickListeners();
    }




    //-----------  高德地图定位相关 BEGIN  -------------

    private void initLocatedCity() {
        // A city saved by an earlier location fix is reused, so locating runs only while the saved
        // value is empty.
        locatedCity = MyApplication.getMingDaDaLocatedCity();
        if(StringUtils.isEmpty(locatedCity)){
            tryStartLocation();
        }else{
            displayedCity = findOpenCity(locatedCity);
            districtText.setText(displayedCity);
        }
    }

    /**
     * Sets displayedCity to the given name only when the list has an entry with that exact name
     * and city_open == 1, then returns displayedCity. For example, "杭州市" listed with city_open 0
     * leaves the previous value, "上海市" by default. With no list loaded yet, nothing changes.
     */
    private String findOpenCity(String openCity) {
        if(cityListBean != null && cityListBean.getList() != null && cityListBean.getList().size() > 0){
            for(MingDaDaCityListBean.ListBean cityListBean : cityListBean.getList()){
                if(cityListBean.getCity_open() == 1 && openCity.equals(cityListBean.getCity_name())){
                    displayedCity = openCity;
                }
            }
        }
        return displayedCity;
    }

    /**
     * 执行自定义需要做的检查
     * 如果允许了【定位权限】
     * 并且已经开启了【定位】
     * 就开始【定位】
     */
    private void tryStartLocation() {
        // Locating starts only when the GPS provider is on and fine location is already granted.
        // No permission is requested here, so in every other case the default city stays shown.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否开启
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            // 判断定位权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocating();
            }
        }
    }
    private void startLocating(){
        configureLocationClient();
    }

    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // The city is stored application-wide even when empty. An empty value makes the next
            // onCreate try to locate again, and only a non-empty city updates the screen.
            locatedCity = aMapLocation.getCity();
            MyApplication.setMingDaDaLocatedCity(locatedCity);
            if (!StringUtils.isEmpty(locatedCity)) {
                displayedCity = findOpenCity(locatedCity);
                districtText.setText(displayedCity);
            }
        }
    };

    /**
     * Builds a new client on each call and requests a single battery-saving fix with address data,
     * which getCity needs. The result arrives through locationListener.
     */
    private void configureLocationClient(){
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        //设置只定位一次
        locationOption.setOnceLocation(true);

        //设置定位时间间隔 单位毫秒
        locationOption.setInterval(1000);

        //获取最近精度最高的一次定位结果
        locationOption.setOnceLocationLatest(true);

        //设置返回地址信息
        locationOption.setNeedAddress(true);

        locationOption.setWifiActiveScan(false);
        //不允许模拟位置
        locationOption.setMockEnable(false);
        locationClient.setLocationOption(locationOption);

        // Asynchronous: the call returns at once, and districtText changes later in
        // onLocationChanged.
        locationClient.startLocation();
    }

    //-----------  高德地图定位相关 END  -------------



    private void initPresenters() {
        // The user-info request is sent right away, and its reply lands in getMeInfo. The
        // recommendation presenter is kept in a field because the "next" button uses it later.
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.attachView(this);
        userInfoPresenter.doGetMeInfoRequest();

        recommandNamesPresenter = new MingDaDaNameGroupPresenter();
        recommandNamesPresenter.attachView(this);
        loadCityList();


    }

    private void loadCityList() {
        // A non-empty cache file for today is parsed straight into cityListBean. Otherwise a
        // network request is sent, and getMingDaDaCityListBeanResult fills the field and writes
        // the cache.
        String gsonString = FileUtil.read(getApplicationContext(), CITY_LIST_CACHE_FILE);
        if (!StringUtils.isEmpty(gsonString)) {
            cityListBean = GsonUtil.changeGsonToBean(gsonString, MingDaDaCityListBean.class);
        } else {
            MingDaDaCityListPresenter cityListPresenter = new MingDaDaCityListPresenter();
            cityListPresenter.attachView(this);
            cityListPresenter.doGetMingDaDaCityListRequest();
        }
    }



    private void setClickListeners() {
        // The bottom links only open other screens. The industry, name-character and city rows
        // start screens for a result, and their choices come back through onActivityResult.
        bottomLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainHomeActivity.class);
                startActivity(intent);
            }
        });
        bottomRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CheckNameFirstActivity.class);
                startActivity(intent);
            }
        });
        difficultNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DifficultNameActvity.class);
                startActivity(intent);
            }
        });
        myCollectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyApplication.getContext(), CompanyNameICollectedActivity.class));
            }
        });

        companyTypeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanyTypeDialog();
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        questionMarkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new help dialog is built on each tap. Only the confirm button closes it,
                // because the background-click callback is empty.
                final CompanyNameHelpDialog helpDialog = new CompanyNameHelpDialog(NameCompanyFirstActivity.this);
                helpDialog.setOnClickListener(new CompanyNameHelpDialog.CompanyNameHelpListener() {
                    @Override
                    public void onBgClick() {

                    }

                    @Override
                    public void onSureButtonClick() {
                        helpDialog.dismiss();
                    }
                });
                helpDialog.show();
            }
        });
        nameCharsQuestionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CompanyNameHelpDialog helpDialog = new CompanyNameHelpDialog(NameCompanyFirstActivity.this);
                helpDialog.setOnClickListener(new CompanyNameHelpDialog.CompanyNameHelpListener() {
                    @Override
                    public void onBgClick() {

                    }

                    @Override
                    public void onSureButtonClick() {
                        helpDialog.dismiss();
                    }
                });
                helpDialog.show();

            }
        });

        difficultNameQuestionMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DifficultNameHelpDialog helpDialog = new DifficultNameHelpDialog(NameCompanyFirstActivity.this);
                helpDialog.setOnClickListener(new DifficultNameHelpDialog.DifficultNameHelpListener() {
                    @Override
                    public void onBgClick() {

                    }

                    @Override
                    public void onSureButtonClick() {
                        helpDialog.dismiss();
                    }
                });
                helpDialog.show();

            }
        });
        industryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NameCompanyFirstActivity.this, IndustryChoiceActivity.class);
                // Sends the currently chosen industry name, or "" when none is chosen or the name
                // is empty.
                intent.putExtra("tradeName", selectedIndustry == null ? "" : StringUtils.isEmpty(selectedIndustry.name)? "" : selectedIndustry.name);
                startActivityForResult(intent, REQUEST_CODE);

            }
        });
        nameCharsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the current characters, which may be null, under the same keys the
                // result comes back with, so that screen can prefill them.
                Intent intent =  new Intent(NameCompanyFirstActivity.this, InputThreeCharsActivity.class);
                intent.putExtra("1", nameChar1);
                intent.putExtra("2", nameChar2);
                intent.putExtra("3", nameChar3);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        //点击下一步
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //如果【行业】已选择
                if(!StringUtils.isEmpty(industryText.getText().toString())){
                    //弹出正在发送请求dialog
                    showRequestingDialog();
                    // Only the industry is required. Empty name characters are skipped inside
                    // requestRecommandNames, so a request can go out with none.
                    requestRecommandNames( nameChar1, nameChar2, nameChar3);
                }else{
                    if(StringUtils.isEmpty(industryText.getText().toString())){
                        CommonUtil.ToastMessage(NameCompanyFirstActivity.this, "请选择行业");
                    }
                }

            }
        });

        cityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the city list over as an extra so the city screen need not load it again.
                // The list can still be null if the network fetch has not returned.
                Intent intent = new Intent(NameCompanyFirstActivity.this, MingDaDaCityListActivity.class);
                intent.putExtra("定位的城市", locatedCity);
                intent.putExtra("显示的城市", displayedCity);
                intent.putExtra("MingDaDaCityListBean", cityListBean);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    private void showDistrictChooseDialog() {
        // Opens preset to the current district text. Confirming writes the picked city straight
        // into districtText, and the permission callback asks for fine location under
        // REQUEST_LOCATION_PERMISSION.
        cityPicker = new DistrictChooseDialog(this, districtText.getText().toString());
        cityPicker.setOnClickListener(new DistrictChooseDialog.OnDistrictActionListener() {
            @Override
            public void onSureButtonClick() {
                String city = cityPicker.getCityNameToDeliver();
                districtText.setText(city);
                cityPicker.dismiss();
            }

            @Override
            public void onRequestPermission() {
                EasyPermissions.requestPermissions(NameCompanyFirstActivity.this,
                        "请给与我位置权限", REQUEST_LOCATION_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION);
            }

            @Override
            public void onBgClick() {

            }
        });
        cityPicker.show();
    }


    private void showRequestingDialog() {
        // Not cancelable by back or outside touch, so it stays up until getRecommandNamesBean2nd
        // dismisses it.
        requestingDialog = new Dialog(this);
        requestingDialog.setContentView(R.layout.dialog_requesting);
        requestingDialog.setCancelable(false);
        requestingDialog.setCanceledOnTouchOutside(false);
        requestingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestingDialog.show();
    }
    private void requestRecommandNames( String nameChar1, String nameChar2, String nameChar3) {
        //发起获取推荐名称的请求
        requestBean = new MingDaDaGetRecommandNamesBean2ndRequestJsonBean();
        // Builds two district values from the same text. "上海市" is sent as district "上海" with the
        // last character cut, while check_district keeps "上海市". Text without a trailing "市" goes
        // into district unchanged.
        if(districtText.getText().toString().endsWith("市"))
            requestBean.setDistrict(districtText.getText().toString().substring(0, districtText.getText().toString().length() - 1));
        else
            requestBean.setDistrict(districtText.getText().toString());
        checkDistrict = districtText.getText().toString();
        requestBean.setCheck_district(checkDistrict);
        //行业
        requestBean.setIndustry(industryName);


        //组织形式
        requestBean.setOrganization(companyTypeText.getText().toString());
        //字号
        ArrayList<String> chars = new ArrayList<>();
        // Keeps only non-empty characters, in order. With "", "B", "C" the list is ["B", "C"].
        if(!StringUtils.isEmpty(nameChar1)){
            chars.add(nameChar1);
        }
        if(!StringUtils.isEmpty(nameChar2)){
            chars.add(nameChar2);
        }
        if(!StringUtils.isEmpty(nameChar3)){
            chars.add(nameChar3);
        }
        requestBean.setChars(chars);


        // The request bean is turned into a fastjson object for the presenter. Its reply comes
        // back in getRecommandNamesBean2nd.
        final JSONObject jsonObject = (JSONObject) JSON.toJSON(requestBean);
        recommandNamesPresenter.doGetRecommandNamesBean2ndRequest(jsonObject);



        //直接发送搜索记录，不用处理返回值
        JSONObject jsonObject1 = new JSONObject();
        // A separate search-log post goes out alongside the recommendation request. It sends the
        // phone, the signed-in username, search_type "0" and a data object holding the industry,
        // the same non-empty keywords and the full district.
        jsonObject1.put("tel", phone);
        jsonObject1.put("username", AppPrefs.getInstance().getSignInInfo().username);
        jsonObject1.put("search_type", 0 + "");

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("domain", "android_app");
        jsonObject2.put("industry", industryName);

        ArrayList<String> keywords = new ArrayList<>();
        if(!StringUtils.isEmpty(nameChar1)){
            keywords.add(nameChar1);
        }
        if(!StringUtils.isEmpty(nameChar2)){
            keywords.add(nameChar2);
        }
        if(!StringUtils.isEmpty(nameChar3)){
            keywords.add(nameChar3);
        }
        jsonObject2.put("keywords", keywords);

        jsonObject2.put("check_district", checkDistrict);

        jsonObject1.put("data", jsonObject2);
        ApiRequester apiRequester = new ApiRequester("IsALinServer");
        apiRequester.doPostSearchLogRequest(jsonObject1);

        Log.d(TAG, "传递部分数据给阿林  jsonObject1: " + jsonObject1);

    }

    @Override
    public void onBackPressed() {
        // An open alertView is closed first, so back leaves the screen only when no alert is
        // showing.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_name_company_first);

        // Makes the status bar translucent so the layout draws beneath it. On API 23 and up, the
        // stable-layout flag keeps insets fixed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        String brand = Build.BRAND;
        Log.d(TAG, "onCreate: brand: " + brand);
        // Only on devices whose brand is exactly "Xiaomi" is the MIUI status-bar light mode
        // called, with false.
        if (brand.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }

        // The arrow and back TextViews get this icon font so their text renders as icon glyphs.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        nextButton = (Button) findViewById(R.id.clickToGoNext);

        companyTypeContainer = (LinearLayout) findViewById(R.id.container公司类型);
        ((TextView) findViewById(R.id.rightArrow公司类型)).setTypeface(iconfont);
        companyTypeText = (TextView) findViewById(R.id.tv公司类型);

        nameCharsContainer = (LinearLayout) findViewById(R.id.container企业字号);
        ((TextView) findViewById(R.id.rightArrow企业字号)).setTypeface(iconfont);
        nameCharsText = (TextView) findViewById(R.id.et企业字号);

        questionMarkImage = (ImageView) findViewById(R.id.imageQuestionMark);
        nameCharsQuestionContainer = (LinearLayout) findViewById(R.id.containerOf_企业字号_And_imageQuestionMark_);

        industryContainer = (LinearLayout) findViewById(R.id.container行业类型);
        ((TextView) findViewById(R.id.rightArrow行业类型)).setTypeface(iconfont);
        industryText = (TextView) findViewById(R.id.tv行业类型);

        districtText = (TextView) findViewById(R.id.tv地区);

        myCollectionText = (TextView) findViewById(R.id.tv我的收藏);

        backIcon = (TextView) findViewById(R.id.iconBack);
        backIcon.setTypeface(iconfont);

        ((TextView) findViewById(R.id.rightArrow地区)).setTypeface(iconfont);
        cityContainer = (LinearLayout) findViewById(R.id.container地区);

        bottomLeftText = (TextView) findViewById(R.id.bottomClickTVLeft);
        bottomRightText = (TextView) findViewById(R.id.bottomClickTVRight);
        // The right-hand bottom link is relabelled in code rather than taken from the layout.
        bottomRightText.setText("在线核名");
        difficultNameText = (TextView) findViewById(R.id.bottomClickTV疑难名称);

        difficultNameQuestionMark = (ImageView) findViewById(R.id.疑难名称QuestionMark);

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // All three child screens share REQUEST_CODE, so the result code alone tells them apart:
        // INDUSTRY_RESULT_CODE for industry, RESULT_CODE_SAVED for name chars and RESULT_CODE_CITY
        // for city.
        if (requestCode == REQUEST_CODE && resultCode == IndustryChoiceActivity.INDUSTRY_RESULT_CODE) {
            // The chosen industry arrives as a serialized ContentBean. Its name is stored for the
            // request and also shown on screen; an empty industry text blocks the "next" button.
            selectedIndustry = (IndustryListBean.ContentBean) intent.getSerializableExtra("IndustryListContentBean");
            industryName = selectedIndustry.name;
            industryText.setText(selectedIndustry.name);
        } else if (requestCode == REQUEST_CODE && resultCode == InputThreeCharsActivity.RESULT_CODE_SAVED) {
            nameChar1 = intent.getStringExtra("1");
            nameChar2 = intent.getStringExtra("2");
            nameChar3 = intent.getStringExtra("3");
            // Joins the three characters with "、" between non-empty neighbours. An empty middle
            // character still gets one separator. "A","B","C" gives "A、B、C"; "A","","C" gives
            // "A、C"; "","B","C" gives "B、C".
            nameCharsText.setText(nameChar1 + (StringUtils.isEmpty(nameChar1) || StringUtils.isEmpty(nameChar2) ? "" : "、")
                    + (StringUtils.isEmpty(nameChar1) || !StringUtils.isEmpty(nameChar2) || StringUtils.isEmpty(nameChar3) ? "" : "、") + nameChar2
                    + (StringUtils.isEmpty(nameChar2) || StringUtils.isEmpty(nameChar3) ? "" : "、") + nameChar3);
        } else if (requestCode == REQUEST_CODE && resultCode == MingDaDaCityListActivity.RESULT_CODE_CITY) {
            // Only the displayed city returns from the city screen; locatedCity stays as it was.
            displayedCity = intent.getStringExtra("显示的城市");
            districtText.setText(displayedCity);
        }
    }


    /*
    * Callback Methods inherited from UserInfoView
    */
    @Override
    public void getUserInfo(UserDetailBean userDetailBean) {

    }

    @Override
    public void getMeInfo(MeBean meBean) {
        // The phone is kept for later search logs, and the phone and username are posted to the
        // same server as those logs without reading the reply.
        phone = meBean.phone;

        //-----------------------------------------------
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("tel", phone);
        jsonObject2.put("username", AppPrefs.getInstance().getSignInInfo().username);
        ApiRequester apiRequester2 = new ApiRequester("IsALinServer");
        apiRequester2.doPostUserInfo(jsonObject2);

        Log.d(TAG, "传递部分数据给阿林  jsonObject: " + jsonObject2);
        //-----------------------------------------------
    }

    @Override
    public void getNameGroupBean(NameGroupBean nameGroupBean) {

    }

    /*
    * Callback Methods inherited from 第二版 MingDaDaNameGroupView
    */
    @Override
    public void getRecommandNamesBean2nd(RecommandNamesBean2nd recommandNamesBean) {
        // Dismisses the dialog first, whatever the reply. A non-empty suggests list forwards the
        // request, the reply and the full district to the name-list screen. A non-null reply
        // without suggestions shows its errmsg and stays. A null reply only closes the dialog.
        Log.d(TAG, "getRecommandNamesBean2nd: " + GsonUtil.createGsonString(recommandNamesBean));
        //隐藏正在发送请求dialog
        requestingDialog.dismiss();

        //如果不是【可选名称组】，就留在这个界面，弹个Toast即可
        if(recommandNamesBean != null && recommandNamesBean.getData() != null
                && recommandNamesBean.getData().getSuggests() != null
                && recommandNamesBean.getData().getSuggests().size() > 0) {
            Intent intent = new Intent(this, NameCompanyGetNameListActivity.class);
            intent.putExtra("MingDaDaGetRecommandNamesBean2ndRequestJsonBean", requestBean);
            intent.putExtra("RecommandNamesBean2nd", recommandNamesBean);
            intent.putExtra("check_district", checkDistrict);
            startActivity(intent);
        }else if(recommandNamesBean != null){
            CommonUtil.ToastMessage(this, recommandNamesBean.getErrmsg());
        }

    }

    /*
    * Callback Methods inherited from EasyPermissions.PermissionCallbacks
    */

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // 请求被中断时 grantResults 为空
        if(requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            // Reacts only to the location request code. An empty grantResults array, which comes
            // with an interrupted request, skips the call into the picker.
            cityPicker.isLocationPermissionOK();
        }
    }

    @Override
    public void getMingDaDaCityListBeanResult(MingDaDaCityListBean cityListBean) {
        // Caches the fetched list under today's file name so later onCreate calls on the same day
        // read it without a request.
        this.cityListBean = cityListBean;
        String gsonString = GsonUtil.createGsonString(cityListBean);
        FileUtil.write(getApplicationContext(), CITY_LIST_CACHE_FILE, gsonString);
    }

    private void showCompanyTypeDialog() {
        // Reuses the photo_choose_dialog layout, relabelling its two rows as company forms and
        // hiding the divider. Only the text written into companyTypeText is sent as the
        // organization.
        View contentView = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        TextView tv_line = (TextView) contentView.findViewById(R.id.tv_line);
        TextView tv_up = (TextView) contentView.findViewById(R.id.tv_up);
        TextView tv_down = (TextView) contentView.findViewById(R.id.tv_down);
        tv_up.setText("有限公司");
        tv_down.setText("合伙公司");
        contentView.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyTypeText.setText("有限公司");
                // The handlers read the field when clicked, so they close the dialog that this
                // call creates and assigns to the field below.
                companyTypeDialog.dismiss();
            }
        });
        tv_line.setVisibility(View.GONE);
        contentView.findViewById(R.id.openPhones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyTypeText.setText("合伙企业");
                companyTypeDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyTypeDialog.cancel();
            }
        });
        // A new dialog is built on each open. Before show, it is placed at the bottom with full
        // width and wrapped height, so it acts as a bottom sheet that an outside touch cancels.
        companyTypeDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        companyTypeDialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = companyTypeDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        // 设置显示位置
        wl.x = 0;
        // A y offset as large as the screen height pushes the window to the bottom edge, where the
        // slide animation runs.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置横向占满
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置高度自适应
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        companyTypeDialog.onWindowAttributesChanged(wl);
        // 点击外边可取消
        companyTypeDialog.setCanceledOnTouchOutside(true);
        // 设置参数并开始显示
        companyTypeDialog.show();
    }

    @Override
    public void getResultOfCheckName2nd(ResultOfCheckNameBean2nd resultOfCheckName) {

    }
}
