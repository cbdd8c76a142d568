/*
 * RecyclerView adapter that always shows sixteen fixed tiles labelled from the contents array,
 * with icons from the matching sixteen-element icon arrays. The flag passed to the constructor
 * picks the mode: 1 shows counts from the CompanyDetailBean for selected categories, colors tiles
 * that have data, marks the first tile hot and forwards taps by position; any other value shows
 * every tile gray with no counts or click handling. getItemCount returns icons.length, so
 * iconsGray and contents must have at least that many entries in the same order.
 */
package com.zaltavia.android.zaltavia.data.new_http;

import android.content.Context;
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

public class CompanyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    CompanyDetailBean mCompanyDetailBean;
    /**
     * Mode selector from the constructor's flag; only the value 1 is tested.
     */
    int tag;

    public CompanyDetailAdapter(Context context, CompanyDetailBean companyDetailBean, int flag) {
        mContext = context;
        mCompanyDetailBean = companyDetailBean;
        tag = flag;
    }

    private List<List<CompanyDetailBean.DataBean>> mDetailBeanList = new ArrayList<>();
    private List<CompanyDetailBean.DataBean.基本信息Bean> m基本信息BeanList = new ArrayList<>();
    private Context mContext;

    /**
     * Full-color icons by tile position; its length sets the item count.
     */
    private int[] icons = {R.drawable.icon_gongshang, R.drawable.icon_gudong, R.drawable.icon_renyuan,
            R.drawable.icon_fenzhi, R.drawable.icon_biangeng, R.drawable.icon_touzi, R.drawable.icon_nianbao,
            R.drawable.icon_yichang, R.drawable.icon_xuke, R.drawable.icon_xingzheng, R.drawable.icon_weifa,
            R.drawable.icon_choucha, R.drawable.icon_chanquan, R.drawable.icon_diya, R.drawable.icon_chexiao, R.drawable.icon_zhizhao};

    /**
     * Gray icons at the same positions as icons.
     */
    private int[] iconsGray = {R.drawable.icon_gongshang_hui, R.drawable.icon_gudong_hui, R.drawable.icon_renyuan_hui,
            R.drawable.icon_fenzhi_hui, R.drawable.icon_biangeng_hui, R.drawable.icon_touzi_hui, R.drawable.icon_nianbao_hui,
            R.drawable.icon_yichang_hui, R.drawable.icon_xuke_hui, R.drawable.icon_xingzheng_hui, R.drawable.icon_weifa_hui,
            R.drawable.icon_choucha_hui, R.drawable.icon_chanquan_hui, R.drawable.icon_diya_hui, R.drawable.icon_chexiao_hui, R.drawable.icon_zhizhao_hui};

    /**
     * Tile labels by position, in the same order as the two icon arrays.
     */
    private String[] contents = {"工商信息", "股东信息", "主要人员", "分支机构", "变更记录", "对外投资",
            "企业年报", "经营异常", "行政许可", "行政处罚", "违法信息", "抽查信息",
            "知识产权", "抵押登记", "撤销信息", "电子执照"};


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.layout_all_latitude_item1, null);
        return new CDHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof CDHolder) {
            CDHolder holder = (CDHolder) viewHolder;

            if (tag == 1) {
                // Hides the divider on the last tile of each group of four (position % 4 == 3),
                // i.e. positions 3, 7, 11 and 15.
                if (position == 3 || position == 7 || position == 11 || position == 15) {
                    holder.ItemDecoration.setVisibility(View.GONE);
                }
                // Only the first tile shows the hot marker.
                if (position == 0) {
                    holder.ll_hot.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_hot.setVisibility(View.GONE);
                }

                // Position 0 is always shown with its colored icon, whatever the company data
                // holds.
                if (position == 0) {
                    holder.iv_tag.setImageResource(icons[position]);
                } else if (position == 1 && mCompanyDetailBean.getData().get股东信息() != null && mCompanyDetailBean.getData().get股东信息().size() > 0) {
                    holder.tv_num.setVisibility(View.VISIBLE);
                    holder.tv_num.setText(String.valueOf(mCompanyDetailBean.getData().get股东信息().size()));
                    holder.iv_tag.setImageResource(icons[position]);
                } else if (position == 2 && mCompanyDetailBean.getData().get主要人员() != null && mCompanyDetailBean.getData().get主要人员().size() > 0) {
                    holder.tv_num.setVisibility(View.VISIBLE);
                    holder.tv_num.setText(String.valueOf(mCompanyDetailBean.getData().get主要人员().size()));
                    holder.iv_tag.setImageResource(icons[position]);
                } else if (position == 3 && mCompanyDetailBean.getData().get分支机构() != null && mCompanyDetailBean.getData().get分支机构().size() > 0) {
                    holder.tv_num.setVisibility(View.VISIBLE);
                    holder.tv_num.setText(String.valueOf(mCompanyDetailBean.getData().get分支机构().size()));
                    holder.iv_tag.setImageResource(icons[position]);
                } else if (position == 4 && mCompanyDetailBean.getData().get变更记录() != null && mCompanyDetailBean.getData().get变更记录().size() > 0) {
                    holder.tv_num.setVisibility(View.VISIBLE);
                    holder.tv_num.setText(String.valueOf(mCompanyDetailBean.getData().get变更记录().size()));
                    holder.iv_tag.setImageResource(icons[position]);
                } else if (position == 11 && mCompanyDetailBean.getData().get抽查信息() != null && mCompanyDetailBean.getData().get抽查信息().size() > 0) {
                    holder.tv_num.setVisibility(View.VISIBLE);
                    holder.tv_num.setText(String.valueOf(mCompanyDetailBean.getData().get抽查信息().size()));
                    holder.iv_tag.setImageResource(icons[position]);
                } else if (position == 12 && mCompanyDetailBean.getData().get知识产权() != null && mCompanyDetailBean.getData().get知识产权().size() > 0) {
                    holder.tv_num.setVisibility(View.VISIBLE);
                    holder.tv_num.setText(String.valueOf(mCompanyDetailBean.getData().get知识产权().size()));
                    holder.iv_tag.setImageResource(icons[position]);
                } else if (position == 13 && mCompanyDetailBean.getData().get抵押登记() != null && mCompanyDetailBean.getData().get抵押登记().size() > 0) {
                    holder.iv_tag.setImageResource(iconsGray[position]);
                    holder.tv_item_name.setText(contents[position]);
                    holder.tv_item_name.setTextColor(mContext.getResources().getColor(R.color.light1));
                } else {
                    // Fallback for a category with a null or empty list and for positions without
                    // a data check: hidden count, gray icon, light1 text.
                    holder.tv_num.setVisibility(View.INVISIBLE);
                    holder.iv_tag.setImageResource(iconsGray[position]);
                    holder.tv_item_name.setTextColor(mContext.getResources().getColor(R.color.light1));
                }
                // Every position gets its fixed label from contents, whatever branch ran above.
                holder.tv_item_name.setText(contents[position]);

                // The handler captures the bind-time position; it is attached only if a listener
                // was already set when the row was bound.
                if (mOnItemClickListener != null) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onClick(position);
                        }
                    });
                }
            } else {
                // Any tag other than 1: every tile is gray with its label and light text, and no
                // badge, divider change or click handler is set.
                holder.iv_tag.setImageResource(iconsGray[position]);
                holder.tv_item_name.setText(contents[position]);
                holder.tv_item_name.setTextColor(mContext.getResources().getColor(R.color.light1));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at sixteen tiles, regardless of the company data.
        return icons.length;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callback receiving the position of a tapped tile; positions map to the contents labels.
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }

    /**
     * Caches the row's subviews once per inflated view; the same row layout is used by
     * CompanyCustomWdAdapter.
     */
    class CDHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_hot;
        private TextView tv_num;
        private ImageView iv_tag;
        private TextView tv_item_name;
        private View ItemDecoration;

        public CDHolder(View view) {
            super(view);
            ll_hot = view.findViewById(R.id.ll_hot);
            tv_num = view.findViewById(R.id.tv_num);
            iv_tag = view.findViewById(R.id.iv_tag);
            tv_item_name = view.findViewById(R.id.tv_item_name);
            ItemDecoration = view.findViewById(R.id.ItemDecoration);

        }
    }
}
