/*
 * Shows editable company-name rows and sends each submitted name to the presenter for an approval
 * check. A row shows its EditText until a name is submitted, then a full-name TextView built as
 * "上海" + typed text + suffix. Tapping that view reopens editing through editingPosition, and
 * long-pressing the row offers deletion while activity.status is "0". submitCompanyName queues the
 * row's bean in checkingNames. getResultOfCheckName, the presenter callback, takes the oldest
 * queued bean, stores its score and rebinds every row, and onBindViewHolder turns that score into
 * a pass-rate label.
 */
package com.zaltavia.android.zaltavia.adapter.order;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaNameView;
import com.zaltavia.android.zaltavia.presenter.mingdada.MingDaDaNamePresenter;
import com.zaltavia.android.zaltavia.data.bean.mingdada.CompanyNameElementBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.IndustrySearchResultBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommendNamesBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean;
import com.zaltavia.android.zaltavia.data.bean.order.CompanyNameEditBean;
import com.zaltavia.android.zaltavia.ui.order.CompleteOrderInfoActivity;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;

import java.util.ArrayList;

public class CompanyNameRecyclerViewAdapter extends RecyclerView.Adapter<CompanyNameRecyclerViewAdapter.ViewHolder> implements MingDaDaNameView {
    private static final String TAG = "CompanyNameRecyclerViewAdapter";
    /**
     * The cast in the constructor means the adapter only works inside CompleteOrderInfoActivity;
     * its status field gates editing and deleting, and setSaveKeyStatus is called after each
     * change.
     */
    private final CompleteOrderInfoActivity activity;
    private ArrayList<CompanyNameEditBean> companyNames = new ArrayList<>();
    /**
     * Holds the index of the row forced back into edit mode, as a decimal string compared with
     * String.valueOf(position); the sentinel "999" matches no row below index 999, and addOneItem
     * never grows the list past 20.
     */
    private String editingPosition = NO_EDIT_POSITION;
    private static final String NO_EDIT_POSITION = "999";
    /**
     * Cache of the value last returned by getLastCompanyName.
     */
    private String lastCompanyName;
    /**
     * The EditText of the row bound most recently, reassigned on every onBindViewHolder call, so
     * it is not necessarily the row the user is typing in.
     */
    public EditText currentEditText;
    private TextView wholeNameTextView;
    /**
     * Appended to every full name; it must be set before names are submitted, since string
     * concatenation turns a null suffix into the text "null".
     */
    private String companyNameSuffix;
    private final MingDaDaNamePresenter presenter;
    /**
     * Only ever assigned in the null-result branch of getResultOfCheckName; while it is null, a
     * row with a full name but no score shows the error label.
     */
    private ResultOfCheckNameBean checkResult;
    /**
     * The names whose checks are pending, in the order they were sent; each result is written to
     * the first of them, which a deletion or a later submit does not move.
     */
    private ArrayList<CompanyNameEditBean> checkingNames = new ArrayList<>();
    /**
     * currentHolder and currentPosition are the holder and index of the last row bound;
     * setWholeCompanyNameWhenActionDone falls back to them when no edit box has focus.
     */
    public ViewHolder currentHolder;
    private int currentPosition;
    /**
     * Set and cleared by the focus listener on each row's EditText.
     */
    private ViewHolder focusedHolder;

    /**
     * The presenter is attached to this adapter so its results come back through the
     * MingDaDaNameView callbacks below.
     */
    public CompanyNameRecyclerViewAdapter(Context context) {
        activity = (CompleteOrderInfoActivity) context;
        presenter = new MingDaDaNamePresenter();
        presenter.attachView(this);
    }

    /**
     * The full rebind lets rows that already show a full name pick up the new suffix only when
     * they are submitted again, since the suffix is baked into companyWholeName at submit time.
     */
    public void setCompanyNameExtension(String suffix) {
        this.companyNameSuffix = suffix;
        notifyDataSetChanged();
    }

    /**
     * The adapter adopts the caller's list object instead of copying it, so later edits here are
     * visible through that list and through getList.
     */
    public void addAllData(ArrayList<CompanyNameEditBean> companyNameEdit) {
        companyNames.clear();
        companyNames = companyNameEdit;
        notifyDataSetChanged();
    }

