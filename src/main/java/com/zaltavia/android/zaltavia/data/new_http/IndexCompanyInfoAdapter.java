/*
 * Shows company search results in a RecyclerView as at most 20 company rows followed by one footer
 * row, with no rows at all when the list is empty. getItemCount fixes the row count,
 * getItemViewType marks the last row as the footer, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills company rows from the list and from search text read through
 * SpUtils. The list passed in is kept by reference, not copied, so addMoreItem and clean change
 * the caller's list as well.
 */
package com.zaltavia.android.zaltavia.data.new_http;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.util.SpUtils;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.SearchHighlightUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexCompanyInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType only ever returns TYPE_ITEM or TYPE_FOOTER, and onCreateViewHolder returns
     * null for any other type.
     */
    private static final int TYPE_Head = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private Context mContext;
    /**
     * Context used to inflate both row layouts; it is set in the constructor.
     */
    Context context;
    /**
     * Row data. The constructor and setItemData replace it with the caller's list object, so it is
     * not a private copy.
     */
    List<IndexCompanyInfomationBean.DataBean> mIndexCompanyInfomationList = new ArrayList<>();
    IndexCompanyInfomationBean mIndexCompanyInfomationBean;

    OnItemClickListener mOnItemClickListener;
    String searchContent;

    public IndexCompanyInfoAdapter(Context context, List<IndexCompanyInfomationBean.DataBean> mIndexCompanyInfomationList,String searchContent) {
        this.context = context;
        this.mIndexCompanyInfomationList = mIndexCompanyInfomationList;
        this.searchContent = searchContent;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.company_detail_item, parent, false);
            Holder holder = new Holder(view);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_num, parent, false);
            // The note's visibility is set here, from the list size at the moment the footer
            // holder is created, and not in onBindViewHolder.
            FootViewHolder holder = new FootViewHolder(view);
            //不足 20 条时隐藏底部提示，否则显示
            if(mIndexCompanyInfomationList.size() < 20){
                holder.ll_foot_note.setVisibility(View.GONE);
            }else{
                holder.ll_foot_note.setVisibility(View.VISIBLE);
            }
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders need no binding, so only company rows are filled.
        if (viewHolder instanceof Holder) {
            final Holder holder = (Holder) viewHolder;
            // The last character of the position text picks the badge background. Position 13 ends
            // in "3" and gets text_deep_blue_bg, and position 10 ends in "0" and gets
            // text_deep_red_bg. Company rows run from 0 to at most 19, so each of the ten
            // backgrounds repeats every ten rows.
            final String s = String.valueOf(position);

            //按位置的末位数字设置首字背景
            if (position == 0 || (s.length() > 0 && s.substring(s.length() - 1, s.length()).equals("0"))) {
                ((Holder) viewHolder).mLl_first.setBackgroundResource(R.drawable.text_deep_red_bg);
            } else if (position == 1 || (s.length() > 0 && s.substring(s.length() - 1, s.length()).equals("1"))) {
                ((Holder) viewHolder).mLl_first.setBackgroundResource(R.drawable.text_blue_bg);
            } else if (position == 2 || (s.length() > 0 && s.substring(s.length() - 1, s.length()).equals("2"))) {
                ((Holder) viewHolder).mLl_first.setBackgroundResource(R.drawable.text_deep_yellow_bg);
            } else if (position == 3 || (s.length() > 0 && s.substring(s.length() - 1, s.length()).equals("3"))) {
                ((Holder) viewHolder).mLl_first.setBackgroundResource(R.drawable.text_deep_blue_bg);
            } else if (position == 4 || (s.length() > 0 && s.substring(s.length() - 1, s.length()).equals("4"))) {
                ((Holder) viewHolder).mLl_first.setBackgroundResource(R.drawable.text_light_green_bg);
            } else if (position == 5 || (s.length() > 0 && s.substring(s.length() - 1, s.length()).equals("5"))) {
                ((Holder) viewHolder).mLl_first.setBackgroundResource(R.drawable.text_deep_violet_bg);
            }else if (position == 6 || (s.length() > 0 && s.substring(s.length() - 1, s.length()).equals("6"))) {
                ((Holder) viewHolder).mLl_first.setBackgroundResource(R.drawable.text_light_blue_bg);
            }else if (position == 7 || (s.length() > 0 && s.substring(s.length() - 1, s.length()).equals("7"))) {
                ((Holder) viewHolder).mLl_first.setBackgroundResource(R.drawable.text_light_red_bg);
            }else if (position == 8 || (s.length() > 0 && s.substring(s.length() - 1, s.length()).equals("8"))) {
                ((Holder) viewHolder).mLl_first.setBackgroundResource(R.drawable.text_deep_green_bg);
            }else if (position == 9 || (s.length() > 0 && s.substring(s.length() - 1, s.length()).equals("9"))) {
                ((Holder) viewHolder).mLl_first.setBackgroundResource(R.drawable.text_yellow_bg);
            }

            // Every row shows the same badge text, read from the stored search_content_first value
            // and not from the row's data.
            holder.mTv_first_text.setText(SpUtils.getString(AppContextUtil.getContext(), "search_content_first", ""));

            //设置搜索字变色
            if (mIndexCompanyInfomationList.get(position).getName() != null&& SpUtils.getString(AppContextUtil.getContext(),"search_content_new","") != null) {
                // The company name and the stored search_content_new text go to
                // SearchHighlightUtils with red as the highlight color. If the name is null, the
                // name view keeps whatever text it already had.
                int redColor = Color.RED;
                holder.tv_company_name.setText(SearchHighlightUtils.matcherSearchTitle(redColor, mIndexCompanyInfomationList.get(position).getName(), SpUtils.getString(AppContextUtil.getContext(),"search_content_new","") ));
            }

            //设置公司状态文字颜色
            if(mIndexCompanyInfomationList.get(position).getState() != null){
                // Only these three state values change the text color and frame background. Any
                // other non-null state is written with the color and background the view already
                // had.
                String state = mIndexCompanyInfomationList.get(position).getState();
                if(state.equals("确立")){
                    holder.tv_company_state.setTextColor(Color.parseColor("#60B206"));
                    ((Holder) viewHolder).ll_state.setBackgroundResource(R.drawable.text_green_bg_1dp);
                }else if(state.equals("注销")){
                    holder.tv_company_state.setTextColor(Color.parseColor("#EF001D"));
                    ((Holder) viewHolder).ll_state.setBackgroundResource(R.drawable.text_red_bg_1dp);
                }else if(state.equals("吊销未注销")){
                    holder.tv_company_state.setTextColor(Color.parseColor("#F5A623"));
                    ((Holder) viewHolder).ll_state.setBackgroundResource(R.drawable.text_yellow_bg_1dp);
                }

                holder.tv_company_state.setText(mIndexCompanyInfomationList.get(position).getState());
            }

            // The boss name, registered capital and founding date are each written only when
            // non-null. A null value leaves the view's previous text in place.
            if(mIndexCompanyInfomationList.get(position).getFzr() != null){
                holder.mTv_boss_name.setText(mIndexCompanyInfomationList.get(position).getFzr());
            }

            //注册金额
            if(mIndexCompanyInfomationList.get(position).getZczb() != null){
                holder.register_monery.setText(mIndexCompanyInfomationList.get(position).getZczb());
            }

            //注册日期
            if(mIndexCompanyInfomationList.get(position).getClrq() != null){
                holder.register_date.setText(mIndexCompanyInfomationList.get(position).getClrq());
            }

            // The listener is attached while binding, so setOnItemClickListener must be called
            // before rows are bound for their clicks to be reported. The click reports the
            // position this row had when it was bound.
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
    public int getItemViewType(int position) {
        // The last adapter position is always the footer. With 5 items getItemCount is 6, so
        // positions 0 to 4 are items and position 5 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // With 25 items the count is 21, so only the first 20 items are shown and position 20 is
        // the footer. An empty list gives 0, so no footer appears either.
        if (mIndexCompanyInfomationList.size() >= 20) {
            //最多 20 条，加 1 个底部
            return 21;
        } else if(mIndexCompanyInfomationList.size() == 0){
            return 0;
        }else {
            return mIndexCompanyInfomationList.size() + 1;
        }
    }

    /**
     * Swaps in the caller's list without calling notifyDataSetChanged, so the caller has to
     * refresh the adapter afterwards.
     */
    public void setItemData(List<IndexCompanyInfomationBean.DataBean> mIndexCompanyInfomationList) {
        this.mIndexCompanyInfomationList = mIndexCompanyInfomationList;
    }
    /**
     * Appends to the held list, which is the caller's list object. Items beyond the first 20 are
     * still not displayed, because getItemCount caps the count at 21.
     */
    public void addMoreItem(List<IndexCompanyInfomationBean.DataBean> newDatas) {
        mIndexCompanyInfomationList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Empties the held list itself, so the caller's list is emptied too. The refresh then removes
     * the footer, since the count drops to 0.
     */
    public void clean(){
        mIndexCompanyInfomationList.clear();
        notifyDataSetChanged();
    }

    /**
     * The status argument is not read; the call only refreshes every row.
     */
    public void changeMoreStatus(int status) {
        notifyDataSetChanged();
    }

    /**
     * Looks up one company row's views once, so that binding does not search the layout again.
     */
    class Holder extends RecyclerView.ViewHolder {

        private TextView tv_company_name;

        private TextView tv_company_state;

        private TextView tv_company_number;

        private TextView tv_company_manager;

        private TextView register_monery;

        private TextView register_date;

        private TextView mTv_first_text;

        private LinearLayout mLl_first;

        private LinearLayout ll_state;

        private TextView mTv_boss_name;

        private TextView register_place;

        public Holder(View itemView) {

            super(itemView);

            mLl_first = itemView.findViewById(R.id.ll_first);
            ll_state = itemView.findViewById(R.id.ll_state);
            mTv_first_text = itemView.findViewById(R.id.tv_first_text);
            mTv_boss_name = itemView.findViewById(R.id.tv_boss_name);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            tv_company_state = itemView.findViewById(R.id.tv_company_state);
            register_monery = itemView.findViewById(R.id.register_monery);
            register_date = itemView.findViewById(R.id.register_date);
        }
    }

    /**
     * Holds the footer's note container, which onCreateViewHolder shows or hides.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_foot_note;

        public FootViewHolder(View view) {
            super(view);

            ll_foot_note = view.findViewById(R.id.ll_foot_note);

        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callback for row clicks. This adapter only calls onClick, passing the position the row was
     * bound at.
     */
    public interface OnItemClickListener {
        void onClick(final int position);

        void onLongClick(int position);
    }
}
