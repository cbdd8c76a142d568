/*
 * Lists the circles the user has joined. addAllData swaps in the caller's list and refreshes.
 * onBindViewHolder shows each circle's avatar and name, plus a description line made of an
 * optional colored tag and the member count. It also wires a tap that opens WebViewActivity on the
 * circle's dynamics page. ViewHolder caches the row's views.
 */
package com.zaltavia.android.zaltavia.adapter.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleListBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleThatIJoinedRecyclerViewAdapter extends RecyclerView.Adapter<CircleThatIJoinedRecyclerViewAdapter.ViewHolder> {
    private List<CircleListBean.ContentBean> joinedCircles = new ArrayList<>();
    private Context context;
    private final LayoutInflater inflater;

    public CircleThatIJoinedRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addAllData(List<CircleListBean.ContentBean> circleThatIJoined) {
        // Keeps the caller's list itself rather than a copy, so the argument must be non-null and
        // later edits to it show after the next refresh.
        this.joinedCircles = circleThatIJoined;
        notifyDataSetChanged();
    }

    @Override
    public CircleThatIJoinedRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_circle_that_i_joined, parent, false);
        CircleThatIJoinedRecyclerViewAdapter.ViewHolder viewHolder = new CircleThatIJoinedRecyclerViewAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CircleThatIJoinedRecyclerViewAdapter.ViewHolder holder, int position) {
        final CircleListBean.ContentBean content = joinedCircles.get(position);

        String userCount = "成员 ";//后面显示成员人数
        String tag = " ";//显示标签
        String descText = "";//整个汇总
        /**
         *  头像
         */
        String avatarUrl = content.avatar;
        if (avatarUrl != null) {//有头像地址
            // An avatar address containing "http" is used as is, and any other address is appended
            // to ApiUrls.imageBaseUrl. Only a null address falls back to the default image.
            if (avatarUrl.contains("http")) {
                Glide.with(MyApplication.getContext()).load(avatarUrl).into(holder.avatar);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.imageBaseUrl+avatarUrl).into(holder.avatar);
            }
        } else {//没有头像地址时显示默认的头像
            Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(holder.avatar);
        }
        /**
         *  圈名称
         */
        if (!StringUtils.isEmpty(content.name)) {
            holder.nameText.setText(content.name);
        }
        /**
         * 后面显示成员人数
         */
        if (!StringUtils.isEmpty(content.userCount)) {
            // An empty userCount is shown as 0, giving "成员 0".
            userCount += content.userCount;
        } else {
            userCount += "0";
        }
        // Only the first tag is used, and only when its tagName is non-empty. For tagName "AB" and
        // userCount "12", descText becomes "#AB# 成员 12"; without a usable tag it is just "成员 12".
        if (content.tags != null && content.tags.size() > 0 && !StringUtils.isEmpty(content.tags.get(0).tagName)) {
            tag = "#" + content.tags.get(0).tagName + "# ";
            descText = tag + userCount;
        } else {
            descText = userCount;
        }
        // A "#" in descText signals that the tag branch above ran, so tags.get(0) is available for
        // the span.
        if (descText.contains("#")) {
            //设置Span属性，改变#号內文字颜色
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(descText);
            // The span runs from index 1 to tagName.length() + 1, so it colors only the tag name
            // and leaves both # marks in the normal color. For "#AB# 成员 12" it covers indices 1
            // and 2.
            spBuilder.setSpan(new
                            ForegroundColorSpan(context.getResources().getColor(R.color.tag_yellow)), 1,
                    content.tags.get(0).tagName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.descText.setText(spBuilder);
        } else {
            holder.descText.setText(descText);
        }
        holder.clickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The page title falls back to a fixed label when the circle has no name. The URL
                // is the circle id appended to ApiUrls.circleDynamicsUrl.
                intent.putExtra("Title", !StringUtils.isEmpty(content.name) ? content.name : "示例应用，简单您的创业");
                intent.putExtra("URL", ApiUrls.circleDynamicsUrl+content.id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return joinedCircles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView icon;
        private final TextView descText;
        private final TextView nameText;
        private final CircleImageView avatar;
        private final RelativeLayout clickPlace;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (TextView) itemView.findViewById(R.id.icon);
            descText = (TextView) itemView.findViewById(R.id.desc);
            nameText = (TextView) itemView.findViewById(R.id.name);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv);
            clickPlace = (RelativeLayout)itemView.findViewById(R.id.clickPlace);
        }
    }
}
