/*
 * Reads flag bits from an ApplicationInfo to answer yes-or-no questions.
 */
package jp.co.weltalin.android.memory.process;

import android.content.pm.ApplicationInfo;

class AppInfoWrapper {
    private ApplicationInfo appInfo;

    public AppInfoWrapper(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
    
    public boolean isSystemApp() {
        // True only when the FLAG_SYSTEM bit is set in the flags bitmask.
        return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM)
                == ApplicationInfo.FLAG_SYSTEM;
    }
    
    public boolean isUpdatedSystemApp() {
        // Tests the FLAG_PERSISTENT bit; ProcessFilter protects a launcher app when either check
        // is true.
        return (appInfo.flags & ApplicationInfo.FLAG_PERSISTENT)
                == ApplicationInfo.FLAG_PERSISTENT;
    }
}
