// Stand-in for the okhttputils library's callback base (not served). parseNetworkResponse runs
// on OkHttp's thread; onError and onResponse run on the main looper.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns a successful response into the result; runs off the main thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Upload or download progress; these requests report none. */
    public void inProgress(float progress, long total, int id) {
    }
}
