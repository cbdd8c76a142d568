package com.zaltavia.android.zaltavia.data.request;

import android.support.annotation.Nullable;
import android.util.Log;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicDetailBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.ResAfterPublishCircleDynamicBean;
import com.zaltavia.android.zaltavia.data.bean.industry.IndustryScopeBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.order.BusinessScopeBean;
import com.zaltavia.android.zaltavia.data.bean.order.IndustryListBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductDetailBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductTypeListBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectCoreMemberBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.data.bean.project.ResInfoAfterAddProjectBean;
import com.zaltavia.android.zaltavia.data.bean.third_party.progress.OrderProcessBean2nd;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineDetailBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean2;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineTagBean;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 封装各种对服务器的请求
 */
public class ApiRequester {
    private static final String TAG = "ApiRequester";

    /**
     * When this is null, every request method returns at once without enqueuing. No listener is
     * called and no forced sign-out happens for that request.
     */
    private ApiService apiService;

    /**
     * Shared by the project patch, core-member add, core-member modify and project-attribute
     * delete requests. A response carries nothing that says which of those four produced it.
     * Overlapping requests all report to whichever receiver is held at arrival time.
     */
    private RequestCallbacks.NormalResponseCallback normalResponseCallback;
    /**
     * Each listener field holds one receiver per request kind. The field is read when the response
     * arrives, not when the call is enqueued. If it is reassigned while a request is in flight,
     * that response goes to the new receiver. Most of these are dereferenced without a null check,
     * so they must be assigned before a matching response comes back.
     */
    private RequestCallbacks.InvestorListCallback investorListBean;

    private RequestCallbacks.CircleListCallback circleListBean;
    private RequestCallbacks.PublishCircleDynamicCallback publishCircleDynamicCallback;
    private RequestCallbacks.CircleDynamicListCallback circleDynamicListBean;
    private RequestCallbacks.CircleDynamicDetailCallback circleDynamicDetailBean;

    private RequestCallbacks.ProductDetailCallback productDetailBean;

    private RequestCallbacks.ProductListCallback productListCallback;

    private RequestCallbacks.ProductTypeListCallback productTypeListCallback;

    private RequestCallbacks.PackageListCallback packageListCallback;

    private RequestCallbacks.HeadLineDetailCallback headLineDetailBean;
    private RequestCallbacks.HeadLineList2Callback headLineListBean2;
    private RequestCallbacks.HeadLineTagCallback headLineTagCallback;
    private RequestCallbacks.StringListCallback industryCategoriesCallback;


    /**
     * Receives the order-package IndustryListBean from the parameterized doGetIndustryListRequest.
     * The no-argument overload delivers the industry-package list to industryListCallback instead.
     */
    private RequestCallbacks.OrderIndustryListCallback industryListBean;
    private RequestCallbacks.BusinessScopeCallback businessScopeBean;
    private RequestCallbacks.OrderProcess2ndCallback orderProcessBean2nd;


    private RequestCallbacks.IndustryListCallback industryListCallback;
    private RequestCallbacks.IndustryScopeCallback industryScopeCallback;
    private RequestCallbacks.RecommendIndustryCallback recommendIndustryCallback;

    private RequestCallbacks.ProjectDetailCallback projectDetail;
    private RequestCallbacks.AddProjectCallback addProject;
    private RequestCallbacks.ProjectCoreMemberListCallback listCoreMember;

    //获取投资人列表
    public void doGetInvestorListRequest(@Nullable String args0, @Nullable String args1, @Nullable String args2, @Nullable String args3){
        // Pattern shared by most requests below. A 401 diverts to forced sign-out and skips the
        // listener. Every other status reaches the listener, and on 4xx and 5xx response.body() is
        // null. onFailure is empty, so a network or conversion failure never reaches the listener.
        if (apiService == null) return;
        Call<InvestorListBean> call = apiService.doGetInvestorListRequest(
                args0,args1,args2,args3);
        call.enqueue(new Callback<InvestorListBean>() {
            @Override
            public void onResponse(Call<InvestorListBean> call, Response<InvestorListBean> response) {
                // The 401 test comes first so an expired session always leads to sign-out,
                // whatever the body holds.
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                investorListBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<InvestorListBean> call, Throwable t) {

            }
        });
    }

