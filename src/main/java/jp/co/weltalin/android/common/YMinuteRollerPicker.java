/*
 * Minute roller whose rows are 00 to 59 repeated three times; values are read and set as plain
 * numbers.
 */
package jp.co.weltalin.android.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A roller of the minutes of an hour.
 */
public class YMinuteRollerPicker extends BaseTimeRollerPicker {

    public YMinuteRollerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, int res, int textViewId) {
        CharSequence[] items = new CharSequence[3 * 60];
        for (int i = 0; i < items.length; i++) {
            // Two digits, so 5 shows as "05"; leadingNumber parses "05" back to 5, so
            // setCurrentMinute(5) finds its row.
            items[i] = String.format("%02d", i % 60);
        }
        setValues(context, res, textViewId, items);
    }

    public int getCurrentMinute() {
        return getCurrentValue();
    }

    public void setCurrentMinute(int minute) {
        // A minute outside 0 to 59 leaves the roller where it is.
        setCurrentValue(minute);
    }
}