    /**
     * Appends one empty row, after first saving any typed text. The save is needed because
     * notifyDataSetChanged rebinds every row from its bean, which would otherwise overwrite
     * unsubmitted text. For example, a list of 19 rows grows to 20, while a list of 20 only shows
     * a toast.
     */
    public void addOneItem() {
        editingPosition = NO_EDIT_POSITION;
        if (companyNames.size() < 20) {
            if (companyNames.size() > 0) {
                for (int i = 0; i < companyNames.size(); i++) {
                    // Rows with no bound EditText are skipped, since editText is only assigned in
                    // onBindViewHolder and is null before that.
                    if (companyNames.get(i).editText == null) {
                        continue;
                    }
                    String s = companyNames.get(i).editText.getText().toString();
                    // Only non-empty text is copied back, so clearing a box does not erase a
                    // stored name.
                    if (!StringUtils.isEmpty(s)) {
                        companyNames.get(i).companyName = s;
                        companyNames.get(i).companyWholeName = "上海" + s + companyNameSuffix;
                    }
                }
            }
            CompanyNameEditBean bean = new CompanyNameEditBean();
            // For example, with three rows the new bean gets titlePosition 4; the row title itself
            // is computed from the adapter position in onBindViewHolder.
            bean.titlePosition = companyNames.size() + 1;
            bean.companyName = null;
            bean.editText = null;
            companyNames.add(bean);
            notifyDataSetChanged();
        } else {
            CommonUtil.ToastMessage(activity, "最多只能编辑20个公司名称");
        }
    }

    public void deleteOneItem(int position) {

    }

    /**
     * Reads the live EditText of the last row, or the stored name when the row has no bound
     * EditText. This throws on an empty list.
     */
    public String getLastCompanyName() {
        CompanyNameEditBean last = companyNames.get(companyNames.size() - 1);
        lastCompanyName = last.editText != null ? last.editText.getText().toString()
                : (last.companyName != null ? last.companyName : "");
        Log.d(TAG, "getLastCompanyName: " + lastCompanyName);
        return lastCompanyName;
    }

