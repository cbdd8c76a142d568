/*
 * Runs the first screen of a company-name check: the user picks a company type, enters a Chinese
 * trade name, chooses an industry and a city, and the next button sends these as JSON to
 * MingDaDaNameGroupPresenter, whose result opens NameGroupActivity. onCreate sets things up in a
 * fixed order. First come the presenter and the city list, which is read from a file cache or
 * fetched and then cached. Then come the views, then the displayed city, taken from a city stored
 * in MyApplication or from a one-shot AMap location fix matched against the open cities. Picker
 * screens share one request code and report back through onActivityResult, told apart by result
 * code, while the fields city, cityList and checkDistrict carry state between these callbacks.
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
import android.widget.EditText;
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
import com.github.promeg.pinyinhelper.Pinyin;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia._interface.NameTextWatcher;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.UserInfoView;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaCityListView;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaNameGroupView;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.MingDaDaCityListBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.MingDaDaGetNameGroupBeanRequestJsonBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.NameGroupBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommandNamesBean2nd;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean2nd;
import com.zaltavia.android.zaltavia.data.bean.order.IndustryListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.presenter.mingdada.MingDaDaCityListPresenter;
import com.zaltavia.android.zaltavia.presenter.mingdada.MingDaDaNameGroupPresenter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.DateUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.dialog.DistrictChooseDialog;
import com.zaltavia.android.zaltavia.view.dialog.CompanyNameHelpDialog;
import com.zaltavia.android.zaltavia.view.dialog.DifficultNameHelpDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 名大大核名首页：填写公司类型、企业字号、行业和地区后获取名称组
 */
