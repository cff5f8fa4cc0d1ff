package com.appsflyer;

import android.content.Context;

/** Stand-in for the AppsFlyer SDK: install tracking, counted in memory. */
public class AppsFlyerLib {
    public static int installs;

    public static void trackInstall(Context context) {
        // This only counts the call; the real SDK reports installs to AppsFlyer's servers.
        installs++;
    }
}
