/*
 * Checks which running apps MemoryOptimizer picks. Four processes are registered with the shadow
 * ActivityManager, and each is also made resolvable as a launcher activity. Only the one that is
 * not a system app, not the phone process and not on the caller's list should be reported. The
 * result arrives through OptimizeListener and is collected in a list that the test waits on.
 */
package jp.co.weltalin.android.memory.process;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryOptimizerTest {

    /**
     * Registers a launcher ResolveInfo whose package, process and activity names come from name,
     * with the given ApplicationInfo flags. Returns a running-process entry with pid 1 for the
     * same package.
     */
    private static RunningAppProcessInfo launcherApp(Application app, String name, int flags) {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = name;
        launcher.activityInfo.processName = name;
        launcher.activityInfo.name = name + ".Main";
        launcher.activityInfo.applicationInfo = new ApplicationInfo();
        launcher.activityInfo.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        return new RunningAppProcessInfo(name, 1, new String[] {name});
    }

    @Test
    public void restartsOnlyUserLauncherAppsThatNoListExcludes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // com.example.system carries FLAG_SYSTEM. com.android.phone and com.example.asked have no
        // flags, so only a list can drop them; com.example.asked is the one passed to optimize.
        shadowOf(activityManager).setProcesses(Arrays.asList(
                launcherApp(app, "com.example.user", 0),
                launcherApp(app, "com.example.system", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_HAS_CODE),
                launcherApp(app, "com.android.phone", 0),
                launcherApp(app, "com.example.asked", 0)));

        final List<Object> result = new ArrayList<Object>();
        new MemoryOptimizer(app).optimize(Arrays.asList("com.example.asked"), new OptimizeListener() {
            @Override
            public void onResult(List names) {
                result.addAll(names);
            }

            @Override
            public void onFailure() {
                result.add("failure");
            }
        });
        // Waits up to 100 rounds of 50 ms, idling the main looper each round, until the listener
        // has added names or the failure marker.
        for (int i = 0; i < 100 && result.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("com.example.user"), result);
    }
}
