/*
 * Shows a five-item menu at the top-right of the window and reports which item was tapped as an
 * ItemData event on the default EventBus. The constructor registers this class as the click
 * listener for every row and gives each row's icon TextView the icon font from the app assets.
 * getPopupView supplies the layout, and getAnimaView names the container that getShowAnimation
 * scales and fades in. onClick posts the row's fixed label before dismissing, so whichever
 * subscriber receives ItemData decides what happens next.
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

public class ChatMenuPopup extends BasePopupWindow implements View.OnClickListener {

    private final TextView myGroupChatIcon;
    private final TextView startGroupChatIcon;
    private final TextView joinGroupChatIcon;
    private final TextView scanIcon;
    private final TextView addFriendIcon;

    public ChatMenuPopup(Activity context) {
        // The view lookups that follow need mPopupView to be inflated by the base constructor
        // through getPopupView; otherwise they would throw a NullPointerException.
        super(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // All five icon TextViews share this one typeface, so their text is drawn as icon glyphs
        // from the bundled font.
        Typeface iconfont = Typeface.createFromAsset(mContext.getAssets(), "iconfont/iconfont.ttf");

        mPopupView.findViewById(R.id.add_friend).setOnClickListener(this);
        mPopupView.findViewById(R.id.scan).setOnClickListener(this);
        mPopupView.findViewById(R.id.start_group_chat).setOnClickListener(this);
        mPopupView.findViewById(R.id.join_group_chat).setOnClickListener(this);
        mPopupView.findViewById(R.id.my_group_chat).setOnClickListener(this);
        myGroupChatIcon = (TextView) mPopupView.findViewById(R.id.my_group_chat_icon);
        startGroupChatIcon = (TextView) mPopupView.findViewById(R.id.start_group_chat_icon);
        joinGroupChatIcon = (TextView) mPopupView.findViewById(R.id.join_group_chat_icon);
        scanIcon = (TextView) mPopupView.findViewById(R.id.scan_icon);
        addFriendIcon = (TextView) mPopupView.findViewById(R.id.add_friend_icon);
        myGroupChatIcon.setTypeface(iconfont);
        startGroupChatIcon.setTypeface(iconfont);
        joinGroupChatIcon.setTypeface(iconfont);
        scanIcon.setTypeface(iconfont);
        addFriendIcon.setTypeface(iconfont);
    }

    @Override
    protected Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // The pivot sits at the right edge (1f of the view's own width) and the top (0f of its
        // height), so the menu grows from its top-right corner.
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
        return getPopupViewById(R.layout.popup_menu);
    }

    @Override
    public View getAnimaView() {
        return mPopupView.findViewById(R.id.popup_contianer);
    }

    @Override
    public void showPopupWindow(View v) {
        try {
            // A factor of 1.1 places the popup just below the anchor's height: a 50 px anchor
            // gives (int) 55.00000000000001 = 55, and a 45 px anchor gives 49.5, which truncates
            // to 49.
            mPopupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 0, (int) (1.1 * v.getHeight()));
        }catch (Exception e){
        }
    }
    /**
     * getShowAnimation builds a new AnimationSet on every call, so the null test and the animation
     * that starts are separate instances. clearAnimation stops any running entrance before the
     * restart, and an Animator is tried only when getShowAnimation returns null.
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
        // Each case posts a new ItemData holding that row's fixed label and then dismisses; a
        // click from any other id matches no case and leaves the popup open.
        switch (v.getId()){
            case R.id.add_friend:
                EventBus.getDefault().post(new ItemData("添加好友"));
                dismiss();
                break;
            case R.id.scan:
                EventBus.getDefault().post(new ItemData("扫一扫"));
                dismiss();
                break;
            case R.id.start_group_chat:
                EventBus.getDefault().post(new ItemData("发起群聊"));
                dismiss();
                break;
            case R.id.join_group_chat:
                EventBus.getDefault().post(new ItemData("加入群聊 "));
                dismiss();
                break;
            case R.id.my_group_chat:
                EventBus.getDefault().post(new ItemData("我的群聊"));
                dismiss();
                break;
        }
    }
}
