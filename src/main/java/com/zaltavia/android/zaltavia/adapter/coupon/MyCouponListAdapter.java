/*
 * Shows the user's own coupons in one of two styles, chosen for the whole list by the couponState
 * passed to addData. A state of 0 draws every row as usable, and any other value draws every row
 * as expired. Usable rows get a red background, a red days-left note after the terms text, and an
 * underlined link. The link opens ProductDetailActivity2nd for the coupon's first applicable
 * product. Expired rows hide that link and use a gray background with muted text colors.
 */
package com.zaltavia.android.zaltavia.adapter.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.ui.product.ProductDetailActivity2nd;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListAdapter extends RecyclerView.Adapter<MyCouponListAdapter.ViewHolder> {
    private static final String TAG = "MyCouponListAdapter";
    private List<MyCouponListBean.ContentBean> coupons = new ArrayList<>();
    private final Context context;
    /**
     * 0 selects the usable style and every other value selects the expired style, for all rows
     * alike.
     */
    private int couponState;

    public MyCouponListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyCouponListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_coupon_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * View.setBackground, used below, was added in API level 16 (JELLY_BEAN).
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final MyCouponListAdapter.ViewHolder holder, int position) {
        // A null or empty list makes binding a no-op.
        if (coupons == null || coupons.size() <= 0) {
            return;
        }
        MyCouponListBean.ContentBean coupon = coupons.get(position);

        final String discount = coupon.template.discount;//优惠券面额
        String endTime = coupon.endTime;//过期时间
        // Only the first id in refIds is used, so refIds needs at least one entry. It is read for
        // expired coupons too, even though only the usable branch uses it.
        final String productId = coupon.template.refIds.get(0);//要显示的适用商品的id

        String desc_info = "· 不可累计叠加使用\n· 特价活动产品不可用\n· 有效期至" + endTime;

        //折扣赋值
        holder.couponMoney.setText(discount);
        //截止日期赋值
        holder.introduceText.setText(desc_info);

        if (couponState == 0) {//优惠券还没过期：
            holder.rightTopText.setVisibility(View.VISIBLE);//优惠券描述：显示右上角子弹
            // Html.fromHtml turns the <u> tag into an underlined label.
            holder.rightTopText.setText(Html.fromHtml("<u>适用商品</u>"));
            /**
             * 右上角”子弹“的点击事件
             */
            holder.rightTopText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity2nd.class);
                    intent.putExtra("ProductId", productId);
                    context.startActivity(intent);
                }
            });
            holder.root.setBackground(context.getResources().getDrawable(R.drawable.background_coupon_red));
            // limitDay is shown as the days left. For example, limitDay "3" gives "(剩余3天)", which
            // is 6 characters.
            String leftDays = "(剩余" + coupon.template.limitDay + "天)";//剩余天数
            SpannableStringBuilder ssb = new SpannableStringBuilder(desc_info + leftDays);
            // The span starts at desc_info.length(), where leftDays begins in the combined text,
            // and ends at its last character, so only the days-left note is red. This spanned text
            // replaces the plain desc_info set above.
            ssb.setSpan(new ForegroundColorSpan
                            (context.getResources().getColor(R.color.color_C9252C)), desc_info.length(),
                    desc_info.length() + leftDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.introduceText.setText(ssb);
        } else {//优惠券已经过期。
            holder.rightTopText.setVisibility(View.GONE);//优惠券描述：隐藏右上角子弹
            // Besides the gray background, expired rows recolor the currency sign, amount, terms
            // and condition texts.
            holder.root.setBackground(context.getResources().getDrawable(R.drawable.background_coupon_gray_expired));
            holder.moneySign.setTextColor(context.getResources().getColor(R.color.color_2A2A2A));
            holder.couponMoney.setTextColor(context.getResources().getColor(R.color.color_2A2A2A));
            holder.introduceText.setTextColor(context.getResources().getColor(R.color._BFBFBF));
            holder.conditionText.setTextColor(context.getResources().getColor(R.color.color_666));
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Sets the state before the list so the refresh binds every row with that state. The caller's
     * list is kept as is, without a copy.
     */
    public void addData(int couponState, List<MyCouponListBean.ContentBean> content) {
        this.couponState = couponState;
        this.coupons = content;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView couponMoney;
        private final TextView introduceText;
        private final TextView rightTopText;
        private final LinearLayout root;
        private final TextView conditionText;
        private final TextView moneySign;

        public ViewHolder(View itemView) {
            super(itemView);
            rightTopText = (TextView) itemView.findViewById(R.id.tvRightTop);
            introduceText = (TextView) itemView.findViewById(R.id.introduceTv);
            couponMoney = (TextView) itemView.findViewById(R.id.couponMoney);
            root = (LinearLayout) itemView.findViewById(R.id.root);//整个背景
            conditionText = (TextView) itemView.findViewById(R.id.condition);//满减条件
            moneySign = (TextView) itemView.findViewById(R.id.moneySign);//人民币符号
        }
    }
}
