package com.dratedex.nhkradio;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.dratedex.nhkradio.db.DatabaseManager;
import com.dratedex.nhkradio.gen.ArticleDao;
import com.dratedex.nhkradio.gen.CachedTranslationDao;
import com.dratedex.nhkradio.ui.ArticleFragment;
import com.dratedex.nhkradio.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fetch path (Wi-Fi, first launch) on a copy of the sample whose first article has its own dictionary. */
public class ArticlePageRulesTest extends AppTestBase {

    private static final String ID = "k10000000001000";
    // word 天<&'気; a definition with an onclick and a script; a two-sense entry; a tenth entry that
    // does not parse; an eleventh word, 明日 (id-0010)
    private static final String DIC = "{\"reikai\":{\"entries\":{"
            + "\"00000\":[{\"def\":\"\\u003cb\\u0020onclick=evil()\\u003e晴れ\\u003c/b\\u003e\\u003cscript\\u003eevil()\\u003c/script\\u003e\",\"hyouki\":[\"天\\u003c\\u0026\\u0027気\"]}],"
            + "\"00001\":[{\"def\":\"雨その一\",\"hyouki\":[\"雨\"]},{\"def\":\"雨その二\",\"hyouki\":[\"雨\"]}],"
            + "\"00002\":[{\"def\":\"広い場所。\",\"hyouki\":[\"公園\"]}],"
            + IntStream.range(3, 9).mapToObj(i -> "\"0000" + i + "\":[{\"def\":\"" + i + "\",\"hyouki\":[\"" + i + "\"]}],").collect(Collectors.joining())
            + "\"00009\":[{\"def\":\"9\",\"hyouki\":\"9\"}],"
            + "\"00010\":[{\"def\":\"つぎの日。\",\"hyouki\":[\"明日\"]}]}}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Override
    protected File sampleDir() {
        Path from = new File("stubs/sample").toPath(), to = tmp.getRoot().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.write(to.resolve(ID + "/" + ID + ".out.dic"), DIC.getBytes(UTF_8));
            Path page = to.resolve(ID + "/" + ID + ".html");
            Files.write(page, new String(Files.readAllBytes(page), UTF_8).replace("あしたは",
                    "<a href=\"javascript:void(0)\" class=\"dicWin\" id=\"id-0010\"><ruby>明日<rt>あした</rt></ruby></a>は").getBytes(UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return tmp.getRoot();
    }

    private static String page(ArticleFragment fragment) {
        WebView view = fragment.getView().findViewById(R.id.webview);
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void pageIsBuiltFromTheDictionaryStoredAndReadBack() throws Exception {
        MainActivity activity = launch();
        String html = page(openArticle(activity, 0, 0));
        assertTrue(html.contains("onclick=\"onPrompt('天&lt;&amp;\\&#39;気')\"><ruby>天気"));
        assertTrue(html.contains("<div><b>1.[天&lt;&amp;&#39;気]: </b><b>晴れ</b></div>"));
        assertTrue(html.contains("<div><b>2.[雨]: </b></div><div>&nbsp;&nbsp;&nbsp;&nbsp;&middot;&nbsp;雨その一"
                + "<div>&nbsp;&nbsp;&nbsp;&nbsp;&middot;&nbsp;雨その二<br>"));
        assertTrue(html.contains("<div><b>3.[公園]: </b>広い場所。</div>"));
        assertTrue(html.contains("onclick=\"onPrompt('明日')\"><ruby>明日"));
        assertTrue(html.contains("<div><b>11.[明日]: </b>つぎの日。</div>"));
        assertFalse(html.contains("evil"));
        ArticleDao dao = DatabaseManager.getInstance().daoSession.articleDao;
        dao.detachAll();
        assertEquals(html, dao.queryBuilder().where(ArticleDao.Properties.News_id.eq(ID)).unique().getArticleDetail());

        Files.delete(new File(tmp.getRoot(), ID + "/" + ID + ".html").toPath());
        Files.delete(new File(tmp.getRoot(), ID + "/" + ID + ".out.dic").toPath());
        activity.onBackPressed();
        idle();
        assertEquals(html, page(openArticle(activity, 0, 0)));
    }

    @Test
    public void clipboardChangesWithin200msOfTheLastAreDropped() throws Exception {
        openArticle(launch(), 0, 0);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        CachedTranslationDao dao = DatabaseManager.getInstance().daoSession.cachedTranslationDao;
        // the filter reads System.currentTimeMillis(), which Robolectric's clock does not drive: real sleeps
        clipboard.setPrimaryClip(ClipData.newPlainText("", "天気"));
        Start.runUntil(() -> dao.count() == 1);
        Thread.sleep(250);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "公園"));
        clipboard.setPrimaryClip(ClipData.newPlainText("", "雨"));
        Thread.sleep(250);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "学校"));
        Start.runUntil(() -> dao.queryBuilder().where(CachedTranslationDao.Properties.Query.in("公園", "学校")).count() == 2);
        Thread.sleep(100);
        idle();
        assertEquals("[公園=1: 公园, 天気=1: 天气, 学校=1: 学校]", dao.loadAll().stream()
                .map(t -> t.getQuery() + "=" + t.getTranslation()).sorted().collect(Collectors.toList()).toString());
    }
}
