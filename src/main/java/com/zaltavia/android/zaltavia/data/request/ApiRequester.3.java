package com.zaltavia.android.zaltavia.data.request;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.data.bean.address.AddedAndModifiedAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.DeletedShippingAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.CollegeInfoBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.JobInfoBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.order.AfterCommitOrderBean;
import com.zaltavia.android.zaltavia.data.bean.order.CancelOrderResBean;
import com.zaltavia.android.zaltavia.data.bean.order.NeedSignCountBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderItemBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListDetailPackageIncludedBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageDetailBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageItemPriceSectionBean;
import com.zaltavia.android.zaltavia.util.UserSession;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import java.util.List;
import retrofit2.Response;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Wraps each ApiService call for the order, package, address, college and job screens. Every
 * method enqueues one asynchronous request and reports its result through one listener field. The
 * method returns before the response arrives.
 */
public class ApiRequester {

    private static final String TAG = "ApiRequester";
    /**
     * Every request method first checks this for null and returns silently when it is unset. No
     * request is sent and no listener fires.
     */
    private ApiService apiService;
    /**
     * Sent with the college and job requests. The address requests use the signed-in user's id
     * from UserSession instead.
     */
    private String accessToken;

    /**
     * Listener fields, one per result type. Each is called without a null check, so the matching
     * listener must be set before its request is started.
     */
    private ResponseCallbacks.CollegeInfoListCallback collegeInfoList;
    private ResponseCallbacks.OrderListPackageIncludedCallback orderListDetailBean;
    private ResponseCallbacks.AfterCommitOrderCallback afterCommitOrderBean;
    private ResponseCallbacks.PackageDetailCallback packageDetailBean;
    private ResponseCallbacks.OrderItemCallback orderItemBean;
    private ResponseCallbacks.PackageItemPriceSectionCallback packageItemPriceSectionBean;
    private ResponseCallbacks.ShippingAddressListCallback shippingAddress;
    /**
     * Shared listener for several requests: address add and modify, and college and job add,
     * modify and delete. It receives whichever of these completes, with no sign of which request
     * produced the result.
     */
    private ResponseCallbacks.AddressSavedCallback addedAndModified;
    private ResponseCallbacks.ShippingAddressCallback shippingAddressCallback;
    private ResponseCallbacks.DeletedAddressCallback deleteShippingAddress;
    private ResponseCallbacks.JobInfoListCallback jobInfoList;
    private ResponseCallbacks.CollegeInfoCallback singleCollegeCallback;
    private ResponseCallbacks.JobInfoCallback singleJobCallback;
    private ResponseCallbacks.CancelOrderCallback cancelOrderCallback;
    private ResponseCallbacks.OrderListNewCallback orderListCallback;
    private ResponseCallbacks.OrderDetailNewCallback orderDetailCallback;
    private ResponseCallbacks.NeedSignCountCallback needSignCountCallback;
    private ResponseCallbacks.NormalResponseCallback normalResponseCallback;


