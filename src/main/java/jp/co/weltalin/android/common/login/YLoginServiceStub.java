/*
 * Service-side IRemoteService binder. asInterface gives clients either the local object or a
 * YLoginServiceProxy. onTransact decodes each incoming call by its code, checks the interface
 * token, and reads arguments in the proxy's write order. It then calls the interface method and
 * writes a no-exception header followed by any result. LoginServiceBinder supplies the method
 * bodies.
 */
package jp.co.weltalin.android.common.login;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class YLoginServiceStub extends Binder implements
		IRemoteService {
	public static IRemoteService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// In the service's own process this returns the binder itself, so calls skip parceling.
		// Across processes a proxy is built.
		IInterface iin = obj
				.queryLocalInterface("jp.co.weltalin.android.common.login.IYLoginService");
		if (iin != null && iin instanceof IRemoteService) {
			return (IRemoteService) iin;
		}
		return new YLoginServiceProxy(obj);
	}

	public IBinder asBinder() {
		return this;
	}

	public YLoginServiceStub() {
		attachInterface(this, "jp.co.weltalin.android.common.login.IYLoginService");
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case Binder.INTERFACE_TRANSACTION: {
			// Answers the descriptor query used by Binder.getInterfaceDescriptor.
			reply.writeString("jp.co.weltalin.android.common.login.IYLoginService");
			return true;
		}
		case TRANSACTION_hasCredential: {
			// Throws SecurityException when the caller's token names a different interface. Every
			// case below checks this first.
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			String appid;
			appid = data.readString();
			boolean result = this.hasCredential(appid);
			reply.writeNoException();
			// Booleans go out as 1 or 0, and the proxy reads any nonzero value as true.
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case TRANSACTION_isCredentialPending: {
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			String appid;
			appid = data.readString();
			boolean result = this.isCredentialPending(appid);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case TRANSACTION_isLoginAvailable: {
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			boolean result = isLoginAvailable();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case TRANSACTION_isYahooBrowser: {
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			boolean result = isYahooBrowser();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case TRANSACTION_registerCallback: {
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			YLoginServiceCallback callback;
			// Wraps the received binder as a callback proxy, or returns the local object when the
			// callback lives in this process.
			callback = YLoginServiceCallbackStub.asInterface(data
					.readStrongBinder());
			this.registerCallback(callback);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterCallback: {
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			YLoginServiceCallback callback;
			// Decoded the same way as for registration, so the same underlying binder reaches
			// unregisterCallback.
			callback = YLoginServiceCallbackStub.asInterface(data
					.readStrongBinder());
			this.unregisterCallback(callback);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_login: {
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			String id;
			id = data.readString();
			String password;
			password = data.readString();
			boolean conservative;
			// Read in write order: id, password, then the flag as an int.
			conservative = (0 != data.readInt());
			this.login(id, password, conservative);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_logout: {
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			this.logout();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_fetchCredential: {
			// Returns as soon as the request is queued. Results come back as callback events.
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			String appid;
			appid = data.readString();
			String useragent;
			useragent = data.readString();
			this.fetchCredential(appid, useragent);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_cancelFetchCredential: {
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			String appid;
			appid = data.readString();
			// A null or unknown appid makes the service do nothing.
			this.cancelFetchCredential(appid);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getLoginId: {
			// writeNoException must precede the result, because the proxy calls readException
			// before reading it.
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			String result = this.getLoginId();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_getCookie: {
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			String appid;
			appid = data.readString();
			// Returns an empty string, not null, when no cookie is cached for the appid.
			String result = this.getCookie(appid);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_getCurrentUserId: {
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			String result = this.getCurrentUserId();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_getCallbackCount: {
			data.enforceInterface("jp.co.weltalin.android.common.login.IYLoginService");
			// The count comes from a begin/finish broadcast pair on the service's callback list.
			int result = this.getCallbackCount();
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}
		}
		// Unknown codes fall to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * Codes are consecutive from FIRST_CALL_TRANSACTION. The proxy uses these same constants, so
	 * renumbering changes the protocol for any client built against the old values.
	 */
	static final int TRANSACTION_hasCredential = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_isCredentialPending = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_isLoginAvailable = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_isYahooBrowser = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_logout = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int TRANSACTION_fetchCredential = IBinder.FIRST_CALL_TRANSACTION + 8;
	static final int TRANSACTION_cancelFetchCredential = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final int TRANSACTION_getLoginId = IBinder.FIRST_CALL_TRANSACTION + 10;
	static final int TRANSACTION_getCookie = IBinder.FIRST_CALL_TRANSACTION + 11;
	static final int TRANSACTION_getCurrentUserId = IBinder.FIRST_CALL_TRANSACTION + 12;
	/**
	 * Last of fourteen codes. A new method needs the next number here and a matching case both
	 * above and in the proxy.
	 */
	static final int TRANSACTION_getCallbackCount = IBinder.FIRST_CALL_TRANSACTION + 13;
}
