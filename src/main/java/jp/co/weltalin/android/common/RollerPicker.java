package jp.co.weltalin.android.common;

/**
 * ローラーピッカーのインターフェース。
 */
public interface RollerPicker {

    /**
     * 値の変更を通知する。
     */
    void notifyChanged();

    /**
     * リストの設定を行う。
     */
    void setRange(int aRow1, int aRow2, int aRange, int aLimit);
}
