/*
 * Shows a fixed list of 16 rows, one for each index of the parallel icons and contents arrays,
 * each with a check mark. Which rows look checked is decided by positionSet, which holds row
 * positions as decimal strings. notifyAdapter swaps in the bean list and the set together, then
 * redraws every row. A tap passes the adapter position and the current bean list to the registered
 * listener.
 */
package com.zaltavia.android.zaltavia.data.new_http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomWeiduAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must hold at least 16 beans, because the row count comes from icons.length and each bind
     * reads this list by position. Binding before notifyAdapter supplies a list reads an empty
     * list and throws.
     */
    List<CustomWdBean> mMyLiveList = new ArrayList<>();
    /**
     * Keys are positions written as strings, for example "0" for the first row. A null set leaves
     * every row unchecked.
     */
    private Set<String> positionSet = new HashSet<>();

    private Context mContext;

    public CustomWeiduAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's own list and set, so later changes to them show on the next bind.
     */
    public void notifyAdapter(List<CustomWdBean>  mCustomWdBeanList, Set<String> positionSet){
        this.mMyLiveList = mCustomWdBeanList;
        this.positionSet = positionSet;
        this.notifyDataSetChanged();
    }

    /**
     * icons and contents are matched by index: entry i of one belongs with entry i of the other.
     * Their lengths must stay equal, because getItemCount uses icons.length for both.
     */
    private int[] icons = {R.drawable.icon_gongshang,R.drawable.icon_gudong,R.drawable.icon_renyuan,
            R.drawable.icon_fenzhi,R.drawable.icon_biangeng,R.drawable.icon_touzi,R.drawable.icon_nianbao,
            R.drawable.icon_yichang,R.drawable.icon_xuke,R.drawable.icon_xingzheng,R.drawable.icon_weifa,
            R.drawable.icon_choucha,R.drawable.icon_chanquan,R.drawable.icon_diya,R.drawable.icon_chexiao,
            R.drawable.icon_zhizhao};

    private String[] contents={"工商信息","股东信息","主要人员","分支机构","变更记录","对外投资","企业年报",
            "经营异常","行政许可","行政处罚","违法信息","抽查信息","知识产权","抵押登记","撤销信息","电子执照"};

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup group, int viewType) {
        View itemView = View.inflate(mContext, R.layout.layout_dingzhi_weidu, null);
        return new CDHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof CDHolder) {
            final CDHolder cdHolder = (CDHolder) holder;
            CustomWdBean bean = mMyLiveList.get(holder.getAdapterPosition());
            cdHolder.iv_tag.setImageResource(icons[i]);
            cdHolder.tv_item_name.setText(contents[i]);

            // The positionSet check below runs after this one and sets the image again, so the set
            // decides what is finally shown.
            if (bean.isSelect()) {
                cdHolder.iv_check.setImageResource(R.drawable.red_check);
            } else {
                cdHolder.iv_check.setImageResource(R.drawable.un_check);
            }

            if (positionSet!=null&&positionSet.contains(String.valueOf(i))){
                cdHolder.iv_check.setImageResource(R.drawable.red_check);
            }else {
                cdHolder.iv_check.setImageResource(R.drawable.un_check);
            }


            // The click handler is attached only if a listener was registered before this bind. At
            // tap time it reads getAdapterPosition() rather than the bind index i.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mMyLiveList);
                    }
                });
            }
        }
    }

    class CDHolder extends RecyclerView.ViewHolder {
        private ImageView iv_check;
        private ImageView iv_tag;
        private TextView tv_item_name;

        public CDHolder(View view) {
            super(view);
            iv_check = (ImageView) view.findViewById(R.id.iv_check);
            iv_tag = (ImageView) view.findViewById(R.id.iv_tag);
            tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);

        }
    }

    @Override
    public int getItemCount() {
        // Always 16 rows, however many beans mMyLiveList holds.
        return icons.length;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<CustomWdBean> mMyLiveList);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
