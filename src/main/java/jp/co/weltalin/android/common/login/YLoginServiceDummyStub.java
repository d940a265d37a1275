/*
 * Binder with no methods beyond the interface query, given to callers that fail the checks in
 * YLoginService.onBind.
 */
package jp.co.weltalin.android.common.login;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class YLoginServiceDummyStub extends Binder implements
		YLoginServiceDummy {
	public IBinder asBinder() {
		return this;
	}

	public YLoginServiceDummyStub() {
		attachInterface(this,
				"jp.co.weltalin.android.common.login.IYLoginServiceDummy");
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case Binder.INTERFACE_TRANSACTION: {
			// Reports the dummy descriptor, not the login one. Every other code falls to Binder's
			// default handling.
			reply.writeString("jp.co.weltalin.android.common.login.IYLoginServiceDummy");
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
