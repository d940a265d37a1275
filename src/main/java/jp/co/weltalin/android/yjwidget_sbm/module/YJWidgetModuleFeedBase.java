/*
 * Holds a list of feed items, fetches them through the listener's request and cache callbacks, and
 * draws one of three widget layouts: requesting, reload or a single item. doRequest marks the
 * module as requesting, drops the view, deletes the cache, redraws to show the requesting text and
 * schedules mStopRequest as a timeout. processResponse later clears those flags, stops the timeout
 * unless the status is 4, and parses or discards the body depending on the status. Parsed items
 * pass through updateFeedData, which replaces and shuffles the list, resets the index to 0 and
 * restarts the rotation ticker; nextFeedIdx then steps through the list. The update, clear, read
 * and advance methods all synchronize on mFeedList.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlParser;
import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetColorUtils;
import jp.co.weltalin.android.yjwidget_sbm.common.YTextUtils;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceManager;
import jp.co.weltalin.android.yjwidget_sbm.module.parser.Data;

/**
 * RSSを取得するウィジェットの基本クラス
 */
public abstract class YJWidgetModuleFeedBase extends YJWidgetModuleBase {

	/* 取得中にした際に、一定時間を経過してまだ取得中の場合、取得失敗と判断する。 */
	protected static final int TOPICS_MODULE_TIMEOUT_TIME = 10 * 1000;

	/** リクエスト失敗フラグ true：失敗 false：成功 */
	protected boolean mIsRequestFail = false;

	/** フィードデータ */
	protected ArrayList mFeedList = new ArrayList();

	/** フィードデータのインデックス */
	protected int mFeedIdx = -1;

	/** フィードリンク */
	protected String mFeedLink = null;

	/** フィード遷移時のRD */
	protected String mRdFeed;

	/** リロードする為の文言 */
	protected String mTextReload;

	/** 取得中にする為の文言 */
	protected String mTextRequesting;

	/** キャッシュ名*/
	protected String mCacheName;

	/** フィードローテーションのタイマー */
	protected Runnable mTicker;
	/**
	 * Set by pause and cleared by resume.
	 */
	protected boolean mTickerStopped = false;
	
	/**
	 * Layout id last passed to createRemoteView by getRemoteView; findButtonId maps it to a button
	 * layout. It is -1 before the first draw.
	 */
	protected int mLastCreatedId = -1;

	/** ウィジェットの「もっと読む」ボタンをつけるかどうか */
	protected boolean mIsButtonRequired = false;
	
	/**
	 * Timeout task scheduled by doRequest; cancelled by any response whose status is not 4, by
	 * stopRequest and by uninitialize.
	 */
	protected Runnable mStopRequest = new FeedRequestFailTask(this);

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param service
	 */
	public YJWidgetModuleFeedBase(Context context, Class<?> service) {
		super(context, service);
	}

	/**
	 * 初期化処理
	 * 
	 * @param commonAppId
	 * @param loginAppId
	 * @param index
	 * @param baseRequestCode
	 * @param color
	 * @param orientation
	 * @param ecoMode
	 */
	@Override
	public void initialize(String commonAppId, String loginAppId, int index, int baseRequestCode, String color, int orientation, int ecoMode) {
		super.initialize(commonAppId, loginAppId, index, baseRequestCode, color, orientation, ecoMode);
		
		if(isFeedRotation()){
			// The ticker exists only on widget and device combinations that rotate items.
			mTicker = new FeedTickerTask(this);
		}
	}

	/**
	 * 終了処理
	 */
	@Override
	public void uninitialize() {
		// Cancels both runnables so neither fires after teardown, and clears the flags so a later
		// initialize starts idle.
		if (mTicker != null) {
			mListener.stopRunnable(mTicker);
			mTicker = null;
		}
		
		mIsRequesting = false;
		mIsRequestFail = false;
		
		mListener.stopRunnable(mStopRequest);
		super.uninitialize();
	}

