/*
 * Entry point for freeing memory by restarting background apps. optimize records two tracking
 * hits, then builds a ProcessFilter from the system services. It either fails at once on the
 * calling thread or starts a ProcessRestarter thread. That thread's result comes back through a
 * ResultPoster on this object's Handler. The factory methods are package-private or protected, so
 * a subclass can replace each collaborator.
 */
package jp.co.weltalin.android.memory.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.weltalin.android.tracking.Tracker;
import jp.co.weltalin.android.tracking.UniqueDailyCounter;

public class MemoryOptimizer {
    private Context context;
    private Handler handler;
    private Tracker clickTracker;
    private UniqueDailyCounter uniqueCounter;

    public MemoryOptimizer(Context context) {
        this.context = context;
        // The Handler is made on the constructing thread, so results are delivered there; that
        // thread must have a Looper.
        this.handler = createHandler();
        this.clickTracker = createTracker(context);
        this.uniqueCounter = createUniqueCounter(context);
    }

    Tracker createTracker(Context context) {
        return new Tracker(context);
    }

    UniqueDailyCounter createUniqueCounter(Context context) {
        return new UniqueDailyCounter(context, new Tracker(context));
    }

    protected Handler createHandler() {
        return new Handler();
    }

    public void optimize(List excludedProcesses, OptimizeListener optimizeListener) {
        clickTracker.track(context.getPackageName() +"/memory_optimize/click");
        // This counter has its own Tracker and a separate click_ub key, and sends its hit at most
        // once per calendar day.
        uniqueCounter.countIfNewDay(context.getPackageName() + "/memory_optimize/click_ub", new Date());
        
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        
        if (packageManager == null) {
            // パッケージマネージャが取れなかった場合はとりあえず失敗
            optimizeListener.onFailure();
        } else {
            ResultPoster resultPoster = new ResultPoster(handler, optimizeListener);
            ProcessFilter filter = createProcessFilter(activityManager, packageManager);
            
            if (filter.hasLauncherQueryFailed()) {
                // Failure here is reported synchronously, whereas the success path arrives later
                // through the Handler.
                optimizeListener.onFailure();
            } else {
                Thread restarter = new ProcessRestarter(filter, activityManager, resultPoster, excludedProcesses);
                restarter.start();
            }
        }
    }
    
    ProcessFilter createProcessFilter(ActivityManager activityManager, PackageManager packageManager) {
        return new ProcessFilter(activityManager, packageManager);
    }
    
    public void optimize(OptimizeListener optimizeListener) {
        // Passes an empty exclusion list, so every process the filter allows becomes a restart
        // target.
        optimize(new ArrayList(), optimizeListener);
    }
}
