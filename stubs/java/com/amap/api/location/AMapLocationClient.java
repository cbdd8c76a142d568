// Stand-in for the AMap location SDK's client (location service, not rebuilt): a plain stand-in
// that never reaches AMap. startLocation only passes on the newest last-known fix that the host's
// own LocationManager already holds (when the app has a location permission), with no address.
// Tests can hand a fix or an error to every started client through deliver(AMapLocation).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private static final List<AMapLocationClient> STARTED = new ArrayList<>();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        Context application = context == null ? null : context.getApplicationContext();
        this.context = application != null ? application : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        synchronized (STARTED) {
            started = true;
            if (!STARTED.contains(this)) {
                STARTED.add(this);
            }
        }
        final AMapLocation hostFix = lastKnownHostLocation();
        if (hostFix != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(hostFix);
                }
            });
        }
    }

    public void stopLocation() {
        synchronized (STARTED) {
            started = false;
            STARTED.remove(this);
        }
    }

    public boolean isStarted() {
        synchronized (STARTED) {
            return started;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Test hook: hands the location to the listener of every started client, on the main thread
     * (directly when called there). A client set to locate once stops after it. Returns how many
     * clients received it.
     */
    public static int deliver(final AMapLocation location) {
        final List<AMapLocationClient> targets;
        synchronized (STARTED) {
            targets = new ArrayList<>(STARTED);
        }
        for (final AMapLocationClient client : targets) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                client.dispatch(location);
            } else {
                client.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        client.dispatch(location);
                    }
                });
            }
        }
        return targets.size();
    }

    private void dispatch(AMapLocation location) {
        if (!isStarted()) {
            return;
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        AMapLocationListener l = listener;
        if (l != null) {
            l.onLocationChanged(location);
        }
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
        return result;
    }
}
