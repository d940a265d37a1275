/*
 * Same "M/d" Locale.JAPAN pattern as MonthDayFormat, but as a separate ThreadLocal it gives each
 * thread an instance distinct from MonthDayFormat's.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class MonthDayFormatAlt extends ThreadLocal {

    protected DateFormat createFormat() {
        return new SimpleDateFormat("M/d", Locale.JAPAN);
    }

    @Override
    protected Object initialValue() {
        return createFormat();
    }

}
