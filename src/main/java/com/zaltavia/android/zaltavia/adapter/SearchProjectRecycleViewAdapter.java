/*
 * Shows project search results as cards in a RecyclerView and opens a project's detail page in
 * WebViewActivity when a card is tapped. Callers fill the list with addAllData, which appends, and
 * empty it with clearData; both notify so the rows rebind. Each bind reads one
 * ProjectBean.ContentBean and copies its fields onto the holder's views: the logo goes into the
 * avatar through Glide, the stage and city form one location line, counts fall back to "0", and
 * the investment stage code becomes a label. The click listener captures that bean, so the detail
 * URL uses the id of the row as it was bound.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchProjectRecycleViewAdapter extends RecyclerView.Adapter<SearchProjectRecycleViewAdapter.ViewHolder> {

    private static final String TAG = SearchUserRecycleViewAdapter.class.getSimpleName();
    private final Context context;
    /**
     * Starts empty. addAllData appends without removing duplicates, so passing the same page twice
     * shows each project twice.
     */
    private List<ProjectBean.ContentBean> items;

    public SearchProjectRecycleViewAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }


    /**
     * Appends rather than replaces, which suits paging; for a new query, call clearData first. A
     * null list makes addAll throw.
     */
    public void addAllData(List<ProjectBean.ContentBean> addItems) {
        items.addAll(addItems);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and notifies, so the RecyclerView drops the old rows at once.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once per inflated layout, so binds don't repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final CardView cardView;
        private final TextView likeCountView;
        private final TextView likeIconView;
        private final TextView commentCountView;
        private final TextView commentIconView;
        private final TextView locationView;
        private final TextView introView;
        private final TextView nameView;
        private final CircleImageView avatarView;
        private final TextView investSignView;

        public ViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.card_view);
            likeCountView = (TextView) view.findViewById(R.id.numberLike);
            likeIconView = (TextView) view.findViewById(R.id.iconLike);
            commentCountView = (TextView) view.findViewById(R.id.numberComment);
            commentIconView = (TextView) view.findViewById(R.id.iconComment);
            locationView = (TextView) view.findViewById(R.id.locationAndStatus);
            introView = (TextView) view.findViewById(R.id.intro);
            nameView = (TextView) view.findViewById(R.id.name);
            avatarView = (CircleImageView) view.findViewById(R.id.avatar);
            investSignView = (TextView) view.findViewById(R.id.investSign);

            // The like and comment icon views draw glyphs from the icon font, so the typeface is
            // set as soon as the views are found.
            applyIconTypeface();
        }

        private void applyIconTypeface() {
            // Loaded from assets each time a holder is built, which is once per inflated row, not
            // once per bind.
            Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
            likeIconView.setTypeface(iconFont);
            commentIconView.setTypeface(iconFont);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_project_recycle_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Final so the click listener below keeps this row's bean.
        final ProjectBean.ContentBean bean = items.get(position);

        // A logo containing "http" anywhere is loaded as is. Any other value is treated as a path
        // under ApiUrls.pHttpsBaseUrl, so "img/a.png" becomes that base followed by "img/a.png".
        // Any exception while starting a load falls back to the default profile image.
        try {
            //加载头像
            if (bean.logo != null) {
                if (bean.logo.contains("http")) {
                    Glide.with(MyApplication.getContext()).load(bean.logo).into(holder.avatarView);
                } else {
                    Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + bean.logo).into(holder.avatarView);
                }
                //地址为空时加载默认图片
                if (bean.logo.length() == 0) {
                    // An empty logo first gets the base-URL load above. This later load into the
                    // same view is the one that shows.
                    Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(holder.avatarView);
                }
            } else {
                //加载默认图片
                Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(holder.avatarView);
            }
        } catch (Exception e) {
            //加载默认图片
            Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(holder.avatarView);
        }

        //加载地点和项目阶段
        holder.locationView.setText("");
        // A null or empty stageId skips the switch and leaves the text cleared just above, so the
        // city is never shown without a known stage.
        if (bean.stageId != null && bean.stageId.length() > 0) {
            // stageId 1 to 4 maps to a stage label. When cityName is set, the city and "·" go in
            // front, e.g. city "X" with "2" gives "X·产品研发中". Other values leave it empty.
            switch (bean.stageId) {
                case "1":
                    if (!StringUtils.isEmpty(bean.cityName)) {
                        holder.locationView.setText(bean.cityName + "·idea阶段");
                    } else {
                        holder.locationView.setText("idea阶段");
                    }
                    break;
                case "2":
                    if (!StringUtils.isEmpty(bean.cityName)) {
                        holder.locationView.setText(bean.cityName + "·产品研发中");
                    } else {
                        holder.locationView.setText("产品研发中");
                    }
                    break;
                case "3":
                    if (!StringUtils.isEmpty(bean.cityName)) {
                        holder.locationView.setText(bean.cityName + "·已运营");
                    } else {
                        holder.locationView.setText("已运营");
                    }
                    break;
                case "4":
                    if (!StringUtils.isEmpty(bean.cityName)) {
                        holder.locationView.setText(bean.cityName + "·已关闭");
                    } else {
                        holder.locationView.setText("已关闭");
                    }
                    break;
            }
        }

        //加载项目名
        if (!StringUtils.isEmpty(bean.name)) {
            holder.nameView.setText(bean.name);
        }

        //加载点赞数
        if (!StringUtils.isEmpty(bean.pros)) {
            // The like and comment counts are shown as the server's strings, not parsed. Null or
            // empty becomes "0".
            holder.likeCountView.setText(bean.pros);
        } else {
            holder.likeCountView.setText("0");
        }

        //加载评论数
        if (!StringUtils.isEmpty(bean.comments)) {
            holder.commentCountView.setText(bean.comments);
        } else {
            holder.commentCountView.setText("0");
        }

        //加载项目简介
        if (!StringUtils.isEmpty(bean.intro)) {
            holder.introView.setText(bean.intro);
        } else {
            holder.introView.setText("");
        }

        //加载投资阶段
        if (!StringUtils.isEmpty(bean.investStageId)) {
            // Codes "1" to "11" map to funding round labels. Any other non-empty code, such as
            // "12", leaves the label empty.
            String investStage = "";
            switch (bean.investStageId) {
                case "1":
                    investStage = "种子轮";
                    break;
                case "2":
                    investStage = "天使轮";
                    break;
                case "3":
                    investStage = "pre-A轮";
                    break;
                case "4":
                    investStage = "A轮";
                    break;
                case "5":
                    investStage = "B轮";
                    break;
                case "6":
                    investStage = "C轮";
                    break;
                case "7":
                    investStage = "D轮";
                    break;
                case "8":
                    investStage = "E轮";
                    break;
                case "9":
                    investStage = "F轮";
                    break;
                case "10":
                    investStage = "已上市";
                    break;
                case "11":
                    investStage = "其他";
                    break;
            }

            holder.investSignView.setText(investStage);
        } else {
            holder.investSignView.setText("");
        }

        //为项目整栏加入点击事件
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Started from the adapter's context, not the view's, so that context must be able
                // to start an activity. The extras carry the title, the detail URL with the
                // project id appended, and a source label.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("Title", "项目详情");
                intent.putExtra("URL", ApiUrls.projectDetailsUrl + bean.id);
                intent.putExtra("来源", "项目搜索页");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
