/*
 * A CacheStore bound to a context and always built with the flag true; it adds nothing else.
 */
package jp.co.weltalin.android.ycommonwidget;

import android.content.Context;

import jp.co.weltalin.android.ycommonwidget.yolp.CacheStore;

public class WidgetRequest extends CacheStore
{
    public WidgetRequest(Context context)
    {
        super(context, true);
    }
}
