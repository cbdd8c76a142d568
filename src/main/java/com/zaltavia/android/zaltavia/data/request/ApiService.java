package com.zaltavia.android.zaltavia.data.request;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.data.bean.ChangePhoneResBean;
import com.zaltavia.android.zaltavia.data.bean.CommonConfigBean;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean;
import com.zaltavia.android.zaltavia.data.bean.HomeBannerBean;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.NormalResponseBeanNew;
import com.zaltavia.android.zaltavia.data.bean.UpdateInfoBean;
import com.zaltavia.android.zaltavia.data.bean.WeChatPayBean;
import com.zaltavia.android.zaltavia.data.bean.act.ActCheckoutBean;
import com.zaltavia.android.zaltavia.data.bean.act.ActDetailBean;
import com.zaltavia.android.zaltavia.data.bean.act.ActListBean;
import com.zaltavia.android.zaltavia.data.bean.act.ApplyActResponseBean;
import com.zaltavia.android.zaltavia.data.bean.act.ResAuthBean;
import com.zaltavia.android.zaltavia.data.bean.address.AddedAndModifiedAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.DeletedShippingAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicDetailBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.ResAfterPublishCircleDynamicBean;
import com.zaltavia.android.zaltavia.data.bean.company_query.CompanyQueryInfoByKeyWordBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.data.bean.home_page_config.ConfigBean;
import com.zaltavia.android.zaltavia.data.bean.id_card.IDCardOCRResBean;
import com.zaltavia.android.zaltavia.data.bean.incubator.HatcherListBean;
import com.zaltavia.android.zaltavia.data.bean.incubator.IncubatorDetailBean;
import com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean;
import com.zaltavia.android.zaltavia.data.bean.industry.IndustryScopeBean;
import com.zaltavia.android.zaltavia.data.bean.invest_company.InvestCompanyListBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InfoGetFromServerAfter_DoneToBeInvestor_Bean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorDetailBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorIdAndUserIdBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.investor.JustIdAndNameBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.CollegeInfoBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.JobInfoBean;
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
import com.zaltavia.android.zaltavia.data.bean.message.RoomDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.SearchUserDataBean;
import com.zaltavia.android.zaltavia.data.bean.message.UserInfoInGroupChatBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AntonymResultBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.data.bean.mine.FeedbackBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.CompanyNameElementBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.IndustrySearchResultBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.MingDaDaCityListBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.MingDaDaErrorResBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.NameGroupBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommandNamesBean2nd;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommendNamesBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean2nd;
import com.zaltavia.android.zaltavia.data.bean.order.AfterCommitOrderBean;
import com.zaltavia.android.zaltavia.data.bean.order.BusinessScopeBean;
import com.zaltavia.android.zaltavia.data.bean.order.CancelOrderResBean;
import com.zaltavia.android.zaltavia.data.bean.order.CompleteOrderInfoResBean;
import com.zaltavia.android.zaltavia.data.bean.order.NeedSignCountBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderItemBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListDetailPackageIncludedBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractResultBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractViewBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageDetailBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageItemPriceSectionBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductDetailBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductTypeListBean;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SmartRecommendBean;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SomeTrademarkCategoryBean;
import com.zaltavia.android.zaltavia.data.bean.project.AskForChatWithInvestorBean;
import com.zaltavia.android.zaltavia.data.bean.project.BPBean;
import com.zaltavia.android.zaltavia.data.bean.project.CommentListBean;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteActListBean;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteProjectListBean;
import com.zaltavia.android.zaltavia.data.bean.project.FinancingDetailBean;
import com.zaltavia.android.zaltavia.data.bean.project.HistoryFinanceBean;
import com.zaltavia.android.zaltavia.data.bean.project.InfoAfterCollectBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectCoreMemberBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectExperienceBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectRunDataBean;
import com.zaltavia.android.zaltavia.data.bean.project.ResInfoAfterAddProjectBean;
import com.zaltavia.android.zaltavia.data.bean.project.RunDataBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.forget_password.ForgetPasswordBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.GetSecurityCodeBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.RegisterUserBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.VerifySecurityCodeBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ProfitBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ReportInfoBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.TaxReportCompanyListBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.YDZReportInfoBean;
import com.zaltavia.android.zaltavia.data.bean.third_party.progress.OrderProcessBean2nd;
import com.zaltavia.android.zaltavia.data.bean.trademark.TrademarkDetailBean;
import com.zaltavia.android.zaltavia.data.bean.trademark.TrademarkListBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineDetailBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean2;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineTagBean;
import com.zaltavia.android.zaltavia.data.new_http.CompanyDetailBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 请求的接口，统一定义在这个类中
 */

public interface ApiService {

    /**
     * 获取版本信息
     */
    @GET("app/version/android")
    Call<UpdateInfoBean> doUpdateRequest();

    /**
     * 发送手机验证码
     */
    @PUT("auth/phone")
    Call<GetSecurityCodeBean> doGetSecurityCodeRequest(@Body JsonObject object);

    /**
     * 验证注册验证码
     */
    @POST("auth/phone")
    Call<VerifySecurityCodeBean> doVerifySecurityCodeRequest(@Body JsonObject json);

    /**
     * 注册用户
     */
    @POST("user")
    Call<RegisterUserBean> doRegisterUserRequest(@Body JsonObject json);

    /**
     * 登录
     */
    @POST("user/login")
    Call<InfoAfterSignInBean> doSignInRequest(@Body JsonObject json);

    /**
     * 退出登录
     */
    @GET("user/logout")
    Call<NormalResponseBean> doSignOutRequest();

    /**
     * 重置密码
     */
    @POST("user/reset-password")
    Call<ForgetPasswordBean> doForgetPasswordRequest(@Body JsonObject json);

    /**
     * 根据省的ID，获取城市列表
     */
    @GET("area/city")
    Call<List<City>> doGetCityRequest(@Query("prov") String provinceID);

    /**
     * 上传图像/文件
     */
    @Multipart
    @POST("file")
    Call<InfoAfterUploadFileBean> doUploadFileRequest(@Part MultipartBody.Part file);

    /**
     * 获取省份列表
     */
    @GET("area/prov")
    Call<List<Province>> doGetProvinceRequest();

    /**
     * 获取用户所有信息
     */
    @GET("user/{user-id}/detail")
    Call<UserDetailBean> doGetUserInfoRequest(@Path("user-id") String userID);

