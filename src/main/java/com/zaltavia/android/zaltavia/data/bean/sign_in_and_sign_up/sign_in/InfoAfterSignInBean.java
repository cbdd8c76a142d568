/*
 * Carries four public text fields with no logic or checks; each starts as null.
 */
package com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in;

public class InfoAfterSignInBean {
    public String username;
    public String avatar;
    public String accessToken;
    public String userId;
}
