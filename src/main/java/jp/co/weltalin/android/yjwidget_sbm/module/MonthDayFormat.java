/*
 * Per-thread "M/d" formatter with Locale.JAPAN, so the third month's fifth day prints as "3/5"
 * with no padding; each thread gets its own SimpleDateFormat.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class MonthDayFormat extends ThreadLocal {

    protected DateFormat createFormat() {
        return new SimpleDateFormat("M/d", Locale.JAPAN);
    }

    @Override
    protected Object initialValue() {
        return createFormat();
    }

}
