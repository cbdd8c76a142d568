/*
 * Shows the sorted list of top-level trademark categories and keeps the user's picked sub-items,
 * grouped per category, as a list of SmartRecommendBean. The list starts from the intent extras.
 * The server list arrives through the TrademarkCategoryView callback getTrademarkCategory. Tapping
 * a row opens TrademarkRegister4thStepChooseActivity for a result, and onActivityResult merges the
 * chosen sub-items back in. The three adapters and updateSummary all read the shared
 * selectedCategories field, so any change to it must be followed by refreshAdapters and
 * updateSummary. In the selected panel a true selected flag marks an entry as dropped. The confirm
 * and save buttons filter those entries out, and back returns resultCategories with every flag
 * cleared.
 */
package com.zaltavia.android.zaltavia.ui.product.trademark_register;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.product.ProductDetailActivity2nd;
import com.zaltavia.android.zaltavia.ui.product.ProductDetailFragment;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TrademarkRegister3rdStepMainChooseActivity extends SlidingActivity implements TrademarkCategoryView {
    /**
     * Result code used on every exit path (back icon, system back and save), so the caller sees
     * the same code whichever way the screen is left.
     */
    public static final int RESULT_CODE_SELECTED = 73525;
    private RecyclerView categoryRecyclerView;
    private TextView saveButton;
    private TextView priceText;
    private TextView selectedCountText;
    private TextView selectedCircleCountText;
    private TextView sureButton;
    private RecyclerView selectedRecyclerView;
    private RelativeLayout selectedContainer;
    private RelativeLayout selectedContainerTitle;
    private View toggleSelectedView;
    private CategoryAdapter categoryAdapter;
    private SelectedCategoryAdapter selectedCategoryAdapter;
    /**
     * Server categories sorted by numeric code; stays null until a non-empty list arrives in
     * getTrademarkCategory.
     */
    private List<SomeTrademarkCategoryBean> categories;
    /**
     * Working selection that every adapter and the summary read; entries whose selected flag is
     * true are shown as unticked and are removed on confirm or save.
     */
    private List<SmartRecommendBean> selectedCategories = new ArrayList<>();
    /**
     * Last list returned by the fourth step for each category, keyed by the category id parsed as
     * an Integer, so reopening a category hands its earlier choices back; it is not filled from
     * the intent extras.
     */
    private Map<Integer, List<SomeTrademarkCategoryBean>> childCategoriesByPid = new TreeMap<>();
    private static final int REQUEST_CODE_CATEGORY_DETAIL = 456;
    private TextView backIcon;
    private String flag;
    /**
     * Selection returned on back; it changes only when the confirm or save button is pressed, so
     * toggles not yet confirmed are not part of it.
     */
    private List<SmartRecommendBean> resultCategories=new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before initViews, which uses flag to decide whether the selected
        // panel starts visible, and the views must exist before updateSummary writes into them.
        readIntentExtras();
        requestTrademarkCategories();
        initViews();
        bindListeners();
        setupAdapters();
        updateSummary();
    }

    private void setupAdapters() {
        categoryAdapter = new CategoryAdapter();
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoryRecyclerView.setAdapter(categoryAdapter);

        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectedCategoryAdapter = new SelectedCategoryAdapter();
        selectedRecyclerView.setAdapter(selectedCategoryAdapter);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("Flag");
        String smartRecommendBeanList = intent.getStringExtra("SmartRecommendBeanList");
        selectedCategories = new ArrayList<>();
        // In the smart-recommend flow the list comes from a separate extra. If that extra is
        // absent, Gson yields null, so an empty list is used instead.
        // resultCategories starts empty here, so backing out returns an empty list.
        if (flag != null && flag.equals("SmartRecommend")) {
            if (flag != null && flag.equals("SmartRecommend")) {
                String categoryListData = intent.getStringExtra("List<SmartRecommendBean>");
                selectedCategories = new Gson().fromJson(categoryListData, new TypeToken<List<SmartRecommendBean>>() {}.getType());
                if (selectedCategories == null) {
                    selectedCategories = new ArrayList<>();
                }
                resultCategories=new ArrayList<>();
            }
        } else if (!StringUtils.isEmpty(TrademarkRegister2ndStepChooseActivity.getShowPlace商标类别().getText().toString()) && TrademarkRegister2ndStepChooseActivity.getShowPlace商标类别().getText().toString().length() > 0 && TrademarkRegister2ndStepChooseActivity.getShowPlace商标类别().getText().toString().startsWith("共选择") && !StringUtils.isEmpty(smartRecommendBeanList)) {
            // The two lists come from separate fromJson calls, so they hold separate bean objects
            // and flag toggles on selectedCategories do not reach resultCategories.
            selectedCategories = new Gson().fromJson(smartRecommendBeanList, new TypeToken<List<SmartRecommendBean>>() {}.getType());
            resultCategories=new Gson().fromJson(smartRecommendBeanList, new TypeToken<List<SmartRecommendBean>>() {}.getType());
        }
    }

    private void requestTrademarkCategories() {
        TrademarkRegisterPresenter trademarkRegisterPresenter = new TrademarkRegisterPresenter();
        trademarkRegisterPresenter.attachView(this);
        // The presenter answers through this activity's TrademarkCategoryView callbacks, of which
        // only getTrademarkCategory acts on the data.
        trademarkRegisterPresenter.doGetTrademarkCategoriesRequest(null);
    }
