package com.zaltavia.android.zaltavia.data.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// Holds the HTTP callback slots and builds the Retrofit clients for the main and company servers.
public class ApiRequester {
    private static final String TAG = "a";

    private HttpCallBack.IdCardOCRResBean idCardOCRResBean;

    private OkHttpClient.Builder builder;
    private OkHttpClient.Builder companyBuilder;
    private ApiService apiService;
    private ApiService companyApiService;
    private ApiService otherApiService;
    private String authorization;
    private String userId;
    private Retrofit retrofit;
    private Retrofit companyRetrofit;
    private Retrofit otherRetrofit;
    // Selects which server the main client talks to; null means the default base URL
    private String pendingValue = null;

    /**
     * Default constructor: the main client targets ApiUrls.apiBaseUrl. Any exception thrown during
     * setup is swallowed, so the object still constructs. The caller gets no error, and apiService
     * stays null.
     */
    public ApiRequester() {
        try {
            initInternetMachine();
        } catch (Exception e) {
        }
    }

    public ApiRequester(String code) {
        try {
            // This must be assigned before initInternetMachine runs, because that method reads it
            // to choose the base URL.
            pendingValue = code;
            initInternetMachine();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the main client only when the device reports a network. When offline, no client is
     * built, apiService keeps whatever value it had (null on first setup), and only the network
     * flag and a possible toast change.
     */
    private void initInternetMachine() throws Exception{

        boolean isNetworkActived = AppPrefs.getInstance().isNetworkActived();
        // The key placeholder is the fallback when no access token is stored. A token replaces it,
        // so a token "abc" gives the header value "TOKEN abc".
        authorization = "KEY YOUR_API_KEY";
        final String accessToken = AppPrefs.getInstance().getSignInInfo().accessToken;
        if (accessToken != null) {
            authorization = "TOKEN " + accessToken;
            Log.d(TAG, "initInternetMachine: TOKEN set");
        }

        builder = new OkHttpClient . Builder();

        // The client returned by build() here is discarded. The 60-second connect, write and read
        // timeouts stay on the builder and apply to every client built from it below.
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();

        ConnectivityManager cwjManager = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 判断网络是否已经连接

        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        // A link that is still connecting counts as online, so the client is built before the
        // connection is fully up.
        if (info != null && info.isConnectedOrConnecting()) {
            AppPrefs.getInstance().setIsNetworkActived(true);

            // The interceptor reads the authorization field when each request is sent, not when it
            // is added. A later initCompany call that reassigns the field therefore changes this
            // client's header as well.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The rebuilt request keeps the original method and body. header() replaces a
                    // same-named header already on the request, while addHeader appends, so a
                    // request that already carries UserAgent is sent with two.
                    Request request = chain.request();

                    // Despite its name, this holds versionName. For example, versionName "2.1.0"
                    // on Android 9 gives "AppClient/2.1.0(Android;9)". If the lookup fails, the
                    // value stays null, the header reads "AppClient/null(Android;...)", and the
                    // request still goes out.
                    String versionCode = null;
                    try {
                        // The package lookup runs on every request, not once per client.
                        PackageInfo pinfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0);
                        versionCode  = pinfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 添加新的header
                    Request headerRequest = request.newBuilder()
                            .header("Authorization", authorization)
                            .header("Content-Type", "application/json")
                            .header("Accpt", "application/json")
                            .addHeader("UserAgent", "AppClient/" + versionCode + "(Android;" + Build.VERSION.RELEASE + ")")
                            .method(request.method(), request.body()).build();
                    Log.d(TAG, "UserAgent: " + "AppClient/" + versionCode + "(Android;" + Build.VERSION.RELEASE + ")");
                    return chain.proceed(headerRequest);
                }
            });

            if (pendingValue != null) {
                // This test stands apart from the else-if chain below. IsThirdPartyServer equals
                // none of the later strings, so the client built here is the one kept.
                if (pendingValue.equals("IsThirdPartyServer")) {
                    // Every branch builds its own OkHttpClient from the same builder. All of them
                    // therefore carry the header interceptor and the 60-second timeouts.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiUrls.thirdApiUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build())
                            .build();
                }
                if (pendingValue.equals("suggest_industry")) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiUrls.pBaseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build())
                            .build();
                } else if (pendingValue.equals("IsMingDaDaServer")) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl("https://mdd-api.example/api/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build())
                            .build();

                } else if (pendingValue.equals("IsAShanServer")) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl("https://api-app.example/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build())
                            .build();

                } else if (pendingValue.equals("IsMingDaDaServer2nd")) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl("https://mdd-api.example/api/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build())
                            .build();

                } else if (pendingValue.equals("IsCompanyINfo")) {

                    retrofit = new Retrofit.Builder()
                            .baseUrl("https://api-app.example/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build())
                            .build();
                    apiService = retrofit.create(ApiService.class);
                }
            }

