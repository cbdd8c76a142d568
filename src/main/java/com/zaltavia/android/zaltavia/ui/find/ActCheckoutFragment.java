/*
 * Shows one activity's sign-in card from an ActCheckoutBean and lets the user sign in through
 * ActCheckoutPresenter. The bean and user id come in through the two-argument constructor and are
 * copied into the arguments bundle. onCreateView reads them back from that bundle when the fields
 * are empty, then inflates the views, fills them, wires the clicks, and creates and attaches the
 * presenter. Tapping the button sends a sign-in request while isSignIn is "0", and the presenter's
 * callback getResInfoActChet switches the button to the signed-in look. Tapping the place row
 * opens the activity detail page in WebViewActivity.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.act.ActCheckoutBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.ActCheckoutPresenter;
import com.zaltavia.android.zaltavia.view2.ActCheckoutView;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

/**
 * Lint flags the extra constructor; the arguments bundle it fills lets an instance recreated
 * through the no-argument constructor get its data back.
 */
@SuppressLint("ValidFragment")
public class ActCheckoutFragment extends Fragment implements View.OnClickListener, ActCheckoutView {

    private TextView themeView;
    private RelativeLayout placeLayout;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private TextView jobView;
    private TextView companyView;
    private TextView signInButton;
    private ActCheckoutPresenter presenter;

    /**
     * The bean stays null until the constructor sets it or onCreateView restores it; while it is
     * null, bindData leaves every view as inflated.
     */
    ActCheckoutBean checkout;
    String userId;

    public ActCheckoutFragment() {
    }

    /**
     * The first argument must really be an ActCheckoutBean, otherwise this cast throws
     * ClassCastException.
     */
    public ActCheckoutFragment(Serializable activity, String userId) {
        checkout = (ActCheckoutBean) activity;
        this.userId = userId;
        // Kept in the arguments too, so a fragment the system recreates through the no-argument
        // constructor has them.
        Bundle arguments = new Bundle();
        arguments.putSerializable("ActCheckoutBean", activity);
        arguments.putString("UserID", userId);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are null only when the system recreated the fragment through the empty
        // constructor, so the bundle is read only then.
        if (checkout == null && getArguments() != null) {
            checkout = (ActCheckoutBean) getArguments().getSerializable("ActCheckoutBean");
            userId = getArguments().getString("UserID");
        }
        View contentView = inflateViews(inflater, container);
        bindData();
        bindListeners();

        // Listeners are attached before the presenter exists, but clicks are not delivered until
        // the returned view is on screen, so the presenter is set by then.
        presenter = new ActCheckoutPresenter();
        presenter.attachView(this);

        return contentView;
    }

    private void bindData() {
        if (checkout != null) {
            themeView.setText(checkout.theme);
            nameView.setText(checkout.username);
            phoneView.setText(checkout.phone);
            jobView.setText(checkout.companyPosition);
            companyView.setText(checkout.companyName);
            // A null avatar leaves the layout's default image. A value containing "http" is loaded
            // as a full URL; any other value is treated as a path, so "a/b.png" loads
            // IMAGE_BASE_URL + "a/b.png".
            if (checkout.avatar != null) {
                if (checkout.avatar.contains("http")) {
                    Glide.with(MyApplication.getContext()).load(checkout.avatar).into(avatarView);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.IMAGE_BASE_URL + checkout.avatar).into(avatarView);
                }
            }

            // When isSignIn is "1" the button shows signInTime followed by " 已签到" on the yellow
            // background, the same look that getResInfoActChet applies after a new sign-in.
            if (checkout.isSignIn.equals("1")) {
                signInButton.setText(checkout.signInTime + " 已签到");
                signInButton.setBackgroundResource(R.drawable.square_yellow);
            } else if (checkout.isSignIn.equals("0")) {

            }
        }
    }

    private void bindListeners() {
        placeLayout.setOnClickListener(this);
        signInButton.setOnClickListener(this);
    }

    @NonNull
    private View inflateViews(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_act_checkout, container, false);
        signInButton = (TextView) contentView.findViewById(R.id.click_button);
        companyView = (TextView) contentView.findViewById(R.id.company);
        jobView = (TextView) contentView.findViewById(R.id.job);
        phoneView = (TextView) contentView.findViewById(R.id.cell);
        nameView = (TextView) contentView.findViewById(R.id.name);
        avatarView = (CircleImageView) contentView.findViewById(R.id.avatar);
        placeLayout = (RelativeLayout) contentView.findViewById(R.id.click_place);
        themeView = (TextView) contentView.findViewById(R.id.theme);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the "0" state sends a request; the activity id and the stored user id go to the
            // presenter, and the result comes back through getResInfoActChet.
            case R.id.click_button:
                if (checkout.isSignIn.equals("1")) {

                } else if (checkout.isSignIn.equals("0")) {
                    presenter.doActCheckoutRequest(checkout.activityId, userId);
                }
                break;
            case R.id.click_place:
                // Opens the detail page by appending activityId to ACTIVITY_DETAIL_URL.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "活动详情");
                intent.putExtra("URL", ApiUrls.ACTIVITY_DETAIL_URL + checkout.activityId);
                startActivity(intent);
                break;
        }
    }

    /**
     * The presenter calls this with the sign-in result; a null bean leaves the button unchanged.
     */
    @Override
    public void getResInfoActChet(ActCheckoutBean actCheckoutBean) {
        if (actCheckoutBean != null) {
            signInButton.setText(actCheckoutBean.signInTime + " 已签到");
            signInButton.setBackgroundResource(R.drawable.square_yellow);
        }
    }
}
