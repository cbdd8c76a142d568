/*
 * Shows a user's collected articles in a list that can switch into an edit mode with one checkbox
 * per row, and lets the user cancel a collection by long-pressing a row. Row data lives in items
 * and each row's checked flag in checkedStates; both are indexed by adapter position, so every
 * change to one must keep the other aligned. The adapter is also the WritingPresenter's view, so a
 * confirmed delete sends a cancel-collect request and the presenter's reply arrives back in
 * getNormalMessageBean, which removes the row. The hosting MyCollectionActivity supplies
 * resources, starts the detail screen, and recounts the selection after each checkbox toggle.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean;
import com.zaltavia.android.zaltavia.data.bean.writing.WritingListBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.mine.MyCollectionActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.SmoothCheckBox;
import com.zaltavia.android.zaltavia.view.writing.WritingView;
import com.zaltavia.android.zaltavia.mvp.presenter2.WritingPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyCollectionWritingRecyclerViewAdapter extends RecyclerView.Adapter<MyCollectionWritingRecyclerViewAdapter.ViewHolder> implements WritingView {
    /**
     * Rows in display order; an index here is the same key used in checkedStates.
     */
    private List<HeadLineListBean.ContentBean>  items = new ArrayList<>();

    private boolean editMode = false;

    /**
     * Keyed by adapter position, not by article id, so removing a row means shifting every later
     * key down by one (see getNormalMessageBean); addAllData writes an entry for each index in
     * items.
     */
    private Map<Integer, Boolean> checkedStates;

    /**
     * Used for resources, assets, launching WebViewActivity and the AlertView, and for the
     * checkHowManyWritingChosen callback.
     */
    private MyCollectionActivity activity;

    private WritingPresenter presenter;

    private String currentUserId;

    /**
     * Set when the user confirms a delete and read when the presenter replies; only one pending
     * delete is held, so a second confirmation overwrites the first.
     */
    private String pendingDeleteId;

    private int pendingDeletePosition;

    public MyCollectionWritingRecyclerViewAdapter(MyCollectionActivity activity) {
        // The signed-in user id is read once here and sent with every cancel-collect request.
        this.currentUserId = AppPrefs.getInstance().getSignInInfo().userId;
        this.activity = activity;
        // Attaching this adapter as the presenter's view is what routes request results into the
        // WritingView callbacks below.
        this.initPresenter();
        checkedStates = new TreeMap<>();
    }

    private void initPresenter() {
        presenter = new WritingPresenter();
        presenter.attachView(this);
    }

    /**
     * Each call triggers a full rebind, so the loops that call it notify once per row.
     */
    private void setItemChecked (int position, boolean isChecked) {
        checkedStates.put(position, isChecked);
        notifyDataSetChanged();
    }

    /**
     * Unboxes the stored Boolean, so the position must already have an entry in checkedStates.
     */
    private boolean isItemChecked (int position) {
        return checkedStates.get(position);
    }

    /**
     * Walks items in order and keeps the ids whose flag is true; for example flags {0: true, 1:
     * false, 2: true} over rows A, B, C give [A.id, C.id].
     */
    public ArrayList<String> getSelectedItem () {
        ArrayList<String> allIds = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (isItemChecked(i)) {
                allIds.add(items.get(i).id);
            }
        }
        return allIds;
    }

    /**
     * Appends the new rows, then resets every position, the old ones included, to unchecked; with
     * 10 rows present and 5 added, positions 0 to 14 all become false.
     */
    public void addAllData (List<HeadLineListBean.ContentBean> data) {
        items.addAll(data);
        for (int i = 0; i < items.size(); i++) {
            setItemChecked(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Only empties items; checkedStates keeps its entries and no notify is issued, so the caller
     * has to add data or notify afterwards.
     */
    public void clearData() {
        items.clear();
    }

    @Override
    public MyCollectionWritingRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // 将布局文件读取进内存中 view
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collection_act, parent, false);
        return new MyCollectionWritingRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyCollectionWritingRecyclerViewAdapter.ViewHolder holder, final int position) {
        // Final so the click and long-click listeners below can read this row's bean.
        final HeadLineListBean.ContentBean bean = items.get(position);
        //先设置checkbox的选择情况
        holder.checkBox.setChecked(checkedStates.get(position));

        //获得标题
        if (!StringUtils.isEmpty(bean.title)) {
            holder.writingTitle.setText(bean.title);
        }

        //获得写作浏览量
        if (!StringUtils.isEmpty(bean.browseCount)) {
            // The browse count is shown as stored; an empty value shows "0".
            holder.writingWatchNumber.setText(bean.browseCount);
        }
        else {
            holder.writingWatchNumber.setText("0");
        }

        //获得写作标签
        if (bean.tags != null && bean.tags.size() > 0) {
            // Only the first tag is displayed and styled.
            String tagName = bean.tags.get(0).name;
                if (tagName != null) {
                    holder.writingTag.setText(tagName);
                    // Each listed tag name gets its own text colour and square background; any
                    // other name falls to the default branch, which uses the same yellow style as
                    // one of the listed tags.
                    switch (tagName) {
                        case "注册解惑":
                            holder.writingTag.setTextColor(activity.getResources().getColor(R.color.tag_red));
                            holder.writingTag.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.square_tag_red));
                            break;
                        case "知识产权":
                            holder.writingTag.setTextColor(activity.getResources().getColor(R.color.tag_blue));
                            holder.writingTag.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.square_tag_blue));
                            break;
                        case "头条资讯":
                            holder.writingTag.setTextColor(activity.getResources().getColor(R.color.tag_yellow));
                            holder.writingTag.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.square_tag_yellow));
                            break;
                        case "财税筹划":
                            holder.writingTag.setTextColor(activity.getResources().getColor(R.color.tag_green));
                            holder.writingTag.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.square_tag_green));
                            break;
                        case "融资指导":
                            holder.writingTag.setTextColor(activity.getResources().getColor(R.color.tag_orange));
                            holder.writingTag.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.square_tag_orange));
                            break;
                        case "人事社保":
                            holder.writingTag.setTextColor(activity.getResources().getColor(R.color.tag_red2));
                            holder.writingTag.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.square_tag_red2));
                            break;
                        case "政策发布":
                            holder.writingTag.setTextColor(activity.getResources().getColor(R.color.tag_green2));
                            holder.writingTag.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.square_tag_green2));
                            break;
                        default:
                            holder.writingTag.setTextColor(activity.getResources().getColor(R.color.tag_yellow));
                            holder.writingTag.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.square_tag_yellow));
                            break;
                    }
                }
        }

        //获得写作banner图
        try {
            // A banner containing "http" is loaded as given; anything else is appended to
            // pHttpsBaseUrl, for example "img/a.jpg" becomes pHttpsBaseUrl + "img/a.jpg".
            if (bean.banner != null) {
                if (bean.banner.contains("http")) {
                    Glide.with(MyApplication.getContext()).load(bean.banner).placeholder(R.drawable.profile_image).error(R.drawable.profile_image).into(holder.writingPicture);
                } else {
                    Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + bean.banner).placeholder(R.drawable.profile_image).error(R.drawable.profile_image).into(holder.writingPicture);
                }
                // An empty banner first goes through the else branch above (loading pHttpsBaseUrl
                // alone), and this second load into the same ImageView then replaces it with the
                // default image.
                if (bean.banner.length() == 0) {
                    Glide.with(MyApplication.getContext()).load(R.drawable.writing_defaule).placeholder(R.drawable.profile_image).error(R.drawable.profile_image).into(holder.writingPicture);
                }
            } else {
                Glide.with(MyApplication.getContext()).load(R.drawable.writing_defaule).placeholder(R.drawable.profile_image).error(R.drawable.profile_image).into(holder.writingPicture);
            }
        } catch (Exception e) {
            // Any exception while starting the load falls back to the default image.
            Glide.with(MyApplication.getContext()).load(R.drawable.writing_defaule).placeholder(R.drawable.profile_image).error(R.drawable.profile_image).into(holder.writingPicture);
        }

        //隐藏还是显示checkBox
        if (editMode) {
            holder.checkContainer.setVisibility(View.VISIBLE);
        }
        else {
            holder.checkContainer.setVisibility(View.GONE);
        }

        //响应checkBox的点击事件
        holder.checkClickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shown state and stores it before the activity counts, so the
                // activity's count sees the new flag; setItemChecked also rebinds the list.
                setItemChecked(position, !holder.checkBox.isChecked());
                activity.checkHowManyWritingChosen();
            }
        });

        //响应listItem的点击事件
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("Title", bean.title);
                // The article's id is appended to articleDetailsUrl, and the title is passed under
                // the "Title" extra.
                intent.putExtra("URL", ApiUrls.articleDetailsUrl + bean.id);
                activity.startActivity(intent);
            }
        });

        //响应listItem的长按事件
        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertView("友情提示", "删除此文章", "取消", new String[]{"确认"}, null, activity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o,int which) {
                        // Index 0 is the single "others" button in the dialog, i.e. the confirm
                        // action.
                        if(which == 0) {
                            // Id and position are stored before the request so the reply handler
                            // knows which row to drop.
                            pendingDeleteId = bean.id;
                            pendingDeletePosition = position;
                            presenter.doCancelCollectWritingRequest(currentUserId, bean.id);
                        }
                    }
                }).show();
                // Returning true consumes the long press so the card's click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //编辑和退出编辑，全选和全部不选
    public void doInEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    public void doExitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    /**
     * responsible for the page change after deleting succeed.
     *
     */
    @Override
    public void getNormalMessageBean(NormalResponseBean bean) {
        // Does nothing when the reply is null or no delete has been confirmed.
        if (bean == null || StringUtils.isEmpty(pendingDeleteId)) {
            return;
        }
        // Removes the row, then shifts later flags down one key; with 4 rows and position 1
        // deleted, key 1 takes the old flag of 2, key 2 takes that of 3, and key 3 is dropped
        // below.
        items.remove(pendingDeletePosition);
        for (int i = pendingDeletePosition; i < items.size(); i++) {
            checkedStates.put(i, checkedStates.get(i + 1));
        }
        // After the shift, items.size() is the last old key, which now has no row.
        checkedStates.remove(items.size());
        notifyDataSetChanged();
    }

    /**
     * Not used by this adapter; the callback is left empty.
     */
    @Override
    public void getHeadLineListBean(HeadLineListBean bean) {

    }

    @Override
    public void getWritingListBean(WritingListBean bean) {
        return;
    }

    /**
     * Marks every current row as checked; each setItemChecked call rebinds as well.
     */
    public void doChooseAll() {
        for (int i = 0; i < items.size(); i++) {
            setItemChecked(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every current row as unchecked, the inverse of doChooseAll.
     */
    public void doChooseNothing() {
        for (int i = 0; i < items.size(); i++) {
            setItemChecked(i, false);
        }
        notifyDataSetChanged();
    }

    //此处定制ViewHolder（需要直接使用里面的很多View，因此写为成员内部类）
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The shared item layout also holds an activity/project section; its views are found here
         * but the constructor hides that section, so only the writing section is shown.
         */
        public LinearLayout titleContainer;
        public TextView investSignView;
        public TextView titleView;
        public LinearLayout cardView;
        public TextView watchNumber;
        public TextView watchIcon;
        public LinearLayout rightContainer;
        public TextView memberNumber;
        public TextView memberIcon;
        public TextView sponsor;
        public TextView contentView;
        public ImageView picView;
        public SmoothCheckBox checkBox;
        public View checkClickPlace;
        public RelativeLayout checkContainer;
        private final ImageView writingPicture;
        private final TextView writingTag;
        private final TextView writingWatchNumber;
        private final TextView writingWatchIcon;
        private final TextView writingTitle;
        private final LinearLayout writingPart;
        private final LinearLayout actAndProjectPart;

        public ViewHolder(View view) {
            super(view);
            //item_my_collection_act
            titleContainer = view.findViewById(R.id.titleContainer);
            investSignView = view.findViewById(R.id.investSign);
            titleView = view.findViewById(R.id.title);
            cardView = view.findViewById(R.id.card_view);
            watchNumber = view.findViewById(R.id.watch_number);     //项目或活动浏览量
            watchIcon = view.findViewById(R.id.watch_icon);     //项目或活动的浏览量icon
            rightContainer = view.findViewById(R.id.linearLayoutRight);
            memberNumber = view.findViewById(R.id.member_number);   //项目或活动的参与人数
            memberIcon = view.findViewById(R.id.member_icon);       //项目或活动的参与人数icon

            sponsor = view.findViewById(R.id.sponsor);
            contentView = view.findViewById(R.id.content);
            picView = view.findViewById(R.id.picAct);
            checkBox = view.findViewById(R.id.choosePoint);
            checkClickPlace = view.findViewById(R.id.choosePointClickPlace);
            checkContainer = view.findViewById(R.id.choosePointContainerPlace);

            // The icon font is loaded from assets for each new holder and applied to the icon
            // TextViews.
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(),"iconfont/iconfont.ttf");
            watchIcon.setTypeface(typeface);
            memberIcon.setTypeface(typeface);

            writingPicture = view.findViewById(R.id.picWriting);
            writingTag = view.findViewById(R.id.tag_writing);
            writingWatchNumber = view.findViewById(R.id.writing_watch_number);
            writingWatchIcon = view.findViewById(R.id.writing_watch_icon);
            writingTitle = view.findViewById(R.id.title_writing);
            writingPart = view.findViewById(R.id.writing_part);
            actAndProjectPart = view.findViewById(R.id.actAndProjectPart);
            // Hides the activity/project section and shows the writing section, since this adapter
            // only shows articles.
            actAndProjectPart.setVisibility(View.GONE);
            writingPart.setVisibility(View.VISIBLE);
            writingWatchIcon.setTypeface(typeface);

            //先恢复默认配置（不显示那么多信息，因为在“我的收藏”中几乎什么都不用显示）
            watchIcon.setVisibility(View.INVISIBLE);
            watchNumber.setVisibility(View.INVISIBLE);
            memberIcon.setVisibility(View.INVISIBLE);
            memberNumber.setVisibility(View.INVISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
            titleView.setTextColor(contentView.getResources().getColor(R.color.color_dc2728));
            titleView.setText("易创专栏| ");
            checkBox.setChecked(false);
        }
    }
}
