/*
 * Shows a rotating set of three search-ranking entries, fetched as an RSS feed through a pipeline
 * URL and cached in a database table. initialize restores the last request time and builds the
 * request URL. startRequest chooses between memory, the database cache and a network request, and
 * doRequest throttles, starts the request through the listener and arms a timeout task.
 * processResponse acts on the listener's status codes: on success it parses, keeps and stores the
 * data, and on failure it clears everything. getRemoteView picks a requesting, ranking or reload
 * layout from mIsRequesting and mIsRequestFail; setting mRemoteView to null is how each step asks
 * for a redraw.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;
import jp.co.weltalin.android.yjwidget_sbm.content.YJWidgetDatabaseHelper;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.module.parser.Data;
import jp.co.weltalin.android.yjwidget_sbm.module.parser.SearchRankingParser;

public class YJWidgetModuleSearchRanking extends YJWidgetModuleBase {
	/**
	 * Cache group passed to the listener when starting and stopping requests, and matched by
	 * hasCacheGroup to accept responses.
	 */
	protected static final String MODULE_CACHE_NAME = "YJWIDGET_MODULE_SEARCHRANKING";
	protected String mTextRequesting;
	protected String mTextReload;

	protected boolean mIsRequestFail = false;
	/**
	 * Parsed Data entries, replaced whole after each parse or cache load; every access locks on
	 * the list itself.
	 */
	private ArrayList mSearchRankingList = new ArrayList();
	protected boolean mTickerStopped = false;

	private static final String RT_RANKING_RSS = "http://searchranking.weltalin.co.jp/rss/rt_ranking-rss.xml";

	private static final Uri URI_REALTIME = Uri.parse("https://search.weltalin.co.jp/search");

	private YJWidgetPreferenceManager mPreference;

    private String mRealtimeFr;

    // for Search Ranking API Response Timeout
    private static final long SEARCH_RANKING_API_TIMEOUT = 30 * 1000; // 30 seconds
    /**
     * Posted through the listener with SEARCH_RANKING_API_TIMEOUT once a request starts, and
     * removed when a final response arrives, on stopRequest and on uninitialize.
     */
    Runnable mStopRequest = new SearchRankingStopTask(this);

	public YJWidgetModuleSearchRanking(Context context, Class widgetServiceClass) {
        super(context, widgetServiceClass);
        // Kept from construction and passed to every parser instance.
        mRealtimeFr = YJWidgetDeviceConfig.getFr();
	}

	@Override
	public void initialize(String commonAppId, String loginAppId, int index, int baseRequestCode, String color, int orientation, int ecoMode){
	    super.initialize(commonAppId, loginAppId, index, baseRequestCode, color, orientation, ecoMode);

        mPreference = new YJWidgetPreferenceManager(mContext);
        // Restoring the stored request time makes the 30-minute throttle and the cache expiry hold
        // across module restarts.
        mLastUpdate = mPreference.getPreferenceSearchRankingRequestTime();
        mRequestUrl = getFeedPipelineUrl(commonAppId, RT_RANKING_RSS);
    }

	@Override
	public void uninitialize() {
	    // Stop search ranking API timeout task
	    mListener.stopRunnable(mStopRequest);
	    // To refresh when module is enable and display Requesting.......
		mIsRequestFail = false;
		mIsRequesting = false;
		super.uninitialize();
		clearSearchRankingData();
	}

	/**
	 * Re-request if the last request failed.
	 */
	@Override
	public boolean resume() {
        // A running request blocks a retry. A failed one is retried unless eco mode is
        // ECO_MODE_NOUPDATE, and with no view yet, true is returned without any request.
        if (mIsRequesting) {
            return false;
        }

        boolean ret = false;
        if (mIsRequestFail && mEcoMode != ECO_MODE_NOUPDATE) {
            ret = doRequest(0);
        } else if (mRemoteView == null) {
            ret = true;
        }
        return ret;
	}

	/**
	 * Rotation cursor that grows by three to five on each getRemoteView call, so each redraw shows
	 * the next entries. With 10 entries, the calls show 0,1,2, then 3,4,5, then 6,7,8, then 9,0,1.
	 */
	private int rank = 0;

	@Override
	public RemoteViews getRemoteView() {

	    // Unlike the other modules, a new view is built on every call, which is what moves the
	    // rotation forward.
	    Data topData = getSearchRankingData(rank++);
	    Data secondData = getSearchRankingData(rank++);
	    Data thirdData = getSearchRankingData(rank++);

	    // check wrong data
	    if (topData == null) {
	        topData = getSearchRankingData(rank++);
	    }
	    if (secondData == null) {
	        secondData = getSearchRankingData(rank++);
	    }

		// Requesting takes priority. The ranking layout needs no failure and both top entries, and
		// any other case shows the reload layout, whose tap asks for a reload.
		if (mIsRequesting) {
	        createRemoteView(YJWidgetDeviceConfig.getSearchRankingRequestingLayout(mColor, mOrientation));
	    } else if(!mIsRequestFail && (topData != null) && (secondData != null)){
	        createRemoteView(YJWidgetDeviceConfig.getSearchRankingLayout(mColor, mOrientation));

	        mRemoteView.setTextViewText(R.id.sr_top_text, topData.mTitle);
            mRemoteView.setOnClickPendingIntent(R.id.sr_top_btn,
                    createBrowseablePendingIntent(topData));

            mRemoteView.setTextViewText(R.id.sr_second_text, secondData.mTitle);
            mRemoteView.setOnClickPendingIntent(R.id.sr_second_btn,
                    createBrowseablePendingIntent(secondData));

            mRemoteView.setTextViewText(R.id.sr_third_text, thirdData.mTitle);
            mRemoteView.setOnClickPendingIntent(R.id.sr_third_btn,
                    createBrowseablePendingIntent(thirdData));

            int fontColor = getFontColor();
            mRemoteView.setTextColor(R.id.sr_top_text, fontColor);
            mRemoteView.setTextColor(R.id.sr_second_text, fontColor);
            mRemoteView.setTextColor(R.id.sr_third_text, fontColor);
	    } else {
	        createRemoteView(YJWidgetDeviceConfig.getSearchRankingReloadLayout(mColor,
	                mOrientation));
	        mRemoteView.setOnClickPendingIntent(R.id.module,
                    createReloadPendingIntent());
		}
		return mRemoteView;
	}

    /**
     * A tap goes to the widget service, not straight to a browser, with the entry URL as data. The
     * extras name the module, widget type, slot, "browser" screen and the entry title as query.
     */
    protected PendingIntent createBrowseablePendingIntent(Data data) {
	    Context appContext = mContext.getApplicationContext();
        Intent i = new Intent(appContext, mServiceClass);
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse(data.mUrl));
        i.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE",
                "search_ranking");
        i.putExtra(
                "jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
        i.putExtra(
                "jp.co.weltalin.android.yjwidget.EXTRA_MODULE_INDEX", mIndex);
        i.putExtra("activity_name",
                "browser");
        i.putExtra(
                "jp.co.weltalin.android.yjwidget.EXTRA_SEARCH_RANKING_QUERY", data.mTitle);
        return PendingIntent.getService(appContext, mBaseRequestCode + mIndex, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

	@Override
	public int getModuleImageResource() {
		// not use
		return 0;
	}

	protected boolean isEmtpySearchRankingData() {
	    return mSearchRankingList.isEmpty();
	}

	/**
	 * If cache is neither valid and last try failed, do not do request
	 */
	@Override
	public void startRequest(boolean autoRequest) {
	    // Cache still valid: nothing is done if memory has data. Otherwise the database rows are
	    // loaded and used, and only an empty table falls through to a request. Cache expired: an
	    // automatic call skips the request when memory is empty or the last attempt failed; any
	    // other call requests.
	    if (!isCacheExpired()) {
	        if (!isEmtpySearchRankingData()) {
	            return;
	        }

	        // no data in memory, load from cache
	        ArrayList list = loadCache();
	        if (!list.isEmpty()) {
	            // data update from cache
	            updateSearchRankingData(list);
	            mRemoteView = null;
	            return;
	        }
	    } else if (autoRequest && (isEmtpySearchRankingData() || mIsRequestFail)) {
            // do not need request
            return;
        }
        mRemoteView = null;
	    doRequest(0);
	    mListener.updateAppWidget();
	}

	@Override
	public void stopRequest() {
	    if (mIsRequesting) {
            // Stop search ranking API timeout task
            mListener.stopRunnable(mStopRequest);

	        // initialize request status
	        mIsRequesting = false;
	        // request is stopped, need recreate remoteview
            mRemoteView = null;
	    }
	    mListener.stopRequest(MODULE_CACHE_NAME);
	}

	/**
	 * A last update under 30 minutes ago returns true with no request. mLastUpdate of -1, set
	 * after a failure or deleteCache, gives a huge difference that never blocks. A type-0 call
	 * with a request already running also returns true. Otherwise the result is whether the
	 * listener accepted the request.
	 */
	private boolean doRequest(int reqType) {
        // Throttle: no request within 30 minutes of mLastUpdate. It returns true as if the request
        // had started.
        if (System.currentTimeMillis()-mLastUpdate < TimeUnit.MINUTES.toMillis(30)) {
            // suspend
            Log.i(this.getClass().getSimpleName(), "Request suspended.");
	        return true;
        }
	    if(reqType == 0 && mIsRequesting) {
	        // 通信中
            Log.i(this.getClass().getSimpleName(), "Requesting......");
	        return true;
	    }
	    boolean succeeded = mListener.startRequest(mIndex, mRequestUrl, null,
                MODULE_CACHE_NAME, 0, reqType, 4);
	    mListener.stopRunnable(mStopRequest);

	    if(succeeded) {
	        // Only type-0 requests set the requesting state, ask for a redraw and arm the timeout.
	        if(reqType == 0) {
	            // initialize request status
	            mListener.stopRunnable(mStopRequest);
	            mIsRequestFail = false;
	            mIsRequesting = true;
	            // request is started, need recreate remoteview
	            mRemoteView = null;
	            mListener.updateAppWidget();
                // stop the request if it times out
	            mListener.startRunnable(mStopRequest, SEARCH_RANKING_API_TIMEOUT);
	        }
	        return true;
	    }
	    return false;
	}

	/**
     * @return remain cache time
     */
    @Override
    protected int getRemainCacheTime() {
        // A last update at or after now, as after the clock moves back, counts as no time left.
        long now = System.currentTimeMillis();

        if (mLastUpdate >= now) {
            // consider time changed
            return 0;
        }

        // Example in normal eco mode: an update 40 minutes ago leaves 46 − 40 = 6 minutes, 360000
        // ms; after 50 minutes the max clamps the result to 0.
        long expires = mLastUpdate + getCacheExpire();

        return (int) Math.max(0L, expires - now);
    }

    @Override
    protected void updateCacheTime() {
        // The time is written first and then read back, so the field holds exactly the stored
        // value.
        mPreference.setPreferenceSearchRankingRequestTime();
        mLastUpdate = mPreference.getPreferenceSearchRankingRequestTime();
    }

	@Override
	public void processResponse(int responseCode, String url, String cacheGroup, byte[] data, int status, int flags) {
         // After a failure, every response is dropped until doRequest or uninitialize clears
         // mIsRequestFail.
         if (!hasCacheGroup(cacheGroup) || mIsRequestFail) {
             // do not process responses of other cache groups or after a failed request.
             return;
         }

         // status: 4 means still requesting, 2 data, 3 offline stop, 1
         // failure.
         if (4 == status) {
             // still require
             mIsRequesting = true;
             // An in-progress status keeps the timeout task running.
             return;
         }

         // Any final status clears both flags and cancels the timeout before the branches below.
         mIsRequesting = false;
         // sucess or fail, initialize request fail
         mIsRequestFail = false;
         // finished, stop search ranking API timeout task
         mListener.stopRunnable(mStopRequest);

         if (2 == status) {
             // parse local module
             parseResponse(data, status);
             mRemoteView = null;
         } else if(3 == status) {
             // do nothing, stop offline
         } else if(4 == status) {
             mIsRequesting = true;
         } else if(1 == status) {
             // clear data
             clearSearchRankingData();
             // A failure wipes memory and the table, sets mLastUpdate to -1 so the throttle lets
             // the next retry through, and flags the failure so the reload layout shows.
             deleteCache();
             // update cache info to force request at next throttle
             mLastUpdate = -1;
             mRemoteView = null;
             mIsRequestFail = true;
         }

         // update view
         if (mRemoteView == null) {
             mListener.updateAppWidget();
         }
	}

	/**
	 * The in-memory list is replaced even by an empty result. Only a non-empty result with status
	 * 2 is written to the database and renews the cache time. Any exception clears the list and
	 * returns false.
	 */
	private boolean parseResponse(byte[] response, int status) {
		boolean parsed = false;

		try {
		    SearchRankingParser parser = new SearchRankingParser(mRealtimeFr);
		    List data = parser.parse(response);

			parsed = !data.isEmpty();

			updateSearchRankingData(data);

			if(parsed && (2 == status)) {
				// Cache
				storeCache(data);
				updateCacheTime();
			}

		} catch (Exception e) {
			parsed = false;
			clearSearchRankingData();
		}
		return parsed;
	}

	/**
	 * The index wraps by modulo: index 7 over 5 entries reads entry 2. An empty list, or an
	 * exception from get, yields null.
	 */
	protected Data getSearchRankingData(int index) {
	    synchronized(mSearchRankingList) {
            if(mSearchRankingList.isEmpty()) {
                return null;
            }

            Data data = null;
            try {
                data = (Data) mSearchRankingList.get(index % mSearchRankingList.size());
            } catch (Exception e) {
                // no action
            }
            return data;
	    }
	}

	/**
	 * Clearing and refilling under one lock keeps readers from seeing a half-replaced list.
	 */
	private void updateSearchRankingData(Collection data) {
	    synchronized(mSearchRankingList) {
            mSearchRankingList.clear();
            mSearchRankingList.addAll(data);
	    }
	}

	final void clearSearchRankingData() {
	    synchronized(mSearchRankingList) {
	        mSearchRankingList.clear();
	    }
	}

	@Override
	public int getModuleType() {
		return YJWIDGET_MODULE_EXTRA;
	}

	@Override
	public String getModuleName() {
		return null;
	}

	@Override
	public void deleteResponseCache() {
	}

	@Override
	public boolean hasCacheGroup(String cacheGroup) {
		return MODULE_CACHE_NAME.equals(cacheGroup);
	}

	@Override
	public boolean timeChanged() {
	    // Wiping the cache also sets mLastUpdate to -1, so the doRequest call that follows is not
	    // throttled. The call returns false in every case.
	    deleteCache();
	    // data clear
	    clearSearchRankingData();
	    //re-do request & stop check
	    doRequest(0);
        // call refresh animation
        mRemoteView = null;
        return false;
	}

	/**
	 * Returns every row of the table, with the same fixed iconId on each entry. On an exception it
	 * returns whatever was read so far, possibly an empty list, never null.
	 */
	private ArrayList loadCache() {
	    SQLiteDatabase db = null;
	    Cursor cursor = null;

	    YJWidgetDatabaseHelper helper = YJWidgetDatabaseHelper.getInstance(mContext);
	    ArrayList data = new ArrayList();

        try {
        	db = helper.getReadableDatabase();
        	cursor = db.query("searchranking",
        			null,
                    null,
                    null,
                    null,
                    null,
                    null);
        	if (cursor.moveToFirst()) {
                do {
                	Data d = new Data();
                	d.iconId = 2130838087;

                    d.mTitle = cursor.getString(cursor.getColumnIndex("title"));
                    d.mUrl = cursor.getString(cursor.getColumnIndex("link"));
                    d.mPubDate =cursor.getLong(cursor.getColumnIndex("pubDate"));
                    data.add(d);
                } while (cursor.moveToNext());
        	}
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return data;
	}

	/**
	 * Replaces the whole table in one transaction. If any delete or insert throws,
	 * setTransactionSuccessful is skipped and endTransaction rolls back to the old rows.
	 */
	private void storeCache(Collection data) {
        YJWidgetDatabaseHelper helper = YJWidgetDatabaseHelper.getInstance(mContext);
        ContentValues cv = new ContentValues();

        SQLiteDatabase db = null;

        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            db.delete("searchranking", null, null);
            for (Iterator i = data.iterator(); i.hasNext();) {
                Data d = (Data) i.next();
                // One ContentValues is reused, so it is cleared before each row to drop the
                // previous row's values.
                cv.clear();
                cv.put("title", d.mTitle);
                cv.put("link", d.mUrl);
                cv.put("pubDate",
                		d.mPubDate);
                db.insert("searchranking", null, cv);
            }
            db.setTransactionSuccessful();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(db != null) {
                db.endTransaction();
            }
        }
	}

	final void deleteCache() {
	    YJWidgetDatabaseHelper helper = YJWidgetDatabaseHelper.getInstance(mContext);
	    SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.delete("searchranking", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset even when the delete throws, so the next doRequest is never throttled.
        mLastUpdate = -1;
	}

    @Override
    protected int getCacheExpire() {
        // 46 minutes (2760000 ms) in normal eco mode and 166 minutes (9960000 ms) otherwise; both
        // fit in an int.
        return mEcoMode == ECO_MODE_NORMAL ? (int) TimeUnit.MINUTES.toMillis(46)
                : (int) TimeUnit.MINUTES.toMillis(166);
    }

	@Override
	public void checkCacheExpire() {
        // Expiry marks the module failed and empties the cache, so the next view is the reload
        // layout and resume will retry if eco mode allows it.
        if (isCacheExpired()) {
            mIsRequestFail = true;

            deleteCache();
            // Display "Reload"
            clearSearchRankingData();
            mRemoteView = null;
        }
	}
}
