/*
 * Checks how MainActivity builds its tabs from a news-list.json already saved in the nhk folder,
 * with a mobile network and both the first-launch and SETTING_FILE flags off. list() builds the
 * site's JSON and save() writes the flags and the file. showSaved() destroys any previous
 * activity, saves, then launches. ids(), allTabs() and dates() read the database and the cards
 * back for comparison. Across the tests, the date written last in the file is never shown or
 * stored, the remaining dates appear newest first, and start-up deletes files and rows dated
 * twenty days ago.
 */
package com.dratedex.nhkradio;

import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.telephony.TelephonyManager;
import android.view.View;

import com.dratedex.nhkradio.db.DatabaseManager;
import com.dratedex.nhkradio.gen.ArticleDao;
import com.dratedex.nhkradio.model.Article;
import com.dratedex.nhkradio.ui.MainActivity;
import com.dratedex.nhkradio.util.DateUtils;
import com.dratedex.nhkradio.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The saved-list path: mobile network, not the first launch, news-list.json already in storage. */
public class NewsListRulesTest extends AppTestBase {

    /**
     * The article table of the shared DatabaseManager session.
     */
    private static ArticleDao dao() {
        return DatabaseManager.getInstance().daoSession.articleDao;
    }

    /**
     * mkdirs lets the first write succeed on empty storage; an existing folder is simply returned.
     */
    private static File dir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "nhk");
        dir.mkdirs();
        return dir;
    }

    /**
     * Inserts a row timed 09:00:00 and titled "stored <id>". A card showing that title proves the
     * database row won over a list entry with the same id.
     */
    private static void stored(String id, String date) {
        Article a = new Article();
        a.setNews_id(id);
        a.setTitle("stored " + id);
        a.setNews_prearranged_time(date + " 09:00:00");
        dao().insert(a);
    }

    /** The site's news-list.json for days given as "date:id,id". */
    private static String list(String... days) {
        // Example: list("D:a,b") gives [{"D":[{"news_id":"a","news_prearranged_time":"D
        // 11:30:00","title":"a"},{…b…}]}]. Each argument is split at ':', so the date part must
        // not contain one, and the days keep the order they are given.
        return Arrays.stream(days).map(day -> {
            String date = day.split(":")[0];
            return "\"" + date + "\":[" + Arrays.stream(day.split(":")[1].split(","))
                    .map(id -> "{\"news_id\":\"" + id + "\",\"news_prearranged_time\":\"" + date + " 11:30:00\",\"title\":\"" + id + "\"}")
                    .collect(Collectors.joining(",")) + "]";
        }).collect(Collectors.joining(",", "[{", "}]"));
    }

    /**
     * Writes the flags and the file that select the saved-list branch; Files.write replaces any
     * earlier list.
     */
    private static void save(String json) throws Exception {
        Start.setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        PrefsUtils.putPreference("share_config", "IS_FIRST_IN", false);
        PrefsUtils.putPreference("SETTING_FILE", "FIX", false);
        Files.write(new File(dir(), "news-list.json").toPath(), json.getBytes(UTF_8));
    }

    private MainActivity showSaved(String json) throws Exception {
        // controller is null before the first launch; otherwise the previous activity is destroyed
        // so each call gets a fresh one.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        save(json);
        return launch();
    }

    /**
     * Sorted, so comparisons do not depend on load order.
     */
    private static List<String> ids() {
        return dao().loadAll().stream().map(Article::getNews_id).sorted().collect(Collectors.toList());
    }

    private static String allTabs(MainActivity activity) {
        return Start.cards(activity, 0) + "|" + Start.cards(activity, 1) + "|" + Start.cards(activity, 2);
    }

    private static String dates(MainActivity activity, int tab) {
        // In multiline mode, the greedy ".* \| " strips each line up to its last " | ", leaving
        // only the dates.
        return Start.cards(activity, tab).replaceAll("(?m)^.* \\| ", "");
    }

    @Test
    public void savedListSplitsItsDatesNewestFirstOverThreeTabs() throws Exception {
        // The stored row shares an id with the sample list, and its stored title becomes the first
        // card (asserted below).
        stored("k10000000001000", "2026-12-07");
        // The sample list is read from stubs/sample, relative to the test working directory.
        MainActivity activity = showSaved(new String(Files.readAllBytes(new File("stubs/sample/news-list.json").toPath()), UTF_8));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("Recent Earlier Older", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        assertTrue(Start.cards(activity, 0).startsWith("stored k10000000001000 | 2026-12-07\n新しい図書館ができた | 2026-12-07\n"));
        assertEquals("2026-12-07\n2026-12-07\n2026-12-06\n2026-12-06\n", dates(activity, 0));
        assertEquals("2026-12-05\n2026-12-04\n2026-12-04\n", dates(activity, 1));
        assertEquals("2026-12-03\n2026-12-02\n2026-12-02\n", dates(activity, 2));
        // Ten rows remain, and k10000000011000 from the list is not among them.
        assertEquals(10, ids().size());
        assertFalse(ids().contains("k10000000011000"));
    }

    @Test
    public void oneOrTwoShownDatesAllLandInTheThirdTab() throws Exception {
        // Two dates show only the earlier-written one; three dates drop the last-written one and
        // show the other two newest first. In both cases every card lands in the third tab.
        assertEquals("||a3 | 2026-12-03\n", allTabs(showSaved(list("2026-12-03:a3", "2026-12-04:a4"))));
        assertEquals("||b9 | 2026-12-09\nc9 | 2026-12-09\nb2 | 2026-12-02\n",
                allTabs(showSaved(list("2026-12-02:b2", "2026-12-09:b9,c9", "2026-12-05:b5"))));
    }

    @Test
    public void aListOfOneDateShowsAnEmptyScreen() throws Exception {
        // With a single date nothing is shown, so the test waits for the main layout instead of
        // for cards, and then expects no tabs.
        save(list("2026-12-03:a3"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.runUntil(() -> activity.findViewById(R.id.coordinator_cl).getVisibility() == View.VISIBLE);
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void filesAndArticlesOfTwentyDaysAgoAreClearedAtStart() throws Exception {
        // The cutoff is computed from today, so the test tracks the same date the cleanup uses.
        String old = DateUtils.getDateTwentyDaysAgo();
        stored("s-old", old);
        stored("s-new", "2026-12-07");
        // Only files whose names contain "KHNPJ" plus the cutoff date are deleted; the newer file
        // must survive.
        File gone = new File(dir(), "aKHNPJ" + old + ".mp3");
        File kept = new File(dir(), "bKHNPJ2026-12-07.mp3");
        assertTrue(gone.createNewFile() && kept.createNewFile());
        showSaved(list(old + ":n-old", "2026-12-08:n-new", "2026-12-09:n-dropped"));
        // Start-up also creates .nomedia in the folder, and drops the list row dated on the cutoff
        // as well as the stored one.
        Start.runUntil(() -> !gone.exists() && new File(dir(), ".nomedia").exists() && !ids().contains("n-old"));
        assertTrue(kept.exists());
        // n-dropped sits on the last-written date, so it is never stored; only the newer list row
        // and the newer stored row remain.
        assertEquals(Arrays.asList("n-new", "s-new"), ids());
    }
}
