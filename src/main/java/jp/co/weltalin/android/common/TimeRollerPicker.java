/*
 * Combines an hour picker and a minute picker into one time value, and either picker may be null.
 * The constructor sets each picker's range and registers a listener whose completion callback
 * calls notifyChanged, which reports the current hour and minute to the registered
 * OnTimeChangedListener with a null view. An absent picker is reported and returned as -1, and the
 * other methods forward to whichever pickers exist.
 */
package jp.co.weltalin.android.common;

import android.content.Context;
import android.widget.TimePicker;

/**
 * 時と分のローラーピッカーを組み合わせて時刻を扱うクラス。
 */
public class TimeRollerPicker {
    private TimePicker.OnTimeChangedListener listener = null;
    private YHourRollerPicker hourPicker;
    private YMinuteRollerPicker minutePicker;

    public TimeRollerPicker(YHourRollerPicker hours, YMinuteRollerPicker minutes) {
        hourPicker = hours;
        minutePicker = minutes;

        // Both pickers get 5 for the first two setRange arguments; the last two are 24 for hours
        // and 60 for minutes.
        int hourVisibleItemCount = 5;
        if (null != hourPicker) {
            int centralPaddingCount = hourVisibleItemCount;
            int hourExtra = 24;
            int lastHour = 24;
            hourPicker.setRange(hourVisibleItemCount, centralPaddingCount, hourExtra, lastHour);
            hourPicker.setOnBaseTimeRollerPickerListener(new HourChangeListener(this));
        }

        int minuteVisibleItemCount = 5;
        if (null != minutePicker) {
            int centralPaddingCount = minuteVisibleItemCount;
            int minuteExtra = 60;
            int lastMinute = 60;
            minutePicker.setRange(minuteVisibleItemCount, centralPaddingCount, minuteExtra, lastMinute);
            minutePicker.setOnBaseTimeRollerPickerListener(new MinuteChangeListener(this));
        }
    }

    public void initHours(Context context, int res, int textViewId) {
        if(null != hourPicker){
            hourPicker.init(context, res, textViewId);
        }
    }

    public void initMinutes(Context context, int res, int textViewId) {
        if(null != minutePicker) {
            minutePicker.init(context, res, textViewId);
        }
    }

    public void setHourItemHeight(int height) {
        if(null != hourPicker){
            hourPicker.setItemHeight(height);
        }
    }

    public void setMinuteItemHeight(int height) {
        if(null != minutePicker) {
            minutePicker.setItemHeight(height);
        }
    }


    public void notifyChanged() {
        // Without a listener a change is silently dropped.
        if(null != listener){
            if(null == hourPicker){
                if(null != minutePicker){
                    // Example: with no hour picker and the minute picker on 30, the listener
                    // receives (null, -1, 30).
                    listener.onTimeChanged(null, -1, minutePicker.getCurrentMinute());
                }
            } else {
                if(null != minutePicker) {
                    listener.onTimeChanged(null, hourPicker.getCurrentHour(), minutePicker.getCurrentMinute());
                } else {
                    listener.onTimeChanged(null, hourPicker.getCurrentHour(), -1);
                }
            }
        }
    }

    public void setHour(int hour) {
        if(null != hourPicker){
            hourPicker.setCurrentHour(hour);
        }
    }

    public void setMinute(int minute){
        if(null != minutePicker) {
            minutePicker.setCurrentMinute(minute);
        }
    }

    public int getHour(){
        return (null == hourPicker) ? -1 : hourPicker.getCurrentHour();
    }

    public int getMinute(){
        return (null == minutePicker) ? -1 : minutePicker.getCurrentMinute();
    }

    public void setOnTimeChangedListener(TimePicker.OnTimeChangedListener listener) {
        // Only one listener is kept; a new one replaces the old, and null turns notifications off.
        this.listener = listener;
    }

}
