/*
 * Build states passed to YJVOUserDicBuilderListener: start, finish, cancel and error.
 */
package jp.co.weltalin.android.yjvoice;

/** ユーザー辞書構築の状態 */
public enum YJVO_USERDIC_STATE {
    USERDIC_BUILD_START,
    USERDIC_BUILD_FINISH,
    USERDIC_BUILD_CANCEL,
    USERDIC_BUILD_ERROR
}
