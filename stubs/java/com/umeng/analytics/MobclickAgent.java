// Stand-in for the Umeng analytics SDK (analytics service, not rebuilt): a plain stand-in that
// lets the app run. It sends nothing; it only keeps the counted events (id, then its attributes)
// for tests to read.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {

    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String id) {
    }

    public static void onProfileSignOff() {
    }

    public static void enableEncrypt(boolean enable) {
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        events.add(eventId + " " + attributes);
    }

    /** The events counted so far, oldest first: the id, followed by its attributes when it has any. */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
