/*
 * Shows saved company-search history strings, each with its text and a delete control drawn in an
 * icon font. Tapping the text passes the bound position to the item-click listener. Tapping delete
 * removes the entry from the list, saves the remaining entries as one comma-joined string, and
 * asks SearchCompanyIndexActivity.instance to redisplay the history; if only one entry was left,
 * it asks that instance to clear all history instead. The list from the constructor is kept by
 * reference, so removals also change the caller's list.
 */
package com.zaltavia.android.zaltavia.data.new_http;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.search_company.SearchCompanyIndexActivity;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查企业 搜索历史 adapter
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnSubViewClickListener onSubViewClickListener;
    List<String> mHisData = new ArrayList<>();
    private Context mContext;
    /**
     * Only the value 1 makes the delete control visible; any other value leaves its visibility as
     * the layout sets it.
     */
    int tag;

    public interface OnSubViewClickListener {
        void onSubViewClick(View view, int position);
    }

    public SearchHistoryAdapter(Context context, List<String> hisData, int tag) {
        mContext = context;
        mHisData = hisData;
        this.tag = tag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_history_item, viewGroup, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof HistoryHolder) {
            HistoryHolder historyHolder = (HistoryHolder) viewHolder;
            if (tag == 1) {
                historyHolder.tv_delete.setVisibility(View.VISIBLE);
            }
            historyHolder.tv_history.setText(mHisData.get(position));
            //条目点击事件
            if (mOnItemClickListener != null) {
                // The text click is wired only if a listener was set before this bind; a listener
                // set later takes effect when the row is bound again.
                historyHolder.tv_history.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mOnItemClickListener.onClick(position);
                    }
                });
            }
            //删除事件
            historyHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A list of one entry goes to cleanTotalHistory instead of being saved as an
                    // empty string.
                    if (mHisData.size() > 1) {
                        //删除本条历史记录
                        mHisData.remove(position);
                        // Each entry, including the last, is followed by a comma; for example,
                        // ["a", "b"] is saved as "a,b,".
                        StringBuilder histroyStr = new StringBuilder();
                        for (int i = 0; i < mHisData.size(); i++) {
                            String searchStrPer = mHisData.get(i) + ",";
                            histroyStr.append(searchStrPer);
                        }
                        SpUtils.saveString(AppContextUtil.getContext(), "查企业搜索历史SearchHis", histroyStr.toString());

                        //更新adpter的集合数据
                        if (SearchCompanyIndexActivity.instance.expanded) {
                            // The activity's expanded flag selects the argument, 1 or 0, so the
                            // history redraws in its current expanded or collapsed state. The
                            // static instance must be non-null when delete is tapped.
                            SearchCompanyIndexActivity.instance.showHistoryData(1);
                        } else {
                            SearchCompanyIndexActivity.instance.showHistoryData(0);
                        }
                    } else {
                        //删除最后一条则清空历史
                        SearchCompanyIndexActivity.instance.cleanTotalHistory();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mHisData == null ? 0 : mHisData.size();
    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        private TextView tv_history, tv_delete;

        public HistoryHolder(View itemView) {
            super(itemView);
            tv_history = itemView.findViewById(R.id.tv_history);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            setType(tv_delete);
        }

        private void setType(TextView view) {
            // The icon-font typeface is loaded from assets for each holder created, so the delete
            // text renders as a glyph from that font.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "iconfont/iconfont.ttf");
            view.setTypeface(typeface);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Call before items are bound; rows bound earlier keep having no text click handler.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

}
