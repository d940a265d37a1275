/*
 * Year roller over caller-given rows, matched by the digits each row's text starts with.
 */
package jp.co.weltalin.android.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A roller of years.
 */
public class YYearRollerPicker extends BaseTimeRollerPicker {

    public YYearRollerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Text after the number, such as a unit, is allowed; a year with no row leaves the first
     * middle-cycle row selected.
     */
    public void setItems(Context context, int year, CharSequence[] items) {
        setValues(context, android.R.layout.simple_list_item_1, android.R.id.text1, items);
        setCurrentValue(year);
    }

    public int getCurrentYear() {
        // -1 when no row is current or its text starts with no digit.
        return getCurrentValue();
    }
}
