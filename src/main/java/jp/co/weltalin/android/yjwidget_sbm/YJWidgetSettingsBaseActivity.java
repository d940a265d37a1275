/*
 * Backs the shared settings screen. Subclasses call createLayout with their own layout, which
 * binds the views, wires the click and check listeners and loads the constellation list and
 * preference manager. onResume then refreshes the region, fortune, search-assist, search-history
 * and notification states from stored settings. Row taps in onClick open the region screen, a
 * constellation picker, a history-delete confirmation or a browser page, or toggle a checkbox so
 * that onCheckedChanged persists the change and reports it through YJWidgetAdSdkHelper.
 * createLayout has to run before onResume, because onResume dereferences the views it binds.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.weltalin.android.ycommonwidget.search.SearchController;
import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

public class YJWidgetSettingsBaseActivity extends YJWidgetBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    protected static final String PRIVACY_POLICY = "privacy_policy";
    protected static final String TERMS = "terms";
    protected static final String GUIDELINES = "guidelines";

    // 占い館の星座一覧
    ArrayList mConstellationList = null;
    // 地域設定を表示するテキスト
    private TextView mGeoTextView;
    // 占い設定を表示するテキスト
    TextView mConstellationsTextView;
    // プリファレンスマネージャ
    protected YJWidgetPreferenceManager pm = null;

    /**
     * Holds the dialog that onClick showed last, either the fortune picker or the delete
     * confirmation; onDestroy dismisses it if it is still showing.
     */
    public AlertDialog mAlertDialog;
    protected CheckBox mSearchAssistCheckBox;
    private TextView mSearchAssistTextView;
    private CheckBox mSearchHistoryCheckBox;
    private TextView mSearchHistoryState;
    protected CheckBox mUseNotificationWidget;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    /**
     * Binds every view field that onResume, onClick and onCheckedChanged dereference, so it must
     * be called before onResume runs.
     */
    protected void createLayout(Bundle savedInstance, int layoutID) {
        setContentView(layoutID);

        setTitleBar(getString(R.string.SETTINGS), 0, 0);

        // 占い館の星座リストを取得
        mConstellationList = YJWidgetConstellationsInfo.getConstellationsList(this.getApplicationContext());
        // プリファレンスの初期化
        pm = new YJWidgetPreferenceManager(this.getApplicationContext());
        // テキストビューを取得して設定
        mGeoTextView = (TextView) findViewById(R.id.yjw_setting_geo_text);
        mConstellationsTextView = (TextView) findViewById(R.id.yjw_setting_fortune_text);
        mSearchAssistCheckBox = (CheckBox) findViewById(R.id.yjw_setting_search_assist_checkbox);
        mSearchAssistTextView = (TextView) findViewById(R.id.yjw_setting_search_assist_state);
        mSearchHistoryCheckBox = (CheckBox) findViewById(R.id.yjw_setting_search_history_checkBox);
        mSearchHistoryState = (TextView) findViewById(R.id.yjw_setting_search_history_state);

        RelativeLayout yjw_setting_geo = (RelativeLayout) findViewById(R.id.yjw_setting_geo);
        yjw_setting_geo.setOnClickListener(this);
        // For the 4_1 widget on DEVICE_WIDGET_TYPE_1302 devices, the region row and its separator
        // are hidden, although updateLocationText still writes into the hidden text view.
        if (YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceConfig.getDeviceWidgetType()) && "4_1".equals(mWidgetType)) {
            yjw_setting_geo.setVisibility(View.GONE);
            View yjw_app_settings_line = findViewById(R.id.yjw_app_settings_line);
            yjw_app_settings_line.setVisibility(View.GONE);
        }
        initLine(R.id.yjw_setting_fortune);
        findViewById(R.id.yjw_search_history_delete).setOnClickListener(this);
        findViewById(R.id.yjw_setting_search_assist).setOnClickListener(this);
        findViewById(R.id.yjw_setting_search_history).setOnClickListener(this);
        findViewById(R.id.yjw_click_notify).setOnClickListener(this);
        findViewById(R.id.yjw_setting_privacy_policy).setOnClickListener(this);
        findViewById(R.id.yjw_setting_terms).setOnClickListener(this);
        findViewById(R.id.yjw_setting_guidelines).setOnClickListener(this);
        findViewById(R.id.yjw_setting_help).setOnClickListener(this);

        // These check listeners are where assist and history changes get persisted; the matching
        // row clicks in onClick only toggle the boxes, so both paths end up in onCheckedChanged.
        mSearchAssistCheckBox.setOnCheckedChangeListener(this);
        mSearchHistoryCheckBox.setOnCheckedChangeListener(this);

        // Sends a fixed event id when the screen is built; opening the fortune dialog in onClick
        // sends a different one.
        YJWidgetAdSdkHelper.send(this.getApplicationContext(), "2080179934");
    }

    /**
     * The row is clickable only for widget types 4_1 and 4_2; for any other type, including a null
     * mWidgetType, it is removed from the layout with GONE.
     */
    protected void initLine(int id) {
        View line = findViewById(id);
        if ("4_1".equals(mWidgetType)
                || "4_2".equals(mWidgetType)) {
            line.setOnClickListener(this);
        } else {
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLocationText();
        updateConstellationsText();

        // setChecked fires onCheckedChanged only when the state actually changes, and that writes
        // the same value back; the explicit label update below covers the case where no change
        // fires.
        boolean isAssistEnabled = SearchController.isAssistEnabled(this);
        mSearchAssistCheckBox.setChecked(isAssistEnabled);

        if (isAssistEnabled) {
            mSearchAssistTextView.setText(R.string.SETTINGS_ON);
        } else {
            mSearchAssistTextView.setText(R.string.SETTINGS_OFF);
        }

        boolean isHistoryEnabled = SearchController.isHistoryEnabled(this);
        mSearchHistoryCheckBox.setChecked(isHistoryEnabled);
        mSearchHistoryState.setText(isHistoryEnabled ? R.string.SETTINGS_ON : R.string.SETTINGS_OFF);

        // The notification checkbox has no check listener, so its state is only read from
        // YJWidgetUtils here and written in setNotificationWidget.
        CheckBox mUseNotificationWidget = (CheckBox) findViewById(R.id.yjw_on_off_notification);
        mUseNotificationWidget.setChecked(YJWidgetUtils.useNotificationWidget(this));
    }

    @Override
    protected void onDestroy() {
        // ダイアログを閉じる
        if (mAlertDialog != null && mAlertDialog.isShowing() ) {
            mAlertDialog.dismiss() ;
        }
        super.onDestroy();
    }

    /**
     * Dispatches on view id, and ids that match no branch do nothing.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.yjw_setting_geo) {
            Intent intent = new Intent(getApplicationContext(), YJWidgetSettingsGeoActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_APP_ID", mAppId);
            startActivity(intent);
        } else if (id == R.id.yjw_setting_fortune) {
            // The list dialog is built over mConstellationList, and the chosen row goes to
            // FortuneSelectListener; the cancel button has no listener, so it only closes the
            // dialog.
            YJWidgetConstellationsAdapter mAdapter = new YJWidgetConstellationsAdapter(
                    this, R.layout.yjw_fortune_setting_row,
                    mConstellationList);
            android.app.AlertDialog.Builder mFortuneSelectDlg = new AlertDialog.Builder(
                    this);
            mFortuneSelectDlg
                    .setTitle(getString(R.string.SETTINGS_FORTUNE_DLG_TITLE))
                    .setIcon(R.drawable.yjw_dlg_logo_icon)
                    .setNegativeButton(getString(R.string.BUTTON_CANCEL), null)
                    .setAdapter(mAdapter, new FortuneSelectListener(this))
                    .create();
            mAlertDialog = mFortuneSelectDlg.show();

            YJWidgetAdSdkHelper.send(this.getApplicationContext(), "2080179933");

        } else if (id == R.id.yjw_search_history_delete) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setMessage(R.string.HISTORY_DELETE_EXEC);
            // Confirming hands off to ClearHistoryDialogClickListener, while the negative button
            // only closes the dialog.
            ad.setPositiveButton("OK", new ClearHistoryDialogClickListener(this));
            ad.setNegativeButton(getString(R.string.BUTTON_NO), null);
            ad.create();
            mAlertDialog = ad.show();

        } else if (id == R.id.yjw_setting_search_assist) {
            mSearchAssistCheckBox.toggle();

        } else if (id == R.id.yjw_setting_search_history) {
            mSearchHistoryCheckBox.toggle();

        } else if (id == R.id.yjw_click_notify) {
            reverseNotificationWidget();

        } else if (id == R.id.yjw_setting_privacy_policy) {
            browseUrlResource(R.string.YJW_PRIVACY_POLICY_URL);

        } else if (id == R.id.yjw_setting_terms) {
            browseUrlResource(R.string.YJW_TERMS_URL);

        } else if (id == R.id.yjw_setting_guidelines) {
            browseUrlResource(R.string.YJW_GUIDELINES_URL);

        } else if (id == R.id.yjw_setting_help) {
            browseUrlResource(YJWidgetUtils.getHelpUrlResource());
        }
    }

    /**
     * Flips the stored flag rather than the checkbox state; for example, a stored true leads to
     * setNotificationWidget(false).
     */
    private void reverseNotificationWidget() {
        setNotificationWidget(!YJWidgetUtils.useNotificationWidget(this));
    }

    /**
     * Updates the checkbox, saves the flag, and then sets or deletes the notification through
     * YJWidgetApplication to match it.
     */
    private void setNotificationWidget(boolean isLock) {
        CheckBox mCheckBox = (CheckBox) findViewById(R.id.yjw_on_off_notification);
        mCheckBox.setChecked(isLock);
        YJWidgetUtils.setUseNotificationWidget(this, isLock);

        if (isLock) {
            YJWidgetApplication.setNotification(this);
        } else {
            YJWidgetApplication.deleteNotification(this);
        }
    }

    /**
     * Resolves the string resource to a URL and opens it with the intent from
     * YJWidgetBrowserManager, adding extra_suggest_invisible set to true; the help row gets its
     * resource id from YJWidgetUtils.getHelpUrlResource.
     */
    protected void browseUrlResource(int resId) {
        Context context = this.getApplicationContext();
        Intent intent = YJWidgetBrowserManager.getBrowserIntent(context, getString(resId));
        intent.putExtra("extra_suggest_invisible", true);
        startActivity(intent);
    }

    /**
     * Set location name from SharedPreference.
     */
    public void updateLocationText() {
        // プリファレンスから地域を取得
        if (pm != null) {
            // A null location, or a null pm before createLayout, falls through to the not-set text
            // and unsets the weather batch parameter; otherwise the name is shown and sent as that
            // parameter.
            String weatherLocation = pm.getPreferenceWeatherLocation();

            if (weatherLocation != null) {
                mGeoTextView.setText(weatherLocation);
                YJWidgetAdSdkHelper.setBatchParam("weather", weatherLocation);
                return;
            }
        }
        mGeoTextView.setText(getString(R.string.SETTINGS_FORTUNE_NOTSET));
        YJWidgetAdSdkHelper.unsetBatchParam("weather");
    }

    /**
     * Set fortune name from SharedPreference.
     */
    public void updateConstellationsText() {
        // プリファレンスから設定を取得
        if (pm != null) {
            // The fortune setting is stored as a decimal index into mConstellationList; for
            // example, a stored "3" shows the name of the fourth entry.
            String astrologyLocation = pm.getPreferenceFortuneSetting();

            if (astrologyLocation != null) {
                int n = Integer.parseInt(astrologyLocation);
                mConstellationsTextView.setText(((YJWidgetConstellationsInfo) mConstellationList.get(n)).getName());
                return;
            }
        }
        mConstellationsTextView.setText(getString(R.string.SETTINGS_FORTUNE_NOTSET));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each checkbox first persists its value through SearchController, then updates its label
        // and sends on or off as a batch parameter, srchaxly for assist and srchstry for history.
        int id = compoundButton.getId();
        if (id == R.id.yjw_setting_search_assist_checkbox) {
            SearchController.setAssistEnabled(this, isChecked);
            if (isChecked) {
                mSearchAssistTextView.setText(R.string.SETTINGS_ON);
                YJWidgetAdSdkHelper.setBatchParam("srchaxly", "on");
            } else {
                mSearchAssistTextView.setText(R.string.SETTINGS_OFF);
                YJWidgetAdSdkHelper.setBatchParam("srchaxly", "off");
            }
        }

        if (id == R.id.yjw_setting_search_history_checkBox) {
            SearchController.setHistoryEnabled(this, isChecked);
            mSearchHistoryState.setText(isChecked ? R.string.SETTINGS_ON : R.string.SETTINGS_OFF);
            YJWidgetAdSdkHelper.setBatchParam("srchstry", isChecked ? "on" : "off");
        }
    }

    /**
     * Runs SearchLibraryRunnable on a new thread at maximum priority and returns without waiting
     * for it, so the caller's thread is not blocked.
     */
    public void clearSearchHistory() {
        Thread thread = new Thread(new SearchLibraryRunnable(this));
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }
}
