/*
 * Creates and drops the SESSION_LIST and SMS tables and hands out sessions that all work on one
 * open SQLiteDatabase. The constructor registers both DAO classes, which puts their configs in the
 * inherited map that each newSession call passes on. The nested helpers hook table creation into
 * SQLiteOpenHelper: onCreate builds both tables, and the development helper answers any version
 * rise by dropping and rebuilding them.
 */
package com.zaltavia.android.zaltavia.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade for databases stored
     * at a lower version, which with DevOpenHelper empties both tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        SessionListDao.createTable(db, ifNotExists);
        SmsDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        SessionListDao.dropTable(db, ifExists);
        SmsDao.dropTable(db, ifExists);
    }
    
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SessionListDao.class);
        registerDaoClass(SmsDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase)}.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so a plain CREATE TABLE runs; SQLiteOpenHelper calls onCreate only for
            // a database with no stored version yet, where neither table exists.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when a table is absent; every stored row is
            // discarded before onCreate builds empty tables again.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
