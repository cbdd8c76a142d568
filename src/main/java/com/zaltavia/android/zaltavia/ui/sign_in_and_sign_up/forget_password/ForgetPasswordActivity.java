package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.forget_password;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up.SignUpActivity;

/**
 * Forgotten password: SignUpActivity runs the reset by SMS code when "ExactJob" is "重置密码"
 * (titled 忘记密码), so this screen hands over to it and closes.
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.putExtra("ExactJob", "重置密码");
        startActivity(intent);
        finish();
    }
}