    /**
     * 获取其他用户的详细信息
     */
    @GET("users/{user-id}/detail")
    Call<OtherUserDetailBean> doGetOtherUserDetailRequest(@Path("user-id") String userID);

    /**
     * 获取用户信息
     */
    @GET("user/me")
    Call<MeBean> doGetMeInfoRequest();

    /**
     * 修改用户信息
     */
    @PATCH("user/{user-id}/detail")
    Call<ModifyUserInfoBean> doModifyUserInfoRequest(@Path("user-id") String userID, @Body JsonObject json);

    /**
     * 获取地区
     */
    @GET("area/district")
    Call<List<District>> doGetDistrict(@Query("city") String cityID);

    /**
     * 实名认证
     */
    @POST("identityVerify/verify?platform=2")
    Call<AutonymBean> doAutonymRequest();

    /**
     * 重置实名认证
     */
    @POST("identityVerify/verify/reset?platform=2")
    Call<AutonymBean> doAutonymResetRequest();

    /**
     * 查询实名认证结果
     */
    @GET("identityVerify/query")
    Call<AntonymResultBean> doAutonymResultRequest();

    /**
     * 获取收货地址
     */
    @GET("user/{user-id}/address")
    Call<List<ShippingAddressBean>> daGetShippingAddressRequest(@Path("user-id") String userID);

    /**
     * 新增收货地址
     */
    @POST("user/{user-id}/address")
    Call<AddedAndModifiedAddressInfoBean> doAddAddressRequest(@Path("user-id") String userID, @Body JsonObject json);

    /**
     * 获取单个收货地址
     */
    @GET("user/{user-id}/address/{address-id}")
    Call<ShippingAddressBean> doGetSingleShippingAddressRequest(@Path("user-id") String userID, @Path("address-id") String addressID);

    /**
     * 修改单个收货地址
     */
    @PUT("user/{user-id}/address/{address-id}")
    Call<AddedAndModifiedAddressInfoBean> doModifySingleShippingAddressRequest(@Path("user-id") String userID, @Path("address-id") String addressID, @Body JsonObject json);

    /**
     * 删除单个收货地址
     */
    @DELETE("user/{user-id}/address/{address-id}")
    Call<DeletedShippingAddressInfoBean> doDeleteSingleShippingAddressRequest(@Path("user-id") String userID, @Path("address-id") String addressID);

    /**
     * 获取所有项目数据
     */
    @GET("project")
    Call<ProjectBean> doGetProjectRequest(@Query("page") @Nullable String page, @Query("size") @Nullable String size,
                                          @Query("sort") @Nullable String sort, @Query("q") @Nullable String q, @Query("cityId") @Nullable String cityID,
                                          @Query("domainId") @Nullable String domainID, @Query("investStageId") @Nullable String investStageId,
                                          @Query("stageId") @Nullable String stageId, @Query("setId") @Nullable String setId, @Query("userId") @Nullable String userID,
                                          @Query("isStartFinancing") @Nullable String isStartFinancing, @Query("isCollect") @Nullable String isCollect);

    /**
     * 获取某个项目数据
     */
    @GET("project/{project-id}")
    Call<ProjectDetailBean> doGetProjectDetailRequest(@Path("project-id") String projectID);

    /**
     * 获取我的项目列表
     */
    @GET("project")
    Call<ProjectBean> doGetMyProjectRequest(@Query("size") @Nullable String size, @Query("userId") @Nullable String userID);

    /**
     * 添加或发布项目
     */
    @POST("project")
    Call<ResInfoAfterAddProjectBean> doAddProjectRequest(@Body JsonObject json);

    /**
     * 修改项目信息
     */
    @PATCH("project/{project-id}")
    Call<NormalResponseBean> doPatchProjectDetailRequest(@Path("project-id") String projectID, @Body JsonObject json);

    /**
     * 修改项目信息
     */
    @PUT("project/{project-id}")
    Call<NormalResponseBean> doPutProjectDetailRequest(@Path("project-id") String projectID, @Body JsonObject json);

    /**
     * 删除项目
     */
    @DELETE("project/{project-id}")
    Call<NormalResponseBean> doDeleteProjectRequest(@Path("project-id") String projectID);

    /**
     * 添加核心成员
     */
    @POST("project/{project-id}/member")
    Call<NormalResponseBean> doAddProjectCoreMemberRequest(@Path("project-id") String projectID, @Body JsonObject json);

    /**
     * 删除项目的某项属性（如核心成员）
     */
    @DELETE("project/{project-id}/{act}/{id}")
    Call<NormalResponseBean> doDeleteSingleProjectAttributeRequest(@Path("project-id") String projectID, @Path("act") String act, @Path("id") String memberID);

    /**
     * 修改核心成员
     */
    @PATCH("project/{project-id}/member/{member-id}")
    Call<NormalResponseBean> doModifyProjectCoreMemberRequest(@Path("project-id") String projectID, @Path("member-id") String memberID, @Body JsonObject json);

    /**
     * 修改核心成员
     */
    @PUT("project/{project-id}/member/{member-id}")
    Call<NormalResponseBean> doPutModifyProjectCoreMemberRequest(@Path("project-id") String projectID, @Path("member-id") String memberID, @Body JsonObject json);

    /**
     * 获取核心成员
     */
    @GET("project/{project-id}/member")
    Call<List<ProjectCoreMemberBean>> doGetProjectCoreMemberRequest(@Path("project-id") String projectID);

    /**
     * 开始融资
     */
    @POST("project/{project-id}/start-financing")
    Call<NormalResponseBean> doStartFinancingRequest(@Path("project-id") String projectID, @Body JsonObject json);

    /**
     * 取消融资
     */
    @DELETE("project/{project-id}/start-financing/{financing-id}")
    Call<NormalResponseBean> doCancelFinancingRequest(@Path("project-id") String projectID, @Path("financing-id") String financingID);

    /**
     * 获取融资详情
     */
    @GET("project/{project-id}/start-financing/{financing-id}")
    Call<FinancingDetailBean> doGetFinancingDetailRequest(@Path("project-id") String projectID, @Path("financing-id") String projectRun_id);

    /**
     * 是否喜欢
     */
    @GET("project/{project-id}/like/{user-id}")
    Call<NormalResponseBean> doIsLikeItRequest(@Path("project-id") String projectID, @Path("user-id") String userID);

    /**
     * 喜欢
     */
    @POST("project/{project-id}/like/{user-id}")
    Call<NormalResponseBean> doLikeItRequest(@Path("project-id") String projectID, @Path("user-id") String userID);

