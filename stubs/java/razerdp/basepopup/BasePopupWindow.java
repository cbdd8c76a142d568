// Stand-in for the BasePopup library, 1.x API (only an incompatible later version is served): a
// real PopupWindow around the subclass's view. The constructor inflates the view the subclass
// gives and wraps it in a focusable PopupWindow that a tap outside dismisses; each subclass shows
// it in its own showPopupWindow, with the animations built here.
package razerdp.basepopup;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final long ANIMATION_MILLIS = 300;

    protected View mPopupView;
    protected View mAnimaView;
    protected PopupWindow mPopupWindow;
    protected Activity mContext;

    public BasePopupWindow(Activity context, int width, int height) {
        mContext = context;
        mPopupView = getPopupView();
        mPopupWindow = new PopupWindow(mPopupView, width, height, true);
        // A background is what lets a tap outside the window dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mAnimaView = getAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** The animation played on the anima view when the popup shows, or null. */
    protected abstract Animation getShowAnimation();

    /** A view whose tap closes the popup, or null. */
    protected abstract View getClickToDismissView();

    /** The popup's whole content view; called once from the constructor. */
    public abstract View getPopupView();

    /** The part of the popup view that the show animation moves. */
    public abstract View getAnimaView();

    /** An animator used when there is no show animation; null by default. */
    public Animator getShowAnimator() {
        return null;
    }

    protected View getPopupViewById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        Animation scale = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        scale.setDuration(ANIMATION_MILLIS);
        scale.setFillAfter(true);
        return scale;
    }

    protected Animation getDefaultAlphaAnimation() {
        Animation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(ANIMATION_MILLIS);
        alpha.setFillAfter(true);
        return alpha;
    }

    /** Shows the popup by the anchor and plays the show effect. */
    public abstract void showPopupWindow(View anchor);

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
