/*
 * Builds the profile tab: it inflates the layout, applies an icon font to glyph views, and starts
 * requests through several presenters. This fragment implements each presenter's view interface,
 * so the results come back to it and fill the counters, profile text, completeness percentage and
 * identity-verification row. The project, activity, coupon, order and tax-status presenters are
 * created once in onCreateView. The user-info, investor and verification presenters are rebuilt by
 * loadUserData on every onResume and pull-to-refresh. Most click handlers share the clickEnabled
 * flag, so only the first tap launches a screen until onResume or a tax-report result clears it,
 * and EventBus ItemData events patch the header text directly.
 */
package com.zaltavia.android.zaltavia.ui.main.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.IsInvestorView;
import com.zaltavia.android.zaltavia.view2.UserInfoView;
import com.zaltavia.android.zaltavia.view2.ActListView;
import com.zaltavia.android.zaltavia.view.order.OrderListView;
import com.zaltavia.android.zaltavia.view2.AutonymView;
import com.zaltavia.android.zaltavia.view.taxreport.TaxReportView;
import com.zaltavia.android.zaltavia.view2.CouponListView;
import com.zaltavia.android.zaltavia.view2.MyProjectView2;
import com.zaltavia.android.zaltavia.mvp.presenter.MyProjectPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.IsInvestorPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.UserInfoPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.ActListPresenter;
import com.zaltavia.android.zaltavia.presenter.order.OrderListPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.AutonymPresenter;
import com.zaltavia.android.zaltavia.presenter.taxreport.TaxReportPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.CouponListPresenter;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.act.ActListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorIdAndUserIdBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AntonymResultBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ProfitBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ReportInfoBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.TaxReportCompanyListBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.YDZReportInfoBean;
import com.zaltavia.android.zaltavia.ui.FadadaWebActivity;
import com.zaltavia.android.zaltavia.ui.PicShowActivity;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.message.CellContactAndWeChatContactActivity;
import com.zaltavia.android.zaltavia.ui.message.NewFriendActivity;
import com.zaltavia.android.zaltavia.ui.mine.AutonymActivity;
import com.zaltavia.android.zaltavia.ui.mine.BusinessCardActivity;
import com.zaltavia.android.zaltavia.ui.mine.FeedbackActivity;
import com.zaltavia.android.zaltavia.ui.mine.ModifyUserInfoActivity;
import com.zaltavia.android.zaltavia.ui.mine.MyCollectionActivity;
import com.zaltavia.android.zaltavia.ui.mine.MyExperienceActivity;
import com.zaltavia.android.zaltavia.ui.mine.SettingActivity;
import com.zaltavia.android.zaltavia.ui.mine.ShippingAddressManagerActivity;
import com.zaltavia.android.zaltavia.ui.order.MyOrderActivity;
import com.zaltavia.android.zaltavia.ui.tax_report.TaxReportCompanyDetailActivity;
import com.zaltavia.android.zaltavia.ui.tax_report.TaxReportCompanyListActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.AnalyticsUtil;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.MultiImageView;
import com.zaltavia.android.zaltavia.view.dialog.QrCodeDialog;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullToRefreshLayout;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullRefreshListener;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.header.PlainHeaderView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements eight presenter view interfaces plus the EasyPermissions callbacks. Every presenter
 * result reaches the fragment through one of the overridden methods further down, so those methods
 * are the only places where network data touches the views.
 */
