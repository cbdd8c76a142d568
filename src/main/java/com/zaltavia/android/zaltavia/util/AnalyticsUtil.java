package com.zaltavia.android.zaltavia.util;

import android.support.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts click and page events through the analytics SDK (MobclickAgent).
 */
public class AnalyticsUtil {

    /** Counts one click on the control named eventId, e.g. "BottomBar_Order". */
    public static void setCountEventClick(String eventId) {
        MobclickAgent.onEvent(AppContextUtil.getContext(), eventId);
    }

    /**
     * Counts one visit of page, e.g. "Page_Order"; source, when given, is the screen the user
     * came from and is sent as the "source" attribute.
     */
    public static void setCountEventPage(String page, @Nullable String source) {
        if (StringUtils.isEmpty(source)) {
            MobclickAgent.onEvent(AppContextUtil.getContext(), page);
        } else {
            Map<String, String> attributes = new HashMap<>();
            attributes.put("source", source);
            MobclickAgent.onEvent(AppContextUtil.getContext(), page, attributes);
        }
    }
}
