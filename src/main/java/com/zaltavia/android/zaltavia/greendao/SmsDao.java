/*
 * Maps MessageRecord objects to the twenty-column SMS table: it creates and drops the table and
 * converts each entity to statement parameters and back from cursor rows. bindValues fills
 * parameters 1 to 20 in the order declared in Properties, and readKey and both readEntity methods
 * read columns offset + 0 through offset + 19 in that same order. An insert leaves the SQLite row
 * id on the entity through updateKeyAfterInsert, and getKey returns it. To add or move a column,
 * change Properties, createTable, bindValues, both readEntity methods and the MessageRecord
 * constructor call together.
 */
package com.zaltavia.android.zaltavia.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SmsDao extends AbstractDao<MessageRecord, Long> {

    public static final String TABLENAME = "SMS";

    /**
     * Properties of entity MessageRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 19 and give each column's position from the read offset. Only Id
         * is the primary key, stored in _id; every other property is stored under its upper-case
         * column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FriendId = new Property(1, String.class, "friend_id", false, "FRIEND_ID");
        public final static Property FriendName = new Property(2, String.class, "friend_name", false, "FRIEND_NAME");
        public final static Property FriendAvatar = new Property(3, String.class, "friend_avatar", false, "FRIEND_AVATAR");
        public final static Property MeId = new Property(4, String.class, "me_id", false, "ME_ID");
        public final static Property MeName = new Property(5, String.class, "me_name", false, "ME_NAME");
        public final static Property MeAvatar = new Property(6, String.class, "me_avatar", false, "ME_AVATAR");
        public final static Property RoomId = new Property(7, String.class, "room_id", false, "ROOM_ID");
        public final static Property RoomName = new Property(8, String.class, "room_name", false, "ROOM_NAME");
        public final static Property RoomAvatar = new Property(9, String.class, "room_avatar", false, "ROOM_AVATAR");
        public final static Property SendTime = new Property(10, Long.class, "send_time", false, "SEND_TIME");
        public final static Property RecvTime = new Property(11, Long.class, "recv_time", false, "RECV_TIME");
        /**
         * kind and type are separate TEXT columns at ordinals 12 and 13, and nothing in this class
         * limits their values.
         */
        public final static Property Kind = new Property(12, String.class, "kind", false, "KIND");
        public final static Property Type = new Property(13, String.class, "type", false, "TYPE");
        /**
         * unread is the only Boolean in this entity, kept in an INTEGER column as 1 or 0.
         */
        public final static Property Unread = new Property(14, Boolean.class, "unread", false, "UNREAD");
        public final static Property Content = new Property(15, String.class, "content", false, "CONTENT");
        public final static Property Data = new Property(16, String.class, "data", false, "DATA");
        public final static Property SessionId = new Property(17, String.class, "session_id", false, "SESSION_ID");
        public final static Property SessionName = new Property(18, String.class, "session_name", false, "SESSION_NAME");
        public final static Property Sender = new Property(19, String.class, "sender", false, "SENDER");
    };


    public SmsDao(DaoConfig config) {
        super(config);
    }
    
    public SmsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing on a database that already has SMS and does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With _id as INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a NULL id gets an id
        // larger than any used before. SEND_TIME, RECV_TIME and UNREAD are the only other INTEGER
        // columns; all the rest are TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"SMS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FRIEND_ID\" TEXT," + // 1: friend_id
                "\"FRIEND_NAME\" TEXT," + // 2: friend_name
                "\"FRIEND_AVATAR\" TEXT," + // 3: friend_avatar
                "\"ME_ID\" TEXT," + // 4: me_id
                "\"ME_NAME\" TEXT," + // 5: me_name
                "\"ME_AVATAR\" TEXT," + // 6: me_avatar
                "\"ROOM_ID\" TEXT," + // 7: room_id
                "\"ROOM_NAME\" TEXT," + // 8: room_name
                "\"ROOM_AVATAR\" TEXT," + // 9: room_avatar
                "\"SEND_TIME\" INTEGER," + // 10: send_time
                "\"RECV_TIME\" INTEGER," + // 11: recv_time
                "\"KIND\" TEXT," + // 12: kind
                "\"TYPE\" TEXT," + // 13: type
                "\"UNREAD\" INTEGER," + // 14: unread
                "\"CONTENT\" TEXT," + // 15: content
                "\"DATA\" TEXT," + // 16: data
                "\"SESSION_ID\" TEXT," + // 17: session_id
                "\"SESSION_NAME\" TEXT," + // 18: session_name
                "\"SENDER\" TEXT);"); // 19: sender
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageRecord entity) {
        // The statement may be reused across entities, so clearing it first makes every null field
        // below stay NULL and not keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one above the ordinal, so id binds at 1 and sender, at
            // ordinal 19, binds at 20. A null id leaves the parameter NULL, and SQLite assigns the
            // row id.
            stmt.bindLong(1, id);
        }
 
        String friend_id = entity.getFriend_id();
        if (friend_id != null) {
            stmt.bindString(2, friend_id);
        }
 
        String friend_name = entity.getFriend_name();
        if (friend_name != null) {
            stmt.bindString(3, friend_name);
        }
 
        String friend_avatar = entity.getFriend_avatar();
        if (friend_avatar != null) {
            stmt.bindString(4, friend_avatar);
        }
 
        String me_id = entity.getMe_id();
        if (me_id != null) {
            stmt.bindString(5, me_id);
        }
 
        String me_name = entity.getMe_name();
        if (me_name != null) {
            stmt.bindString(6, me_name);
        }
 
        String me_avatar = entity.getMe_avatar();
        if (me_avatar != null) {
            stmt.bindString(7, me_avatar);
        }
 
        String room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindString(8, room_id);
        }
 
        String room_name = entity.getRoom_name();
        if (room_name != null) {
            stmt.bindString(9, room_name);
        }
 
        String room_avatar = entity.getRoom_avatar();
        if (room_avatar != null) {
            stmt.bindString(10, room_avatar);
        }
 
        Long send_time = entity.getSend_time();
        if (send_time != null) {
            // Times are bound as they are, with no conversion; a null time leaves SEND_TIME NULL,
            // not 0.
            stmt.bindLong(11, send_time);
        }
 
        Long recv_time = entity.getRecv_time();
        if (recv_time != null) {
            stmt.bindLong(12, recv_time);
        }
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(13, kind);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }
 
        Boolean unread = entity.getUnread();
        if (unread != null) {
            // True binds 1 and false binds 0 at index 15. A null leaves the column NULL, which
            // reads back as null and not false.
            stmt.bindLong(15, unread ? 1L: 0L);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(17, data);
        }
 
        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(18, session_id);
        }
 
        String session_name = entity.getSession_name();
        if (session_name != null) {
            stmt.bindString(19, session_name);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            // Index 20 is the last parameter and matches the twentieth column, SENDER.
            stmt.bindString(20, sender);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at the base offset itself, so with offset 5 it comes from
        // column 5. A NULL value gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageRecord readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 19 into the MessageRecord constructor in column
        // order. Each isNull check keeps SQL NULL as null, since getLong alone would report 0.
        // unread is read as getShort != 0, so 0 gives false and any nonzero value gives true.
        MessageRecord entity = new MessageRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // friend_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // friend_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // friend_avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // me_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // me_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // me_avatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // room_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // room_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // room_avatar
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // send_time
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // recv_time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // kind
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // type
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // unread
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // content
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // data
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // session_id
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // session_name
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // sender
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageRecord entity, int offset) {
        // Overwrites every field of the given instance from the row with the same mapping as the
        // constructor form, so a NULL column resets the matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriend_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFriend_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFriend_avatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMe_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMe_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMe_avatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRoom_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoom_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRoom_avatar(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSend_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setRecv_time(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setKind(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUnread(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setData(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSession_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSession_name(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSender(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MessageRecord entity, long rowId) {
        // Stores the id SQLite gave the new row on the entity, so getKey then returns it and not
        // null.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageRecord entity) {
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
