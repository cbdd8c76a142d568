package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_in.SignInActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up.SignUpActivity;

/**
 * Shown when the server no longer accepts the session (HTTP 401). The session is already cleared;
 * the user signs in again or changes the password by SMS code.
 */
public class ForceToSignOutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_to_sign_out);

        Button signInButton = (Button) findViewById(R.id.sign_in_again_button);
        Button changePasswordButton = (Button) findViewById(R.id.change_password_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ForceToSignOutActivity.this, SignInActivity.class));
                finish();
            }
        });
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SignUpActivity titles itself 修改密码 for this flag and runs the reset flow for
                // this job; its back leads to the sign-in chooser.
                Intent intent = new Intent(ForceToSignOutActivity.this, SignUpActivity.class);
                intent.putExtra("flag", ForceToSignOutActivity.class.getSimpleName());
                intent.putExtra("ExactJob", "重置密码");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, SignInAndSignUpActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
