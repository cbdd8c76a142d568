/*
 * Lists incoming friend requests, each with an avatar, name, message and an action button whose
 * text and style depend on the request status. Rows are bound straight from the shared friends
 * list, and a FriendItemListener, when set, receives row clicks, long clicks and button clicks by
 * position. The holder keeps the button's original background so a recycled row can be restored to
 * the status-"0" look.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.FriendApplyRequestBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NewFriendRecycleViewAdapter extends RecyclerView.Adapter<NewFriendRecycleViewAdapter.FriendViewHolder> {

    private LayoutInflater inflater ;
    private Context context ;
    /**
     * Held as given, so the caller's later changes to this list are seen on the next notify.
     */
    private List<FriendApplyRequestBean> friends ;   // 要显示的数据

    public NewFriendRecycleViewAdapter(Context context, List<FriendApplyRequestBean> friends){
        this.context = context;
        this.friends = friends;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // 将布局文件读取进内存中 view
        final View view = inflater.inflate(R.layout.item_recycle_view_new_friend, parent, false);
        return new FriendViewHolder(view);
    }

    /**
     * Only read during binding, so rows bound before this is set get no click listeners until they
     * are bound again.
     */
    private FriendItemListener listener ;
    public void setOnItemClickListener(FriendItemListener listener){
        this.listener = listener;
    }
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final FriendViewHolder holder, final int position) {
        // The default image goes in first and is replaced below when the request has an avatar.
        Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(holder.avatar);
        // An empty message shows a default request text instead.
        if (StringUtils.isEmpty(friends.get(position).message)) {
            holder.detailView.setText("请求添加你为好友");
        } else {
            holder.detailView.setText(friends.get(position).message);
        }
        holder.nameView.setText(friends.get(position).name);

        //需要加载传值过来的头像
        if (friends.get(position).avatar != null) {
            // An avatar containing "http" is loaded as given; otherwise it is appended to
            // pHttpsBaseUrl.
            if (friends.get(position).avatar.contains("http")) {

                Glide.with(MyApplication.getContext()).load(friends.get(position).avatar).into(holder.avatar);

            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + friends.get(position).avatar).into(holder.avatar);
            }
        }

        TextView button = holder.button;

        // status must not be null; "0" shows an active button and "1" a muted, borderless one, and
        // any other value leaves the button as it was last bound.
        if (friends.get(position).status.equals("0")) {
            button.setText("查看");
            button.setTextColor(Color.rgb(255, 255, 255));
            // Restores the layout's own background captured in the holder, because a recycled row
            // may have had it set to null by a status "1" row.
            button.setBackground(holder.buttonBackground);
        } else if (friends.get(position).status.equals("1")) {
            button.setText("已添加");
            button.setTextColor(Color.rgb(215, 215, 215));
            button.setBackground(null);
        }

        // 如果设置了回调，则设置点击事件
        if (listener != null)
        {
            holder.clickPlace.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onClick(position);
                }
            });

            holder.clickPlace.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    listener.onLongClick(position);
                    return true;
                }
            });

            // Only status "0" rows get a button action; other rows clear it so a recycled holder
            // does not keep an old listener.
            if (friends.get(position).status.equals("0")) {
                holder.button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        listener.onButtonClick(position);
                    }
                });
            } else {
                holder.button.setOnClickListener(null);
            }
        }

        // The last row hides its shadow view.
        if (position == friends.size() - 1) {
            holder.shadowView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    class FriendViewHolder extends RecyclerView.ViewHolder{

        private final CircleImageView avatar;
        private final TextView nameView;
        private final TextView detailView;
        private final RelativeLayout shadowView;
        private final RelativeLayout clickPlace;

        private final TextView button;
        private final Drawable buttonBackground;

        public FriendViewHolder(View view){
            super(view);
            //使用构造方法来获得实例而避免不断调用findViewById
            avatar = view.findViewById(R.id.avatar);
            nameView = view.findViewById(R.id.name);
            detailView = view.findViewById(R.id.detail);
            button = view.findViewById(R.id.button);
            // Captured before any bind changes it, so it is always the background from the layout.
            buttonBackground = button.getBackground();
            shadowView = view.findViewById(R.id.shadow_view);
            clickPlace = view.findViewById(R.id.click_place);
        }
    }

    /**
     * Positions passed here are the ones captured at bind time.
     */
    public interface FriendItemListener
    {
        void onClick(int position);
        void onLongClick(int position);
        void onButtonClick(int position);
    }
}
