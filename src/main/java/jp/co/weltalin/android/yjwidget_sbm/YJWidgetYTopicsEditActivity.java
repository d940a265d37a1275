/*
 * Screen for choosing which news RSS categories to show. onCreate fills the list from the
 * manager's category map and builds mCategoryCheckedMap: every key unchecked, then keys from the
 * saved setting checked. The OK button reads only that map, joins the checked keys with commas,
 * saves them if they differ from the value read at start, sends a count request and closes. Cancel
 * and Back both open a confirm dialog first.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/*===========================================================================*/

/**
 * Yahoo!ニュースRSSカテゴリ選択編集アクティビティクラス
 *
 */
public class YJWidgetYTopicsEditActivity extends YJWidgetBaseActivity implements View.OnClickListener {

//	Yahoo!ニュースRSSカテゴリ選択リスト
	ArrayList<YJWidgeYTopicsCategoryData> mCategoryArrayList = new ArrayList<YJWidgeYTopicsCategoryData>();
//	カテゴリMap
	LinkedHashMap<String, Boolean> mCategoryCheckedMap = new LinkedHashMap<String, Boolean>();
//	リストView
	protected ListView mListView;
//	ListViewアダプタ
	protected YTopicsCategoryAdapter mAdapter;
//	設定
	protected YJWidgetPreferenceManager mPreferenceManager = null;
//	テキスト
	public String mCategoryText = null;


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ytopics_edit);
		setTitleBar(getString(R.string.widget_config_ytopics_category), R.layout.ytopics, 0);

		//AdSdkHelperによる送信
		YJWidgetAdSdkHelper.send(getApplicationContext(), "YOUR_AD_SDK_ID");

//		設定
		mPreferenceManager = new YJWidgetPreferenceManager(this);

//		説明文をまだ表示していなければ
		if (!mPreferenceManager.getPreferenceSettingTopicsShow() == true) {
//			説明文をダイアログ表示
			mPreferenceManager.setPreferenceSettingTopicsShow();

//			ダイアログ
			AlertDialog.Builder topicsDialog = new AlertDialog.Builder(this);
			// Shown only on a first visit: the shown flag is saved before the dialog appears, so
			// the explanation will not return even if this dialog is dismissed at once.
			topicsDialog.setTitle(R.string.widget_config_ytopics_category);
			topicsDialog.setMessage(R.string.widget_config_ytopics_dialog);
			// The OK button has no listener, so it only closes the dialog.
			topicsDialog.setNegativeButton(R.string.ok, null);
			topicsDialog.create();
			topicsDialog.show();
		}

//		リストビュー
		mListView = (ListView) findViewById(R.id.WeatherListView);
		mListView.setScrollingCacheEnabled(false);


//		リストビューデータセット
		mCategoryArrayList.addAll(YJWidgetYTopicsManager.getYTopicsCategoryDataMap().values());

//		カテゴリマップ作成
		Iterator itr = mCategoryArrayList.iterator();
		// Every category starts unchecked, keyed by its category name, in the category map's
		// insertion order.
		while (itr.hasNext()) {
			YJWidgeYTopicsCategoryData cData = (YJWidgeYTopicsCategoryData) itr.next();
//			リストビューマップ
			mCategoryCheckedMap.put(cData.mCategory, false);
		}

//		Yahoo!ニュースRSSのカテゴリ取得
		mCategoryText = mPreferenceManager.getPreferenceYTopicsCategory();
		// An empty or missing saved value becomes the default category; mCategoryText is what the
		// OK handler compares against before saving.
		if (TextUtils.isEmpty(mCategoryText)) {
			mCategoryText = YJWidgetYTopicsManager.DEFAULT_CATEGORY;
		}

//		選択済みカテゴリ
		LinkedList checkedCategory = YJWidgetYTopicsManager.getCategorySetting(this);

		// Putting an existing key again keeps its place in the LinkedHashMap, so order stays that
		// of the category map however the saved string is ordered.
		itr = checkedCategory.iterator();

//		カテゴリマップ作成
		while (itr.hasNext()) {
			final String cCategory = (String) itr.next();
			if (!TextUtils.isEmpty(cCategory)) {
//				リストビューマップ
				mCategoryCheckedMap.put(cCategory, true);
			}
		}

