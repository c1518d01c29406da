/*
 * Creates a Snackbar on a given view and colors it by a style code. showSnackbar makes a long one,
 * and showSnackbarWithStyle makes a short one with a chosen code. Both go through applyStyle,
 * which maps each code in Style to one of the public color fields; an unknown code leaves the
 * default look.
 */
package com.dratedex.nhkradio.util;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.dratedex.nhkradio.R;

public final class SnackbarUtils {

    /**
     * Colors are packed ARGB ints. The fields are public and non-final, so changing one affects
     * every snackbar styled after that.
     */
    public static int colorBackgroundLight = 0xFFF44336;

    public static int colorGreen = 0xFF4CAF50;

    public static int colorBlue = 0xFF2195F3;

    public static int colorWarning = 0xFFFFC107;

    public static int colorInfo = 0xFF00796B;

    public static int colorError = 0xFF009688;


    public static Snackbar showSnackbar(@NonNull View layout, @NonNull String message) {
        // The snackbar is returned unshown, so the caller must call show().
        Snackbar snackBar = Snackbar.make(layout, message, Snackbar.LENGTH_LONG);
        // Always styled as INFO, which means colorInfo as the background.
        applyStyle(snackBar, SnackbarUtils.Style.INFO);
        return snackBar;
    }

    /**
     * @param layout  用以Snackbar找到最外层的View显示，比如: Activity
     * @param message 显示的消息字符串
     * @param style   Style.INFO、Style.ALERT、Style.CONFIRM 或 Style.LIGHT
     */
    public static Snackbar showSnackbarWithStyle(@NonNull View layout, @NonNull String message, int style) {
        // The snackbar is returned unshown.
        Snackbar snackBar = Snackbar.make(layout, message, Snackbar.LENGTH_SHORT);
        applyStyle(snackBar, style);
        return snackBar;
    }

    private static void applyStyle(Snackbar snackBar, int style) {
        switch (style) {
            // ALERT takes colorError and CONFIRM takes colorWarning; only LIGHT also changes the
            // text color.
            case SnackbarUtils.Style.ALERT:
                setSnackbarBackgroundColor(snackBar, SnackbarUtils.colorError);
                break;
            case SnackbarUtils.Style.CONFIRM:
                setSnackbarBackgroundColor(snackBar, SnackbarUtils.colorWarning);
                break;
            case SnackbarUtils.Style.INFO:
                setSnackbarBackgroundColor(snackBar, SnackbarUtils.colorInfo);
                break;
            case SnackbarUtils.Style.LIGHT:
                int bgColor = SnackbarUtils.colorBackgroundLight;
                View snackbarView = snackBar.getView();
                if (snackbarView != null) {
                    snackbarView.setBackgroundColor(bgColor);
                    // The message TextView is found by the design library's snackbar_text id, and
                    // its text is set to yellow.
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                }
                break;
        }
    }

    private static void setSnackbarBackgroundColor(@NonNull Snackbar snackBar, int color) {
        View snackbarView = snackBar.getView();
        // Coloring is skipped if the snackbar returns no view.
        if (snackbarView != null) {
            snackbarView.setBackgroundColor(color);
        }
    }

    /**
     * The style codes that showSnackbarWithStyle takes.
     */
    public static final class Style {
        /**
         * Codes run from 1 to 4; showSnackbar passes INFO, which is 1, itself.
         */
        public static final int ALERT = 2;
        public static final int CONFIRM = 3;
        public static final int INFO = 1;
        public static final int LIGHT = 4;
    }
}
