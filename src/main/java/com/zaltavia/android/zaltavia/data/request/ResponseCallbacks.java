/*
 * Declares a set of nested listener interfaces, one per kind of reply, each with a single void
 * method that receives either one response bean or a List of beans. The outer interface has no
 * fields or methods of its own, so there is no shared state and no call order to keep. A caller
 * holds a reference to an implementation and invokes its one method when the data is ready.
 * Because each nested type has one abstract method, it can be implemented by an anonymous class
 * or, where the language level allows, a lambda. Method names differ on some types, and that
 * decides which of them one class can implement together.
 */
package com.zaltavia.android.zaltavia.data.request;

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
import com.zaltavia.android.zaltavia.data.bean.writing.WritingListBean;
import com.zaltavia.android.zaltavia.data.new_http.CompanyDetailBean;

import java.util.List;

/**
 * Member types of an interface are implicitly public and static, so each nested interface can be
 * named from outside as ResponseCallbacks.Name and implemented without any enclosing instance.
 */
public interface ResponseCallbacks {

    //待签约数量
    public interface NeedSignCountCallback {
        /**
         * The interface sets no null rule: nothing in the type stops a caller from passing null,
         * so an implementation that reads fields of the bean depends on the caller supplying one.
         */
        void callback(NeedSignCountBean responseBean);
    }

    //签约查看
    public interface SignContractViewCallback {
        /**
         * This method name carries the type's own suffix, as do those of the following types up to
         * the industry scope callback. An implementor of several of them therefore gets separate,
         * distinctly named methods rather than overloads.
         */
        void callback_SignContractView(SignContractViewBean responseBean);
    }

    //签约结果
    public interface SignContractResultCallback {
        void callback_SignContractResult(SignContractResultBean responseBean);
    }

    //签约
    public interface SignContractCallback {
        /**
         * Delivers the same AutonymBean type as the reset and by-id lookups below, so only the
         * method name tells the three apart when one class implements all of them.
         */
        void callback_SignContract(AutonymBean responseBean);
    }

    //认证结果
    public interface AutonymResultByIdCallback {
        /**
         * Receives an AntonymResultBean, a separate type from the AutonymBean used by the
         * neighbouring sign and reset callbacks.
         */
        void callback_AutonymResultById(AntonymResultBean responseBean);
    }

    //重置认证
    public interface AutonymResetInfoCallback {
        void callback_AutonymResetInfo(AutonymBean responseBean);
    }

    //根据id查询认证信息
    public interface AutonymInfoByIdCallback {
        void callback_AutonymInfoById(AutonymBean responseBean);
    }

    public interface CompanyQueryCallback {
        void callback_CompanyQueryInfoByKeyWordBean(CompanyQueryInfoByKeyWordBean responseBean);
    }

    public interface TrademarkCategoryCallback {
        /**
         * Takes the list directly rather than a wrapper bean. The distinct method name lets it sit
         * in one class with other list-taking callbacks, which a shared name with a differently
         * typed List parameter would not allow, since both would erase to callback(List).
         */
        void callback_TrademarkCategory(List<SomeTrademarkCategoryBean> list);
    }

    public interface SmartRecommendCallback {
        void callback_SmartRecommend(List<SmartRecommendBean> list);
    }

    public interface MingDaDaCityListCallback {
        void callback_MingDaDaCityListBean(MingDaDaCityListBean responseBean);
    }

    public interface YdzReportInfoCallback {
        /**
         * Spelled callBack with a capital B, unlike the callback_ prefix above, so implementations
         * must match this exact spelling and case.
         */
        void callBack_YDZReportInfoBean(YDZReportInfoBean responseBean);
    }

    public interface IsOrNoYdzCallback {
        /**
         * Receives the same YDZReportInfoBean as YdzReportInfoCallback, so the two method names
         * are what keep the two replies apart in a class that implements both.
         */
        void callBack_IsOrNoYDZBean(YDZReportInfoBean responseBean);
    }

