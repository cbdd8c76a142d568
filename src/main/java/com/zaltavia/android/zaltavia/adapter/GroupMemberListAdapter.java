/*
 * Binds group chat members to RecyclerView rows. onCreateViewHolder inflates a row and caches its
 * views, and onBindViewHolder shows each member's avatar, name and position or company. Tapping a
 * row opens the chat screen with the member's userId. The caller owns the member list, and the
 * adapter reads it on every bind and count.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.UserInfoInGroupChatBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.ViewHolder> {

    private final Context context;
    private final List<UserInfoInGroupChatBean> members;
    private final LayoutInflater inflater;

    public GroupMemberListAdapter(Context context, List<UserInfoInGroupChatBean> members) {
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_for_common_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener captures the member bound to this row.
        final UserInfoInGroupChatBean member = members.get(position);

        if (member.avatar != null) {
            // A value containing "http" is loaded as a full URL. Anything else is appended to the
            // base URL. A null avatar clears the picture shown in the row.
            if (member.avatar.contains("http")) {
                Glide.with(MyApplication.getContext()).load(member.avatar).into(holder.avatar);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + member.avatar).into(holder.avatar);
            }
        } else {
            // The cast selects Glide's String overload so that a null can be passed.
            Glide.with(MyApplication.getContext()).load((String) null).into(holder.avatar);
        }

        // A null username leaves the name view unchanged.
        if (member.username != null) {
            holder.nameView.setText(member.username);
        }
        // Shows whichever of position and company are present, joined by two spaces when both are.
        // If neither is present, the text is cleared.
        if (member.companyName != null && member.companyPosition != null) {
            holder.jobView.setText(member.companyPosition + "  " + member.companyName);
        } else if (member.companyPosition != null && member.companyName == null) {
            holder.jobView.setText(member.companyPosition);
        } else if (member.companyName != null && member.companyPosition == null) {
            holder.jobView.setText(member.companyName);
        } else {
            holder.jobView.setText("");
        }

        // A new listener is set on each bind, replacing the one from the row's earlier use.
        holder.clickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toChat = new Intent(context, BeforeGetChatActivity.class);
                // Sends userId, the id field of this bean, under the same "friendId" key used
                // elsewhere.
                toChat.putExtra("friendId", member.userId);
                toChat.putExtra("flag", "单独带有friendId");
                context.startActivity(toChat);
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView avatar;
        private final TextView nameView;
        private final TextView jobView;
        private final RelativeLayout clickPlace;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            jobView = itemView.findViewById(R.id.job);
            clickPlace = itemView.findViewById(R.id.click_place);
        }
    }
}
