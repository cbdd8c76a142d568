/*
 * Holds the app's server addresses as static strings, built once while the class initializes. Each
 * literal address goes through serverUrl, which swaps scheme, host and port for the
 * zaltavia.server system property when it is set. Page addresses are then built by appending paths
 * to those already resolved bases, so one setting moves them all. The release flag picks between
 * two address sets at that same moment. Addresses ending in "id=" or "?" take a value appended by
 * the caller, and those containing %s are String.format templates.
 */
package com.zaltavia.android.zaltavia.data.request;

import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;

public class ApiUrls {
    /**
     * Read only while the class initializes, to pick each ternary's address; setting it later
     * changes none of the final fields, which already hold their values.
     */
    public static boolean release = true;

    /**
     * Name of the system property that points every server address at one local server, for
     * example http://127.0.0.1:8080. Unset, the addresses below keep their own hosts.
     */
    public final static String SERVER_PROPERTY = "zaltavia.server";

    /**
     * Returns url with its scheme, host and port (unless url names its own) replaced by the value of SERVER_PROPERTY when that
     * property is set, and url unchanged otherwise. Path and query stay as they are.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // An empty setting counts as unset, so -Dzaltavia.server= with no value leaves every
        // address on its own host.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        // A url with no scheme separator, such as a relative path, has no host to swap and is
        // returned as is.
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        server = server.replaceAll("/+$", "");
        // An address with its own port (the chat server's) keeps that port on the setting's host, unless
        // SERVER_PROPERTY + "." + that port names a server of its own.
        int port = url.lastIndexOf(':', pathStart < 0 ? url.length() : pathStart);
        // lastIndexOf searches backwards from the path start, so a url without a port finds only
        // the colon of "://" at hostStart, which fails this test.
        if (port > hostStart) {
            // ownPort keeps its leading colon, e.g. ":10086".
            String ownPort = url.substring(port, pathStart < 0 ? url.length() : pathStart);
            // The property name drops that colon, e.g. zaltavia.server.10086.
            String own = System.getProperty(SERVER_PROPERTY + "." + ownPort.substring(1));
            // Without a port property, the setting's own port, if it has one, is cut and the url's
            // port appended; with one, that property replaces the whole server, host included.
            server = own != null && !own.isEmpty() ? own.replaceAll("/+$", "") : server.replaceAll(":\\d+$", "") + ownPort;
        }
        return server + path;
    }

    /**
     * Everything from the first slash after the host counts as path, so the fragment survives:
     * under a setting this becomes the server plus /qy/#/tab/home/.
     */
    public final static String qyH5Url = serverUrl("http://q.zaltavia.com/qy/#/tab/home/");

    public final static String mddApiUrl = serverUrl("https://mdd-api.zaltavia.com/api/");

    /**
     * Resolves to the same address as mddApiUrl, with or without the setting.
     */
    public final static String mddApiFallbackUrl = serverUrl("https://mdd-api.zaltavia.com/api/");

    //api部分接口地址
    public final static String appBaseUrl = serverUrl("https://api-app.zaltavia.com/");

    /**
     * Ends with "?", so callers append the query string directly, e.g. apiInfoUrl + "a=1".
     */
    public final static String apiInfoUrl = appBaseUrl + "api-info-ajax?";

    /**
     * Also ends with "?" and takes an appended query.
     */
    public final static String apiTipsUrl = appBaseUrl + "api-tips-ajax?";

    public final static String apiInfoViewUrl = appBaseUrl + "api-info-view6";

    //收藏汇总页接口
    public final static String favProductSummaryUrl = serverUrl(release ? "https://p.zaltavia.com/v1/user/{user-id}/fav/product/summary" : "http://d.zaltavia.com/v1/user/{user-id}/fav/product/summary");
    

    //基础联调地址
    public final static String apiBaseUrl = serverUrl(release ? "https://p.zaltavia.com/app/v1/" : "http://106.14.80.215/v1/");

