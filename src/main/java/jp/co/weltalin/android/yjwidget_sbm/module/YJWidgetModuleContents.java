/*
 * Icon module that opens a fixed web page in a browser when tapped. getRemoteView builds the view
 * once, with a layout that YJWidgetDeviceConfig picks from widget type, color and orientation;
 * later calls only refresh the font color of the name. It makes no requests and keeps no cache.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

public class YJWidgetModuleContents extends YJWidgetModuleBase {

	private static final String CONTENTS_URL = "http://ckantan.jp/dm/mob/dm_comfirm.jsp?cmcd=4100014565";

	private static final int MODULE_IMAGE = R.drawable.maymay;

	/**
	 * Loaded from resources by the first instance and shared by all later ones.
	 */
	private static String MODULE_NAME;

	public YJWidgetModuleContents(Context context,@SuppressWarnings("rawtypes") Class serviceClass) {
		super(context,serviceClass);
		if(MODULE_NAME==null) {
			MODULE_NAME = context.getString(R.string.module_title_contents);
		}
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
	public void startRequest(boolean isPushed) {
	}

	@Override
	public void stopRequest() {
	}

	@Override
	public void processResponse(int responseCode,String url,final String cacheGroup,final byte[] data,final int status,final int flags) {
	}

	@Override
	public void deleteResponseCache() {
	}

	@Override
	public boolean hasCacheGroup(final String group) {
		return false;
	}

	@Override
	public RemoteViews getRemoteView() {
		final int fontColor = getFontColor();
		// An existing view keeps its image, intent and text; only the font color is reapplied, so
		// a color change shows without a rebuild.
		if(mRemoteView!=null) {
			mRemoteView.setTextColor(R.id.moduleName,fontColor);
		} else {
			final int layoutResId = getContentsLayout();
			createRemoteView(layoutResId);

			mRemoteView.setImageViewResource(R.id.moduleImage,MODULE_IMAGE);
			mRemoteView.setOnClickPendingIntent(R.id.moduleContent,createBrowseablePendingIntent(CONTENTS_URL, "contents"));

			// FontProperty
			mRemoteView.setTextColor(R.id.moduleName,fontColor);
			mRemoteView.setTextViewText(R.id.moduleName,getModuleName());
		}
		return mRemoteView;
	}

	/**
	 * Subclasses can override this to supply another layout for the same view-building steps.
	 */
	protected int getContentsLayout() {
		return YJWidgetDeviceConfig.getContentsLayout(mWidgetType,mColor,mOrientation);
	}

	@Override
	public void checkCacheExpire() {
	}

    @Override
    protected int getCacheExpire() {
        return 0;
    }
}