public class CheckNameFirstActivity extends SlidingActivity implements UserInfoView,
        MingDaDaCityListView, MingDaDaNameGroupView, EasyPermissions.PermissionCallbacks {

    /**
     * Tag for the debug logs written in initViews, loadCityList, getNameGroupBean and getMeInfo.
     */
    private static final String TAG = CheckNameFirstActivity.class.getSimpleName();

    private Button nextButton;
    private LinearLayout companyTypeContainer;
    private TextView organizationText;
    private LinearLayout nameContainer;
    private EditText nameEdit;
    private LinearLayout industryContainer;
    private ImageView questionMarkImage;      // 企业字号后问号
    private ImageView nameQuestionImage;      // 疑难名称 的问号
    private LinearLayout cityContainer;
    private TextView industryText;
    private TextView districtText;
    private TextView collectedButton;
    private TextView backIcon;

    private LinearLayout nameQuestionContainer;

    private Dialog companyTypeDialog;             // 公司类型
    private DistrictChooseDialog cityChooseDialog;      // 城市选择
    private Dialog loadingDialog;

    private TextView leftButton;
    private TextView rightButton;
    private TextView difficultNameButton;       // 疑难名称

    /**
     * One request code serves the industry, name and city pickers, so onActivityResult can only
     * tell their replies apart by result code.
     */
    private static final int REQUEST_CODE_SELECT = 1191;
    /**
     * Passed to EasyPermissions in showCityDialog and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 1;
    /**
     * Static and computed once, when the class is loaded, so the name embeds whatever
     * DateUtil.getCurrentYearMonthDay() returned then and stays fixed for the life of the process;
     * a different value names a different file, which loadCityList finds empty and so downloads
     * the list again.
     */
    private static String CITY_LIST_CACHE_FILE = "MingDaDaCityListCacheFile-" + DateUtil.getCurrentYearMonthDay();

    /**
     * District text as displayed when the last name-group request was sent, with any trailing 市
     * kept; forwarded to NameGroupActivity.
     */
    private String checkDistrict;
    private String phone;

    /**
     * Attached to this activity in initPresenter, so name-group results come back through
     * getNameGroupBean.
     */
    private MingDaDaNameGroupPresenter presenter;

    /**
     * Only read in onBackPressed, where a showing alert is closed instead of leaving the screen.
     */
    private AlertView alertView;

    // 定位start
    private String locatedCity;
    /**
     * Both location fields stay null unless requestLocationIfEnabled found GPS on and fine
     * location granted.
     */
    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;

    /**
     * The city of the fix is stored in MyApplication even when empty, but only a non-empty city
     * changes the displayed district, and only after resolveOpenCity has checked it against the
     * open cities.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            locatedCity = amapLocation.getCity();
            MyApplication.setMingDaDaLocatedCity(locatedCity);
            if (!StringUtils.isEmpty(locatedCity)) {
                city = resolveOpenCity(locatedCity);
                districtText.setText(city);
            }
        }
    };

    /**
     * Switches the city field to the argument only when cityList holds an entry with city_open
     * equal to 1 and exactly the same name; otherwise the current field value is returned
     * unchanged. Example: with 北京市 listed and open, "北京市" becomes the city; if it is absent or not
     * open, a prior "上海市" stays. The argument must be non-null because equals is called on it, and
     * both callers pass it only after a non-empty check.
     */
    private String resolveOpenCity(String city) {
        // An empty or not yet loaded list can match nothing, so the current city is returned as
        // is.
        if (cityList != null && cityList.getList() != null && cityList.getList().size() > 0) {
            for (MingDaDaCityListBean.ListBean bean : cityList.getList()) {
                if (bean.getCity_open() == 1) {
                    if (city.equals(bean.getCity_name())) {
                        this.city = city;
                        break;
                    }
                }
            }
        }
        return this.city;
    }
    // 定位end

    private IndustryListBean.ContentBean industryContent;         // 行业
    /**
     * Default shown city, kept whenever a located city does not match an open entry.
     */
    private String city = "上海市";                                // 显示的城市
    private String industryName;                                  // 行业名称
    /**
     * Starts as an empty bean so it is non-null before the cache or the network result replaces
     * it.
     */
    private MingDaDaCityListBean cityList = new MingDaDaCityListBean(); // 城市列表

    /**
     * Umeng session tracking is paired here and in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Order matters: initPresenter loads the cached city list before initLocatedCity checks cities
     * against it, and initViews must run before initLocatedCity and the bind methods because they
     * use the views it looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initPresenter();
        initViews();
        initLocatedCity();
        bindClickListeners();
        bindNameTextWatcher();
    }

    /**
     * A city stored in MyApplication by an earlier fix is reused without locating again; a new fix
     * is attempted only when it is empty.
     */
    private void initLocatedCity() {
        // 获取城市
        locatedCity = MyApplication.getMingDaDaLocatedCity();
        if (StringUtils.isEmpty(locatedCity)) {
            // 开启GPS，并且自身开启了定位权限
            requestLocationIfEnabled();
        } else {
            city = resolveOpenCity(locatedCity);
            districtText.setText(city);
        }
    }



    /**
     * No prompt is shown from here: with GPS off or the permission missing nothing happens, and
     * the district text keeps what the layout set.
     */
    private void requestLocationIfEnabled() {
        // 判定GPS是否开启
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean GPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // 判定软件是否被赋予定位权限
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        // Both conditions are required; either one failing skips locating entirely.
        if (GPSEnable && hasPermission == PackageManager.PERMISSION_GRANTED) {
            startLocating();
        }
    }

    private void startLocating() {
        initLocationClient();
    }

    /**
     * Builds a client that delivers one fix in low-power mode with the address filled in, since
     * the listener reads the city from that address.
     */
    private void initLocationClient() {
        // 初始化定位
        locationClient = new AMapLocationClient(this);
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        // 初始化定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置是否只定位一次,默认为false
        locationOption.setOnceLocation(true);
        // 设置定位间隔,单位毫秒,默认为2000ms
        locationOption.setInterval(1000);
        // In one-shot mode this asks the client for the latest fix rather than the first one it
        // gets.
        locationOption.setOnceLocationLatest(true);
        // 设置是否返回地址信息（默认返回地址信息）
        locationOption.setNeedAddress(true);
        // Active Wi-Fi scans and mock locations are both turned off for this request.
        locationOption.setWifiActiveScan(false);
        locationOption.setMockEnable(false);
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    private void bindNameTextWatcher() {
        // The watcher is built around the same EditText it is added to.
        NameTextWatcher chineseWatcher = new NameTextWatcher(nameEdit);
        nameEdit.addTextChangedListener(chineseWatcher);
    }


    /**
     * Wires every tap on the screen; only nextButton sends a network request, and the industry,
     * name and city rows open pickers whose replies return through onActivityResult.
     */
    private void bindClickListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the home screen as a new activity rather than finishing this one.
                Intent intent = new Intent(getApplicationContext(), MainHomeActivity.class);
                startActivity(intent);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is relabelled 在线起名 in initViews.
                Intent intent = new Intent(getApplicationContext(), NameCompanyFirstActivity.class);
                startActivity(intent);
            }
        });

        difficultNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DifficultNameActvity.class);
                startActivity(intent);
            }
        });

        collectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getContext(), CompanyNameICollectedActivity.class);
                startActivity(intent);
            }
        });

        companyTypeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择公司类型
                showCompanyTypeDialog();
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The question mark and its surrounding label container open the same help dialog, which
        // closes only through its confirm button because background taps do nothing.
        questionMarkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CompanyNameHelpDialog helpDialog = new CompanyNameHelpDialog(CheckNameFirstActivity.this);
                helpDialog.setOnClickListener(new CompanyNameHelpDialog.CompanyNameHelpListener() {
                    @Override
                    public void onSureButtonClick() {
                        helpDialog.dismiss();
                    }

                    @Override
                    public void onBgClick() {

                    }
                });
                helpDialog.show();
            }
        });


        nameQuestionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CompanyNameHelpDialog helpDialog = new CompanyNameHelpDialog(CheckNameFirstActivity.this);
                helpDialog.setOnClickListener(new CompanyNameHelpDialog.CompanyNameHelpListener() {
                    @Override
                    public void onSureButtonClick() {
                        helpDialog.dismiss();
                    }

                    @Override
                    public void onBgClick() {

                    }
                });
                helpDialog.show();
            }
        });


        // Opens the help dialog for difficult names; like the others it closes only on confirm.
        nameQuestionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DifficultNameHelpDialog helpDialog = new DifficultNameHelpDialog(CheckNameFirstActivity.this);
                helpDialog.setOnClickListener(new DifficultNameHelpDialog.DifficultNameHelpListener() {
                    @Override
                    public void onSureButtonClick() {
                        helpDialog.dismiss();
                    }

                    @Override
                    public void onBgClick() {

                    }
                });
                helpDialog.show();
            }
        });


        industryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CheckNameFirstActivity.this, IndustryChoiceActivity.class);
                // Passes the current industry name so the picker can show it, or an empty string
                // when no industry was chosen yet or its name is empty.
                String tradeName = industryContent==null? "" :StringUtils.isEmpty(industryContent.name) ?"":industryContent.name;
                intent.putExtra("tradeName", tradeName);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });

        nameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name screen replies with INPUT_RESULT_CODE and a CompanyName extra that
                // replaces the edit text.
                startActivityForResult(new Intent(CheckNameFirstActivity.this, InputCompanyNameActivity.class), REQUEST_CODE_SELECT);
            }
        });


        // A request is built only when both the industry text and the trade name are non-empty;
        // otherwise one toast explains what is missing.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 获取品牌  行业  地区 => 企业类型
                if (!StringUtils.isEmpty(industryText.getText().toString())
                        && !StringUtils.isEmpty(nameEdit.getText().toString())) {
                    // 已经填写了行业，品牌/字号
                    MingDaDaGetNameGroupBeanRequestJsonBean bean = new MingDaDaGetNameGroupBeanRequestJsonBean();

                    // 字号验证只能输入汉字
                    String name = nameEdit.getText().toString();
                    // Every character must pass Pinyin.isChinese: "星辰" passes, while "星辰A" stops
                    // at 'A', shows a toast and sends nothing.
                    boolean allChinese = true;

                    for (char c : name.toCharArray()) {
                        if (!Pinyin.isChinese(c)) {
                            allChinese = false;
                            break;
                        }
                    }
                    if (!allChinese) {
                        CommonUtil.ToastMessage(CheckNameFirstActivity.this, "请输入中文企业字号");
                        return;
                    }

                    bean.setBrand(name);
                    // One trailing 市 is dropped for the request, so "上海市" is sent as "上海", while
                    // checkDistrict below keeps "上海市".
                    if (districtText.getText().toString().endsWith("市")) {
                        bean.setDistrict(districtText.getText().toString().substring(0, districtText.getText().toString().length() - 1));
                    } else {
                        bean.setDistrict(districtText.getText().toString());
                    }

                    bean.setIndustry(industryText.getText().toString());
                    // Company type is sent as displayed, whether it comes from the layout or from
                    // showCompanyTypeDialog.
                    bean.setOrganization(organizationText.getText().toString());
                    checkDistrict = districtText.getText().toString();
                    // fastjson turns the bean's properties into the JSON object the presenter
                    // sends.
                    JSONObject jsonObject = (JSONObject) JSON.toJSON(bean);
                    // 显示Loading框
                    showLoadingDialog();
                    presenter.doGetNameGroupBeanRequest(jsonObject);
                } else {
                    // When both fields are empty the trade-name prompt is shown; the industry
                    // prompt appears only when just the industry is missing.
                    if (StringUtils.isEmpty(industryText.getText().toString())
                            && StringUtils.isEmpty(nameEdit.getText().toString())) {
                        // 两个都没输入
                        CommonUtil.ToastMessage(CheckNameFirstActivity.this, "请输入中文企业字号");

                    } else {
                        // 其中有一个没输入
                        if (StringUtils.isEmpty(industryText.getText().toString())
                                && !StringUtils.isEmpty(nameEdit.getText().toString())) {
                            CommonUtil.ToastMessage(CheckNameFirstActivity.this, "请选择行业");
                        } else {
                            if (!StringUtils.isEmpty(industryText.getText().toString())
                                    && StringUtils.isEmpty(nameEdit.getText().toString())) {
                                CommonUtil.ToastMessage(CheckNameFirstActivity.this, "请输入中文企业字号");
                            }
                        }
                    }
                }
            }
        });
        // The city picker receives the located city, the displayed city and the whole cityList,
        // and replies with RESULT_CODE_CITY and a 显示的城市 extra.
        cityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckNameFirstActivity.this, MingDaDaCityListActivity.class);
                intent.putExtra("定位的城市", locatedCity);
                intent.putExtra("显示的城市", city);
                // This putExtra overload compiles only because MingDaDaCityListBean is
                // Serializable or Parcelable.
                intent.putExtra("MingDaDaCityListBean", cityList);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });
    }

    /**
     * Opens DistrictChooseDialog seeded with the current district text. Confirm copies the
     * dialog's chosen city name into that text, and the dialog can ask EasyPermissions for fine
     * location, with the reply routed to onRequestPermissionsResult.
     */
    private void showCityDialog() {
        cityChooseDialog = new DistrictChooseDialog(CheckNameFirstActivity.this, districtText.getText().toString());
        cityChooseDialog.setOnClickListener(new DistrictChooseDialog.OnDistrictActionListener() {
            @Override
            public void onSureButtonClick() {
                String cityNameToDeliver = cityChooseDialog.getCityNameToDeliver();
                districtText.setText(cityNameToDeliver);
                cityChooseDialog.dismiss();
            }

            @Override
            public void onBgClick() {

            }

            @Override
            public void onRequestPermission() {
                // 唤起定位权限获取对话框
                EasyPermissions.requestPermissions(CheckNameFirstActivity.this, "请给与我位置权限", REQUEST_CODE_LOCATION_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });
        cityChooseDialog.show();
    }

    /**
     * Each call creates a new dialog and overwrites the field, so getNameGroupBean dismisses only
     * the most recent one; back presses and outside taps cannot close it.
     */
    private void showLoadingDialog() {
        loadingDialog = new Dialog(CheckNameFirstActivity.this);

        loadingDialog.setContentView(R.layout.dialog_requesting);
        loadingDialog.setCancelable(false);// 让其点击不消失
        loadingDialog.setCanceledOnTouchOutside(false);//设置点击边外是否消失

        Window dialogWindow = loadingDialog.getWindow();
        // Transparent window background so only the layout's own drawing shows.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();
    }

    /**
     * setContentView has to come first because every findViewById below depends on it.
     */
    private void initViews() {
        setContentView(R.layout.activity_check_name_first);

        Window window = getWindow();
        // Translucent status bar lets the layout draw under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        String brand = Build.BRAND;
        Log.d(TAG, "onCreate: brand: " + brand);
        // Exact string match on Build.BRAND; on that brand the status bar is switched through
        // MiuiStatusBarUtils with false.
        if (brand.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }

        // The icon font is applied to the arrow and back TextViews so their characters render as
        // icon glyphs.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        nextButton = (Button) findViewById(R.id.clickToGoNext);

        companyTypeContainer = (LinearLayout) findViewById(R.id.container公司类型);
        TextView rightArrowCompanyType = (TextView) findViewById(R.id.rightArrow公司类型);
        rightArrowCompanyType.setTypeface(typeFace);
        organizationText = (TextView) findViewById(R.id.tv公司类型);

        nameContainer = (LinearLayout) findViewById(R.id.container企业字号);
        TextView rightArrow企业字号 = (TextView) findViewById(R.id.rightArrow企业字号);
        rightArrow企业字号.setTypeface(typeFace);
        nameEdit = (EditText) findViewById(R.id.et企业字号);
        questionMarkImage = (ImageView) findViewById(R.id.imageQuestionMark);  // “企业字号”后面的问号
        nameQuestionContainer = (LinearLayout) findViewById(R.id.containerOf_企业字号_And_imageQuestionMark_);

        industryContainer = (LinearLayout) findViewById(R.id.container行业类型);
        TextView rightArrow行业类型 = (TextView) findViewById(R.id.rightArrow行业类型);
        rightArrow行业类型.setTypeface(typeFace);
        industryText = (TextView) findViewById(R.id.tv行业类型);
        districtText = (TextView) findViewById(R.id.tv地区);

        collectedButton = (TextView) findViewById(R.id.tv我的收藏);

        backIcon = (TextView) findViewById(R.id.iconBack);
        backIcon.setTypeface(typeFace);
        TextView rightArrow地区 = (TextView) findViewById(R.id.rightArrow地区);
        rightArrow地区.setTypeface(typeFace);
        cityContainer = (LinearLayout) findViewById(R.id.container地区);

        leftButton = (TextView) findViewById(R.id.bottomClickTVLeft);
        rightButton = (TextView) findViewById(R.id.bottomClickTVRight);
        rightButton.setText("在线起名");

        difficultNameButton = (TextView) findViewById(R.id.bottomClickTV疑难名称);
        nameQuestionImage = (ImageView) findViewById(R.id.疑难名称QuestionMark);

    }


    /**
     * Attaches the name-group presenter to this view, then loads the city list.
     */
    private void initPresenter() {
        presenter = new MingDaDaNameGroupPresenter();
        presenter.attachView(this);

        loadCityList();
    }

    /**
     * Cached JSON, when present, is parsed into cityList right away. An empty or missing cache
     * instead starts a network request through a separate MingDaDaCityListPresenter, whose result
     * arrives in getMingDaDaCityListBeanResult and is written back to the cache there.
     */
    private void loadCityList() {
        String json = FileUtil.read(getApplicationContext(), CITY_LIST_CACHE_FILE);
        boolean localDataIsUseful = !StringUtils.isEmpty(json);
        Log.d(TAG, "getDataFromNetOrJustUseLocalData: localDataIsUseful: " + localDataIsUseful);
        if (localDataIsUseful) {
            cityList = GsonUtil.changeGsonToBean(json, MingDaDaCityListBean.class);
        } else {
            // This local variable shadows the field, which keeps holding the name-group presenter.
            MingDaDaCityListPresenter presenter = new MingDaDaCityListPresenter();
            presenter.attachView(this);
            presenter.doGetMingDaDaCityListRequest();
        }
    }

    @Override
    public void onBackPressed() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_SELECT is shared by the industry, name and city pickers, so the source is
        // told apart only by resultCode. INDUSTRY_RESULT_CODE carries an industry bean,
        // INPUT_RESULT_CODE a company name and RESULT_CODE_CITY a city. Each of these branches
        // needs a non-null data intent with the matching extra.
        if (requestCode == REQUEST_CODE_SELECT && resultCode == IndustryChoiceActivity.INDUSTRY_RESULT_CODE) {
            // 接收行业数据
            industryContent = (IndustryListBean.ContentBean) data.getSerializableExtra("IndustryListContentBean");
            // The chosen industry's name both labels the row and is kept in industryName.
            industryName = industryContent.name;
            industryText.setText(industryContent.name);
        } else {
            if (requestCode == REQUEST_CODE_SELECT && resultCode == InputCompanyNameActivity.INPUT_RESULT_CODE) {
                String companyName = data.getStringExtra("CompanyName");

                nameEdit.setText(companyName);
            } else {
                if (requestCode == REQUEST_CODE_SELECT && resultCode == MingDaDaCityListActivity.RESULT_CODE_CITY) {
                    // Updates the city field as well as the label, so the next city picker opens
                    // with this value.
                    city = data.getStringExtra("显示的城市");
                    districtText.setText(city);
                }
            }
        }
    }


    @Override
    public void getNameGroupBean(NameGroupBean nameGroupBean) {
        Log.d(TAG, "getNameGroupBean: " + GsonUtil.createGsonString(nameGroupBean));
        // 显示已经处理完数据结果的数据
        loadingDialog.dismiss();
        // The group screen opens only when at least one generated name came back. Otherwise the
        // server's errmsg is shown as a toast when a result arrived.
        if (nameGroupBean != null && nameGroupBean.getData() != null && nameGroupBean.getData().getGeneratedNames() != null
                && nameGroupBean.getData().getGeneratedNames().size() > 0) {
            Intent intent = new Intent(CheckNameFirstActivity.this, NameGroupActivity.class);
            // The result is passed on as a Gson string, so NameGroupActivity has to parse it back
            // into a NameGroupBean.
            intent.putExtra("NameGroupBean", GsonUtil.createGsonString(nameGroupBean));
            intent.putExtra("CheckDistrict", checkDistrict);
            startActivity(intent);
        } else if (nameGroupBean != null) {
            CommonUtil.ToastMessage(CheckNameFirstActivity.this, nameGroupBean.getErrmsg());
        }
    }

    /**
     * These view callbacks are required by the implemented interfaces, but this screen does
     * nothing with their results.
     */
    @Override
    public void getRecommandNamesBean2nd(RecommandNamesBean2nd recommandNamesBean2nd) {

    }

    @Override
    public void getResultOfCheckName2nd(ResultOfCheckNameBean2nd resultOfCheckNameBean2nd) {

    }

    @Override
    public void getUserInfo(UserDetailBean userDetailBean) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the answer to the city dialog, so cityChooseDialog must already have been
        // created by showCityDialog.
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION) {
            cityChooseDialog.isLocationPermissionOK();
        }
    }

    /**
     * EasyPermissions callbacks are implemented empty; the location answer is handled in
     * onRequestPermissionsResult instead.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    /**
     * Copies the phone from MeBean and the username from the saved sign-in info into a JSON object
     * and posts it through ApiRequester, built with the name string given here.
     */
    @Override
    public void getMeInfo(MeBean meBean) {
        // 此处传递部分用户数据
        phone = meBean.phone;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tel", phone);
        jsonObject.put("username", AppPrefs.getInstance().getSignInInfo().username);
        new ApiRequester("IsALinServer").doPostUserInfo(jsonObject);
        Log.d(TAG, "传递部分数据给阿林  jsonObject: " + jsonObject);
    }

    @Override
    public void getMingDaDaCityListBeanResult(MingDaDaCityListBean bean) {
        // Replaces the list and writes its Gson text to the cache file, so later loadCityList
        // calls under the same file name read it from disk.
        this.cityList = bean;

        String cityListGson = GsonUtil.createGsonString(cityList);
        FileUtil.write(getApplicationContext(), CITY_LIST_CACHE_FILE, cityListGson);
    }


    /**
     * Reuses the photo_choose_dialog layout as a bottom sheet with its two option rows relabelled;
     * picking either row writes a type into organizationText, while cancel closes the sheet
     * without changing it.
     */
    private void showCompanyTypeDialog() {

        View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        TextView tv_line = (TextView) view.findViewById(R.id.tv_line);
        TextView tv_up = (TextView) view.findViewById(R.id.tv_up);
        TextView tv_down = (TextView) view.findViewById(R.id.tv_down);
        tv_up.setText("有限公司");
        tv_down.setText("合伙公司");
        view.findViewById(R.id.openCamera)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        organizationText.setText("有限公司");
                        companyTypeDialog.dismiss();
                    }
                });

        // The divider row in the reused layout is hidden.
        tv_line.setVisibility(View.GONE);
        view.findViewById(R.id.openPhones).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        organizationText.setText("合伙企业");
                        companyTypeDialog.dismiss();
                    }
                });
        view.findViewById(R.id.cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        companyTypeDialog.cancel();
                    }
                });

        // Assigned before show so the click handlers above, which read the field when tapped,
        // close this dialog.
        companyTypeDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        companyTypeDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = companyTypeDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // An offset equal to the display height pushes the window toward the bottom edge, and the
        // full width set below makes the option rows span the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        companyTypeDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        companyTypeDialog.setCanceledOnTouchOutside(true);
        companyTypeDialog.show();
    }
}
