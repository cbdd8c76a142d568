package com.zaltavia.android.zaltavia.application;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.AccountTestBase;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application (issue 4), as the host starts it from the manifest: it creates the chat database and starts
 * the chat service, whose socket connects to the chat server with the signed-in user's token.
 */
public class MyApplicationTest extends AccountTestBase {

    @Test
    public void applicationCreatesTheDatabaseAndStartsTheChatService() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, MyApplication.getContext());
        assertSame(Looper.getMainLooper(), MyApplication.getMainThreadLooper());

        Set<String> tables = new HashSet<>();
        try (Cursor c = DaoSessionHolder.getSMSS().getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        assertTrue(tables.toString(), tables.contains("SMS") && tables.contains("SESSION_LIST"));

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(IMService.class.getName(), service.getComponent().getClassName());

        // The chat server accepts a connection only with a valid session token.
        signIn("13800000004", "Passw0rd!");
        assertTrue(startChatService().connected());
    }
}
