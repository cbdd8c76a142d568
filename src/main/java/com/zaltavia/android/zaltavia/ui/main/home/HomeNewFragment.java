/*
 * Drives a home screen that fills itself from three server requests and from saved preferences.
 * initPresenters sends the banner, home-page config and headline-tag requests. Their results come
 * back through getHomeBannerRes, getHomePageConfigRes and getHeadLineTagRes, which load the banner
 * images, relabel the eight service tiles and build the paged headline lists, each with a built-in
 * fallback for empty responses. Click handlers read the fields those callbacks leave behind, so a
 * tap before any response either uses a fixed destination or does nothing. Every launch of another
 * activity first checks the shared static canClick gate, which a launch closes and onResume
 * reopens. Order cards are stored as JSON in AppPrefs, shown through OrderCardShowAdapter, and
 * reloaded when an EventBus event asks for it.
 */
package com.zaltavia.android.zaltavia.ui.main.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.HomeBannerView;
import com.zaltavia.android.zaltavia.view.homepage.HomePageView;
import com.zaltavia.android.zaltavia.view.writing.HeadLineTagView;
import com.zaltavia.android.zaltavia.mvp.presenter.HomeBannerPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter2.HeadLineTagPresenter;
import com.zaltavia.android.zaltavia.presenter.homepage.HomePageConfigPresenter;
import com.zaltavia.android.zaltavia.data.bean.HomeBannerBean;
import com.zaltavia.android.zaltavia.data.bean.OrderCardViewNeedInfoToShowBean;
import com.zaltavia.android.zaltavia.data.bean.home_page_config.ConfigBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineTagBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.find.DoubleWebViewAndOneButtonActivity2nd;
import com.zaltavia.android.zaltavia.ui.find.TrademarkInquiryActivity;
import com.zaltavia.android.zaltavia.ui.message.CreateGroupActivity;
import com.zaltavia.android.zaltavia.ui.message.NewFriendActivity;
import com.zaltavia.android.zaltavia.ui.mingdada2nd.CheckNameFirstActivity;
import com.zaltavia.android.zaltavia.ui.mingdada2nd.NameCompanyFirstActivity;
import com.zaltavia.android.zaltavia.ui.order.CompleteOrderInfoActivity;
import com.zaltavia.android.zaltavia.ui.order.PackageProgressActivity;
import com.zaltavia.android.zaltavia.ui.product.ClickToStartBusinessActivity;
import com.zaltavia.android.zaltavia.ui.product.ProductAndPackageListActivity;
import com.zaltavia.android.zaltavia.ui.product.RegisterCompanyActivity;
import com.zaltavia.android.zaltavia.ui.search.SearchEverythingActivity;
import com.zaltavia.android.zaltavia.ui.search_company.SearchCompanyIndexActivity;
import com.zaltavia.android.zaltavia.util.AnalyticsUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.ScreenUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.popup.ContactActionPopup;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullRefreshListener;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullToRefreshLayout;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.header.PlainHeaderView;
import com.zaltavia.android.zaltavia.view.scrollview.MyNestedScrollView;
import com.zaltavia.android.zaltavia.zxing.act.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for three presenters at once, and the three view interfaces supply the result
 * callbacks further down. Fields are assigned by initViews and by those callbacks, and nearly
 * every click handler reads them at tap time. So initViews must have run before any listener or
 * callback touches a view field.
 */
public class HomeNewFragment extends Fragment implements HomeBannerView, HomePageView, HeadLineTagView {

    private static final String TAG = HomeNewFragment.class.getSimpleName();

    /**
     * Replaced on each initPresenters call. getHomePageConfigRes also uses it to request banners
     * from the banner endpoint when the config does not carry exactly two banners.
     */
    private HomeBannerPresenter homeBannerPresenter;

    /**
     * Reused by refreshData, which on pull-to-refresh re-requests only the config, with the same
     * 'A1' argument as the first load.
     */
    private HomePageConfigPresenter homePageConfigPresenter;
    /**
     * Last non-null config received, null until the first config response. While it is null, or
     * has no module at a tile's index, tapping that tile goes to the tile's fixed destination
     * instead of openModule.
     */
    private ConfigBean homeConfig;

    /**
     * Both banner-filling paths hide this single top image, and the left and right images are
     * shown in its place.
     */
    private ImageView firstBanner;
    /**
     * Hidden together with firstBanner only when the banner request returns a null or empty list.
     */
    private View firstBannerShadowUp;
    private View firstBannerShadowDown;

    private LinearLayout firstBannerContainer;

    private ImageView leftBanner;
    private ImageView rightBanner;

    /**
     * Network icons for the eight service tiles. Each one pairs with an iconfont TextView declared
     * below. bindModuleIcons shows the ImageView and hides the glyph once a config module supplies
     * a non-empty icon URL.
     */
    private ImageView customServiceIcon;
    private ImageView packageIcon;
    private ImageView licenseIcon;
    private ImageView ipIcon;
    private ImageView hrIcon;
    private ImageView taxIcon;
    private ImageView bankIcon;
    private ImageView businessIcon;

    /**
     * Tile captions. bindModuleIcons overwrites each with its module's name, or with an empty
     * string when that name is empty.
     */
    private TextView customServiceText;
    private TextView packageText;
    private TextView licenseText;
    private TextView ipText;
    private TextView hrText;
    private TextView taxText;
    private TextView bankText;
    private TextView businessText;


    /**
     * Clickable tile containers and their glyph views. Tiles map to config module indexes:
     * businessService 0, bank 1, tax 2, hr 3, ip 4, license 5, package 6, customService 7. Both
     * the click handlers and bindModuleIcons use this same mapping, so reordering one side breaks
     * the other.
     */
    private LinearLayout customServiceLayout;
    private TextView customServiceIconText;
    private LinearLayout packageLayout;
    private TextView packageIconText;
    private LinearLayout licenseLayout;
    private TextView licenseIconText;
    private LinearLayout ipLayout;
    private TextView ipIconText;
    private LinearLayout hrLayout;
    private TextView hrIconText;
    private LinearLayout taxLayout;
    private TextView taxIconText;
    private LinearLayout bankLayout;
    private TextView bankIconText;
    private LinearLayout businessServiceLayout;
    private TextView businessIconText;

    /**
     * Pull-to-refresh wrapper. Its refresh listener is attached only once headline tabs are built,
     * by initHeadLineTabs or by getHeadLineTagRes, so pulling before then runs no refresh logic
     * from this class.
     */
    private PullToRefreshLayout refreshLayout;
    private PlainHeaderView refreshHeader;
    private RecyclerView recyclerView;
    /**
     * Created in initViews, which is why loadOrderCards can run only after initViews.
     */
    private OrderCardShowAdapter orderCardAdapter;

    private View refreshView;

    private MyNestedScrollView scrollView;
    /**
     * Scroll offset saved in onPause and restored in onResume, so coming back from another screen
     * keeps the reading position.
     */
    private int scrollY;

    /**
     * Read by the firstBanner click switch, which maps types '0' to '4' to a URL built from
     * firstBannerRef or taken from firstBannerUrl.
     */
    private String firstBannerType;
    private String firstBannerRef;
    private String firstBannerUrl;
    /**
     * Set only from the config's first banner. The left banner's type '5' case builds its URL from
     * it.
     */
    private String topBannerAndroidUrl;
    private String firstBannerTitle;

    /**
     * Left-banner target. It is written by getHomeBannerRes from the first banner entry, or by
     * getHomePageConfigRes from the first config banner, whichever ran last. The URL is
     * overwritten only by a non-empty value, so an empty one keeps the earlier URL.
     */
    private String leftBannerType;
    private String leftBannerId;
    private String leftBannerUrl;
    /**
     * Set only from the config's second banner. The right banner's type '5' case builds its URL
     * from it.
     */
    private String bottomBannerAndroidUrl;
    /**
     * Written only by getHomeBannerRes. The config path leaves it as it was, so a config-driven
     * banner can show a title from an earlier banner response.
     */
    private String leftBannerTitle;

    /**
     * Right-banner counterparts of the left fields, taken from index 1 of either response.
     * getHomeBannerRes leaves them unchanged when fewer than two banners arrive.
     */
    private String rightBannerType;
    private String rightBannerId;
    private String rightBannerUrl;
    private String rightBannerTitle;

    /**
     * Last banner list received, possibly null. On every resume after the first, onResume re-sends
     * all three requests while this is null or empty.
     */
    private List<HomeBannerBean> homeBanners;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Rebuilt whenever tabs are built. The scroll and refresh listeners read this field when they
     * fire, so they act on the newest set of fragments.
     */
    private List<HeadLineListFragment> headLineFragments;

    private View topHead;

    private LinearLayout checkNameLayout;
    private LinearLayout nameCompanyLayout;
    private LinearLayout trademarkLayout;
    private LinearLayout companyQueryLayout;

    /**
     * Fixed tab labels used when the headline-tag response is empty. Their order is the page
     * order, and the tab analytics switch in initHeadLineTabs matches these exact strings.
     */
    private String[] tabNames = new String[]{"全部", "栏目", "投融资", "互联网", "政策", "大数据", "创业", "O2O", "人物"};
    private TextView addButton;
    private TextView scanButton;
    private TextView headLineIcon;
    private LinearLayout searchPlace;
    /**
     * Popup opened by the add button. It is created once in initViews and reused on each tap.
     */
    private ContactActionPopup optionPopup;
    private TextView searchIcon;

