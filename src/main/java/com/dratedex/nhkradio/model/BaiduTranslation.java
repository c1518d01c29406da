/*
 * Gson fills trans_result by field name from the reply, and callers read each Result's dst as the
 * translated text.
 */
package com.dratedex.nhkradio.model;

import java.util.List;

/**
 * The Baidu translate service's answer, as read by Gson.
 */
public class BaiduTranslation {
    private List<Result> trans_result;

    public List<Result> getTrans_result() {
        return trans_result;
    }

    public static class Result {
        private String src;
        private String dst;

        public String getDst() {
            return dst;
        }
    }
}
