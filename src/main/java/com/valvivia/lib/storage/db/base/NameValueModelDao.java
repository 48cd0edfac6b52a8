package com.valvivia.lib.storage.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import unnamed.BaseDao;
import unnamed.ColumnProperty;
import unnamed.DaoConfiguration;
import unnamed.DatabaseSession;
import unnamed.NameValueModel;
import unnamed.SqlDatabase;
import unnamed.SqlStatement;

/**
 * DAO for the valvivia_sp key/value table, whose primary key is the text KEY column taken from the
 * entity's name.
 */
public class NameValueModelDao extends BaseDao<NameValueModel, String> {

    public static final String TABLENAME = "valvivia_sp";

    public NameValueModelDao(DaoConfiguration config, DatabaseSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SqlDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSql("CREATE TABLE " + constraint + "\"valvivia_sp\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL UNIQUE ," +
                "\"VALUE\" TEXT);");
    }

    public static void dropTable(SqlDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ssnew_sp\"";
        db.execSql(sql);
    }

    @Override
    protected final void bindValues(SqlStatement stmt, NameValueModel entity) {
        // Clearing first means a null name or value goes in as SQL NULL rather than whatever this
        // statement held before.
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

    /**
     * The key is text, so it is read null-safely, at the KEY column's offset.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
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
     * The row id is ignored because the key is the name itself, so nothing is written back into
     * the entity.
     */
    @Override
    protected final String updateKey(NameValueModel entity, long rowId) {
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
    protected final boolean isUpdatable() {
        return true;
    }

    /**
     * Table Columns
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the column order in createTable and the offsets in
         * readEntity.
         */
        public static final ColumnProperty Key = new ColumnProperty(0, String.class, "key", true, "KEY");
        public static final ColumnProperty Value = new ColumnProperty(1, String.class, "value", false, "VALUE");
    };

}
