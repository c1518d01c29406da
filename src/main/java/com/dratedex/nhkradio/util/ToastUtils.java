/*
 * Shows a short toast from a string resource, using App's context so no activity is needed.
 */
package com.dratedex.nhkradio.util;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.dratedex.nhkradio.App;

public final class ToastUtils {

    public static void showToast(@StringRes int resId) {
        Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
