package com.zaltavia.android.zaltavia.greendao;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Test
    public void messagesAreStoredAndQueriedBySession() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "test.db", null).getWritableDatabase();
        SmsDao dao = new DaoMaster(db).newSession().getSmsDao();
        MessageRecord first = new MessageRecord();
        first.setSession_id("s1");
        first.setContent("hello");
        first.setSend_time(1L);
        MessageRecord other = new MessageRecord();
        other.setSession_id("s2");
        other.setContent("elsewhere");
        dao.insert(first);
        dao.insert(other);

        List<MessageRecord> found = dao.queryBuilder().where(SmsDao.Properties.SessionId.eq("s1")).list();
        assertEquals(1, found.size());
        assertEquals("hello", found.get(0).getContent());
        assertEquals(Long.valueOf(1L), found.get(0).getSend_time());
    }
}
