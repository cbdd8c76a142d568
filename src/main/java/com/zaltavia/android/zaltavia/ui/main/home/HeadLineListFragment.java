/*
 * Shows one tab of a paged article list, filtered either by a column entry or by a tab name, and
 * opens a tapped article in WebViewActivity. Whichever constructor is used fixes two filter values
 * and stores them in the arguments, so a recreated fragment asks for the same list. onCreateView
 * attaches a HeadLineListPresenter and requests page 0. Each answer comes back through
 * getHeadLineList2BeanRes, which appends rows to HeadLineListAdapter and advances pageIndex. When
 * scrolling stops on the last row, the next page is requested, and pageIndex is the only paging
 * state shared by the request and the answer.
 */
package com.zaltavia.android.zaltavia.ui.main.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.zaltavia.android.zaltavia.view.writing.HeadLineList2View;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean2;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineTagBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter2.HeadLineListPresenter;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullToRefreshLayout;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.header.PullRefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Built by one of three constructors. The HeadLineList2View callback receives the presenter's
 * answers, and the host calls setRefresh, the two nested-scrolling switches and getRecyclerView.
 */
public class HeadLineListFragment extends Fragment implements HeadLineList2View {

    private View rootView;
    /**
     * Created anew in each onCreateView and fed only by getHeadLineList2BeanRes.
     */
    private HeadLineListAdapter headLineAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RelativeLayout emptyView;
    /**
     * Non-null only when the column-entry constructor was used; loadData checks it to pick which
     * pair of filters to send.
     */
    private HeadLineTagBean.ContentBean contentBean;
    /**
     * Set only from contentBean, and sent by loadData in the same argument slots that tagType and
     * columnType fill for a named tab.
     */
    private String contentId,specialColumn; //用于挂载该Fragment的tab
    /**
     * Position of tabName in tabNames. It stays 0 when the name is not found, which means no
     * filter.
     */
    private int tabIndex;
    /**
     * The order here is what the constructor's switch keys on, so inserting or moving a name
     * changes which filter each tab gets.
     */
    private String[] tabNames = new String[]{"全部", "栏目", "投融资","互联网", "政策", "大数据", "创业","O2O","人物"};
    private HeadLineListPresenter presenter;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * The page number to ask for next. It only grows after an answer with rows, so an empty or
     * dropped answer leaves the same page to be asked for again.
     */
    private int pageIndex = 0;
    private String pageSize = "10";
    private String sortOrder = "id,desc";


    /**
     * Each of these stays null unless the tab's index sets it; null is sent as is to the
     * presenter.
     */
    private String tagType = null;
    private String columnType = null;

    private static final String TAG=HeadLineListFragment.class.getSimpleName();
    private String tabName;//点击的是哪一项的tab

    /**
     * Gates article clicks: onResume sets it, and a click that starts an activity clears it, so
     * taps made before the fragment resumes again open nothing.
     */
    boolean resumed;

    /**
     * Used when the framework recreates the fragment. contentBean and tabName then stay null and
     * tabIndex stays 0; onCreateView reads the filters back from the arguments.
     */
    public HeadLineListFragment(){

    }

    /**
     * contentBean must not be null, since its getters are called at once. Its special column and
     * id go into the arguments under the tagType and columnType keys, matching the slots loadData
     * fills from them.
     */
    @SuppressLint("ValidFragment")
    public HeadLineListFragment(HeadLineTagBean.ContentBean contentBean){
        this.contentBean = contentBean;
        contentId =this.contentBean.getId();
        specialColumn=this.contentBean.getSpecialColumn();
        keepFilters(specialColumn, contentId);
    }

