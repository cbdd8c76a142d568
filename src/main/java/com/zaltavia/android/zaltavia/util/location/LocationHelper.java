package com.zaltavia.android.zaltavia.util.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Asks the location SDK for one fix and hands it to a callback.
 */
public class LocationHelper {

    public interface LocationCallback {
        /** The fix, or an error (getErrorCode() != 0). */
        void getLonLat(AMapLocation aMapLocation);
    }

    /** Starts a single high-accuracy location with address; the callback gets its result once. */
    public void getLonLat(Context context, final LocationCallback callback) {
        final AMapLocationClient locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        option.setNeedAddress(true);
        option.setMockEnable(false);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (callback != null) {
                    callback.getLonLat(aMapLocation);
                }
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
        });
        locationClient.startLocation();
    }
}