    /**
     * Returns the live list, not a copy, including the editText references held by each bean.
     */
    public ArrayList<CompanyNameEditBean> getList() {
        return companyNames;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edit_company_name, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        currentHolder = holder;
        currentPosition = position;
        CompanyNameEditBean nameBean = companyNames.get(position);

        // The spinner is always hidden on bind; it is shown only by submitCompanyName until the
        // next rebind.
        holder.loadingBar.setVisibility(View.GONE);

        // throughProbability is expected to be an integer string, since Integer.valueOf throws on
        // anything else. Scores up to 50 show the low label, 51 to 90 the middle label, and above
        // 90 the high label; for example, "73" shows "通过率中".
        if (!StringUtils.isEmpty(nameBean.throughProbability)) {
            int probability = Integer.valueOf(nameBean.throughProbability);
            if (probability <= 50) {
                holder.resultText.setVisibility(View.VISIBLE);
                holder.resultText.setText("通过率低");
                holder.resultText.setTextColor(activity.getResources().getColor(R.color._3b3a40));
            } else if (probability > 50 && probability <= 90) {
                holder.resultText.setVisibility(View.VISIBLE);
                holder.resultText.setText("通过率中");
                holder.resultText.setTextColor(Color.parseColor("#FFF5A623"));
            } else if (probability > 90) {
                holder.resultText.setVisibility(View.VISIBLE);
                holder.resultText.setText("通过率高");
                holder.resultText.setTextColor(Color.parseColor("#FF46B39E"));
            }
        } else {
            holder.resultText.setVisibility(View.GONE);
            // With no score, the row shows no label while checkResult is set or the row has no
            // full name; otherwise it shows the error label.
            if (checkResult != null || nameBean.companyWholeName == null) {

            } else {
                holder.resultText.setVisibility(View.VISIBLE);
                holder.resultText.setText("检测出错");
                holder.resultText.setTextColor(activity.getResources().getColor(R.color._3b3a40));
            }
        }

        // Titles are numbered from 1, so position 0 reads "名称1: ".
        holder.titleText.setText("名称" + (position + 1) + ": ");
        if (!StringUtils.isEmpty(nameBean.companyName)) {
            holder.nameEditText.setText(nameBean.companyName);
        } else {
            holder.nameEditText.setText(null);
        }

        // A row with a full name normally shows only the full-name view. It shows its EditText
        // instead when editingPosition equals its index; for example, "2" reopens row 2.
        if (!StringUtils.isEmpty(nameBean.companyWholeName)) {
            holder.nameEditText.setVisibility(View.GONE);
            holder.wholeNameText.setVisibility(View.VISIBLE);
            holder.wholeNameText.setText(nameBean.companyWholeName);
            if (editingPosition.equals(String.valueOf(position))) {
                holder.wholeNameText.setVisibility(View.GONE);
                holder.nameEditText.setVisibility(View.VISIBLE);
            } else {
                holder.wholeNameText.setVisibility(View.VISIBLE);
                holder.nameEditText.setVisibility(View.GONE);
            }
        } else {
            holder.nameEditText.setVisibility(View.VISIBLE);
            holder.wholeNameText.setVisibility(View.GONE);
        }

        currentEditText = holder.nameEditText;
        wholeNameTextView = holder.wholeNameText;
        // The bean keeps the holder's EditText so that addOneItem and getLastCompanyName can read
        // typed text. Holders are recycled, so a reference left on another row is cleared first.
        for (CompanyNameEditBean other : companyNames) {
            if (other.editText == holder.nameEditText) {
                other.editText = null;
            }
        }
        companyNames.get(position).editText = holder.nameEditText;

        holder.nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus is cleared only when the holder losing focus is the tracked one, so a
                // focus-loss event on another row never erases a newer focus.
                if (hasFocus) {
                    focusedHolder = holder;
                } else if (focusedHolder == holder) {
                    focusedHolder = null;
                }
            }
        });

        holder.nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean state = false;
                switch (actionId) {
                    // IME_ACTION_DONE is set on the EditText in ViewHolder. Returning true consumes
                    // the action.
                    case EditorInfo.IME_ACTION_DONE:
                        state = true;
                        try {
                            submitCompanyName(holder, position);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return state;
            }
        });

        holder.wholeNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In status "1", and for any other value, a tap does nothing.
                if (!StringUtils.isEmpty(activity.status)) {
                    if (activity.status.equals("0")) {
                        // editingPosition is set before the rebind so that the tapped row keeps
                        // its EditText visible when it is rebound.
                        editingPosition = String.valueOf(position);
                        // This submits the text of the row whose edit box has focus, or else of
                        // currentHolder, the row bound last, before the tapped row is switched.
                        setWholeCompanyNameWhenActionDone();
                        holder.wholeNameText.setVisibility(View.GONE);
                        holder.nameEditText.setVisibility(View.VISIBLE);
                        notifyDataSetChanged();
                    } else if (activity.status.equals("1")) {

                    }
                }
            }
        });

        holder.wholeNameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean state = false;
                if (!StringUtils.isEmpty(activity.status)) {
                    if (activity.status.equals("0")) {
                        state = true;
                        // The confirm dialog reports position2 0 for the single entry in its
                        // button array. Removal uses the position captured at bind time, and the
                        // rebind that follows renumbers the remaining rows.
                        new AlertView("提示", "确定要删除名称吗？", "取消", new String[]{"确定"}, null,
                                activity, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position2) {
                                if (position2 == 0) {
                                    companyNames.remove(position);
                                    editingPosition = NO_EDIT_POSITION;
                                    notifyDataSetChanged();
                                    activity.setSaveKeyStatus();
                                }
                            }
                        }).setCancelable(true).show();
                    } else if (activity.status.equals("1")) {

                    }
                }

                return state;
            }
        });

        // This listener and the one on rootLayout repeat the delete dialog, so a long press
        // anywhere on the row offers deletion in status "0".
        holder.nameEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean state = false;
                if (!StringUtils.isEmpty(activity.status)) {
                    if (activity.status.equals("0")) {
                        state = true;
                        new AlertView("提示", "确定要删除名称吗？", "取消", new String[]{"确定"}, null,
                                activity, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position2) {
                                if (position2 == 0) {
                                    companyNames.remove(position);
                                    editingPosition = NO_EDIT_POSITION;
                                    notifyDataSetChanged();
                                    activity.setSaveKeyStatus();
                                }
                            }
                        }).setCancelable(true).show();
                    } else if (activity.status.equals("1")) {

                    }
                }

                return state;
            }
        });

        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean state = false;
                if (!StringUtils.isEmpty(activity.status)) {
                    if (activity.status.equals("0")) {
                        state = true;
                        new AlertView("提示", "确定要删除名称吗？", "取消", new String[]{"确定"}, null,
                                activity, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position2) {
                                if (position2 == 0) {
                                    companyNames.remove(position);
                                    editingPosition = NO_EDIT_POSITION;
                                    notifyDataSetChanged();
                                    activity.setSaveKeyStatus();
                                }
                            }
                        }).setCancelable(true).show();
                    } else if (activity.status.equals("1")) {

                    }

                }

                return state;
            }
        });
    }

    /**
     * Submits the row the user was editing: the focused holder if it is still attached to a
     * position, or else the last row bound.
     */
    public void setWholeCompanyNameWhenActionDone() {
        if (focusedHolder != null && focusedHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            submitCompanyName(focusedHolder, focusedHolder.getAdapterPosition());
        } else {
            submitCompanyName(currentHolder, currentPosition);
        }
    }

    /**
     * Ignores empty text. Otherwise it stores the name and full name, then shows the full-name
     * view. A check request is sent only when the full-name view was hidden before, which is true
     * for a row coming out of edit mode, so a row already showing its full name is not checked
     * again. Any exception, such as a null holder before the first bind, is caught and ignored.
     */
    private void submitCompanyName(ViewHolder holder, int position) {
        try {
            String s = holder.nameEditText.getText().toString();
            if (!StringUtils.isEmpty(s)) {
                holder.nameEditText.setVisibility(View.GONE);
                companyNames.get(position).companyWholeName = "上海" + s + companyNameSuffix;
                companyNames.get(position).companyName = s;
                if (holder.wholeNameText.getVisibility() != View.VISIBLE) {
                    activity.setSaveKeyStatus();
                    holder.resultText.setVisibility(View.VISIBLE);
                    holder.resultText.setText("正在核准");
                    holder.resultText.setTextColor(Color.parseColor("#FF9B9B9B"));
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    presenter.doGetResultOfCheckNameRequest(companyNames.get(position).companyWholeName);
                    // The bean is queued after the request is sent; getResultOfCheckName pairs
                    // results with beans strictly in this order.
                    checkingNames.add(companyNames.get(position));
                }
                holder.wholeNameText.setText(companyNames.get(position).companyWholeName);
                holder.wholeNameText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return companyNames.size();
    }

    /**
     * The adapter reacts only to name-check results; the other three presenter callbacks do
     * nothing here.
     */
    @Override
    public void getCompanyNameElementRes(CompanyNameElementBean bean) {

    }

    @Override
    public void getIndustrySearchResult(IndustrySearchResultBean bean) {

    }

    @Override
    public void getRecommendNamesResult(RecommendNamesBean bean) {

    }

    /**
     * The score is stored as a string on the first pending name. A null bean leaves checkResult
     * null, so rows with a full name but no score show "检测出错". Both branches leave edit mode
     * before the full rebind.
     */
    @Override
    public void getResultOfCheckName(ResultOfCheckNameBean bean) {
        Log.d(TAG, "getResultOfCheckName: " + GsonUtil.createGsonString(bean));
        // remove(0) throws if a result arrives while nothing is queued. In the null branch the
        // bean is still taken from the queue, so the next result pairs with the next name.
        CompanyNameEditBean checkedName = checkingNames.remove(0);
        if (bean != null) {
            int score = bean.getScore();
            Log.d(TAG, "getResultOfCheckName: score: " + score);
            checkedName.throughProbability = String.valueOf(score);
            editingPosition = NO_EDIT_POSITION;
        } else {
            checkResult = bean;
            editingPosition = NO_EDIT_POSITION;
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once and sets the Done IME action on the name box, which the
     * editor-action listener in onBindViewHolder handles.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final EditText nameEditText;
        private final TextView titleText;
        private final TextView wholeNameText;
        private final LinearLayout rootLayout;
        private final TextView resultText;
        private final ProgressBar loadingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            nameEditText = (EditText) itemView.findViewById(R.id.et);
            titleText = (TextView) itemView.findViewById(R.id.title);
            wholeNameText = (TextView) itemView.findViewById(R.id.tv);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
            nameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.loading);
            resultText = (TextView) itemView.findViewById(R.id.resultShowTv);
        }
    }
}
