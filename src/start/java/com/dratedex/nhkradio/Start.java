/*
 * Runs the whole app under Robolectric against StandInServer serving the sample folder, then
 * prints each tab's cards as title and date lines. Its static helpers are shared with AppTestBase:
 * preparePhone readies the device and the server, runUntil drives the main looper until a
 * condition holds, and listShown and cards read the main screen. The server starts in setUp and
 * stops after each run, so every run gets its own server.
 */
package com.dratedex.nhkradio;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratedex.nhkradio.api.ApiClient;
import com.dratedex.nhkradio.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: launches the app as Android would (App, then MainActivity) on a phone
 * stand-in with storage mounted, Wi-Fi up and storage permission granted, against the stand-in
 * server, then prints what the main screen shows. Not a test: the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The sample folder path is resolved against the working directory the runner starts in.
        server = preparePhone(new File("stubs/sample"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Sets the phone up as a user's would be, starts the stand-in server on the sample folder and
     * points the app at it.
     */
    public static StandInServer preparePhone(File sampleDir) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Subtype 0 does not matter for Wi-Fi, because NetworkUtil.getNetworkType returns 1 for
        // Wi-Fi before it reads any subtype.
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInServer server = StandInServer.start(sampleDir);
        // The news list, pages, dictionaries and audio are all fetched from the folder's news/easy
        // path through Const.newsBaseUrl, while both translation clients are pointed at the server
        // root.
        Const.newsBaseUrl = server.baseUrl() + "news/easy/";
        ApiClient.baiduBaseUrl = server.baseUrl();
        ApiClient.youdaoBaseUrl = server.baseUrl();
        return server;
    }

    public static void setNetwork(int type, int subtype) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network that the app's ConnectivityManager reports with a connected,
        // available one, so later checks read this type and subtype.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper, letting background work finish, until the condition holds. */
    public static void runUntil(Condition condition) throws InterruptedException {
        // The 20-second limit is measured on the real clock, because background threads run in
        // real time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass advances the main looper's clock by 100 ms, running its due tasks, then
            // sleeps 10 ms of real time so background work can post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    public interface Condition {
        boolean holds();
    }

    public static boolean listShown(MainActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The list counts as shown once the pager has an adapter and coordinator_cl has been made
        // visible.
        return pager.getAdapter() != null
                && activity.findViewById(R.id.coordinator_cl).getVisibility() == View.VISIBLE;
    }

    /** The cards of one tab, as the tab's list binds them: "title | date" a line. */
    public static String cards(MainActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        // Idling runs the pager's pending work for the newly selected tab before that tab's page
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        StringBuilder out = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A tab whose list has no adapter yet prints nothing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder with view type 0 is created and bound for each position, so every
            // item is read whether or not it is on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
            adapter.bindViewHolder(holder, i);
            out.append(((TextView) holder.itemView.findViewById(R.id.tv_motto)).getText()).append(" | ")
                    .append(((TextView) holder.itemView.findViewById(R.id.date_tv)).getText()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // would.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(new Condition() {
            @Override
            public boolean holds() {
                return listShown(activity);
            }
        });
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Each tab is printed as a "== " line with its title, followed by its cards.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("== " + tabs.getTabAt(i).getText());
            System.out.print(cards(activity, i));
        }
    }
}
