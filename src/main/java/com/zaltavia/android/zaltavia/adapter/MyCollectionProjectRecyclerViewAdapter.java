/*
 * Shows the user's favorited projects as a selectable RecyclerView list and acts as the view for a
 * ProjectCollectionPresenter, so that a confirmed long-press sends an un-favorite request and the
 * answer comes back into this adapter. Each row's checked state lives in a TreeMap keyed by
 * adapter position, kept alongside the projects list: addAllData seeds an entry for every index,
 * and a removal shifts the entries down. Edit mode only shows or hides the check column. The
 * hosting MyCollectionActivity is told after each toggle and reads the selected ids through
 * getSelectedItem.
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
import com.zaltavia.android.zaltavia.view2.ProjectCollectionView;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteProjectListBean;
import com.zaltavia.android.zaltavia.data.bean.project.InfoAfterCollectBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.ProjectCollectionPresenter;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.mine.MyCollectionActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Adapter and presenter view in one object, so deletion state (cancelProjectId, cancelPosition) is
 * shared between the long-press handler and the presenter callback.
 */
public class MyCollectionProjectRecyclerViewAdapter
        extends RecyclerView.Adapter<MyCollectionProjectRecyclerViewAdapter.ViewHolder> implements ProjectCollectionView {

    private static final String TAG = "MyCollectionProjectRecyclerViewAdapter";
    /**
     * Index i here must match key i in checkedStates, since both are read by position.
     */
    private List<FavoriteProjectListBean.ContentBean> projects = new ArrayList<>();
    /**
     * Set when the user confirms a deletion and read when the presenter reports the result; it is
     * never reset afterwards.
     */
    private String cancelProjectId;
    private int cancelPosition;
    private ProjectCollectionPresenter presenter;
    private boolean editMode = false;
    private String userId = AppPrefs.getInstance().getSignInInfo().userId;
    private MyCollectionActivity activity;
    /**
     * Every position in projects needs an entry before it is bound or queried. addAllData provides
     * these by seeding false, because lookups unbox the stored Boolean directly.
     */
    private Map<Integer, Boolean> checkedStates;

    /**
     * The presenter is attached in the constructor so its callbacks reach this adapter from the
     * first request on.
     */
    public MyCollectionProjectRecyclerViewAdapter(MyCollectionActivity activity) {
        this.activity = activity;
        initPresenter();
        checkedStates = new TreeMap<>();
    }

    private void initPresenter() {
        presenter = new ProjectCollectionPresenter();
        presenter.attachView(this);
    }

    /**
     * Each call refreshes the whole list, so loops over many positions redraw once per position.
     */
    private void setItemChecked(int position, boolean checked) {
        checkedStates.put(position, checked);
        notifyDataSetChanged();
    }

    private boolean isItemChecked(int position) {
        return checkedStates.get(position);
    }

    /**
     * Walks projects in list order, so the returned ids follow display order and include only
     * positions whose entry is true.
     */
    public ArrayList<String> getSelectedItem(){
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i< projects.size(); i++){
            if (isItemChecked(i)) list.add(projects.get(i).id);
        }
        return list;
    }

    /**
     * Appends the new items and then resets every position to unchecked, including earlier ones.
     * With 10 loaded and 5 added, all 15 entries become false, so loading more clears any existing
     * selection.
     */
    public void addAllData(List<FavoriteProjectListBean.ContentBean> list) {
        projects.addAll(list);
        for (int i = 0; i < projects.size(); i++) {
            setItemChecked(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Only empties projects. Old checkedStates keys stay until the next addAllData overwrites
     * those indices.
     */
    public void clearData() {
        projects.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_collection_act, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Fills the row from the bean, sets the check column from editMode, and attaches listeners
     * that capture this bind's position and bean.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FavoriteProjectListBean.ContentBean bean = projects.get(position);

        //勾选点
        holder.checkBox.setChecked(checkedStates.get(position));

        /*投资阶段标签*/
        if (!StringUtils.isEmpty(bean.investStageId)) {
            // Ids outside "1" to "11" leave investhint empty, so the label shows blank.
            String investhint = "";
            switch (bean.investStageId) {
                case "1": investhint = " 种子轮 "; break;
                case "2": investhint = " 天使轮 "; break;
                case "3": investhint = " pre-A轮 "; break;
                case "4": investhint = " A轮 "; break;
                case "5": investhint = " B轮 "; break;
                case "6": investhint = " C轮 "; break;
                case "7": investhint = " D轮 "; break;
                case "8": investhint = " E轮 "; break;
                case "9": investhint = " F轮 "; break;
                case "10": investhint = " 已上市 "; break;
                case "11": investhint = " 其他 "; break;
            }
            holder.investSign.setText(investhint);
        } else {
            holder.investSign.setText("");
        }


        // A stageId not listed in the switch, for example "5", sets no text for this row.
        if (bean.stageId != null && bean.stageId.length() > 0) {
            // the city prefix is only shown when a city name is present
            String cityPrefix = StringUtils.isEmpty(bean.cityName) ? "" : bean.cityName + "·";
            switch (bean.stageId) {
                case "1": holder.cityAndStage.setText(cityPrefix + "idea阶段"); break;
                case "2": holder.cityAndStage.setText(cityPrefix + "产品研发中"); break;
                case "3": holder.cityAndStage.setText(cityPrefix + "运营中"); break;
                case "4": holder.cityAndStage.setText(cityPrefix + "已关闭"); break;
                case "7": holder.cityAndStage.setText(cityPrefix + "已转型"); break;
                case "8": holder.cityAndStage.setText(cityPrefix + "未上线"); break;
            }
        }

        if (!StringUtils.isEmpty(bean.name)) {
            holder.title.setText(bean.name + "  ");
        } else {
            holder.title.setText("");
        }
        if (!StringUtils.isEmpty(bean.pros)) {
            // A missing count shows as "0" rather than an empty field; the comment count below
            // works the same way.
            holder.watchNumber.setText(bean.pros);
        } else {
            holder.watchNumber.setText("0");
        }
        if (!StringUtils.isEmpty(bean.comments)) {
            holder.memberNumber.setText(bean.comments);
        } else {
            holder.memberNumber.setText("0");
        }

        if (!StringUtils.isEmpty(bean.intro)) {
            holder.content.setText(bean.intro);
        } else {
            holder.content.setText("");
        }

        // A logo containing "http" is loaded as given. Any other value is treated as a relative
        // path and prefixed with pHttpsBaseUrl, so "img/a.png" becomes pHttpsBaseUrl +
        // "img/a.png". A null logo, or any exception thrown here, falls back to the default
        // drawable.
        try {
            if (bean.logo != null) {
                if (bean.logo.contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load(bean.logo)
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(holder.pic);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.pHttpsBaseUrl + bean.logo)
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(holder.pic);
                }

                // An empty logo passed the prefix branch above with just the base URL; this second
                // load into the same ImageView replaces that request with the default drawable.
                if (bean.logo.length() == 0) {
                    Glide.with(MyApplication.getContext())
                            .load(R.drawable.profile_image)
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(holder.pic);
                }
            }else{
                Glide.with(MyApplication.getContext())
                        .load(R.drawable.profile_image)
                        .placeholder(R.drawable.profile_image)
                        .error(R.drawable.profile_image)
                        .into(holder.pic);
            }
        } catch (Exception e) {
            Glide.with(MyApplication.getContext())
                    .load(R.drawable.profile_image)
                    .placeholder(R.drawable.profile_image)
                    .error(R.drawable.profile_image)
                    .into(holder.pic);
        }

        // Hiding the column leaves checkedStates untouched, so selections survive leaving and
        // re-entering edit mode.
        if (editMode) {
            holder.checkContainer.setVisibility(View.VISIBLE);
        } else {
            holder.checkContainer.setVisibility(View.GONE);
        }

        /*进入勾选或者反勾选*/
        holder.checkClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is the inverse of what the checkbox currently shows.
                // setItemChecked redraws the list before the activity recounts the selection.
                setItemChecked(position, !holder.checkBox.isChecked());
                activity.checkHowManyProjectChosen();
            }
        });


        /*点击进项目详情*/
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the project's detail page in WebViewActivity, built as projectDetailsUrl +
                // id. The three extras are keyed by the literal strings used here.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("Title", "项目详情");
                intent.putExtra("URL", ApiUrls.projectDetailsUrl + bean.id);
                intent.putExtra("来源", "我的收藏");
                activity.startActivity(intent);
            }
        });

        /*长按删除*/
        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In the confirm dialog the separate cancel button does not produce index 0, so
                // index 0 is the single "确认" entry. Id and position are stored before the request
                // so getCollectAndCancelCollectRes knows which row to remove.
                new AlertView("友情提示", "删除此项目", "取消", new String[]{"确认"}, null, activity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int index) {
                        if (index == 0) {
                            cancelProjectId = bean.id;
                            cancelPosition = position;
                            presenter.doCancelCollectProjectRequest(bean.id);
                        }
                    }
                }).show();
                // Returning true marks the long press as handled, so the row's click listener does
                // not also open the detail page.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }


    /**
     * A non-static inner class, so it can read the enclosing activity's assets. It loads the icon
     * font once per holder created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout titleContainer;
        public TextView investSign;
        public TextView title;
        public TextView watchNumber;
        public TextView watchIcon;
        public LinearLayout rightLayout;
        public TextView memberNumber;
        public TextView memberIcon;
        public TextView sponsor;
        public TextView cityAndStage;
        public LinearLayout cardView;
        public ImageView pic;
        public TextView content;

        public SmoothCheckBox checkBox;
        public View checkClickArea;
        public RelativeLayout checkContainer;

        public ViewHolder(View view) {
            super(view);
            titleContainer = (LinearLayout) view.findViewById(R.id.titleContainer);
            investSign = (TextView) view.findViewById(R.id.investSign);
            title = (TextView) view.findViewById(R.id.title);
            watchNumber = (TextView) view.findViewById(R.id.watch_number);
            watchIcon = (TextView) view.findViewById(R.id.watch_icon);
            rightLayout = (LinearLayout) view.findViewById(R.id.linearLayoutRight);
            memberNumber = (TextView) view.findViewById(R.id.member_number);
            memberIcon = (TextView) view.findViewById(R.id.member_icon);
            sponsor = (TextView) view.findViewById(R.id.sponsor);
            cityAndStage = (TextView) view.findViewById(R.id.projectCityAndStage);
            cardView = (LinearLayout) view.findViewById(R.id.card_view);
            content = (TextView) view.findViewById(R.id.content);
            pic = (ImageView) view.findViewById(R.id.picAct);

            checkBox = (SmoothCheckBox) view.findViewById(R.id.choosePoint);
            checkClickArea = view.findViewById(R.id.choosePointClickPlace);
            checkContainer = (RelativeLayout) view.findViewById(R.id.choosePointContainerPlace);

            // The two icon TextViews draw glyphs from this font, and their characters come from
            // the string resources set below.
            Typeface watchIconTypeface = Typeface.createFromAsset(activity.getAssets(), "iconfont/iconfont.ttf");
            watchIcon.setTypeface(watchIconTypeface);
            memberIcon.setTypeface(watchIconTypeface);

            titleContainer.setVisibility(View.VISIBLE);
            investSign.setVisibility(View.VISIBLE);
            watchIcon.setText(R.string.icon_i_like);
            memberIcon.setText(R.string.icon_talk_bubble);
            // Only the starting state; onBindViewHolder sets the real checked value on every bind.
            checkBox.setChecked(false);
            content.setMaxLines(1);
        }
    }

    /**
     * Re-binds every row so each check column appears; doExitEditMode does the reverse.
     */
    public void doInEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    public void doExitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    /**
     * List results are not used by this adapter, so the callback is empty.
     */
    @Override
    public void getFavoriteProjectListBean(FavoriteProjectListBean favoriteProjectListBean) {

    }

    /**
     * Runs only after a non-null response with a stored id. It removes the row and shifts later
     * check states down one place. With 4 items and cancelPosition 1, projects shrinks to 3, keys
     * 1 and 2 take the values of keys 2 and 3, and key 3 is dropped.
     */
    @Override
    public void getCollectAndCancelCollectRes(InfoAfterCollectBean infoAfterCollectBean) {
        if (infoAfterCollectBean != null && !StringUtils.isEmpty(cancelProjectId)) {
            projects.remove(cancelPosition);
            for (int i = cancelPosition; i < projects.size(); i++) {
                checkedStates.put(i, checkedStates.get(i + 1));
            }
            checkedStates.remove(projects.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Marks every loaded position checked. Each setItemChecked already redraws, so the final
     * notify repeats the refresh.
     */
    public void doChooseAll() {
        for (int i = 0; i < projects.size(); i++) {
            setItemChecked(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every position the same way, leaving one false entry per project.
     */
    public void doChooseNothing() {
        for (int i = 0; i < projects.size(); i++) {
            setItemChecked(i, false);
        }
        notifyDataSetChanged();
    }
}
