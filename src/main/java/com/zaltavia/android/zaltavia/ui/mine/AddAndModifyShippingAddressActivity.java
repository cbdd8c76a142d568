/*
 * Screen for creating a new shipping address or editing an existing one. onCreate attaches two
 * presenters, finds the views and binds the listeners. When the intent carries the edit title and
 * an address id, the stored address is fetched, and getSingleShippingAddress fills the form and
 * writes that address's region into AppPrefs. A region is picked either through
 * ProvinceChooseActivity, which the "Location" event handler then reads back from AppPrefs, or
 * through a local picker over a fixed district list. Save checks the fields, builds a JSON body
 * from them plus the region in AppPrefs, and sends it as an add or a modify. The presenter
 * callbacks then show a toast, post a list-refresh event and close the screen.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.ShippingAddressView;
import com.zaltavia.android.zaltavia.view2.AddressEditView;
import com.zaltavia.android.zaltavia.mvp.presenter.ShippingAddressPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.AddressPresenter;
import com.zaltavia.android.zaltavia.view.picker_view.OptionsPickerView;
import com.zaltavia.android.zaltavia.data.bean.address.AddedAndModifiedAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.DeletedShippingAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.data.bean.location.District;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.province_city_district.ProvinceChooseActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.PhoneUtil;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.ItemData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddAndModifyShippingAddressActivity extends SlidingActivity implements View.OnClickListener ,ShippingAddressView,AddressEditView{

    private TextView backButton, titleView;
    private EditText detailAddressEdit,postcodeEdit,cellEdit,nameEdit;
    /**
     * Holds "1" or "0", set only by the default switch's checked-change listener. Until the switch
     * changes it stays null, and save sends that null as "def".
     */
    private String defaultFlag;
    private AddressPresenter addressEditPresenter;
    private Button saveButton, deleteButton;
    private SwitchButton defaultSwitch;
    OptionsPickerView pickerView;
    private ShippingAddressPresenter deletePresenter;
    private TextView locationView;
    /**
     * titleExtra and addressId come from the launching intent and together decide edit mode.
     * selectedLocation is only shown in locationView, while save reads the region from AppPrefs.
     */
    private String selectedProvince,selectedLocation, titleExtra, addressId;
    /**
     * provinceList, cityList, areaLists and districts are rebuilt each time the local picker
     * opens. cityList and districts are filled in the same order, so a picker index into one
     * matches the other.
     */
    private ArrayList<String> provinceList;
    private ArrayList<String> cityList;
    private ArrayList<ArrayList<String>> areaLists;
    private ArrayList<District> districts;

    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from here until onDestroy, so events are received for the whole
        // lifetime of the activity, including while ProvinceChooseActivity is on top.
        EventBus.getDefault().register(this);
        // The presenters must exist before initViews, because in edit mode initViews already calls
        // addressEditPresenter. bindListeners comes last because it needs the views that initViews
        // finds.
        initPresenters();
        initViews();
        bindListeners();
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

    @Subscribe
    public void onEvent(ItemData itemData) {
        // Only "Location" is handled. Any other var1 value falls through and changes nothing.
        switch (itemData.getVar1()) {
            case "Location":
                // The label shows the most specific level stored. With no city name it shows the
                // province, with a city but no area it shows the city, and otherwise "city-area";
                // for example, city "A" with area "B" gives "A-B".
                if (StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("cityName"))){
                    selectedLocation = AppPrefs.getInstance().getUserDetail("provName");
                } else if (StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("areaName"))){
                    selectedLocation = AppPrefs.getInstance().getUserDetail("cityName");
                }else{
                    selectedLocation = AppPrefs.getInstance().getUserDetail("cityName") + "-" + AppPrefs.getInstance().getUserDetail("areaName");
                }
                locationView.setText(selectedLocation);
                locationView.setTextColor(getResources().getColor(R.color.color_3B3A40));

                break;
        }
    }

    @Override
    @Subscribe
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initPresenters() {
        addressEditPresenter = new AddressPresenter();
        addressEditPresenter.attachView(this);
        deletePresenter = new ShippingAddressPresenter();
        deletePresenter.attachView(this);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        detailAddressEdit.setOnClickListener(this);
        locationView.setOnClickListener(this);
        postcodeEdit.setOnClickListener(this);
        cellEdit.setOnClickListener(this);
        nameEdit.setOnClickListener(this);
        // Keeps defaultFlag in step with the switch. This also runs when the switch is toggled
        // from code, as in getSingleShippingAddress.
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    defaultFlag = "1";
                } else {
                    defaultFlag = "0";
                }

            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_add_new_shipping_address);
        saveButton = (Button) findViewById(R.id.button_to_save);
        deleteButton = (Button) findViewById(R.id.button_to_delete);
        defaultSwitch = (SwitchButton) findViewById(R.id.sb_ios);
        detailAddressEdit = (EditText) findViewById(R.id.write_location);
        locationView = (TextView) findViewById(R.id.select_location);
        postcodeEdit = (EditText) findViewById(R.id.postcode);
        cellEdit = (EditText) findViewById(R.id.cell);
        nameEdit = (EditText) findViewById(R.id.name);
        //状态栏透明和间距处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        // 设置为黑色字体
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        //顶部导航栏状态变化
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        TextView switch_tv = (TextView)findViewById(R.id.switch_tv);
        titleView.setText("新建收货地址");

        Intent intent = getIntent();
        titleExtra = intent.getStringExtra("Title");
        addressId = intent.getStringExtra("address-id");
        // Edit mode needs both extras to be non-empty and the title to be "编辑地址". Only then is the
        // title replaced, the address fetched and the delete button shown and bound, so a delete
        // tap can only happen with an addressId present.
        if (!TextUtils.isEmpty(titleExtra) && !TextUtils.isEmpty(addressId)){
            if (titleExtra.equals("编辑地址")){
                titleView.setText(titleExtra);
                addressEditPresenter.doGetSingleShippingAddress(addressId);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(this);
            }
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_to_save:
                String name = nameEdit.getText().toString().trim();
                // All spaces are removed before validation and sending, so "138 0000 0000" is
                // checked and sent as "13800000000".
                String mobile = cellEdit.getText().toString().trim().replace(" ", "");
                String zipCode = postcodeEdit.getText().toString().trim();
                String location = locationView.getText().toString().trim();
                String location2 = detailAddressEdit.getText().toString().trim();
                // The checks run in a fixed order. The first one that fails shows its toast and
                // breaks out of the switch, so only one error is reported per tap and nothing is
                // sent.
                if (TextUtils.isEmpty(name)){
                    ShortToastMachine("收货人姓名不可为空");
                    break;
                }
                // A name of 8 or more characters is rejected, and one of 7 passes.
                if (name.length()>7){
                    ShortToastMachine("收货人姓名过长");
                    break;
                }
                if (TextUtils.isEmpty(mobile)){
                    ShortToastMachine("手机号码不可为空");
                    break;
                }
                if (!PhoneUtil.isMobileNO(mobile)){
                    ShortToastMachine("手机号码格式不正确");
                    break;
                }
                if (TextUtils.isEmpty(zipCode)){
                    ShortToastMachine("邮政编码不可为空");
                    break;
                }
                if (!CommonUtil.isZipNO(zipCode)){
                    ShortToastMachine("邮政编码格式不正确");
                    break;
                }
                // "省、市、区" is the text the label carries before any region is chosen, so it counts
                // as empty.
                if (TextUtils.isEmpty(location) || location.equals("省、市、区")){
                    ShortToastMachine("省、市、区不可为空");
                    break;
                }
                if (TextUtils.isEmpty(location2)){
                    ShortToastMachine("详细地址不可为空");
                    break;
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("def", defaultFlag);
                jsonObject.addProperty("mobile", mobile);
                jsonObject.addProperty("name", name);
                jsonObject.addProperty("zipCode", zipCode);
                //处理provName
                JsonObject objectJ = new JsonObject();
                // Where the region comes from depends on AppConstants.isInitialized. If it is set,
                // the region comes from the prefs written by the province chooser (or by the
                // address loaded for editing), and city and
                // area are added only when a city name exists. If not, province and city are fixed
                // ("9" and "75") and only the district comes from the prefs written by the local
                // picker below (or by the address loaded for editing).
                if (AppConstants.isInitialized) {
                    // selectedProvince is stored here but only this save path reads the prefs
                    // value.
                    selectedProvince = AppPrefs.getInstance().getUserDetail("provName");
                    objectJ.addProperty("provName", selectedProvince);
                    objectJ.addProperty("provId", AppPrefs.getInstance().getUserDetail("provId"));
                    // When no city name is stored, the address object carries only the province
                    // plus the "detail" field added below.
                    if (!StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("cityName"))){
                        objectJ.addProperty("cityName", AppPrefs.getInstance().getUserDetail("cityName"));
                        objectJ.addProperty("cityId", AppPrefs.getInstance().getUserDetail("cityId"));
                        objectJ.addProperty("areaName", AppPrefs.getInstance().getUserDetail("areaName"));
                        objectJ.addProperty("areaId", AppPrefs.getInstance().getUserDetail("areaId"));
                    }
                } else {
                    objectJ.addProperty("provName","上海市");
                    objectJ.addProperty("provId","9");
                    objectJ.addProperty("cityName","上海市");
                    objectJ.addProperty("cityId","75");
                    objectJ.addProperty("areaName",AppPrefs.getInstance().getUserDetail("所在地_区name"));
                    objectJ.addProperty("areaId",AppPrefs.getInstance().getUserDetail("所在地_区id"));
                }
                objectJ.addProperty("detail",location2);
                jsonObject.add("address",objectJ);
                // The request is a modify only in edit mode, when both extras are non-empty and the
                // title is the edit title. Otherwise it is a create.
                if (TextUtils.isEmpty(titleExtra) || TextUtils.isEmpty(addressId) || !titleExtra.equals("编辑地址")){
                    addressEditPresenter.doAddAddressRequest(jsonObject);
                }else{
                    addressEditPresenter.doModifySingleShippingAddress(addressId, jsonObject);
                }
                break;
            case R.id.select_location:
                try {
                    if (AppConstants.isInitialized) {
                        // Called before opening the chooser, so each chooser launch from here
                        // starts with that preference set to false.
                        AppPrefs.getInstance().设置是否到城市为止的boolean(false);
                        startActivity(new Intent(AddAndModifyShippingAddressActivity.this, ProvinceChooseActivity.class));
                    } else {
                        // A single province is paired with one list of 17 district names. options1
                        // can therefore only be 0, and options2 indexes both cityList and
                        // districts.
                        provinceList = new ArrayList<>();
                        provinceList.add("上海市");
                        cityList = new ArrayList<>();
                        districts = new ArrayList<>();
                        districts.add(new District("794", "崇明县", "310230", "9", "75", "C"));
                        districts.add(new District("793", "奉贤区", "310120", "9", "75", "F"));
                        districts.add(new District("792", "青浦区", "310118", "9", "75", "Q"));
                        districts.add(new District("791", "松江区", "310117", "9", "75", "S"));
                        districts.add(new District("790", "金山区", "310116", "9", "75", "J"));
                        districts.add(new District("789", "浦东新区", "310115", "9", "75", "P"));
                        districts.add(new District("788", "嘉定区", "310114", "9", "75", "J"));
                        districts.add(new District("787", "宝山区", "310113", "9", "75", "B"));
                        districts.add(new District("786", "闵行区", "310112", "9", "75", "M"));
                        districts.add(new District("785", "杨浦区", "310110", "9", "75", "Y"));
                        districts.add(new District("784", "虹口区", "310109", "9", "75", "H"));
                        districts.add(new District("783", "闸北区", "310108", "9", "75", "Z"));
                        districts.add(new District("782", "普陀区", "310107", "9", "75", "P"));
                        districts.add(new District("781", "静安区", "310106", "9", "75", "J"));
                        districts.add(new District("780", "长宁区", "310105", "9", "75", "Z"));
                        districts.add(new District("779", "徐汇区", "310104", "9", "75", "X"));
                        districts.add(new District("778", "黄浦区", "310101", "9", "75", "H"));
                        cityList.add("崇明县");
                        cityList.add("奉贤区");
                        cityList.add("青浦区");
                        cityList.add("松江区");
                        cityList.add("金山区");
                        cityList.add("浦东新区");
                        cityList.add("嘉定区");
                        cityList.add("宝山区");
                        cityList.add("闵行区");
                        cityList.add("杨浦区");
                        cityList.add("虹口区");
                        cityList.add("闸北区");
                        cityList.add("普陀区");
                        cityList.add("静安区");
                        cityList.add("长宁区");
                        cityList.add("徐汇区");
                        cityList.add("黄浦区");
                        areaLists = new ArrayList<>();
                        areaLists.add(cityList);
                        pickerView = new OptionsPickerView(AddAndModifyShippingAddressActivity.this);
                        // areaLists holds one second-level list per province entry. With the true
                        // flag and no third list, the picker shows two levels.
                        pickerView.setPicker(provinceList, areaLists, true);
                        pickerView.setCyclic(false, false, false);
                        // The picker starts on the first province and the first district, "崇明县".
                        pickerView.setSelectOptions(0, 0, 0);
                        pickerView.show();
                        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3) {
                                // For example, options2 = 5 shows "上海市-浦东新区" and takes the id and
                                // name from districts[5], the same district.
                                String area = provinceList.get(options1) + "-" + areaLists.get(options1).get(options2);
                                locationView.setText(area);
                                locationView.setTextColor(getResources().getColor(R.color.color_3B3A40));
                                String id = districts.get(options2).id;
                                String name = districts.get(options2).name;
                                System.out.println(id + "----" + name);
                                // These are the keys that the save handler's non-initialized
                                // branch reads for areaName and areaId.
                                AppPrefs.getInstance().saveUserDetail("所在地_区id", id);
                                AppPrefs.getInstance().saveUserDetail("所在地_区name", name);
                            }
                        });
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
                break;
            case R.id.icon_01_02_back:
                finish();
                break;
            case R.id.button_to_delete:
                deletePresenter.deleteSingleShippingAddress(addressId);
                break;
        }
    }

    /**
     * Uses the application context, so a toast shown right before finish() still stays on screen.
     */
    public void ShortToastMachine(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void getInfoAfterAddedOrModifiedAddress(AddedAndModifiedAddressInfoBean message) {
        // Any non-null response closes the screen. The list-refresh event is posted only when the
        // response carries message text.
        if (message != null ){
            if (!TextUtils.isEmpty(message.message)){
                ShortToastMachine(message.message);
                //通知列表更新
                EventBus.getDefault().post(new ItemData(AppConstants.addressAddedMessage));
            }
            finish();
        }
    }

    @Override
    public void getInfoAfterDeletedSingleShippingAddress(DeletedShippingAddressInfoBean message) {
        if (message != null && !TextUtils.isEmpty(message.message)){
            Toast.makeText(getApplicationContext(), message.message, Toast.LENGTH_SHORT).show();
            // Blocks the calling thread for 100 ms after the toast, before posting the refresh
            // event and closing.
            SystemClock.sleep(100);
            EventBus.getDefault().post(new ItemData(AppConstants.addressAddedMessage));
            finish();

        }
    }

    @Override
    public void getSingleShippingAddress(ShippingAddressBean result) {
        //将地址信息拆开获取.
        if (result != null ){
            // The form is filled only when both the bean and its address are present. Otherwise
            // the screen stays as it was set up for a new address.
            if (result.address != null){
                nameEdit.setText(result.name);
                cellEdit.setText(result.mobile);
                postcodeEdit.setText(result.zipCode);
                // Shows "city-area" only. The province is stored in prefs but not displayed.
                locationView.setText(result.address.cityName + "-"+ result.address.areaName);
                // The address's own region is what the save handler sends unless another is picked.
                AppPrefs.getInstance().saveUserDetail("provName", result.address.provName);
                AppPrefs.getInstance().saveUserDetail("provId", String.valueOf(result.address.provId));
                AppPrefs.getInstance().saveUserDetail("cityName", result.address.cityName);
                AppPrefs.getInstance().saveUserDetail("cityId", String.valueOf(result.address.cityId));
                AppPrefs.getInstance().saveUserDetail("areaName", result.address.areaName);
                AppPrefs.getInstance().saveUserDetail("areaId", String.valueOf(result.address.areaId));
                // The area is also written under the local picker's keys, so either branch of the
                // save handler sends the loaded area unless a new one is picked.
                AppPrefs.getInstance().saveUserDetail("所在地_区id", String.valueOf(result.address.areaId));
                AppPrefs.getInstance().saveUserDetail("所在地_区name", result.address.areaName);
                locationView.setTextColor(getResources().getColor(R.color.color_3B3A40));
                detailAddressEdit.setText(result.address.detail);
                // Only "1" changes the switch. toggle() flips its current state, and defaultFlag
                // follows through the listener bound in bindListeners.
                if (result.def.equals("1")){
                    defaultSwitch.toggle();
                    boolean checked = defaultSwitch.isChecked();
                }
            }
        }
    }

    /**
     * Required by the view interface. The address list is not used on this screen.
     */
    @Override
    public void getShippingAddress(List<ShippingAddressBean> result) {

    }
}
