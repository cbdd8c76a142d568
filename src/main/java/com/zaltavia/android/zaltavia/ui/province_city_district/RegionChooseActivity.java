/*
 * One step of a three-level region picker whose list and title come from the subclass. onCreate
 * builds the title bar and list, attaches a RegionPresenter and calls requestList. The presenter
 * answers through getProvince, getCity or getDistrict, which all route into showList with a level
 * tag for the adapter. Each step stays registered on the default EventBus from onCreate to
 * onDestroy. A "Location" event therefore finishes every step still on the back stack, this one
 * included.
 */
package com.zaltavia.android.zaltavia.ui.province_city_district;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.ProvinceCityDistrictRecycleViewAdapter;
import com.zaltavia.android.zaltavia.data.bean.location.City;
import com.zaltavia.android.zaltavia.data.bean.location.District;
import com.zaltavia.android.zaltavia.data.bean.location.Province;
import com.zaltavia.android.zaltavia.mvp.presenter.RegionPresenter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view2.OrderDetailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * One step of the province, city and district picker: a title bar over the list that
 * ProvinceCityDistrictRecycleViewAdapter shows and acts on. The choice travels through AppPrefs
 * and the "Location" event, which also closes every step of the picker.
 */
public abstract class RegionChooseActivity extends SlidingActivity implements OrderDetailView {
    /**
     * Set in onCreate before requestList runs, so subclasses may use it there; it is null before
     * onCreate.
     */
    protected RegionPresenter presenter;
    private RecyclerView recyclerView;

    /**
     * The title shown above the list.
     */
    protected abstract String titleText();

    /**
     * Asks the presenter for this step's list.
     */
    protected abstract void requestList();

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
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_province_city_district_choose);
        // From API 23 the status bar becomes translucent with dark (light-mode) icons over the
        // page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The brand check is an exact, case-sensitive match; only matching devices also get the
        // MIUI light-mode call.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        TextView backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.activity_container_textview_title)).setText(titleText());
        // The list and presenter must exist before requestList, because a response may reach
        // showList and set this view's adapter.
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        presenter = new RegionPresenter();
        presenter.attachView(this);
        requestList();
    }

    @Subscribe
    public void onEvent(ItemData itemData) {
        // Other ItemData events pass through without effect.
        if ("Location".equals(itemData.getVar1())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows one level's list. An empty level ends the choice at the level above.
     */
    protected void showList(List items, String level) {
        // A null list leaves the current adapter as it is.
        if (items == null) {
            return;
        }
        // A City or District level can come back empty. Such a level has nothing to choose, so the
        // "Location" event closes all steps and the choice ends one level up. An empty Province
        // list is still shown, as an empty screen.
        if (items.isEmpty() && !"Province".equals(level)) {
            EventBus.getDefault().post(new ItemData("Location"));
            return;
        }
        // Each response replaces the whole adapter; the level string tells the adapter which kind
        // of item it holds.
        recyclerView.setAdapter(new ProvinceCityDistrictRecycleViewAdapter(this, items, level));
    }

    @Override
    public void getProvince(List<Province> provinceList) {
        showList(provinceList, "Province");
    }

    @Override
    public void getCity(List<City> cityList) {
        showList(cityList, "City");
    }

    @Override
    public void getDistrict(List<District> districtList) {
        showList(districtList, "District");
    }
}
