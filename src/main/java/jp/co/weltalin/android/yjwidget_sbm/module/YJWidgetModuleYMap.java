/*
 * An icon-only module that opens a map at the location saved in preferences. getRemoteView builds
 * the view once, with a click PendingIntent to mServiceClass whose data is the URL from getUrl.
 * The request and cache hooks are empty or return false or 0, so nothing is fetched. The name is
 * read once into a static field that all instances share.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

public class YJWidgetModuleYMap extends YJWidgetModuleBase {
    public static final String APP_PACKAGE_NAME = "jp.co.weltalin.android.apps.map";
    protected static final int MODULE_IMAGE = 2130838166;
    private static String MODULE_NAME = null;

    public YJWidgetModuleYMap(Context context, Class serviceClass) {
        super(context, serviceClass);
        // Read from the first constructing context only. Later instances reuse that string for as
        // long as the class stays loaded.
        if (MODULE_NAME == null) {
            MODULE_NAME = context.getString(R.string.module_name_ymap);
        }
    }

    @Override
    public RemoteViews getRemoteView() {
        int fontColor = getFontColor();
        // A cached view only gets its colour refreshed. The map URL is read when the view is
        // built, so a new saved location takes effect after mRemoteView is rebuilt.
        if (this.mRemoteView != null) {
            this.mRemoteView.setTextColor(R.id.widgets_text, fontColor);
        } else {
            createRemoteView(YJWidgetDeviceConfig.getContentsLayout(this.mWidgetType, this.mColor, this.mOrientation));
            this.mRemoteView.setImageViewResource(R.id.widgets_image, getModuleImageResource());
            this.mRemoteView.setOnClickPendingIntent(R.id.appwidget_position_column, makePendingIntent());
            this.mRemoteView.setTextColor(R.id.widgets_text, fontColor);
            this.mRemoteView.setTextViewText(R.id.widgets_text, getModuleName());
        }
        return this.mRemoteView;
    }

    @Override
    public int getModuleType() {
        return YJWIDGET_MODULE_ICON;
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public int getModuleImageResource() {
        return MODULE_IMAGE;
    }

    @Override
    public void startRequest(boolean z) {
    }

    @Override
    public void stopRequest() {
    }

    @Override
    public void processResponse(int responseCode, String url, String cacheGroup, byte[] data, int status, int flags) {
    }

    @Override
    public void deleteResponseCache() {
    }

    @Override
    public boolean hasCacheGroup(String str) {
        return false;
    }

    @Override
    public void checkCacheExpire() {
    }

    @Override
    protected int getCacheExpire() {
        return 0;
    }

    protected PendingIntent makePendingIntent() {
        Intent intent = new Intent(this.mContext, this.mServiceClass);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(getUrl()));
        intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", this.mWidgetType);
        intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", "emg");
        intent.putExtra("activity_name", "browser");
        // Request code is fixed at 3 for every instance. With FLAG_UPDATE_CURRENT, a matching
        // existing PendingIntent has its extras replaced.
        return PendingIntent.getService(this.mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected String getUrl() {
        YJWidgetPreferenceManager prefs = new YJWidgetPreferenceManager(this.mContext);
        String latitude = prefs.getPreferenceLocationServiceLatitude();
        String longitude = prefs.getPreferenceLocationServiceLongitude();
        // Each coordinate falls back to its default on its own when its preference is null. An
        // empty string is passed through as is. The zoom is fixed at 18.
        return String.format("http://map.weltalin.co.jp/maps?lat=%s&lon=%s&z=18", latitude == null ? "35.679592" : latitude, longitude == null ? "139.737006" : longitude);
    }
}
