/*
 * Shows one article in a collapsing-header layout and records the article in the local database.
 * It fetches the article page and its dictionary page in parallel, merges them into one HTML page
 * for the WebView, and plays an optional video on a SurfaceView through the activity's shared
 * player. setData must run before setupViews, because it reads the arguments and resolves
 * dbArticle, which setupViews uses to choose between the stored page and a fresh fetch. Words
 * tapped in the page call back into showInfoFromJs, and word searches arrive as EventBus events;
 * both check the translation cache first and only call a web translation service when nothing is
 * stored. The play button and EventBus status events share playState, which keeps the button's
 * icon and enabled state in step with playback.
 */
package com.dratedex.nhkradio.ui;

import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.dratedex.nhkradio.App;
import com.dratedex.nhkradio.R;
import com.dratedex.nhkradio.api.ApiClient;
import com.dratedex.nhkradio.api.ApiService;
import com.dratedex.nhkradio.db.DatabaseManager;
import com.dratedex.nhkradio.event.IntHolder;
import com.dratedex.nhkradio.event.IntValueHolder;
import com.dratedex.nhkradio.event.StringHolder;
import com.dratedex.nhkradio.gen.ArticleDao;
import com.dratedex.nhkradio.gen.CachedTranslationDao;
import com.dratedex.nhkradio.model.Article;
import com.dratedex.nhkradio.model.BaiduTranslation;
import com.dratedex.nhkradio.model.CachedTranslation;
import com.dratedex.nhkradio.model.Dic;
import com.dratedex.nhkradio.model.DicWithIndex;
import com.dratedex.nhkradio.model.YoudaoTranslation;
import com.dratedex.nhkradio.ui.base.BaseFragment;
import com.dratedex.nhkradio.util.Md5Utils;
import com.dratedex.nhkradio.util.NetworkUtil;
import com.dratedex.nhkradio.util.SnackbarUtils;
import com.dratedex.nhkradio.util.ToastUtils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.zgh.stylelib.a.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * The fragment is also the media player's prepared and buffering listener and the surface
 * callback, so the video only starts preparing once the surface exists.
 */
