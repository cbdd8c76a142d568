/*
 * Binds each order in orderList to an item_my_order row, choosing the status label and up to four
 * action buttons from the order status, the number of items, whether an item has service id "1"
 * and needSign. Button clicks lead to payment, order completion, progress or web detail pages, or
 * to a cancel dialog. The navigation helpers share the canClick gate: setCanClick and the
 * presenter callbacks open it, and each launch closes it again. The adapter is itself the view for
 * four presenters: the config reply fills commonConfig for the pay screen, and the cancel reply
 * flips a row to status "2". The contract buttons start a chain of replies that begins with a
 * real-name result request and branches in getAutunmyResultInfo on respCode. It ends in a signing
 * or viewing web page, an authentication dialog or a review notice, with one progress HUD shown at
 * the click and dismissed along the way.
 */
package com.zaltavia.android.zaltavia.adapter.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.AutonymView;
import com.zaltavia.android.zaltavia.view2.CommonConfigView;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.CommonConfigBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AntonymResultBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.data.bean.order.CancelOrderResBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListDetailPackageIncludedBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractResultBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractViewBean;
import com.zaltavia.android.zaltavia.mvp.presenter.AutonymPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.CommonConfigPresenter;
import com.zaltavia.android.zaltavia.presenter.order.CancelOrderPresenter;
import com.zaltavia.android.zaltavia.presenter.order.SignContractPresenter;
import com.zaltavia.android.zaltavia.view.order.CancelOrderView;
import com.zaltavia.android.zaltavia.view.order.SignContractView;
import com.zaltavia.android.zaltavia.ui.CheckServiceActivity;
import com.zaltavia.android.zaltavia.ui.FadadaWebActivity;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.order.CompleteOrderInfoActivity;
import com.zaltavia.android.zaltavia.ui.order.PackageProgressActivity;
import com.zaltavia.android.zaltavia.ui.order.PayChooseActivity;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.dialog.CancelOrderDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CancelOrderView, SignContractView, AutonymView and CommonConfigView, so presenter
 * replies arrive on the methods below. Those replies act on fields shared across rows, such as
 * cancelPosition, orderNo, isSignFlow, respCode and progressHud, rather than on any single holder.
 */
public class MyOrderRecyclerViewAdapter extends RecyclerView.Adapter<MyOrderRecyclerViewAdapter.ViewHolder> implements CancelOrderView, SignContractView, AutonymView, CommonConfigView{
    /**
     * Replaced by a fresh, attached presenter each time onCreateViewHolder runs. The confirm
     * button of the cancel dialog uses whichever instance was created last.
     */
    private CancelOrderPresenter cancelOrderPresenter;
    private String TAG = MyOrderRecyclerViewAdapter.class.getSimpleName();
    private List<OrderListDetailPackageIncludedBean.ContentBean> packageDetailList = new ArrayList<>();
    /**
     * Rows shown by the adapter, in display order. getItemCount returns its size, and
     * getListOrderListNewBean hands out this same list object, so a caller that changes it must
     * notify the adapter itself.
     */
    private List<OrderListNewBean.ContentBean> orderList = new ArrayList<>();
    private Context context;
    /**
     * Row index of the order whose cancellation is pending. It is written when the dialog is
     * requested and read twice later: by the confirm button and by getCancelOrderRes to mark that
     * row.
     */
    private int cancelPosition;
    /**
     * Goes false once a cancel request is sent and back to true when any cancel reply arrives, so
     * showCancelOrderDialog opens no second dialog while a request is in flight.
     */
    private boolean cancelEnabled = true;
    /**
     * Click gate for the navigation helpers and a few button handlers. It starts false, so nothing
     * launches until setCanClick(true) or a contract or authentication callback opens it. Every
     * successful launch sets it back to false.
     */
    private boolean canClick = false;
    /**
     * Last page bean passed to addAllData_OrderListNewBean and returned by getData. It starts as
     * an empty bean, so getData never returns null.
     */
    private OrderListNewBean orderData = new OrderListNewBean();
    /**
     * Null until getCommonConfigRes delivers a value. goToPayChoose attaches it to the pay intent
     * only when it is present.
     */
    private CommonConfigBean commonConfig;
    private final CommonConfigPresenter configPresenter;

