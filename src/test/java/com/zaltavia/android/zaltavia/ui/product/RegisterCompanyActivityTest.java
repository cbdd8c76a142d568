package com.zaltavia.android.zaltavia.ui.product;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/** C1: Home 工商服务 opens the registration products, one tab per sub-module, and a product opens its detail. */
public class RegisterCompanyActivityTest extends JobTestBase {

    @Test
    public void businessTileListsRegistrationProductsAndOpensOne() {
        signIn("13800000001", "Passw0rd!");
        MainHomeActivity home = start(MainHomeActivity.class);
        Fragment homeTab = home.getSupportFragmentManager().getFragments().get(0);
        waitFor("home config", () -> ReflectionHelpers.getField(homeTab, "homeConfig") != null);
        click(home, R.id.click工商服务);
        RegisterCompanyActivity products = next(home, RegisterCompanyActivity.class);

        RecyclerView list = (RecyclerView) products.findViewById(R.id.recycleView);
        waitFor("products", () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.slogan);
        assertEquals("有限公司注册", title.getText().toString());
        list.getChildAt(0).findViewById(R.id.clickPlace).performClick();
        next(products, ProductDetailActivity2nd.class);
    }
}
