/*
 * Lists a project's core members with avatar, name and a position and company line. Tapping a row
 * opens MakeSureAddAndEditCoreMemberActivity with the project id and that member's bean as extras.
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
import com.zaltavia.android.zaltavia.data.bean.project.ProjectCoreMemberBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.find.MakeSureAddAndEditCoreMemberActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CoreMemberAdapter extends RecyclerView.Adapter<CoreMemberAdapter.ViewHolder> {

    private final List<ProjectCoreMemberBean> members;
    private final LayoutInflater inflater;
    private final Context context;
    private final String projectId;

    public CoreMemberAdapter(Context context,
                             List<ProjectCoreMemberBean> members, String projectId) {
        this.context = context;
        this.members = members;
        this.projectId = projectId;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_for_common_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The member is made final so the click handler opens the member bound to this row, not
        // the one at whatever position the holder later shows.
        final ProjectCoreMemberBean member = this.members.get(position);
        // Avatars containing "http" load as given; any other value is prefixed with
        // IMAGE_URL_PREFIX. With no avatar, a recycled row keeps its earlier image.
        if(member.avatar != null){
            if (member.avatar.contains("http")) {
                Glide.with(MyApplication.getContext())
                        .load(member.avatar)
                        .into(holder.avatarView);
            } else {
                Glide.with(MyApplication.getContext())
                        .load(ApiUrls.IMAGE_URL_PREFIX + member.avatar)
                        .into(holder.avatarView);
            }
        }
        if(member.name != null){
            holder.nameView.setText(member.name);
        }
        // With both values the line reads position, two spaces, then company. With one value it
        // shows just that value, and with neither the text is left as it was.
        if(member.companyName != null &&  member.companyPosition != null){
            holder.jobView.setText(member.companyPosition + "  " + member.companyName);
        }else if(member.companyPosition != null && member.companyName == null){
            holder.jobView.setText(member.companyPosition);
        }else if(member.companyName != null && member.companyPosition == null){
            holder.jobView.setText(member.companyName);
        }

        holder.clickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, MakeSureAddAndEditCoreMemberActivity.class);
                intent.putExtra("projectId", projectId);
                // Passing the bean as an extra requires ProjectCoreMemberBean to be Serializable
                // or Parcelable.
                intent.putExtra("ProjectCoreMemberBean", member);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView avatarView;
        private final TextView nameView;
        private final TextView jobView;
        private final RelativeLayout clickPlace;

        public ViewHolder(View view) {
            super(view);
            avatarView = (CircleImageView)view.findViewById(R.id.avatar);
            nameView = (TextView)view.findViewById(R.id.name);
            jobView = (TextView)view.findViewById(R.id.job);
            clickPlace = (RelativeLayout) view.findViewById(R.id.click_place);
        }
    }
}
