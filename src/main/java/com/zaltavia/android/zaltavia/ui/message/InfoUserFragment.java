/*
 * Shows another user's details as one list built from three parts of the profile: education
 * history, projects and work history. The user id comes in through the one-argument constructor
 * and is also kept in the arguments under "friendId". onCreateView sends the detail request
 * through a new FriendDetailPresenter first and then inflates the layout. The presenter answers
 * through getOtherUserDetail, which hands the three lists to an InfoUserRecycleViewAdapter.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.InfoUserRecycleViewAdapter;
import com.zaltavia.android.zaltavia.view2.FriendDeleteView;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendDetailPresenter;
import com.zaltavia.android.zaltavia.data.bean.message.FriendDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.OtherUserDetailBean;

/**
 * 用户信息详情
 */
@SuppressLint("ValidFragment")
public class InfoUserFragment extends Fragment implements View.OnClickListener, FriendDeleteView {
    private FriendDetailPresenter presenter;

    private String userId;
    private RecyclerView recyclerView;
    private InfoUserRecycleViewAdapter adapter;
    private TextView emptyIcon;

    public InfoUserFragment() {
    }

    /**
     * userId arrives through this constructor and is kept in the arguments; a fragment recreated
     * through the no-argument constructor reads it from there.
     */
    public InfoUserFragment(String userId) {
        this.userId = userId;
        Bundle arguments = new Bundle();
        arguments.putString("friendId", userId);
        setArguments(arguments);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request goes out before the views exist, so getOtherUserDetail, which uses
        // recyclerView, depends on the answer arriving after this method has returned.
        loadUserDetail();
        View rootView = inflater.inflate(R.layout.fragment_info_user, container, false);
        Typeface iconTypeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        emptyIcon = (TextView) rootView.findViewById(R.id.icon_empty_with_ugly_person);
        emptyIcon.setTypeface(iconTypeface);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        return rootView;
    }

    private void loadUserDetail() {
        // Falls back to the arguments for a fragment the system recreated through the no-argument
        // constructor; with neither source set, the request is made with null.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("friendId");
        }
        presenter = new FriendDetailPresenter();
        presenter.attachView(this);
        presenter.doGetOtherDetailRequest(userId);
    }

    @Override
    public void getOtherUserDetail(OtherUserDetailBean otherUserDetailBean) {
        if (otherUserDetailBean != null) {
            // All three lists must be present and at least one must hold items. For example, 0
            // education entries, 2 projects and 0 work entries shows the list, while three empty
            // lists or any null list leaves the view as the layout set it.
            if (otherUserDetailBean.educationHistory != null && otherUserDetailBean.projects != null && otherUserDetailBean.workHistory != null) {
                if (otherUserDetailBean.educationHistory.size() > 0 | otherUserDetailBean.projects.size() > 0 | otherUserDetailBean.workHistory.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new InfoUserRecycleViewAdapter(getActivity(), otherUserDetailBean.educationHistory, otherUserDetailBean.projects, otherUserDetailBean.workHistory);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void getFriendDetail(FriendDetailBean friendDetailBean) {

    }

    @Override
    public void onClick(View v) {

    }
}