    public interface ReportInfoCallback {
        void callBack_ReportInfoBean(ReportInfoBean responseBean);
    }

    public interface ProfitCallback {
        void callBack_ProfitBean(ProfitBean responseBean);
    }

    public interface TaxReportCompanyListCallback {
        void callBack_TaxReportCompanyListBean(List<TaxReportCompanyListBean> list);
    }

    public interface NameGroupCallback {
        /**
         * This callback and the two 2nd callbacks below use mingdada beans with distinct callBack_
         * names. They can therefore share one implementing class with the later mingdada callbacks
         * that use plain callback.
         */
        void callBack_NameGroupBean(NameGroupBean nameGroupBean);
    }

    public interface RecommandNames2ndCallback {
        void callBack_RecommandNamesBean2nd(RecommandNamesBean2nd responseBean);
    }

    public interface ResultOfCheckName2ndCallback {
        /**
         * ResultOfCheckName2ndCallback and ResultOfCheckNameCallback differ in both bean type and
         * method name, so one class can implement both and receive each reply on its own method.
         */
        void callBack_ResultOfCheckNameBean2nd(ResultOfCheckNameBean2nd responseBean);
    }

    public interface HatcherListCallback {
        void callback_HatcherListBean(HatcherListBean responseBean);
    }

    public interface HeadLineTagCallback {
        void callback_HeadLineTagBean(HeadLineTagBean responseBean);
    }

    public interface IndustryListCallback {
        /**
         * The _New suffix is part of the method name and must be reproduced exactly by
         * implementors. The list holds industry.IndustryListBean, not the order package type used
         * further down.
         */
        void callback_IndustryListBean_New(List<IndustryListBean> list);
    }

    public interface RecommendIndustryCallback {
        /**
         * Shares IndustryScopeBean with IndustryScopeCallback below, so the different method names
         * keep a recommendation reply apart from a scope reply when one class handles both.
         */
        void callback_RecommendIndustryBean(IndustryScopeBean responseBean);
    }

    public interface IndustryScopeCallback {
        void callback_IndustryScopeBean(IndustryScopeBean responseBean);
    }

    public interface IncubatorDetailCallback {
        /**
         * From here on most types use the bare name callback, so a class implementing several of
         * them relies on overloading by parameter type to route each reply.
         */
        void callback(IncubatorDetailBean responseBean);
    }

    public interface NormalResponseNewCallback {
        /**
         * Carries NormalResponseBeanNew, a different type from the message.chat NormalResponseBean
         * taken by NormalResponseCallback further down, so the two are not interchangeable.
         */
        void callback(NormalResponseBeanNew responseBean);
    }

    public interface CompanyNameElementCallback {
        void callback(CompanyNameElementBean responseBean);
    }

    public interface ResultOfCheckNameCallback {
        void callback(ResultOfCheckNameBean responseBean);
    }

    public interface RecommendNamesCallback {
        void callback(RecommendNamesBean responseBean);
    }

    public interface IndustrySearchResultCallback {
        void callback(IndustrySearchResultBean responseBean);
    }

    public interface ConfigCallback {
        /**
         * ConfigCallback takes home_page_config.ConfigBean, while CommonConfigCallback further
         * down takes the separate CommonConfigBean; both use plain callback and overload by type.
         */
        void callback(ConfigBean configBean);
    }

    public interface CouponListCallback {
        void callback(CouponListBean couponListBean);
    }

    public interface PackageListCallback {
        /**
         * Receives a single PackageListBean object, not a Java list, whatever the parameter name
         * says. The same holds for several callbacks below whose parameter names end in ArrayList.
         */
        void callback(PackageListBean packageBeanArrayList);
    }

    public interface ProductTypeListCallback {
        void callback(ProductTypeListBean productTypeBeanArrayList);
    }

