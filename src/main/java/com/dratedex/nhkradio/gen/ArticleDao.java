/*
 * Maps Article objects to rows of the ARTICLE SQLite table for greenDAO, and creates or drops that
 * table. Each field's ordinal in Properties is also its cursor column in readKey and readEntity.
 * bindValues binds the same field at ordinal plus one, because statement parameters count from 1.
 * Saving goes through one of the two bindValues overloads, and updateKeyAfterInsert then copies
 * the row id SQLite assigned back into the entity; loading goes through readEntity. The
 * createTable column list, the Properties ordinals, the bind indexes and the constructor argument
 * order must all stay in step, so a new field means changing every one of them.
 */
package com.dratedex.nhkradio.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dratedex.nhkradio.model.Article;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ARTICLE".
*/
public class ArticleDao extends AbstractDao<Article, Long> {

    /**
     * Table name, as quoted in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "ARTICLE";

    /**
     * Properties of entity Article.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name; Id is the only one flagged as key and maps to the _id column, and greenDAO query
         * conditions name a column through these constants.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive boolean fields such as this one have no null state, so their columns are
         * INTEGER NOT NULL and hold 1 for true and 0 for false.
         */
        public final static Property Has_news_easy_image = new Property(1, boolean.class, "has_news_easy_image", false, "HAS_NEWS_EASY_IMAGE");
        public final static Property Has_news_easy_movie = new Property(2, boolean.class, "has_news_easy_movie", false, "HAS_NEWS_EASY_MOVIE");
        public final static Property Has_news_easy_voice = new Property(3, boolean.class, "has_news_easy_voice", false, "HAS_NEWS_EASY_VOICE");
        public final static Property Has_news_web_image = new Property(4, boolean.class, "has_news_web_image", false, "HAS_NEWS_WEB_IMAGE");
        public final static Property Has_news_web_movie = new Property(5, boolean.class, "has_news_web_movie", false, "HAS_NEWS_WEB_MOVIE");
        /**
         * String fields such as this one may be null; a null value is written as SQL NULL and read
         * back as null.
         */
        public final static Property News_creation_time = new Property(6, String.class, "news_creation_time", false, "NEWS_CREATION_TIME");
        public final static Property News_display_flag = new Property(7, boolean.class, "news_display_flag", false, "NEWS_DISPLAY_FLAG");
        public final static Property News_easy_image_uri = new Property(8, String.class, "news_easy_image_uri", false, "NEWS_EASY_IMAGE_URI");
        public final static Property News_easy_movie_uri = new Property(9, String.class, "news_easy_movie_uri", false, "NEWS_EASY_MOVIE_URI");
        public final static Property News_easy_voice_uri = new Property(10, String.class, "news_easy_voice_uri", false, "NEWS_EASY_VOICE_URI");
        /**
         * Stored as a boolean flag like the has_ columns, not as text.
         */
        public final static Property News_file_ver = new Property(11, boolean.class, "news_file_ver", false, "NEWS_FILE_VER");
        public final static Property News_id = new Property(12, String.class, "news_id", false, "NEWS_ID");
        public final static Property News_prearranged_time = new Property(13, String.class, "news_prearranged_time", false, "NEWS_PREARRANGED_TIME");
        public final static Property News_preview_time = new Property(14, String.class, "news_preview_time", false, "NEWS_PREVIEW_TIME");
        /**
         * This is a String, so the column is TEXT and SQL ordering on it compares text, e.g. "10"
         * sorts before "9".
         */
        public final static Property News_priority_number = new Property(15, String.class, "news_priority_number", false, "NEWS_PRIORITY_NUMBER");
        public final static Property News_publication_status = new Property(16, boolean.class, "news_publication_status", false, "NEWS_PUBLICATION_STATUS");
        public final static Property News_publication_time = new Property(17, String.class, "news_publication_time", false, "NEWS_PUBLICATION_TIME");
        public final static Property News_web_image_uri = new Property(18, String.class, "news_web_image_uri", false, "NEWS_WEB_IMAGE_URI");
        public final static Property News_web_movie_uri = new Property(19, String.class, "news_web_movie_uri", false, "NEWS_WEB_MOVIE_URI");
        public final static Property News_web_url = new Property(20, String.class, "news_web_url", false, "NEWS_WEB_URL");
        public final static Property Title = new Property(21, String.class, "title", false, "TITLE");
        public final static Property Title_with_ruby = new Property(22, String.class, "title_with_ruby", false, "TITLE_WITH_RUBY");
        public final static Property ArticleDetail = new Property(23, String.class, "articleDetail", false, "ARTICLE_DETAIL");
        public final static Property DicDetail = new Property(24, String.class, "dicDetail", false, "DIC_DETAIL");
        /**
         * Last ordinal, 25, so bindValues numbers the 26 fields as parameters 1 to 26.
         */
        public final static Property RealImageAddress = new Property(25, String.class, "realImageAddress", false, "REAL_IMAGE_ADDRESS");
    }

    /**
     * The config carries the table and column metadata plus the identity scope chosen by the
     * session; DaoSession passes its own cloned config here.
     */
    public ArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        String constraint = ""; // no IF NOT EXISTS clause
        // Column order here must match the Properties ordinals, since reads use column positions 0
        // to 25 rather than names; AUTOINCREMENT makes SQLite pick an increasing _id when none is
        // given and never reuse the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HAS_NEWS_EASY_IMAGE\" INTEGER NOT NULL ," + // 1: has_news_easy_image
                "\"HAS_NEWS_EASY_MOVIE\" INTEGER NOT NULL ," + // 2: has_news_easy_movie
                "\"HAS_NEWS_EASY_VOICE\" INTEGER NOT NULL ," + // 3: has_news_easy_voice
                "\"HAS_NEWS_WEB_IMAGE\" INTEGER NOT NULL ," + // 4: has_news_web_image
                "\"HAS_NEWS_WEB_MOVIE\" INTEGER NOT NULL ," + // 5: has_news_web_movie
                "\"NEWS_CREATION_TIME\" TEXT," + // 6: news_creation_time
                "\"NEWS_DISPLAY_FLAG\" INTEGER NOT NULL ," + // 7: news_display_flag
                "\"NEWS_EASY_IMAGE_URI\" TEXT," + // 8: news_easy_image_uri
                "\"NEWS_EASY_MOVIE_URI\" TEXT," + // 9: news_easy_movie_uri
                "\"NEWS_EASY_VOICE_URI\" TEXT," + // 10: news_easy_voice_uri
                "\"NEWS_FILE_VER\" INTEGER NOT NULL ," + // 11: news_file_ver
                "\"NEWS_ID\" TEXT," + // 12: news_id
                "\"NEWS_PREARRANGED_TIME\" TEXT," + // 13: news_prearranged_time
                "\"NEWS_PREVIEW_TIME\" TEXT," + // 14: news_preview_time
                "\"NEWS_PRIORITY_NUMBER\" TEXT," + // 15: news_priority_number
                "\"NEWS_PUBLICATION_STATUS\" INTEGER NOT NULL ," + // 16: news_publication_status
                "\"NEWS_PUBLICATION_TIME\" TEXT," + // 17: news_publication_time
                "\"NEWS_WEB_IMAGE_URI\" TEXT," + // 18: news_web_image_uri
                "\"NEWS_WEB_MOVIE_URI\" TEXT," + // 19: news_web_movie_uri
                "\"NEWS_WEB_URL\" TEXT," + // 20: news_web_url
                "\"TITLE\" TEXT," + // 21: title
                "\"TITLE_WITH_RUBY\" TEXT," + // 22: title_with_ruby
                "\"ARTICLE_DETAIL\" TEXT," + // 23: articleDetail
                "\"DIC_DETAIL\" TEXT," + // 24: dicDetail
                "\"REAL_IMAGE_ADDRESS\" TEXT);"); // 25: realImageAddress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS makes this a no-op when the table is absent, so DevOpenHelper can call it
        // during any upgrade.
        String sql = "DROP TABLE IF EXISTS \"ARTICLE\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity; parameter n holds the field
     * with ordinal n−1, so news_creation_time (ordinal 6) goes to parameter 7.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Article entity) {
        // Statements are reused across entities and SQLite keeps bindings until cleared, so
        // without this a null field would inherit the previous entity's value instead of being
        // NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, i.e. NULL, which lets AUTOINCREMENT choose the
        // key; updateKeyAfterInsert then stores that key on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Booleans are bound as 1L or 0L because SQLite has no boolean type; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(2, entity.getHas_news_easy_image() ? 1L: 0L);
        stmt.bindLong(3, entity.getHas_news_easy_movie() ? 1L: 0L);
        stmt.bindLong(4, entity.getHas_news_easy_voice() ? 1L: 0L);
        stmt.bindLong(5, entity.getHas_news_web_image() ? 1L: 0L);
        stmt.bindLong(6, entity.getHas_news_web_movie() ? 1L: 0L);
 
        // Each nullable String is bound only when present; otherwise its parameter stays cleared
        // and the column receives NULL, e.g. a null news_creation_time leaves parameter 7 NULL.
        String news_creation_time = entity.getNews_creation_time();
        if (news_creation_time != null) {
            stmt.bindString(7, news_creation_time);
        }
        stmt.bindLong(8, entity.getNews_display_flag() ? 1L: 0L);
 
        String news_easy_image_uri = entity.getNews_easy_image_uri();
        if (news_easy_image_uri != null) {
            stmt.bindString(9, news_easy_image_uri);
        }
 
        String news_easy_movie_uri = entity.getNews_easy_movie_uri();
        if (news_easy_movie_uri != null) {
            stmt.bindString(10, news_easy_movie_uri);
        }
 
        String news_easy_voice_uri = entity.getNews_easy_voice_uri();
        if (news_easy_voice_uri != null) {
            stmt.bindString(11, news_easy_voice_uri);
        }
        stmt.bindLong(12, entity.getNews_file_ver() ? 1L: 0L);
 
        String news_id = entity.getNews_id();
        if (news_id != null) {
            stmt.bindString(13, news_id);
        }
 
        String news_prearranged_time = entity.getNews_prearranged_time();
        if (news_prearranged_time != null) {
            stmt.bindString(14, news_prearranged_time);
        }
 
        String news_preview_time = entity.getNews_preview_time();
        if (news_preview_time != null) {
            stmt.bindString(15, news_preview_time);
        }
 
        String news_priority_number = entity.getNews_priority_number();
        if (news_priority_number != null) {
            stmt.bindString(16, news_priority_number);
        }
        stmt.bindLong(17, entity.getNews_publication_status() ? 1L: 0L);
 
        String news_publication_time = entity.getNews_publication_time();
        if (news_publication_time != null) {
            stmt.bindString(18, news_publication_time);
        }
 
        String news_web_image_uri = entity.getNews_web_image_uri();
        if (news_web_image_uri != null) {
            stmt.bindString(19, news_web_image_uri);
        }
 
        String news_web_movie_uri = entity.getNews_web_movie_uri();
        if (news_web_movie_uri != null) {
            stmt.bindString(20, news_web_movie_uri);
        }
 
        String news_web_url = entity.getNews_web_url();
        if (news_web_url != null) {
            stmt.bindString(21, news_web_url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(22, title);
        }
 
        String title_with_ruby = entity.getTitle_with_ruby();
        if (title_with_ruby != null) {
            stmt.bindString(23, title_with_ruby);
        }
 
        String articleDetail = entity.getArticleDetail();
        if (articleDetail != null) {
            stmt.bindString(24, articleDetail);
        }
 
        String dicDetail = entity.getDicDetail();
        if (dicDetail != null) {
            stmt.bindString(25, dicDetail);
        }
 
        String realImageAddress = entity.getRealImageAddress();
        if (realImageAddress != null) {
            // realImageAddress at parameter 26 is the last; a new field would take 27 here and in
            // the other overload.
            stmt.bindString(26, realImageAddress);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's Database wrapper statements;
     * both must change together or rows written through one path would hold different columns than
     * the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Article entity) {
        // Cleared for the same reason as in the other overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHas_news_easy_image() ? 1L: 0L);
        stmt.bindLong(3, entity.getHas_news_easy_movie() ? 1L: 0L);
        stmt.bindLong(4, entity.getHas_news_easy_voice() ? 1L: 0L);
        stmt.bindLong(5, entity.getHas_news_web_image() ? 1L: 0L);
        stmt.bindLong(6, entity.getHas_news_web_movie() ? 1L: 0L);
 
        String news_creation_time = entity.getNews_creation_time();
        if (news_creation_time != null) {
            stmt.bindString(7, news_creation_time);
        }
        stmt.bindLong(8, entity.getNews_display_flag() ? 1L: 0L);
 
        String news_easy_image_uri = entity.getNews_easy_image_uri();
        if (news_easy_image_uri != null) {
            stmt.bindString(9, news_easy_image_uri);
        }
 
        String news_easy_movie_uri = entity.getNews_easy_movie_uri();
        if (news_easy_movie_uri != null) {
            stmt.bindString(10, news_easy_movie_uri);
        }
 
        String news_easy_voice_uri = entity.getNews_easy_voice_uri();
        if (news_easy_voice_uri != null) {
            stmt.bindString(11, news_easy_voice_uri);
        }
        stmt.bindLong(12, entity.getNews_file_ver() ? 1L: 0L);
 
        String news_id = entity.getNews_id();
        if (news_id != null) {
            stmt.bindString(13, news_id);
        }
 
        String news_prearranged_time = entity.getNews_prearranged_time();
        if (news_prearranged_time != null) {
            stmt.bindString(14, news_prearranged_time);
        }
 
        String news_preview_time = entity.getNews_preview_time();
        if (news_preview_time != null) {
            stmt.bindString(15, news_preview_time);
        }
 
        String news_priority_number = entity.getNews_priority_number();
        if (news_priority_number != null) {
            stmt.bindString(16, news_priority_number);
        }
        stmt.bindLong(17, entity.getNews_publication_status() ? 1L: 0L);
 
        String news_publication_time = entity.getNews_publication_time();
        if (news_publication_time != null) {
            stmt.bindString(18, news_publication_time);
        }
 
        String news_web_image_uri = entity.getNews_web_image_uri();
        if (news_web_image_uri != null) {
            stmt.bindString(19, news_web_image_uri);
        }
 
        String news_web_movie_uri = entity.getNews_web_movie_uri();
        if (news_web_movie_uri != null) {
            stmt.bindString(20, news_web_movie_uri);
        }
 
        String news_web_url = entity.getNews_web_url();
        if (news_web_url != null) {
            stmt.bindString(21, news_web_url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(22, title);
        }
 
        String title_with_ruby = entity.getTitle_with_ruby();
        if (title_with_ruby != null) {
            stmt.bindString(23, title_with_ruby);
        }
 
        String articleDetail = entity.getArticleDetail();
        if (articleDetail != null) {
            stmt.bindString(24, articleDetail);
        }
 
        String dicDetail = entity.getDicDetail();
        if (dicDetail != null) {
            stmt.bindString(25, dicDetail);
        }
 
        String realImageAddress = entity.getRealImageAddress();
        if (realImageAddress != null) {
            stmt.bindString(26, realImageAddress);
        }
    }

    /** Reads the primary key from column 0. */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Column 0 is _id; isNull is checked first because getLong cannot signal NULL, and a
        // missing key must come back as null.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** Reads a new entity from the current cursor row. */
    @Override
    public final Article readEntity(Cursor cursor, int offset) {
        // Arguments follow the column positions 0 to 25 in the same order as the Properties
        // ordinals. Boolean columns are read with getShort and compared to zero, so a stored 1
        // yields true and 0 yields false; nullable text columns check isNull first so that NULL
        // becomes null.
        Article entity = new Article(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.getShort(1) != 0, // has_news_easy_image
            cursor.getShort(2) != 0, // has_news_easy_movie
            cursor.getShort(3) != 0, // has_news_easy_voice
            cursor.getShort(4) != 0, // has_news_web_image
            cursor.getShort(5) != 0, // has_news_web_movie
            cursor.isNull(6) ? null : cursor.getString(6), // news_creation_time
            cursor.getShort(7) != 0, // news_display_flag
            cursor.isNull(8) ? null : cursor.getString(8), // news_easy_image_uri
            cursor.isNull(9) ? null : cursor.getString(9), // news_easy_movie_uri
            cursor.isNull(10) ? null : cursor.getString(10), // news_easy_voice_uri
            cursor.getShort(11) != 0, // news_file_ver
            cursor.isNull(12) ? null : cursor.getString(12), // news_id
            cursor.isNull(13) ? null : cursor.getString(13), // news_prearranged_time
            cursor.isNull(14) ? null : cursor.getString(14), // news_preview_time
            cursor.isNull(15) ? null : cursor.getString(15), // news_priority_number
            cursor.getShort(16) != 0, // news_publication_status
            cursor.isNull(17) ? null : cursor.getString(17), // news_publication_time
            cursor.isNull(18) ? null : cursor.getString(18), // news_web_image_uri
            cursor.isNull(19) ? null : cursor.getString(19), // news_web_movie_uri
            cursor.isNull(20) ? null : cursor.getString(20), // news_web_url
            cursor.isNull(21) ? null : cursor.getString(21), // title
            cursor.isNull(22) ? null : cursor.getString(22), // title_with_ruby
            cursor.isNull(23) ? null : cursor.getString(23), // articleDetail
            cursor.isNull(24) ? null : cursor.getString(24), // dicDetail
            cursor.isNull(25) ? null : cursor.getString(25) // realImageAddress
        );
        return entity;
    }
     
    /** Reads the current cursor row into an existing entity. */
    @Override
    public final void readEntity(Cursor cursor, Article entity, int offset) {
        // Overwrites every field of an existing entity from the current row, in the same column
        // order as the constructor call above, so an object already in memory can be reloaded in
        // place and end up equal to a freshly read one.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setHas_news_easy_image(cursor.getShort(1) != 0);
        entity.setHas_news_easy_movie(cursor.getShort(2) != 0);
        entity.setHas_news_easy_voice(cursor.getShort(3) != 0);
        entity.setHas_news_web_image(cursor.getShort(4) != 0);
        entity.setHas_news_web_movie(cursor.getShort(5) != 0);
        entity.setNews_creation_time(cursor.isNull(6) ? null : cursor.getString(6));
        entity.setNews_display_flag(cursor.getShort(7) != 0);
        entity.setNews_easy_image_uri(cursor.isNull(8) ? null : cursor.getString(8));
        entity.setNews_easy_movie_uri(cursor.isNull(9) ? null : cursor.getString(9));
        entity.setNews_easy_voice_uri(cursor.isNull(10) ? null : cursor.getString(10));
        entity.setNews_file_ver(cursor.getShort(11) != 0);
        entity.setNews_id(cursor.isNull(12) ? null : cursor.getString(12));
        entity.setNews_prearranged_time(cursor.isNull(13) ? null : cursor.getString(13));
        entity.setNews_preview_time(cursor.isNull(14) ? null : cursor.getString(14));
        entity.setNews_priority_number(cursor.isNull(15) ? null : cursor.getString(15));
        entity.setNews_publication_status(cursor.getShort(16) != 0);
        entity.setNews_publication_time(cursor.isNull(17) ? null : cursor.getString(17));
        entity.setNews_web_image_uri(cursor.isNull(18) ? null : cursor.getString(18));
        entity.setNews_web_movie_uri(cursor.isNull(19) ? null : cursor.getString(19));
        entity.setNews_web_url(cursor.isNull(20) ? null : cursor.getString(20));
        entity.setTitle(cursor.isNull(21) ? null : cursor.getString(21));
        entity.setTitle_with_ruby(cursor.isNull(22) ? null : cursor.getString(22));
        entity.setArticleDetail(cursor.isNull(23) ? null : cursor.getString(23));
        entity.setDicDetail(cursor.isNull(24) ? null : cursor.getString(24));
        entity.setRealImageAddress(cursor.isNull(25) ? null : cursor.getString(25));
     }
    
    /**
     * Called after an insert with the row id SQLite returned; writing it into the entity means a
     * later save or update finds a key through hasKey. The same value is returned, boxed, as the
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Article entity, long rowId) {
        // For a table with an INTEGER PRIMARY KEY column the rowid is that column's value, so this
        // is the _id of the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity never inserted.
     */
    @Override
    public final Long getKey(Article entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is set, either by the caller or by updateKeyAfterInsert; greenDAO's save
     * uses this to choose update over insert.
     */
    @Override
    public final boolean hasKey(Article entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class write generated keys and reloaded column values back into
     * entity objects through updateKeyAfterInsert and the in-place readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
