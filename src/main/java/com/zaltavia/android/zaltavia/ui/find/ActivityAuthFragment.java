/*
 * Two requests are chained through presenters that call back into this fragment. The verify
 * presenter checks the entered code for the activity, and a positive answer makes the checkout
 * presenter look up the ticket with the same three ids. Those ids come from the constructor or,
 * after the system recreates the fragment, from its arguments, and they must be in place before
 * the button is pressed. A ticket that is found replaces this fragment in R.id.container with
 * ActCheckoutFragment.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.act.ActCheckoutBean;
import com.zaltavia.android.zaltavia.data.bean.act.ResAuthBean;
import com.zaltavia.android.zaltavia.mvp.presenter.CheckoutPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.VerifyAuthCodePresenter;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view2.ActDetailView2;
import com.zaltavia.android.zaltavia.view2.ActivityCheckoutView;

/**
 * Shown when a scanned ticket could not be checked in, because the scanning user may not check in
 * for this activity. Entering the activity's authorization code makes the user a checker; the
 * ticket is then checked again and, when found, shown in ActCheckoutFragment.
 */
@SuppressLint("ValidFragment")
public class ActivityAuthFragment extends Fragment implements ActDetailView2, ActivityCheckoutView {
    /**
     * Used twice: the code check is made against this activity, and so is the later ticket lookup.
     * A null value also tells onCreateView to read the ids back from the arguments.
     */
    private String activityId;
    private String userId;
    private String ticketId;

    private EditText codeInput;
    private TextView messageView;
    private VerifyAuthCodePresenter verifyPresenter;
    private CheckoutPresenter checkoutPresenter;

    /**
     * Used when the system recreates the fragment; the three id fields stay null until
     * onCreateView copies them from the arguments.
     */
    public ActivityAuthFragment() {
    }

    public ActivityAuthFragment(String activityId, String userId, String ticketId) {
        this.activityId = activityId;
        this.userId = userId;
        this.ticketId = ticketId;
        // Kept in the arguments too, so a fragment the system recreates through the no-argument
        // constructor has them.
        Bundle arguments = new Bundle();
        arguments.putString("ActivityID", activityId);
        arguments.putString("UserID", userId);
        arguments.putString("TicketID", ticketId);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs only when the fields are empty, so ids set by the constructor take precedence over
        // the arguments. Without arguments the ids stay null.
        if (activityId == null && getArguments() != null) {
            activityId = getArguments().getString("ActivityID");
            userId = getArguments().getString("UserID");
            ticketId = getArguments().getString("TicketID");
        }
        View rootView = inflater.inflate(R.layout.fragment_activity_auth, container, false);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        codeInput = (EditText) rootView.findViewById(R.id.et_auth_code);
        Button authButton = (Button) rootView.findViewById(R.id.btn_auth);

        // Both presenters are created again on each onCreateView and attached to this fragment, so
        // their results arrive through getResAuthInfo and getInfoOfActivityCheckout.
        verifyPresenter = new VerifyAuthCodePresenter();
        verifyPresenter.attachView(this);
        checkoutPresenter = new CheckoutPresenter();
        checkoutPresenter.attachView(this);

        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input such as "   " counts as empty, shows the toast and
                // sends no request.
                String code = codeInput.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    CommonUtil.ToastMessage(getActivity(), "请输入授权码");
                    return;
                }
                // The request body is {"code": "<trimmed code>"}, sent with activityId.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", code);
                verifyPresenter.doVerifyAuthCodeRequest(activityId, jsonObject);
            }
        });
        return rootView;
    }

    @Override
    public void getResAuthInfo(ResAuthBean resAuthBean) {
        // A response can arrive after the fragment has left its activity; getActivity() is then
        // null and nothing is shown or requested.
        if (getActivity() == null) {
            return;
        }
        // A null bean and a false result both count as a failed code. The server's message is
        // shown, or "授权码不正确" when there is none.
        if (resAuthBean != null && resAuthBean.result) {
            messageView.setText("授权成功，正在检票…");
            // The ticket is checked again with the same activity, user and ticket ids held since
            // construction.
            checkoutPresenter.doActivityCheckoutRequest(activityId, userId, ticketId);
        } else {
            CommonUtil.ToastMessage(getActivity(), resAuthBean == null || StringUtils.isEmpty(resAuthBean.message)
                    ? "授权码不正确" : resAuthBean.message);
        }
    }

    @Override
    public void getInfoOfActivityCheckout(ActCheckoutBean infoOfActivityCheckoutBean) {
        if (getActivity() == null) {
            return;
        }
        // A non-null result swaps this fragment out of R.id.container, and userId is passed on to
        // the checkout screen; a null result keeps the user here with a message.
        if (infoOfActivityCheckoutBean != null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, new ActCheckoutFragment(infoOfActivityCheckoutBean, userId))
                    .commit();
        } else {
            messageView.setText("未找到这张电子票");
        }
    }

    @Override
    public void getInfoAfterScanToSignIn(ResAuthBean scanResultBean) {

    }
}
