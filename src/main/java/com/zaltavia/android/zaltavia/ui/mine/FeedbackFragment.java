/*
 * Collects a free-text feedback message and submits it through FeedbackPresenter, which the
 * fragment attaches itself to as the view when its layout is created. Pressing the post button
 * rejects input made only of spaces with a modal notice. Otherwise it packs the text and the
 * signed-in user's id into a JSON object for the presenter. The presenter answers through
 * postFeedback, which toasts the server message and closes the host activity when that message
 * reports success. A text watcher raises the same kind of notice when the text reaches 500
 * characters.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view2.FeedbackView;
import com.zaltavia.android.zaltavia.mvp.presenter.FeedbackPresenter;
import com.zaltavia.android.zaltavia.data.bean.mine.FeedbackBean;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;

/**
 * 意见反馈的fragment
 */

public class FeedbackFragment extends Fragment implements FeedbackView {
    private EditText feedbackText;
    private Button postButton;
    private FeedbackPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        postButton = (Button) view.findViewById(R.id.post_feedback);
        feedbackText = (EditText) view.findViewById(R.id.text_feedback);
        TextView declareTV = (TextView) view.findViewById(R.id.declare_tv);

        // The presenter is created and attached before the click listener is set, so every post
        // goes through an attached presenter.
        presenter = new FeedbackPresenter();
        presenter.attachView(this);

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = feedbackText.getText().toString();
                // Every ASCII space is removed only for the emptiness check; the content is sent
                // as typed.
                String withoutSpaces = temp.replace(" ", "");
                // Example: "   " becomes "" and raises the notice, while " hi " becomes "hi" and
                // passes, so " hi " is sent with its spaces.
                if (StringUtils.isEmpty(withoutSpaces)) {
                    showMessageDialog("不能仅输入空格");
                } else {
                    JsonObject conditions = new JsonObject();
                    conditions.addProperty("content", temp);
                    // userId is read from the stored sign-in info at click time, so this path
                    // expects a signed-in user.
                    conditions.addProperty("userId", AppPrefs.getInstance().getSignInInfo().userId);

                    presenter.doPostFeedbackRequest(conditions);
                }
            }
        });

        feedbackText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves exactly 500 characters, whether by typing or by
                // deleting; any other length shows nothing.
                if (s.toString().length() == 500) {
                    showMessageDialog("已到最多字数");
                }
            }
        });

        return view;
    }

    /**
     * Builds a fresh dialog from the shared ok layout on each call, hides its long-text view and
     * puts the message in the short-text view.
     */
    private void showMessageDialog(String messageText) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_ok_i_know);
        TextView okButton = (TextView) dialog.findViewById(R.id.button);
        TextView longMessage = (TextView) dialog.findViewById(R.id.longText);
        TextView message = (TextView) dialog.findViewById(R.id.shortText);
        longMessage.setVisibility(View.GONE);
        message.setText(messageText);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With both cancel paths off, the back key and outside touches leave the dialog open, so
        // the ok button is the only way to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public void postFeedback(FeedbackBean data) {
        // A null reply is ignored. Any message is toasted, but the activity closes only when the
        // message contains 成功, so other messages leave the user on the form with the text still in
        // place.
        if (data != null) {
            String message = data.message;
            Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
            if(data.message.contains("成功")){
                getActivity().finish();
            }
        }
    }
}
