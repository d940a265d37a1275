/*
 * A Time that exposes toMillis(false) as getMillis and computes FAR_FUTURE_MILLIS once, in the
 * static block, from a fixed far-future calendar time in the default time zone.
 */
package jp.co.weltalin.android.common;

import android.text.format.Time;

public class TimeLimit extends Time {
    private static final TimeLimit EMPTY;
    static {
        TimeLimit t = new TimeLimit();
        t.set(0, 0, 0, 1, 0, 2037);
        FAR_FUTURE_MILLIS = t.getMillis();
        EMPTY = new TimeLimit();
    }

    public static final long FAR_FUTURE_MILLIS;

    public TimeLimit() {
        super();
    }

    public TimeLimit(Time other) {
        super(other);
    }

    /**
     * 単位をミリ秒としてこのオブジェクトを示す Time 値を取得する.
     *
     * @return ミリ秒単位の時刻
     */
    public long getMillis() {
        return super.toMillis(false);
    }
}
