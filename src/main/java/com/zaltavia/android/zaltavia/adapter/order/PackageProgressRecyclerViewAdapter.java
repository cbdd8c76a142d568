/*
 * Shows one expandable row per package of an order, with a nested list of progress nodes inside
 * each row, and wires the first row's sign and view-contract actions to real-name verification and
 * contract presenters. Rows come from an order-detail bean (detail mode, used whenever its item
 * list is non-empty) or else from an order-list bean (list mode). Callers must supply per-row node
 * lists and order items through addExtraLists, and the status through addOrderStatus, before data
 * arrives through one of the addAllData overloads, because binding indexes those lists by row
 * position and switches on the status. The presenter callbacks store a response code and contract
 * URLs in fields that the first row's click handlers read later. Tapping a row keeps at most one
 * row expanded, and binding the last row posts an EventBus ItemData event.
 */
package com.zaltavia.android.zaltavia.adapter.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.mine.AntonymResultBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderItemBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractResultBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractViewBean;
import com.zaltavia.android.zaltavia.data.bean.third_party.progress.OrderProcessBean2nd;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.AutonymPresenter;
import com.zaltavia.android.zaltavia.presenter.order.SignContractPresenter;
import com.zaltavia.android.zaltavia.view2.AutonymView;
import com.zaltavia.android.zaltavia.view.order.SignContractView;
import com.zaltavia.android.zaltavia.ui.FadadaWebActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 多包的进度查询
 */
public class PackageProgressRecyclerViewAdapter extends RecyclerView.Adapter<PackageProgressRecyclerViewAdapter.ViewHolder> implements SignContractView, AutonymView {

    private static final String TAG = "PackageProgressRecyclerViewAdapter";
    private final Context context;
    /**
     * Not read by any method below; per-row nodes come from nodeLists instead.
     */
    private List<OrderProcessBean2nd.NodesBean> nodes = new ArrayList<>();
    /**
     * Row source in list mode; it is replaced by contentBean.items in addAllData and starts empty
     * so getItemCount returns 0 before any data arrives.
     */
    private List<OrderListNewBean.ContentBean.ItemsBean> contentItems = new ArrayList<>();
    /**
     * One node list per row, matched to rows by position; set only through addExtraLists and read
     * without a null check during binding.
     */
    private List<List<OrderProcessBean2nd.NodesBean>> nodeLists;
    /**
     * Per-row product, price and address data, matched to rows by the same position as nodeLists;
     * it must hold at least as many entries as there are rows.
     */
    private List<OrderItemBean> orderItems;
    private OnItemClickListener2 itemClickListener;
    /**
     * orderStatus drives the status label, address is scratch space for cleaning one row's
     * address, and extraText is not read here.
     */
    private String orderStatus, address, extraText;
    private OrderListNewBean.ContentBean contentBean;
    /**
     * autonymUrl, respCode and contractUrl are filled by the verification and sign-contract
     * callbacks, and contractViewUrl by getSignContractView; each stays null until its callback
     * delivers a usable value.
     */
    private String autonymUrl, respCode, contractUrl, contractViewUrl;
    /**
     * The spinner currently shown, or null; dismissProgressDialog nulls it, so a second dismissal
     * does nothing.
     */
    private KProgressHUD progressHud;
    private Dialog autonymDialog;
    private AutonymPresenter autonymPresenter;
    private SignContractPresenter contractPresenter;
    /**
     * Set by getSignContractView; it decides whether row 0 gets the view-contract handler (true)
     * or the sign handler (false).
     */
    private boolean hasContractView;
    //订单详情数据
    private OrderDetailNewBean orderDetail;
    /**
     * Row source in detail mode; while it is non-empty it takes precedence over the list-mode data
     * in getItemCount and onBindViewHolder.
     */
    private List<OrderDetailNewBean.ItemsBean> detailItems = new ArrayList<>();
    /**
     * Reassigned on every bind to the node list of the row being bound, so it only holds the last
     * bound row's nodes.
     */
    private List<OrderProcessBean2nd.NodesBean> currentNodes = new ArrayList<>();
    /**
     * Overwritten on every bind with that row's new nested adapter, so after a pass it refers to
     * the last bound row's adapter only.
     */
    private OrderProgressRecyclerViewAdapter progressAdapter;

