package jp.co.weltalin.android.common.login;

import android.os.IInterface;

/**
 * Dummy interface without any methods. YLoginService returns its binder from
 * onBind to callers that are not allowed to use the real login interface.
 */
public interface YLoginServiceDummy extends IInterface {

}
