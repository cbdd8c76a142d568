/*
 * Shows the generated company names passed in through the intent as a single-choice list, then
 * sends the chosen name off for a name check. onCreate reads the extras first, then attaches the
 * presenter, inflates the layout, wires the clicks and finally fills the adapter. The adapter
 * holds the same NameGroupBean instance that the activity parsed, so the selection flags set by
 * row taps are exactly what the next button reads. The next button builds a one-name request,
 * shows a loading dialog and posts both the check request and a search log. The presenter answers
 * in getResultOfCheckName2nd, which opens the result page when there are responses and closes the
 * dialog whatever the result.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.UserInfoView;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaNameGroupView;
import com.zaltavia.android.zaltavia.presenter.mingdada.MingDaDaNameGroupPresenter;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.MingDaDaCheckNameRequestJsonBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.NameGroupBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommandNamesBean2nd;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean2nd;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 在线起名获得的名称组，选中其中一个名称进行查名
 * </pre>
 */

public class NameGroupActivity extends SlidingActivity implements UserInfoView, MingDaDaNameGroupView {
    private static final String TAG = NameGroupActivity.class.getSimpleName();
    private TextView homeTextView, onlineNameTextView, difficultNameTextView;
    private RecyclerView recyclerView;
    private CompanyNameListAdapter adapter;
    private NameGroupBean nameGroupBean;
    /**
     * checkDistrict comes from the intent and selectedName is set on each next-button click; phone
     * is assigned only in getMeInfo and is sent as "tel" in the search log.
     */
    private String checkDistrict, selectedName, phone;
    private TextView backIcon;//返回上一个页面
    /**
     * A new dialog is built on every showLoadingDialog call, and only getResultOfCheckName2nd
     * dismisses it.
     */
    private Dialog dialog2;
    private MingDaDaNameGroupPresenter checkNamePresenter;
    private Button nextButton;
    private TextView collectedTextView;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: setupAdapter dereferences nameGroupBean, so the extras must be read
        // first, and setupClickListeners needs the views that initViews finds.
        readIntentExtras();
        initPresenter();
        initViews();
        setupClickListeners();
        setupAdapter();
    }

    /**
     * Wires the list to the adapter and preselects the first generated name, so a choice exists
     * before the user taps anything.
     */
    private void setupAdapter() {
        adapter = new CompanyNameListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //默认选中第一个选项
        nameGroupBean.getData().getGeneratedNames().get(0).setChosenOrNot(true);
        // addData only stores the reference and calls no notify method; the RecyclerView reads it
        // on its first layout pass after onCreate.
        adapter.addData(nameGroupBean);
    }

    private void initPresenter() {
        // The view is attached here, before any click can trigger
        // doGetResultOfCheckNameInPostRequest, so results can come back to this activity.
        checkNamePresenter = new MingDaDaNameGroupPresenter();
        checkNamePresenter.attachView(this);
    }

    private void setupClickListeners() {
        //跳转到首页
        homeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainHomeActivity.class);
                startActivity(intent);
            }
        });
        onlineNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), NameCompanyFirstActivity.class);
                startActivity(intent);
            }
        });
        difficultNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DifficultNameActvity.class);
                startActivity(intent);
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //我的收藏
        collectedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyApplication.getContext(), CompanyNameICollectedActivity.class));
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检测所选的名称
                //查寻list，找到选中的名称
                List<NameGroupBean.DataBean.GeneratedNamesBean> generatedNames = adapter.getNameGroupBean().getData().getGeneratedNames();
                // The first chosen entry wins. Because row clicks keep exactly one entry chosen,
                // this finds the single selection; if none were chosen, selectedName would keep
                // its previous value.
                for (NameGroupBean.DataBean.GeneratedNamesBean generatedName : generatedNames) {
                    if (generatedName.isChosenOrNot()) {
                        selectedName = generatedName.getName();
                        break;
                    }
                }

                //要传过去的数据用bean类封装
                MingDaDaCheckNameRequestJsonBean requestBean = new MingDaDaCheckNameRequestJsonBean();
                // The request carries a list holding one name, e.g. name ["X"] plus check_district
                // from the intent.
                String key1 = selectedName;
                ArrayList<String> nameList = new ArrayList<>();
                nameList.add(key1);

                requestBean.setName(nameList);
                requestBean.setCheck_district(checkDistrict);
                //转为JSONObject
                JSONObject jsonObject = (JSONObject) JSON.toJSON(requestBean);
                //请求检验
                showLoadingDialog();
                checkNamePresenter.doGetResultOfCheckNameInPostRequest(jsonObject);
                //上报搜索日志
                JSONObject analysisRequest = new JSONObject();
                analysisRequest.put("tel", phone);
                analysisRequest.put("username", AppPrefs.getInstance().getSignInInfo().username);
                analysisRequest.put("name", key1);
                analysisRequest.put("search_type", "1");
                JSONObject data = new JSONObject();
                data.put("domain", "android_app");
                data.put("check_district", checkDistrict);
                analysisRequest.put("data", data);
                new ApiRequester("IsXiaoLinServer").doPostSearchLogRequest((analysisRequest));
                Log.d(TAG, "传递部分数据给小林  jsonObject: " + jsonObject);
            }
        });
    }

    /**
     * 显示加载中的dialog
     */
    private void showLoadingDialog() {
        // Neither the back key nor an outside touch closes this dialog, so the user waits until
        // the check result arrives.
        dialog2 = new Dialog(this);
        dialog2.setContentView(R.layout.dialog_requesting);
        dialog2.setCancelable(false);
        //点击外部不会消失
        dialog2.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the dialog_requesting layout visible.
        dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog2.show();
    }

    //初始化控件
    private void initViews() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_name_group);
        //设置状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //android6.0及以上保持布局稳定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the layout is kept stable under the translucent status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        String brand = Build.BRAND;
        Log.d(TAG, "onCreate: brand: " + brand);
        // Build.BRAND is compared with the literal exactly, so a brand string with different case
        // does not match.
        if (brand.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }
        // The icon font turns the back TextView's text into a glyph.
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        nextButton = (Button) findViewById(R.id.clickToGoNext);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        collectedTextView = (TextView) findViewById(R.id.tv我的收藏);

        backIcon = (TextView) findViewById(R.id.iconBack);
        backIcon.setTypeface(iconTypeface);
        homeTextView = (TextView) findViewById(R.id.bottomClickTVLeft);
        onlineNameTextView = ((TextView) findViewById(R.id.bottomClickTVRight));
        // The shared bottom bar's right label is overwritten with this screen's text.
        onlineNameTextView.setText("在线起名");
        difficultNameTextView = (TextView) findViewById((R.id.bottomClickTV疑难名称));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        String result = intent.getStringExtra("NameGroupBean");
        // The "NameGroupBean" extra is a JSON string that is parsed back into the bean;
        // "CheckDistrict" is a plain string.
        nameGroupBean = GsonUtil.changeGsonToBean(result, NameGroupBean.class);
        checkDistrict = intent.getStringExtra("CheckDistrict");
    }

    //可选中的名字列表adapter
    class CompanyNameListAdapter extends RecyclerView.Adapter<CompanyNameListAdapter.ViewHolder> {
        private final Context context;
        /**
         * This is set by addData and must be non-null before the RecyclerView calls getItemCount
         * or onBindViewHolder.
         */
        private NameGroupBean nameGroupBean;

        public CompanyNameListAdapter(Context context) {
            this.context = context;
        }

        public NameGroupBean getNameGroupBean() {
            return nameGroupBean;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView nameTextView;
            private final RelativeLayout container;
            private final View bottomLine;
            private final ImageView checkIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                container = ((RelativeLayout) itemView.findViewById(R.id.clickPlace));
                checkIcon = ((ImageView) itemView.findViewById(R.id.checkButton));
                nameTextView = ((TextView) itemView.findViewById(R.id.tvCompanyName));
                bottomLine = itemView.findViewById(R.id.bottomLine);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_list_1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The list is captured as final so the row click listener can clear every entry's
            // flag.
            final List<NameGroupBean.DataBean.GeneratedNamesBean> generatedNames = nameGroupBean.getData().getGeneratedNames();
            final NameGroupBean.DataBean.GeneratedNamesBean generatedName = generatedNames.get(position);
            holder.nameTextView.setText(generatedName.getName());
            // Both branches set the icon and background because holders are recycled, so a holder
            // reused from a chosen row must be reset. INVISIBLE keeps the icon's space, so row
            // text does not shift.
            if (generatedName.isChosenOrNot()) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_fbf9f9_with_no_corner));
            } else {
                holder.checkIcon.setVisibility(View.INVISIBLE);
                holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_white_with_no_corner));
            }

            // The listener is rebound on every bind, so it always refers to the item currently
            // shown in this holder.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //将所有对象设置为未选中，再选中当前项
                    for (NameGroupBean.DataBean.GeneratedNamesBean generatedName : generatedNames) {
                        generatedName.setChosenOrNot(false);
                    }
                    generatedName.setChosenOrNot(true);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read live from the bean, so it always matches the list that
            // onBindViewHolder indexes.
            return nameGroupBean.getData().getGeneratedNames().size();
        }

        public void addData(NameGroupBean nameGroupBean) {
            this.nameGroupBean = nameGroupBean;
        }
    }

    @Override
    public void getMeInfo(MeBean meBean) {
        // This is the only place phone is assigned; it later feeds the search log.
        phone = meBean.phone;
    }

    /**
     * These interface callbacks have empty bodies, so the matching results are ignored on this
     * screen.
     */
    @Override
    public void getUserInfo(UserDetailBean userDetailBean) {

    }

    @Override
    public void getNameGroupBean(NameGroupBean nameGroupBean) {

    }

    @Override
    public void getRecommandNamesBean2nd(RecommandNamesBean2nd recommandNamesBean) {

    }

    @Override
    public void getResultOfCheckName2nd(ResultOfCheckNameBean2nd checkNameBean) {
        Log.d(TAG, "getResultOfCheckName2nd: " + GsonUtil.createGsonString(checkNameBean));
        //进入查名列表页
        if (checkNameBean != null) {
            if (checkNameBean.getData() != null) {
                if (checkNameBean.getData().getResponses() != null) {
                    if (checkNameBean.getData().getResponses().size() > 0) {
                        //传递数据给查名结果页
                        Intent intent = new Intent(this, ResultOfCheckNameActivity2nd.class);
                        intent.putExtra("ResultOfCheckNameBean2nd", GsonUtil.createGsonString(checkNameBean));
                        intent.putExtra("flag", NameGroupActivity.class.getSimpleName());
                        startActivity(intent);
                    }
                }
            }
        }
        // The dialog is dismissed on every result, including a null bean or an empty list, so the
        // screen never stays blocked after a reply.
        dialog2.dismiss();

    }
}
