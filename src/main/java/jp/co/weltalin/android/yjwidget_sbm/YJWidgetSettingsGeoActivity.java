/*
 * Lets the user pick the weather location, either from the device position (GPS button) or by
 * typing a place name and choosing from paged geocoder results. Searches go through
 * YLocationManager: requestLocalSearch asks for one page of RESULT_NUM items and records the
 * returned URL in mLastUrl. onOLPCompleted then clears mLastUrl, appends results to the adapter
 * and sets the footer state. When the list reaches its bottom, onShowBottomList loads the next
 * page. Either way of picking a location ends in onLocationCompleted, which saves it to
 * preferences. mNeedShowResult then decides between a confirmation popup and closing straight
 * away.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.List;

import jp.co.weltalin.android.ycommonwidget.ItemListAdapter;
import jp.co.weltalin.android.ycommonwidget.OnShowBottomListListener;
import jp.co.weltalin.android.ycommonwidget.yolp.SearchItem;
import jp.co.weltalin.android.ycommonwidget.yolp.SearchResults;
import jp.co.weltalin.android.yjwidget_sbm.common.YLocationManager;
import jp.co.weltalin.android.yjwidget_sbm.common.YLocationManager.YLocationListener;
import jp.co.weltalin.android.yjwidget_sbm.common.YLocationManager.YOLPListener;

public class YJWidgetSettingsGeoActivity extends YJWidgetBaseActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener, OnShowBottomListListener,
    YLocationManager.YLocationListener, YLocationManager.YOLPListener {

    /**
     * Page size passed to the geocoder request; also used to work out whether more results remain.
     */
    protected static final int RESULT_NUM = 10;

    /**
     * Zero-based index of the last page requested; onShowBottomList increments it before each
     * follow-up request.
     */
    protected int mLoaedPageNum = 0;
    /**
     * Non-null while a search request is outstanding; requestLocalSearch refuses to start another
     * until a completion or cancel callback clears it.
     */
    protected String mLastUrl = null;
    /**
     * Set from onOLPCompleted when totalCount exceeds what has been loaded, so the bottom-of-list
     * callback knows to fetch another page.
     */
    protected boolean mNeedMoreList = false;
    /**
     * True for a GPS lookup (show a popup with the result), false for a list pick (finish
     * immediately once saved).
     */
    protected boolean mNeedShowResult = false;
    protected static final int FOOTER_NONE = 0;
    protected static final int FOOTER_MORE_LIST = 1;
    protected static final int FOOTER_NO_RESULT = 2;
    protected static final int FOOTER_DOWNLOAD_ERORR = 3;

    private YLocationManager mLocationManager = null;
    ItemListAdapter mAdapter = null;

    private final Handler mHandler = new SettingsGeoHandler(this);

    @Override
    protected void onClickRightSoftKey() {
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Use a common width and height for mobile phone and tablet both.
        setPortlaitIfMobilePhone(this);

        setContentView(R.layout.activity_settings_geo);

        // タイトルバー設定
        setTitleBar(getString(R.string.activity_settings_title_geo), R.layout.settings_common_title, 0);
        // ソフトキー設定
        setSoftRightButtonText(getString(R.string.settings_back));

        // 位置取得マネージャ作成
        mLocationManager = new YLocationManager(this, mAppId);
        // Both listeners must be registered before any request, since all results come back only
        // through these callbacks.
        mLocationManager.setOnLocationListener(this);
        mLocationManager.setOnOlpListener(this);

        // GPSボタン設定
        View gpsCtrl = findViewById(R.id.gps_button);
        gpsCtrl.setOnClickListener(this);

        // フッター作成
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View adview = inflater.inflate(R.layout.common_list_footer_more_result, null);
        // footerを一覧につける.
        ListView list = (ListView) findViewById(R.id.list_view);
        // The footer is added before setListView sets the adapter, as older ListView versions
        // require; false makes the footer row non-selectable.
        list.addFooterView(adview, null, false);
        // アダプタを設定する
        setListView();
        // フッター設定
        setFooter(FOOTER_NONE);

        // エディットテキストを設定
        EditText etext = (EditText)findViewById(R.id.settings_edit_text);
        // Key events from the search box are handled by GeoSearchKeyListener, which receives this
        // activity and the edit text.
        etext.setOnKeyListener(new GeoSearchKeyListener(this, etext));
        etext.requestFocus();

        // フォーカス変更リスナーを登録
        etext.setOnFocusChangeListener(new GeoSearchFocusChangeListener(this));

        YJWidgetAdSdkHelper.send(getApplicationContext(), "2080179936");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // エディットテキストを設定
        EditText etext = (EditText)findViewById(R.id.settings_edit_text);
        if ((hasFocus) && (etext == getCurrentFocus())) {
            // UIスレッドに処理を投げ込む
            Message m = Message.obtain(mHandler, new ShowKeypadRunnable(this, etext));
            mHandler.sendMessage(m);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // エディットテキストを設定
        EditText etext = (EditText)findViewById(R.id.settings_edit_text);
        // The keypad layout is only adjusted while the search box holds focus; null leaves the
        // configuration choice to changeKeypadLayout.
        if(etext.hasFocus()) {
            changeKeypadLayout(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // エディットテキストを設定
        EditText etext = (EditText)findViewById(R.id.settings_edit_text);
        if(etext.hasFocus()) {
            changeKeypadLayout(null);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        List<SearchItem> list = mAdapter.getItems();
        // The size check keeps a click at or past the end of the item list from indexing out of
        // range.
        if(list.size() > position) {
            SearchItem item = list.get(position);
            String title = item.address;
            if ((item.longitude != null) && (item.latitude != null)){
                // Coordinates arrive as strings and are parsed here; a non-numeric value would
                // throw NumberFormatException out of the click handler.
                double lat = Double.parseDouble(item.latitude);
                double lon = Double.parseDouble(item.longitude);
                // スタート時のメッセージを設定
                mNeedShowResult = false;
                mLocationManager.checkExistWeatherLocation(mAppId, title, lat, lon, R.string.loc_location_save);
            }
        }
    }


    /* (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.gps_button:
            // Set before the request so that onLocationCompleted shows the popup for this GPS
            // result.
            mNeedShowResult = true;
            // GPSを使って取得する
            mLocationManager.getGpsLocation();
            break;
        default:
            break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mLocationManager != null) {
            // Releases the location manager; mAdapter is nulled afterwards, and the later
            // callbacks check it for null before use.
            mLocationManager.finish();
        }
        mAdapter = null;
    }

    protected void setListView() {
        // アダプタ作成
        mAdapter = new ItemListAdapter(this);
        // The adapter calls onShowBottomList when the last rows come into view, which drives
        // paging.
        mAdapter.setBottomListener(this); // 下のリストになったら呼ばれる

        ListView list = (ListView) findViewById(R.id.list_view);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
    }
    //*****************************************************
    // ネットワーク通信
    //*****************************************************
    /**
     * リクエストの初期化
     */
    public void requestInitialize() {
        // 一覧
        mLoaedPageNum = 0;
    }

    /**
     * ローカルサーチ リクエスト送信
     */
    public void requestLocalSearch() {
        // すでにロード中なら無視
        if(mLastUrl != null) {
            // An outstanding request blocks a new one; it is cancelled if still downloading, and
            // this call returns either way. onOLPCompleted or onOLPCancelled clear mLastUrl, and
            // onOLPCancelled calls this method again.
            if(mLocationManager.isDownloading(mLastUrl)) {
                // 過去のURLをダウンロード中の場合はキャンセルする
                mLocationManager.cancel(mLastUrl);
            }
            // ダウンロード中なので待つ
            return;
        }

        // ダウンロード処理
        EditText etext = (EditText)findViewById(R.id.settings_edit_text);
        if(etext == null) return;
        // The query text is taken from the edit text's content as typed.
        SpannableStringBuilder string = (SpannableStringBuilder)etext.getText();

        // ダウンロード文字列の場合
        try {
            // ローディングのフッターを表示
            setFooter(FOOTER_MORE_LIST);
            // ローカルサーチに投げる
            int start = mLoaedPageNum + 1;
            // The start value is the page counter plus one, e.g. page 0 gives 1 and page 2 gives
            // 3; the returned URL identifies this request for isDownloading and cancel.
            String url = mLocationManager.requestGeoCoderApi(
                    string.toString(), start, RESULT_NUM);
            // urlのロード開始
            mLastUrl = url;
        } catch (UnsupportedEncodingException e) {
            // On any failure mLastUrl stays null, so a later request is not blocked, but the
            // footer keeps showing the loading state.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //*****************************************************
    // リスナ
    //*****************************************************
    /**
     * 座標情報取得時のリスナー
     */
    @Override
    public void onLocationCompleted(String location, String lat, String lon) {
        // 位置情報を取得完了
        YJWidgetPreferenceManager prefManager = new YJWidgetPreferenceManager(getApplicationContext());
        // The chosen location is stored before the popup or finish, so it is saved even if the
        // popup is dismissed.
        prefManager.setPreferenceWeather(location, lat, lon);
        YJWidgetAdSdkHelper.setBatchParam("weather", location);
        // A GPS lookup shows the result through popupGotLocation, with SettingsGeoFinishListener
        // receiving this activity; a list pick simply closes the screen unless it is already
        // closing.
        if(mNeedShowResult) {
            // ダイアログ表示
            mLocationManager.popupGotLocation(location, new SettingsGeoFinishListener(this));
        } else if(!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onLocationCancelled() {
    }

    /**
     * 一覧データ受信完了.
     */
    @Override
    public void onOLPCompleted(SearchResults result) {
        // 現在のリクエストを開放
        mLastUrl = null;

        // Stays false unless a non-empty page reports more results, so errors and empty pages stop
        // further paging.
        boolean moreList = false;
        // エリア.
        if(result != null) {
            // 取得結果が0件の場合はデータなしエラーで表示
            if((result == null)
                || (result.size() == 0)) {
                // An empty first page means nothing matched; an empty later page just means the
                // list is complete.
                if(mLoaedPageNum == 0){
                    // 0件の完了を通知
                    setFooter(FOOTER_NO_RESULT);
                } else {
                    // 全取得完了を通知
                    setFooter(FOOTER_NONE);
                }
            } else {
                // Works out the position of the last item on the current page: (page*10+1)+10-1.
                // For example, page 0 gives 10 and page 2 gives 30. With totalCount 25, page 0 (10
                // < 25) shows the loading footer, while page 2 (30 is not < 25) hides it.
                int startNo = ((mLoaedPageNum * RESULT_NUM) + 1) + RESULT_NUM - 1;

                // 全エリアの取得がおわっていたらフッターを消す.
                if(startNo < result.totalCount) {
                    // 「もっと読み込む」のメッセージを表示(フッターつき)
                    setFooter(FOOTER_MORE_LIST);
                    moreList = true;
                } else {
                    // 全件取得済みなのでフッターはなし.
                    setFooter(FOOTER_NONE);
                    moreList = false;
                }
                // 取得結果をアダプタに追加
                if(mAdapter != null) {
                    // Results are appended, so earlier pages stay in the list.
                    mAdapter.addItems(result);
                }
            }

        } else {
            // A null result is treated as a download failure.
            moreList = false;

            // 読み込み失敗を表示
            setFooter(FOOTER_DOWNLOAD_ERORR);
        }

        // 追加アイテムがある場合はfooter切替
        mNeedMoreList = moreList;

        // エリアのリスト変更
        if(mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the pending marker and immediately retries, so the latest query is sent after a
     * cancellation.
     */
    @Override
    public void onOLPCancelled() {
        // キャンセルを通知
        setFooter(FOOTER_NONE);
        // 現在のリクエストを開放(まだ他のリクエストを持っている可能性がある)
        mLastUrl = null;
        // 次のリクエストを出す
        requestLocalSearch();
    }

    @Override
    public void onShowBottomList() {
        // 「読み込み中...」が表示されたときに呼ばれる。
        // 読み込み処理を実施する
        if(mNeedMoreList) {
            // The page index advances only when more results were reported; requestLocalSearch
            // still ignores the call while a request is pending.
            mLoaedPageNum++;
            requestLocalSearch();
        }
    }

    /**
     * フッター設定
     */
    protected void setFooter(int mode) {
        // Any mode other than FOOTER_NONE shows the footer; each view is null-checked, so layouts
        // without it are tolerated.
        View footer = findViewById(R.id.list_footer);
        if(footer != null) {
            if(mode == FOOTER_NONE) {
                // フッター非表示
                footer.setVisibility(View.GONE);
            } else {
                // フッター表示
                footer.setVisibility(View.VISIBLE);
            }
        }

        TextView tv = (TextView)findViewById(R.id.list_footer_text);
        if(tv != null) {
            // FOOTER_NONE leaves the text as it was, since the footer is hidden anyway.
            if(mode == FOOTER_MORE_LIST) {
                tv.setText(R.string.more_list);
            } else if(mode == FOOTER_NO_RESULT) {
                tv.setText(R.string.more_no_result);
            } else if(mode == FOOTER_DOWNLOAD_ERORR) {
                tv.setText(R.string.more_no_reading);
            }
        }

        ProgressBar progress = (ProgressBar)findViewById(R.id.list_footer_progress);
        if(progress != null) {
            // The spinner appears only in the loading state; no-result and error modes show text
            // alone.
            if(mode == FOOTER_MORE_LIST) {
                progress.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives a result from elsewhere and re-lays out the keypad for the current configuration,
     * delivering on the given handler's thread.
     */
    static class KeypadLayoutReceiver extends ResultReceiver {
        final GeoSearchFocusChangeListener listener;

        KeypadLayoutReceiver(GeoSearchFocusChangeListener listener, Handler handler) {
            super(handler);
            this.listener = listener;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Calls back into the activity held by GeoSearchFocusChangeListener, passing the
            // configuration current at delivery time.
            listener.activity.changeKeypadLayout(listener.activity.getResources().getConfiguration());
        }
    }
}