    //获取圈子列表
    public void doGetCircleListRequest(@Nullable String projectId){
        if (apiService == null)return;

        Call<CircleListBean> call = apiService.doGetCircleListRequest(
                projectId);

        call.enqueue(new Callback<CircleListBean>() {
            @Override
            public void onResponse(Call<CircleListBean> call, Response<CircleListBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // Non-2xx statuses other than 401 are dropped here, so circleListBean is only
                // called for a successful response. Its body can still be null for an empty 204 or
                // 205 reply.
                if (response.isSuccessful()){
                    circleListBean.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<CircleListBean> call, Throwable t) {
            }
        });

    }

    //请求发一条圈子动态的请求
    public void doPublishCircleDynamic(String circleId, JsonObject body) {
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

                // Called for every status except 401. On an error status the body is null and the
                // listener has to cope with that.
                publishCircleDynamicCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ResAfterPublishCircleDynamicBean> call, Throwable t) {
            }
        });
    }

    //请求某个圈子的动态列表
    public void doGetCircleDynamicListBeanRequest(String circleId,
                                                  @Nullable String startId,
                                                  @Nullable String keyword,
                                                  @Nullable String typeName,
                                                  @Nullable String industryGuide,
                                                  @Nullable String investStage,
                                                  @Nullable String nationwide,
                                                  @Nullable String num) {
        if (apiService == null) return;
        Call<CircleDynamicListBean> call = apiService.doGetCircleDynamicListBeanRequest(
                circleId, startId, keyword, typeName, industryGuide,
                investStage, nationwide, num);

        call.enqueue(new Callback<CircleDynamicListBean>() {
            @Override
            public void onResponse(Call<CircleDynamicListBean> call, Response<CircleDynamicListBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // Every status except 401 is forwarded, so a failed page load arrives as null
                // rather than being skipped.
                circleDynamicListBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<CircleDynamicListBean> call, Throwable t) {

            }
        });


    }

    //请求某个圈子的动态详情
    public void doGetCircleDynamicDetailBeanRequest(String circleId, String actionId) {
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
                // As in the list request, an error status passes null to the detail listener.
                circleDynamicDetailBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<CircleDynamicDetailBean> call, Throwable t) {
            }
        });
    }

    //获取商品详情信息
    public void doGetProductDetailRequest(String productId){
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
                // An error status reaches productDetailBean as a null body.
                productDetailBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<ProductDetailBean> call, Throwable t) {

            }


        });

    }

    //获取商品列表
    public void doGetProductListBeanRequest(@Nullable String args0,
                                            @Nullable String args1,
                                            @Nullable String args2,
                                            @Nullable String args3,
                                            @Nullable String args4,
                                            @Nullable String args5,
                                            @Nullable String args6,
                                            @Nullable String args7){
        if (apiService == null) return;
        Call<ProductListBean> call = apiService.doGetProductListBeanRequest(
                args0,args1,args2,args3,args4,args5,args6,args7);
        call.enqueue(new Callback<ProductListBean>() {
            @Override
            public void onResponse(Call<ProductListBean> call, Response<ProductListBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // The eight arguments are passed to ApiService in the same order they are
                // received. Swapping two of them changes which query each value fills.
                productListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ProductListBean> call, Throwable t) {

            }
        });
    }

    //获取商品类型列表
    public void doGetProductTypeListBeanRequest(@Nullable String rank,@Nullable String founded,@Nullable String field,@Nullable String expected,@Nullable String limit) {
        if (apiService == null) return;
        Call<ProductTypeListBean> call = apiService.doGetProductTypeListBeanRequest(
                rank, founded, field, expected,limit);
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
    public void doGetPackageListBeanRequest(@Nullable String rank,
                                              @Nullable String orgType,
                                              @Nullable String founded,
                                              @Nullable String field,
                                              @Nullable String expected,
                                              @Nullable String limit) {
        if (apiService == null) return;
        Call<PackageListBean> call = apiService.doGetPackageListBeanRequest(
                rank, orgType, founded, field, expected, limit);
        call.enqueue(new Callback<PackageListBean>() {
            @Override
            public void onResponse(Call<PackageListBean> call, Response<PackageListBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // Same pattern: a 401 goes to sign-out, and any other error status reaches the
                // listener as null.
                packageListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<PackageListBean> call, Throwable t) {

            }
        });
    }

    //获取头条详情信息
    public void doGetHeadLineDetailRequest(String headlineId) {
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
                headLineDetailBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<HeadLineDetailBean> call, Throwable t) {

            }
        });
    }

    //获取头条列表
    public void doGetHeadLineListRequest(@Nullable String rank,
                                         @Nullable String founded,
                                         @Nullable String field,
                                         @Nullable String expected,
                                         @Nullable String limit,
                                         @Nullable String responsibleStart,
                                         @Nullable String responsibleEnd,
                                         @Nullable String fundScale,
                                         @Nullable String fields,
                                         @Nullable String tags) {
        if (apiService == null) return;
        Call<HeadLineListBean2> call = apiService.doGetHeadLineListRequest(
                rank, founded, field, expected, limit, responsibleStart, responsibleEnd, fundScale, fields, tags);
        call.enqueue(new Callback<HeadLineListBean2>() {
            @Override
            public void onResponse(Call<HeadLineListBean2> call, Response<HeadLineListBean2> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // All ten filter values are forwarded in declaration order. The response is
                // delivered to the HeadLineList2 listener, not a first-version one.
                headLineListBean2.callback(response.body());
            }

            @Override
            public void onFailure(Call<HeadLineListBean2> call, Throwable t) {

            }
        });

    }

    //获取头条搜索TAG信息
    public void doGetHeadLineTagBeanRequest(@Nullable String rank,@Nullable String founded,@Nullable String field,@Nullable String expected) {
        if (apiService == null) return;
        Call<HeadLineTagBean> call = apiService.doGetHeadLineTagBeanRequest(
                rank, founded, field, expected);
        call.enqueue(new Callback<HeadLineTagBean>() {
            @Override
            public void onResponse(Call<HeadLineTagBean> call, Response<HeadLineTagBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // Uses the named method callback_HeadLineTagBean rather than the generic callback.
                headLineTagCallback.callback_HeadLineTagBean(response.body());
                // Runs after the listener, and serializes the whole body to JSON on every response
                // just for the debug log.
                Log.d(TAG, "onResponse: " + GsonUtil.createGsonString(response.body()));
            }

            @Override
            public void onFailure(Call<HeadLineTagBean> call, Throwable t) {
                // Only this request logs transport failures. Its listener is still not told about
                // them.
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    //获取行业分类列表
    public void doGetIndustryCategoriesRequest() {
        if (apiService == null) return;
        // The response is a bare JSON array of strings, with no wrapping bean.
        Call<List<String>> call = apiService.doGetIndustryCategoriesRequest();
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // An error status hands industryCategoriesCallback a null list.
                industryCategoriesCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {

            }
        });
    }

    //获取行业新列表
    public void doGetIndustryListRequest(@Nullable String rank, @Nullable String found, @Nullable String field, @Nullable String expected, @Nullable String limit) {
        if (apiService == null) return;
        Call<IndustryListBean> call = apiService.doGetIndustryListRequest(
                rank, found, field, expected, limit);
        call.enqueue(new Callback<IndustryListBean>() {
            @Override
            public void onResponse(Call<IndustryListBean> call, Response<IndustryListBean> response) {

                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // The order-package bean goes to industryListBean. Do not confuse it with
                // industryListCallback, which the overload below uses.
                industryListBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<IndustryListBean> call, Throwable t) {

            }
        });
    }

    /**
     * Overload with no filters. It returns a plain list of the industry-package IndustryListBean
     * and reports through callback_IndustryListBean_New.
     */
    public void doGetIndustryListRequest() {
        if (apiService == null) return;
        // Fully qualified because the imported IndustryListBean is the order-package type used by
        // the overload above.
        Call<List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean>> call =
                apiService.doGetIndustryListRequest();
        call.enqueue(new Callback<List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean>>() {
            @Override
            public void onResponse(Call<List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean>> call, Response<List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean>> response) {

                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                industryListCallback.callback_IndustryListBean_New(response.body());
            }

            @Override
            public void onFailure(Call<List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean>> call, Throwable t) {

            }
        });
    }

    //获取行业范围
    public void doGetIndustryScopeRequest(@Nullable String args0, @Nullable String args1, @Nullable String args2, @Nullable String args3, @Nullable String args4) {
        if (apiService == null) return;
        Call<IndustryScopeBean> call = apiService.doGetIndustryScopeRequest(
                args0, args1, args2, args3, args4
        );
        call.enqueue(new Callback<IndustryScopeBean>() {
            @Override
            public void onResponse(Call<IndustryScopeBean> call, Response<IndustryScopeBean> response) {
                // This request and the recommend request below have no 401 test. A 401 is treated
                // like any other non-2xx response: it is dropped, and no forced sign-out happens.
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
    public void doGetRecommendIndustryScopeRequest(@Nullable String args0, @Nullable String args1) {
        if (apiService == null) return;
        Call<IndustryScopeBean> call = apiService.doGetRecommendIndustryScopeRequest(
                args0, args1
        );
        call.enqueue(new Callback<IndustryScopeBean>() {
            @Override
            public void onResponse(Call<IndustryScopeBean> call, Response<IndustryScopeBean> response) {
                if (response.isSuccessful()) {
                    // Only successful responses reach callback_RecommendIndustryBean. The response
                    // type is the same IndustryScopeBean as the scope request, but it goes to a
                    // separate listener.
                    recommendIndustryCallback.callback_RecommendIndustryBean(response.body());
                }
            }

            @Override
            public void onFailure(Call<IndustryScopeBean> call, Throwable t) {

            }
        });
    }

    //获取业务范围
    public void doGetBusinessScopeBeanRequest(@Nullable String rank,@Nullable String expected,@Nullable String limit) {
        if (apiService == null) return;
        Call<BusinessScopeBean> call = apiService.doGetBusinessScopeBeanRequest(
                rank, expected, limit);
        call.enqueue(new Callback<BusinessScopeBean>() {
            @Override
            public void onResponse(Call<BusinessScopeBean> call, Response<BusinessScopeBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // An error status reaches businessScopeBean as a null body.
                businessScopeBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<BusinessScopeBean> call, Throwable t) {

            }
        });
    }

    //获取订单执行进度
    public void doGetOrderProgressRequest(String orderId) {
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
                // An error status hands orderProcessBean2nd a null body.
                orderProcessBean2nd.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderProcessBean2nd> call, Throwable t) {

            }
        });
    }

    //获取项目详情
    public void doGetProjectDetailRequest(String projectId) {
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
                // Null bodies are filtered out, so projectDetail only ever receives non-null data.
                // An error status is dropped without notice.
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
     * Creates a project from the given JSON body. addProject is called only when a response body
     * came back.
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
                // The status code and reason phrase are concatenated with no separator, so 201 and
                // Created log as "201Created".
                Log.d(TAG, "doAddProjectRequest onResponse: " + response.code() + response.message());
                // Any error status has a null body and skips addProject.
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
                // Null bodies are skipped, so normalResponseCallback never receives null from this
                // request.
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
                // Unlike the other project calls, there is no null check here. An error status
                // hands listCoreMember a null list.
                listCoreMember.callback(data);
            }

            @Override
            public void onFailure(Call<List<ProjectCoreMemberBean>> call, Throwable t) {
            }
        });
    }

    //增加核心成员
    public void doAddProjectCoreMemberRequest(String projectId, JsonObject object) {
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
                // As with the patch request, only non-null bodies reach normalResponseCallback.
                // The receiver cannot tell this add apart from a modify, patch or delete result.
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
        if (apiService == null) {
            return;
        }
        // The member is addressed by both projectId and userId, and both appear in the request
        // together with the JSON body.
        Call<NormalResponseBean> call = apiService.doModifyProjectCoreMemberRequest(projectId, userId, object);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // Same rule: a null body from an error status is skipped.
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
    public void doDeleteSingleProjectAttributeRequest(String projectId, String memberId, String type) {
        if (apiService == null) {
            return;
        }
        // The three arguments are forwarded as given. The type argument is passed through
        // unchanged to ApiService.
        Call<NormalResponseBean> call = apiService.doDeleteSingleProjectAttributeRequest(projectId, memberId, type);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    ApiRequester.this.goToForceToSignOutActivity();
                    return;
                }
                // Results share normalResponseCallback with the patch, add and modify requests.
                // Only non-null bodies are delivered.
                if (response.body() != null) {
                    normalResponseCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

}
