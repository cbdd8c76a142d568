/*
 * Shows a plain list of strings, one TextView per RecyclerView row. The rows are bound straight
 * from the caller's list, which the adapter does not copy.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;

import java.util.List;

public class InvestmentCaseAdapter extends RecyclerView.Adapter<InvestmentCaseAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<String> items;

    private static final String TAG = "InvestmentCaseAdapter";

    public InvestmentCaseAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_for_investment_case, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The string is set as given, with no formatting.
        String item = items.get(position);
        holder.textView.setText(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's only TextView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
        }
    }
}
