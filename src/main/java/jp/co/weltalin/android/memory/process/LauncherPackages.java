/*
 * Queries the PackageManager once for activities that handle MAIN with the LAUNCHER category and
 * indexes the results by process name. Later lookups answer whether a running process belongs to a
 * launchable app. A flag records whether the query threw.
 */
package jp.co.weltalin.android.memory.process;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class LauncherPackages {
    private HashMap launcherInfoByProcess;
    private boolean queryFailed;


    public LauncherPackages(PackageManager pm) {
        launcherInfoByProcess = new HashMap();
        queryFailed = false;

        Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        
        // Starts as an empty list, so the loop below runs zero times when the query throws.
        List<ResolveInfo> launchers = new ArrayList<ResolveInfo>();
        try {
            launchers = pm.queryIntentActivities(launchIntent, 0);
        } catch (NullPointerException e) {
            queryFailed = true;
        } catch (Exception e) {
            e.printStackTrace();
            queryFailed = true;
        }

        int launcherCount = launchers.size();
        for (int i=0; i<launcherCount; i++) {
            ResolveInfo launcher = launchers.get(i);
            // Entries without activity info are skipped; a later entry with the same process name
            // replaces an earlier one.
            if (launcher != null && launcher.activityInfo != null && launcher.activityInfo.packageName != null) {
                launcherInfoByProcess.put(launcher.activityInfo.processName, launcher);
            }
        }
    }

    public boolean hasQueryFailed() {
        return queryFailed;
    }
    
    public boolean isLauncherProcess(String processName) {
        ResolveInfo resolveInfo = getResolveInfo(processName);
        
        // Also requires applicationInfo, which ProcessFilter reads right after this check passes.
        if (resolveInfo == null || resolveInfo.activityInfo == null ||
               resolveInfo.activityInfo.applicationInfo == null) {
            return false;
        }
        
        return true;
    }
    
    public ResolveInfo getResolveInfo(String processName) {
        // Returns null for a process name that no launcher entry maps to.
        return (ResolveInfo) launcherInfoByProcess.get(processName);
    }
}