    // 防止重复点击打开多个页面，onResume 时恢复
    private static boolean canClick;

    private HeadLineTagPresenter headLineTagPresenter;
    /**
     * Opens the city dialog. cityName shows the current choice, and cityArrow switches between the
     * up and down glyphs while the dialog is open.
     */
    private LinearLayout locationLayout;
    private TextView cityArrow;
    private TextView cityName;
    /**
     * Last tag response. When its content has no '全部' tag, getHeadLineTagRes inserts one at the
     * front of this same object's content list.
     */
    private HeadLineTagBean headLineTag;


    /**
     * Records the scroll position before another screen covers this one. onResume scrolls back to
     * it.
     */
    @Override
    public void onPause() {
        super.onPause();
        scrollY = scrollView.getScrollY();
        Log.i(TAG, "onPause: mScrollY: " + scrollY);
    }

    /**
     * Restores the scroll position and reopens the click gate. On every resume after the first, it
     * also re-sends all three requests if no banners have arrived yet. The first resume only sets
     * hasLoaded, because onCreateView has just sent those requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        scrollView.scrollTo(0, scrollY);
        // Each launch sets canClick false, so reopening it here is what lets the next tap start a
        // screen. The flag is static, so the adapter's handlers and any other instance of this
        // fragment share this single value.
        canClick = true;

        if (!hasLoaded) {
            hasLoaded = true;
        } else {
            // Example: if no banner list, or only an empty one, has been received, then returning
            // from any other screen calls initPresenters again. That builds fresh presenters and
            // repeats all three requests, not just the banner one.
            if (homeBanners == null || homeBanners.size() == 0) {
                initPresenters();
            }
        }


    }

    /**
     * False until the first onResume, which uses it to tell the first resume from later ones.
     */
    private boolean hasLoaded;

    /**
     * Registers with EventBus, starts the server requests, then builds the views and listeners.
     * setClickListeners and loadOrderCards must come after initViews, because they use the views
     * and the adapter that it assigns.
     */
    @Subscribe
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. Between the two calls, onEvent receives posted
        // ItemData events.
        EventBus.getDefault().register(this);
        initPresenters();
        View rootView = initViews(inflater, container);

        setClickListeners();
        loadOrderCards();