	/**
	 * リモートビューをクリアする
	 */
	@Override
	public void setColor(String color) {
		super.setColor(color);
		// Keeps the cached button in step with the main view: once the base has dropped the main
		// view, the button is dropped too.
		if(mRemoteView == null){
			mButton = null;
		}
	}
	
	@Override
	public void setIndex(int index) {
		super.setIndex(index);
		if(mRemoteView == null){
			mButton = null;
		}
	}

	
	@Override
	public void setOrientation(int orientation) {
		super.setOrientation(orientation);
		if(mRemoteView == null){
			mButton = null;
		}
	}

	/**
	 * 復帰処理	
	 */
	@Override
	public boolean resume(){
		// Returns true when the caller should redraw. If an earlier request failed and eco mode
		// allows updates, it retries and returns doRequest's result. Otherwise it restarts the
		// ticker and reports a redraw only when no view is cached. While a request is running, it
		// does nothing and returns false.
		boolean isReloaded = false;
		
		mTickerStopped = false;
		if (!mIsRequesting) {
			if(mIsRequestFail && mEcoMode != ECO_MODE_NOUPDATE){
				isReloaded = doRequest();
			} else {
				if(isFeedRotation() && mTicker != null) {
					mListener.startRunnable(mTicker, getUpdatePeriod());
				}
				if(mRemoteView == null){
					isReloaded = true;
				}
			}
		}
		
		return isReloaded;
	}

	/** 
	 * 停止処理
	 */
	@Override
	public void pause(){
		mTickerStopped = true;
		super.pause();
	}
	
	@Override
	public void removeRemoteView() {
		super.removeRemoteView();
		mButton = null;
	}

	/**
	 * 画面の描画をはじくメソッド
	 * リクエスト中、取得エラーの場合の画面を作成する。
	 */
	@Override
	public RemoteViews getRemoteView() {
		final Data data = getFeedData();
		// Reset here so that only the content branch enables the button.
		mIsButtonRequired = false;
		
		final int fontColor = YJWidgetColorUtils.readFontColor(mContext, mWidgetType);
		final int group;

		// Checked in priority order: requesting wins over failure, and failure or no current item
		// wins over content.
		if (mIsRequesting) { // 取得中
			
			group = YJWidgetDeviceConfig.getFeedRequestingLayout(mWidgetType, mColor, mOrientation);
			createRemoteView(group);
			
			mRemoteView.setTextViewText(R.id.txt_title, mTextRequesting);
			mRemoteView.setTextColor(R.id.txt_title, fontColor);
			
		} else if (mIsRequestFail || data == null) {
			
			group = YJWidgetDeviceConfig.getFeedReloadLayout(mWidgetType, mColor, mOrientation);
			createRemoteView(group);
			
			mRemoteView.setTextViewText(R.id.txt_title, mTextReload);
			mRemoteView.setTextColor(R.id.txt_title, fontColor);
			// Tapping anywhere on the background starts a reload.
			mRemoteView.setOnClickPendingIntent(R.id.bkg, createReloadPendingIntent());
			
		} else {
			
			group = YJWidgetDeviceConfig.getFeedContentLayout(mWidgetType, mColor, mOrientation);
			createRemoteView(group);
			
			mRemoteView.setImageViewResource(R.id.ico_category, data.iconId);
			
			mRemoteView.setTextViewText(R.id.txt_title, data.mTitle);
			mRemoteView.setTextColor(R.id.txt_title, fontColor);
			// Tapping opens the current item's URL, tagged with mRdFeed and "article".
			mRemoteView.setOnClickPendingIntent(R.id.bkg, createBrowseablePendingIntent(data.mUrl, mRdFeed, "article"));
			mIsButtonRequired = true;
		}
		// Recorded for findButtonId, so the button matches the layout just built.
		mLastCreatedId = group;
		return mRemoteView;
	}
	protected RemoteViews mButton;
	/**
	 * Returns null unless the last draw showed content, and also for type "4_1" in orientation 2.
	 * Otherwise it builds a fresh button linked to mFeedLink with "list". If findButtonId gives a
	 * layout of 0 or less, it returns whatever mButton already holds, which may be null.
	 */
	public RemoteViews getButtonRemoteView(int index) {
		// 4_1 の横画面ではボタンを表示しない
		if(!mIsButtonRequired
				|| ("4_1".equals(mWidgetType) && 2 == mOrientation)) {
			return null;
		}
		int layout = findButtonId(index);
		if(layout >0) {
			mButton = new RemoteViews(mContext.getPackageName(), layout);
			mButton.setOnClickPendingIntent(R.id.txt_more, createBrowseablePendingIntent(mFeedLink, mRdFeed, "list"));
		}
		return mButton;
	}
	/**
	 * The index argument is not used; the lookup depends only on the last layout drawn.
	 */
	protected int findButtonId(int index) {
		return YJWidgetDeviceConfig.getModuleButton(mLastCreatedId);
	}

