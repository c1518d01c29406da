/*
 * Gson fills the fields from matching JSON names, so an absent errorCode stays zero and an absent
 * translation stays null.
 */
package com.dratedex.nhkradio.model;

import java.util.List;

/**
 * The Youdao translate service's answer, as read by Gson. A non-zero errorCode means no
 * translation.
 */
public class YoudaoTranslation {
    private int errorCode;
    private List<String> translation;

    public int getErrorCode() {
        return errorCode;
    }

    public List<String> getTranslation() {
        return translation;
    }
}