            else {
                // A null code selects the default base URL.
                retrofit = new Retrofit.Builder()
                        .baseUrl(ApiUrls.apiBaseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(builder.build())
                        .build();

            }

            // Reached after every branch, so the service is bound to whichever base URL was chosen
            // above. userId is likewise refreshed only on this online path, and stays at its
            // earlier value when offline.
            apiService = retrofit.create(ApiService.class);

            //用户ID:
            userId = AppPrefs.getInstance().getSignInInfo().userId;
            Log.d(TAG, "initInternetMachine: userId : " + userId);
        } else {
            // The toast shows only if the previous state was online. Each outage therefore
            // produces one toast, and repeated setups while offline stay silent.
            if (isNetworkActived) {
                Toast toast = Toast.makeText(MyApplication.getContext(), "网络已断开，请检查网络", Toast.LENGTH_SHORT);
                toast.show();
            }
            AppPrefs.getInstance().setIsNetworkActived(false);
        }
    }

    /**
     * Builds a separate client for the company service. It always uses ApiUrls.apiBaseUrl,
     * whatever pendingValue holds. The method is public and not wrapped in a try, so exceptions
     * from the sign-in lookup or connectivity check reach the caller. It overwrites the shared
     * authorization field, which the main client's interceptor also reads.
     */
    public void initCompany(){

        // This shares the network flag with the constructor's setup. If the constructor has
        // already recorded offline, this call shows no second toast.
        boolean isNetworkActived = AppPrefs.getInstance().isNetworkActived();
        authorization = "KEY YOUR_API_KEY";
        final String accessToken = AppPrefs.getInstance().getSignInInfo().accessToken;
        if (accessToken != null) {
            authorization = "TOKEN " + accessToken;
            Log.d(TAG, "initInternetMachine: TOKEN set");
        }

        // A fresh builder on every call keeps interceptors from piling up across repeated calls.
        // It also keeps them separate from the main client's builder.
        companyBuilder = new OkHttpClient . Builder();

        companyBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();

        ConnectivityManager cwjManager = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 判断网络是否已经连接

        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting()) {
            AppPrefs.getInstance().setIsNetworkActived(true);

            companyBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();

                    String versionCode = null;
                    try {
                        PackageInfo pinfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0);
                        versionCode  = pinfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 添加新的header
                    Request headerRequest = request.newBuilder()
                            .header("Authorization", authorization)
                            .header("Content-Type", "application/json")
                            .header("Accpt", "application/json")
                            .addHeader("UserAgent", "AppClient/" + versionCode + "(Android;" + Build.VERSION.RELEASE + ")")
                            .method(request.method(), request.body()).build();
                    Log.d(TAG, "UserAgent: " + "AppClient/" + versionCode + "(Android;" + Build.VERSION.RELEASE + ")");
                    return chain.proceed(headerRequest);
                }
            });

            // Unlike the main client, there is no pendingValue routing here.
            companyRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiUrls.apiBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(companyBuilder.build())
                    .build();

            // This is set only when online. Offline calls leave the previous service in place, or
            // null if none was ever built.
            companyApiService = companyRetrofit.create(ApiService.class);

        } else {
            // Same one-toast-per-outage rule as the main setup.
            if (isNetworkActived) {
                Toast toast = Toast.makeText(MyApplication.getContext(), "网络已断开，请检查网络", Toast.LENGTH_SHORT);
                toast.show();
            }
            AppPrefs.getInstance().setIsNetworkActived(false);
        }
    }

    /**
     * Listener slots, one per response type. Each holds at most one listener at a time.
     */
    private HttpCallBack.IncubatorDetailBean2 incubatorDetailBean;

    private HttpCallBack.SecurityCodeBean getSecurityCodeCallback;

    private HttpCallBack.VerifySecurityCodeBean2 verifySecurityCode;

    private HttpCallBack.RegisterUserBean2 registerUser;

    private HttpCallBack.SignInBean signIn;

    private HttpCallBack.ForgetPasswordBean2 forgetPassword;

    private HttpCallBack.UserInfoBean userDetailCallback;

    private HttpCallBack.PostFeedbackBean feedbackCallback;

    private HttpCallBack.PostCompanyBean companyDetailCallback;

    private HttpCallBack.ModifyUserInfoBean2 modifyUserInfo;

    private HttpCallBack.UploadFileBean uploadFile;

    private HttpCallBack.WeChatPayBean2 weChatPay;

    private HttpCallBack.AddedAndModifiedBean addedAndModified;

    private HttpCallBack.ShippingAddressBean2 shippingAddress;

    private HttpCallBack.ShippingAddressCallback shippingAddressCallback;

    private HttpCallBack.DeleteShippingAddressBean deleteShippingAddress;

    private HttpCallBack.CollegeInfoListBean collegeInfoList;

    private HttpCallBack.SingleCollegeCallback singleCollegeCallback;

    private HttpCallBack.JobInfoListBean jobInfoList;

    private HttpCallBack.SingleJobCallback singleJobCallback;

    private HttpCallBack.ContactAfterUploadServerListBean contactAfterUploadServerList;

    private HttpCallBack.FriendApplyCallback friendApplyCallback;

    private HttpCallBack.FriendApplyListCallback friendApplyListCallback;

    private HttpCallBack.FriendListCallback friendListCallback;

    private HttpCallBack.ActCheckoutCallback actCheckoutCallback;

    private HttpCallBack.ActDetailBean2 actDetail;

    private HttpCallBack.AuthCallback authCallback;

    private HttpCallBack.ApplyActCallback applyActCallback;

    private HttpCallBack.ResUpdateBean resUpdate;

    private HttpCallBack.MeInfoCallback meInfoCallback;

    private HttpCallBack.ChangePhoneCallback changePhoneCallback;

    private HttpCallBack.ProvinceBean province;

    private HttpCallBack.CityBean city;

    private HttpCallBack.DistrictBean district;

    private HttpCallBack.CollectBean collect;

    private HttpCallBack.CollectedProjectBean collectedProject;

    private HttpCallBack.ChatRoomListCallback chatRoomListCallback;

    private HttpCallBack.NormalResponseCallback normalResponseCallback;

    private HttpCallBack.FriendOfFriendCallback friendOfFriendCallback;

    private HttpCallBack.FriendDetailCallback friendDetailCallback;

    private HttpCallBack.OtherUserDetailCallback otherUserDetailCallback;

    private HttpCallBack.CommonFriendCallback commonFriendCallback;

    private HttpCallBack.SearchUserCallback searchUserCallback;

    private HttpCallBack.RoomInfoCallback roomInfoCallback;

    private HttpCallBack.RoomDetailBean2 roomDetail;

    private HttpCallBack.UserListCallback userListCallback;

    private HttpCallBack.InvestorIdAndUserIdBean2 investorIdAndUserId;

    private HttpCallBack.IdAndNameListCallback idAndNameListCallback;

    private HttpCallBack.InvestorDetailBean2 investorDetail;

    private HttpCallBack.ToBeInvestorInfoBean toBeInvestorInfo;

    private HttpCallBack.AddProjectBean addProject;

    private HttpCallBack.ListCoreMemberBean listCoreMember;

    private HttpCallBack.ListProjectEventBean listProjectEvent;

    private HttpCallBack.ProjectBean2 projectBean;

    private HttpCallBack.ProjectDetailBean2 projectDetail;

    private HttpCallBack.BPListCallback bpListCallback;

    private HttpCallBack.FinancingDetailBean2 financingDetailBean;

    private HttpCallBack.BpInfoCallback bpInfoCallback;

    private HttpCallBack.CommentListBean2 commentList;

    private HttpCallBack.AskForChatCallback askForChatCallback;

    private HttpCallBack.ActListBean2 actListBean;

    private HttpCallBack.ActIDsWithMeBean actIDsWithMe;

    private HttpCallBack.MyCouponListBean2 myCouponListBean;

    private HttpCallBack.OrderListBean2 orderListBean;

    private HttpCallBack.FavoriteProjectListBean2 collectedProjectCallback;

    private HttpCallBack.FavoriteActListBean2 collectedActWithSummaryCallback;

    private HttpCallBack.ProductListCallback2 collectedProductWithSummaryCallback;

    private HttpCallBack.CollectedInvestorWithSummaryCallback collectedInvestorWithSummaryCallback;

    private HttpCallBack.CollectedProductIdsCallback collectedProductCallback;

    private HttpCallBack.CollectedInvestorIdsCallback collectedInvestorCallback;

    private HttpCallBack.ActIDsBean actIDs;

    private HttpCallBack.WritingListBean2 writingListBean;

    private HttpCallBack.HeadLineListBean3 collectedWritingWithSummaryCallback;

    private HttpCallBack.InvestorListBean2 investorListBean;

    private HttpCallBack.CircleListBean2 circleListBean;

    private HttpCallBack.PublishCircleDynamicCallback publishCircleDynamicCallback;

    private HttpCallBack.ProductDetailBean2 productDetailBean;

    private HttpCallBack.HeadLineDetailBean2 headLineDetailBean;

    private HttpCallBack.OrderDetailBean2 orderDetailBean;

    private HttpCallBack.IndustryCategoriesCallback industryCategoriesCallback;

    private HttpCallBack.IndustryListBean2 industryListBean;

    private HttpCallBack.BusinessScopeBean2 businessScopeBean;

    private HttpCallBack.CompleteOrderInfoResBean2 completeOrderInfoCallback;

    private HttpCallBack.HistoryFinanceCallback historyFinanceCallback;

    private HttpCallBack.AllRunDataCallback allRunDataCallback;

    private HttpCallBack.RunDataBean2 runDataBean;

    private HttpCallBack.ProjectRunDataBean2 projectRunDataBean;

    private HttpCallBack.CircleDynamicListBean2 circleDynamicListBean;

    private HttpCallBack.HomeBannerBean2 homeBannerBean;
    private HttpCallBack.CommonConfigBean2 commonConfigBean;

    private HttpCallBack.OrderProcessBean2nd2 orderProcessBean2nd;

    private HttpCallBack.CircleDynamicDetailBean2 circleDynamicDetailBean;

    private HttpCallBack.InvestCompanyCallback investCompanyCallback;

    private HttpCallBack.OrderListDetailBean orderListDetailBean;

    private HttpCallBack.AfterCommitOrderBean2 afterCommitOrderBean;

    // 订单详情 new
    private HttpCallBack.OrderDetailCallback orderDetailCallback;

    // 订单列表 new
    private HttpCallBack.OrderListCallback orderListCallback;

    // 取消订单
    private HttpCallBack.CancelOrderCallback cancelOrderCallback;
    // 订单详情纯new
    private HttpCallBack.OrderItemBean2 orderItemBean;

    private HttpCallBack.PackageDetailBean2 packageDetailBean;

    private HttpCallBack.PackageItemPriceSectionBean2 packageItemPriceSectionBean;

    private HttpCallBack.HeadLineListBean22 headLineListBean2;

    private HttpCallBack.GlobalSearchCallback globalSearchBeanCallback;

    private HttpCallBack.TrademarkListCallback trademarkListCallback;

    private HttpCallBack.TrademarkDetailCallback trademarkDetailCallback;

    private HttpCallBack.ProductListCallback productListCallback;

    private HttpCallBack.ProductTypeListCallback productTypeListCallback;

    private HttpCallBack.PackageListCallback packageListCallback;

    private HttpCallBack.CouponListCallback couponListCallback;

    private HttpCallBack.ConfigCallback configCallback;

    private HttpCallBack.IndustrySearchCallback industrySearchCallback;

    private HttpCallBack.RecommendNamesCallback2 recommendNamesCallback2;

    private HttpCallBack.CheckNameResultCallback checkNameResultCallback;

    private HttpCallBack.CompanyNameElementCallback companyNameElementCallback;

    private HttpCallBack.ClickToStartBusinessCallback clickToStartBusinessCallback;

    private HttpCallBack.IndustryScopeCallback industryScopeCallback;

    private HttpCallBack.RecommendIndustryCallback recommendIndustryCallback;

    private HttpCallBack.IndustryListCallback industryListCallback;

    private HttpCallBack.HeadLineTagCallback headLineTagCallback;

    private HttpCallBack.HatcherListCallback hatcherListCallback;

    private HttpCallBack.CheckNameCallback checkNameCallback;

    private HttpCallBack.RecommendNamesCallback recommendNamesCallback;

    private HttpCallBack.NameGroupCallback nameGroupCallback;

    private HttpCallBack.TaxReportCompanyListCallback taxReportCompanyListCallback;

    private HttpCallBack.ProfitCallback profitCallback;

    private HttpCallBack.ReportInfoCallback reportInfoCallback;

    private HttpCallBack.IsOrNoYdzCallback isOrNoYDZCallback;

    private HttpCallBack.YdzReportInfoCallback ydzReportInfoCallback;

    private HttpCallBack.MingDaDaCityListCallback mingDaDaCityListCallback;

    private HttpCallBack.SmartRecommendCallback smartRecommendCallback;

    private HttpCallBack.TrademarkCategoriesCallback trademarkCategoriesCallback;

    private HttpCallBack.CompanyQueryCallback companyQueryCallback;

    private HttpCallBack.AutonymInfoCallback autonymCallback;

    private HttpCallBack.AutonymResetCallback autonymResetCallback;

    private HttpCallBack.AutonymResultCallback autonymResultCallback;

    private HttpCallBack.SignContractCallback signContractCallback;

    private HttpCallBack.SignContractResultCallback signContractResultCallback;

    private HttpCallBack.SignContractViewCallback signContractViewCallback;

    private HttpCallBack.NeedSignCountCallback needSignCountCallback;

    /**
     * Setters only store the reference. A later call replaces the earlier listener without notice,
     * and passing null clears the slot.
     */
    public void setHttpCallBack_IncubatorDetailBean(HttpCallBack.IncubatorDetailBean2 callback) {
        this.incubatorDetailBean = callback;
    }

    public void setHttpCallBack_GetSecurityCode(HttpCallBack.SecurityCodeBean callback) {
        this.getSecurityCodeCallback = callback;
    }

    public void setHttpCallBack_VerifySecurityCode(HttpCallBack.VerifySecurityCodeBean2 callback) {
        this.verifySecurityCode = callback;
    }

    public void setHttpCallBack_RegisterUser(HttpCallBack.RegisterUserBean2 callback) {
        this.registerUser = callback;
    }

    public void setHttpCallBack_SignIn(HttpCallBack.SignInBean callback) {
        this.signIn = callback;
    }

    public void setHttpCallBack_ForgetPassword(HttpCallBack.ForgetPasswordBean2 callback) {
        this.forgetPassword = callback;
    }

    public void setHttpCallBack_GetUserInfo(HttpCallBack.UserInfoBean callback) {
        this.userDetailCallback = callback;
    }

    public void setHttpCallBack_PostFeedback(HttpCallBack.PostFeedbackBean callback) {
        this.feedbackCallback = callback;
    }

    public void setHttpCallBack_PostCompany(HttpCallBack.PostCompanyBean callback) {
        this.companyDetailCallback = callback;
    }

    public void setHttpCallBack_ModifyUserInfo(HttpCallBack.ModifyUserInfoBean2 callback) {
        this.modifyUserInfo = callback;
    }

    public void setHttpCallBack_UploadFile(HttpCallBack.UploadFileBean callback) {
        this.uploadFile = callback;
    }

    public void setHttpCallBack_WeChatPay(HttpCallBack.WeChatPayBean2 callback) {
        this.weChatPay = callback;
    }

    public void setHttpCallBack_AddedAndModified(HttpCallBack.AddedAndModifiedBean callback) {
        this.addedAndModified = callback;
    }

    public void setHttpCallBack_ShippingAddress(HttpCallBack.ShippingAddressBean2 callback) {
        this.shippingAddress = callback;
    }

    public void setHttpCallBack_SingleShippingAddress(HttpCallBack.ShippingAddressCallback callback) {
        this.shippingAddressCallback = callback;
    }

    public void setHttpCallBack_DeleteShippingAddress(HttpCallBack.DeleteShippingAddressBean callback) {
        this.deleteShippingAddress = callback;
    }

    public void setHttpCallBack_collegeInfoList(HttpCallBack.CollegeInfoListBean callback) {
        this.collegeInfoList = callback;
    }

    public void setHttpCallBack_SingleCollegeInfo(HttpCallBack.SingleCollegeCallback callback) {
        this.singleCollegeCallback = callback;
    }

    public void setHttpCallBack_JobInfoList(HttpCallBack.JobInfoListBean callback) {
        this.jobInfoList = callback;
    }

    public void setHttpCallBack_SingleJobInfo(HttpCallBack.SingleJobCallback callback) {
        this.singleJobCallback = callback;
    }

    public void setHttpCallBack_ContactAfterUploadServerList(HttpCallBack.ContactAfterUploadServerListBean callback) {
        this.contactAfterUploadServerList = callback;
    }

    public void setHttpCallBack_ResponseFriendApply(HttpCallBack.FriendApplyCallback callback) {
        this.friendApplyCallback = callback;
    }

    public void setHttpCallBack_ListFriendApply(HttpCallBack.FriendApplyListCallback callback) {
        this.friendApplyListCallback = callback;
    }

    public void setHttpCallBack_ListFriend(HttpCallBack.FriendListCallback callback) {
        this.friendListCallback = callback;
    }

    public void setHttpCallBack_ActivityCheckout(HttpCallBack.ActCheckoutCallback callback) {
        this.actCheckoutCallback = callback;
    }

    public void setHttpCallBack_ActDetail(HttpCallBack.ActDetailBean2 callback) {
        this.actDetail = callback;
    }

    public void setHttpCallBack_ResAuth(HttpCallBack.AuthCallback callback) {
        this.authCallback = callback;
    }

    public void setHttpCallBack_ResApplyAct(HttpCallBack.ApplyActCallback callback) {
        this.applyActCallback = callback;
    }

    public void setHttpCallBack_ResUpdate(HttpCallBack.ResUpdateBean callback) {
        this.resUpdate = callback;
    }

    public void setHttpCallBack_ResMe(HttpCallBack.MeInfoCallback callback) {
        this.meInfoCallback = callback;
    }

    public void setHttpCallBack_ResChangePhone(HttpCallBack.ChangePhoneCallback callback) {
        this.changePhoneCallback = callback;
    }

    public void setHttpCallBack_Province(HttpCallBack.ProvinceBean callback) {
        this.province = callback;
    }

    public void setHttpCallBack_City(HttpCallBack.CityBean callback) {
        this.city = callback;
    }

    public void setHttpCallBack_District(HttpCallBack.DistrictBean callback) {
        this.district = callback;
    }

    public void setHttpCallBack_Collect(HttpCallBack.CollectBean callback) {
        this.collect = callback;
    }

    public void setHttpCallBack_CollectedProject(HttpCallBack.CollectedProjectBean callback) {
        this.collectedProject = callback;
    }

    public void setHttpCallBack_RoomList(HttpCallBack.ChatRoomListCallback callback) {
        this.chatRoomListCallback = callback;
    }

    public void setHttpCallBack_MessageNormalResponse(HttpCallBack.NormalResponseCallback callback) {
        this.normalResponseCallback = callback;
    }

    public void setHttpCallBack_FriendOfMyFriendResponse(HttpCallBack.FriendOfFriendCallback callback) {
        this.friendOfFriendCallback = callback;
    }

    public void setHttpCallBack_FriendDetailResponse(HttpCallBack.FriendDetailCallback callback) {
        this.friendDetailCallback = callback;
    }

    public void setHttpCallBack_OtherUserDetailResponse(HttpCallBack.OtherUserDetailCallback callback) {
        this.otherUserDetailCallback = callback;
    }

    public void setHttpCallBack_CommonFriendResponse(HttpCallBack.CommonFriendCallback callback) {
        this.commonFriendCallback = callback;
    }

    public void setHttpCallBack_SearchUserDataResponse(HttpCallBack.SearchUserCallback callback) {
        this.searchUserCallback = callback;
    }

    public void setHttpCallBack_SingleRoomInfoResponse(HttpCallBack.RoomInfoCallback callback) {
        this.roomInfoCallback = callback;
    }

    public void setHttpCallBack_UserListInGroupChat(HttpCallBack.UserListCallback callback) {
        this.userListCallback = callback;
    }

    public void setHttpCallBack_RoomDetail(HttpCallBack.RoomDetailBean2 callback) {
        this.roomDetail = callback;
    }

    public void setHttpCallBack_InvestorIdAndUserId(HttpCallBack.InvestorIdAndUserIdBean2 callback) {
        this.investorIdAndUserId = callback;
    }

    public void setHttpCallBack_JustIdAndNameList(HttpCallBack.IdAndNameListCallback callback) {
        this.idAndNameListCallback = callback;
    }

    public void setHttpCallBack_InvestorDetail(HttpCallBack.InvestorDetailBean2 callback) {
        this.investorDetail = callback;
    }

    public void setHttpCallBack_ToBeInvestorInfo(HttpCallBack.ToBeInvestorInfoBean callback) {
        this.toBeInvestorInfo = callback;
    }

    public void setHttpCallBack_AddProject(HttpCallBack.AddProjectBean callback) {
        this.addProject = callback;
    }

    public void setHttpCallBack_ListCoreMember(HttpCallBack.ListCoreMemberBean callback) {
        this.listCoreMember = callback;
    }

    public void setHttpCallBack_ListProjectEvent(HttpCallBack.ListProjectEventBean callback) {
        this.listProjectEvent = callback;
    }

    public void setHttpCallBack_ProjectBean(HttpCallBack.ProjectBean2 callback) {
        this.projectBean = callback;
    }

    public void setHttpCallBack_ProjectDetail(HttpCallBack.ProjectDetailBean2 callback) {
        this.projectDetail = callback;
    }

    public void setHttpCallBack_ListOfBP(HttpCallBack.BPListCallback callback) {
        this.bpListCallback = callback;
    }

    public void setHttpCallBacK_FinancingDetailBean(HttpCallBack.FinancingDetailBean2 callback) {
        this.financingDetailBean = callback;
    }

    public void setHttpCallBack_SingleBP(HttpCallBack.BpInfoCallback callback) {
        this.bpInfoCallback = callback;
    }

    public void setHttpCallBack_CommentList(HttpCallBack.CommentListBean2 callback) {
        this.commentList = callback;
    }

    public void setHttpCallBack_AskForChatWithInvestor(HttpCallBack.AskForChatCallback callback) {
        this.askForChatCallback = callback;
    }

    public void setHttpCallBack_ActListBean(HttpCallBack.ActListBean2 callback) {
        this.actListBean = callback;
    }

    public void setHttpCallBack_ActIDsWithMe(HttpCallBack.ActIDsWithMeBean callback) {
        this.actIDsWithMe = callback;
    }

    public void setHttpCallBack_MyCouponListBean(HttpCallBack.MyCouponListBean2 callback) {
        this.myCouponListBean = callback;
    }

    public void setHttpCallBack_OrderListBean(HttpCallBack.OrderListBean2 callback) {
        this.orderListBean = callback;
    }

    /**
     * This fills the favorite-project list slot, which is separate from the slot set by
     * setHttpCallBack_CollectedProject.
     */
    public void setHttpCallBack_FavoriteProjectListBean(HttpCallBack.FavoriteProjectListBean2 callback) {
        this.collectedProjectCallback = callback;
    }

    /**
     * This fills the favorite-activity list slot, which holds activity summaries.
     */
    public void setHttpCallBack_FavoriteActListBean(HttpCallBack.FavoriteActListBean2 callback) {
        this.collectedActWithSummaryCallback = callback;
    }

    /**
     * The product-ID and investor-ID setters fill ID-only slots. These are separate from the
     * summary slots of the same topics.
     */
    public void setHttpCallBack_ProductIDs(HttpCallBack.CollectedProductIdsCallback callback) {
        this.collectedProductCallback = callback;
    }

    public void setHttpCallBack_InvestorIDs(HttpCallBack.CollectedInvestorIdsCallback callback) {
        this.collectedInvestorCallback = callback;
    }

    public void setHttpCallBack_ActIDs(HttpCallBack.ActIDsBean callback) {
        this.actIDs = callback;
    }

    public void setHttpCallBack_WritingListBean(HttpCallBack.WritingListBean2 callback) {
        this.writingListBean = callback;
    }

    /**
     * This fills the slot named collectedWritingWithSummaryCallback (type HeadLineListBean3). It
     * is separate from the HeadLineListBean22 slot set by setHttpCallBack_HeadLineListBean2.
     */
    public void setHttpCallBack_HeadLineListBean(HttpCallBack.HeadLineListBean3 callback) {
        this.collectedWritingWithSummaryCallback = callback;
    }

    public void setHttpCallBack_InvestorListBean(HttpCallBack.InvestorListBean2 callback) {
        this.investorListBean = callback;
    }

    public void setHttpCallBack_CircleListBean(HttpCallBack.CircleListBean2 callback) {
        this.circleListBean = callback;
    }

    public void setHttpCallBack_ResAfterPublishCircleDynamicBean(HttpCallBack.PublishCircleDynamicCallback callback) {
        this.publishCircleDynamicCallback = callback;
    }

    public void setHttpCallBack_ProductDetailBean(HttpCallBack.ProductDetailBean2 callback) {
        this.productDetailBean = callback;
    }

    public void setHttpCallBack_HeadLineDetailBean(HttpCallBack.HeadLineDetailBean2 callback) {
        this.headLineDetailBean = callback;
    }

    /**
     * This fills the older order-detail slot. setHttpCallBack_OrderDetailNewBean and
     * setHttpCallBack_OrderItemBean each fill their own.
     */
    public void setHttpCallBack_OrderDetailBean(HttpCallBack.OrderDetailBean2 callback) {
        this.orderDetailBean = callback;
    }

    /**
     * Despite the method name, this stores the industry-categories listener.
     */
    public void setHttpCallBack_StringList(HttpCallBack.IndustryCategoriesCallback callback) {
        this.industryCategoriesCallback = callback;
    }

    public void setHttpCallBack_IndustryListBean(HttpCallBack.IndustryListBean2 callback) {
        this.industryListBean = callback;
    }

    public void setHttpCallBack_BusinessScopeBean(HttpCallBack.BusinessScopeBean2 callback) {
        this.businessScopeBean = callback;
    }

    public void setHttpCallBack_CompleteOrderInfoResBean(HttpCallBack.CompleteOrderInfoResBean2 callback) {
        this.completeOrderInfoCallback = callback;
    }

    public void setHttpCallBack_ListHistoryFinanceBean(HttpCallBack.HistoryFinanceCallback callback) {
        this.historyFinanceCallback = callback;
    }

    public void setHttpCallBack_ListRunDataBean(HttpCallBack.AllRunDataCallback callback) {
        this.allRunDataCallback = callback;
    }

    public void setHttpCallBack_RunDataBean(HttpCallBack.RunDataBean2 callback) {
        this.runDataBean = callback;
    }

    public void setHttpCallBack_ProjectRunDataBean(HttpCallBack.ProjectRunDataBean2 callback) {
        this.projectRunDataBean = callback;
    }

    public void setHttpCallBack_CircleDynamicListBean(HttpCallBack.CircleDynamicListBean2 callback) {
        this.circleDynamicListBean = callback;
    }

    public void setHttpCallBack_IDCardOCRResBean(HttpCallBack.IdCardOCRResBean callback) {
        this.idCardOCRResBean = callback;
    }

    public void setHttpCallBack_HomeBannerBean(HttpCallBack.HomeBannerBean2 callback) {
        this.homeBannerBean = callback;
    }

    public void setHttpCallBack_CommonConfigBean(HttpCallBack.CommonConfigBean2 callback){
        this.commonConfigBean = callback;
    }

    public void setHttpCallBack_OrderProcessBean2nd(HttpCallBack.OrderProcessBean2nd2 callback) {
        this.orderProcessBean2nd = callback;
    }

    public void setHttpCallBack_CircleDynamicDetailBean(HttpCallBack.CircleDynamicDetailBean2 callback) {
        this.circleDynamicDetailBean = callback;
    }

    public void setHttpCallBack_InvestCompanyListBean(HttpCallBack.InvestCompanyCallback callback) {
        this.investCompanyCallback = callback;
    }

    public void setHttpCallBack_OrderListDetailBean(HttpCallBack.OrderListDetailBean callback) {
        this.orderListDetailBean = callback;
    }

    public void setHttpCallBack_AfterCommitOrderBean(HttpCallBack.AfterCommitOrderBean2 callback) {
        this.afterCommitOrderBean = callback;
    }

    /**
     * This is a separate slot from orderDetailBean, so setting one does not replace the other.
     */
    public void setHttpCallBack_OrderDetailNewBean(HttpCallBack.OrderDetailCallback callback){
        this.orderDetailCallback = callback;
    }

    /**
     * This is a separate slot from orderListBean and orderListDetailBean.
     */
    public void setHttpCallBack_OrderListNewBean(HttpCallBack.OrderListCallback callback){
        this.orderListCallback = callback;
    }

    public void setHttpCallBack_CancelOrderResBean(HttpCallBack.CancelOrderCallback callback){
        this.cancelOrderCallback = callback;
    }

    public void setHttpCallBack_OrderItemBean(HttpCallBack.OrderItemBean2 callback){
        this.orderItemBean = callback;
    }

    public void setHttpCallBack_PackageDetailBean(HttpCallBack.PackageDetailBean2 callback){
        this.packageDetailBean = callback;
    }

    public void setHttpCallBack_PackageItemPriceSectionBean(HttpCallBack.PackageItemPriceSectionBean2 callback){
        this.packageItemPriceSectionBean = callback;
    }

    public void setHttpCallBack_HeadLineListBean2(HttpCallBack.HeadLineListBean22 callback){
        this.headLineListBean2 = callback;
    }
}