    /**
     * In the release set this is the host root, one level above apiBaseUrl's app/v1/ path.
     */
    public final static String pBaseUrl = serverUrl(release ? "https://p.zaltavia.com/" : "http://106.14.80.215/v1/");

    public final static String thirdApiUrl = serverUrl(release ? "https://p.zaltavia.com/third/v1/" : "http://d.zaltavia.com/third/v1/");

    //M站域名列表
    public final static String mBaseUrl = serverUrl(release ? "https://m.zaltavia.com/" : "http://test.zaltavia.com/");

    public final static String wxBaseUrl = serverUrl(release ? "https://wx.zaltavia.com/" : "http://test.zaltavia.com/");

    /**
     * Same host as wxBaseUrl but over plain http in the release set; trademarkDetailUrl is built
     * on it.
     */
    public final static String wxHttpBaseUrl = serverUrl(release ? "http://wx.zaltavia.com/" : "http://test.zaltavia.com/");

    /** WeChat's trade of a sign-in code for the account's openid and unionid (appid, secret, code, grant_type). */
    public final static String wxAccessTokenUrl = serverUrl("https://api.weixin.qq.com/sns/oauth2/access_token");

    /**
     * https and http forms of the same host in the release set; the image and base aliases further
     * down all point at this https one.
     */
    public final static String pHttpsBaseUrl = serverUrl(release ? "https://p.zaltavia.com/" : "http://d.zaltavia.com/");

    public final static String pHttpBaseUrl = serverUrl(release ? "http://p.zaltavia.com/" : "http://d.zaltavia.com/");

    public final static String pPortUrl = serverUrl(release ? "http://p.zaltavia.com:10086" : "http://d.zaltavia.com:10086");

    /**
     * Base of the circle pages further down: search, add_message, add_circle and both dynamics
     * pages.
     */
    public final static String quanBaseUrl = serverUrl(release ? "https://quan.zaltavia.com/" : "http://test.quan.zaltavia.com/");

    /**
     * String.format template taking the group id.
     */
    public final static String roomCardUrl = wxBaseUrl + "message/room_card.html?id=%s";

    //首页活动更多的h5地址
    public final static String findActivityUrl = mBaseUrl + "html/find/activity/";

    //发现 投资人地址
    public final static String investPeopleUrl = mBaseUrl + "html/find/invest/investPeople/";
    //发现 投资机构地址
    public final static String investAgencyUrl = mBaseUrl + "html/find/invest/investAgency/";
    //发现 项目地址
    public final static String findProjectUrl = mBaseUrl +"html/find/project/index.html";
    //个人中心 我参加的活动
    public final static String myActivityUrl = mBaseUrl +"my/activity.html";
    //个人中心 我收藏的项目
    public final static String myProjectUrl = mBaseUrl +"my/project.html";
    //发现相关页面
    public final static String findUrl = mBaseUrl + "html/find/";
    //订单相关页面
    public final static String orderUrl = mBaseUrl + "order/";

    //M站首页
    public final static String homeUrl = mBaseUrl + "html/home/index.html";

    //授权声明
    public final static String appClauseUrl = mBaseUrl + "app/app_clause.html";
    
    /**
     * Same address as appClauseUrl.
     */
    public final static String appClauseAltUrl = mBaseUrl + "app/app_clause.html";

    //隐私条款
    public final static String privacyProtocolUrl = mBaseUrl + "app/privacy_protocols.html";

    //服务协议 注册
    public final static String regProtocolUrl = mBaseUrl + "app/reg_protocol.html";
    
    // 加入我们
    public final static String joinUsUrl = mBaseUrl + "app/joinus.html";
    
    // 关于我们
    public final static String aboutUsUrl = mBaseUrl + "app/aboutus.html";
    
