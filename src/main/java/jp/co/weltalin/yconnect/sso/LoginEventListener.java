package jp.co.weltalin.yconnect.sso;

import java.util.EventListener;

/**
 * ログイン処理の結果を通知するInterface
 */
public interface LoginEventListener extends EventListener {

    /**
     * ログインを要求した際に呼び出されるメソッド
     */
    void onFinishedRequestLogin();

    /**
     * 別のアカウントでのログインが完了したときに呼び出されるメソッド
     */
    void onFinishedLoginAnotherAccount();

    /**
     * ログインをスキップしたときに呼び出されるメソッド
     */
    void onFinishedLoginSkip();

    /**
     * ZeroTapログインが完了した場合
     */
    void onFinishedZeroTapLogin();

    /**
     * ブラウザが存在しない場合
     */
    void invalidBrowser();
}
