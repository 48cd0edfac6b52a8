/*
 * Maps ChannelModel objects to rows of the valvivia_channel table for greenDAO's AbstractDao,
 * which calls these hooks while inserting, updating, loading and refreshing. Writes go through
 * bindValues, and reads go through readKey and the two readEntity methods. createTable and
 * dropTable are static, so schema setup needs no DAO instance. The CREATE column order, the bind
 * indexes, the cursor offsets and the Properties ordinals must stay in step: column n is bound at
 * index n + 1 and read at offset + n.
 */
package com.valvivia.lib.storage.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.ChannelModel;
import unnamed.DatabaseSession;

/**
 * DAO that maps ChannelModel to the valvivia_channel table, keyed by the long _id column.
 */
public class ChannelModelDao extends AbstractDao<ChannelModel, Long> {

    public static final String TABLENAME = "valvivia_channel";

    public ChannelModelDao(DaoConfig config, DatabaseSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the clause is empty, and SQLite raises an error if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_SELECT and SERIAL_NUMBER are NOT NULL and hold the primitive boolean (as INTEGER 0 or
        // 1) and the int that bindValues always binds; the text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"valvivia_channel\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," +
                "\"CHANNEL_CODE\" TEXT," +
                "\"CHANNEL_NAME\" TEXT," +
                "\"IS_SELECT\" INTEGER NOT NULL ," +
                "\"SERIAL_NUMBER\" INTEGER NOT NULL ," +
                "\"RESERVE1\" TEXT," +
                "\"RESERVE2\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"valvivia_channel\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelModel entity) {
        // Clearing makes every parameter NULL, so a null string skipped below is written as NULL
        // rather than a value left from an earlier entity on a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Stored as 1 or 0; the readers map any non-zero value back to true.
        stmt.bindLong(4, entity.isSubscribed() ? 1L: 0L);
        stmt.bindLong(5, entity.getIndex());

        String extra_text = entity.getExtraText();
        if (extra_text != null) {
            stmt.bindString(6, extra_text);
        }

        String extra_info = entity.getExtraInfo();
        if (extra_info != null) {
            stmt.bindString(7, extra_info);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload for the platform statement type; the two must
     * be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.isSubscribed() ? 1L: 0L);
        stmt.bindLong(5, entity.getIndex());

        String extra_text = entity.getExtraText();
        if (extra_text != null) {
            stmt.bindString(6, extra_text);
        }

        String extra_info = entity.getExtraInfo();
        if (extra_info != null) {
            stmt.bindString(7, extra_info);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is column 0 (_id); a larger offset skips columns that come before
        // this entity in the row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public ChannelModel readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity in constructor order id, code, name, subscribed, index, extra
        // text, extra info; for example with offset 2 the IS_SELECT flag is read from column 5.
        // Text columns are checked with isNull so a NULL becomes a Java null.
        ChannelModel entity = new ChannelModel(
                cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getShort(offset + 3) != 0,
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ChannelModel entity, int offset) {
        // Overwrites the fields of an existing instance with the same column mapping as the other
        // readEntity, so an object already held by callers picks up the stored values.
        entity.id = cursor.getLong(offset + 0);
        entity.code = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.subscribed = cursor.getShort(offset + 3) != 0;
        entity.index = cursor.getInt(offset + 4);
        entity.extraText = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.extraInfo = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChannelModel entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite uses it as the rowid, so the rowId from
        // the insert is the new _id and is copied into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChannelModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The key is a primitive long, so it is always there.
     */
    @Override
    protected boolean hasKey(ChannelModel entity) {
        // Every call throws an UnsupportedOperationException instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Table Columns
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
         * the ordinal is the column position, so SerialNumber at ordinal 4 is bound at index 5 and
         * read at offset + 4.
         */
        public static final Property Id = new Property(0, long.class, "channelId", true, "_id");
        public static final Property ChannelCode = new Property(1, String.class, "channelCode", false, "CHANNEL_CODE");
        public static final Property ChannelName = new Property(2, String.class, "channelName", false, "CHANNEL_NAME");
        public static final Property IsSelect = new Property(3, boolean.class, "isSelect", false, "IS_SELECT");
        public static final Property SerialNumber = new Property(4, int.class, "serialNumber", false, "SERIAL_NUMBER");
        public static final Property Reserve1 = new Property(5, String.class, "reserve1", false, "RESERVE1");
        public static final Property Reserve2 = new Property(6, String.class, "reserve2", false, "RESERVE2");
    };

}
