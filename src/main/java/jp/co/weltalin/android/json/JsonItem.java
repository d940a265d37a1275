package jp.co.weltalin.android.json;

/**
 * An item that holds one JSON element.
 */
public interface JsonItem {

    Object getElement();
}
