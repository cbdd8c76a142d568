/*
 * Shows one status-filtered set of the user's orders in a pull-to-refresh list, fetched page by
 * page through OrderListNewPresenter. The filter comes from the constructor flag and survives
 * recreation through saved state; pageIndex names the next page and advances only when a response
 * is appended. The first request runs in onViewCreated. onResume reloads when no response is
 * stored yet or AppPrefs holds a newer order-submission time, and a signing event on EventBus also
 * reloads from page 0. Results replace the list on page 0 and are appended after that, and an
 * empty first page hides the list.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.order.MyOrderRecyclerViewAdapter;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.presenter.order.OrderListPackageIncludedPresenter;
import com.zaltavia.android.zaltavia.view.order.OrderPackageIncludedView;
import com.zaltavia.android.zaltavia.view.order.OrderListNewView;
import com.zaltavia.android.zaltavia.presenter.order.OrderListNewPresenter;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListDetailPackageIncludedBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.layout.LoadingDownLayout;
import com.zaltavia.android.zaltavia.view.layout.LoadingUpLayout;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单页面的某一个项目页(包含多个订单)
 */
@SuppressLint("ValidFragment")
public class MyOrderFragment extends Fragment implements OrderPackageIncludedView, OrderListNewView {

    private static final String TAG = "MyOrderFragment";

    /**
     * Wraps recyclerView; pulling the header restarts at page 0 and pulling the footer loads the
     * next page.
     */
    private PullToRefreshRecyclerView refreshView;
    /**
     * 主展示页
     */
    private RecyclerView recyclerView;
    /**
     * 主展示页的Adapter
     */
    private MyOrderRecyclerViewAdapter adapter;
    /**
     * 请求包裹的Presenter
     */
    private OrderListPackageIncludedPresenter packageDetailPresenter;
    /**
     * 请求订单列表的Presenter
     */
    private OrderListNewPresenter orderListPresenter;
    /**
     * Captured once, when the fragment object is constructed.
     */
    private String userId = AppPrefs.getInstance().getSignInInfo().userId;
    /**
     * 请求List列表入参
     */
    private String statusFilter = null, orderId = null, pageIndex = "0", pageSize = "5", sortOrder = "orderTime,desc";
    /**
     * 提供整个listBean
     */
    private OrderListNewBean orderListBean;
    private boolean initialized;
    private ImageView emptyPic;
    private RelativeLayout emptyView;
    private String deviceModel;
    /**
     * When this tab last fetched its list. Each tab keeps its own, so every tab reloads once after
     * a newer order submission.
     */
    private long fetchTime;

    /**
     * Used when the system recreates the fragment; statusFilter then stays null until onCreate
     * restores it from saved state.
     */
    public MyOrderFragment() {
    }

    @SuppressLint("ValidFragment")
    public MyOrderFragment(String flag) {
        initialized = true;
        // Maps each tab flag to its status filter: All to null, Paid to "1", NotPaid to "0",
        // Canceled to "2"; any other flag leaves it null, which behaves like All.
        switch (flag) {
            case "All":
                statusFilter = null;
                break;
            case "Paid":
                statusFilter = "1";
                break;
            case "NotPaid":
                statusFilter = "0";
                break;
            case "Canceled":
                statusFilter = "2";
                break;
        }
    }

