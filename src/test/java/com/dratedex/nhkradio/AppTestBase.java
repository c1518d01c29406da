/*
 * Gives every app test the same start as Start: before each test, Start.preparePhone runs on
 * sampleDir() and every media source gets a fixed length. After each test the server stops and
 * static singletons are reset through reflection. Subclasses can override sampleDir to serve other
 * files, then drive the app as a user would with launch, tapCard and openArticle, and read results
 * with storedArticle or snackbarText.
 */
package com.dratedex.nhkradio;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratedex.nhkradio.db.DatabaseManager;
import com.dratedex.nhkradio.gen.ArticleDao;
import com.dratedex.nhkradio.model.Article;
import com.dratedex.nhkradio.ui.ArticleFragment;
import com.dratedex.nhkradio.ui.MainActivity;
import com.zgh.stylelib.style.StyleHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each test on the phone stand-in of the start command, against the stand-in server, and
 * clears the app's singletons afterwards, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;
    /**
     * Set by launch, so tests can drive the activity's lifecycle further.
     */
    protected ActivityController<MainActivity> controller;

    @Before
    public void preparePhone() throws Exception {
        server = Start.preparePhone(sampleDir());
        // the device's decoder: every source plays for one second
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    protected File sampleDir() {
        return new File("stubs/sample");
    }

    @After
    public void newProcess() throws Exception {
        server.stop();
        // Nulling these fields stops the next test from reaching the previous test's database
        // manager, event bus or clipboard watcher through them.
        clearStatic(DatabaseManager.class, "instance");
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(Class.forName("com.dratedex.nhkradio.util.clipboard.ClipboardWatcherApi11"), "instance");
        // This static list is emptied rather than nulled, so the field still holds a list for the
        // next test.
        Field styled = StyleHelper.class.getDeclaredField("registered");
        styled.setAccessible(true);
        ((List<?>) styled.get(null)).clear();
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // A static field takes null as its receiver, and setAccessible lets a private field be
        // written.
        field.set(null, null);
    }

    /** Starts the app and runs it until the news list shows. */
    protected MainActivity launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        // Waits up to runUntil's limit for the news list, so tests start from a loaded main
        // screen.
        Start.runUntil(() -> Start.listShown(activity));
        return activity;
    }

    protected static Article storedArticle(String newsId) {
        return DatabaseManager.getInstance().daoSession.articleDao.queryBuilder()
                .where(ArticleDao.Properties.News_id.eq(newsId)).unique();
    }

    /** The text of the snackbar shown last under the view, or null. */
    protected static String snackbarText(View root) {
        String text = null;
        if (root.getId() == R.id.snackbar_text) {
            text = ((TextView) root).getText().toString();
        }
        // The search is depth first, and a match found deeper or later in child order replaces an
        // earlier one.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            String inner = snackbarText(((ViewGroup) root).getChildAt(i));
            text = inner == null ? text : inner;
        }
        return text;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the card at the position of the tab's list, as a user would. */
    protected static void tapCard(MainActivity activity, int tab, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab)
                .getView().findViewById(R.id.recycler_view);
        // A new holder bound to the position gets the same click handling the adapter gives
        // on-screen rows, with no need for a laid-out list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(new FrameLayout(activity), 0);
        list.getAdapter().bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.item_cv).performClick();
        // Idling runs the main-thread work the click posted before the caller reads the screen.
        idle();
    }

    /** Opens the card's article and runs the app until its page is shown. */
    protected static ArticleFragment openArticle(MainActivity activity, int tab, int position) throws Exception {
        tapCard(activity, tab, position);
        // The article is looked up by the tag equal to ArticleFragment's class name.
        ArticleFragment fragment = (ArticleFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ArticleFragment.class.getName());
        WebView page = fragment.getView().findViewById(R.id.webview);
        // The page counts as shown once the WebView has been given HTML through
        // loadDataWithBaseURL.
        Start.runUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        return fragment;
    }
}
