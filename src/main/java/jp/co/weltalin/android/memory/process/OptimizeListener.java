/*
 * Callback for an optimize run: either the list of restarted process names or a failure.
 */
package jp.co.weltalin.android.memory.process;

import java.util.List;

public interface OptimizeListener {
    public void onResult(List restartedProcesses);
    public void onFailure();
}
