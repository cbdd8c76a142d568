package com.zaltavia.android.zaltavia.data.request;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.ChangePhoneResBean;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.UpdateInfoBean;
import com.zaltavia.android.zaltavia.data.bean.act.ActCheckoutBean;
import com.zaltavia.android.zaltavia.data.bean.act.ActDetailBean;
import com.zaltavia.android.zaltavia.data.bean.act.ApplyActResponseBean;
import com.zaltavia.android.zaltavia.data.bean.act.ResAuthBean;
import com.zaltavia.android.zaltavia.data.bean.location.City;
import com.zaltavia.android.zaltavia.data.bean.location.District;
import com.zaltavia.android.zaltavia.data.bean.location.Province;
import com.zaltavia.android.zaltavia.data.bean.message.CommonFriendsBean;
import com.zaltavia.android.zaltavia.data.bean.message.ContactAfterUploadServerBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendApplyRequestBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendOfMyFriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.OtherUserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.ResponseAfterFriendApplyBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.data.bean.project.InfoAfterCollectBean;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Api请求
 */

public class ApiRequester {
    /**
     * Each doXxx method sends one Retrofit request asynchronously and hands the parsed body to the
     * callback field of its kind. Retrofit on Android runs these handlers on the main thread,
     * which is why they can show toasts directly. Several requests share one callback field, so a
     * listener registered there receives results from every request that uses it.
     */
    private Retrofit retrofit;
    /**
     * Sent as a parameter only by the requests that pass it. The activity, detail, update,
     * me-info, location, group-room and other-user requests go out without it.
     */
    private String accessToken;
    private ApiService apiService;
    /********************CallBackList**********************/
    private ResponseCallbacks.ContactListCallback contactAfterUploadServerList;
    private ResponseCallbacks.FriendApplyResponseCallback friendApplyCallback;
    private ResponseCallbacks.FriendApplyListCallback friendApplyListCallback;
    private ResponseCallbacks.FriendListCallback friendListCallback;
    private ResponseCallbacks.ActCheckoutCallback actCheckoutCallback;
    private ResponseCallbacks.ActDetailCallback actDetail;
    private ResponseCallbacks.ResAuthCallback authCallback;
    private ResponseCallbacks.ApplyActCallback applyActCallback;
    private ResponseCallbacks.UpdateInfoCallback resUpdate;
    private ResponseCallbacks.MeCallback meInfoCallback;
    private ResponseCallbacks.ChangePhoneCallback changePhoneCallback;
    private ResponseCallbacks.ProvinceListCallback province;
    private ResponseCallbacks.CityListCallback cityCallback;
    private ResponseCallbacks.DistrictListCallback district;
    private ResponseCallbacks.CollectInfoCallback collect;
    private ResponseCallbacks.CollectedProjectCallback collectedProject;
    private ResponseCallbacks.RoomInfoListCallback chatRoomListCallback;
    private ResponseCallbacks.NormalResponseCallback normalResponseCallback;
    private ResponseCallbacks.FriendOfFriendListCallback friendOfFriendCallback;
    private ResponseCallbacks.FriendDetailCallback friendDetailCallback;
    private ResponseCallbacks.OtherUserDetailCallback otherUserDetailCallback;
    private ResponseCallbacks.CommonFriendsListCallback commonFriendCallback;
    /*************************RequestDoApi***********************************/

