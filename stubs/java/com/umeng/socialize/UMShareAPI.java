// Stand-in for the Umeng share SDK's UMShareAPI (share service, not served): a plain stand-in
// that lets the app run. No share or login flow is ever started, so results are ignored.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public final class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