    /**
     * AppPrefs.getInstance() runs during class initialization, so it must be usable before ApiUrls
     * is first touched; the stored site is read only once, and a later change to it is not picked
     * up until the process restarts.
     */
    public final static String siteUrl = serverUrl(!StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-site")) ? AppPrefs.getInstance().getUserDetail("CommonConfigBean-site") : "http://www.zaltavia.com");

    //我个人中心的优惠券h5源
    public final static String couponUrl = mBaseUrl + "my/coupon/";

    // 服务套餐跳转地址
    public final static String itemSetUrl = mBaseUrl + "html/find/project/itemset.html";

    //项目地址H5地址
    public final static String findProjectIndexUrl = mBaseUrl + "html/find/project/index.html";

    //文章首页
    public final static String articleUrl = mBaseUrl + "article/";

    //发现活动大首页
    public final static String findActivityPageUrl = mBaseUrl + "html/find/activity/";
    
    /**
     * details-detail.html is a different page from actDetailsUrl's details.html, though both take
     * the id after "id="; e.g. id 42 gives mBaseUrl +
     * "html/find/activity/details-detail.html?id=42".
     */
    public final static String actDetailUrl = findActivityPageUrl + "details-detail.html?id=";

    /**
     * The route after # is appended to the already resolved wxBaseUrl, so a server setting leaves
     * it intact.
     */
    public final static String checkNameStep1Url = wxBaseUrl + "tools/checkname/#/step1";
    public final static String checkNameUrl = wxBaseUrl + "tools/checkname/#/checkname";

    public final static String infoQueryUrl = mBaseUrl + "html/find/found/info_query.html";

    // 企业开办
    public final static String companyRegUrl = mBaseUrl + "company_reg/index.html";
    

    /**
     * The id is fixed in the query, so callers append nothing.
     */
    public final static String guideOrderListUrl = mBaseUrl + "products/guide_order_list.html?" + "id=7";

    /**
     * Same page as packageOrderDetailIdUrl, but with the id already fixed in the query.
     */
    public final static String packageOrderDetailDefaultUrl = mBaseUrl + "products/package_order_detail.html?id=21";

    public final static String quickOrderUrl = mBaseUrl + "products/quick_order.html";


    /**
     * Ends with "id=", and the ticket id is appended.
     */
    public final static String eTicketUrl = mBaseUrl + "html/find/activity/e-ticket.html?id=";

    //活动详情地址
    public final static String actDetailsUrl = mBaseUrl + "html/find/activity/details.html?id=";

    /**
     * Ends with "id=", and the card id is appended.
     */
    public final static String cardUrl = mBaseUrl + "app/card.html?id=";

    //项目详情
    public final static String projectDetailsUrl = mBaseUrl + "html/find/project/details.html?id=";
    //文章详情地址
    public final static String articleDetailsUrl = mBaseUrl + "article/details.html?id=";

    //投资人详情
    public final static String peopleDetailsUrl = mBaseUrl + "html/find/invest/investPeople/peopleDetails.html?id=";

    //投资机构详情
    public static String agencyDetailsUrl = investAgencyUrl + "agencyDetails.html?id=";

    //我的订单详情
    public final static String packageOrderDetailIdUrl = mBaseUrl + "products/package_order_detail.html?id=";
    //我的订单详情
    public final static String packageOrderDetail3Url = mBaseUrl + "products/package_order_detail3.0.html?id=";

    //我的订单详情
    public final static String packageOrderAreaDetailUrl = mBaseUrl + "products/package_order_area_detail.html?proId=";

    //服务套餐详情
    public final static String packageUrl = mBaseUrl + "products/package.html?id=";

    //服务套餐详情(3.0)
    public final static String package3Url = mBaseUrl + "products/package3.0.html?id=";

    // 服务订单详情确认支付
    public final static String confirmOrderUrl = mBaseUrl + "order/confirm_order.html?id=";

    //确认订单的%s参数顺序为：id,price,selectInfo,productName,productSlogin,addrType
    public final static String confirmOrderFormatUrl = mBaseUrl + "order/confirm_order.html?id=%s&price=%s&selectInfo=%s&productName=%s&productSlogin=%s&addrType=%s";

    //服务订单详情确认支付 %s参数顺序为：id,packageId,addrType,price
    public final static String confirmOrderPackageUrl = mBaseUrl + "order/confirm_order.html?id=%s&packageId=%s&addrType=%s&price=%s";

    //孵化器详情
    public final static String incubatorDetailsUrl = mBaseUrl + "html/find/incubator/details.html?id=";

    //商标详情地址 %s参数顺序为：itemId,dataId,processName
    public final static String trademarkDetailUrl = wxHttpBaseUrl
            + "trademark/#/detail?itemId=%s&dataId=%s&processName=%s";

    //订单详情地址
    public final static String orderDetailsUrl = mBaseUrl + "order/details.html?id=";

    //完善订单信息地址
    public final static String perfectInfoUrl = mBaseUrl + "order/perfect_info.html?id=";

    //search
    public final static String searchUrl = quanBaseUrl + "search.html";

    /**
     * A plain page with no query parameters.
     */
    public final static String addMessageUrl = quanBaseUrl + "add_message.html";

    public final static String addCircleUrl = quanBaseUrl + "add_circle.html";

    /**
     * Two %s slots, id first and then circleId: String.format(dynamicsDetailUrl, "5", "9") gives
     * quanBaseUrl + "dynamics_detail.html?id=5&circleId=9".
     */
    public final static String dynamicsDetailUrl = quanBaseUrl + "dynamics_detail.html?id=%s&circleId=%s";

    /**
     * Ends with "id=" for appending, unlike dynamicsDetailUrl, which is a format template.
     */
    public final static String circleDynamicsUrl = quanBaseUrl + "circle_dynamics.html?id=";
    
    /**
     * Same address as regProtocolUrl.
     */
    public final static String regProtocolAltUrl = mBaseUrl + "app/reg_protocol.html";

    // Names that screens and adapters read; each stands for one of the addresses above.
    //图片等相对路径的前缀
    public final static String imageBaseUrl = pHttpsBaseUrl;
    public final static String IMAGE_BASE_URL = pHttpsBaseUrl;
    public final static String IMAGE_URL_PREFIX = pHttpsBaseUrl;
    /**
     * baseUrl is the host root, not apiBaseUrl, so code that needs the app/v1/ path must use
     * apiBaseUrl.
     */
    public final static String baseUrl = pHttpsBaseUrl;

    /**
     * Points at details.html through actDetailsUrl, not at actDetailUrl's details-detail.html.
     */
    public final static String ACTIVITY_DETAIL_URL = actDetailsUrl;
    public final static String HEADLINE_DETAIL_URL = articleDetailsUrl;
    public final static String PROJECT_DETAIL_URL = projectDetailsUrl;
    /**
     * Format template taking id first, then circleId, like dynamicsDetailUrl.
     */
    public final static String CIRCLE_DYNAMIC_DETAIL_URL = dynamicsDetailUrl;

    //产品详情, the product id is appended
    public final static String PRODUCT_DETAIL_URL = packageOrderDetailIdUrl;
    /**
     * PRODUCT_DETAIL_URL, productDetailsUrl and pPackageOrder all resolve to the one address
     * packageOrderDetailIdUrl.
     */
    public final static String productDetailsUrl = packageOrderDetailIdUrl;
    public final static String pPackageOrder = packageOrderDetailIdUrl;

    /**
     * Same page as findProjectUrl as well, since both are html/find/project/index.html on
     * mBaseUrl.
     */
    public final static String PROJECT_LIST_URL = findProjectIndexUrl;
    public final static String PROJECT_SET_URL = itemSetUrl;

    //发现圈子
    public final static String findCircleUrl = searchUrl;

    /**
     * Base of the group-join link encoded in a room's QR code, followed by chat/room/{id}/join.
     */
    public final static String db7Url = apiBaseUrl;


}