    /**
     * Posts the extra order details for the given guest id. The result goes to
     * normalResponseCallback.
     */
    public void doPostCompleteOrderInfoRequest(String token, String guestId,
                                               JSONObject requestParamsJson) {
        if (apiService == null) return;

        apiService.doPostCompleteOrderInfoRequest(guestId, requestParamsJson).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                // A 401 means the session is no longer accepted. The user is sent to the forced
                // sign-out screen and the listener is not called. This check comes before the body
                // is used because a 401 carries no parsed body.
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // There is no isSuccessful() check here. Any other non-2xx status reaches the
                // listener with a null body, since Retrofit fills body() only for successful
                // responses.
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the order list with package details. Every filter, sort and paging argument is
     * passed through unchanged, so null values go to ApiService as they are.
     */
    public void doGetOrderListPackageIncludedRequest(String userId,
                                                     @Nullable String orderStatus,
                                                     @Nullable String startDate,
                                                     @Nullable String endDate,
                                                     @Nullable String keyword,
                                                     @Nullable String sortBy,
                                                     @Nullable String sortOrder,
                                                     @Nullable String pageIndex,
                                                     @Nullable String pageSize) {
        if (apiService == null) return;
        apiService.doGetOrderListPackageIncludedRequest(userId, orderStatus, startDate, endDate, keyword, sortBy, sortOrder, pageIndex, pageSize).enqueue(new Callback<OrderListDetailPackageIncludedBean>() {
            @Override
            public void onResponse(Call<OrderListDetailPackageIncludedBean> call, Response<OrderListDetailPackageIncludedBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                orderListDetailBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderListDetailPackageIncludedBean> call, Throwable t) {

            }
        });
    }

    /**
     * Submits a new order. The result goes to afterCommitOrderBean.
     */
    public void doCommitOrderRequest(JSONObject requestParamsJson) {
        if (apiService == null) return;
        apiService.doCommitOrderRequest(requestParamsJson).enqueue(new Callback<AfterCommitOrderBean>() {
            @Override
            public void onResponse(Call<AfterCommitOrderBean> call, Response<AfterCommitOrderBean> response) {
                // Runs before the 401 check, so a rejected request is also logged, with a
                // serialized null body.
                Log.d(TAG, "doCommitOrderRequest: onResponse: " + GsonUtil.createGsonString(response.body()));
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                afterCommitOrderBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<AfterCommitOrderBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads one order's details into orderDetailCallback. Of these requests, only this one logs a
     * transport failure.
     */
    public void doGetOrderDetailNewRequest(String orderId) {
        if (apiService == null) return;
        apiService.doGetOrderDetailNewRequest(orderId).enqueue(new Callback<OrderDetailNewBean>() {
            @Override
            public void onResponse(Call<OrderDetailNewBean> call, Response<OrderDetailNewBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                orderDetailCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderDetailNewBean> call, Throwable t) {
                Log.e(TAG, "onFailure: doGetOrderDetailNewRequest: ", t);
            }
        });
    }

    /**
     * Fetches the count of items still needing a signature. It takes no arguments, so the user is
     * identified only by whatever ApiService attaches.
     */
    public void doGetNeedSignCountRequest() {
        if (apiService == null) return;
        apiService.doGetNeedSignCountRequest().enqueue(new Callback<NeedSignCountBean>() {
            @Override
            public void onResponse(Call<NeedSignCountBean> call, Response<NeedSignCountBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                needSignCountCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NeedSignCountBean> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the order list through the newer endpoint. Unlike the package-included variant, it
     * takes no sort or page-size arguments.
     */
    public void doGetOrderListNewRequest(@Nullable String userId,
                                         @Nullable String orderStatus,
                                         @Nullable String startDate,
                                         @Nullable String endDate,
                                         @Nullable String keyword,
                                         @Nullable String pageIndex) {
        if (apiService == null) return;
        apiService.doGetOrderListNewRequest(userId, orderStatus, startDate, endDate, keyword, pageIndex).enqueue(new Callback<OrderListNewBean>() {
            @Override
            public void onResponse(Call<OrderListNewBean> call, Response<OrderListNewBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                orderListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderListNewBean> call, Throwable t) {

            }
        });
    }

    /**
     * Cancels the order with this id. Non-2xx statuses other than 401 reach cancelOrderCallback as
     * a null body.
     */
    public void doCancelOrderRequest(String orderId) {
        if (apiService == null) return;
        apiService.doCancelOrderRequest(orderId).enqueue(new Callback<CancelOrderResBean>() {
            @Override
            public void onResponse(Call<CancelOrderResBean> call, Response<CancelOrderResBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                cancelOrderCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<CancelOrderResBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads one order item by id into orderItemBean.
     */
    public void doGetOrderItemDetailRequest(String itemId) {
        if (apiService == null) return;
        apiService.doGetOrderItemDetailRequest(itemId).enqueue(new Callback<OrderItemBean>() {
            @Override
            public void onResponse(Call<OrderItemBean> call, Response<OrderItemBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                orderItemBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderItemBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads one package by id into packageDetailBean.
     */
    public void doGetPackageDetailRequest(String packageId) {
        if (apiService == null) return;
        apiService.doGetPackageDetailRequest(packageId).enqueue(new Callback<PackageDetailBean>() {
            @Override
            public void onResponse(Call<PackageDetailBean> call, Response<PackageDetailBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                packageDetailBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<PackageDetailBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the price sections of a package into packageItemPriceSectionBean.
     */
    public void doGetPackageItemPriceSectionRequest(String packageId) {
        if (apiService == null) return;
        apiService.doGetPackageItemPriceSectionRequest(packageId).enqueue(new Callback<PackageItemPriceSectionBean>() {
            @Override
            public void onResponse(Call<PackageItemPriceSectionBean> call, Response<PackageItemPriceSectionBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                packageItemPriceSectionBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<PackageItemPriceSectionBean> call, Throwable t) {

            }
        });
    }

    /**
     * Adds a shipping address for the user signed in at the moment of the call. The user id is
     * read from UserSession before the request is queued, not when the response arrives.
     */
    public void doAddAddressRequest(JsonObject params) {
        if (apiService == null) return;
        apiService.doAddAddressRequest(UserSession.getInstance().getSignInInfo().userId, params).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // The listener is called inside try, so an exception it throws is printed and
                // dropped. It does not propagate out of Retrofit's callback.
                try {
                    // Only 2xx responses reach the listener. Other statuses, and 401 after the
                    // sign-out redirect, produce no callback at all.
                    if (response.isSuccessful()) {
                        AddedAndModifiedAddressInfoBean resBean = response.body();
                        addedAndModified.callback(resBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads every shipping address of the signed-in user. The list goes to the shippingAddress
     * listener, and a successful response with no body passes null.
     */
    public void doGetShippingAddress() {
        if (apiService == null) return;
        apiService.daGetShippingAddressRequest(UserSession.getInstance().getSignInInfo().userId).enqueue(new Callback<List<ShippingAddressBean>>() {
            @Override
            public void onResponse(Call<List<ShippingAddressBean>> call, Response<List<ShippingAddressBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                try {
                    if (response.isSuccessful()) {
                        List<ShippingAddressBean> resBean = response.body();
                        shippingAddress.callback(resBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<ShippingAddressBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads one of the signed-in user's addresses by id into shippingAddressCallback.
     */
    public void doGetSingleShippingAddressRequest(String addressId) {
        if (apiService == null) return;
        apiService.doGetSingleShippingAddressRequest(UserSession.getInstance().getSignInInfo().userId, addressId).enqueue(new Callback<ShippingAddressBean>() {
            @Override
            public void onResponse(Call<ShippingAddressBean> call, Response<ShippingAddressBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // From here on, the address, college and job methods call their listener only for
                // 2xx responses. A listener exception is not caught here, unlike in the two
                // methods above.
                if (response.isSuccessful()) {
                    ShippingAddressBean resBean = response.body();
                    shippingAddressCallback.callback(resBean);
                }
            }

            @Override
            public void onFailure(Call<ShippingAddressBean> call, Throwable t) {

            }
        });
    }

    /**
     * Replaces an address of the signed-in user. The result goes to the shared addedAndModified
     * listener, the same one that doAddAddressRequest uses.
     */
    public void doModifySingleShippingAddressRequest(String addressId, JsonObject params) {
        if (apiService == null) return;
        apiService.doModifySingleShippingAddressRequest(UserSession.getInstance().getSignInInfo().userId, addressId, params).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    AddedAndModifiedAddressInfoBean resBean = response.body();
                    addedAndModified.callback(resBean);
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Deletes an address of the signed-in user. This is the only address write that reports to its
     * own listener, deleteShippingAddress.
     */
    public void doDeleteShippingAddressRequest(String addressId) {
        if (apiService == null) return;
        apiService.doDeleteSingleShippingAddressRequest(UserSession.getInstance().getSignInInfo().userId, addressId).enqueue(new Callback<DeletedShippingAddressInfoBean>() {
            @Override
            public void onResponse(Call<DeletedShippingAddressInfoBean> call, Response<DeletedShippingAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    DeletedShippingAddressInfoBean resBean = response.body();
                    deleteShippingAddress.callback(resBean);
                }
            }

            @Override
            public void onFailure(Call<DeletedShippingAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads all college entries using accessToken. The list is delivered through callback1, not
     * callback.
     */
    public void doGetCollegeInfoRequest() {
        if (apiService == null) return;
        apiService.doGetCollegeInfoRequest(accessToken).enqueue(new Callback<List<CollegeInfoBean>>() {
            @Override
            public void onResponse(Call<List<CollegeInfoBean>> call, Response<List<CollegeInfoBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    List<CollegeInfoBean> resBean = response.body();
                    collegeInfoList.callback1(resBean);
                }
            }

            @Override
            public void onFailure(Call<List<CollegeInfoBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads all job entries using accessToken into jobInfoList.
     */
    public void doGetJobInfoRequest() {
        if (apiService == null) return;
        apiService.doGetJobInfoRequest(accessToken).enqueue(new Callback<List<JobInfoBean>>() {
            @Override
            public void onResponse(Call<List<JobInfoBean>> call, Response<List<JobInfoBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    List<JobInfoBean> resBean = response.body();
                    jobInfoList.callback(resBean);
                }
            }

            @Override
            public void onFailure(Call<List<JobInfoBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads one college entry by id into singleCollegeCallback.
     */
    public void doGetSingleCollegeInfoRequest(String collegeId) {
        if (apiService == null) return;
        apiService.doGetSingleCollegeInfoRequest(accessToken, collegeId).enqueue(new Callback<CollegeInfoBean>() {
            @Override
            public void onResponse(Call<CollegeInfoBean> call, Response<CollegeInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    CollegeInfoBean resBean = response.body();
                    singleCollegeCallback.callback(resBean);
                }
            }

            @Override
            public void onFailure(Call<CollegeInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads one job entry by id into singleJobCallback.
     */
    public void doGetSingleJobInfoRequest(String jobId) {
        if (apiService == null) return;
        apiService.doGetSingleJobInfoRequest(accessToken, jobId).enqueue(new Callback<JobInfoBean>() {
            @Override
            public void onResponse(Call<JobInfoBean> call, Response<JobInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    JobInfoBean resBean = response.body();
                    singleJobCallback.callback(resBean);
                }
            }

            @Override
            public void onFailure(Call<JobInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Adds a college entry. The response is parsed as the address result type and delivered to the
     * shared addedAndModified listener.
     */
    public void doAddCollegeInfoRequest(JsonObject params) {
        if (apiService == null) return;
        apiService.doAddCollegeInfoRequest(accessToken, params).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    AddedAndModifiedAddressInfoBean resBean = response.body();
                    addedAndModified.callback(resBean);
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Adds a job entry. It reports through the same shared listener as the college and address
     * writes.
     */
    public void doAddJobInfoRequest(JsonObject params) {
        if (apiService == null) return;
        apiService.doAddJobInfoRequest(accessToken, params).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    AddedAndModifiedAddressInfoBean resBean = response.body();
                    addedAndModified.callback(resBean);
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Deletes a college entry by id. The result goes to the shared addedAndModified listener, not
     * to a delete-specific one.
     */
    public void doDeleteSingleCollegeInfoRequest(String collegeId) {
        if (apiService == null) return;
        apiService.doDeleteSingleCollegeInfoRequest(accessToken, collegeId).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    AddedAndModifiedAddressInfoBean resBean = response.body();
                    addedAndModified.callback(resBean);
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Deletes a job entry by id. The result goes to the shared addedAndModified listener.
     */
    public void doDeleteSingleJobInfoRequest(String jobId) {
        if (apiService == null) return;
        apiService.doDeleteSingleJobInfoRequest(accessToken, jobId).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    AddedAndModifiedAddressInfoBean resBean = response.body();
                    addedAndModified.callback(resBean);
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Updates a college entry with the given fields. The result goes to the shared
     * addedAndModified listener.
     */
    public void doModifySingleCollegeInfoRequest(String collegeId, JsonObject params) {
        if (apiService == null) return;
        apiService.doModifyCollegeInfoRequest(accessToken, collegeId, params).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    int resCode = response.code();
                    AddedAndModifiedAddressInfoBean resBean = response.body();
                    addedAndModified.callback(resBean);

                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Updates a job entry with the given fields. The result goes to the shared addedAndModified
     * listener.
     */
    public void doModifySingleJobInfoRequest(String jobId, JsonObject params) {
        if (apiService == null) return;
        apiService.doModifyJobInfoRequest(accessToken, jobId, params).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    AddedAndModifiedAddressInfoBean resBean = response.body();
                    addedAndModified.callback(resBean);
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }
}
