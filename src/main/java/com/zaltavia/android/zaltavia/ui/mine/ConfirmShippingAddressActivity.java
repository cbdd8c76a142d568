/*
 * Lists the user's shipping addresses for confirmation, with the default address first, and lets
 * the user open the add-address screen. onCreate registers on the default EventBus, builds the
 * views, then creates a ShippingAddressPresenter. The presenter's getShippingAddress callback
 * rebuilds the RecyclerView through showAddresses. When an ItemData event whose key is
 * AppConstants.addressAddedMessage arrives, the list is fetched again, so a newly added address
 * appears without reopening the screen. The static AppConstants.isInitialized flag is raised when
 * the add screen opens, and onDestroy clears it and unregisters from EventBus.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.ConfirmShippingAddressRecycleViewAdapter;
import com.zaltavia.android.zaltavia.mvp.presenter.ShippingAddressPresenter;
import com.zaltavia.android.zaltavia.view2.ShippingAddressView;
import com.zaltavia.android.zaltavia.data.bean.address.DeletedShippingAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmShippingAddressActivity extends SlidingActivity implements View.OnClickListener, ShippingAddressView {
    private TextView backIcon;
    private TextView titleView;
    private Typeface iconTypeface;

    private RecyclerView recyclerView;
    private ConfirmShippingAddressRecycleViewAdapter addressAdapter;
    private Button addAddressButton;
    private ShippingAddressPresenter presenter;

    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy; while registered, onEvent
        // below receives posted ItemData events.
        EventBus.getDefault().register(this);
        initViews();
        setListeners();
        // The order matters: views are looked up first so the listeners get non-null targets, and
        // the presenter comes last because its address callback fills recyclerView and uses
        // iconTypeface.
        initPresenter();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; each onResume call here is paired with the onPause call
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 监听地址添加的通知
     */
    @Subscribe
    public void onEvent(ItemData messagePojo) {
        // Only the address-added key triggers a reload; ItemData events with any other key are
        // ignored.
        if (messagePojo.getKey().equals(AppConstants.addressAddedMessage)) {
            //表明地址已添加成功，则重新获取一次地址
            presenter.getShippingAddress();
        }
    }

    /**
     * 界面uI设置监听
     */
    private void setListeners() {
        backIcon.setOnClickListener(this);
        addAddressButton.setOnClickListener(this);
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        presenter = new ShippingAddressPresenter();
        presenter.attachView(this);
        presenter.getShippingAddress();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        setContentView(R.layout.activity_shipping_address);
        // The light status bar flag exists from API 23 (M), so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // On the brand tested here, MiuiStatusBarUtils is also asked for a light status bar
        // through its own helper.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconTypeface);

        titleView.setText("确认地址");
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        addAddressButton = (Button) findViewById(R.id.button_to_add_shipping_address);
    }

    /**
     * RecycleView更新相应的地址
     */
    private void showAddresses(List<ShippingAddressBean> list) {
        //默认地址排在第一位
        for (ShippingAddressBean bean : list) {
            // Moves the first bean whose def equals "1" to index 0, and the other beans keep their
            // order; if no bean matches, the list is unchanged. Example: [A, B(def "1"), C]
            // becomes [B, A, C].
            if (bean.def.equals("1")) {
                list.remove(bean);
                list.add(0, bean);
                // Breaking right after remove and add stops the for-each iterator before it
                // advances over the changed list, which would otherwise throw
                // ConcurrentModificationException.
                break;
            }
        }
        // A new adapter and layout manager are built on every callback, so a reload replaces the
        // whole displayed list.
        addressAdapter = new ConfirmShippingAddressRecycleViewAdapter(this, list, iconTypeface);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(addressAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_01_02_back: {
                finish();
                break;
            }
            case R.id.button_to_add_shipping_address: {
                Intent it = new Intent(this, AddAndModifyShippingAddressActivity.class);
                startActivity(it);
                // A static flag shared through AppConstants; it is set when the add screen opens
                // and reset in onDestroy.
                AppConstants.isInitialized = true;
                break;
            }
        }
    }

    /**
     * 地址请求回调
     */
    @Override
    public void getShippingAddress(List<ShippingAddressBean> list) {
        showAddresses(list);
    }

    @Override
    public void getInfoAfterDeletedSingleShippingAddress(DeletedShippingAddressInfoBean infoBean) {
    }

    @Override
    @Subscribe
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppConstants.isInitialized = false;
    }
}
