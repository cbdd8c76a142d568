/*
 * Lists the products of an order, each with an image, title, price and a line showing the current
 * choice from its price section. Tapping a row whose choice text is non-empty starts
 * ChooseCompanyTypeActivity with the row's PriceSectionBean and its position as a string. The
 * chosen result comes back through setDataFromChooseCompanyTypeActivity, which stores the bean,
 * derives the row's selectInfo and redraws the list. addData and getList share one list object
 * with the caller, so a selection written into its beans is visible to whoever holds that list.
 */
package com.zaltavia.android.zaltavia.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.order.ALitterProductInfoBean;
import com.zaltavia.android.zaltavia.data.bean.product.PriceSectionBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.order.ChooseCompanyTypeActivity;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {
    private static final String logTag = ProductListAdapter.class.getSimpleName();
    /**
     * Empty until addData installs the caller's list, which is then held by reference.
     */
    private List<ALitterProductInfoBean> productList = new ArrayList<>();
    private boolean selectionChanged;
    private final Context context;
    private String chosenPosition;

    public ProductListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ALitterProductInfoBean productInfo = productList.get(position);

        // Rows without attrs get an empty choice line and no price block; the empty text also
        // keeps the click handler from opening the chooser.
        if (productInfo.priceSectionBean == null || productInfo.priceSectionBean.attrs == null || productInfo.priceSectionBean.attrs.size() <= 0) {
            holder.areaView.setText("");
            holder.moneyContainer.setVisibility(View.GONE);
        } else {
            if (!StringUtils.isEmpty(productInfo.selectInfo)) {
                // Only the part before the first "|" is shown: "A|B" shows "A". "|B" gives an
                // empty part and falls back to "请选择" plus the first attr's name, or plus "信息" when
                // that name is empty.
                if (productInfo.selectInfo.contains("|")) {

                    int index = productInfo.selectInfo.indexOf("|");
                    String s = productInfo.selectInfo.substring(0, index);

                    holder.areaView.setText(!StringUtils.isEmpty(s) ? s :
                            "请选择" + (StringUtils.isEmpty(productInfo.priceSectionBean.attrs.get(0).name)
                                    ? "信息" : productInfo.priceSectionBean.attrs.get(0).name)
                    );
                } else {
                    // selectInfo is non-empty in this branch, so it is shown whole.
                    holder.areaView.setText(!StringUtils.isEmpty(productInfo.selectInfo) ?
                                    productInfo.selectInfo : "请选择" +
                                    (StringUtils.isEmpty(productInfo.priceSectionBean.attrs.get(0).name)
                                            ? "信息" :
                                            productInfo.priceSectionBean.attrs.get(0).name)
                    );
                }
            } else {
                // With nothing selected yet, the line prompts with "请选择" and the first attr's
                // name, or "信息" if that name is empty.
                holder.areaView.setText(
                        "请选择" + (StringUtils.isEmpty(productInfo.priceSectionBean.attrs.get(0).name)
                                ? "信息" : productInfo.priceSectionBean.attrs.get(0).name)
                );
            }
            holder.moneyContainer.setVisibility(View.VISIBLE);
        }

        // The colour depends only on whether selectInfo is empty: color_C9252C when nothing is
        // chosen, _3b3a40 once something is.
        if (StringUtils.isEmpty(productInfo.selectInfo)) {
            holder.areaView.setTextColor(context.getResources().getColor(R.color.color_C9252C));
        } else {
            holder.areaView.setTextColor(context.getResources().getColor(R.color._3b3a40));
        }

        holder.moneyView.setText("¥ " + productInfo.price);
        holder.titleView.setText(productInfo.productName);

        // 拼加图片地址
        if (!StringUtils.isEmpty(productInfo.bannerUrl)) {
            // Any URL containing "http" is loaded as given, and anything else is appended to
            // ApiUrls.pHttpsBaseUrl. An empty bannerUrl clears the image.
            if (productInfo.bannerUrl.contains("http")) {
                Glide.with(MyApplication.getContext()).
                        load(productInfo.bannerUrl).
                        into(holder.productImageView);
            } else {
                Glide.with(MyApplication.getContext()).
                        load(ApiUrls.pHttpsBaseUrl + productInfo.bannerUrl).
                        into(holder.productImageView);
            }
        } else {
            Glide.with(MyApplication.getContext()).
                    load((String) null).
                    into(holder.productImageView);
            holder.productImageView.setImageDrawable(null);
        }

        holder.showPlaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text read here is what this bind wrote, so rows that took the no-attrs
                // branch do not open the chooser.
                if (!StringUtils.isEmpty(holder.areaView.getText().toString())) {
                    PriceSectionBean priceSectionBean = productInfo.priceSectionBean;
                    Intent intent = new Intent(context, ChooseCompanyTypeActivity.class);
                    intent.putExtra("PriceSectionBean", priceSectionBean);
                    // The position captured at bind time is sent as a string;
                    // setDataFromChooseCompanyTypeActivity parses it back with Integer.valueOf.
                    intent.putExtra("position", String.valueOf(position));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public void setDataFromChooseCompanyTypeActivity(String position, PriceSectionBean priceSectionBean) {
        Log.d(logTag, "setDataFromChooseCompanyTypeActivity: " + GsonUtil.createGsonString(priceSectionBean));

        chosenPosition = position;
        // Replaces the row's bean with the returned one, so later binds and getList see the new
        // choice.
        productList.get(Integer.valueOf(position)).priceSectionBean = priceSectionBean;

        selectionChanged = true;

        // The chosenId of the first attr is an index into its items: with chosenId "2", selectInfo
        // becomes attrs[0].items[2].name. A non-numeric chosenId or position throws
        // NumberFormatException. Empty attrs, or an index or position out of range, throws
        // IndexOutOfBoundsException.
        Integer chosenIndex = Integer.valueOf(productList.get(Integer.valueOf(position)).priceSectionBean.attrs.get(0).chosenId);
        productList.get(Integer.valueOf(position)).selectInfo = productList.get(Integer.valueOf(position)).priceSectionBean.attrs
                .get(0).items.get(chosenIndex).name;

        // Redraws every row, not just the chosen one.
        notifyDataSetChanged();
    }

    public List<ALitterProductInfoBean> getList() {
        return productList;
    }

    public void addData(List<ALitterProductInfoBean> productsInfo) {
        Log.d(logTag, "addData: " + GsonUtil.createGsonString(productsInfo));

        // The caller's list replaces the old one without a copy, so later changes to it show after
        // the next notify.
        this.productList = productsInfo;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView areaView;
        private final TextView moneyView;
        private final TextView arrowIconView;
        private final ImageView productImageView;
        private final LinearLayout showPlaceLayout;
        private final LinearLayout moneyContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            arrowIconView = (TextView) itemView.findViewById(R.id.iconArrow);
            showPlaceLayout = (LinearLayout) itemView.findViewById(R.id.singleProductShowPlace);
            moneyView = (TextView) itemView.findViewById(R.id.productMoney);
            areaView = (TextView) itemView.findViewById(R.id.area);
            titleView = (TextView) itemView.findViewById(R.id.productTitle);
            productImageView = (ImageView) itemView.findViewById(R.id.productIv);
            moneyContainer = (LinearLayout) itemView.findViewById(R.id.containerAboveProductMoney);

            applyIconFont();
        }

        private void applyIconFont() {
            // Creates the icon typeface from assets for each new holder and gives it to the arrow
            // view.
            Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
            arrowIconView.setTypeface(iconFont);
        }
    }


}
