/*
 * Checks the memory-optimising screen against a faked activity manager. It should show the
 * used-memory percentage, kill the non-system app's background processes, show its closing message
 * and finish. Two launcher entries and matching running processes are registered, one flagged as a
 * system app. The screen is then polled on the main looper until it finishes, and every text it
 * showed along the way is gathered.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YJWidgetSmarttoolActivityTest {

    /**
     * Walks the view tree depth-first and adds the text of every TextView, buttons included since
     * they extend TextView. The set keeps texts from earlier polls, so a message shown only
     * briefly is still found.
     */
    private static void collectTexts(View view, Set<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void showsUsedMemoryThenRestartsUserAppsAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        long total = 0;
        // Reads the host machine's /proc/meminfo, so the test needs a host that has that file.
        // Stripping all non-digits turns "MemTotal:  16318480 kB" into 16318480, and multiplying
        // by 1024 gives bytes.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith("MemTotal:")) {
                total = Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
            }
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Available memory is a quarter of the total, so used is (total − total/4) / total = 75%,
        // the figure asserted below; for example, 16 GiB total leaves 4 GiB available.
        memoryInfo.availMem = total / 4;
        shadowOf(activityManager).setMemoryInfo(memoryInfo);
        List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();
        for (String name : new String[] {"com.example.user", "com.example.system"}) {
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = launcher.activityInfo.processName = name;
            launcher.activityInfo.name = name + ".Main";
            launcher.activityInfo.applicationInfo = new ApplicationInfo();
            // Only the second entry is a system app; the final assertion expects the first package
            // to be the one killed in the background.
            launcher.activityInfo.applicationInfo.flags = name.endsWith("system") ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
            processes.add(new RunningAppProcessInfo(name, 1, new String[] {name}));
        }
        shadowOf(activityManager).setProcesses(processes);

        YJWidgetSmarttoolActivity activity = Robolectric.buildActivity(YJWidgetSmarttoolActivity.class).setup().get();
        Set<String> shown = new HashSet<String>();
        // Polls up to 200 × 50 ms, about 10 seconds of real time, and idles the main looper each
        // time so the screen's posted steps run. The loop stops early once the activity finishes.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            collectTexts(activity.getWindow().getDecorView(), shown);
        }
        assertTrue(shown.toString(), shown.contains("現在のメモリ使用率: 75%"));
        assertTrue(shown.toString(), shown.contains("お使いの端末が最適化されました！！"));
        assertTrue(activity.isFinishing());
        // getBackgroundPackage holds the last package given to killBackgroundProcesses, so that
        // last package must be the user app.
        assertEquals("com.example.user", shadowOf(activityManager).getBackgroundPackage());
    }
}
