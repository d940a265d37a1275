/*
 * Counts calendar event instances from now until the next local midnight through the calendar
 * provider, and shows that count as a badge on an icon module. getRemoteView rebuilds the view
 * only when the cache has expired or no view exists, and getEventCount runs the query, keeps the
 * result in mEventCount and stamps the cache time on success. timeChanged, dateChanged and
 * checkCacheExpire clear the count, the last-update time and the view, so the next getRemoteView
 * queries again. The request and response-cache hooks of the base class are empty here.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.Calendar;
import java.util.TimeZone;

import jp.co.weltalin.android.yjwidget_sbm.R;

public class YJWidgetModuleCalendar extends YJWidgetModuleBase {

	private static final String AUTHORITY = "com.android.calendar";

	private static final Uri CONTENT_INSTANCES_URI = Uri.parse("content://"
			+ AUTHORITY + "/instances/when");

	private static final Uri CONTENT_TIME_URI = Uri.parse("content://"
			+ AUTHORITY + "/time");

	private static final int MODULE_IMAGE = R.drawable.ic_module_calendar;

	private static String MODULE_NAME;

	/**
	 * -1 means no count is known: not yet queried, permission missing, or the query failed.
	 */
	private int mEventCount = -1;

	private boolean firstTime = true;

	private Calendar mCalendar;

	/**
	 * Limits the permission toast to one showing per instance.
	 */
	private boolean isFirstTime = true;

	public YJWidgetModuleCalendar(Context context,@SuppressWarnings("rawtypes") Class serviceClass) {
		super(context,serviceClass);
		mCalendar = Calendar.getInstance();
		if(MODULE_NAME==null) {
			MODULE_NAME = context.getString(R.string.calendar);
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
		if(isCacheExpired()||(mRemoteView==null)) {
			final int count = getEventCount();
			final int layoutResId;
			final String countString;
			// A count below 1 covers both 0 and -1; only 0 prints as "0", and -1 shows "---".
			// Counts from 1 to 99 print as they are, and 150 shows "99+".
			if(count<1) {
				layoutResId = getWhiteBadgeLayout();
				countString = 0==count?String.valueOf(count):"---";
			} else {
				layoutResId = getRedBadgeLayout();
				countString = count<100?String.valueOf(count):"99+";
			}
			createRemoteView(layoutResId);

			mRemoteView.setTextViewText(R.id.eventNum,countString);
			mRemoteView.setOnClickPendingIntent(R.id.moduleContent,createCalenderPendingIntent());
			mRemoteView.setImageViewResource(R.id.moduleImage,MODULE_IMAGE);

			// FontProperty
			mRemoteView.setTextColor(R.id.moduleName,fontColor);
			mRemoteView.setTextViewText(R.id.moduleName,MODULE_NAME);
		} else {
			mRemoteView.setTextColor(R.id.moduleName,fontColor);
		}
		return mRemoteView;
	}

	@Override
	public boolean timeChanged() {
		// Picks up the new default zone, so the midnight boundary in getEventCount uses it.
		mCalendar.setTimeZone(TimeZone.getDefault());
		mEventCount = -1;
		mLastUpdate = -1;
		mRemoteView = null;
		return true;
	}

	private int getEventCount() {
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {

			ContextWrapper contextWrapper = new ContextWrapper(mContext);
			int hasPermission = contextWrapper.checkSelfPermission(
					Manifest.permission.READ_CALENDAR);

			if(hasPermission!=PackageManager.PERMISSION_GRANTED) {
				if(isFirstTime) {
					Toast.makeText(mContext, "件数を表示するには、設定画面からカレンダーの利用を許可してください。", Toast.LENGTH_SHORT).show();
					isFirstTime = false;
				}
				// Returns without touching mEventCount or the cache time.
				return -1;
			}
		}

		final ContentResolver resolver = mContext.getContentResolver();
		final long startMills = System.currentTimeMillis();
		mCalendar.setTimeInMillis(startMills);
		// Moves to tomorrow at 00:00:00.000 local time; at 14:30 the window ends at the coming
		// midnight, 9.5 hours later.
		mCalendar.add(Calendar.DATE, 1);
		mCalendar.set(Calendar.HOUR_OF_DAY, 0);
		mCalendar.set(Calendar.MINUTE, 0);
		mCalendar.set(Calendar.SECOND, 0);
		mCalendar.set(Calendar.MILLISECOND, 0);
		try {
			final Uri.Builder builder = CONTENT_INSTANCES_URI.buildUpon();
			// The begin and end millis become the two path segments after instances/when.
			ContentUris.appendId(builder, startMills);
			ContentUris.appendId(builder, mCalendar.getTimeInMillis());
			// Counts only shown calendars, using the visible column from API 14 and the selected
			// column before that.
			final String selection = Build.VERSION_CODES.ICE_CREAM_SANDWICH <= Build.VERSION.SDK_INT ? "visible=1"
					: "selected=1";
			final Cursor cursor = resolver.query(builder.build(),
					new String[] { "_id" }, selection, null, null);
			// A null cursor counts as zero events, not as a failure.
			if (cursor != null) {
				mEventCount = cursor.getCount();
				cursor.close();
			} else {
				mEventCount = 0;
			}
			updateCacheTime();
		} catch (Exception e) {
			e.printStackTrace();
			mEventCount = -1;
		}

		return mEventCount;
	}

	private PendingIntent createCalenderPendingIntent() {
		final Context context = mContext.getApplicationContext();
		final Intent intent = new Intent(mContext,mServiceClass);
		intent.setAction(Intent.ACTION_VIEW);
		// The data is the time URI with the current millis appended, and it is sent to the service
		// class rather than to an activity.
		intent.setData(ContentUris.withAppendedId(CONTENT_TIME_URI,System.currentTimeMillis()));
		intent.putExtra("activity_name","calender");
		intent.putExtra("DETAIL_VIEW",true);
		// The request code differs by mIndex, so each module gets its own PendingIntent;
		// FLAG_UPDATE_CURRENT replaces the data and extras of an existing one.
		return PendingIntent.getService(context,mBaseRequestCode+mIndex,intent,PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public boolean dateChanged() {
		mEventCount = -1;
		mLastUpdate = -1;
		mRemoteView = null;
		return true;
	}

	@Override
	protected int getCacheExpire() {
		// Normal eco mode keeps the count for 15 minutes (900000 ms); any other mode keeps it for
		// one hour (3600000 ms).
		return mEcoMode==ECO_MODE_NORMAL?15*60*1000:60*60*1000;
	}

	@Override
	public void checkCacheExpire() {
		if(isCacheExpired()) {
			mEventCount = -1;
			mLastUpdate = -1;
			mRemoteView = null;
		}
	}
}
