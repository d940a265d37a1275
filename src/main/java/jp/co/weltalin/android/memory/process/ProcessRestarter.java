/*
 * Background thread that asks the filter for killable processes and drops caller-excluded names.
 * It calls restartPackage on each remaining name and, after a short pause, posts the list through
 * the ResultPoster. Process names are passed as package names, which the filter's single-package
 * rule makes equal.
 */
package jp.co.weltalin.android.memory.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;

import java.util.ArrayList;
import java.util.List;

class ProcessRestarter extends Thread {
    private ProcessFilter filter;
    private ActivityManager activityManager;
    private ResultPoster resultDispatcher;
    private List excludedProcesses;

    public ProcessRestarter(ProcessFilter processFilter,
            ActivityManager activityManager, ResultPoster resultDispatcher, List excludedProcesses) {
        this.filter = processFilter;
        this.activityManager = activityManager;
        this.resultDispatcher = resultDispatcher;
        this.excludedProcesses = excludedProcesses;
    }

    @Override
    public void run() {
        // Thread.run without a Runnable target does nothing, so this call has no effect here.
        super.run();

        ArrayList<String> restartTargets = collectRestartTargets();
        
        for (String restartTarget : restartTargets) {
            // The outcome of each call is not checked; every target is reported as restarted.
            activityManager.restartPackage(restartTarget);
        }
        
        // 結果を通知する前にわずかに待つ
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            // 割り込まれても結果は通知する
            e.printStackTrace();
        }
        
        // Posted even after an interrupt or with an empty list, so this path always ends in
        // onResult.
        resultDispatcher.post(restartTargets);
    }

    private ArrayList<String> collectRestartTargets() {
        ArrayList<String> restartTargets = new ArrayList<String>();
        // The running-process list is read at this moment, on this worker thread.
        List<RunningAppProcessInfo> processes = filter.getKillableProcesses();
        
        for (RunningAppProcessInfo process : processes) {
            String processName = process.processName;
            
            // 除外対象なら再起動対象としない
            if (excludedProcesses.contains(processName)) {
                continue;
            }
            
            restartTargets.add(processName);
        }
        
        return restartTargets;
    }
}