    /**
     * 取消喜欢
     */
    @DELETE("project/{project-id}/like/{user-id}")
    Call<NormalResponseBean> doDeleteLikeRequest(@Path("project-id") String projectID, @Path("user-id") String userID);

    /**
     * 发布评论
     */
    @POST("project/{project-id}/comment")
    Call<NormalResponseBean> doPostCommentRequest(@Path("project-id") String projectID, @Body JsonObject json);

    /**
     * 获取项目评论列表
     */
    @GET("project/{project-id}/comment")
    Call<CommentListBean> doGetCommentListRequest(@Path("project-id") String projectID, @Query("size") @Nullable String size,
                                                  @Query("page") @Nullable String page, @Query("sort") @Nullable String sort);

    /**
     * 删除评论
     */
    @DELETE("project/{project-id}/comment/{comment-id}")
    Call<NormalResponseBean> doDeleteCommentRequest(@Path("project-id") String projectID, @Path("comment-id") String commentID);

    /**
     * 获取项目经历
     */
    @GET("project/{project-id}/event")
    Call<List<ProjectExperienceBean>> doGetListProjectExperienceRequest(@Path("project-id") String project_id);

    /**
     * 新增项目经历
     */
    @POST("project/{project-id}/event")
    Call<NormalResponseBean> doAddProjectEventRequest(@Path("project-id") String project_id, @Body JsonObject json);

    /**
     * 修改项目经历
     */
    @PUT("project/{project-id}/event/{event-id}")
    Call<NormalResponseBean> doModifyProjectEventRequest(@Path("project-id") String project_id, @Path("event-id") String event_id, @Body JsonObject json);

    /**
     * 获取所有项目的运营数据
     */
    @GET("project/op")
    Call<List<RunDataBean>> doGetAllRunDataRequest();

    /**
     * 获取某个项目的运营数据
     */
    @GET("project/{project-id}/op")
    Call<ProjectRunDataBean> doGetProjectRunDataRequest(@Path("project-id") String project_id);

    /**
     * 获取单条项目的运营数据
     */
    @GET("project/op/{op-id}")
    Call<RunDataBean> doGetSingleRunDataRequest(@Path("op-id") String op_id);

    /**
     * 添加项目的运营数据
     */
    @POST("project/{project-id}/op")
    Call<NormalResponseBean> doPostAddSingleProjectRunDataRequest(@Path("project-id") String project_id, @Body JsonObject json);

    /**
     * 修改单条项目的运营数据
     */
    @PUT("project/{project-id}/op/{option-id}")
    Call<NormalResponseBean> doPutModifySingleProjectRunDataRequest(@Path("project-id") String project_id, @Path("option-id") String option_id, @Body JsonObject json);

    /**
     * 批量添加项目的运营数据
     */
    @PATCH("project/{project-id}/op")
    Call<NormalResponseBean> doPatchAddListProjectRunDataRequest(@Path("project-id") String project_id, @Body JsonObject jsonArr);

    /**
     * 修改项目运营数据
     */
    @PUT("project/{project-id}/op")
    Call<NormalResponseBean> doPutListProjectRunDataRequest(@Path("project-id") String project_id, @Body JsonObject jsonArr);

    /**
     * 删除单条项目的运营数据
     */
    @DELETE("project/{project-id}/op/{item-id}")
    Call<NormalResponseBean> doDeleteSingleProjectRunDataRequest(@Path("project-id") String project_id, @Path("item-id") String item_id);

    /**
     * 获取历史融资
     */
    @GET("project/{project-id}/financing")
    Call<List<HistoryFinanceBean>> doGetListHistoryFinanceRequest(@Path("project-id") String project_id);

    /**
     * 新增项目历史融资
     */
    @POST("project/{project-id}/financing")
    Call<NormalResponseBean> doPostAddSingleHistoryFinanceRequest(@Path("project-id") String project_id, @Body JsonObject json);

    /**
     * 修改项目历史融资
     */
    @PUT("project/{project-id}/financing/{financing-id}")
    Call<NormalResponseBean> doPutModifySingleHistoryFinanceRequest(@Path("project-id") String project_id, @Path("financing-id") String financing_id, @Body JsonObject json);

    /**
     * 获取投资方列表
     */
    @GET("invest/investor")
    Call<InvestorListBean> doGetInvestorListRequest(@Query("size") @Nullable String size, @Query("q") @Nullable String q, @Query("page") @Nullable String page, @Query("sort") @Nullable String sort);

    /**
     * 获取投资方详情
     */
    @GET("invest/investor/{investor-id}")
    Call<InvestorDetailBean> doGetInvestorDetailRequest(@Path("investor-id") String investor_id);

    /**
     * 获取投资方公司名称列表
     */
    @GET("invest/inst")
    Call<InvestCompanyListBean> doGetInvestCompanyListRequest(@Query("q") String q, @Query("page") String page, @Query("size") String size, @Query("sort") String sort);

    /**
     * 获取投资领域列表
     */
    @GET("invest/domain")
    Call<List<JustIdAndNameBean>> doGetInvestmentAreaRequest();

    /**
     * 获取投资阶段列表
     */
    @GET("invest/stage")
    Call<List<JustIdAndNameBean>> doGetInvestmentStageRequest();

    /**
     * 发送项目给投资方
     */
    @POST("invest/investor/{investor-id}/recv/proj")
    Call<NormalResponseBean> doSendProjectToInvestorRequest(@Path("investor-id") String investor_id, @Body JsonObject json);

    /**
     * 成为投资者
     */
    @POST("invest/investor/verify")
    Call<NormalResponseBean> doToBeInvestorRequest(@Body JSONObject object);

    /**
     * 获取要成为投资方的信息
     */
    @GET("invest/investor/verify/{investor-id}")
    Call<InfoGetFromServerAfter_DoneToBeInvestor_Bean> doGetToBeInvestorInfoRequest(@Path("investor-id") String investor_id);

    /**
     * 编辑投资方信息
     */
    @PUT("invest/investor/verify/{investor-id}")
    Call<NormalResponseBean> doUpdateToBeInvestorInfoRequest(@Path("investor-id") String investor_id, @Body JSONObject object);

    /**
     * 根据用户ID查询是否为投资方
     */
    @GET("invest/investor/by-user/{user-id}")
    Call<InvestorIdAndUserIdBean> doIsInvestorRequest(@Path("user-id") String user_id);

