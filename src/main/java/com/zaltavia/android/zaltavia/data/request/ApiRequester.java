/*
 * Wraps the app's HTTP calls to its servers. The constructor builds an OkHttp client whose
 * interceptor adds the Authorization, JSON and UserAgent headers, points a Retrofit instance at a
 * base URL chosen by the optional server code, and records the signed-in userId. A screen first
 * stores a listener in one of the setHttpCallBack_ slots, then calls a do...Request method, which
 * queues the call and hands the parsed body to that slot when Retrofit delivers the response.
 * Several requests share one slot, so the listener cannot always tell which call answered. A 401
 * from most requests runs goToForceToSignOutActivity, which wipes the saved session and opens the
 * sign-out screen.
 */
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.WeChatPayBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.mine.FeedbackBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.order.CompleteOrderInfoResBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.forget_password.ForgetPasswordBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.GetSecurityCodeBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.RegisterUserBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.VerifySecurityCodeBean;
import com.zaltavia.android.zaltavia.data.new_http.CompanyDetailBean;
import com.zaltavia.android.zaltavia.util.StringUtils;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.support.annotation.Nullable;
import com.zaltavia.android.zaltavia.data.bean.address.AddedAndModifiedAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.DeletedShippingAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.CollegeInfoBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.JobInfoBean;
import com.zaltavia.android.zaltavia.data.bean.order.AfterCommitOrderBean;
import com.zaltavia.android.zaltavia.data.bean.order.CancelOrderResBean;
import com.zaltavia.android.zaltavia.data.bean.order.NeedSignCountBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderItemBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListDetailPackageIncludedBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageDetailBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageItemPriceSectionBean;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import java.util.List;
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
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.data.bean.project.InfoAfterCollectBean;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import org.greenrobot.eventbus.EventBus;
import com.zaltavia.android.zaltavia.data.bean.NormalResponseBeanNew;
import com.zaltavia.android.zaltavia.data.bean.investor.InfoGetFromServerAfter_DoneToBeInvestor_Bean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorDetailBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorIdAndUserIdBean;
import com.zaltavia.android.zaltavia.data.bean.investor.JustIdAndNameBean;
import com.zaltavia.android.zaltavia.data.bean.message.RoomDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.SearchUserDataBean;
import com.zaltavia.android.zaltavia.data.bean.message.UserInfoInGroupChatBean;
import com.zaltavia.android.zaltavia.data.bean.project.BPBean;
import com.zaltavia.android.zaltavia.data.bean.project.FinancingDetailBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;
import com.zaltavia.android.zaltavia.data.bean.act.ActListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.bean.project.AskForChatWithInvestorBean;
import com.zaltavia.android.zaltavia.data.bean.project.CommentListBean;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteActListBean;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteProjectListBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicDetailBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.ResAfterPublishCircleDynamicBean;
import com.zaltavia.android.zaltavia.data.bean.industry.IndustryScopeBean;
import com.zaltavia.android.zaltavia.data.bean.order.BusinessScopeBean;
import com.zaltavia.android.zaltavia.data.bean.order.IndustryListBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductDetailBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductTypeListBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectCoreMemberBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.data.bean.project.ResInfoAfterAddProjectBean;
import com.zaltavia.android.zaltavia.data.bean.third_party.progress.OrderProcessBean2nd;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineDetailBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean2;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineTagBean;
import com.zaltavia.android.zaltavia.data.bean.CommonConfigBean;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean;
import com.zaltavia.android.zaltavia.data.bean.HomeBannerBean;
import com.zaltavia.android.zaltavia.data.bean.home_page_config.ConfigBean;
import com.zaltavia.android.zaltavia.data.bean.id_card.IDCardOCRResBean;
import com.zaltavia.android.zaltavia.data.bean.invest_company.InvestCompanyListBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.CompanyNameElementBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.IndustrySearchResultBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommendNamesBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean;
import com.zaltavia.android.zaltavia.data.bean.project.HistoryFinanceBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectExperienceBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectRunDataBean;
import com.zaltavia.android.zaltavia.data.bean.project.RunDataBean;
import com.zaltavia.android.zaltavia.data.bean.trademark.TrademarkDetailBean;
import com.zaltavia.android.zaltavia.data.bean.trademark.TrademarkListBean;
import android.content.Intent;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.data.bean.company_query.CompanyQueryInfoByKeyWordBean;
import com.zaltavia.android.zaltavia.data.bean.incubator.HatcherListBean;
import com.zaltavia.android.zaltavia.data.bean.incubator.IncubatorDetailBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AntonymResultBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.MingDaDaCityListBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.NameGroupBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommandNamesBean2nd;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean2nd;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractResultBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractViewBean;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SmartRecommendBean;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SomeTrademarkCategoryBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ProfitBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ReportInfoBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.TaxReportCompanyListBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.YDZReportInfoBean;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.ForceToSignOutActivity;

// Holds the HTTP callback slots and builds the Retrofit clients for the main and company servers.
public class ApiRequester {
    private static final String TAG = "a";

    /**
     * Slot for doPostOCRIDCardRequest's result. It is declared apart from the other slots but is
     * set and read the same way, through setHttpCallBack_IDCardOCRResBean, and it receives null
     * when the OCR request gets an error status.
     */
    private ResponseCallbacks.IdCardOcrCallback idCardOCRResCallback;

    /**
     * Main client builder. Every Retrofit built in initInternetMachine calls build() on this same
     * builder, so each client shares the 60-second timeouts and the header interceptor added once
     * per construction.
     */
    private OkHttpClient.Builder builder;
    /**
     * Builder for the company client. initCompany replaces it on every call, so interceptors never
     * pile up across repeated company requests.
     */
    private OkHttpClient.Builder companyBuilder;
    /**
     * Stays null until initInternetMachine finds an active network and a base URL; most request
     * methods test it first and return without callback, toast or log when it is null.
     */
    private ApiService apiService;
    /**
     * Set only by initCompany and used only by doPostCompanyInfoRequest; the main apiService is
     * never used for that request.
     */
    private ApiService companyApiService;
    private ApiService otherApiService;
    /**
     * Header value for Authorization: "TOKEN " followed by the saved access token when one exists,
     * otherwise the fixed KEY value. Both interceptors read this field each time a request is
     * sent, so whichever of initInternetMachine or initCompany ran last on this instance decides
     * the header of every later call.
     */
    private String authorization;
    /**
     * Signed-in user id read once from AppPrefs during a successful online setup. Many requests
     * send this field, so they keep sending the old id after a sign-in change until a new
     * ApiRequester is built.
     */
    private String userId;
    /**
     * Main Retrofit instance; its base URL comes from pendingValue, or ApiUrls.apiBaseUrl when
     * pendingValue is null.
     */
    private Retrofit retrofit;
    /**
     * Retrofit for the company endpoint, rebuilt on each initCompany call and always pointed at
     * ApiUrls.apiBaseUrl.
     */
    private Retrofit companyRetrofit;
    private Retrofit otherRetrofit;
    // Selects which server the main client talks to; null means the default base URL
    private String pendingValue = null;

    /**
     * Builds the default client. Any exception thrown during setup is caught and dropped, so
     * construction never fails; a failed or offline setup shows up only as a null apiService,
     * which makes the request methods return early.
     */
    public ApiRequester() {
        try {
            initInternetMachine();
        } catch (Exception e) {
        }
    }

    /**
     * pendingValue is stored before initInternetMachine runs because that method reads it to
     * choose the base URL; for example "suggest_industry" selects ApiUrls.pBaseUrl, while null
     * would select ApiUrls.apiBaseUrl.
     */
    public ApiRequester(String code) {
        try {
            pendingValue = code;
            initInternetMachine();
        } catch (Exception e) {
        }
    }

