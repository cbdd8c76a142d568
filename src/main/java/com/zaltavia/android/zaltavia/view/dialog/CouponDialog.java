/*
 * Fills a coupon notice from up to two coupons passed in through setData, and closes itself when
 * its confirm button is tapped. onCreate inflates the layout, and then fillData writes each
 * coupon's end time and discount into the first and second blocks. The second block is made
 * visible only when a second coupon exists.
 */
package com.zaltavia.android.zaltavia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;

import java.util.List;

public class CouponDialog extends Dialog {

    private TextView introduceTv;
    private TextView couponMoneyTv;
    private TextView secondIntroduceTv;
    private TextView secondCouponMoneyTv;
    private Button confirmButton;
    private LinearLayout secondPartLayout;
    private List<MyCouponListBean.ContentBean> coupons;

    public CouponDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // fillData reads coupons when the dialog is created, so setData has to be called before
        // the dialog is first shown. onCreate runs once per instance, so a later setData call does
        // not refresh the text.
        fillData();
        bindClickListeners();
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void fillData() {
        // A null or empty list leaves the layout's own text in place. With three coupons only the
        // first two are shown. With one coupon the second block keeps whatever visibility the
        // layout gives it.
        if (coupons != null && coupons.size() > 0) {
            MyCouponListBean.ContentBean firstCoupon = coupons.get(0);
            introduceTv.setText("· 不可累计叠加使用\n· 特价活动产品不可用\n· 有效期至" + firstCoupon.endTime);
            couponMoneyTv.setText(firstCoupon.template.discount);

            if (coupons.size() > 1) {
                MyCouponListBean.ContentBean secondCoupon = coupons.get(1);
                secondIntroduceTv.setText("· 不可累计叠加使用\n· 特价活动产品不可用\n· 有效期至" + secondCoupon.endTime);
                secondCouponMoneyTv.setText(secondCoupon.template.discount);
                secondPartLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews() {
        setContentView(R.layout.dialog_get_coupon);
        secondPartLayout = (LinearLayout) findViewById(R.id.secondPart);
        secondIntroduceTv = (TextView) findViewById(R.id.introduceTv1);
        secondCouponMoneyTv = (TextView) findViewById(R.id.couponMoney1);
        confirmButton = (Button) findViewById(R.id.buttonConfirm);
        introduceTv = (TextView) findViewById(R.id.introduceTv);
        couponMoneyTv = (TextView) findViewById(R.id.couponMoney);
    }

    public void setData(List<MyCouponListBean.ContentBean> coupons) {
        this.coupons = coupons;
    }
}
