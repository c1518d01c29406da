/*
 * Checks the generated DAOs and the Parcelable models. Article and CachedTranslation rows go
 * through insert, load, update and delete, and Article, ArticleList, CachedTranslation and
 * DicWithIndex go through a parcel write and read. article() sets every field from the flag b, so
 * the true and false versions differ in each value and in which fields are null, and one toString
 * comparison then covers all fields. detachAll is called before each load so the row is read from
 * the database, not from the session's cached object.
 */
package com.dratedex.nhkradio;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratedex.nhkradio.db.DatabaseManager;
import com.dratedex.nhkradio.gen.ArticleDao;
import com.dratedex.nhkradio.gen.CachedTranslationDao;
import com.dratedex.nhkradio.gen.DaoSession;
import com.dratedex.nhkradio.model.Article;
import com.dratedex.nhkradio.model.ArticleList;
import com.dratedex.nhkradio.model.CachedTranslation;
import com.dratedex.nhkradio.model.Dic;
import com.dratedex.nhkradio.model.DicWithIndex;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StoreRulesTest extends AppTestBase {

    /**
     * The constructor is positional; b flips each boolean and moves nulls between fields, so each
     * nullable column is stored both empty and filled.
     */
    private static Article article(Long id, boolean b) {
        return new Article(id, b, !b, b, !b, b, b ? "ct" : null, !b, "ei", b ? null : "em", "ev", b, "n1",
                "2026-12-07 11:30:00", "pv", b ? "1" : "2", !b, "pt", b ? null : "wi", "wm", "wu", "t" + b,
                b ? null : "tr", "detail" + b, b ? "dic" : null, "real" + b);
    }

    /**
     * This is what a parcel round trip yields: no id, no article detail and no dic detail, as the
     * check with id 9 shows.
     */
    private static Article parcelled(boolean b) {
        Article a = article(null, b);
        a.setArticleDetail(null);
        a.setDicDetail(null);
        return a;
    }

    private static String text(CachedTranslation t) {
        return t.getId() + "|" + t.getQuery() + "|" + t.getTranslation() + "|" + t.getIsFav() + "|" + t.getLanguage();
    }

    /**
     * Writes the object, rewinds to position 0 (otherwise reading starts at the end), then looks
     * up the static CREATOR by reflection. The unchecked cast trusts the caller's T.
     */
    @SuppressWarnings("unchecked")
    private static <T> T parcel(Parcelable p) throws Exception {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return ((Parcelable.Creator<T>) p.getClass().getField("CREATOR").get(null)).createFromParcel(parcel);
    }

    @Test
    public void articlesAndTranslationsRoundTripThroughTheDatabase() {
        DaoSession session = DatabaseManager.getInstance().daoSession;
        ArticleDao articles = session.articleDao;
        long id = articles.insert(article(null, true));
        // Without detachAll, load would return the cached inserted instance and prove nothing
        // about the stored columns.
        articles.detachAll();
        assertEquals(article(id, true).toString(), articles.load(id).toString());
        articles.update(article(id, false));
        articles.detachAll();
        assertEquals(article(id, false).toString(), articles.load(id).toString());
        articles.deleteByKey(id);
        assertNull(articles.load(id));

        CachedTranslationDao translations = session.cachedTranslationDao;
        CachedTranslation t = new CachedTranslation(null, "雨", "1: rain", false, null);
        translations.insert(t);
        translations.detachAll();
        assertEquals(t.getId() + "|雨|1: rain|false|null", text(translations.load(t.getId())));
        // The update replaces every column, including setting the translation to null.
        translations.update(new CachedTranslation(t.getId(), "本", null, true, "1"));
        translations.detachAll();
        assertEquals(t.getId() + "|本|null|true|1", text(translations.load(t.getId())));
        translations.delete(t);
        assertNull(translations.load(t.getId()));
    }

    @Test
    public void parcelsCarryWhatTheModelsPromise() throws Exception {
        assertEquals(parcelled(true).toString(), parcel(article(9L, true)).toString());
        ArticleList list = new ArticleList();
        list.setDate("2026-12-07");
        list.setArticleList(Arrays.asList(article(1L, true), article(2L, false)));
        ArticleList listBack = parcel(list);
        assertEquals("2026-12-07", listBack.getDate());
        assertEquals(Arrays.asList(parcelled(true), parcelled(false)).toString(), listBack.getArticleList().toString());
        // Unlike Article, CachedTranslation keeps its id through a parcel. An empty one comes back
        // with null fields and a false favourite flag.
        assertEquals("5|雨|1: rain|true|2", text(parcel(new CachedTranslation(5L, "雨", "1: rain", true, "2"))));
        assertEquals("null|null|null|false|null", text(parcel(new CachedTranslation())));
        Dic dic = new Dic();
        dic.setDef("空のようす");
        dic.setHyouki(Arrays.asList("天気", "天き"));
        DicWithIndex entry = new DicWithIndex();
        entry.setIndex(3);
        entry.setDicList(Arrays.asList(dic, new Dic()));
        DicWithIndex entryBack = parcel(entry);
        assertEquals(3, entryBack.getIndex());
        assertEquals("空のようす", entryBack.getDicList().get(0).getDef());
        assertEquals(Arrays.asList("天気", "天き"), entryBack.getDicList().get(0).getHyouki());
        // A Dic with no hyouki list comes back with null, not an empty list.
        assertNull(entryBack.getDicList().get(1).getHyouki());
    }
}
