/*
 * Shows a user's collected investors in a RecyclerView, with an edit mode that reveals a checkbox
 * on each row and a long press that asks to remove an investor from the collection. Row check
 * states live in checkedStates, keyed by adapter position. addAllData seeds them, and select-all,
 * select-none and row taps all write through setItemChecked. The adapter is also the presenter's
 * view: confirming a long press stores the chosen id and position and sends the cancel request,
 * and getNormalResponseBean later removes that row and shifts the check states.
 * MyCollectionActivity is told after each checkbox tap so it can recount the selection.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.InvestorCollectPresenter;
import com.zaltavia.android.zaltavia.view2.InvestorCollectView;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.mine.MyCollectionActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.SmoothCheckBox;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyCollectionInvestorListAdapter extends RecyclerView.Adapter<MyCollectionInvestorListAdapter.ViewHolder> implements InvestorCollectView {
    /**
     * The owning screen, used to start the detail page, host the confirm dialog, load the icon
     * font and receive checkHowManyInvestorChosen after checkbox taps.
     */
    MyCollectionActivity activity;
    /**
     * Created and attached in initPresenter; the result of its cancel-collect request comes back
     * through getNormalResponseBean.
     */
    InvestorCollectPresenter investorPresenter;
    List<InvestorListBean.ContentBean> investors = new ArrayList<>();

    /**
     * When true, onBindViewHolder shows each row's checkbox container; doInEditMode and
     * doExitEditMode toggle it and rebind all rows.
     */
    private boolean editMode = false;
    /**
     * Gates the row tap that opens the investor detail page; the constructor sets it to true and
     * nothing shown here changes it.
     */
    boolean detailEnabled = false;
    /**
     * Read once, when the adapter is constructed, from the stored sign-in info, and sent with
     * every cancel request.
     */
    private String userId = AppPrefs.getInstance().getSignInInfo().userId;
    /**
     * Set together with selectedPosition when a removal is confirmed; getNormalResponseBean
     * removes a row only when this id is non-empty.
     */
    private String selectedInvestorId;
    private int selectedPosition;
    /**
     * Maps adapter position to a checked flag. Keys follow positions, not ids, so removing a row
     * must shift every later key down by one.
     */
    private Map<Integer, Boolean> checkedStates;


    public MyCollectionInvestorListAdapter(MyCollectionActivity activity) {
        this.activity = activity;
        initPresenter();
        checkedStates = new TreeMap<Integer, Boolean>();
        detailEnabled = true;
    }

    private void initPresenter() {
        investorPresenter = new InvestorCollectPresenter();
        investorPresenter.attachView(this);
    }

    /**
     * Records the flag and rebinds every row at once, so a loop that calls this for each row
     * refreshes the list once per row.
     */
    private void setItemChecked(int position, boolean isChecked) {
        checkedStates.put(position, isChecked);
        notifyDataSetChanged();
    }

    /**
     * Unboxes the stored flag, so the position must already hold an entry from addAllData,
     * doChooseAll or doChooseNothing.
     */
    private boolean isItemChecked(int position) {
        return checkedStates.get(position);
    }

    /**
     * Walks the rows in list order and collects the id of each checked one; with nothing checked
     * the result is an empty list.
     */
    public ArrayList<String> getSelectedItem() {
        ArrayList<String> newArrayList = new ArrayList<>();
        for (int i = 0; i < investors.size(); ++i) {
            if (isItemChecked(i)) {
                newArrayList.add(investors.get(i).id);
            }
        }
        return newArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_investor_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final InvestorListBean.ContentBean bean = investors.get(position);

        // Restores the check state from the map rather than trusting the recycled view, since a
        // holder may last have shown another row.
        holder.checkBox.setChecked(checkedStates.get(position));

        //头像
        try {
            // A value containing "http" is loaded as-is; anything else is treated as a path and
            // prefixed with ApiUrls.pHttpsBaseUrl, so "img/a.png" becomes pHttpsBaseUrl +
            // "img/a.png". An empty string then gets the default drawable loaded over it, and any
            // exception during loading falls back to the same drawable.
            if (bean.avatar != null) {
                if (bean.avatar.contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load(bean.avatar)
                            .into(holder.avatar);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.pHttpsBaseUrl + bean.avatar)
                            .into(holder.avatar);
                }
                if (bean.avatar.length() == 0) {
                    Glide.with(MyApplication.getContext())
                            .load(R.drawable.profile_image)
                            .into(holder.avatar);
                }
            } else {
                Glide.with(MyApplication.getContext())
                        .load(R.drawable.profile_image)
                        .into(holder.avatar);
            }
        } catch (Exception e) {
            Glide.with(MyApplication.getContext())
                    .load(R.drawable.profile_image)
                    .into(holder.avatar);
        }
        //名称
        if (!StringUtils.isEmpty(bean.name)) {
            holder.nameText.setText(bean.name);
        }
        //位置
        if (!StringUtils.isEmpty(bean.cityName)) {
            // Both branches show the location icon; an empty city shows placeholder text instead
            // of hiding the location line.
            holder.locationIcon.setVisibility(View.VISIBLE);
            holder.cityText.setText(bean.cityName);
        } else {
            holder.locationIcon.setVisibility(View.VISIBLE);
            holder.cityText.setText("暂无");
        }
        //职位  //公司
        if (StringUtils.isEmpty(bean.companyPosition) == false && StringUtils.isEmpty(bean.companyName) == false) {
            holder.positionText.setText(bean.companyPosition + " " + bean.companyName);
        } else if (StringUtils.isEmpty(bean.companyPosition) == true && StringUtils.isEmpty(bean.companyName) == false) {
            holder.positionText.setText(bean.companyName);
        } else if (StringUtils.isEmpty(bean.companyPosition) == false && StringUtils.isEmpty(bean.companyName) == true) {
            holder.positionText.setText(bean.companyPosition);
        }


        //阶段
        if (bean.stages != null && bean.stages.size() > 0) {
            // Codes "1" to "11" map to fixed stage labels, and every element except the last gets
            // a trailing comma. An unrecognised code adds nothing. For stages ["1", "4"] the text
            // is the seed-round label, a comma, then the A-round label.
            StringBuffer stringBuffer = new StringBuffer();

            for (int i = 0; i < bean.stages.size(); i++) {
                String s = bean.stages.get(i);
                if (i == bean.stages.size() - 1) {
                    if (s.equals("1")) {
                        stringBuffer.append("种子轮");
                    } else if (s.equals("2")) {
                        stringBuffer.append("天使轮");
                    } else if (s.equals("3")) {
                        stringBuffer.append("pre-A轮");
                    } else if (s.equals("4")) {
                        stringBuffer.append("A轮");
                    } else if (s.equals("5")) {
                        stringBuffer.append("B轮");
                    } else if (s.equals("6")) {
                        stringBuffer.append("C轮");
                    } else if (s.equals("7")) {
                        stringBuffer.append("D轮");
                    } else if (s.equals("8")) {
                        stringBuffer.append("E轮");
                    } else if (s.equals("9")) {
                        stringBuffer.append("F轮");
                    } else if (s.equals("10")) {
                        stringBuffer.append("已上市");
                    } else if (s.equals("11")) {
                        stringBuffer.append("其他");
                    }
                } else {
                    if (s.equals("1")) {
                        stringBuffer.append("种子轮,");
                    } else if (s.equals("2")) {
                        stringBuffer.append("天使轮,");
                    } else if (s.equals("3")) {
                        stringBuffer.append("pre-A轮,");
                    } else if (s.equals("4")) {
                        stringBuffer.append("A轮,");
                    } else if (s.equals("5")) {
                        stringBuffer.append("B轮,");
                    } else if (s.equals("6")) {
                        stringBuffer.append("C轮,");
                    } else if (s.equals("7")) {
                        stringBuffer.append("D轮,");
                    } else if (s.equals("8")) {
                        stringBuffer.append("E轮,");
                    } else if (s.equals("9")) {
                        stringBuffer.append("F轮,");
                    } else if (s.equals("10")) {
                        stringBuffer.append("已上市,");
                    } else if (s.equals("11")) {
                        stringBuffer.append("其他,");
                    }
                }
            }


            holder.stagesText.setText(stringBuffer.toString());
        } else {
            // Cleared explicitly so that a recycled holder does not keep the stages of the row it
            // showed before.
            holder.stagesText.setText("");
        }

        //案例
        if (bean.cases != null && bean.cases.size() > 0) {
            // Joins the case names with a comma between them, so names "X" and "Y" give "X,Y"; an
            // empty or null list clears the text for the same recycling reason as the stages.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bean.cases.size(); i++) {
                String s = bean.cases.get(i).name;
                if (i == bean.cases.size() - 1) {
                    stringBuffer.append(s);
                } else {
                    stringBuffer.append(s + ",");
                }
            }
            holder.casesText.setText(stringBuffer.toString());
        } else {
            holder.casesText.setText("");
        }

        if (editMode) {
            holder.checkContainer.setVisibility(View.VISIBLE);
        } else {
            holder.checkContainer.setVisibility(View.GONE);
        }

        // Uses the position captured at bind time. The tap writes the opposite of the checkbox's
        // current state, rebinds every row, then lets the activity recount the selection.
        holder.checkClickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemChecked(position, !holder.checkBox.isChecked());
                activity.checkHowManyInvestorChosen();
            }
        });

        holder.clickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WebViewActivity with a fixed title and peopleDetailsUrl followed by the
                // investor id; a row without an id does nothing.
                if (detailEnabled) {
                    String investorId = bean.id;
                    if (!StringUtils.isEmpty(investorId)) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("Title", "投资人详情");
                        intent.putExtra("URL", ApiUrls.peopleDetailsUrl + investorId);
                        activity.startActivity(intent);
                    }
                }
            }
        });
        holder.clickPlace.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only dialog item index 0 goes on to the request. The id and position are stored
                // first because the response callback does not identify which row it belongs to.
                new AlertView("友情提示", "删除此投资人", "取消", new String[]{"确认"}, null, activity,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int index) {
                        if (index == 0) {
                            selectedInvestorId = bean.id;
                            selectedPosition = position;
                            investorPresenter.doCancelCollectInvestorRequest(userId, bean.id);
                        }
                    }
                }).show();
                // Returning true consumes the long press, so the row's ordinary click listener
                // does not also open the detail page.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return investors == null ? 0 : investors.size();
    }

    /**
     * Rebinding every row makes each holder re-read editMode and show or hide its checkbox
     * container.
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
     * Empties whichever list addAllData last stored and does not notify the RecyclerView.
     */
    public void clearData() {
        investors.clear();
    }

    /**
     * Keeps the caller's list itself as the backing list and seeds a false check state for each
     * position, which the bind and selection code read.
     */
    public void addAllData(List<InvestorListBean.ContentBean> data) {
        investors = data;
        for (int i = 0; i < investors.size(); i++) {
            setItemChecked(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void getCollectionInvestorListBean(InvestorListBean listBean) {
    }

    @Override
    public void getNormalResponseBean(NormalResponseBean bean) {
        // Any non-null response removes the row; its content is not inspected. Removal goes by the
        // stored position, and later checkedStates keys are shifted down by one.
        if (bean != null) {
            if (!StringUtils.isEmpty(selectedInvestorId)) {
                investors.remove(selectedPosition);
                for (int i = selectedPosition; i < investors.size(); i++) {
                    checkedStates.put(i, checkedStates.get(i + 1));
                }
                // After the shift, the highest key is stale and is dropped. Example with four
                // rows, removing position 1: keys 1 and 2 take the old values of keys 2 and 3,
                // then key 3 is removed.
                checkedStates.remove(investors.size());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getCollectedInvestorsList(List<String> idsList) {

    }


    /**
     * 全选
     */
    public void doChooseAll() {
        // Marks every row checked; each setItemChecked call already rebinds, and one more rebind
        // follows here.
        for (int i = 0; i < investors.size(); i++) {
            setItemChecked(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every row's check state by the same path as doChooseAll.
     */
    public void doChooseNothing() {
        for (int i = 0; i < investors.size(); i++) {
            setItemChecked(i, false);
        }
        notifyDataSetChanged();
    }


    /**
     * Looks up the row views from item_collect_investor_list once per holder, so binding only has
     * to set their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout clickPlace;
        private CircleImageView avatar;
        private TextView nameText;
        private TextView locationIcon;
        private TextView cityText;
        private TextView positionText;
        private TextView companyText;
        private TextView stagesText;
        private TextView casesText;
        private final View checkClickPlace;
        private final RelativeLayout checkContainer;
        public SmoothCheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            clickPlace = (LinearLayout) itemView.findViewById(R.id.mClickPlace);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_名称);
            locationIcon = (TextView) itemView.findViewById(R.id.iv_位置);
            cityText = (TextView) itemView.findViewById(R.id.tv_位置);
            positionText = (TextView) itemView.findViewById(R.id.tv_职业);
            companyText = (TextView) itemView.findViewById(R.id.tv_公司名);
            stagesText = (TextView) itemView.findViewById(R.id.tv_投资阶段);
            casesText = (TextView) itemView.findViewById(R.id.tv_投资案例);
            checkClickPlace = itemView.findViewById(R.id.choosePointClickPlace);
            checkContainer = (RelativeLayout) itemView.findViewById(R.id.choosePointContainerPlace);
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.choosePoint);

            initIconFont();
        }

        /**
         * Loads the icon font from the app assets each time a holder is created and applies it
         * only to the location icon view, so its glyph renders.
         */
        private void initIconFont() {
            Typeface iconfont = Typeface.createFromAsset(activity.getAssets(), "iconfont/iconfont.ttf");
            locationIcon.setTypeface(iconfont);
        }
    }
}
