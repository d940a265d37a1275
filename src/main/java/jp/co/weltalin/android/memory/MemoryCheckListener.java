/*
 * Callback contract for a memory check: either one result snapshot or a failure.
 */
package jp.co.weltalin.android.memory;

public interface MemoryCheckListener {
    public void onResult(MemoryStatus memoryStatus);
    public void onFailure();
}
