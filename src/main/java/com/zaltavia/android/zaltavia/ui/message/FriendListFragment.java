/*
 * Builds the friend list page: a ListView of friends with an alphabetic quick-scroll bar beside
 * it. onCreateView inflates the views through getView(inflater, container) and immediately asks a
 * new FriendListPresenter for the list. The presenter delivers the list to getFriendList, which
 * hands any non-null list to showFriends. showFriends builds a FriendListAdapter from the fixed
 * model name "RecommendModel" and the three strings from the three-argument constructor, then
 * wires the quick bar to the ListView.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.FriendListAdapter;
import com.zaltavia.android.zaltavia.view.message.FriendListView;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendListPresenter;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.view.QuickAlphabeticBar;

import java.util.List;

/**
 * 好友列表页面的界面
 */
public class FriendListFragment extends Fragment implements FriendListView {
    private static final String TAG = "c";
    private RelativeLayout rootLayout;

    private TextView fastPosition;
    private QuickAlphabeticBar quickBar;
    private ListView friendListView;
    private RelativeLayout searchLayout;
    private TextView searchIcon;
    private Typeface iconTypeface;
    private FriendListPresenter presenter;
    private FriendListAdapter adapter;
    /**
     * fromKey, toKey and extraValue are only passed through to the adapter and are not saved in
     * the arguments, so a fragment made with the no-argument constructor hands the adapter three
     * nulls.
     */
    private String fromKey;
    private String toKey;
    private String extraValue;

    @SuppressLint("ValidFragment")
    public FriendListFragment(String fromKey, String toKey, String extraValue) {
        this.fromKey = fromKey;
        this.toKey = toKey;
        this.extraValue = extraValue;
    }

    public FriendListFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getView(inflater, container);

        // load friend list
        loadFriends();

        return rootView;
    }

    private void loadFriends() {
        presenter = new FriendListPresenter();
        presenter.attachView(this);
        presenter.doGetListFriendRequest();
    }

    /**
     * This two-argument getView is an overload and does not replace Fragment.getView();
     * getFriendList still calls the framework's no-argument getView() to check whether the
     * fragment currently has a view.
     */
    @NonNull
    public View getView(LayoutInflater inflater, ViewGroup container) {
        iconTypeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        View rootView = inflater.inflate(R.layout.fragment_friend_child, container, false);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.root);
        fastPosition = (TextView) rootView.findViewById(R.id.fast_position);
        quickBar = (QuickAlphabeticBar) rootView.findViewById(R.id.fast_scroller);
        friendListView = (ListView) rootView.findViewById(R.id.contact_list);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.search);
        searchIcon = (TextView) rootView.findViewById(R.id.icon_search);

        // The search bar that is part of this layout is hidden on this page, while the surrounding
        // root stays shown.
        rootLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void getFriendList(List<FriendBean> friendBeen) {
        // A null list is ignored, but an empty list still builds an adapter.
        // A response arriving after the view is destroyed is ignored as well.
        if (getActivity() == null || getView() == null) {
            return;
        }
        if (friendBeen != null) {
            Log.d(TAG, "getFriendList: List<FriendBean> : " + friendBeen.size());
            showFriends(friendBeen);
        }
    }

    private void showFriends(List<FriendBean> friendBeen) {
        //添加数据到ListView
        adapter = new FriendListAdapter(getActivity(), friendBeen,
                quickBar, "RecommendModel", fromKey, toKey, extraValue
        );
        friendListView.setAdapter(adapter);
        // The bar is initialised and bound to the ListView only after the adapter is set, and it
        // is made visible only once a list has arrived.
        quickBar.init(getActivity());
        quickBar.setListView(friendListView);
        // getHeight() reports the bar's laid-out height, which is 0 until the bar has gone through
        // a layout pass.
        quickBar.setHight(quickBar.getHeight());
        quickBar.setVisibility(View.VISIBLE);
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }
}
