/*
 * Shows the list of common friends for one user id. The id comes through the one-argument
 * constructor and is also stored in the arguments, and onCreateView restores it from there when
 * the field is null. Every onResume creates a fresh CommonFriendsPresenter, attaches this fragment
 * as its view and requests the common friends of that id. The presenter answers through
 * getCommonFriendResponse, which fills the RecyclerView and broadcasts the count on the EventBus.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.message.CommonFriendRecycleViewAdapter;
import com.zaltavia.android.zaltavia.view.message.CommonFriendView;
import com.zaltavia.android.zaltavia.mvp.presenter.CommonFriendsPresenter;
import com.zaltavia.android.zaltavia.data.bean.message.CommonFriendsBean;
import com.zaltavia.android.zaltavia.util.ItemData;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 共同好友界面
 */
@SuppressLint("ValidFragment")
public class CommonFriendFragment extends Fragment implements CommonFriendView {
    private static final String TAG = "a";
    private String userId;
    private CommonFriendsPresenter presenter;
    private RecyclerView recyclerView;
    private CommonFriendRecycleViewAdapter adapter;
    private TextView emptyIcon;

    public CommonFriendFragment() {
    }

    /**
     * userId arrives through this constructor, which also keeps it in the arguments, so a fragment
     * the system recreates through the no-argument constructor reads it from there.
     */
    public CommonFriendFragment(String userId) {
        this.userId = userId;
        Bundle arguments = new Bundle();
        arguments.putString("FriendIdToHandOn", userId);
        setArguments(arguments);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers a fragment built through the no-argument constructor, where only the arguments
        // hold the id; if neither holds it, userId stays null and the request is made with null.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("FriendIdToHandOn");
        }
        View rootView = inflater.inflate(R.layout.fragment_common_friend, container, false);
        Typeface iconTypeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        emptyIcon = (TextView) rootView.findViewById(R.id.icon_empty_with_ugly_person);
        emptyIcon.setTypeface(iconTypeface);
        TextView emptyTV = (TextView) rootView.findViewById(R.id.empty_tv);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, after onCreateView has set recyclerView, so returning
        // to the screen fetches the list again and replaces the adapter.
        loadCommonFriends();
    }

    private void loadCommonFriends() {
        presenter = new CommonFriendsPresenter();
        presenter.attachView(this);
        presenter.doGetCommonFriendRequest(userId);
    }

    @Override
    public void getCommonFriendResponse(List<CommonFriendsBean> list) {
        if (list != null) {
            // A null or empty list changes nothing: the RecyclerView keeps the visibility the
            // layout gave it and no count is posted.
            if (list.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                // Subscribers get the count as a string under this label; a list of 4 friends
                // posts the value "4".
                EventBus.getDefault().post(new ItemData("获得共同好友的数量", "" + list.size()));
                Log.d(TAG, "getCommonFriendResponse: list" + list.size());
                adapter = new CommonFriendRecycleViewAdapter(getActivity(), list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        }
    }

}
