/*
 * Shows the signed-in user's collected investors in a pull-to-refresh list paged the same way as
 * the activity collection, and lets the host MyCollectionActivity delete a selection of them.
 * InvestorCollectPresenter delivers pages of 10 to getCollectionInvestorListBean, which appends
 * them, advances the string page number and adds to lastLoadCount. doDelete sends the selected ids
 * as one comma-separated string. A status-200 reply to that request reloads from page 0 and asks
 * the activity to leave edit mode. checkHowManyChosen compares the selection with lastLoadCount to
 * keep the activity's choose-all state in step.
 */
package com.zaltavia.android.zaltavia.ui.mine.my_collection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.MyCollectionInvestorListAdapter;
import com.zaltavia.android.zaltavia.view2.InvestorCollectView;
import com.zaltavia.android.zaltavia.mvp.presenter.InvestorCollectPresenter;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.mine.MyCollectionActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.layout.LoadingDownLayout;
import com.zaltavia.android.zaltavia.view.layout.LoadingUpLayout;

import java.util.List;

/**
 * Lint is suppressed because of the constructor that takes the activity; when the system recreates
 * the fragment through the no-argument constructor, activity is taken from the host.
 */
@SuppressLint("ValidFragment")
public class InvestorFragment extends Fragment implements InvestorCollectView {
    private static final String TAG = "InvestorFragment";
    private PullToRefreshRecyclerView pullToRefreshView;
    private RecyclerView recyclerView;
    MyCollectionInvestorListAdapter adapter;
    InvestorCollectPresenter presenter;
    private TextView viewMoreText;
    private String userId;
    private String page = "0";
    private String pageSize = "10";
    /**
     * Host used as the adapter's context, for choose-all callbacks and for leaving edit mode; it
     * is set by the second constructor or taken from getActivity in onCreateView.
     */
    private MyCollectionActivity activity;
    /**
     * Total number of items loaded since the last reset; checkHowManyChosen compares
     * against it.
     */
    private int lastLoadCount;

    public InvestorFragment() {
    }

    public InvestorFragment(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = (MyCollectionActivity) getActivity();
        }
        initPresenter();
        View rootView = inflater.inflate(R.layout.fragment_with_recycler_view, container, false);
        return rootView;
    }

    private void bindViewMoreClick() {
        viewMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("来源", "我的收藏");
                intent.putExtra("URL", ApiUrls.investPeopleUrl);
                intent.putExtra("Title", "投资人");
                getActivity().startActivity(intent);

                // Once the web page is started, these calls go straight to
                // MainHomeActivity.instance, so they depend on that static field having been set.
                MainHomeActivity.instance.homeFragmentItemClicked();
                MainHomeActivity.instance.bottomBar.setIndex();
            }
        });
    }

    private void initPresenter() {
        presenter = new InvestorCollectPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface iconFont = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");

        viewMoreText = (TextView) view.findViewById(R.id.haveALook);
        ((TextView) view.findViewById(R.id.tv)).setText("咦~~\n你还没有收藏投资人呐~");

        // userId is read here, before the first loadData call below sends it.
        userId = AppPrefs.getInstance().getSignInInfo().userId;
        pullToRefreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.recyclerViewHomeNewFragment);
        pullToRefreshView.setHeaderLayout(new LoadingUpLayout(getActivity()));
        pullToRefreshView.setFooterLayout(new LoadingDownLayout(getActivity()));
        pullToRefreshView.setHasPullUpFriction(true);
        recyclerView = pullToRefreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                resetPaging();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData();
            }
        });
        // The first request goes out before initAdapter, while the reply handler and resetPaging
        // both use adapter, which initAdapter sets.
        loadData();
        bindViewMoreClick();
        initAdapter();
    }

    private void initAdapter() {
        // Built with the host activity rather than getActivity(), so activity must already be set,
        // as onCreateView ensures.
        adapter = new MyCollectionInvestorListAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    // 请求当前页的收藏投资人
    private void loadData() {
        presenter.doGetCollectionInvestorListBeanRequest(userId, page, pageSize, null);
    }

    private void resetPaging() {
        adapter.clearData();
        // Because the count is cleared along with the list, checkHowManyChosen reports nothing
        // chosen until the next page arrives.
        lastLoadCount = 0;
        page = "0";
    }

    @Override
    public void getCollectedInvestorsList(List<String> lists) {

    }

    @Override
    public void getCollectionInvestorListBean(InvestorListBean investorListBean) {
        if (investorListBean != null && investorListBean.content != null && investorListBean.content.size() > 0) {
            // Adds each non-empty page; for example, pages of 10 and then 4 bring it to
            // 14.
            lastLoadCount += investorListBean.content.size();
            adapter.addAllData(investorListBean.content);
            pullToRefreshView.setVisibility(View.VISIBLE);
            // Example: with page "1", a reply of 4 items is appended and page becomes "2".
            page = String.valueOf(Integer.valueOf(page) + 1);
            Log.d(TAG, "getData: Page2: " + page);
        } else {
            // Only an empty first page hides the list. An empty later page keeps the loaded items
            // and leaves page and lastLoadCount unchanged.
            if (page.equals("0")) {
                pullToRefreshView.setVisibility(View.GONE);
            }
        }
        pullToRefreshView.onRefreshComplete();
    }

    @Override
    public void getNormalResponseBean(NormalResponseBean normalResponseBean) {
        if (normalResponseBean != null) {
            CommonUtil.ToastMessage(getActivity(), normalResponseBean.message);
            // Any reply's message is toasted, but only status 200 reloads from page 0 and ends
            // edit mode in the host; other statuses leave the list as it is.
            if (normalResponseBean.status == 200) {
                //删除成功,退出编辑模式
                doGetDataAgain();
                activity.quitEditModel();
            }
        }
    }

    public void doEdit() {
        adapter.doInEditMode();
    }

    public void doCancel() {
        adapter.doExitEditMode();
    }

    public void doDelete() {
        // 选中的ID拼成逗号分隔的字符串
        List<String> investIds = adapter.getSelectedItem();
        // Gson writes a JSON array such as ["12","34"], and stripping the quotes, "[" and "]"
        // leaves 12,34. An empty selection gives [] and so an empty string. Any quote or bracket
        // inside an id is stripped as well.
        String investIdsString = GsonUtil.createGsonString(investIds);
        investIdsString = investIdsString.replaceAll("\"", "");
        investIdsString = investIdsString.replaceAll("\\[", "");
        investIdsString = investIdsString.replaceAll("]", "");
        // The reply to this request comes back through getNormalResponseBean.
        presenter.doCancelCollectInvestorRequest(userId, investIdsString);
    }

    public void doChooseAll() {
        adapter.doChooseAll();
    }

    public void doChooseNothing() {
        adapter.doChooseNothing();
    }

    public void doGetDataAgain() {
        //再次读取数据
        resetPaging();
        // Same sequence as a pull-down, and it also resets lastLoadCount, so the choose-all
        // comparison starts again from zero.
        loadData();
    }

    /**
     * Keeps the activity's choose-all state in step with the selection. All chosen is reported
     * only when the count equals lastLoadCount, for example 14 selected after pages of 10 and 4.
     * Every other count, or nothing loaded yet, reports nothing chosen.
     */
    public void checkHowManyChosen() {
        int howManyChosen = adapter.getSelectedItem().size();
        if (howManyChosen == 0) {
            activity.doChooseNothing();
        } else if (lastLoadCount != 0) {
            if (howManyChosen == lastLoadCount) {
                activity.doChooseAll();
            } else {
                activity.doChooseNothing();
            }
        } else {
            activity.doChooseNothing();
        }
    }
}
