package jp.co.weltalin.android.yjwidget_sbm;

import jp.co.weltalin.android.smartsensor.JsonArray;
import jp.co.weltalin.android.json.JsonItem;

/**
 * JsonArray initialized with the element of one item.
 */
final class DefaultItemList extends JsonArray {

    final JsonItem source;

    DefaultItemList( final JsonItem source ) {
        this.source = source;
        // The element is added after the source is stored.
        add( source.getElement() );
    }
}
