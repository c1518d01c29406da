/*
 * Drives the article screen end to end through AppTestBase's launch, tapCard and openArticle
 * against the sample folder. The tests cover opening a card's page with its dictionary, playing
 * and releasing the audio, failing to fetch a missing article, turning tapped words into saved
 * translations, and playing the preview video depending on the network type. Results are read from
 * views, from Robolectric shadows of players, surfaces and toasts, and from the database.
 */
package com.dratedex.nhkradio;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dratedex.nhkradio.db.DatabaseManager;
import com.dratedex.nhkradio.gen.CachedTranslationDao;
import com.dratedex.nhkradio.model.CachedTranslation;
import com.dratedex.nhkradio.ui.ArticleFragment;
import com.dratedex.nhkradio.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTestBase {

    @Test
    public void tappingACardOpensTheArticleWithItsDictionary() throws Exception {
        // Tab 0, position 0 is the sample's first article; its dictionary words are wrapped in
        // onPrompt calls and also listed as numbered definitions.
        ArticleFragment fragment = openArticle(launch(), 0, 0);
        WebView page = fragment.getView().findViewById(R.id.webview);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("onclick=\"onPrompt('天気')\"><ruby>天気"));
        assertTrue(html.contains("<div><b>3.[公園]: </b>みんながあそんだり休んだりする広い場所。</div>"));
        assertEquals("雨の日の公園", ((TextView) fragment.getView().findViewById(R.id.title_tv)).getText());
        // The page shown is exactly the detail stored for the article in the database.
        assertEquals(html, storedArticle("k10000000001000").getArticleDetail());
    }

    @Test
    public void thePlayButtonPlaysPausesResumesAndBackReleases() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded, so the newest one is the player that play
        // started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity activity = launch();
        ArticleFragment fragment = openArticle(activity, 0, 1);
        FloatingActionButton play = fragment.getView().findViewById(R.id.play_btn);

        // the list's background download of the audio, which is then dropped to make play download it
        File audio = new File(Environment.getExternalStorageDirectory(), "nhk/k10000000002000KHNPJ2026-12-07.mp3");
        Start.runUntil(audio::exists);
        assertTrue(audio.delete());
        play.performClick();
        // Play stays disabled while the audio downloads and is enabled again only once the player
        // has started.
        assertFalse(play.isEnabled());
        Start.runUntil(() -> audio.exists() && !players.isEmpty()
                && shadowOf(players.get(players.size() - 1)).getState() == ShadowMediaPlayer.State.STARTED);
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(play.isEnabled());
        // While the audio plays, the button shows the pause icon.
        assertEquals(R.mipmap.ic_pause_white_48dp, shadowOf(play.getDrawable()).getCreatedFromResId());

        // The gaps between taps are over a second of real time made with Thread.sleep, not looper
        // time.
        Thread.sleep(1100);
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        Thread.sleep(1100);
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // Completion is raised directly instead of waiting for the one-second length to run out,
        // and the button returns to the play icon.
        shadowOf(player).invokeCompletionListener();
        assertEquals(R.mipmap.ic_play_arrow_white_48dp, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertTrue(play.isEnabled());
        Thread.sleep(1100);
        play.performClick();
        idle();
        // After completion, play restarts the same player on the downloaded file instead of
        // downloading again.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(activity, Uri.parse(audio.getPath())), shadowOf(player).getDataSource());

        activity.onBackPressed();
        idle();
        // Back releases the player, leaving it in END, and hides content_frame.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(View.GONE, activity.findViewById(R.id.content_frame).getVisibility());

        // after that download, back from an article whose audio is cached keeps the audio
        File cached = new File(Environment.getExternalStorageDirectory(), "nhk/k10000000001000KHNPJ2026-12-07.mp3");
        // Back must leave this file in place, even though it releases the player.
        Start.runUntil(cached::exists);
        openArticle(activity, 0, 0);
        activity.onBackPressed();
        idle();
        assertTrue(cached.exists());
    }

    @Test
    public void anArticleThatCannotBeFetchedSaysSoAndItsFailedAudioResetsPlay() throws Exception {
        MainActivity activity = launch();
        // neither the pages nor the audio of the third card are on the server
        tapCard(activity, 0, 2);
        // The wait is on the toast because the failure is reported only after the fetch attempt
        // ends.
        Start.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.checkWifi), ShadowToast.getTextOfLatestToast());
        // The progress bar is hidden again after the failure.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.login_pb).getVisibility());
        FloatingActionButton play = (FloatingActionButton) activity.findViewById(R.id.play_btn);
        assertTrue(play.isEnabled());

        play.performClick();
        // With no audio on the server, play stays disabled during the attempt, then is enabled
        // with the play icon once the attempt fails, and the progress bar stays hidden.
        assertFalse(play.isEnabled());
        Start.runUntil(play::isEnabled);
        assertEquals(R.mipmap.ic_play_arrow_white_48dp, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.login_pb).getVisibility());
    }

    @Test
    public void aTappedWordIsTranslatedSavedAndMarkedForTheNotes() throws Exception {
        ArticleFragment fragment = openArticle(launch(), 0, 0);
        View screen = fragment.getView();
        // saved in another language: asked again in the chosen one
        translationDao().insert(new CachedTranslation(null, "天気", "1: weather", false, "1"));
        fragment.showInfoFromJs("天気");
        Start.runUntil(() -> snackbarText(screen) != null);
        // The snackbar shows the new reply, not the stored English one.
        assertEquals("1: 天气", snackbarText(screen));
        CachedTranslation saved = translationDao().loadAll().get(1);
        assertEquals("天気", saved.getQuery());
        assertEquals("0", saved.getLanguage());
        assertFalse(saved.getIsFav());

        // The snackbar's action marks the saved row as a favourite and changes the message to the
        // added text.
        screen.findViewById(R.id.snackbar_action).performClick();
        idle();
        assertTrue(translationDao().load(saved.getId()).getIsFav());
        assertEquals(fragment.getString(R.string.added), snackbarText(screen));

        // a word the service has no translation for: an error reply, nothing saved
        fragment.showInfoFromJs("知らない");
        Start.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(fragment.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // The count is still the two rows from before, because the failed reply added none.
        assertEquals(2, translationDao().count());
    }

    @Test
    public void theVideoPlaysOnWifiOrFourGAndHidesOtherwise() throws Exception {
        MainActivity activity = launch();
        // Only the fragment is needed here, so the card is tapped without waiting for a page.
        tapCard(activity, 0, 2);
        ArticleFragment fragment = (ArticleFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ArticleFragment.class.getName());
        SurfaceView video = fragment.getView().findViewById(R.id.videoview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
        // The fake surface never reports creation by itself, so each registered callback is told
        // by hand, and that is where the app decides whether to play the video.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle();
        assertEquals(DataSource.toDataSource("https://nhks-vh.akamaihd.net/i/news/movie1/master.m3u8"),
                shadowOf(activity.previewPlayer).getDataSource());
        // Each touch toggles previewPlayer: the first starts it and the second pauses it.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(activity.previewPlayer.isPlaying());
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(activity.previewPlayer.isPlaying());

        // UMTS is a 3G subtype, which NetworkUtil.getNetworkType reports as 3, so a new surface
        // now hides the video instead of playing it.
        Start.setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertEquals(View.INVISIBLE, video.getVisibility());
    }

    /**
     * Reads through the current DatabaseManager singleton, which AppTestBase resets after each
     * test.
     */
    private static CachedTranslationDao translationDao() {
        return DatabaseManager.getInstance().daoSession.cachedTranslationDao;
    }
}
