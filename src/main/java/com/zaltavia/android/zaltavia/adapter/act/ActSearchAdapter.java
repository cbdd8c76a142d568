/*
 * Shows activity search results in a RecyclerView. addAllData appends each page's content to one
 * backing list, and cleanData empties it; both then refresh the whole list. onBindViewHolder fills
 * a row from one content item: it loads the banner with Glide, picks a sponsor line, shortens the
 * start time to month/day, picks city or province, and marks ended or joined activities with a
 * badge. Tapping a row opens DoubleWebViewAndOneButtonActivity2nd on the activity's detail URL.
 * ViewHolder looks up the row's views once and gives the three icon labels an icon font from
 * assets.
 */
package com.zaltavia.android.zaltavia.adapter.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.act.ActListBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.find.DoubleWebViewAndOneButtonActivity2nd;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ActSearchAdapter extends RecyclerView.Adapter<ActSearchAdapter.ViewHolder> {

    private static final String TAG = "ActSearchAdapter";
    private Context context;
    /**
     * Backing list for the rows. It grows only through addAllData and shrinks only through
     * cleanData.
     */
    private List<ActListBean.ContentBean> contentList = new ArrayList<>();
    /**
     * Holds the latest page passed to addAllData. Rows are read only from contentList.
     */
    private ActListBean actListBean;
    private LayoutInflater inflater;

    public ActSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends instead of replacing, so successive pages add up; call cleanData first to start a
     * new result list. The argument and its content list must be non-null.
     */
    public void addAllData(ActListBean actListBean) {
        this.actListBean = actListBean;
        contentList.addAll(this.actListBean.content);
        notifyDataSetChanged();
    }

    @Override
    public ActSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_act_search, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ActSearchAdapter.ViewHolder holder, int position) {
        final ActListBean.ContentBean content = contentList.get(position);
        /**
         *  加载活动的banner 图片。
         */
        try {
            // A banner that contains "http" is loaded as a full URL, and any other value is
            // appended to ApiUrls.imageBaseUrl. A null banner or any thrown exception falls back
            // to the profile_image drawable.
            if (content.banner != null) {
                if (content.banner.contains("http")) {
                    Glide.with(MyApplication.getContext()).load(content.banner).into(holder.actBanner);
                }else {
                    Glide.with(MyApplication.getContext()).load(ApiUrls.imageBaseUrl+content.banner).into(holder.actBanner);
                }
                // For an empty banner, the placeholder request is made after the base-URL request
                // on the same ImageView, so the row ends up showing the placeholder.
                if (content.banner.length() == 0) {
                    Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(holder.actBanner);
                }
            }else {
                Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(holder.actBanner);
            }
        } catch (Exception e) {
            Glide.with(MyApplication.getContext()).load(R.drawable.profile_image).into(holder.actBanner);
        }


        //主办方
        if (!StringUtils.isEmpty(content.sponsor)) {//如果主办方这个字段不是空的，则使用 sponsor 字段
            holder.contentText.setText("主办方: " + content.sponsor);
        } else {//如果主办方这个字段是空的，则使用 sponsors 字段
            // Reached only when sponsor is empty. The first sponsors entry's name is shown, with 等
            // appended when there are two or more entries; a null first name sets no text.
            if (content.sponsors != null && content.sponsors.size() > 0) {
                if (content.sponsors.size() == 1) {//只有一个主办方：显示 某某某
                    ActListBean.ContentBean.SponsorsBean sponsorsBean = content.sponsors.get(0);
                    if (sponsorsBean.name != null) {
                        holder.contentText.setText("主办方: " + sponsorsBean.name);
                    }
                } else if (content.sponsors.size() > 1) {//多个主办方：某某某等
                    ActListBean.ContentBean.SponsorsBean sponsorsBean = content.sponsors.get(0);
                    if (sponsorsBean.name != null) {
                        holder.contentText.setText("主办方: " + sponsorsBean.name + "等");
                    }
                }
            }
        }





        //活动主题
        if (!StringUtils.isEmpty(content.theme)) {
            holder.titleText.setText(content.theme);
        }


        //时间
        if (!StringUtils.isEmpty(content.startTime)) {
            Log.d(TAG, "startTime: " + content.startTime);
            String firstData = content.startTime;
            // Keeps the two characters after the first "-", which is the month in a "yyyy-MM-dd
            // HH:mm" value. At least two characters must follow that dash, or substring throws.
            firstData = firstData.substring(firstData.indexOf("-") + 1, firstData.indexOf("-") + 3);
            String secondData = content.startTime;
            // Takes the three characters after "MM-". For "yyyy-MM-dd HH:mm" that is the day plus
            // the following space, so the text reads "MM/dd ". Fewer than three characters there
            // keeps only what remains.
            secondData = secondData.substring(secondData.indexOf(firstData + "-") + (firstData + "-").length(), Math.min(secondData.indexOf(firstData + "-") + (firstData + "-").length() + 3, secondData.length()));
            // For a start time in that pattern, the text reads "MM/dd ".
            holder.timeText.setText(firstData + "/" + secondData);
        } else {
            holder.timeText.setText("待定");
        }

        String add = "";
        // Prefers the city name, then the province name, and shows 未知 when both are empty.
        // content.address itself must be non-null.
        if (StringUtils.isEmpty(content.address.cityName)) {
            if (StringUtils.isEmpty(content.address.provName)) {
                add = "未知";
            } else {
                add = content.address.provName;
            }
        } else {
            add = content.address.cityName;
        }
        holder.locationText.setText(add);

        String browseCount = "";
        // An empty browse count is shown as "0".
        if (!StringUtils.isEmpty(content.browseCount)) {
            browseCount = content.browseCount;
        } else {
            browseCount = "0";
        }
        holder.watchText.setText(browseCount);

        // The ended check comes first, so an ended activity shows the end badge whether or not the
        // user joined. Otherwise the joined badge appears for any isJion other than "0". status
        // and isJion must be non-null.
        if (content.status.equals("5")) {//活动是结束状态：显示 “已结束”
            holder.actSign.setVisibility(View.VISIBLE);
            holder.actSign.setImageDrawable(context.getResources().getDrawable(R.drawable.end));
        } else {
            if (content.isJion.equals("0")) {//可报名，隐藏报名图标
                holder.actSign.setVisibility(View.GONE);
            } else {//已报名，显示报名图标
                holder.actSign.setVisibility(View.VISIBLE);
                holder.actSign.setImageDrawable(context.getResources().getDrawable(R.drawable.joined));
            }
        }

        holder.clickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DoubleWebViewAndOneButtonActivity2nd.class);
                // Both web views get the same URL, the activity id appended to
                // ApiUrls.actDetailsUrl. The 来源 extra marks the launch as coming from the activity
                // search page.
                intent.putExtra("urlUp", ApiUrls.actDetailsUrl+content.id);
                intent.putExtra("urlDown", ApiUrls.actDetailsUrl+content.id);
                intent.putExtra("来源", "活动搜索页");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private final ImageView actSign;
        private final LinearLayout clickPlace;
        private final TextView watchText;
        private final TextView watchIcon;
        private final TextView locationText;
        private final TextView locationIcon;
        private final TextView timeText;
        private final TextView timeIcon;
        private final TextView contentText;
        private final TextView titleText;
        private final ImageView actBanner;

        /**
         * Binds the row's views by id. It gives the watch, location and time icon labels the
         * iconfont typeface, which is created from assets again for every holder built.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            actSign = (ImageView) itemView.findViewById(R.id.actSign);

            clickPlace = (LinearLayout) itemView.findViewById(R.id.clickPlace);

            watchText = (TextView) itemView.findViewById(R.id.watchText);
            watchIcon = (TextView) itemView.findViewById(R.id.watchIcon);
            locationText = (TextView) itemView.findViewById(R.id.locationText);
            locationIcon = (TextView) itemView.findViewById(R.id.locationIcon);
            timeText = (TextView) itemView.findViewById(R.id.timeText);
            timeIcon = (TextView) itemView.findViewById(R.id.timeIcon);


            contentText = (TextView)itemView.findViewById(R.id.content);
            titleText = (TextView)itemView.findViewById(R.id.title);

            actBanner = (ImageView) itemView.findViewById(R.id.actBanner);

            //显示 字体图标
            Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
            watchIcon.setTypeface(iconfont);
            locationIcon.setTypeface(iconfont);
            timeIcon.setTypeface(iconfont);
        }
    }

    /**
     * Empties the rows and refreshes; actListBean keeps its last value.
     */
    public void cleanData() {
        contentList.clear();
        notifyDataSetChanged();
    }
}