    /**
     * Maps a tab name to one filter. For example, "投融资" is found at index 2, so columnType becomes
     * "9" and tagType stays null. A name missing from tabNames, or a null name, leaves index 0 and
     * no filter.
     */
    @SuppressLint("ValidFragment")
    public HeadLineListFragment(String name){
        this.tabName=name;
        // equals is called on the array entry, so a null tabName never matches and never throws.
        for (int i = 0; i < tabNames.length; i++) {
            if (tabNames[i].equals(this.tabName)){
                tabIndex=i;
                break;
            }
        }
        // Index 1 sets only tagType, indices 2 to 8 set only columnType, and index 0 sets neither.
        switch (tabIndex) {
            case 0:
                break;
            case 1:
                tagType = "1";
                break;
            case 2:
                columnType = "9";
                break;
            case 3:
                columnType = "7";
                break;
            case 4:
                columnType = "11";
                break;
            case 5:
                columnType = "10";
                break;
            case 6:
                columnType = "12";
                break;
            case 7:
                columnType = "8";
                break;
            case 8:
                columnType = "13";
                break;
            default:
                break;
        }
        // Stored even when both values are null, so onCreateView finds arguments and reads back
        // the same nulls.
        keepFilters(tagType, columnType);
    }

    /**
     * Keeps the two filters in the places loadData sends them, so a recreated tab, which has no
     * contentBean, asks for the same list.
     */
    private void keepFilters(String tagType, String columnType) {
        Bundle arguments = new Bundle();
        arguments.putString("tagType", tagType);
        arguments.putString("columnType", columnType);
        setArguments(arguments);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the next article click through; see the click handler in onBindViewHolder.
        resumed = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_head_line_list, container, false);
        // Only a fragment without contentBean reads the filters back. For a recreated column tab,
        // this puts its special column and id into tagType and columnType, and loadData then sends
        // them in the same slots as before.
        if (contentBean == null && getArguments() != null) {
            tagType = getArguments().getString("tagType");
            columnType = getArguments().getString("columnType");
        }
        // A view made anew gets an empty adapter below, so paging starts again from the first page.
        pageIndex = 0;

        // getHeadLineList2BeanRes uses headLineAdapter and emptyView, which are assigned below, so
        // the first answer has to arrive after this method returns.
        presenter = new HeadLineListPresenter();
        presenter.attachView(this);
        loadData();

