/*
 * Shows the user's coupons of one kind, valid or history as set by couponType, in a RecyclerView,
 * or an empty view when there are none. onCreateView restores the type, creates a
 * CouponListPresenter and requests the list for the signed-in user, then binds the views and the
 * adapter. getMyCouponList then decides which of the two views is visible, and refresh repeats the
 * same request.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.annotation.SuppressLint;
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

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.coupon.MyCouponListAdapter;
import com.zaltavia.android.zaltavia.view2.CouponListView;
import com.zaltavia.android.zaltavia.mvp.presenter.CouponListPresenter;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.GsonUtil;

/**
 * 我的优惠券的Fragment
 */
@SuppressLint("ValidFragment")
public class MyCouponFragment extends Fragment implements CouponListView {

    private RecyclerView recyclerView;

    private MyCouponListAdapter couponAdapter;

    private RelativeLayout emptyView;

    private CouponListPresenter couponListPresenter;

    private String TAG = MyCouponFragment.class.getSimpleName();

    /**
     * Paging is fixed: the first page (index 0) of up to 50 items, sorted by id descending; no
     * later page is requested.
     */
    private int pageIndex = 0;

    private int pageSize = 50;

    private String sortOrder = "id,desc";

    private int couponType;

    public MyCouponFragment() {
    }

    /**
     * couponType is the 0 or 1 passed by MyCouponActivity. It is kept as a field and sent as text
     * with every list request, and kept in the arguments, so a fragment the system recreates
     * through the no-argument constructor reads it from there.
     */
    @SuppressLint("ValidFragment")
    public MyCouponFragment(int couponType) {
        this.couponType = couponType;
        Bundle arguments = new Bundle();
        arguments.putInt("couponType", couponType);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments override the field, so a fragment the system recreates gets back the type
        // set by the one-argument constructor.
        if (getArguments() != null) {
            couponType = getArguments().getInt("couponType");
        }
        View rootView = inflater.inflate(R.layout.fragment_my_coupon, container, false);
        loadCoupons();
        bindViews(rootView);
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        couponAdapter = new MyCouponListAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(couponAdapter);
    }

    private void bindViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.emptyView);
    }

    private void loadCoupons() {
        couponListPresenter = new CouponListPresenter();
        couponListPresenter.attachView(this);
        InfoAfterSignInBean signInInfo = AppPrefs.getInstance().getSignInInfo();
        // The type is sent as text, "0" or "1"; the other filter arguments are passed as null.
        couponListPresenter.doGetMyCouponList(signInInfo.userId, pageIndex, pageSize, sortOrder, null, "" + couponType, null, null);
    }

    @Override
    public void getCouponList(CouponListBean bean) {

    }

    @Override
    public void getMyCouponList(MyCouponListBean bean) {
        // A null bean or an empty content list shows emptyView and hides the list. Otherwise the
        // list is shown, and the items go to the adapter together with the type.
        if (bean != null) {
            Log.d(TAG, "getMyCouponList: " + GsonUtil.createGsonString(bean));
            if (bean.content.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                couponAdapter.addData(couponType, bean.content);
            }
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the presenter built in onCreateView, so this may only be called after the fragment's
     * view has been created.
     */
    public void refresh() {
        InfoAfterSignInBean signInInfo = AppPrefs.getInstance().getSignInInfo();
        couponListPresenter.doGetMyCouponList(signInInfo.userId, pageIndex, pageSize, sortOrder, null, "" + couponType, null, null);
    }
}
