/*
 * Maps ArticleEntity objects to rows of the valvivia_new table for greenDAO's AbstractDao, which
 * calls bindValues when writing and readKey or readEntity when loading rows. createTable and
 * dropTable manage the schema. The column list, the statement bind indexes, the cursor offsets and
 * the Properties ordinals all follow one order, so adding or moving a column means changing all
 * four together. The nullable rowId is the key: it stays null until the first insert, and
 * updateKeyAfterInsert then stores the id that SQLite generated.
 */
package com.valvivia.lib.storage.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.ArticleEntity;
import unnamed.DatabaseSession;

/**
 * DAO that maps ArticleEntity to the valvivia_new table (cached articles per channel code), keyed
 * by the autoincrement _id column.
 */
public class NewModelDao extends AbstractDao<ArticleEntity, Long> {

    /**
     * createTable and dropTable spell this table name as a literal instead of reading this
     * constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "valvivia_new";

    public NewModelDao(DaoConfig config, DatabaseSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column order here must match the bind indexes 1-15, the cursor offsets 0-14 in readEntity and
     * the ordinals in Properties.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table and its cached rows are kept. With false, CREATE fails if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE, COMMENT_COUNT and TIMESTAMP are NOT NULL because the entity holds them as
        // primitives and bindValues always binds them; every TEXT column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"valvivia_new\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CHANNEL_CODE\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"NEW_ID\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"URL\" TEXT," +
                "\"SUMMARY\" TEXT," +
                "\"SOURCE\" TEXT," +
                "\"IMAGE32_URL\" TEXT," +
                "\"IMAGE30_URL\" TEXT," +
                "\"IMAGE_URL1\" TEXT," +
                "\"IMAGE_URL2\" TEXT," +
                "\"IMAGE_URL3\" TEXT," +
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," +
                "\"TIMESTAMP\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, dropping a table that is not there raises an SQL error; with true, that
     * call does nothing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"valvivia_new\"";
        db.execSQL(sql);
    }

    /**
     * When rowId is null, index 1 stays unbound and goes in as NULL, so the AUTOINCREMENT column
     * assigns the next id on insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleEntity entity) {
        // Null fields are skipped, so clearing first makes them go in as SQL NULL.
        stmt.clearBindings();
        if (entity.rowId != null) {
            stmt.bindLong(1, entity.rowId);
        }
        bindText(stmt, 2, entity.channelCode);
        // Primitive fields are bound directly, so an unset value is stored as 0 rather than NULL.
        stmt.bindLong(3, entity.type);
        bindText(stmt, 4, entity.id);
        bindText(stmt, 5, entity.title);
        bindText(stmt, 6, entity.url);
        bindText(stmt, 7, entity.summary);
        bindText(stmt, 8, entity.source);
        bindText(stmt, 9, entity.image32Url);
        bindText(stmt, 10, entity.image30Url);
        bindText(stmt, 11, entity.imageUrl1);
        bindText(stmt, 12, entity.imageUrl2);
        bindText(stmt, 13, entity.imageUrl3);
        stmt.bindLong(14, entity.commentCount);
        stmt.bindLong(15, entity.timestamp);
    }

    /**
     * A null value is simply not bound. This relies on the clearBindings call in bindValues, or a
     * value from an earlier row bound at the same index could carry over.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload for the platform statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleEntity entity) {
        // Wrapping the platform statement lets the DatabaseStatement overload do the single
        // binding routine for both statement types.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this DAO read its columns from a cursor in which they start after other
        // columns. With offset 0, the key is column 0, _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ArticleEntity readEntity(Cursor cursor, int offset) {
        ArticleEntity entity = new ArticleEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ArticleEntity entity, int offset) {
        // Column offset+k holds the k-th column of createTable, so with offset 0 TITLE is column
        // 4. Nullable columns are checked with isNull, while the NOT NULL columns at 2, 13 and 14
        // are read directly.
        entity.rowId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.channelCode = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.type = cursor.getInt(offset + 2);
        entity.id = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.title = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.url = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.summary = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.source = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.image32Url = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.image30Url = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.imageUrl1 = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.imageUrl2 = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.imageUrl3 = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.commentCount = cursor.getInt(offset + 13);
        entity.timestamp = cursor.getLong(offset + 14);
    }

    /**
     * Writes the insert's row id back into the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(ArticleEntity entity, long rowId) {
        // Keeping the generated id in the entity means a later update or delete of this object
        // finds its row by _id.
        entity.rowId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ArticleEntity entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.rowId;
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(ArticleEntity entity) {
        // A null rowId marks an entity that has never been inserted.
        return entity.rowId != null;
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
         * Each Property pairs an ordinal (its cursor offset) with the Java type, the field name, a
         * primary-key flag and the column name. Only RowId has the flag set.
         */
        public static final Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public static final Property ChannelCode = new Property(1, String.class, "channelCode", false, "CHANNEL_CODE");
        public static final Property Type = new Property(2, int.class, "type", false, "TYPE");
        /**
         * The article's id field is stored in NEW_ID, which is separate from the _id row key.
         */
        public static final Property Id = new Property(3, String.class, "id", false, "NEW_ID");
        public static final Property Title = new Property(4, String.class, "title", false, "TITLE");
        public static final Property Url = new Property(5, String.class, "url", false, "URL");
        public static final Property Summary = new Property(6, String.class, "summary", false, "SUMMARY");
        public static final Property Source = new Property(7, String.class, "source", false, "SOURCE");
        public static final Property Image32Url = new Property(8, String.class, "image32Url", false, "IMAGE32_URL");
        public static final Property Image30Url = new Property(9, String.class, "image30Url", false, "IMAGE30_URL");
        public static final Property ImageUrl1 = new Property(10, String.class, "imageUrl1", false, "IMAGE_URL1");
        public static final Property ImageUrl2 = new Property(11, String.class, "imageUrl2", false, "IMAGE_URL2");
        public static final Property ImageUrl3 = new Property(12, String.class, "imageUrl3", false, "IMAGE_URL3");
        public static final Property CommentCount = new Property(13, int.class, "commentCount", false, "COMMENT_COUNT");
        public static final Property Timestamp = new Property(14, long.class, "timestamp", false, "TIMESTAMP");
    };

}
