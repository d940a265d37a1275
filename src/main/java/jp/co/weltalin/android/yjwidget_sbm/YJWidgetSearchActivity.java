/*
 * Runs the search screen on top of the shared search base activity, adding voice input and
 * redirect tracking. A voice request comes as a boolean intent extra or a button click, sets
 * startRecognize, and is acted on by dispatchRecognize from onStart, onNewIntent or the click.
 * That path checks the network, asks for the microphone permission, and builds the recognizer
 * lazily. Recognition results replace the suggestions, keep an utterance ID for browse parameters
 * and switch fr to its voice variant. Each query browse also sends an RD request tagged "normal"
 * or "suggest", and onStop clears the voice flags.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.weltalin.android.ycommonwidget.search.BrowseClickListener;
import jp.co.weltalin.android.ycommonwidget.search.SearchActivityBase;
import jp.co.weltalin.android.yjvoice.YJVONbestResult;
import jp.co.weltalin.android.yjvoice.YJVORecognizeListener;
import jp.co.weltalin.android.yjvoice.YJVORecognizeResult;
import jp.co.weltalin.android.yjvoice.YJVO_STATE;
import jp.co.weltalin.android.yjvoice.YJVO_TYPE;
import jp.co.weltalin.android.yjvoice.screen.YJVOVRecognizer;
import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

public class YJWidgetSearchActivity extends SearchActivityBase implements YJVORecognizeListener {

    /**
     * Serves as both the item ID and the order of the help entry, and is matched in
     * onOptionsItemSelected.
     */
    private static final int MENU_ID_HELP = 6;
    /**
     * The clear-input control; VoiceSearchBoxTextWatcher hides it while the box is empty and shows
     * it otherwise.
     */
    View deleteInput;
    public static final String EXTRA_RECOGNIZE = "recognize";

    /**
     * Static, so every instance shares it; it is rewritten from the extra_from_browser extra on
     * each create and each new intent.
     */
    protected static boolean frFlagBrowser = false;
    private YJVOVRecognizer mVOVRecongnizer;
    /**
     * Holds "voice", "search" or null before the first switch, so the switch methods can skip work
     * when the button already shows that mode.
     */
    private String voiceSearchButtonMode;

    /**
     * Asks the next dispatchRecognize to start listening; it is set from the intent extra or the
     * voice button and cleared only in onStop.
     */
    boolean startRecognize = false;

    public static final String EXTRA_WORD = "word";

    /*************** RD **********************/
    public static final String FR_VOICE_SUFFIX = "_yjvoice";
    protected YJWidgetRdManager mRdManager = null;
    /**
     * Becomes true once a recognition result arrives, which makes getFr add FR_VOICE_SUFFIX;
     * onStop resets it.
     */
    private boolean mFrFlagVoice = false;
    /**
     * Click type for the next RD request: "normal" from browse(), "suggest" when browse(String)
     * finds it unset, and null again after each request.
     */
    private String mClick = null;

    @Override
    protected void initRdManager() {
        mRdManager = new YJWidgetRdManager(this);
    }

    @Override
    protected String getYTopRedirectURL() {
        return YJWidgetDeviceConfig.getYTopUrl(YJWidgetDeviceConfig.YTOP_URL_SCH);
    }

    @Override
    protected String getFr() {
        // For example, a device fr of "abc" becomes "abc_yjvoice" after a voice result.
        return mFrFlagVoice ? YJWidgetDeviceConfig.getFr() + FR_VOICE_SUFFIX
                : YJWidgetDeviceConfig.getFr();
    }

    @Override
    protected String getAssistAppID() {
        // The 1302 widget type gets widget_uid_1302, and every other type gets widget_uid.
        return YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceConfig.getDeviceWidgetType())
                ? getString(R.string.widget_uid_1302)
                : getString(R.string.widget_uid);

    }

    /**
     * Left empty, so no info dialog appears whether or not the search failed.
     */
    @Override
    protected void showInfoDialog(boolean isSearchFailed) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts in voice mode to match the empty box; the watcher added next swaps modes as the
        // text changes.
        switchToVoiceButton();

        mEditText.addTextChangedListener(new VoiceSearchBoxTextWatcher(this));
        // Assigned before initQueryWord sets any text, so the watcher finds it in place when it
        // toggles visibility.
        deleteInput = findViewById(R.id.deleteInput);
        deleteInput.setOnClickListener(new ClearSearchTextClickListener(this));

        // Only raises the flag; listening actually starts when onStart calls dispatchRecognize.
        if (getIntent().getBooleanExtra(EXTRA_RECOGNIZE, false)) {
            startRecognize = true;
        }
        mWidgetPackageName = getPackageName();
        // AdSdkBasic
        if (frFlagWidget) {
            YJWidgetAdSdkHelper.send(this, "YOUR_AD_SDK_ID_WIDGET");
        } else {
            YJWidgetAdSdkHelper.send(this, "YOUR_AD_SDK_ID_APP");
        }

        initQueryWord(getIntent());

        frFlagBrowser = getIntent().getBooleanExtra("extra_from_browser", false);

        View historyClearButton = findViewById(R.id.history_clear_button);
        historyClearButton.setOnClickListener(new ClearSearchHistoryClickListener(this));

    }

    /**
     * Builds and configures the recognizer only once, and later calls reuse it until onDestroy
     * releases it. The activity is passed twice because it is both a Context and a
     * YJVORecognizeListener.
     */
    private void initYJVOVRecognizer() {
        if (mVOVRecongnizer == null) {
            mVOVRecongnizer = new YJVOVRecognizer();
            mVOVRecongnizer.init(this, this);
            mVOVRecongnizer.setGuideEnable(true);

            mVOVRecongnizer.setApplicationData("YOUR_VOICE_APP_ID",
                    String.valueOf(getCurrentVersionCode()));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the activity starts; with startRecognize false it only refreshes
        // suggestions.
        dispatchRecognize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ヘッダー部分の背景色を設定
        int colorCode = YJWidgetColorUtils.readBackgroundColor(this, mWidgetType);
        View header = findViewById(R.id.searchBarView);
        if (header != null) {
            header.setBackgroundColor(colorCode);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // AdSdkBasic
        YJWidgetAdSdkHelper.send(this, "YOUR_AD_SDK_ID_APP");

        if (intent.getBooleanExtra(EXTRA_RECOGNIZE, false)) {
            startRecognize = true;
        }

        initQueryWord(intent);
        mEditText.requestFocus();
        frFlagBrowser = intent.getBooleanExtra("extra_from_browser", false);

        // Dispatches directly because onStart does not run again when the activity is already
        // started.
        dispatchRecognize();
    }

    /**
     * A non-empty word is written with one trailing space and the cursor placed at the end, so
     * "cat" becomes "cat " with the selection at 4. An empty or missing word clears the box.
     * Either change goes through VoiceSearchBoxTextWatcher, which sets the button mode.
     */
    private void initQueryWord(final Intent intent) {
        try {
            final String word = intent.getStringExtra(EXTRA_WORD);
            if (!TextUtils.isEmpty(word)) {
                StringBuffer sb = new StringBuffer(word);
                sb.append(" ");
                mEditText.setText(sb);
                mEditText.setSelection(sb.length());
            } else {
                mEditText.setText("");
                mEditText.setSelection(0);
            }
        } catch (Exception e) {
            // ここには来ない想定
        }
    }

    /**
     * With startRecognize set and a network, this sends the online beacon and then either requests
     * RECORD_AUDIO with request code 1 or starts voice input, returning in both cases. Without a
     * network it sends the offline beacon, shows a toast and falls through to refreshing
     * suggestions, as it also does when the flag is unset. The flag is not cleared here.
     */
    final void dispatchRecognize() {
        if (startRecognize) {

            // ネット接続の有無の確認
            boolean isNetworkOn = YJWidgetRequestManager.isNetWorkAvail(this);
            if (isNetworkOn) {
                // AdSdkBasic
                YJWidgetAdSdkHelper.doEventBeacon("coordination",
                        new VoiceAstOnMap(this));
                // Runtime permission checks apply only from Android M on; earlier versions go
                // straight to voice input.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, 1);
                        return;
                    }
                }

                voiceInput();
                return;
            } else {
                // AdSdkBasic
                YJWidgetAdSdkHelper.doEventBeacon("coordination",
                        new VoiceAstOffMap(this));
                // ネットワーク接続エラーを提示
                Toast.makeText(this, R.string.yjwidgetsearch_network_error,
                        Toast.LENGTH_SHORT).show();
            }
        }

        searchQueryList.refreshSuggestions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, from dispatchRecognize, is handled; an empty or denied result
        // starts nothing.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    voiceInput();
                }
            }
        }
    }

    private void voiceInput() {
        initYJVOVRecognizer();
        // The guard stops a second start while a session is still listening, for example when
        // onStart and a click both dispatch.
        if (!mVOVRecongnizer.isRecognizing()) {
            mVOVRecongnizer.recognizeStart();
        }
    }

    @Override
    protected void onStop() {
        // Resetting both flags means a return to the screen neither listens again nor keeps the
        // voice fr. A session still listening is cancelled and the activity finishes.
        super.onStop();
        startRecognize = false;
        mFrFlagVoice = false;
        if (mVOVRecongnizer != null && mVOVRecongnizer.isRecognizing()) {
            mVOVRecongnizer.recognizeCancel();

            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // The recognizer exists only if voice input was started at least once.
        if (mVOVRecongnizer != null) {
            mVOVRecongnizer.destroy();
        }
        super.onDestroy();
    }

    // 音声取得結果コールバックメソッド
    @Override
    public void onRecognizeResult(int nErrorCode, YJVORecognizeResult oResult) {
        // Only N-best results with a payload are used, and the error code is not examined.
        // Transcriptions replace the suggestion list, the utterance ID is kept, and fr switches to
        // the voice variant.
        if (oResult != null && oResult.type == YJVO_TYPE.NBEST) {
            if (oResult.result != null) {
                YJVONbestResult result = (YJVONbestResult) oResult.result;
                // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList before
                // being handed to showSuggestions.
                searchQueryList.showSuggestions(new ArrayList<String>(Arrays.asList(result.getListTranscribe())));
                mVoiceUttID = result.uttID;
                mFrFlagVoice = true;
            }
        }
    }

    /**
     * Assigned only in onRecognizeResult and read by getBrowseExtraParameter.
     */
    private String mVoiceUttID;

    /**
     * Returns "uttid=42" after a result with ID 42, and an empty string when no ID is held.
     */
    @Override
    protected String getBrowseExtraParameter() {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(mVoiceUttID)) {
            sb.append("uttid=").append(mVoiceUttID);
        }
        return sb.toString();
    };

    /**
     * The recording, volume and state callbacks are required by YJVORecognizeListener but do
     * nothing here.
     */
    @Override
    public void onRecordingStart() {
    };

    @Override
    public void onVolumeChanged(short val) {
    };

    @Override
    public void onRecognizeState(YJVO_STATE state) {
    };

    /**
     * Returns early when already in voice mode, so repeated text changes do not reinstall
     * listeners. If actionBtn is missing the mode stays unchanged and a later call tries again.
     */
    void switchToVoiceButton() {
        if ("voice".equals(voiceSearchButtonMode))
            return;

        ImageView actionBtn = (ImageView) findViewById(R.id.actionBtn);
        if (actionBtn != null) {
            actionBtn.setImageResource(R.drawable.voice_ic_btn);
            actionBtn.setOnClickListener(new VoiceButtonClickListener(this));
            voiceSearchButtonMode = "voice";
        }
    }

    /**
     * Mirrors switchToVoiceButton; in search mode a click browses the typed query through
     * BrowseClickListener.
     */
    void switchToSearchButton() {
        if ("search".equals(voiceSearchButtonMode))
            return;

        ImageView actionBtn = (ImageView) findViewById(R.id.actionBtn);
        if (actionBtn != null) {
            actionBtn.setImageResource(R.drawable.search_ic_btn);
            actionBtn.setOnClickListener(new BrowseClickListener(this));
            voiceSearchButtonMode = "search";
        }
    }

    public static Intent makeSearchIntent(Context context) {
        Intent i = new Intent(context, YJWidgetSearchActivity.class);
        // CLEAR_TOP removes activities above an existing instance of this screen in the task.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    public static Intent makeVoiceSearchIntent(Context context) {
        Intent i = makeSearchIntent(context);
        // onCreate or onNewIntent turns this extra into startRecognize.
        i.putExtra(EXTRA_RECOGNIZE, true);
        return i;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_ID_HELP, MENU_ID_HELP, R.string.yjwidget_help_title);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case MENU_ID_HELP: {
                // ヘルプメニューを選択したら、オンラインヘルプページを開く
                Intent intent = YJWidgetBrowserManager.getBrowserIntent(this,
                        getString(YJWidgetUtils.getHelpUrlResource()));
                // Forwards the widget type from the intent that launched this screen.
                intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE",
                        getIntent().getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE"));
                intent.putExtra("extra_suggest_invisible", true);
                startActivity(intent);
            } break;
            default: {
                result = super.onOptionsItemSelected(item);
            } break;
        }
        return result;
    }

    @Override
    public void browse() {
        // Marks the click as "normal"; requestRd reads the value and then clears it.
        mClick = "normal";
        super.browse();
    }

    @Override
    public void browse(String query) {
        super.browse(query);

        // An unset mClick is labelled "suggest".
        if (TextUtils.isEmpty(mClick)) {
            mClick = "suggest";
        }

        requestRd();

    }

    /**
     * RD用のHTTPリクエストを行う
     */
    public void requestRd() {
        // The "suggest" URL is used only when the click was a suggestion and searchQueryList
        // reports that it is searching; anything else counts as "normal". The base fr is passed,
        // not getFr's voice variant. Clearing mClick afterwards leaves it unset for the next
        // browse.
        final String url;
        // suggestのクリックでかつサジェスト検索結果がある場合, クリック方法 "suggest" を指定
        if ("suggest".equals(mClick) && searchQueryList.isSearching()) {
            url = mRdManager.getRdSearchUrl("suggest", YJWidgetDeviceConfig.getFr(),
                    mWidgetType);

        } else {
            url = mRdManager.getRdSearchUrl("normal", YJWidgetDeviceConfig.getFr(),
                    mWidgetType);
        }
        mRdManager.doHttpRequest(url);
        mClick = null;
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /*
     * リダイレクト処理
     */
    @Override
    protected void browseUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = YJWidgetBrowserManager.getBrowserIntent(this, url);
            intent.putExtra("extra_suggest_invisible", true);
            intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);

            // Becomes "ytop" when the URL path contains "ytop", so a path of /ytop/x gives "ytop".
            // Any other path, a null path or a parse failure leaves it null, and "search" is sent
            // instead.
            String startModuleType = null;
            try {
                if (Uri.parse(url).getPath().contains("ytop")) {
                    startModuleType = "ytop";
                }
            } catch (Exception e) {
            }
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE",
                    TextUtils.isEmpty(startModuleType) ? "search" : startModuleType);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The shared-element transition runs only from Jelly Bean on, and only if the browser
            // intent carries activity_name "search"; otherwise a plain start is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && "search".equals(intent.getStringExtra("activity_name"))) {
                startActivity(
                        intent,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                                findViewById(R.id.searchBar),
                                getString(R.string.yjwidget_search_shared_widget))
                                .toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * パッケージから現在のバージョンコードを取得します。
     *
     * @return versionCode
     */
    private int getCurrentVersionCode() {
        // Stays 0 if the package lookup fails.
        int ver = 0;
        try {
            ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }
}
