/*
 * Provides the shared skeleton for module settings screens. onCreate lets the subclass choose the
 * layout, reads the widget type from the launching intent, and has the subclass create both
 * adapters. It then wires those adapters into a horizontal selected-module strip and a vertical
 * module list. onResume refreshes the list and recolours the screen from the widget's stored
 * background and font colours. It also sends one of two ad SDK events, depending on whether the
 * screen has been shown before.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * モジュール設定画面基底アクティビティ.
 */
public abstract class YJWidgetSettingsModuleBaseActivity extends YJWidgetBaseActivity {

	/** モジュール区切り文字 */
	protected static final String MODULE_DELIMITER = ":";

	/** ウィジェットタイプ */
	protected String mWidgetType = null;
	/** プリファレンスマネージャ */
	protected YJWidgetPreferenceManager mPrefManager = null;
	/** アダプター */
	protected YJWidgetSettingsModuleListAdapter mAdapter = null;
	/** モジュール選択アダプター */
	protected YJWidgetSettingsModuleSelectedAdapter mSelecteds = null;
	/** アラートダイアログ */
	protected AlertDialog mAlertDialog = null;

	/**
	 *  初期設定用メソッド
	 */
	protected abstract void setContentView();

	/**
	 *  初期化処理用メソッド
	 */
	protected abstract void initAdapter();

	/**
	 * Upper bound on how many modules may be selected; subclasses may base it on mWidgetType,
	 * which is set before initAdapter runs.
	 */
	protected abstract int getMaxModules();

	/**
	 *  アクティビティのライフサイクル：作成
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Must come before any findViewById below, since it installs the subclass layout.
		setContentView();

		// プリファレンスマネージャ作成
		mPrefManager = new YJWidgetPreferenceManager(getApplicationContext());

		Intent intent = getIntent();
		// Read before initAdapter so subclass code that depends on the widget type sees it.
		mWidgetType = intent.getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");

		// 一覧
		initAdapter();

		// 選択済みモジュールアダプタ設定
		RecyclerView rview = (RecyclerView) findViewById(R.id.module_selected_list);
		// initAdapter must already have created mSelecteds and mAdapter, or these lists get null
		// adapters.
		rview.setAdapter(mSelecteds);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		rview.setLayoutManager(llm);

		// 全モジュールアダプタ設定
		rview = (RecyclerView) findViewById(R.id.module_list);
		rview.setAdapter(mAdapter);
		llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		rview.setLayoutManager(llm);
		RecyclerView.ItemDecoration itemDecoration = new DottedDivider(this);
		rview.addItemDecoration(itemDecoration);

		// 設定画面終了ボタンイベントリスナ設定
		View finBtn = (View) findViewById(R.id.module_settings_finish);
		finBtn.setOnClickListener(new ModuleBaseFinishListener(this));

		// 設定画面初回表示: 広告計測用処理
		if (mPrefManager.getPreferenceShowWidgetModuleSetting()) {
			// モジュール設定画面をそれ以降のタイミングで表示された場合
			YJWidgetAdSdkHelper.send(getApplicationContext(), "2080179941");
		} else {
			// 初回設定フラグが立っていない場合→広告を送信し初回プリファランスを登録する
			mPrefManager.setPreferenceShowWidgetModuleSetting(true);
			YJWidgetAdSdkHelper.send(getApplicationContext(), "2080179940");
		}
	}

    /**
     * アクティビティのライフサイクル：再開
     * 表示前にモジュールリストを更新する
     */
    protected void onResume() {
		super.onResume();

		// updateModuleList rebuilds check states from the stored setting each time the screen
		// comes back, so changes made elsewhere appear.
		mAdapter.setData(updateModuleList());
		mAdapter.notifyDataSetChanged();

		int baseCol = YJWidgetColorUtils.readBackgroundColor(this, mWidgetType);
		// The title background is the base colour passed through add(-20), with alpha then
		// removed, so it is drawn opaque.
		applyBgColor(R.id.module_setting_title, YJWidgetColorUtils.removeAlpha(YJWidgetColorUtils.add(baseCol, -20)));
		applyBgColor(R.id.module_selected_list, baseCol);
		applyBgColor(R.id.module_list, baseCol);
        int txCol = YJWidgetColorUtils.readFontColor(this, mWidgetType);
        applyTextColor(R.id.module_setting_title_title, txCol);
        applyTextColor(R.id.module_setting_title_help_button, txCol);
        applyTextColor(R.id.module_setting_tip, txCol);
        applyTextColor(R.id.module_setting_display_num, txCol);
        applyTextColor(R.id.module_setting_display_static, txCol);
	}

	private void applyBgColor(int id, int col) {
	    View t = findViewById(id);
	    // Views missing from a subclass layout are skipped instead of failing.
	    if (null != t) {
	        t.setBackgroundColor(col);
	    }
	}

	private void applyTextColor(int id, int col) {
	    TextView t = (TextView) findViewById(id);
	    if (null != t) {
	        t.setTextColor(col);
	    }
	}

	/**
     * リスト上の項目設定、表示用に更新する
     */
    protected abstract List updateModuleList();

    /**
     * アクティビティのライフサイクル：破棄
     */
	@Override
    protected void onDestroy() {
		// Any dialog still showing is dismissed before the activity is torn down, so it is not
		// left attached to a destroyed window.
		if ((mAlertDialog != null) && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
		super.onDestroy();
	}
}
