/*
 * Maps CachedTranslation objects to rows of the CACHED_TRANSLATION table the same way ArticleDao
 * does for articles. Properties ordinals are cursor column positions, bindValues binds each field
 * at its ordinal plus one, and an insert with a null id gets its key from SQLite through
 * updateKeyAfterInsert. A row holds a query string, its translation, a language and an isFav flag.
 * Nothing in the table keeps query unique, so the same query text can be stored in several rows.
 */
package com.dratedex.nhkradio.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dratedex.nhkradio.model.CachedTranslation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CACHED_TRANSLATION".
*/
public class CachedTranslationDao extends AbstractDao<CachedTranslation, Long> {

    public static final String TABLENAME = "CACHED_TRANSLATION";

    /**
     * Properties of entity CachedTranslation.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions read below and, plus one, the parameter numbers
         * 1 to 5 bound in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Query = new Property(1, String.class, "query", false, "QUERY");
        public final static Property Translation = new Property(2, String.class, "translation", false, "TRANSLATION");
        /**
         * isFav is a primitive boolean, so IS_FAV is NOT NULL and holds 1 or 0; the other non-key
         * fields are Strings that may be null.
         */
        public final static Property IsFav = new Property(3, boolean.class, "isFav", false, "IS_FAV");
        public final static Property Language = new Property(4, String.class, "language", false, "LANGUAGE");
    }

    public CachedTranslationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        String constraint = ""; // no IF NOT EXISTS clause
        // Column order must match the ordinals above because reads go by position; _id uses
        // AUTOINCREMENT, so ids grow and deleted ids are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHED_TRANSLATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUERY\" TEXT," + // 1: query
                "\"TRANSLATION\" TEXT," + // 2: translation
                "\"IS_FAV\" INTEGER NOT NULL ," + // 3: isFav
                "\"LANGUAGE\" TEXT);"); // 4: language
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS \"CACHED_TRANSLATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CachedTranslation entity) {
        // Cleared first so a null query, translation or language is stored as NULL rather than the
        // value left bound from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String query = entity.getQuery();
        if (query != null) {
            stmt.bindString(2, query);
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(3, translation);
        }
        // true binds 1L and false binds 0L; readEntity maps any non-zero value back to true.
        stmt.bindLong(4, entity.getIsFav() ? 1L: 0L);
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(5, language);
        }
    }

    /**
     * Mirror of the SQLiteStatement overload; both must bind the same parameters at the same
     * numbers.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CachedTranslation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String query = entity.getQuery();
        if (query != null) {
            stmt.bindString(2, query);
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(3, translation);
        }
        stmt.bindLong(4, entity.getIsFav() ? 1L: 0L);
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(5, language);
        }
    }

    /** Reads the primary key from column 0. */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** Reads a new entity from the current cursor row. */
    @Override
    public final CachedTranslation readEntity(Cursor cursor, int offset) {
        // Constructor arguments come in column order id, query, translation, isFav, language; for
        // example a row (7, "hello", "bonjour", 1, "fr") yields an entity with id 7 and isFav
        // true, while a NULL translation column yields a null translation.
        CachedTranslation entity = new CachedTranslation(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // query
            cursor.isNull(2) ? null : cursor.getString(2), // translation
            cursor.getShort(3) != 0, // isFav
            cursor.isNull(4) ? null : cursor.getString(4) // language
        );
        return entity;
    }
     
    /** Reads the current cursor row into an existing entity. */
    @Override
    public final void readEntity(Cursor cursor, CachedTranslation entity, int offset) {
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setQuery(cursor.isNull(1) ? null : cursor.getString(1));
        entity.setTranslation(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setIsFav(cursor.getShort(3) != 0);
        entity.setLanguage(cursor.isNull(4) ? null : cursor.getString(4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CachedTranslation entity, long rowId) {
        // Stores the id SQLite assigned so the same object can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long getKey(CachedTranslation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(CachedTranslation entity) {
        // True once an id exists; greenDAO's save then updates the row instead of inserting
        // another one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
