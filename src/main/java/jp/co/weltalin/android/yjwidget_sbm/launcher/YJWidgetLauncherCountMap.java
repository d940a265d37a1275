/*
 * Keeps one AtomicInteger counter per string key in a concurrent map. The set, add and increment
 * methods create a zero counter the first time a key is used, while get returns 0 for an absent
 * key without creating one.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

// スレッドセーフなカウントマップ
public class YJWidgetLauncherCountMap extends ConcurrentHashMap<String,AtomicInteger> {
    private static final long serialVersionUID = -7979557620787013152L;

    public YJWidgetLauncherCountMap() {
        super();
    }

    public YJWidgetLauncherCountMap(int initialCapacity) {
        super(initialCapacity);
    }

    // 値のチェック
    private void checkValue(final String key) {
        // putIfAbsent keeps a single counter when two threads see the key missing at once, so no
        // update is lost to a replaced counter.
        if (!super.containsKey(key)) {
            super.putIfAbsent(key, new AtomicInteger());
        }
    }

    public void set(final String key, final int val) {
        checkValue(key);
        super.get(key).set(val);
    }
    /**
     * Returns the new total; e.g. a counter at 3 returns 5 after add(key, 2).
     */
    public int add(final String key, final int val) {
        checkValue(key);
        return super.get(key).addAndGet(val);
    }
    public int increment(final String key) {
        checkValue(key);
        return super.get(key).incrementAndGet();
    }
    /**
     * Overloads the inherited get(Object); a String argument selects this int version.
     */
    public int get(final String key) {
        if (!super.containsKey(key)) {
            return 0;
        } else {
            return super.get(key).get();
        }
    }
}
