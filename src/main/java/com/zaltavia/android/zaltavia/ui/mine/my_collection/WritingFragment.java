/*
 * Shows the signed-in user's collected articles page by page, with editing and removal controlled
 * from MyCollectionActivity. Setup runs in two steps: onCreateView resolves the host, reads the
 * user id and attaches the presenter, then onViewCreated builds the list, adapter and refresh
 * listener before the first loadData. Listing replies come through getHeadLineListBean, which
 * appends rows and moves pageNo forward, and getNormalMessageBean handles removal replies. pageNo
 * and totalCount are shared state that resetPaging zeroes before each reload from the start.
 */
package com.zaltavia.android.zaltavia.ui.mine.my_collection;

import android.annotation.SuppressLint;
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
import com.zaltavia.android.zaltavia.adapter.MyCollectionWritingRecyclerViewAdapter;
import com.zaltavia.android.zaltavia.view.writing.WritingView;
import com.zaltavia.android.zaltavia.mvp.presenter2.WritingPresenter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean;
import com.zaltavia.android.zaltavia.data.bean.writing.WritingListBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.mine.MyCollectionActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.layout.LoadingDownLayout;
import com.zaltavia.android.zaltavia.view.layout.LoadingUpLayout;

/**
 * Lists the user's collected articles in a pull-to-refresh list, with edit, select-all and delete
 * driven by MyCollectionActivity. The activity is passed through the constructor, hence the
 * ValidFragment suppression; a fragment the system recreates through the no-argument
 * constructor takes it from the host.
 */
@SuppressLint("ValidFragment")
public class WritingFragment extends Fragment implements WritingView {

    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    private MyCollectionWritingRecyclerViewAdapter adapter;
    /**
     * Zero-based page index as a string, advanced only when a reply carries rows.
     */
    private String pageNo = "0";
    private String pageSize = "10";
    private String userId;
    /**
     * Count of rows appended since the last reset, used as the target for select-all.
     */
    private int totalCount;
    private static final String TAG = WritingFragment.class.getSimpleName();
    private WritingPresenter presenter;
    private TextView haveALookView;
    private MyCollectionActivity activity;
    private RelativeLayout emptyView;

    public WritingFragment() {
    }

    public WritingFragment(MyCollectionActivity collectionActivity) {
        this.activity = collectionActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_with_recycler_view, container, false);

        // Without the constructor argument it takes the host, which must be a MyCollectionActivity
        // for the cast to hold.
        if (activity == null) {
            activity = (MyCollectionActivity) getActivity();
        }

        userId = AppPrefs.getInstance().getSignInInfo().userId;

        // Must come before onViewCreated, whose loadData goes through this presenter.
        initPresenter();

        return contentView;
    }

    private void bindListeners() {
        haveALookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the article URL from ApiUrls in a web view, with the title passed
                // alongside as an extra.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "易创推荐");
                intent.putExtra("URL", ApiUrls.articleUrl);
                getActivity().startActivity(intent);
            }
        });
    }

    private void initPresenter() {
        presenter = new WritingPresenter();
        presenter.attachView(this);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The icon font lets the empty-state text view draw its icon.
        Typeface fontIcon = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        TextView iconEmptyWithUglyPerson = ((TextView) view.findViewById(R.id.icon_empty_with_ugly_person));
        iconEmptyWithUglyPerson.setTypeface(fontIcon);
        emptyView = ((RelativeLayout) view.findViewById(R.id.empty_view));
        haveALookView = (TextView) view.findViewById(R.id.haveALook);

        refreshLayout = (PullToRefreshRecyclerView) view.findViewById(R.id.recyclerViewHomeNewFragment);
        refreshLayout.setHeaderLayout(new LoadingUpLayout(getActivity()));
        refreshLayout.setFooterLayout(new LoadingDownLayout(getActivity()));
        refreshLayout.setHasPullUpFriction(true);
        recyclerView = refreshLayout.getRefreshableView();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Resets first so the pull-down reload replaces the list instead of appending to
                // it.
                resetPaging();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Requests the page pageNo points at after the last non-empty reply.
                loadData();
            }
        });

        // Created before the first loadData so the reply has somewhere to append.
        adapter = new MyCollectionWritingRecyclerViewAdapter(activity);
        recyclerView.setAdapter(adapter);

        loadData();
        bindListeners();
    }


    private void loadData() {
        Log.d(TAG, "getData: Page1: " + pageNo);
        presenter.doGetCollectedWritingWithSummaryRequest(userId, pageNo, pageSize, null);
    }

    private void resetPaging() {
        adapter.clearData();
        pageNo = "0";
        totalCount = 0;
    }

    @Override
    public void getWritingListBean(WritingListBean writingListBean) {

    }


    @Override
    public void getHeadLineListBean(HeadLineListBean headline) {
        // Any exception while applying the reply falls to the catch below, which hides the list.
        try {
            if (headline != null && headline.content != null && headline.content.size() > 0) {
                totalCount += headline.content.size();
                adapter.addAllData(headline.content);
                refreshLayout.setVisibility(View.VISIBLE);
                // Example: page "0" returning 10 articles gives totalCount 10 and pageNo "1"; page
                // "1" returning 3 then gives 13 and "2".
                pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
                Log.d(TAG, "getData: Page2: " + pageNo);
            } else {
                // Only an empty first page hides the list; an empty later page leaves the loaded
                // rows.
                if (pageNo.equals("0"))
                    refreshLayout.setVisibility(View.GONE);
            }
            // Stops the pull indicator after either branch.
            refreshLayout.onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
            refreshLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void getNormalMessageBean(NormalResponseBean entity) {
        if (entity != null) {
            CommonUtil.ToastMessage(getActivity(), entity.message);
            // On status 200 the list reloads from page zero so removed articles vanish, then edit
            // mode ends; the toast above shows the server message in every case.
            if (entity.status == 200) {
                doGetDataAgain();
                activity.quitEditModel();
            }
        }

    }

    /**
     * Called by MyCollectionActivity; these forward to the adapter, which owns edit mode and the
     * selection.
     */
    public void doEdit() {
        adapter.doInEditMode();
    }

    public void doCancel() {
        adapter.doExitEditMode();
    }

    public void doDelete() {
        // Builds a comma-separated id list by serializing the selection to JSON and stripping
        // quotes and brackets, so ["5","9"] gives 5,9.
        String ids = GsonUtil.createGsonString(adapter.getSelectedItem()).replaceAll("\"", "").replaceAll("\\[", "").replaceAll("]", "");
        presenter.doCancelCollectWritingRequest(userId, ids);
    }

    public void doChooseAll() {
        adapter.doChooseAll();
    }

    public void doChooseNothing() {
        adapter.doChooseNothing();
    }

    public void doGetDataAgain() {
        resetPaging();
        loadData();
    }

    /**
     * 检查选择个数
     */
    public void checkHowManyChosen() {
        // Tells the activity that all are chosen only if the selection is non-empty and matches
        // the loaded count. With 13 loaded, 13 chosen calls doChooseAll and any other count calls
        // doChooseNothing.
        int i = adapter.getSelectedItem().size();
        if (i == 0 || totalCount == 0 || i != totalCount) {
            activity.doChooseNothing();
        } else {
            activity.doChooseAll();
        }

    }


}
