/*
 * Shows the signed-in user's collected projects page by page, with editing and bulk removal driven
 * from the host activity. onCreateView reads the user id and attaches the presenter. onViewCreated
 * then sets up the pull-to-refresh list and adapter and sends the first request. Pages arrive in
 * getFavoriteProjectListBean, which appends rows and advances pageNo, while pull-down,
 * doGetDataAgain and resetPaging restart from page zero. A removal reply that counts as successful
 * reloads the list and ends edit mode.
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
import com.zaltavia.android.zaltavia.adapter.MyCollectionProjectRecyclerViewAdapter;
import com.zaltavia.android.zaltavia.view2.ProjectCollectionView;
import com.zaltavia.android.zaltavia.mvp.presenter.ProjectCollectionPresenter;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteProjectListBean;
import com.zaltavia.android.zaltavia.data.bean.project.InfoAfterCollectBean;
import com.zaltavia.android.zaltavia.ui.find.ProjectAndProjectSetActivity;
import com.zaltavia.android.zaltavia.ui.mine.MyCollectionActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.layout.LoadingDownLayout;
import com.zaltavia.android.zaltavia.view.layout.LoadingUpLayout;

/**
 * Lists the user's collected projects in a pull-to-refresh list, with edit, select-all and delete
 * driven by MyCollectionActivity. The activity comes through the constructor, hence the
 * ValidFragment suppression; a fragment the system recreates through the no-argument
 * constructor takes it from the host.
 */
@SuppressLint("ValidFragment")
public class ProjectFragment extends Fragment implements ProjectCollectionView {

    private ProjectCollectionPresenter presenter;
    private RelativeLayout emptyView;

    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    private MyCollectionProjectRecyclerViewAdapter adapter;
    /**
     * Zero-based page number kept as a string for the presenter; only a non-empty page moves it
     * on.
     */
    private String pageNo = "0";
    private String pageSize = "10";
    private String userId;
    /**
     * Rows appended since the last reset; the select-all check compares against this loaded count.
     */
    private int totalCount;

    private TextView haveALookView;
    private MyCollectionActivity activity;
    private static final String TAG = ProjectFragment.class.getSimpleName();

    public ProjectFragment() {
    }

    public ProjectFragment(MyCollectionActivity collectionActivity) {
        this.activity=collectionActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_with_recycler_view, container, false);
        // A fragment built with the no-argument constructor has no activity yet, so it takes the
        // host; the cast requires MyCollectionActivity as host.
        if (activity == null) {
            activity = (MyCollectionActivity) getActivity();
        }

        // Read here so it is in place before onViewCreated sends the first request.
        userId = AppPrefs.getInstance().getSignInInfo().userId;

        // Needs to run before onViewCreated, which calls loadData through the presenter.
        initPresenter();

        return contentView;
    }

    private void bindListeners() {
        haveALookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the project listing screen, tagged with its source through the extra
                // below.
                Intent intent = new Intent(getActivity(), ProjectAndProjectSetActivity.class);
                intent.putExtra("来源","我的收藏");//用于标明来源
                getActivity().startActivity(intent);
            }
        });
    }

    private void initPresenter() {
        presenter = new ProjectCollectionPresenter();
        presenter.attachView(this);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The icon font gives the empty-state icon its glyph.
        Typeface fontIcon = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        TextView iconEmptyWithUglyPerson = ((TextView) view.findViewById(R.id.icon_empty_with_ugly_person));
        iconEmptyWithUglyPerson.setTypeface(fontIcon);
        emptyView=((RelativeLayout) view.findViewById(R.id.empty_view));
        haveALookView=((TextView) view.findViewById(R.id.haveALook));
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText("咦~~\n你还没有收藏项目呐~");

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
                // Resetting before loading makes the pull-down replace the rows rather than add to
                // them.
                resetPaging();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Asks for the page pageNo already points at, as advanced by the last non-empty
                // reply.
                loadData();
            }
        });

        // Built after the refresh listener is set but before loadData, so replies have an adapter
        // to append into.
        adapter = new MyCollectionProjectRecyclerViewAdapter(activity);
        recyclerView.setAdapter(adapter);

        // Starts at page "0".
        loadData();
        bindListeners();
    }


    private void loadData() {
        Log.d(TAG, "getData: Page1: " + pageNo);
        presenter.doGetCollectedProjectWithSummaryRequest(userId, pageNo, pageSize, null);
    }

    private void resetPaging() {
        adapter.clearData();
        pageNo = "0";
        totalCount = 0;
    }

    @Override
    public void getCollectAndCancelCollectRes(InfoAfterCollectBean infoAfterCollectBean) {
        if (infoAfterCollectBean!=null) {
            CommonUtil.ToastMessage(getActivity(), infoAfterCollectBean.message);
            // Success is judged by a substring of the message rather than by a status code. On a
            // match the list reloads from page zero and the activity leaves edit mode, while the
            // toast above shows the message either way.
            if (infoAfterCollectBean.message.contains("成功")) {
                doGetDataAgain();
                activity.quitEditModel();
            }
        }

    }

    @Override
    public void getFavoriteProjectListBean(FavoriteProjectListBean favoriteProjectListBean) {
        // Example: a first reply of 4 items sets totalCount to 4 and moves pageNo from "0" to "1";
        // if the next pull-up returns nothing, pageNo stays "1".
        if (favoriteProjectListBean != null && favoriteProjectListBean.content != null && favoriteProjectListBean.content.size() > 0) {
            totalCount += favoriteProjectListBean.content.size();
            adapter.addAllData(favoriteProjectListBean.content);
            refreshLayout.setVisibility(View.VISIBLE);
            pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
            Log.d(TAG, "getData: Page2: " + pageNo);
        }else{
            // Hides the list only when page zero came back empty, so earlier rows survive an empty
            // later page.
            if (pageNo.equals("0"))
            refreshLayout.setVisibility(View.GONE);
        }
        // Called in either branch so the refresh header or footer stops spinning.
        refreshLayout.onRefreshComplete();

    }

    /**
     * Entry points for MyCollectionActivity; the edit and selection calls only forward to the
     * adapter, which keeps the selection.
     */
    public void doEdit() {
        adapter.doInEditMode();
    }

    public void doCancel() {
        adapter.doExitEditMode();
    }

    public void doDelete() {
        // Serializes the selection to JSON and strips quotes and brackets to leave a
        // comma-separated list, so ["3","8"] gives 3,8. Unlike the other collection lists, this
        // request takes no user id.
        String ids = GsonUtil.createGsonString(adapter.getSelectedItem()).replaceAll("\"", "").replaceAll("\\[", "").replaceAll("]", "");
        presenter.doCancelCollectProjectRequest(ids);
    }

    public void doChooseAll(){
        adapter.doChooseAll();
    }

    public void doChooseNothing(){
        adapter.doChooseNothing();
    }

    public void doGetDataAgain(){
        resetPaging();
        loadData();
    }

    /**
     * 检查选择个数
     */
    public void checkHowManyChosen(){
        // All-selected is reported only for a non-empty selection equal to the loaded count. With
        // 4 loaded, 4 chosen calls doChooseAll; 3 chosen, or 0 loaded, calls doChooseNothing.
        int i = adapter.getSelectedItem().size();
        if (i == 0 || totalCount == 0 || i != totalCount) {
            activity.doChooseNothing();
        } else {
            activity.doChooseAll();
        }

    }


}
