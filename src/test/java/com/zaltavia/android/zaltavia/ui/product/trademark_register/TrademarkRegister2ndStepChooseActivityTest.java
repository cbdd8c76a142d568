/*
 * Follows a trademark registration from product 108's option panel to the class chooser and back.
 * The test picks a domain, then an industry, asks for the recommendation and saves the recommended
 * classes. It then parses the JSON extra that the save sends back to ProductDetailActivity2nd.
 * Finally it delivers that intent to the same product screen through its controller and checks the
 * price that results.
 */
package com.zaltavia.android.zaltavia.ui.product.trademark_register;

import android.content.Intent;
import android.view.View;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SmartRecommendBean;
import com.zaltavia.android.zaltavia.ui.product.ProductDetailActivity2nd;
import com.zaltavia.android.zaltavia.util.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** The classes of a trademark registration, recommended for the domain and industry, back to the product. */
public class TrademarkRegister2ndStepChooseActivityTest extends JobTestBase {

    @Test
    public void recommendedClassesAreSavedToTheProductAndPriced() {
        signIn("13800000001", "Passw0rd!");
        // The controller is kept so that the saved intent can be delivered to this same product
        // screen at the end of the test.
        ActivityController<ProductDetailActivity2nd> controller = Robolectric.buildActivity(ProductDetailActivity2nd.class, new Intent().putExtra("ProductId", "108")).setup();
        ProductDetailActivity2nd product = controller.get();
        // The trademark choice row is shown once product 108's classes are offered, so the test
        // waits for it before opening the panel.
        waitFor("trademark classes offered", () -> product.findViewById(R.id.clickToChooseSomethingAboutTrademark).getVisibility() == View.VISIBLE);
        click(product, R.id.clickToChooseTypeBeforeBuy);
        click(product, R.id.clickToChooseSomethingAboutTrademark);

        TrademarkRegister2ndStepChooseActivity second = next(product, TrademarkRegister2ndStepChooseActivity.class);
        click(second, R.id.rl_industry);
        // The industry cannot be chosen before the domain, and the toast is shown at once, without
        // waiting.
        assertEquals("请先选择所在领域", getTextOfLatestToast());
        click(second, R.id.rl_domain);
        // pick opens the domain chooser, taps its first row's container and returns to the second
        // step.
        pick(second, TrademarkRegister3rdStepDomainAndIndustryChooseActivity.class, domain -> clickItem(domain, R.id.recyclerView, 0, R.id.container));
        click(second, R.id.rl_industry);
        pick(second, TrademarkRegister3rdStepDomainAndIndustryChooseActivity.class, industry -> clickItem(industry, R.id.recyclerView, 0, R.id.container));
        // The first domain and the first industry in the test data are 科技 and 软件开发.
        assertEquals("科技", text(second, R.id.tv_domain));
        assertEquals("软件开发", text(second, R.id.tv_industry));
        // The recommendation count arrives from the server after both choices, so the test waits
        // for 为您推荐2类.
        waitFor("recommendation", () -> text(second, R.id.tv_recommend).equals("为您推荐2类"));

        click(second, R.id.btn_smart_recommend);
        TrademarkRegister3rdStepMainChooseActivity main = next(second, TrademarkRegister3rdStepMainChooseActivity.class);
        // The two recommended classes hold three sub-items, two of them under 09, and are priced
        // 1600.00.
        assertEquals("已选3个小项", text(main, R.id.howMany));
        assertEquals("1600.00", text(main, R.id.howMuch));
        click(main, R.id.save);
        // Saving starts ProductDetailActivity2nd again, with the classes in
        // SmartRecommendBeanArrayList.
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity2nd.class.getName(), back.getComponent().getClassName());
        List<SmartRecommendBean> chosen = GsonUtil.changeGsonToList(back.getStringExtra("SmartRecommendBeanArrayList"), SmartRecommendBean.class);
        assertEquals("09", chosen.get(0).getCode());
        assertEquals(2, chosen.get(0).getChildren().size());
        assertEquals("35", chosen.get(1).getCode());

        // newIntent delivers the saved intent to the existing product screen through onNewIntent,
        // which gives the same 1600.00 as the reflection call in ProductDetailActivity2ndTest.
        controller.newIntent(back);
        assertEquals("1600.00", text(product, R.id.price));
    }
}
