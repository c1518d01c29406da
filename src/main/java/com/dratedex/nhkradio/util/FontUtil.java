/*
 * Returns the loading_text string resource, which Android resolves for the current configuration.
 */
package com.dratedex.nhkradio.util;

import com.dratedex.nhkradio.App;
import com.dratedex.nhkradio.R;

public final class FontUtil {

    /**
     * The loading dialog's text for a Chinese locale.
     */
    public static String getLoadingText() {
        return App.getContext().getString(R.string.loading_text);
    }
}
