/*
 * Shows the user's favourite act entries in a RecyclerView and lets them select entries in an edit
 * mode or remove one with a long press. Each bind fills a card from a
 * FavoriteActListBean.ContentBean, and tick state is kept per adapter position in a
 * SparseBooleanArray, not on the items. A confirmed long press stores the row's id and position,
 * then asks CollectActPresenter to cancel the favourite. The presenter answers through
 * getNormalResponseBean, which drops that row and shifts the later tick flags down by one. The
 * constructor attaches the presenter before any request can be sent.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteActListBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.CollectActPresenter;
import com.zaltavia.android.zaltavia.view2.ActDetailView;
import com.zaltavia.android.zaltavia.ui.find.DoubleWebViewAndOneButtonActivity2nd;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActRecyclerViewAdapter extends
        RecyclerView.Adapter<MyCollectionActRecyclerViewAdapter.ViewHolder> implements
        ActDetailView {

    private static final String TAG = MyCollectionProjectRecyclerViewAdapter.class
            .getSimpleName();
    /**
     * Tick state keyed by adapter position, not by item id; a position with no entry reads as
     * false, so rows that have never been touched count as unticked.
     */
    private final SparseBooleanArray selectedItems;
    private List<FavoriteActListBean.ContentBean> items = new ArrayList<>();
    private boolean editMode = false;
    /**
     * Read once when the adapter is created and used for every cancel request, so a later sign-in
     * change is not seen by this adapter.
     */
    private String userId = AppPrefs.getInstance().getSignInInfo().userId;
    private Context context;
    private CollectActPresenter presenter;
    /**
     * Together with cancelPosition, holds the one pending cancellation between the dialog confirm
     * in onBindViewHolder and the presenter reply in getNormalResponseBean.
     */
    private String cancelActId;
    private int cancelPosition;

    /**
     * The context is kept for starting the detail screen, building the AlertView and loading the
     * icon font in ViewHolder.
     */
    public MyCollectionActRecyclerViewAdapter(Context context) {
        this.context = context;
        initPresenter();
        selectedItems = new SparseBooleanArray();
    }

    /**
     * Appends without touching selectedItems, so new rows start unticked unless their positions
     * were ticked before.
     */
    public void addAllData(List<FavoriteActListBean.ContentBean> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    private void initPresenter() {
        presenter = new CollectActPresenter();
        // Registers this adapter as the ActDetailView, so the presenter's replies arrive in the
        // getXxx callbacks below.
        presenter.attachView(this);
    }

    /**
     * 设置某一项的选择状态
     *
     * @param position 哪个Item被选择了
     */
    private void setItemChecked(int position, boolean value) {
        selectedItems.put(position, value);
    }

    /**
     * 是否是选择状态
     */
    private boolean isItemChecked(int position) {
        // SparseBooleanArray.get returns false for a missing key, so unknown positions are never
        // treated as ticked.
        return selectedItems.get(position);
    }

    /**
     * 获取被选择项的id
     */
    public ArrayList<String> getSelectedItem() {
        // Walks positions 0..size-1 and keeps the ids of ticked rows, so flags stored at or past
        // items.size() are ignored; for items [a, b, c] with only position 1 ticked, the result is
        // ["b"].
        ArrayList<String> temp = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (isItemChecked(i)) {
                temp.add(items.get(i).id);
            }
        }
        return temp;
    }

    /**
     * Clears tick flags as well as items, because flags are positional and would otherwise carry
     * over to whatever data is loaded next.
     */
    public void clearData() {
        items.clear();
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collection_act, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FavoriteActListBean.ContentBean bean = items.get(position);

        // Sponsor priority: the single sponsor string, else the first entry of sponsors. "等" is
        // appended when there are more, so [A, B] gives "主办方: A等". A null first name leaves the
        // text empty.
        holder.sponsor.setText("");
        holder.contentSub.setText("");
        if (!StringUtils.isEmpty(bean.sponsor)) {
            holder.sponsor.setText("主办方: " + bean.sponsor);
            holder.contentSub.setText("主办方: " + bean.sponsor);
        } else if (bean.sponsors != null && bean.sponsors.size() > 0) {
            if (bean.sponsors.size() == 1) {
                FavoriteActListBean.ContentBean.SponsorsBean sponsorsBean = bean.sponsors.get(0);
                if (sponsorsBean.name != null) {
                    holder.sponsor.setText("主办方: " + sponsorsBean.name);
                    holder.contentSub.setText("主办方: " + sponsorsBean.name);

                }
            } else if (bean.sponsors.size() > 1) {
                FavoriteActListBean.ContentBean.SponsorsBean sponsorsBean = bean.sponsors.get(0);
                if (sponsorsBean.name != null) {
                    holder.sponsor.setText("主办方: " + sponsorsBean.name + "等");
                    holder.contentSub.setText("主办方: " + sponsorsBean.name + "等");
                }
            }
        }
        if (!StringUtils.isEmpty(bean.startTime)) {

            Log.d(TAG, "startTime: " + bean.startTime);
            // Takes the two characters after the first "-" as the month, then the three characters
            // after that month and its "-" as the day. For a "yyyy-MM-dd HH:mm" string, the day
            // text therefore ends with the following space. The string needs at least that many
            // characters after the month, or substring throws.
            int firstIndex = bean.startTime.indexOf("-");
            String startTimeMonth = bean.startTime.substring(firstIndex + 1, firstIndex + 3);
            int index1 = bean.startTime.indexOf(startTimeMonth + "-");
            String startTimeDateNumber =
                    bean.startTime.substring(index1
                            + (startTimeMonth + "-").length(), (index1
                            + (startTimeMonth + "-").length() + 3));
            holder.timeText.setText(startTimeMonth + "/" + startTimeDateNumber);
        } else {
            holder.timeText.setText("待定");
        }

        String locationStr;
        // City wins over province, and "未知" is shown when both are empty; bean.address itself is
        // dereferenced without a check.
        locationStr = StringUtils.isEmpty(bean.address.cityName) ? (StringUtils.isEmpty(bean
                .address.provName) ? "未知" : bean.address.provName) : bean.address.cityName;
        holder.locationText.setText(locationStr);

        // userCount is text, so "12" becomes "12人报名", while an empty value shows "0人报名".
        String applicationNumberStr = StringUtils.isEmpty(bean.userCount) ? "0人报名" : bean
                .userCount + "人报名";

        holder.applyText.setText(applicationNumberStr);

        if (!StringUtils.isEmpty(bean.userCount)) {
            holder.memberNumber.setText(bean.userCount);
        } else {
            holder.memberNumber.setText("0");
        }
        String content = bean.theme;
        if (!StringUtils.isEmpty(bean.theme)) {

            holder.content.setText(content);
        } else {
            holder.content.setText("");
        }
        // Any exception thrown while building the image request falls back to the bundled
        // profile_image drawable.
        try {
            if (bean.banner != null) {
                // A banner containing "http" is loaded as is. Otherwise ApiUrls.imageBaseUrl is
                // prefixed.
                if (bean.banner.contains("http")) {

                    Glide.with(MyApplication.getContext())
                            .load(bean.banner)
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(holder.picture);
                } else {

                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.imageBaseUrl + bean.banner)
                            .placeholder(R.drawable.profile_image) //在界面还没初始化时候用来占位
                            .error(R.drawable.profile_image) //在图片加载失败的时候显示
                            .into(holder.picture);
                }

                // An empty banner has already started a load of imageBaseUrl alone in the branch
                // above. This second load into the same ImageView replaces that request with the
                // placeholder drawable.
                if (bean.banner.length() == 0) {
                    Glide.with(MyApplication.getContext())
                            .load(R.drawable.profile_image)
                            .placeholder(R.drawable.profile_image) //在界面还没初始化时候用来占位
                            .error(R.drawable.profile_image) //在图片加载失败的时候显示
                            .into(holder.picture);
                }
            } else {
                Glide.with(MyApplication.getContext())
                        .load(R.drawable.profile_image)
                        .placeholder(R.drawable.profile_image) //在界面还没初始化时候用来占位
                        .error(R.drawable.profile_image) //在图片加载失败的时候显示
                        .into(holder.picture);
            }
        } catch (Exception e) {
            Glide.with(MyApplication.getContext())
                    .load(R.drawable.profile_image)
                    .placeholder(R.drawable.profile_image) //在界面还没初始化时候用来占位
                    .error(R.drawable.profile_image) //在图片加载失败的时候显示
                    .into(holder.picture);
        }
        //编辑模式下显示选择框
        if (editMode) {
            // Only the tap area's visibility follows edit mode; the stored tick state is kept when
            // leaving edit mode.
            holder.checkBoxClickArea.setVisibility(View.VISIBLE);
        } else {
            holder.checkBoxClickArea.setVisibility(View.GONE);
        }
        // position is captured at bind time, which holds because each change to items calls
        // notifyDataSetChanged and rebinds every row with fresh positions.
        holder.checkBoxClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag first, then flips the box; the box listener below writes
                // the box's new state back to the same position, so both end up in agreement.
                if (isItemChecked(position)) {
                    setItemChecked(position, false);
                } else {
                    setItemChecked(position, true);
                }
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);
                }
            }
        });
        holder.checkBox.setOnCheckedChangeListener(new SmoothCheckBox
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // This copies isChecked into the stored state.
                setItemChecked(position, isChecked);
            }
        });
        // Applied after both listeners are set, so a recycled holder shows this position's stored
        // state instead of the previous row's tick.
        holder.checkBox.setChecked(isItemChecked(position));

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DoubleWebViewAndOneButtonActivity2nd.class);
                // Both panes of the detail screen get the same URL: actDetailsUrl followed by the
                // item id.
                intent.putExtra("urlUp", ApiUrls.actDetailsUrl + bean.id);
                intent.putExtra("urlDown", ApiUrls.actDetailsUrl + bean.id);
                intent.putExtra("来源", "我的收藏");
                context.startActivity(intent);
            }
        });
        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //弹出对话框确认删除
                new AlertView("友情提示", "删除此活动", "取消",
                        new String[]{"确认"}, null, context, AlertView.Style.Alert, new
                        OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int index) {
                                //处理结果
                                if (index == 0) {
                                    // Saved before the request so the reply callback knows which
                                    // row to remove.
                                    cancelActId = bean.id;
                                    cancelPosition = position;
                                    presenter.doCancelCollectActRequest(userId, bean.id);
                                }
                            }
                        }).show();
                // Returning true consumes the long press, so the card's normal click handler does
                // not also open the detail screen.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * 进入编辑模式
     */
    public void doInEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    /**
     * 退出编辑模式
     */
    public void doExitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void chooseAll() {
        // Ticks only the positions that exist now; rows added later by addAllData start unticked.
        for (int i = 0; i < items.size(); i++) {
            setItemChecked(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * 全不选
     */
    public void chooseNothing() {
        for (int i = 0; i < items.size(); i++) {
            setItemChecked(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Left empty because this adapter only triggers cancellations; list loading is not handled
     * here.
     */
    @Override
    public void getFavoriteActListBean(FavoriteActListBean projectListBean) {

    }

    @Override
    public void getNormalResponseBean(NormalResponseBean normalResponseBean) {
        // Any non-null reply counts as success, and the row is removed only after a cancel has
        // been requested at least once.
        if (normalResponseBean != null) {
            if (!StringUtils.isEmpty(cancelActId)) {
                items.remove(cancelPosition);//移除已取消收藏的活动
                // Moves each flag after the removed row down one slot and deletes the now-unused
                // last key. For example, flags {0:F, 1:T, 2:F, 3:T} with row 1 removed become
                // {0:F, 1:F, 2:T}.
                for (int i = cancelPosition; i < items.size(); i++) {
                    selectedItems.put(i, selectedItems.get(i + 1));
                }
                selectedItems.delete(items.size());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getCollectedActsList(List<String> data) {

    }

    /**
     * Kept as an inner class so it can read the adapter's context when it loads the icon font.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout titleContainer;
        public TextView investSign, sponsor, memberNumber, memberIcon;
        public TextView title, content;
        public LinearLayout cardView;
        public TextView watchNumber, watchIcon;
        public SmoothCheckBox checkBox;
        public LinearLayout rightContainer;
        public LinearLayout checkBoxClickArea;
        public TextView contentSub;
        private final TextView timeText;
        private final TextView locationText;
        private final TextView locationIcon;
        private final TextView applyText;
        private final TextView timeIcon;
        private final LinearLayout bottomContainerSecond;
        private final LinearLayout bottomContainer;
        public ImageView picture;

        public ViewHolder(View view) {
            super(view);
            this.titleContainer = (LinearLayout) view.findViewById(R.id.titleContainer);
            this.investSign = (TextView) view.findViewById(R.id.investSign);
            this.title = (TextView) view.findViewById(R.id.title);
            this.cardView = (LinearLayout) view.findViewById(R.id.card_view);
            this.watchNumber = (TextView) view.findViewById(R.id.watch_number);
            this.watchIcon = (TextView) view.findViewById(R.id.watch_icon);
            this.rightContainer = (LinearLayout) view.findViewById(R.id.linearLayoutRight);
            this.memberNumber = (TextView) view.findViewById(R.id.member_number);
            this.memberIcon = (TextView) view.findViewById(R.id.member_icon);
            this.sponsor = (TextView) view.findViewById(R.id.sponsor);
            this.content = (TextView) view.findViewById(R.id.content);
            this.picture = (ImageView) view.findViewById(R.id.picAct);
            this.checkBox = (SmoothCheckBox) view.findViewById(R.id.choosePoint);
            this.checkBoxClickArea = (LinearLayout) view.findViewById(R.id
                    .choosePointClickPlace);
            this.contentSub = (TextView) view.findViewById(R.id.content1);
            this.bottomContainer = (LinearLayout) view.findViewById(R.id.containerBottom);
            this.bottomContainerSecond = (LinearLayout) view.findViewById(R.id.containerBottom1);
            this.applyText = (TextView) view.findViewById(R.id.applyTv);
            this.locationText = (TextView) view.findViewById(R.id.locationTv);
            this.locationIcon = (TextView) view.findViewById(R.id.locationIcon);
            this.timeText = (TextView) view.findViewById(R.id.timeTv);
            this.timeIcon = (TextView) view.findViewById(R.id.timeIcon);

            // Loads the icon font from assets for each new holder, so the four icon TextViews can
            // draw their glyphs.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
            this.watchIcon.setTypeface(font);
            this.memberIcon.setTypeface(font);
            this.timeIcon.setTypeface(font);
            this.locationIcon.setTypeface(font);

            // Fixes this layout variant for every row: watch counts are hidden, the second bottom
            // bar and contentSub are shown, and the box starts unticked until onBindViewHolder
            // sets it.
            this.checkBox.setChecked(false);
            this.watchNumber.setVisibility(View.INVISIBLE);
            this.watchIcon.setVisibility(View.INVISIBLE);
            this.bottomContainer.setVisibility(View.GONE);
            this.bottomContainerSecond.setVisibility(View.VISIBLE);
            this.contentSub.setVisibility(View.VISIBLE);

        }

    }
}
