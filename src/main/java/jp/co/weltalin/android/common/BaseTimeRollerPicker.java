package jp.co.weltalin.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;

/**
 * A roller of numbered items: the list holds one cycle of values three times over, and the middle
 * visible row is the current value. When scrolling stops the roller snaps to a row in the middle
 * cycle and tells its listener.
 */
public abstract class BaseTimeRollerPicker extends ScrollDetectView implements RollerPicker {
    private int visibleRows = 1;
    private int centerRow = 0;
    private int range = 0;
    private int limit = 0;
    int itemHeight = 0;
    private int currentPosition = -1;
    private CompletionCallback listener = null;

    public BaseTimeRollerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param aRow1 rows shown
     * @param aRow2 rows around the current one; the current row is the middle of them
     * @param aRange values in one cycle
     * @param aLimit values that can be picked, from the first of a cycle
     */
    @Override
    public void setRange(int aRow1, int aRow2, int aRange, int aLimit) {
        visibleRows = aRow1;
        centerRow = aRow2 / 2;
        range = aRange;
        limit = aLimit;
        applyHeight();
    }

    public void setItemHeight(int height) {
        itemHeight = height;
        applyHeight();
    }

    void setOnBaseTimeRollerPickerListener(CompletionCallback callback) {
        listener = callback;
    }

    @Override
    public void notifyChanged() {
        if (listener != null) {
            listener.onDone();
        }
    }

    private void applyHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (itemHeight > 0 && params != null) {
            params.height = itemHeight * visibleRows;
            requestLayout();
        }
    }

    void setValues(Context context, int resource, int textViewId, CharSequence[] items) {
        range = items.length / 3;
        limit = range;
        setAdapter(new RollerItemAdapter(context, resource, textViewId, items, this));
        showPosition(range);
    }

    private void showPosition(int position) {
        currentPosition = position;
        setSelection(position - centerRow);
    }

    /**
     * @return the number the current row starts with, or -1 when there is none
     */
    int getCurrentValue() {
        ListAdapter adapter = getAdapter();
        if (adapter == null || currentPosition < 0 || currentPosition >= adapter.getCount()) {
            return -1;
        }
        return leadingNumber(String.valueOf(adapter.getItem(currentPosition)));
    }

    /**
     * Shows the row of the given value in the middle cycle; a value with no row changes nothing.
     */
    void setCurrentValue(int value) {
        ListAdapter adapter = getAdapter();
        for (int index = 0; adapter != null && index < range; index++) {
            if (leadingNumber(String.valueOf(adapter.getItem(index))) == value) {
                showPosition(range + index);
                return;
            }
        }
    }

    private static int leadingNumber(String text) {
        int end = 0;
        while (end < text.length() && Character.isDigit(text.charAt(end))) {
            end++;
        }
        return end == 0 ? -1 : Integer.parseInt(text.substring(0, end));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != OnScrollListener.SCROLL_STATE_IDLE || getChildCount() == 0 || range <= 0) {
            return;
        }
        View first = getChildAt(0);
        int position = getFirstVisiblePosition();
        if (-first.getTop() > first.getHeight() / 2) {
            position++;
        }
        int index = (position + centerRow) % range;
        if (index >= limit) {
            index = limit - 1;
        }
        showPosition(range + index);
        notifyChanged();
    }
}