    public interface ProductListCallback {
        void callback(ProductListBean productBean);
    }

    public interface TrademarkDetailCallback {
        void callback(TrademarkDetailBean responseBean);
    }

    public interface TrademarkListCallback {
        void callback(TrademarkListBean responseBean);
    }

    public interface GlobalSearchCallback {
        void callback(GlobalSearchBean globalSearchBean);
    }

    public interface HeadLineList2Callback {
        /**
         * HeadLineList2Callback and HeadLineListCallback take different bean types,
         * HeadLineListBean2 and HeadLineListBean, so their callback methods overload cleanly in
         * one class.
         */
        void callback(HeadLineListBean2 headLineListBean);
    }

    public interface PackageItemPriceSectionCallback {
        void callback(PackageItemPriceSectionBean packageItemPriceSectionBeanArrayList);
    }

    public interface PackageDetailCallback {
        void callback(PackageDetailBean packageDetailBeanArrayList);
    }

    public interface OrderItemCallback {
        void callback(OrderItemBean orderItemBeanArrayList);
    }

    public interface CancelOrderCallback {
        void callback(CancelOrderResBean cancelOrderResBeanArrayList);
    }

    public interface OrderListNewCallback {
        void callback(OrderListNewBean orderListNewBean);
    }

    public interface OrderDetailNewCallback {
        void callback(OrderDetailNewBean orderDetailNewBeanArrayList);
    }

    public interface AfterCommitOrderCallback {
        void callback(AfterCommitOrderBean afterCommitOrderBeanArrayList);
    }

    public interface OrderListPackageIncludedCallback {
        /**
         * Receives OrderListDetailPackageIncludedBean, distinct from OrderListBean and
         * OrderListNewBean, so the three order-list callbacks overload cleanly in one class.
         */
        void callback(OrderListDetailPackageIncludedBean orderListDetailPackageIncludedBean);
    }

    public interface InvestCompanyListCallback {
        void callback(InvestCompanyListBean investCompanyListBean);
    }

    public interface CircleDynamicDetailCallback {

        void callback(CircleDynamicDetailBean circleDynamicDetailBean);

    }

    public interface OrderProcess2ndCallback {
        /**
         * Receives OrderProcessBean2nd from the third_party.progress package rather than a bean
         * from the order package.
         */
        void callback(OrderProcessBean2nd orderProcessBean);
    }

    public interface CommonConfigCallback {
        void callback(CommonConfigBean commonConfigBean);
    }

    public interface HomeBannerListCallback {
        /**
         * Because this method is named callback and takes a List, it erases to callback(List). A
         * class therefore cannot also implement another bare callback taking a differently typed
         * List, such as RunDataListCallback, without a name clash.
         */
        void callback(List<HomeBannerBean> homeBannerBeans);
    }

    public interface IdCardOcrCallback {
        void callback(IDCardOCRResBean idCardBean);
    }

    public interface CircleDynamicListCallback {

        void callback(CircleDynamicListBean circleDynamicListBean);

    }

    public interface ProjectRunDataCallback {
        void callback(ProjectRunDataBean projectRunDataBean);
    }

    public interface RunDataCallback {
        void callback(RunDataBean runDataBean);
    }

    public interface RunDataListCallback {
        /**
         * RunDataListCallback and HistoryFinanceListCallback both erase to callback(List), so one
         * class cannot implement the two together and each needs its own implementing object.
         */
        void callback(List<RunDataBean> data);
    }

    public interface HistoryFinanceListCallback {
        void callback(List<HistoryFinanceBean> data);
    }

    public interface CompleteOrderInfoCallback {
        void callback(CompleteOrderInfoResBean completeOrderInfoResBean);
    }

    public interface BusinessScopeCallback {
        void callback(BusinessScopeBean businessScopeBean);
    }

