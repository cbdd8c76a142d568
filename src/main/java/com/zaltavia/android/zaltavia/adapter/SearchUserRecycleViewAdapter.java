/*
 * Lists users found by a search, each row showing an avatar, a name and a job line, and opens
 * BeforeGetChatActivity for that user when tapped. The adapter keeps the caller's list object
 * rather than its own copy. The caller therefore changes rows by editing that list and then
 * notifying the adapter.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.SearchUserDataBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchUserRecycleViewAdapter extends RecyclerView.Adapter<SearchUserRecycleViewAdapter.ViewHolder> {

    public static final String TAG = "SearchUserRecycleViewAdapter";

    private final Context context;
    /**
     * The same list object the caller passed, so the size and positions follow whatever the caller
     * puts in it.
     */
    private final List<SearchUserDataBean.ContentBean> contentList;
    private final LayoutInflater inflater;

    public SearchUserRecycleViewAdapter(Context context, List<SearchUserDataBean.ContentBean> contentList) {
        this.context = context;
        this.contentList = contentList;
        // Built once from the given context and reused for every row inflation.
        inflater = LayoutInflater.from(this.context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private final CircleImageView avatarView;
        private final TextView nameView;
        private final TextView jobView;
        private final RelativeLayout clickPlaceView;


        public ViewHolder(View view){
            super(view);
            avatarView = (CircleImageView) view.findViewById(R.id.avatar);
            nameView = (TextView) view.findViewById(R.id.name);
            jobView = (TextView) view.findViewById(R.id.job);
            clickPlaceView = (RelativeLayout) view.findViewById(R.id.click_place);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_for_common_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        //对ViewHolder中的数据进行填充
        final SearchUserDataBean.ContentBean bean = contentList.get(position);

        //显示头像
        if (bean.avatar != null) {
            // An avatar containing "http" anywhere is used as a full URL. Otherwise it is appended
            // to ApiUrls.pHttpsBaseUrl, so "a.png" becomes that base followed by "a.png".
            if (bean.avatar.contains("http")) {
                Glide.with(MyApplication.getContext()).load(bean.avatar).into(holder.avatarView);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + bean.avatar).into(holder.avatarView);
            }
        }

        //显示姓名
        if (bean.name != null) {
            holder.nameView.setText(bean.name);
        }

        //显示职位
        if (bean.companyName != null && bean.companyPosition != null) {
            // With both set, the text is position, two spaces, then company name. With neither
            // set, the text is cleared.
            holder.jobView.setText(bean.companyPosition + "  " + bean.companyName);
        } else if (bean.companyPosition != null && bean.companyName == null) {
            // When only one of the two is present, that one is shown alone, with no separator.
            holder.jobView.setText(bean.companyPosition);
        } else if (bean.companyName != null && bean.companyPosition == null) {
            holder.jobView.setText(bean.companyName);
        } else {
            holder.jobView.setText("");
        }

        //点击后进入聊天
        holder.clickPlaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chat screen gets the user's id as friendId plus a fixed flag string. The
                // bean is captured on each bind, so each row sends its own id.
                Intent intent = new Intent(context, BeforeGetChatActivity.class);
                intent.putExtra("friendId", bean.id);
                Log.d(TAG, "onClick:bean.id " + bean.id);
                intent.putExtra("flag", "单独带有friendId");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }


}
