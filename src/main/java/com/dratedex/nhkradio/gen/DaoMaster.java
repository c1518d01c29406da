/*
 * Sets up the schema of the two tables. OpenHelper creates both tables on first open, and
 * DevOpenHelper drops and recreates them when the stored version is older than SCHEMA_VERSION.
 * DaoMaster registers both DAO classes so that each DaoSession it creates can build its own DAOs
 * from that configuration.
 */
package com.dratedex.nhkradio.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO: knows all DAOs.
*/
public final class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it makes Android call onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public final void onCreate(Database db) {
            ArticleDao.createTable(db);
            CachedTranslationDao.createTable(db);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static final class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Dropping before onCreate discards every stored article and translation; onCreate
            // then rebuilds both tables empty.
            ArticleDao.dropTable(db);
            CachedTranslationDao.dropTable(db);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    private DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which newSession hands to every DaoSession.
        registerDaoClass(ArticleDao.class);
        registerDaoClass(CachedTranslationDao.class);
    }

    /**
     * The default session caches loaded entities in a per-session identity scope.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