    /**
     * The config request goes out at construction, not at the first pay click. A pay click before
     * its reply launches PayChooseActivity without the CommonConfigBean extra.
     */
    public MyOrderRecyclerViewAdapter(Context context){
        this.context = context;
        configPresenter = new CommonConfigPresenter();
        configPresenter.attachView(this);
        configPresenter.doGetCommonConfigRequest();
    }

    public List<OrderListNewBean.ContentBean> getListOrderListNewBean() {
        return orderList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder also creates and attaches a new CancelOrderPresenter, overwriting the
        // field. Cancel requests therefore always go through the most recently created presenter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);
        cancelOrderPresenter = new CancelOrderPresenter();
        cancelOrderPresenter.attachView(this);
        return new ViewHolder(view);
    }

    /**
     * Every view a recycled row may carry from its previous order is set again here: the product
     * card, time, status text and colour, and the buttons. In each branch that shows a button, its
     * text, background, text colour and click listener are all reset.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrderListNewBean.ContentBean content = orderList.get(position);
        // With a product, the nested productRecyclerView is hidden and the single-product card is
        // shown with the product's slogan, price and banner image.
        if (content.product != null){
            holder.productRecyclerView.setVisibility(View.GONE);
            holder.singleProductShowPlace.setVisibility(View.VISIBLE);
            holder.productTitle.setText(content.product.slogan);
            holder.productMoney.setText("¥ " + content.product.price);
            if (!StringUtils.isEmpty(content.product.bannerUrl)) {
                // Any URL containing "http" anywhere is loaded as is. Others are treated as
                // relative and prefixed, so "/img/a.png" becomes ApiUrls.baseUrl + "/img/a.png".
                if (content.product.bannerUrl.contains("http")) {
                    // Glide uses profile_image both while loading and on failure, so a broken
                    // banner URL still shows a picture.
                    Glide.with(MyApplication.getContext()).load(content.product.bannerUrl).placeholder(context.getResources().getDrawable(R.drawable.profile_image)).error(context.getResources().getDrawable(R.drawable.profile_image)).into(holder.productIv);
                }else{
                    Glide.with(MyApplication.getContext()).load(ApiUrls.baseUrl + content.product.bannerUrl).placeholder(context.getResources().getDrawable(R.drawable.profile_image)).error(context.getResources().getDrawable(R.drawable.profile_image)).into(holder.productIv);
                }
            }
            // A null or empty product title becomes "" so a recycled row does not keep the
            // previous order's title.
            holder.title.setText(StringUtils.isEmpty(content.product.title) ? "" : content.product.title);

            // The summary line shows the order's own price, while the card above shows the product
            // price; the two can differ.
            holder.money.setText("¥" +content.price);
            holder.leftOfMoneyTv.setText("共1件商品  合计: ");
        } else {
            // Without a product, the card is hidden and the summary texts are blanked. Because the
            // card is GONE, it also cannot receive the click set at the end of this method.
            holder.singleProductShowPlace.setVisibility(View.GONE);
            holder.title.setText("");
            holder.money.setText("");
            holder.leftOfMoneyTv.setText("");
        }
        holder.time.setText(content.orderTime);
        // Stays empty for any status other than "0", "1" or "2". For such a status no button is
        // touched in this bind. content.status must be non-null, because switching on a null
        // String throws NullPointerException.
        String statusStr = "";
        switch (content.status){
            case "0":
                statusStr = "未付款";

                // A single-item order whose service id is "1" gets pay, complete-info and cancel
                // buttons. Any other single service gets pay and cancel only. With null or empty
                // items no branch runs, and the buttons are not set in this bind. service and its
                // id must be non-null for the switch.
                if (content.items != null && content.items.size() == 1){
                    switch (content.items.get(0).service.id){
                        case "1":
                            holder.button4.setVisibility(View.VISIBLE);
                            holder.button4.setText("立即支付");
                            holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_red_edge_white_content_radius_2dp));
                            holder.button4.setTextColor(context.getResources().getColor(R.color.color_C9252C));
                            holder.button4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The whole order bean is passed, and goToPayChoose forwards
                                    // it to the pay screen as the ContentBean extra.
                                    goToPayChoose(content);
                                }
                            });
                            holder.button3.setVisibility(View.VISIBLE);
                            holder.button3.setText("完善信息");
                            holder.button3.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                            holder.button3.setTextColor(context.getResources().getColor(R.color._3b3a40));
                            holder.button3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goToCompleteOrderInfo(content.items.get(0).id);
                                }
                            });
                            holder.button2.setVisibility(View.VISIBLE);
                            holder.button2.setText("取消订单");
                            holder.button2.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                            holder.button2.setTextColor(context.getResources().getColor(R.color._3b3a40));
                            holder.button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // position is the index captured when this row was bound.
                                    // showCancelOrderDialog stores it as cancelPosition.
                                    showCancelOrderDialog(position);
                                }
                            });
                            // INVISIBLE keeps the button's slot in the layout while hiding it.
                            // Buttons are never set to GONE in this adapter, so the visible
                            // buttons keep fixed places.
                            holder.button1.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            holder.button4.setVisibility(View.VISIBLE);
                            holder.button4.setText("立即支付");
                            holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_red_edge_white_content_radius_2dp));
                            holder.button4.setTextColor(context.getResources().getColor(R.color.color_C9252C));
                            holder.button4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goToPayChoose(content);
                                }
                            });
                            holder.button3.setVisibility(View.VISIBLE);
                            holder.button3.setText("取消订单");
                            holder.button3.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                            holder.button3.setTextColor(context.getResources().getColor(R.color._3b3a40));
                            holder.button3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showCancelOrderDialog(position);
                                }
                            });
                            holder.button2.setVisibility(View.INVISIBLE);
                            holder.button1.setVisibility(View.INVISIBLE);
                            break;
                    }
                }else if (content.items != null && content.items.size() > 1){
                    // 从items的list中查找service id为“1”的项
                    String orientStr = "";
                    // Records the index of the first item whose service id is "1", as a string;
                    // the empty string means none was found. For service ids ["3","1","1"], the
                    // loop stops at i = 1 and orientStr becomes "1". The complete-info click then
                    // opens items.get(1).id.
                    for (int i = 0; i < content.items.size(); i++) {
                        if (content.items.get(i).service.id.equals("1")){
                            orientStr = i + "";
                            break;
                        }
                    }
                    // If a service-"1" item was found, the row gets the same three buttons as the
                    // single-item service-"1" case, with complete-info bound to the found item.
                    // Otherwise it gets pay and cancel only.
                    if (!StringUtils.isEmpty(orientStr)){
                        holder.button4.setVisibility(View.VISIBLE);
                        holder.button4.setText("立即支付");
                        holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_red_edge_white_content_radius_2dp));
                        holder.button4.setTextColor(context.getResources().getColor(R.color.color_C9252C));
                        holder.button4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goToPayChoose(content);
                            }
                        });
                        holder.button3.setVisibility(View.VISIBLE);
                        holder.button3.setText("完善信息");
                        holder.button3.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                        holder.button3.setTextColor(context.getResources().getColor(R.color._3b3a40));
                        // Copied into a final local so the anonymous listener can capture it.
                        // Integer.valueOf turns it back into the list index when the button is
                        // tapped.
                        final String finalOrientStr = orientStr;
                        holder.button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goToCompleteOrderInfo(content.items.get(Integer.valueOf(finalOrientStr)).id);
                            }
                        });
                        holder.button2.setVisibility(View.VISIBLE);
                        holder.button2.setText("取消订单");
                        holder.button2.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                        holder.button2.setTextColor(context.getResources().getColor(R.color._3b3a40));
                        holder.button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCancelOrderDialog(position);
                            }
                        });
                        holder.button1.setVisibility(View.INVISIBLE);
                    }else {
                        holder.button4.setVisibility(View.VISIBLE);
                        holder.button4.setText("立即支付");
                        holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_red_edge_white_content_radius_2dp));
                        holder.button4.setTextColor(context.getResources().getColor(R.color.color_C9252C));
                        holder.button4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goToPayChoose(content);
                            }
                        });
                        holder.button3.setVisibility(View.VISIBLE);
                        holder.button3.setText("取消订单");
                        holder.button3.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                        holder.button3.setTextColor(context.getResources().getColor(R.color._3b3a40));
                        holder.button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCancelOrderDialog(position);
                            }
                        });
                        holder.button2.setVisibility(View.INVISIBLE);
                        holder.button1.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            // Paid orders replace pay and cancel with a contract button and a progress button.
            // Where a service-"1" item exists, they also get a complete-info button. needSign
            // decides the contract button's text, colours and which flow its click starts.
            case "1":
                statusStr = "已付款";

                if (content.items != null && content.items.size() == 1){
                    switch (content.items.get(0).service.id){
                        case "1":
                            holder.button4.setVisibility(View.VISIBLE);
                            // needSign true gives the red "签署电子协议" button, whose click runs
                            // startViewContractFlow; isSignFlow then becomes false, and a "00"
                            // result sends doSignContractRequest. needSign false gives the grey
                            // "查看电子协议" button, whose click runs startSignFlow; isSignFlow then
                            // becomes true, and "00" sends doSignContractViewRequest.
                            if (content.needSign){
                                holder.button4.setText("签署电子协议");
                                holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_red_edge_white_content_radius_2dp));
                                holder.button4.setTextColor(context.getResources().getColor(R.color.color_C9252C));
                                holder.button4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The HUD shown here stays up until a callback later in
                                        // the chain dismisses it.
                                        showLoading();
                                        startViewContractFlow(content.orderNo);
                                    }
                                });
                            }else {
                                holder.button4.setText("查看电子协议");
                                holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                                holder.button4.setTextColor(context.getResources().getColor(R.color._3b3a40));
                                holder.button4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showLoading();
                                        startSignFlow(content.orderNo);
                                    }
                                });
                            }
                            holder.button3.setVisibility(View.VISIBLE);
                            holder.button3.setText("查看进度");
                            holder.button3.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                            holder.button3.setTextColor(context.getResources().getColor(R.color._3b3a40));
                            holder.button3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Progress uses content.id, the order's own id, while
                                    // complete-info uses an item id from content.items.
                                    viewProgress(content.id);
                                }
                            });
                            holder.button2.setVisibility(View.VISIBLE);
                            holder.button2.setText("完善信息");
                            holder.button2.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                            holder.button2.setTextColor(context.getResources().getColor(R.color._3b3a40));
                            holder.button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the single item's id, which goToCompleteOrderInfo
                                    // sends as the OrderId extra.
                                    goToCompleteOrderInfo(content.items.get(0).id);
                                }
                            });
                            holder.button1.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            holder.button4.setVisibility(View.VISIBLE);
                            if (content.needSign){
                                holder.button4.setText("签署电子协议");
                                holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_red_edge_white_content_radius_2dp));
                                holder.button4.setTextColor(context.getResources().getColor(R.color.color_C9252C));
                                holder.button4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showLoading();
                                        startViewContractFlow(content.orderNo);
                                    }
                                });
                            }else {
                                holder.button4.setText("查看电子协议");
                                holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                                holder.button4.setTextColor(context.getResources().getColor(R.color._3b3a40));
                                holder.button4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startSignFlow(content.orderNo);
                                    }
                                });
                            }
                            holder.button3.setVisibility(View.VISIBLE);
                            holder.button3.setText("查看进度");
                            holder.button3.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                            holder.button3.setTextColor(context.getResources().getColor(R.color._3b3a40));
                            holder.button3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewProgress(content.id);
                                }
                            });
                            holder.button2.setVisibility(View.INVISIBLE);
                            holder.button1.setVisibility(View.INVISIBLE);
                            break;
                    }
                }else if (content.items != null && content.items.size() > 1){
                    // 从items的list中查找service id为“1”的项
                    String orientStr = "";
                    for (int i = 0; i < content.items.size(); i++) {
                        if (content.items.get(i).service.id.equals("1")){
                            orientStr = i + "";
                            break;
                        }
                    }
                    if (!StringUtils.isEmpty(orientStr)){
                        holder.button4.setVisibility(View.VISIBLE);
                        if (content.needSign){
                            holder.button4.setText("签署电子协议");
                            holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_red_edge_white_content_radius_2dp));
                            holder.button4.setTextColor(context.getResources().getColor(R.color.color_C9252C));
                            holder.button4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    startViewContractFlow(content.orderNo);
                                }
                            });
                        }else {
                            holder.button4.setText("查看电子协议");
                            holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                            holder.button4.setTextColor(context.getResources().getColor(R.color._3b3a40));
                            holder.button4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    startSignFlow(content.orderNo);
                                }
                            });
                        }
                        holder.button3.setVisibility(View.VISIBLE);
                        holder.button3.setText("查看进度");
                        holder.button3.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                        holder.button3.setTextColor(context.getResources().getColor(R.color._3b3a40));
                        holder.button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewProgress(content.id);
                            }
                        });
                        holder.button2.setVisibility(View.VISIBLE);
                        holder.button2.setText("完善信息");
                        holder.button2.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                        holder.button2.setTextColor(context.getResources().getColor(R.color._3b3a40));
                        final String finalOrientStr = orientStr;
                        holder.button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goToCompleteOrderInfo(content.items.get(Integer.valueOf(finalOrientStr)).id);
                            }
                        });
                        holder.button1.setVisibility(View.INVISIBLE);
                    }else {
                        holder.button4.setVisibility(View.VISIBLE);
                        if (content.needSign){
                            holder.button4.setText("签署电子协议");
                            holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_red_edge_white_content_radius_2dp));
                            holder.button4.setTextColor(context.getResources().getColor(R.color.color_C9252C));
                            holder.button4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Ignores the tap while canClick is false, so a second tap
                                    // before a callback reopens the gate does nothing.
                                    // startViewContractFlow also closes the gate, so the
                                    // assignment after it leaves canClick false.
                                    if (!canClick) {
                                        return;
                                    }
                                    showLoading();
                                    startViewContractFlow(content.orderNo);
                                    canClick = false;
                                }
                            });
                        }else {
                            holder.button4.setText("查看电子协议");
                            holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                            holder.button4.setTextColor(context.getResources().getColor(R.color._3b3a40));
                            holder.button4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    startSignFlow(content.orderNo);
                                }
                            });
                        }
                        holder.button3.setVisibility(View.VISIBLE);
                        holder.button3.setText("查看进度");
                        holder.button3.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                        holder.button3.setTextColor(context.getResources().getColor(R.color._3b3a40));
                        holder.button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewProgress(content.id);
                            }
                        });
                        holder.button2.setVisibility(View.INVISIBLE);
                        holder.button1.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            // A cancelled order, including one just flipped by getCancelOrderRes, offers only the
            // reorder button.
            case "2":
                statusStr ="已取消";
                holder.button4.setVisibility(View.VISIBLE);
                holder.button4.setText("重新下单");
                holder.button4.setBackground(context.getResources().getDrawable(R.drawable.square_d7d7d7_edge_white_content_radius_2dp));
                holder.button4.setTextColor(context.getResources().getColor(R.color._3b3a40));
                holder.button4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a product the tap does nothing. With one, the package detail
                        // page opens at packageOrderDetailIdUrl followed by product.id, but only
                        // when canClick allows.
                        if (content.product != null){
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("Title", "");
                            intent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + content.product.id);
                            if (!canClick) {
                                return;
                            }
                            context.startActivity(intent);
                            canClick = false;
                        }
                    }
                });
                holder.button3.setVisibility(View.INVISIBLE);
                holder.button2.setVisibility(View.INVISIBLE);
                holder.button1.setVisibility(View.INVISIBLE);
                break;
        }

        holder.status.setText(statusStr);
        // Only the unpaid label is red. Every other label, including the empty one for an unknown
        // status, uses the grey text colour.
        holder.status.setTextColor(statusStr.equals("未付款") ? context.getResources().getColor(R.color.color_C9252C) : context.getResources().getColor(R.color._3b3a40));

        holder.buttonContainer.setVisibility(View.VISIBLE);
        // The card is visible only when content.product is non-null, so this click reads
        // content.product.id only for orders that have a product.
        holder.singleProductShowPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("Title", "");
                intent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + content.product.id);
                if (!canClick) {
                    return;
                }
                context.startActivity(intent);
                canClick = false;
            }
        });
    }

    /**
     * Created anew by each contract flow start. The "00" branch of getAutunmyResultInfo sends its
     * contract request through this presenter.
     */
    private SignContractPresenter signContractPresenter;
    /**
     * true after startSignFlow and false after startViewContractFlow. It picks which contract
     * request follows an authenticated result.
     */
    private boolean isSignFlow;
    /**
     * Order number of the flow most recently started. It is forwarded to the contract requests and
     * added as the orderNo extra of the web pages; starting a later flow overwrites it.
     */
    private String orderNo;
    private AutonymPresenter autonymPresenter;
    /**
     * Single HUD slot shared by showLoading and dismissLoading. It is null when no HUD is stored.
     */
    private KProgressHUD progressHud;
    /**
     * Last non-null code received by getAutunmyResultInfo. It survives across flows and across
     * orders.
     */
    private String respCode;
    /**
     * Starts the chain: it closes canClick, asks for the real-name result and prepares a contract
     * presenter. The order number and isSignFlow = true are stored for getAutunmyResultInfo to
     * read when that result comes back.
     */
    private void startSignFlow(String orderNo) {
        canClick = false;
        autonymPresenter = new AutonymPresenter();
        autonymPresenter.attachView(this);
        autonymPresenter.doAutonymResultRequest();
        signContractPresenter = new SignContractPresenter();
        signContractPresenter.attachView(this);
        this.orderNo = orderNo;
        isSignFlow = true;
    }

