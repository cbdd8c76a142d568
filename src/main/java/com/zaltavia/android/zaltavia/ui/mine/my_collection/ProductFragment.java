/*
 * Shows the signed-in user's collected products page by page, and lets the host activity drive
 * editing and bulk removal. The presenter is created in onCreateView. onViewCreated then wires the
 * pull-to-refresh list and sends the first request, and results come back through
 * getCollectionProductListBean, which appends rows and advances the page. The refresh listener,
 * the load callback, resetPaging and checkHowManyChosen all share pageNo and totalCount, so a
 * reset must come before any reload from the start. Deletion goes through doDelete, and a 200
 * reply reloads from page zero and ends edit mode in the activity.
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
import com.zaltavia.android.zaltavia.adapter.MyCollectionProductListAdapter;
import com.zaltavia.android.zaltavia.presenter.product.CollectionPresenter;
import com.zaltavia.android.zaltavia.view.product.ProductCollectionView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.mine.MyCollectionActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.layout.LoadingUpLayout;
import com.zaltavia.android.zaltavia.view.layout.LoadingDownLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's collected products in a pull-to-refresh list, with edit, select-all and delete
 * driven by MyCollectionActivity. The activity comes in through the constructor rather than
 * arguments, which is why the ValidFragment lint check is suppressed; a fragment the system
 * recreates through the no-argument constructor takes it from the host.
 */
@SuppressLint("ValidFragment")
public class ProductFragment extends Fragment implements ProductCollectionView {

    private static final String TAG = ProductFragment.class.getSimpleName();
    CollectionPresenter presenter;
    ProductListBean productList;
    private boolean resumed;
    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    private MyCollectionProductListAdapter adapter;
    /**
     * Zero-based page index, held as a string because the presenter takes it as one. It moves
     * forward only after a non-empty page arrives, so after an empty or null reply the next
     * pull-up asks for the same page again.
     */
    private String pageNo = "0";
    private String pageSize = "10";
    private String userId;
    /**
     * Number of rows appended since the last resetPaging. checkHowManyChosen compares the
     * selection against it, so it counts loaded rows, not the server's total.
     */
    private int totalCount;
    private TextView haveALookView;
    private List<ProductListBean.ContentBean> contentList = new ArrayList<>();
    private RelativeLayout emptyView;
    private MyCollectionActivity activity;

    public ProductFragment() {
    }

    public ProductFragment(MyCollectionActivity collectionActivity) {
        this.activity=collectionActivity;

    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_with_recycler_view, container, false);
        // Falls back to the host when the no-argument constructor was used; the cast requires the
        // fragment to live inside MyCollectionActivity.
        if (activity == null) {
            activity = (MyCollectionActivity) getActivity();
        }

        // Must run here, before onViewCreated, because onViewCreated sends the first request
        // through the presenter.
        initPresenter();

        return contentView;

    }

    private void bindListeners() {
        haveALookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainHomeActivity.class);
                intent.putExtra("来源","我的收藏");//用于标明来源
                getActivity().startActivity(intent);
                // Besides starting the activity, selects the home tab through the static instance
                // so the bottom bar matches; this requires MainHomeActivity.instance to be set.
                MainHomeActivity.instance.homeFragmentItemClicked();
                MainHomeActivity.instance.bottomBar.setIndex();
            }
        });
    }

    private void initPresenter() {

        presenter = new CollectionPresenter();
        presenter.attachView(this);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads the icon font so the empty-state text view renders its glyph as an icon.
        Typeface fontIcon = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        TextView iconEmptyWithUglyPerson = ((TextView) view.findViewById(R.id.icon_empty_with_ugly_person));
        iconEmptyWithUglyPerson.setTypeface(fontIcon);
        emptyView=((RelativeLayout) view.findViewById(R.id.empty_view));
        haveALookView=((TextView) view.findViewById(R.id.haveALook));
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText("咦~~\n你还没有收藏产品呐~");

        // Read before any request, since every list and delete call is keyed by this id.
        userId = AppPrefs.getInstance().getSignInInfo().userId;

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
                // Clears rows and counters first, so the reload from page zero replaces the list
                // instead of appending to it.
                resetPaging();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Loads the page pageNo currently points at, which the last non-empty reply
                // already advanced.
                requestData();
            }
        });

        // The first request goes out with pageNo "0".
        requestData();
        bindListeners();
        initRecyclerView();
    }

    private void initRecyclerView() {
       adapter=new MyCollectionProductListAdapter(activity);
        // Replaces the layout manager set in onViewCreated with a fresh linear one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }


    private void requestData() {
        presenter.doGetCollectionProductListBeanRequest(userId, pageNo, pageSize, null);
    }

    private void resetPaging() {
        adapter.clearData();
        pageNo = "0";
        totalCount = 0;
    }

    @Override
    public void getCollectionProductListBean(ProductListBean productListBean) {
        // Example: a first reply with 10 items makes totalCount 10, appends them and moves pageNo
        // from "0" to "1"; a later pull-up then asks for page "1".
        if (productListBean != null && productListBean.content != null && productListBean.content.size() > 0) {
            totalCount += productListBean.content.size();
            adapter.addAllData(productListBean.content);
            refreshLayout.setVisibility(View.VISIBLE);
            pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
            Log.d(TAG, "getData: Page2: " + pageNo);
        }else{
            // An empty or null reply hides the list only while nothing has loaded; an empty later
            // page leaves the earlier rows in place.
            if (pageNo.equals("0"))
            refreshLayout.setVisibility(View.GONE);
        }
        // Runs on both branches so the pull indicator always stops.
        refreshLayout.onRefreshComplete();
    }

    @Override
    public void getCollectedProductsList(List<String> list2) {

    }

    @Override
    public void getNormalResponseBean(NormalResponseBean entity) {
        if (entity!=null) {
            // Shows the server message whether or not the call succeeded.
            CommonUtil.ToastMessage(getActivity(), entity.message);
            if (entity.status==200) {
                // Reloads from page zero so removed items disappear, then tells the activity to
                // leave edit mode.
                doGetDataAgain();
                activity.quitEditModel();
            }
        }

    }

    /**
     * Called by MyCollectionActivity. doEdit, doCancel, doChooseAll and doChooseNothing only
     * forward to the adapter, which holds the edit state and the selection.
     */
    public void doEdit(){
        adapter.doInEditMode();
    }

    public void doCancel(){
        adapter.doExitEditMode();
    }

    public void doDelete() {
        // Turns the selection into a comma-separated string by serializing it to JSON and
        // stripping quotes and brackets, so a list serialized as ["12","15"] becomes 12,15. An
        // empty selection gives an empty string.
        String ids = GsonUtil.createGsonString(adapter.getSelectedItem()).replaceAll("\"", "").replaceAll("\\[", "").replaceAll("]", "");
        presenter.doCancelCollectProductRequest(userId,ids);
    }

    public void doChooseAll(){
        adapter.doChooseAll();
    }

    public void doChooseNothing(){
        adapter.doChooseNothing();
    }

    public void doGetDataAgain(){
        resetPaging();
        requestData();
    }
    /**
     * 检查选择个数
     */
    public void checkHowManyChosen(){
            // Reports all-selected only when the selection is non-empty and equals the loaded row
            // count. With 10 rows loaded, 10 selected calls activity.doChooseAll and 9 calls
            // doChooseNothing, so the activity's select-all state follows the list.
            int i = adapter.getSelectedItem().size();
            if (i == 0 || totalCount == 0 || i != totalCount) {
                activity.doChooseNothing();
            } else {
                activity.doChooseAll();
            }

    }



}