@Override
public void onBackPressed() {
    // Flags are cleared on the returned beans first, so every entry in the result reads as kept,
    // including any still marked when it was last confirmed.
    Intent intent = new Intent();
    for (SmartRecommendBean smartRecommendBean : resultCategories) {
        smartRecommendBean.setSelected(false);
        for (SmartRecommendBean.ChildrenBean childrenBean : smartRecommendBean.getChildren()) {
            childrenBean.setSelected(false);
        }
    }

    // The caller reads this key; it carries resultCategories as JSON, an empty array when nothing
    // was confirmed in the smart-recommend flow.
    intent.putExtra("SmartRecommendBeanArrayList", GsonUtil.createGsonString(resultCategories));
    setResult(RESULT_CODE_SELECTED, intent);
    finish();
}
    private void bindListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same steps as onBackPressed, so the back icon and the system back key return
                // identical results.
                Intent intent = new Intent();
                for (SmartRecommendBean smartRecommendBean : resultCategories) {
                    smartRecommendBean.setSelected(false);
                    for (SmartRecommendBean.ChildrenBean childrenBean : smartRecommendBean.getChildren()) {
                        childrenBean.setSelected(false);
                    }
                }

                intent.putExtra("SmartRecommendBeanArrayList", GsonUtil.createGsonString(resultCategories));
                setResult(RESULT_CODE_SELECTED, intent);
                finish();
            }
        });
        toggleSelectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel only toggles when something is selected; with an empty list the tap
                // does nothing, and opening scrolls to the first entry.
                if (selectedCategories.size() > 0) {
                    if (selectedContainer.getVisibility() == View.VISIBLE) {
                        selectedContainer.setVisibility(View.GONE);
                    } else {
                        selectedRecyclerView.scrollToPosition(0);
                        selectedContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // A click listener makes the panel clickable, so taps on its empty area are consumed and
        // do not fall through to the category list beneath.
        selectedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        selectedContainerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps categories whose flag is false. Each kept category is copied into a new
                // bean holding only its unflagged children; the child beans themselves are reused,
                // not copied. Example: a category with children A (kept) and B (flagged) becomes a
                // new bean holding only A.
                List<SmartRecommendBean> iterator = new ArrayList<>();
                for (SmartRecommendBean strategyBean : selectedCategories) {
                    if (!strategyBean.isSelected()) {
                        SmartRecommendBean smartRecommendBean = new SmartRecommendBean();
                        smartRecommendBean.setId(strategyBean.getId());
                        smartRecommendBean.setName(strategyBean.getName());
                        smartRecommendBean.setCode(strategyBean.getCode());
                        smartRecommendBean.setSelected(false);
                        List<SmartRecommendBean.ChildrenBean> childrenBeans = new ArrayList<>();
                        for (SmartRecommendBean.ChildrenBean childrenBean : strategyBean.getChildren()) {
                            if (!childrenBean.isSelected()) {
                                childrenBeans.add(childrenBean);
                            }
                        }
                        smartRecommendBean.setChildren(childrenBeans);
                        iterator.add(smartRecommendBean);
                    }
                }
                selectedCategories = iterator;
                refreshAdapters();
                updateSummary();
                selectedContainer.setVisibility(View.GONE);



                // Second pass over the already filtered list gives resultCategories parent beans
                // distinct from selectedCategories, while the child beans stay shared between the
                // two lists.
                iterator = new ArrayList<>();
                for (SmartRecommendBean strategyBean : selectedCategories) {
                    if (!strategyBean.isSelected()) {
                        SmartRecommendBean smartRecommendBean = new SmartRecommendBean();
                        smartRecommendBean.setId(strategyBean.getId());
                        smartRecommendBean.setName(strategyBean.getName());
                        smartRecommendBean.setCode(strategyBean.getCode());
                        smartRecommendBean.setSelected(false);
                        List<SmartRecommendBean.ChildrenBean> childrenBeans = new ArrayList<>();
                        for (SmartRecommendBean.ChildrenBean childrenBean : strategyBean.getChildren()) {
                            if (!childrenBean.isSelected()) {
                                childrenBeans.add(childrenBean);
                            }
                        }
                        smartRecommendBean.setChildren(childrenBeans);
                        iterator.add(smartRecommendBean);
                    }
                }
                resultCategories = iterator;

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same filtering as the confirm button; the panel is hidden afterwards.
                List<SmartRecommendBean> iterator = new ArrayList<>();
                for (SmartRecommendBean strategyBean : selectedCategories) {
                    if (!strategyBean.isSelected()) {
                        SmartRecommendBean smartRecommendBean = new SmartRecommendBean();
                        smartRecommendBean.setId(strategyBean.getId());
                        smartRecommendBean.setName(strategyBean.getName());
                        smartRecommendBean.setCode(strategyBean.getCode());
                        smartRecommendBean.setSelected(false);
                        List<SmartRecommendBean.ChildrenBean> childrenBeans = new ArrayList<>();
                        for (SmartRecommendBean.ChildrenBean childrenBean : strategyBean.getChildren()) {
                            if (!childrenBean.isSelected()) {
                                childrenBeans.add(childrenBean);
                            }
                        }
                        smartRecommendBean.setChildren(childrenBeans);
                        iterator.add(smartRecommendBean);
                    }
                }
                selectedCategories = iterator;
                refreshAdapters();
                updateSummary();
                selectedContainer.setVisibility(View.GONE);


                // Unlike the confirm button, this gives resultCategories a new list holding the
                // same bean objects as selectedCategories.
                resultCategories = new ArrayList<>(iterator);

                // The flag extra tells the receiver the save path was taken, unlike the back
                // paths, which send only the list.
                Intent intent = new Intent();
                intent.putExtra("SmartRecommendBeanArrayList", GsonUtil.createGsonString(resultCategories));
                intent.putExtra("flag", "马上");
                setResult(RESULT_CODE_SELECTED, intent);


                // The same intent object, extras included, becomes this activity's intent and
                // launches ProductDetailActivity2nd; this activity is not finished here.
                intent.setClass(TrademarkRegister3rdStepMainChooseActivity.this, ProductDetailActivity2nd.class);
                setIntent(intent);
                startActivity(intent);

            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_trademark_register_3rd_step_main_choose);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏亮色模式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 判断手机品牌，如果是小米手机，状态栏亮色模式修改Flag
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        TextView title = (TextView) findViewById(R.id.activity_container_textview_title);
        title.setText("商标类别");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(typeface);

        categoryRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        selectedCircleCountText = (TextView) findViewById(R.id.howManyCircle);
        selectedCountText = (TextView) findViewById(R.id.howMany);
        priceText = (TextView) findViewById(R.id.howMuch);
        saveButton = (TextView) findViewById(R.id.save);
        toggleSelectedView = findViewById(R.id.clickToShow已选类别);
        selectedRecyclerView = (RecyclerView) findViewById(R.id.recyclerView已选类别);
        sureButton = (TextView) findViewById(R.id.sure已选类别);
        selectedContainer = (RelativeLayout) findViewById(R.id.container已选类别);
        selectedContainerTitle = (RelativeLayout) findViewById(R.id.container已选类别Title);
        // The selected panel starts open only in the smart-recommend flow, where a preselected
        // list is passed in.
        if (StringUtils.isEmpty(flag) || !"SmartRecommend".equals(flag)) {
            selectedContainer.setVisibility(View.GONE);
        } else {
            selectedContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getTrademarkCategoryDomainAndIndustryStringList(List<String> list) {

    }

    @Override
    public void getTrademarkCategory(List<SomeTrademarkCategoryBean> beans) {
        if (beans != null && beans.size() > 0) {
            // Codes are compared as integers, so "9" sorts before "10" where string order would
            // not; a non-numeric code makes Integer.valueOf throw NumberFormatException.
            Collections.sort(beans, new Comparator<SomeTrademarkCategoryBean>() {
                @Override
                public int compare(SomeTrademarkCategoryBean o1, SomeTrademarkCategoryBean o2) {
                    return Integer.valueOf(o1.getCode()) - Integer.valueOf(o2.getCode());
                }
            });
            // A null or empty response leaves categories and the adapter unchanged.
            this.categories = beans;
            categoryAdapter.setData(beans);
        }

    }

    @Override
    public void getTrademarkSmartRecommend(List<SmartRecommendBean> list) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CATEGORY_DETAIL) {
            if (resultCode == TrademarkRegister4thStepChooseActivity.RESULT_CODE_CHOOSE) {
                String selectedCategoriesJson = data.getStringExtra("TrademarkCategorySonAndGrandsonList");
                // Reuses the extra key that the category row click sends, so this list is what
                // gets cached and handed back on the next visit.
                List<SomeTrademarkCategoryBean> chosenCategories = new Gson().fromJson(selectedCategoriesJson, new TypeToken<List<SomeTrademarkCategoryBean>>() {}.getType());
                String pid = data.getStringExtra("pid");
                // Stored even when nothing was chosen, so the next visit gets the empty result
                // rather than an older one.
                childCategoriesByPid.put(Integer.valueOf(pid), chosenCategories);
                for (SomeTrademarkCategoryBean category : categories) {
                    // Ids are matched as strings here but parsed to Integer for the cache key, so
                    // pid must be numeric.
                    if (category.getId().equals(pid)) {
                        if (selectedCategories == null) {
                            selectedCategories = new ArrayList<>();
                        }
                        // Removes the old entry for this category before rebuilding it; the break
                        // right after remove ends the for-each before the iterator is used again,
                        // avoiding ConcurrentModificationException.
                        for (SmartRecommendBean selectedBean : selectedCategories) {
                            if (selectedBean.getId().equals(pid)) {
                                selectedCategories.remove(selectedBean);
                                break;
                            }
                        }
                        SmartRecommendBean recommendBean = new SmartRecommendBean();
                        recommendBean.setSelected(false);
                        recommendBean.setCode(category.getCode());
                        recommendBean.setId(category.getId());
                        recommendBean.setName(category.getName());
                        List<SmartRecommendBean.ChildrenBean> children = new ArrayList<>();
                        // Only children whose isChosen flag is true are copied, flattened across
                        // all returned groups into one list, each starting unflagged.
                        for (SomeTrademarkCategoryBean chosenCategory : chosenCategories) {
                            for (SomeTrademarkCategoryBean.ChildrenBean childrenBean : chosenCategory.getChildren()) {
                                if (childrenBean.isChosen()) {
                                    SmartRecommendBean.ChildrenBean child = new SmartRecommendBean.ChildrenBean();
                                    child.setSelected(false);
                                    child.setCode(childrenBean.getCode());
                                    child.setId(childrenBean.getId());
                                    child.setPid(childrenBean.getPid());
                                    child.setName(childrenBean.getName());
                                    children.add(child);
                                }
                            }
                        }
                        recommendBean.setChildren(children);
                        // A category with no chosen children is left out, so choosing nothing in
                        // the fourth step removes it from the selection.
                        if (recommendBean.getChildren().size() > 0) {
                            selectedCategories.add(recommendBean);
                        }
                        // Same numeric-code order as the category list, so the panel lists entries
                        // in code order.
                        Collections.sort(selectedCategories, new Comparator<SmartRecommendBean>() {
                            @Override
                            public int compare(SmartRecommendBean o1, SmartRecommendBean o2) {
                                return Integer.valueOf(o1.getCode()) - Integer.valueOf(o2.getCode());
                            }
                        });
                        break;
                    }
                }
                // Runs even when no category id matched pid, so the views are redrawn on every
                // accepted result.
                refreshAdapters();
                updateSummary();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshAdapters() {
        categoryAdapter.notifyDataSetChanged();
        selectedCategoryAdapter.notifyDataSetChanged();
    }

    private void updateSummary() {
        // Counts only unflagged children across all entries; both the badge and the "已选N个小项" text
        // show this number.
        int howManyCircle = 0;
        if (selectedCategories != null && selectedCategories.size() > 0) {
            for (SmartRecommendBean category : selectedCategories) {
                for (SmartRecommendBean.ChildrenBean child : category.getChildren()) {
                    if (!child.isSelected()) {
                        howManyCircle++;
                    }
                }
            }
        }
        selectedCircleCountText.setText(howManyCircle + "");
        selectedCountText.setText("已选" + howManyCircle + "个小项");
        // howMany counts unflagged categories. howMuch adds, for each of them, the children beyond
        // ten, using the full children list including flagged children.
        int howMany = 0;
        int howMuch = 0;
        if (selectedCategories != null && selectedCategories.size() > 0) {
            for (SmartRecommendBean category : selectedCategories) {
                if (!category.isSelected()) {
                    howMany += 1;
                    if (category.getChildren().size() > 10) {
                        howMuch += category.getChildren().size() - 10;
                    }
                }
            }
        }
        // The count never goes below one, so an empty selection is still priced as one category.
        howMany = howMany == 0 ? 1 : howMany;
        // Example: two unflagged categories with 12 and 5 children give howMany 2 and howMuch 2,
        // so the price is 2 times the base value from getS用于在选了商标类别后做价格计算f() plus 200.
        Float price = howMany * Float.valueOf(ProductDetailFragment.getS用于在选了商标类别后做价格计算f()) + howMuch * 100;
        priceText.setText(ProductDetailFragment.accountToTwoDecimalPlaces(price + ""));
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        private List<SomeTrademarkCategoryBean> categories = new ArrayList<>();

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_trademark_category_first_adapter, parent, false);
            return new CategoryViewHolder(root);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, final int position) {
            // The badge is the size of the matching entry's children list, including flagged
            // children; a category with no entry shows no badge and the default title colour.
            int count = 0;
            if (selectedCategories != null && selectedCategories.size() > 0) {
                for (SmartRecommendBean selectedCategory : selectedCategories) {
                    if (selectedCategory.getId().equals(categories.get(position).getId())) {
                            count = selectedCategory.getChildren().size();
                    }
                }
            }
            holder.numberText.setText(count + "");
            if (count != 0) {
                holder.numberText.setVisibility(View.VISIBLE);
                holder.titleText.setTextColor(getResources().getColor(R.color.color_C9252C));
            } else {
                holder.numberText.setVisibility(View.GONE);
                holder.titleText.setTextColor(getResources().getColor(R.color.color_3B3A40));
            }
            // The last row hides its divider.
            if (position == categories.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            holder.titleText.setText(categories.get(position).getCode() + " " + categories.get(position).getName());
            holder.rootContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TrademarkRegister3rdStepMainChooseActivity.this, TrademarkRegister4thStepChooseActivity.class);
                    intent.putExtra("pid", categories.get(position).getId());
                    intent.putExtra("title", categories.get(position).getCode() + " " + categories.get(position).getName());
                    // Cached fourth-step choices for this category are sent only when a non-empty
                    // list exists, together with the full current selection.
                    List<SomeTrademarkCategoryBean> list = childCategoriesByPid.get(Integer.valueOf(categories.get(position).getId()));
                    if (list != null && list.size() > 0) {
                        intent.putExtra("TrademarkCategorySonAndGrandsonList", GsonUtil.createGsonString(list));
                    }
                    intent.putExtra("SmartRecommendBeanList", GsonUtil.createGsonString(selectedCategories));
                    startActivityForResult(intent, REQUEST_CODE_CATEGORY_DETAIL);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        /**
         * Replaces the list the adapter shows; after getTrademarkCategory it is the same sorted
         * list held in the activity's categories field.
         */
        public void setData(List<SomeTrademarkCategoryBean> categories) {
            this.categories = categories;
            notifyDataSetChanged();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {

            private final View bottomLine;
            private final TextView numberText;
            private final TextView arrowIcon;
            private final TextView titleText;
            private final RelativeLayout rootContainer;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                bottomLine = itemView.findViewById(R.id.bottomLine);
                numberText = (TextView) itemView.findViewById(R.id.number);
                arrowIcon = (TextView) itemView.findViewById(R.id.iconArrow);
                titleText = (TextView) itemView.findViewById(R.id.tv);
                // The icon font supplies the arrow glyph; it is loaded from assets each time a
                // holder is created.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
                arrowIcon.setTypeface(typeface);
                rootContainer = (RelativeLayout) itemView.findViewById(R.id.rootContainer);
            }

        }
    }

    private class SelectedCategoryAdapter extends RecyclerView.Adapter<SelectedCategoryAdapter.SelectedCategoryViewHolder> {
        @Override
        public SelectedCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_trademark_category_selected_category_adapter, parent, false);
            return new SelectedCategoryViewHolder(root);
        }

        @Override
        public void onBindViewHolder(SelectedCategoryViewHolder holder, final int position) {
            // 所有小项都被选中时，类别才算选中
            boolean isSelectAll = false;
            // Recomputes the category flag from its children. It becomes true only when every
            // child is flagged, and stays false when the children list is empty.
            for (SmartRecommendBean.ChildrenBean childrenBean : selectedCategories.get(position).getChildren()) {
                if (!childrenBean.isSelected()){
                    isSelectAll = false;
                    break;
                }else {
                    isSelectAll = true;
                }
            }
            // The recomputed flag is written back into the bean, so updateSummary and the confirm
            // filter see it once the row is bound.
            selectedCategories.get(position).setSelected(isSelectAll);
            holder.titleText.setText(selectedCategories.get(position).getCode() + " " + selectedCategories.get(position).getName());
            // Unflagged entries show the red tick glyph; flagged ones show the grey hollow circle.
            if (!selectedCategories.get(position).isSelected()) {
                holder.iconText.setText(R.string.icon_right_xe7e7);
                holder.iconText.setTextColor(getResources().getColor(R.color.color_C9252C));
            } else {
                holder.iconText.setText(R.string.icon_circle_hollow);
                holder.iconText.setTextColor(getResources().getColor(R.color.color_d7d7d7));
            }
            // Each bind creates a fresh ChildAdapter tied to this row's index, so the nested list
            // always reads the current entry.
            holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(TrademarkRegister3rdStepMainChooseActivity.this));
            ChildAdapter childAdapter = new ChildAdapter();
            holder.childRecyclerView.setAdapter(childAdapter);
            childAdapter.setData(position);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the category and sets every child to the same value, so one tap
                    // drops or restores the whole group.
                    selectedCategories.get(position).setSelected(!selectedCategories.get(position).isSelected());
                    for (SmartRecommendBean.ChildrenBean childrenBean : selectedCategories.get(position).getChildren()) {
                        childrenBean.setSelected(selectedCategories.get(position).isSelected());
                    }
                    // A full refresh rebinds every row, which also recomputes each category flag
                    // from its children.
                    notifyDataSetChanged();
                    updateSummary();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null-safe, in case selectedCategories is null.
            if (selectedCategories != null && selectedCategories.size() > 0) {
                return selectedCategories.size();
            }
            return 0;
        }

        class SelectedCategoryViewHolder extends RecyclerView.ViewHolder {
            private final RecyclerView childRecyclerView;
            private final RelativeLayout container;
            private final TextView iconText;
            private final TextView titleText;

            public SelectedCategoryViewHolder(View itemView) {
                super(itemView);
                childRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
                container = (RelativeLayout) itemView.findViewById(R.id.container);
                iconText = (TextView) itemView.findViewById(R.id.icon);
                titleText = (TextView) itemView.findViewById(R.id.tv);
                Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
                iconText.setTypeface(typeface);
            }
        }
    }

    private class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {
        /**
         * Index into selectedCategories of the category whose children this adapter lists; it must
         * be set through setData before the list binds.
         */
        private int categoryIndex;

        @Override
        public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_trademark_category_selected_category_second_adapter, parent, false);
            return new ChildViewHolder(root);
        }

        @Override
        public void onBindViewHolder(ChildViewHolder holder, final int position) {
            // The last child hides its divider and shows the bottom text instead.
            if (position == selectedCategories.get(categoryIndex).getChildren().size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
                holder.bottomText.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.bottomText.setVisibility(View.GONE);
            }
            if (!selectedCategories.get(categoryIndex).getChildren().get(position).isSelected()) {
                holder.iconText.setText(R.string.icon_right_xe7e7);
                holder.iconText.setTextColor(getResources().getColor(R.color.color_C9252C));
            } else {
                holder.iconText.setText(R.string.icon_circle_hollow);
                holder.iconText.setTextColor(getResources().getColor(R.color.color_d7d7d7));
            }
            holder.titleText.setText(selectedCategories.get(categoryIndex).getChildren().get(position).getName());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips only this child; the position captured at bind time selects it.
                    selectedCategories.get(categoryIndex).getChildren().get(position).setSelected(!selectedCategories.get(categoryIndex).getChildren().get(position).isSelected());
                    // The parent adapter is refreshed so the category icon is recomputed from its
                    // children after this toggle.
                    selectedCategoryAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                    updateSummary();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the children list live, so the count follows changes made through the parent
            // row.
            return selectedCategories.get(categoryIndex).getChildren().size();
        }

        /**
         * Called from the parent adapter's bind with that row's position.
         */
        public void setData(int position) {
            this.categoryIndex = position;
            notifyDataSetChanged();
        }

        class ChildViewHolder extends RecyclerView.ViewHolder {
            private final View bottomLine;
            private final RelativeLayout container;
            private final TextView iconText;
            private final TextView titleText;
            private final TextView bottomText;

            public ChildViewHolder(View itemView) {
                super(itemView);
                bottomLine = itemView.findViewById(R.id.bottomLine);
                container = (RelativeLayout) itemView.findViewById(R.id.container);
                iconText = (TextView) itemView.findViewById(R.id.icon);
                titleText = (TextView) itemView.findViewById(R.id.tv);
                bottomText = (TextView) itemView.findViewById(R.id.tvBottom);
                Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
                iconText.setTypeface(typeface);
            }
        }
    }
}