    /**
     * 上传名大大搜索记录
     */
    @POST("api-mdd_search_log")
    Call<MingDaDaErrorResBean> doPostSearchLogRequest(@Body JSONObject object);

    /**
     * 提交名大大用户信息校验
     */
    @POST("api-mdd_check_user_info")
    Call<MingDaDaErrorResBean> doPostUserInfo(@Body JSONObject object);

    /**
     * 核查公司名
     */
    @GET("check/name/valid-hint")
    Call<ResultOfCheckNameBean> doGetResultOfCheckNameRequest(@Query("name") String name);

    /**
     * 获取拆分名结果
     */
    @GET("parse/name")
    Call<CompanyNameElementBean> doGetCompanyNameElementRequest(@Query("name") String name);

    /**
     * 获取推荐名结果
     */
    @POST("suggest/name")
    Call<RecommendNamesBean> doGetRecommendNamesRequest(@Body JSONObject object);

    /**
     * 获取名字组合结果
     */
    @POST("generate")
    Call<NameGroupBean> doGetNameGroupBeanRequest(@Body JSONObject object);

    /**
     * 获取行业列表
     */
    @GET("industry/category/all")
    Call<List<IndustryListBean>> doGetIndustryListRequest();

    /**
     * 获取类别列表 new
     */
    @GET("app/industry/categories")
    Call<List<String>> doGetIndustryCategoriesRequest();

    /**
     * 发送投资请求
     */
    @POST("project/{project-id}/contact")
    Call<AskForChatWithInvestorBean> doAskForChatWithInvestorRequest(@Path("project-id") String project_id);

    /**
     * 获取BP列表
     */
    @GET("project/{project-id}/bp")
    Call<List<BPBean>> doGetBPListRequest(@Path("project-id") String project_id);

    /**
     * 获取Active BP
     */
    @GET("project/{project-id}/bp/active")
    Call<BPBean> doGetBPInfoRequest(@Path("project-id") String project_id);

    /**
     * 上传BP
     */
    @POST("project/{project-id}/bp")
    Call<NormalResponseBean> doUploadPDFRequest(@Path("project-id") String project_id, @Body JsonObject json);

    /**
     * 发起索要BP
     */
    @POST("project/{project-id}/bp/request")
    Call<NormalResponseBean> doAskBPRequest(@Path("project-id") String project_id, @Body JsonObject json);

    /**
     * 收藏项目
     */
    @POST("user/{user-id}/fav/project")
    Call<InfoAfterCollectBean> doCollectProjectRequest(@Path("user-id") String user_id, @Body JSONObject jsonObject);

    /**
     * 获取所收藏的项目ID
     */
    @GET("user/{user-id}/fav/project")
    Call<List<String>> doGetCollectedProjectRequest(@Path("user-id") String user_id);

    /**
     * 获取所收藏的项目列表
     */
    @GET("user/{user-id}/fav/project/summary")
    Call<FavoriteProjectListBean> doGetCollectedProjectWithSummaryRequest(@Path("user-id") String user_id, @Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort);

    /**
     * 取消收藏项目
     */
    @DELETE("user/{user-id}/fav/project/{project-id}")
    Call<InfoAfterCollectBean> doCancelCollectProjectRequest(@Path("user-id") String user_id, @Path("project-id") String project_id);

    /**
     * 收藏活动
     */
    @POST("user/{user-id}/fav/activity")
    Call<NormalResponseBean> doCollectActRequest(@Path("user-id") String user_id, @Body JSONObject jsonObject);

    /**
     * 获取所收藏的活动ID
     */
    @GET("user/{user-id}/fav/activity")
    Call<List<String>> doGetCollectedActRequest(@Path("user-id") String user_id);

    /**
     * 取消收藏活动
     */
    @DELETE("user/{user-id}/fav/activity/{activity-id}")
    Call<NormalResponseBean> doCancelCollectActRequest(@Path("user-id") String user_id, @Path("activity-id") String activity_id);

    /**
     * 获取所收藏的活动列表
     */
    @GET("user/{user-id}/fav/activity/summary")
    Call<FavoriteActListBean> doGetCollectedActWithSummaryRequest(@Path("user-id") String user_id, @Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort);

    /**
     * 收藏投资方
     */
    @POST("user/{user-id}/fav/investor")
    Call<NormalResponseBean> doCollectInvestorRequest(@Path("user-id") String user_id, @Body JSONObject jsonObject);

    /**
     * 获取所收藏的投资方ID
     */
    @GET("user/{user-id}/fav/investor")
    Call<List<String>> doGetCollectedInvestorRequest(@Path("user-id") String user_id);

    /**
     * 取消收藏投资方
     */
    @DELETE("user/{user-id}/fav/investor/{investor-id}")
    Call<NormalResponseBean> doCancelCollectInvestorRequest(@Path("user-id") String user_id, @Path("investor-id") String investor_id);

    /**
     * 获取所收藏的投资方列表
     */
    @GET("user/{user-id}/fav/investor/summary")
    Call<InvestorListBean> doGetCollectedInvestorWithSummaryRequest(@Path("user-id") String user_id, @Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort);

    /**
     * 收藏产品
     */
    @POST("user/{user-id}/fav/product")
    Call<NormalResponseBean> doCollectProductRequest(@Path("user-id") String user_id, @Body JSONObject jsonObject);

    /**
     * 获取所收藏的产品ID
     */
    @GET("user/{user-id}/fav/product")
    Call<List<String>> doGetCollectedProductRequest(@Path("user-id") String user_id);

    /**
     * 取消收藏产品
     */
    @DELETE("user/{user-id}/fav/product/{investor-id}")
    Call<NormalResponseBean> doCancelCollectProductRequest(@Path("user-id") String user_id, @Path("investor-id") String product_id);

    /**
     * 获取所收藏的产品列表
     */
    @GET("user/{user-id}/fav/product/summary")
    Call<ProductListBean> doGetCollectedProductWithSummaryRequest(@Path("user-id") String user_id, @Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort);

    /**
     * 收藏写作
     */
    @POST("user/{user-id}/fav/headline")
    Call<NormalResponseBean> doCollectWritingRequest(@Path("user-id") String user_id, @Body JSONObject jsonObject);

    /**
     * 取消收藏写作
     */
    @DELETE("user/{user-id}/fav/headline/{headline-id}")
    Call<NormalResponseBean> doCancelCollectWritingRequest(@Path("user-id") String user_id, @Path("headline-id") String headline_id);

