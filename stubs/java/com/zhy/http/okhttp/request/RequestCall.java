// Stand-in for the okhttputils library's RequestCall (not served): enqueues the built request on
// the shared OkHttpClient. A 2xx response is parsed off the main thread and handed to onResponse;
// any other status, an IOException or a parse failure goes to onError. Both run on the main looper,
// with id 0 (no caller gives one).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    /**
     * Every callback gets id 0 here, whereas the library passes on the id set through its request
     * builder.
     */
    private static final int ID = 0;

    private final Request request;
    private final Exception buildError;

    public RequestCall(Request request, Exception buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    public <T> void execute(final Callback<T> callback) {
        // A null or unparsable URL reaches onError on the main looper here, whereas the library
        // throws an IllegalArgumentException instead.
        if (request == null) {
            final Exception error = buildError;
            if (callback != null) {
                OkHttpUtils.deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, error, ID);
                    }
                });
            }
            return;
        }
        OkHttpUtils.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                sendError(callback, failed, e);
            }

            @Override
            public void onResponse(Call done, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(callback, done,
                                new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    OkHttpUtils.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                        }
                    });
                } catch (Exception e) {
                    sendError(callback, done, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private <T> void sendError(final Callback<T> callback, final Call failed, final Exception e) {
        if (callback == null) {
            return;
        }
        OkHttpUtils.deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(failed, e, ID);
            }
        });
    }
}