    /**
     * Both presenters are created here, so the addAllData overloads can issue requests as soon as
     * they are called.
     */
    public PackageProgressRecyclerViewAdapter(Context context) {
        this.context = context;
        initPresenter();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), as RecyclerView requires; it adds the
        // view itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_progress, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Stays -1 when orderStatus matches none of the five codes, and then the status switch
        // leaves the label as it was.
        int orderStatusInt = -1;
        // Detail mode when the order-detail item list has entries; otherwise the row is bound from
        // contentBean in list mode.
        if (detailItems != null && detailItems.size() > 0) {
            // The item, its node list and its order item all come from the same position, so the
            // three lists must line up one to one.
            final OrderDetailNewBean.ItemsBean item = detailItems.get(position);
            currentNodes = nodeLists.get(position);
            OrderItemBean orderItem = orderItems.get(position);

            // showOrHide on the row's bean is the only expansion state; the arrow glyph,
            // background and visibility of the nested list are re-derived from it on every bind.
            if (item.showOrHide) {
                holder.placeScroll.setVisibility(View.VISIBLE);
                holder.arrowIcon.setText(context.getResources().getText(R.string.icon_slim_arrow_down));
                holder.containerLayout.setBackgroundDrawable(context.getResources().getDrawable(R.color.colco_F4F7FA));

            } else {
                holder.placeScroll.setVisibility(View.GONE);
                holder.arrowIcon.setText(context.getResources().getText(R.string.icon_slim_arrow_right));
                holder.containerLayout.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
            }

            // Throws if the bean has no service, since name is read without a check.
            holder.serviceNameText.setText(item.service.name);

            /**
             * 配置进度集合的适配器
             */

            progressAdapter = new OrderProgressRecyclerViewAdapter(context);
            // A new nested adapter and layout manager are created on each bind, so a recycled row
            // never keeps the previous row's nodes; nested scrolling is off so the outer list
            // scrolls as one.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            holder.progressRecycler.setLayoutManager(manager);
            holder.progressRecycler.setAdapter(progressAdapter);
            holder.progressRecycler.setNestedScrollingEnabled(false);
            // Detail mode hands the nested adapter the single detail item for this row, while list
            // mode hands it the whole contentBean.
            if (currentNodes != null) {
                progressAdapter.addAllData(currentNodes);
                progressAdapter.addContentBean(detailItems.get(position));
            }

            // Header and arrow share the same accordion logic, so either can be tapped to toggle
            // the row.
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle is stored first, then the loop closes every other row; e.g. with
                    // row 1 open, tapping row 2 leaves only row 2 open, and tapping row 2 again
                    // closes all rows.
                    item.showOrHide = !item.showOrHide;
                    for (int i = 0; i < detailItems.size(); i++) {
                        if (i != position) {
                            detailItems.get(i).showOrHide = false;
                        } else {
                            detailItems.get(i).showOrHide = item.showOrHide;
                        }
                    }
                    // Rebinding every row applies the new expansion state and reattaches
                    // listeners; setOnClick must have been called before any tap, because the
                    // listener is invoked without a null check.
                    notifyDataSetChanged();
                    itemClickListener.onClick(position);
                }
            });
            holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.showOrHide = !item.showOrHide;
                    for (int i = 0; i < detailItems.size(); i++) {
                        if (i != position) {
                            detailItems.get(i).showOrHide = false;
                        } else {
                            detailItems.get(i).showOrHide = item.showOrHide;
                        }
                    }
                    notifyDataSetChanged();
                    itemClickListener.onClick(position);
                }
            });

            // A Java switch on a null String throws, so addOrderStatus must have been called
            // before the first bind.
            switch (orderStatus) {
                case "0": //未支付
                    orderStatusInt = 0;
                    break;
                case "1": //已支付
                    orderStatusInt = 1;
                    break;
                case "2": //已取消
                    orderStatusInt = 2;
                    break;
                case "3": //已退款
                    orderStatusInt = 3;
                    break;
                case "4": //超时关闭
                    orderStatusInt = 4;
                    break;
                default:
            }

            // Only unpaid and paid set a colour; cancelled, refunded and timed-out change only the
            // text and keep the label's existing colour.
            switch (orderStatusInt) {
                case 0:
                    holder.progressSignText.setText("未支付");
                    holder.progressSignText.setTextColor(context.getResources().getColor(R.color.color_C9252C));
                    break;
                case 1:
                    holder.progressSignText.setText("已支付");
                    holder.progressSignText.setTextColor(context.getResources().getColor(R.color.tag_green2));
                    break;
                case 2:
                    holder.progressSignText.setText("已取消");
                    break;
                case 3:
                    holder.progressSignText.setText("已退款");
                    break;
                case 4:
                    holder.progressSignText.setText(" 已超时");
                    break;
                default:
            }
