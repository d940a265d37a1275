/*
 * Client side of a binder callback: onEvent packs its three strings into a Parcel and makes a
 * blocking transact call on the remote binder. The receiving stub must read the interface token
 * and strings in the same order.
 */
package jp.co.weltalin.android.common.login;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy object to call a YLoginServiceCallback through its binder.
 */
class YLoginServiceCallbackProxy implements YLoginServiceCallback {

	private IBinder remote;

	YLoginServiceCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	public void onEvent(String subject, String topic, String response)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// Must match the descriptor the receiving side checks before it reads the arguments.
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginServiceCallback");
			_data.writeString(subject);
			_data.writeString(topic);
			_data.writeString(response);
			// Flag 0 makes a two-way call that waits for the reply.
			remote.transact(YLoginServiceCallbackStub.TRANSACTION_onEvent,
					_data, _reply, 0);
			// Rethrows an exception raised on the remote side.
			_reply.readException();
		} finally {
			// Both parcels go back to the pool even when transact throws.
			_reply.recycle();
			_data.recycle();
		}
	}
}
