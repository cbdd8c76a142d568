/*
 * Skeleton adapter for a chat list. It reports zero items, so a RecyclerView using it shows no
 * rows.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatListRecycleViewAdapter extends RecyclerView.Adapter<ChatListRecycleViewAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Looks up the avatar, name, content and time views of a chat row by id once per holder.
     * Nothing else in this class reads them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView name;
        private TextView content;
        private TextView time;

        public ViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);
        }
    }
}