	/**
	 * モジュールの種類を取得するメソッド
	 * 
	 * @return モジュールの種類
	 */
	@Override
	public int getModuleType() {
		return YJWIDGET_MODULE_FEED;
	}
	
	/**
	 * 該当モジュールの画像を取得するメソッド
	 * 
	 * @return 画像ID
	 */
	@Override
	public int getModuleImageResource() {
		return 0;
	}
	
	/**
	 * リクエスト処理を呼び出すメソッド。<br>
	 * フィードが空、またはキャッシュが期限切れの場合にリクエストする。
	 * 
	 * @param modPolling true の場合、フィードデータが空ならリクエストしない
	 */
	@Override
	public void startRequest(boolean modPolling) {
		// Cases: empty list with modPolling, no request; empty list without modPolling, request;
		// non-empty but expired cache, request whatever modPolling is; non-empty and fresh,
		// nothing.
		if (isEmtpyFeedData() || isCacheExpired()) {
			if(modPolling && isEmtpyFeedData()) return ;
			doRequest();
		}
	}

	/**
	 * リクエストをするメソッド
	 * 
	 * @return false : リクエスト失敗
	 */
	protected boolean doRequest() {
		// Also returns true when a request is already running and nothing is done; it returns
		// false only when the listener refuses to start.
		boolean isSuccess = true;
		
		if (!mIsRequesting) {
			
			// Cancels any pending request under the same cache name before starting a new one.
			mListener.stopRequest(mCacheName);
			
			// Arguments: no request headers, no delay, flag value 4.
			if (!mListener.startRequest(mIndex, mRequestUrl, null, mCacheName, getCacheExpire(), 0, 4)) {
				isSuccess = false;
			}
			else {
				mIsRequestFail = false;

				mIsRequesting = true;
				// Dropping the view makes the redraw at the updateAppWidget call rebuild it with
				// the requesting layout.
				mRemoteView = null;
				
				// Cancelled before rescheduling, so at most one timeout is pending.
				mListener.stopRunnable(mStopRequest);
				mListener.deleteCache(mCacheName);				
				mListener.updateAppWidget(); // 先に取得中の表示をする。
				
				// If no response arrives within 10000, mStopRequest runs.
				mListener.startRunnable(mStopRequest, TOPICS_MODULE_TIMEOUT_TIME);
			}
		}
		
		return isSuccess;
	}

	@Override
	public void stopRequest() {
		// Clears the requesting state and its timeout only if a request was marked running, but
		// tells the listener to stop in every case.
		if (mIsRequesting) {
			mListener.stopRunnable(mStopRequest);
			mIsRequesting = false;
			mRemoteView = null;
		}
		mListener.stopRequest(mCacheName);
	}

	@Override
	public void checkCacheExpire() {
		// An expired cache counts as a failure: the list is emptied and both views are dropped, so
		// the next draw shows the reload layout.
		if (isCacheExpired()) { 
			mIsRequestFail = true; 
			clearFeedData();
			mRemoteView = null;
			mButton = null;
		}
	}
	
	/**
	 * Interval between rotation ticks, 10000; subclasses may override it.
	 */
	protected long getUpdatePeriod(){
		return 10000L;
	}

	/**
	 * フィードを表示しているか
	 * 
	 * @return フィードを表示しているか
	 */
	protected boolean isEmtpyFeedData() {
		return mFeedList.isEmpty();
	}

