/*
 * Builds three full-screen guide pages in code from two arrays matched by index, and shows the
 * leave button only while the last page is selected. Pressing the button saves the first-use mark,
 * picks the next screen by whether a signed-in user id exists, and finishes this screen so back
 * cannot return to the guide. Umeng analytics is told of each resume and pause.
 */
package com.zaltavia.android.zaltavia.ui.first_use;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.SignInAndSignUpActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;

/**
 * Guide pages shown on the first launch. Leaving them records that the app has been used, then
 * opens the sign-in chooser, or the main screen when a user is already signed in.
 */
public class FirstUseActivity extends AppCompatActivity {
    /**
     * getCount uses this array's length, and PAGE_COLORS is read at the same position, so both
     * arrays must keep the same length and order.
     */
    private static final String[] PAGE_TEXTS = {
            "一站式企业服务\n注册公司、财税、知识产权",
            "进度随时可查\n订单、合同、认证尽在掌握",
            "结识创业伙伴\n好友、群聊、圈子"};
    /**
     * Each entry goes through Color.parseColor when its page is built, so it must be a colour
     * string that method accepts, such as "#RRGGBB"; any other form throws
     * IllegalArgumentException.
     */
    private static final String[] PAGE_COLORS = {"#C9252C", "#2C7DF1", "#45B39E"};

    private ViewPager viewPager;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_use);
        // Full screen hides the status bar while the guide shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        startButton = (Button) findViewById(R.id.start_button);
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The button that leaves the guide shows on the last page only.
                startButton.setVisibility(position == PAGE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // Starts hidden because the pager opens on position 0, and the listener above only runs
        // when the user changes page. With three pages it becomes visible at position 2 and hides
        // again on 0 or 1.
        startButton.setVisibility(View.GONE);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveGuide();
            }
        });
    }

    private void leaveGuide() {
        // Saved before either screen is started, so it is recorded whichever way the user goes.
        AppPrefs.getInstance().saveIsFirstUse();
        // A null user id means nobody is signed in, so the sign-in and sign-up chooser opens; any
        // other id goes straight to the main screen.
        if (AppPrefs.getInstance().getSignInInfo().userId == null) {
            startActivity(new Intent(this, SignInAndSignUpActivity.class));
        } else {
            startActivity(new Intent(this, MainHomeActivity.class));
        }
        // Finishing removes the guide from the back stack.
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

    /**
     * Pages are plain TextViews made in code, with no layout file. Each one is both the view added
     * to the pager and the key object returned for it.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGE_TEXTS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity tells the pager which view
            // belongs to which item.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(FirstUseActivity.this);
            page.setGravity(Gravity.CENTER);
            page.setTextSize(24);
            page.setTextColor(Color.WHITE);
            // Position indexes both arrays; for example, position 1 shows the second text on
            // "#2C7DF1".
            page.setBackgroundColor(Color.parseColor(PAGE_COLORS[position]));
            page.setText(PAGE_TEXTS[position]);
            // The page is attached to the container here, filling it, before it is returned;
            // destroyItem later removes that same view.
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
