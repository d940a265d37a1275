/*
 * Decides which running app processes may be restarted. A process passes only if it meets all of
 * these: it is not on the fixed protected list and not an input method; it runs exactly one
 * package whose name equals the process name; and it belongs to a launcher-visible app that is
 * neither system nor persistent. Launcher data is gathered once in the constructor. The
 * running-process list is read fresh on each getKillableProcesses call.
 */
package jp.co.weltalin.android.memory.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class ProcessFilter {
    /**
     * Matched case-insensitively against the whole process name, not as a prefix.
     */
    static final String[] excludedProcessNames = new String[] {
        "system",
        "com.android.phone",
        "android.process.acore",
        "android.process.media",
        "com.android.bluetooth",
        "com.android.smspush",
        "jp.co.weltalin.android.ysmarttool",
        "com.nttdocomo.android.paletteui",
        "com.sonyericsson.home"
    };
    private ActivityManager activityManager;
    private LauncherPackages launcherPackages;
    
    public ProcessFilter(ActivityManager activityManager, PackageManager pm) {
        this.activityManager = activityManager;
        this.launcherPackages = new LauncherPackages(pm);
    }
    
    public boolean hasLauncherQueryFailed() {
        return launcherPackages.hasQueryFailed();
    }
    
    public List getKillableProcesses() {
        List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        List ret = new ArrayList();
        
        // A null list from the system yields an empty result rather than an exception.
        if (processes != null) {
            int numProcesses = processes.size();
            for (int i=0; i<numProcesses; i++) {
                RunningAppProcessInfo process = processes.get(i);
                if (isKillable(process)) {
                    ret.add(process);
                }
            }
        }
        
        return ret;
    }

    private boolean isKillable(RunningAppProcessInfo process) {
        // All three conditions must hold; evaluation stops at the first one that fails.
        return (
                ! isExcluded(process.processName) &&
                isSinglePackage(process) && 
                ! isLauncherProtected(process)
            );
    }

    private boolean isExcluded(String processName) {
        if (processName == null) {
            return false;
        }
        
        // Any name starting with this prefix is protected, such as com.android.inputmethod.latin.
        if (processName.startsWith("com.android.inputmethod")) {
            return true;
        }
        
        for (String excludedPackageName : excludedProcessNames) {
            if (excludedPackageName.equalsIgnoreCase(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * プロセスが単一のパッケージのみを含み、プロセス名がそのパッケージ名と
     * 一致する場合にのみ停止対象とする。
     */
    private boolean isSinglePackage(RunningAppProcessInfo process) {
        // For example, pkgList {"a.b"} with process a.b passes, while process a.b:remote or a list
        // of two packages fails.
        if (process.pkgList != null
                && process.pkgList.length == 1 
                && process.processName.equals(process.pkgList[0])) {
            return true;
        }
        
        return false;
    }
    
    /**
     * 停止対象から外すプロセスなら true を返す。
     * ランチャーに登録されたアプリのうち、どちらのフラグ判定にも
     * 該当しないものだけを停止対象とする。
     */
    private boolean isLauncherProtected(RunningAppProcessInfo process) {
        // Defaults to protected, so a process not found among launcher apps is never treated as
        // killable.
        boolean isProtected = true;
        if (launcherPackages.isLauncherProcess(process.processName)) {
            ResolveInfo resolveInfo = launcherPackages.getResolveInfo(process.processName);
            // isLauncherProcess has already checked activityInfo and applicationInfo for null, so
            // these dereferences rely on that check.
            AppInfoWrapper appInfo = new AppInfoWrapper(resolveInfo.activityInfo.applicationInfo);
            
            // どちらの判定にも該当しなければ停止対象にする
            if (! appInfo.isSystemApp() && ! appInfo.isUpdatedSystemApp()) {
                isProtected = false;
            }
        }
        
        return isProtected;
    }
}
