package com.zaltavia.android.zaltavia.data.request;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.NormalResponseBeanNew;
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
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.AutonymInfoByIdCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.AutonymResetInfoCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.AutonymResultByIdCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.CompanyQueryCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.HatcherListCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.IncubatorDetailCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.IsOrNoYdzCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.MingDaDaCityListCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.NameGroupCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.NormalResponseNewCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.ProfitCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.RecommandNames2ndCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.ReportInfoCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.ResultOfCheckName2ndCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.SignContractCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.SignContractResultCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.SignContractViewCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.SmartRecommendCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.StringListCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.TaxReportCompanyListCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.TrademarkCategoryCallback;
import com.zaltavia.android.zaltavia.data.request.RequestCallbacks.YdzReportInfoCallback;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.ForceToSignOutActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Request methods that call the API service and pass the responses to their callbacks,
// plus the clean-up run on forced sign-out.
public class ApiRequester {

    private static final String TAG = ApiRequester.class.getSimpleName();

    private ApiService apiService;

    private HatcherListCallback hatcherListCallback;
    private ProfitCallback profitCallback;
    private ReportInfoCallback reportInfoCallback;
    private ResultOfCheckName2ndCallback checkNameCallback;
    private RecommandNames2ndCallback recommendNamesCallback;
    private NameGroupCallback nameGroupCallback;
    private TaxReportCompanyListCallback taxReportCompanyListCallback;
    private MingDaDaCityListCallback mingDaDaCityListCallback;
    private TrademarkCategoryCallback trademarkCategoriesCallback;
    private SmartRecommendCallback smartRecommendCallback;

    /**
     * One receiver serves both the domain and the industry trademark-category requests. If both
     * are in flight, the caller cannot tell from the callback alone which request a list came
     * from.
     */
    private StringListCallback industryCategoriesCallback;

    private CompanyQueryCallback companyQueryCallback;

    private AutonymInfoByIdCallback autonymCallback;
    private AutonymResetInfoCallback autonymResetCallback;
    private AutonymResultByIdCallback autonymResultCallback;
    private IsOrNoYdzCallback isOrNoYDZCallback;

    private SignContractCallback signContractCallback;
    private SignContractResultCallback signContractResultCallback;
    private SignContractViewCallback signContractViewCallback;
    private YdzReportInfoCallback ydzReportInfoCallback;
    private NormalResponseNewCallback clickToStartBusinessCallback;


    /**
     * Despite its name, this field holds the callback that receives the incubator detail response.
     */
    private IncubatorDetailCallback incubatorDetailBean;

    public void doPostUserInfo(final JSONObject jsonObject) {
        // With no ApiService the request is skipped silently: no call is made and no callback
        // fires. Every request method below starts with the same guard.
        if (apiService == null) {
            return;
        }

        apiService.doPostUserInfo(jsonObject).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A 401 response signs the user out and returns without calling the request's
                // callback. Every handler below makes this check before it touches the body. For
                // any other non-2xx code Retrofit leaves body() null, and the handlers pass that
                // null on unchanged.
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                // This request has no callback, so logging the serialised body is the only use
                // made of the response.
                Log.d(TAG, "onResponse: " + GsonUtil.createGsonString(response.body()));
            }

            // A transport failure is only logged. No callback fires and no sign-out happens,
            // because there is no HTTP status to check.
            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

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

