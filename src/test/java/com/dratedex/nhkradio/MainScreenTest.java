/*
 * Drives MainActivity under Robolectric to check start-up: the toolbar, the splash overlay that a
 * touch dismisses, and the first-launch fetch that writes news-list.json, fills the article table
 * and tabs, then downloads audio. It also covers a failed list request, a later launch with or
 * without a saved list, and back-press handling. The inherited server, controller, launch() and
 * idle() helpers, plus Start's run-until-condition loop, move the app forward between assertions.
 * Tests that set the "share_config" flag IS_FIRST_IN to false do so before launching, so the
 * activity reads it on creation.
 */
package com.dratedex.nhkradio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratedex.nhkradio.db.DatabaseManager;
import com.dratedex.nhkradio.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Expected text of the first tab: one "title | date" line per card, newest first. Two tests
     * share it, so the fetch path and the saved-list path must produce identical cards.
     */
    private static final String RECENT_CARDS = "雨の日の公園 | 2026-12-07\n新しい図書館ができた | 2026-12-07\n"
            + "駅の前にさくらがさいた | 2026-12-06\n子どもが川で魚をつった | 2026-12-06\n";

    @Test
    public void startShowsTheToolbarAndTheSplashCountdownUntilTouched() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.home_page), toolbar.getTitle());
        // Counts every toolbar menu entry, so adding or removing a menu item changes this number.
        assertEquals(6, toolbar.getMenu().size());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The splash checks start only after the pager has an adapter, so the list load is not
        // what keeps the splash up.
        Start.runUntil(() -> pager.getAdapter() != null);
        View splash = activity.findViewById(R.id.splash_fl);
        // After four seconds of looper time the splash is still shown and the main layout is still
        // hidden, so time alone does not end the splash within that span.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.coordinator_cl).getVisibility());

        // A single ACTION_DOWN at (1,1) on progress_tv is enough to swap the splash for
        // coordinator_cl; no ACTION_UP is sent.
        activity.findViewById(R.id.progress_tv).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coordinator_cl).getVisibility());
    }

    @Test
    public void firstLaunchFetchesStoresAndShowsTheListThenFetchesTheAudio() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The latest dialog being a MaterialDialog marks the loading dialog as open; its title is
        // checked next.
        Start.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog loading = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.loading), loading.getTitleView().getText());
        // Once the list is shown, the loading dialog must already be closed.
        Start.runUntil(() -> Start.listShown(activity));
        assertFalse(loading.isShowing());
        // The same nhk folder on external storage holds the saved list and the audio files.
        File storage = new File(Environment.getExternalStorageDirectory(), "nhk");
        assertTrue(new File(storage, "news-list.json").isFile());

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Three tabs, with the first labelled "recent"; tab 2 holds the oldest dates.
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.recent), tabs.getTabAt(0).getText());
        assertEquals(RECENT_CARDS, Start.cards(activity, 0));
        assertEquals("学校で音楽の発表会 | 2026-12-03\n新しい電車が走る | 2026-12-02\n海の水がきれいになった | 2026-12-02\n",
                Start.cards(activity, 2));
        // Cards alone do not prove storage, so the article table row count is checked separately.
        assertEquals(10, DatabaseManager.getInstance().daoSession.articleDao.count());
        // Audio files are named by news id, then "KHNPJ", then the article date, then ".mp3". Only
        // the two newest articles are awaited, because they are downloaded after the list is
        // shown.
        Start.runUntil(() -> new File(storage, "k10000000001000KHNPJ2026-12-07.mp3").isFile()
                && new File(storage, "k10000000002000KHNPJ2026-12-07.mp3").isFile());
    }

    @Test
    public void aFailedListRequestClosesTheLoadingDialogAndShowsTheScreen() throws Exception {
        // With the server stopped before launch, the list request fails.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Even on failure the main layout appears, the loading dialog closes, the splash is hidden
        // and a checkWifi toast is shown.
        Start.runUntil(() -> activity.findViewById(R.id.coordinator_cl).getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.splash_fl).getVisibility());
        assertEquals(activity.getString(R.string.checkWifi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderAudioMissingFromTheServerFailsQuietly() throws Exception {
        // commit() writes synchronously, so the flag is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("share_config", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_FIRST_IN", false).commit();
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        // Collects errors that no RxJava subscriber handled. The list staying empty shows that
        // each failed audio download is handled.
        RxJavaHooks.setOnError(unhandled::add);
        try {
            launch();
            // the older articles' audio is not on the stand-in server: each background download fails
            Thread.sleep(2000);
            assertEquals("[]", unhandled.toString());
        } finally {
            // Resetting in finally keeps the collecting hook from leaking into later tests.
            RxJavaHooks.reset();
        }
    }

    @Test
    public void laterLaunchesShowTheSavedListOrFetchItWhenMissing() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("share_config", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_FIRST_IN", false).commit();
        // Mobile LTE with IS_FIRST_IN false selects the saved-list branch.
        Start.setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // no saved list yet: it is fetched as on the first launch
        MainActivity first = launch();
        assertEquals(RECENT_CARDS, Start.cards(first, 0));
        // The first activity is destroyed before the next launch so two instances never run at
        // once.
        controller.pause().stop().destroy();

        // With the server down, the second launch can only show what the first launch saved, so
        // equal cards prove the saved list is read back.
        server.stop();
        MainActivity later = launch();
        assertEquals(RECENT_CARDS, Start.cards(later, 0));
    }

    @Test
    public void backClosesTheArticleThenAsksThenExits() throws Exception {
        MainActivity activity = launch();
        // Opens the first card of the first tab.
        openArticle(activity, 0, 0);
        activity.onBackPressed();
        idle();
        // The first back press closes the article: its frame is hidden, the back stack is empty
        // and no snackbar appears.
        assertEquals(View.GONE, activity.findViewById(R.id.content_frame).getVisibility());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(snackbarText(activity.findViewById(R.id.coordinator_cl)));

        activity.onBackPressed();
        idle();
        // The second back press only asks, through the confirm_exit_app snackbar; the activity
        // keeps running.
        assertEquals(activity.getString(R.string.confirm_exit_app), snackbarText(activity.findViewById(R.id.coordinator_cl)));
        assertFalse(activity.isFinishing());
        // Kept so the previous security manager can be restored in finally.
        SecurityManager system = System.getSecurityManager();
        // Turns System.exit into a SecurityException that carries the status, so the test JVM
        // survives the third press. The empty checkPermission lets every other check pass,
        // including restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            activity.onBackPressed();
            // Reached only if onBackPressed returned without calling exit.
            throw new AssertionError("the second press did not exit");
        } catch (SecurityException exit) {
            // The app exits with status 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(system);
        }
        // The activity is finished before exit is called, since the exception aborted the press at
        // exit.
        assertTrue(activity.isFinishing());
    }
}
