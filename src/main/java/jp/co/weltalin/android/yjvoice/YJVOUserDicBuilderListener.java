/*
 * Callback that receives a user dictionary build state value.
 */
package jp.co.weltalin.android.yjvoice;

/** ユーザー辞書構築の状態を受け取るためのインターフェース */
public interface YJVOUserDicBuilderListener {
    void onUserDicState(YJVO_USERDIC_STATE state);
}
