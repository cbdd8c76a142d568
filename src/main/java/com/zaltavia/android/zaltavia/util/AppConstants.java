package com.zaltavia.android.zaltavia.util;

import com.zaltavia.android.zaltavia.data.request.ApiUrls;

/**
 * App-wide values read by the screens. The SDK keys live in constants.AppConstants.
 */
public class AppConstants {

    /**
     * True while the shipping-address screens pick a region for an address being edited
     * (ShippingAddressManagerActivity / ConfirmShippingAddressActivity set it, their exit clears
     * it).
     */
    public static boolean isInitialized = false;

    /** The style sheet (in assets) that CommonUtil.injectCSS adds to the H5 pages. */
    public static final String cssFileName = "css/app.css";
    /** The style sheet of the H5 pages that sit in the main tabs. */
    public static final String MAIN_PAGE = "css/main_page.css";

    public static final String createShareTitle = "示例应用，一站式企业服务";
    public static final String createShareDescription = "来自示例应用的分享，点击查看详情";

    /** EventBus key posted after a shipping address was added or changed. */
    public static final String addressAddedMessage = "收货地址已添加";

    public static final String homeUrl = ApiUrls.homeUrl;

    /** AppPrefs keys of the DownloadManager ids that MyReceiver waits for. */
    public static final String downloadPdfIdPrefsKey = "DownloadPdfId";
    public static final String downloadPicIdPrefsKey = "DownloadPicId";

    /** Region pickers offer every province (ProvinceChooseActivity) rather than the fixed list. */
    public static final boolean defaultEnabled = true;
    /** The second bottom tab is the circle tab (CircleFragment) rather than the order list. */
    public static final boolean cacheEnabled = true;

    /** AppPrefs key of the company and member info saved per order; %s is the order id. */
    public static final String orderKeyFormat = "CompanyNameAndMemberInfoOfOrder_%s";

    public static final String companyAddress = "上海市";
}
