/*
 * Shows a user's collected products in a RecyclerView, with the same edit-mode selection and
 * long-press removal flow as the investor list. Check states are kept in checkedStates by position
 * and are seeded by addAllData or the select-all methods. Tapping a row opens the product detail
 * screen. Confirming a long press stores the product id and position and asks CollectionPresenter
 * to cancel the collection, and getNormalResponseBean then removes that row. Checkbox taps notify
 * MyCollectionActivity so it can recount the selection.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.presenter.product.CollectionPresenter;
import com.zaltavia.android.zaltavia.view.product.ProductCollectionView;
import com.zaltavia.android.zaltavia.ui.mine.MyCollectionActivity;
import com.zaltavia.android.zaltavia.ui.product.ProductDetailActivity2nd;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyCollectionProductListAdapter extends RecyclerView.Adapter<MyCollectionProductListAdapter.ViewHolder> implements ProductCollectionView {
    /**
     * The backing list, replaced as a whole by addAllData; positions in checkedStates index into
     * it.
     */
    List<ProductListBean.ContentBean> products = new ArrayList<>();

    private final MyCollectionActivity activity;
    private boolean editMode = false;
    /**
     * Maps position to a checked flag; removing a product shifts the later keys down so that each
     * flag stays with its row.
     */
    private Map<Integer, Boolean> checkedStates;
    /**
     * Read once, at construction, from the stored sign-in info and sent with each cancel request.
     */
    private String userId = AppPrefs.getInstance().getSignInInfo().userId;
    /**
     * Set together with selectedPosition when a removal is confirmed; the response handler removes
     * a row only when this is non-empty.
     */
    private String selectedProductId;
    private int selectedPosition;
    CollectionPresenter presenter;

    public MyCollectionProductListAdapter(MyCollectionActivity mActivity) {
        this.activity = mActivity;
        checkedStates = new TreeMap<Integer, Boolean>();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new CollectionPresenter();
        presenter.attachView(this);
    }

    /**
     * Each call rebinds the whole list, so a loop over all rows rebinds once per row.
     */
    private void setItemChecked(int position, boolean isChecked) {
        checkedStates.put(position, isChecked);
        notifyDataSetChanged();
    }

    private boolean isItemChecked(int position) {
        return checkedStates.get(position);
    }

    /**
     * Returns the ids of the checked rows in list order, or an empty list when nothing is checked.
     */
    public ArrayList<String> getSelectedItem() {
        ArrayList<String> newArrayList = new ArrayList<>();
        for (int i = 0; i < products.size(); ++i) {
            if (isItemChecked(i)) {
                ProductListBean.ContentBean bean1 = products.get(i);//!!!不是productId !!!是id
                newArrayList.add(bean1.id);
            }
        }
        return newArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_product_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ProductListBean.ContentBean bean = products.get(position);

        // Taken from the map rather than the recycled view, so the holder shows this row's own
        // state.
        holder.checkBox.setChecked(checkedStates.get(position));
        final String bannerUrl = bean.bannerUrl;
        final String price = bean.price;
        // An empty title is replaced by a single space before it is shown.
        final String title = StringUtils.isEmpty(bean.title)?" ": bean.title;
        final String slogan = bean.slogan;
        final String id = bean.id;

        if (editMode) {
            holder.checkContainer.setVisibility(View.VISIBLE);
        } else {
            holder.checkContainer.setVisibility(View.GONE);
        }

        // Flips the checkbox's current state for the position captured at bind time, rebinds every
        // row, then asks the activity to recount.
        holder.checkClickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemChecked(position, !holder.checkBox.isChecked());
                activity.checkHowManyProductChosen();
            }
        });

        holder.clickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read from the list when the row is tapped, while the URL and
                // ProductId use the id captured at bind time; the URL is packageOrderDetailIdUrl
                // followed by that id.
                Intent intent = new Intent(AppContextUtil.getContext(), ProductDetailActivity2nd.class);
                intent.putExtra("Title", products.get(position).title);
                intent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + id);
                intent.putExtra("ProductId", id); // 产品Id
                intent.putExtra("来源", "产品列表页");
                activity.startActivity(intent);
            }
        });

        holder.sloganText.setText(title);
        // The price is shown after a yen sign, so "99" becomes "¥99".
        holder.priceText.setText("¥" + price);
        // Full URLs load as-is and paths get pHttpsBaseUrl in front; the default image shows while
        // loading and on error. An empty bannerUrl skips loading altogether.
        if (!StringUtils.isEmpty(bannerUrl)) {
            Glide
                    .with(MyApplication.getContext())
                    .load(bannerUrl.contains("http") ? bannerUrl : ApiUrls.pHttpsBaseUrl + bannerUrl)
                    .placeholder(R.drawable.profile_image)
                    .error(R.drawable.profile_image)
                    .into(holder.imageView);
        }
        holder.tagText.setText(slogan);
        holder.tagText.setVisibility(View.VISIBLE);

        // Hides the divider only under the last row.
        if (position == products.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        holder.clickPlace.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only dialog item index 0 sends the cancel request. The id and position are
                // stored first because the response callback does not identify the row.
                new AlertView("友情提示", "删除此产品", "取消", new String[]{"确认"}, null, activity,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int index) {
                        if (index == 0) {
                            selectedProductId = bean.id;
                            selectedPosition = position;
                            presenter.doCancelCollectProductRequest(userId, bean.id);
                        }
                    }
                }).show();
                // Returning true consumes the long press, so the click listener does not also open
                // the detail page.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * Rebinding every row lets each holder show or hide its checkbox container.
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
     * Clears the current backing list and does not notify the RecyclerView.
     */
    public void clearData() {
        products.clear();
    }

    /**
     * Stores the caller's list as the backing list and seeds false for each position.
     */
    public void addAllData(List<ProductListBean.ContentBean> data) {
        this.products = data;
        for (int i = 0; i < products.size(); i++) {
            setItemChecked(i, false);
        }
        notifyDataSetChanged();
    }


    @Override
    public void getCollectedProductsList(List<String> idsList) {

    }

    @Override
    public void getNormalResponseBean(NormalResponseBean bean) {
        // Any non-null response removes the stored position without checking the response content;
        // later checkedStates keys shift down by one.
        if (bean != null) {
            if (!StringUtils.isEmpty(selectedProductId)) {
                products.remove(selectedPosition);
                for (int i = selectedPosition; i < products.size(); i++) {
                    checkedStates.put(i, checkedStates.get(i + 1));
                }
                // Drops the now-stale last key. Example with three rows, removing position 0: keys
                // 0 and 1 take the old values of keys 1 and 2, then key 2 is removed.
                checkedStates.remove(products.size());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getCollectionProductListBean(ProductListBean listBean) {
    }


    /**
     * 全选
     */
    public void doChooseAll() {
        // Checks every row; this rebinds once per row and once more at the end.
        for (int i = 0; i < products.size(); i++) {
            setItemChecked(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecks every row by the same path as doChooseAll.
     */
    public void doChooseNothing() {
        for (int i = 0; i < products.size(); i++) {
            setItemChecked(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row views from item_collect_product_list once per holder, so binding only sets
     * their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout clickPlace;
        private final TextView sloganText;
        private final TextView priceText;
        private final ImageView imageView;
        private final TextView tagText;
        private final View bottomLine;


        private final RelativeLayout checkContainer;
        public SmoothCheckBox checkBox;
        private final View checkClickPlace;

        public ViewHolder(View itemView) {
            super(itemView);
            clickPlace = (RelativeLayout) itemView.findViewById(R.id.clickPlace);
            sloganText = (TextView) itemView.findViewById(R.id.slogan);
            priceText = (TextView) itemView.findViewById(R.id.price);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            tagText = (TextView) itemView.findViewById(R.id.yellowTvMaybeShowMaybeNot);
            bottomLine = itemView.findViewById(R.id.viewBottomLine);
            checkContainer = (RelativeLayout) itemView.findViewById(R.id.choosePointContainerPlace);
            checkClickPlace = itemView.findViewById(R.id.choosePointClickPlace);
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.choosePoint);

        }
    }

}
