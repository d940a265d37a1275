/*
 * Adapter for a roller's rows that gives each row view the picker's item height once that height
 * is positive.
 */
package jp.co.weltalin.android.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * The rows of a roller, each as high as the roller's item height once that is set.
 */
class RollerItemAdapter extends ArrayAdapter<CharSequence> {
    private final BaseTimeRollerPicker picker;

    RollerItemAdapter(Context context, int resource, int textViewId, CharSequence[] items,
            BaseTimeRollerPicker picker) {
        super(context, resource, textViewId, items);
        this.picker = picker;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // An itemHeight of 0 means the height is unset, so the layout's own height stays; recycled
        // views are reset on each call.
        if (picker.itemHeight > 0 && params != null) {
            params.height = picker.itemHeight;
        }
        return view;
    }
}