        emptyView = (RelativeLayout) rootView.findViewById(R.id.emptyView);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recylerView);
        // A plain vertical list. The scroll listener below reads visible positions through this
        // manager.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置添加删除动画
        headLineAdapter = new HeadLineListAdapter(getActivity());
        recyclerView.setAdapter(headLineAdapter);
        // The list starts with nested scrolling off. The host turns it on through
        // setRecyclerViewNestedScrollingEnabledTrue, and it is turned off again when the list
        // comes to rest at its top.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Positions are checked only once scrolling has stopped, not on every scrolled
                // pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = -1;
                    int firstVisibleItemPosition = -1;
                    // GridLayoutManager extends LinearLayoutManager, so the grid test comes first.
                    // If the manager is neither, both positions stay -1.
                    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        firstVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    }
                    // Stopping with the last row visible asks for page pageIndex. With an empty
                    // list, the last visible position is -1 and the item count is 0, so -1 equals
                    // 0 - 1 and a request is sent too.
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        loadData();
                    }
                    // At the top of the list, nested scrolling is handed back to the enclosing
                    // view by switching it off here.
                    if (firstVisibleItemPosition == 0) {
                        HeadLineListFragment.this.recyclerView.setNestedScrollingEnabled(false);
                    }
                }
            }
        });
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pullToRefreshLayout);
        // Both pull gestures are off, so paging comes only from the scroll listener and refreshing
        // only from setRefresh.
        pullToRefreshLayout.setCanLoadMore(false);
        PullRefreshHeaderView headerView = new PullRefreshHeaderView(getActivity());
        pullToRefreshLayout.setHeaderView(headerView);
        pullToRefreshLayout.setCanRefresh(false);

        return rootView;
    }

    /**
     * Sends page pageIndex with 10 rows sorted by id descending. A column tab sends specialColumn
     * and contentId, and any other tab sends tagType and columnType in those same two slots.
     */
    private void loadData() {
        if (contentBean!=null){
            presenter.doGetHeadLineListRequest(String.valueOf(pageIndex), pageSize, sortOrder, null, null, specialColumn, null, contentId,null,null);//有了专栏类型则查询该类型下的文章列表 否则正常查询
        }else {
            presenter.doGetHeadLineListRequest(String.valueOf(pageIndex), pageSize, sortOrder, null, null, tagType, null, columnType,null,null);
        }
    }

    /**
     * Asks for page 0 again. The adapter is cleared only when that answer brings rows, so an empty
     * answer leaves the old rows and shows the empty view.
     */
    public void setRefresh(){
        pageIndex=0;
        loadData();
    }
    /**
     * Safe to call before onCreateView: with no list yet it only logs.
     */
    public void setRecyclerViewNestedScrollingEnabledFalse(){
        if (recyclerView != null) {
            Log.d(TAG, "setRecyclerViewNestedScrollingEnabledFalse: "+recyclerView.getId());
            recyclerView.setNestedScrollingEnabled(false);
        }else{
            Log.d(TAG, "setRecyclerViewNestedScrollingEnabledFalse: ");
        }
    }

    /**
     * Lets the list take part in nested scrolling until it next comes to rest at its top.
     */
    public void setRecyclerViewNestedScrollingEnabledTrue(){
        if (recyclerView != null) {
            Log.d(TAG, "setRecyclerViewNestedScrollingEnabledTrue: "+recyclerView.getId());
            recyclerView.setNestedScrollingEnabled(true);
        }else{
            Log.d(TAG, "setRecyclerViewNestedScrollingEnabledTrue: ");
        }
    }

    @Override
    public void getHeadLineList2BeanRes(HeadLineListBean2 bean) {
        // An answer for another page than the one awaited, such as the second answer when scrolling
        // stopped on the last row twice before the first came, is dropped.
        if (bean != null && !String.valueOf(pageIndex).equals(bean.number)) {
            return;
        }
        // A null answer, null content or zero rows counts as no data.
        if (bean != null && bean.content != null && bean.content.size() > 0) {
            // A first-page answer replaces the list instead of adding to it, which is how
            // setRefresh and a rebuilt view start over.
            if (pageIndex == 0) {
                headLineAdapter.clear();
            }
            Log.d(TAG, "getHeadLineList2BeanRes: "+ GsonUtil.createGsonString(bean));
            // Advances before the rows are shown. After page 0 arrives, the next request and the
            // next accepted answer are both for page 1.
            pageIndex++;
            headLineAdapter.addData(bean.content);
            emptyView.setVisibility(View.GONE);
        } else {
            // An empty answer for a later page only means the end was reached, so the rows already
            // shown stay and the empty view stays hidden.
            if (pageIndex == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Null until onCreateView has run.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Holds the rows in arrival order. Position 0 differs only in its hidden top divider. Each row
     * shows the cover image, view count, title, up to two coloured tags, and opens the article
     * when tapped.
     */
    protected class HeadLineListAdapter extends RecyclerView.Adapter<HeadLineListAdapter.ViewHolder> {
        private List<HeadLineListBean2.ContentBean> items = new ArrayList<>();
        private Context context;

        public HeadLineListAdapter(Context context){
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_head_line_list, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Final so the click listener below can capture this row's data.
            final HeadLineListBean2.ContentBean content = items.get(position);
            // Hides the divider above the first row and restores it on recycled holders at other
            // positions.
            if (position==0){
                holder.topLine.setVisibility(View.INVISIBLE);
            }else {
                holder.topLine.setVisibility(View.VISIBLE);
            }
            // An empty or null view count is shown as "0".
            holder.watchNumber.setText((!StringUtils.isEmpty(content.browseCount)) ? content.browseCount : "0");
            try {
                if (content.banner != null) {
                    // A banner that contains "http" is loaded as given. Any other banner is taken
                    // as a path and appended to ApiUrls.pHttpsBaseUrl.
                    if (content.banner.contains("http")) {
                        Glide.with(MyApplication.getContext())
                                .load(content.banner)
                                .placeholder(R.drawable.writing_defaule)
                                .error(R.drawable.writing_defaule)
                                .into(holder.pic);
                    } else {
                        Glide.with(MyApplication.getContext())
                                .load(ApiUrls.pHttpsBaseUrl + content.banner)
                                .placeholder(R.drawable.writing_defaule)
                                .error(R.drawable.writing_defaule)
                                .into(holder.pic);
                    }
                    // An empty banner first goes down the path branch, loading the base URL alone.
                    // This second load then points the view at the default drawable.
                    if (content.banner.length()==0){
                        Glide.with(MyApplication.getContext())
                                .load(R.drawable.writing_defaule)
                                .placeholder(R.drawable.writing_defaule)
                                .error(R.drawable.writing_defaule)
                                .into(holder.pic);
                    }
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(R.drawable.writing_defaule)
                            .placeholder(R.drawable.writing_defaule)
                            .error(R.drawable.writing_defaule)
                            .into(holder.pic);
                }
            } catch (Exception e) {
                // Any exception thrown while choosing or starting the load falls back to the
                // default drawable.
                Glide.with(MyApplication.getContext())
                        .load(R.drawable.writing_defaule)
                        .placeholder(R.drawable.writing_defaule)
                        .error(R.drawable.writing_defaule)
                        .into(holder.pic);
            }
            if (!StringUtils.isEmpty(content.title)) {
                holder.title.setText(content.title);
            }
            // The left tag shows the second tag, so it needs at least two entries. A null name
            // hides it, since switching on a null string would throw.
            if (content.tags != null && content.tags.size() > 1) {
                String tag = content.tags.get(1).name;
                if (tag != null) {
                    holder.tagWriting.setVisibility(View.VISIBLE);
                    holder.tagWriting.setText(tag);
                    // Each known name gets its own text colour and border drawable. The colour per
                    // name matches the right tag's table below.
                    switch (tag) {
                            case "政策":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_8B572A));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_8b572a));
                                break;
                            case "投融资":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_DC2728));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_dc2728));
                                break;
                            case "互联网":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_0076FF));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_0076ff));
                                break;
                            case "O2O":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_00CB0C));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_00cb0c));
                                break;
                            case "大数据":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_FF6000));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff6000));
                                break;
                            case "人物":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_666666));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_666666));
                                break;
                            case "创业":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                break;
                            case "注册解惑":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_C9252C));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_c9252c));
                                break;
                            case "知识产权":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_4990E2));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_4990e2));
                                break;
                            case "头条资讯":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                break;
                            case "财税筹划":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_45B39E));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_45b39e));
                                break;
                            case "融资指导":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_FF7F00));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff7f00));
                                break;
                            case "人事社保":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_E7695D));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_e7695d));
                                break;
                            case "政策发布":
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_60B205));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_60b205));
                                break;
                            // Unknown names on the left tag are drawn in the 0076FF style, while
                            // the right tag's default is F6BC46.
                            default:
                                holder.tagWriting.setTextColor(context.getResources().getColor(R.color.tag_0076FF));
                                holder.tagWriting.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_0076ff));
                                break;
                        }
                } else {
                    holder.tagWriting.setVisibility(View.GONE);
                }
            } else {
                holder.tagWriting.setVisibility(View.GONE);
            }
            // The right tag shows the first tag and needs only one entry.
            if (content.tags != null && content.tags.size() > 0) {
                String tag = content.tags.get(0).name;
                if (tag != null) {
                    holder.tagWritingRight.setVisibility(View.VISIBLE);
                    holder.tagWritingRight.setText(tag);
                    // This local int shadows the fragment's String tagType and only picks a
                    // colour. It stays -1 for an unknown name, which falls to the default case.
                    int tagType = -1;
                    switch (tag) {
                        case "投融资":
                            tagType = 0;
                            break;
                        case "创业":
                            tagType = 1;
                            break;
                        case "互联网":
                            tagType = 2;
                            break;
                        case "O2O":
                            tagType = 3;
                            break;
                        case "大数据":
                            tagType = 4;
                            break;
                        case "政策":
                            tagType = 5;
                            break;
                        case "人物":
                            tagType = 6;
                            break;
                        case "注册解惑":
                            tagType = 7;
                            break;
                        case "知识产权":
                            tagType = 8;
                            break;
                        case "头条资讯":
                            tagType = 9;
                            break;
                        case "财税筹划":
                            tagType = 10;
                            break;
                        case "融资指导":
                            tagType = 11;
                            break;
                        case "人事社保":
                            tagType = 12;
                            break;
                        case "政策发布":
                            tagType = 13;
                            break;
                        default:
                            break;
                    }
                    // For example, "大数据" gives 4, which selects the FF6000 colour and drawable.
                    switch (tagType) {
                        case 0:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_DC2728));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_dc2728));
                            break;
                        case 1:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                            break;
                        case 2:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_0076FF));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_0076ff));
                            break;
                        case 3:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_00CB0C));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_00cb0c));
                            break;
                        case 4:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_FF6000));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff6000));
                            break;
                        case 5:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_8B572A));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_8b572a));
                            break;
                        case 6:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_666666));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_666666));
                            break;
                        case 7:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_C9252C));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_c9252c));
                            break;
                        case 8:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_4990E2));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_4990e2));
                            break;
                        case 9:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                            break;
                        case 10:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_45B39E));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_45b39e));
                            break;
                        case 11:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_FF7F00));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff7f00));
                            break;
                        case 12:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_E7695D));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_e7695d));
                            break;
                        case 13:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_60B205));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_60b205));
                            break;
                        // Reached for -1, that is, any name not listed above.
                        default:
                            holder.tagWritingRight.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                            holder.tagWritingRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                            break;
                    }
                } else {
                    holder.tagWritingRight.setVisibility(View.GONE);
                }
            } else {
                holder.tagWritingRight.setVisibility(View.GONE);
            }
            // Builds the page address by appending the row id to ApiUrls.articleDetailsUrl, and
            // passes the title for the new screen.
            holder.clickPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("Title", content.title);
                    intent.putExtra("URL", ApiUrls.articleDetailsUrl + content.id);
                    // Taps are ignored until onResume has run; the intent built above is then
                    // simply dropped.
                    if (!resumed) {
                        return;
                    }
                    context.startActivity(intent);
                    // Cleared after starting the activity, so further taps do nothing until the
                    // fragment resumes again.
                    resumed = false;

                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The list passed in must not be null; getHeadLineList2BeanRes only passes lists with
         * rows. The whole list is redrawn, not just the new range.
         */
        public void addData(List<HeadLineListBean2.ContentBean> list) {
            items.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Called only for a first-page answer with rows, just before its rows are added.
         */
        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Finds each row view once. The view-count icon is drawn with the icon font from assets,
         * loaded anew for every holder created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView pic;
            private final TextView tagWriting;
            private final TextView watchNumber;
            private final TextView iconWatchNumber;
            private final TextView title;
            private final LinearLayout clickPlace;
            private final TextView tagWritingRight;
            private final View topLine;


            public ViewHolder(View view) {
                super(view);
                pic = (ImageView) view.findViewById(R.id.pic);
                tagWriting = (TextView) view.findViewById(R.id.tag_writing);
                watchNumber = (TextView) view.findViewById(R.id.watchNumber);
                iconWatchNumber = (TextView) view.findViewById(R.id.iconWatchNumber);
                title = (TextView) view.findViewById(R.id.title);
                clickPlace = (LinearLayout) view.findViewById(R.id.clickPlace);
                tagWritingRight = (TextView) view.findViewById(R.id.tag_writing_right);
                // Uses the adapter's context, the activity passed in onCreateView, to open the
                // font file.
                iconWatchNumber.setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf"));
                topLine = view.findViewById(R.id.topLine);
            }
        }
    }
}
