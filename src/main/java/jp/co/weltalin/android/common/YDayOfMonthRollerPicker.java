/*
 * Day roller that caps each day at the month's end day. setItems shows the rows, which must hold
 * three cycles, and selects a day; the getters apply the same cap.
 */
package jp.co.weltalin.android.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A roller of the days of a month; a day past the month's last counts as its last.
 */
public class YDayOfMonthRollerPicker extends BaseTimeRollerPicker {
    /**
     * Changing it does not move the roller; it only caps later reads and writes.
     */
    private int endDayOfMonth = 31;

    public YDayOfMonthRollerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(Context context, int day, CharSequence[] items) {
        setValues(context, android.R.layout.simple_list_item_1, android.R.id.text1, items);
        setCurrentDayOfMonth(day);
    }

    public void setEndDayOfMonth(int day) {
        endDayOfMonth = day;
    }

    public void setCurrentDayOfMonth(int day) {
        // With an end of 30, a request for 31 selects row 30.
        setCurrentValue(Math.min(day, endDayOfMonth));
    }

    public int getCurrentDayOfMonth() {
        // If the roller rests on 31 with an end of 28, this returns 28 while the raw getter
        // returns 31; -1 stays -1.
        return Math.min(getRawCurrentDayOfMonth(), endDayOfMonth);
    }

    public int getRawCurrentDayOfMonth() {
        return getCurrentValue();
    }
}
