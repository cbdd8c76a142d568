/*
 * Drives the saved-names screen through Robolectric with the test base's helpers. The first test
 * seeds two names into the user-detail preference as a JSON array and opens the screen. It follows
 * the first row to the check result, then deletes that row through the long-press dialog and
 * checks that the preference holds one name after the activity pauses. The second test saves a
 * name on the result screen, reached through the name-check flow, and finds it listed first on the
 * saved-names screen.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The names saved on the result screen are listed, checked again and deleted. */
public class CompanyNameICollectedActivityTest extends JobTestBase {

    @Test
    public void savedNameIsCheckedAgainAndDeleted() {
        signIn("13800000001", "Passw0rd!");
        // The list reads its rows from this preference value, a JSON string array, so the order
        // written here decides which name is row 0.
        AppPrefs.getInstance().saveUserDetail("收藏公司名", "[\"上海云帆网络科技有限公司\",\"上海澜舟科技有限公司\"]");
        ActivityController<CompanyNameICollectedActivity> controller = Robolectric.buildActivity(CompanyNameICollectedActivity.class).setup();
        CompanyNameICollectedActivity saved = controller.get();
        RecyclerView list = saved.findViewById(R.id.recycleView);

        clickItem(saved, R.id.recycleView, 0, R.id.clickPlace);
        // The click starts the result screen only after an asynchronous check, so the test polls
        // until an intent is queued.
        waitFor("result", () -> shadowOf(saved).peekNextStartedActivity() != null);
        ResultOfCheckNameActivity2nd result = next(saved, ResultOfCheckNameActivity2nd.class);
        assertEquals("上海云帆网络科技有限公司", text(result, R.id.companyName));
        assertEquals("0.5", text(result, R.id.tv分数));
        assertEquals("已收藏", text(result, R.id.getOtherList));

        // A long press on the row, not a plain click, brings up the delete confirmation dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clickPlace).performLongClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, "确定删除此条收藏吗？"));
        withText(dialog, "确定").performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // The stored list is checked only after pausing, when the screen is expected to have
        // written the shortened list back to the preference.
        controller.pause();
        assertEquals("[\"上海澜舟科技有限公司\"]", AppPrefs.getInstance().getUserDetail("收藏公司名"));
    }

    @Test
    public void collectingOnTheResultScreenAddsTheNameToTheList() {
        signIn("13800000001", "Passw0rd!");
        CheckNameFirstActivity check = start(CheckNameFirstActivity.class);
        CheckNameFirstActivityTest.chooseIndustry(check, "餐饮管");
        ResultOfCheckNameActivity2nd result = CheckNameFirstActivityTest.checkFirstName(check, "澜舟");
        click(result, R.id.getOtherList);
        assertEquals("已收藏", text(result, R.id.getOtherList));
        click(result, R.id.tv我的收藏);
        CompanyNameICollectedActivity saved = next(result, CompanyNameICollectedActivity.class);
        // The listed entry is the full name built from the typed characters and the chosen
        // industry, not the bare characters.
        assertEquals("上海澜舟餐饮管理有限公司", itemText(saved, R.id.recycleView, 0, R.id.tv));
    }
}
