package com.zaltavia.android.zaltavia.ui.province_city_district;

/**
 * First step of the region picker. "Flag"="AddNewProject" comes from the project editor, which
 * asks for a city only.
 */
public class ProvinceChooseActivity extends RegionChooseActivity {

    @Override
    protected String titleText() {
        return "AddNewProject".equals(getIntent().getStringExtra("Flag")) ? "所在城市" : "选择省份";
    }

    @Override
    protected void requestList() {
        presenter.doGetProvinceRequest();
    }
}
