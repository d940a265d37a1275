/*
 * Per-thread SimpleDateFormat for unpadded 24-hour times, so 09:05 prints as "9:05"; each thread
 * gets its own instance because SimpleDateFormat isn't thread-safe.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class HourMinuteFormat extends ThreadLocal {
    protected DateFormat createFormat() {
        // 0詰めしないフォーマット
        return new SimpleDateFormat("H:mm", Locale.JAPAN);
    }

    @Override
    protected Object initialValue() {
        return createFormat();
    }
}