    @Subscribe
    public void onEvent(ItemData itemData) {
        // Only a var1 of 签署状态更新 reloads, starting again from page 0.
        if (itemData != null && itemData.getVar1() != null && itemData.getVar1().equals("签署状态更新")) {
            refresh();
        }
    }

    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosts replace the arguments, so a recreated tab takes its status filter from its
        // saved state.
        if (savedInstanceState != null) {
            statusFilter = savedInstanceState.getString("statusFilter");
        }
        deviceModel = android.os.Build.MODEL;
        Log.d(TAG, "onCreate: model: " + deviceModel);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back on recreation.
        outState.putString("statusFilter", statusFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses recyclerView and adapter from onViewCreated, which the fragment lifecycle runs
        // before onResume.
        recyclerView.clearFocus();
        //允许点击订单
        adapter.setCanClick(true);
        // orderListBean stays null until the first getOrderListNewRes and is also null after a
        // null response, so until then each resume refreshes from page 0 again.
        if (orderListBean == null) {
            initPresenters();
            refresh();
        } else {
            // A tab resumed after a newer order submission moves its fetch time to now and reloads.
            if (AppPrefs.getInstance().getTime("提交订单的时间") > fetchTime) {
                // For example, an order submitted at time 1000 after this tab fetched at 900
                // causes one reload and moves fetchTime past 1000, so the next resume doesn't
                // reload.
                fetchTime = new Date().getTime();
                initPresenters();
                refresh();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_order, container, false);
        // Starting fetchTime here means a submission stored before the view existed causes no
        // extra reload, as onViewCreated fetches anyway.
        fetchTime = new Date().getTime();
        // The presenters must exist before onViewCreated, whose first request uses
        // orderListPresenter.
        initPresenters();
        return rootView;
    }


    /**
     * Builds new presenters with this fragment as their view; some resumes call it again,
     * replacing the previous instances.
     */
    private void initPresenters() {
        packageDetailPresenter = new OrderListPackageIncludedPresenter();
        packageDetailPresenter.attachView(this);

        orderListPresenter = new OrderListNewPresenter();
        orderListPresenter.attachView(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*
         *Empty View
         */
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        emptyPic = (ImageView) view.findViewById(R.id.emptyPic);

        /*
        * 初始化 列表主界面
        * */
        refreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.recyclerViewHomeNewFragment);
        refreshView.setHeaderLayout(new LoadingUpLayout(getActivity()));
        refreshView.setFooterLayout(new LoadingDownLayout(getActivity()));
        refreshView.setHasPullUpFriction(true);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull down restarts at page 0; pull up requests the current pageIndex, which already
        // points past the last appended page.
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //刷新因重置pageIndex而必须优先进行
                resetPageIndex();
                requestOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //加载更多
                requestOrderList();
            }
        });
        // The adapter must be set before requestOrderList, whose response writes into it.
        adapter = new MyOrderRecyclerViewAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        /*
        * 请求列表数据
        * */
        requestOrderList();

        //添加EmptyView的所需点击监听
        setEmptyClickListeners();
    }

    private void resetPageIndex() {
        pageIndex = "0";
    }

    /**
     * Restarts from page 0 and shows the refresh header; onResume and onEvent both call it, and
     * both rely on refreshView being set.
     */
    public void refresh() {
        //刷新因重置pageIndex而必须优先进行
        resetPageIndex();
        requestOrderList();
        refreshView.setRefreshing();
    }

    private void setEmptyClickListeners() {
        // A tap retries with the current pageIndex; an empty first page does not advance it, so
        // the retry asks for page 0 again.
        emptyPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrderList();
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrderList();
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestOrderList() {
        //只有在有网络的情况下才行去请求网络列表
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active or connecting network no request is sent, and the pull animation is ended
        // so the header does not keep spinning.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            orderListPresenter.doGetOrderListNewRequest(userId, null,
                    pageIndex, pageSize, sortOrder, statusFilter);

        } else {
            refreshView.onRefreshComplete();
        }
    }

    /**
     * 请求订单列表结果
     */
    @Override
    public void getOrderListDetailPackageIncludedRes(OrderListDetailPackageIncludedBean resultBean) {
        Log.d(TAG, statusFilter + " getOrderListDetailPackageIncludedRes: " + GsonUtil.createGsonString(resultBean));

        // Appends and advances the page like getOrderListNewRes, but it never clears on page 0 or
        // makes the list visible again.
        if (resultBean != null && resultBean.content != null && resultBean.content.size() > 0) {
            adapter.addAllData(resultBean);
            //调用到相应的请求后才行累加
            pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
        } else {
            //当前页无数据&&当前页为第一页的情况才需要显示EMPTYView
            if (pageIndex.equals("0")) {
                refreshView.setVisibility(View.GONE);
            }
        }
        // Runs after every response, so the header or footer spinner always stops.
        refreshView.onRefreshComplete();
    }

    @Override
    public void getOrderListNewRes(OrderListNewBean resultBean) {
        // Stored even when null, which makes onResume treat this tab as not yet loaded.
        orderListBean = resultBean;
        Log.d(TAG, statusFilter + " getOrderListNewRes: " + GsonUtil.createGsonString(resultBean));

        if (resultBean != null && resultBean.content != null && resultBean.content.size() > 0) {
                // On a first-page response the old rows are dropped, so a refresh replaces the
                // list instead of extending it.
                if (pageIndex.equals("0")) {
                    adapter.clearData();
                }
                //renew时判断是否必须进行插入，若之前的列表类已经包含则不insert
                OrderListNewBean adapterData = adapter.getData();
                List<OrderListNewBean.ContentBean> listOrderListNewBean = adapter.getListOrderListNewBean();
                // Appends only when the response's JSON, with spaces removed, differs from what
                // the adapter holds or the adapter's list is empty; an identical response leaves
                // pageIndex unchanged. Example: at pageIndex "1" a new page of five orders is
                // appended and pageIndex becomes "2".
                if (!GsonUtil.createGsonString(adapterData).replaceAll(" ", "")
                        .equals(GsonUtil.createGsonString(resultBean).replaceAll(" ", "")) ||
                        listOrderListNewBean == null || listOrderListNewBean.size() == 0) {
                    adapter.addAllData_OrderListNewBean(resultBean);
                    //调用到相应的请求后才行累加
                    pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
                }
                // Brings the list back if an earlier empty first page had hidden it.
                refreshView.setVisibility(View.VISIBLE);
        } else {
            //当前页无数据&&当前页为第一页的情况才需要显示EMPTYView
            if (pageIndex.equals("0")) {
                refreshView.setVisibility(View.GONE);
            }
        }
        refreshView.onRefreshComplete();
        initialized = true;
        pageIndex.equals("0");
    }
}