    /**
     * Same chain as startSignFlow but with isSignFlow = false, so an authenticated "00" result
     * sends doSignContractRequest instead of the view request.
     */
    private void startViewContractFlow(String orderNo) {
        canClick = false;
        autonymPresenter = new AutonymPresenter();
        autonymPresenter.attachView(this);
        autonymPresenter.doAutonymResultRequest();
        signContractPresenter = new SignContractPresenter();
        signContractPresenter.attachView(this);
        this.orderNo = orderNo;
        isSignFlow = false;
    }

    /**
     * Builds the intent first, then launches it only when canClick is true. A launch closes the
     * gate, so a quick second tap is dropped until setCanClick(true) or a callback reopens it.
     */
    private void goToPackageProgress(String orderId){
        Intent intent = new Intent(context, PackageProgressActivity.class);
        intent.putExtra("OrderId", orderId);
        if (!canClick) {
            return;
        }
        context.startActivity(intent);
        canClick = false;
    }

    private void viewProgress(String orderId){
        // 查看进度
        goToPackageProgress(orderId);
    }

    /**
     * 去完善信息
     * @param orderId
     */
    private void goToCompleteOrderInfo(String orderId){
        // The id passed here is an item id from content.items, sent under the OrderId key. The log
        // line runs even when the gate then drops the click.
        Intent intent = new Intent(context, CompleteOrderInfoActivity.class);
        intent.putExtra("OrderId", orderId);
        Log.d(TAG, "goToCompleteOrderInfo: orderId : " + orderId);
        if (!canClick) {
            return;
        }
        context.startActivity(intent);
        canClick = false;
    }

