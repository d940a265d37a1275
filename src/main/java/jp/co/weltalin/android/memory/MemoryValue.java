/*
 * Immutable byte count with subtraction and an integer percentage.
 */
package jp.co.weltalin.android.memory;

public class MemoryValue {
    private long bytes;
    
    public MemoryValue(long bytes) {
        this.bytes = bytes;
    }
    
    public int percentOf(MemoryValue other) {
        // Truncates toward zero: 300 of 1000 gives 30, and 2999 of 10000 gives 29.
        return (int)((double)bytes / other.bytes * 100d);
    }
    
    public MemoryValue minus(MemoryValue other) {
        return new MemoryValue(bytes - other.bytes);
    }
}
