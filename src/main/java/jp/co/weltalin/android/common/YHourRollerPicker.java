/*
 * Hour roller whose rows are 0 to 23 repeated three times, so the current value is simply the
 * hour.
 */
package jp.co.weltalin.android.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A roller of the hours of a day.
 */
public class YHourRollerPicker extends BaseTimeRollerPicker {

    public YHourRollerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, int res, int textViewId) {
        // 72 rows; setValues derives a cycle of 24 and first shows row 24, which is hour 0 of the
        // middle cycle.
        CharSequence[] items = new CharSequence[3 * 24];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(i % 24);
        }
        setValues(context, res, textViewId, items);
    }

    public int getCurrentHour() {
        return getCurrentValue();
    }

    public void setCurrentHour(int hour) {
        // An hour outside 0 to 23 has no row and leaves the roller where it is.
        setCurrentValue(hour);
    }
}
