/*
 * Records a category checkbox change in the edit activity's map from category key to checked
 * state. Each listener is bound to one row position, and getView creates a fresh one on every
 * bind, so the position matches the row currently shown.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.widget.CompoundButton;

/**
 * Listener by YTopicsCategoryAdapter.
 */
class CategoryCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final YTopicsCategoryAdapter    adapter;    // 親クラス
    final int                    position;    // 行位置

    CategoryCheckedListener( final YTopicsCategoryAdapter adapter, final int position ) {
        this.adapter  = adapter;
        this.position = position;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final YJWidgeYTopicsCategoryData data = adapter.activity.mCategoryArrayList.get( this.position );
        adapter.activity.mCategoryCheckedMap.put( data.mCategory, isChecked );
        adapter.activity.mCategoryArrayList.set( this.position, data );
    }
}
