/*
 * Lists the user's shipping addresses in one of two modes, chosen by the "Flag" intent extra. In
 * the default mode, tapping an address opens AddAndModifyShippingAddressActivity to edit it,
 * long-press asks before deleting, and the add button opens the same activity with no extras. In
 * choose mode ("comeToChooseShippingAddress") the title changes, a tap returns the address to the
 * caller, and long-press does nothing. ShippingAddressPresenter loads and deletes addresses and
 * reports back through getShippingAddress and getInfoAfterDeletedSingleShippingAddress, and both
 * can lead to the list being rebuilt. An EventBus registration from onCreate to onDestroy reloads
 * the list when an address-added event arrives.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.ShippingAddressRecycleViewAdapter;
import com.zaltavia.android.zaltavia.mvp.presenter.ShippingAddressPresenter;
import com.zaltavia.android.zaltavia.view2.ShippingAddressView;
import com.zaltavia.android.zaltavia.data.bean.address.DeletedShippingAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.ItemData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理地址页面的Activity
 */

public class ShippingAddressManagerActivity extends SlidingActivity implements View.OnClickListener,
        ShippingAddressView {
    private ShippingAddressRecycleViewAdapter adapter;
    private RecyclerView recyclerView;
    private TextView backIcon, titleView;

    private Button addButton;
    private ShippingAddressPresenter presenter;
    /**
     * Null when the extra is absent, and every check treats null as the default mode.
     */
    private String flag;

    /**
     * Sent as the result code, instead of RESULT_OK, when an address is chosen.
     */
    private int resultCode = 999;

    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The flag has to be read before initViews, which sets the title from it. initPresenter
        // comes last because its first load fills recyclerView, which initViews looks up.
        readFlagFromIntent();
        initViews();
        bindClickListeners();
        initPresenter();
    }

    private void readFlagFromIntent() {
        flag = getIntent().getStringExtra("Flag");
    }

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

    /**
     * 订阅方法,当接收到事件的时候,会调用该方法
     */
    @Subscribe
    public void onEvent(ItemData itemData) {
        // Only events whose key equals AppConstants.addressAddedMessage trigger a reload; other
        // ItemData events are ignored.
        if (itemData.getKey().equals(AppConstants.addressAddedMessage)) {
            presenter.getShippingAddress();
        }
    }

    @Override
    @Subscribe
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // isInitialized is set to true whenever the add or edit activity is launched from this
        // screen, and it is cleared here when the screen is destroyed.
        AppConstants.isInitialized = false;
    }

    private void initPresenter() {
        presenter = new ShippingAddressPresenter();
        presenter.attachView(this);
        presenter.getShippingAddress();
    }

    private void bindClickListeners() {
        backIcon.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_shipping_address);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0及以上：透明状态栏，并使用深色状态栏文字
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.BRAND.equals("Xiaomi")) {// 判断手机的品牌是否是小米，如果是小米，就自动切换到状态栏文字为黑色的代码段
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        assert backIcon != null;
        if (null != backIcon) {
            backIcon.setTypeface(iconFont);
        }
        titleView.setText("地址管理");
        addButton = (Button) findViewById(R.id.button_to_add_shipping_address);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        // The title starts as 地址管理 and is replaced only in choose mode, using the same flag test
        // as the click handlers.
        if (flag != null && flag.equals("comeToChooseShippingAddress")) {
            titleView.setText("选择地址");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_01_02_back:
                finish();
                break;
            case R.id.button_to_add_shipping_address:
                // Started with no extras, unlike the edit path, which passes a title and an
                // address-id.
                Intent intent = new Intent(this, AddAndModifyShippingAddressActivity.class);
                startActivity(intent);
                AppConstants.isInitialized = true;
                break;
        }
    }

    @Override
    public void getShippingAddress(List<ShippingAddressBean> shippingAddressBeanList) {
        showAddresses(shippingAddressBeanList);
    }

    @Override
    public void getInfoAfterDeletedSingleShippingAddress(DeletedShippingAddressInfoBean deletedShippingAddressInfoBean) {
        // The list is reloaded only when the reply carries a non-empty message; a null reply or an
        // empty message leaves the list as it is.
        if (null != deletedShippingAddressInfoBean) {
            if (!TextUtils.isEmpty(deletedShippingAddressInfoBean.message)) {
                Toast.makeText(getApplicationContext(), deletedShippingAddressInfoBean.message, Toast.LENGTH_SHORT).show();
                //刷新地址列表
                presenter.getShippingAddress();
            }
        }
    }

    /**
     * Receives the full list on every load and builds a new adapter and layout manager each time,
     * instead of merging into the old list. The list is reordered in place, and the click handlers
     * below index into that reordered list.
     */
    private void showAddresses(final List<ShippingAddressBean> addresses) {
        // 默认地址移到列表首位
        for (ShippingAddressBean a : addresses) {
            if (a.def.equals("1")) {
                // Only the first entry whose def is "1" moves; for example, [A, B, C(def 1)]
                // becomes [C, A, B]. The break right after changing the list is required, because
                // continuing the for-each loop after remove would throw
                // ConcurrentModificationException.
                addresses.remove(a);
                addresses.add(0, a);
                break;
            }
        }
        adapter = new ShippingAddressRecycleViewAdapter(this, addresses);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShippingAddressRecycleViewAdapter.OnAddressItemClickListener() {
            @Override
            public void onClick(int position) {
                // Positions refer to the reordered list, so position 0 is the default address when
                // there is one.
                if (flag != null && flag.equals("comeToChooseShippingAddress")) {
                    Intent intent = new Intent();
                    // Passing the bean itself as an extra requires ShippingAddressBean to be
                    // Serializable or Parcelable for this putExtra call to compile.
                    intent.putExtra("ChosenAddress", addresses.get(position));
                    setResult(resultCode, intent);

                    finish();
                } else {
                    Intent intent = new Intent(ShippingAddressManagerActivity.this, AddAndModifyShippingAddressActivity.class);
                    // 放置标题
                    intent.putExtra("Title", "编辑地址");
                    // The editor receives only the address id, not the bean.
                    intent.putExtra("address-id",
                            addresses.get(position).id);
                    startActivity(intent);
                    AppConstants.isInitialized = true;
                }
            }

            @Override
            public void onLongClick(final int position) {
                // The outer position, captured as final, picks the address, while position1 below
                // is the index of the button pressed in the alert.
                if (flag == null || !flag.equals("comeToChooseShippingAddress")) {
                    AlertView alertView = new AlertView("提示", "确定删除此条收货地址吗？", "取消",
                            new String[]{"删除"}, null, ShippingAddressManagerActivity.this, AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position1) {
                                    // Index 0 is the single entry in the button array, the delete
                                    // button; the cancel button does nothing here.
                                    if (position1 == 0) {
                                        presenter.deleteSingleShippingAddress(addresses.get(position).id);
                                    }
                                }
                            });
                    alertView.show();
                }

            }

            @Override
            public void onDeleteClick(int position) {
                // Unlike long-press, this deletes immediately with no confirmation and is not
                // limited to the default mode. The reply comes back through
                // getInfoAfterDeletedSingleShippingAddress.
                presenter.deleteSingleShippingAddress(addresses.get(position).id);
            }
        });
    }
}
