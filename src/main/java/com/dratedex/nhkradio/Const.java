/*
 * Holds the intent extra keys read by GalleryImageActivity and the news base address, which
 * Start.preparePhone rewrites to point the app at StandInServer.
 */
package com.dratedex.nhkradio;

/**
 * Keys and addresses shared across the app.
 */
public final class Const {
    public static final String KEY_IMG_URLS = "KEY_IMG_URLS";
    public static final String KEY_POSITION = "KEY_POSITION";

    /**
     * Base of the news site's files (the list and each article's page, dictionary, audio and
     * image); a run or test may point it at another server.
     */
    public static String newsBaseUrl = "http://www3.nhk.or.jp/news/easy/";
}