    public interface OrderIndustryListCallback {
        /**
         * The fully qualified name is needed because the simple name IndustryListBean is already
         * imported from the industry package; this callback receives the order package's bean
         * instead.
         */
        void callback(com.zaltavia.android.zaltavia.data.bean.order.IndustryListBean industryListBean);
    }

    public interface StringListCallback {
        /**
         * StringListCallback and its numbered variants 2 to 6 all declare the identical method
         * callback(List<String>). A class implementing several of them has a single method serving
         * all of them and cannot tell which reply arrived.
         */
        void callback(List<String> list);
    }

    public interface OrderDetailCallback {
        /**
         * OrderDetailCallback and OrderDetailNewCallback take different beans, OrderDetailBean and
         * OrderDetailNewBean, and each implementation receives only its own type.
         */
        void callback(OrderDetailBean orderDetailBeanArrayList);
    }

    public interface HeadLineDetailCallback {
        void callback(HeadLineDetailBean headLineDetailBean);
    }

    public interface ProductDetailCallback {
        void callback(ProductDetailBean productDetailBean);
    }

    public interface PublishCircleDynamicCallback {
        void callback(ResAfterPublishCircleDynamicBean resAfterPublishCircleDynamicBean);
    }

    public interface CircleListCallback {

        void callback(CircleListBean circleListBean);

    }

    public interface HeadLineListCallback {

        void callback(HeadLineListBean headLineListBean);

    }

    public interface InvestorListCallback {

        void callback(InvestorListBean investorListBean);

    }

    public interface WritingListCallback {
        void callback(WritingListBean responseBean);
    }


    /**
     * Has the same signature as InvestorListCallback, so an object implementing both answers
     * either reply with one method; separate instances are the only way to tell the two apart.
     */
    public interface InvestorListCallback2 {

        void callback(InvestorListBean investorListBean);

    }

    /**
     * Mirrors ProductListCallback exactly with callback(ProductListBean), with the same
     * consequence for a class implementing both.
     */
    public interface ProductListCallback2 {

        void callback(ProductListBean productListBean);

    }

    public interface FavoriteActListCallback {

        void callback(FavoriteActListBean favoriteActListBean);

    }

    public interface StringListCallback2 {

        void callback(List<String> strings);

    }

    public interface StringListCallback3 {

        void callback(List<String> strings);

    }

    public interface StringListCallback4 {

        void callback(List<String> strings);

    }

    public interface FavoriteProjectListCallback {

        void callback(FavoriteProjectListBean favoriteProjectListBean);

    }

    public interface StringListCallback5 {

        void callback(List<String> strings);

    }

    public interface OrderListCallback {

        void callback(OrderListBean orderListBean);

    }

    public interface MyCouponListCallback {

        void callback(MyCouponListBean myCouponListBean);

    }

    public interface StringListCallback6 {

        void callback(List<String> strings);

    }

    public interface ActListCallback {

        void callback(ActListBean actListBean);

    }

    public interface AskForChatCallback {

        void callback(AskForChatWithInvestorBean askForChatWithInvestorBean);

    }

    public interface CommentListCallback {

        void callback(CommentListBean commentListBean);

    }

    public interface BpCallback {

        void callback(BPBean bpBean);

    }

    public interface FinancingDetailCallback {

        void callback(FinancingDetailBean financingDetailBean);

    }

    /**
     * Delivers a list of the same BPBean that BpCallback delivers singly. As a bare callback with
     * a List parameter, it cannot share a class with the other List callbacks named callback.
     */
    public interface BpListCallback {

        void callback(List<BPBean> bpBeans);

    }

    public interface ProjectDetailCallback {

        void callback(ProjectDetailBean projectDetailBean);

    }

    public interface ProjectCallback {

        void callback(ProjectBean projectBean);

    }

    public interface ProjectExperienceListCallback {

        /**
         * ProjectExperienceListCallback and ProjectCoreMemberListCallback both take a List through
         * a bare callback, so they erase to the same method and cannot share an implementing
         * class.
         */
        void callback(List<ProjectExperienceBean> projectExperienceBeans);

    }

