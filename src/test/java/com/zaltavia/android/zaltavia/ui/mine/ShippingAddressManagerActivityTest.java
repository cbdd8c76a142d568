/*
 * Covers the shipping address screens against the fake server's "addresses" collection. The first
 * test adds an address through the form and the three-screen region picker, then edits and deletes
 * it, checking the store and the list after each step. The other tests seed two addresses
 * directly. They check that choose mode returns the tapped address as a result and that the
 * confirm screen highlights the default and then only the tapped row. They also check that the
 * form validates its fields one at a time in a fixed order.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.ui.province_city_district.CityChooseActivity;
import com.zaltavia.android.zaltavia.ui.province_city_district.DistrictChooseActivity;
import com.zaltavia.android.zaltavia.ui.province_city_district.ProvinceChooseActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.zaltavia.android.zaltavia.OrderFixtures.row;
import static com.zaltavia.android.zaltavia.OrderFixtures.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C15: shipping addresses: add (with the region picker), edit, delete and choose one, and the form's checks. */
public class ShippingAddressManagerActivityTest extends JobTestBase {

    private static List<JsonObject> addresses(String userId) {
        // The first test reads index 0 because that user only ever has one address.
        return server.store.filter("addresses", "userId", userId);
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        String userId = signInNewUser("收货人");
        ShippingAddressManagerActivity manager = start(ShippingAddressManagerActivity.class);
        // A new user's list starts empty.
        waitFor("the empty list", () -> rows(manager, R.id.recycle_view) == 0);

        click(manager, R.id.button_to_add_shipping_address);
        AddAndModifyShippingAddressActivity add = next(manager, AddAndModifyShippingAddressActivity.class);
        assertEquals("新建收货地址", text(add, R.id.activity_container_textview_title));
        type(add, R.id.name, "王小二");
        // The number is typed with spaces; the saved mobile has them removed.
        type(add, R.id.cell, "139 1234 5678");
        type(add, R.id.postcode, "200001");
        type(add, R.id.write_location, "人民路1号");

        // The region: province, city and district, one screen each.
        click(add, R.id.select_location);
        ProvinceChooseActivity provinces = next(add, ProvinceChooseActivity.class);
        waitFor("the provinces", () -> rows(provinces, R.id.recycle_view) > 0);
        // Each picker fills its list only after loading, so every step waits before tapping the
        // first row.
        row(provinces, R.id.recycle_view, 0).findViewById(R.id.click_place).performClick();
        CityChooseActivity cities = next(provinces, CityChooseActivity.class);
        waitFor("the cities", () -> rows(cities, R.id.recycle_view) > 0);
        row(cities, R.id.recycle_view, 0).findViewById(R.id.click_place).performClick();
        DistrictChooseActivity districts = next(cities, DistrictChooseActivity.class);
        waitFor("the districts", () -> rows(districts, R.id.recycle_view) > 0);
        row(districts, R.id.recycle_view, 0).findViewById(R.id.click_place).performClick();
        // Picking a district returns to the form by starting it, and all three picker screens
        // finish.
        assertEquals(AddAndModifyShippingAddressActivity.class.getName(),
                shadowOf(districts).getNextStartedActivity().getComponent().getClassName());
        assertTrue(districts.isFinishing() && cities.isFinishing() && provinces.isFinishing());
        // The region shows as province and district joined by "-".
        assertEquals("上海市-黄浦区", text(add, R.id.select_location));

        click(add, R.id.button_to_save);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        JsonObject saved = addresses(userId).get(0);
        assertEquals("13912345678", saved.get("mobile").getAsString());
        // The saved record nests the region under "address", with the area id of the district
        // picked above.
        assertEquals(778, saved.getAsJsonObject("address").get("areaId").getAsInt());
        waitFor("the new row", () -> rows(manager, R.id.recycle_view) == 1);
        assertEquals("王小二", text(manager, R.id.shipping_address_name));
        // The location joins province, city, district and detail with no separators, so the city
        // name appears twice for this municipality.
        assertEquals("上海市上海市黄浦区人民路1号", ((TextView) row(manager, R.id.recycle_view, 0).findViewById(R.id.shipping_address_location)).getText().toString());

        // Edit, in a new session (no region picked in it): the row opens the form filled in.
        AppPrefs.getInstance().saveUserDetail("cityName", null);
        row(manager, R.id.recycle_view, 0).findViewById(R.id.click_place).performClick();
        AddAndModifyShippingAddressActivity edit = next(manager, AddAndModifyShippingAddressActivity.class);
        assertEquals("编辑地址", text(edit, R.id.activity_container_textview_title));
        // The form fills in only after the address loads, so the test waits before reading fields.
        waitFor("the address", () -> text(edit, R.id.name).equals("王小二"));
        assertEquals("200001", text(edit, R.id.postcode));
        type(edit, R.id.name, "王小三");
        click(edit, R.id.button_to_save);
        waitForToast("修改成功");
        assertEquals("王小三", addresses(userId).get(0).get("name").getAsString());
        // The area id is unchanged by an edit that touched only the name.
        assertEquals(778, addresses(userId).get(0).getAsJsonObject("address").get("areaId").getAsInt());
        waitFor("the edited row", () -> text(manager, R.id.shipping_address_name).equals("王小三"));

        // Delete: a long press asks first.
        row(manager, R.id.recycle_view, 0).findViewById(R.id.click_place).performLongClick();
        clickInDialog("删除");
        waitForToast("删除成功");
        waitFor("the empty list", () -> rows(manager, R.id.recycle_view) == 0);
        assertTrue(addresses(userId).isEmpty());
    }

