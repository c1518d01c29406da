/*
 * Holds one ArticleDao and one CachedTranslationDao bound to the same database, built from
 * per-session copies of the configurations that DaoMaster registered.
 */
package com.dratedex.nhkradio.gen;

import com.dratedex.nhkradio.model.Article;
import com.dratedex.nhkradio.model.CachedTranslation;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see AbstractDaoSession
 */
public final class DaoSession extends AbstractDaoSession {

    public final ArticleDao articleDao;
    public final CachedTranslationDao cachedTranslationDao;

    private final DaoConfig daoConfigArticle;
    private final DaoConfig daoConfigCachedTranslation;
    

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The registered config is cloned before initIdentityScope so each session gets its own
        // entity cache; without the clone, sessions would share cached objects.
        daoConfigArticle = daoConfigMap.get(ArticleDao.class).clone();
        daoConfigArticle.initIdentityScope(type);

        daoConfigCachedTranslation = daoConfigMap.get(CachedTranslationDao.class).clone();
        daoConfigCachedTranslation.initIdentityScope(type);

        articleDao = new ArticleDao(daoConfigArticle, this);
        cachedTranslationDao = new CachedTranslationDao(daoConfigCachedTranslation, this);

        // Maps each entity class to its DAO so the generic insert, update and load calls of the
        // base session find the right DAO.
        registerDao(Article.class, articleDao);
        registerDao(CachedTranslation.class, cachedTranslationDao);
    }

}