        return rootView;
    }

    /**
     * Replaces the shown cards with the JSON array saved under the
     * 'listOfOrderCardViewNeedInfoToShowBean' preference, which the adapter's delete handler also
     * rewrites. A missing key leaves the current cards untouched.
     */
    private void loadOrderCards() {
        String allOrderCards = AppPrefs.getInstance().getUserDetail("listOfOrderCardViewNeedInfoToShowBean");
        if (allOrderCards != null) {
            Log.d(TAG, "getOrderCardViewNeedInfo: " + allOrderCards);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // OrderCardViewNeedInfoToShowBean objects rather than generic maps.
            List<OrderCardViewNeedInfoToShowBean> orderCards = new Gson().fromJson(allOrderCards, new TypeToken<List<OrderCardViewNeedInfoToShowBean>>() {
            }.getType());
            orderCardAdapter.addAllData(orderCards);
        }
    }


    /**
     * Stops EventBus delivery to this instance when the fragment itself is destroyed.
     */
    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles each posted ItemData. The two launch cases return early while canClick is closed, so
     * repeated events open at most one screen until the next onResume. The reload case has no such
     * gate.
     */
    @Subscribe
    public void onEvent(ItemData itemData) throws Exception {
        // Only events whose first value matches one of these labels act. "OrderCardView更新" reloads
        // the order cards that IMService saved, and a null first value is skipped.
        if (itemData.getVar1() != null) {
            switch (itemData.getVar1()) {
                case "添加好友":
                    if (!canClick) {
                        return;
                    }
                    startActivity(new Intent(getActivity(), NewFriendActivity.class));
                    canClick = false;
                    break;
                case "发起群聊":
                    if (!canClick) {
                        return;
                    }
                    startActivity(new Intent(getActivity(), CreateGroupActivity.class));
                    canClick = false;
                    break;
                case "OrderCardView更新":
                    loadOrderCards();
                    break;
            }
        }

    }

    /**
     * Creates and attaches three new presenters and sends their first requests, whose results
     * arrive through the three callbacks. It is called from onCreateView, from onResume while no
     * banners are present, and from refresh, and each call replaces the previous presenters.
     */
    private void initPresenters() {
        homeBannerPresenter = new HomeBannerPresenter();
        homeBannerPresenter.attachView(this);
        // getHomePageConfigRes sends this same banner request again when the config lacks exactly
        // two banners, so the banner callback can run twice for one load.
        homeBannerPresenter.doGetHomeBannerRequest("1",
                null,
                null,
                null,
                "priority,desc",
                "2");

        homePageConfigPresenter = new HomePageConfigPresenter();
        homePageConfigPresenter.attachView(this);
        // Config request with code 'A1'. refreshData sends the identical request on
        // pull-to-refresh.
        homePageConfigPresenter.getHomePageConfigRequest("A1");

        headLineTagPresenter = new HeadLineTagPresenter();
        headLineTagPresenter.attachView(this);
        // Tag request. A null or empty result makes getHeadLineTagRes fall back to the fixed
        // tabNames.
        headLineTagPresenter.doGetHeadLineTagRequest(null, "100", "priority,desc", null);


    }

    /**
     * Attaches every click handler. Handlers read fields when tapped, so they see whatever the
     * latest callbacks stored, including the module list and the banner targets.
     */
    private void setClickListeners() {
        // The city dialog cannot be cancelled by back or by an outside tap. Only its background
        // view or a city choice closes it, and each of those paths turns the arrow back down.
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up for as long as the dialog stays open.
                cityArrow.setText(getText(R.string.icon_slim_arrow_up));

                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_city_switch);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // Clears the default window background, so only the dialog layout's own views are
                // drawn.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();

                RelativeLayout bg = (RelativeLayout) dialog.findViewById(R.id.bg);
                bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        cityArrow.setText(getText(R.string.icon_slim_arrow_down));
                    }
                });

                TextView switchToZhengZhou = (TextView) dialog.findViewById(R.id.switchTo郑州);
                switchToZhengZhou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityName.setText("郑州");
                        dialog.dismiss();
                        cityArrow.setText(getText(R.string.icon_slim_arrow_down));
                        // initViews reads this saved choice to set cityName the next time the view
                        // is created.
                        AppPrefs.getInstance().saveUserDetail("whichCity", "郑州");
                    }
                });

                TextView switchToShanghai = (TextView) dialog.findViewById(R.id.switchToShanghai);
                switchToShanghai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityName.setText("上海");
                        dialog.dismiss();
                        cityArrow.setText(getText(R.string.icon_slim_arrow_down));
                        AppPrefs.getInstance().saveUserDetail("whichCity", "上海");
                    }
                });
            }
        });

        // The tool entries below build their intent first and launch only if canClick is open.
        // Analytics is counted only when a launch actually happens.
        companyQueryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2InfoQuery = new Intent(getActivity(), SearchCompanyIndexActivity.class);
                intent2InfoQuery.putExtra("Title", "企业查询");
                intent2InfoQuery.putExtra("URL", ApiUrls.infoQueryUrl);
                if (!canClick) {
                    return;
                }
                startActivity(intent2InfoQuery);
                canClick = false;
                AnalyticsUtil.setCountEventClick("Home_Tool_QueryEnterprise");
            }
        });

        trademarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 商标查询
                Intent trademarkIntent = new Intent(getActivity(), TrademarkInquiryActivity.class);
                if (!canClick) {
                    return;
                }
                startActivity(trademarkIntent);
                canClick = false;
                AnalyticsUtil.setCountEventClick("Home_Tool_QueryTrademark");
            }
        });

        checkNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent checkNameIntent = new Intent(getActivity(), CheckNameFirstActivity.class);
                if (!canClick) {
                    return;
                }
                startActivity(checkNameIntent);
                canClick = false;
                AnalyticsUtil.setCountEventClick("Home_Tool_VerifyCompanyName");
            }
        });

        nameCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nameCompanyIntent = new Intent(getActivity(), NameCompanyFirstActivity.class);
                if (!canClick) {
                    return;
                }
                startActivity(nameCompanyIntent);
                canClick = false;
                AnalyticsUtil.setCountEventClick("Home_Tool_NameCompany");
            }
        });

        // Module index 0. The size check comes before get(0), so a short or empty list never
        // indexes past its end. This tile uses RegisterCompanyActivity until a config module 0
        // exists. Analytics is logged only on the fallback path, since openModule logs nothing.
        businessServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeConfig == null
                        || homeConfig.getModules() == null
                        || homeConfig.getModules().size() <= 0
                        || homeConfig.getModules().get(0) == null) {
                    Intent registerCompanyIntent = new Intent(getActivity(), RegisterCompanyActivity.class);
                    if (!canClick) {
                        return;
                    }
                    startActivity(registerCompanyIntent);
                    canClick = false;
                    AnalyticsUtil.setCountEventClick("Home_Menu_BusinessService");
                } else {
                    openModule(0);
                }
            }
        });

        // Module index 1. Example: with three modules, business, bank and tax (indexes 0 to 2)
        // call openModule, while hr at index 3 finds size 3 <= 3 and uses its fixed list. The bank
        // fallback is a web page whose URL is packageOrderDetailIdUrl with '523' appended.
        bankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeConfig == null
                        || homeConfig.getModules() == null
                        || homeConfig.getModules().size() <= 1
                        || homeConfig.getModules().get(1) == null) {
                    Intent registerCompanyIntent = new Intent(getActivity(), WebViewActivity.class);
                    registerCompanyIntent.putExtra("Title", "银行开户");
                    registerCompanyIntent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + "523");
                    registerCompanyIntent.putExtra("来源", "首页");
                    if (!canClick) {
                        return;
                    }
                    startActivity(registerCompanyIntent);
                    canClick = false;
                    AnalyticsUtil.setCountEventClick("Home_Menu_GetNewBankAccount");
                } else {
                    openModule(1);
                }
            }
        });

        // Module index 2. The fallback is the product list with type id '7'. Here analytics is
        // counted even when openProductList declines the launch because canClick is closed.
        taxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeConfig == null
                        || homeConfig.getModules() == null
                        || homeConfig.getModules().size() <= 2
                        || homeConfig.getModules().get(2) == null) {
                    openProductList("Product", "财税服务", "7", null);
                    AnalyticsUtil.setCountEventClick("Home_Menu_TaxationService");
                } else {
                    openModule(2);
                }


            }
        });

        // Module index 3. The fallback product list uses type id '11'.
        hrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeConfig == null
                        || homeConfig.getModules() == null
                        || homeConfig.getModules().size() <= 3
                        || homeConfig.getModules().get(3) == null) {
                    openProductList("Product", "人事社保", "11", null);
                    AnalyticsUtil.setCountEventClick("Home_Menu_HRSS");
                } else {
                    openModule(3);
                }


            }
        });

        // Module index 4. The fallback product list uses type id '8'.
        ipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeConfig == null
                        || homeConfig.getModules() == null
                        || homeConfig.getModules().size() <= 4
                        || homeConfig.getModules().get(4) == null) {
                    openProductList("Product", "知识产权", "8", null);
                    AnalyticsUtil.setCountEventClick("Home_Menu_IntellectualProperty");
                } else {
                    openModule(4);
                }

            }
        });

        // Module index 5. The fallback product list uses type id '10'.
        licenseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeConfig == null
                        || homeConfig.getModules() == null
                        || homeConfig.getModules().size() <= 5
                        || homeConfig.getModules().get(5) == null) {
                    openProductList("Product", "许可资质", "10", null);
                    AnalyticsUtil.setCountEventClick("Home_Menu_PermissionQualification");
                } else {
                    openModule(5);
                }


            }
        });

        // Module index 6. The fallback lists packages rather than products, so no type id is
        // passed.
        packageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeConfig == null
                        || homeConfig.getModules() == null
                        || homeConfig.getModules().size() <= 6
                        || homeConfig.getModules().get(6) == null) {
                    openProductList("Package", "服务套餐", null, null);
                    AnalyticsUtil.setCountEventClick("Home_Menu_ServicePackage");
                } else {
                    openModule(6);
                }


            }
        });

        // Module index 7, the last tile. Its fallback is ClickToStartBusinessActivity, gated and
        // counted like the tool entries.
        customServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeConfig == null
                        || homeConfig.getModules() == null
                        || homeConfig.getModules().size() <= 7
                        || homeConfig.getModules().get(7) == null) {
                    Intent intent4MyProjectWithBrowser = new Intent(getActivity(), ClickToStartBusinessActivity.class);
                    if (!canClick) {
                        return;
                    }
                    startActivity(intent4MyProjectWithBrowser);
                    canClick = false;
                    AnalyticsUtil.setCountEventClick("Home_Menu_CustomizedService");
                } else {
                    openModule(7);
                }


            }
        });

        // overridePendingTransition runs right after startActivity, so the bottom-slide animations
        // apply to that transition.
        searchPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(getActivity(), SearchEverythingActivity.class);
                if (!canClick) {
                    return;
                }

                startActivity(searchIntent);
                canClick = false;
                getActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
                AnalyticsUtil.setCountEventClick("Home_ClickToSearch");
            }
        });

        // Only shows the popup and starts no activity, so it is not gated by canClick.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionPopup.showPopupWindow(v);
                AnalyticsUtil.setCountEventClick("Home_ClickToShowOption");
            }
        });

        // Gated like the other launches, and opens the scanning screen.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canClick) {
                    return;
                }
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                canClick = false;
                AnalyticsUtil.setCountEventClick("Home_ClickToScan");

            }
        });

        // Chooses the target by firstBannerType. '0' appends firstBannerRef to
        // packageOrderDetailIdUrl, '1' opens the two-pane activity with the same activity URL in
        // both panes, '2' uses firstBannerUrl as given, '3' appends to articleDetailsUrl, and '4'
        // appends to packageUrl. Other types match no case.
        firstBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (firstBannerType) {
                    case "0": {// 套餐
                        Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
                        // The Title extra is added only when a title is present, so the web view
                        // receives no Title extra at all for an empty one.
                        if (!StringUtils.isEmpty(firstBannerTitle)) {
                            webViewIntent.putExtra("Title", firstBannerTitle);
                        }
                        webViewIntent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + firstBannerRef);
                        webViewIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(webViewIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    case "1": {// 活动
                        Intent advertisementIntent = new Intent(getActivity(), DoubleWebViewAndOneButtonActivity2nd.class);
                        advertisementIntent.putExtra("urlUp", ApiUrls.actDetailsUrl + firstBannerRef);
                        advertisementIntent.putExtra("urlDown", ApiUrls.actDetailsUrl + firstBannerRef);
                        advertisementIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(advertisementIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    case "2": {// 链接
                        Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(firstBannerTitle)) {
                            webViewIntent.putExtra("Title", firstBannerTitle);
                        }
                        webViewIntent.putExtra("URL", firstBannerUrl);
                        webViewIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(webViewIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    case "3": {// 文章资讯
                        Intent intent4Article = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(firstBannerTitle)) {
                            intent4Article.putExtra("Title", firstBannerTitle);
                        }
                        intent4Article.putExtra("URL", ApiUrls.articleDetailsUrl + firstBannerRef);
                        intent4Article.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(intent4Article);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    case "4": {// 套餐
                        Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(firstBannerTitle)) {
                            webViewIntent.putExtra("Title", firstBannerTitle);
                        }
                        webViewIntent.putExtra("URL", ApiUrls.packageUrl + firstBannerRef);
                        webViewIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(webViewIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                }
            }
        });

        // String.valueOf turns a null type into the text 'null', which matches no case, so tapping
        // before any banner data arrives does nothing. Cases '0' to '4' mirror firstBanner but use
        // leftBannerId. Case '5' reads topBannerAndroidUrl, which only the config path sets.
        leftBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (String.valueOf(leftBannerType)) {
                    case "0": {// 套餐
                        Intent leftBannerIntent = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(leftBannerTitle)) {
                            leftBannerIntent.putExtra("Title", leftBannerTitle);
                        }
                        leftBannerIntent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + leftBannerId);
                        leftBannerIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(leftBannerIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    case "1": {// 活动
                        Intent leftBannerIntent = new Intent(getActivity(), DoubleWebViewAndOneButtonActivity2nd.class);
                        leftBannerIntent.putExtra("urlUp", ApiUrls.actDetailsUrl + leftBannerId);
                        leftBannerIntent.putExtra("urlDown", ApiUrls.actDetailsUrl + leftBannerId);
                        leftBannerIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(leftBannerIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    case "2": {// 链接
                        Intent leftBannerIntent = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(leftBannerTitle)) {
                            leftBannerIntent.putExtra("Title", leftBannerTitle);
                        }
                        leftBannerIntent.putExtra("URL", leftBannerUrl);
                        leftBannerIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(leftBannerIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    case "3": {// 文章
                        Intent leftBannerIntent = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(leftBannerTitle)) {
                            leftBannerIntent.putExtra("Title", leftBannerTitle);
                        }
                        leftBannerIntent.putExtra("URL", ApiUrls.articleDetailsUrl + leftBannerId);
                        leftBannerIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(leftBannerIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    case "4": {// 套餐
                        Intent leftBannerIntent = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(leftBannerTitle)) {
                            leftBannerIntent.putExtra("Title", leftBannerTitle);
                        }
                        leftBannerIntent.putExtra("URL", ApiUrls.packageUrl + leftBannerId);
                        leftBannerIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(leftBannerIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    // This case has no braces, so its leftBannerIntent is declared in the switch's
                    // own scope. The braces on the earlier cases keep their same-named locals from
                    // clashing with it.
                    case "5":
                        // Example for the URL choice below: any value containing 'http' is passed
                        // through unchanged, while 'h5/act' becomes mBaseUrl followed by 'h5/act'.
                        Intent leftBannerIntent = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(leftBannerTitle)) {
                            leftBannerIntent.putExtra("Title", leftBannerTitle);
                        }
                        // 不带 http 的地址拼接基础域名
                        leftBannerIntent.putExtra("URL", topBannerAndroidUrl.contains("http") ? topBannerAndroidUrl : ApiUrls.mBaseUrl + topBannerAndroidUrl);
                        leftBannerIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(leftBannerIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                        break;
                }

            }
        });

        // Same mapping as the left banner, using rightBannerId. Its case '5' uses
        // bottomBannerAndroidUrl from the config's second banner, and a null type likewise matches
        // nothing.
        rightBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (String.valueOf(rightBannerType)) {
                    case "0": {// 套餐
                        Intent rightBannerIntent = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(rightBannerTitle)) {
                            rightBannerIntent.putExtra("Title", rightBannerTitle);
                        }
                        rightBannerIntent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + rightBannerId);
                        rightBannerIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(rightBannerIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    case "1": {// 活动
                        Intent rightBannerIntent = new Intent(getActivity(), DoubleWebViewAndOneButtonActivity2nd.class);
                        rightBannerIntent.putExtra("urlUp", ApiUrls.actDetailsUrl + rightBannerId);
                        rightBannerIntent.putExtra("urlDown", ApiUrls.actDetailsUrl + rightBannerId);
                        rightBannerIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(rightBannerIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    case "2": {// 链接
                        Intent rightBannerIntent = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(rightBannerTitle)) {
                            rightBannerIntent.putExtra("Title", rightBannerTitle);
                        }
                        rightBannerIntent.putExtra("URL", rightBannerUrl);
                        rightBannerIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(rightBannerIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    case "3": {// 文章
                        Intent rightBannerIntent = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(rightBannerTitle)) {
                            rightBannerIntent.putExtra("Title", rightBannerTitle);
                        }
                        rightBannerIntent.putExtra("URL", ApiUrls.articleDetailsUrl + rightBannerId);
                        rightBannerIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(rightBannerIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    case "4": {// 套餐
                        Intent rightBannerIntent = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(rightBannerTitle)) {
                            rightBannerIntent.putExtra("Title", rightBannerTitle);
                        }
                        rightBannerIntent.putExtra("URL", ApiUrls.packageUrl + rightBannerId);
                        rightBannerIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(rightBannerIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                    }
                    break;
                    // Brace-less like the left case, so rightBannerIntent here lives in the switch
                    // scope.
                    case "5":
                        Intent rightBannerIntent = new Intent(getActivity(), WebViewActivity.class);
                        if (!StringUtils.isEmpty(rightBannerTitle)) {
                            rightBannerIntent.putExtra("Title", rightBannerTitle);
                        }
                        // 不带 http 的地址拼接基础域名
                        rightBannerIntent.putExtra("URL", bottomBannerAndroidUrl.contains("http") ? bottomBannerAndroidUrl : ApiUrls.mBaseUrl + bottomBannerAndroidUrl);
                        rightBannerIntent.putExtra("来源", "首页");
                        if (!canClick) {
                            return;
                        }
                        getActivity().startActivity(rightBannerIntent);
                        canClick = false;
                        AnalyticsUtil.setCountEventClick("Home_Banner");
                        break;
                }

            }
        });

    }

    // 按首页配置中模块的类型跳转
    private void openModule(int moduleIndex) {
        // Any failure inside is caught and shown as the '配置错误！' toast instead of crashing the
        // click. Examples are a null type, which makes the switch throw, a module without
        // prodInfos or urlSetting, and an index past the list. Types outside '0' to '4' match no
        // case and do nothing.
        try {
            switch (homeConfig.getModules().get(moduleIndex).getType()) {
                // Type '0' passes the whole module bean to RegisterCompanyActivity as the
                // 'ModulesBean' extra.
                case "0":
                {
                    Intent itemClickedIntent = new Intent(getActivity(), RegisterCompanyActivity.class);
                    itemClickedIntent.putExtra("ModulesBean", homeConfig.getModules().get(moduleIndex));
                    if (!canClick) {
                        return;
                    }
                    startActivity(itemClickedIntent);
                    canClick = false;
                }
                break;
                // Uses the module name as the list title and the first prodInfo's category as the
                // filter. An empty prodInfos list throws, and that ends in the catch toast.
                case "1":// 产品列表
                {
                    openProductList("Product", homeConfig.getModules().get(moduleIndex).getName(), null, homeConfig.getModules().get(moduleIndex).getProdInfos().get(0).getCategory());
                }
                break;
                // Single product. The URL is packageOrderDetailIdUrl followed by the product id,
                // the title is the module name, and the source extra is '首页'.
                case "2":// 单个产品
                {
                    Intent itemClickedIntent = new Intent(getActivity(), WebViewActivity.class);
                    itemClickedIntent.putExtra("Title", homeConfig.getModules().get(moduleIndex).getName());
                    itemClickedIntent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + homeConfig.getModules().get(moduleIndex).getProdInfo().getId());
                    itemClickedIntent.putExtra("来源", "首页");
                    if (!canClick) {
                        return;
                    }
                    startActivity(itemClickedIntent);
                    canClick = false;
                }
                break;
                // Ignores the module's own fields and opens the package list titled '套餐服务'.
                case "3":// 套餐列表
                {
                    openProductList("Package", "套餐服务", null, null);
                }
                break;
                // Reads the Android link setting. '一键创业' or '4' opens
                // ClickToStartBusinessActivity. Any other non-empty value is a web URL: it is used
                // as given if it contains 'http', otherwise mBaseUrl is put in front, so
                // 'help/index' opens mBaseUrl + 'help/index'. An empty value leaves url null, and
                // nothing opens.
                case "4":
                    if (homeConfig.getModules().get(moduleIndex).getUrlSetting().getAndroid().equals("一键创业") || homeConfig.getModules().get(moduleIndex).getUrlSetting().getAndroid().equals("4")) {
                        if (!canClick) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), ClickToStartBusinessActivity.class));
                        canClick = false;
                    } else {
                        String url = null;
                        if (!StringUtils.isEmpty(homeConfig.getModules().get(moduleIndex).getUrlSetting().getAndroid())) {
                            if (homeConfig.getModules().get(moduleIndex).getUrlSetting().getAndroid().contains("http")) {
                                url = homeConfig.getModules().get(moduleIndex).getUrlSetting().getAndroid();
                            } else {
                                url = ApiUrls.mBaseUrl + homeConfig.getModules().get(moduleIndex).getUrlSetting().getAndroid();
                            }
                        }
                        Log.d(TAG, "setHomePageDynamicConfigClicked: url: " + url);
                        if (url != null) {
                            Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
                            webViewIntent.putExtra("Title", homeConfig.getModules().get(moduleIndex).getName());
                            webViewIntent.putExtra("URL", url);
                            if (!canClick) {
                                return;
                            }
                            startActivity(webViewIntent);
                            canClick = false;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            CommonUtil.ToastMessage(getActivity(), "配置错误！");
        }


    }

    /**
     * Packs the list parameters into extras and launches ProductAndPackageListActivity through the
     * hosting activity. typeId and categoryId may be null: the fallback tiles pass a typeId,
     * openModule type '1' passes a categoryId, and package lists pass neither.
     */
    private void openProductList(String productType, String fatherTypeName, @android.support.annotation.Nullable String productTypeId, @android.support.annotation.Nullable String categoryId) {
        Intent productListIntent = new Intent(getActivity(), ProductAndPackageListActivity.class);
        productListIntent.putExtra("productOrPackage", productType); // "Product" or "Package"
        productListIntent.putExtra("typeName", fatherTypeName);
        productListIntent.putExtra("typeId", productTypeId);
        productListIntent.putExtra("categoryId", categoryId);

        // The gate is checked after the intent is built. A blocked tap therefore only costs an
        // unused Intent.
        if (!canClick) {
            return;
        }
        getActivity().startActivity(productListIntent);
        canClick = false;
    }

    /**
     * Inflates the layout without attaching it, looks up every view, applies the iconfont to the
     * glyph views, sizes the headline pager and restores the chosen city. It also creates the
     * popup and the order-card adapter, which setClickListeners and loadOrderCards then depend on.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private View initViews(LayoutInflater inflater, ViewGroup container) {

        View rootView = inflater.inflate(R.layout.fragment_home_new, container, false);

        // One typeface loaded from assets is shared by every glyph view here. The adapter's view
        // holders load their own copy from the same asset path.
        Typeface moduleIcon = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");

        customServiceText = rootView.findViewById(R.id.tv定制服务);
        packageText = rootView.findViewById(R.id.tv服务套餐);
        licenseText = rootView.findViewById(R.id.tv许可资质);
        ipText = rootView.findViewById(R.id.tv知识产权);
        hrText = rootView.findViewById(R.id.tv人事社保);
        taxText = rootView.findViewById(R.id.tv财税服务);
        bankText = rootView.findViewById(R.id.tv银行开户);
        businessText = rootView.findViewById(R.id.tv工商服务);


        customServiceIcon = rootView.findViewById(R.id.image_定制服务_from_net);
        packageIcon = rootView.findViewById(R.id.image_服务套餐_from_net);
        licenseIcon = rootView.findViewById(R.id.image_许可资质_from_net);
        ipIcon = rootView.findViewById(R.id.image_知识产权_from_net);
        hrIcon = rootView.findViewById(R.id.image_人事社保_from_net);
        taxIcon = rootView.findViewById(R.id.image_财税服务_from_net);
        bankIcon = rootView.findViewById(R.id.image_银行开户_from_net);
        businessIcon = rootView.findViewById(R.id.image_工商服务_from_net);


        firstBanner = (ImageView) rootView.findViewById(R.id.firstBanner);
        firstBannerContainer = (LinearLayout) rootView.findViewById(R.id.firstBannerContainer);

        leftBanner = (ImageView) rootView.findViewById(R.id.firstBannerLeft);
        rightBanner = rootView.findViewById(R.id.firstBannerRight);

        firstBannerShadowUp = rootView.findViewById(R.id.firstBannerShadowUp);
        firstBannerShadowDown = rootView.findViewById(R.id.firstBannerShadowDown);

        customServiceLayout = rootView.findViewById(R.id.click定制服务);
        customServiceIconText = rootView.findViewById(R.id.icon_定制服务);

        packageLayout = rootView.findViewById(R.id.click服务套餐);
        packageIconText = rootView.findViewById(R.id.icon_服务套餐);

        licenseLayout = rootView.findViewById(R.id.click许可资质);
        licenseIconText = rootView.findViewById(R.id.icon_许可资质);

        ipLayout = rootView.findViewById(R.id.click知识产权);
        ipIconText = rootView.findViewById(R.id.icon_知识产权);

        hrLayout = rootView.findViewById(R.id.click人事社保);
        hrIconText = rootView.findViewById(R.id.icon_人事社保);

        taxLayout = rootView.findViewById(R.id.click财税服务);
        taxIconText = rootView.findViewById(R.id.icon_财税服务);

        bankLayout = rootView.findViewById(R.id.click银行开户);
        bankIconText = rootView.findViewById(R.id.icon_银行开户);

        businessServiceLayout = rootView.findViewById(R.id.click工商服务);
        businessIconText = rootView.findViewById(R.id.icon_工商服务);

        customServiceIconText.setTypeface(moduleIcon);
        packageIconText.setTypeface(moduleIcon);
        licenseIconText.setTypeface(moduleIcon);
        ipIconText.setTypeface(moduleIcon);
        hrIconText.setTypeface(moduleIcon);
        taxIconText.setTypeface(moduleIcon);
        bankIconText.setTypeface(moduleIcon);
        businessIconText.setTypeface(moduleIcon);



        checkNameLayout = rootView.findViewById(R.id.click核名);
        TextView checkNameIcon = (TextView) rootView.findViewById(R.id.icon_核名);
        checkNameIcon.setTypeface(moduleIcon);

        nameCompanyLayout = rootView.findViewById(R.id.click起名);
        TextView nameCompanyIcon = (TextView) rootView.findViewById(R.id.icon_起名);
        nameCompanyIcon.setTypeface(moduleIcon);

        trademarkLayout = rootView.findViewById(R.id.click查商标);
        TextView trademarkIcon = (TextView) rootView.findViewById(R.id.icon_查商标);
        trademarkIcon.setTypeface(moduleIcon);

        companyQueryLayout = rootView.findViewById(R.id.click查企业);
        TextView companyQueryIcon = (TextView) rootView.findViewById(R.id.icon_查企业);
        companyQueryIcon.setTypeface(moduleIcon);


        addButton = rootView.findViewById(R.id.add);
        addButton.setTypeface(moduleIcon);

        scanButton = rootView.findViewById(R.id.scan);
        scanButton.setTypeface(moduleIcon);

        searchPlace = (LinearLayout) rootView.findViewById(R.id.searchClickPlace);
        searchIcon = (TextView) rootView.findViewById(R.id.iconSearch);
        searchIcon.setTypeface(moduleIcon);

        headLineIcon = (TextView) rootView.findViewById(R.id.icon_易创头条);
        headLineIcon.setTypeface(moduleIcon);

        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewHomeNewFragment);
        refreshView = rootView.findViewById(R.id.refreshView);

        scrollView = rootView.findViewById(R.id.scrollView);

        topHead = rootView.findViewById(R.id.topHead);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // These reads use the declared layout heights, not measured sizes, because the view has
        // not been laid out yet. A MATCH_PARENT or WRAP_CONTENT height would enter the arithmetic
        // as its negative constant.
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        Log.e(TAG, "onCreate: ViewPagerLayoutParams: layoutParams.height: " + layoutParams.height + "\n" + "layoutParams.width: " + layoutParams.width);

        int heightOfTabs = tabLayout.getLayoutParams().height;
        Log.e(TAG, "onCreate: Tabs.getHeight(): " + heightOfTabs);
        int heightOfScreen = ScreenUtils.getScreenHeight(getActivity());
        Log.e(TAG, "onCreate: HeightUtil.getScreenHeight: " + heightOfScreen);
        int heightOfTopHead = topHead.getLayoutParams().height;
        Log.e(TAG, "onCreate: heightOfTopHead: " + heightOfTopHead);
        // The bottom bar height is read as a string stored under this preference key. parseInt
        // throws NumberFormatException if the value is missing or not an integer, and that aborts
        // view creation.
        int heightOfBottomBar = Integer.parseInt(AppPrefs.getInstance().getUserDetail("BottomBar.getLayoutParams().height"));

        // Pager height = screen - top head - one and a half tab heights - 10 - bottom bar, in
        // pixels. The division runs before the multiply, so tabs of 45 give 45 / 2 * 3 = 66.
        // Example: screen 1920, top head 300, tabs 120, bottom bar 150 gives 1920 - 300 - 180 - 10
        // - 150 = 1280.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightOfScreen - heightOfTopHead - heightOfTabs / 2 * 3 - 10 - heightOfBottomBar);

        viewPager.setLayoutParams(params);

        ViewGroup.LayoutParams layoutParamsNew = viewPager.getLayoutParams();
        Log.e(TAG, "onCreate: ViewPagerLayoutParams: layoutParams.height: " + layoutParamsNew.height + "\n" + "layoutParams.width: " + layoutParamsNew.width);


        refreshLayout = rootView.findViewById(R.id.pullToRefreshLayout);

        optionPopup = new ContactActionPopup(getActivity());
        orderCardAdapter = new OrderCardShowAdapter(getActivity());
        recyclerView.setAdapter(orderCardAdapter);

        // Only pull-down refresh is used here, so loading more at the bottom is turned off.
        refreshLayout.setCanLoadMore(false);
        refreshHeader = new PlainHeaderView(getActivity());
        refreshLayout.setHeaderView(refreshHeader);

        ((TextView) rootView.findViewById(R.id.iconLocation)).setTypeface(moduleIcon);
        cityArrow = rootView.findViewById(R.id.iconArrowDown);
        cityArrow.setTypeface(moduleIcon);

        cityName = rootView.findViewById(R.id.cityName);


        locationLayout = (LinearLayout) rootView.findViewById(R.id.locationClickPlace);

        // Shows '上海' until a city has been chosen in the dialog and saved under 'whichCity'.
        String chosenCity = AppPrefs.getInstance().getUserDetail("whichCity");
        if (StringUtils.isEmpty(chosenCity)) {
            cityName.setText("上海");
        } else {
            cityName.setText(chosenCity);
        }
        return rootView;
    }

    /**
     * Fallback tab setup from the fixed tabNames, used when the tag response is empty. It builds
     * one list fragment per name and wires the pager and tabs. It also attaches tab analytics,
     * swaps in custom tab views, and installs the scroll and refresh listeners.
     */
    private void initHeadLineTabs() {
        headLineFragments = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            headLineFragments.add(new HeadLineListFragment(tabNames[i]));
        }

        // An offscreen limit equal to the page count keeps every one of the pages instantiated
        // instead of releasing distant ones while the user pages.
        viewPager.setOffscreenPageLimit(tabNames.length);

        // Create an adapter that knows which fragment should be shown on each page
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), getActivity(), headLineFragments, tabNames);

        // Set the adapter onto the view pager
        viewPager.setAdapter(adapter);

        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle.
        // setTabCustomViews relies on those tabs already existing.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Analytics keyed by the visible tab text. Only the fixed labels have an event, and this
        // listener is attached only on this fallback path.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabSelected: " + tab.getText());
                switch (tab.getText().toString()) {
                    case "全部":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_QuanBu");
                        break;
                    case "栏目":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_LanMu");
                        break;
                    case "投融资":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_TouRongZi");
                        break;
                    case "互联网":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_HuLianWang");
                        break;
                    case "政策":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_ZhengCe");
                        break;
                    case "大数据":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_DaShuJu");
                        break;
                    case "创业":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_ChuangYe");
                        break;
                    case "O2O":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_O2O");
                        break;
                    case "人物":
                        AnalyticsUtil.setCountEventClick("Home_PinYin_TouTiao_RenWu");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setTabCustomViews();

        // Hands scrolling between the outer scroll view and the inner lists. At the bottom each
        // list fragment gets nested scrolling enabled, between top and bottom it is disabled, and
        // reaching the top leaves it as it was.
        scrollView.setScanScrollChangedListener(new MyNestedScrollView.ScrollStateListener() {
            @Override
            public void onScrolledToBottom() {
                Log.d(TAG, "onScrolledToBottom: ");
                for (HeadLineListFragment fragment : headLineFragments) {
                    Log.d(TAG, "onScrolledToBottom:fragment.getRecyclerView(): " + fragment.getRecyclerView());
                    fragment.setRecyclerViewNestedScrollingEnabledTrue();
                }
            }

            @Override
            public void onScrolledToTop() {
                Log.d(TAG, "onScrolledToTop: ");

            }

            @Override
            public void onScrolledToNotTopEitherBottom() {
                Log.d(TAG, "onScrolledToNotTopEitherBottom: ");
                for (HeadLineListFragment fragment : headLineFragments) {
                    Log.d(TAG, "onScrolledToBottom:fragment.getRecyclerView(): " + fragment.getRecyclerView());
                    fragment.setRecyclerViewNestedScrollingEnabledFalse();
                }
            }
        });


        // Sends refreshData's requests, then ends the indicator at once if it is still showing.
        // getHomePageConfigRes also ends it when the config response arrives.
        refreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void refresh() {
                refreshData();
                if (refreshLayout.getIsRefresh()) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void loadMore() {

            }
        });
    }

    /**
     * Re-requests only the home config and asks each headline fragment to refresh. Banners and
     * tags are not requested again here, although a config without exactly two banners triggers a
     * banner request in its callback.
     */
    private void refreshData() {
        homePageConfigPresenter.getHomePageConfigRequest("A1");

        for (HeadLineListFragment fragment :
                headLineFragments) {
            fragment.setRefresh();
        }
    }

    /**
     * Index i of tabNames matches tab i because the adapter was built from the same array.
     * getTabAt returns null for an index past the tab count, so the two lengths must stay equal.
     */
    private void setTabCustomViews() {
        for (int i = 0; i < tabNames.length; i++) {
            tabLayout.getTabAt(i).setCustomView(createTabView(i));
        }
    }

    /**
     * Inflates the tab layout with no parent, so its root layout parameters are not applied. The
     * same label is written into both the tv and the bottomLine text views.
     */
    private View createTabView(int i) {
        View customView = getActivity().getLayoutInflater().inflate(R.layout.tab_text_1, null);
        TextView tv = customView.findViewById(R.id.bottomLine);
        ((TextView) customView.findViewById(R.id.tv)).setText(tabNames[i]);
        tv.setText(tabNames[i]);
        return customView;
    }

    /**
     * Relabels the eight tiles from homeConfig's modules by index and gives them icons, using the
     * same tile mapping as the click handlers. An index is skipped when the list is too short or
     * the entry is null, so that tile keeps what it showed before.
     */
    private void bindModuleIcons() {
        if (homeConfig != null
                && homeConfig.getModules() != null
                && homeConfig.getModules().size() > 0) {

            if (homeConfig.getModules().get(0) != null) {
                ConfigBean.ModulesBean modulesBean = homeConfig.getModules().get(0);
                String iconUrl = modulesBean.getIcon();
                // Only a non-empty icon switches the tile to its image, and a relative path gets
                // pHttpsBaseUrl in front. Nothing here switches back to the glyph, so a later
                // config without an icon leaves the earlier image showing.
                if (!StringUtils.isEmpty(iconUrl)) {
                    // Glide with the application context ties the load to the application's
                    // lifetime rather than to this fragment's.
                    Glide.with(MyApplication.getContext())
                            .load(iconUrl.contains("http") ? iconUrl : (ApiUrls.pHttpsBaseUrl + iconUrl))
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(businessIcon);
                    businessIcon.setVisibility(View.VISIBLE);
                    businessIconText.setVisibility(View.GONE);
                }
                // An empty or missing name blanks the caption rather than keeping the layout's
                // text.
                String moduleName = !StringUtils.isEmpty(modulesBean.getName()) ? modulesBean.getName() : "";
                businessText.setText(moduleName);
            }

            // Index 1, the bank tile. The size check guards get(1), and the same pattern repeats
            // for each index up to 7.
            if (homeConfig.getModules().size() > 1 && homeConfig.getModules().get(1) != null) {
                ConfigBean.ModulesBean modulesBean = homeConfig.getModules().get(1);
                String iconUrl = modulesBean.getIcon();
                if (!StringUtils.isEmpty(iconUrl)) {
                    Glide.with(MyApplication.getContext())
                            .load(iconUrl.contains("http") ? iconUrl : (ApiUrls.pHttpsBaseUrl + iconUrl))
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(bankIcon);
                    bankIcon.setVisibility(View.VISIBLE);
                    bankIconText.setVisibility(View.GONE);
                }
                String moduleName = !StringUtils.isEmpty(modulesBean.getName()) ? modulesBean.getName() : "";
                bankText.setText(moduleName);
            }

            // Index 2, the tax tile.
            if (homeConfig.getModules().size() > 2 && homeConfig.getModules().get(2) != null) {
                ConfigBean.ModulesBean modulesBean = homeConfig.getModules().get(2);
                String iconUrl = modulesBean.getIcon();
                if (!StringUtils.isEmpty(iconUrl)) {
                    Glide.with(MyApplication.getContext())
                            .load(iconUrl.contains("http") ? iconUrl : (ApiUrls.pHttpsBaseUrl + iconUrl))
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(taxIcon);
                    taxIcon.setVisibility(View.VISIBLE);
                    taxIconText.setVisibility(View.GONE);
                }
                String moduleName = !StringUtils.isEmpty(modulesBean.getName()) ? modulesBean.getName() : "";
                taxText.setText(moduleName);
            }

            // Index 3, the hr tile.
            if (homeConfig.getModules().size() > 3 && homeConfig.getModules().get(3) != null) {
                ConfigBean.ModulesBean modulesBean = homeConfig.getModules().get(3);
                String iconUrl = modulesBean.getIcon();
                if (!StringUtils.isEmpty(iconUrl)) {
                    Glide.with(MyApplication.getContext())
                            .load(iconUrl.contains("http") ? iconUrl : (ApiUrls.pHttpsBaseUrl + iconUrl))
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(hrIcon);
                    hrIcon.setVisibility(View.VISIBLE);
                    hrIconText.setVisibility(View.GONE);
                }
                String moduleName = !StringUtils.isEmpty(modulesBean.getName()) ? modulesBean.getName() : "";
                hrText.setText(moduleName);
            }

            // Index 4, the ip tile.
            if (homeConfig.getModules().size() > 4 && homeConfig.getModules().get(4) != null) {
                ConfigBean.ModulesBean modulesBean = homeConfig.getModules().get(4);
                String iconUrl = modulesBean.getIcon();
                if (!StringUtils.isEmpty(iconUrl)) {
                    Glide.with(MyApplication.getContext())
                            .load(iconUrl.contains("http") ? iconUrl : (ApiUrls.pHttpsBaseUrl + iconUrl))
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(ipIcon);
                    ipIcon.setVisibility(View.VISIBLE);
                    ipIconText.setVisibility(View.GONE);
                }
                String moduleName = !StringUtils.isEmpty(modulesBean.getName()) ? modulesBean.getName() : "";
                ipText.setText(moduleName);
            }

            // Index 5, the license tile.
            if (homeConfig.getModules().size() > 5 && homeConfig.getModules().get(5) != null) {
                ConfigBean.ModulesBean modulesBean = homeConfig.getModules().get(5);
                String iconUrl = modulesBean.getIcon();
                if (!StringUtils.isEmpty(iconUrl)) {
                    Glide.with(MyApplication.getContext())
                            .load(iconUrl.contains("http") ? iconUrl : (ApiUrls.pHttpsBaseUrl + iconUrl))
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(licenseIcon);
                    licenseIcon.setVisibility(View.VISIBLE);
                    licenseIconText.setVisibility(View.GONE);
                }
                String moduleName = !StringUtils.isEmpty(modulesBean.getName()) ? modulesBean.getName() : "";
                licenseText.setText(moduleName);
            }

            // Index 6, the package tile.
            if (homeConfig.getModules().size() > 6 && homeConfig.getModules().get(6) != null) {
                ConfigBean.ModulesBean modulesBean = homeConfig.getModules().get(6);
                String iconUrl = modulesBean.getIcon();
                if (!StringUtils.isEmpty(iconUrl)) {
                    Glide.with(MyApplication.getContext())
                            .load(iconUrl.contains("http") ? iconUrl : (ApiUrls.pHttpsBaseUrl + iconUrl))
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(packageIcon);
                    packageIcon.setVisibility(View.VISIBLE);
                    packageIconText.setVisibility(View.GONE);
                }
                String moduleName = !StringUtils.isEmpty(modulesBean.getName()) ? modulesBean.getName() : "";
                packageText.setText(moduleName);
            }

            // Index 7, the custom service tile.
            if (homeConfig.getModules().size() > 7 && homeConfig.getModules().get(7) != null) {
                ConfigBean.ModulesBean modulesBean = homeConfig.getModules().get(7);
                String iconUrl = modulesBean.getIcon();
                if (!StringUtils.isEmpty(iconUrl)) {
                    Glide.with(MyApplication.getContext())
                            .load(iconUrl.contains("http") ? iconUrl : (ApiUrls.pHttpsBaseUrl + iconUrl))
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(customServiceIcon);
                    customServiceIcon.setVisibility(View.VISIBLE);
                    customServiceIconText.setVisibility(View.GONE);
                }
                String moduleName = !StringUtils.isEmpty(modulesBean.getName()) ? modulesBean.getName() : "";
                customServiceText.setText(moduleName);
            }


        }
    }

    /**
     * Fills the left and right banners from the first two entries of the banner response and hides
     * the single top banner. Type and id are copied as given, while URL and title are skipped when
     * empty. A null or empty list hides the top banner and its shadows and leaves left and right
     * as they were.
     */
    @Override
    public void getHomeBannerRes(List<HomeBannerBean> banners) {
        // Stored before the check, so an empty list still counts as no banners for onResume's
        // retry.
        homeBanners = banners;
        if (banners != null && banners.size() > 0) {
            firstBanner.setVisibility(View.GONE);

            HomeBannerBean leftOne = banners.get(0);
            leftBannerType = leftOne.refType;
            leftBannerId = leftOne.refId;
            if (!StringUtils.isEmpty(leftOne.refUrl)) {
                leftBannerUrl = leftOne.refUrl;
            }
            if (!StringUtils.isEmpty(leftOne.title)) {
                leftBannerTitle = leftOne.title;
            }
            // Image source: used as given when the string contains 'http', otherwise pHttpsBaseUrl
            // plus the path. An empty banner string shows the placeholder drawable.
            String firstBannerLeftImageUrl = leftOne.banner;
            if (!StringUtils.isEmpty(firstBannerLeftImageUrl)) {
                if (firstBannerLeftImageUrl.contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load(leftOne.banner)
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(leftBanner);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.pHttpsBaseUrl + leftOne.banner)
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(leftBanner);
                }
            } else {
                Glide.with(MyApplication.getContext())
                        .load(R.drawable.profile_image)
                        .into(leftBanner);
            }

            // With a single banner the method stops here, so the right banner keeps its earlier
            // image and target.
            if (banners.size() < 2) {
                return;
            }
            HomeBannerBean rightOne = banners.get(1);
            rightBannerType = rightOne.refType;
            rightBannerId = rightOne.refId;
            if (!StringUtils.isEmpty(rightOne.refUrl)) {
                rightBannerUrl = rightOne.refUrl;
            }
            if (!StringUtils.isEmpty(rightOne.title)) {
                rightBannerTitle = rightOne.title;
            }
            String firstBannerRightImageUrl = rightOne.banner;
            if (!StringUtils.isEmpty(firstBannerRightImageUrl)) {
                if (firstBannerRightImageUrl.contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load(rightOne.banner)
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(rightBanner);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.pHttpsBaseUrl + rightOne.banner)
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(rightBanner);
                }
            } else {
                Glide.with(MyApplication.getContext())
                        .load(R.drawable.profile_image)
                        .into(rightBanner);
            }
        } else {
            firstBanner.setVisibility(View.GONE);
            firstBannerShadowDown.setVisibility(View.GONE);
            firstBannerShadowUp.setVisibility(View.GONE);
        }

    }

    /**
     * Ends any running refresh, then for a non-null config stores it, relabels the tiles and fills
     * the two banners. A null config changes nothing except the refresh indicator.
     */
    @Override
    public void getHomePageConfigRes(ConfigBean homePageConfigBean) {
        if (refreshLayout.getIsRefresh()) {
            refreshLayout.finishRefresh();
        }
        if (homePageConfigBean != null) {
            homeConfig = homePageConfigBean;

            // Runs before the banner branch, so tiles update even when banners fall back to the
            // banner endpoint.
            bindModuleIcons();

            // Banners come from the config only when it holds exactly two. With zero, one or
            // three, the banner endpoint is asked instead, using the same arguments as
            // initPresenters.
            if (homePageConfigBean != null
                    && homePageConfigBean.getBanners() != null
                    && homePageConfigBean.getBanners().size() == 2) {
                firstBanner.setVisibility(View.GONE);

                List<ConfigBean.BannersBean> banners = homePageConfigBean.getBanners();

                ConfigBean.BannersBean leftOne = banners.get(0);
                leftBannerType = leftOne.getType();
                leftBannerId = leftOne.getId();
                // Kept for the left banner's type '5' case, which builds its URL from this value.
                topBannerAndroidUrl = leftOne.getAndroid();
                if (!StringUtils.isEmpty(leftOne.getUrl())) {
                    leftBannerUrl = leftOne.getUrl();
                }
                String firstBannerLeftImageUrl = leftOne.getBanner();
                // The same image rule as getHomeBannerRes applies: 'http' anywhere means absolute,
                // otherwise pHttpsBaseUrl is put in front, and an empty value shows the
                // placeholder.
                if (!StringUtils.isEmpty(firstBannerLeftImageUrl)) {
                    if (firstBannerLeftImageUrl.contains("http")) {
                        Glide.with(MyApplication.getContext())
                                .load(leftOne.getBanner())
                                .placeholder(R.drawable.profile_image)
                                .error(R.drawable.profile_image)
                                .into(leftBanner);
                    } else {
                        Glide.with(MyApplication.getContext())
                                .load(ApiUrls.pHttpsBaseUrl + leftOne.getBanner())
                                .placeholder(R.drawable.profile_image)
                                .error(R.drawable.profile_image)
                                .into(leftBanner);
                    }

                } else {
                    Glide.with(MyApplication.getContext())
                            .load(R.drawable.profile_image)
                            .into(leftBanner);
                }

                ConfigBean.BannersBean rightOne = banners.get(1);
                rightBannerType = rightOne.getType();
                rightBannerId = rightOne.getId();
                // Kept for the right banner's type '5' case.
                bottomBannerAndroidUrl = rightOne.getAndroid();
                if (!StringUtils.isEmpty(rightOne.getUrl())) {
                    rightBannerUrl = rightOne.getUrl();
                }
                String firstBannerRightImageUrl = rightOne.getBanner();
                if (!StringUtils.isEmpty(firstBannerRightImageUrl)) {
                    if (firstBannerRightImageUrl.contains("http")) {
                        Glide.with(MyApplication.getContext())
                                .load(rightOne.getBanner())
                                .placeholder(R.drawable.profile_image)
                                .error(R.drawable.profile_image)
                                .into(rightBanner);
                    } else {
                        Glide.with(MyApplication.getContext())
                                .load(ApiUrls.pHttpsBaseUrl + rightOne.getBanner())
                                .placeholder(R.drawable.profile_image)
                                .error(R.drawable.profile_image)
                                .into(rightBanner);
                    }
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(R.drawable.profile_image)
                            .into(rightBanner);
                }

            } else {
                // 配置中没有两张 Banner 时改用 Banner 接口
                homeBannerPresenter.doGetHomeBannerRequest("1",
                        null,
                        null,
                        null,
                        "priority,desc",
                        "2");
            }

        }
    }


    /**
     * Builds the headline pager from the server's tag list, putting a '全部' tag first when none has
     * that name. A null response or empty list falls back to initHeadLineTabs. Unlike the
     * fallback, this path attaches no tab analytics listener, and page titles come from tag names
     * through FragmentAdapter's list constructor.
     */
    @Override
    public void getHeadLineTagRes(HeadLineTagBean headLine) {
        this.headLineTag = headLine;
        if (headLine != null && headLine.getContent() != null && headLine.getContent().size() > 0) {
            Log.d(TAG, "getHeadLineTagRes: " + GsonUtil.createGsonString(headLine));
            List<HeadLineTagBean.ContentBean> all = null;
            boolean haveQuanBu = false;

            for (HeadLineTagBean.ContentBean eachItem : headLine.getContent()
                    ) {
                if (eachItem.getName().equals("全部")) {
                    haveQuanBu = true;
                    break;
                }
            }
            // 没有“全部”标签时补到第一个
            if (!haveQuanBu) {
                // The insertion changes the response's own list, which headLineTag also holds.
                // Example: tags [政策, 创业] become [全部, 政策, 创业], giving three pages with '全部' first.
                // The added tag has a null id, priority and specialColumn.
                all = headLine.getContent();
                HeadLineTagBean.ContentBean headLineTagBean = new HeadLineTagBean.ContentBean();
                headLineTagBean.setId(null);
                headLineTagBean.setName("全部");
                headLineTagBean.setPriority(null);
                headLineTagBean.setSpecialColumn(null);

                all.add(0, headLineTagBean);
                headLine.setContent(all);
            }

            // One fragment per tag, each built from the tag bean rather than from a plain name.
            headLineFragments = new ArrayList<>();
            for (int i = 0; i < headLine.getContent().size(); i++) {
                headLineFragments.add(new HeadLineListFragment(headLine.getContent().get(i)));
            }

            // Keeps every tag page instantiated, as the fallback does.
            viewPager.setOffscreenPageLimit(headLine.getContent().size());

            // Create an adapter that knows which fragment should be shown on each page
            FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), getActivity(), headLineFragments, headLine.getContent());

            // Set the adapter onto the view pager
            viewPager.setAdapter(adapter);

            // Tabs must exist before setTabViews calls getTabAt for each tag.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            setTabViews(headLine);


            // Same scroll hand-off as the fallback: lists scroll themselves only once the outer
            // view reaches the bottom.
            scrollView.setScanScrollChangedListener(new MyNestedScrollView.ScrollStateListener() {
                @Override
                public void onScrolledToBottom() {
                    Log.d(TAG, "onScrolledToBottom: ");
                    for (HeadLineListFragment fragment : headLineFragments) {
                        Log.d(TAG, "onScrolledToBottom:fragment.getRecyclerView(): " + fragment.getRecyclerView());
                        fragment.setRecyclerViewNestedScrollingEnabledTrue();
                    }
                }

                @Override
                public void onScrolledToTop() {
                    Log.d(TAG, "onScrolledToTop: ");

                }

                @Override
                public void onScrolledToNotTopEitherBottom() {
                    Log.d(TAG, "onScrolledToNotTopEitherBottom: ");
                    for (HeadLineListFragment fragment : headLineFragments) {
                        Log.d(TAG, "onScrolledToBottom:fragment.getRecyclerView(): " + fragment.getRecyclerView());
                        fragment.setRecyclerViewNestedScrollingEnabledFalse();
                    }
                }
            });


            // Same refresh handling as the fallback: send the requests, then end the indicator if
            // it is still showing.
            refreshLayout.setRefreshListener(new PullRefreshListener() {
                @Override
                public void refresh() {
                    refreshData();
                    if (refreshLayout.getIsRefresh()) {
                        refreshLayout.finishRefresh();
                    }
                }

                @Override
                public void loadMore() {

                }
            });

        } else {
            // A null response, null content or an empty list all use the fixed tabs instead.
            initHeadLineTabs();
        }

    }


    /**
     * Tab i gets the name of content item i. The tab count matches the list because the adapter
     * was built from it.
     */
    private void setTabViews(HeadLineTagBean headLine) {
        for (int i = 0; i < headLine.getContent().size(); i++) {
            tabLayout.getTabAt(i).setCustomView(createTabViewFromList(i, headLine.getContent()));
        }
    }

    /**
     * Same layout and double label as createTabView, but the label comes from the tag list.
     */
    private View createTabViewFromList(int i, List<HeadLineTagBean.ContentBean> content) {
        View customView = getActivity().getLayoutInflater().inflate(R.layout.tab_text_1, null);
        TextView tv = customView.findViewById(R.id.bottomLine);
        ((TextView) customView.findViewById(R.id.tv)).setText(content.get(i).getName());
        tv.setText(content.get(i).getName());
        return customView;
    }


    /**
     * Shows order cards, each with an action button chosen by its text and a delete icon. As a
     * static class it holds no fragment reference, so it launches screens through its constructor
     * context and shares the fragment's static canClick gate. Deletions are written straight back
     * to the same preference that loadOrderCards reads.
     */
    public static class OrderCardShowAdapter extends RecyclerView.Adapter<OrderCardShowAdapter.ViewHolder> {

        /**
         * Used to start activities and to load the iconfont in each ViewHolder. initViews passes
         * the hosting activity.
         */
        private final Context context;
        private OnItemClickListener2 listener;
        /**
         * Starts empty. addAllData swaps in the caller's list object, and after that deletes
         * change that object.
         */
        private List<OrderCardViewNeedInfoToShowBean> items = new ArrayList<>();

        public void setOnItemClickListener(OnItemClickListener2 listener) {
            this.listener = listener;
        }

        @Override
        public OrderCardShowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_card_show, parent, false);
            return new OrderCardShowAdapter.ViewHolder(view);
        }

        /**
         * Binds one card and installs new click handlers on every bind. Any exception while
         * binding is caught and ignored, which can leave the row only partly bound.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {

                final OrderCardViewNeedInfoToShowBean displayingBean = items.get(position);
                holder.actionButton.setText(displayingBean.buttonText);
                // An empty will text is set to '' explicitly, while the other fields are set as
                // given.
                holder.willText.setText((!StringUtils.isEmpty(displayingBean.willText)) ? displayingBean.willText : "");
                holder.doneText.setText(displayingBean.doneText);
                holder.timeText.setText(displayingBean.time);

                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "onClick: ");
                        // The action follows the button's current text. '查看进度' opens the progress
                        // screen only for a card whose productOrPackage is 'product', passing
                        // orderId. '完善资料' opens the info form with itemId. Any other text does
                        // nothing.
                        switch (holder.actionButton.getText().toString()) {
                            case "查看进度":
                                Log.d(TAG, "onClick: " + "查看进度");
                                // open PackageProgressActivity

                                if (displayingBean.productOrPackage.equals("product")) {
                                    Intent packageProgressIntent = new Intent(context, PackageProgressActivity.class);
                                    packageProgressIntent.putExtra("OrderId", displayingBean.orderId);
                                    if (!canClick) {
                                        return;
                                    }
                                    context.startActivity(packageProgressIntent);
                                    canClick = false;
                                }

                                break;
                            case "完善资料":
                                Log.d(TAG, "onClick: " + "完善资料");
                                // CompleteOrderInfoActivity
                                Intent completeOrderIntent = new Intent(context, CompleteOrderInfoActivity.class);
                                completeOrderIntent.putExtra("OrderId", displayingBean.itemId);
                                if (!canClick) {
                                    return;
                                }
                                context.startActivity(completeOrderIntent);
                                canClick = false;
                                break;
                        }
                    }
                });

                // 点击删除，展示刷新
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when the row was bound.
                        // notifyDataSetChanged then rebinds the rows, giving each handler its new
                        // position.
                        items.remove(position);
                        notifyDataSetChanged();
                        // Saves the remaining cards as JSON under the key loadOrderCards reads, so
                        // a deleted card stays gone after the next reload.
                        AppPrefs.getInstance().saveUserDetail("listOfOrderCardViewNeedInfoToShowBean",
                                GsonUtil.createGsonString(items));
                    }
                });


            } catch (Exception e) {

            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Clears the current list, then keeps the given list itself rather than a copy. The old
         * list object ends up empty, and the new one is shared with the caller.
         */
        public void addAllData(List<OrderCardViewNeedInfoToShowBean> orderCards) {
            items.clear();
            items = orderCards;
            notifyDataSetChanged();
        }

        /**
         * An inner, non-static class, so it can read the adapter's context when loading the
         * iconfont for the order and delete glyphs.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView actionButton;
            private final TextView willText;
            private final TextView doneText;
            private final TextView deleteIcon;
            private final TextView timeText;
            private final TextView orderIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                actionButton = itemView.findViewById(R.id.actionToDo);
                willText = itemView.findViewById(R.id.progressWill);
                doneText = itemView.findViewById(R.id.progressDone);
                deleteIcon = itemView.findViewById(R.id.icon_X掉);
                timeText = itemView.findViewById(R.id.getMessageTime);
                orderIcon = itemView.findViewById(R.id.icon_订单助手);

                // Loads the typeface from assets again for every holder created.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
                orderIcon.setTypeface(typeface);
                deleteIcon.setTypeface(typeface);
            }
        }

        /**
         * Callback contract with one method per tap target, each taking the item index.
         */
        public interface OnItemClickListener2 {
            void onButtonTextClick(int index);

            void onDeleteClick(int index);
        }

        public OrderCardShowAdapter(Context context) {
            this.context = context;
        }
    }

    /**
     * Pager adapter over prebuilt HeadLineListFragment instances that only hands out fragments
     * from its list. It is inner to the fragment and built with either a title array or a tag
     * list, and that choice decides where page titles come from.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private Context activity;
        private List<HeadLineListFragment> fragments;
        public String[] titles;
        private List<HeadLineTagBean.ContentBean> headLine;

        /**
         * Fixed-label constructor, used by initHeadLineTabs. headLine stays null, so titles
         * supplies the page titles.
         */
        public FragmentAdapter(FragmentManager fm, Activity activity, List<HeadLineListFragment> fragments, String[] titles) {
            super(fm);
            fragmentManager = fm;
            this.activity = activity;
            this.fragments = fragments;
            this.titles = titles;
        }

        /**
         * Tag-list constructor, used by getHeadLineTagRes. titles stays null, so the page titles
         * must come from the list.
         */
        public FragmentAdapter(FragmentManager fm, Activity activity, List<HeadLineListFragment> fragments, List<HeadLineTagBean.ContentBean> headLine) {
            super(fm);
            fragmentManager = fm;
            this.activity = activity;
            this.fragments = fragments;
            this.headLine = headLine;
        }

        @Override
        public int getCount() {
            // The page count is the fragment count. Both callers build exactly one fragment per
            // label or tag, so titles and pages line up.
            return fragments.size();
        }

        @Override
        public HeadLineListFragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Uses tag names whenever the tag list is non-empty, and otherwise indexes titles. The
         * position always comes from the same list the fragments were built from, so it stays in
         * range.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (headLine != null && headLine.size() > 0) {
                return headLine.get(position).getName();
            } else {
                return titles[position];
            }
        }

    }

    /**
     * Public entry that re-sends all three requests with new presenters, unlike pull-to-refresh,
     * which only re-requests the config.
     */
    public void refresh() {
        initPresenters();
    }

}
