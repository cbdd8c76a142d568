package com.zaltavia.android.zaltavia.util;

import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.greendao.DaoMaster;
import com.zaltavia.android.zaltavia.greendao.DaoSession;

/**
 * Holds the one greenDAO session of the chat database (tables SESSION_LIST and SMS). Both
 * accessors hand out the same session.
 */
public class DaoSessionHolder {

    public static final String DATABASE_NAME = "zaltavia-chat-db";

    private static DaoSession daoSession;

    /** Opens (and on first use creates) the database. MyApplication calls it in onCreate. */
    public static synchronized void createDatabase() {
        if (daoSession != null) {
            return;
        }
        DaoMaster.DevOpenHelper helper =
                new DaoMaster.DevOpenHelper(MyApplication.getContext(), DATABASE_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    private static DaoSession getSession() {
        if (daoSession == null) {
            createDatabase();
        }
        return daoSession;
    }

    /** The session for the SESSION_LIST table (getSessionListDao()). */
    public static DaoSession getSLS() {
        return getSession();
    }

    /** The session for the SMS table (getSmsDao()). */
    public static DaoSession getSMSS() {
        return getSession();
    }
}
