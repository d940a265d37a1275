package com.smrtbeat;

import android.app.Activity;
import android.app.Application;

/**
 * Stand-in for the crash-reporting SDK's entry point. It reports nothing.
 */
public class SmartBeat {

    public static void initAndStartSession(Application application, String appId) {
    }

    public static void notifyOnResume(Activity activity) {
    }

    public static void notifyOnPause(Activity activity) {
    }
}
