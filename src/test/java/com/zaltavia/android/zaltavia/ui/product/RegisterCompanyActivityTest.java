/*
 * Checks that the home 工商服务 tile opens the registration products list, that the first product row
 * shows its slogan, and that tapping the row opens the product detail screen.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Home 工商服务 opens the registration products, one tab per sub-module, and a product opens its detail. */
public class RegisterCompanyActivityTest extends JobTestBase {

    @Test
    public void businessTileListsRegistrationProductsAndOpensOne() {
        signIn("13800000001", "Passw0rd!");
        MainHomeActivity home = openHome();
        click(home, R.id.click工商服务);
        // next checks that the tile started RegisterCompanyActivity and returns that screen.
        RegisterCompanyActivity products = next(home, RegisterCompanyActivity.class);

        RecyclerView list = (RecyclerView) products.findViewById(R.id.recycleView);
        // The list fills only after the server answers, so the test waits for a non-empty adapter.
        waitFor("products", () -> list.getAdapter().getItemCount() > 0);
        View first = rowOf(list, 0);
        assertEquals("有限公司注册", ((TextView) first.findViewById(R.id.slogan)).getText().toString());
        // The row's clickPlace view carries the click, not the row itself.
        first.findViewById(R.id.clickPlace).performClick();
        next(products, ProductDetailActivity2nd.class);
    }
}
