/*
 * Stand-in for the reading-style library's helper, under the scrambled name the app calls
 * (com.zgh.stylelib.a.b_2): registers and unregisters an activity through StyleHelper, and
 * gives a loaded WebView page the current style's background and text colours.
 */
package com.zgh.stylelib.a;

import android.app.Activity;
import android.webkit.WebView;

import com.zgh.stylelib.style.StyleHelper;

public class b_2 {
    public static void a(Activity activity) {
        StyleHelper.register(activity);
    }

    public static void a() {
        StyleHelper.unregister();
    }

    /** Sets the page body's colours by script; call it once the page has finished loading. */
    public static void a(WebView webView) {
        String js = "javascript:(function(){if(document.body){"
                + "document.body.style.backgroundColor='" + css(StyleHelper.getBackgroundColor()) + "';"
                + "document.body.style.color='" + css(StyleHelper.getTextColor()) + "';}})()";
        webView.loadUrl(js);
    }

    private static String css(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
