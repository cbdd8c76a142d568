/*
 * Shows a per-user notification on/off switch and keeps its state in shared preferences through
 * SpUtils. initViews styles the status bar, reads the signed-in user's id, restores the switch
 * from the stored string, then attaches a listener that writes "1" or "0" back on every change.
 * The preference key is the user id followed by "notice_set", so each account id gets its own
 * stored value.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.SpUtils;

public class NoticeSetActivity extends AppCompatActivity {

    private Typeface iconTypeface;

    private TextView titleView,backIcon;

    /**
     * Filled from AppPrefs sign-in info in initViews and used as the prefix of the preference key.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_set);
        initViews();
    }

    ToggleButton noticeToggle;
    private com.kyleduo.switchbutton.SwitchButton noticeSwitch;

    private void initViews(){
        // On API 23 and above the status bar is made translucent and given the light-status-bar
        // flag so its icons draw dark.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //小米手机特殊处理
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
        }
        userId=AppPrefs.getInstance().getSignInInfo().userId;
        titleView = (TextView)findViewById(R.id.activity_container_textview_title);
        noticeSwitch = (com.kyleduo.switchbutton.SwitchButton)findViewById(R.id.SwitchNotice);
        titleView.setText("通知设置");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        noticeToggle=(ToggleButton)findViewById(R.id.togglebutton);
        // The icon font makes the back text view render its text as a glyph.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon.setTypeface(iconTypeface);

        // An empty stored value means nothing was saved yet, so the switch starts off; only "1"
        // turns it on, so "0" or any other string also leaves it off.
        if (SpUtils.getString(AppContextUtil.getContext(), userId+"notice_set","").equals(""))
        {
            noticeSwitch.setChecked(false);
        }
        else
        {
            if (SpUtils.getString(AppContextUtil.getContext(), userId+"notice_set","").equals("1"))
            {
                noticeSwitch.setChecked(true);
            }
            else
            {
                noticeSwitch.setChecked(false);
            }
        }
        // The listener is attached after the initial setChecked calls, so restoring the saved
        // state does not write back to preferences.
        noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    SpUtils.saveString(AppContextUtil.getContext(), userId+"notice_set","1");
                }
                else
                {
                    SpUtils.saveString(AppContextUtil.getContext(), userId+"notice_set","0");
                }
            }
        });
    }




}
