package com.zaltavia.android.zaltavia.ui.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.WeChatPayBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.mvp.presenter.WeChatPayPresenter;
import com.zaltavia.android.zaltavia.presenter.order.OrderDetailPresenter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.order.OrderDetailNewView;
import com.zaltavia.android.zaltavia.view2.WeChatPayView;

/**
 * Pays an order by WeChat Pay. The order comes as "OrderNo" (its id), "OrderNumber" (its number),
 * "ProductSubject", "Body" and "Price", or from the order list as "ContentBean". Paying asks the
 * server for a WeChat prepay order; the WeChat client then takes the payment. Whether the order
 * is paid is read back from the order itself, when the prepay order arrives and whenever this
 * screen comes back; a paid order goes on to the pay result screen.
 */
public class PayChooseActivity extends SlidingActivity implements WeChatPayView, OrderDetailNewView {
    private String orderId;
    private String orderNumber;
    private String subject;
    private String body;
    private String price;

    private WeChatPayPresenter weChatPayPresenter;
    private OrderDetailPresenter orderDetailPresenter;
    /**
     * Set once a prepay order was asked for, so only then is the payment looked up on return.
     */
    private boolean payStarted = false;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (payStarted) {
            orderDetailPresenter.doGetOrderDetailNewRequest(orderId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_choose);
        readIntentExtras();
        initViews();

        weChatPayPresenter = new WeChatPayPresenter();
        weChatPayPresenter.attachView(this);
        orderDetailPresenter = new OrderDetailPresenter();
        orderDetailPresenter.attachView(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        OrderListNewBean.ContentBean content = (OrderListNewBean.ContentBean) intent.getSerializableExtra("ContentBean");
        if (content != null) {
            orderId = content.id;
            orderNumber = content.orderNo;
            subject = content.items != null && content.items.size() > 0 && content.items.get(0).service != null
                    ? content.items.get(0).service.name
                    : content.product == null ? null : content.product.title;
            body = content.product == null ? null : content.product.slogan;
            price = content.price;
        } else {
            orderId = intent.getStringExtra("OrderNo");
            orderNumber = intent.getStringExtra("OrderNumber");
            subject = intent.getStringExtra("ProductSubject");
            body = intent.getStringExtra("Body");
            price = intent.getStringExtra("Price");
        }
    }

    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        TextView backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.activity_container_textview_title)).setText("选择支付方式");
        ((TextView) findViewById(R.id.tv_order_number)).setText("订单编号：" + (orderNumber == null ? "" : orderNumber));
        ((TextView) findViewById(R.id.tv_subject)).setText(subject == null ? "" : subject);
        ((TextView) findViewById(R.id.tv_body)).setText(body == null ? "" : body);
        ((TextView) findViewById(R.id.tv_price)).setText("¥ " + (price == null ? "" : price));

        Button payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(orderId)) {
                    CommonUtil.ToastMessage(PayChooseActivity.this, "订单信息有误，请返回重试");
                    return;
                }
                weChatPayPresenter.doWeChatPayRequest(orderId);
            }
        });
    }

    /**
     * The prepay order for the WeChat client. No WeChat client is linked into this build, so the
     * payment is not taken here; the order is looked up to see whether it was paid elsewhere.
     */
    @Override
    public void getWeChatPayInfo(WeChatPayBean bean) {
        payStarted = true;
        if (StringUtils.isEmpty(bean.prepayid)) {
            CommonUtil.ToastMessage(this, "支付请求失败，请重试");
            return;
        }
        orderDetailPresenter.doGetOrderDetailNewRequest(orderId);
    }

    @Override
    public void getOrderDetailNewRes(OrderDetailNewBean bean) {
        if (bean == null) {
            return;
        }
        if ("1".equals(bean.isPay)) {
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("Title", "付款结果");
            intent.putExtra("orderNo", orderNumber == null ? bean.orderNo : orderNumber);
            startActivity(intent);
            finish();
        } else {
            CommonUtil.ToastMessage(this, "订单尚未支付，请在微信中完成支付");
        }
    }
}
