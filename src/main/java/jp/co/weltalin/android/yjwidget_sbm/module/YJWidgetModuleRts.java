/*
 * Icon module that links to a realtime page, with empty request and cache hooks and no cache
 * group. On the first call, getRemoteView builds the content layout for the widget type, colour
 * and orientation. It binds the icon, the name and a browseable PendingIntent for the resource
 * URL, tagged "realtime". Later calls reuse that view and only apply the current font colour
 * again.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

public class YJWidgetModuleRts extends YJWidgetModuleBase {

    /**
     * Static, filled by the first constructor call and shared by every instance.
     */
    private static String MODULE_NAME;

    protected static final int MODULE_IMAGE = R.drawable.icon_rts;

    @Override
	public void startRequest(boolean autoRequest) {
		
	}

	@Override
	public void stopRequest() {
		
	}

	@Override
	public void processResponse(int responseCode, String url,
			String cacheGroup, byte[] data, int status,
			int flags) {
		
	}

	@Override
	public void deleteResponseCache() {
		
	}

	@Override
	public boolean hasCacheGroup(String cacheGroup) {
		return false;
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
	protected int getCacheExpire() {
		return 0;
	}

	@Override
	public void checkCacheExpire() {
		
	}


	public YJWidgetModuleRts(Context context, Class widgetServiceClass) {
        super(context, widgetServiceClass);
        if (MODULE_NAME == null) {
            MODULE_NAME = context.getString(R.string.module_realtime_name);
        }
	}

	@Override
	public int getModuleImageResource() {
		return MODULE_IMAGE;
	}

	@Override
	public RemoteViews getRemoteView() {

        int fontColor = getFontColor(); // fontcolor

        // The colour is applied on the cached path too, so a colour change reaches the existing
        // view without a rebuild.
        if (mRemoteView != null) {
            mRemoteView.setTextColor(R.id.module_name, fontColor);
            return mRemoteView;
        }

        // The layout is fixed when the view is first built, so later changes of type, colour or
        // orientation take effect only after mRemoteView is cleared.
        createRemoteView(YJWidgetDeviceConfig.getContentsLayout(mWidgetType, mColor,
                mOrientation));

        mRemoteView.setImageViewResource(R.id.module_icon, getModuleImageResource());
        mRemoteView.setOnClickPendingIntent(R.id.module,
                createBrowseablePendingIntent(mContext.getString(R.string.module_realtime_url),"realtime"));
        
        mRemoteView.setTextColor(R.id.module_name, fontColor);
        mRemoteView.setTextViewText(R.id.module_name, getModuleName());
        return mRemoteView;
	}

}
