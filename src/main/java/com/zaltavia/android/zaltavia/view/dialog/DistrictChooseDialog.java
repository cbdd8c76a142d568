/*
 * Lets the user pick a city from three fixed buttons or from a city found by device location, and
 * reports the sure tap and any permission need to an OnDistrictActionListener. The constructor
 * seeds selectedCity with the caller's city. initViews then highlights the matching button and
 * sets up the locate button from GPS provider state and fine-location permission.
 * isLocationPermissionOK either reuses the city stored in MyApplication or starts a one-shot AMap
 * fix, whose callback stores the result there. The locate button's text doubles as its state, and
 * its click handler switches on that text.
 */
package com.zaltavia.android.zaltavia.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.util.StringUtils;

public class DistrictChooseDialog extends Dialog {

    /**
     * Both location objects stay null until startLocation runs, and each startLocation call
     * creates them anew.
     */
    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;
    private RelativeLayout bg;
    private RelativeLayout container;
    private Button sureButton;
    private Button zhengzhouButton;
    private Button shanghaiButton;
    private Button locateButton;
    /**
     * Holds the last city read from MyApplication or from the location callback; its value becomes
     * the locate button's text.
     */
    private String locatedCity;
    private Button chengduButton;
    private TextView locateTipTv;
    private TextView blueTipTv;
    private View separatorView;
    /**
     * Set by the caller; it picks the button highlighted at start and seeds selectedCity.
     */
    private final String initialCityName;
    /**
     * The constructor replaces this default with the caller's city, so a choice starts from
     * initialCityName.
     */
    private String selectedCity = "上海市";
    /**
     * Kept for reading resources, checking permission, building the location client and starting
     * the settings activity.
     */
    private final Context context;

