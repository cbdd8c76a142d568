/*
 * Shows a two-row action menu at the top-right of the window and reports a tap as an ItemData
 * event on the default EventBus. Both constructors run actionInitInitialize, which looks up the
 * rows, registers this class as the click listener and applies the icon font. The two-argument
 * constructor then splits its payload into two labels, shows them on the rows and swaps in
 * different icon glyphs. onClick posts the parsed label when a payload was given and a fixed label
 * otherwise, then dismisses the popup.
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
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.ItemData;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class ContactActionPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView startGroupChatIcon;
    private TextView addFriendIcon;
    private TextView addFriendWord;
    private TextView startGroupChatWord;
    /**
     * Labels parsed from payload; onClick posts these in place of the fixed labels.
     */
    private String friendText;
    private String groupText;


    public ContactActionPopup(Activity context) {
        super(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionInitInitialize();

    }

    // payload holds the two item labels separated by "&"
    public ContactActionPopup(Activity context,String payload) {
        super(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This call has to come first, because it assigns the TextView fields that the setText
        // calls below use.
        actionInitInitialize();

        this.payload = payload;
        // Only the first "&" splits: "A&B&C" gives i = 1, friendText "A" and groupText "B&C".
        // Without any "&", i is -1 and substring(0, -1) throws StringIndexOutOfBoundsException. A
        // null payload throws NullPointerException here.
        int i = payload.indexOf("&");
        friendText = payload.substring(0,i);
        groupText = payload.substring(i + 1);

        addFriendWord.setText(friendText);
        startGroupChatWord.setText(groupText);
        // These string resources are drawn with the icon font set in actionInitInitialize,
        // replacing the layout's glyphs only in the payload variant.
        addFriendIcon.setText(R.string.icon_share);
        startGroupChatIcon.setText(R.string.icon_delete);

    }
    /**
     * The one-argument constructor leaves this null; onClick tests it to choose between the parsed
     * labels and the fixed ones.
     */
    private String payload;

    /**
     * Reads from mPopupView, so it depends on the base constructor having already inflated the
     * layout through getPopupView.
     */
    public void actionInitInitialize(){
        Typeface iconfont = Typeface.createFromAsset(mContext.getAssets(), "iconfont/iconfont.ttf");

        mPopupView.findViewById(R.id.add_friend).setOnClickListener(this);
        mPopupView.findViewById(R.id.start_group_chat).setOnClickListener(this);
        startGroupChatIcon = (TextView) mPopupView.findViewById(R.id.start_group_chat_icon);
        addFriendIcon = (TextView) mPopupView.findViewById(R.id.add_friend_icon);
        startGroupChatIcon.setTypeface(iconfont);
        addFriendIcon.setTypeface(iconfont);
        addFriendWord = ((TextView) mPopupView.findViewById(R.id.add_friend_word));
        startGroupChatWord = ((TextView) mPopupView.findViewById(R.id.start_group_chat_word));
    }

    @Override
    protected Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // The pivot is at the right edge and the top of the container, so the menu grows from its
        // top-right corner.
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
        return getPopupViewById(R.layout.popup_menu4);
    }

    @Override
    public View getAnimaView() {
        return mPopupView.findViewById(R.id.popup_contianer);
    }

    @Override
    public void showPopupWindow(View v) {
        try {
            // Example: a 40 px anchor gives y = (int) 44.00000000000001 = 44 px below the top of
            // the window.
            mPopupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 0, (int) (1.1 * v.getHeight()));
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
            case R.id.add_friend:
                // The test is on payload, not on the parsed text, so a payload of "&X" posts the
                // empty friendText rather than the fixed label.
                if (!StringUtils.isEmpty(payload)) {

                    EventBus.getDefault().post(new ItemData(friendText));
                }else {
                    EventBus.getDefault().post(new ItemData("添加好友"));
                }
                dismiss();
                break;
            case R.id.start_group_chat:
                if (!StringUtils.isEmpty(payload)) {

                    EventBus.getDefault().post(new ItemData(groupText));
                }else {
                    EventBus.getDefault().post(new ItemData("发起群聊"));
                }
                dismiss();
                break;
        }
    }
}
