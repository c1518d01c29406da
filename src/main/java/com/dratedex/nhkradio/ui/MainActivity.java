/*
 * Runs the app's main screen: the tabbed article lists, the audio player and the downloads that
 * feed both. setupContent() picks a storage folder and decides whether to fetch the article list
 * or read the stored copy. It then splits the list text into Article rows kept in greenDAO,
 * spreads the dated lists over three MainFragment pages and queues audio downloads in the
 * background. Other components reach the activity through EventBus while it is started. An
 * ArticleHolder opens an ArticleFragment, IntHolder values play or pause, and the activity posts
 * IntValueHolder states back. The fields currentArticle, player, paused, isDownloading and
 * downloadSubscription link the play, download and back-press paths.
 */
package com.dratedex.nhkradio.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratedex.nhkradio.App;
import com.dratedex.nhkradio.Const;
import com.dratedex.nhkradio.R;
import com.dratedex.nhkradio.db.DatabaseManager;
import com.dratedex.nhkradio.event.ArticleHolder;
import com.dratedex.nhkradio.event.IntHolder;
import com.dratedex.nhkradio.event.IntValueHolder;
import com.dratedex.nhkradio.event.StringHolder;
import com.dratedex.nhkradio.gen.ArticleDao;
import com.dratedex.nhkradio.gen.CachedTranslationDao;
import com.dratedex.nhkradio.gen.DaoSession;
import com.dratedex.nhkradio.model.Article;
import com.dratedex.nhkradio.model.ArticleList;
import com.dratedex.nhkradio.model.CachedTranslation;
import com.dratedex.nhkradio.util.DateOrderComparator;
import com.dratedex.nhkradio.util.DateUtils;
import com.dratedex.nhkradio.util.FontUtil;
import com.dratedex.nhkradio.util.LocaleUtils;
import com.dratedex.nhkradio.util.NetworkUtil;
import com.dratedex.nhkradio.util.PrefsUtils;
import com.dratedex.nhkradio.util.SnackbarUtils;
import com.dratedex.nhkradio.util.ToastUtils;
import com.dratedex.nhkradio.util.clipboard.ClipboardListener;
import com.dratedex.nhkradio.util.clipboard.ClipboardWatcher;
import com.dratedex.nhkradio.util.clipboard.ClipboardWatcherFactory;
import com.dratedex.nhkradio.ui.base.BaseActivity;
import com.dratedex.nhkradio.view.CircleTextProgressbar;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * Main Entry
 */

public class MainActivity extends BaseActivity {