    /** Two addresses of a new user: 甲, and 乙 the default. */
    private static void twoAddresses(String userId) {
        // 甲 is stored first and 乙 second, so any reordering in the list comes from the screen, not
        // from insertion.
        for (String name : new String[] {"甲", "乙"}) {
            JsonObject a = new JsonObject(), where = new JsonObject();
            a.addProperty("userId", userId);
            a.addProperty("name", name);
            a.addProperty("mobile", "13912345678");
            a.addProperty("zipCode", "200001");
            // Only 乙 gets def "1", which marks it as the default.
            a.addProperty("def", name.equals("乙") ? "1" : "0");
            where.addProperty("detail", "人民路" + name);
            a.add("address", where);
            server.store.add("addresses", a);
        }
    }

    @Test
    public void chooseModeHandsTheAddressBack() {
        twoAddresses(signInNewUser("选地址"));
        // The Flag extra puts the manager in choose mode. That changes the title and makes a tap
        // return the address instead of opening the form.
        ShippingAddressManagerActivity manager = start(ShippingAddressManagerActivity.class,
                new Intent().putExtra("Flag", "comeToChooseShippingAddress"));
        assertEquals("选择地址", text(manager, R.id.activity_container_textview_title));
        waitFor("the list", () -> rows(manager, R.id.recycle_view) == 2);
        // The default address comes first.
        row(manager, R.id.recycle_view, 0).findViewById(R.id.click_place).performClick();
        assertTrue(manager.isFinishing());
        // The result code and the "ChosenAddress" serializable extra are what the calling screen
        // receives.
        assertEquals(999, shadowOf(manager).getResultCode());
        ShippingAddressBean chosen = (ShippingAddressBean) shadowOf(manager).getResultIntent().getSerializableExtra("ChosenAddress");
        assertEquals("乙", chosen.name);
    }

    /** Confirming an address: the default is highlighted first, then only the row last tapped. */
    @Test
    public void confirmHighlightsOnlyTheTappedAddress() {
        twoAddresses(signInNewUser("确认地址"));
        ConfirmShippingAddressActivity confirm = start(ConfirmShippingAddressActivity.class);
        waitFor("the list", () -> rows(confirm, R.id.recycle_view) == 2);
        // Highlighted names use this blue, built from RGB 0, 118 and 255.
        int blue = Color.rgb(0, 118, 255);
        TextView defaultName = (TextView) row(confirm, R.id.recycle_view, 0).findViewById(R.id.shipping_address_name);
        assertEquals("乙", defaultName.getText().toString());
        assertEquals(blue, defaultName.getCurrentTextColor());

        // Tapping row 1 moves the highlight there and takes it off row 0, so one row is
        // highlighted at a time.
        row(confirm, R.id.recycle_view, 1).findViewById(R.id.click_place).performClick();
        assertEquals(blue, ((TextView) row(confirm, R.id.recycle_view, 1).findViewById(R.id.shipping_address_name)).getCurrentTextColor());
        assertTrue(((TextView) row(confirm, R.id.recycle_view, 0).findViewById(R.id.shipping_address_name)).getCurrentTextColor() != blue);
    }

    @Test
    public void theFormChecksEachFieldInTurn() {
        signInNewUser("检查");
        AddAndModifyShippingAddressActivity add = start(AddAndModifyShippingAddressActivity.class);
        // Each step fills only what the earlier checks need, so the toast names the next failing
        // check. The order is name empty, name too long (nine characters here), mobile empty, bad
        // mobile, zip empty, bad zip (four digits), then region empty.
        String[][] steps = {
                {"", "", "", "收货人姓名不可为空"},
                {"王小二王小二王小二", "", "", "收货人姓名过长"},
                {"王小二", "", "", "手机号码不可为空"},
                {"王小二", "1234", "", "手机号码格式不正确"},
                {"王小二", "13912345678", "", "邮政编码不可为空"},
                {"王小二", "13912345678", "2001", "邮政编码格式不正确"},
                {"王小二", "13912345678", "200001", "省、市、区不可为空"},
        };
        for (String[] step : steps) {
            type(add, R.id.name, step[0]);
            type(add, R.id.cell, step[1]);
            type(add, R.id.postcode, step[2]);
            click(add, R.id.button_to_save);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        ((TextView) add.findViewById(R.id.select_location)).setText("上海市-黄浦区");
        click(add, R.id.button_to_save);
        assertEquals("详细地址不可为空", ShadowToast.getTextOfLatestToast());
        // The form stays open while any check fails.
        assertTrue(!add.isFinishing());
    }
}