public class ArticleFragment extends BaseFragment
        implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {


    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.header_iv)
    ImageView headerIv;
    @Bind(R.id.coordinator)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.play_btn)
    FloatingActionButton mPlayBtn;
    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.videoview)
    SurfaceView mSurfaceView;

    private Article article;
    /**
     * dbArticle is the stored row with the same news id as article. It may already hold the built
     * page in its article detail, and showArticle writes the page back to it.
     */
    private Article dbArticle;
    /**
     * Both fields are written by the fetch observables on an io thread and again by the zip
     * function. showArticle reads both, so it may only run after both pages have arrived.
     */
    private Document newsDocument = null;
    private Document dicDocument = null;
    // 103: playing, 104: paused, 105: not started yet
    private int playState = 105;
    private int videoWidth;
    private int videoHeight;
    private SurfaceHolder surfaceHolder;
    /**
     * These are string codes from the arguments. selectTool "0" selects the Baidu request and any
     * other value selects the Youdao one.
     */
    String selectTool;
    String languageSetting;
    /**
     * The text zoom in percent, as a numeric string. setupViews parses it with Integer.valueOf, so
     * a non-numeric value throws there.
     */
    private String textSize;
    private boolean nightMode;
    /**
     * The zip subscription for the page fetch, kept so that onDestroyView can cancel it.
     */
    private Subscription subscription;


    /**
     * 创建新实例
     */
    public static ArticleFragment newInstance(Article article, String selectTool, String languageSetting,
                                              String textSize, boolean nightMode) {
        // Arguments survive fragment recreation. setData reads them back under these same keys, so
        // the two key lists must stay in step.
        Bundle args = new Bundle();
        args.putParcelable("article_argument", article);
        args.putString("SELECT_TOOL", selectTool);
        args.putString("LANGUAGE_SETTING", languageSetting);
        args.putString("TEXT_SIZE", textSize);
        args.putBoolean("NIGHTMODE", nightMode);
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Request translation from net
     *
     * @param query the word you want to translate
     */
    private void requestTranslation(final String query) {

        Observable<String> rxResponse;
        String language;
        String appid;
        String salt;
        String realKey;
        String sign;
        // On the Baidu path the language setting code maps to a target language: for example "2"
        // gives cht, and any unknown code falls back to zh.
        if (selectTool.equals("0")) {
            switch (languageSetting) {
                case "0":
                    language = "zh";
                    break;
                case "1":
                    language = "en";
                    break;
                case "2":
                    language = "cht";
                    break;
                case "3":
                    language = "kor";
                    break;
                default:
                    language = "zh";
                    break;
            }
            // The base URL is set on the shared ApiClient before createService, so each request
            // builds its service against the host chosen for it.
            ApiClient.setBaseUrl(ApiClient.baiduBaseUrl);
            appid = "YOUR_BAIDU_APP_ID";
            salt = String.valueOf(System.currentTimeMillis());
            realKey = "YOUR_BAIDU_SECRET_KEY";
            // The signature is the MD5 of appid, query, salt and key joined in that order. Using
            // the current milliseconds as salt makes the signature differ for each request.
            sign = appid + query + salt + realKey;
            sign = Md5Utils.md5(sign);
            rxResponse = ApiClient.createService(ApiService.class).getBaiduResult(query, "jp", language, appid, salt, sign);
        } else {
            ApiClient.setBaseUrl(ApiClient.youdaoBaseUrl);
            String keyFrom = "YOUR_YOUDAO_KEYFROM";
            String key = "YOUR_YOUDAO_API_KEY";
            rxResponse = ApiClient.createService(ApiService.class).getYoudaoResult(keyFrom, key, "data", "json", "1.1", query);
        }

        // The request runs on an io thread and its result is handled on the main thread, where the
        // snackbar and the database work happen. The lifecycle binding drops the result once the
        // fragment goes away.
        rxResponse
                .compose(RxLifecycleAndroid.<String>bindFragment(lifecycleSubject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or HTTP failure ends here with the same toast, and nothing
                        // is cached.
                        ToastUtils.showToast(R.string.checkWifi);
                    }

                    @Override
                    public void onNext(String resultString) {
                        // Results are numbered and joined with no separator: two results a and b
                        // give "1: a2: b".
                        String translation = "";
                        if (selectTool.equals("0")) {
                            try {
                                Gson gson = new Gson();
                                BaiduTranslation baidu = gson.fromJson(resultString, BaiduTranslation.class);
                                for (int i = 0; i < baidu.getTrans_result().size(); i++) {
                                    translation = translation + (i + 1) + ": " + baidu.getTrans_result().get(i).getDst();
                                }
                            } catch (Exception e) {
                                // A parse failure keeps whatever was collected so far. When Gson
                                // itself failed that is empty, so the empty check below shows the
                                // error toast.
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Gson gson = new Gson();
                                YoudaoTranslation youdao = gson.fromJson(resultString, YoudaoTranslation.class);
                                // Youdao results are only used when the reply's error code is 0.
                                // Any other code leaves translation empty.
                                if (youdao.getErrorCode() == 0) {
                                    for (int k = 0; k < youdao.getTranslation().size(); k++) {
                                        translation = translation + (k + 1) + ": " + youdao.getTranslation().get(k);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (TextUtils.isEmpty(translation)) {
                            // an error reply carries no result: nothing is cached
                            ToastUtils.showToast(R.string.error);
                            return;
                        }

                        // The cache key is the query plus a language code: the Baidu path stores
                        // the language setting and the Youdao path always stores "0", the same
                        // value that showInfoFromJs filters on. If a matching row already exists,
                        // nothing is inserted and no snackbar is shown.
                        if (getCachedTranslationDao().queryBuilder().where(CachedTranslationDao.Properties.Query.eq(query),
                                CachedTranslationDao.Properties.Language.eq(selectTool.equals("0") ? languageSetting : "0")).list().size() == 0) {
                            final CachedTranslation translationWord = new CachedTranslation();
                            translationWord.setQuery(query);
                            translationWord.setIsFav(false);
                            if (selectTool.equals("0")) {
                                translationWord.setLanguage(languageSetting);
                            } else {
                                translationWord.setLanguage("0");
                            }
                            translationWord.setTranslation(translation);
                            getCachedTranslationDao().insert(translationWord);
                            // New rows start as non-favourites. The snackbar's add-note action
                            // sets the flag on this same object and writes it back with update.
                            final Snackbar snackbar = SnackbarUtils.showSnackbar(mCoordinatorLayout, translation);
                            snackbar.setActionTextColor(getResources().getColor(R.color.white)).setAction(R.string.add_note, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    snackbar.dismiss();
                                    translationWord.setIsFav(true);
                                    getCachedTranslationDao().update(translationWord);
                                    SnackbarUtils.showSnackbarWithStyle(mCoordinatorLayout, getString(R.string.added), SnackbarUtils.Style.ALERT).show();
                                }
                            }).show();
                        }
                    }
                });
    }


    /**
     * show translation from database
     *
     * @param list the list from database
     */
    private void showTranslation(List<CachedTranslation> list) {
        // Only the first matching row is shown. A favourite gets a plain alert snackbar; any other
        // row gets the same add-note action as a fresh translation.
        final CachedTranslation localTranslationWord = list.get(0);
        if (localTranslationWord.getIsFav()) {
            SnackbarUtils.showSnackbarWithStyle(mCoordinatorLayout, localTranslationWord.getTranslation(), SnackbarUtils.Style.ALERT).show();
        } else {
            final Snackbar snackbar = SnackbarUtils.showSnackbar(mCoordinatorLayout, localTranslationWord.getTranslation());
            snackbar.setActionTextColor(getResources().getColor(R.color.white)).setAction(R.string.add_note, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                    localTranslationWord.setIsFav(true);
                    getCachedTranslationDao().update(localTranslationWord);
                    SnackbarUtils.showSnackbarWithStyle(mCoordinatorLayout, getString(R.string.added), SnackbarUtils.Style.ALERT).show();
                }
            }).show();
        }
    }


    /**
     * show article
     *
     * @param readFromDatabase is read cache from database
     */
    private void showArticle(boolean readFromDatabase) {
        // Re-enables the play button that setupViews disabled during loading. It also hides the
        // activity's progress bar, which is skipped when the activity has none.
        mPlayBtn.setEnabled(true);
        if (activity.mProgressBar != null) {
            activity.mProgressBar.setVisibility(View.INVISIBLE);
        }
        titleTv.setText(article.getTitle());

        String html = "";
        // On the cached path the stored page is used as it is. With no stored row, html stays
        // empty and the WebView loads an empty page.
        if (readFromDatabase) {
            if (dbArticle != null) {
                html = dbArticle.getArticleDetail();
            }
        } else {
            // The dictionary page's body text is cut from just after <body> up to, but not
            // including, the character before </body>. All spaces and newlines are then removed.
            String temp = dicDocument.html();
            String json = temp.substring(temp.indexOf("<body>") + 6, temp.indexOf("</body>") - 1)
                    .replaceAll(" ", "")
                    .replaceAll("\\n", "");
            // The text is then cut to start one character before the first "0000" and to drop its
            // last four characters. Splitting on "]," gives one piece per dictionary entry.
            json = json.substring(json.indexOf("0000") - 1, json.length() - 4);
            String[] dicArray = json.split("],");
            List<DicWithIndex> dicWithIndexList = new ArrayList<>();
            for (int i = 0; i < dicArray.length; i++) {
                DicWithIndex dicWithIndex = new DicWithIndex();
                List<Dic> dicList = new ArrayList<>();
                // Each piece keeps what follows its first ":[{", with every "}" removed, so a
                // piece ending in :[{A} yields A, which is parsed back as {A}. A piece that still
                // contains ",{" holds several definitions, such as A,{B, and is split into A and
                // B.
                String current = dicArray[i].replace(":[{", "KHNPJ").replace("}", "")
                        .split("KHNPJ")[1];
                if (!current.contains(",{")) {
                    try {
                        Gson gson = new Gson();
                        dicList.add(gson.fromJson("{" + current + "}", Dic.class));
                        // The index is the piece's position counted from 1, not the text of its
                        // key.
                        dicWithIndex.setIndex(i + 1);
                        dicWithIndex.setDicList(dicList);
                    } catch (Exception e) {
                        // a malformed entry is skipped
                    }
                } else {
                    String allInfo[] = current.replace(",{", "KHNPJ")
                            .split("KHNPJ");
                    for (String anAllInfo : allInfo) {
                        try {
                            Gson gson = new Gson();
                            dicList.add(gson.fromJson("{" + anAllInfo + "}", Dic.class));
                        } catch (Exception e) {
                            // a malformed entry is skipped
                        }
                    }
                    dicWithIndex.setIndex(i + 1);
                    dicWithIndex.setDicList(dicList);
                }
                // Entries with no parsed definition are dropped without renumbering, so the
                // remaining indexes can have gaps.
                if (!dicList.isEmpty()) {
                    dicWithIndexList.add(dicWithIndex);
                }
            }
            String dicString = "";

            // A single-definition entry renders as one line of the form "5.word: definition". A
            // multi-definition entry puts the word on its own line and each definition on an
            // indented bullet line. Every entry is followed by a blank line.
            for (int i = 0; i < dicWithIndexList.size(); i++) {
                if (dicWithIndexList.get(i).getDicList().size() == 1) {
                    // The headword is HTML-encoded because it is placed into the page as text, not
                    // as markup.
                    dicString = dicString + "<div><b>" + dicWithIndexList.get(i).getIndex() + "."
                            + TextUtils.htmlEncode(String.valueOf(dicWithIndexList.get(i).getDicList().get(0).getHyouki())) + ": </b>"
                            + dicDefinitionHtml(dicWithIndexList.get(i).getDicList().get(0).getDef()) + "</div>";
                } else {
                    dicString = dicString + "<div><b>" + dicWithIndexList.get(i).getIndex() + "."
                            + TextUtils.htmlEncode(String.valueOf(dicWithIndexList.get(i).getDicList().get(0).getHyouki())) + ": </b></div>";
                    for (int j = 0; j < dicWithIndexList.get(i).getDicList().size(); j++) {
                        dicString = dicString + "<div>&nbsp;&nbsp;&nbsp;&nbsp;&middot;&nbsp;"
                                + dicDefinitionHtml(dicWithIndexList.get(i).getDicList().get(j).getDef());
                    }
                    dicString = dicString + "<br>";
                }
                dicString = dicString + "<br>";
            }
            String newsString = newsDocument.getElementById("newsarticle").html();
            // Each dictionary link is matched by its exact attribute text and rewritten to call
            // onPrompt with the entry's first headword. The id is the index minus one, padded to
            // four digits, so index 5 matches id-0004.
            for (int i = 0; i < dicWithIndexList.size(); i++) {
                newsString = newsString.replace("href=\"javascript:void(0)\" class=\"dicWin\" id=\"id-" + String.format(Locale.US, "%04d", dicWithIndexList.get(i).getIndex() - 1) + "\"",
                        "href=\"javascript:void(0)\" onclick=\"onPrompt('" +
                                jsStringInAttribute(String.valueOf(dicWithIndexList.get(i).getDicList().get(0).getHyouki().get(0))) + "')\"");
            }

            // The wrapper defines onPrompt, which passes the word to the object registered as
            // translate in setupViews, where it arrives in showInfoFromJs. The dictionary list is
            // appended after the article body.
            html = "<html><head><script type=\"text/javascript\">function onPrompt(b){  \n" +
                    "window.translate.showInfoFromJs(b);  \n" +
                    "}</script></head><body>" +
                    newsString + "<p>" + dicString + "</body></html>";

            // The built page is saved on the stored row, so the next time this article opens it
            // takes the cached path without fetching.
            dbArticle.setArticleDetail(html);
            MainActivity.articleDao().update(dbArticle);
        }
        mPlayBtn.setEnabled(true);
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Definitions are inserted as HTML, so they are first reduced to Jsoup's basic whitelist of
     * text tags. A null definition passes through unchanged.
     */
    private static String dicDefinitionHtml(String def) {
        return def == null ? null : Jsoup.clean(def, Whitelist.basic());
    }

    /**
     * Makes a value usable inside a single-quoted JavaScript string that itself sits in a
     * double-quoted onclick attribute. Backslashes are doubled first, so the escapes added
     * afterwards are not doubled again; for O'Neil the script text is O\'Neil. HTML-encoding comes
     * last and turns quotes and ampersands into entities, which the browser decodes before the
     * script runs.
     */
    private static String jsStringInAttribute(String value) {
        String js = value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        return TextUtils.htmlEncode(js);
    }

    /**
     * 返回 布局 文件
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_collapsing;
    }

    /**
     * get argument data in this method
     */
    @Override
    protected final void setData() {
        // The surface callback and the touch toggle are only set up when arguments are present.
        Bundle bundle = getArguments();
        if (bundle != null) {
            article = bundle.getParcelable("article_argument");
            selectTool = bundle.getString("SELECT_TOOL");
            languageSetting = bundle.getString("LANGUAGE_SETTING");
            textSize = bundle.getString("TEXT_SIZE");
            nightMode = bundle.getBoolean("NIGHTMODE");
            //创建surfaceHolder
            surfaceHolder = mSurfaceView.getHolder();
            // Once the callback is added, surfaceCreated is called when the surface exists, and
            // that is where the video starts preparing.
            surfaceHolder.addCallback(this);
            //设置类型
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Keeps the video surface drawn above the window's other views.
            mSurfaceView.setZOrderOnTop(true);

            // tap the video to toggle play / pause
            mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (activity.previewPlayer != null) {
                        if (activity.previewPlayer.isPlaying()) {
                            activity.previewPlayer.pause();
                        } else {
                            activity.previewPlayer.start();
                        }
                    }

                    // Returning false leaves the event for the view's own handling.
                    return false;
                }
            });
        }
        try {
            // Looks up the article by news id. A new article is inserted and becomes the stored
            // row; otherwise the existing row is used instead of the passed object, so its cached
            // page and image address apply.
            List<Article> articleList = MainActivity.articleDao().queryBuilder().where(ArticleDao.Properties.News_id.eq(article.getNews_id())).list();
            if (articleList == null || articleList.size() == 0) {
                MainActivity.articleDao().insert(article);
                dbArticle = article;
            } else {
                dbArticle = articleList.get(0);
            }
        } catch (Exception e) {
            // On a database failure the article row is removed, the screen is left through back,
            // and an error toast is shown using the application context.
            MainActivity.articleDao().delete(article);
            activity.onBackPressed();
            String toastMessage = getString(R.string.error);
            Toast.makeText(App.getContext(), toastMessage, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * setup views in this method
     */
    @Override
    protected final void setupViews() {

        if (nightMode) {
            mPlayBtn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.teal)));
        } else {
            mPlayBtn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        }
        if (dbArticle != null) {
            // A header image is loaded only when an address is stored and that address is not the
            // string EXCEPTION. Otherwise the app bar is shrunk to zero height.
            if (!TextUtils.isEmpty(dbArticle.getRealImageAddress()) && !dbArticle.getRealImageAddress().equals("EXCEPTION")) {
                Glide.with(this)
                        .load(dbArticle.getRealImageAddress())
                        .centerCrop()
                        .crossFade()
                        .into(headerIv);
            } else {
                ViewGroup.LayoutParams params = appbar.getLayoutParams();
                params.height = 0;
                appbar.setLayoutParams(params);
            }
            //webView setting
            WebSettings webSettings = mWebView.getSettings();
                /*优化*/
            webSettings.setAppCacheEnabled(true);//启动缓存
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
            webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setTextZoom(Integer.valueOf(textSize));
            // JavaScript and this interface are needed for word taps, because the generated page's
            // onPrompt calls translate.showInfoFromJs.
            mWebView.addJavascriptInterface(this, "translate");

            /*防止加载网页时调起系统浏览器*/
            mWebView.setWebViewClient(new WebViewClient() {
                // After each page load, the finished view is passed to b_2.a.
                @Override
                public void onPageFinished(WebView view, String url) {
                    b_2.a(view);
                }
            });

            // The button stays disabled until showArticle or the fetch error handler enables it
            // again.
            mPlayBtn.setEnabled(false);


            // A missing or empty stored page starts the network fetch; otherwise the stored page
            // is shown at once.
            if (dbArticle == null || TextUtils.isEmpty(dbArticle.getArticleDetail())) {

                // fetch the article page and its dictionary page asynchronously
                if (activity.mProgressBar != null) {
                    activity.mProgressBar.setVisibility(View.VISIBLE);
                }
                // Each page is fetched with Jsoup on an io thread. Any failure, including a bad
                // address, goes to onError instead of being thrown.
                Observable<Document> newsObservable = Observable.create(new Observable.OnSubscribe<Document>() {
                    @Override
                    public void call(Subscriber<? super Document> subscriber) {
                        try {
                            newsDocument = Jsoup.connect(article.getWebAddress()).get();
                            subscriber.onNext(newsDocument);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .compose(RxLifecycleAndroid.<Document>bindFragment(lifecycleSubject))
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.<Document>bindFragment(lifecycleSubject));

                Observable<Document> dicObservable = Observable.create(new Observable.OnSubscribe<Document>() {
                    @Override
                    public void call(Subscriber<? super Document> subscriber) {
                        try {
                            dicDocument = Jsoup.connect(article.getDicAddress()).get();
                            subscriber.onNext(dicDocument);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .compose(RxLifecycleAndroid.<Document>bindFragment(lifecycleSubject))
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.<Document>bindFragment(lifecycleSubject));

                // zip waits for both pages and pairs them. An error from either fetch ends the
                // whole chain in onError, and the pair is only shown when both documents are
                // non-null.
                subscription = Observable.zip(newsObservable, dicObservable, new Func2<Document, Document, Boolean>() {
                    @Override
                    public Boolean call(Document documentNews, Document documentDic) {
                        dicDocument = documentDic;
                        newsDocument = documentNews;
                        return !(documentNews == null || documentDic == null);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // either page failed: back on the main thread, the play button
                                // still plays the audio
                                if (activity.mProgressBar != null) {
                                    activity.mProgressBar.setVisibility(View.INVISIBLE);
                                }
                                mPlayBtn.setEnabled(true);
                                ToastUtils.showToast(R.string.checkWifi);
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    showArticle(false);
                                }
                            }
                        });

            } else {
                showArticle(true);
            }


            // PlayButton 点击事件
            RxView.clicks(mPlayBtn)
                    // ignore repeated clicks
                    .throttleFirst(1, TimeUnit.SECONDS, Schedulers.computation())
                    .compose(RxLifecycleAndroid.<Void>bindFragment(lifecycleSubject))
                    .subscribe(new Observer<Void>() {
                           @Override
                           public void onCompleted() {

                           }

                           @Override
                           public void onError(Throwable e) {

                           }

                           @Override
                           public void onNext(Void o) {
                               // throttleFirst lets the first click through and drops any further
                               // clicks within one second, so a double tap cannot change the state
                               // twice. In the playing state a click posts IntHolder(7) and shows
                               // the play icon. In the paused or not-started state it posts
                               // IntHolder(3) and shows the pause icon, so from 105, clicks go to
                               // 103, then 104, then 103.
                               switch (playState) {
                                   case 103:
                                       mPlayBtn.setEnabled(true);
                                       EventBus.getDefault().post(new IntHolder(7));
                                       playState = 104;

                                       mPlayBtn.setImageResource(R.mipmap.ic_play_arrow_white_48dp);
                                       mPlayBtn.postInvalidate();
                                       break;
                                   case 104:
                                       EventBus.getDefault().post(new IntHolder(3));
                                       playState = 103;

                                       mPlayBtn.setImageResource(R.mipmap.ic_pause_white_48dp);
                                       mPlayBtn.postInvalidate(); //重绘界面

                                       mPlayBtn.setEnabled(true);
                                       break;
                                   case 105:
                                       EventBus.getDefault().post(new IntHolder(3));
                                       playState = 103;
                                       mPlayBtn.setImageResource(R.mipmap.ic_pause_white_48dp);
                                       mPlayBtn.postInvalidate();
                                       break;
                               }
                           }
                       }
                    );
        }

    }

    /**
     * All reads and writes to the translation cache go through the shared DatabaseManager session.
     */
    static protected CachedTranslationDao getCachedTranslationDao() {
        return DatabaseManager.getInstance().daoSession.cachedTranslationDao;
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onDestroyView() {
        // Cancels a page fetch that is still in progress, so showArticle cannot run against views
        // that no longer exist.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The player belongs to the activity, so leaving the fragment pauses it but does not
        // release it.
        if (activity.previewPlayer != null) {
            activity.previewPlayer.pause();
        }
        super.onPause();
    }

    @Subscribe
    public void onPlayStatusEvent(IntValueHolder event) {
        // Code 101 puts the button back into the paused state with the play icon. Codes 107 and
        // 108 only disable or enable the button, and any other value is ignored.
        switch (event.value) {
            case 101:
                mPlayBtn.setImageResource(R.mipmap.ic_play_arrow_white_48dp);
                mPlayBtn.setEnabled(true);
                playState = 104;
                break;
            case 107:
                mPlayBtn.setEnabled(false);
                break;
            case 108:
                mPlayBtn.setEnabled(true);
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The player reports a zero size when there is no video track. In that case the surface is
        // not resized and playback is not started here.
        videoWidth = activity.previewPlayer.getVideoWidth();
        videoHeight = activity.previewPlayer.getVideoHeight();
        if (videoHeight != 0 && videoWidth != 0) {
            surfaceHolder.setFixedSize(videoWidth, videoHeight);
            // Playback only starts while the fragment still has a view, because preparation is
            // asynchronous and may finish after the view is gone.
            if (getView() != null) {
                activity.previewPlayer.start();
            }
        }
    }


    @Subscribe
    public void onSearchWordEvent(StringHolder event) {
        // Unlike showInfoFromJs, this lookup matches only the query text, so a cached row in any
        // language is shown.
        List<CachedTranslation> localTranslationWordList = getCachedTranslationDao().queryBuilder()
                .where(CachedTranslationDao.Properties.Query.eq(event.value))
                .list();
        if (localTranslationWordList == null || localTranslationWordList.size() == 0) {
            requestTranslation(event.value);
        } else {
            showTranslation(localTranslationWordList);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so play status and search
        // events reach it only while it is started.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Called from the page's JavaScript when a dictionary word is tapped
     *
     * @param message the tapped word
     */
    @JavascriptInterface
    public void showInfoFromJs(String message) {
        // Runs on the WebView's JavaScript bridge thread, not on the main thread. It looks in the
        // cache for the word under the current language key and requests a translation when
        // nothing is stored.
        List<CachedTranslation> localTranslationWordList = getCachedTranslationDao().queryBuilder()
                .where(CachedTranslationDao.Properties.Query.eq(message),
                        CachedTranslationDao.Properties.Language.eq(selectTool.equals("0") ? languageSetting : "0"))
                .list();
        if (localTranslationWordList == null || localTranslationWordList.size() == 0) {
            requestTranslation(message);
        } else {
            showTranslation(localTranslationWordList);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The video is only prepared for network types 1 or 4 as reported by NetworkUtil. For
            // any other type the surface is hidden and no video is loaded.
            if (NetworkUtil.getNetworkType(App.getContext()) == 1 ||
                    NetworkUtil.getNetworkType(App.getContext()) == 4) {
                String url = "https://nhks-vh.akamaihd.net/i/news/" + article.getNews_web_movie_uri();
                // The shared player is reset first, so it accepts a new data source whatever state
                // the previous article left it in. The stream address is the movie path followed
                // by /master.m3u8.
                activity.previewPlayer.reset();
                activity.previewPlayer.setDataSource(url + "/master.m3u8");
                activity.previewPlayer.setDisplay(surfaceHolder);
                // prepareAsync returns at once. The prepared listener set just after it starts
                // playback when preparation completes.
                activity.previewPlayer.prepareAsync();
                activity.previewPlayer.setOnBufferingUpdateListener(this);
                activity.previewPlayer.setOnPreparedListener(this);

            } else {
                mSurfaceView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
