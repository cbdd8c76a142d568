package com.zaltavia.android.zaltavia.ui.tax_report;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tax report of the user's company for a chosen month, and the demo report for a user without one. */
public class TaxReportCompanyListActivityTest extends JobTestBase {

    /** Signs in as the sign-in screen does (it also keeps the phone) and opens 财税报表 on the Mine tab. */
    static MainHomeActivity openTaxReport(String phone) {
        signIn(phone, "Passw0rd!");
        AppPrefs.getInstance().saveUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!", phone);
        MainHomeActivity home = start(MainHomeActivity.class);
        click(home, R.id.bottom_bar_linearlayout_mine);
        click(home, R.id.taxReport);
        return home;
    }

    static List<NumberPicker> wheels(View root, List<NumberPicker> found) {
        if (root instanceof NumberPicker) found.add((NumberPicker) root);
        else if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) wheels(((ViewGroup) root).getChildAt(i), found);
        return found;
    }

    @Test
    public void reportOfTheMonthBeforeTheChosenOneIsShown() {
        openTaxReport("13800000001");
        // The main screen starts other things too (the system's settings or permission screens).
        TaxReportCompanyListActivity list = start(TaxReportCompanyListActivity.class, waitForScreen(TaxReportCompanyListActivity.class));
        assertEquals("示例科技有限公司", itemText(list, R.id.recyclerView, 0, R.id.companyName));

        click(list, R.id.clickToChooseYearAndMonth);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> yearAndMonth = wheels(picker, new ArrayList<>());
        yearAndMonth.get(0).setValue(1); // 2019年
        yearAndMonth.get(1).setValue(4); // 5月
        withText(picker, "确定").performClick();
        assertEquals("2019-05", text(list, R.id.yearAndMonth));

        click(list, R.id.container);
        waitFor("report", () -> shadowOf(list).peekNextStartedActivity() != null);
        TaxReportCompanyDetailActivity detail = next(list, TaxReportCompanyDetailActivity.class);
        assertEquals("201904", detail.getIntent().getStringExtra("YearAndMonth"));
        assertEquals("￥ 95000.00", text(detail, R.id.mainIncomeTVMoney));
        assertEquals("￥ 36100.00", text(detail, R.id.netProfit));
    }

    @Test
    public void userWithoutCompanyIsOfferedTheDemoReport() {
        MainHomeActivity home = openTaxReport("13800000004");
        waitFor("offer", () -> dialogText().contains("开通代理财务服务, 查看每日财税报表"));
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.button).performClick();
        TaxReportCompanyDetailActivity demo = next(home, TaxReportCompanyDetailActivity.class);
        assertEquals("flag_showTaxReportDemonstrationWithAllZeroZeroZeroData", demo.getIntent().getStringExtra("flag"));
    }

    @Test
    public void dialogsGoWithTheScreenWhenItIsDestroyed() {
        openTaxReport("13800000001");
        Intent intent = waitForScreen(TaxReportCompanyListActivity.class);
        ActivityController<TaxReportCompanyListActivity> asking = Robolectric.buildActivity(TaxReportCompanyListActivity.class, intent).setup();
        assertEquals("示例科技有限公司", itemText(asking.get(), R.id.recyclerView, 0, R.id.companyName));
        // A tap on the month asks for the report under the loading dialog; the screen is destroyed
        // (as when the device is turned) before the answer.
        asking.get().findViewById(R.id.container).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("正在努力生成报表"));
        asking.pause().stop().destroy();
        assertFalse(loading.isShowing());

        ActivityController<TaxReportCompanyListActivity> offline = Robolectric.buildActivity(TaxReportCompanyListActivity.class, intent).setup();
        itemText(offline.get(), R.id.recyclerView, 0, R.id.companyName);
        // Offline, a tap on the month shows the no-data dialog at once.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.get().findViewById(R.id.container).performClick();
        Dialog noData = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("-暂时无法查询该月数据-"));
        // The screen is destroyed within the two seconds the dialog stays.
        offline.pause().stop().destroy();
        assertFalse(noData.isShowing());
    }
}
