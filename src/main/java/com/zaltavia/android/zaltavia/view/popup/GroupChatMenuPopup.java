/*
 * Shows a two-row menu at the top-right of the window and turns a tap into an ItemData event on
 * the default EventBus. The constructor registers this class for clicks on the create_act and
 * create_circle rows and applies the icon font to their icon TextViews. It uses the same row ids,
 * offset and animation as ActCirclePopup but inflates popup_menu3 and posts different fixed
 * labels, so subscribers can tell the two menus apart only by label. Each tap posts its label and
 * then dismisses the popup.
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

public class GroupChatMenuPopup extends BasePopupWindow implements View.OnClickListener {

    private final TextView createActIcon;
    private final TextView createCircleIcon;

    public GroupChatMenuPopup(Activity context) {
        // The findViewById calls below need mPopupView to be inflated already by the base
        // constructor through getPopupView.
        super(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
        // Growth starts from the top-right corner: pivot x is 1f of the view's own width, and
        // pivot y is 0f of its height.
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
        return getPopupViewById(R.layout.popup_menu3);
    }

    @Override
    public View getAnimaView() {
        return mPopupView.findViewById(R.id.popup_contianer);
    }

    @Override
    public void showPopupWindow(View v) {
        try {
            // Example: a 40 px anchor gives y = (int) (1.5 * 40) = 60 px below the top of the
            // window, with x = 0 at the right edge.
            mPopupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 0, (int) (1.5 * v.getHeight()));
        }catch (Exception e){
        }
    }
    /**
     * getShowAnimation returns a fresh AnimationSet on each call, and an Animator is tried only
     * when it returns null.
     */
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
        // Any id other than these two matches no case, so no event is posted and the popup stays
        // open.
        switch (v.getId()){
            case R.id.create_act:
                EventBus.getDefault().post(new ItemData("发起群聊"));
                dismiss();
                break;
            case R.id.create_circle:
                EventBus.getDefault().post(new ItemData("加入群聊"));
                dismiss();
                break;
        }
    }
}
