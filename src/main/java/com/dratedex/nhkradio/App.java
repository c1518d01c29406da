/*
 * Application subclass that, at process start, saves the application context in a static field,
 * opens the database singleton, reads the version code and sets up the style helper. Its static
 * helpers then supply that context, the version name and a first-launch flag that is true only
 * once.
 */
package com.dratedex.nhkradio;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dratedex.nhkradio.db.DatabaseManager;
import com.dratedex.nhkradio.util.PrefsUtils;
import com.zgh.stylelib.style.StyleHelper;

/**
 * Entrance of the application
 */
public class App extends Application
{
    public static String versionCode;
    private static Context context;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext()
    {
        return context;
    }


    /**
     * Reads the flag with a default of true and then writes false, so only the first call ever
     * made returns true. A second call in the same launch already returns false.
     */
    public static boolean isFirstLaunch()
    {
        Boolean isFirstLaunch = (Boolean) PrefsUtils.getPreference("share_config", "IS_FIRST_IN", true);
        if (isFirstLaunch)
            PrefsUtils.putPreference("share_config", "IS_FIRST_IN", false);
        return isFirstLaunch;
    }

    public static String getVersionName()
    {
        // Stays empty when the package lookup fails.
        String verName = "";
        try
        {
            verName =  context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return verName;
    }


    @Override
    public void onCreate()
    {
        super.onCreate();
        // Must come before DatabaseManager.getInstance(), whose constructor takes its context from
        // App.getContext().
        context = getApplicationContext();
        DatabaseManager.getInstance();
        versionCode = "";
        try
        {
            // If the lookup throws, versionCode stays the empty string set just above.
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        StyleHelper.init(this, new String[]{"wangyi", "baidu", "day"});
    }
}