    /**
     * Sets up the main client in a fixed order: picks the Authorization value, checks
     * connectivity, and only when a network is up adds the header interceptor, builds Retrofit on
     * the chosen base URL, creates apiService and reads userId. Offline it leaves apiService and
     * userId unset and updates the saved network flag instead.
     */
    private void initInternetMachine() throws Exception{

        // The flag saved by the previous setup; it is read before being overwritten so the offline
        // toast below fires only when the state changes from online to offline.
        boolean isNetworkActived = AppPrefs.getInstance().isNetworkActived();
        authorization = "KEY YOUR_API_KEY";
        // Read from AppPrefs now, so the token is fixed for this instance; a sign-in that happens
        // later needs a new ApiRequester, or an initCompany call on this one, before the header
        // changes.
        final String accessToken = AppPrefs.getInstance().getSignInInfo().accessToken;
        if (accessToken != null) {
            authorization = "TOKEN " + accessToken;
            Log.d(TAG, "initInternetMachine: TOKEN set");
        }

        // A fresh builder per instance, so an interceptor added by another ApiRequester never
        // reaches this client.
        builder = new OkHttpClient . Builder();

        // Connect, write and read timeouts are all 60 seconds; they stay on the builder and apply
        // to every client built from it further down.
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();

        // Connectivity is checked only here; if the network comes back later, this instance keeps
        // a null apiService and all its request methods keep returning early.
        ConnectivityManager cwjManager = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 判断网络是否已经连接

        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        // isConnectedOrConnecting also accepts a network that is still coming up, so setup
        // proceeds even before the connection is complete.
        if (info != null && info.isConnectedOrConnecting()) {
            // Marking the flag true re-arms the offline toast for the next time a construction
            // finds no network.
            AppPrefs.getInstance().setIsNetworkActived(true);

            // Runs on every call made through this client. header() replaces any same-named header
            // an ApiService annotation set, while addHeader() adds UserAgent beside any existing
            // one; the method and body of the original request are carried over unchanged.
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();

                    // For example, versionName "2.1.0"
                    // on Android 9 gives "AppClient/2.1.0(Android;9)". If the lookup fails, the
                    // value stays null, the header reads "AppClient/null(Android;...)", and the
                    // request still goes out.
                    String versionName = null;
                    try {
                        PackageInfo pinfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0);
                        versionName  = pinfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 添加新的header
                    Request headerRequest = request.newBuilder()
                            .header("Authorization", authorization)
                            .header("Content-Type", "application/json")
                            .header("Accpt", "application/json")
                            .addHeader("UserAgent", "AppClient/" + versionName + "(Android;" + Build.VERSION.RELEASE + ")")
                            .method(request.method(), request.body()).build();
                    // Logs the UserAgent once per request, so each call leaves a line in logcat
                    // under this TAG.
                    Log.d(TAG, "UserAgent: " + "AppClient/" + versionName + "(Android;" + Build.VERSION.RELEASE + ")");
                    // Passes the rebuilt request down the chain; returning or proceeding with the
                    // original request would drop the added headers.
                    return chain.proceed(headerRequest);
                }
            });

            // A null pendingValue skips this block and uses ApiUrls.apiBaseUrl in the else below.
            // A code that matches no branch leaves retrofit null, the create call after the block
            // throws, the constructor's catch drops it, and apiService and userId stay unset.
            if (pendingValue != null) {
                // This check is a separate if, not part of the chain below; for IsThirdPartyServer
                // none of the later branches match either, so the Retrofit built here is the one
                // kept.
                if (pendingValue.equals("IsThirdPartyServer")) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiUrls.thirdApiUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build())
                            .build();
                }
                // Start of the if/else chain. Each branch builds a new Retrofit on the same
                // builder, so every server choice gets the same headers, timeouts and Gson
                // converter.
                if (pendingValue.equals("suggest_industry")) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiUrls.pBaseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build())
                            .build();
                } else if (pendingValue.equals("IsMingDaDaServer")) {
                    // The base URL is a fixed string passed through ApiUrls.serverUrl rather than
                    // a constant field of ApiUrls.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiUrls.serverUrl("https://mdd-api.example/api/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build())
                            .build();

                } else if (pendingValue.equals("IsAShanServer") || pendingValue.equals("IsALinServer")
                        || pendingValue.equals("IsXiaoLinServer")) {
                    // The api-mdd_* analytics posts (IsALinServer, IsXiaoLinServer) go to the same
                    // api-app host as the api-mdd_city_list request.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiUrls.serverUrl("https://api-app.example/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build())
                            .build();

                } else if (pendingValue.equals("IsMingDaDaServer2nd")) {
                    // Uses the same base URL as IsMingDaDaServer, so the two codes produce
                    // equivalent clients.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiUrls.serverUrl("https://mdd-api.example/api/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build())
                            .build();

                } else if (pendingValue.equals("IsCompanyInfo")) {

                    // Uses the same base URL as the IsAShanServer group above.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiUrls.serverUrl("https://api-app.example/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build())
                            .build();
                    apiService = retrofit.create(ApiService.class);
                }
            }

            else {
                // Default server, used whenever pendingValue is null.
                retrofit = new Retrofit.Builder()
                        .baseUrl(ApiUrls.apiBaseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(builder.build())
                        .build();

            }

            // Reached only when online. If no branch set retrofit, this create throws and setup
            // ends here, before userId is read.
            apiService = retrofit.create(ApiService.class);

            //用户ID:
            userId = AppPrefs.getInstance().getSignInInfo().userId;
            // userId was just read from AppPrefs and stays the same for the life of this instance.
            Log.d(TAG, "initInternetMachine: userId : " + userId);
        } else {
            // Toast only when the last saved state was online. For example, online then offline
            // shows one toast; a second offline ApiRequester right after shows none.
            if (isNetworkActived) {
                Toast.makeText(MyApplication.getContext(), "网络已断开，请检查网络", Toast.LENGTH_SHORT).show();
            }
            // Saved so the next construction can tell whether the state changed.
            AppPrefs.getInstance().setIsNetworkActived(false);
        }
    }

    /**
     * Builds the company client on demand, called at the start of every doPostCompanyInfoRequest.
     * It repeats initInternetMachine's auth, timeout and connectivity steps with its own builder,
     * always targets ApiUrls.apiBaseUrl, and rewrites the authorization field shared with the main
     * interceptor. Each online call replaces companyRetrofit and companyApiService.
     */
    public void initCompany(){

        // Same online/offline flag as initInternetMachine, so the toast rule below is the same
        // one.
        boolean isNetworkActived = AppPrefs.getInstance().isNetworkActived();
        authorization = "KEY YOUR_API_KEY";
        // Same token read as initInternetMachine; because the field is shared, this also updates
        // the Authorization header the main client sends from now on.
        final String accessToken = AppPrefs.getInstance().getSignInInfo().accessToken;
        if (accessToken != null) {
            authorization = "TOKEN " + accessToken;
            Log.d(TAG, "initInternetMachine: TOKEN set");
        }

        // Recreated on each call, so repeated calls never stack interceptors on one builder.
        companyBuilder = new OkHttpClient . Builder();

        // Same 60-second timeouts as the main client; they are kept on companyBuilder and used by
        // the client built for companyRetrofit.
        companyBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();

        ConnectivityManager cwjManager = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 判断网络是否已经连接

        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        // When offline, companyApiService keeps whatever an earlier online call set, so
        // doPostCompanyInfoRequest can still send through that older client.
        if (info != null && info.isConnectedOrConnecting()) {
            AppPrefs.getInstance().setIsNetworkActived(true);

            // Adds the same Authorization, Content-Type, Accpt and UserAgent headers as the main
            // client's interceptor, reading the shared authorization field at send time.
            companyBuilder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();

                    String versionName = null;
                    try {
                        PackageInfo pinfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0);
                        versionName  = pinfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 添加新的header
                    Request headerRequest = request.newBuilder()
                            .header("Authorization", authorization)
                            .header("Content-Type", "application/json")
                            .header("Accpt", "application/json")
                            .addHeader("UserAgent", "AppClient/" + versionName + "(Android;" + Build.VERSION.RELEASE + ")")
                            .method(request.method(), request.body()).build();
                    // Logged per request, like the main client's UserAgent line.
                    Log.d(TAG, "UserAgent: " + "AppClient/" + versionName + "(Android;" + Build.VERSION.RELEASE + ")");
                    return chain.proceed(headerRequest);
                }
            });

            // Unlike the main client, the base URL here never depends on pendingValue.
            companyRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiUrls.apiBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(companyBuilder.build())
                    .build();

            // Created only on the online path; doPostCompanyInfoRequest checks it for null right
            // after calling this method.
            companyApiService = companyRetrofit.create(ApiService.class);

        } else {
            // Shows the offline toast only on a change from online to offline, as in
            // initInternetMachine.
            if (isNetworkActived) {
                Toast.makeText(MyApplication.getContext(), "网络已断开，请检查网络", Toast.LENGTH_SHORT).show();
            }
            AppPrefs.getInstance().setIsNetworkActived(false);
        }
    }

    /**
     * Receives doGetIncubatorDetailRequest's body unchecked, so null for any error status other
     * than 401.
     */
    private ResponseCallbacks.IncubatorDetailCallback incubatorDetailCallback;

    /**
     * Called only with a non-null body from a 2xx reply to doGetSecurityCodeRequest; error replies
     * become toasts instead.
     */
    private ResponseCallbacks.SecurityCodeCallback getSecurityCodeCallback;

    /**
     * Called by doVerifySecurityCodeRequest only for a 2xx reply with a body; every other status
     * shows a toast instead.
     */
    private ResponseCallbacks.VerifySecurityCodeCallback verifySecurityCode;

    /**
     * Receives doRegisterUserRequest's body for every HTTP reply, including null on error
     * statuses, so the listener must treat null as failure.
     */
    private ResponseCallbacks.RegisterCallback registerUser;

    /**
     * Receives the sign-in body on success, and on 409 the error body parsed as
     * InfoAfterSignInBean, or null when that parse fails.
     */
    private ResponseCallbacks.SignInCallback signIn;

    /**
     * Called only for exactly HTTP 200 with a body; 403 shows a toast and every other status is
     * ignored.
     */
    private ResponseCallbacks.ForgetPasswordCallback forgetPassword;

    /**
     * Called only for exactly HTTP 200, so a 201 or 204 reply never reaches it.
     */
    private ResponseCallbacks.UserDetailCallback userDetailCallback;

    /**
     * Called by doPostFeedbackRequest for any 2xx reply.
     */
    private ResponseCallbacks.FeedbackCallback feedbackCallback;

    /**
     * Called by doPostCompanyInfoRequest for any 2xx reply from the company client.
     */
    private ResponseCallbacks.CompanyDetailCallback companyDetailCallback;

    /**
     * Called for a 2xx reply to doModifyUserInfoRequest; other statuses are only logged.
     */
    private ResponseCallbacks.ModifyUserInfoCallback modifyUserInfo;

    /**
     * Called with the upload result only on a 2xx reply; other statuses are logged.
     */
    private ResponseCallbacks.UploadFileCallback uploadFile;

    /**
     * Called only for exactly HTTP 200 from doWeChatPayRequest.
     */
    private ResponseCallbacks.WeChatPayCallback weChatPay;

    /**
     * Shared by eight requests: adding and modifying addresses, and adding, deleting and modifying
     * college and job entries. All eight deliver the same bean type, so the listener cannot tell
     * which request answered when several are in flight.
     */
    private ResponseCallbacks.AddressSavedCallback addedAndModified;

    /**
     * Receives the whole address list from doGetShippingAddress; shippingAddressCallback below is
     * the single-address slot.
     */
    private ResponseCallbacks.ShippingAddressListCallback shippingAddress;

    /**
     * Receives one address from doGetSingleShippingAddressRequest on a 2xx reply.
     */
    private ResponseCallbacks.ShippingAddressCallback shippingAddressCallback;

    /**
     * Receives the delete result from doDeleteShippingAddressRequest on a 2xx reply.
     */
    private ResponseCallbacks.DeletedAddressCallback deleteShippingAddress;

    /**
     * Slot for the college list; doGetCollegeInfoRequest calls it with the whole list on a 2xx
     * reply.
     */
    private ResponseCallbacks.CollegeInfoListCallback collegeInfoList;

    /**
     * Receives one college entry from doGetSingleCollegeInfoRequest.
     */
    private ResponseCallbacks.CollegeInfoCallback singleCollegeCallback;

    /**
     * Receives the job list from doGetJobInfoRequest on a 2xx reply.
     */
    private ResponseCallbacks.JobInfoListCallback jobInfoList;

    /**
     * Receives one job entry from doGetSingleJobInfoRequest.
     */
    private ResponseCallbacks.JobInfoCallback singleJobCallback;

    /**
     * Receives the server's contact list after doUploadContactRequest, on a 2xx reply.
     */
    private ResponseCallbacks.ContactListCallback contactAfterUploadServerList;

    /**
     * Shared by doFriendApplyRequest and doAcceptToBeFriendRequest; both also toast the body's
     * message right after calling it.
     */
    private ResponseCallbacks.FriendApplyResponseCallback friendApplyCallback;

    /**
     * Receives the pending friend applications on a 2xx reply.
     */
    private ResponseCallbacks.FriendApplyListCallback friendApplyListCallback;

    /**
     * Receives the friend list of the current AppPrefs user on a 2xx reply.
     */
    private ResponseCallbacks.FriendListCallback friendListCallback;

    /**
     * Shared by doGetActivityCheckoutRequest and doActCheckoutRequest; both pass the body
     * unchecked, so it is null for error statuses.
     */
    private ResponseCallbacks.ActCheckoutCallback actCheckoutCallback;

    /**
     * Receives one activity's details on a 2xx reply.
     */
    private ResponseCallbacks.ActDetailCallback actDetail;

    /**
     * Shared by doVerifyAuthCodeRequest, which calls it only on success, and
     * doScanToSignInRequest, which calls it for any non-401 status with a possibly null body.
     */
    private ResponseCallbacks.ResAuthCallback authCallback;

    /**
     * Receives the apply result from doApplyActRequest on a 2xx reply.
     */
    private ResponseCallbacks.ApplyActCallback applyActCallback;

    /**
     * Receives UpdateInfoBean from doUpdateRequest on a 2xx reply.
     */
    private ResponseCallbacks.UpdateInfoCallback resUpdate;

    /**
     * Receives MeBean from doGetMeInfoRequest on a 2xx reply.
     */
    private ResponseCallbacks.MeCallback meInfoCallback;

    /**
     * Receives doChangePhoneRequest's body unchecked, so null when the change is rejected with an
     * error status.
     */
    private ResponseCallbacks.ChangePhoneCallback changePhoneCallback;

    /**
     * Province list slot, called through callback1.
     */
    private ResponseCallbacks.ProvinceListCallback province;

    /**
     * City list slot, called through callback2.
     */
    private ResponseCallbacks.CityListCallback cityCallback;

    /**
     * District list slot, called through callback3.
     */
    private ResponseCallbacks.DistrictListCallback district;

    /**
     * Shared by collecting and uncollecting a project; both call it only on a 2xx reply.
     */
    private ResponseCallbacks.CollectInfoCallback collect;

    /**
     * Receives the ids of collected projects as strings. collectedProjectCallback further down is
     * a different slot, for the summary list.
     */
    private ResponseCallbacks.StringListCallback5 collectedProject;

    /**
     * Receives the chat room list unchecked, so null for error statuses.
     */
    private ResponseCallbacks.RoomInfoListCallback chatRoomListCallback;

    /**
     * The most shared slot: order completion, group chat, friend, investor, project, BP,
     * collection, comment, like and run-data requests all report here. Some call it only with a
     * non-null body, others pass null on errors, so a listener must expect null and cannot tell
     * from the slot alone which request answered.
     */
    private ResponseCallbacks.NormalResponseCallback normalResponseCallback;

    /**
     * Receives friends of friends only when the body is non-null.
     */
    private ResponseCallbacks.FriendOfFriendListCallback friendOfFriendCallback;

    /**
     * Receives one friend's details only when the body is non-null.
     */
    private ResponseCallbacks.FriendDetailCallback friendDetailCallback;

    /**
     * Receives another user's details only for a 2xx reply with a body.
     */
    private ResponseCallbacks.OtherUserDetailCallback otherUserDetailCallback;

    /**
     * Receives the common-friends list only when the body is non-null.
     */
    private ResponseCallbacks.CommonFriendsListCallback commonFriendCallback;

    /**
     * Receives search results only when the body is non-null.
     */
    private ResponseCallbacks.SearchUserCallback searchUserCallback;

    /**
     * Receives one room, as RoomInfoBean.RoomBean, only when the body is non-null.
     */
    private ResponseCallbacks.RoomCallback roomInfoCallback;

    /**
     * Receives room details only when the body is non-null.
     */
    private ResponseCallbacks.RoomDetailCallback roomDetail;

    /**
     * Receives group members only when the list is non-null and non-empty.
     */
    private ResponseCallbacks.GroupChatUserListCallback userListCallback;

    /**
     * Receives doIsInvestorRequest's body unchecked, so null for error statuses.
     */
    private ResponseCallbacks.InvestorIdAndUserIdCallback investorIdAndUserId;

    /**
     * Shared by the investment area and stage lists; neither delivers a null or empty list.
     */
    private ResponseCallbacks.JustIdAndNameListCallback idAndNameListCallback;

    /**
     * Receives investor details only when the body is non-null.
     */
    private ResponseCallbacks.InvestorDetailCallback investorDetail;

    /**
     * Receives the stored investor application only when the body is non-null.
     */
    private ResponseCallbacks.InvestorApplyCallback toBeInvestorInfo;

    /**
     * Receives the create-project result only when the body is non-null.
     */
    private ResponseCallbacks.AddProjectCallback addProject;

    /**
     * Receives the core member list unchecked, so null for error statuses.
     */
    private ResponseCallbacks.ProjectCoreMemberListCallback listCoreMember;

    /**
     * Receives the project experience list only when it is non-null.
     */
    private ResponseCallbacks.ProjectExperienceListCallback listProjectEvent;

    /**
     * Shared by doGetMyProjectRequest and doGetProjectRequest, which treat a null body
     * differently.
     */
    private ResponseCallbacks.ProjectCallback projectCallback;

    /**
     * Receives project details only when the body is non-null.
     */
    private ResponseCallbacks.ProjectDetailCallback projectDetail;

    /**
     * Receives the BP list unchecked, so null for error statuses.
     */
    private ResponseCallbacks.BpListCallback bpListCallback;

    /**
     * Receives one financing round's details.
     */
    private ResponseCallbacks.FinancingDetailCallback financingDetailCallback;

    /**
     * Receives one BP unchecked, so null for error statuses.
     */
    private ResponseCallbacks.BpCallback bpInfoCallback;

    /**
     * Receives the comment list unchecked.
     */
    private ResponseCallbacks.CommentListCallback commentList;

    /**
     * Receives the chat request result unchecked.
     */
    private ResponseCallbacks.AskForChatCallback askForChatCallback;

    /**
     * Receives the activity list unchecked.
     */
    private ResponseCallbacks.ActListCallback actListCallback;

    /**
     * Receives ids of activities involving a user, null for error statuses.
     */
    private ResponseCallbacks.StringListCallback6 actIDsWithMe;

    /**
     * Receives the user's coupon list unchecked.
     */
    private ResponseCallbacks.MyCouponListCallback myCouponListCallback;

    /**
     * Receives the order list from doGetOrderList unchecked.
     */
    private ResponseCallbacks.OrderListCallback orderListCallback;

    /**
     * Summary list of collected projects, distinct from collectedProject, which holds bare ids.
     */
    private ResponseCallbacks.FavoriteProjectListCallback collectedProjectCallback;

    /**
     * Summary list of collected activities, passed unchecked.
     */
    private ResponseCallbacks.FavoriteActListCallback collectedActWithSummaryCallback;

    /**
     * Summary list of collected products, passed unchecked.
     */
    private ResponseCallbacks.ProductListCallback2 collectedProductWithSummaryCallback;

    /**
     * Summary list of collected investors, passed unchecked.
     */
    private ResponseCallbacks.InvestorListCallback2 collectedInvestorWithSummaryCallback;

    /**
     * Bare ids of collected products; set through setHttpCallBack_ProductIDs.
     */
    private ResponseCallbacks.StringListCallback3 collectedProductCallback;

    /**
     * Bare ids of collected investors; set through setHttpCallBack_InvestorIDs.
     */
    private ResponseCallbacks.StringListCallback2 collectedInvestorCallback;

    /**
     * Bare ids of collected activities; set through setHttpCallBack_ActIDs.
     */
    private ResponseCallbacks.StringListCallback4 actIDs;

    private ResponseCallbacks.WritingListCallback writingListCallback;

    /**
     * Summary list of collected writings; set through setHttpCallBack_HeadLineListBean.
     */
    private ResponseCallbacks.HeadLineListCallback collectedWritingWithSummaryCallback;

    /**
     * Receives the investor search list unchecked.
     */
    private ResponseCallbacks.InvestorListCallback investorListCallback;

    /**
     * Receives the circle list only on a 2xx reply.
     */
    private ResponseCallbacks.CircleListCallback circleListCallback;

    /**
     * Receives the publish result unchecked.
     */
    private ResponseCallbacks.PublishCircleDynamicCallback publishCircleDynamicCallback;

    /**
     * Receives product details unchecked.
     */
    private ResponseCallbacks.ProductDetailCallback productDetailCallback;

    /**
     * Receives one headline's details unchecked.
     */
    private ResponseCallbacks.HeadLineDetailCallback headLineDetailCallback;

    /**
     * Receives doGetOrderDetailRequest's body, null for error statuses.
     */
    private ResponseCallbacks.OrderDetailCallback orderDetailCallback;

    /**
     * Shared by doGetIndustryCategoriesRequest and both trademark category requests; all three
     * deliver List<String> unchecked.
     */
    private ResponseCallbacks.StringListCallback industryCategoriesCallback;

    /**
     * Receives the order package's IndustryListBean from the five-argument
     * doGetIndustryListRequest; industryListCallback below serves the no-argument overload.
     */
    private ResponseCallbacks.OrderIndustryListCallback orderIndustryListCallback;

    /**
     * Receives business scopes unchecked.
     */
    private ResponseCallbacks.BusinessScopeCallback businessScopeCallback;

    /**
     * Receives the completion info of an order unchecked.
     */
    private ResponseCallbacks.CompleteOrderInfoCallback completeOrderInfoCallback;

    /**
     * Receives the history finance list unchecked.
     */
    private ResponseCallbacks.HistoryFinanceListCallback historyFinanceCallback;

    /**
     * Receives the full run-data template list unchecked.
     */
    private ResponseCallbacks.RunDataListCallback allRunDataCallback;

    /**
     * Receives one run-data template unchecked.
     */
    private ResponseCallbacks.RunDataCallback runDataCallback;

    /**
     * Receives a project's run data unchecked.
     */
    private ResponseCallbacks.ProjectRunDataCallback projectRunDataCallback;

    /**
     * Receives the circle dynamic list unchecked.
     */
    private ResponseCallbacks.CircleDynamicListCallback circleDynamicListCallback;

    /**
     * Receives the banner list, null for error statuses.
     */
    private ResponseCallbacks.HomeBannerListCallback homeBannerCallback;
    /**
     * Receives the common config, null for error statuses.
     */
    private ResponseCallbacks.CommonConfigCallback commonConfigCallback;

    /**
     * Receives the order progress bean unchecked.
     */
    private ResponseCallbacks.OrderProcess2ndCallback orderProcessBean2nd;

    /**
     * Receives one circle dynamic unchecked.
     */
    private ResponseCallbacks.CircleDynamicDetailCallback circleDynamicDetailCallback;

    /**
     * Receives the invest company list unchecked.
     */
    private ResponseCallbacks.InvestCompanyListCallback investCompanyCallback;

    /**
     * Receives the order list with packages unchecked.
     */
    private ResponseCallbacks.OrderListPackageIncludedCallback orderListDetailCallback;

    /**
     * Receives the commit-order result, and also null when the call fails at the transport level.
     */
    private ResponseCallbacks.AfterCommitOrderCallback afterCommitOrderCallback;

    // 订单详情 new
    private ResponseCallbacks.OrderDetailNewCallback orderDetailNewCallback;

    // 订单列表 new
    private ResponseCallbacks.OrderListNewCallback orderListNewCallback;

    // 取消订单
    private ResponseCallbacks.CancelOrderCallback cancelOrderCallback;
    // 订单详情纯new
    private ResponseCallbacks.OrderItemCallback orderItemCallback;

    /**
     * Receives one package's details unchecked.
     */
    private ResponseCallbacks.PackageDetailCallback packageDetailCallback;

    /**
     * Receives a package's price sections unchecked.
     */
    private ResponseCallbacks.PackageItemPriceSectionCallback packageItemPriceSectionCallback;

    /**
     * Receives the headline list from doGetHeadLineListRequest unchecked.
     */
    private ResponseCallbacks.HeadLineList2Callback headLineList2Callback;

    /**
     * Receives global search results unchecked.
     */
    private ResponseCallbacks.GlobalSearchCallback globalSearchBeanCallback;

    /**
     * Receives the trademark list, null after an error toast.
     */
    private ResponseCallbacks.TrademarkListCallback trademarkListCallback;

    /**
     * Receives trademark details, null after an error toast.
     */
    private ResponseCallbacks.TrademarkDetailCallback trademarkDetailCallback;

    /**
     * Receives the product list unchecked.
     */
    private ResponseCallbacks.ProductListCallback productListCallback;

    /**
     * Receives the product type list unchecked.
     */
    private ResponseCallbacks.ProductTypeListCallback productTypeListCallback;

    /**
     * Receives the package list unchecked.
     */
    private ResponseCallbacks.PackageListCallback packageListCallback;

    /**
     * Receives the coupon list unchecked.
     */
    private ResponseCallbacks.CouponListCallback couponListCallback;

    /**
     * Receives the home page config, null after an error toast.
     */
    private ResponseCallbacks.ConfigCallback configCallback;

    /**
     * Receives industry search results, null after an error toast.
     */
    private ResponseCallbacks.IndustrySearchResultCallback industrySearchCallback;

    /**
     * Result of doGetRecommendNamesRequest; recommendNamesCallback below belongs to the 2nd
     * variant.
     */
    private ResponseCallbacks.RecommendNamesCallback recommendNamesCallback2;

    /**
     * Receives the name check result, and also null when the call fails at the transport level.
     */
    private ResponseCallbacks.ResultOfCheckNameCallback checkNameResultCallback;

    /**
     * Receives company name elements, null after an error toast.
     */
    private ResponseCallbacks.CompanyNameElementCallback companyNameElementCallback;

    /**
     * Shared by doSuitRequest, which passes only a non-null body, and
     * doClickToStartBusinessRequest, which passes the body unchecked.
     */
    private ResponseCallbacks.NormalResponseNewCallback clickToStartBusinessCallback;

    /**
     * Called only for a 2xx reply; a 401 on this request does not sign out.
     */
    private ResponseCallbacks.IndustryScopeCallback industryScopeCallback;

    /**
     * Called only for a 2xx reply; a 401 on this request does not sign out.
     */
    private ResponseCallbacks.RecommendIndustryCallback recommendIndustryCallback;

    /**
     * Receives the industry list from the no-argument doGetIndustryListRequest overload.
     */
    private ResponseCallbacks.IndustryListCallback industryListCallback;

    /**
     * Receives headline tags through callback_HeadLineTagBean, unchecked.
     */
    private ResponseCallbacks.HeadLineTagCallback headLineTagCallback;

    /**
     * Receives the hatcher list through callback_HatcherListBean, unchecked.
     */
    private ResponseCallbacks.HatcherListCallback hatcherListCallback;

    /**
     * Result of the POST name check, delivered through callBack_ResultOfCheckNameBean2nd.
     */
    private ResponseCallbacks.ResultOfCheckName2ndCallback checkNameCallback;

    /**
     * Result of doGetRecommandNamesBean2ndRequest, distinct from recommendNamesCallback2.
     */
    private ResponseCallbacks.RecommandNames2ndCallback recommendNamesCallback;

    /**
     * Receives NameGroupBean unchecked.
     */
    private ResponseCallbacks.NameGroupCallback nameGroupCallback;

    /**
     * Receives the tax report company list unchecked.
     */
    private ResponseCallbacks.TaxReportCompanyListCallback taxReportCompanyListCallback;

    /**
     * Receives ProfitBean unchecked.
     */
    private ResponseCallbacks.ProfitCallback profitCallback;

    /**
     * Receives ReportInfoBean unchecked.
     */
    private ResponseCallbacks.ReportInfoCallback reportInfoCallback;

    /**
     * Receives the YDZReportInfoBean from doGetIsOrNoYDZBeanRequest through
     * callBack_IsOrNoYDZBean.
     */
    private ResponseCallbacks.IsOrNoYdzCallback isOrNoYDZCallback;

    /**
     * Receives the YDZReportInfoBean from doGetYDZReportInfoBeanRequest.
     */
    private ResponseCallbacks.YdzReportInfoCallback ydzReportInfoCallback;

    /**
     * Receives MingDaDaCityListBean unchecked.
     */
    private ResponseCallbacks.MingDaDaCityListCallback mingDaDaCityListCallback;

    /**
     * Receives the smart recommendation list unchecked.
     */
    private ResponseCallbacks.SmartRecommendCallback smartRecommendCallback;

    /**
     * Receives the trademark category list unchecked.
     */
    private ResponseCallbacks.TrademarkCategoryCallback trademarkCategoriesCallback;

    /**
     * Receives company query results unchecked.
     */
    private ResponseCallbacks.CompanyQueryCallback companyQueryCallback;

    /**
     * Receives the AutonymBean from doAutonymRequest.
     */
    private ResponseCallbacks.AutonymInfoByIdCallback autonymCallback;

    /**
     * Receives the AutonymBean from doAutonymResetRequest.
     */
    private ResponseCallbacks.AutonymResetInfoCallback autonymResetCallback;

    /**
     * Receives the AntonymResultBean from doAutonymResultRequest.
     */
    private ResponseCallbacks.AutonymResultByIdCallback autonymResultCallback;

    /**
     * Receives the AutonymBean that doSignContractRequest returns.
     */
    private ResponseCallbacks.SignContractCallback signContractCallback;

    /**
     * Receives SignContractResultBean unchecked.
     */
    private ResponseCallbacks.SignContractResultCallback signContractResultCallback;

    /**
     * Receives SignContractViewBean unchecked.
     */
    private ResponseCallbacks.SignContractViewCallback signContractViewCallback;

    /**
     * Receives NeedSignCountBean unchecked.
     */
    private ResponseCallbacks.NeedSignCountCallback needSignCountCallback;

    /**
     * Each setter below just replaces one slot, so the last listener set wins. Responses read the
     * slot when they arrive, so a listener set after a request was queued still receives that
     * request's result. A slot left unset is called without a null check when its request answers.
     */
    public void setHttpCallBack_IncubatorDetailBean(ResponseCallbacks.IncubatorDetailCallback callback) {
        this.incubatorDetailCallback = callback;
    }

    public void setHttpCallBack_GetSecurityCode(ResponseCallbacks.SecurityCodeCallback callback) {
        this.getSecurityCodeCallback = callback;
    }

    public void setHttpCallBack_VerifySecurityCode(ResponseCallbacks.VerifySecurityCodeCallback callback) {
        this.verifySecurityCode = callback;
    }

    public void setHttpCallBack_RegisterUser(ResponseCallbacks.RegisterCallback callback) {
        this.registerUser = callback;
    }

    public void setHttpCallBack_SignIn(ResponseCallbacks.SignInCallback callback) {
        this.signIn = callback;
    }

    public void setHttpCallBack_ForgetPassword(ResponseCallbacks.ForgetPasswordCallback callback) {
        this.forgetPassword = callback;
    }

    public void setHttpCallBack_GetUserInfo(ResponseCallbacks.UserDetailCallback callback) {
        this.userDetailCallback = callback;
    }

    public void setHttpCallBack_PostFeedback(ResponseCallbacks.FeedbackCallback callback) {
        this.feedbackCallback = callback;
    }

    /**
     * The name says PostCompany, but the slot receives the CompanyDetailBean from
     * doPostCompanyInfoRequest.
     */
    public void setHttpCallBack_PostCompany(ResponseCallbacks.CompanyDetailCallback callback) {
        this.companyDetailCallback = callback;
    }

    public void setHttpCallBack_ModifyUserInfo(ResponseCallbacks.ModifyUserInfoCallback callback) {
        this.modifyUserInfo = callback;
    }

    public void setHttpCallBack_UploadFile(ResponseCallbacks.UploadFileCallback callback) {
        this.uploadFile = callback;
    }

    public void setHttpCallBack_WeChatPay(ResponseCallbacks.WeChatPayCallback callback) {
        this.weChatPay = callback;
    }

    /**
     * Fills the slot shared by eight address, college and job change requests.
     */
    public void setHttpCallBack_AddedAndModified(ResponseCallbacks.AddressSavedCallback callback) {
        this.addedAndModified = callback;
    }

    public void setHttpCallBack_ShippingAddress(ResponseCallbacks.ShippingAddressListCallback callback) {
        this.shippingAddress = callback;
    }

    public void setHttpCallBack_SingleShippingAddress(ResponseCallbacks.ShippingAddressCallback callback) {
        this.shippingAddressCallback = callback;
    }

    public void setHttpCallBack_DeleteShippingAddress(ResponseCallbacks.DeletedAddressCallback callback) {
        this.deleteShippingAddress = callback;
    }

    public void setHttpCallBack_collegeInfoList(ResponseCallbacks.CollegeInfoListCallback callback) {
        this.collegeInfoList = callback;
    }

    public void setHttpCallBack_SingleCollegeInfo(ResponseCallbacks.CollegeInfoCallback callback) {
        this.singleCollegeCallback = callback;
    }

    public void setHttpCallBack_JobInfoList(ResponseCallbacks.JobInfoListCallback callback) {
        this.jobInfoList = callback;
    }

    public void setHttpCallBack_SingleJobInfo(ResponseCallbacks.JobInfoCallback callback) {
        this.singleJobCallback = callback;
    }

    public void setHttpCallBack_ContactAfterUploadServerList(ResponseCallbacks.ContactListCallback callback) {
        this.contactAfterUploadServerList = callback;
    }

    /**
     * Fills the slot shared by sending and accepting friend applications.
     */
    public void setHttpCallBack_ResponseFriendApply(ResponseCallbacks.FriendApplyResponseCallback callback) {
        this.friendApplyCallback = callback;
    }

    public void setHttpCallBack_ListFriendApply(ResponseCallbacks.FriendApplyListCallback callback) {
        this.friendApplyListCallback = callback;
    }

    public void setHttpCallBack_ListFriend(ResponseCallbacks.FriendListCallback callback) {
        this.friendListCallback = callback;
    }

    /**
     * Fills the slot shared by both activity checkout requests.
     */
    public void setHttpCallBack_ActivityCheckout(ResponseCallbacks.ActCheckoutCallback callback) {
        this.actCheckoutCallback = callback;
    }

    public void setHttpCallBack_ActDetail(ResponseCallbacks.ActDetailCallback callback) {
        this.actDetail = callback;
    }

    /**
     * Fills the slot shared by auth code verification and scan sign-in.
     */
    public void setHttpCallBack_ResAuth(ResponseCallbacks.ResAuthCallback callback) {
        this.authCallback = callback;
    }

    public void setHttpCallBack_ResApplyAct(ResponseCallbacks.ApplyActCallback callback) {
        this.applyActCallback = callback;
    }

    public void setHttpCallBack_ResUpdate(ResponseCallbacks.UpdateInfoCallback callback) {
        this.resUpdate = callback;
    }

    public void setHttpCallBack_ResMe(ResponseCallbacks.MeCallback callback) {
        this.meInfoCallback = callback;
    }

    public void setHttpCallBack_ResChangePhone(ResponseCallbacks.ChangePhoneCallback callback) {
        this.changePhoneCallback = callback;
    }

    public void setHttpCallBack_Province(ResponseCallbacks.ProvinceListCallback callback) {
        this.province = callback;
    }

    public void setHttpCallBack_City(ResponseCallbacks.CityListCallback callback) {
        this.cityCallback = callback;
    }

    public void setHttpCallBack_District(ResponseCallbacks.DistrictListCallback callback) {
        this.district = callback;
    }

    /**
     * Fills the slot shared by collecting and uncollecting a project.
     */
    public void setHttpCallBack_Collect(ResponseCallbacks.CollectInfoCallback callback) {
        this.collect = callback;
    }

    /**
     * Sets the bare-id slot, not the summary slot that setHttpCallBack_FavoriteProjectListBean
     * fills.
     */
    public void setHttpCallBack_CollectedProject(ResponseCallbacks.StringListCallback5 callback) {
        this.collectedProject = callback;
    }

    public void setHttpCallBack_RoomList(ResponseCallbacks.RoomInfoListCallback callback) {
        this.chatRoomListCallback = callback;
    }

    /**
     * Replacing this listener affects every request that reports to normalResponseCallback, not
     * only message ones.
     */
    public void setHttpCallBack_MessageNormalResponse(ResponseCallbacks.NormalResponseCallback callback) {
        this.normalResponseCallback = callback;
    }

    public void setHttpCallBack_FriendOfMyFriendResponse(ResponseCallbacks.FriendOfFriendListCallback callback) {
        this.friendOfFriendCallback = callback;
    }

    public void setHttpCallBack_FriendDetailResponse(ResponseCallbacks.FriendDetailCallback callback) {
        this.friendDetailCallback = callback;
    }

    public void setHttpCallBack_OtherUserDetailResponse(ResponseCallbacks.OtherUserDetailCallback callback) {
        this.otherUserDetailCallback = callback;
    }

    public void setHttpCallBack_CommonFriendResponse(ResponseCallbacks.CommonFriendsListCallback callback) {
        this.commonFriendCallback = callback;
    }

    public void setHttpCallBack_SearchUserDataResponse(ResponseCallbacks.SearchUserCallback callback) {
        this.searchUserCallback = callback;
    }

    public void setHttpCallBack_SingleRoomInfoResponse(ResponseCallbacks.RoomCallback callback) {
        this.roomInfoCallback = callback;
    }

    public void setHttpCallBack_UserListInGroupChat(ResponseCallbacks.GroupChatUserListCallback callback) {
        this.userListCallback = callback;
    }

    public void setHttpCallBack_RoomDetail(ResponseCallbacks.RoomDetailCallback callback) {
        this.roomDetail = callback;
    }

    public void setHttpCallBack_InvestorIdAndUserId(ResponseCallbacks.InvestorIdAndUserIdCallback callback) {
        this.investorIdAndUserId = callback;
    }

    /**
     * Fills the slot shared by the investment area and stage lists.
     */
    public void setHttpCallBack_JustIdAndNameList(ResponseCallbacks.JustIdAndNameListCallback callback) {
        this.idAndNameListCallback = callback;
    }

    public void setHttpCallBack_InvestorDetail(ResponseCallbacks.InvestorDetailCallback callback) {
        this.investorDetail = callback;
    }

    public void setHttpCallBack_ToBeInvestorInfo(ResponseCallbacks.InvestorApplyCallback callback) {
        this.toBeInvestorInfo = callback;
    }

    public void setHttpCallBack_AddProject(ResponseCallbacks.AddProjectCallback callback) {
        this.addProject = callback;
    }

    public void setHttpCallBack_ListCoreMember(ResponseCallbacks.ProjectCoreMemberListCallback callback) {
        this.listCoreMember = callback;
    }

    public void setHttpCallBack_ListProjectEvent(ResponseCallbacks.ProjectExperienceListCallback callback) {
        this.listProjectEvent = callback;
    }

    /**
     * Fills the slot shared by doGetMyProjectRequest and doGetProjectRequest.
     */
    public void setHttpCallBack_ProjectBean(ResponseCallbacks.ProjectCallback callback) {
        this.projectCallback = callback;
    }

    public void setHttpCallBack_ProjectDetail(ResponseCallbacks.ProjectDetailCallback callback) {
        this.projectDetail = callback;
    }

    public void setHttpCallBack_ListOfBP(ResponseCallbacks.BpListCallback callback) {
        this.bpListCallback = callback;
    }

    public void setHttpCallBacK_FinancingDetailBean(ResponseCallbacks.FinancingDetailCallback callback) {
        this.financingDetailCallback = callback;
    }

    public void setHttpCallBack_SingleBP(ResponseCallbacks.BpCallback callback) {
        this.bpInfoCallback = callback;
    }

    public void setHttpCallBack_CommentList(ResponseCallbacks.CommentListCallback callback) {
        this.commentList = callback;
    }

    public void setHttpCallBack_AskForChatWithInvestor(ResponseCallbacks.AskForChatCallback callback) {
        this.askForChatCallback = callback;
    }

    public void setHttpCallBack_ActListBean(ResponseCallbacks.ActListCallback callback) {
        this.actListCallback = callback;
    }

    public void setHttpCallBack_ActIDsWithMe(ResponseCallbacks.StringListCallback6 callback) {
        this.actIDsWithMe = callback;
    }

    public void setHttpCallBack_MyCouponListBean(ResponseCallbacks.MyCouponListCallback callback) {
        this.myCouponListCallback = callback;
    }

    public void setHttpCallBack_OrderListBean(ResponseCallbacks.OrderListCallback callback) {
        this.orderListCallback = callback;
    }

    /**
     * Fills the collected-project summary slot, distinct from the bare-id slot.
     */
    public void setHttpCallBack_FavoriteProjectListBean(ResponseCallbacks.FavoriteProjectListCallback callback) {
        this.collectedProjectCallback = callback;
    }

    public void setHttpCallBack_FavoriteActListBean(ResponseCallbacks.FavoriteActListCallback callback) {
        this.collectedActWithSummaryCallback = callback;
    }

    /**
     * Sets collectedProductCallback, which receives collected product ids.
     */
    public void setHttpCallBack_ProductIDs(ResponseCallbacks.StringListCallback3 callback) {
        this.collectedProductCallback = callback;
    }

    /**
     * Sets collectedInvestorCallback, which receives collected investor ids.
     */
    public void setHttpCallBack_InvestorIDs(ResponseCallbacks.StringListCallback2 callback) {
        this.collectedInvestorCallback = callback;
    }

    /**
     * Sets actIDs, which receives collected activity ids.
     */
    public void setHttpCallBack_ActIDs(ResponseCallbacks.StringListCallback4 callback) {
        this.actIDs = callback;
    }

    public void setHttpCallBack_WritingListBean(ResponseCallbacks.WritingListCallback callback) {
        this.writingListCallback = callback;
    }

    /**
     * Sets collectedWritingWithSummaryCallback, used by the collected writing summary request.
     */
    public void setHttpCallBack_HeadLineListBean(ResponseCallbacks.HeadLineListCallback callback) {
        this.collectedWritingWithSummaryCallback = callback;
    }

    public void setHttpCallBack_InvestorListBean(ResponseCallbacks.InvestorListCallback callback) {
        this.investorListCallback = callback;
    }

    public void setHttpCallBack_CircleListBean(ResponseCallbacks.CircleListCallback callback) {
        this.circleListCallback = callback;
    }

    public void setHttpCallBack_ResAfterPublishCircleDynamicBean(ResponseCallbacks.PublishCircleDynamicCallback callback) {
        this.publishCircleDynamicCallback = callback;
    }

    public void setHttpCallBack_ProductDetailBean(ResponseCallbacks.ProductDetailCallback callback) {
        this.productDetailCallback = callback;
    }

    public void setHttpCallBack_HeadLineDetailBean(ResponseCallbacks.HeadLineDetailCallback callback) {
        this.headLineDetailCallback = callback;
    }

    public void setHttpCallBack_OrderDetailBean(ResponseCallbacks.OrderDetailCallback callback) {
        this.orderDetailCallback = callback;
    }

    /**
     * Sets industryCategoriesCallback, shared by the industry category request and both trademark
     * category requests.
     */
    public void setHttpCallBack_StringList(ResponseCallbacks.StringListCallback callback) {
        this.industryCategoriesCallback = callback;
    }

    /**
     * Sets the slot for the five-argument industry list; setHttpCallBack_IndustryListBean_New sets
     * the other overload's slot.
     */
    public void setHttpCallBack_IndustryListBean(ResponseCallbacks.OrderIndustryListCallback callback) {
        this.orderIndustryListCallback = callback;
    }

    public void setHttpCallBack_BusinessScopeBean(ResponseCallbacks.BusinessScopeCallback callback) {
        this.businessScopeCallback = callback;
    }

    public void setHttpCallBack_CompleteOrderInfoResBean(ResponseCallbacks.CompleteOrderInfoCallback callback) {
        this.completeOrderInfoCallback = callback;
    }

    public void setHttpCallBack_ListHistoryFinanceBean(ResponseCallbacks.HistoryFinanceListCallback callback) {
        this.historyFinanceCallback = callback;
    }

    public void setHttpCallBack_ListRunDataBean(ResponseCallbacks.RunDataListCallback callback) {
        this.allRunDataCallback = callback;
    }

    public void setHttpCallBack_RunDataBean(ResponseCallbacks.RunDataCallback callback) {
        this.runDataCallback = callback;
    }

    public void setHttpCallBack_ProjectRunDataBean(ResponseCallbacks.ProjectRunDataCallback callback) {
        this.projectRunDataCallback = callback;
    }

    public void setHttpCallBack_CircleDynamicListBean(ResponseCallbacks.CircleDynamicListCallback callback) {
        this.circleDynamicListCallback = callback;
    }

    /**
     * Registers the OCR result listener stored in idCardOCRResCallback.
     */
    public void setHttpCallBack_IDCardOCRResBean(ResponseCallbacks.IdCardOcrCallback callback) {
        this.idCardOCRResCallback = callback;
    }

    public void setHttpCallBack_HomeBannerBean(ResponseCallbacks.HomeBannerListCallback callback) {
        this.homeBannerCallback = callback;
    }

    public void setHttpCallBack_CommonConfigBean(ResponseCallbacks.CommonConfigCallback callback){
        this.commonConfigCallback = callback;
    }

    public void setHttpCallBack_OrderProcessBean2nd(ResponseCallbacks.OrderProcess2ndCallback callback) {
        this.orderProcessBean2nd = callback;
    }

    public void setHttpCallBack_CircleDynamicDetailBean(ResponseCallbacks.CircleDynamicDetailCallback callback) {
        this.circleDynamicDetailCallback = callback;
    }

    public void setHttpCallBack_InvestCompanyListBean(ResponseCallbacks.InvestCompanyListCallback callback) {
        this.investCompanyCallback = callback;
    }

    public void setHttpCallBack_OrderListDetailBean(ResponseCallbacks.OrderListPackageIncludedCallback callback) {
        this.orderListDetailCallback = callback;
    }

    public void setHttpCallBack_AfterCommitOrderBean(ResponseCallbacks.AfterCommitOrderCallback callback) {
        this.afterCommitOrderCallback = callback;
    }

    /**
     * This is a separate slot from orderDetailCallback, so setting one does not replace the other.
     */
    public void setHttpCallBack_OrderDetailNewBean(ResponseCallbacks.OrderDetailNewCallback callback){
        // Read by doGetOrderDetailNewRequest.
        this.orderDetailNewCallback = callback;
    }

    /**
     * This is a separate slot from orderListCallback and orderListDetailCallback.
     */
    public void setHttpCallBack_OrderListNewBean(ResponseCallbacks.OrderListNewCallback callback){
        // Read by doGetOrderListNewRequest.
        this.orderListNewCallback = callback;
    }

    public void setHttpCallBack_CancelOrderResBean(ResponseCallbacks.CancelOrderCallback callback){
        this.cancelOrderCallback = callback;
    }

    public void setHttpCallBack_OrderItemBean(ResponseCallbacks.OrderItemCallback callback){
        this.orderItemCallback = callback;
    }

    public void setHttpCallBack_PackageDetailBean(ResponseCallbacks.PackageDetailCallback callback){
        this.packageDetailCallback = callback;
    }

    public void setHttpCallBack_PackageItemPriceSectionBean(ResponseCallbacks.PackageItemPriceSectionCallback callback){
        this.packageItemPriceSectionCallback = callback;
    }

    public void setHttpCallBack_HeadLineListBean2(ResponseCallbacks.HeadLineList2Callback callback){
        this.headLineList2Callback = callback;
    }

    public void setHttpCallBack_GlobalSearchBean(ResponseCallbacks.GlobalSearchCallback globalSearchBeanCallback) {
        this.globalSearchBeanCallback = globalSearchBeanCallback;
    }

    public void setHttpCallBack_TrademarkListBean(ResponseCallbacks.TrademarkListCallback callback) {
        this.trademarkListCallback = callback;
    }

    public void setHttpCallBack_TrademarkDetailBean(ResponseCallbacks.TrademarkDetailCallback callback) {
        this.trademarkDetailCallback = callback;
    }


    public void setHttpCallBack_ProductTypeListBean(ResponseCallbacks.ProductTypeListCallback productTypeListCallback) {
        this.productTypeListCallback = productTypeListCallback;
    }


    /**
     * Sets the collected product summary slot.
     */
    public void setHttpCallBack_CollectionProductListBean(ResponseCallbacks.ProductListCallback2 collectedProductWithSummaryCallback) {
        this.collectedProductWithSummaryCallback = collectedProductWithSummaryCallback;
    }

    /**
     * Sets the collected investor summary slot.
     */
    public void setHttpCallBack_CollectionInvestorListBean(ResponseCallbacks.InvestorListCallback2 collectedInvestorWithSummaryCallback) {
        this.collectedInvestorWithSummaryCallback = collectedInvestorWithSummaryCallback;
    }

    public void setHttpCallBack_ProductListBean(ResponseCallbacks.ProductListCallback productListCallback) {
        this.productListCallback = productListCallback;
    }

    public void setHttpCallBack_PackageListBean(ResponseCallbacks.PackageListCallback packageListCallback) {
        this.packageListCallback = packageListCallback;
    }

    public void setHttpCallBack_CouponListBean(ResponseCallbacks.CouponListCallback couponListCallback) {
        this.couponListCallback = couponListCallback;
    }

    public void setHttpCallBack_ConfigBean(ResponseCallbacks.ConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    public void setHttpCallBack_IndustrySearchResultBean(ResponseCallbacks.IndustrySearchResultCallback industrySearchCallback) {
        this.industrySearchCallback = industrySearchCallback;
    }

    /**
     * Sets recommendNamesCallback2, read by doGetRecommendNamesRequest.
     */
    public void setHttpCallBack_RecommendNamesBean(ResponseCallbacks.RecommendNamesCallback recommendNamesCallback2) {
        this.recommendNamesCallback2 = recommendNamesCallback2;
    }

    /**
     * Sets checkNameResultCallback, which also receives null on transport failure.
     */
    public void setHttpCallBack_ResultOfCheckNameBean(ResponseCallbacks.ResultOfCheckNameCallback checkNameResultCallback) {
        this.checkNameResultCallback = checkNameResultCallback;
    }

    public void setHttpCallBack_CompanyNameElementBean(ResponseCallbacks.CompanyNameElementCallback companyNameElementCallback) {
        this.companyNameElementCallback = companyNameElementCallback;
    }

    /**
     * Sets clickToStartBusinessCallback, shared by doSuitRequest and
     * doClickToStartBusinessRequest.
     */
    public void setHttpCallBack_NormalResponseBeanNew(ResponseCallbacks.NormalResponseNewCallback clickToStartBusinessCallback) {
        this.clickToStartBusinessCallback = clickToStartBusinessCallback;
    }

    public void setHttpCallBack_IndustryScopeBean(ResponseCallbacks.IndustryScopeCallback industryScopeCallback) {
        this.industryScopeCallback = industryScopeCallback;
    }

    public void setHttpCallBack_RecommendIndustryBean(ResponseCallbacks.RecommendIndustryCallback recommendIndustryCallback) {
        this.recommendIndustryCallback = recommendIndustryCallback;
    }

    /**
     * Sets the slot for the no-argument doGetIndustryListRequest.
     */
    public void setHttpCallBack_IndustryListBean_New(ResponseCallbacks.IndustryListCallback industryListCallback) {
        this.industryListCallback = industryListCallback;
    }

    public void setHttpCallBack_HeadLineTagBean(ResponseCallbacks.HeadLineTagCallback headLineTagCallback) {
        this.headLineTagCallback = headLineTagCallback;
    }

    public void setHttpCallBack_HatcherListBean(ResponseCallbacks.HatcherListCallback hatcherListCallback) {
        this.hatcherListCallback = hatcherListCallback;
    }

    /**
     * Sets the slot of the POST name check, separate from setHttpCallBack_ResultOfCheckNameBean.
     */
    public void setHttpCallBack_ResultOfCheckNameBean2nd(ResponseCallbacks.ResultOfCheckName2ndCallback checkNameCallback) {
        this.checkNameCallback = checkNameCallback;
    }

    /**
     * Sets recommendNamesCallback, read by doGetRecommandNamesBean2ndRequest.
     */
    public void setHttpCallBack_RecommandNamesBean2nd(ResponseCallbacks.RecommandNames2ndCallback recommendNamesCallback) {
        this.recommendNamesCallback = recommendNamesCallback;
    }

    public void setHttpCallBack_NameGroupBean(ResponseCallbacks.NameGroupCallback nameGroupCallback) {
        this.nameGroupCallback = nameGroupCallback;
    }

    public void setHttpCallBack_TaxReportCompanyListBean(ResponseCallbacks.TaxReportCompanyListCallback taxReportCompanyListCallback) {
        this.taxReportCompanyListCallback = taxReportCompanyListCallback;
    }

    public void setHttpCallBack_ProfitBean(ResponseCallbacks.ProfitCallback profitCallback) {
        this.profitCallback = profitCallback;
    }

    public void setHttpCallBack_ReportInfoBean(ResponseCallbacks.ReportInfoCallback reportInfoCallback) {
        this.reportInfoCallback = reportInfoCallback;
    }

    public void setHttpCallBack_IsOrNoYDZBean(ResponseCallbacks.IsOrNoYdzCallback isOrNoYDZCallback) {
        this.isOrNoYDZCallback = isOrNoYDZCallback;
    }

    public void setHttpCallBack_YDZReportInfoBean(ResponseCallbacks.YdzReportInfoCallback ydzReportInfoCallback) {
        this.ydzReportInfoCallback = ydzReportInfoCallback;
    }

    /**
     * Spelled setHttPCallBack_ with a capital P; callers must use that exact name.
     */
    public void setHttPCallBack_MingDaDaCityListBean(ResponseCallbacks.MingDaDaCityListCallback mingDaDaCityListCallback) {
        this.mingDaDaCityListCallback = mingDaDaCityListCallback;
    }

    public void setHttpCallBack_SmartRecommend(ResponseCallbacks.SmartRecommendCallback smartRecommendCallback) {
        this.smartRecommendCallback = smartRecommendCallback;
    }

    public void setHttpCallBack_TrademarkCategory(ResponseCallbacks.TrademarkCategoryCallback trademarkCategoriesCallback) {
        this.trademarkCategoriesCallback = trademarkCategoriesCallback;
    }

    public void setHttpCallBack_CompanyQueryInfoByKeyWord(ResponseCallbacks.CompanyQueryCallback companyQueryCallback) {
        this.companyQueryCallback = companyQueryCallback;
    }

    public void setHttpCallBack_Autonym(ResponseCallbacks.AutonymInfoByIdCallback autonymCallback) {
        this.autonymCallback = autonymCallback;
    }

    public void setHttpCallBack_AutonymResetInfo(ResponseCallbacks.AutonymResetInfoCallback autonymResetCallback) {
        this.autonymResetCallback = autonymResetCallback;
    }

    public void setHttpCallBack_AutonymResult(ResponseCallbacks.AutonymResultByIdCallback autonymResultCallback) {
        this.autonymResultCallback = autonymResultCallback;
    }

    /**
     * The listener receives the AutonymBean that doSignContractRequest's call returns.
     */
    public void setHttpCallBack_SignContract(ResponseCallbacks.SignContractCallback signContractCallback) {
        this.signContractCallback = signContractCallback;
    }

    public void setHttpCallBack_SignContractResult(ResponseCallbacks.SignContractResultCallback signContractResultCallback) {
        this.signContractResultCallback = signContractResultCallback;
    }

    public void setHttpCallBack_SignContractView(ResponseCallbacks.SignContractViewCallback signContractViewCallback) {
        this.signContractViewCallback = signContractViewCallback;
    }

    public void setHttpCallBack_NeedSignCount(ResponseCallbacks.NeedSignCountCallback needSignCountCallback) {
        this.needSignCountCallback = needSignCountCallback;
    }

    /**
     * Asks the server to send a security code for the JSON payload. A 2xx reply with a body
     * reaches getSecurityCodeCallback; an error reply is parsed from errorBody into the same bean
     * and its message is toasted. No 401 check is made here, so this request never triggers the
     * forced sign-out.
     */
    public void doGetSecurityCodeRequest(JsonObject jsonObject) {
        // A null apiService means setup found no network or no base URL; the request is dropped
        // with no callback and no toast.
        if (apiService == null) {
            return;
        }
        Call<GetSecurityCodeBean> call = apiService.doGetSecurityCodeRequest(jsonObject);
        // enqueue sends the call on OkHttp's worker threads; on Android, Retrofit delivers
        // onResponse and onFailure on the main thread, which is why the handlers can show toasts
        // directly.
        call.enqueue(new Callback<GetSecurityCodeBean>() {
            @Override
            public void onResponse(Call<GetSecurityCodeBean> call, Response<GetSecurityCodeBean> response) {
                if (response != null) {
                    response.code();
                    // isSuccessful means a status from 200 to 299; only then is body() filled in.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            getSecurityCodeCallback.callback(response.body());

                        }
                    } else {
                        // string() consumes the error stream, so it can be read only once. A
                        // read or parse failure here is only printed, so the user sees no toast.
                        try {
                            //将错误响应体解析为GetSecurityCodeBean对象
                            GetSecurityCodeBean getSecurityCode = new Gson().fromJson(response.errorBody().string(), GetSecurityCodeBean.class);
                            Log.i("code", getSecurityCode.getCode());
                            getSecurityCode.getMessage();
                            // A parsed error body without a message falls back to the generic
                            // toast; for example a 400 body carrying only a code shows the
                            // fallback text.
                            if (getSecurityCode.getMessage() != null) {
                                Toast.makeText(MyApplication.getContext(), getSecurityCode.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A transport failure, such as a timeout or no route to the host, ends here silently;
            // neither the listener nor the user is told.
            @Override
            public void onFailure(Call<GetSecurityCodeBean> call, Throwable t) {

            }
        });

    }

    /**
     * Verifies the entered code. A 2xx reply with a body goes to verifySecurityCode; every other
     * status, 401 included, shows the fixed failure toast, and transport failures are dropped.
     */
    public void doVerifySecurityCodeRequest(JsonObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<VerifySecurityCodeBean> call = apiService.doVerifySecurityCodeRequest(jsonObject);
        call.enqueue(new Callback<VerifySecurityCodeBean>() {
            @Override
            public void onResponse(Call<VerifySecurityCodeBean> call, Response<VerifySecurityCodeBean> response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            verifySecurityCode.callback(response.body());

                        }
                    } else {
                        Toast.makeText(MyApplication.getContext(), "验证码验证失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifySecurityCodeBean> call, Throwable t) {

            }
        });

    }

    /**
     * Registers a user. The listener runs for every HTTP reply: with the parsed body on 2xx, and
     * with null on errors, because Retrofit leaves body() null for non-2xx statuses. 401 is not
     * special-cased.
     */
    public void doRegisterUserRequest(JsonObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<RegisterUserBean> call = apiService.doRegisterUserRequest(jsonObject);
        call.enqueue(new Callback<RegisterUserBean>() {
            @Override
            public void onResponse(Call<RegisterUserBean> call, Response<RegisterUserBean> response) {
                if (response != null) {
                    // Both branches call the listener, so a null body is passed on as well.
                    if (response.body() != null) {
                        registerUser.callback(response.body());

                    } else {
                        registerUser.callback(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterUserBean> call, Throwable t) {

            }
        });

    }


    /**
     * Signs in with the JSON credentials. Success and 409 both reach signIn; 401, 404 and any
     * other error show a toast without calling the listener, and transport failures are dropped.
     */
    public void doSignInRequest(JsonObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<InfoAfterSignInBean> call = apiService.doSignInRequest(jsonObject);
        call.enqueue(new Callback<InfoAfterSignInBean>() {
            @Override
            public void onResponse(Call<InfoAfterSignInBean> call, Response<InfoAfterSignInBean> response) {
                if (response != null) {
                    // The status is read once so the branches below can compare it.
                    int code = response.code();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            signIn.callback(response.body());
                        }
                    } else {
                        // 409 is the only error whose body is parsed for the listener; a read or
                        // parse failure leaves it null, and the listener is still called with
                        // null.
                        if (code == 409) {
                            InfoAfterSignInBean infoAfterSignIn = null;
                            try {
                                infoAfterSignIn = new Gson().fromJson(response.errorBody().string(), InfoAfterSignInBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            signIn.callback(infoAfterSignIn);
                        } else if (code == 401) {
                            // response.raw().message() is the HTTP reason phrase; the fixed text
                            // is used only when it is empty. For example a 401 with reason
                            // Unauthorized shows Unauthorized, while an HTTP/2 reply, which
                            // carries no reason phrase, shows the fixed text.
                            Toast.makeText(MyApplication.getContext(), StringUtils.isEmpty(response.raw().message()) ? "密码错误" : response.raw().message(), Toast.LENGTH_SHORT).show();
                        } else if (code == 404) {
                            // 404 follows the same rule with its own fallback text.
                            Toast.makeText(MyApplication.getContext(), StringUtils.isEmpty(response.raw().message()) ? "手机未注册" : response.raw().message(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Every other non-2xx status, for example 500, uses the general
                            // fallback text.
                            Toast.makeText(MyApplication.getContext(), StringUtils.isEmpty(response.raw().message()) ? "登录失败,手机未注册或者密码错误" : response.raw().message(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<InfoAfterSignInBean> call, Throwable t) {

            }
        });

    }

    /**
     * Tells the server to end the session. Both handlers are empty, so the reply and any failure
     * are ignored, and no local session data is touched here.
     */
    public void doSignOutRequest() {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doSignOutRequest();
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {

            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });

    }


    /**
     * Resets the password. Only 403 and 200 are acted on; 401, 400, 500 and other 2xx codes such
     * as 201 produce no callback and no toast.
     */
    public void doForgetPasswordRequest(JsonObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<ForgetPasswordBean> call = apiService.doForgetPasswordRequest(jsonObject);
        call.enqueue(new Callback<ForgetPasswordBean>() {
            @Override
            public void onResponse(Call<ForgetPasswordBean> call, Response<ForgetPasswordBean> response) {
                if (response != null) {
                    int code = response.code();
                    // 403 shows a fixed toast and does not call the listener.
                    if (code == 403) {
                        Toast.makeText(MyApplication.getContext(), "尚未发送验证短信或短信已失效", Toast.LENGTH_SHORT).show();
                    } else if (code == 200) {
                        if (response.body() != null) {
                            forgetPassword.callback(response.body());

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ForgetPasswordBean> call, Throwable t) {

            }
        });

    }


    /**
     * Fetches a user's details by the given id, which need not match the userId field; only
     * exactly 200 reaches userDetailCallback.
     */
    public void doGetUserInfoRequest(String userId) {
        if (apiService == null) {
            return;
        }
        Call<UserDetailBean> call = apiService.doGetUserInfoRequest(userId);
        call.enqueue(new Callback<UserDetailBean>() {
            @Override
            public void onResponse(Call<UserDetailBean> call, Response<UserDetailBean> response) {
                if (response != null) {
                    // 401 clears the session through goToForceToSignOutActivity; the return keeps
                    // the listener from running on a signed-out state.
                    if (response.code() == 401) {
                        goToForceToSignOutActivity();
                        return;
                    }
                    if (response.code() == 200) {
                        userDetailCallback.callback(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserDetailBean> call, Throwable t) {

            }
        });

    }

    /**
     * Posts feedback. 401 signs out, a 2xx reply goes to feedbackCallback, and other statuses and
     * transport failures are dropped.
     */
    public void doPostFeedbackRequest(JsonObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<FeedbackBean> call = apiService.doPostFeedbackRequest(jsonObject);
        call.enqueue(new Callback<FeedbackBean>() {
            @Override
            public void onResponse(Call<FeedbackBean> call, Response<FeedbackBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    feedbackCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<FeedbackBean> call, Throwable t) {
            }
        });

    }

    /**
     * Posts company info as a raw RequestBody through the company client. initCompany runs first
     * on every call, building a fresh client and refreshing the Authorization value shared with
     * the main client.
     */
    public void doPostCompanyInfoRequest(RequestBody fileBody) {
        initCompany();
        // Null only if no company client was ever built online; once one exists, a later offline
        // initCompany leaves it in place.
        if (companyApiService == null) {
            return;
        }
        Call<CompanyDetailBean> call = companyApiService.doPostCompanyInfoRequest(fileBody);
        call.enqueue(new Callback<CompanyDetailBean>() {
            @Override
            public void onResponse(Call<CompanyDetailBean> call, Response<CompanyDetailBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    companyDetailCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<CompanyDetailBean> call, Throwable t) {
            }
        });

    }

    /**
     * Updates fields of the given user. A 2xx reply goes to modifyUserInfo; other statuses are
     * logged with their code.
     */
    public void doModifyUserInfoRequest(String userId, JsonObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<ModifyUserInfoBean> call = apiService.doModifyUserInfoRequest(userId, jsonObject);
        call.enqueue(new Callback<ModifyUserInfoBean>() {
            @Override
            public void onResponse(Call<ModifyUserInfoBean> call, Response<ModifyUserInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    modifyUserInfo.callback(response.body());
                } else {
                    Log.d(TAG, "doModifyUserInfoRequest  onResponse: " + response.code());
                    if (response.body() != null && response.body().message != null)
                        Toast.makeText(MyApplication.getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModifyUserInfoBean> call, Throwable t) {

            }
        });

    }

    /**
     * Uploads one multipart part. Only a 2xx reply reaches uploadFile; the status is logged on
     * both outcomes, and a transport failure prints its stack trace.
     */
    public void doUploadFileRequest(MultipartBody.Part file) {
        if (apiService == null) {
            return;
        }
        Call<InfoAfterUploadFileBean> call = apiService.doUploadFileRequest(file);

        call.enqueue(new Callback<InfoAfterUploadFileBean>() {
            @Override
            public void onResponse(Call<InfoAfterUploadFileBean> call, Response<InfoAfterUploadFileBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                response.code();

                response.errorBody();

                response.message();
                // The status is logged before the listener runs, so logcat shows it even if the
                // listener throws.
                if (response.isSuccessful()) {
                    Log.d(TAG, "onResponse: doUploadFileRequest :" + response.code());

                    uploadFile.callback(response.body());
                } else {
                    Log.d(TAG, "onResponse: doUploadFileRequest :" + response.code());
                }
            }

            @Override
            public void onFailure(Call<InfoAfterUploadFileBean> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Requests payment parameters for orderId. The two fixed strings are passed as given to
     * ApiService.doWeChatPayRequest; only exactly 200 reaches weChatPay.
     */
    public void doWeChatPayRequest(String orderId) {
        if (apiService == null) {
            return;
        }
        Call<WeChatPayBean> call = apiService.doWeChatPayRequest(orderId, "wechat", "yky");
        call.enqueue(new Callback<WeChatPayBean>() {

            @Override
            public void onResponse(Call<WeChatPayBean> call, Response<WeChatPayBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // Only exactly 200 passes; a 201 or 204 reply is dropped even though isSuccessful
                // accepts it.
                if (response.isSuccessful() && response.code() == 200) {
                    WeChatPayBean weChatPayBean = response.body();
                    Log.d(TAG, "onResponse: doWeChatPayRequest : " + weChatPayBean.noncestr + "  " + weChatPayBean.prepayid + "  " + weChatPayBean.sign + " " + weChatPayBean.timestamp);
                    weChatPay.callback(weChatPayBean);
                }
            }

            @Override
            public void onFailure(Call<WeChatPayBean> call, Throwable t) {
            }
        });

    }

    /**
     * Any status except 401 reaches orderDetailCallback. For error codes the body is null, so the
     * callback must handle that.
     */
    public void doGetOrderDetailRequest(String userId, String orderId) {
        if (apiService == null) {
            return;
        }
        // Both ids come from the caller; the userId field is not used here.
        Call<OrderDetailBean> call = apiService.doGetOrderDetailRequest(userId, orderId);
        call.enqueue(new Callback<OrderDetailBean>() {
            @Override
            public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                // Logs the whole Response, which includes the status and URL, before the 401
                // check.
                Log.d(TAG, "onResponse: " + response);
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                orderDetailCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderDetailBean> call, Throwable t) {
            }
        });

    }

    /**
     * Loads the completion info of orderId. The body goes to completeOrderInfoCallback unchecked,
     * so it is null for error statuses; transport failures are logged with the throwable.
     */
    public void doGetCompleteOrderInfoResBeanRequest(String accessToken, String orderId) {
        if (apiService == null) {
            return;
        }
        Call<CompleteOrderInfoResBean> call = apiService.doGetCompleteOrderInfoResBeanRequest(orderId);
        call.enqueue(new Callback<CompleteOrderInfoResBean>() {
            @Override
            public void onResponse(Call<CompleteOrderInfoResBean> call, Response<CompleteOrderInfoResBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                completeOrderInfoCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<CompleteOrderInfoResBean> call, Throwable t) {
                Log.e(TAG, "doGetCompleteOrderInfoResBeanRequest--onFailure: ", t);
            }
        });

    }


    /**
     * Sends a partial update of orderId's completion info as a fastjson JSONObject. The status is
     * logged, and the body, null on errors, goes to the shared normalResponseCallback.
     */
    public void doPatchCompleteOrderInfoRequest(String accessToken, String orderId, JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doPatchCompleteOrderInfoRequest(orderId, jsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                int code = response.code();
                Log.d(TAG, "onResponse:doPatchCompleteOrderInfoRequest: code: " + code);
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });

    }


    /**
     * Posts completion info for guestId. The result goes to normalResponseCallback, the same slot
     * as the patch request above, so a screen using both cannot tell them apart by the slot.
     */
    public void doPostCompleteOrderInfoRequest(String token, String guestId,
                                               JSONObject requestParamsJson) {
        if (apiService == null) return;

        apiService.doPostCompleteOrderInfoRequest(guestId, requestParamsJson).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    public void doGetOrderListPackageIncludedRequest(String userId,
                                                     @Nullable String id,
                                                     @Nullable String orderId,
                                                     @Nullable String status,
                                                     @Nullable String isPay,
                                                     @Nullable String userIdQuery,
                                                     @Nullable String page,
                                                     @Nullable String size,
                                                     @Nullable String sort) {
        if (apiService == null) return;
        apiService.doGetOrderListPackageIncludedRequest(userId, id, orderId, status, isPay, userIdQuery, page, size, sort).enqueue(new Callback<OrderListDetailPackageIncludedBean>() {
            @Override
            public void onResponse(Call<OrderListDetailPackageIncludedBean> call, Response<OrderListDetailPackageIncludedBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                orderListDetailCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderListDetailPackageIncludedBean> call, Throwable t) {

            }
        });
    }

    /**
     * Submits a new order. The result goes to afterCommitOrderCallback.
     */
    public void doCommitOrderRequest(JSONObject requestParamsJson) {
        // Offline or unconfigured instances drop the order silently; the listener is not even
        // called with null in that case.
        if (apiService == null) return;
        apiService.doCommitOrderRequest(requestParamsJson).enqueue(new Callback<AfterCommitOrderBean>() {
            @Override
            public void onResponse(Call<AfterCommitOrderBean> call, Response<AfterCommitOrderBean> response) {
                // The body is logged as JSON before the 401 check, so a sign-out reply is logged
                // too, as null.
                Log.d(TAG, "doCommitOrderRequest: onResponse: " + GsonUtil.createGsonString(response.body()));
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                afterCommitOrderCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<AfterCommitOrderBean> call, Throwable t) {
                // Unlike most requests here, a transport failure also reaches the listener, as
                // null, so null stands for both an error status and no reply at all.
                afterCommitOrderCallback.callback(null);
            }
        });
    }

    /**
     * Loads one order's details into orderDetailNewCallback. Of these requests, only this one logs
     * a transport failure.
     */
    public void doGetOrderDetailNewRequest(String orderId) {
        // Error statuses other than 401 reach orderDetailNewCallback as null.
        if (apiService == null) return;
        apiService.doGetOrderDetailNewRequest(orderId).enqueue(new Callback<OrderDetailNewBean>() {
            @Override
            public void onResponse(Call<OrderDetailNewBean> call, Response<OrderDetailNewBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                orderDetailNewCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderDetailNewBean> call, Throwable t) {
                Log.e(TAG, "onFailure: doGetOrderDetailNewRequest: ", t);
            }
        });
    }

    /**
     * Asks how many items need signing. No arguments are sent beyond the headers the interceptor
     * adds; the result, null on errors, goes to needSignCountCallback.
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
     * Fetches the order list through the newer endpoint. The arguments are sent, in this order, as
     * the user, id, page, size, sort and status query fields.
     */
    public void doGetOrderListNewRequest(@Nullable String userId,
                                         @Nullable String id,
                                         @Nullable String page,
                                         @Nullable String size,
                                         @Nullable String sort,
                                         @Nullable String status) {
        // Transport failures are dropped; error statuses reach orderListNewCallback as null.
        if (apiService == null) return;
        apiService.doGetOrderListNewRequest(userId, id, page, size, sort, status).enqueue(new Callback<OrderListNewBean>() {
            @Override
            public void onResponse(Call<OrderListNewBean> call, Response<OrderListNewBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                orderListNewCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderListNewBean> call, Throwable t) {

            }
        });
    }

    /**
     * Cancels orderId; the result, null on error statuses, goes to cancelOrderCallback.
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
     * Loads one order item by id into orderItemCallback.
     */
    public void doGetOrderItemDetailRequest(String itemId) {
        // Error statuses other than 401 reach orderItemCallback as null.
        if (apiService == null) return;
        apiService.doGetOrderItemDetailRequest(itemId).enqueue(new Callback<OrderItemBean>() {
            @Override
            public void onResponse(Call<OrderItemBean> call, Response<OrderItemBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                orderItemCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderItemBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads one package by id into packageDetailCallback.
     */
    public void doGetPackageDetailRequest(String packageId) {
        // Error statuses other than 401 reach packageDetailCallback as null.
        if (apiService == null) return;
        apiService.doGetPackageDetailRequest(packageId).enqueue(new Callback<PackageDetailBean>() {
            @Override
            public void onResponse(Call<PackageDetailBean> call, Response<PackageDetailBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                packageDetailCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<PackageDetailBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the price sections of a package into packageItemPriceSectionCallback.
     */
    public void doGetPackageItemPriceSectionRequest(String packageId) {
        // Error statuses other than 401 reach packageItemPriceSectionCallback as null.
        if (apiService == null) return;
        apiService.doGetPackageItemPriceSectionRequest(packageId).enqueue(new Callback<PackageItemPriceSectionBean>() {
            @Override
            public void onResponse(Call<PackageItemPriceSectionBean> call, Response<PackageItemPriceSectionBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                packageItemPriceSectionCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<PackageItemPriceSectionBean> call, Throwable t) {

            }
        });
    }

    /**
     * Adds a shipping address for the user signed in at the moment of the call. The user id is
     * read from AppPrefs before the request is queued, not when the response arrives.
     */
    public void doAddAddressRequest(JsonObject params) {
        if (apiService == null) return;
        apiService.doAddAddressRequest(AppPrefs.getInstance().getSignInInfo().userId, params).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // The try wraps the listener call, so an exception thrown inside the listener is
                // printed instead of escaping onResponse.
                try {
                    if (response.isSuccessful()) {
                        addedAndModified.callback(response.body());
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
     * Loads all addresses of the user signed in at call time. The id is read from AppPrefs on each
     * call, unlike requests that send the userId field fixed at construction.
     */
    public void doGetShippingAddress() {
        if (apiService == null) return;
        apiService.daGetShippingAddressRequest(AppPrefs.getInstance().getSignInInfo().userId).enqueue(new Callback<List<ShippingAddressBean>>() {
            @Override
            public void onResponse(Call<List<ShippingAddressBean>> call, Response<List<ShippingAddressBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // As in doAddAddressRequest, an exception from the listener is printed and
                // swallowed.
                try {
                    if (response.isSuccessful()) {
                        shippingAddress.callback(response.body());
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
     * Fetches one address by addressId for the current AppPrefs user; only a 2xx reply reaches
     * shippingAddressCallback.
     */
    public void doGetSingleShippingAddressRequest(String addressId) {
        if (apiService == null) return;
        apiService.doGetSingleShippingAddressRequest(AppPrefs.getInstance().getSignInInfo().userId, addressId).enqueue(new Callback<ShippingAddressBean>() {
            @Override
            public void onResponse(Call<ShippingAddressBean> call, Response<ShippingAddressBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    shippingAddressCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<ShippingAddressBean> call, Throwable t) {

            }
        });
    }

    /**
     * Modifies one address; a 2xx result goes to the shared addedAndModified slot, the same one
     * doAddAddressRequest uses.
     */
    public void doModifySingleShippingAddressRequest(String addressId, JsonObject params) {
        if (apiService == null) return;
        apiService.doModifySingleShippingAddressRequest(AppPrefs.getInstance().getSignInInfo().userId, addressId, params).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    addedAndModified.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Deletes one address for the current AppPrefs user; only a 2xx reply reaches
     * deleteShippingAddress.
     */
    public void doDeleteShippingAddressRequest(String addressId) {
        if (apiService == null) return;
        apiService.doDeleteSingleShippingAddressRequest(AppPrefs.getInstance().getSignInInfo().userId, addressId).enqueue(new Callback<DeletedShippingAddressInfoBean>() {
            @Override
            public void onResponse(Call<DeletedShippingAddressInfoBean> call, Response<DeletedShippingAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    deleteShippingAddress.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<DeletedShippingAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads all college entries of the signed-in userId. The list is delivered through callback1, not
     * callback.
     */
    public void doGetCollegeInfoRequest() {
        if (apiService == null) return;
        // Sends the userId field fixed at construction, not the current AppPrefs value that the
        // address requests read.
        apiService.doGetCollegeInfoRequest(userId).enqueue(new Callback<List<CollegeInfoBean>>() {
            @Override
            public void onResponse(Call<List<CollegeInfoBean>> call, Response<List<CollegeInfoBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    collegeInfoList.callback1(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<CollegeInfoBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads all job entries of the signed-in userId into jobInfoList.
     */
    public void doGetJobInfoRequest() {
        if (apiService == null) return;
        apiService.doGetJobInfoRequest(userId).enqueue(new Callback<List<JobInfoBean>>() {
            @Override
            public void onResponse(Call<List<JobInfoBean>> call, Response<List<JobInfoBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    // The job list is delivered through callback, unlike the college list's
                    // callback1.
                    jobInfoList.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<JobInfoBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches one college entry for the userId field; only a 2xx reply reaches
     * singleCollegeCallback.
     */
    public void doGetSingleCollegeInfoRequest(String collegeId) {
        if (apiService == null) return;
        apiService.doGetSingleCollegeInfoRequest(userId, collegeId).enqueue(new Callback<CollegeInfoBean>() {
            @Override
            public void onResponse(Call<CollegeInfoBean> call, Response<CollegeInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    singleCollegeCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<CollegeInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches one job entry for the userId field; only a 2xx reply reaches singleJobCallback.
     */
    public void doGetSingleJobInfoRequest(String jobId) {
        if (apiService == null) return;
        apiService.doGetSingleJobInfoRequest(userId, jobId).enqueue(new Callback<JobInfoBean>() {
            @Override
            public void onResponse(Call<JobInfoBean> call, Response<JobInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    singleJobCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<JobInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Adds a college entry. Its result shares the addedAndModified slot with address and job
     * changes, so the listener receives the same bean type from all of them.
     */
    public void doAddCollegeInfoRequest(JsonObject params) {
        if (apiService == null) return;
        apiService.doAddCollegeInfoRequest(userId, params).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    addedAndModified.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Adds a job entry; it uses the same slot and 2xx rule as doAddCollegeInfoRequest.
     */
    public void doAddJobInfoRequest(JsonObject params) {
        if (apiService == null) return;
        apiService.doAddJobInfoRequest(userId, params).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    addedAndModified.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Deletes a college entry; the reply is parsed as AddedAndModifiedAddressInfoBean and goes to
     * the shared addedAndModified slot on 2xx.
     */
    public void doDeleteSingleCollegeInfoRequest(String collegeId) {
        if (apiService == null) return;
        apiService.doDeleteSingleCollegeInfoRequest(userId, collegeId).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    addedAndModified.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Deletes a job entry, with the same bean, slot and 2xx rule as the college delete.
     */
    public void doDeleteSingleJobInfoRequest(String jobId) {
        if (apiService == null) return;
        apiService.doDeleteSingleJobInfoRequest(userId, jobId).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    addedAndModified.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Modifies a college entry through ApiService.doModifyCollegeInfoRequest; 2xx results go to
     * addedAndModified.
     */
    public void doModifySingleCollegeInfoRequest(String collegeId, JsonObject params) {
        if (apiService == null) return;
        apiService.doModifyCollegeInfoRequest(userId, collegeId, params).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    int resCode = response.code();
                    addedAndModified.callback(response.body());

                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Modifies a job entry through ApiService.doModifyJobInfoRequest; 2xx results go to
     * addedAndModified.
     */
    public void doModifySingleJobInfoRequest(String jobId, JsonObject params) {
        if (apiService == null) return;
        apiService.doModifyJobInfoRequest(userId, jobId, params).enqueue(new Callback<AddedAndModifiedAddressInfoBean>() {
            @Override
            public void onResponse(Call<AddedAndModifiedAddressInfoBean> call, Response<AddedAndModifiedAddressInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    addedAndModified.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<AddedAndModifiedAddressInfoBean> call, Throwable t) {

            }
        });
    }
    /*************************RequestDoApi***********************************/

    public void doUploadContactRequest(List contactList){
        // Uploads the contacts as a raw List for the userId field; the element type is not checked
        // here. On a 2xx reply the returned contacts go to contactAfterUploadServerList.
        if(this.apiService == null){
            return;
        }
        apiService.doUploadContactRequest(userId,contactList)
                .enqueue(new Callback<List<ContactAfterUploadServerBean>>() {
                    @Override
                    public void onResponse(Call<List<ContactAfterUploadServerBean>> call, retrofit2.Response<List<ContactAfterUploadServerBean>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                             return;
                        }
                        if(response.isSuccessful()){
                            List<ContactAfterUploadServerBean> body = response.body();
                            contactAfterUploadServerList.callback(body);
                            // System.out on Android is routed to logcat, so the body also appears
                            // there.
                            System.out.println("body"+body);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ContactAfterUploadServerBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * Sends a friend application from the userId field with the fastjson payload. On 2xx the
     * listener runs first, then the body's message is shown with CommonUtil.ToastMessage.
     */
    public void doFriendApplyRequest(JSONObject json){
        if(this.apiService == null){
            return;
        }
        apiService.doFriendApplyRequest(userId,json)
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
                            // The toast comes after the listener call, so the listener's own UI
                            // changes happen before it appears.
                            CommonUtil.ToastMessage(MyApplication.getContext(),body.message);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseAfterFriendApplyBean> call, Throwable t) {

                    }
                });
    }

    /**
     * The userId value at send time is what identifies the user here. A list for a different
     * account needs a new ApiRequester after the sign-in changes.
     */
    public void doGetListFriendApplyRequest(){
        // Only a 2xx reply reaches friendApplyListCallback; other statuses and transport failures
        // are dropped.
        if(this.apiService == null){
            return;
        }
        apiService.doGetFriendApplyList(userId)
                .enqueue(new Callback<List<FriendApplyRequestBean>>() {
                    @Override
                    public void onResponse(Call<List<FriendApplyRequestBean>> call, retrofit2.Response<List<FriendApplyRequestBean>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            friendApplyListCallback.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<FriendApplyRequestBean>> call, Throwable t) {

                    }
                });

    }

    /**
     * Accepts the application applicationId for the userId field; the result and the toast are
     * handled as in doFriendApplyRequest, through the same friendApplyCallback.
     */
    public void doAcceptToBeFriendRequest(String applicationId){
        if(this.apiService == null){
            return;
        }
        apiService.doAcceptToBeFriendRequest(userId,applicationId)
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
                            CommonUtil.ToastMessage(MyApplication.getContext(),body.message);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseAfterFriendApplyBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Identifies the user by the userId stored in AppPrefs at call time, not by the userId field. The
     * sign-in info must already be saved when this is called.
     */
    public void doGetFriendListRequest(){
        // Only a 2xx reply reaches friendListCallback.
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
                            friendListCallback.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<FriendBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * Loads checkout info for one ticket. The userId argument shadows the field, so the caller
     * decides whose ticket is queried.
     */
    public void doGetActivityCheckoutRequest(String actId,String userId,String ticketNo){
        if(this.apiService == null){
            return;
        }
        apiService.doGetActCheckoutInfoRequest(actId,userId,ticketNo)
                .enqueue(new Callback<ActCheckoutBean>() {
                    @Override
                    public void onResponse(Call<ActCheckoutBean> call, retrofit2.Response<ActCheckoutBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        // Passed unchecked, so the shared actCheckoutCallback receives null for
                        // error statuses.
                        actCheckoutCallback.callback(response.body());
                    }

                    @Override
                    public void onFailure(Call<ActCheckoutBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Performs the checkout for actId and the given userId; the result shares actCheckoutCallback
     * with doGetActivityCheckoutRequest and is null on errors.
     */
    public void doActCheckoutRequest(String actId,String userId){
        if(this.apiService == null){
            return;
        }
        apiService.doActCheckoutRequest(actId,userId)
                .enqueue(new Callback<ActCheckoutBean>() {
                    @Override
                    public void onResponse(Call<ActCheckoutBean> call, retrofit2.Response<ActCheckoutBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        actCheckoutCallback.callback(response.body());
                    }

                    @Override
                    public void onFailure(Call<ActCheckoutBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Loads one activity; only a 2xx reply reaches actDetail.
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
                            actDetail.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ActDetailBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Checks an authorization code for activityId. A 2xx reply goes to authCallback; any other
     * non-401 status, for example 400 or 404, shows a fixed toast and skips the listener.
     */
    public void doVerifyAuthCodeRequest(String activityId,JSONObject json){
        if(this.apiService == null){
            return;
        }
        apiService.doVerifyAuthCodeRequest(activityId,json)
                .enqueue(new Callback<ResAuthBean>() {
                    @Override
                    public void onResponse(Call<ResAuthBean> call, retrofit2.Response<ResAuthBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            authCallback.callback(response.body());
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
     * The act argument goes first and userId second, matching the parameter order of
     * ApiService.doApplyActRequest.
     */
    public void doApplyActRequest(String act){
        // Only a 2xx reply reaches applyActCallback.
        if(this.apiService == null){
            return;
        }
        apiService.doApplyActRequest(act,userId)
                .enqueue(new Callback<ApplyActResponseBean>() {
                    @Override
                    public void onResponse(Call<ApplyActResponseBean> call, retrofit2.Response<ApplyActResponseBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            applyActCallback.callback(response.body());

                        }
                    }

                    @Override
                    public void onFailure(Call<ApplyActResponseBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Sends scanned content for sign-in. The result goes to authCallback for any non-401 status,
     * as null on errors, unlike doVerifyAuthCodeRequest, which toasts instead.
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
                        authCallback.callback(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResAuthBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Fetches UpdateInfoBean with no arguments; only a 2xx reply reaches resUpdate.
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
                            resUpdate.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateInfoBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Sent without userId. The 401 branch still applies if the server rejects it.
     */
    public void doGetMeInfoRequest(){
        // Only a 2xx reply reaches meInfoCallback.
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
                            meInfoCallback.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<MeBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Changes the phone number for the userId field. The body goes to changePhoneCallback
     * unchecked, so the listener sees null for rejected changes.
     */
    public void doChangePhoneRequest(JSONObject json){
        if(this.apiService == null){
            return;
        }
        apiService.doChangePhoneRequest(userId,json)
                .enqueue(new Callback<ChangePhoneResBean>() {
                    @Override
                    public void onResponse(Call<ChangePhoneResBean> call, retrofit2.Response<ChangePhoneResBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        changePhoneCallback.callback(response.body());
                    }

                    @Override
                    public void onFailure(Call<ChangePhoneResBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Loads the province list; 2xx results go through callback1.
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
                            province.callback1(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Province>> call, Throwable t) {

                    }
                });
    }

    /**
     * Loads the cities of provinceId; 2xx results go through callback2.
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
                            cityCallback.callback2(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<City>> call, Throwable t) {

                    }
                });
    }

    /**
     * Loads the districts of cityId; 2xx results go through callback3. The three location slots
     * use differently numbered methods, so each listener type must implement its matching one.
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
                            district.callback3(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<District>> call, Throwable t) {

                    }
                });
    }

    /**
     * Collects a project for the userId field; a 2xx result goes to the collect slot shared with
     * uncollecting.
     */
    public void doCollectProjectRequest(JSONObject json){
        if(this.apiService == null){
            return;
        }
        apiService.doCollectProjectRequest(userId,json)
                .enqueue(new Callback<InfoAfterCollectBean>() {
                    @Override
                    public void onResponse(Call<InfoAfterCollectBean> call, retrofit2.Response<InfoAfterCollectBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            collect.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<InfoAfterCollectBean> call, Throwable t) {

                    }
                });
    }

    /**
     * The projectId travels as a separate argument next to userId, not inside a JSON body as
     * in doCollectProjectRequest.
     */
    public void doCancelCollectProjectRequest(String projectId){
        // Only a 2xx reply reaches the shared collect slot.
        if(this.apiService == null){
            return;
        }
        apiService.doCancelCollectProjectRequest(userId,projectId)
                .enqueue(new Callback<InfoAfterCollectBean>() {
                    @Override
                    public void onResponse(Call<InfoAfterCollectBean> call, retrofit2.Response<InfoAfterCollectBean> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            collect.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<InfoAfterCollectBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Loads ids of projects collected by the userId field; a 2xx reply goes to collectedProject.
     */
    public void doGetCollectedProjectRequest(){
        if(this.apiService == null){
            return;
        }
        apiService.doGetCollectedProjectRequest(userId)
                .enqueue(new Callback<List<String>>() {
                    @Override
                    public void onResponse(Call<List<String>> call, retrofit2.Response<List<String>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.isSuccessful()){
                            collectedProject.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<String>> call, Throwable t) {

                    }
                });
    }

    /**
     * Loads chat rooms for the userId field. The list is passed unchecked, so it is null for error
     * statuses.
     */
    public void doGetChatRoomListRequest(){
        if(this.apiService == null){
            return;
        }
        apiService.doGetChatRoomRequest(userId)
                .enqueue(new Callback<List<RoomInfoBean>>() {
                    @Override
                    public void onResponse(Call<List<RoomInfoBean>> call, retrofit2.Response<List<RoomInfoBean>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        chatRoomListCallback.callback(response.body());
                    }

                    @Override
                    public void onFailure(Call<List<RoomInfoBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * Sent without userId. Guarding on body() != null rather than isSuccessful() also skips
     * error statuses, since their body is null, and also skips 2xx responses with an empty body.
     */
    public void doCreateGroupChatRoomRequest(JSONObject json){
        // Non-null results go to the shared normalResponseCallback.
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
                            normalResponseCallback.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Loads friends of friends for the current AppPrefs user; only a non-null body is delivered.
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
                        if(response.body()!=null){
                            friendOfFriendCallback.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<FriendOfMyFriendBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * Loads friendId's details for the userId field; only a non-null body reaches
     * friendDetailCallback.
     */
    public void doGetFriendDetailRequest(String friendId){
        if(this.apiService==null){
            return;
        }
       apiService.doGetFriendDetailRequest(userId,friendId)
               .enqueue(new Callback<FriendDetailBean>() {
                   @Override
                   public void onResponse(Call<FriendDetailBean> call, retrofit2.Response<FriendDetailBean> response) {
                       if(response.code()==401){
                           goToForceToSignOutActivity();
                           return;
                       }
                       if(response.body()!=null){
                           friendDetailCallback.callback(response.body());
                       }
                   }

                   @Override
                   public void onFailure(Call<FriendDetailBean> call, Throwable t) {

                   }
               });
    }

    /**
     * Loads another user's details. The userId argument shadows the field, so the given id, not
     * the signed-in one, is sent.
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
                            if(response.body()!=null){
                                otherUserDetailCallback.callback(response.body());
                            }
                        }else {
                            // On an error status an ItemData event is posted on the default
                            // EventBus so subscribers can react; nothing is posted for a transport
                            // failure or for a 2xx reply without a body.
                            EventBus.getDefault().post(new ItemData("加载框消失"));
                        }
                    }

                    @Override
                    public void onFailure(Call<OtherUserDetailBean> call, Throwable t) {

                    }
                });
    }

    /**
     * The other user is identified by the userId argument, and the current user by the userId field.
     */
    public void doGetCommonFriendRequest(String userId) {
        // Only a non-null body reaches commonFriendCallback.
        if(this.apiService==null){
            return;
        }
        apiService.doGetCommonFriendRequest(this.userId,userId)
                .enqueue(new Callback<List<CommonFriendsBean>>() {
                    @Override
                    public void onResponse(Call<List<CommonFriendsBean>> call, retrofit2.Response<List<CommonFriendsBean>> response) {
                        if(response.code()==401){
                            goToForceToSignOutActivity();
                            return;
                        }
                        if(response.body()!=null){
                            commonFriendCallback.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CommonFriendsBean>> call, Throwable t) {

                    }
                });

    }

    /**
     * Searches users by phone; only a non-null body reaches searchUserCallback.
     */
    public void doSearchUserRequest(String phone) {
        if (apiService == null) return;
        apiService.doSearchUserRequest(phone).enqueue(new Callback<SearchUserDataBean>() {
            @Override
            public void onResponse(Call<SearchUserDataBean> call, Response<SearchUserDataBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.body() != null) {
                    searchUserCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<SearchUserDataBean> call, Throwable t) {
            }
        });
    }

    /**
     * Loads one room, parsed as RoomInfoBean.RoomBean; only a non-null body is delivered.
     */
    public void doGetSingleRoomInfoRequest(String id) {
        if (apiService == null) return;
        apiService.doGetSingleRoomInfoRequest(id).enqueue(new Callback<RoomInfoBean.RoomBean>() {
            @Override
            public void onResponse(Call<RoomInfoBean.RoomBean> call, Response<RoomInfoBean.RoomBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.body() != null) {
                    roomInfoCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<RoomInfoBean.RoomBean> call, Throwable t) {
            }
        });
    }

    /**
     * Posts a JSON payload and reports only a non-null body to clickToStartBusinessCallback, the
     * slot shared with doClickToStartBusinessRequest.
     */
    public void doSuitRequest(JsonObject jsonObject) {
        if (apiService == null) return;
        apiService.doSuitRequest(jsonObject).enqueue(new Callback<NormalResponseBeanNew>() {
            @Override
            public void onResponse(Call<NormalResponseBeanNew> call, Response<NormalResponseBeanNew> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.body() != null) {
                    clickToStartBusinessCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBeanNew> call, Throwable t) {

            }
        });
    }

    /**
     * Asks to join roomId. The result is split by status: exactly 200 delivers a non-null body,
     * while 400 and every other non-401 code show a toast and post an event.
     */
    public void doApplyToJoinGroupChatRequest(String roomId, JsonObject jsonObject) {
        if (apiService == null) return;
        apiService.doApplyToJoinGroupChatRequest(roomId, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // Example: 200 calls the listener; 400 shows the 400 toast; 404 or 500 falls to
                // default and shows the other toast; 201 also falls to default, since only exactly
                // 200 delivers.
                switch (response.code()) {
                    case 200:
                        if (response.body() != null) {
                            normalResponseCallback.callback(response.body());
                        }
                        break;
                    case 400:
                        CommonUtil.ToastMessage(MyApplication.getContext(), "您已经加入此群聊！");
                        // Both error branches post the same ItemData event after their toast.
                        EventBus.getDefault().post(new ItemData("FinishCaptureActivity"));
                        break;
                    default:
                        CommonUtil.ToastMessage(MyApplication.getContext(), "无此群聊！");
                        EventBus.getDefault().post(new ItemData("FinishCaptureActivity"));
                        break;
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Updates roomId's info; only a non-null body goes to normalResponseCallback.
     */
    public void doUpdateRoomInfoRequest(String roomId, JsonObject jsonObject) {
        if (apiService == null) return;
        apiService.doUpdateRoomInfoRequest(roomId, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.body() != null) {
                    normalResponseCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Loads roomId's detail for the userId field; only a non-null body is delivered.
     */
    public void doGetRoomDetailRequest(String roomId) {
        if (apiService == null) return;
        apiService.doGetRoomDetailRequest(userId, roomId).enqueue(new Callback<RoomDetailBean>() {
            @Override
            public void onResponse(Call<RoomDetailBean> call, Response<RoomDetailBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.body() != null) {
                    roomDetail.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<RoomDetailBean> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the members of roomId. A null or empty list is dropped, so the listener never receives
     * an empty list and gets no signal for a room with no members.
     */
    public void doGetUserListInGroupChatRequest(String roomId) {
        if (apiService == null) return;
        apiService.doGetUserListInGroupChatRequest(roomId).enqueue(new Callback<List<UserInfoInGroupChatBean>>() {
            @Override
            public void onResponse(Call<List<UserInfoInGroupChatBean>> call, Response<List<UserInfoInGroupChatBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                List<UserInfoInGroupChatBean> list = response.body();
                if (list != null && list.size() > 0) {
                    userListCallback.callback(list);
                }
            }

            @Override
            public void onFailure(Call<List<UserInfoInGroupChatBean>> call, Throwable t) {
            }
        });
    }

    /**
     * Leaves roomId as the userId field; a non-null result goes to normalResponseCallback.
     */
    public void doQuitGroupChatRequest(String roomId) {
        if (apiService == null) return;
        apiService.doQuitGroupChatRequest(userId, roomId).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                NormalResponseBean bean = response.body();
                if (bean != null) {
                    normalResponseCallback.callback(bean);
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Deletes roomId. 400 shows the fixed toast, exactly 200 delivers a non-null body, and any
     * other status is dropped silently.
     */
    public void doDeleteRoomRequest(String roomId) {
        if (apiService == null) return;
        apiService.doDeleteRoomRequest(roomId)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        if (response.code() == 400) {
                            CommonUtil.ToastMessage(MyApplication.getContext(), "群中还有成员,不能解散。");
                        } else if (response.code() == 200) {
                            NormalResponseBean bean = response.body();
                            if (bean != null) {
                                normalResponseCallback.callback(bean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Removes friendId for the userId field; a non-null result goes to normalResponseCallback.
     */
    public void doDeleteFriendRequest(String friendId) {
        if (apiService == null) return;
        apiService.doDeleteFriendRequest(userId, friendId)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        // Deleting a friend uses the signed-in userId, unlike deleting a
                        // room.
                        NormalResponseBean bean = response.body();
                        if (bean != null) {
                            normalResponseCallback.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Checks whether a user is an investor. The body goes to investorIdAndUserId unchecked, so a
     * listener sees null for error statuses.
     */
    public void doIsInvestorRequest(@Nullable String userId) {
        if (apiService == null) return;
        // With a null userId the signed-in user's id goes into the same argument slot.
        apiService.doIsInvestorRequest(userId == null ? this.userId : userId)
                .enqueue(new Callback<InvestorIdAndUserIdBean>() {
                    @Override
                    public void onResponse(Call<InvestorIdAndUserIdBean> call, Response<InvestorIdAndUserIdBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        InvestorIdAndUserIdBean bean = response.body();
                        investorIdAndUserId.callback(bean);
                    }

                    @Override
                    public void onFailure(Call<InvestorIdAndUserIdBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Submits an investor application; only a non-null body reaches normalResponseCallback.
     */
    public void doToBeInvestorRequest(JSONObject jsonObject) {
        if (apiService == null) return;
        apiService.doToBeInvestorRequest(jsonObject)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        NormalResponseBean bean = response.body();
                        if (bean != null) {
                            normalResponseCallback.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Updates investorId's application; only a non-null body is delivered.
     */
    public void doUpdateToBeInvestorInfoRequest(String investorId, JSONObject jsonObject) {
        if (apiService == null) return;
        apiService.doUpdateToBeInvestorInfoRequest(investorId, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                NormalResponseBean bean = response.body();
                if (bean != null) {
                    normalResponseCallback.callback(bean);
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Loads investorId's stored application; only a non-null body reaches toBeInvestorInfo.
     */
    public void doGetToBeInvestorInfoRequest(String investorId) {
        if (apiService == null) return;
        apiService.doGetToBeInvestorInfoRequest(investorId)
                .enqueue(new Callback<InfoGetFromServerAfter_DoneToBeInvestor_Bean>() {
                    @Override
                    public void onResponse(Call<InfoGetFromServerAfter_DoneToBeInvestor_Bean> call,
                                           Response<InfoGetFromServerAfter_DoneToBeInvestor_Bean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        InfoGetFromServerAfter_DoneToBeInvestor_Bean bean = response.body();
                        if (bean != null) {
                            toBeInvestorInfo.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<InfoGetFromServerAfter_DoneToBeInvestor_Bean> call, Throwable t) {
                    }
                });
    }

    /**
     * Loads the investment area list. Null or empty results are dropped, and the list goes to
     * idAndNameListCallback, which the stage list shares.
     */
    public void doGetInvestmentAreaRequest() {
        if (apiService == null) return;
        apiService.doGetInvestmentAreaRequest()
                .enqueue(new Callback<List<JustIdAndNameBean>>() {
                    @Override
                    public void onResponse(Call<List<JustIdAndNameBean>> call,
                                           Response<List<JustIdAndNameBean>> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        List<JustIdAndNameBean> list = response.body();
                        // With a shared slot, a screen that wants both lists must tell them apart
                        // itself or request them one after the other.
                        if (list == null || list.size() == 0) return;
                        idAndNameListCallback.callback(list);
                    }

                    @Override
                    public void onFailure(Call<List<JustIdAndNameBean>> call, Throwable t) {
                    }
                });
    }

    /**
     * Loads the investment stage list, with the same drop rule and slot as the area list.
     */
    public void doGetInvestmentStageRequest() {
        if (apiService == null) return;
        apiService.doGetInvestmentStageRequest()
                .enqueue(new Callback<List<JustIdAndNameBean>>() {
                    @Override
                    public void onResponse(Call<List<JustIdAndNameBean>> call,
                                           Response<List<JustIdAndNameBean>> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        List<JustIdAndNameBean> list = response.body();
                        if (list == null || list.size() == 0) return;
                        idAndNameListCallback.callback(list);
                    }

                    @Override
                    public void onFailure(Call<List<JustIdAndNameBean>> call, Throwable t) {
                    }
                });
    }

    /**
     * Loads investorId's details; only a non-null body reaches investorDetail.
     */
    public void doGetInvestorDetailRequest(String investorId) {
        if (apiService == null) return;
        apiService.doGetInvestorDetailRequest(investorId)
                .enqueue(new Callback<InvestorDetailBean>() {
                    @Override
                    public void onResponse(Call<InvestorDetailBean> call, Response<InvestorDetailBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        InvestorDetailBean bean = response.body();
                        if (bean != null) {
                            investorDetail.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<InvestorDetailBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Loads the signed-in user's projects into projectCallback.
     */
    public void doGetMyProjectRequest() {
        if (apiService == null) return;
        // The signed-in userId is the second argument here. The first is a fixed value.
        apiService.doGetMyProjectRequest("100", userId)
                .enqueue(new Callback<ProjectBean>() {
                    @Override
                    public void onResponse(Call<ProjectBean> call, Response<ProjectBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        // This checks for null, unlike doGetProjectRequest, which shares
                        // projectCallback. Receivers must still expect null from the other path.
                        if (response.body() != null) {
                            projectCallback.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ProjectBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Searches projects with twelve optional filters passed in the listed order; userId here is an
     * argument, not the field.
     */
    public void doGetProjectRequest(@Nullable String page, @Nullable String size,
                                    @Nullable String sort, @Nullable String q,
                                    @Nullable String cityId, @Nullable String domainId,
                                    @Nullable String investStageId, @Nullable String stageId,
                                    @Nullable String setId, @Nullable String userId,
                                    @Nullable String isStartFinancing, @Nullable String isCollect) {
        if (apiService == null) return;
        apiService.doGetProjectRequest(page, size, sort, q, cityId,
                domainId, investStageId, stageId, setId,
                userId, isStartFinancing, isCollect)
                .enqueue(new Callback<ProjectBean>() {
                    @Override
                    public void onResponse(Call<ProjectBean> call, Response<ProjectBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        ProjectBean bean = response.body();
                        // The body goes through unchecked, so projectCallback.callback can receive
                        // null on any non-2xx code other than 401.
                        projectCallback.callback(bean);
                    }

                    @Override
                    public void onFailure(Call<ProjectBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Sends a project to the given userId with the JSON payload. The response is logged, and the
     * body, null on errors, goes to normalResponseCallback.
     */
    public void doSendProjectToInvestorRequest(String userId, JsonObject jsonObject) {
        if (apiService == null) return;
        apiService.doSendProjectToInvestorRequest(userId, jsonObject)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        Log.d(TAG, "onResponse: response:c " + response);
                        NormalResponseBean bean = response.body();
                        normalResponseCallback.callback(bean);
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Lists the BPs of projectId; the list, null on errors, goes to bpListCallback.
     */
    public void doGetBPListRequest(String projectId) {
        if (apiService == null) return;
        apiService.doGetBPListRequest(projectId)
                .enqueue(new Callback<List<BPBean>>() {
                    @Override
                    public void onResponse(Call<List<BPBean>> call, Response<List<BPBean>> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        List<BPBean> list = response.body();
                        bpListCallback.callback(list);
                    }

                    @Override
                    public void onFailure(Call<List<BPBean>> call, Throwable t) {
                    }
                });
    }

    /**
     * Posts PDF info for projectId; the body goes to normalResponseCallback even when null.
     */
    public void doUploadPDFRequest(String projectId, JsonObject jsonObject) {
        if (apiService == null) return;
        apiService.doUploadPDFRequest(projectId, jsonObject)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call,
                                           Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        NormalResponseBean bean = response.body();
                        normalResponseCallback.callback(bean);
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Starts financing for projectId; only a non-null body is delivered.
     */
    public void doStartFinancingRequest(String projectId, JsonObject jsonObject) {
        if (apiService == null) return;
        apiService.doStartFinancingRequest(projectId, jsonObject)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call,
                                           Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        NormalResponseBean bean = response.body();
                        if (bean != null) {
                            normalResponseCallback.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Cancels financingId of projectId; only a non-null body is delivered.
     */
    public void doCancelFinancingRequest(String projectId, String financingId) {
        if (apiService == null) return;
        apiService.doCancelFinancingRequest(projectId, financingId)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call,
                                           Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        NormalResponseBean bean = response.body();
                        if (bean != null) {
                            normalResponseCallback.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Loads one financing round, financingId, of projectId.
     */
    public void doGetFinancingDetailRequest(String projectId, String financingId) {
        if (apiService == null) return;
        apiService.doGetFinancingDetailRequest(projectId, financingId)
                .enqueue(new Callback<FinancingDetailBean>() {
                    @Override
                    public void onResponse(Call<FinancingDetailBean> call, Response<FinancingDetailBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        FinancingDetailBean bean = response.body();
                        // financingDetailCallback is called only with a parsed body. An error or an
                        // empty reply produces nothing.
                        if (bean != null) {
                            financingDetailCallback.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<FinancingDetailBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Binds a coupon code to the userId field; coupon is the first argument and userId the second.
     * The body goes unchecked to normalResponseCallback.
     */
    public void doBindCouponCodeRequest(String coupon) {
        if (apiService == null) return;
        apiService.doBindCouponCodeRequest(coupon, userId)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call,
                                           Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        NormalResponseBean bean = response.body();
                        normalResponseCallback.callback(bean);
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    /**
     * page, size and sort may each be null and are handed to ApiService unchanged. How a null
     * is sent is decided there. The result goes to collectedProjectCallback.
     */
    public void doGetCollectedProjectWithSummaryRequest(final String userID, @Nullable final String page, @Nullable final String size, @Nullable final String sort) {
        // Error statuses reach collectedProjectCallback as null; transport failures are dropped.
        if (apiService == null) {
            return;
        }
        Call<FavoriteProjectListBean> call = apiService.doGetCollectedProjectWithSummaryRequest(userID, page, size, sort);
        call.enqueue(new Callback<FavoriteProjectListBean>() {
            @Override
            public void onResponse(Call<FavoriteProjectListBean> call, Response<FavoriteProjectListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedProjectCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<FavoriteProjectListBean> call, Throwable t) {
            }
        });
    }

    /**
     * Collects an activity for the given userId with the JSON body; the result, null on errors,
     * goes to normalResponseCallback.
     */
    public void doCollectActRequest(final String userId, final JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCollectActRequest(userId, jsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Cancelling takes activityId as a plain String instead of a JSON body, unlike
     * doCollectActRequest.
     */
    public void doCancelCollectActRequest(final String userId, final String activityId) {
        // The result, null on errors, goes to normalResponseCallback.
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCancelCollectActRequest(userId, activityId);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Loads collected activity ids for userId into actIDs, null on errors.
     */
    public void doGetCollectedActRequest(final String userId) {
        if (apiService == null) {
            return;
        }
        Call<List<String>> call = apiService.doGetCollectedActRequest(userId);
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                actIDs.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Loads collected product ids into collectedProductCallback, null on errors.
     */
    public void doGetCollectedProductRequest(final String userID) {
        if (apiService == null) {
            return;
        }
        Call<List<String>> call = apiService.doGetCollectedProductRequest(userID);
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedProductCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Collects a product for userId; the result, null on errors, goes to normalResponseCallback.
     */
    public void doCollectProductRequest(final String userId, final JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCollectProductRequest(userId, jsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Uncollects a product for userId; the second argument, investorId, is forwarded as given.
     */
    public void doCancelCollectProductRequest(final String userId, final String investorId) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCancelCollectProductRequest(userId, investorId);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    /**
     * The result goes to collectedProductWithSummaryCallback.
     */
    public void doGetCollectedProductWithSummaryRequest(final String userId, @Nullable final String page, @Nullable final String size, @Nullable final String sort) {
        // Error statuses reach collectedProductWithSummaryCallback as null.
        if (apiService == null) {
            return;
        }
        Call<ProductListBean> call = apiService.doGetCollectedProductWithSummaryRequest(userId, page, size, sort);
        call.enqueue(new Callback<ProductListBean>() {
            @Override
            public void onResponse(Call<ProductListBean> call, Response<ProductListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedProductWithSummaryCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ProductListBean> call, Throwable t) {
            }
        });
    }

    /**
     * Loads collected investor ids into collectedInvestorCallback, null on errors.
     */
    public void doGetCollectedInvestorRequest(final String userID) {
        if (apiService == null) {
            return;
        }
        Call<List<String>> call = apiService.doGetCollectedInvestorRequest(userID);
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedInvestorCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Collects an investor for userId; the result, null on errors, goes to normalResponseCallback.
     */
    public void doCollectInvestorRequest(final String userId, final JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCollectInvestorRequest(userId, jsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Uncollects investorId for userId; the result, null on errors, goes to
     * normalResponseCallback.
     */
    public void doCancelCollectInvestorRequest(final String userId, final String investorId) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCancelCollectInvestorRequest(userId, investorId);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the collected investor summary list into collectedInvestorWithSummaryCallback, null on
     * errors; page, size and sort are forwarded unchanged.
     */
    public void doGetCollectedInvestorWithSummaryRequest(final String userID, @Nullable final String page, @Nullable final String size, @Nullable final String sort) {
        if (apiService == null) {
            return;
        }
        Call<InvestorListBean> call = apiService.doGetCollectedInvestorWithSummaryRequest(userID, page, size, sort);
        call.enqueue(new Callback<InvestorListBean>() {
            @Override
            public void onResponse(Call<InvestorListBean> call, Response<InvestorListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedInvestorWithSummaryCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InvestorListBean> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the collected activity summary list into collectedActWithSummaryCallback, null on
     * errors.
     */
    public void doGetCollectedActWithSummaryRequest(final String userId, @Nullable final String page, @Nullable final String size, @Nullable final String sort) {
        if (apiService == null) {
            return;
        }
        Call<FavoriteActListBean> call = apiService.doGetCollectedActWithSummaryRequest(userId, page, size, sort);
        call.enqueue(new Callback<FavoriteActListBean>() {
            @Override
            public void onResponse(Call<FavoriteActListBean> call, Response<FavoriteActListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedActWithSummaryCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<FavoriteActListBean> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the collected writing summary list into collectedWritingWithSummaryCallback, null on
     * errors.
     */
    public void doGetCollectedWritingWithSummaryRequest(final String userId, @Nullable final String page, @Nullable final String size, @Nullable final String sort) {
        if (apiService == null) {
            return;
        }
        Call<HeadLineListBean> call = apiService.doGetCollectedWritingWithSummaryRequest(userId, page, size, sort);
        call.enqueue(new Callback<HeadLineListBean>() {
            @Override
            public void onResponse(Call<HeadLineListBean> call, Response<HeadLineListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedWritingWithSummaryCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<HeadLineListBean> call, Throwable t) {
            }
        });
    }

    /**
     * Collects a writing for userId; the result, null on errors, goes to normalResponseCallback.
     */
    public void doCollectWritingRequest(final String userId, final JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCollectWritingRequest(userId, jsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Uncollects headlineId for userId; the result, null on errors, goes to
     * normalResponseCallback.
     */
    public void doCancelCollectWritingRequest(final String userId, final String headlineId) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCancelCollectWritingRequest(userId, headlineId);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Asks for the BP of projectId with the JSON body; the result goes unchecked to
     * normalResponseCallback.
     */
    public void doAskBPRequest(final String projectId, JsonObject bodyJsonObject) {
        if (apiService == null) {
            return;
        }
        final Call<NormalResponseBean> call = apiService.doAskBPRequest(projectId, bodyJsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the BP of projectId; the body, null on errors, goes to bpInfoCallback.
     */
    public void doGetBPInfoRequest(final String projectId) {
        if (apiService == null) {
            return;
        }
        final Call<BPBean> call = apiService.doGetBPInfoRequest(projectId);
        call.enqueue(new Callback<BPBean>() {
            @Override
            public void onResponse(Call<BPBean> call, Response<BPBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                bpInfoCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BPBean> call, Throwable t) {
            }
        });
    }

    /**
     * Posts a comment on id; the result goes unchecked to normalResponseCallback.
     */
    public void doPostCommentRequest(final String id, JsonObject bodyJsonJsonObject) {
        if (apiService == null) {
            return;
        }
        final Call<NormalResponseBean> call = apiService.doPostCommentRequest(id, bodyJsonJsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Lists comments on id. The argument order is size, page, sort, with size before page, unlike
     * most list requests here, which take page first.
     */
    public void doGetCommentListRequest(final String id, @Nullable String size, @Nullable String page, @Nullable String sort) {
        if (apiService == null) {
            return;
        }
        Call<CommentListBean> call = apiService.doGetCommentListRequest(id, size, page, sort);
        call.enqueue(new Callback<CommentListBean>() {
            @Override
            public void onResponse(Call<CommentListBean> call, Response<CommentListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                commentList.callback(response.body());
            }

            @Override
            public void onFailure(Call<CommentListBean> call, Throwable t) {
            }
        });
    }

    /**
     * Deletes commentId under id; the result goes unchecked to normalResponseCallback.
     */
    public void doDeleteCommentRequest(final String id, final String commentId) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doDeleteCommentRequest(id, commentId);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the current userId together with id.
     */
    public void doDeleteLikeRequest(final String id) {
        // Error statuses reach normalResponseCallback as null.
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doDeleteLikeRequest(id, userId);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Sends userId. The answer arrives through the shared normalResponseCallback, so it can
     * be mixed up with a like or unlike result that is in flight at the same time.
     */
    public void doIsLikeItRequest(final String id) {
        // Error statuses reach the listener as null.
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doIsLikeItRequest(id, userId);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Sends userId. The result goes to the shared listener.
     */
    public void doLikeItRequest(final String id) {
        // Error statuses reach normalResponseCallback as null.
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doLikeItRequest(id, userId);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Asks to chat with the investor id; the body, null on errors, goes to askForChatCallback.
     */
    public void doAskForChatWithInvestorRequest(final String id) {
        if (apiService == null) {
            return;
        }
        Call<AskForChatWithInvestorBean> call = apiService.doAskForChatWithInvestorRequest(id);
        call.enqueue(new Callback<AskForChatWithInvestorBean>() {
            @Override
            public void onResponse(Call<AskForChatWithInvestorBean> call, Response<AskForChatWithInvestorBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                askForChatCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<AskForChatWithInvestorBean> call, Throwable t) {
            }
        });
    }

    /**
     * Lists activities with thirteen optional filters passed in order; userId here is an argument
     * and may be null.
     */
    public void doGetActListRequest(@Nullable final String status, @Nullable final String endTimeBefore, @Nullable final String endTimeAfter, @Nullable final String startTimeBefore, @Nullable final String startTimeAfter, @Nullable final String weekendOnly, @Nullable final String type, @Nullable final String theme, @Nullable final String cityId, @Nullable final String userId, @Nullable final String page, @Nullable String size, @Nullable final String sort) {
        if (apiService == null) {
            return;
        }
        Call<ActListBean> call = apiService.doGetActListRequest(status, endTimeBefore, endTimeAfter, startTimeBefore, startTimeAfter, weekendOnly, type, theme, cityId, userId, page, size, sort);
        call.enqueue(new Callback<ActListBean>() {
            @Override
            public void onResponse(Call<ActListBean> call, Response<ActListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                actListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ActListBean> call, Throwable t) {
            }
        });

    }

    /**
     * Loads ids of activities involving userId into actIDsWithMe, null on errors.
     */
    public void doGetActIDsWithMeRequest(final String userId) {
        if (apiService == null) {
            return;
        }
        Call<List<String>> call = apiService.doGetActIDsWithMeRequest(userId);
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                actIDsWithMe.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
            }
        });
    }

    /**
     * page and size are Integer here, while the other list requests take them as String.
     * buyer_id is required and comes first.
     */
    public void doGetMyCouponList(final String buyer_id, @Nullable final Integer page, @Nullable final Integer size, @Nullable final String sort, @Nullable final String prodId, @Nullable final String status, @Nullable final String orderId, @Nullable final String orderToTicket) {
        // Error statuses reach myCouponListCallback as null.
        if (apiService == null) {
            return;
        }
        Call<MyCouponListBean> call = apiService.doGetMyCouponList(buyer_id, page, size, sort, prodId, status, orderId, orderToTicket);
        call.enqueue(new Callback<MyCouponListBean>() {
            @Override
            public void onResponse(Call<MyCouponListBean> call, Response<MyCouponListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                myCouponListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<MyCouponListBean> call, Throwable t) {
            }
        });
    }

    /**
     * prodId is optional and comes last here, unlike the buyer_id that doGetOrderList and
     * doGetMyCouponList take first.
     */
    public void doGetCouponList(@Nullable final String page, @Nullable final String size, @Nullable final String sort, @Nullable final String prodId) {
        // Error statuses reach couponListCallback as null.
        if (apiService == null) {
            return;
        }
        Call<CouponListBean> call = apiService.doGetCouponList(page, size, sort, prodId);
        call.enqueue(new Callback<CouponListBean>() {
            @Override
            public void onResponse(Call<CouponListBean> call, Response<CouponListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                couponListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<CouponListBean> call, Throwable t) {
            }
        });
    }

    /**
     * sort is passed through after size unchanged. The result goes to orderListCallback.
     */
    public void doGetOrderList(final String buyer_id, @Nullable final String user, @Nullable final String status, @Nullable final String page, @Nullable final String size, @Nullable final String sort) {
        // Error statuses reach orderListCallback as null.
        if (apiService == null) {
            return;
        }
        Call<OrderListBean> call = apiService.doGetOrderList(buyer_id, user, status, page, size, sort);
        call.enqueue(new Callback<OrderListBean>() {
            @Override
            public void onResponse(Call<OrderListBean> call, Response<OrderListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                orderListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderListBean> call, Throwable t) {
            }
        });
    }

    //获取投资人列表
    public void doGetInvestorListRequest(@Nullable String size, @Nullable String q, @Nullable String page, @Nullable String sort){
        // The argument order is size, q, page, sort; because all four are Strings, swapping size
        // and page compiles and changes paging without any error.
        if (apiService == null) return;
        Call<InvestorListBean> call = apiService.doGetInvestorListRequest(
                size,q,page,sort);
        call.enqueue(new Callback<InvestorListBean>() {
            @Override
            public void onResponse(Call<InvestorListBean> call, Response<InvestorListBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                investorListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InvestorListBean> call, Throwable t) {

            }
        });
    }

    //获取圈子列表
    public void doGetCircleListRequest(@Nullable String joinUserId){
        // Lists circles, filtered by joinUserId when one is given.
        if (apiService == null)return;

        Call<CircleListBean> call = apiService.doGetCircleListRequest(
                joinUserId);

        call.enqueue(new Callback<CircleListBean>() {
            @Override
            public void onResponse(Call<CircleListBean> call, Response<CircleListBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // Non-2xx statuses other than 401 are dropped here, so circleListCallback is only
                // called for a successful response. Its body can still be null for an empty 204 or
                // 205 reply.
                if (response.isSuccessful()){
                    circleListCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<CircleListBean> call, Throwable t) {
            }
        });

    }

    //请求发一条圈子动态的请求
    public void doPublishCircleDynamic(String circleId, JsonObject body) {
        // Publishes a dynamic to circleId. The body, null on errors, goes to
        // publishCircleDynamicCallback.
        if (apiService == null)return;

        Call<ResAfterPublishCircleDynamicBean> call = apiService.doPublishCircleDynamic(
                circleId,body);

        call.enqueue(new Callback<ResAfterPublishCircleDynamicBean>() {
            @Override
            public void onResponse(Call<ResAfterPublishCircleDynamicBean> call, Response<ResAfterPublishCircleDynamicBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }

                int code = response.code();

                String message = response.message();

                publishCircleDynamicCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ResAfterPublishCircleDynamicBean> call, Throwable t) {
            }
        });
    }

    //请求某个圈子的动态列表
    public void doGetCircleDynamicListBeanRequest(String circleId,
                                                  @Nullable String userId,
                                                  @Nullable String size,
                                                  @Nullable String page,
                                                  @Nullable String sort,
                                                  @Nullable String id,
                                                  @Nullable String circleIdQuery,
                                                  @Nullable String isNewDynamic) {
        // Lists dynamics of circleId. circleId is required while circleIdQuery is a separate
        // optional argument, and size comes before page as in doGetCommentListRequest.
        if (apiService == null) return;
        Call<CircleDynamicListBean> call = apiService.doGetCircleDynamicListBeanRequest(
                circleId, userId, size, page, sort,
                id, circleIdQuery, isNewDynamic);

        call.enqueue(new Callback<CircleDynamicListBean>() {
            @Override
            public void onResponse(Call<CircleDynamicListBean> call, Response<CircleDynamicListBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                circleDynamicListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<CircleDynamicListBean> call, Throwable t) {

            }
        });


    }

    //请求某个圈子的动态详情
    public void doGetCircleDynamicDetailBeanRequest(String circleId, String actionId) {
        // Loads one dynamic, actionId, of circleId; the body, null on errors, goes to
        // circleDynamicDetailCallback.
        if (apiService == null)return;
        Call<CircleDynamicDetailBean> call = apiService.doGetCircleDynamicDetailBeanRequest(
                circleId, actionId);

        call.enqueue(new Callback<CircleDynamicDetailBean>() {
            @Override
            public void onResponse(Call<CircleDynamicDetailBean> call, Response<CircleDynamicDetailBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                circleDynamicDetailCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<CircleDynamicDetailBean> call, Throwable t) {
            }
        });
    }

    //获取商品详情信息
    public void doGetProductDetailRequest(String productId){
        // Loads productId's details into productDetailCallback.
        if (apiService == null)return;
        Call<ProductDetailBean> call = apiService.doGetProductDetailRequest(
                productId);

        call.enqueue(new Callback<ProductDetailBean>() {
            @Override
            public void onResponse(Call<ProductDetailBean> call, Response<ProductDetailBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // An error status reaches productDetailCallback as a null body.
                productDetailCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ProductDetailBean> call, Throwable t) {

            }


        });

    }

    //获取商品列表
    public void doGetProductListBeanRequest(@Nullable String page,
                                            @Nullable String size,
                                            @Nullable String sort,
                                            @Nullable String type,
                                            @Nullable String slogan,
                                            @Nullable String isShow,
                                            @Nullable String category,
                                            @Nullable String status){
        // Lists products with eight optional filters in the order page, size, sort, type, slogan,
        // isShow, category, status; the result, null on errors, goes to productListCallback.
        if (apiService == null) return;
        Call<ProductListBean> call = apiService.doGetProductListBeanRequest(
                page,size,sort,type,slogan,isShow,category,status);
        call.enqueue(new Callback<ProductListBean>() {
            @Override
            public void onResponse(Call<ProductListBean> call, Response<ProductListBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                productListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ProductListBean> call, Throwable t) {

            }
        });
    }

    //获取商品类型列表
    public void doGetProductTypeListBeanRequest(@Nullable String page,@Nullable String size,@Nullable String sort,@Nullable String id,@Nullable String categoryId) {
        // Lists product types; categoryId comes last, after id.
        if (apiService == null) return;
        Call<ProductTypeListBean> call = apiService.doGetProductTypeListBeanRequest(
                page, size, sort, id,categoryId);
        call.enqueue(new Callback<ProductTypeListBean>() {
            @Override
            public void onResponse(Call<ProductTypeListBean> call, Response<ProductTypeListBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                productTypeListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ProductTypeListBean> call, Throwable t) {

            }
        });
    }


    //获取套餐列表
    public void doGetPackageListBeanRequest(@Nullable String page,
                                              @Nullable String size,
                                              @Nullable String sort,
                                              @Nullable String id,
                                              @Nullable String productId,
                                              @Nullable String query) {
        // Lists packages, filtered by productId and query when given; the result, null on errors,
        // goes to packageListCallback.
        if (apiService == null) return;
        Call<PackageListBean> call = apiService.doGetPackageListBeanRequest(
                page, size, sort, id, productId, query);
        call.enqueue(new Callback<PackageListBean>() {
            @Override
            public void onResponse(Call<PackageListBean> call, Response<PackageListBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                packageListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<PackageListBean> call, Throwable t) {

            }
        });
    }

    //获取头条详情信息
    public void doGetHeadLineDetailRequest(String headlineId) {
        // Loads one headline; the body, null on errors, goes to headLineDetailCallback.
        if (apiService == null)return;
        Call<HeadLineDetailBean> call = apiService.doGetHeadLineDetailRequest(
                headlineId);
        call.enqueue(new Callback<HeadLineDetailBean>() {
            @Override
            public void onResponse(Call<HeadLineDetailBean> call, Response<HeadLineDetailBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                headLineDetailCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<HeadLineDetailBean> call, Throwable t) {

            }
        });
    }

    //获取头条列表
    public void doGetHeadLineListRequest(@Nullable String page,
                                         @Nullable String size,
                                         @Nullable String sort,
                                         @Nullable String id,
                                         @Nullable String title,
                                         @Nullable String specialColumn,
                                         @Nullable String recommendTypes,
                                         @Nullable String tagIds,
                                         @Nullable String max,
                                         @Nullable String min) {
        // Lists headlines into headLineList2Callback. max and min come last and are forwarded as
        // Strings.
        if (apiService == null) return;
        Call<HeadLineListBean2> call = apiService.doGetHeadLineListRequest(
                page, size, sort, id, title, specialColumn, recommendTypes, tagIds, max, min);
        call.enqueue(new Callback<HeadLineListBean2>() {
            @Override
            public void onResponse(Call<HeadLineListBean2> call, Response<HeadLineListBean2> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                headLineList2Callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<HeadLineListBean2> call, Throwable t) {

            }
        });

    }

    //获取头条搜索TAG信息
    public void doGetHeadLineTagBeanRequest(@Nullable String page,@Nullable String size,@Nullable String sort,@Nullable String id) {
        // Lists headline tags. The result is logged as JSON after the listener call, and transport
        // failures are logged with the throwable.
        if (apiService == null) return;
        Call<HeadLineTagBean> call = apiService.doGetHeadLineTagBeanRequest(
                page, size, sort, id);
        call.enqueue(new Callback<HeadLineTagBean>() {
            @Override
            public void onResponse(Call<HeadLineTagBean> call, Response<HeadLineTagBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                headLineTagCallback.callback_HeadLineTagBean(response.body());
                Log.d(TAG, "onResponse: " + GsonUtil.createGsonString(response.body()));
            }

            @Override
            public void onFailure(Call<HeadLineTagBean> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    //获取行业分类列表
    public void doGetIndustryCategoriesRequest() {
        // Loads industry category names into the shared industryCategoriesCallback, null on
        // errors.
        if (apiService == null) return;
        Call<List<String>> call = apiService.doGetIndustryCategoriesRequest();
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                industryCategoriesCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {

            }
        });
    }

    //获取行业新列表
    public void doGetIndustryListRequest(@Nullable String category, @Nullable String name, @Nullable String page, @Nullable String size, @Nullable String sort) {
        // Five optional filters, with page, size and sort after category and name.
        if (apiService == null) return;
        Call<IndustryListBean> call = apiService.doGetIndustryListRequest(
                category, name, page, size, sort);
        call.enqueue(new Callback<IndustryListBean>() {
            @Override
            public void onResponse(Call<IndustryListBean> call, Response<IndustryListBean> response) {

                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // The order-package bean goes to orderIndustryListCallback. Do not confuse it with
                // industryListCallback, which the overload below uses.
                orderIndustryListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<IndustryListBean> call, Throwable t) {

            }
        });
    }

    /**
     * Overload with no arguments. Its bean type is written with the full package name because the
     * IndustryListBean imported above is the order package's class.
     */
    public void doGetIndustryListRequest() {
        if (apiService == null) return;
        Call<List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean>> call =
                apiService.doGetIndustryListRequest();
        call.enqueue(new Callback<List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean>>() {
            @Override
            public void onResponse(Call<List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean>> call, Response<List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean>> response) {

                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // Delivered through callback_IndustryListBean_New, with null for error statuses.
                industryListCallback.callback_IndustryListBean_New(response.body());
            }

            @Override
            public void onFailure(Call<List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean>> call, Throwable t) {

            }
        });
    }

    //获取行业范围
    public void doGetIndustryScopeRequest(@Nullable String id, @Nullable String areaName, @Nullable String cityName, @Nullable String city, @Nullable String area) {
        // Loads the industry scope for the given filters. Only a 2xx reply is handled; with no 401
        // check, an expired session is not signed out here and the reply is dropped.
        if (apiService == null) return;
        Call<IndustryScopeBean> call = apiService.doGetIndustryScopeRequest(
                id, areaName, cityName, city, area
        );
        call.enqueue(new Callback<IndustryScopeBean>() {
            @Override
            public void onResponse(Call<IndustryScopeBean> call, Response<IndustryScopeBean> response) {
                if (response.isSuccessful()) {
                    industryScopeCallback.callback_IndustryScopeBean(response.body());
                }
            }

            @Override
            public void onFailure(Call<IndustryScopeBean> call, Throwable t) {

            }
        });
    }

    //获取推荐的行业范围
    public void doGetRecommendIndustryScopeRequest(@Nullable String areaName, @Nullable String industryName) {
        // Loads the recommended scope for an area and industry; like doGetIndustryScopeRequest, it
        // handles only 2xx and never signs out.
        if (apiService == null) return;
        Call<IndustryScopeBean> call = apiService.doGetRecommendIndustryScopeRequest(
                areaName, industryName
        );
        call.enqueue(new Callback<IndustryScopeBean>() {
            @Override
            public void onResponse(Call<IndustryScopeBean> call, Response<IndustryScopeBean> response) {
                if (response.isSuccessful()) {
                    recommendIndustryCallback.callback_RecommendIndustryBean(response.body());
                }
            }

            @Override
            public void onFailure(Call<IndustryScopeBean> call, Throwable t) {

            }
        });
    }

    //获取业务范围
    public void doGetBusinessScopeBeanRequest(@Nullable String page,@Nullable String size,@Nullable String sort) {
        // Lists business scopes with page, size and sort.
        if (apiService == null) return;
        Call<BusinessScopeBean> call = apiService.doGetBusinessScopeBeanRequest(
                page, size, sort);
        call.enqueue(new Callback<BusinessScopeBean>() {
            @Override
            public void onResponse(Call<BusinessScopeBean> call, Response<BusinessScopeBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // An error status reaches businessScopeCallback as a null body.
                businessScopeCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BusinessScopeBean> call, Throwable t) {

            }
        });
    }

    //获取订单执行进度
    public void doGetOrderProgressRequest(String orderId) {
        // Loads the progress of orderId into orderProcessBean2nd, null on errors.
        if (apiService == null) {
            return;
        }
        Call<OrderProcessBean2nd> call = apiService.doGetOrderProgressRequest(orderId);
        call.enqueue(new Callback<OrderProcessBean2nd>() {
            @Override
            public void onResponse(Call<OrderProcessBean2nd> call, Response<OrderProcessBean2nd> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                orderProcessBean2nd.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderProcessBean2nd> call, Throwable t) {

            }
        });
    }

    //获取项目详情
    public void doGetProjectDetailRequest(String projectId) {
        // Loads projectId's details; only a non-null body reaches projectDetail.
        if (apiService == null) {
            return;
        }
        Call<ProjectDetailBean> call = apiService.doGetProjectDetailRequest(projectId);
        call.enqueue(new Callback<ProjectDetailBean>() {
            @Override
            public void onResponse(Call<ProjectDetailBean> call, Response<ProjectDetailBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                ProjectDetailBean data = response.body();
                if (data != null) {
                    projectDetail.callback(data);
                }
            }

            @Override
            public void onFailure(Call<ProjectDetailBean> call, Throwable t) {
            }
        });
    }

    /**
     * Creates a project from body. The status and reason are logged, and only a non-null body
     * reaches addProject.
     */
    public void doAddProjectRequest(JsonObject body) {
        if (apiService == null) {
            return;
        }
        Call<ResInfoAfterAddProjectBean> call = apiService.doAddProjectRequest(body);
        call.enqueue(new Callback<ResInfoAfterAddProjectBean>() {
            @Override
            public void onResponse(Call<ResInfoAfterAddProjectBean> call, Response<ResInfoAfterAddProjectBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                Log.d(TAG, "doAddProjectRequest onResponse: " + response.code() + response.message());
                if (response.body() != null) {
                    addProject.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResInfoAfterAddProjectBean> call, Throwable t) {
            }
        });
    }


    //修改单个项目属性行为
    public void doPatchProjectDetailRequest(String projectId, JsonObject object) {
        // Patches attributes of projectId; a non-null result goes to normalResponseCallback.
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doPatchProjectDetailRequest(projectId, object);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                NormalResponseBean data = response.body();
                if (data != null) {
                    normalResponseCallback.callback(data);
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    //获取项目所有核心成员
    public void doGetProjectCoreMemberRequest(String projectId) {
        // Lists the core members of projectId; the list goes to listCoreMember unchecked.
        if (apiService == null) {
            return;
        }
        Call<List<ProjectCoreMemberBean>> call = apiService.doGetProjectCoreMemberRequest(projectId);
        call.enqueue(new Callback<List<ProjectCoreMemberBean>>() {
            @Override
            public void onResponse(Call<List<ProjectCoreMemberBean>> call, Response<List<ProjectCoreMemberBean>> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                List<ProjectCoreMemberBean> data = response.body();
                listCoreMember.callback(data);
            }

            @Override
            public void onFailure(Call<List<ProjectCoreMemberBean>> call, Throwable t) {
            }
        });
    }

    //增加核心成员
    public void doAddProjectCoreMemberRequest(String projectId, JsonObject object) {
        // Adds a core member to projectId; only a non-null body is delivered.
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doAddProjectCoreMemberRequest(projectId, object);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                if (response.body() != null) {
                    normalResponseCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    //修改核心成员
    public void doModifyProjectCoreMemberRequest(String projectId, String userId, JsonObject object) {
        // Modifies a core member; userId here names the member being modified and is passed as
        // given, not taken from the field.
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doModifyProjectCoreMemberRequest(projectId, userId, object);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                if (response.body() != null) {
                    normalResponseCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    //删除单个项目属性
    public void doDeleteSingleProjectAttributeRequest(String projectId, String act, String id) {
        // Deletes one attribute entry of a project; a non-null result goes to
        // normalResponseCallback.
        if (apiService == null) {
            return;
        }
        // The three arguments are forwarded as given. The id argument is passed through
        // unchanged to ApiService.
        Call<NormalResponseBean> call = apiService.doDeleteSingleProjectAttributeRequest(projectId, act, id);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                if (response.body() != null) {
                    normalResponseCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    // 点击添加项目经历
    public void doAddProjectEventRequest(final String prjId, JsonObject mJsonObjectContent) {
        // Adds a project experience event. The if/else does the job of an early return on 401; a
        // non-null body goes to normalResponseCallback.
        if (apiService == null) {
            return;
        }
        apiService.doAddProjectEventRequest(prjId, mJsonObjectContent).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                } else {
                    if (response.body() != null) {
                        normalResponseCallback.callback(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // 修改项目经历事件
    public void doModifyProjectEventRequest(String project_id, String event_id, JsonObject jsonObject) {
        // Modifies event_id of project_id, with the same 401 and non-null rules as adding.
        if (apiService == null) {
            return;
        }
        apiService.doModifyProjectEventRequest(project_id, event_id, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                } else {
                    if (response.body() != null) {
                        normalResponseCallback.callback(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // get事件执行获得返回
    public void doGetListProjectExperienceRequest(String prjId) {
        // Lists the experience events of prjId; only a non-null list reaches listProjectEvent.
        if (apiService == null) {
            return;
        }
        apiService.doGetListProjectExperienceRequest(prjId).enqueue(new Callback<List<ProjectExperienceBean>>() {
            @Override
            public void onResponse(Call<List<ProjectExperienceBean>> call, Response<List<ProjectExperienceBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                } else {
                    if (response.body() != null) {
                        listProjectEvent.callback(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ProjectExperienceBean>> call, Throwable t) {

            }
        });

    }

    // 请求获得历史财务数据结果
    public void doGetListHistoryFinanceRequest(String prjId) {
        // Loads the history finance list of prjId; the list, null on errors, goes to
        // historyFinanceCallback.
        if (apiService == null) {
            return;
        }
        apiService.doGetListHistoryFinanceRequest(prjId).enqueue(new Callback<List<HistoryFinanceBean>>() {
            @Override
            public void onResponse(Call<List<HistoryFinanceBean>> call, Response<List<HistoryFinanceBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                historyFinanceCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<HistoryFinanceBean>> call, Throwable t) {

            }
        });
    }

    // 请求添加历史财务数据
    public void doPostAddSingleHistoryFinanceRequest(String prj_id, JsonObject jsonObject) {
        // Adds one history finance record to prj_id; the result goes unchecked to
        // normalResponseCallback.
        if (apiService == null) {
            return;
        }
        apiService.doPostAddSingleHistoryFinanceRequest(prj_id, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // 请求更改历史数据
    public void doPutModifySingleHistoryFinanceRequest(String prj_id, String his_id, JsonObject jsonObject) {
        // Replaces history record his_id of prj_id; the result goes unchecked to
        // normalResponseCallback.
        if (apiService == null) {
            return;
        }
        apiService.doPutModifySingleHistoryFinanceRequest(prj_id, his_id, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // 请求全部运营数据模板
    public void doGetAllRunDataRequest() {
        // Loads all run-data templates into allRunDataCallback, null on errors.
        if (apiService == null) {
            return;
        }
        apiService.doGetAllRunDataRequest().enqueue(new Callback<List<RunDataBean>>() {
            @Override
            public void onResponse(Call<List<RunDataBean>> call, Response<List<RunDataBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                allRunDataCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<RunDataBean>> call, Throwable t) {

            }
        });
    }

    // 请求运营数据模板
    public void doGetSingleRunDataRequest(String id) {
        // Loads one run-data template by id into runDataCallback, null on errors.
        if (apiService == null) {
            return;
        }
        apiService.doGetSingleRunDataRequest(id).enqueue(new Callback<RunDataBean>() {
            @Override
            public void onResponse(Call<RunDataBean> call, Response<RunDataBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                runDataCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<RunDataBean> call, Throwable t) {

            }
        });
    }

    // 请求获取该项目的运营数据 doGetProjectRunDataRequest
    public void doGetProjectRunDataRequest(String id) {
        // Loads the run data of project id into projectRunDataCallback, null on errors.
        if (apiService == null) {
            return;
        }
        apiService.doGetProjectRunDataRequest(id).enqueue(new Callback<ProjectRunDataBean>() {
            @Override
            public void onResponse(Call<ProjectRunDataBean> call, Response<ProjectRunDataBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                projectRunDataCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ProjectRunDataBean> call, Throwable t) {

            }
        });
    }

    // 请求添加项目运营数据 doPatchAddListProjectRunDataRequest
    public void doPatchAddListProjectRunDataRequest(String id, JsonObject jsonObject) {
        // Patches a list of run data entries for id; the result goes unchecked to
        // normalResponseCallback.
        if (apiService == null) {
            return;
        }
        apiService.doPatchAddListProjectRunDataRequest(id, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // 请求添加单个项目运营数据 doPostAddSingleProjectRunDataRequest
    public void doPostAddSingleProjectRunDataRequest(String id, JsonObject jsonObject) {
        // Adds one run data entry for id; the result goes unchecked to normalResponseCallback.
        if (apiService == null) {
            return;
        }
        apiService.doPostAddSingleProjectRunDataRequest(id, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // 请求更改多个个项目运营数据 doPutListProjectRunDataRequest
    public void doPutListProjectRunDataRequest(String id, JsonObject jsonObject) {
        // Replaces several run data entries for id; the result goes unchecked to
        // normalResponseCallback.
        if (apiService == null) {
            return;
        }
        apiService.doPutListProjectRunDataRequest(id, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // 请求删除项目运营数据
    public void doDeleteSingleProjectRunDataRequest(String id, String context_id) {
        // Deletes run data entry context_id of id; the result goes unchecked to
        // normalResponseCallback.
        if (apiService == null) {
            return;
        }
        apiService.doDeleteSingleProjectRunDataRequest(id, context_id).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // 请求更改单个个项目运营数据 doPutModifySingleProjectRunDataRequest
    public void doPutModifySingleProjectRunDataRequest(String id, String context_id, JsonObject jsonObject) {
        // Replaces run data entry context_id of id; the result goes unchecked to
        // normalResponseCallback.
        if (apiService == null) {
            return;
        }
        apiService.doPutModifySingleProjectRunDataRequest(id, context_id, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // 请求OCR读取身份证
    public void doPostOCRIDCardRequest(final JSONObject jsonObject) {
        // Logs only the length of the JSON string, not its content, and does so before the null
        // check; jsonObject must be non-null or toString throws.
        Log.d(TAG, "doPostOCRIDCardRequest: jsonObject: " + jsonObject.toString().length());
        if (apiService == null) {
            return;
        }
        apiService.doPostOCRIDCardRequest(jsonObject).enqueue(new Callback<IDCardOCRResBean>() {
            @Override
            public void onResponse(Call<IDCardOCRResBean> call, Response<IDCardOCRResBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                IDCardOCRResBean rb = response.body();
                int code = response.code();
                String messg = response.message();
                Log.d(TAG, "doPostOCRIDCardRequest: code: " + code + "\n message: " + messg);
                // Passed unchecked, so idCardOCRResCallback receives null for error statuses.
                idCardOCRResCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<IDCardOCRResBean> call, Throwable t) {

            }
        });
    }

    // 请求首页Banner
    public void doGetHomeBannerRequest(@Nullable String type, @Nullable String refType, @Nullable String refId, @Nullable String isExp, @Nullable String sort, @Nullable String size) {
        // Six optional filters are forwarded in the listed order.
        if (apiService == null) {
            return;
        }
        // The list passed to homeBannerCallback is null on error and may be empty on success, so
        // callers should handle both.
        apiService.doGetHomeBannerRequest(type, refType, refId, isExp, sort, size).enqueue(new Callback<List<HomeBannerBean>>() {
            @Override
            public void onResponse(Call<List<HomeBannerBean>> call, Response<List<HomeBannerBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                homeBannerCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<HomeBannerBean>> call, Throwable t) {

            }
        });
    }

    // 请求配置文件
    public void doGetCommonConfigRequest() {
        // Loads the common config into commonConfigCallback, null on errors.
        if (apiService == null) {
            return;
        }
        apiService.doGetCommonConfigRequest().enqueue(new Callback<CommonConfigBean>() {
            @Override
            public void onResponse(Call<CommonConfigBean> call, Response<CommonConfigBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                commonConfigCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<CommonConfigBean> call, Throwable t) {

            }
        });
    }

    // 请求全局搜索结果设置
    public void doGetGlobalSearchRequest(String query) {
        // Runs a global search for query. Transport failures are logged with their message only,
        // and error statuses reach the listener as null.
        if (apiService == null) {
            return;
        }
        apiService.doGetGlobalSearchRequest(query).enqueue(new Callback<GlobalSearchBean>() {
            @Override
            public void onResponse(Call<GlobalSearchBean> call, Response<GlobalSearchBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                Log.d(TAG, "onResponse: ");
                globalSearchBeanCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<GlobalSearchBean> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    // 请求投融公司列表
    public void doGetInvestCompanyListRequest(String q, String page, String size, String sort) {
        // Lists invest companies with the query and paging arguments; the result, null on errors,
        // goes to investCompanyCallback.
        if (apiService == null) {
            return;
        }
        apiService.doGetInvestCompanyListRequest(q, page, size, sort).enqueue(new Callback<InvestCompanyListBean>() {
            @Override
            public void onResponse(Call<InvestCompanyListBean> call, Response<InvestCompanyListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                investCompanyCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InvestCompanyListBean> call, Throwable t) {
            }
        });
    }

    // 商标查询列表结果请求
    public void doGetTrademarkListRequest(String page,String size,String query,String field) {
        // Searches trademarks. On a non-2xx status with a reason phrase, that phrase is toasted
        // and the listener is still called, with null; for example a 500 reply with reason
        // Internal Server Error shows that text and then delivers null.
        if (apiService == null) {
            return;
        }
        apiService.doGetTrademarkListRequest(page, size, query, field).enqueue(new Callback<TrademarkListBean>() {
            @Override
            public void onResponse(Call<TrademarkListBean> call, Response<TrademarkListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (!response.isSuccessful() && !StringUtils.isEmpty(response.raw().message())) {
                    CommonUtil.ToastMessage(MyApplication.getContext(), response.raw().message());
                }
                trademarkListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<TrademarkListBean> call, Throwable t) {
            }
        });
    }

    // 商标详情信息请求
    public void doGetTrademarkDetailRequest(String registrationNumber,String type) {
        // Loads one trademark's details, with the same toast-then-null rule on errors as the
        // trademark list.
        if (apiService == null) {
            return;
        }
        apiService.doGetTrademarkDetailRequest(registrationNumber, type).enqueue(new Callback<TrademarkDetailBean>() {
            @Override
            public void onResponse(Call<TrademarkDetailBean> call, Response<TrademarkDetailBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (!response.isSuccessful() && !StringUtils.isEmpty(response.raw().message())) {
                    CommonUtil.ToastMessage(MyApplication.getContext(), response.raw().message());
                }
                trademarkDetailCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<TrademarkDetailBean> call, Throwable t) {
            }
        });
    }

    // 请求首页配置
    public void doGetHomePageConfigRequest(String position) {
        // Loads the home page config for position, with the same toast-then-null rule; transport
        // failures are logged.
        if (apiService == null) {
            return;
        }
        apiService.doGetHomePageConfigRequest(position).enqueue(new Callback<ConfigBean>() {
            @Override
            public void onResponse(Call<ConfigBean> call, Response<ConfigBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (!response.isSuccessful() && !StringUtils.isEmpty(response.raw().message())) {
                    CommonUtil.ToastMessage(MyApplication.getContext(), response.raw().message());
                }
                configCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ConfigBean> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    // 请求行业搜索结果
    public void doSearchIndustryRequst(String q, String count) {
        // Searches industries by q with a result count; errors are toasted and then delivered as
        // null.
        if (apiService == null) {
            return;
        }
        apiService.doSearchIndustryRequst(q, count).enqueue(new Callback<IndustrySearchResultBean>() {
            @Override
            public void onResponse(Call<IndustrySearchResultBean> call, Response<IndustrySearchResultBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (!response.isSuccessful() && !StringUtils.isEmpty(response.raw().message())) {
                    CommonUtil.ToastMessage(MyApplication.getContext(), response.raw().message());
                }
                industrySearchCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<IndustrySearchResultBean> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t.getMessage());
            }
        });
    }

    // 请求公司名推荐
    public void doGetRecommendNamesRequest(JSONObject jsonObject) {
        // Requests recommended company names for the JSON payload; errors are toasted and then
        // delivered as null to recommendNamesCallback2.
        if (apiService == null) {
            return;
        }
        apiService.doGetRecommendNamesRequest(jsonObject).enqueue(new Callback<RecommendNamesBean>() {
            @Override
            public void onResponse(Call<RecommendNamesBean> call, Response<RecommendNamesBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (!response.isSuccessful() && !StringUtils.isEmpty(response.raw().message())) {
                    CommonUtil.ToastMessage(MyApplication.getContext(), response.raw().message());
                }
                recommendNamesCallback2.callback(response.body());
            }

            @Override
            public void onFailure(Call<RecommendNamesBean> call, Throwable t) {
            }
        });
    }

    // 请求查重结果数据
    public void doGetResultOfCheckNameRequest(String companyName) {
        // Checks companyName, with the same toast-then-null rule; unlike its neighbours, a
        // transport failure also calls the listener with null.
        if (apiService == null) {
            return;
        }
        apiService.doGetResultOfCheckNameRequest(companyName).enqueue(new Callback<ResultOfCheckNameBean>() {
            @Override
            public void onResponse(Call<ResultOfCheckNameBean> call, Response<ResultOfCheckNameBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (!response.isSuccessful() && !StringUtils.isEmpty(response.raw().message())) {
                    CommonUtil.ToastMessage(MyApplication.getContext(), response.raw().message());
                }
                checkNameResultCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ResultOfCheckNameBean> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t.getMessage());
                checkNameResultCallback.callback(null);
            }
        });
    }

    // 请求公司名字拆解
    public void doGetCompanyNameElementRequest(String companyName) {
        // Splits companyName into elements; errors are toasted and then delivered as null.
        if (apiService == null) {
            return;
        }
        apiService.doGetCompanyNameElementRequest(companyName).enqueue(new Callback<CompanyNameElementBean>() {
            @Override
            public void onResponse(Call<CompanyNameElementBean> call, Response<CompanyNameElementBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (!response.isSuccessful() && !StringUtils.isEmpty(response.raw().message())) {
                    CommonUtil.ToastMessage(MyApplication.getContext(), response.raw().message());
                }
                companyNameElementCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<CompanyNameElementBean> call, Throwable t) {
            }
        });
    }

    // 请求上传搜索记录
    public void doPostSearchLogRequest(JSONObject jsonObject) {
        // Uploads a search log entry. The raw Callback leaves the body type open, and the result
        // is only logged, never passed to a listener.
        if (apiService == null) {
            return;
        }
        apiService.doPostSearchLogRequest(jsonObject).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                Log.d(TAG, "onResponse: " + GsonUtil.createGsonString(response.body()));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Posts user info with no listener; the reply body is logged as JSON and a transport failure
     * is logged by message.
     */
    public void doPostUserInfo(final JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }

        apiService.doPostUserInfo(jsonObject).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                Log.d(TAG, "onResponse: " + GsonUtil.createGsonString(response.body()));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Checks a name through POST. The body is logged and delivered through
     * callBack_ResultOfCheckNameBean2nd, null on errors; transport failures are logged.
     */
    public void doGetResultOfCheckNameInPostRequest(final JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }

        apiService.doGetResultOfCheckNameInPostRequest(jsonObject).enqueue(new Callback<ResultOfCheckNameBean2nd>() {
            @Override
            public void onResponse(Call<ResultOfCheckNameBean2nd> call, Response<ResultOfCheckNameBean2nd> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                Log.d(TAG, "onResponse: " + GsonUtil.createGsonString(response.body()));

                checkNameCallback.callBack_ResultOfCheckNameBean2nd(response.body());
            }

            @Override
            public void onFailure(Call<ResultOfCheckNameBean2nd> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    /**
     * Requests recommended names through the second variant; the body, null on errors, goes to
     * recommendNamesCallback.
     */
    public void doGetRecommandNamesBean2ndRequest(JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }

        apiService.doGetRecommandNamesBean2ndRequest(jsonObject).enqueue(new Callback<RecommandNamesBean2nd>() {
            @Override
            public void onResponse(Call<RecommandNamesBean2nd> call, Response<RecommandNamesBean2nd> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                recommendNamesCallback.callBack_RecommandNamesBean2nd(response.body());
            }

            @Override
            public void onFailure(Call<RecommandNamesBean2nd> call, Throwable t) {

            }
        });
    }

    /**
     * Requests name groups for the JSON payload; the body, null on errors, goes to
     * nameGroupCallback.
     */
    public void doGetNameGroupBeanRequest(final JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }

        apiService.doGetNameGroupBeanRequest(jsonObject).enqueue(new Callback<NameGroupBean>() {
            @Override
            public void onResponse(Call<NameGroupBean> call, Response<NameGroupBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                nameGroupCallback.callBack_NameGroupBean(response.body());
            }

            @Override
            public void onFailure(Call<NameGroupBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the MingDaDa city list into mingDaDaCityListCallback, null on errors.
     */
    public void doGetMingDaDaCityListRequest() {
        if (apiService == null) {
            return;
        }

        apiService.doGetMingDaDaCityListRequest().enqueue(new Callback<MingDaDaCityListBean>() {
            @Override
            public void onResponse(Call<MingDaDaCityListBean> call, Response<MingDaDaCityListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                mingDaDaCityListCallback.callback_MingDaDaCityListBean(response.body());
            }

            @Override
            public void onFailure(Call<MingDaDaCityListBean> call, Throwable t) {

            }
        });
    }

    /**
     * Posts the start-business JSON. On a non-2xx status it tries to toast the body's message,
     * then calls the listener with the body either way.
     */
    public void doClickToStartBusinessRequest(final JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }

        apiService.doClickToStartBusinessRequest(jsonObject).enqueue(new Callback<NormalResponseBeanNew>() {
            @Override
            public void onResponse(Call<NormalResponseBeanNew> call, Response<NormalResponseBeanNew> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                // The empty catch swallows any exception from the toast attempt, so the listener
                // call below still runs.
                try {
                    if (!response.isSuccessful()) {
                        CommonUtil.ToastMessage(MyApplication.getContext(), response.body().getMessage());
                    }
                } catch (Exception e) {

                }

                clickToStartBusinessCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBeanNew> call, Throwable t) {

            }
        });
    }

    /**
     * Loads incubatorId's details into incubatorDetailCallback, null on errors.
     */
    public void doGetIncubatorDetailRequest(final String incubatorId) {
        if (apiService == null) {
            return;
        }

        apiService.doGetIncubatorDetailRequest(incubatorId).enqueue(new Callback<IncubatorDetailBean>() {
            @Override
            public void onResponse(Call<IncubatorDetailBean> call, Response<IncubatorDetailBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                incubatorDetailCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<IncubatorDetailBean> call, Throwable t) {

            }
        });
    }

    public void doGetHatcherListBeanRequest(String page,
                                            String size,
                                            String sort,
                                            String id,
                                            String name,
                                            String mode,
                                            String areaId) {
        if (apiService == null) {
            return;
        }

        apiService.doGetHatcherListBeanRequest(page, size, sort, id, name, mode, areaId)
                .enqueue(new Callback<HatcherListBean>() {
                    @Override
                    public void onResponse(Call<HatcherListBean> call, Response<HatcherListBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }

                        hatcherListCallback.callback_HatcherListBean(response.body());
                    }

                    @Override
                    public void onFailure(Call<HatcherListBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Lists tax report companies for phone and taxpayerCode; the list, null on errors, goes
     * through callBack_TaxReportCompanyListBean, and transport failures are logged.
     */
    public void doGetTaxReportCompanyListRequest(final String phone, final String taxpayerCode) {
        if (apiService == null) {
            return;
        }

        apiService.doGetTaxReportCompanyListBeanRequest(phone, taxpayerCode)
                .enqueue(new Callback<List<TaxReportCompanyListBean>>() {
                    @Override
                    public void onResponse(Call<List<TaxReportCompanyListBean>> call, Response<List<TaxReportCompanyListBean>> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }

                        taxReportCompanyListCallback.callBack_TaxReportCompanyListBean(response.body());
                    }

                    @Override
                    public void onFailure(Call<List<TaxReportCompanyListBean>> call, Throwable t) {
                        Log.e(TAG, "onFailure: ", t);
                    }
                });
    }

    /**
     * Loads profit figures of companyId for an accounting year and period.
     */
    public void doGetProfitBeanRequest(final String companyId, final String accountantYear, final String accountantPeriod) {
        if (apiService == null) {
            return;
        }

        // accountantYear and accountantPeriod are sent unchanged, and the profit result is
        // delivered only through profitCallback.
        apiService.doGetProfitBeanRequest(companyId, accountantYear, accountantPeriod)
                .enqueue(new Callback<ProfitBean>() {
                    @Override
                    public void onResponse(Call<ProfitBean> call, Response<ProfitBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }

                        profitCallback.callBack_ProfitBean(response.body());
                    }

                    @Override
                    public void onFailure(Call<ProfitBean> call, Throwable t) {
                        Log.e(TAG, "onFailure: ", t);
                    }
                });
    }

    /**
     * Loads report info for a filing date and company.
     */
    public void doGetReportInfoBeanRequest(final String filingDate, final String companyId, final String periodIdentification, final String cxx) {
        if (apiService == null) {
            return;
        }

        // periodIdentification and cxx are sent as strings, exactly as given, with no format check
        // here.
        apiService.doGetReportInfoBeanRequest(filingDate, companyId, periodIdentification, cxx)
                .enqueue(new Callback<ReportInfoBean>() {
                    @Override
                    public void onResponse(Call<ReportInfoBean> call, Response<ReportInfoBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }

                        reportInfoCallback.callBack_ReportInfoBean(response.body());
                    }

                    @Override
                    public void onFailure(Call<ReportInfoBean> call, Throwable t) {
                        Log.e(TAG, "onFailure: ", t);
                    }
                });
    }

    /**
     * Queries by date and delivers YDZReportInfoBean through callBack_IsOrNoYDZBean, null on
     * errors.
     */
    public void doGetIsOrNoYDZBeanRequest(final String date) {
        if (apiService == null) {
            return;
        }

        apiService.doGetIsOrNoYDZRequest(date).enqueue(new Callback<YDZReportInfoBean>() {
            @Override
            public void onResponse(Call<YDZReportInfoBean> call, Response<YDZReportInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                isOrNoYDZCallback.callBack_IsOrNoYDZBean(response.body());
            }

            @Override
            public void onFailure(Call<YDZReportInfoBean> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    /**
     * Loads YDZ report info for date; the body, null on errors, goes to ydzReportInfoCallback.
     */
    public void doGetYDZReportInfoBeanRequest(final String date) {
        if (apiService == null) {
            return;
        }

        apiService.doGetYDZReportInfoBeanRequest(date).enqueue(new Callback<YDZReportInfoBean>() {
            @Override
            public void onResponse(Call<YDZReportInfoBean> call, Response<YDZReportInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                ydzReportInfoCallback.callBack_YDZReportInfoBean(response.body());
            }

            @Override
            public void onFailure(Call<YDZReportInfoBean> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    /**
     * Loads trademark category domains as strings into industryCategoriesCallback, the slot shared
     * with the industry categories request.
     */
    public void doGetTrademarkCategoryDomainRequest() {
        if (apiService == null) {
            return;
        }

        apiService.doGetTrademarkCategoryDomainRequest().enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                industryCategoriesCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads trademark categories under parentId into the same shared industryCategoriesCallback.
     */
    public void doGetTrademarkCategoryIndustryRequest(final String parentId) {
        if (apiService == null) {
            return;
        }

        apiService.doGetTrademarkCategoryIndustryRequest(parentId).enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                industryCategoriesCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Requests smart trademark recommendations for name within categoryId; the list, null on
     * errors, goes to smartRecommendCallback.
     */
    public void doGetTrademarkSmartRecommend(final String name, final String categoryId) {
        if (apiService == null) {
            return;
        }

        apiService.doGetTrademarkSmartRecommend(name, categoryId).enqueue(new Callback<List<SmartRecommendBean>>() {
            @Override
            public void onResponse(Call<List<SmartRecommendBean>> call, Response<List<SmartRecommendBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                smartRecommendCallback.callback_SmartRecommend(response.body());
            }

            @Override
            public void onFailure(Call<List<SmartRecommendBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Looks up trademark categories matching name; the list, null on errors, goes to
     * trademarkCategoriesCallback.
     */
    public void doGetTrademarkCategoriesRequest(final String name) {
        if (apiService == null) {
            return;
        }

        apiService.doGetSomeTrademarkCategoryRequest(name).enqueue(new Callback<List<SomeTrademarkCategoryBean>>() {
            @Override
            public void onResponse(Call<List<SomeTrademarkCategoryBean>> call, Response<List<SomeTrademarkCategoryBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                trademarkCategoriesCallback.callback_TrademarkCategory(response.body());
            }

            @Override
            public void onFailure(Call<List<SomeTrademarkCategoryBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Queries companies by keyword; the body, null on errors, goes to companyQueryCallback.
     */
    public void doGetCompanyQueryInfoByKeyWordRequest(final String keyword) {
        if (apiService == null) {
            return;
        }

        apiService.doGetCompanyQueryInfoByKeyWordRequest(keyword).enqueue(new Callback<CompanyQueryInfoByKeyWordBean>() {
            @Override
            public void onResponse(Call<CompanyQueryInfoByKeyWordBean> call, Response<CompanyQueryInfoByKeyWordBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                companyQueryCallback.callback_CompanyQueryInfoByKeyWordBean(response.body());
            }

            @Override
            public void onFailure(Call<CompanyQueryInfoByKeyWordBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the real-name info with no arguments; the AutonymBean, null on errors, goes to
     * autonymCallback.
     */
    public void doAutonymRequest() {
        if (apiService == null) {
            return;
        }

        apiService.doAutonymRequest().enqueue(new Callback<AutonymBean>() {
            @Override
            public void onResponse(Call<AutonymBean> call, Response<AutonymBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                autonymCallback.callback_AutonymInfoById(response.body());
            }

            @Override
            public void onFailure(Call<AutonymBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the real-name result; the AntonymResultBean, null on errors, goes to
     * autonymResultCallback.
     */
    public void doAutonymResultRequest() {
        if (apiService == null) {
            return;
        }

        apiService.doAutonymResultRequest().enqueue(new Callback<AntonymResultBean>() {
            @Override
            public void onResponse(Call<AntonymResultBean> call, Response<AntonymResultBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                autonymResultCallback.callback_AutonymResultById(response.body());
            }

            @Override
            public void onFailure(Call<AntonymResultBean> call, Throwable t) {

            }
        });
    }

    /**
     * Requests a real-name reset; the AutonymBean, null on errors, goes to autonymResetCallback.
     */
    public void doAutonymResetRequest() {
        if (apiService == null) {
            return;
        }

        apiService.doAutonymResetRequest().enqueue(new Callback<AutonymBean>() {
            @Override
            public void onResponse(Call<AutonymBean> call, Response<AutonymBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                autonymResetCallback.callback_AutonymResetInfo(response.body());
            }

            @Override
            public void onFailure(Call<AutonymBean> call, Throwable t) {

            }
        });
    }

    /**
     * Signs contractId. The reply is parsed as AutonymBean and goes to signContractCallback, null
     * on errors.
     */
    public void doSignContractRequest(final String contractId) {
        if (apiService == null) {
            return;
        }

        apiService.doSignContractRequest(contractId).enqueue(new Callback<AutonymBean>() {
            @Override
            public void onResponse(Call<AutonymBean> call, Response<AutonymBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                signContractCallback.callback_SignContract(response.body());
            }

            @Override
            public void onFailure(Call<AutonymBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the signing result of contractId into signContractResultCallback, null on errors.
     */
    public void doSignContractResultRequest(final String contractId) {
        if (apiService == null) {
            return;
        }

        apiService.doSignContractResultRequest(contractId).enqueue(new Callback<SignContractResultBean>() {
            @Override
            public void onResponse(Call<SignContractResultBean> call, Response<SignContractResultBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                signContractResultCallback.callback_SignContractResult(response.body());
            }

            @Override
            public void onFailure(Call<SignContractResultBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the view data of contractId into signContractViewCallback, null on errors.
     */
    public void doSignContractViewRequest(final String contractId) {
        if (apiService == null) {
            return;
        }

        apiService.doSignContractViewRequest(contractId).enqueue(new Callback<SignContractViewBean>() {
            @Override
            public void onResponse(Call<SignContractViewBean> call, Response<SignContractViewBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                signContractViewCallback.callback_SignContractView(response.body());
            }

            @Override
            public void onFailure(Call<SignContractViewBean> call, Throwable t) {

            }
        });
    }

    /**
     * 强制性的跳转到登录页面
     */
    public void goToForceToSignOutActivity() {
        // Session data is cleared before the activity starts, so the new screen already sees a
        // signed-out state. Several 401 replies arriving together each run this, clearing again
        // and starting the screen again.
        clearUserSession();

        // Started from the application context, which has no task of its own; that is why
        // FLAG_ACTIVITY_NEW_TASK is required.
        Intent intent = new Intent(MyApplication.getContext(), ForceToSignOutActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so Back cannot
        // return to a signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.getContext().startActivity(intent);
    }

    /**
     * 清除当前用户登录信息
     */
    private void clearUserSession() {
        // The phone number for the sign-in screen is read before clearEverything would erase it,
        // and saved back under the same key afterwards.
        String phoneNum = AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!");
        // Wipes the saved preferences, including the access token and userId that later
        // ApiRequester instances read.
        AppPrefs.getInstance().clearEverything();
        // Restores the first-use marker that clearEverything removed.
        AppPrefs.getInstance().saveIsFirstUse();

        AppPrefs.getInstance().saveUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!", phoneNum);
        // Tutorials 01 to 09 are marked as shown again, so clearing the session does not bring
        // them back.
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_01_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_02_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_03_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_04_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_05_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_06_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_07_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_08_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_09_SHOWED", true);

        // Ends the signed-in analytics profile.
        MobclickAgent.onProfileSignOff();
        // Closes the IM socket through IMService's static method.
        IMService.disconnectSocket();
        // Stops the push service, using the application context.
        PushManager.getInstance().stopService(MyApplication.getContext());
    }
}
