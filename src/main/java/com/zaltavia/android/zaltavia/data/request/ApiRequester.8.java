package com.zaltavia.android.zaltavia.data.request;

import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.CommonConfigBean;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean;
import com.zaltavia.android.zaltavia.data.bean.HomeBannerBean;
import com.zaltavia.android.zaltavia.data.bean.home_page_config.ConfigBean;
import com.zaltavia.android.zaltavia.data.bean.id_card.IDCardOCRResBean;
import com.zaltavia.android.zaltavia.data.bean.invest_company.InvestCompanyListBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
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
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends each request asynchronously through apiService and passes the parsed body to the callback
 * field for that request type. Every handler treats HTTP 401 the same way: it calls
 * goToForceToSignOutActivity and returns without invoking the callback. Callback fields are used
 * without a null check, so the field for a request must be set before its response arrives.
 */
public class ApiRequester {
    private static final String TAG = ApiRequester.class.getSimpleName();

    /**
     * While this is null, every request method returns at once without sending anything and
     * without invoking any callback.
     */
    private ApiService apiService;

    // 回调 通用响应结果
    private ResponseCallbacks.NormalResponseCallback normalResponseCallback;

    // 点击添加项目经历
    public void doAddProjectEventRequest(final String prjId, JsonObject mJsonObjectContent) {
        if (apiService == null) {
            return;
        }
        // enqueue returns immediately. On Android, Retrofit delivers onResponse and onFailure on
        // the main thread, so the callbacks and the toasts below may touch the UI.
        apiService.doAddProjectEventRequest(prjId, mJsonObjectContent).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                // The 401 check runs before any body handling, so an expired session goes to
                // sign-out and never reaches the page's callback.
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                } else {
                    // The callback is skipped when the body is null, which covers every non-2xx
                    // status other than 401. In that case the caller is never notified.
                    if (response.body() != null) {
                        normalResponseCallback.callback(response.body());
                    }
                }
            }

            // Network and conversion failures are dropped here. normalResponseCallback is not
            // invoked, so a caller waiting on it gets no signal.
            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // 修改项目经历事件
    public void doModifyProjectEventRequest(String project_id, String event_id, JsonObject jsonObject) {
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

    // 回调 解析项目事件
    private ResponseCallbacks.ProjectExperienceListCallback listProjectEvent;

    // get事件执行获得返回
    public void doGetListProjectExperienceRequest(String prjId) {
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

    // 回调  历史财务数据结果类

    private ResponseCallbacks.HistoryFinanceListCallback historyFinanceCallback;

    // 请求获得历史财务数据结果
    public void doGetListHistoryFinanceRequest(String prjId) {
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
                // Unlike the project-event requests, the body is not checked for null here. A 401
                // is the only case that skips the callback, so historyFinanceCallback receives
                // null for every other error status.
                historyFinanceCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<HistoryFinanceBean>> call, Throwable t) {

            }
        });
    }

    // 请求添加历史财务数据
    public void doPostAddSingleHistoryFinanceRequest(String prj_id, JsonObject jsonObject) {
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
                // The callback receives null for any non-2xx status other than 401.
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // 请求更改历史数据
    public void doPutModifySingleHistoryFinanceRequest(String prj_id, String his_id, JsonObject jsonObject) {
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

    // 回调  运营数据结果类

    private ResponseCallbacks.RunDataListCallback allRunDataCallback;

    // 请求全部运营数据模板
    public void doGetAllRunDataRequest() {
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
                // The list passed on may be null; an empty JSON array arrives as an empty list,
                // not null.
                allRunDataCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<RunDataBean>> call, Throwable t) {

            }
        });
    }

    // 回调  运营数据结果类
    private ResponseCallbacks.RunDataCallback runDataBean;

    // 请求运营数据模板
    public void doGetSingleRunDataRequest(String id) {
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
                // Null is passed on for error responses, as with the other template requests.
                runDataBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<RunDataBean> call, Throwable t) {

            }
        });
    }

    // 回调  获取项目运营数据
    private ResponseCallbacks.ProjectRunDataCallback projectRunDataBean;

    // 请求获取该项目的运营数据 doGetProjectRunDataRequest
    public void doGetProjectRunDataRequest(String id) {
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
                // A null body is passed straight to the callback; there is no separate error path.
                projectRunDataBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<ProjectRunDataBean> call, Throwable t) {

            }
        });
    }

    // 请求添加项目运营数据 doPatchAddListProjectRunDataRequest
    public void doPatchAddListProjectRunDataRequest(String id, JsonObject jsonObject) {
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
                // Each project run-data write below reports through normalResponseCallback. A null
                // body means the server returned an error status other than 401.
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // 请求添加单个项目运营数据 doPostAddSingleProjectRunDataRequest
    public void doPostAddSingleProjectRunDataRequest(String id, JsonObject jsonObject) {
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
                // A delete reports through the same callback as adds and modifies, so the callback
                // alone cannot tell which operation finished.
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    // 请求更改单个个项目运营数据 doPutModifySingleProjectRunDataRequest
    public void doPutModifySingleProjectRunDataRequest(String id, String context_id, JsonObject jsonObject) {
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

    // 回调 身份证OCR结果
    private ResponseCallbacks.IdCardOcrCallback idCardOCRResBean;

    // 请求OCR读取身份证
    public void doPostOCRIDCardRequest(final JSONObject jsonObject) {
        // Only the length of the serialized body is logged, not its content. toString runs before
        // the apiService check, so a null jsonObject throws even when the request would be
        // skipped.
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
                // This log runs only for non-401 responses, because the 401 check returns first.
                int code = response.code();
                String messg = response.message();
                Log.d(TAG, "doPostOCRIDCardRequest: code: " + code + "\n message: " + messg);
                // The OCR result can be null for an error status; the code and message logged
                // above are the only record of why.
                idCardOCRResBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<IDCardOCRResBean> call, Throwable t) {

            }
        });
    }

    // 回调  首页滚动页面
    private ResponseCallbacks.HomeBannerListCallback homeBannerBean;

    // 请求首页Banner
    public void doGetHomeBannerRequest(@Nullable String type, @Nullable String category, @Nullable String province, @Nullable String sort, @Nullable String page, @Nullable String size) {
        if (apiService == null) {
            return;
        }
        // The list passed to homeBannerBean is null on error and may be empty on success, so
        // callers should handle both.
        apiService.doGetHomeBannerRequest(type, category, province, sort, page, size).enqueue(new Callback<List<HomeBannerBean>>() {
            @Override
            public void onResponse(Call<List<HomeBannerBean>> call, Response<List<HomeBannerBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                homeBannerBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<HomeBannerBean>> call, Throwable t) {

            }
        });
    }

    // 回调  配置文件的读取
    private ResponseCallbacks.CommonConfigCallback commonConfigBean;

    // 请求配置文件
    public void doGetCommonConfigRequest() {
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
                // The config callback runs with null on any error status other than 401; there is
                // no retry here.
                commonConfigBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<CommonConfigBean> call, Throwable t) {

            }
        });
    }

    // 回调 全局搜索结果
    private ResponseCallbacks.GlobalSearchCallback globalSearchBeanCallback;

    // 请求全局搜索结果设置
    public void doGetGlobalSearchRequest(String term) {
        if (apiService == null) {
            return;
        }
        apiService.doGetGlobalSearchRequest(term).enqueue(new Callback<GlobalSearchBean>() {
            @Override
            public void onResponse(Call<GlobalSearchBean> call, Response<GlobalSearchBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                Log.d(TAG, "onResponse: ");
                // The search result may be null; failures below are only logged.
                globalSearchBeanCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<GlobalSearchBean> call, Throwable t) {
                // On failure only the message is logged, and globalSearchBeanCallback is not
                // invoked.
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    // 回调 投融公司列表结果
    private ResponseCallbacks.InvestCompanyListCallback investCompanyCallback;

    // 请求投融公司列表
    public void doGetInvestCompanyListRequest(String term, String category, String status, String page) {
        if (apiService == null) {
            return;
        }
        apiService.doGetInvestCompanyListRequest(term, category, status, page).enqueue(new Callback<InvestCompanyListBean>() {
            @Override
            public void onResponse(Call<InvestCompanyListBean> call, Response<InvestCompanyListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // A null body reaches investCompanyCallback on any error status other than 401.
                investCompanyCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InvestCompanyListBean> call, Throwable t) {
            }
        });
    }

    // 回调 商标查询列表
    private ResponseCallbacks.TrademarkListCallback trademarkListCallback;

    // 商标查询列表结果请求
    public void doGetTrademarkListRequest(String term,String type,String page,String size) {
        if (apiService == null) {
            return;
        }
        apiService.doGetTrademarkListRequest(term, type, page, size).enqueue(new Callback<TrademarkListBean>() {
            @Override
            public void onResponse(Call<TrademarkListBean> call, Response<TrademarkListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // A non-2xx response whose HTTP status message is non-empty shows that message as
                // a toast. The callback still runs afterwards with a null body, because Retrofit
                // leaves body() null for unsuccessful responses.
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

    // 回调 商标详情
    private ResponseCallbacks.TrademarkDetailCallback trademarkDetailCallback;

    // 商标详情信息请求
    public void doGetTrademarkDetailRequest(String registrationNumber,String type) {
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
                // Same rule as the trademark list: a toast for an error status that has a message,
                // then the callback with a null body.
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

    // 回调 配置文件
    private ResponseCallbacks.ConfigCallback configCallback;

    // 请求首页配置
    public void doGetHomePageConfigRequest(String position) {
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
                // A failed config load shows the status message and then hands null to
                // configCallback.
                if (!response.isSuccessful() && !StringUtils.isEmpty(response.raw().message())) {
                    CommonUtil.ToastMessage(MyApplication.getContext(), response.raw().message());
                }
                configCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ConfigBean> call, Throwable t) {
                // Failures are logged only, so configCallback hears nothing when the request never
                // completes.
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    // 回调 行业搜索结果
    private ResponseCallbacks.IndustrySearchResultCallback industrySearchCallback;

    // 请求行业搜索结果
    public void doSearchIndustryRequst(String term, String type) {
        if (apiService == null) {
            return;
        }
        apiService.doSearchIndustryRequst(term, type).enqueue(new Callback<IndustrySearchResultBean>() {
            @Override
            public void onResponse(Call<IndustrySearchResultBean> call, Response<IndustrySearchResultBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // Same toast-then-callback rule: industrySearchCallback must accept null.
                if (!response.isSuccessful() && !StringUtils.isEmpty(response.raw().message())) {
                    CommonUtil.ToastMessage(MyApplication.getContext(), response.raw().message());
                }
                industrySearchCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<IndustrySearchResultBean> call, Throwable t) {
                // Only a log on failure, and industrySearchCallback is not invoked, unlike the
                // name check below.
                Log.d(TAG, "onFailure: "+t.getMessage());
            }
        });
    }

    // 回调 请求公司名字推荐
    private ResponseCallbacks.RecommendNamesCallback recommendNamesCallback2;

    // 请求公司名推荐
    public void doGetRecommendNamesRequest(JSONObject jsonObject) {
        // Takes a fastjson JSONObject, unlike the Gson JsonObject used by the project-data
        // requests. The matching apiService signature fixes which type is accepted.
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
                // Same toast-then-callback rule: recommendNamesCallback2 must accept null.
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

    // 回调 请求公司名字查重结果
    private ResponseCallbacks.ResultOfCheckNameCallback checkNameResultCallback;

    // 请求查重结果数据
    public void doGetResultOfCheckNameRequest(String companyName) {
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
                // An error response shows the status message and then passes null, the same value
                // onFailure passes.
                if (!response.isSuccessful() && !StringUtils.isEmpty(response.raw().message())) {
                    CommonUtil.ToastMessage(MyApplication.getContext(), response.raw().message());
                }
                checkNameResultCallback.callback(response.body());
            }

            // Only this request reports a network or conversion failure to its callback, as null.
            // The callback also gets null for an error response with no body, and it cannot tell
            // the two cases apart.
            @Override
            public void onFailure(Call<ResultOfCheckNameBean> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t.getMessage());
                checkNameResultCallback.callback(null);
            }
        });
    }

    // 回调 公司名字拆解结果
    private ResponseCallbacks.CompanyNameElementCallback companyNameElementCallback;

    // 请求公司名字拆解
    public void doGetCompanyNameElementRequest(String companyName) {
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
                // Same toast-then-callback rule: companyNameElementCallback must accept null.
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
        if (apiService == null) {
            return;
        }
        // The raw Callback leaves the body type unfixed. The result goes only to the log, and this
        // request has no callback for the caller.
        apiService.doPostSearchLogRequest(jsonObject).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // The body is serialized only for this log line; nothing else reads it.
                Log.d(TAG, "onResponse: " + GsonUtil.createGsonString(response.body()));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }



}
