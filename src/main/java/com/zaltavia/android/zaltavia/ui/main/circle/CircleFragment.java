/*
 * Hosts two child tabs of circle content in one container and switches them by showing one and
 * hiding the other, rather than by replacing them. It also reacts to app-wide ItemData events
 * posted on the EventBus. onCreateView inflates the layout and finds or creates both child
 * fragments, then wires the listeners, which need those views. The checkedId field links the tab
 * switcher and the event handler, so a reload event refreshes only the tab on screen. Pages opened
 * from here go to WebViewActivity with a title and a URL extra.
 */
package com.zaltavia.android.zaltavia.ui.main.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.circle.FindCircleChildFragment;
import com.zaltavia.android.zaltavia.ui.circle.MyCircleChildFragment;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.view.popup.ActCirclePopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CircleFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private LayoutInflater inflater;
    private ViewGroup rootGroup;
    private RadioGroup tabGroup;
    private FrameLayout container;
    /**
     * Taken from the child fragment manager by the tag "message" when it already holds one, so the
     * field points at the instance that is actually attached.
     */
    private MyCircleChildFragment messageFragment;
    private FindCircleChildFragment friendFragment;
    private TextView addButton;
    private ActCirclePopup popupWindow;
    /**
     * Id of the selected tab's radio button. It starts as rb_message in createView, is updated on
     * every tab change, and is read by the reload event.
     */
    private int checkedId;
    private RadioButton friendRadio,messageRadio;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                popupWindow.showPopupWindow(view);
                break;
        }
    }

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can arrive before onCreateView
        // has set the child fields; the catch in onEvent absorbs the resulting null dereference.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ItemData info) throws Exception {
        try {
            switch (info.getVar1()) {
                case "发布动态":
                    loadNewWebView("发布动态", ApiUrls.addMessageUrl);
                    break;
                case "CircleFragment重新加载":
                    // refresh only the currently visible tab
                    switch (checkedId) {
                        case R.id.rb_friend:
                            friendFragment.refresh();
                            break;
                        case R.id.rb_message:
                            messageFragment.refresh();
                            break;
                    }
                    break;
                case "创建圈子":
                    loadNewWebView("创建圈子", ApiUrls.addCircleUrl);
                    break;
            }
        } catch (NullPointerException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stored before switching so that a later reload event targets this tab.
        this.checkedId = checkedId;
        switch (checkedId) {
            case R.id.rb_message: { //我的圈子
                // Both children stay added to the container and only their visibility changes, so
                // each keeps its state while hidden.
                getChildFragmentManager().beginTransaction().show(messageFragment).commit();
                getChildFragmentManager().beginTransaction().hide(friendFragment).commit();
                break;
            }
            case R.id.rb_friend: { //发现圈子
                getChildFragmentManager().beginTransaction().hide(messageFragment).commit();
                getChildFragmentManager().beginTransaction().show(friendFragment).commit();
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.rootGroup = container;
        View contentView = createView(this.inflater, this.rootGroup);
        // Must follow createView, which assigns addButton and tabGroup; in the other order both
        // would still be null.
        bindListeners();
        return contentView;
    }

    private void bindListeners() {
        addButton.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
    }


    @SuppressLint("NewApi")
    private View createView(LayoutInflater inflater, ViewGroup rootGroup) {
        View contentView = inflater.inflate(R.layout.fragment_message, rootGroup, false);
        container = (FrameLayout) contentView.findViewById(R.id.container);
        tabGroup = (RadioGroup) contentView.findViewById(R.id.rg);
        friendRadio = (RadioButton) contentView.findViewById(R.id.rb_friend);
        messageRadio = (RadioButton) contentView.findViewById(R.id.rb_message);
        messageRadio.setText("我的圈子");
        friendRadio.setText("发现圈子");

        Typeface iconfont = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        addButton = (TextView) contentView.findViewById(R.id.add);
        addButton.setTypeface(iconfont);
        // After a configuration change the child fragment manager restores the children under
        // their tags, so looking them up first avoids adding a second copy of each.
        messageFragment = (MyCircleChildFragment) getChildFragmentManager().findFragmentByTag("message");
        friendFragment = (FindCircleChildFragment) getChildFragmentManager().findFragmentByTag("friend");
        if (messageFragment == null) {
            messageFragment = new MyCircleChildFragment();
            getChildFragmentManager().beginTransaction().add(R.id.container, messageFragment, "message").commit();
        }
        if (friendFragment == null) {
            friendFragment = new FindCircleChildFragment();
            getChildFragmentManager().beginTransaction().add(R.id.container, friendFragment, "friend").commit();
        }
        // This initial visibility matches checkedId below: the message tab is shown and the friend
        // tab is hidden.
        getChildFragmentManager().beginTransaction().show(messageFragment).commit();
        getChildFragmentManager().beginTransaction().hide(friendFragment).commit();
        // Built once per view and shown anchored to the add button in onClick.
        popupWindow = new ActCirclePopup(getActivity());
        checkedId = R.id.rb_message;
        return contentView;
    }

    /**
     * Public, so other code can open a page the same way; the page gets only the "Title" and "URL"
     * extras.
     */
    public void loadNewWebView(String title, String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("URL", url);
        startActivity(intent);
    }
}