    public interface ProjectCoreMemberListCallback {

        void callback(List<ProjectCoreMemberBean> projectCoreMemberBeans);

    }

    public interface AddProjectCallback {

        void callback(ResInfoAfterAddProjectBean resInfoAfterAddProjectBean);

    }

    public interface InvestorApplyCallback {

        void callback(InfoGetFromServerAfter_DoneToBeInvestor_Bean infoGetFromServerAfter_doneToBeInvestor_bean);

    }

    public interface InvestorDetailCallback {

        void callback(InvestorDetailBean investorDetailBean);

    }

    public interface JustIdAndNameListCallback {

        void callback(List<JustIdAndNameBean> justIdAndNameBeans);

    }

    public interface InvestorIdAndUserIdCallback {

        void callback(InvestorIdAndUserIdBean investorIdAndUserIdBean);

    }

    public interface GroupChatUserListCallback {
        /**
         * GroupChatUserListCallback, CommonFriendsListCallback, FriendOfFriendListCallback and
         * RoomInfoListCallback all erase to callback(List), so each needs its own implementing
         * object.
         */
        void callback(List<UserInfoInGroupChatBean> userInfoInGroupChatBeans);
    }

    public interface RoomDetailCallback {
        void callback(RoomDetailBean roomDetailBean);
    }

    public interface RoomCallback {
        /**
         * Receives RoomInfoBean.RoomBean, a type nested inside RoomInfoBean, whereas
         * RoomInfoListCallback below receives a list of the outer RoomInfoBean itself.
         */
        void callback(RoomInfoBean.RoomBean roomBean);
    }

    public interface SearchUserCallback {
        /**
         * Despite the plural parameter name, the argument is one SearchUserDataBean, not a list.
         */
        void callback(SearchUserDataBean searchUserDataBeans);
    }

    public interface CommonFriendsListCallback {
        void callback(List<CommonFriendsBean> commonFriendsBeans);
    }

    public interface OtherUserDetailCallback {
        void callback(OtherUserDetailBean otherUserDetailBean);
    }

    public interface FriendDetailCallback {
        void callback(FriendDetailBean friendDetailBean);
    }

    public interface FriendOfFriendListCallback {
        void callback(List<FriendOfMyFriendBean> data);
    }

    public interface NormalResponseCallback {
        /**
         * Takes NormalResponseBean from the message.chat package. It is distinct from
         * NormalResponseBeanNew, so a class implementing both gets two overloads of callback.
         */
        void callback(NormalResponseBean responseBean);
    }

    public interface RoomInfoListCallback {
        void callback(List<RoomInfoBean> roomInfoBeans);
    }

    public interface CollectInfoCallback {
        void callback(InfoAfterCollectBean infoAfterCollectBean);
    }

    public interface DistrictListCallback {
        /**
         * The district, city and province lists use callback3, callback2 and callback1. The
         * numbered names avoid the callback(List) erasure clash, so one class can implement all
         * three.
         */
        void callback3(List<District> districtBeans);
    }

    public interface CityListCallback {
        void callback2(List<City> cityBeans);
    }

    public interface ProvinceListCallback {
        void callback1(List<Province> provinceBeans);
    }

    public interface ChangePhoneCallback {
        void callback(ChangePhoneResBean changePhoneResBean);
    }

    public interface MeCallback {
        void callback(MeBean meInfoBean);
    }

    public interface UpdateInfoCallback {
        void callback(UpdateInfoBean updateInfoBean);
    }

    public interface ApplyActCallback {
        void callback(ApplyActResponseBean applyActResBean);
    }

    public interface ResAuthCallback {
        void callback(ResAuthBean resAuthBean);
    }

    public interface ActDetailCallback {
        void callback(ActDetailBean actDetailBean);
    }

