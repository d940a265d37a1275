/*
 * Binder side of the event callback. asInterface turns a received binder into a
 * YLoginServiceCallback, and onTransact unpacks incoming onEvent calls.
 */
package jp.co.weltalin.android.common.login;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class YLoginServiceCallbackStub extends Binder implements
		YLoginServiceCallback {
	public static YLoginServiceCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// Within one process this returns the stub itself, which avoids parceling. Otherwise calls
		// go through YLoginServiceCallbackProxy.
		IInterface iin = obj
				.queryLocalInterface("jp.co.weltalin.android.common.login.IYLoginServiceCallback");
		if (iin != null && iin instanceof YLoginServiceCallback) {
			return (YLoginServiceCallback) iin;
		}
		return new YLoginServiceCallbackProxy(obj);
	}

	public IBinder asBinder() {
		return this;
	}

	public YLoginServiceCallbackStub() {
		attachInterface(this,
				"jp.co.weltalin.android.common.login.IYLoginServiceCallback");
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case Binder.INTERFACE_TRANSACTION: {
			reply.writeString("jp.co.weltalin.android.common.login.IYLoginServiceCallback");
			return true;
		}
		case TRANSACTION_onEvent: {
			// Throws if the caller's interface token differs. The three strings must be read in
			// the order they were written.
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginServiceCallback");
			String subject;
			subject = data.readString();
			String topic;
			topic = data.readString();
			String response;
			response = data.readString();
			this.onEvent(subject, topic, response);
			reply.writeNoException();
			return true;
		}
		}
		// Other codes fall to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * Shares its value with TRANSACTION_hasCredential without clashing, since codes are matched
	 * per interface.
	 */
	static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;
}
