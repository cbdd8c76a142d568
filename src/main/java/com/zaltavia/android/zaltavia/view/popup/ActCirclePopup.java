/*
 * Shows a small two-item menu at the top-right of the window and turns a tap on either item into
 * an ItemData event on the default EventBus. The constructor makes this class the click listener
 * for both rows and applies an icon font from the app assets to their icon TextViews. getPopupView
 * supplies the layout, and getShowAnimation supplies the scale-and-fade entrance. onClick posts
 * the chosen row's fixed label and then dismisses the popup, so the screen that opened it reacts
 * through an EventBus subscriber rather than a callback.
 */
package com.zaltavia.android.zaltavia.view.popup;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.util.ItemData;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class ActCirclePopup extends BasePopupWindow implements View.OnClickListener {

    private final TextView createActIcon;
    private final TextView createCircleIcon;

    public ActCirclePopup(Activity context) {
        // The lookups below dereference mPopupView directly, so they rely on the base constructor
        // having already inflated it through getPopupView.
        super(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each icon TextView draws its text with this bundled font, loaded once per popup
        // instance.
        Typeface iconfont = Typeface.createFromAsset(mContext.getAssets(), "iconfont/iconfont.ttf");

        mPopupView.findViewById(R.id.create_act).setOnClickListener(this);
        mPopupView.findViewById(R.id.create_circle).setOnClickListener(this);
        createActIcon = (TextView) mPopupView.findViewById(R.id.create_act_icon);
        createCircleIcon = (TextView) mPopupView.findViewById(R.id.create_circle_icon);
        createActIcon.setTypeface(iconfont);
        createCircleIcon.setTypeface(iconfont);
    }

    @Override
    protected Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Scales both axes from 0 to 1 around a pivot at the view's own right edge (x = 1) and top
        // (y = 0), so the menu grows out of its top-right corner and matches the RIGHT|TOP
        // placement.
        set.addAnimation(getScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f));
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    public Animator getShowAnimator() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.popup_menu2);
    }

    @Override
    public View getAnimaView() {
        return mPopupView.findViewById(R.id.popup_contianer);
    }

    @Override
    public void showPopupWindow(View v) {
        try {
            // Offset example: an anchor 96 px tall gives y = (int) (1.5 * 96) = 144 below the top
            // of the window, and x = 0 keeps the popup flush with its right side.
            mPopupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 0, (int) (1.5 * v.getHeight()));
        }catch (Exception e){
        }
    }
    private void startShowAnimation() {
        if (getShowAnimation() != null) {
            if (mAnimaView != null) {
                mAnimaView.clearAnimation();
                mAnimaView.startAnimation(getShowAnimation());
            }
        }

        if (getShowAnimation() == null){
            if (getShowAnimator() != null) {
                if (mAnimaView != null) {
                    getShowAnimator().start();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.create_act:
                EventBus.getDefault().post(new ItemData("发布动态"));
                dismiss();
                break;
            case R.id.create_circle:
                EventBus.getDefault().post(new ItemData("创建圈子"));
                dismiss();
                break;
        }
    }
}
