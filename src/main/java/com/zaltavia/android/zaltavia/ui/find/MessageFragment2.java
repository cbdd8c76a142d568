/*
 * Two-tab container that stacks a HomeWebFragment and an OrderWebFragment in one FrameLayout. A
 * radio group switches between them by showing one and hiding the other. inflateViews looks for
 * existing children by the tags "homeWeb" and "orderWeb" before creating them, so after recreation
 * the child manager's instances are reused rather than added a second time. The header buttons
 * close the host activity, open AddNewProjectAndModifyProjectActivity, or open
 * SearchInvestorAndProjectActivity with Flag "SearchProject".
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;

public class MessageFragment2 extends Fragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private RadioButton groupRadio;
    private RadioButton projectRadio;
    private HomeWebFragment homeFragment;
    private OrderWebFragment orderFragment;
    private FrameLayout container;
    private TextView addButton;
    private TextView backButton;
    private TextView searchButton;

    /**
     * The ids come from the header views wired in bindListeners; other ids fall through unhandled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                Intent intent = new Intent(getActivity(), AddNewProjectAndModifyProjectActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.iconSearch:
                Intent intent1 = new Intent(getActivity(), SearchInvestorAndProjectActivity.class);
                intent1.putExtra("Flag", "SearchProject");
                startActivity(intent1);
                break;
        }
    }

    /**
     * rb_message shows the project list and hides the project set, and rb_friend does the reverse.
     * Each show or hide is its own transaction, and commit schedules it on the main thread rather
     * than applying it at once. Any other checked id changes nothing.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_message:
                getChildFragmentManager().beginTransaction().show(homeFragment).commit();
                getChildFragmentManager().beginTransaction().hide(orderFragment).commit();
                break;
            case R.id.rb_friend:
                getChildFragmentManager().beginTransaction().hide(homeFragment).commit();
                getChildFragmentManager().beginTransaction().show(orderFragment).commit();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflateViews(inflater, container);
        bindListeners();

        return contentView;
    }

    /**
     * The listeners can be set only after inflateViews has assigned these fields.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        searchButton.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    private View inflateViews(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_message, container, false);

        this.container = (FrameLayout) contentView.findViewById(R.id.container);
        radioGroup = (RadioGroup) contentView.findViewById(R.id.rg);
        groupRadio = (RadioButton) contentView.findViewById(R.id.rb_friend);
        // The button ids do not match their labels: rb_message is labelled "项目" and shows
        // homeFragment, while rb_friend is labelled "项目集" and shows orderFragment.
        projectRadio = (RadioButton) contentView.findViewById(R.id.rb_message);
        projectRadio.setText("项目");
        groupRadio.setText("项目集");

        Typeface iconfont = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        addButton = (TextView) contentView.findViewById(R.id.add);
        backButton = (TextView)contentView.findViewById(R.id.back);
        searchButton = (TextView) contentView.findViewById(R.id.iconSearch);
        addButton.setTypeface(iconfont);
        backButton.setTypeface(iconfont);
        searchButton.setTypeface(iconfont);
        backButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);

        // After a configuration change the child manager restores its fragments, and this lookup
        // finds them by tag; it returns null on a first creation.
        homeFragment = (HomeWebFragment) getChildFragmentManager().findFragmentByTag("homeWeb");
        orderFragment = (OrderWebFragment) getChildFragmentManager().findFragmentByTag("orderWeb");
        if (homeFragment == null) {
            homeFragment = new HomeWebFragment();
            getChildFragmentManager().beginTransaction().add(R.id.container, homeFragment, "homeWeb").commit();
        }
        if (orderFragment == null) {
            orderFragment = new OrderWebFragment();
            getChildFragmentManager().beginTransaction().add(R.id.container, orderFragment, "orderWeb").commit();
        }
        // Whether the children are new or reused, the view always starts with the project list
        // visible and the project set hidden.
        getChildFragmentManager().beginTransaction().show(homeFragment).commit();
        getChildFragmentManager()
                .beginTransaction()
                .hide(orderFragment)
                .commit();

        return contentView;
    }
}
