/*
 * Checks the app's utility rules under Robolectric: MD5 as lowercase hex with null passed through,
 * date parsing that gives null unless the text fits the pattern, network types mapped to small
 * numbers, preferences read back with their stored types, and a first-launch flag that clears
 * after one call.
 */
package com.dratedex.nhkradio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.dratedex.nhkradio.util.DateUtils;
import com.dratedex.nhkradio.util.Md5Utils;
import com.dratedex.nhkradio.util.NetworkUtil;
import com.dratedex.nhkradio.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UtilRulesTest extends AppTestBase {

    @Test
    public void md5IsLowercaseHexOfUtf8Bytes() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5(""));
        assertEquals("7203e7055934d5885fd052951f654b16", Md5Utils.md5("天気"));
        // Null input returns null rather than throwing.
        assertNull(Md5Utils.md5(null));
    }

    @Test
    public void datesParseOnlyWhenTheyMatch() {
        // GregorianCalendar months count from 0, so 11 here matches MM = 12 in the text.
        assertEquals(new GregorianCalendar(2026, 11, 7).getTime(), DateUtils.parseDate("2026-12-07", "yyyy-MM-dd"));
        assertNull(DateUtils.parseDate("", "yyyy-MM-dd"));
        assertNull(DateUtils.parseDate(null, "yyyy-MM-dd"));
        assertNull(DateUtils.parseDate("Dec 7", "yyyy-MM-dd"));
        LocalDate before = LocalDate.now();
        String twenty = DateUtils.getDateTwentyDaysAgo();
        // Either date is accepted because the day can turn over between reading before and calling
        // getDateTwentyDaysAgo.
        List<String> allowed = Arrays.asList(before.minusDays(20).toString(), LocalDate.now().minusDays(20).toString());
        assertTrue(twenty, allowed.contains(twenty));
    }

    @Test
    public void networkTypesMapToNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, NetworkUtil.getNetworkType(context));
        // Each row is the connection type, the mobile subtype (0 for Wi-Fi) and the expected
        // number: Wi-Fi 1, EDGE 2, UMTS 3, LTE 4.
        int[][] cases = {{ConnectivityManager.TYPE_WIFI, 0, 1},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, 2},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, 3},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, 4}};
        for (int[] c : cases) {
            Start.setNetwork(c[0], c[1]);
            assertEquals(c[2], NetworkUtil.getNetworkType(context));
        }
    }

    @Test
    public void preferencesKeepTheirTypes() {
        PrefsUtils.putPreference("f", "s", "text");
        PrefsUtils.putPreference("f", "i", 7);
        PrefsUtils.putPreference("f", "b", true);
        PrefsUtils.putPreference("f", "fl", 1.5f);
        PrefsUtils.putPreference("f", "l", 1L << 40);
        PrefsUtils.putPreference("f", "o", Arrays.asList(1, 2));
        // Putting null where text is already stored leaves the text in place, as the assertion
        // below shows.
        PrefsUtils.putPreference("f", "s", null);
        assertEquals("text", PrefsUtils.getPreference("f", "s", ""));
        assertEquals(7, PrefsUtils.getPreference("f", "i", 0));
        assertEquals(true, PrefsUtils.getPreference("f", "b", false));
        assertEquals(1.5f, PrefsUtils.getPreference("f", "fl", 0f));
        assertEquals(1L << 40, PrefsUtils.getPreference("f", "l", 0L));
        // A list reads back as its toString text, [1, 2].
        assertEquals("[1, 2]", PrefsUtils.getPreference("f", "o", null));
        // The first call reports a first launch and also records it, so the second call returns
        // false.
        assertTrue(App.isFirstLaunch());
        assertFalse(App.isFirstLaunch());
    }
}