public class MineFragment extends Fragment implements IsInvestorView, UserInfoView, ActListView, OrderListView, AutonymView,
        TaxReportView,CouponListView, MyProjectView2, EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_CALL_PERMISSION = 1;
    private TextView orderIconView;
    private TextView activityIconView;
    private TextView couponIconView;
    private TextView projectIconView;
    private TextView companyNameView;
    private IsInvestorPresenter investorPresenter;
    // Blocks repeated clicks from opening a screen twice; reset in onResume
    boolean clickEnabled = true;
    private TextView investorSignView;
    private UserInfoPresenter userPresenter;
    private ImageView avatarView;
    private TextView userNameView;
    private TextView jobCompanyView;
    private TextView locationView;
    private TextView cityArrowView;
    private RelativeLayout userInfoLayout;
    private TextView settingIconView;
    private RelativeLayout hotlineLayout;
    private TextView hotlineView;
    private RelativeLayout orderLayout;
    private MultiImageView avatarImages;
    private TextView percentView;
    /**
     * Number of profile fields that getUserInfo finds filled in. It is recounted from zero on each
     * response and ranges from 0 to 10.
     */
    private int infoCount;
    /**
     * Completeness percentage derived from infoCount. It is saved to AppPrefs and shown in
     * percentView, for example 7 filled fields gives 70.
     */
    private int percentValue;
    private RelativeLayout shippingAddressLayout;
    private RelativeLayout shareLayout;
    private RelativeLayout subscribeLayout;
    private RelativeLayout projectLayout;
    private RelativeLayout activityLayout;
    private RelativeLayout experienceLayout;
    private RelativeLayout couponLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout projectClickLayout;
    private RelativeLayout activityClickLayout;
    private RelativeLayout couponClickLayout;
    private RelativeLayout orderClickLayout;
    private TextView projectCountView;
    private TextView activityCountView;
    private TextView couponCountView;
    private TextView orderCountView;
    private TextView jobView;
    private RelativeLayout businessCardLayout;
    private TextView businessCardIconView;
    private TextView businessCardArrowView;
    private RelativeLayout collectLayout;
    private TextView collectIconView;
    private TextView collectArrowView;
    private RelativeLayout systemSettingLayout;
    private TextView systemSettingIconView;
    private TextView systemSettingArrowView;
    private RelativeLayout feedbackLayout;
    private TextView feedbackIconView;
    private TextView feedbackArrowView;
    private TextView titleView;
    private MyProjectPresenter myProjectPresenter;
    private ActListPresenter activityPresenter;
    private CouponListPresenter couponPresenter;
    private OrderListPresenter orderPresenter;
    private TextView newFriendIconView;
    private RelativeLayout taxReportLayout;
    /**
     * Helper used only by the share row to open the share options sheet.
     */
    private CommonUtil shareHelper;

    private TaxReportPresenter taxReportPresenter;
    /**
     * Non-cancelable progress dialog built by showReportDialog. It is dismissed either right after
     * launch in the YDZ branch of the tax-report click, or in getTaxReportCompanyList once the
     * company list arrives.
     */
    private Dialog requestingDialog;
    /**
     * Dialog shown when the tax-report company list comes back empty. Its single button is the
     * only way to close it.
     */
    private Dialog okDialog;
    private RelativeLayout autonymLayout;
    private TextView autonymArrowView;
    private TextView autonymStatusView;
    private ImageView autonymDoneIconView;
    private TextView autonomyHintView;
    private AutonymPresenter autonymPresenter;
    /**
     * Both values are filled asynchronously by the verification callbacks and stay null until a
     * response arrives. The verification click handler checks each one for null and re-requests
     * the result when the data it needs is missing.
     */
    private String autonymUrl, autonymResultCode;
    private static final String LOG_TAG = "MineFragment";
    private PullToRefreshLayout pullToRefreshLayout;
    private PlainHeaderView refreshHeaderView;
    private ItemData itemData;
    private KProgressHUD hud;
    /**
     * Set by getIsOrNoYDZReportInfo and false by default. Until that response arrives, a
     * tax-report tap takes the company-list request path.
     */
    private boolean isYDZ;
    /**
     * Company name from the same response. It starts as an empty string and is forwarded as the
     * companyName extra.
     */
    private String ydzCompanyName = "";

    /**
     * Presenters are created and their first requests are sent before the views are bound. Every
     * callback that writes to a view field therefore has to run after initViews has returned.
     */
    @Subscribe
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The font is loaded from assets once per view creation and passed to every icon setter.
        // The setters apply it to TextViews whose text is an icon glyph.
        Typeface iconfont = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        // onDestroy unregisters but onDestroyView does not, so the view can be recreated while the
        // fragment is still registered. The check prevents a second register call, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //initializing Presenters
        initPresenter();

        // Must run before bindClickListener, which dereferences the layout fields assigned here.
        initViews(view, iconfont);

        // initData has an empty body, so this call has no effect.
        initData();
        // onResume calls this again right after creation, so the user, investor and verification
        // presenters are built and queried on every resume as well.
        loadUserData();
        bindClickListener();
        // Records the page view with the analytics helper, passing no source label.
        AnalyticsUtil.setCountEventPage("Page_Mine", null);
        return view;
    }

    /**
     * Each presenter is attached to this fragment before its request is sent, so the result has a
     * view to return to.
     */
    private void initPresenter() {
        // loading users projects request
        myProjectPresenter = new MyProjectPresenter();
        myProjectPresenter.attachView(this);
        myProjectPresenter.GetMyProjectRequest();

        // loading users activity request
        activityPresenter = new ActListPresenter();
        activityPresenter.attachView(this);
        // Requests only the IDs of activities linked to the current user. The result arrives in
        // getActIDsWithMe, which shows the list size as the activity count.
        activityPresenter.doGetActIDsWithMeRequest(AppPrefs.getInstance().getSignInInfo().userId);

        couponPresenter = new CouponListPresenter();
        couponPresenter.attachView(this);
        // Only the user id and the literal "0" are supplied. The other six parameters are null,
        // and the result arrives in getMyCouponList, which uses only totalElements.
        couponPresenter.doGetMyCouponList(AppPrefs.getInstance().getSignInInfo().userId
                , null
                , null
                , null
                , null
                , "0"
                , null
                , null);

        orderPresenter = new OrderListPresenter();
        orderPresenter.attachView(this);
        // Supplies the user id, the literal "0" and four nulls. Only totalElements of the result
        // is read, in getOrderListBean.
        orderPresenter.doGetOrderList(AppPrefs.getInstance().getSignInInfo().userId, null,
                "0", null, null, null);

        taxReportPresenter = new TaxReportPresenter();
        taxReportPresenter.attachView(this);
        // Asks, with an empty-string argument, whether the account is on the YDZ path.
        // getIsOrNoYDZReportInfo stores the answer in isYDZ and ydzCompanyName for the next
        // tax-report tap.
        taxReportPresenter.doGetIsOrNoYDZRequest("");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Returning from any screen launched here resumes this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resetting the flag is what re-enables every guarded click after a launched screen
        // closes. Without it, taps would stay blocked for good after the first launch.
        clickEnabled = true;

        // Reloads profile, investor and verification data so that edits made on other screens show
        // up when the user comes back.
        loadUserData();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * A denial does nothing here. The next hotline confirmation simply asks for the permission
     * again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }


    /**
     * Receives ItemData posted on the default EventBus and writes straight into the header views.
     * It updates only the fields that are non-null in the event. With the default thread mode the
     * handler runs on the posting thread, so events must be posted from the main thread for these
     * view writes to work.
     */
    @Subscribe
    public void onEvent(ItemData data) {
        // Blocks the handling thread for 100 ms before the event fields are read.
        SystemClock.sleep(100);
        String name = data.getName();
        String title = data.getJob();
        String company = data.getCompany();
        String city = data.getLocation();
        if (name != null) {
            userNameView.setText(name);
        }
        // The combined job-and-company line changes only when both values are present. jobView is
        // updated from the title alone.
        if (title != null && company != null) {
            jobCompanyView.setText(title + "  " + company);
        }
        if (title != null) {
            jobView.setText(title);
        }

        if (city != null) {
            try {
                // Keeps the text up to and including the first "市". For example, "上海市浦东新区" becomes
                // "上海市", while a city without that character is shown unchanged.
                if (city.contains("市")) {
                    locationView.setText(city.substring(0, city.indexOf("市") + 1));
                } else locationView.setText(city);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When the event type equals this exact status string, the verification result is
        // requested again. getAutunmyResultInfo then refreshes the verification row.
        if (data != null && data.getEventType() != null && data.getEventType().equals("认证状态更新")) {
            autonymPresenter.doAutonymResultRequest();
        }
    }

    @Subscribe
    @Override
    public void onDestroy() {
        // Unregistering here pairs with the guarded register in onCreateView, so no further
        // ItemData events reach the destroyed fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showReportDialog() {
        // A new Dialog is built on each call and overwrites the field. The later dismiss calls act
        // on the most recent one.
        requestingDialog = new Dialog(getActivity());
        requestingDialog.setContentView(R.layout.dialog_requesting);
        TextView markedWordsView = (TextView) requestingDialog.findViewById(R.id.markedWords);
        markedWordsView.setText("正在努力生成报表，请稍后...");
        // The dialog cannot be closed by back or outside touch, so the code must dismiss it in
        // every path that shows it.
        requestingDialog.setCancelable(false);
        requestingDialog.setCanceledOnTouchOutside(false);
        requestingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestingDialog.show();
    }

    /**
     * Shown by getTaxReportCompanyList when no companies come back. Back and outside taps are
     * disabled, so the button is the only way out, and it leads to the demo screen.
     */
    private void showOkDialog() {
        okDialog = new Dialog(getActivity());
        okDialog.setContentView(R.layout.dialog_ok_i_know);
        TextView buttonView = (TextView) okDialog.findViewById(R.id.button);
        TextView longTextView = (TextView) okDialog.findViewById(R.id.longText);
        longTextView.setText("开通代理财务服务, 查看每日财税报表");
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the demo activity is started, so it is not left
                // on screen behind the new activity.
                okDialog.dismiss();
                openTaxReportDemo();
            }
        });
        okDialog.setCancelable(false);
        okDialog.setCanceledOnTouchOutside(false);
        okDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        okDialog.show();
    }

    private void openTaxReportDemo() {
        Intent intent = new Intent(getActivity(), TaxReportCompanyDetailActivity.class);
        // Opens the detail screen with the fixed "flag" extra value shown, rather than with
        // company data.
        intent.putExtra("flag", "flag_showTaxReportDemonstrationWithAllZeroZeroZeroData");
        startActivity(intent);
    }

    private void bindClickListener() {
        autonymLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress HUD is shown first, so every branch below has to dismiss it. In the
                // "01" branch with a URL, showAuthDialog does the dismissing.
                showProgress();
                // A null result code means no verification response has arrived yet. That case
                // falls to the final else branch, which re-requests and shows a retry toast.
                if (autonymResultCode != null) {
                    // For codes "02" and "03" with a known URL, the verification dialog opens.
                    // Without a URL, the result is re-requested, and for non-verified codes that
                    // chain also re-requests the URL.
                    if (autonymResultCode.equals("03") || autonymResultCode.equals("02")) {
                        if (autonymUrl != null) {
                            dismissProgress();
                            showAuthDialog(autonymUrl);
                        } else {
                            dismissProgress();
                            // For codes other than "00" and "04", getAutunmyResultInfo responds by
                            // calling doAutonymRequest. That call is what fills autonymUrl through
                            // getAutunmyInfo.
                            autonymPresenter.doAutonymResultRequest();
                            AppContextUtil.showCenter("请求认证失败，请重试!");
                        }
                    } else if (autonymResultCode.equals("00")) {
                        Intent intent = new Intent(getActivity(), AutonymActivity.class);
                        intent.putExtra("Title", "实名认证");
                        // The guard sits after showProgress, so the HUD is dismissed before
                        // returning.
                        if (!clickEnabled) {
                            dismissProgress();
                            return;
                        }
                        startActivity(intent);
                        clickEnabled = false;
                        dismissProgress();
                    } else if (autonymResultCode.equals("01")) {
                        if (autonymUrl != null) {
                            showAuthDialog(autonymUrl);
                        } else {
                            dismissProgress();
                            autonymPresenter.doAutonymResultRequest();
                            AppContextUtil.showCenter("请求认证失败，请重试!");
                        }
                    } else if (autonymResultCode.equals("04")) {
                        dismissProgress();
                        AppContextUtil.showCenter("实名认证人工审核中");
                    } else {
                        dismissProgress();
                    }

                } else {
                    dismissProgress();
                    autonymPresenter.doAutonymResultRequest();
                    AppContextUtil.showCenter("请求认证失败，请重试!");
                }
            }
        });
        taxReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tax-report taps are guarded, and the flag is cleared after either branch. The
                // YDZ branch relies on onResume to re-enable taps, while the request branch is
                // re-enabled in getTaxReportCompanyList.
                if (!clickEnabled) return;

                showReportDialog();
                // YDZ accounts go straight to the company list with just the stored company name.
                // The progress dialog is dismissed right after the launch.
                if (isYDZ) {
                    Intent intent = new Intent(getActivity(), TaxReportCompanyListActivity.class);
                    intent.putExtra("companyName", ydzCompanyName);
                    getActivity().startActivity(intent);

                    requestingDialog.dismiss();
                } else {
                    // Other accounts fetch the company list from the server using the value stored
                    // in AppPrefs under this literal key. The progress dialog stays up until
                    // getTaxReportCompanyList runs.
                    taxReportPresenter.doGetTaxReportCompanyListRequest(AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"), null);
                }
                clickEnabled = false;
            }
        });

        // The tap does nothing until getUserInfo has stored a bean with a non-null avatar. The raw
        // avatar value is passed on as received, without the base-URL prefix that getUserInfo adds
        // for relative paths.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userDetail != null && userDetail.avatar != null) {
                    Intent intent = new Intent(getActivity(), PicShowActivity.class);
                    intent.putExtra("PicURL", userDetail.avatar);
                    if (!clickEnabled) return;
                    getActivity().startActivity(intent);
                    clickEnabled = false;
                }
            }
        });

        // Same behavior as the avatarView handler. This MultiImageView is the view getUserInfo
        // actually loads the avatar into.
        avatarImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userDetail != null && userDetail.avatar != null) {
                    Intent intent = new Intent(getActivity(), PicShowActivity.class);
                    intent.putExtra("PicURL", userDetail.avatar);
                    if (!clickEnabled) return;
                    getActivity().startActivity(intent);
                    clickEnabled = false;
                }
            }
        });

        // The gear icon opens the same settings screen as the system-setting row, with the same
        // title extra.
        settingIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("Title", "设置");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
            }
        });

        // The hotline row is not guarded by clickEnabled. It logs the click and asks for
        // confirmation before dialing.
        hotlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.setCountEventClick("Mine_CallZaltaVia");
                new AlertView("提示", "确定要拨打客服热线吗？"
                        , "取消"
                        , new String[]{"确定"}
                        , null
                        , getActivity()
                        , AlertView.Style.Alert
                        , new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The button array has a single entry, so only position 0 leads to
                        // callHotline.
                        if (position == 0) {
                            callHotline();
                        }
                    }
                }).show();
            }
        });


        // This row opens the web view with the orders title. orderClickLayout further down opens
        // the native order screen instead.
        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "我的订单");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
            }
        });

        shippingAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickEnabled) return;
                startActivity(new Intent(getActivity(), ShippingAddressManagerActivity.class));
                clickEnabled = false;
                AnalyticsUtil.setCountEventPage("Page_MyAddress", "我的");
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the home URL with a fixed title. The remaining optional arguments are
                // left null or false.
                shareHelper.showShareOption(getActivity(), AppConstants.homeUrl, "示例应用", AppConstants.createShareTitle, null, false, null, null, null, getActivity());
                AnalyticsUtil.setCountEventClick("Mine_Share");
            }
        });

        subscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR dialog is not guarded, so every tap opens a new dialog.
                new QrCodeDialog(getActivity()).show();
            }
        });

        projectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the web-view intent titled with the project list and records the page
                // event before the guard, so repeated blocked taps are still counted.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "我的项目");
                AnalyticsUtil.setCountEventPage("Page_Project", "我的");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
            }
        });

        activityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the project row: the page event is counted on every tap and the
                // launch is guarded.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "我的活动");
                AnalyticsUtil.setCountEventPage("Page_Activity", "我的");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
            }
        });

        experienceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the experience screen with no extras. Page analytics are not recorded for
                // this row.
                if (!clickEnabled) return;
                startActivity(new Intent(getActivity(), MyExperienceActivity.class));
                clickEnabled = false;
            }
        });

        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the project row: the page event is counted on every tap and the
                // launch is guarded.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "我的优惠券");
                AnalyticsUtil.setCountEventPage("Page_Coupon", "我的");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
            }
        });

        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickEnabled) return;
                startActivity(new Intent(getActivity(), CellContactAndWeChatContactActivity.class));
                clickEnabled = false;
                AnalyticsUtil.setCountEventClick("Mine_InviteFriend");
            }
        });

        orderClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the native order list with a Flag extra identifying this fragment and a
                // source extra. The other three counter tiles open web views instead.
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("Title", "我的订单");
                intent.putExtra("Flag", "fromMineFragment");
                intent.putExtra("来源", "我的");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
            }
        });

        projectClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counter tile for projects. It opens the same web view as projectLayout but
                // without recording the page event.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "我的项目");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
            }
        });

        activityClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counter tile for activities. It opens the same web view as activityLayout but
                // without recording the page event.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "我的活动");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
            }
        });

        couponClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counter tile for coupons. It opens the same web view as couponLayout but without
                // recording the page event.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title", "我的优惠券");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
            }
        });

        businessCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the business-card screen with a source extra. The launch is guarded like
                // the other rows.
                Intent intent = new Intent(getActivity(), BusinessCardActivity.class);
                intent.putExtra("来源", "我的");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
            }
        });

        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickEnabled) return;
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                clickEnabled = false;
                AnalyticsUtil.setCountEventPage("Page_MyCollection", "我的");
            }
        });

        systemSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("Title", "设置");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
                AnalyticsUtil.setCountEventPage("Page_SystemSetting", "我的");
            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                intent.putExtra("Title", "意见反馈");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
                AnalyticsUtil.setCountEventPage("Page_Feedback", "我的");
            }
        });

        newFriendIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickEnabled) return;
                startActivity(new Intent(getActivity(), NewFriendActivity.class));
                clickEnabled = false;
            }
        });
    }

    /**
     * Each call replaces the three presenter fields with fresh instances and attaches this
     * fragment to them. The avatar click handlers, the verification click handler and the refresh
     * listener always use whichever instances these fields hold at the time.
     */
    private void loadUserData() {
        userPresenter = new UserInfoPresenter();
        userPresenter.attachView(this);
        // Results arrive in getUserInfo and getMeInfo respectively. getUserInfo rewrites the whole
        // header block every time.
        userPresenter.doGetUserInfoRequest(AppPrefs.getInstance().getSignInInfo().userId);
        userPresenter.doGetMeInfoRequest();

        investorPresenter = new IsInvestorPresenter();
        investorPresenter.attachView(this);
        // The result arrives in isInvestor, which can only make the investor badge visible, never
        // hide it.
        investorPresenter.doIsInvestorRequest(AppPrefs.getInstance().getSignInInfo().userId);

        autonymPresenter = new AutonymPresenter();
        autonymPresenter.attachView(this);
        // The result code drives both the verification row and the click branches. For unverified
        // codes it also triggers the URL request.
        autonymPresenter.doAutonymResultRequest();

    }

    /**
     * The icon setters are independent of each other. The pull-to-refresh layout must be assigned
     * before its listener is attached at the end of this method.
     */
    private void initViews(View view, Typeface iconfont) {
        setOrderIcons(view, iconfont);

        setOpenIcons(view, iconfont);

        setActivityIcons(view, iconfont);

        setAddressIcons(view, iconfont);

        setInviteIcons(view, iconfont);

        setShareIcons(view, iconfont);

        setFollowIcons(view, iconfont);

        setHotlineIcons(view, iconfont);

        setLevelIcons(view, iconfont);

        setCouponIcons(view, iconfont);

        autonymLayout = (RelativeLayout) view.findViewById(R.id.autonym);
        autonymArrowView = (TextView) view.findViewById(R.id.icon_arrow_autonym);
        autonymStatusView = (TextView) view.findViewById(R.id.tv_authentication);
        autonomyHintView = (TextView) view.findViewById(R.id.tv_hint);
        autonymDoneIconView = (ImageView) view.findViewById(R.id.iv_finish);
        autonymArrowView.setTypeface(iconfont);

        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
        // Load-more is turned off, so only the refresh callback does any work.
        pullToRefreshLayout.setCanLoadMore(false);
        refreshHeaderView= new PlainHeaderView(getActivity());
        pullToRefreshLayout.setHeaderView(refreshHeaderView);

        // These two glyph views get the icon font here. Their click handlers are attached later,
        // in bindClickListener.
        newFriendIconView = (TextView) view.findViewById(R.id.icon_07_01_);
        settingIconView = (TextView) view.findViewById(R.id.icon_07_34_shezhi);
        newFriendIconView.setTypeface(iconfont);
        settingIconView.setTypeface(iconfont);

        cityArrowView = (TextView) view.findViewById(R.id.icon_07_11_dizhi_top_profile);
        cityArrowView.setTypeface(iconfont);

        TextView arrowIconView = (TextView) view.findViewById(R.id.icon_01_07_2__top_profile);
        arrowIconView.setTypeface(iconfont);


        avatarView = (ImageView) view.findViewById(R.id.profile_image);
        avatarImages = (MultiImageView) view.findViewById(R.id.profile_image1);
        userNameView = (TextView) view.findViewById(R.id.fragment_mine_user_name);
        jobCompanyView = (TextView) view.findViewById(R.id.fragment_mine_job);
        locationView = (TextView) view.findViewById(R.id.fragment_mine_company_location);
        userInfoLayout = (RelativeLayout) view.findViewById(R.id.fragment_mine_relative_layout_top_user_info);
        // The user-info block opens the profile editing screen. Edits made there come back through
        // onEvent or through the reload in onResume.
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ModifyUserInfoActivity.class);
                intent.putExtra("Title", "个人信息");
                if (!clickEnabled) return;
                startActivity(intent);
                clickEnabled = false;
            }
        });

        hotlineLayout = (RelativeLayout) view.findViewById(R.id.fragment_mine_relative_layout_kefu);
        hotlineView = (TextView) view.findViewById(R.id.hotline);
        // Shows the stored config phone number when it is non-empty and otherwise keeps the number
        // from the layout. callHotline applies the same rule when choosing the number to dial.
        hotlineView.setText(!StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel")) ? AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel") : hotlineView.getText().toString());

        orderLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_dingdan);
        percentView = (TextView) view.findViewById(R.id.percentShow);

        shippingAddressLayout = (RelativeLayout) view.findViewById(R.id.shipping_address);
        shareLayout = (RelativeLayout) view.findViewById(R.id.share);
        subscribeLayout = (RelativeLayout) view.findViewById(R.id.subscribe);
        projectLayout = (RelativeLayout) view.findViewById(R.id.project);
        activityLayout = (RelativeLayout) view.findViewById(R.id.activity);
        experienceLayout = (RelativeLayout) view.findViewById(R.id.experience);
        couponLayout = (RelativeLayout) view.findViewById(R.id.coupon);
        // Helper used only by the share row to open the share sheet.
        shareHelper = new CommonUtil();

        investorSignView = (TextView) view.findViewById(R.id.investor_sign);
        inviteLayout = (RelativeLayout) view.findViewById(R.id.invite);

        projectIconView = (TextView) view.findViewById(R.id.project_icon);
        activityIconView = (TextView) view.findViewById(R.id.activity_icon);
        couponIconView = (TextView) view.findViewById(R.id.coupon_icon);
        orderIconView = (TextView) view.findViewById(R.id.order_icon);
        projectIconView.setTypeface(iconfont);
        activityIconView.setTypeface(iconfont);
        couponIconView.setTypeface(iconfont);
        orderIconView.setTypeface(iconfont);

        orderClickLayout = (RelativeLayout) view.findViewById(R.id.order_click_place);
        projectClickLayout = (RelativeLayout) view.findViewById(R.id.project_click_place);
        activityClickLayout = (RelativeLayout) view.findViewById(R.id.activity_click_place);
        couponClickLayout = (RelativeLayout) view.findViewById(R.id.coupon_click_place);

        projectCountView = (TextView) view.findViewById(R.id.project_count);
        activityCountView = (TextView) view.findViewById(R.id.activity_count);
        couponCountView = (TextView) view.findViewById(R.id.coupon_count);
        orderCountView = (TextView) view.findViewById(R.id.order_count);
        jobView = (TextView) view.findViewById(R.id.job_tv);

        businessCardLayout = (RelativeLayout) view.findViewById(R.id.business_card);
        businessCardIconView = (TextView) view.findViewById(R.id.icon_business_card);
        businessCardArrowView = (TextView) view.findViewById(R.id.icon_arrow_business_card);
        businessCardIconView.setTypeface(iconfont);
        businessCardArrowView.setTypeface(iconfont);

        collectLayout = (RelativeLayout) view.findViewById(R.id.collect);
        collectIconView = (TextView) view.findViewById(R.id.icon_collect);
        collectArrowView = (TextView) view.findViewById(R.id.icon_arrow_collect);
        collectIconView.setTypeface(iconfont);
        collectArrowView.setTypeface(iconfont);

        systemSettingLayout = (RelativeLayout) view.findViewById(R.id.system_setting);
        systemSettingIconView = (TextView) view.findViewById(R.id.icon_system_setting);
        systemSettingArrowView = (TextView) view.findViewById(R.id.icon_arrow_system_setting);
        systemSettingIconView.setTypeface(iconfont);
        systemSettingArrowView.setTypeface(iconfont);

        feedbackLayout = (RelativeLayout) view.findViewById(R.id.feedback);
        feedbackIconView = (TextView) view.findViewById(R.id.icon_feedback);
        feedbackArrowView = (TextView) view.findViewById(R.id.icon_arrow_feedback);
        feedbackIconView.setTypeface(iconfont);
        feedbackArrowView.setTypeface(iconfont);
        titleView = (TextView) view.findViewById(R.id.title);

        TextView businessCardTextView = (TextView) view.findViewById(R.id.business_card_tv);
        TextView collectionTextView = (TextView) view.findViewById(R.id.collection_tv);
        TextView myActivityTextView = (TextView) view.findViewById(R.id.my_activity_tv);
        TextView myAddressTextView = (TextView) view.findViewById(R.id.my_address_tv);
        TextView inviteTextView = (TextView) view.findViewById(R.id.invite_tv);
        TextView shareTextView = (TextView) view.findViewById(R.id.share_tv);
        TextView systemSettingTextView = (TextView) view.findViewById(R.id.system_setting_tv);
        TextView feedbackTextView = (TextView) view.findViewById(R.id.feedback_tv);
        TextView customerServicesTextView = (TextView) view.findViewById(R.id.customer_services);
        TextView myProjectTextView = (TextView) view.findViewById(R.id.project_tv);
        TextView myActTextView = (TextView) view.findViewById(R.id.activity_tv);
        TextView myCouponTextView = (TextView) view.findViewById(R.id.coupon_tv);
        TextView myOrdersTextView = (TextView) view.findViewById(R.id.order_tv);

        taxReportLayout = (RelativeLayout) view.findViewById(R.id.taxReport);
        TextView taxReportArrowView = (TextView) view.findViewById(R.id.icon_arrow_taxReport);
        taxReportArrowView.setTypeface(iconfont);

        // A refresh re-queries the verification result, the YDZ status and all user data.
        pullToRefreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void refresh() {
                autonymPresenter.doAutonymResultRequest();
                taxReportPresenter.doGetIsOrNoYDZRequest("");
                loadUserData();
                // The pull indicator is closed right after the requests are sent, not when their
                // responses arrive.
                if (pullToRefreshLayout.getIsRefresh()) {
                    pullToRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void loadMore() {
            }
        });
    }

    /**
     * Each icon setter looks up a pair of glyph TextViews by ID and applies the icon font to both.
     * No text or listeners are set.
     */
    private void setCouponIcons(View view, Typeface iconfont) {
        TextView iconVIEW = (TextView) view.findViewById(R.id.icon_01_07_2__icon_coupon);
        TextView iconVIEW2 = (TextView) view.findViewById(R.id.icon_coupon);

        iconVIEW2.setTypeface(iconfont);
        iconVIEW.setTypeface(iconfont);
    }

    private void setLevelIcons(View view, Typeface iconfont) {
        TextView iconVIEW = (TextView) view.findViewById(R.id.icon_07_08_lvli);
        TextView iconVIEW2 = (TextView) view.findViewById(R.id.icon_01_07_2__9);

        iconVIEW.setTypeface(iconfont);
        iconVIEW2.setTypeface(iconfont);
    }

    private void setHotlineIcons(View view, Typeface iconfont) {
        TextView iconVIEW = (TextView) view.findViewById(R.id.icon_07_12_kefu);
        TextView iconVIEW2 = (TextView) view.findViewById(R.id.icon_01_07_2__8);

        iconVIEW.setTypeface(iconfont);
        iconVIEW2.setTypeface(iconfont);
    }

    private void setFollowIcons(View view, Typeface iconfont) {
        TextView iconVIEW = (TextView) view.findViewById(R.id.icon_07_09_guanzhu);
        TextView iconVIEW2 = (TextView) view.findViewById(R.id.icon_01_07_2__7);

        iconVIEW.setTypeface(iconfont);
        iconVIEW2.setTypeface(iconfont);
    }

    private void setShareIcons(View view, Typeface iconfont) {
        TextView iconVIEW = (TextView) view.findViewById(R.id.icon_04_05_fenxiang);
        TextView iconVIEW2 = (TextView) view.findViewById(R.id.icon_01_07_2__6);

        iconVIEW.setTypeface(iconfont);
        iconVIEW2.setTypeface(iconfont);
    }

    private void setInviteIcons(View view, Typeface iconfont) {
        TextView iconVIEW = (TextView) view.findViewById(R.id.icon_04_04_yao);
        TextView iconVIEW2 = (TextView) view.findViewById(R.id.icon_01_07_2__5);

        iconVIEW.setTypeface(iconfont);
        iconVIEW2.setTypeface(iconfont);
    }

    private void setAddressIcons(View view, Typeface iconfont) {
        TextView iconVIEW = (TextView) view.findViewById(R.id.icon_07_11_dizhi);
        TextView iconVIEW2 = (TextView) view.findViewById(R.id.icon_01_07_2__4);

        iconVIEW.setTypeface(iconfont);
        iconVIEW2.setTypeface(iconfont);
    }

    private void setActivityIcons(View view, Typeface iconfont) {
        TextView iconVIEW = (TextView) view.findViewById(R.id.icon_07_07_huodong);
        TextView iconVIEW2 = (TextView) view.findViewById(R.id.icon_01_07_2__3);

        iconVIEW.setTypeface(iconfont);
        iconVIEW2.setTypeface(iconfont);
    }

    private void setOpenIcons(View view, Typeface iconfont) {
        TextView iconVIEW = (TextView) view.findViewById(R.id.icon_06_09_dakai);
        TextView iconVIEW2 = (TextView) view.findViewById(R.id.icon_01_07_2__2);

        iconVIEW.setTypeface(iconfont);
        iconVIEW2.setTypeface(iconfont);
    }

    /**
     * Same two-glyph pattern. It covers the order row's icon and the arrow next to it.
     */
    private void setOrderIcons(View view, Typeface iconfont) {
        TextView iconVIEW = (TextView) view.findViewById(R.id.icon_04_02_dingdan);
        TextView iconVIEW2 = (TextView) view.findViewById(R.id.icon_01_07_2__1);

        iconVIEW.setTypeface(iconfont);
        iconVIEW2.setTypeface(iconfont);
    }

    /**
     * EasyPermissions uses this annotation to re-run the method after permission is granted for
     * request code 1. onRequestPermissionsResult below also dials on its own for that code.
     */
    @AfterPermissionGranted(REQUEST_CALL_PERMISSION)
    private void callHotline() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            try {
                // Prefers the stored config number and falls back to the text of the hotline view.
                // That text was set from the same preference in initViews.
                String phoneNumber = !StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel")) ? AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel") : hotlineView.getText().toString().trim();
                // 启动
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "请给与我打电话的权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Without the permission, the system prompt is shown with a rationale text. The
            // outcome returns under REQUEST_CALL_PERMISSION.
            EasyPermissions.requestPermissions(this, "请给与我打电话的权限", REQUEST_CALL_PERMISSION, perms);
        }
    }

    /**
     * The last bean delivered to getUserInfo, which may be null. It is read only by the two avatar
     * click handlers.
     */
    private UserDetailBean userDetail;

    @Override
    public void getUserInfo(UserDetailBean userDetailBean) {
        // The fields are cleared and the default image is loaded first, so values from an earlier
        // response do not survive when the new bean lacks them.
        userDetail = userDetailBean;

        Glide.with(MyApplication.getContext()).load(R.drawable.user_profile_image).into(avatarImages);

        locationView.setText("");
        userNameView.setText("");
        jobCompanyView.setText("");
        jobView.setText("");

        percentView.setText("0%");
        // The location arrow stays hidden unless one of the address branches below finds a name to
        // show.
        cityArrowView.setVisibility(View.INVISIBLE);
        if (userDetailBean != null) {
            if (userDetailBean.avatar != null) {
                Log.d(LOG_TAG, "getUserInfo: avatar :  " + userDetailBean.avatar);
                // Any avatar value containing "http" (which includes "https") is loaded as given.
                // Anything else is treated as a path relative to ApiUrls.pHttpsBaseUrl.
                if (userDetailBean.avatar.contains("http")) {
                    Glide.with(MyApplication.getContext()).load(userDetailBean.avatar).into(avatarImages);
                } else {
                    Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + userDetailBean.avatar).into(avatarImages);
                }

            }

            // If the address has a city, that city is shown. Otherwise, if the address has no
            // province, the province saved in AppPrefs is used. In both cases jobView gets the
            // position with a separator prefix, while a null address gives the plain position.
            if (userDetailBean.address != null) {
                if (userDetailBean.address.cityName != null) {
                    Log.d("MineFragment", "getUserInfo: cityName : " + userDetailBean.address.cityName);
                    cityArrowView.setVisibility(View.VISIBLE);


                    locationView.setText(userDetailBean.address.cityName);
                    if (userDetailBean.companyPosition != null) {
                        jobView.setText("  |  " + userDetailBean.companyPosition);
                    }
                } else if (userDetailBean.address.provName == null && AppPrefs.getInstance().getUserDetail("provName") != null) {
                    Log.d("MineFragment", "getUserInfo: provName : " + AppPrefs.getInstance().getUserDetail("provName"));
                    cityArrowView.setVisibility(View.VISIBLE);


                    locationView.setText(AppPrefs.getInstance().getUserDetail("provName"));
                    if (userDetailBean.companyPosition != null) {
                        jobView.setText("  |  " + userDetailBean.companyPosition);
                    }
                }
            } else if (userDetailBean.address == null) {
                if (userDetailBean.companyPosition != null) {
                    jobView.setText(userDetailBean.companyPosition);
                }
            }

            if (userDetailBean.username != null) {
                Log.d("MineFragment", "getUserInfo: username : " + userDetailBean.username);
                userNameView.setText(userDetailBean.username);
            }


            // The header line needs both position and company to be non-null. An empty position
            // shows the company alone, and otherwise the line reads "position  company".
            if (userDetailBean.companyPosition != null) {
                if (userDetailBean.companyPosition != null && userDetailBean.companyName != null) {
                    Log.d("MineFragment", "getUserInfo: companyPosition : " + userDetailBean.companyPosition);

                    if (StringUtils.isEmpty(userDetailBean.companyPosition)) {
                        jobCompanyView.setText(userDetailBean.companyName);
                    } else {
                        jobCompanyView.setText(userDetailBean.companyPosition + "  " + userDetailBean.companyName);
                    }

                    // Both values are cached in AppPrefs, with null stored in place of empty
                    // strings.
                    AppPrefs.getInstance().saveUserDetail("公司名称", StringUtils.isEmpty(userDetailBean.companyName) ? null : userDetailBean.companyName);
                    AppPrefs.getInstance().saveUserDetail("职位", !StringUtils.isEmpty(userDetailBean.companyPosition) ? userDetailBean.companyPosition : null);
                }
            }
            // Ten independent checks each add one to the count. The address counts only when both
            // city and area names are non-empty.
            infoCount = 0;
            if (!TextUtils.isEmpty(userDetailBean.avatar)) {
                infoCount++;
            }

            if (!TextUtils.isEmpty(userDetailBean.username)) {
                infoCount++;
            }
            if (!TextUtils.isEmpty(userDetailBean.sex)) {
                infoCount++;
            }
            if (!TextUtils.isEmpty(userDetailBean.birthday)) {
                infoCount++;
            }
            if (!TextUtils.isEmpty(userDetailBean.email)) {
                infoCount++;
            }
            if (!TextUtils.isEmpty(userDetailBean.companyName)) {
                infoCount++;
            }
            if (!TextUtils.isEmpty(userDetailBean.companyPosition)) {
                infoCount++;
            }
            if (!TextUtils.isEmpty(userDetailBean.companySite)) {
                infoCount++;
            }
            if (!TextUtils.isEmpty(userDetailBean.companyAddress)) {
                infoCount++;
            }
            if (userDetailBean.address != null && !TextUtils.isEmpty(userDetailBean.address.cityName) && !TextUtils.isEmpty(userDetailBean.address.areaName)) {
                infoCount++;
            }


            System.out.println("mInfoCount : " + infoCount);


            try {
                percentValue = 0;
                // Multiplying by 1.0 forces double arithmetic before truncation. For example, 7
                // filled fields give 0.7 × 100 = 70 and show "70%", while all 10 give 100%.
                percentValue = (int) ((1.0 * infoCount / 10.0) * 100);
                // Saved as a decimal string under the "percentShow" key.
                AppPrefs.getInstance().saveUserDetail("percentShow", "" + percentValue);
                percentView.setText(percentValue + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getMeInfo(MeBean meBean) {
        // Caches the phone number under "MyCell". A null bean throws inside the try block and is
        // only logged.
        try {
            AppPrefs.getInstance().saveUserDetail("MyCell", meBean.phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty. This screen needs only the ID list delivered to getActIDsWithMe.
     */
    @Override
    public void getActList(ActListBean actListBean) {

    }

    @Override
    public void getActIDsWithMe(List<String> actIDsWithMeList) {
        // Only a non-empty list updates the count, in the highlight color. An empty or null list
        // leaves the layout's default text.
        if (actIDsWithMeList != null && actIDsWithMeList.size() > 0) {
            Log.d("MineFragment", "getActIDsWithMe: " + actIDsWithMeList.size());
            int actWithMeListCount = actIDsWithMeList.size();
            activityCountView.setText(String.valueOf(actWithMeListCount));
            activityCountView.setTextColor(getResources().getColor(R.color.color_C9252C));
        }
    }

    /**
     * Left empty. The coupon count comes from getMyCouponList instead.
     */
    @Override
    public void getCouponList(CouponListBean couponListBean) {
    }

    @Override
    public void getMyCouponList(MyCouponListBean myCouponListBean) {
        // totalElements is a string. A null, empty or "0" value leaves the counter untouched, and
        // any other value is shown as-is in the highlight color.
        if (myCouponListBean != null && myCouponListBean.totalElements != null && myCouponListBean.totalElements.length() > 0 && !myCouponListBean.totalElements.equals("0")) {
            couponCountView.setText(myCouponListBean.totalElements);
            couponCountView.setTextColor(getResources().getColor(R.color.color_C9252C));
        }
    }

    @Override
    public void getMyProject(ProjectBean myProjectBean) {
        // Same rule as the coupon counter: only a non-empty value other than "0" is shown and
        // highlighted.
        if (myProjectBean != null && myProjectBean.totalElements != null && myProjectBean.totalElements.length() > 0 && !myProjectBean.totalElements.equals("0")) {
            projectCountView.setText(myProjectBean.totalElements);
            projectCountView.setTextColor(getResources().getColor(R.color.color_C9252C));
        }
    }

    @Override
    public void getOrderListBean(OrderListBean orderListBean) {
        // Same rule for orders: a null, empty or "0" total leaves the counter as laid out.
        if (orderListBean != null && orderListBean.totalElements != null && orderListBean.totalElements.length() > 0 && !orderListBean.totalElements.equals("0")) {
            orderCountView.setText(orderListBean.totalElements);
            orderCountView.setTextColor(getResources().getColor(R.color.color_C9252C));
        }
    }

    @Override
    public void isInvestor(InvestorIdAndUserIdBean investorBean) {
        // The investor badge is shown when investorId is set and the status is "1" or "3". No
        // branch hides it again.
        if (investorBean != null && investorBean.investorId != null && (investorBean.status.equals("1") || investorBean.status.equals("3"))) {
            investorSignView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request code the method dials using the same number rule as callHotline.
        // grantResults is not read, and a call attempt made without the permission ends in the
        // catch block.
        if (requestCode == REQUEST_CALL_PERMISSION) {
            try {
                String phoneNumber = !StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel")) ? AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel") : hotlineView.getText().toString().trim();
                // 启动
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getTaxReportCompanyList(List<TaxReportCompanyListBean> taxReportCompanyList) {
        // Closes the progress dialog opened by the tax-report tap. The tap itself is re-enabled at
        // the end of this method whatever the result.
        requestingDialog.dismiss();
        if (taxReportCompanyList != null && taxReportCompanyList.size() > 0) {
            Intent intent = new Intent(getActivity(), TaxReportCompanyListActivity.class);
            // A non-empty list is serialized to a JSON string with Gson and passed as the "list"
            // extra.
            intent.putExtra("list", GsonUtil.createGsonString(taxReportCompanyList));
            getActivity().startActivity(intent);
        } else {
            // A null or empty list shows the dialog that leads to the demo report instead.
            showOkDialog();
        }

        clickEnabled = true;
    }

    @Override
    public void getIsOrNoYDZReportInfo(YDZReportInfoBean ydzReportInfoBean) {
        // A null response or result leaves the previous values, so the defaults false and "" stay
        // until a valid answer arrives.
        if (ydzReportInfoBean != null && ydzReportInfoBean.getResult() != null) {
            isYDZ = ydzReportInfoBean.getResult().isYDZ();
            ydzCompanyName = ydzReportInfoBean.getResult().getName();
        }
    }

    /**
     * Left empty. The report details are handled by other screens.
     */
    @Override
    public void getReportInfo(ReportInfoBean reportInfoBean) {

    }

    @Override
    public void getYDZReportInfo(YDZReportInfoBean bean) {

    }

    @Override
    public void getProfitBean(ProfitBean profitBean) {

    }

    /**
     * Keeps the verification URL only when it is non-empty. Empty or incomplete responses leave
     * the earlier URL in place for the click handler.
     */
    @Override
    public void getAutunmyInfo(AutonymBean autonymInfo) {
        if (autonymInfo != null && autonymInfo.getMessage() != null && autonymInfo.getResult() != null) {
            if (autonymInfo.getResult().getUrl() != null && autonymInfo.getResult().getUrl().length() > 0) {
                autonymUrl = autonymInfo.getResult().getUrl();
            }
        }
    }

    @Override
    public void getAutunmyResultInfo(AntonymResultBean autonymResultInfo) {
        // Code "00" shows the verified state and hides the hint. Code "04" shows the manual-review
        // state. Any other code shows the prompt to verify and fetches the URL so the next tap can
        // open the dialog.
        if (autonymResultInfo != null && autonymResultInfo.getRespCode() != null) {
            autonymResultCode = autonymResultInfo.getRespCode();

            if (autonymResultCode.equals("00")) {
                autonymStatusView.setText("已认证");
                autonymDoneIconView.setVisibility(View.VISIBLE);
                autonymStatusView.setTextColor(getResources().getColor(R.color.color_5BA7FF));
                autonomyHintView.setVisibility(View.GONE);
            } else if (autonymResultCode.equals("04")) {
                autonymStatusView.setText("人工审核中");
                autonymDoneIconView.setVisibility(View.GONE);
                autonymStatusView.setTextColor(getResources().getColor(R.color.color_FFC9252C));
            } else {
                autonymStatusView.setText("去认证");
                autonymDoneIconView.setVisibility(View.GONE);
                autonymStatusView.setTextColor(getResources().getColor(R.color.color_FFC9252C));

                // The result arrives in getAutunmyInfo, which fills autonymUrl.
                autonymPresenter.doAutonymRequest();
            }
        }
    }

    /**
     * Left empty. Reset responses need no change on this screen.
     */
    @Override
    public void getAutunmyResetInfo(AutonymBean autonymInfo) {

    }

    /**
     * Shows the verification dialog. It first clears the HUD shown by the caller, because the "01"
     * branch reaches here without dismissing it.
     */
    private void showAuthDialog(final String url) {
        dismissProgress();
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_autonym, null);
        LinearLayout start = (LinearLayout) dialogView.findViewById(R.id.ll_start);
        ImageView close = (ImageView) dialogView.findViewById(R.id.icon_close);

        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .show();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start button shows the HUD again. A non-empty URL opens the web activity,
                // and the dialog and HUD are cleared after the launch.
                showProgress();
                if (url != null && url.length() > 0) {
                    Intent intent = new Intent(getActivity(), FadadaWebActivity.class);
                    intent.putExtra("Title", "法大大");
                    intent.putExtra("tag", "1");
                    intent.putExtra("URL", url);
                    // The activity is started from the application context, which Android allows
                    // only with FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextUtil.getContext().startActivity(intent);
                    dialog.dismiss();
                    dismissProgress();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing also clears any HUD left from the tap that opened the dialog.
                dialog.dismiss();
                dismissProgress();
            }
        });
    }

    /**
     * Creates and shows a new spinning HUD and replaces the hud field with it.
     */
    private void showProgress() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();
    }

    private void dismissProgress() {
        // Posts the dismissal to the Handler's looper with zero delay, so it runs after the
        // current click handler returns. Setting hud to null makes any repeated call a no-op.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hud != null) {
                    hud.dismiss();
                    hud = null;
                }
            }
        }, 0);
    }

    /**
     * Called from onCreateView, but the body is empty, so the call has no effect.
     */
    private void initData() {
    }
}