                // The check-name result is logged and then handed to the callback, even when the
                // body is null.
                checkNameCallback.callBack_ResultOfCheckNameBean2nd(response.body());
            }

            @Override
            public void onFailure(Call<ResultOfCheckNameBean2nd> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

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

            // On a network failure nothing happens here, so the caller's callback is never invoked
            // for this request.
            @Override
            public void onFailure(Call<RecommandNamesBean2nd> call, Throwable t) {

            }
        });
    }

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

                // The try block keeps an exception from reading the body from skipping the
                // callback call that follows.
                try {
                    if (!response.isSuccessful()) {
                        // The toast is shown only for non-2xx responses, and its text comes from
                        // the response body's message.
                        CommonUtil.ToastMessage(MyApplication.getContext(), response.body().getMessage());
                    }
                } catch (Exception e) {

                }

                // This runs for successful and unsuccessful responses alike, so the callback must
                // cope with whatever body() returns, null included.
                clickToStartBusinessCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBeanNew> call, Throwable t) {

            }
        });
    }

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

                // The incubator detail reaches the caller only through this callback. A network
                // failure produces no call at all.
                incubatorDetailBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<IncubatorDetailBean> call, Throwable t) {

            }
        });
    }

    public void doGetHatcherListBeanRequest(String sortId,
                                            String pavilion,
                                            String scale,
                                            String toSignDate,
                                            String status,
                                            String limit,
                                            String skip) {
        if (apiService == null) {
            return;
        }

        // All filter and paging arguments are passed to the service as strings, exactly as given.
        // Nothing here checks or converts them.
        apiService.doGetHatcherListBeanRequest(sortId, pavilion, scale, toSignDate, status, limit, skip)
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

    public void doGetTaxReportCompanyListRequest(final String sortBy, final String taxId) {
        if (apiService == null) {
            return;
        }

        // The response body is a list. On a non-2xx status other than 401 the callback receives
        // null rather than an empty list.
        apiService.doGetTaxReportCompanyListBeanRequest(sortBy, taxId)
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

    public void doGetProfitBeanRequest(final String taxId, final String reportTime, final String year) {
        if (apiService == null) {
            return;
        }

        // reportTime and year are sent unchanged, and the profit result is delivered only through
        // profitCallback.
        apiService.doGetProfitBeanRequest(taxId, reportTime, year)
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

    public void doGetReportInfoBeanRequest(final String taxId, final String reportTime, final String yearMonth, final String size) {
        if (apiService == null) {
            return;
        }

        // yearMonth and size are sent as strings, exactly as given, with no format check here.
        apiService.doGetReportInfoBeanRequest(taxId, reportTime, yearMonth, size)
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

    public void doGetIsOrNoYDZBeanRequest(final String taxId) {
        if (apiService == null) {
            return;
        }

        apiService.doGetIsOrNoYDZRequest(taxId).enqueue(new Callback<YDZReportInfoBean>() {
            @Override
            public void onResponse(Call<YDZReportInfoBean> call, Response<YDZReportInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                // This uses the same bean type as the YDZ report-info request below but goes to a
                // separate callback, so the two results never reach the same listener.
                isOrNoYDZCallback.callBack_IsOrNoYDZBean(response.body());
            }

            @Override
            public void onFailure(Call<YDZReportInfoBean> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    public void doGetYDZReportInfoBeanRequest(final String taxId) {
        if (apiService == null) {
            return;
        }

        apiService.doGetYDZReportInfoBeanRequest(taxId).enqueue(new Callback<YDZReportInfoBean>() {
            @Override
            public void onResponse(Call<YDZReportInfoBean> call, Response<YDZReportInfoBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }

                // The bean type matches the is-or-no-YDZ request, but the result is delivered to
                // ydzReportInfoCallback.
                ydzReportInfoCallback.callBack_YDZReportInfoBean(response.body());
            }

            @Override
            public void onFailure(Call<YDZReportInfoBean> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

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

                // The domain list goes to the same callback as the industry list below.
                industryCategoriesCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {

            }
        });
    }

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

                // The industry list for parentId goes to the same callback that also receives the
                // domain list.
                industryCategoriesCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {

            }
        });
    }

    public void doGetTrademarkSmartRecommend(final String name, final String categoryId) {
        if (apiService == null) {
            return;
        }

        // Both the name and the category id go straight to the service. The suggestion list
        // arrives only through smartRecommendCallback.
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

    public void doGetCompanyQueryInfoByKeyWordRequest(final String keyword) {
        if (apiService == null) {
            return;
        }

        // The keyword is sent as given. An empty string is not filtered out here.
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

    public void doAutonymRequest() {
        if (apiService == null) {
            return;
        }

        // The real-name info, its result and its reset each have their own callback field, so each
        // response reaches only the listener for that request.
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

    public void doSignContractRequest(final String contractId) {
        if (apiService == null) {
            return;
        }

        // The contract-signing response is parsed as AutonymBean, so its callback receives that
        // type rather than a contract-specific bean.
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
        // The session is cleared before the sign-out screen starts, so that screen and anything it
        // launches already find no stored login data.
        clearUserSession();

        // The application context is used because this code runs in Retrofit callbacks that hold
        // no Activity.
        Intent intent = new Intent(MyApplication.getContext(), ForceToSignOutActivity.class);
        // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK only
        // works together with it. CLEAR_TASK removes the existing back stack, so Back cannot
        // return to screens that need the old session. If several requests get a 401 at once, each
        // one clears and starts again, and the task still ends up holding this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.getContext().startActivity(intent);
    }

    /**
     * 清除当前用户登录信息
     */
    private void clearUserSession() {
        // The saved phone number is read before clearEverything() wipes the store; otherwise it
        // would be lost and the sign-in screen could not show it again.
        String phoneNum = AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!");
        // Removes every stored preference, including the session data and the onboarding flags
        // that the lines below write back.
        AppPrefs.getInstance().clearEverything();
        // The first-use marker is written only after the wipe, because writing it earlier would be
        // erased along with everything else.
        AppPrefs.getInstance().saveIsFirstUse();

        // Writes the phone number back under the same key it was read from, so only this one user
        // detail survives the sign-out.
        AppPrefs.getInstance().saveUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!", phoneNum);
        // All nine tutorial flags are set to true so a user who is forced out does not see the
        // newbie tutorials again on the next sign-in.
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_01_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_02_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_03_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_04_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_05_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_06_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_07_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_08_SHOWED", true);
        AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_09_SHOWED", true);

        // Local preferences are cleared first, then the analytics profile is signed off, the IM
        // socket is disconnected and the push service is stopped, so no further events arrive for
        // the signed-out user.
        MobclickAgent.onProfileSignOff();
        IMService.disconnectSocket();
        PushManager.getInstance().stopService(MyApplication.getContext());
    }
}
