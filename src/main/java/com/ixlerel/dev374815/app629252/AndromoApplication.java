/*
 * Keeps the process-wide Resources and application Context in static fields, set in onCreate, so
 * they can be reached without a Context. MultiDex is installed before anything else, and the ad
 * banner loader is initialised at startup.
 */
package com.ixlerel.dev374815.app629252;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class AndromoApplication extends AirBopApplication {

    /**
     * Null until onCreate runs.
     */
    private static Resources appResources;
    private static Context appContext;

    public static Resources getAppResources() {
        return appResources;
    }

    /**
     * true disables analytics, and false enables it with appContext, so it needs onCreate to have
     * run first.
     */
    static void initAnalytics(boolean defaultSettings) {
        if (defaultSettings) {
            AnalyticsHelper.disable();
        } else {
            AnalyticsHelper.enable(appContext);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before classes from secondary dex files are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appResources = getResources();
        appContext = getApplicationContext();

        AdBannerLoader.init(this);
    }
}
