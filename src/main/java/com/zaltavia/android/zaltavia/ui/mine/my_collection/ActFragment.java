/*
 * Shows the signed-in user's collected activities in a pull-to-refresh list that loads pages of 10
 * through CollectActPresenter. The page number is kept as a string and is advanced by one after
 * each non-empty reply. Pull-down clears the adapter and starts again from page 0, and pull-up
 * requests the current page. Replies arrive through getFavoriteActListBean, which appends the
 * items or, for an empty first page, hides the list, leaving the layout's empty-state views and
 * their link to the activities web page. The public do* methods drive the adapter's edit and
 * selection modes and force a full reload.
 */
package com.zaltavia.android.zaltavia.ui.mine.my_collection;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.MyCollectionActRecyclerViewAdapter;
import com.zaltavia.android.zaltavia.view2.ActDetailView;
import com.zaltavia.android.zaltavia.mvp.presenter.CollectActPresenter;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteActListBean;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.view.layout.LoadingDownLayout;
import com.zaltavia.android.zaltavia.view.layout.LoadingUpLayout;

import java.util.List;

/**
 * 易创活动收藏页
 */

public class ActFragment extends Fragment implements ActDetailView {
    private PullToRefreshRecyclerView pullToRefreshView;

    private static final String TAG = "ActFragment";
    private RecyclerView recyclerView;
    private MyCollectionActRecyclerViewAdapter adapter;
    private CollectActPresenter presenter;
    private TextView viewMoreText;
    private String userId;
    /**
     * Zero-based page index held as a decimal string, parsed and incremented in
     * getFavoriteActListBean; for example, "0" becomes "1" after the first non-empty reply.
     */
    private String page = "0";
    private String pageSize = "10";
    private RelativeLayout emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_with_recycler_view, container, false);
        // userId is read here, before onViewCreated sends the first request that carries it.
        userId = AppPrefs.getInstance().getSignInInfo().userId;
        initPresenter();
        return view;
    }

    private void bindViewMoreClick() {
        viewMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "易创活动");
                intent.putExtra("URL", ApiUrls.findActivityPageUrl);
                getActivity().startActivity(intent);
            }
        });
    }

    private void initPresenter() {
        presenter = new CollectActPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface iconFont = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        ((TextView) view.findViewById(R.id.icon_empty_with_ugly_person)).setTypeface(iconFont);
        emptyView = (RelativeLayout) view.findViewById(R.id.empty_view);
        viewMoreText = (TextView) view.findViewById(R.id.haveALook);
        ((TextView) view.findViewById(R.id.tv)).setText("咦~~\n你还没有收藏活动呐~");

        pullToRefreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.recyclerViewHomeNewFragment);
        pullToRefreshView.setHeaderLayout(new LoadingUpLayout(getActivity()));
        pullToRefreshView.setFooterLayout(new LoadingDownLayout(getActivity()));
        pullToRefreshView.setHasPullUpFriction(true);
        recyclerView = pullToRefreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clearing first keeps a pull-down from appending page 0 onto the items already
                // shown.
                resetPaging();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Requests the current page. page moves forward only after a non-empty reply, so
                // after an empty reply the next pull-up asks for the same page again.
                loadData();
            }
        });
        // The adapter exists before the first loadData below, so the reply has a list to append
        // to.
        adapter = new MyCollectionActRecyclerViewAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        loadData();
        bindViewMoreClick();
    }

    // 请求当前页的收藏活动
    private void loadData() {
        Log.d(TAG, "getData: Page1: " + page);
        presenter.doGetCollectedActWithSummaryRequest(userId,
                page, pageSize, null);
    }

    private void resetPaging(){
        adapter.clearData();
        page = "0";
    }

    @Override
    public void getCollectedActsList(List<String> lists) {

    }

    @Override
    public void getFavoriteActListBean(FavoriteActListBean favoriteActListBean) {
        if (favoriteActListBean != null &&
                favoriteActListBean.content != null && favoriteActListBean.content.size() > 0 ) {
            adapter.addAllData(favoriteActListBean.content);
            pullToRefreshView.setVisibility(View.VISIBLE);
            // Example: with page "1", a reply of 10 items is appended and page becomes "2" for the
            // next pull-up.
            page = String.valueOf(Integer.valueOf(page) + 1);

            Log.d(TAG, "getData: Page2: " + page);
        } else {
            // An empty first page hides the whole list; a later non-empty reply shows it again.
            // An empty later page leaves the loaded items visible.
            if(page.equals("0")){
                pullToRefreshView.setVisibility(View.GONE);
            }
        }
        // Called on every reply, empty or not, so the refresh indicator stops either way.
        pullToRefreshView.onRefreshComplete();
    }

    @Override
    public void getNormalResponseBean(NormalResponseBean normalResponseBean) {

    }

    public void doEdit() {
        adapter.doInEditMode();
    }

    public void doCancel() {
        adapter.doExitEditMode();
    }

    public void doDelete() {
    }

    public void doChooseAll() {
        adapter.chooseAll();
    }

    public void doChooseNothing() {
        adapter.chooseNothing();
    }

    /**
     * Same sequence as a pull-down: clear the list, return to page 0, then request.
     */
    public void doGetDataAgain() {
        //再次读取数据
        resetPaging();
        loadData();
    }
}
