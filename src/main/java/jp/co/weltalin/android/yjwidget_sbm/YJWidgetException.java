/*
 * An unchecked, message-only exception, so callers need no throws clause.
 */
package jp.co.weltalin.android.yjwidget_sbm;

/**
 * フィードやAPIレスポンスの解析に失敗したときの例外
 */
public class YJWidgetException extends RuntimeException {

    public YJWidgetException(String message) {
        super(message);
    }
}
