/*
 * Client-side IRemoteService that turns each call into a synchronous transaction on the service's
 * binder. Each method takes two Parcels from the pool and writes the interface token and arguments
 * in the order YLoginServiceStub.onTransact reads them. It then transacts with the matching
 * TRANSACTION_ code, rethrows any exception the stub wrote, and reads the result. Both Parcels are
 * recycled in finally.
 */
package jp.co.weltalin.android.common.login;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy object to access YLoginService through its binder.
 */
class YLoginServiceProxy implements IRemoteService {

	/**
	 * Binder received when binding; every call is sent to it.
	 */
	private IBinder remote;

	YLoginServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	public boolean hasCredential(String appid) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// Every method writes this token first. It must match the descriptor the stub
			// enforces, or the call fails with an exception.
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			_data.writeString(appid);
			// Flags 0 make this a two-way call that blocks until the stub replies.
			remote.transact(YLoginServiceStub.TRANSACTION_hasCredential, _data,
					_reply, 0);
			// Must come before reading the result. It consumes the header the stub writes with
			// writeNoException and rethrows any remote exception.
			_reply.readException();
			// The stub encodes booleans as 1 or 0, so any nonzero value reads as true.
			return 0 != _reply.readInt();
		} finally {
			// Recycled in finally so the pooled Parcels are returned even when transact or
			// readException throws.
			_reply.recycle();
			_data.recycle();
		}
	}

	public boolean isCredentialPending(String appid) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			_data.writeString(appid);
			// Same layout as hasCredential but with a different code. The answer is whether the
			// appid is being fetched or is queued.
			remote.transact(YLoginServiceStub.TRANSACTION_isCredentialPending,
					_data, _reply, 0);
			_reply.readException();
			return 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public boolean isLoginAvailable() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			remote.transact(YLoginServiceStub.TRANSACTION_isLoginAvailable,
					_data, _reply, 0);
			_reply.readException();
			return 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public boolean isYahooBrowser() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			// True when the service runs in the package that isYahooBrowserApp checks for.
			remote.transact(YLoginServiceStub.TRANSACTION_isYahooBrowser,
					_data, _reply, 0);
			_reply.readException();
			return 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void registerCallback(YLoginServiceCallback callback)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			// Sends the callback's binder so the service can call back into this process. A null
			// callback is sent as a null binder.
			_data.writeStrongBinder((((callback != null)) ? (callback.asBinder())
					: (null)));
			remote.transact(YLoginServiceStub.TRANSACTION_registerCallback,
					_data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void unregisterCallback(YLoginServiceCallback callback)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			// The same binder must be sent as at registration for the service's callback list to
			// find it.
			_data.writeStrongBinder((((callback != null)) ? (callback.asBinder())
					: (null)));
			remote.transact(YLoginServiceStub.TRANSACTION_unregisterCallback,
					_data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void login(String id, String password, boolean conservative)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			_data.writeString(id);
			// Both strings and the flag, sent as 1 or 0, are written in the order the stub reads
			// them.
			_data.writeString(password);
			_data.writeInt(((conservative) ? (1) : (0)));
			remote.transact(YLoginServiceStub.TRANSACTION_login, _data, _reply,
					0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void logout() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			// Returns once the stub has replied. The logout event itself reaches callbacks later
			// through the service's handler.
			remote.transact(YLoginServiceStub.TRANSACTION_logout, _data, _reply,
					0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void fetchCredential(String appid, String useragent)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			_data.writeString(appid);
			// The call only queues the request. The result arrives later as a callback event.
			_data.writeString(useragent);
			remote.transact(YLoginServiceStub.TRANSACTION_fetchCredential,
					_data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void cancelFetchCredential(String appid) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			_data.writeString(appid);
			// Cancels a running or queued fetch for this appid. A null appid does nothing on the
			// service side.
			remote.transact(YLoginServiceStub.TRANSACTION_cancelFetchCredential,
					_data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public String getLoginId() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			remote.transact(YLoginServiceStub.TRANSACTION_getLoginId, _data,
					_reply, 0);
			_reply.readException();
			// Read only after readException succeeds, and returned after the Parcels are recycled.
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public String getCookie(String appid) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			_data.writeString(appid);
			remote.transact(YLoginServiceStub.TRANSACTION_getCookie, _data,
					_reply, 0);
			_reply.readException();
			// Empty when the service has no cached cookie for the appid.
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public String getCurrentUserId() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			remote.transact(YLoginServiceStub.TRANSACTION_getCurrentUserId,
					_data, _reply, 0);
			_reply.readException();
			// Same layout as getLoginId, with no arguments.
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public int getCallbackCount() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("jp.co.weltalin.android.common.login.IYLoginService");
			remote.transact(YLoginServiceStub.TRANSACTION_getCallbackCount,
					_data, _reply, 0);
			_reply.readException();
			// Read as an int, matching the stub's writeInt.
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

}