    public DistrictChooseDialog(@NonNull Context context, String cityName) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        initialCityName = cityName;
        selectedCity = initialCityName;
    }

    /**
     * Returns the caller's city until a city button, or a locate button showing a city, is tapped.
     * For example, if the dialog is built with the Chengdu name and the user then taps
     * shanghaiButton, this returns the Shanghai name.
     */
    public String getCityNameToDeliver() {
        return selectedCity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Listeners are bound after initViews because they need the buttons and state it sets up.
        bindClickListeners();
    }

    private void bindClickListeners() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sure button only notifies the listener; reading getCityNameToDeliver and
                // dismissing are left to the listener.
                listener.onSureButtonClick();
            }
        });

        shanghaiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each city handler paints its own button white on solid blue and greys the other
                // two. It then resets the locate button to its outlined blue style and records the
                // choice.
                shanghaiButton.setTextColor(context.getResources().getColor(R.color.white));
                zhengzhouButton.setTextColor(context.getResources().getColor(R.color.color_3B3A40));
                chengduButton.setTextColor(context.getResources().getColor(R.color.color_3B3A40));
                locateButton.setTextColor(Color.parseColor("#2381D0"));

                shanghaiButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0));
                zhengzhouButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
                chengduButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
                locateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0_edge_white_content_radius_3dp_and_stroke_width_half_dot_5dp));
                selectedCity = "上海市";
            }
        });

        zhengzhouButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shanghaiButton.setTextColor(context.getResources().getColor(R.color.color_3B3A40));
                zhengzhouButton.setTextColor(context.getResources().getColor(R.color.white));
                chengduButton.setTextColor(context.getResources().getColor(R.color.color_3B3A40));
                locateButton.setTextColor(Color.parseColor("#2381D0"));

                shanghaiButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
                zhengzhouButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0));
                chengduButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
                locateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0_edge_white_content_radius_3dp_and_stroke_width_half_dot_5dp));

                selectedCity = "郑州市";
            }
        });

        chengduButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shanghaiButton.setTextColor(context.getResources().getColor(R.color.color_3B3A40));
                zhengzhouButton.setTextColor(context.getResources().getColor(R.color.color_3B3A40));
                chengduButton.setTextColor(context.getResources().getColor(R.color.white));
                locateButton.setTextColor(Color.parseColor("#2381D0"));

                shanghaiButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
                zhengzhouButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
                chengduButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0));
                locateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0_edge_white_content_radius_3dp_and_stroke_width_half_dot_5dp));
                selectedCity = "成都市";
            }
        });

        // The locate button's text decides its action: pick the located city, open settings, or (re)request location
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cases match the texts written by initViews, isLocationPermissionOK and the
                // location callback. Any other text, such as the locating label, falls to default
                // and the tap is ignored.
                switch (locateButton.getText().toString()) {
                    case "上海市":
                    case "郑州市":
                    case "成都市":
                        // A located city that matches one of the three choices can be selected
                        // like a city button: the locate button turns solid blue and the three
                        // city buttons grey out.
                        zhengzhouButton.setTextColor(context.getResources().getColor(R.color.color_3B3A40));
                        shanghaiButton.setTextColor(context.getResources().getColor(R.color.color_3B3A40));
                        chengduButton.setTextColor(context.getResources().getColor(R.color.color_3B3A40));
                        locateButton.setTextColor(context.getResources().getColor(R.color.white));

                        locateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0));
                        shanghaiButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
                        zhengzhouButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
                        chengduButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
                        // The button text is the city name itself, so it becomes the selection
                        // directly.
                        selectedCity = locateButton.getText().toString();
                        break;
                    case "开启定位服务": {
                        Intent intent = new Intent();
                        // Opens the system location-source settings and dismisses this dialog.
                        // onCreate does not run again for this instance, so a new GPS check
                        // happens only in a newly created dialog.
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                        dismiss();
                    }
                    break;
                    case "开启定位权限": {
                        listener.onRequestPermission();
                    }
                    break;
                    case "重新定位": {
                        // Retry checks permission first. Without fine-location permission the
                        // listener is asked to request it. Otherwise isLocationPermissionOK shows
                        // the stored city, or shows the locating state and starts a new fix.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            listener.onRequestPermission();
                        } else {
                            isLocationPermissionOK();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.dialog_district_choose);
        bg = ((RelativeLayout) findViewById(R.id.bg));
        container = ((RelativeLayout) findViewById(R.id.container));

        sureButton = ((Button) findViewById(R.id.sureButton));
        zhengzhouButton = ((Button) findViewById(R.id.buttonZhengzhou));
        shanghaiButton = ((Button) findViewById(R.id.buttonShanghai));
        locateButton = ((Button) findViewById(R.id.buttonLocate));
        chengduButton = ((Button) findViewById(R.id.buttonChengdu));
        blueTipTv = ((TextView) findViewById(R.id.blueTv));
        separatorView = findViewById(R.id.view10dp);
        locateTipTv = (TextView) findViewById(R.id.tvLocate);

        // Only an exact match with one of the three names highlights a button. Any other
        // initialCityName leaves all three with their layout styling, while selectedCity still
        // holds that name.
        if (initialCityName.equals("上海市")) {
            shanghaiButton.setTextColor(context.getResources().getColor(R.color.white));
            shanghaiButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0));
            zhengzhouButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
            chengduButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
        } else if (initialCityName.equals("郑州市")) {
            zhengzhouButton.setTextColor(context.getResources().getColor(R.color.white));
            shanghaiButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
            zhengzhouButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0));
            chengduButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
        } else if (initialCityName.equals("成都市")) {
            chengduButton.setTextColor(context.getResources().getColor(R.color.white));
            shanghaiButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
            zhengzhouButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_fcfbfb_content_radius_3dp));
            chengduButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0));
        }

        // If the GPS provider is off, the settings prompt is shown whatever the permission state.
        // If GPS is on but fine-location permission is missing, the permission prompt is shown.
        // Otherwise isLocationPermissionOK takes over.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                locateTipTv.setText("定位权限未开启");
                locateTipTv.setVisibility(View.VISIBLE);
                separatorView.setVisibility(View.VISIBLE);
                // The click handler matches this exact text to call onRequestPermission.
                locateButton.setText("开启定位权限");
                locateButton.setTextColor(Color.parseColor("#2381D0"));
                locateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0_edge_white_content_radius_3dp_and_stroke_width_half_dot_5dp));
                locateButton.setVisibility(View.VISIBLE);
            } else {
                isLocationPermissionOK();
            }
        } else {
            locateTipTv.setText("定位服务未开启");
            locateTipTv.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
            // The click handler matches this exact text to open the location settings.
            locateButton.setText("开启定位服务");
            locateButton.setTextColor(Color.parseColor("#2381D0"));
            locateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0_edge_white_content_radius_3dp_and_stroke_width_half_dot_5dp));
            locateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks for the sure tap and for a locate-button tap while fine-location permission is
     * missing.
     */
    public interface OnDistrictActionListener {
        void onBgClick();

        void onSureButtonClick();

        void onRequestPermission();
    }

    private OnDistrictActionListener listener;

    /**
     * Must be set before sureButton, or a locate button in a permission or retry state, is tapped,
     * since those handlers call listener directly.
     */
    public void setOnClickListener(OnDistrictActionListener listener) {
        this.listener = listener;
    }

    /**
     * If MyApplication holds no city, this switches the locate button to a grey locating state and
     * starts a fix, whose callback fills the city in later. A stored city among the three choices
     * becomes a tappable locate button. Any other stored city is shown as locateTipTv text with
     * blueTipTv visible and the locate button hidden. The method writes to views found in
     * initViews, so it must not run before onCreate.
     */
    public void isLocationPermissionOK() {
        if (MyApplication.getMingDaDaLocatedCity() == null) {
            locateTipTv.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
            locateButton.setText("定位中...");
            locateButton.setTextColor(Color.parseColor("#828282"));
            locateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_f1f2f6_radius_3dp));
            locateButton.setVisibility(View.VISIBLE);
            startLocation();
        } else {
            locatedCity = MyApplication.getMingDaDaLocatedCity();
            // For example, a stored Shanghai name gives a locate button reading that name, which
            // the click handler can select. A city outside these three is only displayed and
            // cannot be chosen.
            if (locatedCity.equals("上海市") || locatedCity.equals("郑州市") || locatedCity.equals("成都市")) {
                locateTipTv.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
                blueTipTv.setVisibility(View.GONE);
                locateButton.setText(locatedCity);
                locateButton.setTextColor(Color.parseColor("#2381D0"));
                locateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0_edge_white_content_radius_3dp_and_stroke_width_half_dot_5dp));
                locateButton.setVisibility(View.VISIBLE);
            } else {
                locateTipTv.setText(locatedCity);
                locateTipTv.setVisibility(View.VISIBLE);
                separatorView.setVisibility(View.GONE);
                blueTipTv.setVisibility(View.VISIBLE);
                locateButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new client on each call and asks for a single fix. setNeedAddress(true) is set
     * because the callback reads the city through getCity.
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(true);
        locationOption.setInterval(1000);
        locationOption.setOnceLocationLatest(true);
        locationOption.setNeedAddress(true);
        locationOption.setWifiActiveScan(false);
        locationOption.setMockEnable(false);
        locationClient.setLocationOption(locationOption);
        // The result arrives asynchronously through locationListener, which updates the same
        // views.
        locationClient.startLocation();
    }

    /**
     * An empty city shows a retry prompt, whose text the click handler maps back to a new attempt.
     * A non-empty city is stored in MyApplication, so later isLocationPermissionOK calls reuse it
     * instead of locating again. The city is then displayed with the same rules
     * isLocationPermissionOK applies.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            locatedCity = aMapLocation.getCity();
            if (StringUtils.isEmpty(locatedCity)) {
                locateTipTv.setText("定位失败!");
                locateTipTv.setVisibility(View.VISIBLE);
                separatorView.setVisibility(View.VISIBLE);
                // This text is matched by the click handler's retry case.
                locateButton.setText("重新定位");
                locateButton.setTextColor(Color.parseColor("#2381D0"));
                locateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0_edge_white_content_radius_3dp_and_stroke_width_half_dot_5dp));
                locateButton.setVisibility(View.VISIBLE);
            } else {
                MyApplication.setMingDaDaLocatedCity(locatedCity);
                if (locatedCity.equals("上海市") || locatedCity.equals("郑州市") || locatedCity.equals("成都市")) {
                    locateTipTv.setVisibility(View.GONE);
                    separatorView.setVisibility(View.GONE);
                    blueTipTv.setVisibility(View.GONE);
                    locateButton.setText(locatedCity);
                    locateButton.setTextColor(Color.parseColor("#2381D0"));
                    locateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_2381d0_edge_white_content_radius_3dp_and_stroke_width_half_dot_5dp));
                    locateButton.setVisibility(View.VISIBLE);
                } else {
                    locateTipTv.setText(locatedCity);
                    locateTipTv.setVisibility(View.VISIBLE);
                    separatorView.setVisibility(View.GONE);
                    blueTipTv.setVisibility(View.VISIBLE);
                    locateButton.setVisibility(View.GONE);
                }
            }
        }
    };
}
