package com.dratedex.nhkradio;

import android.webkit.WebView;

import com.dratedex.nhkradio.ui.ArticleFragment;
import com.dratedex.nhkradio.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTestBase {

    @Test
    public void tappingACardOpensTheArticleWithItsDictionary() throws Exception {
        MainActivity activity = launch();
        ArticleFragment fragment = openArticle(activity, 0, 0);
        WebView page = fragment.getView().findViewById(R.id.webview);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        System.out.println(html);
        assertTrue(html.contains("onPrompt('天気')"));
    }
}
