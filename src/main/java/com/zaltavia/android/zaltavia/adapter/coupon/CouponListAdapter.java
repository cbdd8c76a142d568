/*
 * Lets the user pick one coupon from a list during order confirmation. Each ContentBean has a
 * clicked flag, "YES" or "NO", that marks the chosen coupon; addData resets every flag to "NO".
 * Tapping a row's select icon clears all flags, sets its own, records the position and refreshes
 * the list so every row recolors. The tap also passes the coupon to
 * ConfirmOrderSingleProductActivity so the order amount is recalculated.
 */
package com.zaltavia.android.zaltavia.adapter.coupon;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.ui.order.ConfirmOrderSingleProductActivity;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {
    private static final String TAG = "CouponListAdapter";
    private final Context context;
    private List<MyCouponListBean.ContentBean> coupons = new ArrayList<>();
    /**
     * Position of the last tapped coupon. It is meaningful only once hasSelection is true, and
     * only a tap sets either field.
     */
    public int selectedPosition;
    public boolean hasSelection = false;

    public CouponListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CouponListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CouponListAdapter.ViewHolder holder, final int position) {
        final MyCouponListBean.ContentBean coupon = coupons.get(position);

        // Shows the template's discount text as given; coupon.template must be non-null.
        holder.couponMoney.setText(coupon.template.discount);//设置优惠券面额

        String introduce = "· 不可累计叠加使用\n· 特价活动产品不可用\n· 有效期至" + coupon.endTime;
        holder.introduceText.setText(introduce);

        // A null, empty or "NO" flag draws the icon gray. Within this adapter, a tap is the only
        // thing that sets another value, "YES", which draws it red.
        if (StringUtils.isEmpty(coupon.clicked) || coupon.clicked.equals("NO")) {
            holder.clickPoint.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.clickPoint.setTextColor(context.getResources().getColor(R.color.color_C9252C));
        }

        holder.clickPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing every flag before setting this one keeps at most one coupon marked. The
                // full refresh then redraws the previously red icon in gray.
                for (MyCouponListBean.ContentBean c : coupons) {
                    c.clicked = "NO";
                }
                coupon.clicked = "YES";

                selectedPosition = position;
                hasSelection = true;
                notifyDataSetChanged();//刷新

                ConfirmOrderSingleProductActivity.setMoneyAfterClickCoupon(coupon);//把结算页面重新计算应该显示的金额
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Uses the caller's list directly and marks each entry "NO", so no coupon starts highlighted.
     * hasSelection and selectedPosition keep their previous values.
     */
    public void addData(List<MyCouponListBean.ContentBean> content) {
        this.coupons = content;
        for (MyCouponListBean.ContentBean bean : coupons) {
            bean.clicked = "NO";
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView couponMoney;
        private final TextView introduceText;
        private final TextView clickPoint;

        public ViewHolder(View itemView) {
            super(itemView);
            clickPoint = (TextView) itemView.findViewById(R.id.clickPoint);
            introduceText = (TextView) itemView.findViewById(R.id.introduceTv);
            couponMoney = (TextView) itemView.findViewById(R.id.couponMoney);

            applyIconTypeface();
        }

        /**
         * Creates the icon font from assets for each holder so that clickPoint draws with
         * iconfont.ttf.
         */
        private void applyIconTypeface() {
            //加载字体icon
            Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
            clickPoint.setTypeface(iconfont);
        }
    }
}
