/*
 * Lists circle posts in a RecyclerView, grouped by day, and renders each one either as a shared
 * item or as a plain post. addAllData appends a batch and refreshes; clearData empties the list
 * without refreshing. On bind, a date label appears only when a post's first ten characters of
 * createTime differ from the previous post's. Content that looks like share JSON is parsed into
 * ShareItBean, falling back to ShareItBean2, to show share text, title and banner. Other posts
 * show their text, first picture and picture count. Tapping a post opens WebViewActivity on a
 * detail URL built from the post's id and circleId.
 */
package com.zaltavia.android.zaltavia.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicListBean;
import com.zaltavia.android.zaltavia.data.bean.webview.ShareItBean;
import com.zaltavia.android.zaltavia.data.bean.webview.ShareItBean2;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicRecyclerViewAdapter extends RecyclerView.Adapter<DynamicRecyclerViewAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Only neighbouring posts are compared for the day label, so the order of this list decides
     * the grouping.
     */
    private List<CircleDynamicListBean.ContentBean> dynamics = new ArrayList<>();

    public DynamicRecyclerViewAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.item_dynamic, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final CircleDynamicListBean.ContentBean dynamic = dynamics.get(i);

        // createTime must have at least ten characters or substring throws. For a "yyyy-MM-dd
        // HH:mm" value, the key is the yyyy-MM-dd part.
        String dayKey = dynamic.createTime.substring(0, 10);

        if (i == 0) {
            viewHolder.timeView.setVisibility(View.VISIBLE);
            // The label is characters 5–9 above characters 0–3; for "yyyy-MM-dd…" that is "MM-dd"
            // on one line and "yyyy" below it.
            viewHolder.timeView.setText(dynamic.createTime.substring(5, 10) + "\n" + dynamic.createTime.substring(0, 4));
        } else {
            // 获取上一个时间
            String previousDayKey = dynamics.get(i-1).createTime.substring(0, 10);
            // A matching day hides the label. Posts from one day get a single label only if they
            // are adjacent in the list.
            if (previousDayKey.equals(dayKey)) {
                viewHolder.timeView.setVisibility(View.GONE);
            } else {
                viewHolder.timeView.setVisibility(View.VISIBLE);
                viewHolder.timeView.setText(dynamic.createTime.substring(5, 10) + "\n" + dynamic.createTime.substring(0, 4));

            }
        }

        /*
         *  内容是分享的JSON时,按分享内容显示
         */
        if(dynamic.content.contains("{") && dynamic.content.contains("share_id") && dynamic.content.contains("share_type") && dynamic.content.contains("}")) {

            // Substring checks, not parsing, choose this branch. Any exception in this try block,
            // whether from parsing or from reading the result, switches to ShareItBean2; an
            // exception in that fallback is not caught and leaves onBindViewHolder.
            try {

                // 1. 把content转换为ShareItBean，如果不成功，就转换为ShareItBean2
                ShareItBean shareItBean = GsonUtil.changeGsonToBean(dynamic.content,ShareItBean.class);

                // 2. 分享的文字
                if (!StringUtils.isEmpty(shareItBean.shareText)) {
                    // Share text and title each hide their view when empty, so a recycled row does
                    // not keep text from a previous post.
                    viewHolder.contentUpView.setText(shareItBean.shareText);
                    viewHolder.contentUpView.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.contentUpView.setVisibility(View.GONE);
                }

                // 3. 右侧内容
                if(!StringUtils.isEmpty(shareItBean.title)) {

                    viewHolder.rightContentView.setVisibility(View.VISIBLE);

                    viewHolder.rightContentView.setText(shareItBean.title);

                } else {
                    viewHolder.rightContentView.setVisibility(View.GONE);
                }

                // Here banner is a list and only its first entry is shown. A missing list, an
                // empty list or a blank first entry loads the profile_image drawable, which
                // replaces any picture left from a recycled row.
                if (shareItBean.banner != null && shareItBean.banner.size() > 0) {

                    if (!StringUtils.isEmpty(shareItBean.banner.get(0))) {

                        String image = shareItBean.banner.get(0);

                        if (image != null) {

                            // A URL containing "http" is loaded as it is; any other value gets
                            // ApiUrls.imageBaseUrl prepended.
                            if (image.contains("http")) {
                                Glide.with(MyApplication.getContext())
                                        .load(image)
                                        .into(viewHolder.imageView);
                            } else {
                                Glide.with(MyApplication.getContext())
                                        .load(ApiUrls.imageBaseUrl + image)
                                        .into(viewHolder.imageView);
                            }

                        } else {

                            Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(viewHolder.imageView);
                        }

                    } else {
                        Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(viewHolder.imageView);

                    }

                } else {

                    Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(viewHolder.imageView);
                }

            } catch (Exception e) {

                // In ShareItBean2, banner is a single string rather than a list, so the same
                // display steps read it directly.
                ShareItBean2 shareItBean2 = GsonUtil.changeGsonToBean(dynamic.content, ShareItBean2.class);

                // 2. 分享的文字
                if (!StringUtils.isEmpty(shareItBean2.shareText)) {
                    viewHolder.contentUpView.setText(shareItBean2.shareText);
                    viewHolder.contentUpView.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.contentUpView.setVisibility(View.GONE);
                }

                // 3. 右侧内容
                if(!StringUtils.isEmpty(shareItBean2.title)) {

                    viewHolder.rightContentView.setVisibility(View.VISIBLE);

                    viewHolder.rightContentView.setText(shareItBean2.title);

                } else {
                    viewHolder.rightContentView.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(shareItBean2.banner)) {

                    String image = shareItBean2.banner;

                    if (image != null) {

                        if (image.contains("http")) {
                            Glide.with(MyApplication.getContext())
                                    .load(image)
                                    .into(viewHolder.imageView);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load(ApiUrls.imageBaseUrl + image)
                                    .into(viewHolder.imageView);
                        }

                    } else {

                        Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(viewHolder.imageView);
                    }

                } else {

                    Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(viewHolder.imageView);
                }

            }

            // Share rows always show the image area and the lower layout, but never a picture
            // count.
            viewHolder.picNumberView.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.downLayout.setVisibility(View.VISIBLE);

        } else {

            // 如果有图片则取第一张图
            if(dynamic.pictures != null && dynamic.pictures.size() > 0) {
                // Only the first picture is shown; the total appears in the count label below.
                viewHolder.imageView.setVisibility(View.VISIBLE);

                String imageUrl = dynamic.pictures.get(0);
                /*
                 * 加载图片
                 */
                if(imageUrl != null) {
                    if(imageUrl.contains("http")){
                        Glide.with(MyApplication.getContext())
                                .load(imageUrl)
                                .into(viewHolder.imageView);
                    } else {
                        Glide.with(MyApplication.getContext())
                                .load(ApiUrls.imageBaseUrl + imageUrl)
                                .into(viewHolder.imageView);
                    }
                } else {
                    Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(viewHolder.imageView);
                }

                viewHolder.picNumberView.setVisibility(View.VISIBLE);
                // For example, three pictures give "共3张".
                viewHolder.picNumberView.setText("共" + String.valueOf(dynamic.pictures.size())+ "张");

                viewHolder.downLayout.setVisibility(View.VISIBLE);

            } else {
                // Hiding image, count and lower layout together leaves a text-only row.
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.picNumberView.setVisibility(View.GONE);
                viewHolder.downLayout.setVisibility(View.GONE);
            }

            // 如果内容不为空则显示
            if(!StringUtils.isEmpty(dynamic.content)) {
                viewHolder.contentUpView.setText(dynamic.content);
                viewHolder.contentUpView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.contentUpView.setVisibility(View.GONE);
            }

            // The right-side title is only used for shared items, so it is hidden here in case a
            // recycled holder showed one.
            viewHolder.rightContentView.setVisibility(View.GONE);

        }

        // A new listener is set on each bind and captures this row's post.
        viewHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("Title", "详情");
                // dynamicsDetailUrl is filled with the post id first and circleId second, so its
                // placeholders must follow that order.
                intent.putExtra("URL", String.format(ApiUrls.dynamicsDetailUrl, dynamic.id, dynamic.circleId));

                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return dynamics.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView picNumberView;
        private final ImageView imageView;
        private final TextView contentUpView;
        private final TextView rightContentView;
        private final TextView timeView;

        private final RelativeLayout downLayout;
        private final LinearLayout clickLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            picNumberView = (TextView) itemView.findViewById(R.id.picNumber);
            rightContentView = (TextView) itemView.findViewById(R.id.contentRight);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            contentUpView = (TextView) itemView.findViewById(R.id.contentUp);
            timeView = (TextView) itemView.findViewById(R.id.time);

            downLayout = (RelativeLayout) itemView.findViewById(R.id.downPlace);

            clickLayout = (LinearLayout) itemView.findViewById(R.id.clickPlace);

        }
    }

    public void addAllData (List<CircleDynamicListBean.ContentBean> dynamics) {

        // Appends rather than replaces, so repeated calls build up pages; clearData resets the
        // list.
        this.dynamics.addAll(dynamics);

        notifyDataSetChanged();

    }

    public void clearData() {

        // Makes no notify call. A notify call, such as the one addAllData makes, has to follow
        // before the RecyclerView binds again, or it may ask for positions past the now-empty
        // list.
        this.dynamics.clear();

    }

}
