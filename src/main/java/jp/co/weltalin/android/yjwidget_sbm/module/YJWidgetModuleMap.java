/*
 * Builds a map module whose tap opens a geo URI at the location held in the preferences. The
 * constructor fills the shared display name once, and makePendingIntent puts the stored latitude
 * and longitude into the URI template. Either value that is null is replaced by a fixed fallback
 * coordinate. getUrl and getPackageName return null, so this module gives the base class no web
 * link or package name.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;

public class YJWidgetModuleMap extends YJWidgetModuleYAppBase {

    /**
     * Static, so the context of the first instance built supplies the name for every later
     * instance.
     */
    private static String MODULE_NAME;

    protected static final int MODULE_IMAGE = R.drawable.logo_yahoo;

    private static final String MAP_URI = "geo:{LATITUDE},{LONGITUDE}?z=18";

    public YJWidgetModuleMap(Context context, Class widgetServiceClass) {
        super(context,widgetServiceClass);

        if (MODULE_NAME == null) {
            MODULE_NAME = context.getString(R.string.module_map_name);
        }
    }


    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected String getPackageName() {
        return null;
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
	protected PendingIntent makePendingIntent() {
        YJWidgetPreferenceManager pref = new YJWidgetPreferenceManager(mContext);
        String latitude = pref.getPreferenceLocationServiceLatitude();
        String longitude = pref.getPreferenceLocationServiceLongitude();
        // Each placeholder is replaced on its own, so a stored latitude with a null longitude
        // mixes stored and fallback values: latitude "35.0" gives geo:35.0,139.700871706009?z=18.
        String mapUrl = MAP_URI.replace("{LATITUDE}", (latitude != null)? latitude:"35.6598721908192")
                               .replace("{LONGITUDE}", (longitude != null)? longitude:"139.700871706009");

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
        // The request code is offset by the slot index, and FLAG_UPDATE_CURRENT refreshes a
        // matching PendingIntent rather than keeping its old contents.
        return PendingIntent.getActivity(mContext.getApplicationContext(), mBaseRequestCode + mIndex, i, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
