/*
 * Compares two date keys by their characters alone, so a null key on either side throws
 * NullPointerException.
 */
package com.dratedex.nhkradio.util;

import java.util.Comparator;

/**
 * Orders the news list's date keys (yyyy-MM-dd) oldest first. The fields are zero-padded, so the
 * text order is the date order.
 */
public final class DateOrderComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }
}