	/**
	 * フィードをセットする
	 * 
	 * @param data フィードデータ
	 */
	protected void updateFeedData(Collection data) {
		// The ticker is stopped before the list changes and is restarted below only when the new
		// data is non-empty.
		if (mTicker != null) mListener.stopRunnable(mTicker);
		
		synchronized (mFeedList) {
			// The CSC callback fires only when the incoming data is non-empty and not equal to the
			// list currently held.
			if (!data.isEmpty() && !mFeedList.equals(data)) {
				final String csc = null;
				mListener.sendAppCSC(csc);
			}
			
			mFeedList.clear();
			
			if (data.isEmpty()) {
				// -1 makes getFeedData return null, so getRemoteView shows the reload layout.
				mFeedIdx = -1;
			} else {
				mFeedList.addAll(data);
				mFeedIdx = 0;
				
				if(isFeedRotation() && mTicker != null){
					mListener.startRunnable(mTicker, getUpdatePeriod());
				}
				
				// Shuffled after the index is set to 0, so the first item shown is random; with 3
				// items, any of the 3 can appear first.
				Collections.shuffle(mFeedList);
			}
		}
	}
	/**
	 * アイテムの自動遷移を行う機種かどうか
	 * @return 自動遷移
	 */
	private boolean isFeedRotation(){
		// False only when the widget type is "4_2" and the device widget type equals the 1302
		// constant; true in every other case.
		return 
			  !"4_2".equals(mWidgetType) 
			|| !YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceManager.getDeviceWidgetType());
	}

	/**
	 * フィードを削除するメソッド
	 */
	protected void clearFeedData() {
		// Stops rotation and sets the index to -1, so getFeedData returns null.
		if (mTicker != null) mListener.stopRunnable(mTicker);
		
		synchronized (mFeedList) {
			mFeedList.clear();
			mFeedIdx = -1;
		}
	}

	/**
	 * フィードのデータオブジェクトを取得する
	 * @return　フィードのデータオブジェクト
	 */
	protected Data getFeedData() {
		// Returns null when the list is empty or the index is negative. An exception from the
		// lookup, such as an index past the end, is printed and also gives null.
		Data data = null;
		synchronized (mFeedList) {
			if (!mFeedList.isEmpty() && mFeedIdx >= 0) {
				try {
					data = (Data)mFeedList.get(mFeedIdx);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}
	
	/**
	 * 取得したデータの解析処理を行う。
	 * 
	 * @param data 取得したデータ
	 * @return 解析に成功すると true
	 */
	protected abstract boolean parse(byte[] data);

	/**
	 * 取得したデータに応じた処理をする
	 * 
	 * @param responseCode レスポンスコード
	 * @param url URL
	 * @param cacheGroup リクエストグループ名
	 * @param data ボディ
	 * @param status 1:リクエスト失敗 2:レスポンスあり 3:キャッシュあり 4:開始
	 * @param flags フラグ
	 */
	@Override
	public void processResponse(int responseCode, String url, String cacheGroup, byte[] data, int status, int flags) {
		// 別モジュールのコールバックは破棄
		if (!hasCacheGroup(cacheGroup)) return;
		
		// Callbacks for other cache groups have already returned, so these resets apply only to
		// this module's own responses.
		mIsRequesting = false;
		mIsRequestFail = false;
		mRemoteView = null;
		mButton = null;
		
		// Status 4 means the request is only starting, so the timeout keeps running.
		if(status != 4){
			mListener.stopRunnable(mStopRequest);
		}
		
		switch (status) {
		case 1: // キャッシュなし リクエスト失敗
			// Status 1, a failed request: clears the items, flags the failure and drops the cache.
			clearFeedData();
			mIsRequestFail = true;
			deleteResponseCache();
			break;
		case 2: // キャッシュなし
			// Status 2, a fresh body: it is written to the cache and the cache time updated only
			// if it parses; otherwise the cache is deleted.
			if (!parse(data)) {
				deleteResponseCache();
			}else{
				mListener.writeCache(url, cacheGroup, data);
				updateCacheTime();
			}
			break;
		case 3: // キャッシュあり
			// Status 3, a cached body: it is discarded when no cache time remains. Otherwise it is
			// parsed only while the list is empty, so a loaded list keeps its order and index.
			if (getRemainCacheTime() == 0) {
				deleteResponseCache();
			}else{
				if(isEmtpyFeedData()){
					if(!parse(data)){
						deleteResponseCache();
					}
				}
			}
			break;
		case 4: // 開始
			// Sets the flag again after the reset above, so the requesting layout is drawn.
			mIsRequesting = true;
			break;
		}
		// Every handled status ends in a redraw.
		mListener.updateAppWidget();
	}
	
	protected boolean parseRSS(byte[] response){
		// A null link makes parseRSS fall back to the channel's own link.
		return parseRSS(response, null);
	}
	
	/**
	 * Reads the channel under /rss/channel and keeps each "item" child that has both a non-empty
	 * title and link, skipping duplicates, then hands the result to updateFeedData. It returns
	 * true only when the list ends up non-empty. A parser construction failure, a missing channel
	 * or a missing link clears the items and mFeedLink and returns false.
	 */
	protected boolean parseRSS(byte[] response, String link) {
		boolean isSuccess = false;
		XmlParser parser;
		ArrayList tmpFeedList;
		XmlElement root;
		XmlElement rss;
		XmlElement channel;
		XmlElement item;
		String title;
		String tmpBeaconUrl;
		Data data;
		int feedMax;
		
		try {
			parser = new XmlParser(new ByteArrayInputStream(response));
		} catch (Exception e) {
			clearFeedData();
			mFeedLink = null;
			return isSuccess;
		}

		tmpFeedList = new ArrayList();
		// The first child of the query result is used as the channel.
		root = parser.query("/rss/channel", true);
		rss = root.getChild(0);
		if (rss == null) {
			clearFeedData();
			mFeedLink = null;
		} else {
			channel = rss;
			// リンクが指定されていない場合はチャンネルのリンクを使用する
			if(TextUtils.isEmpty(link)){
				link = channel.getValue("link");
				if(TextUtils.isEmpty(link)){
					clearFeedData();
					mFeedLink = null;
					return isSuccess;
				}
			}
			
			feedMax = channel.size();
			for (int j = 0; j < feedMax; j++) { // ニュースデータ
				if ("item".equals(channel.getName(j))) {
					item = channel.getChild(j);
					if (item != null) {
						title = item.getValue("title");
						if (!TextUtils.isEmpty(title)) {
							tmpBeaconUrl = item.getValue("link");
							if (!TextUtils.isEmpty(tmpBeaconUrl)) {
								data = new Data();
								// Every item gets the same fixed icon resource id.
								data.iconId = 2130838151;
								// HTML entities in the title are decoded before display.
								data.mTitle = YTextUtils.decodeHtmlEntity(title);
								data.mUrl = tmpBeaconUrl;
								// Duplicates are detected through Data equality.
								if (!tmpFeedList.contains(data)) {
									tmpFeedList.add(data);
								}
							}
						}
					}
				}
			}

			// Called even with an empty result, so earlier items are cleared when no item
			// qualifies.
			updateFeedData(tmpFeedList);
			if (isEmtpyFeedData()) {
				mFeedLink = null;
			} else {
				mFeedLink = link;
				isSuccess = true;
			}
		}

		return isSuccess;
	}
	
	/**
	 * Drops the view so the next draw shows the new item. Example: with a size of 3 and an index
	 * of 2, (2 + 1) % 3 = 0. An empty list or a negative index is returned unchanged.
	 */
	final int nextFeedIdx() {
		mRemoteView = null;
		synchronized (mFeedList) {
			if (mFeedList.isEmpty() || mFeedIdx < 0) return mFeedIdx;
			mFeedIdx = (mFeedIdx + 1) % mFeedList.size();
		}
		return mFeedIdx;
	}

	
	public String getFeedLink() {
		return mFeedLink;
	}
}
