/*
 * Sets the MIUI status bar's dark-text flag on a window by reflection, reading the flag value from
 * a MIUI-only class and calling setExtraFlags on the window. It reports whether the calls went
 * through.
 */
package com.zaltavia.android.zaltavia.util;

import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MiuiStatusBarUtils {
    /*
    设置Miui状态栏字体颜色是否为暗色
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean darkmode) {
        boolean result = false;
        if(window != null) {
            Class clazz = window.getClass();
          try {
                int darkModeFlag = 0;
                // On systems without this class, forName throws and the method returns false.
                Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParamsClass);
                Method setExtraFlagsMethod = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
               // true passes the flag as both value and mask; false passes 0 as the value with the
               // same mask.
               if(darkmode) {
                    setExtraFlagsMethod.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    setExtraFlagsMethod.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
            }
        }
        // true only when the window was non-null and every reflective step succeeded; any
        // exception is swallowed and gives false.
        return result;
    }

}
