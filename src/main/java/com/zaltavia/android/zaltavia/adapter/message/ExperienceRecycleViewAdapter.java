/*
 * Shows a person's work history followed by their education history in one RecyclerView, with a
 * section subtitle on the first row of each part. addAllData takes both lists from an
 * OtherUserDetailBean and stores their combined size as the item count. onBindViewHolder maps
 * positions below the work list's size to work entries and the remaining positions to education
 * entries, offset by that size. Each row shows a time span, using "至今" when there is no end time,
 * plus a "position | company" or "major | school" line.
 */
package com.zaltavia.android.zaltavia.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.OtherUserDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ExperienceRecycleViewAdapter extends RecyclerView.Adapter<ExperienceRecycleViewAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private Context context;
    /**
     * Held apart from the lists and updated only in addAllData, so it must be kept in step with
     * workList and educationList.
     */
    private int itemCount = 0;

    private List<OtherUserDetailBean.WorkHistoryBean> workList = new ArrayList<>();
    private List<OtherUserDetailBean.EducationHistoryBean> educationList = new ArrayList<>();

    public ExperienceRecycleViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * A null or empty list in data leaves the matching field as it was. A later call can therefore
     * show new work history next to earlier education history.
     */
    public void addAllData(OtherUserDetailBean data) {

        if(data.workHistory != null && data.workHistory.size() > 0) {
            // Stores the bean's list reference rather than a copy.
            this.workList = data.workHistory;
        }

        if(data.educationHistory != null && data.educationHistory.size() > 0){
            this.educationList = data.educationHistory;
        }

        // For example, 2 work entries and 3 education entries give 5 rows.
        this.itemCount = workList.size() + educationList.size();

        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.item_exprience, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // With work entries present, rows 0 to size−1 are work and the rest are education. With 2
        // work and 3 education entries, row 3 maps to education index 1.
        if(workList.size() > 0) {

            if(i == 0) {
                // 显示子标题
                viewHolder.subTitleView.setVisibility(View.VISIBLE);
                viewHolder.subTitleView.setText("工作经历");

                OtherUserDetailBean.WorkHistoryBean workHistoryBean = this.workList.get(i);

                if (workHistoryBean.endTime == null) {
                    // startTime must have at least eleven characters, and its first eleven are
                    // shown. A null endTime shows "至今" (up to now). The two ifs test opposite
                    // conditions, so exactly one of them sets the text.
                    viewHolder.timeView.setText(workHistoryBean.startTime.substring(0, 11) + "-- 至今");
                }

                if (workHistoryBean.endTime != null) {
                    viewHolder.timeView.setText(workHistoryBean.startTime.substring(0, 11) + "--" + workHistoryBean.endTime.substring(0, 11));
                }

                viewHolder.detailView.setText(workHistoryBean.position + " | " + workHistoryBean.company);

            } else if(i > 0 && i < workList.size()) {

                // 隐藏子标题
                viewHolder.subTitleView.setVisibility(View.GONE);
                // Same as the first work row except that the subtitle is hidden, which clears one
                // left on a recycled holder.
                OtherUserDetailBean.WorkHistoryBean workHistoryBean = this.workList.get(i);

                if (workHistoryBean.endTime == null) {
                    viewHolder.timeView.setText(workHistoryBean.startTime.substring(0, 11) + "-- 至今");
                }

                if (workHistoryBean.endTime != null) {
                    viewHolder.timeView.setText(workHistoryBean.startTime.substring(0, 11) + "--" + workHistoryBean.endTime.substring(0, 11));
                }

                viewHolder.detailView.setText(workHistoryBean.position + " | " + workHistoryBean.company);

            } else if(i >= workList.size()) {
                // num is the index into the education list. num 0 is the first education row and
                // gets the "教育经历" subtitle.
                int num = i - workList.size();
                OtherUserDetailBean.EducationHistoryBean educationHistoryBean = this.educationList.get(num);

                if(num == 0) {
                    viewHolder.subTitleView.setVisibility(View.VISIBLE);
                    viewHolder.subTitleView.setText("教育经历");
                } else {
                    viewHolder.subTitleView.setVisibility(View.GONE);
                }

                if (educationHistoryBean.endTime == null) {
                    viewHolder.timeView.setText(educationHistoryBean.startTime.substring(0, 11) + "-- 至今");
                }

                if (educationHistoryBean.endTime != null) {
                    viewHolder.timeView.setText(educationHistoryBean.startTime.substring(0, 11) + "--" + educationHistoryBean.endTime.substring(0, 11));
                }

                viewHolder.detailView.setText(educationHistoryBean.major + " | " + educationHistoryBean.schoolName);

            }

        } else if(workList.size() == 0) {

            // With no work history, the row position is used directly as the education index.
            OtherUserDetailBean.EducationHistoryBean educationHistoryBean = this.educationList.get(i);

            if(i == 0) {
                viewHolder.subTitleView.setVisibility(View.VISIBLE);
                viewHolder.subTitleView.setText("教育经历");
            } else {
                viewHolder.subTitleView.setVisibility(View.GONE);
            }

            if (educationHistoryBean.endTime == null) {
                viewHolder.timeView.setText(educationHistoryBean.startTime.substring(0, 11) + "-- 至今");
            }

            if (educationHistoryBean.endTime != null) {
                viewHolder.timeView.setText(educationHistoryBean.startTime.substring(0, 11) + "--" + educationHistoryBean.endTime.substring(0, 11));
            }

            viewHolder.detailView.setText(educationHistoryBean.major + " | " + educationHistoryBean.schoolName);

        }

    }

    @Override
    public int getItemCount() {
        // Returns the count stored by addAllData, not the current sizes of the lists.
        return itemCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView detailView;
        private final TextView timeView;
        private final TextView subTitleView;

        public ViewHolder(View itemView) {
            super(itemView);

            detailView = (TextView) itemView.findViewById(R.id.detail);
            timeView = (TextView) itemView.findViewById(R.id.time);
            subTitleView = (TextView) itemView.findViewById(R.id.subTitle);
        }
    }
}