    /**
     * 获取所收藏的写作列表
     */
    @GET("user/{user-id}/fav/headline/summary")
    Call<HeadLineListBean> doGetCollectedWritingWithSummaryRequest(@Path("user-id") String user_id, @Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort);

    /**
     * 获取好友列表
     */
    @GET("chat/{user-id}/friend")
    Call<List<FriendBean>> doGetFriendListRequest(@Path("user-id") String user_id);

    /**
     * 获取好友详情
     */
    @GET("chat/{user-id}/friend/{friend-id}")
    Call<FriendDetailBean> doGetFriendDetailRequest(@Path("user-id") String user_id, @Path("friend-id") String friend_id);

    /**
     * 获取好友申请列表
     */
    @GET("chat/{user-id}/friend/apply")
    Call<List<FriendApplyRequestBean>> doGetFriendApplyList(@Path("user-id") String user_id);

    /**
     * 发起加好友请求
     */
    @POST("chat/{user-id}/friend/apply")
    Call<ResponseAfterFriendApplyBean> doFriendApplyRequest(@Path("user-id") String user_id, @Body JSONObject json);

    /**
     * 接受加好友请求
     */
    @POST("chat/{user-id}/friend/apply/{apply-id}")
    Call<ResponseAfterFriendApplyBean> doAcceptToBeFriendRequest(@Path("user-id") String user_id, @Path("apply-id") String apply_id);

    /**
     * 删除好友关系
     */
    @DELETE("chat/{user-id}/friend/{friend-id}")
    Call<NormalResponseBean> doDeleteFriendRequest(@Path("user-id") String user_id, @Path("friend-id") String friend_id);

    /**
     * 获取“可能认识的人”
     */
    @GET("chat/{user-id}/friend/recommend-friend")
    Call<List<FriendOfMyFriendBean>> doGetFriendOfMyFriendRequest(@Path("user-id") String user_id);

    /**
     * 获取共同好友
     */
    @GET("chat/{user-id}/friend/{friend-id}/common-friend")
    Call<List<CommonFriendsBean>> doGetCommonFriendRequest(@Path("user-id") String user_id, @Path("friend-id") String friend_id);

    /**
     * 创建群聊
     */
    @POST("chat/room")
    Call<NormalResponseBean> doCreateGroupChatRoomRequest(@Body JSONObject jsonObject);

    /**
     * 申请加入群聊
     */
    @POST("chat/room/{room-id}/join")
    Call<NormalResponseBean> doApplyToJoinGroupChatRequest(@Path("room-id") String ID, @Body JsonObject jsonObject);

    /**
     * 修改群聊信息
     */
    @PATCH("chat/room/{room-id}")
    Call<NormalResponseBean> doUpdateRoomInfoRequest(@Path("room-id") String ID, @Body JsonObject jsonObject);

    /**
     * 获取某聊天室成员列表
     */
    @GET("chat/room/{room-id}/user")
    Call<List<UserInfoInGroupChatBean>> doGetUserListInGroupChatRequest(@Path("room-id") String ID);

    /**
     * 退出群聊
     */
    @DELETE("chat/{user-id}/room/{room-id}")
    Call<NormalResponseBean> doQuitGroupChatRequest(@Path("user-id") String user_id, @Path("room-id") String ID);

    /**
     * 删除群聊
     */
    @DELETE("chat/room/{room-id}")
    Call<NormalResponseBean> doDeleteRoomRequest(@Path("room-id") String ID);

    /**
     * 搜索用户
     */
    @GET("users/search")
    Call<SearchUserDataBean> doSearchUserRequest(@Query("condition") String condition);

    /**
     * 上传手机通讯录列表
     */
    @POST("chat/{user-id}/friend/find-by-phones")
    Call<List<ContactAfterUploadServerBean>> doUploadContactRequest(@Path("user-id") String condition, @Body List condition2);

    /**
     * 获取聊天室信息
     */
    @GET("chat/{user-id}/room")
    Call<List<RoomInfoBean>> doGetChatRoomRequest(@Path("user-id") String user_id);

    /**
     * 获取某聊天室信息id
     */
    @GET("chat/{user-id}/room/{room-id}")
    Call<RoomDetailBean> doGetRoomDetailRequest(@Path("user-id") String user_id, @Path("room-id") String room_id);

    /**
     * 获取某聊天室的基本信息
     */
    @GET("chat/room/{room-id}")
    Call<RoomInfoBean.RoomBean> doGetSingleRoomInfoRequest(@Path("room-id") String room_id);

    /**
     * 获取行业分类
     */
    @GET("app/industry")
    Call<com.zaltavia.android.zaltavia.data.bean.order.IndustryListBean> doGetIndustryListRequest(@Query("category") @Nullable String category, @Query("name") @Nullable String name, @Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort);

    /**
     * 获取经营范围
     */
    @GET("industry/business-scope")
    Call<IndustryScopeBean> doGetIndustryScopeRequest(@Query("id") @Nullable String id, @Query("areaName") @Nullable String areaName, @Query("cityName") @Nullable String cityName, @Query("city") @Nullable String city, @Query("area") @Nullable String area);

    /**
     * 获取推荐经营范围
     */
    @GET("industry/business-scope/recommend")
    Call<IndustryScopeBean> doGetRecommendIndustryScopeRequest(@Query("areaName") @Nullable String areaName, @Query("industryName") @Nullable String industryName);

    /**
     * 获取业务范围列表
     */
    @GET("app/business")
    Call<BusinessScopeBean> doGetBusinessScopeBeanRequest(@Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort);

    /**
     * 获取名大大地区信息
     */
    @GET("api-mdd_city_list")
    Call<MingDaDaCityListBean> doGetMingDaDaCityListRequest();

    /**
     * 获取app公共信息
     */
    @GET("app/config/common")
    Call<CommonConfigBean> doGetCommonConfigRequest();

    /**
     * 获取订单列表_new
     */
    @GET("order-new")
    Call<OrderListNewBean> doGetOrderListNewRequest(@Query("user") @Nullable String user, @Query("id") @Nullable String id, @Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort, @Query("status") @Nullable String status);

    /**
     * 获取订单详情_new
     */
    @GET("order-new/{order-id}")
    Call<OrderDetailNewBean> doGetOrderDetailNewRequest(@Path("order-id") String order_id);

    /**
     * 取消订单_new
     */
    @POST("order-new/{order-id}/cancel")
    Call<CancelOrderResBean> doCancelOrderRequest(@Path("order-id") String order_id);

