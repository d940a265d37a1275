/*
 * Link module with a fixed target URL, the RD value "gyao", a service image and a localized name.
 * The name is read from resources into a static field on first construction and shared by all
 * later instances.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;

import jp.co.weltalin.android.yjwidget_sbm.R;

/**
 * GYAOのリンクモジュール
 */
public class YJWidgetModuleGyao extends YJWidgetLinkModuleBase {
	private static final int MODULE_IMAGE = R.drawable.img_service_gyao;

	private static final String URL = "http://gyao.weltalin.co.jp/";

	private static String MODULE_NAME;

	/**
	 * コンストラクタ
	 * 
	 * @param context アプリケーションコンテキスト
	 * @param service Intentを投げるサービスクラス
	 */
	public YJWidgetModuleGyao(Context context, Class<?> service) {
		super(context, service);
		// Static, so only the first constructed instance's context supplies the name.
		if (MODULE_NAME == null) {
			MODULE_NAME = context.getString(R.string.yjwidget_gyao_title);
		}
	}

	/**
	 * リンクURLを取得するメソッド
	 * 
	 * @return 　リンクURL
	 */
	@Override
	public String getUrl() {
		return URL;
	}

	/**
	 * RDを取得するメソッド
	 * 
	 * @return RD
	 */
	@Override
	public String getRd() {
		return "gyao";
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
	 * 画像リソースを取得するメソッド
	 * 
	 * @return 画像リソース
	 */
	@Override
	public int getModuleImageResource() {
		return MODULE_IMAGE;
	}

}
