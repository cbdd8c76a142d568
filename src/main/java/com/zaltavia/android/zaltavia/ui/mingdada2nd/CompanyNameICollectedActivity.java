/*
 * Shows the company names the user has collected, stored in AppPrefs as a JSON string array under
 * the key 收藏公司名, and lets the user check or delete one. onCreate must run initViews before
 * loadCollectedNames, because loading toggles emptyLayout. initRecyclerView then runs last, so the
 * adapter starts with the loaded list. The list is reloaded on each resume and written back on
 * pause and on back press. Tapping a row sends a one-name check request through the presenter
 * behind a blocking dialog, and getResultOfCheckName2nd opens the result screen and closes that
 * dialog.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.presenter.mingdada.MingDaDaNameGroupPresenter;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaNameGroupView;
import com.zaltavia.android.zaltavia.data.bean.mingdada.MingDaDaCheckNameRequestJsonBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.NameGroupBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommandNamesBean2nd;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean2nd;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/*收藏公司名*/
public class CompanyNameICollectedActivity extends SlidingActivity implements MingDaDaNameGroupView {

    private static final String TAG = "CompanyNameICollectedActivity";
    private TextView backIcon;
    private RelativeLayout emptyLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private CompanyNameICollectedAdapter adapter;
    /**
     * The list that is shown and saved; the adapter holds this same reference after setData, so
     * removals made here show once it is notified. loadCollectedNames replaces the reference
     * rather than refilling it.
     */
    private List<String> collectedNames = new ArrayList<>();
    private TextView tryCheckNameButton; //尝试查重按钮
    private TextView restartButton; //重新取名按钮
    private ImageView homeButton; //回到首页按钮
    /**
     * Kept in a field so onBackPressed can close an open delete confirmation instead of leaving
     * the screen.
     */
    private AlertView alertView;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloading swaps in a new list object, so the adapter must be handed the new reference or
        // it would keep showing the old one; adapter is already built because onCreate runs first.
        loadCollectedNames();
        adapter.setData(collectedNames);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Persists the list with any long-press deletions; onPause also runs when the back icon
        // calls finish(), which saves nothing itself.
        AppPrefs.getInstance().saveUserDetail("收藏公司名", GsonUtil.createGsonString(collectedNames));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        initViews();
        bindClickListeners();
        loadCollectedNames();
        initRecyclerView();
    }

    private void initPresenter() {
        presenter = new MingDaDaNameGroupPresenter();
        presenter.attachView(this);
    }


    @Override
    public void onBackPressed() {
        // Back first closes the delete confirmation if one is showing, leaving the list and the
        // screen as they are.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        } else {
            AppPrefs.getInstance().saveUserDetail("收藏公司名", GsonUtil.createGsonString(collectedNames));
            finish();
        }
    }

    private void loadCollectedNames() {
        String userDetail = AppPrefs.getInstance().getUserDetail("收藏公司名");
        Log.d(TAG, "initData:收藏公司名: " + userDetail);
        // A missing value and an empty JSON array both count as no data, and a fresh ArrayList
        // keeps the field non-null.
        if (StringUtils.isEmpty(userDetail) || userDetail.equals("[]")) {
            collectedNames = new ArrayList<>();
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // Parses the stored array in order; for example ["A","B"] gives a two-element list
            // with A at position 0.
            collectedNames = GsonUtil.changeGsonToList(userDetail, String.class);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        adapter = new CompanyNameICollectedAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The adapter's names stays null until setData, so the list is handed over right after
        // setAdapter.
        adapter.setData(collectedNames);
        adapter.setIOnItemClickListener(new CompanyNameICollectedAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MingDaDaCheckNameRequestJsonBean bean = new MingDaDaCheckNameRequestJsonBean();
                // Reads the field, which is the same list the adapter is showing after the latest
                // setData.
                String name = collectedNames.get(position);
                ArrayList<String> names = new ArrayList<>();
                names.add(name);
                bean.setName(names);
                // With no city saved under whichCity the district is 上海; otherwise 市 is appended,
                // so 杭州 becomes 杭州市.
                bean.setCheck_district(StringUtils.isEmpty(city) ? "上海" : city + "市");
                // fastjson turns the bean into a JSONObject, which is kept in checkNameRequest and
                // sent to the presenter's POST request.
                checkNameRequest = (JSONObject) JSON.toJSON(bean);
                showLoadingDialog();
                presenter.doGetResultOfCheckNameInPostRequest(checkNameRequest);
            }

            @Override
            public void onItemLongClick(final int position) {
                alertView = new AlertView("提示", "确定删除此条收藏吗？", "取消", new String[]{"确定"}, null, CompanyNameICollectedActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int buttonIndex) {
                        // Only button index 0, the single 确定 entry, deletes the row.
                        if (buttonIndex == 0) {
                            // position is the one captured when the row was bound; setData calls
                            // notifyDataSetChanged, so every row is rebound with its current
                            // position.
                            collectedNames.remove(position);
                            adapter.setData(collectedNames);
                        }
                    }
                }).setCancelable(true);
                alertView.show();
            }
        });
    }

    private Dialog loadingDialog;

    private void showLoadingDialog() {
        // A new dialog is built for each request and cannot be cancelled by back or an outside
        // touch; it closes only through dismiss in getResultOfCheckName2nd.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_requesting);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // A transparent window lets only the dialog_requesting layout show.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置window背景
        loadingDialog.show();
    }

    /**
     * The home, check and restart buttons start their screens without finishing this one, so
     * returning here triggers onResume and a reload.
     */
    private void bindClickListeners() {
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(getApplicationContext(), MainHomeActivity.class);
                startActivity(homeIntent);
            }
        });

        tryCheckNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent checkNameIntent = new Intent(getApplicationContext(), CheckNameFirstActivity.class);
                startActivity(checkNameIntent);
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入首次取名页面
                Intent firstNameIntent = new Intent(getApplicationContext(), NameCompanyFirstActivity.class);
                startActivity(firstNameIntent);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without the explicit save in onBackPressed, but onPause still stores the
                // list.
                finish();
            }
        });
    }

    private String city;
    private JSONObject checkNameRequest;
    private MingDaDaNameGroupPresenter presenter;

    private void initViews() {
        setContentView(R.layout.activity_company_name_i_collected);
        // Draws the layout under a translucent status bar; on API 23 and up a stable layout flag
        // is set as well.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        String brand = Build.BRAND;
        Log.d(TAG, "onCreate: brand: " + brand);
        // Only a brand string exactly equal to Xiaomi gets the MIUI status bar call, made with
        // false.
        if (brand.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }
        // The iconfont asset supplies the glyph drawn by the back icon text view.
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
        backIcon.setTypeface(mTypeface);
        backIcon.setTextColor(getResources().getColor(R.color.white));
        root.setBackgroundColor(getResources().getColor(R.color._2a7ccd));
        View lineUnderTitleBar = findViewById(R.id.the_line_under_title_bar);
        lineUnderTitleBar.setVisibility(View.INVISIBLE);

        titleView = ((TextView) findViewById(R.id.activity_container_textview_title));
        titleView.setText("我的收藏");
        titleView.setTextColor(getResources().getColor(R.color.white));
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyView);

        // Read once when the screen is created and used as the district of every check request.
        city = AppPrefs.getInstance().getUserDetail("whichCity");

        tryCheckNameButton = (TextView) findViewById(R.id.tryToCheckName);
        restartButton = (TextView) findViewById(R.id.restartGetName);
        homeButton = (ImageView) findViewById(R.id.home);
    }

    /**
     * Left empty because this screen uses only the check-name result from the view interface.
     */
    @Override
    public void getNameGroupBean(NameGroupBean nameGroupBean) {

    }

    @Override
    public void getResultOfCheckName2nd(ResultOfCheckNameBean2nd resultOfCheckNameBean2nd) {
        Log.d(TAG, "getResultOfCheckName2nd: " + GsonUtil.createGsonString(resultOfCheckNameBean2nd));
        // Opens the result screen only when data.responses holds at least one entry; a null result
        // or an empty one just closes the dialog.
        if (resultOfCheckNameBean2nd != null && resultOfCheckNameBean2nd.getData() != null && resultOfCheckNameBean2nd.getData().getResponses() != null && resultOfCheckNameBean2nd.getData().getResponses().size() > 0) {
            Intent intent = new Intent(CompanyNameICollectedActivity.this, ResultOfCheckNameActivity2nd.class);
            // Passes the whole result as a Gson JSON string under the extra key
            // ResultOfCheckNameBean2nd.
            intent.putExtra("ResultOfCheckNameBean2nd", GsonUtil.createGsonString(resultOfCheckNameBean2nd));
            startActivity(intent);
        }
        // Runs on both branches and closes the dialog opened in onItemClick.
        loadingDialog.dismiss();
    }

    @Override
    public void getRecommandNamesBean2nd(RecommandNamesBean2nd recommandNamesBean2nd) {

    }

    /**
     * Binds each name string to a row and forwards row taps and long presses to the
     * ItemClickListener that the activity sets; being static, it holds no reference to the
     * activity.
     */
    private static class CompanyNameICollectedAdapter extends RecyclerView.Adapter<CompanyNameICollectedAdapter.ViewHolder> {
        private List<String> names; //数据源
        private ItemClickListener itemClickListener; //声明自定义的接口

        //点击和长按的回调，由外部类实现
        interface ItemClickListener {
            void onItemClick(int position);

            void onItemLongClick(int position);
        }

        //定义方法传递自定义监听器
        public void setIOnItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_name_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Hides the separator only on the last row; with three names, position 2 gets no line.
            if (position == names.size() - 1) {
                holder.lineView.setVisibility(View.INVISIBLE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
            holder.nameText.setText(names.get(position));
            // Returning true consumes the long press, so the same gesture does not also deliver a
            // click.
            holder.clickPlaceLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // itemClickListener is not null-checked; initRecyclerView sets it right after
                    // the first setData.
                    itemClickListener.onItemLongClick(position);
                    return true;
                }
            });
            holder.clickPlaceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show on the
         * next notify.
         */
        public void setData(List<String> names) {
            this.names = names;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final View lineView;
            private final TextView nameText;
            private final RelativeLayout clickPlaceLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                lineView = itemView.findViewById(R.id.line);
                nameText = (TextView) itemView.findViewById(R.id.tv);
                clickPlaceLayout = (RelativeLayout) itemView.findViewById(R.id.clickPlace);
                TextView rightArrow = (TextView) itemView.findViewById(R.id.rightArrow);
                // Each new holder loads the iconfont typeface from assets to draw its right-arrow
                // glyph.
                Typeface font_right_arrow = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "iconfont/iconfont.ttf");
                rightArrow.setTypeface(font_right_arrow);
            }
        }
    }
}
