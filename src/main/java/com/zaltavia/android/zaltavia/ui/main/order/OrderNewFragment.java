/*
 * Shows the order screen: four status tabs backed by a ViewPager, plus a banner counting orders
 * that still need a signature. onCreateView builds the views, the tabs and two presenters in
 * sequence, and each presenter sends its first request right away and reports back through
 * getNeedSignCountRes or getOrderListNewRes. The order list reply stores the first order flagged
 * as needing a signature in selectedOrderId, and the banner's check link opens that order in
 * PackageProgressActivity. While the fragment is registered with EventBus, between onCreate and
 * onDestroy, a sign-status update event repeats both requests.
 */
package com.zaltavia.android.zaltavia.ui.main.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.ViewPagerAdapter;
import com.zaltavia.android.zaltavia.data.bean.order.NeedSignCountBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.presenter.order.NeedSignCountPresenter;
import com.zaltavia.android.zaltavia.presenter.order.OrderListNewPresenter;
import com.zaltavia.android.zaltavia.view.order.NeedSignCountView;
import com.zaltavia.android.zaltavia.view.order.OrderListNewView;
import com.zaltavia.android.zaltavia.ui.order.MyOrderFragment;
import com.zaltavia.android.zaltavia.ui.order.PackageProgressActivity;
import com.zaltavia.android.zaltavia.util.AnalyticsUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.ItemData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderNewFragment extends Fragment implements NeedSignCountView, OrderListNewView {

    private static final String TAG = "OrderNewFragment";
    private NeedSignCountPresenter needSignCountPresenter;
    private OrderListNewPresenter orderListPresenter;
    private MyOrderFragment allOrdersFragment, paidOrdersFragment, unpaidOrdersFragment, canceledOrdersFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] tabTitles = {"全部", "已付款", "未付款", "已取消"};
    private String orderStatus;
    private RelativeLayout needSignLayout;
    private TextView needSignCheck;
    private TextView needSignText;
    private TextView backIcon, titleView;

    /**
     * Read once when the fragment instance is constructed, so every request this instance makes
     * uses that user id.
     */
    private String userId = AppPrefs.getInstance().getSignInInfo().userId;

    /**
     * Paging values are passed as strings: page 1, starting at row 0, up to 500 rows, sorted by
     * orderTime descending.
     */
    private String pageNumber = "1";
    private String startRow = "0";
    private String pageSize = "500";

    /**
     * Set by getOrderListNewRes and never cleared, so it keeps the last order found needing a
     * signature until a later reply finds another.
     */
    String selectedOrderId = null;

    @Subscribe
    public void onEvent(ItemData itemData) {
        if (itemData != null) {
            if (itemData.getVar1() != null && itemData.getVar1().equals("签署数量状态更新")) {
                needSignCountPresenter.doGetNeedSignCountRequest();
                orderListPresenter.doGetOrderListNewRequest(userId, null, startRow, pageSize, "orderTime,desc", pageNumber);
            }
        }
    }

    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView must run first because the tab setup and the presenters write into its views.
        // initNeedSignCount comes before initPresenter, so the count request is sent before the
        // list request.
        View view = createView(inflater, container);
        createOrderFragments(savedInstanceState);
        setupTabs();
        AnalyticsUtil.setCountEventPage("Page_Order", null);
        initNeedSignCount();
        initPresenter();
        bindPackageProgressClick();

        return view;
    }

    private void initPresenter() {
        orderListPresenter = new OrderListNewPresenter();
        orderListPresenter.attachView(this);
        orderListPresenter.doGetOrderListNewRequest(userId, null, startRow, pageSize, "orderTime,desc", pageNumber);
    }

    private void bindPackageProgressClick() {
        needSignCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until an order list reply has found an order that needs a
                // signature.
                if (selectedOrderId != null) {
                    Intent intent = new Intent(getActivity(), PackageProgressActivity.class);
                    intent.putExtra("OrderId", selectedOrderId);
                    getActivity().startActivity(intent);
                }

            }
        });
    }

    private void setupTabs() {
        setupViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, so fillTabViews has to come after
        // it or getTabAt would return null.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        fillTabViews();
    }

    private void fillTabViews() {
        // Relies on tabTitles and the adapter both having four entries in the same order.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(createTabView(i));
        }
    }

    private View createTabView(int i) {
        // Each tab gets its own inflated view, and the title goes into both the text view and the
        // bottomLine view.
        View customView = getActivity().getLayoutInflater().inflate(R.layout.tab_text_1, null);
        TextView bottomLine = (TextView) customView.findViewById(R.id.bottomLine);
        TextView tv = (TextView) customView.findViewById(R.id.tv);
        tv.setText(tabTitles[i]);
        bottomLine.setText(tabTitles[i]);
        return customView;
    }

    private void createOrderFragments(Bundle savedInstanceState) {
        // Creates one fragment per status filter, each given a status string. setupViewPager later
        // gives each one an id argument from 0 to 3 that matches its tab position.
        allOrdersFragment = new MyOrderFragment("All");
        paidOrdersFragment = new MyOrderFragment("Paid");
        unpaidOrdersFragment = new MyOrderFragment("NotPaid");
        canceledOrdersFragment = new MyOrderFragment("Canceled");
    }

    //设置ViewPager布局
    private void setupViewPager(ViewPager viewPager) {

        // Uses the child fragment manager because the pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        Bundle bundle1 = new Bundle();
        bundle1.putInt("id", 0);
        allOrdersFragment.setArguments(bundle1);
        adapter.addFrag(allOrdersFragment, tabTitles[0]);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("id", 1);
        paidOrdersFragment.setArguments(bundle2);
        adapter.addFrag(paidOrdersFragment, tabTitles[1]);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("id", 2);
        unpaidOrdersFragment.setArguments(bundle3);
        adapter.addFrag(unpaidOrdersFragment, tabTitles[2]);
        Bundle bundle4 = new Bundle();
        bundle4.putInt("id", 3);
        canceledOrdersFragment.setArguments(bundle4);
        adapter.addFrag(canceledOrdersFragment, tabTitles[3]);
        // With four pages, a limit of 4 keeps every other page attached, so switching tabs does
        // not rebuild them.
        viewPager.setAdapter(adapter);
        //预加载全部页面
        viewPager.setOffscreenPageLimit(4);
    }

    @SuppressLint("JavascriptInterface")
    @NonNull
    private View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_my_order, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) view.findViewById(R.id.icon_01_02_back);
        titleView = (TextView) view.findViewById(R.id.activity_container_textview_title);

        backIcon.setTypeface(font);
        backIcon.setVisibility(View.GONE);
        titleView.setText("订单");

        needSignLayout = (RelativeLayout) view.findViewById(R.id.needSignCountRoot);
        needSignCheck = (TextView) view.findViewById(R.id.needSignCountCheck);
        needSignText = (TextView) view.findViewById(R.id.needSignCountTV);

        return view;
    }

    private void initNeedSignCount() {
        needSignCountPresenter = new NeedSignCountPresenter();
        needSignCountPresenter.attachView(this);
        needSignCountPresenter.doGetNeedSignCountRequest();
    }

    @Override
    public void getNeedSignCountRes(NeedSignCountBean response) {
        // Shown only for a non-null count whose text is not "0". A count of "0" hides the banner
        // again.
        if (response != null && response.getResult() != null && response.getResult().getCount() != null && !response.getResult().getCount().equals("0")) {
            needSignLayout.setVisibility(View.VISIBLE);
            String message = "您有" + response.getResult().getCount() + "个订单尚未签署协议, 为保障您的合法权益请尽快签署~";
            needSignText.setText(message);
        } else if (response != null && response.getResult() != null && "0".equals(response.getResult().getCount())) {
            needSignLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getOrderListNewRes(OrderListNewBean response) {
        if (response!= null && response.content != null && response.content.size() > 0) {
            for (OrderListNewBean.ContentBean content : response.content) {

                if (content.needSign) {
                    selectedOrderId = content.id;
                    break;
                }
            }

        }
    }
}
