/*
 * Stores NameValueModel pairs in the valvivia_sp table, with the entity's name as the text primary
 * key KEY and its value in VALUE. greenDAO's AbstractDao calls bindValues on writes and calls
 * readKey and readEntity on reads, all using position 0 for KEY and 1 for VALUE. The key always
 * comes from the name, never from SQLite's rowid.
 */
package com.valvivia.lib.storage.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DatabaseSession;
import unnamed.NameValueModel;

/**
 * DAO for the valvivia_sp key/value table, whose primary key is the text KEY column taken from the
 * entity's name.
 */
public class NameValueModelDao extends AbstractDao<NameValueModel, String> {

    public static final String TABLENAME = "valvivia_sp";

    public NameValueModelDao(DaoConfig config, DatabaseSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is NOT NULL and UNIQUE, so a plain insert with a null name, or with a name already
        // present, fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"valvivia_sp\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL UNIQUE ," +
                "\"VALUE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"valvivia_sp\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NameValueModel entity) {
        // A null name leaves KEY as NULL after clearing, which the NOT NULL constraint rejects; a
        // null value is simply stored as NULL.
        stmt.clearBindings();
 
        String key = entity.getName();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NameValueModel entity) {
        stmt.clearBindings();
 
        String key = entity.getName();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Checked with isNull so a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public NameValueModel readEntity(Cursor cursor, int offset) {
        NameValueModel entity = new NameValueModel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    /**
     * NameValueModel has no setters, so an entity is never refreshed in place.
     */
    @Override
    protected void readEntity(Cursor cursor, NameValueModel entity, int offset) {
    }
 
    @Override
    protected final String updateKeyAfterInsert(NameValueModel entity, long rowId) {
        // With a text primary key the rowId SQLite returns is not the key, so it is ignored and
        // the name already on the entity is returned.
        return entity.getName();
    }

    @Override
    public String getKey(NameValueModel entity) {
        if (entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(NameValueModel entity) {
        // An entity with a null name counts as having no key; any non-null name, even an empty
        // one, counts as a key.
        return entity.getName() != null;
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
         * Key is the only property with the primary-key flag set, matching KEY in createTable.
         */
        public static final Property Key = new Property(0, String.class, "key", true, "KEY");
        public static final Property Value = new Property(1, String.class, "value", false, "VALUE");
    };

}