    /**
     * ArticleFragment instances are added into this frame. onArticleEvent makes it visible, and
     * every back press hides it.
     */
    @Bind(R.id.content_frame)
    FrameLayout contentFrame;
    /**
     * The slots stay null until a list has been parsed. SectionsPagerAdapter hands out these same
     * instances by position.
     */
    Fragment[] fragments = new Fragment[3];//fragments that hold the lists with date order
    /**
     * Index-matched to fragments, and filled in the same step, as the tab titles.
     */
    String[] pageTitles = new String[3];
    /**
     * Each parse replaces this with a TreeMap ordered by DateOrderComparator, so later iteration
     * follows that comparator's key order.
     */
    Map<String, List<Article>> articlesByDate = new HashMap<>();// define the article map
    /**
     * buildArticleLists() appends to this same list and returns it. The result is then reversed in
     * place and cut into three parts.
     */
    ArrayList<ArticleList> allArticleLists = new ArrayList<>();// every article list with date as a whole
    /**
     * Replaced by the first part after a parse. Only the fetch path queues audio for these
     * articles.
     */
    ArrayList<ArticleList> recentArticles = new ArrayList<>();
    /**
     * Gets the second and third parts added to it. It is read only by the background loops, and
     * only when showSplash is false.
     */
    ArrayList<ArticleList> olderArticles = new ArrayList<>();
    @Bind(R.id.coordinator_cl)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.login_pb)
    ProgressBar mProgressBar;
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.viewpager)
    ViewPager mViewPager; //for the date selection tabs
    @Bind(R.id.tabs)
    TabLayout mTabLayout;
    @Bind(R.id.progress_tv)
    CircleTextProgressbar mInitProgressbar;
    @Bind(R.id.splash_fl)
    RelativeLayout splashFl;
    /**
     * Created in setupContent() before any permission request is made.
     */
    private RxPermissions rxPermissions;
    /**
     * Created on the first play request and reset on later ones. It is released and set to null on
     * back press and in onDestroy. A null player stops a finishing single download from starting
     * playback.
     */
    private MediaPlayer player;
    /**
     * Set by onArticleEvent. The play handler and the download-cancel branch of onBackPressed
     * dereference it, so they rely on an article having been opened first.
     */
    private Article currentArticle;
    /**
     * Holds only the single (non-bulk) download, so that onBackPressed can unsubscribe it.
     */
    private Subscription downloadSubscription;
    /**
     * Read from the default shared preferences in onStart(). All four are strings. playSpeed is
     * parsed to a float only when a prepared player starts.
     */
    private String selectTool, translateOption, textLength, playSpeed;
    /**
     * paused becomes true only through a value-7 pause. A later value-3 request then resumes the
     * same player instead of loading the file again.
     */
    private boolean readMode, paused = false;
    /**
     * Synchronized because download() can add names from an io thread (the background loop over
     * recent articles), while completion callbacks remove them on the main thread.
     */
    private List<String> downloadingNames = Collections.synchronizedList(new ArrayList<String>());
    /**
     * True while a single download runs: set when it starts, cleared when it finishes, fails or is
     * cancelled. A back press cancels a download only while it is true.
     */
    private boolean isDownloading = false;
    /**
     * Read once when the activity object is constructed. When it is true, the fetch path shows the
     * splash countdown, and both paths skip the background download of older articles.
     */
    boolean showSplash = App.isFirstLaunch();
    /**
     * Time of the last clipboard change seen, updated even when that change is ignored.
     */
    private long lastClipboardChangeTime = 0;
    /**
     * Set in setupContent(). Every list, audio and marker file path in this class is built under
     * it.
     */
    String storageDir;
    /**
     * Configured in setupContent() and used for the list file and for every download() call,
     * single or bulk.
     */
    zlc.season.rxdownload.a_2 downloader;
    /**
     * Configured in setupContent() with other settings than downloader. It is used only by the
     * background loops over older articles, which discard its results.
     */
    zlc.season.rxdownload.a_2 bulkDownloader;

    /**
     * Created at the end of setupContent() and released in onDestroy().
     */
    public MediaPlayer previewPlayer;
    /**
     * Define the Menu Item listener
     */
    private Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
        // Always returns true, so every click counts as handled, including ids that fall into
        // default.
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent intent;
            switch (item.getItemId()) {
                case R.id.action_about:
                    AboutDialog.showAboutDialog(MainActivity.this);
                    break;
                case R.id.action_buyme:
                    SupportDialog.showSupportDialog(MainActivity.this);
                    break;
                case R.id.action_mail:
                    intent = new Intent(Intent.ACTION_SENDTO);
                    Uri data = Uri.parse("mailto:feedback@mail.example");
                    intent.setData(data);
                    // The mail intent starts only when queryIntentActivities finds at least one
                    // activity for it. On a device with no handler, the click does nothing.
                    PackageManager packageManager = getPackageManager();
                    List<ResolveInfo> emails = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (emails != null && emails.size() > 0) {
                        startActivity(intent);
                    }
                    break;
                case R.id.action_settings:
                    intent = new Intent(MainActivity.this, SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.action_share:
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.menu_share));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_to));
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                    // The send intent is wrapped in a chooser. If no activity is found, the
                    // ActivityNotFoundException becomes an info snackbar instead of a crash.
                    intent = Intent.createChooser(intent, getString(R.string.select_share));
                    if (intent != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            SnackbarUtils.showSnackbarWithStyle(MainActivity.this.mCoordinatorLayout,
                                    getString(R.string.failed_to_find_share), SnackbarUtils.Style.INFO).show();
                        }
                    }
                    break;
                case R.id.action_note:
                    DaoSession daoSession = DatabaseManager.getInstance().daoSession;
                    CachedTranslationDao cachedTranslationDao = daoSession.cachedTranslationDao;
                    // Loads every stored CachedTranslation in one synchronous call from the click
                    // handler. Each one is added to a Parcelable list, so CachedTranslation has to
                    // implement Parcelable. NoteActivity receives the whole list under the
                    // INTENT_NOTE extra.
                    List<CachedTranslation> translations = cachedTranslationDao.loadAll();
                    ArrayList<Parcelable> noteParcels = new ArrayList<>();
                    for (CachedTranslation translation : translations) {
                        noteParcels.add(translation);
                    }
                    intent = new Intent(MainActivity.this, NoteActivity.class);
                    intent.putParcelableArrayListExtra("INTENT_NOTE", noteParcels);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * Time of the last back press that showed the exit snackbar. A second press within 2000 ms of
     * it closes the app.
     */
    private long lastBackPressTime = 0L;

    /**
     * Create the article list with each date section
     *
     * @param articlesByDate The map keyed by date
     * @return The article list with each date section with date ordered
     */
    final List<ArticleList> buildArticleLists(Map<String, List<Article>> articlesByDate) {
        // Walks the map in its own iteration order, which is the TreeMap comparator order when the
        // list parsers call it. It adds one ArticleList per date key to the allArticleLists field
        // rather than to a fresh list. Example: a map with 3 date keys adds 3 entries, and the
        // method returns that same field.
        for (Map.Entry<String, List<Article>> entry : articlesByDate.entrySet()) {
            ArticleList articleList = new ArticleList();
            articleList.setDate(entry.getKey());
            articleList.setArticleList(entry.getValue());
            allArticleLists.add(articleList);
        }
        return allArticleLists;
    }

    /**
     * Starts the download that the current play request waits for. It shows the spinner, then
     * calls download() with isBulk false so that completion can start playback.
     */
    private void beginDownload(String audioAddress, String date) {
        // State 107 is posted before the request so listeners can react before any data arrives.
        // The progress bar stays visible until the single download completes or fails, the player
        // reports an error, or back is pressed.
        EventBus.getDefault().post(new IntValueHolder(107));
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        download(audioAddress, date, false);
    }

    /**
     * Returns the text between the last '/' and the first '.mp3'. Example: 'dir/abc123.mp3' gives
     * 'abc123'. The address must contain '.mp3' after its last slash. Otherwise the end index
     * falls below the start, or is -1, and substring throws StringIndexOutOfBoundsException.
     */
    @NonNull
    private static String getFileName(String audioAddress) {
        return audioAddress.substring(audioAddress.lastIndexOf("/") + 1, audioAddress.indexOf(".mp3"));
    }

    /**
     * Resolves both storageDir and storageDir/name to canonical paths, and accepts the name only
     * if the result lies strictly inside the folder. Example: 'a.mp3' passes, while '../a.mp3'
     * resolves beside the folder and fails. An IOException while resolving also gives false, and
     * callers then skip the download.
     */
    private boolean isInStorageDir(String name) {
        try {
            String base = new File(storageDir).getCanonicalPath();
            String target = new File(storageDir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Find if there is any cached audio file and return.
     *
     * @return The cached file if there is any, else NO_RESULT
     */
    final String findCachedFile(String keyword) {
        // listFiles() returns null when storageDir is missing or unreadable. That case falls
        // through to NO_RESULT, the same as an empty folder.
        File[] files = new File(storageDir).listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                String fileName = file.getName();
                // Names containing cache, json or nomedia are never returned, so news-list.json
                // and the .nomedia marker can never be mistaken for audio.
                if (!fileName.contains("cache")
                        && !fileName.contains("json")
                        && !fileName.contains("nomedia")
                        ) {
                    // This is a substring match, and the first hit in listFiles() order wins; that
                    // order is not sorted. A keyword that is part of a longer name matches that
                    // file as well.
                    if (fileName.contains(keyword)) {
                        return file.getPath();
                    }
                }
            }
            return "NO_RESULT";
        } else {
            return "NO_RESULT";
        }
    }

    /**
     * Fetches the DAO from the shared DatabaseManager session on each call; it is not cached here.
     */
    protected static ArticleDao articleDao() {
        return DatabaseManager.getInstance().daoSession.articleDao;
    }

    /**
     * Callers invoke this right after setDataSource on player. It prepares synchronously, then
     * sets the stream type, turns looping off and attaches the completion, prepared and error
     * listeners.
     */
    private void preparePlayer() {
        try {
            // An IOException from prepare() resets the play button; the listeners below are
            // attached whether or not it succeeded.
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new IntValueHolder(101));
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(false);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                EventBus.getDefault().post(new IntValueHolder(101));
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // PlaybackParams needs API 23 (M). On older systems playSpeed is ignored and the
                // audio plays at normal rate. Example: a preference of '1.5' gives 1.5x speed, and
                // a non-numeric value makes parseFloat throw NumberFormatException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams params = new PlaybackParams();
                    params.setSpeed(Float.parseFloat(playSpeed));
                    player.setPlaybackParams(params);
                }
                player.start();
                // Clearing paused here lets a later value-7 event pause this playback.
                paused = false;
                EventBus.getDefault().post(new IntValueHolder(103));
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                EventBus.getDefault().post(new IntValueHolder(106));
                if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
                // Returning false from onError makes MediaPlayer also call the completion
                // listener, so 101 is posted after 106.
                return false;
            }
        });
    }

    /**
     * Request the storage permission, then download and show the news list
     */
    final void requestStoragePermission() {
        // The permission is requested on io and the result is handled on the main thread. A denial
        // or an error does nothing: no dialog is shown and no list is loaded.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            MaterialDialog dialog;
                            // Only the dialog text depends on the locale. Both dialogs spin
                            // without end and cannot be cancelled, so they stay up until
                            // onCompleted or onError dismisses them.
                            if (LocaleUtils.isChineseLocale()) {
                                dialog = new MaterialDialog.Builder(MainActivity.this)
                                        .title(R.string.loading)
                                        .content(FontUtil.getLoadingText())
                                        .progress(true, 0)
                                        .cancelable(false)
                                        .build();
                            } else {
                                dialog = new MaterialDialog.Builder(MainActivity.this)
                                        .title(R.string.loading)
                                        .content("Please wait...")
                                        .progress(true, 0)
                                        .cancelable(false)
                                        .build();
                            }
                            dialog.show();
                            // The list is stored as news-list.json in storageDir. The stored-copy
                            // branch of setupContent() reads this same path back.
                            final String fileName = "news-list.json";
                            final String dirPath = storageDir;
                            final String url = Const.newsBaseUrl + "news-list.json";
                            // Work happens only in onCompleted and onError. onNext values are
                            // ignored.
                            downloader.a(url, fileName, dirPath)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer() {
                                        @Override
                                        public void onCompleted() {
                                            String dir = dirPath + "/" + fileName;
                                            String jsonString = "";
                                            try {
                                                // Reads the whole file through a read-only memory
                                                // map and decodes it with the platform default
                                                // charset. Any read failure leaves the string empty,
                                                // which is handled as a failed request.
                                                FileChannel fc = new FileInputStream(dir).getChannel();
                                                MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                                                jsonString = Charset.defaultCharset().decode(byteBuffer).toString();
                                                fc.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (!TextUtils.isEmpty(jsonString)) {
                                                // The text is cut apart with string markers rather
                                                // than parsed as one JSON document. Three characters
                                                // are dropped from each end, '":[' becomes the KHNPJ
                                                // marker, and the rest is split on '],'. Example:
                                                // the trimmed text D1":[{A},{B}],"D2":[{C}],X splits
                                                // into D1"KHNPJ{A},{B}, then "D2"KHNPJ{C}, then X. A
                                                // text shorter than 6 characters makes substring
                                                // throw.
                                                jsonString = jsonString.substring(3, jsonString.length() - 3);
                                                jsonString = jsonString.replace("\":[", "KHNPJ");
                                                String[] byDate = jsonString.split("],");
                                                Map<String, List<Article>> articleLists = new HashMap<>();
                                                // Stopping at byDate.length - 1 skips the last
                                                // piece, X in the example above. A text that yields
                                                // a single piece gives an empty map.
                                                for (int i = 0; i < byDate.length - 1; i++) {

                                                    // For the first example piece, the date becomes D1
                                                    // once the quotes are removed. {A},{B} becomes A and
                                                    // B: '},{' turns into the marker, the remaining
                                                    // braces are dropped, and the marker splits the
                                                    // parts.
                                                    String[] dateLists = byDate[i].split("KHNPJ");
                                                    String date = dateLists[0].replace("\"", "");
                                                    String[] articleJsons = dateLists[1]
                                                            .replace("},{", "KHNPJ")
                                                            .replace("}", "")
                                                            .replace("{", "").split("KHNPJ");//split each day
                                                    List<Article> currentList = new ArrayList<>();
                                                    for (String article : articleJsons) {
                                                        // Braces are put back around each part so Gson reads
                                                        // it as one Article. A new Gson instance is created
                                                        // for every article.
                                                        article = "{" + article + "}";
                                                        Article newArticle = new Gson().fromJson(article, Article.class);
                                                        // Looks the article up by newsId. A stored row is
                                                        // reused as it is; only an unseen id is passed to
                                                        // insert(), and the parsed object is added to the list.
                                                        List<Article> check = QueryBuilder.internalCreate(articleDao()).where(
                                                                ArticleDao.Properties.News_id.eq(newArticle.getNews_id())
                                                        ).list();
                                                        if (check.size() == 0) {
                                                            articleDao().insert(newArticle);
                                                            currentList.add(newArticle);
                                                        } else {
                                                            currentList.add(check.get(0));
                                                        }
                                                    }
                                                    // If a date key repeats in the text, the later list
                                                    // replaces the earlier one in this HashMap.
                                                    articleLists.put(date, currentList);
                                                }

                                                DaoSession daoSession = DatabaseManager.getInstance().daoSession;
                                                AsyncSession asyncSession = daoSession.startAsyncSession();
                                                // Runs on the async session inside one transaction,
                                                // off the main thread. The match is contains() on
                                                // the single date from getDateTwentyDaysAgo(), so
                                                // only articles of exactly that day reach delete(). Older
                                                // days are not matched.
                                                Runnable runnable = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        List<Article> articles = articleDao().loadAll();
                                                        if (articles != null && articles.size() > 0) {
                                                            String twentyDate = DateUtils.getDateTwentyDaysAgo();
                                                            for (Article item : articles
                                                                    ) {
                                                                if (item.getNews_prearranged_time().contains(twentyDate)) {
                                                                    articleDao().delete(item);
                                                                }
                                                            }
                                                        }
                                                    }
                                                };
                                                // runInTx on an AsyncSession queues the transaction
                                                // and returns at once. The lists built below
                                                // therefore come from articleLists and do not wait
                                                // for the deletion.
                                                asyncSession.runInTx(runnable);

                                                // The TreeMap sorts the date keys with
                                                // DateOrderComparator, and buildArticleLists() emits
                                                // them in that order.
                                                articlesByDate = new TreeMap<String, List<Article>>(new DateOrderComparator());
                                                articlesByDate.putAll(articleLists);
                                                // The cast holds because buildArticleLists() returns
                                                // the allArticleLists field itself, which is an
                                                // ArrayList.
                                                allArticleLists = (ArrayList<ArticleList>) buildArticleLists(articlesByDate);//create article lists with each date
                                                if (allArticleLists.size() > 0) {
                                                    // Reversing puts the comparator's last key first,
                                                    // and the first third after reversal becomes the
                                                    // recent page.
                                                    Collections.reverse(allArticleLists);
                                                    // Integer division gives each of the first two pages
                                                    // size/3 lists, and the last page takes the
                                                    // remainder. Example: 10 lists give onePartCount 3,
                                                    // so first holds 0 to 2, second 3 to 5 and third 6
                                                    // to 9. With 2 lists onePartCount is 0, so first and
                                                    // second stay empty and third holds both.
                                                    int onePartCount = allArticleLists.size() / 3;
                                                    ArrayList<ArticleList> first = new ArrayList<>();
                                                    ArrayList<ArticleList> second = new ArrayList<>();
                                                    ArrayList<ArticleList> third = new ArrayList<>();
                                                    for (int i = 0; i < onePartCount; i++) {
                                                        first.add(allArticleLists.get(i));
                                                    }
                                                    for (int i = onePartCount; i < onePartCount * 2; i++) {
                                                        second.add(allArticleLists.get(i));
                                                    }
                                                    for (int i = onePartCount * 2; i < allArticleLists.size(); i++) {
                                                        third.add(allArticleLists.get(i));
                                                    }
                                                    pageTitles[0] = App.getContext().getString(R.string.recent);
                                                    pageTitles[1] = App.getContext().getString(R.string.later);
                                                    pageTitles[2] = App.getContext().getString(R.string.old);
                                                    // recentArticles is replaced, but olderArticles is
                                                    // added to, so it keeps any entries from an earlier
                                                    // build in this activity.
                                                    recentArticles = first;
                                                    olderArticles.addAll(second);
                                                    olderArticles.addAll(third);
                                                    // Only the first page is created with the flag set
                                                    // to true.
                                                    fragments[0] = MainFragment.newInstance(first, true);//recent article fragment
                                                    fragments[1] = MainFragment.newInstance(second, false);
                                                    fragments[2] = MainFragment.newInstance(third, false);
                                                    // The adapter reads fragments and pageTitles
                                                    // whenever the pager asks for them, so both arrays
                                                    // are filled before it is attached.
                                                    SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                                                    if (mViewPager != null) {
                                                        mViewPager.setAdapter(pagerAdapter);
                                                    }
                                                    // The tab layout is looked up by id again, then
                                                    // linked to the pager so that each tab follows one
                                                    // page and shows its title from getPageTitle.
                                                    mTabLayout = (TabLayout) findViewById(R.id.tabs);
                                                    mTabLayout.setupWithViewPager(mViewPager);
                                                }

                                                // On first launch the splash stays up with an 8000
                                                // ms countdown ring labelled cancel. Touching the
                                                // ring, or the initUi listener reaching 100, hides
                                                // the splash and shows the main layout. Otherwise
                                                // the main layout appears at once.
                                                if (showSplash) {
                                                    splashFl.setVisibility(View.VISIBLE);
                                                    mInitProgressbar.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
                                                    mInitProgressbar.setTimeMillis(8000);
                                                    mInitProgressbar.setProgressColor(getResources().getColor(R.color.color_e81d62));
                                                    mInitProgressbar.setOutLineColor(getResources().getColor(R.color.transparent));
                                                    mInitProgressbar.setText(R.string.cancel);
                                                    mInitProgressbar.setOnTouchListener(new View.OnTouchListener() {
                                                        @Override
                                                        public boolean onTouch(View v, MotionEvent event) {
                                                            if (splashFl != null) {
                                                                splashFl.setVisibility(View.GONE);
                                                            }
                                                            if (mCoordinatorLayout != null) {
                                                                mCoordinatorLayout.setVisibility(View.VISIBLE);
                                                            }
                                                            // Returning false leaves the touch to the ring's own
                                                            // handling after the splash is hidden.
                                                            return false;
                                                        }
                                                    });
                                                    // Removing any queued progressChangeTask first means
                                                    // only one countdown runs once the task is posted
                                                    // again.
                                                    mInitProgressbar.removeCallbacks(mInitProgressbar.progressChangeTask);
                                                    mInitProgressbar.post(mInitProgressbar.progressChangeTask);
                                                } else {
                                                    if (splashFl != null) {
                                                        splashFl.setVisibility(View.GONE);
                                                    }
                                                    if (mCoordinatorLayout != null) {
                                                        mCoordinatorLayout.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                dialog.dismiss();
                                                // Download the audio of the recent articles, then the older ones in the background
                                                Observable.create(new Observable.OnSubscribe() {
                                                    @Override
                                                    public void call(Object o) {
                                                        if (recentArticles.size() > 0) {
                                                            for (ArticleList articleList : recentArticles
                                                                    ) {
                                                                for (Article one : articleList.getArticleList()) {
                                                                    if (findCachedFile(one.getNews_id()).equals("NO_RESULT")) {
                                                                        if (NetworkUtil.getNetworkType(App.getContext()) == 1) {
                                                                            download(one.getAudioAddress(), one.getDate(), true);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        if (!showSplash) {
                                                            if (olderArticles.size() > 0) {
                                                                for (ArticleList articleList : olderArticles
                                                                        ) {
                                                                    for (Article one : articleList.getArticleList()) {
                                                                        if (findCachedFile(one.getNews_id()).equals("NO_RESULT")) {
                                                                            // isInStorageDir is checked here because this loop
                                                                            // bypasses download(), which runs the same check
                                                                            // itself.
                                                                            if (NetworkUtil.getNetworkType(App.getContext()) == 1
                                                                                    && isInStorageDir(one.getNews_id() + "KHNPJ" + one.getDate() + ".mp3")) {
                                                                                bulkDownloader.a(
                                                                                        one.getAudioAddress(),
                                                                                        one.getNews_id() + "KHNPJ" + one.getDate() + ".mp3",
                                                                                        storageDir
                                                                                ).subscribeOn(Schedulers.io())
                                                                                        .subscribe(Actions.empty(), Actions.empty());
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }).subscribeOn(Schedulers.io())
                                                        .subscribe();
                                            } else {
                                                // An empty read goes through onError with a null
                                                // Throwable. onError never reads its argument.
                                                onError(null);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed list request shows a toast and the main
                                            // screen without a list.
                                            ToastUtils.showToast(R.string.checkWifi);
                                            dialog.dismiss();
                                            if (splashFl != null) {
                                                splashFl.setVisibility(View.GONE);
                                            }
                                            if (mCoordinatorLayout != null) {
                                                mCoordinatorLayout.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onNext(Object o) {

                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Names the file <name>KHNPJ<date>.mp3 under storageDir, where <name> comes from getFileName.
     * A single download is tracked in downloadSubscription and isDownloading, and may start
     * playback when it finishes. A bulk download only hides the spinner and removes its name. A
     * name that resolves outside storageDir returns before anything is recorded.
     */
    protected final void download(final String audioAddress, final String date, boolean isBulk) {
        final String fileName = getFileName(audioAddress);
        if (!isInStorageDir(fileName + "KHNPJ" + date + ".mp3")) {
            return;
        }
        // The name stays in downloadingNames until onCompleted runs; a single download's onError
        // also removes it.
        downloadingNames.add(fileName);
        if (!isBulk) {
            isDownloading = true;
            try {
                // Both branches run the request on io and deliver callbacks on the main thread, so
                // the callbacks may change views and the player.
                downloadSubscription = downloader
                        .a(audioAddress, fileName + "KHNPJ" + date + ".mp3", storageDir)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                                isDownloading = false;
                                EventBus.getDefault().post(new IntValueHolder(108));
                                if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
                                    mProgressBar.setVisibility(View.INVISIBLE);
                                }
                                downloadingNames.remove(fileName);
                                // Playback starts only if the player still exists and the finished
                                // file belongs to currentArticle. A download for an article the
                                // user left is stored but not played. onPlayEvent reset the player
                                // before this download began, so it accepts a new data source.
                                if (player != null && getFileName(currentArticle.getAudioAddress()).equals(fileName)) {
                                    try {
                                        // A failure to set the source is only logged, and
                                        // preparePlayer() still runs.
                                        player.setDataSource(MainActivity.this, Uri.parse(storageDir + "/" + fileName + "KHNPJ" + date + ".mp3"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    preparePlayer();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // resets the play button, so play can try again
                                isDownloading = false;
                                EventBus.getDefault().post(new IntValueHolder(101));
                                if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
                                    mProgressBar.setVisibility(View.INVISIBLE);
                                }
                                downloadingNames.remove(fileName);
                            }

                            @Override
                            public void onNext(Object o) {
                            }
                        });

            } catch (Exception e) {
                // Exceptions thrown while setting up the request are only logged.
                e.printStackTrace();
            }
        } else {
            // Bulk downloads also go through downloader, but they are not stored in
            // downloadSubscription, so back press cannot cancel them. On error their name stays in
            // downloadingNames.
            try {
                downloader
                        .a(audioAddress, fileName + "KHNPJ" + date + ".mp3", storageDir)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                                if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
                                    mProgressBar.setVisibility(View.INVISIBLE);
                                }
                                downloadingNames.remove(fileName);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object o) {
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up the toolbar menu, the splash countdown listener and the clipboard watcher. It reads
     * the bound mToolBar and mInitProgressbar fields, so the views must be bound before it runs.
     */
    @Override
    protected final void initUi() {
        mToolBar.inflateMenu(R.menu.nhk_toolbar_menu);
        mToolBar.setTitle(R.string.home_page);
        mToolBar.setTitleTextColor(getResources().getColor(android.R.color.white));
        mToolBar.setOnMenuItemClickListener(menuListener);

        CircleTextProgressbar.OnProgressListener progressListener = new CircleTextProgressbar.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Reaching 100 has the same effect as tapping the ring: the splash hides and the
                // main layout shows.
                if (progress == 100) {
                    if (splashFl != null) {
                        splashFl.setVisibility(View.GONE);
                    }

                    if (mCoordinatorLayout != null) {
                        mCoordinatorLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        };
        // The listener and its id are public fields set directly on the view rather than passed
        // through a setter.
        mInitProgressbar.progressListenerId = 1;
        mInitProgressbar.progressListener = progressListener;
        //copy note
        final ClipboardWatcher clipboardWatcher = ClipboardWatcherFactory.create(this);
        // Each accepted clipboard change with non-empty text is posted to EventBus as a
        // StringHolder.
        clipboardWatcher.addListener(new ClipboardListener() {
            @Override
            public void onChanged() {
                long now = System.currentTimeMillis();
                // Changes less than 200 ms apart are ignored, and the timestamp still moves
                // forward. Example: changes at 0, 150 and 300 ms post only the first, because 150
                // and 300 are each under 200 ms after the change before.
                if (now - lastClipboardChangeTime < 200) {//avoid double copy
                    lastClipboardChangeTime = now;
                } else {
                    lastClipboardChangeTime = now;
                    String word = clipboardWatcher.getText().toString();
                    if (!TextUtils.isEmpty(word)) {
                        EventBus.getDefault().post(new StringHolder(word));
                    }
                }
            }
        });
        com.zgh.stylelib.a.b_2.a(this);
    }

    /**
     * Picks the storage folder, configures both downloaders, and clears old files in the
     * background. It then fetches the list, reads the stored copy, or fetches on first launch, and
     * finally creates previewPlayer.
     */
    @Override
    protected final void setupContent() {
        // "FIX" defaults to true, so articleDao().deleteAll() runs on the first start only. The flag
        // is then cleared and stays false until the preferences are wiped.
        boolean yearChanged = (boolean) PrefsUtils.getPreference("SETTING_FILE", "FIX", true);
        if (yearChanged) {
            articleDao().deleteAll();
            PrefsUtils.putPreference("SETTING_FILE", "FIX", false);
        }
        rxPermissions = new RxPermissions(this);
        // Without mounted external storage, the folder falls back to one under the system root
        // directory.
        String externalStorageState = Environment.getExternalStorageState();
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            storageDir = Environment.getExternalStorageDirectory().toString() + "/nhk";
        } else {
            storageDir = Environment.getRootDirectory().toString() + "/nhk";
        }
        downloader = zlc.season.rxdownload.a_2.a().a(6);
        downloader.b = 2;
        downloader.a = this;
        bulkDownloader = zlc.season.rxdownload.a_2.a().a(2);
        bulkDownloader.b = 1;
        bulkDownloader.a = this;
        // The work runs on an io thread and is bound to the activity lifecycle through
        // lifecycleSubject, which ends the subscription at the matching lifecycle event. The
        // observer ignores every result and error.
        Observable.create(new Observable.OnSubscribe<Boolean>() {//delete the files of the date twenty days ago
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String twentyDate = DateUtils.getDateTwentyDaysAgo();
                File[] files = new File(storageDir).listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        // Names are matched with contains, so only files holding exactly the date
                        // from getDateTwentyDaysAgo are deleted. Each delete result is emitted and
                        // then ignored.
                        if (file.getName().contains(twentyDate)) {
                            try {
                                subscriber.onNext(file.delete());
                            } catch (Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    }
                    // .nomedia is created only when the folder already lists some files and none
                    // of their names contains nomedia. An empty or missing folder gets no marker.
                    // The marker keeps the media scanner from indexing the folder.
                    boolean containsNomediaFile = false;
                    for (File file : files) {
                        if (file.getName().contains("nomedia")) {
                            containsNomediaFile = true;
                            break;
                        }
                    }
                    if (!containsNomediaFile) {//add nomedia file
                        try {
                            File nomediaFile = new File(storageDir, ".nomedia");
                            nomediaFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.trello.rxlifecycle.android.RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
        /**
         * Judge the weekend if it is, then skip the download
         */
        Calendar cal = Calendar.getInstance();
        // Today is formatted as yyyy-MM-dd and parsed back, which gives midnight of today for the
        // weekday check. dateString is reused below as the LIKE pattern.
        String dateString = DateUtils.createDateFormat("yyyy-MM-dd").format(cal.getTime());
        Date date = DateUtils.parseDate(dateString, "yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setTime(date);
        int weekDay = c.get(Calendar.DAY_OF_WEEK);
        boolean isWeekend = (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY);
        QueryBuilder<Article> queryBuilder = QueryBuilder.internalCreate(articleDao());
        Property timeProperty = ArticleDao.Properties.News_prearranged_time;
        // Counts stored articles whose scheduled-time text contains today's yyyy-MM-dd anywhere.
        queryBuilder.where(new WhereCondition.PropertyCondition(timeProperty, " LIKE ?", "%" + dateString + "%"));
        int articlesCount = queryBuilder.list().size();
        // Example: on a weekday with 3 stored rows for today and network type 1, the list is
        // fetched. With exactly 5 rows, on a Saturday, or with any other network type, the else
        // branch runs.
        if (NetworkUtil.getNetworkType(App.getContext()) == 1 && !isWeekend && articlesCount != 5) {//not weekend and today's articles are not all stored yet
            requestStoragePermission();
        } else {
            // Outside first launch, the stored news-list.json is read and parsed. On first launch
            // the list is always fetched through requestStoragePermission().
            if (!showSplash) {
                rxPermissions
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                // Only the read permission is requested here, and the result is
                                // handled on the main thread. A denial does nothing.
                                if (granted) {
                                    String dir = storageDir + "/news-list.json";
                                    String jsonString = "";
                                    try {
                                        FileChannel fc = new FileInputStream(dir).getChannel();
                                        MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                                        jsonString = Charset.defaultCharset().decode(byteBuffer).toString();
                                        fc.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A missing file falls back to fetching the list. Any
                                        // other read error leaves jsonString empty, so the block
                                        // below is skipped.
                                        if (e instanceof FileNotFoundException) {
                                            requestStoragePermission();
                                        }
                                    }
                                    // Uses the same marker-based splitting, article lookup and
                                    // insert, and three-page split as the fetch path in
                                    // requestStoragePermission().
                                    if (!TextUtils.isEmpty(jsonString)) {
                                        jsonString = jsonString.substring(3, jsonString.length() - 3);
                                        jsonString = jsonString.replace("\":[", "KHNPJ");
                                        String[] byDate = jsonString.split("],");
                                        Map<String, List<Article>> articleLists = new HashMap<>();
                                        for (int i = 0; i < byDate.length - 1; i++) {
                                            String[] dateLists = byDate[i].split("KHNPJ");
                                            String date = dateLists[0].replace("\"", "");
                                            String[] articleJsons = dateLists[1]
                                                    .replace("},{", "KHNPJ")
                                                    .replace("}", "")
                                                    .replace("{", "").split("KHNPJ");//split each day
                                            List<Article> currentList = new ArrayList<>();
                                            for (String article : articleJsons) {
                                                article = "{" + article + "}";
                                                Article newArticle = new Gson().fromJson(article, Article.class);
                                                List<Article> check = QueryBuilder.internalCreate(articleDao()).where(
                                                        ArticleDao.Properties.News_id.eq(newArticle.getNews_id())
                                                ).list();
                                                if (check.size() == 0) {
                                                    articleDao().insert(newArticle);
                                                    currentList.add(newArticle);
                                                } else {
                                                    currentList.add(check.get(0));
                                                }
                                            }
                                            articleLists.put(date, currentList);
                                        }

                                        DaoSession daoSession = DatabaseManager.getInstance().daoSession;
                                        AsyncSession asyncSession = daoSession.startAsyncSession();
                                        Runnable runnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                List<Article> articles = articleDao().loadAll();
                                                if (articles != null && articles.size() > 0) {
                                                    String twentyDate = DateUtils.getDateTwentyDaysAgo();
                                                    for (Article item : articles
                                                            ) {
                                                        if (item.getNews_prearranged_time().contains(twentyDate)) {
                                                            articleDao().delete(item);
                                                        }
                                                    }
                                                }
                                            }
                                        };
                                        // As in the fetch path, the deletion is queued, and the
                                        // pages below are built from articleLists without waiting
                                        // for it.
                                        asyncSession.runInTx(runnable);

                                        articlesByDate = new TreeMap<String, List<Article>>(new DateOrderComparator());
                                        articlesByDate.putAll(articleLists);
                                        allArticleLists = (ArrayList<ArticleList>) buildArticleLists(articlesByDate);//create article lists with each date
                                        if (allArticleLists.size() > 0) {
                                            Collections.reverse(allArticleLists);
                                            int onePartCount = allArticleLists.size() / 3;
                                            ArrayList<ArticleList> first = new ArrayList<>();
                                            ArrayList<ArticleList> second = new ArrayList<>();
                                            ArrayList<ArticleList> third = new ArrayList<>();
                                            for (int i = 0; i < onePartCount; i++) {
                                                first.add(allArticleLists.get(i));
                                            }
                                            for (int i = onePartCount; i < onePartCount * 2; i++) {
                                                second.add(allArticleLists.get(i));
                                            }
                                            for (int i = onePartCount * 2; i < allArticleLists.size(); i++) {
                                                third.add(allArticleLists.get(i));
                                            }
                                            pageTitles[0] = App.getContext().getString(R.string.recent);
                                            pageTitles[1] = App.getContext().getString(R.string.later);
                                            pageTitles[2] = App.getContext().getString(R.string.old);
                                            recentArticles = first;
                                            olderArticles.addAll(second);
                                            olderArticles.addAll(third);
                                            fragments[0] = MainFragment.newInstance(first, true);//recent article fragment
                                            fragments[1] = MainFragment.newInstance(second, false);
                                            fragments[2] = MainFragment.newInstance(third, false);
                                            SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                                            if (mViewPager != null) {
                                                mViewPager.setAdapter(pagerAdapter);
                                            }
                                            mTabLayout = (TabLayout) findViewById(R.id.tabs);
                                            mTabLayout.setupWithViewPager(mViewPager);
                                        }
                                        // Download the audio of the older articles in the background
                                        Observable.create(new Observable.OnSubscribe() {
                                            @Override
                                            public void call(Object o) {
                                                if (!showSplash) {
                                                    if (olderArticles.size() > 0) {
                                                        for (ArticleList articleList : olderArticles
                                                                ) {
                                                            for (Article one : articleList.getArticleList()) {
                                                                if (findCachedFile(one.getNews_id()).equals("NO_RESULT")) {
                                                                    if (NetworkUtil.getNetworkType(App.getContext()) == 1
                                                                            && isInStorageDir(one.getNews_id() + "KHNPJ" + one.getDate() + ".mp3")) {
                                                                        bulkDownloader.a(
                                                                                one.getAudioAddress(),
                                                                                one.getNews_id() + "KHNPJ" + one.getDate() + ".mp3",
                                                                                storageDir
                                                                        ).subscribeOn(Schedulers.io())
                                                                                .subscribe(Actions.empty(), Actions.empty());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }).subscribeOn(Schedulers.io())
                                                .subscribe();
                                        // This path has no loading dialog or countdown, so the
                                        // spinner, splash and main layout are set directly.
                                        if (mProgressBar != null) {
                                            mProgressBar.setVisibility(View.INVISIBLE);
                                        }
                                        if (splashFl != null) {
                                            splashFl.setVisibility(View.GONE);
                                        }

                                        if (mCoordinatorLayout != null) {
                                            mCoordinatorLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
            } else {
                requestStoragePermission();
            }
        }
        // Created on every setupContent() call and released in onDestroy().
        previewPlayer = new MediaPlayer();
    }

    /**
     * Opens the posted article over the pages, using the preferences read in onStart(). That
     * article becomes the current one for play events and back-press cleanup.
     */
    @Subscribe
    public void onArticleEvent(ArticleHolder event) {
        contentFrame.setVisibility(View.VISIBLE);
        com.a.a.b_2.a(this, "new_artocle");
        ArticleFragment fragment = ArticleFragment.newInstance(event.article, selectTool, translateOption, textLength, readMode);
        currentArticle = event.article;
        // An article whose real image address equals EXCEPTION is written back to its row with
        // update().
        if (currentArticle.getRealImageAddress().equals("EXCEPTION")) {
            articleDao().update(currentArticle);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add keeps the pager fragments underneath, and addToBackStack lets back remove this one.
        // commitAllowingStateLoss commits even after the state has been saved, and such a
        // transaction can be lost if the activity is later restored.
        transaction.add(R.id.content_frame, fragment, fragment.getClass().getName());
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The article frame is hidden first, even when this press then pops a fragment.
        contentFrame.setVisibility(View.GONE);
        if (player != null) {
            // Stopping and releasing end playback. Setting player to null makes the next play
            // create a new player, and keeps a finishing download from starting playback. 101 is
            // posted only when there was a player.
            player.stop();
            player.release();
            player = null;
            EventBus.getDefault().post(new IntValueHolder(101));
        }
        // Only an unfinished single download is cancelled. The first file whose name contains the
        // current article's news id is then deleted, so it is not picked up later as cached audio.
        if (downloadSubscription != null && isDownloading) {
            downloadSubscription.unsubscribe();
            isDownloading = false;
            String cachedFile = findCachedFile(currentArticle.getNews_id());
            if (!cachedFile.equals("NO_RESULT")) {
                try {
                    new File(cachedFile).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A visible spinner is hidden 50 ms later through a Handler on this thread.
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }, 50);
        }
        paused = false;
        // With an empty back stack, a visible spinner is hidden first. Otherwise the first press
        // shows the exit snackbar, and a second press within 2000 ms calls finish() and then
        // System.exit(0). Example: presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms
        // only show the snackbar again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.INVISIBLE);
            } else if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                SnackbarUtils.showSnackbarWithStyle(mCoordinatorLayout, getString(R.string.confirm_exit_app), SnackbarUtils.Style.INFO).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Releases both players and sets them to null. The later null checks in other handlers depend
     * on that.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        com.zgh.stylelib.a.b_2.a();
        if (player != null) {
            player.release();
            player = null;
        }
        if (previewPlayer != null) {
            previewPlayer.release();
            previewPlayer = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        com.a.a.b_2.a(this);
    }

    /**
     * Value 3 plays the current article and value 7 pauses it. Every other value is ignored.
     */
    @Subscribe
    public void onPlayEvent(final IntHolder event) {
        switch (event.value) {
            case 3:
                String audioAddress = currentArticle.getAudioAddress();
                String date = currentArticle.getDate();
                final String fileId = getFileName(audioAddress);
                // A paused player resumes from where it stopped, without loading the file again.
                if (player != null && paused) {
                    player.start();
                    paused = false;
                    break;
                }
                // reset returns an existing player to the idle state so that a new data source can
                // be set on it.
                if (player == null) {
                    player = new MediaPlayer();
                } else {
                    player.reset();
                }
                // The cache is searched by the name taken from the audio address. If setDataSource
                // throws for a cached file, or preparePlayer() throws past its IOException catch,
                // the file is deleted and downloaded again. With no cached file and an empty
                // address, nothing happens.
                final String cachedFile = findCachedFile(fileId);
                if (!cachedFile.equals("NO_RESULT")) {
                    try {
                        player.setDataSource(MainActivity.this, Uri.parse(cachedFile));
                        preparePlayer();
                    } catch (Exception e) {
                        new File(cachedFile).delete();
                        e.printStackTrace();
                        beginDownload(audioAddress, date);
                    }
                } else {
                    if (!TextUtils.isEmpty(audioAddress)) {
                        beginDownload(audioAddress, date);
                    }
                }
                break;
            case 7:
                // Pausing happens only while audio is actually playing, so a pause during
                // preparation or a download is ignored.
                if (player != null && player.isPlaying() && !paused) {
                    player.pause();
                    paused = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.a.a.b_2.b(this);
    }

    /**
     * setDefaultValues with false writes the XML defaults only if they were never applied before.
     * The preferences are read before registering on EventBus, so handlers see current values.
     */
    @Override
    public void onStart() {
        PreferenceManager.setDefaultValues(this, R.xml.prefs, false);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        selectTool = sharedPref.getString("preference_select_tool", "0");
        translateOption = sharedPref.getString("preference_translate_option", "0");
        textLength = sharedPref.getString("preference_select_text", "250");
        readMode = sharedPref.getBoolean("read_mode_select", false);
        playSpeed = sharedPref.getString("preference_play_speed", "1");
        super.onStart();
        // Registration lasts from onStart to onStop, so the @Subscribe handlers run only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering comes before super.onStop(), which ends event delivery as the activity
        // stops.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    private final class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Always 3, the length of the fragments array, whether or not its slots are filled yet.
         */
        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance. FragmentPagerAdapter calls getItem only when the
            // manager holds no fragment for that position yet.
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
