/*
 * Shows a project's domains as a list of text tags: addAllData appends beans and refreshes, each
 * item layout holds one TextView, and binding writes the domain's name into it.
 */
package com.zaltavia.android.zaltavia.adapter.project_detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The domains of a project on the project detail page, one tag each.
 */
public class ProjectDomainShowRecycleViewAdapter extends RecyclerView.Adapter<ProjectDomainShowRecycleViewAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Only grows through addAllData; entries may be null, which onBindViewHolder shows as blank
     * tags.
     */
    private final List<ProjectDetailBean.DomainsBean> domains = new ArrayList<>();

    public ProjectDomainShowRecycleViewAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Adds the given domains after those already shown.
     */
    public void addAllData(List<ProjectDetailBean.DomainsBean> list) {
        // The list passed in must not be null, since ArrayList.addAll throws on null; the full
        // refresh rebinds every tag, old and new.
        domains.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_project_domain, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProjectDetailBean.DomainsBean domain = domains.get(position);
        // A null bean yields an empty tag rather than a crash, so every position still gets a
        // view.
        holder.nameView.setText(domain == null ? "" : domain.name);
    }

    @Override
    public int getItemCount() {
        return domains.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        ViewHolder(View view) {
            super(view);
            // The tag's TextView is looked up once per holder and reused across binds.
            nameView = (TextView) view.findViewById(R.id.tv_domain);
        }
    }
}