    public interface ActCheckoutCallback {
        void callback(ActCheckoutBean actCheckoutBean);
    }

    public interface FriendListCallback {
        /**
         * FriendListCallback, FriendApplyListCallback and ContactListCallback all use a bare
         * callback with a List parameter, so no single class can implement two of them.
         */
        void callback(List<FriendBean> friendBeanList);
    }

    public interface FriendApplyListCallback {
        void callback(List<FriendApplyRequestBean> friendApplyRequestBeans);
    }

    public interface FriendApplyResponseCallback {
        void callback(ResponseAfterFriendApplyBean responseAfterFriendApplyBean);
    }

    public interface ContactListCallback {
        void callback(List<ContactAfterUploadServerBean> contactAfterUploadServerBeans);
    }

    public interface JobInfoCallback {
        void callback(JobInfoBean jobInfoBean);
    }

    public interface CollegeInfoCallback {
        void callback(CollegeInfoBean collegeInfoBean);
    }

    public interface CollegeInfoListCallback {
        /**
         * Named callback1 rather than callback, which lets a class implement both this and
         * JobInfoListCallback, whose method is callback(List<JobInfoBean>), without an erasure
         * clash.
         */
        void callback1(List<CollegeInfoBean> collegeInfoBeans);
    }

    public interface JobInfoListCallback {
        void callback(List<JobInfoBean> jobInfoBeans);
    }

    public interface DeletedAddressCallback {
        /**
         * The delete and save replies use their own bean types, separate from ShippingAddressBean,
         * so they overload with ShippingAddressCallback in one class.
         */
        void callback(DeletedShippingAddressInfoBean deletedShippingAddressInfoBean);
    }

    public interface ShippingAddressCallback {
        void callback(ShippingAddressBean shippingAddressBean);
    }

    public interface ShippingAddressListCallback {
        /**
         * ShippingAddressCallback takes one ShippingAddressBean while this takes a list of the
         * same type; the list form erases to callback(List) like the other bare list callbacks.
         */
        void callback(List<ShippingAddressBean> shippingAddressBeans);
    }

    public interface AddressSavedCallback {
        void callback(AddedAndModifiedAddressInfoBean addedAndModifiedAddressInfoBean);
    }

    public interface WeChatPayCallback {
        void callback(WeChatPayBean weChatPayBean);
    }

    public interface UploadFileCallback {
        void callback(InfoAfterUploadFileBean infoAfterUploadFileBean);
    }

    public interface ModifyUserInfoCallback {
        void callback(ModifyUserInfoBean modifyUserInfoBean);
    }

    public interface CompanyDetailCallback {
        /**
         * CompanyDetailBean comes from the data.new_http package, not data.bean like the other
         * bean types in this file.
         */
        void callback(CompanyDetailBean companyDetailBean);
    }

    public interface FeedbackCallback {
        void callback(FeedbackBean feedbackBean);
    }

    public interface UserDetailCallback {
        void callback(UserDetailBean userDetailBean);
    }

    public interface ForgetPasswordCallback {
        void callback(ForgetPasswordBean forgetPasswordBean);
    }

    public interface SignInCallback {
        void callback(InfoAfterSignInBean infoAfterSignInBean);
    }

    public interface RegisterCallback {
        /**
         * The parameter is named infoAfterSignUpBean, but its type is RegisterUserBean, and
         * implementors must declare that type.
         */
        void callback(RegisterUserBean infoAfterSignUpBean);
    }

    public interface VerifySecurityCodeCallback {
        void callback(VerifySecurityCodeBean verifySecurityCodeBean);
    }

    public interface SecurityCodeCallback {
        /**
         * GetSecurityCodeBean, VerifySecurityCodeBean and RegisterUserBean all come from the
         * sign_up package and are distinct types, so one class may implement all three callbacks
         * as overloads of callback.
         */
        void callback(GetSecurityCodeBean securityCodeBean);
    }

}
