/*
 * Hosts two coupon lists, valid and history, as MyCouponFragment pages in a ViewPager with custom
 * tab views, and lets the user bind a new coupon code. The add button opens an AlertView holding
 * an EditText. Confirming a non-empty code sends it through CouponCodePresenter, and
 * getBindCouponCodeRes reports the outcome and, on success, asks both fragments to reload.
 * onCreate attaches the presenter, binds the views, builds the tabs and then wires the clicks,
 * each step using fields set by the ones before.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.ViewPagerAdapter;
import com.zaltavia.android.zaltavia.mvp.presenter.CouponCodePresenter;
import com.zaltavia.android.zaltavia.view2.CouponCodeView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends SlidingActivity implements CouponCodeView {
    private String TAG = MyCouponActivity.class.getSimpleName();
    private TextView backIcon;
    private TextView titleView;
    private TextView addButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab labels. setupTabViews loops over this array, so its length must match the pages added in
     * setupViewPager.
     */
    private String[] tabTitles = {"有效卡券", "历史卡券"};
    private CouponCodePresenter couponCodePresenter;
    private AlertView alertView;
    private InputMethodManager inputMethodManager;
    private EditText codeEditText;

    /**
     * Kept so that getBindCouponCodeRes can call refresh on both lists.
     */
    private MyCouponFragment validCouponFragment, expiredCouponFragment;

    /**
     * Reports the page start to the Umeng analytics agent, paired with the onPause call below.
     */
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
        initPresenter();
        initViews();
        setupTabs();
        setClickListeners();
    }

    private void initPresenter() {
        couponCodePresenter = new CouponCodePresenter();
        couponCodePresenter.attachView(this);
    }

    private void setClickListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddCouponDialog();
            }
        });
    }

    /**
     * Builds a new AlertView and code field on every tap, replacing alertView and codeEditText.
     * The click listener reads these fields, so it sees the dialog just built.
     */
    private void showAddCouponDialog() {

        alertView = new AlertView("添加优惠券", null, "取消", null, new String[]{"添加"}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Both buttons first hide the keyboard and reset the margin; only the non-cancel
                // button of this dialog then reads the code.
                dismissCouponDialog();
                if (o == alertView && position != AlertView.CANCELPOSITION) {

                    String name = codeEditText.getText().toString();
                    Log.d(TAG, "onItemClick: name: " + name);
                    // An empty code is turned away with a toast, and no request is sent.
                    if (StringUtils.isEmpty(name)) {
                        CommonUtil.ToastMessage(MyCouponActivity.this, "优惠码不可为空");
                        return;
                    }
                    couponCodePresenter.doBindCouponCodeRequest(name);
                }
            }
        });
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        codeEditText = (EditText) extView.findViewById(R.id.etName);
        codeEditText.setHint("请输入优惠码");
        codeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                boolean isOpen = inputMethodManager.isActive();
                // Lifts the dialog with a bottom margin of 120 while the field has focus and the
                // input method reports active, so the keyboard does not cover it; otherwise the
                // margin is 0.
                alertView.setMarginBottom(isOpen && hasFocus ? 120 : 0);
                System.out.println(isOpen);
            }
        });
        alertView.addExtView(extView);
        alertView.show();
    }

    /**
     * Hides the keyboard using the window token of the current codeEditText, which is the field of
     * the dialog just shown.
     */
    private void dismissCouponDialog() {
        inputMethodManager.hideSoftInputFromWindow(codeEditText.getWindowToken(), 0);
        alertView.setMarginBottom(0);
    }

    private void initViews() {
        setContentView(R.layout.activity_my_coupon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        // Icon font from assets, used for the back glyph.
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        /**
         *添加优惠券
         */
        addButton = (TextView) findViewById(R.id.backup_land2_i_am_a_textview);
        // The title bar's right-hand text view serves as the add button.
        addButton.setText("添加");
        addButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("我的优惠券");

        backIcon = ((TextView) findViewById(R.id.icon_01_02_back));
        backIcon.setTypeface(iconTypeface);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    /**
     * The adapter must be set before setupWithViewPager so the tabs are built from its pages, and
     * setupTabViews needs those tabs to exist.
     */
    private void setupTabs() {
        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        setupTabViews();
    }

    private void setupViewPager(ViewPager viewPager) {
        //设置ViewPager适配器
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        //设置ViewPager对应的Fragment和Fragment标题
        validCouponFragment = new MyCouponFragment(0);
        expiredCouponFragment = new MyCouponFragment(1);
        // Page order is type 0 (valid) first and type 1 (history) second, matching tabTitles.
        adapter.addFrag(validCouponFragment, "有效卡券");
        adapter.addFrag(expiredCouponFragment, "历史卡券");
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages created and retained, so each fragment has run
        // onCreateView and built its presenter before refresh is called on it.
        viewPager.setOffscreenPageLimit(2);
    }

    private void setupTabViews() {

        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            //将每个tab设置上自定义view
            tab.setCustomView(createTabView(i));
        }
    }

    /**
     * Inflates tab_text_3 and writes the tab title into both tv and bottomLine.
     */
    private View createTabView(int position) {
        View view = getLayoutInflater().inflate(R.layout.tab_text_3, null);
        RelativeLayout motherLayout = (RelativeLayout) view.findViewById(R.id.mother);
        RelativeLayout childLayout = (RelativeLayout) view.findViewById(R.id.child);
        TextView bottomLine = (TextView) view.findViewById(R.id.bottomLine);
        TextView textView = (TextView) view.findViewById(R.id.tv);
        textView.setText(tabTitles[position]);
        bottomLine.setText(tabTitles[position]);
        return view;
    }

    /**
     * A non-null response counts as success: a toast, then both lists reload, since the new coupon
     * may belong to either one. A null response means the code was already used or does not exist.
     */
    @Override
    public void getBindCouponCodeRes(NormalResponseBean bean) {
        if (bean != null) {
            CommonUtil.ToastMessage(MyCouponActivity.this, "兑换成功");
            validCouponFragment.refresh();
            expiredCouponFragment.refresh();
            return;
        }
        CommonUtil.ToastMessage(MyCouponActivity.this, "优惠券已兑换或不存在，请重新输入");
    }
}
