/*
 * Binds a list of second-degree contacts to RecyclerView rows and opens a chat screen for the
 * tapped person. onCreateViewHolder inflates a row and caches its child views in ViewHolder, and
 * onBindViewHolder fills those views from the bean at the row's position. Each row shows an avatar
 * loaded through Glide, the person's name and job line, and a comma-joined list of the contacts
 * who can introduce them. The adapter reads its list on each call and does not copy it, so the
 * caller must call the notify methods after changing it.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.FriendOfMyFriendBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FriendOfFriendRecycleViewAdapter
        extends RecyclerView.Adapter<FriendOfFriendRecycleViewAdapter.ViewHolder> {

    private final Context context;
    /**
     * Backing list, read directly by onBindViewHolder and getItemCount.
     */
    private final List<FriendOfMyFriendBean> beans;
    private final LayoutInflater inflater;

    public FriendOfFriendRecycleViewAdapter(Context context, List<FriendOfMyFriendBean> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_for_friend_of_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FriendOfMyFriendBean bean = beans.get(position);

        // Final so the click listener below captures this row's user.
        final FriendOfMyFriendBean.UserBean user = bean.user;

        String avatar = user.avatar;
        // Null position or company become empty strings, so the separator in setText stays, e.g. a
        // null position with company "X" shows "  X".
        String job = user.companyPosition == null ? "" : user.companyPosition;
        String company = user.companyName == null ? "" : user.companyName;
        String name = user.username;

        try {
            if (avatar != null) {
                // A value containing "http" is loaded as is. Any other value is appended to the
                // base URL.
                if (avatar.contains("http")) {
                    Glide.with(MyApplication.getContext()).load(avatar).into(holder.avatar);
                } else {
                    Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + avatar).into(holder.avatar);
                }
                // An empty avatar first goes through the branch above as the bare base URL. This
                // second load into the same view then replaces that request with the placeholder.
                if (avatar.length() == 0) {
                    Glide.with(MyApplication.getContext()).load(R.drawable.user_profile_image).into(holder.avatar);
                }
            } else {
                Glide.with(MyApplication.getContext()).load(R.drawable.user_profile_image).into(holder.avatar);
            }
        } catch (Exception e) {
            Glide.with(MyApplication.getContext()).load(R.drawable.user_profile_image).into(holder.avatar);
        }

        holder.jobView.setText(job + "  " + company);
        holder.nameView.setText(name);

        // from must not be null. An empty list yields only the suffix text.
        List<FriendOfMyFriendBean.FromBean> from = bean.from;
        int length   = from.size();
        StringBuffer sb = new StringBuffer();
        // Names are joined with commas and no spaces, e.g. ["A", "B"] becomes "A,B" before the
        // suffix.
        for (int i = 0; i < length; i++) {
            if (i == 0) {
                sb.append(from.get(i).username);
            } else {
                sb.append("," + from.get(i).username);
            }
        }
        sb.append(" 可为您引荐");
        holder.introducerView.setText(sb.toString());

        holder.clickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toChat = new Intent(context, BeforeGetChatActivity.class);
                toChat.putExtra("friendId", user.id);
                // The activity receives a fixed flag string alongside the friend's id.
                toChat.putExtra("flag", "单独带有friendId");
                context.startActivity(toChat);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Holds the row's views so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView avatar;
        private final TextView nameView;
        private final TextView jobView;
        private final TextView introducerView;
        private final LinearLayout clickPlace;


        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            jobView = itemView.findViewById(R.id.job);
            introducerView = itemView.findViewById(R.id.introducer);
            clickPlace = itemView.findViewById(R.id.click_place);

        }
    }
}