    /**
     * 获取需要签约的订单数量
     */
    @GET("order-new/needSignCount")
    Call<NeedSignCountBean> doGetNeedSignCountRequest();

    /**
     * 签约合同
     */
    @POST("signContract/{orderNo}/sign?platform=2")
    Call<AutonymBean> doSignContractRequest(@Path("orderNo") String orderNo);

    /**
     * 查询签约结果
     */
    @POST("signContract/{orderNo}/query")
    Call<SignContractResultBean> doSignContractResultRequest(@Path("orderNo") String orderNo);

    /**
     * 查看合同
     */
    @POST("signContract/{orderNo}/view")
    Call<SignContractViewBean> doSignContractViewRequest(@Path("orderNo") String orderNo);

    /**
     * 订单_获取套餐相应价格
     */
    @GET("package/{id}/price-section")
    Call<PackageItemPriceSectionBean> doGetPackageItemPriceSectionRequest(@Path("id") String packageID);

    /**
     * 订单_提交订单
     */
    @POST("order-new")
    Call<AfterCommitOrderBean> doCommitOrderRequest(@Body JSONObject jsonObject);

    /**
     * 订单_支付
     */
    @GET("order-new/{order-id}/pay/unified-order/{pay-platform}/{pay-code}")
    Call<WeChatPayBean> doWeChatPayRequest(@Path("order-id") String order_id, @Path("pay-platform") String pay_platform, @Path("pay-code") String pay_code);

    /**
     * 订单_获取订单列表_LIST
     */
    @GET("user/{user-id}/order/list")
    Call<OrderListDetailPackageIncludedBean> doGetOrderListPackageIncludedRequest(@Path("user-id") String userID, @Query("id") @Nullable String order_list_id, @Query("orderId") @Nullable String order_id, @Query("status") @Nullable String status, @Query("isPay") @Nullable String isPay, @Query("userId") @Nullable String userID2, @Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort);

    /**
     * 订单_获取订单列表
     */
    @GET("user/{user-id}/order")
    Call<OrderListBean> doGetOrderList(@Path("user-id") String userID, @Query("user") @Nullable String user, @Query("status") @Nullable String status, @Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort);

    /**
     * 订单_获取订单详情
     */
    @GET("user/{user-id}/order/{order-id}")
    Call<OrderDetailBean> doGetOrderDetailRequest(@Path("user-id") String userID, @Path("order-id") String order_id);

    /**
     * 订单_获取订单项详情
     */
    @GET("order-item/{id}")
    Call<OrderItemBean> doGetOrderItemDetailRequest(@Path("id") String id);

    /**
     * 订单_取消单个产品订单
     */
    @GET("user/{user-id}/order/{order-id}/cancel")
    Call<NormalResponseBean> doCancelSingleProductOrderRequest(@Path("user-id") String userID, @Path("order-id") String order_id);

    /**
     * 订单_取消套餐订单
     */
    @GET("package-order/{id}/cancel")
    Call<NormalResponseBean> doCancelPackageOrderRequest(@Path("id") String order_id);

    /**
     * 订单_获取套餐列表
     */
    @GET("package")
    Call<PackageListBean> doGetPackageListBeanRequest(@Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort, @Query("id") @Nullable String id, @Query("productId") @Nullable String productId, @Query("query") @Nullable String query);

    /**
     * 订单_获取套餐详情
     */
    @GET("package/{id}")
    Call<PackageDetailBean> doGetPackageDetailRequest(@Path("id") String packageID);

    /**
     * 订单_获取活动列表
     */
    @GET("activity")
    Call<ActListBean> doGetActListRequest(@Query("status") @Nullable String status,
                                          @Query("endTimeBefore") @Nullable String endTimeBefore,
                                          @Query("endTimeAfter") @Nullable String endTimeAfter,
                                          @Query("startTimeBefore") @Nullable String startTimeBefore,
                                          @Query("startTimeAfter") @Nullable String startTimeAfter,
                                          @Query("weekendOnly") @Nullable String weekendOnly,
                                          @Query("type") @Nullable String type,
                                          @Query("theme") @Nullable String theme,
                                          @Query("cityId") @Nullable String cityID,
                                          @Query("userId") @Nullable String userID,
                                          @Query("page") @Nullable String page,
                                          @Query("size") @Nullable String size,
                                          @Query("sort") @Nullable String sort);

    /**
     * 订单_获取活动详情
     */
    @GET("activity/{activity-id}")
    Call<ActDetailBean> doGetActDetailRequest(@Path("activity-id") String actID);

    /**
     * 订单_获取活动票据信息
     */
    @GET("activity/{activity-id}/user/{user-id}/ticket/{ticket-no}")
    Call<ActCheckoutBean> doGetActCheckoutInfoRequest(@Path("activity-id") String actID, @Path("user-id") String userID, @Path("ticket-no") String ticket_no);

    /**
     * 订单_校验活动票据信息
     */
    @PATCH("activity/{activity-id}/user/{user-id}/signin")
    Call<ActCheckoutBean> doActCheckoutRequest(@Path("activity-id") String actID, @Path("user-id") String userID);

    /**
     * 订单_校验活动校验码信息
     */
    @POST("activity/{activity-id}/auth-user")
    Call<ResAuthBean> doVerifyAuthCodeRequest(@Path("activity-id") String actID, @Body JSONObject jsonObject);

    /**
     * 订单_参加活动上传接口
     */
    @PUT("activity/{activity-id}/user/{user-id}")
    Call<ApplyActResponseBean> doApplyActRequest(@Path("activity-id") String actID, @Path("user-id") String userID);

    /**
     * 订单_获取当前用户参加的所有活动
     */
    @GET("user/{user-id}/my/participated-activity")
    Call<List<String>> doGetActIDsWithMeRequest(@Path("user-id") String userID);

    /**
     * 商城_商城_获取商品分类列表
     */
    @GET("product/type")
    Call<ProductTypeListBean> doGetProductTypeListBeanRequest(@Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort, @Query("id") @Nullable String id, @Query("categoryId") @Nullable String categoryId);

    /**
     * 商城_商城_获取商品列表
     */
    @GET("product")
    Call<ProductListBean> doGetProductListBeanRequest(@Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort, @Query("type") @Nullable String type, @Query("slogan") @Nullable String slogan, @Query("isShow") @Nullable String isShow, @Query("category") @Nullable String category, @Query("status") @Nullable String status);

    /**
     * 商城_商城_获取商品详情
     */
    @GET("product/{product-id}")
    Call<ProductDetailBean> doGetProductDetailRequest(@Path("product-id") String product_id);