    /**
     * 去支付选择
     * @param content
     */
    private void goToPayChoose(OrderListNewBean.ContentBean content){
        // ContentBean carries the whole order. CommonConfigBean is added only after
        // getCommonConfigRes has delivered a config. Both beans must be Serializable or Parcelable
        // for putExtra to accept them.
        Intent intent = new Intent(context, PayChooseActivity.class);
        if (commonConfig !=  null){
            intent.putExtra("CommonConfigBean", commonConfig);
        }

        intent.putExtra("ContentBean",content);
        if (!canClick) {
            return;
        }
        context.startActivity(intent);
        canClick = false;
    }

    /**
     * Records position even when no dialog opens. While cancelEnabled is false, meaning a request
     * is in flight, the tap only updates cancelPosition.
     */
    private void showCancelOrderDialog(int position){
        cancelPosition = position;
        if (cancelEnabled){
            final CancelOrderDialog dialog = new CancelOrderDialog(context);
            dialog.show();
            dialog.setOnClickListener(new CancelOrderDialog.OnOrderActionListener() {
                @Override
                public void onCancelClick() {
                    //取消按钮事件
                    dialog.dismiss();
                }

                // Sends the cancel for the order at cancelPosition, read at confirm time rather
                // than at bind time. It then blocks further dialogs until getCancelOrderRes sets
                // cancelEnabled back to true.
                @Override
                public void onSureClick() {
                    // 确定按钮事件
                    cancelOrderPresenter.doCancelOrderRequest(orderList.get(cancelPosition).id);
                    cancelEnabled = false;
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Does not notify. The view refreshes only when a later call, such as
     * addAllData_OrderListNewBean, notifies.
     */
    public void clearData() {
        this.orderList.clear();
    }

    public void addAllData(OrderListDetailPackageIncludedBean orderLists) {
        this.packageDetailList.addAll(orderLists.content);
        notifyDataSetChanged();

    }

    /**
     * Appends the page's content to orderList, so repeated calls accumulate pages, while orderData
     * keeps only the last page bean. orderLists and its content must be non-null.
     */
    public void addAllData_OrderListNewBean(OrderListNewBean orderLists){
        this.orderData = orderLists;
        this.orderList.addAll(orderLists.content);
        notifyDataSetChanged();
    }

    @Override
    public void getCancelOrderRes(CancelOrderResBean bean) {
        Log.d(TAG, "getCancelOrderRes: " + GsonUtil.createGsonString(bean));
        cancelEnabled = true;
        if (bean != null){
            if (bean.message != null && bean.message.contains("成功")){
                orderList.get(cancelPosition).status = "2";
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getCommonConfigRes(CommonConfigBean configBean) {
        this.commonConfig = configBean;
    }

    /**
     * The outside way to open the gate. The navigation helpers do nothing until this method or a
     * callback sets canClick to true.
     */
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    @Override
    public void getSignContract(AutonymBean bean) {
        if (bean != null && bean.getMessage() != null && bean.getResult() != null && bean.getResult().getUrl() != null && bean.getResult().getUrl().length() > 0){
            String url = bean.getResult().getUrl();
            Intent intent = new Intent(context, FadadaWebActivity.class);
            intent.putExtra("Title", "法大大");
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("URL",url);
            context.startActivity(intent);
            dismissLoading();
        }else{
            if(bean != null && "17".equals(bean.getRespCode())){
                dismissLoading();
                CommonUtil.ToastMessage(context, "打开签署失败，请重试");
            }else{
                dismissLoading();
            }
        }
        canClick = true;
    }

    @Override
    public void getSignContractResult(SignContractResultBean bean) {
        //直接丢弃
    }

    @Override
    public void getSignContractView(SignContractViewBean bean) {
        if (bean != null && bean.getMessage() != null && bean.getResult() != null && bean.getResult().getUrl() != null && bean.getResult().getUrl().length() > 0){
            String url = bean.getResult().getUrl();
            Intent intent = new Intent(context, CheckServiceActivity.class);
            intent.putExtra("Title", "法大大");
            intent.putExtra("URL",url);
            intent.putExtra("orderNo", orderNo);
            context.startActivity(intent);
            dismissLoading();
        }else{
            dismissLoading();
            CommonUtil.ToastMessage(context, "打开查看失败，请重试");
        }
        canClick = true;
    }

    @Override
    public void getAutunmyInfo(AutonymBean bean) {
        // Only a non-empty URL opens the authentication dialog. Otherwise the HUD is dismissed and
        // a retry message shown, while canClick is re-enabled regardless.
        if (bean != null && bean.getMessage() != null && bean.getResult() != null && bean.getResult().getUrl() != null && bean.getResult().getUrl().length() > 0){
            String url = bean.getResult().getUrl();
            //打开认证
            dismissLoading();
            showAutonymDialog(url);
        }else {
            dismissLoading();
            CommonUtil.ToastMessage(context, "打开认证失败，请重试");
        }
        canClick = true;
    }

    /**
     * Returns the last page bean stored by addAllData_OrderListNewBean, or the initial empty bean.
     */
    public OrderListNewBean getData(){
        return orderData;
    }

    /**
     * 认证弹窗
     */
    private void showAutonymDialog(final String url) {
        // Inflated with no parent, so the AlertDialog window supplies the layout params.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_autonym, null);
        LinearLayout startLayout = (LinearLayout)dialogView.findViewById(R.id.ll_start);
        ImageView closeIcon = (ImageView)dialogView.findViewById(R.id.icon_close);
        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .show();
        // The transparent window background lets the layout's own drawable give the dialog its
        // shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入认证流程
                if (url != null && url.length() > 0) {
                    //进入fadadaweb，显示认证,此时点击认证不要去访问认证接口，
                    //直接使用上面使用的结果url通过一个activity 认证
                    Intent intent = new Intent(context, FadadaWebActivity.class);
                    intent.putExtra("Title", "法大大");
                    //增加标记，认证页面
                    intent.putExtra("tag", "1");
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("URL",url);
                    context.startActivity(intent);
                    // Dismisses both the dialog and the HUD after launching. getAutunmyInfo calls
                    // this only with a non-empty URL, so the else branch is taken only for callers
                    // that pass an empty one.
                    dialog.dismiss();
                    dismissLoading();
                }else {
                    dismissLoading();
                    CommonUtil.ToastMessage(context, "打开认证失败，请重试");
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void getAutunmyResetInfo(AutonymBean bean) {
        //直接丢弃
    }

    @Override
    public void getAutunmyResultInfo(AntonymResultBean bean) {
        if (bean != null){
            if (bean.getRespCode() != null){
                respCode = bean.getRespCode();
            }
            // respCode keeps its previous value when a reply carries no code, so a null code
            // repeats the last decision rather than stopping. "02" and "03" ask for authentication
            // again, "00" goes on to the contract request, "01" also asks again, and "04" shows
            // the review dialog. Any other code only dismisses the HUD and leaves canClick unchanged.
            if (respCode != null) {
                //当code不等于00时，表示未认证
                if(respCode.equals("03") || respCode.equals("02")) {
                    //重新申请认证
                    autonymPresenter.doAutonymRequest();
                }else if(respCode.equals("00")) {
                    //已认证，可以进行签约
                    if (isSignFlow) {
                        signContractPresenter.doSignContractViewRequest(orderNo);
                    }else {
                        signContractPresenter.doSignContractRequest(orderNo);
                    }
                }else if (respCode.equals("01")){
                    //认证中,去认证
                    autonymPresenter.doAutonymRequest();
                    canClick = true;
                }else if (respCode.equals("04")){
                    //人工审核中
                    dismissLoading();
                    showAutonymReviewDialog();
                    canClick = true;
                }else {
                    dismissLoading();
                }
            }else{
                dismissLoading();
                canClick = true;
            }
        }else{
            dismissLoading();
            canClick = true;
        }
    }



    private void showLoading() {
        // Creates a fresh HUD and overwrites progressHud. dismissLoading then clears only the HUD
        // stored at the moment its runnable runs.
        progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();
    }

    private void dismissLoading() {
        // Posts the dismissal with zero delay onto the calling thread's Looper, so it runs after
        // the current callback returns; new Handler() requires that thread to have a Looper.
        // Because the runnable sets progressHud to null, a second queued dismissal finds null and
        // does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
            }
        },0);
    }

    /**
     * Kept in a field so the OK button's listener can dismiss it. Each call to
     * showAutonymReviewDialog replaces it.
     */
    private Dialog okDialog;
    /**
     * Non-cancelable: back presses and outside touches are ignored, so only the OK button closes
     * it. The two texts tell the user that real-name review is in progress and to retry later.
     */
    private void showAutonymReviewDialog() {
        okDialog = new Dialog(context);
        okDialog.setContentView(R.layout.dialog_ok_i_know);

        TextView okButton = (TextView)okDialog.findViewById(R.id.button);
        TextView longText = (TextView)okDialog.findViewById(R.id.longText);
        TextView shortText = (TextView)okDialog.findViewById(R.id.shortText);
        shortText.setText("实名认证人工审核中");
        longText.setText("实名认证人工审核中，大约需要1-2天。请稍后再试…");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                okDialog.dismiss();
            }
        });
        okDialog.setCancelable(false);
        okDialog.setCanceledOnTouchOutside(false);
        okDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        okDialog.show();
    }


    /**
     * Looks up every row view once, at creation; onBindViewHolder then sets them for each order.
     * productRecyclerView is only ever touched to hide it when a product card is shown.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout buttonContainer;
        private final Button button4;
        private final Button button3;
        private final Button button2;
        private final Button button1;
        private final TextView money;
        private final TextView leftOfMoneyTv;
        private final RecyclerView productRecyclerView;
        private final TextView status;
        private final TextView time;
        private final TextView title;
        private final LinearLayout singleProductShowPlace;
        private final TextView productMoney;
        private final TextView productTitle;
        private final ImageView productIv;

        public ViewHolder(View itemView) {
            super(itemView);
            buttonContainer = (LinearLayout) itemView.findViewById(R.id.buttonContainer);
            button4 = (Button) itemView.findViewById(R.id.button4);
            button3 = (Button) itemView.findViewById(R.id.button3);
            button2 = (Button) itemView.findViewById(R.id.button2);
            button1 = (Button) itemView.findViewById(R.id.button1);
            money = (TextView) itemView.findViewById(R.id.money);
            leftOfMoneyTv = (TextView) itemView.findViewById(R.id.leftOfMoneyTv);
            productRecyclerView = (RecyclerView) itemView.findViewById(R.id.productRecyclerView);
            status = (TextView) itemView.findViewById(R.id.status);
            time = (TextView) itemView.findViewById(R.id.time);
            title = (TextView) itemView.findViewById(R.id.title);
            singleProductShowPlace = (LinearLayout) itemView.findViewById(R.id.singleProductShowPlace);
            productMoney = (TextView) itemView.findViewById(R.id.productMoney);
            productTitle = (TextView) itemView.findViewById(R.id.productTitle);
            productIv = (ImageView) itemView.findViewById(R.id.productIv);
        }
    }
}
