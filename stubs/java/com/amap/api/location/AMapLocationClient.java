// Stand-in for the AMap location SDK's client (location service, not rebuilt): a plain stand-in
// that never reaches AMap. startLocation only passes on the newest last-known fix that the host's
// own LocationManager already holds (when the app has a location permission), with the address the
// host's Geocoder gives for it when an address is asked for; with no fix it passes on an error.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        Context application = context == null ? null : context.getApplicationContext();
        this.context = application != null ? application : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /**
     * Each call delivers exactly one result, posted to the main thread, whatever interval or
     * once-location setting the option holds. The AMap SDK keeps sending fixes at the set interval
     * unless once-location is set.
     */
    public void startLocation() {
        AMapLocation fix = lastKnownHostLocation();
        if (fix == null) {
            fix = new AMapLocation("");
            fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            fix.setErrorInfo("定位失败");
        }
        final AMapLocation result = fix;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener l = listener;
                if (l != null) {
                    l.onLocationChanged(result);
                }
            }
        });
    }

    public void stopLocation() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation lastKnownHostLocation() {
        if (context == null) {
            return null;
        }
        boolean fine = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (newest == null) {
            return null;
        }
        AMapLocation result = new AMapLocation(newest);
        result.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        result.setLocationType(LocationManager.GPS_PROVIDER.equals(newest.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_NETWORK);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    result.setProvince(orEmpty(a.getAdminArea()));
                    result.setCity(orEmpty(a.getLocality()));
                    result.setDistrict(orEmpty(a.getSubLocality()));
                    result.setStreet(orEmpty(a.getThoroughfare()));
                    result.setStreetNum(orEmpty(a.getSubThoroughfare()));
                    result.setAddress(orEmpty(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null));
                }
            } catch (IOException | IllegalArgumentException e) {
                // No address: the fix is passed on without one.
            }
        }
        return result;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
