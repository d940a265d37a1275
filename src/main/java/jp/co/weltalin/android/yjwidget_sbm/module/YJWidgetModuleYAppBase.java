/*
 * An icon-only module that opens another app when tapped. Subclasses supply the image, the name, a
 * package name and a URL. getRemoteView builds the view once and attaches a click PendingIntent
 * from makePendingIntent. That intent carries the package name if the package is installed, and
 * the URL otherwise. Every request and cache hook is empty or returns false or 0, so the module
 * never fetches data.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

public abstract class YJWidgetModuleYAppBase extends YJWidgetModuleBase {
    protected static final String PLAY_URL = "https://play.google.com/store/apps/details?hl=ja&id=";

    public YJWidgetModuleYAppBase(Context context, Class serviceClass) {
        super(context, serviceClass);
    }

    @Override
    public RemoteViews getRemoteView() {
        int fontColor = getFontColor();
        // A cached view only gets its font colour refreshed. The click intent is chosen when the
        // view is built, so installing or removing the app changes it only after mRemoteView is
        // rebuilt.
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
    protected int getCacheExpire() {
        return 0;
    }

    @Override
    public void checkCacheExpire() {
    }

    @Override
    public abstract int getModuleImageResource();

    @Override
    public abstract String getModuleName();

    protected abstract String getPackageName();

    protected abstract String getUrl();

    /**
     * An unknown package throws NameNotFoundException, which counts as not installed.
     */
    protected static boolean isInstalled(Context context, String packageName) {
        try {
            if (context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    protected PendingIntent makePendingIntent() {
        // Each widget slot gets its own request code, for example base 100 and index 2 give 102.
        // With FLAG_UPDATE_CURRENT, a matching existing PendingIntent has its extras replaced
        // rather than a stale one being reused.
        int requestCode = this.mBaseRequestCode + this.mIndex;
        Context applicationContext = this.mContext.getApplicationContext();
        // Both branches target mServiceClass, not an activity. The service tells the cases apart
        // by the activity_name extra, external or browser.
        if (isInstalled(applicationContext, getPackageName())) {
            Intent intent = new Intent(applicationContext, this.mServiceClass);
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("packageName", getPackageName());
            intent.putExtra("activity_name", "external");
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", "emg");
            return PendingIntent.getService(applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Not installed: the URL from getUrl goes in as the intent data, together with the widget
        // type.
        Intent browserIntent = new Intent(applicationContext, this.mServiceClass);
        browserIntent.setAction("android.intent.action.VIEW");
        browserIntent.setData(Uri.parse(getUrl()));
        browserIntent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", this.mWidgetType);
        browserIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", "emg");
        browserIntent.putExtra("activity_name", "browser");
        return PendingIntent.getService(applicationContext, requestCode, browserIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
