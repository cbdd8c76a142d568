/*
 * Turns a growing list of picture beans into image tiles: addAllData appends and refreshes,
 * onCreateViewHolder inflates one single-picture item per tile, and onBindViewHolder loads the
 * picture with Glide and opens the full-size viewer on a tap. The list only grows; nothing in the
 * adapter removes or replaces entries.
 */
package com.zaltavia.android.zaltavia.adapter.project_detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.PicShowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a project's description on the project detail page; a tap shows the picture
 * full size.
 */
public class ProjectDetailPictureShowRecycleViewAdapter extends RecyclerView.Adapter<ProjectDetailPictureShowRecycleViewAdapter.ViewHolder> {
    /**
     * Kept to build and start the viewer Intent on a tap; image loads are given the application
     * context instead.
     */
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Backing list in display order: adapter position n is index n here.
     */
    private final List<ProjectDetailBean.PicturesBean> pictures = new ArrayList<>();

    public ProjectDetailPictureShowRecycleViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Adds the given pictures after those already shown.
     */
    public void addAllData(List<ProjectDetailBean.PicturesBean> list) {
        // The list passed in must not be null, since ArrayList.addAll throws on null; the full
        // notifyDataSetChanged rebinds every tile, not only the new ones.
        pictures.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_single_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProjectDetailBean.PicturesBean picture = pictures.get(position);
        // Values containing "http" are full URLs; anything else is a path on the image host.
        if (picture.url.contains("http")) {
            Glide.with(MyApplication.getContext()).load(picture.url).into(holder.imageView);
        } else {
            // For example a url of "upload/a.jpg" is loaded from ApiUrls.IMAGE_BASE_URL +
            // "upload/a.jpg"; the test is a substring match, so "http" anywhere in the value
            // counts as a full URL.
            Glide.with(MyApplication.getContext()).load(ApiUrls.IMAGE_BASE_URL + picture.url).into(holder.imageView);
        }
        // A new listener is set on every bind, so a recycled holder opens the picture of its
        // current position, captured in the final local above.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PicShowActivity.class);
                // The viewer gets the url as stored, without the base URL that the tile load above
                // adds to relative paths.
                intent.putExtra("PicURL", picture.url);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        ViewHolder(View view) {
            super(view);
            // The one ImageView of the item layout is looked up once per holder, so binds reuse
            // it.
            imageView = (ImageView) view.findViewById(R.id.iv);
        }
    }
}
