package jp.co.weltalin.android.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A roller of months, shown from 1 and counted from 0 as Time counts them.
 */
public class YMonthRollerPicker extends BaseTimeRollerPicker {

    public YMonthRollerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(Context context, int month, CharSequence[] items) {
        setValues(context, android.R.layout.simple_list_item_1, android.R.id.text1, items);
        setCurrentValue(month + 1);
    }

    public int getCurrentMonth() {
        int value = getCurrentValue();
        return value < 0 ? -1 : value - 1;
    }
}
