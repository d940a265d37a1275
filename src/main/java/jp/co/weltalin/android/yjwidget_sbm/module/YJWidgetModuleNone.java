/*
 * Placeholder module for an empty widget slot. It has no network request or cache, so the request,
 * response and cache hooks do nothing and hasCacheGroup claims no group. getRemoteView builds the
 * view once from the reload layout and sets the generic icon and the localized "none" name. A tap
 * starts the widget service with extras that ask it to open the settings screen at index 0.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;

public class YJWidgetModuleNone extends YJWidgetModuleBase {

    @Override
    public RemoteViews getRemoteView() {
        // The view is built only on the first call and reused until mRemoteView is cleared.
        if (mRemoteView != null) {
            return mRemoteView;
        }

        createRemoteView(getReloadLayout());

        mRemoteView.setImageViewResource(R.id.module_icon, getModuleImageResource());
        mRemoteView.setTextViewText(R.id.module_name, mContext.getString(R.string.module_none_name));
        mRemoteView.setOnClickPendingIntent(R.id.module, createNonePendingIntent());
        return mRemoteView;
    }

    public YJWidgetModuleNone(Context context, Class widgetServiceClass) {
        super(context, widgetServiceClass);
    }

    @Override
    public void startRequest(boolean autoRequest) {
        // do nothing.
    }

    @Override
    public void stopRequest() {
        // do nothing.
    }

    @Override
    public void processResponse(int responseCode, String url, String cacheGroup, byte[] data, int status, int flags) {
        // do nothing.
    }

    @Override
    public void deleteResponseCache() {
        // do nothing.
    }

    @Override
    public boolean hasCacheGroup(String cacheGroup) {
        // No group is ever matched, because this module never issues a request.
        return false;
    }

    @Override
    public int getModuleType() {
        return YJWIDGET_MODULE_NONE;
    }

    @Override
    public String getModuleName() {
        return mContext.getString(R.string.module_none_name);
    }

    @Override
    protected int getCacheExpire() {
        // A zero expiry is harmless here because checkCacheExpire does nothing.
        return 0;
    }

    @Override
    public void checkCacheExpire() {
        // do nothing.
    }

    @Override
    public int getModuleImageResource() {
        return R.drawable.icon_module;
    }

    private PendingIntent createNonePendingIntent() {
        Context appContext = mContext.getApplicationContext();

        // The intent targets the service class passed to the constructor, not an activity, so the
        // service picks the screen from the "activity_name" extra.
        Intent i = new Intent(appContext, mServiceClass);
        i.setAction(Intent.ACTION_VIEW);
        i.putExtra("activity_name", "setting");
        i.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX", 0);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // getService with the slot-offset request code ties this PendingIntent to this slot's
        // index.
        return PendingIntent
                .getService(appContext, mBaseRequestCode + mIndex, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
