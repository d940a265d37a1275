/*
 * Callbacks that tell a listener a login was cancelled or failed.
 */
package jp.co.weltalin.yconnect.sso;

import java.util.EventListener;

public interface ActivityEventListener extends EventListener {

    void onLoginCancelled();

    void onLoginFailed();
}
