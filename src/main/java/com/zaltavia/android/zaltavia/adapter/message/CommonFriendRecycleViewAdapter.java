/*
 * Fills a RecyclerView with friend rows, each showing avatar, name, job title and company, and
 * opens BeforeGetChatActivity for that friend when the row's click area is tapped. The adapter
 * keeps the list reference it was built with and reads it on every bind and count. Changes the
 * caller makes to that list therefore show up after a notify call.
 */
package com.zaltavia.android.zaltavia.adapter.message;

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
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.message.CommonFriendsBean;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;
import com.zaltavia.android.zaltavia.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommonFriendRecycleViewAdapter extends RecyclerView.Adapter<CommonFriendRecycleViewAdapter.ViewHolder> {

    /**
     * Stored as the caller's reference; the adapter never replaces it.
     */
    private final List<CommonFriendsBean> friends;
    private final LayoutInflater inflater;
    private final Context context;

    public CommonFriendRecycleViewAdapter(Context context, List<CommonFriendsBean> friends) {
        this.context = context;
        this.friends = friends;
        // The inflater is built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.item_for_common_friend,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        final CommonFriendsBean friend = friends.get(i);

        // Avatar values containing "http" are loaded as they are; any other value is appended to
        // ApiUrls.imageBaseUrl. A null avatar loads nothing, so a recycled view keeps the
        // previous image.
        if (friend.avatar != null) {
            if (friend.avatar.contains("http")) {
                Glide.with(MyApplication.getContext())
                        .load(friend.avatar)
                        .into(viewHolder.avatarView);
            } else {
                Glide.with(MyApplication.getContext())
                        .load(ApiUrls.imageBaseUrl + friend.avatar)
                        .into(viewHolder.avatarView);
            }
        }

        // A null username leaves the name view unchanged, so a recycled row can keep the previous
        // friend's name.
        if (friend.username != null) {
            viewHolder.nameView.setText(friend.username);
        }

        // An empty job title or company shows the placeholder "未填写" instead of a blank. Both views
        // are set in every case, so recycled rows never keep stale text.
        if (!StringUtils.isEmpty(friend.companyPosition)) {
            viewHolder.jobView.setText(friend.companyPosition);
        } else {
            viewHolder.jobView.setText("未填写");
        }

        if (!StringUtils.isEmpty(friend.companyName)) {
            viewHolder.companyView.setText(friend.companyName);
        } else {
            viewHolder.companyView.setText("未填写");
        }

        // A new listener is set on each bind, capturing this row's friend, so a recycled holder
        // opens the right person.
        viewHolder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BeforeGetChatActivity.class);
                // Passes the friend's id under "friendId" and a fixed marker string under "flag".
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
                // Android, and this intent sets no flags.
                intent.putExtra("friendId", friend.id);
                intent.putExtra("flag", "单独带有friendId");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView avatarView;
        private final TextView nameView;
        private final TextView jobView;
        private final TextView companyView;

        /**
         * Taps are taken on this area, not on the whole itemView.
         */
        private final RelativeLayout clickView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            jobView = (TextView) itemView.findViewById(R.id.job);
            companyView = (TextView) itemView.findViewById(R.id.company);

            clickView = (RelativeLayout) itemView.findViewById(R.id.click_place);

        }
    }
}
