/*
 * RecyclerView adapter that renders a caller-supplied list of entries as icon tiles, matching each
 * entry's title against the lists in a CompanyDetailBean. onCreateViewHolder inflates one row
 * layout per holder; onBindViewHolder then picks the divider, hot badge, count badge, icon color
 * and label from the entry title and the company data. Icons come from two sixteen-element arrays
 * indexed by adapter position, not by title, so positions must stay below sixteen. Taps are
 * forwarded by position to an optional OnItemClickListener registered through
 * setOnItemClickListener.
 */
package com.zaltavia.android.zaltavia.data.new_http;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyCustomWdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's own list reference, so the
     * adapter reads whatever the caller's list holds at bind time.
     */
    List<CustomWdBean> mCustomWdBeanList = new ArrayList<>();
    /**
     * Queried only after a title has matched, because each branch's && short-circuits before
     * calling getData().
     */
    CompanyDetailBean mCompanyDetailBean;

    public CompanyCustomWdAdapter(Context context, CompanyDetailBean companyDetailBean, List<CustomWdBean> customWdBeanList) {
        mContext = context;
        mCompanyDetailBean = companyDetailBean;
        mCustomWdBeanList = customWdBeanList;
    }

    private Context mContext;

    /**
     * Full-color icons; index i pairs with the gray icon at the same index in iconsGray.
     */
    private int[] icons = {R.drawable.icon_gongshang, R.drawable.icon_gudong, R.drawable.icon_renyuan,
            R.drawable.icon_fenzhi, R.drawable.icon_biangeng, R.drawable.icon_touzi, R.drawable.icon_nianbao,
            R.drawable.icon_yichang, R.drawable.icon_xuke, R.drawable.icon_xingzheng, R.drawable.icon_weifa,
            R.drawable.icon_choucha, R.drawable.icon_chanquan, R.drawable.icon_diya, R.drawable.icon_chexiao, R.drawable.icon_zhizhao};

    private int[] iconsGray = {R.drawable.icon_gongshang_hui, R.drawable.icon_gudong_hui, R.drawable.icon_renyuan_hui,
            R.drawable.icon_fenzhi_hui, R.drawable.icon_biangeng_hui, R.drawable.icon_touzi_hui, R.drawable.icon_nianbao_hui,
            R.drawable.icon_yichang_hui, R.drawable.icon_xuke_hui, R.drawable.icon_xingzheng_hui, R.drawable.icon_weifa_hui,
            R.drawable.icon_choucha_hui, R.drawable.icon_chanquan_hui, R.drawable.icon_diya_hui, R.drawable.icon_chexiao_hui, R.drawable.icon_zhizhao_hui};


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_* attributes on the row's root are not applied as
        // RecyclerView layout params.
        View view = View.inflate(mContext, R.layout.layout_all_latitude_item1, null);
        return new CDHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof CDHolder) {
            CDHolder holder = (CDHolder) viewHolder;

            // For lists of one to four entries the last tile's divider is hidden; with five or
            // more entries no divider is hidden. Example: size 3 hides the divider only at
            // position 2.
            if (mCustomWdBeanList.size() == 1) {
                holder.ItemDecoration.setVisibility(View.GONE);
            } else if (mCustomWdBeanList.size() == 2) {
                if (position == 1) {
                    holder.ItemDecoration.setVisibility(View.GONE);
                }
            } else if (mCustomWdBeanList.size() == 3) {
                if (position == 2) {
                    holder.ItemDecoration.setVisibility(View.GONE);
                }
            } else if (mCustomWdBeanList.size() == 4) {
                if (position == 3) {
                    holder.ItemDecoration.setVisibility(View.GONE);
                }
            }

            // Only a tile titled 工商信息 shows the hot marker; every other title hides it.
            if (mCustomWdBeanList.get(position).getTitle().equals("工商信息")) {
                holder.ll_hot.setVisibility(View.VISIBLE);
            } else {
                holder.ll_hot.setVisibility(View.GONE);
            }

            // Restores the text color captured when the holder was created, because the gray
            // branches below override it and holders are reused across positions.
            holder.tv_item_name.setTextColor(holder.defaultNameColors);
            // Category titles with a non-null, non-empty list show that list's size as the count
            // and the colored icon. Example: 股东信息 with five shareholders shows "5" next to
            // icons[position]. A 工商信息 tile is always colored with no count.
            if (mCustomWdBeanList.get(position).getTitle().equals("工商信息")) {
                holder.tv_num.setVisibility(View.INVISIBLE);
                holder.iv_tag.setImageResource(icons[position]);
            } else if (mCustomWdBeanList.get(position).getTitle().equals("股东信息") && mCompanyDetailBean.getData().get股东信息() != null && mCompanyDetailBean.getData().get股东信息().size() > 0) {
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setText(String.valueOf(mCompanyDetailBean.getData().get股东信息().size()));
                holder.iv_tag.setImageResource(icons[position]);
            } else if (mCustomWdBeanList.get(position).getTitle().equals("主要人员") && mCompanyDetailBean.getData().get主要人员() != null && mCompanyDetailBean.getData().get主要人员().size() > 0) {
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setText(String.valueOf(mCompanyDetailBean.getData().get主要人员().size()));
                holder.iv_tag.setImageResource(icons[position]);
            } else if (mCustomWdBeanList.get(position).getTitle().equals("分支机构") && mCompanyDetailBean.getData().get分支机构() != null && mCompanyDetailBean.getData().get分支机构().size() > 0) {
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setText(String.valueOf(mCompanyDetailBean.getData().get分支机构().size()));
                holder.iv_tag.setImageResource(icons[position]);
            } else if (mCustomWdBeanList.get(position).getTitle().equals("变更记录") && mCompanyDetailBean.getData().get变更记录() != null && mCompanyDetailBean.getData().get变更记录().size() > 0) {
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setText(String.valueOf(mCompanyDetailBean.getData().get变更记录().size()));
                holder.iv_tag.setImageResource(icons[position]);
            } else if (mCustomWdBeanList.get(position).getTitle().equals("抽查信息") && mCompanyDetailBean.getData().get抽查信息() != null && mCompanyDetailBean.getData().get抽查信息().size() > 0) {
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setText(String.valueOf(mCompanyDetailBean.getData().get抽查信息().size()));
                holder.iv_tag.setImageResource(icons[position]);
            } else if (mCustomWdBeanList.get(position).getTitle().equals("知识产权") && mCompanyDetailBean.getData().get知识产权() != null && mCompanyDetailBean.getData().get知识产权().size() > 0) {
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setText(String.valueOf(mCompanyDetailBean.getData().get知识产权().size()));
                holder.iv_tag.setImageResource(icons[position]);
            } else if (mCustomWdBeanList.get(position).getTitle().equals("抵押登记") && mCompanyDetailBean.getData().get抵押登记() != null && mCompanyDetailBean.getData().get抵押登记().size() > 0) {
                holder.tv_num.setVisibility(View.INVISIBLE);
                holder.iv_tag.setImageResource(iconsGray[position]);
                holder.tv_item_name.setTextColor(mContext.getResources().getColor(R.color.light1));
            } else {
                holder.tv_num.setVisibility(View.INVISIBLE);
                holder.iv_tag.setImageResource(iconsGray[position]);
                holder.tv_item_name.setTextColor(mContext.getResources().getColor(R.color.light1));
            }
            // The label is the entry's own title, set after the branches so every path shows it.
            holder.tv_item_name.setText(mCustomWdBeanList.get(position).getTitle());

            // The click handler captures the position at bind time; a listener set after rows are
            // bound only reaches them once they are bound again.
            if (mOnItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onClick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both branches of the conditional yield size(), so the count is just the list size.
        return mCustomWdBeanList.size() == 0 ? 0 : mCustomWdBeanList.size();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callback receiving the adapter position of a tapped tile.
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }

    /**
     * Caches the row's subviews once per inflated view so binding avoids repeated lookups.
     */
    class CDHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_hot;
        private TextView tv_num;
        private ImageView iv_tag;
        private TextView tv_item_name;
        private View ItemDecoration;
        private ColorStateList defaultNameColors;

        public CDHolder(View view) {
            super(view);
            ll_hot = view.findViewById(R.id.ll_hot);
            tv_num = view.findViewById(R.id.tv_num);
            iv_tag = view.findViewById(R.id.iv_tag);
            tv_item_name = view.findViewById(R.id.tv_item_name);
            // Captured before any bind changes the color, so it holds the layout's original color
            // for the reset in onBindViewHolder.
            defaultNameColors = tv_item_name.getTextColors();
            ItemDecoration = view.findViewById(R.id.ItemDecoration);

        }
    }
}
