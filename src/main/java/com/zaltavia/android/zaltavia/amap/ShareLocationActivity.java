/*
 * Lets the user confirm a position before sending it in chat. onCreate reads the position passed
 * in, wires the back and send buttons and shows the place at once; it then asks LocationHelper for
 * a fresh fix, which, when it succeeds, overwrites the position and maybe the name and redraws the
 * text. The send button reads the fields at tap time, so it sends whichever position is current
 * then.
 */
package com.zaltavia.android.zaltavia.amap;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.location.LocationHelper;

/**
 * Shows the position the chat screen located ("longitude"/"latitude", plus "cityCode") and sends
 * it back for a location message: "Longitude", "Latitude", "Title地址" (the place's name) and
 * "mapUrl" (a static map picture of it). A fix that arrives here with an address names the
 * place. No map SDK is linked, so the place is shown as text.
 */
public class ShareLocationActivity extends SlidingActivity {
    /**
     * Starts from the "longitude" extra and is replaced by each successful fix; sent as text
     * together with latitude.
     */
    private double longitude;
    private double latitude;
    /**
     * Label shown and sent until a fix brings a non-empty address.
     */
    private String placeName = "我的位置";
    private TextView locationView;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_location);
        // getDoubleExtra falls back to 0, so an intent without these extras starts at 0,0 until a
        // fix arrives.
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);

        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        TextView backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.activity_container_textview_title)).setText("发送位置");
        // Must be assigned before the first showLocation call below, which writes into it.
        locationView = (TextView) findViewById(R.id.tv_location);
        Button sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Values go out as text: a longitude of 116.4 becomes "116.4", and an unset 0
                // becomes "0.0".
                data.putExtra("Longitude", String.valueOf(longitude));
                data.putExtra("Latitude", String.valueOf(latitude));
                data.putExtra("Title地址", placeName);
                data.putExtra("mapUrl", staticMapUrl(longitude, latitude));
                // RESULT_OK with this Intent is how the caller gets the four extras; the back icon
                // finishes without setting a result.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        showLocation();

        new LocationHelper().getLonLat(this, new LocationHelper.LocationCallback() {
            @Override
            public void getLonLat(AMapLocation aMapLocation) {
                // A null fix or any error code other than success leaves the position from the
                // intent in place.
                if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    if (!StringUtils.isEmpty(aMapLocation.getAddress())) {
                        placeName = aMapLocation.getAddress();
                    }
                    showLocation();
                }
            }
        });
    }

    private void showLocation() {
        // Latitude is printed before longitude, the same order Amap2DActivity uses for these
        // values.
        locationView.setText(placeName + "\n纬度：" + latitude + "\n经度：" + longitude);
    }

    /**
     * The same static map picture the chat list draws for a location message.
     */
    private static String staticMapUrl(double lon, double lat) {
        // Longitude comes before latitude in the marker: for lon 116.4 and lat 39.9 the marker
        // part reads "0:116.4,39.9".
        return "http://restapi.amap.com/v3/staticmap?zoom=16&size=440*280&markers=-1,http://cache.amap.com/lbs/static/cuntom_marker1.png,0:"
                + lon + "," + lat + "&key=YOUR_AMAP_KEY";
    }
}
