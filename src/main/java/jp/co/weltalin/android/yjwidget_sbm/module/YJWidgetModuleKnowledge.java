/*
 * Link module for a related app. It gives the base class a redirect URL, the app's package name, a
 * localized name and an image. The name is cached in a static field on first construction.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;

import jp.co.weltalin.android.yjwidget_sbm.R;

/**
 * Yahoo!知恵袋のリンクモジュール
 */
public class YJWidgetModuleKnowledge extends YJWidgetModuleYAppBase {
	private static String MODULE_NAME;

	private static final int MODULE_IMAGE = R.drawable.img_service_knowledge;

	/**
	 * コンストラクタ
	 * 
	 * @param context アプリケーションコンテキスト
	 * @param service Intentを投げるサービスクラス
	 */
	public YJWidgetModuleKnowledge(Context context, Class<?> service) {
		super(context, service);
		// Static, so the name is loaded once from the first instance's context.
		if (MODULE_NAME == null) {
			MODULE_NAME = context.getString(R.string.yjwidget_knowledge_title);
		}
	}

	/**
	 * 関連アプリのURLを取得するメソッド
	 * 
	 * @return　関連アプリのURL
	 */
	@Override
	protected String getUrl() {
		// Fixed redirect URL.
		return "http://srd.yahoo.jp/wgt/module/chiebukuro";
	}
	
	/**
	 * 関連アプリのパッケージ名を取得するメソッド
	 * 
	 * @return 関連アプリのパッケージ名
	 */
	@Override
	protected String getPackageName() {
		// Package name of the related app.
		return "jp.co.weltalin.android.ychiebukuro";
	}

	/**
	 * モジュール名を取得するメソッド
	 * 
	 * @return モジュール名
	 */
	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}

	/**
	 * アイコンリソースを取得するメソッド
	 * 
	 * @return アイコンリソース
	 */
	@Override
	public int getModuleImageResource() {
		return MODULE_IMAGE;
	}

}
