/*
 * Tests the coupon screen: redeeming a code, the valid and history lists, and refused codes.
 * newCode stores a promo code for template 301. list finds a page's list through the screen's
 * fragment fields, and page finds it by position through the fragment manager. redeem types a code
 * into the add dialog and confirms it. A used ticket of template 302 is seeded directly in the
 * store, so the history list starts with one row and the valid list starts empty.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** C14: from the coupon page, redeem a coupon code and see it among the valid coupons; the code's checks. */
public class MyCouponActivityTest extends JobTestBase {

    /**
     * The id is "T" followed by a fresh store id, so every call makes a distinct unused code for
     * template 301.
     */
    private static String newCode() {
        JsonObject code = new JsonObject();
        code.addProperty("id", "T" + server.store.newId());
        code.addProperty("templateId", "301");
        return server.store.add("promoCodes", code).get("id").getAsString();
    }

    private static RecyclerView list(MyCouponActivity screen, String page) {
        // The fragment is read by reflection from the named private field, "validCouponFragment"
        // or "expiredCouponFragment".
        Fragment fragment = ReflectionHelpers.getField(screen, page);
        return fragment.getView().findViewById(R.id.recycleView);
    }

    /** The list of the pager's page at this position, as the fragment manager holds it. */
    private static RecyclerView page(MyCouponActivity screen, int position) {
        // FragmentPagerAdapter's "android:switcher:<pager id>:<position>" tag finds the page
        // fragment. This still works after a recreate, because the lookup uses the fragment
        // manager rather than the screen's fields.
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return fragment.getView().findViewById(R.id.recycleView);
    }

    private static void redeem(MyCouponActivity screen, String code) {
        // This view opens the add-code dialog. The code is typed into its etName field and the
        // dialog's 添加 button is pressed.
        click(screen, R.id.backup_land2_i_am_a_textview);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText(code);
        clickInDialog("添加");
    }

    @Test
    public void redeemedCodeShowsAmongTheValidCoupons() {
        String userId = signInNewUser("领券");
        // A used, expired ticket of template 302 is one history row. The valid list starts empty.
        JsonObject used = new JsonObject(), template = server.store.find("couponTemplates", "id", "302").deepCopy();
        used.addProperty("userId", userId);
        used.addProperty("status", "1");
        used.addProperty("endTime", "2020-01-01 00:00:00");
        used.add("template", template);
        server.store.add("tickets", used);

        // Mine → 我的优惠券 opens the coupon page, which opens this screen through its bridge.
        MainHomeActivity main = start(MainHomeActivity.class);
        click(main, R.id.bottom_bar_linearlayout_mine);
        click(main, R.id.coupon);
        WebViewActivity page = next(main, WebViewActivity.class);
        assertEquals("我的优惠券", page.getIntent().getStringExtra("Title"));
        // goToMyCoupon is the page's bridge method, called directly here in place of the web page
        // calling it.
        page.goToMyCoupon();
        MyCouponActivity screen = next(page, MyCouponActivity.class);
        // An empty valid list is hidden with GONE rather than shown with no rows.
        waitFor("the empty valid list", () -> list(screen, "validCouponFragment").getVisibility() == View.GONE);
        waitFor("the used coupon", () -> list(screen, "expiredCouponFragment").getAdapter().getItemCount() == 1);

        String code = newCode();
        redeem(screen, code);
        waitForToast("兑换成功");
        // Redeeming records the redeeming user in the code's "usedBy".
        assertEquals(userId, server.store.find("promoCodes", "id", code).get("usedBy").getAsString());
        RecyclerView valid = list(screen, "validCouponFragment");
        waitFor("the new coupon", () -> valid.getVisibility() == View.VISIBLE && valid.getAdapter().getItemCount() == 1);
        View row = rowOf(valid, 0);
        // The amount 100 comes from template 301, the template of the redeemed code.
        assertEquals("100", ((TextView) row.findViewById(R.id.couponMoney)).getText().toString());

        // The coupon's product opens from the row.
        row.findViewById(R.id.tvRightTop).performClick();
        android.content.Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity2nd.class.getName(), product.getComponent().getClassName());
        // The product id "101" that is started comes from the coupon's template.
        assertEquals("101", product.getStringExtra("ProductId"));
    }

    /** Recreated, as on a rotation, the history tab still lists the used coupon and the valid tab stays empty. */
    @Test
    public void recreatedScreenKeepsEachTabsCoupons() {
        String userId = signInNewUser("领券重建");
        JsonObject used = new JsonObject();
        used.addProperty("userId", userId);
        used.addProperty("status", "1");
        used.addProperty("endTime", "2020-01-01 00:00:00");
        used.add("template", server.store.find("couponTemplates", "id", "302").deepCopy());
        server.store.add("tickets", used);
        ActivityController<MyCouponActivity> screen = Robolectric.buildActivity(MyCouponActivity.class).setup();
        screen.recreate();
        // The lists are found by pager position, so each check reads the recreated fragments.
        RecyclerView valid = page(screen.get(), 0), expired = page(screen.get(), 1);
        waitFor("the used coupon", () -> expired.getAdapter().getItemCount() == 1 && valid.getVisibility() == View.GONE);
    }

    @Test
    public void emptyOrSpentCodesAreRefused() {
        signInNewUser("空码");
        MyCouponActivity screen = start(MyCouponActivity.class);
        // An empty code is refused with a toast before any lookup. An unknown code is refused with
        // the same message as a spent one.
        redeem(screen, "");
        waitForToast("优惠码不可为空");
        redeem(screen, "ZC100-no-such-code");
        waitForToast("优惠券已兑换或不存在，请重新输入");
    }
}
