/*
 * Wraps runtime permission checks against the application context, plus a static probe that tries
 * to open the camera to see whether it is usable. lacksPermissions answers true if at least one of
 * the given permissions is denied.
 */
package com.zaltavia.android.zaltavia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;


public class PermissionChecker {

    private final Context context;

    public PermissionChecker(Context context) {
        // Keeps only the application context, so the checker does not hold on to an Activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns on the first denied permission; an empty argument list returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Opens the default camera and writes its parameters back. Any exception, including the
     * NullPointerException when open() returns null on a device without a back-facing camera,
     * makes the result false.
     */
    public static boolean isCameraCanUse(){
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        }catch(Exception e){
            canUse = false;
        }

        // Releases the camera whenever it was opened, even if setting the parameters failed, so
        // later users can open it.
        if(mCamera != null){
            mCamera.release();
        }
        return canUse;
    }
}