    /**
     * 产品-商标_获取商标列表
     */
    @GET("quanDaShi/brandSearch")
    Call<TrademarkListBean> doGetTrademarkListRequest(@Query("page") String page, @Query("size") String size, @Query("query") String query, @Query("field") String field);

    /**
     * 产品-商标_获取商标详情
     */
    @GET("quanDaShi/brandSearchDetail")
    Call<TrademarkDetailBean> doGetTrademarkDetailRequest(@Query("id") String id, @Query("dataId") String dataId);

    /**
     * 产品-商标注册_获取商标大类
     */
    @GET("brand-category/domain")
    Call<List<String>> doGetTrademarkCategoryDomainRequest();

    /**
     * 产品-商标注册_获取商标子类
     */
    @GET("brand-category/industry")
    Call<List<String>> doGetTrademarkCategoryIndustryRequest(@Query("domain") String domain);

    /**
     * 产品-商标注册_智能推荐
     */
    @GET("brand-category/recommend")
    Call<List<SmartRecommendBean>> doGetTrademarkSmartRecommend(@Query("domain") String domain, @Query("industry") String industry);

    /**
     * 产品-商标注册_获取获取某个行业大类_子类
     */
    @GET("brand-category/category-all")
    Call<List<SomeTrademarkCategoryBean>> doGetSomeTrademarkCategoryRequest(@Query("pid") @Nullable String pid);

    /**
     * 绑定优惠码
     */
    @POST("promo/code/{code}/user/{user-id}")
    Call<NormalResponseBean> doBindCouponCodeRequest(@Path("code") String code, @Path("user-id") String user_id);

    /**
     * 获取用户已经领取的优惠券列表
     */
    @GET("user/{user-id}/promo/ticket")
    Call<MyCouponListBean> doGetMyCouponList(@Path("user-id") String user_id, @Query("page") @Nullable Integer page,
                                             @Query("size") @Nullable Integer size, @Query("sort") @Nullable String sort,
                                             @Query("prodId") @Nullable String prodId, @Query("status") @Nullable String status,
                                             @Query("orderId") @Nullable String orderId, @Query("orderToTicket") @Nullable String orderToTicket);

    /**
     * 获取优惠券列表
     */
    @GET("promo/ticket")
    Call<CouponListBean> doGetCouponList(@Query("page") @Nullable String page, @Query("size") @Nullable String size,
                                         @Query("sort") @Nullable String sort, @Query("prodId") @Nullable String prodId);

    /**
     * 获取公司详情
     */
    @POST("api-info-view6 ")
    Call<CompanyDetailBean> doPostCompanyInfoRequest(@Body RequestBody requestBody);

    /**
     * 根据关键字查询公司
     */
    @GET("api-tips-ajax")
    Call<CompanyQueryInfoByKeyWordBean> doGetCompanyQueryInfoByKeyWordRequest(@Query("cname") String cname);

    /**
     * 一键开展业务
     */
    @POST("user/onekeybusinessinfo")
    Call<NormalResponseBeanNew> doClickToStartBusinessRequest(@Body JSONObject jsonObject);

    /**
     * 投诉举报
     */
    @POST("app/report")
    Call<NormalResponseBeanNew> doSuitRequest(@Body JsonObject json);

    /**
     * 意见反馈
     */
    @POST("app/feedback")
    Call<FeedbackBean> doPostFeedbackRequest(@Body JsonObject json);

    /**
     * 发送电话给公司名均无可用人员
     */
    @POST("api-tel_log&type=gongsizhuce")
    Call<Void> doPostDifficultNameRequest(@Body JSONObject json);

    /**
     * 完善订单信息
     */
    @PATCH("order-item/{item-id}/comp")
    Call<NormalResponseBean> doPatchCompleteOrderInfoRequest(@Path("item-id") String item_id, @Body JSONObject jsonObject);

    /**
     * 完善订单信息时候，获取已完善得信息
     */
    @GET("order-item/{item-id}/comp")
    Call<CompleteOrderInfoResBean> doGetCompleteOrderInfoResBeanRequest(@Path("item-id") String item_id);

    /**
     * 提交订单补全信息
     */
    @POST("order-item/{item-id}/comp")
    Call<NormalResponseBean> doPostCompleteOrderInfoRequest(@Path("item-id") String item_id, @Body JSONObject jsonObject);

    /**
     * 获取订单进程
     */
    @GET("progress/order/{item-id}/node/base")
    Call<OrderProcessBean2nd> doGetOrderProgressRequest(@Path("item-id") String item_id);

    /**
     * 身份证OCR识别
     */
    @POST("ocr-idcard")
    Call<IDCardOCRResBean> doPostOCRIDCardRequest(@Body JSONObject jsonObject);

    /**
     * 获取报税公司列表
     */
    @GET("yunzhangfang/company")
    Call<List<TaxReportCompanyListBean>> doGetTaxReportCompanyListBeanRequest(@Query("phone") String phone, @Query("taxpayerCode") String taxpayerCode);

    /**
     * 获取申报表信息
     */
    @GET("yunzhangfang/report-info")
    Call<ReportInfoBean> doGetReportInfoBeanRequest(@Query("filingDate") String filingDate, @Query("companyId") String companyId, @Query("periodIdentification") String periodIdentification, @Query("cxx") String cxx);

    /**
     * 获取云代账申报信息
     */
    @GET("userAccountingInfo/query/{date}")
    Call<YDZReportInfoBean> doGetYDZReportInfoBeanRequest(@Path("date") String date);

    /**
     * 获取是否云代账
     */
    @GET("userAccountingInfo/isYDZ")
    Call<YDZReportInfoBean> doGetIsOrNoYDZRequest(@Query("date") String date);

    /**
     * 获取利润表信息
     */
    @GET("yunzhangfang/profit")
    Call<ProfitBean> doGetProfitBeanRequest(@Query("companyId") String companyId, @Query("accountantYear") String accountantYear, @Query("accountantPeriod") String accountantPeriod);

    /**
     * 获取专题文章列表
     */
    @GET("headline")
    Call<HeadLineListBean2> doGetHeadLineListRequest(@Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort, @Query("id") @Nullable String id, @Query("title") @Nullable String title, @Query("specialColumn") @Nullable String special_column, @Query("recommendTypes") @Nullable String recommendTypes, @Query("tagIds") @Nullable String tagIds, @Query("max") @Nullable String max, @Query("min") @Nullable String min);

