/*
 * Snapshot of device memory taken entirely in the constructor. Total bytes come from the MemTotal
 * line of /proc/meminfo and available bytes from ActivityManager. Used is total minus available.
 * Creating one blocks on a shell process and a system service call.
 */
package jp.co.weltalin.android.memory;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.util.Scanner;

public class MemoryStatus {
    private MemoryValue total;
    private MemoryValue available;
    private MemoryValue used;

    MemoryStatus(Context context) {
        total = new MemoryValue(readTotalMemory());
        available = new MemoryValue(readAvailableMemory(context));
        used = total.minus(available);
    }
    
    public MemoryValue getTotal() {
        return total;
    }
    
    public MemoryValue getUsed() {
        return used;
    }
    
    long readTotalMemory() {
        Process process = null;
        Scanner scanner = null;
        try {
            process = Runtime.getRuntime().exec("cat /proc/meminfo");
            scanner = new Scanner(process.getInputStream());
            while (scanner.hasNextLine()) {
                String str = scanner.nextLine();
                if (str.contains("MemTotal:")) {
                    // Strips every non-digit and scales kilobytes to bytes; for example,
                    // 'MemTotal:  1843200 kB' gives 1843200 * 1024 = 1887436800.
                    return Long.valueOf(str.replaceAll("\\D+", ""))*1024;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the scanner and destroying the process run on every path, including the
            // early return from inside the loop.
            if (scanner != null) {
                scanner.close();
            }
            if (process != null) {
                process.destroy();
            }
        }
        
        // Reached when no MemTotal line is found or the read throws an IOException; callers then
        // get 0 bytes.
        return 0;
    }
    
    long readAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        
        // availMem is in bytes, the same unit as the total.
        return memoryInfo.availMem;
    }
}
