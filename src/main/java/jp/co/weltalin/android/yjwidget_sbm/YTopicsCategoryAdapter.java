/*
 * Adapter for the topic category list: each row shows a category name and a checkbox whose state
 * lives in the activity's category-to-checked map. Checkbox changes reach that map through
 * CategoryCheckedListener, and tapping a row toggles its checkbox, which fires that listener.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Category list adapter by YJWidgetYTopicsEditActivity.
 */
class YTopicsCategoryAdapter extends ArrayAdapter<YJWidgeYTopicsCategoryData> implements View.OnClickListener {
    
    final YJWidgetYTopicsEditActivity    activity;

    public YTopicsCategoryAdapter( final YJWidgetYTopicsEditActivity activity, final List<YJWidgeYTopicsCategoryData> data ) {
        super( activity.getApplicationContext(), R.layout.vw_ywidget_topcs_setting_category_row, R.id.ywidget_topics_setting_category_row_name, data );
        this.activity = activity;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final YJWidgeYTopicsCategoryData data = getItem( position );

        // row view
        if( convertView == null ) {
            // Only a new row is built from the layout by ArrayAdapter; recycled rows keep their
            // view and row-click listener.
            convertView = super.getView( position, convertView, parent );
            convertView.setOnClickListener(this);
        }
        // row
        ((RelativeLayout)convertView.findViewById(R.id.ywidget_topics_setting_category_row)).setOnClickListener(this);
        // category
        final TextView tv = (TextView)convertView.findViewById( R.id.ywidget_topics_setting_category_row_name );
        // category name
        tv.setText( data.mCategoryName );
        // category checkbox
        final CheckBox cb = (CheckBox)convertView.findViewById( R.id.ywidget_topics_setting_category_row_cb );
        // The new listener is set before setChecked, so the change is written under this row's
        // category. Otherwise a recycled row's old listener, bound to another position, would
        // record this state under the wrong category.
        cb.setOnCheckedChangeListener( new CategoryCheckedListener( this, position ) );
        // The map must hold an entry for every category: a missing key gives null, and unboxing it
        // throws.
        cb.setChecked( activity.mCategoryCheckedMap.get( activity.mCategoryArrayList.get(position).mCategory ) );
        cb.setTag( data );

        return convertView;
    }


    @Override
    public void onClick(View v) {
        // Works for both the row and its inner layout, since findViewById searches the clicked
        // view's subtree.
        final CheckBox cb = (CheckBox)v.findViewById( R.id.ywidget_topics_setting_category_row_cb );
        cb.setChecked( ! cb.isChecked() );
    }
}
