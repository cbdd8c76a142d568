/*
 * Holds InfoAfterSignInBean's four field names plus phone, all public and unchecked text.
 */
package com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up;

public class RegisterUserBean {

    public String phone;
    public String avatar;
    public String accessToken;
    public String userId;
    public String username;
}
