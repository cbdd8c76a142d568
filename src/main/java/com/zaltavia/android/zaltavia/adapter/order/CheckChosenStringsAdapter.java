/*
 * Lists the strings already chosen on the business scope screen, each row with a minus icon that
 * removes it. Two lists are held in parallel, indexed by row position, and a running count is
 * pushed to the activity's red counter through setRedTv after each removal. The constructor casts
 * the given context to BusinessScopeChooseActivity, so the adapter must be created with that
 * activity.
 */
package com.zaltavia.android.zaltavia.adapter.order;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.order.BusinessScopeChooseActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckChosenStringsAdapter extends RecyclerView.Adapter<CheckChosenStringsAdapter.ViewHolder> {

    private List<String> strings = new ArrayList<>();
    /**
     * Parallel to strings: entry i of both lists belongs to row i, so both must always change
     * together.
     */
    private ArrayList<String> chosenStrings;
    private final BusinessScopeChooseActivity activity;

    /**
     * Starts at strings.size() in addAllData and drops by one per removal; with 3 chosen entries,
     * one tap sends "2" to setRedTv.
     */
    private int chosenCount;

    public CheckChosenStringsAdapter(Context context) {
        this.activity = (BusinessScopeChooseActivity) context;
    }

    /**
     * Keeps both lists by reference, so removals made here also shrink the caller's lists.
     */
    public void addAllData(List<String> string, ArrayList<String> chosenStrings) {
        this.strings = string;
        this.chosenCount = strings.size();

        this.chosenStrings = chosenStrings;

        notifyDataSetChanged();
    }

    @Override
    public CheckChosenStringsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_chosen_strings, parent, false);
        CheckChosenStringsAdapter.ViewHolder vh = new CheckChosenStringsAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CheckChosenStringsAdapter.ViewHolder holder, final int position) {
        //设置内容
        if (position == 0) {
            holder.upView.setVisibility(View.VISIBLE);
        } else {
            holder.upView.setVisibility(View.GONE);
        }

        holder.showTvView.setText(strings.get(position));

        holder.showTvView.setText(chosenStrings.get(position));

        holder.iconMinusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the same index from both lists keeps them aligned, and
                // notifyDataSetChanged rebinds every row so each listener captures a position
                // valid for the shorter list.
                strings.remove(position);
                chosenStrings.remove(position);
                chosenCount--;
                activity.setRedTv(String.valueOf(chosenCount));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView iconMinusView;
        private final TextView showTvView;
        private final TextView upView;

        public ViewHolder(View itemView) {
            super(itemView);

            iconMinusView = itemView.findViewById(R.id.iconMinus);
            showTvView = itemView.findViewById(R.id.showTv);
            upView = itemView.findViewById(R.id.up);

            initIconTypeface();
        }

        private void initIconTypeface() {
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "iconfont/iconfont.ttf");
            iconMinusView.setTypeface(typeface);
        }
    }
}
