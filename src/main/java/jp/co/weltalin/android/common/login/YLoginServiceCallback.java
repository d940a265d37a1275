/*
 * Remote callback that receives each broadcast event as the subject appid, the event name and an
 * argument.
 */
package jp.co.weltalin.android.common.login;

import android.os.IInterface;
import android.os.RemoteException;

public interface YLoginServiceCallback extends IInterface {
	public void onEvent(String subject, String topic, String response)
			throws RemoteException;
}
