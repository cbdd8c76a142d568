/*
 * Shows an animated splash screen, then routes the user onward and closes itself. When the screen
 * is created, an icon grows in opacity and scale over 2000 ms, and when that ends a text image and
 * an arc image fade out. Separately, a 3000 ms timer picks the next screen: first-use, then
 * sign-in, then ad, then main home. The timer does not wait for the animations. Analytics sessions
 * are opened and closed in onResume and onPause.
 */
package com.zaltavia.android.zaltavia.ui.splah;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.ui.ShowAdActivity;
import com.zaltavia.android.zaltavia.ui.first_use.FirstUseActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.SignInAndSignUpActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;

public class SplashActivity extends AppCompatActivity {

    private ImageView moveImage;               //动画图标
    private ImageView bgImage;                 //背景图
    private ImageView wordImage;                //文字图
    private ImageView piercedImage;            //弧形线条图
    private ImageView finalSplashImage;             //最终闪屏图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the image views by id.
        setContentView(R.layout.activity_splash);
        // umeng传输加密
        MobclickAgent.enableEncrypt(true);
        // The fullscreen flag hides the status bar for the whole splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // initViews must run before startAnimation, because the animation code and its end
        // listener read these fields.
        initViews();
        //开始动画效果
        startAnimation();

        // The 3000 ms delay roughly matches the 2000 ms icon animation plus the 1000 ms fades, so
        // routing happens about when the visuals finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash the user left, or one destroyed to be made anew (which routes itself),
                // opens nothing.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Order decides priority. A first-use flag wins even if a user id is stored, and
                // an ad is shown only when a user id exists.
                if (AppPrefs.getInstance().getIsFirstUse()) {
                    goToFirstUse();
                } else if (AppPrefs.getInstance().getSignInInfo().userId == null) {
                    goToSignIn();
                } else if (!StringUtils.isEmpty(AppPrefs.getInstance().getAdInfo())) {
                    goToAd();
                } else {
                    goToMain();
                }
                // Finishing removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        }, 3000);

    }

    /**
     * 初始化UI控件
     */
    private void initViews() {
        bgImage = (ImageView) findViewById(R.id.bg);
        moveImage = (ImageView) findViewById(R.id.move);
        piercedImage = (ImageView) findViewById(R.id.pierced);
        finalSplashImage = (ImageView) findViewById(R.id.finalSplash);
        wordImage = (ImageView) findViewById(R.id.word);
    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        // Only the icon is animated directly. The text and arc fades are started from this
        // animation's end listener.
        animWay(moveImage);
    }

    /**
     * 展示并放大图标的动画
     *
     * @param view 需要进行透明度和缩放操作的视图
     */
    public void animWay(final View view) {
        // 属性名Q只用来产生动画数值，由下面的监听器把数值应用到视图上
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "Q", 0, 25).setDuration(2000);
        // 开启动画
        objectAnimator.start();
        // 动画过程中一直调用该方法 重新设置大小
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value runs from 0 to 25 under the default accelerate-decelerate
                // interpolator. Halfway, at 1000 ms, it is 12.5, so the icon is drawn at 12.5
                // times its size on both axes.
                float value = (Float) animation.getAnimatedValue();
                //把这三个值设置为动画的进度属性
                view.setAlpha(value);
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });

        // This listener chains the second stage, the text and arc fades, after the icon animation.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // onAnimationEnd also fires after a cancel, so the fades start even if the icon
            // animation is cut short.
            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束后弧线和文字图片消失
                fadeOutViews(wordImage, piercedImage);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 使两个视图慢慢消失的动画
     */
    private void fadeOutViews(View viewOne, View viewTwo) {
        //文字动画
        ObjectAnimator.ofPropertyValuesHolder(
                viewOne,
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f),
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 2f))
                .setDuration(1000)
                .start();

        //弧线动画
        ObjectAnimator.ofPropertyValuesHolder(viewTwo,
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f))
                .setDuration(1000)
                .start();
    }

    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called as a pair for each activity so the
        // analytics session has matching start and end points.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void goToFirstUse() {
        startActivity(new Intent(MyApplication.getContext(), FirstUseActivity.class));
    }

    private void goToSignIn() {
        startActivity(new Intent(getApplicationContext(), SignInAndSignUpActivity.class));
    }

    private void goToMain() {
        startActivity(new Intent(getApplication(), MainHomeActivity.class));
    }

    private void goToAd() {
        Intent intent = new Intent(MyApplication.getContext(), ShowAdActivity.class);
        // The stored ad string is passed unchanged under the "HomeBannerBean" key for the ad
        // screen to read.
        intent.putExtra("HomeBannerBean", AppPrefs.getInstance().getAdInfo());
        startActivity(intent);
        // overridePendingTransition must follow startActivity to replace the default animation for
        // that transition.
        overridePendingTransition(R.anim.unzoom_in, R.anim.unzoom_out);
    }
}