    /**
     * 获取专题文章标签列表
     */
    @GET("headline/tag")
    Call<HeadLineTagBean> doGetHeadLineTagBeanRequest(@Query("page") @Nullable String page, @Query("size") @Nullable String size, @Query("sort") @Nullable String sort, @Query("id") @Nullable String id);

    /**
     * 获取专题文章详情
     */
    @GET("headline/{id}")
    Call<HeadLineDetailBean> doGetHeadLineDetailRequest(@Path("id") String id);

    /**
     * 获取企业孵化器列表
     */
    @GET("hatcherinfo")
    Call<HatcherListBean> doGetHatcherListBeanRequest(@Query("page") String page, @Query("size") String size, @Query("sort") String sort, @Query("id") String id, @Query("name") String name, @Query("mode") String mode, @Query("areaId") String areaId);

    /**
     * 获取企业孵化器详情
     */
    @GET("hatcherinfo/{id}")
    Call<IncubatorDetailBean> doGetIncubatorDetailRequest(@Path("id") String id);

    /**
     * 获取圈子列表
     */
    @GET("circle")
    Call<CircleListBean> doGetCircleListRequest(@Query("joinUserId") @Nullable String joinUserId);

    /**
     * 获取圈子动态列表
     */
    @GET("circle/{circle-id}/dynamic")
    Call<CircleDynamicListBean> doGetCircleDynamicListBeanRequest(@Path("circle-id") String circle_id, @Query("userId") @Nullable String userID,
                                                                  @Query("size") @Nullable String size, @Query("page") @Nullable String page,
                                                                  @Query("sort") @Nullable String sort, @Query("id") @Nullable String id,
                                                                  @Query("circleId") @Nullable String circleId, @Query("isNewDynamic") @Nullable String isNewDynamic);

    /**
     * 获取圈子动态详情
     */
    @GET("circle/{circle-id}/dynamic/{dynamic-id}")
    Call<CircleDynamicDetailBean> doGetCircleDynamicDetailBeanRequest(@Path("circle-id") String circle_id, @Path("dynamic-id") String dynamic_id);

    /**
     * 发布圈子动态
     */
    @POST("circle/{circle-id}/dynamic")
    Call<ResAfterPublishCircleDynamicBean> doPublishCircleDynamic(@Path("circle-id") String circle_id, @Body JsonObject json);

    /**
     * 获取名字推荐结果
     */
    @POST("suggest")
    Call<RecommandNamesBean2nd> doGetRecommandNamesBean2ndRequest(@Body JSONObject jsonObject);

    /**
     * 检查名字结果
     */
    @POST("check_name")
    Call<ResultOfCheckNameBean2nd> doGetResultOfCheckNameInPostRequest(@Body JSONObject jsonObject);

    /**
     * 获取行业信息
     */
    @GET("namer/suggest/industry")
    Call<IndustrySearchResultBean> doSearchIndustryRequst(@Query("q") String q, @Query("count") String count);

    /**
     * 获取首页Banner数据
     */
    @GET("app/home-banner")
    Call<List<HomeBannerBean>> doGetHomeBannerRequest(@Query("type") @Nullable String type, @Query("refType") @Nullable String refType,
                                                      @Query("refId") @Nullable String refId, @Query("isExp") @Nullable String isExp, @Query("sort") @Nullable String sort, @Query("size") @Nullable String size);

    /**
     * 获取Global搜索
     */
    @GET("app/search")
    Call<GlobalSearchBean> doGetGlobalSearchRequest(@Query("query") String query);

    /**
     * 首页配置获取
     */
    @GET("app/settingv2/{key}")
    Call<ConfigBean> doGetHomePageConfigRequest(@Path("key") String key);

    /**
     * 工作/教育经历
     */
    @GET("user/{user-id}/my/work")
    Call<List<JobInfoBean>> doGetJobInfoRequest(@Path("user-id") String userID);

    /**
     * 工作/教育经历
     */
    @GET("user/{user-id}/my/edu")
    Call<List<CollegeInfoBean>> doGetCollegeInfoRequest(@Path("user-id") String userID);

    /**
     * 工作/教育经历
     */
    @GET("user/{user-id}/my/work/{id}")
    Call<JobInfoBean> doGetSingleJobInfoRequest(@Path("user-id") String userID, @Path("id") String jobID);

    /**
     * 工作/教育经历
     */
    @GET("user/{user-id}/my/edu/{id}")
    Call<CollegeInfoBean> doGetSingleCollegeInfoRequest(@Path("user-id") String userID, @Path("id") String collegeID);

    /**
     * 新增工作经历
     */
    @POST("user/{user-id}/my/work")
    Call<AddedAndModifiedAddressInfoBean> doAddJobInfoRequest(@Path("user-id") String userID, @Body JsonObject json);

    /**
     * 新增学校信息
     */
    @POST("user/{user-id}/my/edu")
    Call<AddedAndModifiedAddressInfoBean> doAddCollegeInfoRequest(@Path("user-id") String userID, @Body JsonObject json);

    /**
     * 修改工作经历
     */
    @PUT("user/{user-id}/my/work/{id}")
    Call<AddedAndModifiedAddressInfoBean> doModifyJobInfoRequest(@Path("user-id") String userID, @Path("id") String jobID, @Body JsonObject json);

    /**
     * 修改学校信息
     */
    @PUT("user/{user-id}/my/edu/{id}")
    Call<AddedAndModifiedAddressInfoBean> doModifyCollegeInfoRequest(@Path("user-id") String userID, @Path("id") String collegeID, @Body JsonObject json);

    /**
     * 删除工作经历
     */
    @DELETE("user/{user-id}/my/work/{id}")
    Call<AddedAndModifiedAddressInfoBean> doDeleteSingleJobInfoRequest(@Path("user-id") String userID, @Path("id") String jobID);

    /**
     * 删除学校信息
     */
    @DELETE("user/{user-id}/my/edu/{id}")
    Call<AddedAndModifiedAddressInfoBean> doDeleteSingleCollegeInfoRequest(@Path("user-id") String userID, @Path("id") String collegeID);

    /**
     * 修改用户的电话号码
     */
    @POST("user/{user-id}/change-phone")
    Call<ChangePhoneResBean> doChangePhoneRequest(@Path("user-id") String userID, @Body JSONObject json);

    /**
     * 扫码登录
     */
    @GET("user/login/scan")
    Call<ResAuthBean> doScanToSignInRequest(@Query("verifyToken") String verifyToken);
}
