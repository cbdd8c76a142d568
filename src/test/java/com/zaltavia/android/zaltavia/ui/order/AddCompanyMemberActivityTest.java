/*
 * Walks the member screen through its validation messages in order, first for a person and then,
 * after switching tabs, for an institution, where the same save button asks for different fields.
 * The save helper clicks save, checks the expected toast and that the screen stayed open. Once
 * every field passes, the screen finishes and returns the member as a serializable extra.
 */
package com.zaltavia.android.zaltavia.ui.order;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.order.CompleteOrderInfoResBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's fields are checked in turn, for a person and for an institution; a good one goes back to the order. */
public class AddCompanyMemberActivityTest extends JobTestBase {

    /**
     * A failed save must leave the screen open; a finished screen would mean the member was
     * returned despite the error.
     */
    private static void save(AddCompanyMemberActivity screen, String expected) {
        click(screen, R.id.save);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void personAndInstitutionFieldsAreChecked() {
        signInNewUser("成员");
        AddCompanyMemberActivity screen = start(AddCompanyMemberActivity.class);
        save(screen, "请填写姓名");
        type(screen, R.id.nameEt, "王小二");
        save(screen, "请填写股份");
        // A share of 120 is refused; 100 passes, since the next message is about the phone.
        type(screen, R.id.sharePercentEt, "120");
        save(screen, "成员信息持股不可大于100%");
        type(screen, R.id.sharePercentEt, "100");
        type(screen, R.id.cellEt, "1391234");
        save(screen, "请填写正确手机号");

        click(screen, R.id.institutionalShareholder);
        save(screen, "请填写公司名称");
        type(screen, R.id.companyNameEt, "远山投资有限公司");
        type(screen, R.id.sharePercentEt, "30");
        save(screen, "请填写联系人");
        type(screen, R.id.companyContactEt, "李小四");
        // Spaces in the phone are accepted and removed: the returned phone has none.
        type(screen, R.id.cellEt, "139 1234 5679");
        click(screen, R.id.save);
        assertTrue(screen.isFinishing());
        CompleteOrderInfoResBean.HoldersBean holder = (CompleteOrderInfoResBean.HoldersBean)
                shadowOf(screen).getResultIntent().getSerializableExtra("HoldersBean");
        // An institutional holder is returned with type "3".
        assertEquals("3", holder.holderType);
        assertEquals("远山投资有限公司", holder.compName);
        assertEquals("13912345679", holder.phone);
    }
}
