/*
 * Per-thread "HH:mm" formatter that prints 09:05 as "09:05"; unlike HourMinuteFormat it uses the
 * default locale, not Locale.JAPAN.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

final class HourMinutePaddedFormat extends ThreadLocal {

    protected DateFormat createFormat() {
        // 0詰めのフォーマット
        return new SimpleDateFormat("HH:mm");
    }

    @Override
    protected Object initialValue() {
        return createFormat();
    }
}
