/*
 * Lists industry names as tappable rows and reports the tapped row index to a registered listener.
 * Each row's icon TextView uses a font loaded from the app assets. The last row hides its shadow
 * view.
 */
package com.zaltavia.android.zaltavia.adapter.order;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;

import java.util.ArrayList;
import java.util.List;

public class IndustryChoiseAdapter extends RecyclerView.Adapter<IndustryChoiseAdapter.ViewHolder> {
    private final Context context;
    private IndustryChoiseItemClickListener listener;
    private List<String> items;

    public IndustryChoiseAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }

    /**
     * Appends to the current items instead of replacing them, so calling it twice with the same
     * list shows every entry twice.
     */
    public void addAllData(List<String> textList) {
        items.addAll(textList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_industry_choise, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textView.setText(items.get(position));
        // Only the final row is made invisible here, so the shadow acts as a divider between rows.
        if (position == items.size() - 1) {
            holder.shadowLayout.setVisibility(View.INVISIBLE);
        }
        // The click listener is attached only when a listener was set before this bind; setting
        // one later takes effect on rows as they are rebound.
        if (listener != null) {
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(IndustryChoiseItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout parentLayout;
        private final TextView textView;
        private final TextView iconText;
        private final RelativeLayout shadowLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent);
            shadowLayout = (RelativeLayout) itemView.findViewById(R.id.shadow_view);
            iconText = (TextView) itemView.findViewById(R.id.icon);
            textView = (TextView) itemView.findViewById(R.id.tv);
            loadIconFont();
        }

        /**
         * Runs once per created holder, so each new row reads the font file from assets again.
         */
        private void loadIconFont() {
            Typeface mTypeFace = Typeface.createFromAsset(context.getAssets(),
                    "iconfont/iconfont.ttf");
            iconText.setTypeface(mTypeFace);
        }
    }

    public interface IndustryChoiseItemClickListener {
        void onClick(int position);
    }
}