    public void doUploadContactRequest(List contactList){
        // Every request method returns silently, with no callback and no error, while apiService
        // is null. Callers therefore cannot tell a skipped request from one still waiting.
        if(this.apiService == null){
            return;
        }
        apiService.doUploadContactRequest(accessToken,contactList)
                .enqueue(new Callback<List<ContactAfterUploadServerBean>>() {
                    @Override
                    public void onResponse(Call<List<ContactAfterUploadServerBean>> call, retrofit2.Response<List<ContactAfterUploadServerBean>> response) {
                        // The 401 check runs before anything else in every handler. An expired
                        // session forces sign-out, and the callback never fires for that response.
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                             return;
                        }
                        if(response.isSuccessful()){
                            List<ContactAfterUploadServerBean> body = response.body();
                            // Retrofit gives a null body for an empty 2xx response, and that null
                            // goes to the callback unchanged.
                            contactAfterUploadServerList.callback(body);
                            System.out.println("body"+body);
                        }
                    }

                    // A network or parse failure is dropped: no callback, no toast, no sign-out. A
                    // listener waiting for this result gets nothing.
                    @Override
                    public void onFailure(Call<List<ContactAfterUploadServerBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * This request and doAcceptToBeFriendRequest both report through friendApplyCallback. The
     * listener cannot tell from the body alone whether it answers an application or an acceptance.
     */
    public void doFriendApplyRequest(JSONObject json){
        if(this.apiService == null){
            return;
        }
        apiService.doFriendApplyRequest(accessToken,json)
                .enqueue(new Callback<ResponseAfterFriendApplyBean>() {
                    @Override
                    public void onResponse(Call<ResponseAfterFriendApplyBean> call, retrofit2.Response<ResponseAfterFriendApplyBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            ResponseAfterFriendApplyBean body = response.body();
                            friendApplyCallback.callback(body);
                            // The server's own message is toasted after the callback has run, so
                            // the listener sees the body before the user sees the text.
                            CommonUtil.ToastMessage(MyApplication.getContext(),body.message);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseAfterFriendApplyBean> call, Throwable t) {

                    }
                });
    }

    /**
     * The accessToken value at send time is what identifies the user here. A list for a different
     * account needs a new call after the token changes.
     */
    public void doGetListFriendApplyRequest(){
        if(this.apiService == null){
            return;
        }
        apiService.doGetFriendApplyList(accessToken)
                .enqueue(new Callback<List<FriendApplyRequestBean>>() {
                    @Override
                    public void onResponse(Call<List<FriendApplyRequestBean>> call, retrofit2.Response<List<FriendApplyRequestBean>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            List<FriendApplyRequestBean> body = response.body();
                            friendApplyListCallback.callback(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<FriendApplyRequestBean>> call, Throwable t) {

                    }
                });

    }

    public void doAcceptToBeFriendRequest(String applicationId){
        if(this.apiService == null){
            return;
        }
        apiService.doAcceptToBeFriendRequest(accessToken,applicationId)
                .enqueue(new Callback<ResponseAfterFriendApplyBean>() {
                    @Override
                    public void onResponse(Call<ResponseAfterFriendApplyBean> call, retrofit2.Response<ResponseAfterFriendApplyBean> response) {
                        // Handled exactly like doFriendApplyRequest: same callback, same toast.
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            ResponseAfterFriendApplyBean body = response.body();
                            friendApplyCallback.callback(body);
                            CommonUtil.ToastMessage(MyApplication.getContext(),body.message);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseAfterFriendApplyBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Identifies the user by the userId stored in AppPrefs at call time, not by accessToken. The
     * sign-in info must already be saved when this is called.
     */
    public void doGetFriendListRequest(){
        if(this.apiService == null){
            return;
        }
        apiService.doGetFriendListRequest(AppPrefs.getInstance().getSignInInfo().userId)
                .enqueue(new Callback<List<FriendBean>>() {
                    @Override
                    public void onResponse(Call<List<FriendBean>> call, retrofit2.Response<List<FriendBean>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            List<FriendBean> body = response.body();
                            friendListCallback.callback(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<FriendBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * This request and doActCheckoutRequest share actCheckoutCallback.
     */
    public void doGetActivityCheckoutRequest(String actId,String orderId,String checkoutType){
        if(this.apiService == null){
            return;
        }
        apiService.doGetActCheckoutInfoRequest(actId,orderId,checkoutType)
                .enqueue(new Callback<ActCheckoutBean>() {
                    @Override
                    public void onResponse(Call<ActCheckoutBean> call, retrofit2.Response<ActCheckoutBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        // There is no isSuccessful check here. Any non-401 error response still
                        // reaches the callback, and Retrofit gives body() as null for such
                        // responses, so the listener must accept null.
                        ActCheckoutBean body = response.body();
                        actCheckoutCallback.callback(body);
                    }

                    @Override
                    public void onFailure(Call<ActCheckoutBean> call, Throwable t) {

                    }
                });
    }

    public void doActCheckoutRequest(String actId,String orderId){
        if(this.apiService == null){
            return;
        }
        apiService.doActCheckoutRequest(actId,orderId)
                .enqueue(new Callback<ActCheckoutBean>() {
                    @Override
                    public void onResponse(Call<ActCheckoutBean> call, retrofit2.Response<ActCheckoutBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        // Same rule as the checkout-info handler: non-401 errors reach the
                        // callback with a null body.
                        ActCheckoutBean body = response.body();
                        actCheckoutCallback.callback(body);
                    }

                    @Override
                    public void onFailure(Call<ActCheckoutBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Only 2xx responses reach actDetail. Other statuses end here with no callback.
     */
    public void doGetActDetailRequest(String actId){
        if(this.apiService == null){
            return;
        }
        apiService.doGetActDetailRequest(actId)
                .enqueue(new Callback<ActDetailBean>() {
                    @Override
                    public void onResponse(Call<ActDetailBean> call, retrofit2.Response<ActDetailBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            ActDetailBean resActDetail = response.body();
                            actDetail.callback(resActDetail);
                        }
                    }

                    @Override
                    public void onFailure(Call<ActDetailBean> call, Throwable t) {

                    }
                });
    }

    /**
     * This request and doScanToSignInRequest both report through authCallback.
     */
    public void doVerifyAuthCodeRequest(String orderId,JSONObject json){
        if(this.apiService == null){
            return;
        }
        apiService.doVerifyAuthCodeRequest(orderId,json)
                .enqueue(new Callback<ResAuthBean>() {
                    @Override
                    public void onResponse(Call<ResAuthBean> call, retrofit2.Response<ResAuthBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            ResAuthBean responseBody = response.body();
                            authCallback.callback(responseBody);
                        }else {
                            CommonUtil.ToastMessage(MyApplication.getContext(),"授权码不正确");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResAuthBean> call, Throwable t) {

                    }
                });
    }

    /**
     * The act argument goes first and accessToken second, matching the parameter order of
     * ApiService.doApplyActRequest.
     */
    public void doApplyActRequest(String act){
        if(this.apiService == null){
            return;
        }
        apiService.doApplyActRequest(act,accessToken)
                .enqueue(new Callback<ApplyActResponseBean>() {
                    @Override
                    public void onResponse(Call<ApplyActResponseBean> call, retrofit2.Response<ApplyActResponseBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            ApplyActResponseBean body = response.body();
                            applyActCallback.callback(body);

                        }
                    }

                    @Override
                    public void onFailure(Call<ApplyActResponseBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Shares authCallback with doVerifyAuthCodeRequest, so one listener receives both kinds of
     * result.
     */
    public void doScanToSignInRequest(String scanContent){
        if(this.apiService == null){
            return;
        }
        apiService.doScanToSignInRequest(scanContent)
                .enqueue(new Callback<ResAuthBean>() {
                    @Override
                    public void onResponse(Call<ResAuthBean> call, retrofit2.Response<ResAuthBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        // This handler has no isSuccessful check. A non-401 error passes a null
                        // body to authCallback.
                        ResAuthBean b = response.body();
                        authCallback.callback(b);
                    }

                    @Override
                    public void onFailure(Call<ResAuthBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Only 2xx responses are forwarded to resUpdate. Error statuses and failures produce no
     * callback.
     */
    public void doUpdateRequest(){
        if(this.apiService == null){
            return;
        }
        apiService.doUpdateRequest()
                .enqueue(new Callback<UpdateInfoBean>() {
                    @Override
                    public void onResponse(Call<UpdateInfoBean> call, retrofit2.Response<UpdateInfoBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            UpdateInfoBean responseBody = response.body();
                            resUpdate.callback(responseBody);
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateInfoBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Sent without accessToken. The 401 branch still applies if the server rejects it.
     */
    public void doGetMeInfoRequest(){
        if(this.apiService == null){
            return;
        }
        apiService.doGetMeInfoRequest()
                .enqueue(new Callback<MeBean>() {
                    @Override
                    public void onResponse(Call<MeBean> call, retrofit2.Response<MeBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            MeBean body = response.body();
                            meInfoCallback.callback(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<MeBean> call, Throwable t) {

                    }
                });
    }

    /**
     * The result goes to changePhoneCallback whatever the status except 401. On error statuses the
     * body is null.
     */
    public void doChangePhoneRequest(JSONObject json){
        if(this.apiService == null){
            return;
        }
        apiService.doChangePhoneRequest(accessToken,json)
                .enqueue(new Callback<ChangePhoneResBean>() {
                    @Override
                    public void onResponse(Call<ChangePhoneResBean> call, retrofit2.Response<ChangePhoneResBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        // Error payloads sit in Retrofit's errorBody(), not body(), so the
                        // listener only ever sees null for a failed change.
                        ChangePhoneResBean body = response.body();
                        changePhoneCallback.callback(body);
                    }

                    @Override
                    public void onFailure(Call<ChangePhoneResBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Province, city and district lists each use their own callback field and their own method
     * name: callback1, callback2 and callback3.
     */
    public void doGetProvinceRequest(){
        if(this.apiService == null){
            return;
        }
        apiService.doGetProvinceRequest()
                .enqueue(new Callback<List<Province>>() {
                    @Override
                    public void onResponse(Call<List<Province>> call, retrofit2.Response<List<Province>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            List<Province> body = response.body();
                            province.callback1(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Province>> call, Throwable t) {

                    }
                });
    }

    /**
     * The city list depends on the provinceId passed in. Results arrive asynchronously, so if
     * several calls are in flight, cityCallback may receive them in any order.
     */
    public void doGetCityRequest(String provinceId){
        if(this.apiService == null){
            return;
        }
        apiService.doGetCityRequest(provinceId)
                .enqueue(new Callback<List<City>>() {
                    @Override
                    public void onResponse(Call<List<City>> call, retrofit2.Response<List<City>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            List<City> body = response.body();
                            cityCallback.callback2(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<City>> call, Throwable t) {

                    }
                });
    }

    /**
     * The same ordering rule as cities applies to district lists for different cityIds.
     */
    public void doGetDistrictRequest(String cityId){
        if(this.apiService == null){
            return;
        }
        apiService.doGetDistrict(cityId)
                .enqueue(new Callback<List<District>>() {
                    @Override
                    public void onResponse(Call<List<District>> call, retrofit2.Response<List<District>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            List<District> body = response.body();
                            district.callback3(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<District>> call, Throwable t) {

                    }
                });
    }

    /**
     * Collecting and cancelling both report through the collect field with the same bean type. The
     * listener has to read the body to know which action finished.
     */
    public void doCollectProjectRequest(JSONObject json){
        if(this.apiService == null){
            return;
        }
        apiService.doCollectProjectRequest(accessToken,json)
                .enqueue(new Callback<InfoAfterCollectBean>() {
                    @Override
                    public void onResponse(Call<InfoAfterCollectBean> call, retrofit2.Response<InfoAfterCollectBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            InfoAfterCollectBean body = response.body();
                            collect.callback(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<InfoAfterCollectBean> call, Throwable t) {

                    }
                });
    }

    /**
     * The projectId travels as a separate argument next to accessToken, not inside a JSON body as
     * in doCollectProjectRequest.
     */
    public void doCancelCollectProjectRequest(String projectId){
        if(this.apiService == null){
            return;
        }
        apiService.doCancelCollectProjectRequest(accessToken,projectId)
                .enqueue(new Callback<InfoAfterCollectBean>() {
                    @Override
                    public void onResponse(Call<InfoAfterCollectBean> call, retrofit2.Response<InfoAfterCollectBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            InfoAfterCollectBean body = response.body();
                            collect.callback(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<InfoAfterCollectBean> call, Throwable t) {

                    }
                });
    }

    /**
     * The body is a plain list of strings, passed to collectedProject as received.
     */
    public void doGetCollectedProjectRequest(){
        if(this.apiService == null){
            return;
        }
        apiService.doGetCollectedProjectRequest(accessToken)
                .enqueue(new Callback<List<String>>() {
                    @Override
                    public void onResponse(Call<List<String>> call, retrofit2.Response<List<String>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            List<String> body = response.body();
                            collectedProject.callback(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<String>> call, Throwable t) {

                    }
                });
    }

    /**
     * The room list is forwarded without a status check. Any non-401 error gives
     * chatRoomListCallback a null list.
     */
    public void doGetChatRoomListRequest(){
        if(this.apiService == null){
            return;
        }
        apiService.doGetChatRoomRequest(accessToken)
                .enqueue(new Callback<List<RoomInfoBean>>() {
                    @Override
                    public void onResponse(Call<List<RoomInfoBean>> call, retrofit2.Response<List<RoomInfoBean>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        List<RoomInfoBean> body = response.body();
                        chatRoomListCallback.callback(body);
                    }

                    @Override
                    public void onFailure(Call<List<RoomInfoBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * Sent without accessToken. Guarding on body() != null rather than isSuccessful() also skips
     * error statuses, since their body is null, and also skips 2xx responses with an empty body.
     */
    public void doCreateGroupChatRoomRequest(JSONObject json){
        if(this.apiService == null){
            return;
        }
        apiService.doCreateGroupChatRoomRequest(json)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call, retrofit2.Response<NormalResponseBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.body()!=null){
                            NormalResponseBean body = response.body();
                            normalResponseCallback.callback(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Uses the userId stored in AppPrefs, like doGetFriendListRequest. The sign-in info must be
     * present when this is called.
     */
    public void doGetFriendOfMyFriendRequest(){
        if(this.apiService == null){
            return;
        }
        apiService.doGetFriendOfMyFriendRequest(AppPrefs.getInstance().getSignInInfo().userId)
                .enqueue(new Callback<List<FriendOfMyFriendBean>>() {
                    @Override
                    public void onResponse(Call<List<FriendOfMyFriendBean>> call, retrofit2.Response<List<FriendOfMyFriendBean>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        // A null body covers both error statuses and empty 2xx replies. In either
                        // case no callback fires.
                        if(response.body()!=null){
                            List<FriendOfMyFriendBean> body = response.body();
                            friendOfFriendCallback.callback(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<FriendOfMyFriendBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * The body != null guard skips the callback on any error status as well as on an empty reply.
     */
    public void doGetFriendDetailRequest(String friendId){
        if(this.apiService==null){
            return;
        }
       apiService.doGetFriendDetailRequest(accessToken,friendId)
               .enqueue(new Callback<FriendDetailBean>() {
                   @Override
                   public void onResponse(Call<FriendDetailBean> call, retrofit2.Response<FriendDetailBean> response) {
                       if(response.code()==401){
                           goToForceToSignOutActivity();
                           return;
                       }
                       if(response.body()!=null){
                           FriendDetailBean body = response.body();
                           friendDetailCallback.callback(body);
                       }
                   }

                   @Override
                   public void onFailure(Call<FriendDetailBean> call, Throwable t) {

                   }
               });
    }

    /**
     * This is the only request that signals an error status. Instead of calling the callback, it
     * posts an ItemData event on the default EventBus.
     */
    public void doGetOtherUserDetailRequest(String userId) {
        if(this.apiService==null){
            return;
        }
        apiService.doGetOtherUserDetailRequest(userId)
                .enqueue(new Callback<OtherUserDetailBean>() {
                    @Override
                    public void onResponse(Call<OtherUserDetailBean> call, retrofit2.Response<OtherUserDetailBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            // A 2xx reply with an empty body falls through silently: no callback
                            // and no EventBus event.
                            if(response.body()!=null){
                                OtherUserDetailBean body = response.body();
                                otherUserDetailCallback.callback(body);
                            }
                        }else {
                            // The event text is the key EventBus subscribers receive, so changing
                            // it changes which subscribers respond.
                            EventBus.getDefault().post(new ItemData("加载框消失"));
                        }
                    }

                    @Override
                    public void onFailure(Call<OtherUserDetailBean> call, Throwable t) {

                    }
                });
    }

    /**
     * The other user is identified by the userId argument, and the current user by accessToken.
     */
    public void doGetCommonFriendRequest(String userId) {
        if(this.apiService==null){
            return;
        }
        apiService.doGetCommonFriendRequest(accessToken,userId)
                .enqueue(new Callback<List<CommonFriendsBean>>() {
                    @Override
                    public void onResponse(Call<List<CommonFriendsBean>> call, retrofit2.Response<List<CommonFriendsBean>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        // An error status or empty reply leaves commonFriendCallback uncalled.
                        // Network failures are dropped in onFailure as elsewhere.
                        if(response.body()!=null){
                            List<CommonFriendsBean> body = response.body();
                            commonFriendCallback.callback(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CommonFriendsBean>> call, Throwable t) {

                    }
                });

    }
}
