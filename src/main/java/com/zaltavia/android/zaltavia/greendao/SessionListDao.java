/*
 * Maps SessionList objects to the nine-column SESSION_LIST table: it creates and drops the table
 * and converts entity fields to SQL values and back. Writing goes through bindValues, which fills
 * parameters 1 to 9 in column order. Reading goes through readKey and the two readEntity methods,
 * which take columns from a base offset in that same order. After an insert, updateKeyAfterInsert
 * puts the new row id on the entity, and getKey hands it back. The order in Properties,
 * createTable, bindValues and the read methods must stay the same.
 */
package com.zaltavia.android.zaltavia.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SessionListDao extends AbstractDao<SessionList, Long> {

    public static final String TABLENAME = "SESSION_LIST";

    /**
     * Properties of entity SessionList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's 0-based position, which the read methods use as
         * offset plus ordinal. Only Id is flagged as the primary key, and it is stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "session_id", false, "SESSION_ID");
        public final static Property SessionName = new Property(2, String.class, "session_name", false, "SESSION_NAME");
        public final static Property UnreadNumber = new Property(3, String.class, "unread_number", false, "UNREAD_NUMBER");
        public final static Property SessionIcon = new Property(4, String.class, "session_icon", false, "SESSION_ICON");
        public final static Property LastMessage = new Property(5, String.class, "last_message", false, "LAST_MESSAGE");
        public final static Property LastTime = new Property(6, Long.class, "last_time", false, "LAST_TIME");
        public final static Property IsRoom = new Property(7, Boolean.class, "is_room", false, "IS_ROOM");
        public final static Property IsAssistant = new Property(8, Boolean.class, "is_assistant", false, "IS_ASSISTANT");
    };


    public SessionListDao(DaoConfig config) {
        super(config);
    }
    
    public SessionListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left alone and no SQL error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a NULL id gets an
        // id larger than any used before in the table. Boolean fields go into INTEGER columns as 1
        // or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_LIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" TEXT," + // 1: session_id
                "\"SESSION_NAME\" TEXT," + // 2: session_name
                "\"UNREAD_NUMBER\" TEXT," + // 3: unread_number
                "\"SESSION_ICON\" TEXT," + // 4: session_icon
                "\"LAST_MESSAGE\" TEXT," + // 5: last_message
                "\"LAST_TIME\" INTEGER," + // 6: last_time
                "\"IS_ROOM\" INTEGER," + // 7: is_room
                "\"IS_ASSISTANT\" INTEGER);"); // 8: is_assistant
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_LIST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SessionList entity) {
        // Clears any values left from an earlier entity on a reused statement; a null field is
        // then skipped, so its parameter stays NULL and does not keep an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, one above the Properties ordinal, so id at ordinal 0
            // binds at 1. A null id leaves the parameter NULL, and SQLite then assigns the row id.
            stmt.bindLong(1, id);
        }
 
        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(2, session_id);
        }
 
        String session_name = entity.getSession_name();
        if (session_name != null) {
            stmt.bindString(3, session_name);
        }
 
        String unread_number = entity.getUnread_number();
        if (unread_number != null) {
            stmt.bindString(4, unread_number);
        }
 
        String session_icon = entity.getSession_icon();
        if (session_icon != null) {
            stmt.bindString(5, session_icon);
        }
 
        String last_message = entity.getLast_message();
        if (last_message != null) {
            stmt.bindString(6, last_message);
        }
 
        Long last_time = entity.getLast_time();
        if (last_time != null) {
            stmt.bindLong(7, last_time);
        }
 
        Boolean is_room = entity.getIs_room();
        if (is_room != null) {
            // True binds as 1 and false as 0 to match the INTEGER column; is_room, at ordinal 7,
            // binds at index 8.
            stmt.bindLong(8, is_room ? 1L: 0L);
        }
 
        Boolean is_assistant = entity.getIs_assistant();
        if (is_assistant != null) {
            stmt.bindLong(9, is_assistant ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so with offset 3 the id
        // comes from column 3. A NULL id reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SessionList readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong and getShort would report NULL
        // as 0. Booleans are read as getShort != 0, so a stored 0 gives false and 1, or any other
        // nonzero value, gives true.
        SessionList entity = new SessionList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // session_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // session_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // unread_number
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // session_icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // last_message
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // last_time
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // is_room
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // is_assistant
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SessionList entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // form, and overwrites every field, so a NULL column resets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSession_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSession_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnread_number(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSession_icon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLast_message(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLast_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIs_room(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIs_assistant(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SessionList entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so getKey then returns it and
        // not null.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SessionList entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
