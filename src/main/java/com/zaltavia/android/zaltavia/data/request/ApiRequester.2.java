package com.zaltavia.android.zaltavia.data.request;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.application.MyApplication;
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

import java.io.IOException;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the ApiService calls. Every request is enqueued asynchronously and reports to a single
 * callback field, which the caller must set before the request runs. When a status of 401 is
 * checked, it goes to goToForceToSignOutActivity and the callback is skipped. Most onFailure
 * handlers are empty, so a network failure reaches no callback and shows no message.
 */
public class ApiRequester {
    private static final String TAG = "ApiRequester";
    private String pendingValue = null;

    /**
     * Used by every request except the company one. When it is null, each request returns at once
     * and no callback runs.
     */
    private ApiService apiService;

    /**
     * A separate service used only by doPostCompanyInfoRequest.
     */
    private ApiService companyApiService;

    private OkHttpClient.Builder builder;

    private HttpCallBack.UserInfoBean userDetailCallback;
    private HttpCallBack.SecurityCodeBean getSecurityCodeCallback;
    private HttpCallBack.UploadFileBean uploadFile;
    private HttpCallBack.VerifySecurityCodeBean2 verifySecurityCode;
    private HttpCallBack.RegisterUserBean2 registerUser;
    private HttpCallBack.SignInBean signIn;
    private HttpCallBack.ForgetPasswordBean2 forgetPassword;
    private HttpCallBack.ModifyUserInfoBean2 modifyUserInfo;
    private HttpCallBack.WeChatPayBean2 weChatPay;
    private HttpCallBack.CompleteOrderInfoResBean2 completeOrderInfoCallback;
    private HttpCallBack.OrderDetailBean2 orderDetailBean;
    private HttpCallBack.NormalResponseCallback normalResponseCallback;

    private HttpCallBack.PostCompanyBean companyDetailCallback;

    private HttpCallBack.PostFeedbackBean feedbackCallback;
    private HttpCallBack.IndustryListNewCallback industryListCallback;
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
    private HttpCallBack.ApiUrlsBean companyQueryCallback;

    private HttpCallBack.AutonymInfoCallback autonymCallback;
    private HttpCallBack.AutonymResetCallback autonymResetCallback;
    private HttpCallBack.AutonymResultCallback autonymResultCallback;
    private HttpCallBack.SignContractCallback signContractCallback;
    private HttpCallBack.SignContractResultCallback signContractResultCallback;
    private HttpCallBack.SignContractViewCallback signContractViewCallback;
    private HttpCallBack.NeedSignCountCallback needSignCountCallback;


    private HttpCallBack.GlobalSearchCallback globalSearchBeanCallback;
    private HttpCallBack.TrademarkListCallback trademarkListCallback;
    private HttpCallBack.TrademarkDetailCallback trademarkDetailCallback;
    private HttpCallBack.ProductListCallback productListCallback;
    private HttpCallBack.ProductListCallback2 collectedProductWithSummaryCallback;
    private HttpCallBack.HeaderBean collectedInvestorWithSummaryCallback;
    private HttpCallBack.ProductTypeListCallback productTypeListCallback;
    private HttpCallBack.PackageListCallback packageListCallback;
    private HttpCallBack.CouponListCallback couponListCallback;
    private HttpCallBack.HomePageConfigCallback configCallback;
    private HttpCallBack.IndustrySearchCallback industrySearchCallback;
    private HttpCallBack.RecommendNamesCallback2 recommendNamesCallback2;
    private HttpCallBack.CheckNameResultCallback checkNameResultCallback;
    private HttpCallBack.CompanyNameElementCallback companyNameElementCallback;
    private HttpCallBack.ClickToStartBusinessCallback clickToStartBusinessCallback;
    private HttpCallBack.IndustryScopeCallback industryScopeCallback;
    private HttpCallBack.RecommendIndustryCallback recommendIndustryCallback;

    /**
     * Each setter replaces any listener set before it, so one instance keeps exactly one listener
     * per result type.
     */
    public void setHttpCallBack_GlobalSearchBean(HttpCallBack.GlobalSearchCallback globalSearchBeanCallback) {
        this.globalSearchBeanCallback = globalSearchBeanCallback;
    }

