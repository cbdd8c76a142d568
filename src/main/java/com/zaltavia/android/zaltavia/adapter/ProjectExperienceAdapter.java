/*
 * Shows a list of project-experience entries, one row per bean, with its date and event text and
 * an icon-font edit glyph. Tapping the glyph opens AddProjectExperienceActivity for that row and
 * passes the bean's id and project id as extras. The list is held by reference, so changes to it
 * appear only after the owner notifies the adapter.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectExperienceBean;
import com.zaltavia.android.zaltavia.ui.find.AddProjectExperienceActivity;

import java.util.List;

public class ProjectExperienceAdapter extends RecyclerView.Adapter<ProjectExperienceAdapter.ViewHolder> {

    private final Context context;
    private final List<ProjectExperienceBean> events;
    private final LayoutInflater inflater;
    private final String sessionId;

    /**
     * Keeps the caller's list itself, not a copy. The inflater is built from the same context that
     * later starts the edit screen.
     */
    public ProjectExperienceAdapter(Context context, List<ProjectExperienceBean> events,
                                    String sessionId) {
        this.context = context;
        this.events = events;
        this.sessionId = sessionId;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_for_project_experience, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is final so the click listener can read it. Each rebind of a recycled holder
        // installs a fresh listener tied to the current row's bean.
        final ProjectExperienceBean bean = events.get(position);
        holder.timeView.setText(bean.date);
        holder.eventView.setText(bean.event);
        holder.editIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddProjectExperienceActivity.class);
                intent.putExtra("eventId", bean.id);
                intent.putExtra("projectId", bean.projectId);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * This class is inner and non-static, so it can use the adapter's context to load the icon
     * font. The font is loaded once when each holder is created, not on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private final TextView timeView;
        private final TextView eventView;
        private final TextView editIconView;

        public ViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.time);
            eventView = (TextView) view.findViewById(R.id.event);
            editIconView = (TextView) view.findViewById(R.id.icon_edit);
            // The font is read from the app's assets and applied only to the edit view, which
            // shows a glyph from it.
            Typeface iconFont = Typeface.createFromAsset(context.getAssets(),
                    "iconfont/iconfont.ttf");
            editIconView.setTypeface(iconFont);
        }
    }
}
