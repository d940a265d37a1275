package jp.co.weltalin.android.ycommonwidget.yolp;

/**
 * プレースホルダ
 */
class Placeholder {
}
