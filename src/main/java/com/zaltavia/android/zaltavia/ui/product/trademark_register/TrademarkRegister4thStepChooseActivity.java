/*
 * Shows the trademark categories under one parent id as a two-level list: each top-level "son" row
 * expands to show its "grandson" items, which the user ticks. The list arrives as JSON in the
 * launching intent, or, if that is empty, from the presenter through the getTrademarkCategory
 * callback. Either way, the ticks are reset and then seeded from a SmartRecommendBeanList extra.
 * Both adapters read and change the one shared trademarkCategories list. Each son keeps its own
 * tick count, and the header shows the sum of these counts. Save returns the list as JSON with
 * RESULT_CODE_CHOOSE.
 */
package com.zaltavia.android.zaltavia.ui.product.trademark_register;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SmartRecommendBean;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SomeTrademarkCategoryBean;
import com.zaltavia.android.zaltavia.presenter.trademarkregister.TrademarkRegisterPresenter;
import com.zaltavia.android.zaltavia.view.product.trademark.TrademarkCategoryView;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TrademarkRegister4thStepChooseActivity extends AppCompatActivity implements TrademarkCategoryView {

    // 用于打印此类的Log
    private static final String TAG = TrademarkRegister4thStepChooseActivity.class.getSimpleName();
    // 保存选择结果时返回的resultCode
    public static final int RESULT_CODE_CHOOSE = 23457;

    /**
     * Parent category id: it is used for the server request, to pick the matching recommendation
     * entry, and it is sent back on save.
     */
    private String pid;
    private String title;
    /**
     * Raw JSON list from the intent; when non-empty, no server request is made.
     */
    private String trademarkListJson;
    private TrademarkRegisterPresenter presenter;
    private TextView backView;
    private TextView saveView;
    private RecyclerView recyclerView;
    private TextView howManyView;
    /**
     * Starts as an empty list so that the adapters and loops work before any data arrives; it is
     * replaced whole by the intent JSON or by the server response.
     */
    private List<SomeTrademarkCategoryBean> trademarkCategories = new ArrayList<>();
    /**
     * Kept so that markChosenChildren can read the recommendation extra again when server data
     * arrives later.
     */
    private Intent intent;
    /**
     * Kept so that grandson clicks and the server callback can refresh the son rows.
     */
    private SonAndGrandsonAdapter sonAdapter;

    @Override
    public void onResume() {
        super.onResume();
        /* 友盟统计 */
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        /* 友盟统计 */
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order of the steps matters: the title must be read before initViews sets it, and the
        // views must exist before listeners and the adapter are attached.
        super.onCreate(savedInstanceState);
        // 先获取Intent中的重要数据
        readIntentExtras();
        // 初始化Presenter
        initPresenter();
        // 初始化views
        initViews();
        // 设置点击监听事件
        bindClickListeners();
        // 初始化RecyclerView的adapter
        initRecyclerView();
        // 如果数据不为空，则不用请求服务器的数据
        if (!StringUtils.isEmpty(trademarkListJson)) {
            // The intent data was already marked in readIntentExtras, so only the header count is
            // left to show.
            updateChosenCountText();
        } else {
            // 请求服务器的数据
            presenter.doGetTrademarkCategoriesRequest(pid);
        }
    }

    /**
     * 初始化RecyclerView的adapter
     */
    private void initRecyclerView() {
        // Must run after initViews, because recyclerView is null until then.
        sonAdapter = new SonAndGrandsonAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sonAdapter);
    }

    /**
     * 设置点击监听事件
     */
    private void bindClickListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller the platform default of
                // RESULT_CANCELED.
                finish();
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the list is empty, the result intent carries no extras, but
                // RESULT_CODE_CHOOSE is still returned.
                Intent intent = new Intent();
                if (trademarkCategories.size() > 0) {
                    intent.putExtra("pid", pid);
                    // Sends the whole list, with each son's opened flag, ticks and counts, so the
                    // caller can relaunch this screen with the same JSON.
                    intent.putExtra("TrademarkCategorySonAndGrandsonList", GsonUtil.createGsonString(trademarkCategories));
                }
                setResult(RESULT_CODE_CHOOSE, intent);
                finish();
            }
        });
    }

    /**
     * 初始化界面，包括状态栏、标题和各个控件
     */
    private void initViews() {
        setContentView(R.layout.activity_trademark_register_4th_step_choose);
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = TrademarkRegister4thStepChooseActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = TrademarkRegister4thStepChooseActivity.this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Only on one device brand, a vendor helper switches the status bar to light mode as well.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        TextView titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText(title);
        // 设置icon字体
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backView = (TextView) findViewById(R.id.icon_01_02_back);
        backView.setTypeface(iconfont);
        saveView = (TextView) findViewById(R.id.save);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        howManyView = (TextView) findViewById(R.id.howMany);
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        presenter = new TrademarkRegisterPresenter();
        presenter.attachView(this);
    }

    /**
     * 读取intent中的各种数据
     */
    private void readIntentExtras() {
        // Runs before setContentView; it fills the fields that onCreate and initViews depend on.
        intent = getIntent();
        pid = intent.getStringExtra("pid");
        title = intent.getStringExtra("title");
        trademarkListJson = intent.getStringExtra("TrademarkCategorySonAndGrandsonList");
        // A null or empty extra leaves the empty starting list in place.
        if (!StringUtils.isEmpty(trademarkListJson)) {
            Gson gson = new Gson();
            trademarkCategories = gson.fromJson(trademarkListJson, new TypeToken<List<SomeTrademarkCategoryBean>>() {
            }.getType());
        }

        // 根据list和intent中的数据，来初始化list中的item的isChosen字段
        markChosenChildren();
    }

    /**
     * 根据list和intent中的数据，来初始化list中的item的isChosen字段
     */
    private void markChosenChildren() {
        // 先全部清空
        for (SomeTrademarkCategoryBean sonAndGrandsonList : trademarkCategories) {
            sonAndGrandsonList.setTheNumberOfChildrenChosen(0);
            for (SomeTrademarkCategoryBean.ChildrenBean children : sonAndGrandsonList.getChildren()) {
                children.setChosen(false);
            }
        }
        // 读取intent中的数据
        String SmartRecommendBeanList = intent.getStringExtra("SmartRecommendBeanList");
        // For a null extra, Gson returns null; the null check below covers that case.
        Gson gson = new Gson();
        List<SmartRecommendBean> smartRecommendBeanList = gson.fromJson(SmartRecommendBeanList, new TypeToken<List<SmartRecommendBean>>() {
        }.getType());

        if (smartRecommendBeanList != null && smartRecommendBeanList.size() > 0) {
            sonLoop:
            for (SmartRecommendBean smartRecommendBean : smartRecommendBeanList) {
                // Only the first recommendation whose id equals pid is used; the labelled break
                // leaves after it.
                if (smartRecommendBean.getId().equals(pid)) {
                    for (SomeTrademarkCategoryBean sonAndGrandsonList : trademarkCategories) {
                        for (SomeTrademarkCategoryBean.ChildrenBean children : sonAndGrandsonList.getChildren()) {
                            // For each child, the recommended ids are scanned: a mismatch sets it
                            // false and a match sets it true and stops. So a child ends ticked
                            // exactly when its id is in the list. For example, with recommended
                            // ids {A, C} and children A, B, C, the result is A true, B false, C
                            // true. If the recommended list is empty, every child stays cleared.
                            grandsonLoop:
                            for (SmartRecommendBean.ChildrenBean childrenBean : smartRecommendBean.getChildren()) {
                                if (children.getId().equals(childrenBean.getId())) {
                                    children.setChosen(true);
                                    break grandsonLoop;
                                } else {
                                    children.setChosen(false);
                                }
                            }
                        }
                    }
                    break sonLoop;
                }
            }
        }

        // 然后遍历所有的孙子，看看一共有多少孩子的选择项是选中的
        for (SomeTrademarkCategoryBean sonAndGrandsonList : trademarkCategories) {
            int number = 0;
            for (SomeTrademarkCategoryBean.ChildrenBean children : sonAndGrandsonList.getChildren()) {
                if (children.isChosen()) {
                    ++number;
                }
            }
            sonAndGrandsonList.setTheNumberOfChildrenChosen(number);
        }
    }

    /**
     * 更新小项的选中的个数
     */
    private void updateChosenCountText() {
        // Example: if the son counts are 2, 0 and 3, the text becomes "已选 5 小项".
        int totalChosen = 0;
        for (SomeTrademarkCategoryBean sonAndGrandsonList : trademarkCategories) {
            totalChosen += sonAndGrandsonList.getTheNumberOfChildrenChosen();
        }
        howManyView.setText("已选 " + totalChosen + " 小项");
    }

    /**
     * Son层和grandson层的Adapter
     */
    class SonAndGrandsonAdapter extends RecyclerView.Adapter<SonAndGrandsonAdapter.SonViewHolder> {

        /**
         * Every son row uses the same layout, so viewType is ignored.
         */
        @Override
        public SonViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // 加载item的布局文件
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_trademark_choose_son_and_grandson, parent, false);
            return new SonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SonViewHolder holder, final int position) {
            // Each call reads the shared list live, so changes made by clicks show after the next
            // notify.
            holder.titleView.setText(trademarkCategories.get(position).getCode() + " " + trademarkCategories.get(position).getName());
            holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            // A non-zero count shows the badge; the title colour is set again below, so the opened
            // state decides the final colour.
            if (trademarkCategories.get(position).getTheNumberOfChildrenChosen() != 0) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(trademarkCategories.get(position).getTheNumberOfChildrenChosen() + "");
                holder.titleView.setTextColor(getResources().getColor(R.color.color_C9252C));
            } else {
                holder.countView.setVisibility(View.GONE);
                holder.titleView.setTextColor(getResources().getColor(R.color.color_3B3A40));
            }
            // An opened son is always red. A closed son is red only when some child is ticked,
            // otherwise grey.
            if (trademarkCategories.get(position).isOpened()) {
                holder.childRecyclerView.setVisibility(View.VISIBLE);
                holder.arrowView.setTextColor(getResources().getColor(R.color.color_C9252C));
                holder.arrowView.setText(R.string.icon_slim_arrow_up);
                holder.titleView.setTextColor(getResources().getColor(R.color.color_C9252C));
            } else {
                if (trademarkCategories.get(position).getTheNumberOfChildrenChosen() != 0) {
                    holder.titleView.setTextColor(getResources().getColor(R.color.color_C9252C));
                } else {
                    holder.titleView.setTextColor(getResources().getColor(R.color.color_3B3A40));
                }
                holder.childRecyclerView.setVisibility(View.GONE);
                holder.arrowView.setTextColor(getResources().getColor(R.color.color_BFBFBF));
                holder.arrowView.setText(R.string.icon_slim_arrow_down);
            }

            // 初始化RecyclerView的依赖
            holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(TrademarkRegister4thStepChooseActivity.this));
            GrandsonAdapter grandsonAdapter = new GrandsonAdapter();
            holder.childRecyclerView.setAdapter(grandsonAdapter);

            grandsonAdapter.setDataChangeNotify(position);

            // The listener captures the bound position; rebinding after notifyDataSetChanged
            // replaces it.
            holder.containerSon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击son层，需要打开该son的dropdown，或者收起该son的dropdown
                    trademarkCategories.get(position).setOpened(!trademarkCategories.get(position).isOpened());
                    // 通知adapter数据改变了
                    notifyDataSetChanged();
                    updateChosenCountText();
                }
            });
        }

        @Override
        public int getItemCount() {
            return trademarkCategories.size();
        }

        /**
         * Lets code outside the adapter refresh every son row.
         */
        public void setDataChangeNotify() {
            //通知数据发生了改变
            notifyDataSetChanged();
        }

        class SonViewHolder extends RecyclerView.ViewHolder {

            private final TextView countView;
            private final TextView titleView;
            private final RelativeLayout containerSon;
            private final RecyclerView childRecyclerView;
            private final TextView arrowView;

            public SonViewHolder(View itemView) {
                super(itemView);
                containerSon = (RelativeLayout) itemView.findViewById(R.id.containerSon);
                // The bottom line is looked up but not kept.
                itemView.findViewById(R.id.bottomLine);
                childRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
                arrowView = (TextView) itemView.findViewById(R.id.iconShowOrNot);
                countView = (TextView) itemView.findViewById(R.id.howMany);
                titleView = (TextView) itemView.findViewById(R.id.tv);

                // 设置字体
                Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
                arrowView.setTypeface(iconfont);
            }
        }
    }

    /**
     * Grandson层的Adapter
     */
    class GrandsonAdapter extends RecyclerView.Adapter<GrandsonAdapter.GrandsonViewHolder> {

        /**
         * Index into trademarkCategories of the son whose children this adapter lists; it must be
         * set through setDataChangeNotify before binding.
         */
        private int currentPosition = 0;

        @Override
        public GrandsonViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // 加载item的布局文件
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_trademark_choose_grandson, parent, false);
            return new GrandsonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GrandsonViewHolder holder, final int position) {
            // Rows are the children of the current son, shown as code then name.
            holder.textView.setText(trademarkCategories.get(currentPosition).getChildren().get(position).getCode() + " " + trademarkCategories.get(currentPosition).getChildren().get(position).getName());
            // A ticked child gets a tinted background, red text and a check glyph; an unticked one
            // gets a grey background, grey text and a hollow circle.
            if (trademarkCategories.get(currentPosition).getChildren().get(position).isChosen()) {
                holder.container.setBackgroundDrawable(getResources().getDrawable(R.color.color_1ac9252c));
                holder.textView.setTextColor(getResources().getColor(R.color.color_C9252C));
                holder.iconView.setTextColor(getResources().getColor(R.color.color_C9252C));
                holder.iconView.setText(R.string.icon_right_xe7e7);
            } else {
                holder.container.setBackgroundDrawable(getResources().getDrawable(R.color.color_FBFBFB));
                holder.textView.setTextColor(getResources().getColor(R.color.color_828282));
                holder.iconView.setTextColor(getResources().getColor(R.color.color_d7d7d7));
                holder.iconView.setText(R.string.icon_circle_hollow);
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 当点击某个小项时，需要更新数据源，并且notifyDataSetChanged();
                    boolean isChosen = !trademarkCategories.get(currentPosition).getChildren().get(position).isChosen();
                    trademarkCategories.get(currentPosition).getChildren().get(position).setChosen(isChosen);
                    int theNumberOfChildrenChosen = trademarkCategories.get(currentPosition).getTheNumberOfChildrenChosen();
                    if (trademarkCategories.get(currentPosition).getChildren().get(position).isChosen()) {
                        ++theNumberOfChildrenChosen;
                    } else {
                        --theNumberOfChildrenChosen;
                    }
                    trademarkCategories.get(currentPosition).setTheNumberOfChildrenChosen(theNumberOfChildrenChosen);
                    // The refreshes run in order: this child list, then the son rows for the badge
                    // and title colour, then the header total.
                    notifyDataSetChanged();
                    sonAdapter.setDataChangeNotify();
                    updateChosenCountText();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Children that are null count as an empty list.
            return trademarkCategories.get(currentPosition).getChildren() == null ? 0 : trademarkCategories.get(currentPosition).getChildren().size();
        }

        /**
         * Takes the son index and refreshes the rows for it; the son adapter calls this on every
         * bind.
         */
        public void setDataChangeNotify(int position) {
            //通知数据发生了改变
            currentPosition = position;
            notifyDataSetChanged();
        }

        class GrandsonViewHolder extends RecyclerView.ViewHolder {

            private final TextView textView;
            private final TextView iconView;
            /**
             * Looked up with the other views, but not used by the binding code.
             */
            private final View bottomLine;
            private final RelativeLayout container;

            public GrandsonViewHolder(View itemView) {
                super(itemView);
                container = (RelativeLayout) itemView.findViewById(R.id.container);
                bottomLine = itemView.findViewById(R.id.bottomLine);
                iconView = (TextView) itemView.findViewById(R.id.icon);
                textView = (TextView) itemView.findViewById(R.id.tv);

                // 设置字体
                Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
                iconView.setTypeface(iconfont);
            }
        }
    }

    /**
     * The presenter calls this after doGetTrademarkCategoriesRequest. A null or empty response is
     * ignored, and the current list and its ticks stay as they are.
     */
    @Override
    public void getTrademarkCategory(List<SomeTrademarkCategoryBean> data) {
        if (data != null && data.size() > 0) {
            // The response replaces the shared list, so ticks must be seeded again from the
            // recommendation before the count and rows are redrawn.
            trademarkCategories = data;
            // 根据list和intent中的数据，来初始化list中的item的isChosen字段
            markChosenChildren();
            updateChosenCountText();

            sonAdapter.setDataChangeNotify();
        }
    }

    @Override
    public void getTrademarkCategoryDomainAndIndustryStringList(List<String> data) {
        // 这个逻辑不是此类的逻辑
    }

    @Override
    public void getTrademarkSmartRecommend(List<SmartRecommendBean> bean) {
        // 这个逻辑不是此类的逻辑
    }

}