//        第一个item设置签署和查看按钮
            if (position == 0) {
                // Only row 0 gets a sign or view handler, picked by hasContractView, which
                // getSignContractView updates before it rebinds every row.
                if (hasContractView) {
                    holder.checkRoot.setVisibility(View.GONE);
                    holder.signRoot.setVisibility(View.GONE);
                    // Opens the view URL without a title extra; dismissProgressDialog here does
                    // nothing unless a spinner from elsewhere is still showing.
                    holder.checkText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(contractViewUrl)) {
                                Intent intent = new Intent(context, FadadaWebActivity.class);
                                intent.putExtra("URL", contractViewUrl);
                                context.startActivity(intent);
                                dismissProgressDialog();
                            } else {
                                dismissProgressDialog();
                                CommonUtil.ToastMessage(context, "打开查看失败，请重试");

                            }
                        }
                    });

                } else {
                    holder.checkRoot.setVisibility(View.GONE);
                    holder.signRoot.setVisibility(View.GONE);
                    holder.signButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //展示进度条
                            showProgressDialog();
                            // Codes 01, 02 and 03 mean real-name verification is still needed and
                            // open the verification dialog; 00 opens the signing page from
                            // contractUrl. respCode is set by getAutunmyResultInfo. Until that
                            // answer arrives, or for any other code, the spinner is dismissed
                            // again and nothing else runs.
                            if (respCode != null) {
                                if (respCode.equals("03") || respCode.equals("02")) {
                                    dismissProgressDialog();
                                    showAutonymDialog();
                                } else if (respCode.equals("00")) {
                                    if (!TextUtils.isEmpty(contractUrl)) {
                                        Intent intent = new Intent(context, FadadaWebActivity.class);
                                        intent.putExtra("Title", "法大大");
                                        intent.putExtra("URL", contractUrl);
                                        context.startActivity(intent);
                                        dismissProgressDialog();
                                    } else {
                                        dismissProgressDialog();
                                        CommonUtil.ToastMessage(context, "打开签署失败，请重试");
                                    }
                                } else if (respCode.equals("01")) {
                                    dismissProgressDialog();
                                    showAutonymDialog();
                                } else {
                                    dismissProgressDialog();
                                }
                            } else {
                                dismissProgressDialog();
                            }
                        }
                    });
                }
            } else {
                // Rows other than the first get no sign or view handlers at all.
                holder.checkRoot.setVisibility(View.GONE);
                holder.signRoot.setVisibility(View.GONE);
            }
            //设置图片
            if (!StringUtils.isEmpty(orderItem.bannerUrl) && orderItem.bannerUrl.contains("http")) {
                // A URL containing "http" is loaded as given; anything else, including an empty or
                // missing value, is appended to ApiUrls.pHttpsBaseUrl, e.g. "/img/a.png" becomes
                // that base followed by "/img/a.png". The application context ties the load to the
                // app lifecycle rather than to a screen.
                Glide.with(MyApplication.getContext()).load(orderItem.bannerUrl).into(holder.productImage);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + orderItem.bannerUrl).into(holder.productImage);
            }
            //设置价格
            if (!StringUtils.isEmpty(orderItem.price)) {
                // Price, name, time, number and area are written only when non-empty; otherwise
                // the view keeps whatever text it already had.
                holder.priceText.setText("¥" + orderItem.price);
            }
            //设置订单名字
            if (!StringUtils.isEmpty(orderItem.typeName)) {
                holder.productNameText.setText(orderItem.typeName);
            }
            //设置订单时间
            if (!StringUtils.isEmpty(orderDetail.orderTime)) {
                // In detail mode the time comes from the order as a whole, so every row shows the
                // same order time.
                holder.timeText.setText(orderDetail.orderTime);
            }
            //设置单号
            if (!StringUtils.isEmpty(orderItem.itemNo)) {
                holder.orderNumberText.setText(orderItem.itemNo);
            }
            // The shown address drops the "[默认]" marker and every space, e.g. "x y[默认]" becomes
            // "xy"; a missing consignee or an empty address shows the "未填写" placeholder.
            if (orderItem.consignee != null) {
                address = orderItem.consignee.address;

                if (!StringUtils.isEmpty(address)) {

                    if (address.contains("[默认]")) {
                        address = address.replace("[默认]", "");
                    }

                    if (address.contains(" ")) {

                        address = address.replace(" ", "");
                    }

                    holder.addressText.setText(address);
                } else {
                    holder.addressText.setText("未填写");
                }
            } else {
                holder.addressText.setText("未填写");
            }
            //设置区域信息
            if (!StringUtils.isEmpty(orderItem.selectInfo)) {
                holder.areaText.setText(orderItem.selectInfo);
            }
            //最后一个item时发送EventBus显示签署或查看按钮
            if (position == detailItems.size() - 1) {
                // Posted each time the last row is bound, including every rebind after
                // notifyDataSetChanged, so subscribers can receive it many times.
                EventBus.getDefault().post(new ItemData("显示签署按钮或者查看按钮"));
            }

        } else {

            // List-mode counterpart of the detail branch above; items come from contentBean, and
            // the order time comes from each item rather than from the whole order.
            final OrderListNewBean.ContentBean.ItemsBean item = contentBean.items.get(position);
            currentNodes = nodeLists.get(position);
            OrderItemBean orderItem = orderItems.get(position);

            if (item.showOrHide) {
                holder.placeScroll.setVisibility(View.VISIBLE);
                holder.arrowIcon.setText(context.getResources().getText(R.string.icon_slim_arrow_down));
                holder.containerLayout.setBackgroundDrawable(context.getResources().getDrawable(R.color.colco_F4F7FA));

            } else {
                holder.placeScroll.setVisibility(View.GONE);
                holder.arrowIcon.setText(context.getResources().getText(R.string.icon_slim_arrow_right));
                holder.containerLayout.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
            }

            holder.serviceNameText.setText(item.service.name);

            /**
             * 配置进度集合的适配器
             */

            progressAdapter = new OrderProgressRecyclerViewAdapter(context);
            // As in detail mode, each bind builds a fresh nested adapter, but here it receives the
            // whole contentBean rather than one item.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            holder.progressRecycler.setLayoutManager(manager);
            holder.progressRecycler.setAdapter(progressAdapter);
            holder.progressRecycler.setNestedScrollingEnabled(false);
            if (currentNodes != null) {
                progressAdapter.addAllData(currentNodes);
                progressAdapter.addContentBean(contentBean);
            }

            // Same accordion rule as in detail mode, applied to contentBean.items, so at most one
            // list-mode row stays expanded.
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.showOrHide = !item.showOrHide;
                    for (int i = 0; i < contentBean.items.size(); i++) {
                        if (i != position) {
                            contentBean.items.get(i).showOrHide = false;
                        } else {
                            contentBean.items.get(i).showOrHide = item.showOrHide;
                        }
                    }
                    notifyDataSetChanged();
                    itemClickListener.onClick(position);
                }
            });
            holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.showOrHide = !item.showOrHide;
                    for (int i = 0; i < contentBean.items.size(); i++) {
                        if (i != position) {
                            contentBean.items.get(i).showOrHide = false;
                        } else {
                            contentBean.items.get(i).showOrHide = item.showOrHide;
                        }
                    }
                    notifyDataSetChanged();

                    itemClickListener.onClick(position);
                }
            });

            // Same status mapping as in detail mode; orderStatus must be non-null before any bind.
            switch (orderStatus) {
                case "0": //未支付
                    orderStatusInt = 0;
                    break;
                case "1": //已支付
                    orderStatusInt = 1;
                    break;
                case "2": //已取消
                    orderStatusInt = 2;
                    break;
                case "3": //已退款
                    orderStatusInt = 3;
                    break;
                case "4": //超时关闭
                    orderStatusInt = 4;
                    break;
                default:
            }

            switch (orderStatusInt) {
                case 0:
                    holder.progressSignText.setText("未支付");
                    holder.progressSignText.setTextColor(context.getResources().getColor(R.color.color_C9252C));
                    break;
                case 1:
                    holder.progressSignText.setText("已支付");
                    holder.progressSignText.setTextColor(context.getResources().getColor(R.color.tag_green2));
                    break;
                case 2:
                    holder.progressSignText.setText("已取消");
                    break;
                case 3:
                    holder.progressSignText.setText("已退款");
                    break;
                case 4:
                    holder.progressSignText.setText(" 已超时");
                    break;
                default:
            }
