/*
 * Reports whether the language code of the app's current configuration, read through App's
 * context, ends in zh.
 */
package com.dratedex.nhkradio.util;

import com.dratedex.nhkradio.App;

public final class LocaleUtils {
    public static boolean isChineseLocale() {
        String language = App.getContext().getResources().getConfiguration()
                .locale.getLanguage();
        return language.endsWith("zh");
    }
}
