// Stand-in for the okhttputils library's RequestCall (not served): enqueues the built request on
// the shared OkHttpClient. A 2xx response is parsed off the main thread and handed to onResponse;
// any other status, an IOException or a parse failure goes to onError. Both run on the main looper.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private final int id;
    private final Exception buildError;
    private Call call;

    public RequestCall(Request request, int id, Exception buildError) {
        this.request = request;
        this.id = id;
        this.buildError = buildError;
    }

    public Request getRequest() {
        return request;
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (request == null) {
            final Exception error = buildError;
            if (callback != null) {
                utils.deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, error, id);
                    }
                });
            }
            return;
        }
        call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                sendError(utils, callback, failed, e);
            }

            @Override
            public void onResponse(Call done, Response response) {
                try {
                    if (done.isCanceled()) {
                        sendError(utils, callback, done, new IOException("Canceled!"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(utils, callback, done,
                                new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(utils, callback, done, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private <T> void sendError(OkHttpUtils utils, final Callback<T> callback, final Call failed, final Exception e) {
        if (callback == null) {
            return;
        }
        utils.deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(failed, e, id);
            }
        });
    }
}