//		リストビューアダプタセット
		mAdapter = new YTopicsCategoryAdapter(this, mCategoryArrayList);
		mListView.setAdapter(mAdapter);

//		編集・キャンセルボタン
		final Button okBtn = (Button) findViewById(R.id.okButton);
		// Both buttons route to onClick, which tells them apart by view id.
		okBtn.setOnClickListener(this);
		final Button cancelBtn = (Button) findViewById(R.id.cancelButton);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
//		カテゴリ情報リストクリア
		mCategoryArrayList.clear();
//		チェックリストクリア
		mCategoryCheckedMap.clear();
//		アダプタ解放
		mAdapter = null;
//		リストビュー解放
		mListView = null;
//		親クラス処理
		super.onDestroy();
	}

	@Override
	public void onClick(final View v) {
		// Any id other than the two buttons falls through with nothing done.
		switch (v.getId()) {
//		キャンセルボタンが押されたら
			case R.id.cancelButton:
//				キャンセルダイアログ表示
				cancelDialog();
				break;

//			編集ボタンが押されたら
			case R.id.okButton:
			{
//				Yahoo!ニュースRSSのカテゴリ
				String categoryText;

//				カテゴリ追加リスト
				final ArrayList strList = new ArrayList();
//				選択されているカテゴリ数
				int checkCount = 0;

//				キーセット
				Iterator itr = mCategoryCheckedMap.keySet().iterator();
//				カテゴリがある限り
				while (itr.hasNext()) {
					// Keys come out in the checked map's order, so the saved text lists categories
					// in category-map order, not the order they were ticked.
					final String cCategory = (String) itr.next();
//					カテゴリ情報
					final boolean cChecked = mCategoryCheckedMap.get(cCategory);
//					選択されているなら
					if (cChecked) {
//						カテゴリ追加リストに追加
						strList.add(cCategory);
//						選択カテゴリ数インクリメント
						checkCount++;
					}
				}

//				チェックのついたカテゴリリストを","つなぎの文字列とする
				categoryText = TextUtils.join(",", strList);

//				カテゴリがひとつも選択されていないなら
				if (TextUtils.isEmpty(categoryText)) {
//					トーストを表示
					Toast.makeText(this, R.string.widget_config_ytopics_category_toast, Toast.LENGTH_SHORT).show();
				} else {
//					加えたカテゴリとすでにある値が違うなら
					if (!mCategoryText.equals(categoryText)) {
//						カテゴリ設定
						mPreferenceManager.setPreferenceYTopicsCategory(categoryText.toString());
					}

//					RDカウント送信
					YJWidgetRdManager manager = new YJWidgetRdManager(this);
					// Sent whether or not the setting changed; with TOP and SPORT checked, the
					// saved text is "TOP,SPORT" and checkCount is 2.
					manager.doHttpRequest(manager.getRdCountTopicsCheckUrl(checkCount));

//					アクティビティ終了
					if (!isFinishing()) {
						// Reached only with at least one checked category; with none checked a
						// toast is shown and the screen stays open.
						finish();
					}
				}
				break;
			}
		}
	}

	/**
	 * Back opens the cancel dialog, and the key is still passed to the superclass, whose result is
	 * returned.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
//		バックキーが押されたら
		if (keyCode == KeyEvent.KEYCODE_BACK) {
//			キャンセルダイアログ表示
			cancelDialog();
		}
//		親クラス処理
		return super.onKeyDown(keyCode, event);
	}

//	キャンセルボタンが押された際のダイアログ表示
	private void cancelDialog() {
//		キャンセルダイアログ
		AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this);
		// The positive button gets a YTopicsDismissListener bound to this activity; the negative
		// button has no listener and just closes the dialog.
		cancelDialog.setMessage(R.string.widget_config_ytopics_cancel);
		cancelDialog.setPositiveButton(R.string.ok, new YTopicsDismissListener(this));
		cancelDialog.setNegativeButton(R.string.cancel, null);
		cancelDialog.create();
		cancelDialog.show();
	}
}
