// Stand-in for the okhttputils library (not served), over OkHttp 3: builds GET requests with
// query parameters and POST requests with a string body, runs them asynchronously on one shared
// OkHttpClient and delivers the callbacks on the main looper.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** The client every request runs on. */
    public static OkHttpClient client() {
        return CLIENT;
    }

    /** Runs the task on the main looper. */
    public static void deliver(Runnable task) {
        MAIN.post(task);
    }
}
