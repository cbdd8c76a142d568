/*
 * Shows another user's profile sections in one RecyclerView: projects, then work history, then
 * education. All three lists share a single row layout. onBindViewHolder maps each adapter
 * position to a section and index, and shows either the project block or the experience block. A
 * section header appears on the first row of each group. Tapping a project row opens a web page
 * for that project.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.OtherUserDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;

import java.util.List;

public class InfoUserRecycleViewAdapter
        extends RecyclerView.Adapter<InfoUserRecycleViewAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The three lists are concatenated in the order projects, work, education. None of them may be
     * null.
     */
    private final List<OtherUserDetailBean.EducationHistoryBean> educationList;
    private final List<OtherUserDetailBean.ProjectsBean> projectList;
    private final List<OtherUserDetailBean.WorkHistoryBean> workList;
    /**
     * Loaded once in the constructor and applied to each holder's arrow icon.
     */
    private final Typeface typeface;
    /**
     * Refreshed by each call to getItemCount.
     */
    private int totalCount;

    public InfoUserRecycleViewAdapter(Context context, List<OtherUserDetailBean.EducationHistoryBean> educationList, List<OtherUserDetailBean.ProjectsBean> projectList, List<OtherUserDetailBean.WorkHistoryBean> workList) {
        this.context = context;
        this.educationList = educationList;
        this.projectList = projectList;
        this.workList = workList;
        inflater = LayoutInflater.from(this.context);
        typeface = Typeface.createFromAsset(this.context.getAssets(), "iconfont/iconfont.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_for_info_user, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Any exception while binding is printed and swallowed. The row then keeps whatever views
        // its earlier use left, for example when a time string has fewer than ten characters.
        try {
            int projectCount = projectList.size();
            int workCount = workList.size();
            int educationCount = educationList.size();

            // Items are laid out as projects first, then work history, then education
            if (projectCount > 0 && position < projectCount) {
                // Only the first project row shows the section header.
                if (position == 0) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleText.setText("项目");
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }
                // The last project row shows the cut-off shadow between the two sections.
                if (position == projectCount - 1) {
                    holder.cutOffShadow.setVisibility(View.VISIBLE);
                    holder.projectShadow.setVisibility(View.INVISIBLE);
                } else {
                    holder.cutOffShadow.setVisibility(View.GONE);
                }

                holder.projectLayout.setVisibility(View.VISIBLE);
                holder.experienceLayout.setVisibility(View.GONE);

                holder.nameView.setText(projectList.get(position).name);
                holder.introView.setText(projectList.get(position).intro);
                // position is final, so the listener opens the project bound at this position.
                holder.projectLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent toWebDetail = new Intent(context, WebViewActivity.class);
                        toWebDetail.putExtra("Title", "项目详情");
                        // The detail URL is the base project URL with the project id appended.
                        toWebDetail.putExtra("URL", ApiUrls.projectDetailsUrl + projectList.get(position).id);
                        context.startActivity(toWebDetail);
                    }
                });

            } else if ((workCount + educationCount > 0) && (projectCount <= position)) {
                // The first experience row, at index projectCount, carries the header.
                if (position == projectCount) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleText.setText("履历");
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }

                // Every experience row except the very last item in the list shows the bottom
                // shadow.
                if (position == projectCount + workCount + educationCount - 1) {
                    holder.shadowView.setVisibility(View.GONE);
                } else {
                    holder.shadowView.setVisibility(View.VISIBLE);
                }
                holder.experienceLayout.setVisibility(View.VISIBLE);
                holder.projectLayout.setVisibility(View.GONE);

                if (projectCount <= position && position < projectCount + workCount) {
                    holder.jobCompanyMajorView.setText(workList.get(position - projectCount).position + "  " + workList.get(position - projectCount).company);
                    if (workList.get(position - projectCount).endTime == null) {
                        // The first ten characters of startTime are kept. A null endTime prints a
                        // fixed ongoing suffix in place of an end date.
                        holder.timeView.setText(workList.get(position - projectCount).startTime.substring(0, 10) + " ~ 至今");
                    } else {
                        holder.timeView.setText(workList.get(position - projectCount).startTime.substring(0, 10) + " ~ " + workList.get(position - projectCount).endTime.substring(0, 10));
                    }
                } else {
                    // Education rows subtract both the project and the work counts to index into
                    // educationList.
                    holder.jobCompanyMajorView.setText(educationList.get(position - projectCount - workCount).major + "  " + educationList.get(position - projectCount - workCount).schoolName);
                    if (educationList.get(position - projectCount - workCount).endTime == null) {
                        holder.timeView.setText(educationList.get(position - projectCount - workCount).startTime.substring(0, 10) + " ~ 至今");
                    } else {
                        holder.timeView.setText(educationList.get(position - projectCount - workCount).startTime.substring(0, 10) + " ~ " + educationList.get(position - projectCount - workCount).endTime.substring(0, 10));
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The total is recomputed from the three lists on every call, so it follows changes to
        // them once notify is called.
        totalCount = educationList.size() + projectList.size() + workList.size();
        return totalCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout titleLayout;
        private final TextView titleText;

        private final RelativeLayout projectLayout;
        private final TextView nameView;
        private final TextView introView;
        private final TextView arrowView;

        private final LinearLayout experienceLayout;
        private final View shadowView;
        private final View projectShadow;

        private final TextView jobCompanyMajorView;
        private final TextView timeView;

        private final View cutOffShadow;

        public ViewHolder(View itemView) {
            super(itemView);

            titleLayout = itemView.findViewById(R.id.title);
            titleText = itemView.findViewById(R.id.title_text);

            projectLayout = itemView.findViewById(R.id.project);
            nameView = itemView.findViewById(R.id.name);
            introView = itemView.findViewById(R.id.intro);
            arrowView = itemView.findViewById(R.id.arrow);
            // The arrow is drawn as a glyph from the icon font.
            arrowView.setTypeface(typeface);
            experienceLayout = itemView.findViewById(R.id.experience);
            shadowView = itemView.findViewById(R.id.shadow_can_be_invisible);

            projectShadow = itemView.findViewById(R.id.shadow_can_be_invisible_in_project);

            jobCompanyMajorView = itemView.findViewById(R.id.job_company_and_major_college);
            timeView = itemView.findViewById(R.id.time);

            cutOffShadow = itemView.findViewById(R.id.shadow_cut_off);
        }
    }
}