    public void setHttpCallBack_TrademarkListBean(HttpCallBack.TrademarkListCallback callback) {
        this.trademarkListCallback = callback;
    }

    public void setHttpCallBack_TrademarkDetailBean(HttpCallBack.TrademarkDetailCallback callback) {
        this.trademarkDetailCallback = callback;
    }


    public void setHttpCallBack_ProductTypeListBean(HttpCallBack.ProductTypeListCallback productTypeListCallback) {
        this.productTypeListCallback = productTypeListCallback;
    }


    public void setHttpCallBack_CollectionProductListBean(HttpCallBack.ProductListCallback2 collectedProductWithSummaryCallback) {
        this.collectedProductWithSummaryCallback = collectedProductWithSummaryCallback;
    }

    public void setHttpCallBack_CollectionInvestorListBean(HttpCallBack.HeaderBean collectedInvestorWithSummaryCallback) {
        this.collectedInvestorWithSummaryCallback = collectedInvestorWithSummaryCallback;
    }

    public void setHttpCallBack_ProductListBean(HttpCallBack.ProductListCallback productListCallback) {
        this.productListCallback = productListCallback;
    }

    public void setHttpCallBack_PackageListBean(HttpCallBack.PackageListCallback packageListCallback) {
        this.packageListCallback = packageListCallback;
    }

    public void setHttpCallBack_CouponListBean(HttpCallBack.CouponListCallback couponListCallback) {
        this.couponListCallback = couponListCallback;
    }

