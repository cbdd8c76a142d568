/*
 * Binds comments into rows showing avatar, username, time and text, and forwards row taps with
 * their position to an optional listener. For a reply, the replied-to user's name is placed inline
 * before the text in small yellow HTML text, and the separate replied label stays hidden.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.project.CommentListBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private final List<CommentListBean.ContentBean> contents;
    private final LayoutInflater inflater;
    private final Context context;

    private CommentItemClickListener itemClickListener;

    public CommentAdapter(Context context,
                          List<CommentListBean.ContentBean> contents) {
        this.contents = contents;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CommentListBean.ContentBean contentBean = contents.get(position);
        // Avatars containing "http" load as given; any other value is prefixed with
        // IMAGE_URL_PREFIX.
        if(contentBean.avatar != null){
            if (contentBean.avatar.contains("http")) {
                Glide.with(MyApplication.getContext())
                        .load(contentBean.avatar)
                        .into(holder.avatarView);
            } else {
                Glide.with(MyApplication.getContext())
                        .load(ApiUrls.IMAGE_URL_PREFIX + contentBean.avatar)
                        .into(holder.avatarView);
            }
        }
        // Each field is set only when it is non-null, so for a null field a recycled row keeps the
        // previous comment's value.
        if(contentBean.content != null){
            holder.commentView.setText(contentBean.content);
        }
        // The replied label gets text but is hidden in both branches; the reply marker appears
        // only inside the comment text.
        if(contentBean.parentUserName != null){
            holder.repliedView.setText("回复：" + contentBean.parentUserName);
            holder.repliedView.setVisibility(View.GONE);
            String replyTiltle = "回复:" + contentBean.parentUserName + " ";
            // For example, parentUserName "A" and content "ok" display as a small yellow "回复:A "
            // followed by "ok".
            holder.commentView.setText(Html.fromHtml("<font color='#fddc36'><small>" +
                    replyTiltle + "</small></font>" + contentBean.content));
        }else{
            holder.repliedView.setVisibility(View.GONE);
        }
        if(contentBean.createTime != null){
            holder.timeView.setText(contentBean.createTime);
        }
        if(contentBean.username != null){
            holder.nameView.setText(contentBean.username);
        }

        // The click handler is attached only if a listener was registered before this bind.
        if(itemClickListener != null){
            holder.clickPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public interface CommentItemClickListener{
        void onClick(int position);
    }

    public void setOnItemClickListener(CommentItemClickListener listener){
        this.itemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView commentView;
        private final TextView nameView;
        private final TextView repliedView;
        private final TextView timeView;
        private final CircleImageView avatarView;
        private final LinearLayout clickPlace;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            timeView = (TextView) view.findViewById(R.id.time);
            commentView = (TextView) view.findViewById(R.id.comment);
            repliedView = (TextView) view.findViewById(R.id.replied);
            avatarView = (CircleImageView) view.findViewById(R.id.avatar);
            clickPlace = (LinearLayout) view.findViewById(R.id.click_place);
        }
    }
}