//        第一个item设置签署和查看按钮
            if (position == 0) {
                // Row 0 gets the view handler when a contract view URL exists, otherwise the sign
                // handler.
                if (hasContractView) {
                    holder.checkRoot.setVisibility(View.GONE);
                    holder.signRoot.setVisibility(View.GONE);
                    holder.checkText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(contractViewUrl)) {
                                Intent intent = new Intent(context, FadadaWebActivity.class);
                                intent.putExtra("URL", contractViewUrl);
                                context.startActivity(intent);
                                dismissProgressDialog();
                            } else {
                                dismissProgressDialog();
                                CommonUtil.ToastMessage(context, "打开查看失败，请重试");

                            }
                        }
                    });

                } else {
                    holder.checkRoot.setVisibility(View.GONE);
                    holder.signRoot.setVisibility(View.GONE);
                    holder.signButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //展示进度条
                            showProgressDialog();
                            // Same code routing as the detail branch: a null respCode, meaning the
                            // result request has not answered yet, just dismisses the spinner that
                            // was shown a moment earlier.
                            if (respCode != null) {
                                if (respCode.equals("03") || respCode.equals("02")) {
//                            显示实名认证
                                    dismissProgressDialog();
                                    showAutonymDialog();
                                } else if (respCode.equals("00")) {
//                            获取合同url，进入法大大，获取不成功，就提示重试
                                    if (!TextUtils.isEmpty(contractUrl)) {
                                        Intent intent = new Intent(context, FadadaWebActivity.class);
                                        intent.putExtra("Title", "法大大");
                                        intent.putExtra("URL", contractUrl);
                                        context.startActivity(intent);
                                        dismissProgressDialog();
                                    } else {
                                        dismissProgressDialog();
                                        CommonUtil.ToastMessage(context, "打开签署失败，请重试");
                                    }
                                } else if (respCode.equals("01")) {
                                    dismissProgressDialog();
                                    showAutonymDialog();
                                } else {
                                    dismissProgressDialog();
                                }
                            } else {
                                dismissProgressDialog();
                            }
                        }
                    });
                }
            } else {
                holder.checkRoot.setVisibility(View.GONE);
                holder.signRoot.setVisibility(View.GONE);
            }
            //设置图片
            if (!StringUtils.isEmpty(orderItem.bannerUrl) && orderItem.bannerUrl.contains("http")) {
                Glide.with(MyApplication.getContext()).load(orderItem.bannerUrl).into(holder.productImage);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + orderItem.bannerUrl).into(holder.productImage);
            }
            //设置价格
            if (!StringUtils.isEmpty(orderItem.price)) {
                holder.priceText.setText("¥" + orderItem.price);
            }
            //设置订单名字
            if (!StringUtils.isEmpty(orderItem.typeName)) {
                holder.productNameText.setText(orderItem.typeName);
            }
            //设置订单时间
            if (!StringUtils.isEmpty(item.orderTime)) {
                // Unlike detail mode, each list item carries its own order time.
                holder.timeText.setText(item.orderTime);
            }
            //设置单号
            if (!StringUtils.isEmpty(orderItem.itemNo)) {
                holder.orderNumberText.setText(orderItem.itemNo);
            }
            if (orderItem.consignee != null) {
                // Same address cleanup as in detail mode: the "[默认]" marker and all spaces are
                // removed.
                address = orderItem.consignee.address;

                if (!StringUtils.isEmpty(address)) {

                    if (address.contains("[默认]")) {
                        address = address.replace("[默认]", "");
                    }

                    if (address.contains(" ")) {

                        address = address.replace(" ", "");
                    }

                    holder.addressText.setText(address);
                } else {
                    holder.addressText.setText("未填写");
                }
            } else {
                holder.addressText.setText("未填写");
            }
            //设置区域信息
            if (!StringUtils.isEmpty(orderItem.selectInfo)) {
                holder.areaText.setText(orderItem.selectInfo);
            }
            //最后一个item时发送EventBus显示签署或查看按钮
            if (position == contentBean.items.size() - 1) {
                // Posted whenever the last list-mode row is bound, so rebinds repeat the event.
                EventBus.getDefault().post(new ItemData("显示签署按钮或者查看按钮"));
            }
        }
    }

    /**
     * Builds a new dialog on each call and keeps only the latest one in autonymDialog;
     * getAutunmyInfo checks that field to decide whether to open the verification page.
     */
    private void showAutonymDialog() {
        View autonymView = LayoutInflater.from(context).inflate(R.layout.layout_autonym, null);
        LinearLayout beginAutonymTV = (LinearLayout) autonymView.findViewById(R.id.ll_start);
        ImageView closeAutonymTV = (ImageView) autonymView.findViewById(R.id.icon_close);
        autonymDialog = new AlertDialog.Builder(context).setView(autonymView).show();
        // A transparent window background lets the inflated layout's own background and shape show
        // instead of the default dialog frame.
        autonymDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //开始认证
        beginAutonymTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the verification result again; for codes 01 to 03 getAutunmyResultInfo
                // then asks for the verification link, and getAutunmyInfo opens it because this
                // dialog is still showing.
                showProgressDialog();
                autonymPresenter.doAutonymResultRequest();
            }
        });
        //关闭认证
        closeAutonymTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only the dialog; the stored respCode and URLs stay as they were.
                autonymDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the same mode test as onBindViewHolder, so the row count always comes from the list
        // that binding reads.
        if (detailItems != null && detailItems.size() > 0) {
            return detailItems.size();
        } else {
            return contentItems.size();
        }
    }

    /**
     * Attaches this adapter as the view of both presenters, so their results come back through the
     * callbacks below; calling it again replaces both presenters.
     */
    public void initPresenter() {
        autonymPresenter = new AutonymPresenter();
        autonymPresenter.attachView(this);
        contractPresenter = new SignContractPresenter();
        contractPresenter.attachView(this);
    }

    /**
     * List-mode entry point: it stores the order, fires the verification-result, sign-result and
     * contract-view requests for its order number, then rebinds. getSignContractResult does
     * nothing, so only the other two answers change any state.
     */
    public void addAllData(OrderListNewBean.ContentBean itemBean) {
        contentBean = itemBean;
        contentItems = contentBean.items;
        //请求回复实名认证结果的接口
        autonymPresenter.doAutonymResultRequest();
        contractPresenter.doSignContractResultRequest(contentBean.orderNo);
        //请求回复合同信息的接口
        contractPresenter.doSignContractViewRequest(contentBean.orderNo);
        notifyDataSetChanged();
    }

    /**
     * Must be called before data is added; both lists are indexed by row position during binding
     * without null checks.
     */
    public void addExtraLists(List<List<OrderProcessBean2nd.NodesBean>> lists, List<OrderItemBean> items) {
        nodeLists = lists;
        orderItems = items;
    }

    /**
     * Receives the row position after each header or arrow tap, after the accordion state has
     * already changed.
     */
    public void setOnClick(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    /**
     * Expects "0" to "4"; any other non-null value leaves the status label unchanged.
     */
    public void addOrderStatus(String status) {
        orderStatus = status;
    }

    //填充订单详情的数据
    public void addAllData(OrderDetailNewBean orderDetailBean) {
        // Detail-mode entry point: unlike the list overload it sends no sign-result request, only
        // the verification-result and contract-view requests. Once its item list is non-empty, the
        // adapter stays in detail mode.
        orderDetail = orderDetailBean;
        detailItems = orderDetail.items;
        autonymPresenter.doAutonymResultRequest();
        contractPresenter.doSignContractViewRequest(orderDetail.orderNo);
        notifyDataSetChanged();
    }

    /**
     * Repeats the verification-result and contract-view requests, for the order of orderDetail in
     * detail mode and of contentBean in list mode.
     */
    public void refresh() {
        autonymPresenter.doAutonymResultRequest();
        contractPresenter.doSignContractViewRequest(orderDetail != null ? orderDetail.orderNo : contentBean.orderNo);
    }

    /**
     * Callback for row taps; the position is the one captured when the row was last bound.
     */
    public interface OnItemClickListener2 {
        void onClick(int position);
    }

    //实名认证链接接口回调
    @Override
    public void getAutunmyInfo(AutonymBean autonymBean) {
        // A response counts only if the message is set and the result carries a non-empty URL;
        // anything else is ignored, and the spinner and dialog stay as they are.
        if (autonymBean != null && autonymBean.getMessage() != null && autonymBean.getResult() != null
                && autonymBean.getResult().getUrl() != null && autonymBean.getResult().getUrl().length() > 0) {
            autonymUrl = autonymBean.getResult().getUrl();
            // The link is opened only while the verification dialog is showing, so the same
            // callback after a background request in addAllData just stores the URL.
            if (autonymDialog != null && autonymDialog.isShowing()) {
                if (autonymUrl != null && autonymUrl.length() > 0) {
                    Intent intent = new Intent(context, FadadaWebActivity.class);
                    intent.putExtra("Title", "法大大");
                    intent.putExtra("URL", autonymUrl);
                    // Besides the title and URL, the verification page also gets tag "1", which
                    // the signing and view pages do not get.
                    intent.putExtra("tag", "1");
                    context.startActivity(intent);
                    autonymDialog.dismiss();
                    dismissProgressDialog();
                } else {
                    dismissProgressDialog();
                    CommonUtil.ToastMessage(context, "打开认证失败，请重试");
                }
            }
        }
    }

    //实名认证结果接口回调
    @Override
    public void getAutunmyResultInfo(AntonymResultBean antonymResultBean) {
        // Stores the code and chains the next request: 01, 02 and 03 ask for a verification link
        // (answered in getAutunmyInfo), and 00 asks for the signing URL (answered in
        // getSignContract). A null bean or code keeps the previous respCode.
        if (antonymResultBean != null && antonymResultBean.getRespCode() != null) {
            respCode = antonymResultBean.getRespCode();

            if (respCode.equals("03") || respCode.equals("02") || respCode.equals("01")) {
                autonymPresenter.doAutonymRequest();
            } else if (respCode.equals("00")) {
                // Uses orderDetail in detail mode and contentBean in list mode for the order
                // number.
                contractPresenter.doSignContractRequest(orderDetail != null ? orderDetail.orderNo : contentBean.orderNo);
            }
        }
    }

    /**
     * Required by AutonymView; this adapter ignores reset results.
     */
    @Override
    public void getAutunmyResetInfo(AutonymBean autonymBean) {

    }

    /**
     * Stores the signing URL that the sign handler opens for code 00; an unusable response leaves
     * the previous value, which stays null until the first good answer, so the handler shows the
     * retry toast.
     */
    @Override
    public void getSignContract(AutonymBean autonymBean) {
        if (autonymBean != null && autonymBean.getMessage() != null && autonymBean.getResult() != null
                && autonymBean.getResult().getUrl() != null && autonymBean.getResult().getUrl().length() > 0) {
            contractUrl = autonymBean.getResult().getUrl();
        }
    }

    /**
     * Required by SignContractView; the result answer from list-mode addAllData is dropped here.
     */
    @Override
    public void getSignContractResult(SignContractResultBean signContractResultBean) {

    }

    /**
     * Only code 00 with a non-null URL enables viewing; any other answer sets hasContractView
     * false but keeps the old contractViewUrl. The rebind then moves row 0 to the handler that
     * matches.
     */
    @Override
    public void getSignContractView(SignContractViewBean signContractViewBean) {
        if (signContractViewBean != null && signContractViewBean.getRespCode() != null
                && signContractViewBean.getRespCode().equals("00")
                && signContractViewBean.getResult() != null && signContractViewBean.getResult().getUrl() != null) {
            contractViewUrl = signContractViewBean.getResult().getUrl();
            hasContractView = true;

        } else {
            hasContractView = false;

        }
        notifyDataSetChanged();
    }

    /**
     * Each call creates and shows a new indeterminate spinner and replaces the stored reference.
     */
    private void showProgressDialog() {
        progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();
    }

    /**
     * Dismissal is posted with zero delay, so it runs after the current message; a spinner shown
     * and dismissed in the same click is therefore shown and then removed on the next turn of the
     * loop. The Handler binds to the calling thread's looper, so this must run on a looper thread
     * such as the UI thread.
     */
    private void dismissProgressDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // dismiss 加载提示
                if (progressHud != null) {
                    // Clearing the reference makes later dismissals do nothing until
                    // showProgressDialog creates another spinner.
                    progressHud.dismiss();
                    progressHud = null;
                }
            }
        }, 0);
    }

    /**
     * Caches the row's views once per inflation so that binding does not repeat the findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView addressText;
        private final TextView areaText;
        private final TextView productNameText;
        private final ImageView productImage;
        private final TextView timeText;
        private final TextView orderNumberText;
        private final TextView progressSignText;
        private final TextView priceText;
        private final RelativeLayout containerLayout;

        private final RecyclerView progressRecycler;
        private final TextView arrowIcon;
        private final TextView serviceNameText;
        private final NestedScrollView placeScroll;
        private final LinearLayout placeLayout2;
        private final LinearLayout placeLayout3;

        private final LinearLayout signRoot;
        private final TextView signButton;

        private final LinearLayout checkRoot;
        private final TextView checkText;

        /**
         * Every id below must exist in item_package_progress; a missing one leaves the field null
         * and fails on the first bind that uses it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            placeScroll = (NestedScrollView) itemView.findViewById(R.id.showPlace);
            placeLayout2 = (LinearLayout) itemView.findViewById(R.id.showPlace2);
            placeLayout3 = (LinearLayout) itemView.findViewById(R.id.showPlace3);
            progressRecycler = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            timeText = (TextView) itemView.findViewById(R.id.time);
            orderNumberText = (TextView) itemView.findViewById(R.id.orderNumber);
            addressText = (TextView) itemView.findViewById(R.id.address);
            areaText = (TextView) itemView.findViewById(R.id.area);
            progressSignText = (TextView) itemView.findViewById(R.id.productProgressSign);
            priceText = (TextView) itemView.findViewById(R.id.productPrice);
            productNameText = (TextView) itemView.findViewById(R.id.productName);
            productImage = (ImageView) itemView.findViewById(R.id.productPic);
            arrowIcon = (TextView) itemView.findViewById(R.id.iconArrow);
            serviceNameText = (TextView) itemView.findViewById(R.id.name);
            containerLayout = (RelativeLayout) itemView.findViewById(R.id.container);
            signRoot = (LinearLayout) itemView.findViewById(R.id.rootSign);
            signButton = (TextView) itemView.findViewById(R.id.signButton);
            checkRoot = (LinearLayout) itemView.findViewById(R.id.rootCheck);
            checkText = (TextView) itemView.findViewById(R.id.checkTV);
            loadIconTypeface();
        }

        /**
         * The arrow is text drawn with an icon font, so the icon_slim_arrow strings set during
         * binding show as glyphs; the font file is read from assets for each new holder.
         */
        private void loadIconTypeface() {
            Typeface type = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
            arrowIcon.setTypeface(type);
        }
    }
}