    public void setHttpCallBack_ConfigBean(HttpCallBack.HomePageConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    public void setHttpCallBack_IndustrySearchResultBean(HttpCallBack.IndustrySearchCallback industrySearchCallback) {
        this.industrySearchCallback = industrySearchCallback;
    }

    public void setHttpCallBack_RecommendNamesBean(HttpCallBack.RecommendNamesCallback2 recommendNamesCallback2) {
        this.recommendNamesCallback2 = recommendNamesCallback2;
    }

    public void setHttpCallBack_ResultOfCheckNameBean(HttpCallBack.CheckNameResultCallback checkNameResultCallback) {
        this.checkNameResultCallback = checkNameResultCallback;
    }

    public void setHttpCallBack_CompanyNameElementBean(HttpCallBack.CompanyNameElementCallback companyNameElementCallback) {
        this.companyNameElementCallback = companyNameElementCallback;
    }

    /**
     * Stores clickToStartBusinessCallback, whatever the setter's name suggests.
     */
    public void setHttpCallBack_NormalResponseBeanNew(HttpCallBack.ClickToStartBusinessCallback clickToStartBusinessCallback) {
        this.clickToStartBusinessCallback = clickToStartBusinessCallback;
    }

    public void setHttpCallBack_IndustryScopeBean(HttpCallBack.IndustryScopeCallback industryScopeCallback) {
        this.industryScopeCallback = industryScopeCallback;
    }

    public void setHttpCallBack_RecommendIndustryBean(HttpCallBack.RecommendIndustryCallback recommendIndustryCallback) {
        this.recommendIndustryCallback = recommendIndustryCallback;
    }

    public void setHttpCallBack_IndustryListBean_New(HttpCallBack.IndustryListNewCallback industryListCallback) {
        this.industryListCallback = industryListCallback;
    }

    public void setHttpCallBack_HeadLineTagBean(HttpCallBack.HeadLineTagCallback headLineTagCallback) {
        this.headLineTagCallback = headLineTagCallback;
    }

    public void setHttpCallBack_HatcherListBean(HttpCallBack.HatcherListCallback hatcherListCallback) {
        this.hatcherListCallback = hatcherListCallback;
    }

    /**
     * Fills checkNameCallback. setHttpCallBack_ResultOfCheckNameBean fills the separate
     * checkNameResultCallback.
     */
    public void setHttpCallBack_ResultOfCheckNameBean2nd(HttpCallBack.CheckNameCallback checkNameCallback) {
        this.checkNameCallback = checkNameCallback;
    }

    /**
     * Fills recommendNamesCallback, while setHttpCallBack_RecommendNamesBean fills
     * recommendNamesCallback2. The two are distinct listeners.
     */
    public void setHttpCallBack_RecommandNamesBean2nd(HttpCallBack.RecommendNamesCallback recommendNamesCallback) {
        this.recommendNamesCallback = recommendNamesCallback;
    }

    public void setHttpCallBack_NameGroupBean(HttpCallBack.NameGroupCallback nameGroupCallback) {
        this.nameGroupCallback = nameGroupCallback;
    }

    public void setHttpCallBack_TaxReportCompanyListBean(HttpCallBack.TaxReportCompanyListCallback taxReportCompanyListCallback) {
        this.taxReportCompanyListCallback = taxReportCompanyListCallback;
    }

    public void setHttpCallBack_ProfitBean(HttpCallBack.ProfitCallback profitCallback) {
        this.profitCallback = profitCallback;
    }

    public void setHttpCallBack_ReportInfoBean(HttpCallBack.ReportInfoCallback reportInfoCallback) {
        this.reportInfoCallback = reportInfoCallback;
    }

    public void setHttpCallBack_IsOrNoYDZBean(HttpCallBack.IsOrNoYdzCallback isOrNoYDZCallback) {
        this.isOrNoYDZCallback = isOrNoYDZCallback;
    }

    public void setHttpCallBack_YDZReportInfoBean(HttpCallBack.YdzReportInfoCallback ydzReportInfoCallback) {
        this.ydzReportInfoCallback = ydzReportInfoCallback;
    }

    /**
     * The capital P is part of the method name, so callers must spell it the same way.
     */
    public void setHttPCallBack_MingDaDaCityListBean(HttpCallBack.MingDaDaCityListCallback mingDaDaCityListCallback) {
        this.mingDaDaCityListCallback = mingDaDaCityListCallback;
    }

    public void setHttpCallBack_SmartRecommend(HttpCallBack.SmartRecommendCallback smartRecommendCallback) {
        this.smartRecommendCallback = smartRecommendCallback;
    }

    public void setHttpCallBack_TrademarkCategory(HttpCallBack.TrademarkCategoriesCallback trademarkCategoriesCallback) {
        this.trademarkCategoriesCallback = trademarkCategoriesCallback;
    }

    public void setHttpCallBack_CompanyQueryInfoByKeyWord(HttpCallBack.ApiUrlsBean companyQueryCallback) {
        this.companyQueryCallback = companyQueryCallback;
    }

    public void setHttpCallBack_Autonym(HttpCallBack.AutonymInfoCallback autonymCallback) {
        this.autonymCallback = autonymCallback;
    }

    public void setHttpCallBack_AutonymResetInfo(HttpCallBack.AutonymResetCallback autonymResetCallback) {
        this.autonymResetCallback = autonymResetCallback;
    }

    public void setHttpCallBack_AutonymResult(HttpCallBack.AutonymResultCallback autonymResultCallback) {
        this.autonymResultCallback = autonymResultCallback;
    }

    public void setHttpCallBack_SignContract(HttpCallBack.SignContractCallback signContractCallback) {
        this.signContractCallback = signContractCallback;
    }

    public void setHttpCallBack_SignContractResult(HttpCallBack.SignContractResultCallback signContractResultCallback) {
        this.signContractResultCallback = signContractResultCallback;
    }

    public void setHttpCallBack_SignContractView(HttpCallBack.SignContractViewCallback signContractViewCallback) {
        this.signContractViewCallback = signContractViewCallback;
    }

    public void setHttpCallBack_NeedSignCount(HttpCallBack.NeedSignCountCallback needSignCountCallback) {
        this.needSignCountCallback = needSignCountCallback;
    }

    /**
     * Only a 2xx response with a body reaches getSecurityCodeCallback. An error status is parsed
     * from the error body into the same bean and its message is toasted. If that message is null,
     * a generic network-error text is shown instead. The callback is not called on error.
     */
    public void doGetSecurityCodeRequest(JsonObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<GetSecurityCodeBean> call = apiService.doGetSecurityCodeRequest(jsonObject);
        call.enqueue(new Callback<GetSecurityCodeBean>() {
            @Override
            public void onResponse(Call<GetSecurityCodeBean> call, Response<GetSecurityCodeBean> response) {
                if (response != null) {
                    response.code();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            GetSecurityCodeBean getSecurityCode = response.body();
                            getSecurityCodeCallback.callback(getSecurityCode);

                        }
                    } else {
                        // string() consumes the error stream, so it can be read only once. An
                        // IOException here is only printed, so the user sees no toast.
                        try {
                            //将错误响应体解析为GetSecurityCodeBean对象
                            GetSecurityCodeBean getSecurityCode = new Gson().fromJson(response.errorBody().string(), GetSecurityCodeBean.class);
                            Log.i("code", getSecurityCode.getCode());
                            getSecurityCode.getMessage();
                            if (getSecurityCode.getMessage() != null) {
                                Toast.makeText(MyApplication.getContext(), getSecurityCode.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetSecurityCodeBean> call, Throwable t) {

            }
        });

    }

    /**
     * Only a 2xx with a body reaches verifySecurityCode. Any other status shows a fixed
     * verification-failed toast and ignores whatever the server sent.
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
                            VerifySecurityCodeBean getVerifyCodeBean = response.body();
                            verifySecurityCode.callback(getVerifyCodeBean);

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
     * Calls registerUser for every response, whether it succeeded or not. On a non-2xx status the
     * bean it receives is null.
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
                    if (response.body() != null) {
                        RegisterUserBean registerUserBean = response.body();
                        registerUser.callback(registerUserBean);

                    } else {
                        RegisterUserBean registerUserBean = response.body();
                        registerUser.callback(registerUserBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterUserBean> call, Throwable t) {

            }
        });

    }


    /**
     * Outcomes split by status. A 2xx with a body and a 409 both go to signIn. A 401, a 404 or any
     * other code only shows a toast.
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
                    int code = response.code();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            InfoAfterSignInBean infoAfterSignIn = response.body();
                            signIn.callback(infoAfterSignIn);
                        }
                    } else {
                        if (code == 409) {
                            InfoAfterSignInBean infoAfterSignIn = response.body();
                            signIn.callback(infoAfterSignIn);
                        } else if (code == 401) {
                            // The toast uses the HTTP reason phrase when there is one. Otherwise
                            // it falls back to a fixed text: wrong password for 401, unregistered
                            // phone for 404, and a combined message for the rest. Under HTTP/2
                            // OkHttp leaves the phrase empty, so the fixed text shows.
                            Toast.makeText(MyApplication.getContext(), StringUtils.isEmpty(response.raw().message()) ? "密码错误" : response.raw().message(), Toast.LENGTH_SHORT).show();
                        } else if (code == 404) {
                            Toast.makeText(MyApplication.getContext(), StringUtils.isEmpty(response.raw().message()) ? "手机未注册" : response.raw().message(), Toast.LENGTH_SHORT).show();
                        } else {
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
     * Neither the response nor a failure is handled, so the caller learns nothing of the outcome.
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
     * Only two statuses are handled. A 403 toasts that the SMS code was never sent or has expired,
     * and a 200 with a body reaches forgetPassword. Any other status is silent.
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
                    if (code == 403) {
                        Toast.makeText(MyApplication.getContext(), "尚未发送验证短信或短信已失效", Toast.LENGTH_SHORT).show();
                    } else if (code == 200) {
                        if (response.body() != null) {
                            ForgetPasswordBean forgetPasswordBean = response.body();
                            forgetPassword.callback(forgetPasswordBean);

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
     * A 401 forces sign-out before anything else. Only an exact 200 reaches userDetailCallback, so
     * other codes are dropped, including other 2xx codes.
     */
    public void doGetUserInfoRequest(String accessToken) {
        if (apiService == null) {
            return;
        }
        Call<UserDetailBean> call = apiService.doGetUserInfoRequest(accessToken);
        call.enqueue(new Callback<UserDetailBean>() {
            @Override
            public void onResponse(Call<UserDetailBean> call, Response<UserDetailBean> response) {
                if (response != null) {
                    if (response.code() == 401) {
                        goToForceToSignOutActivity();
                        return;
                    }
                    if (response.code() == 200) {
                        UserDetailBean userDetailBean = response.body();
                        userDetailCallback.callback(userDetailBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserDetailBean> call, Throwable t) {

            }
        });

    }

    /**
     * A 401 forces sign-out. A 2xx passes the body to feedbackCallback, and other statuses are
     * dropped without any message.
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
                    FeedbackBean feedbackBean = response.body();
                    feedbackCallback.callback(feedbackBean);
                }
            }

            @Override
            public void onFailure(Call<FeedbackBean> call, Throwable t) {
            }
        });

    }

    /**
     * initCompany() runs first on every call so that companyApiService can be set up before the
     * null check. If it is still null afterwards, the request is dropped without a callback.
     */
    public void doPostCompanyInfoRequest(RequestBody fileBody) {
        initCompany();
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
                    CompanyDetailBean companyDetailBean = response.body();
                    companyDetailCallback.callback(companyDetailBean);
                }
            }

            @Override
            public void onFailure(Call<CompanyDetailBean> call, Throwable t) {
            }
        });

    }

    /**
     * A 401 forces sign-out. A successful status passes the body to modifyUserInfo. Any other
     * status logs its code, and a toast appears only when a body carrying a message is present.
     */
    public void doModifyUserInfoRequest(String accessToken, JsonObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<ModifyUserInfoBean> call = apiService.doModifyUserInfoRequest(accessToken, jsonObject);
        call.enqueue(new Callback<ModifyUserInfoBean>() {
            @Override
            public void onResponse(Call<ModifyUserInfoBean> call, Response<ModifyUserInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                if (response.isSuccessful()) {
                    ModifyUserInfoBean modifyUserInfoBean = response.body();
                    modifyUserInfo.callback(modifyUserInfoBean);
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
     * A 401 forces sign-out and only a 2xx reaches uploadFile. Other statuses are only logged, and
     * a transport failure prints its stack trace.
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
                if (response.isSuccessful()) {
                    Log.d(TAG, "onResponse: doUploadFileRequest :" + response.code());

                    InfoAfterUploadFileBean infoAfterUploadFile = response.body();
                    uploadFile.callback(infoAfterUploadFile);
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
     * The order id is the only value the caller supplies; the other two arguments are fixed. Only
     * a response that is both successful and exactly 200 reaches weChatPay.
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
     * Any status except 401 reaches orderDetailBean. For error codes the body is null, so the
     * callback must handle that.
     */
    public void doGetOrderDetailRequest(String accessToken, String orderId) {
        if (apiService == null) {
            return;
        }
        Call<OrderDetailBean> call = apiService.doGetOrderDetailRequest(accessToken, orderId);
        call.enqueue(new Callback<OrderDetailBean>() {
            @Override
            public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                Log.d(TAG, "onResponse: " + response);
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                OrderDetailBean orderDetail = response.body();
                orderDetailBean.callback(orderDetail);
            }

            @Override
            public void onFailure(Call<OrderDetailBean> call, Throwable t) {
            }
        });

    }

    /**
     * Any status except 401 reaches completeOrderInfoCallback, with a null body on non-2xx codes.
     * Only a transport failure is logged.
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
                CompleteOrderInfoResBean completeOrderInfoResBean = response.body();
                completeOrderInfoCallback.callback(completeOrderInfoResBean);
            }

            @Override
            public void onFailure(Call<CompleteOrderInfoResBean> call, Throwable t) {
                Log.e(TAG, "doGetCompleteOrderInfoResBeanRequest--onFailure: ", t);
            }
        });

    }


    /**
     * Takes a fastjson JSONObject, unlike the Gson JsonObject that the other request bodies use.
     * Any status except 401 reaches normalResponseCallback. For a non-2xx status, Retrofit leaves
     * the body null, so the callback must accept null.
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
                NormalResponseBean normalResponseBean = response.body();
                normalResponseCallback.callback(normalResponseBean);
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });

    }

}
