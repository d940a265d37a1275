/*
 * Client-side Binder proxy for the download service interface. Each call writes the interface
 * token and the callback's binder into a Parcel and sends it to the remote object. It then
 * rethrows any exception the service wrote into the reply. Transaction code 1 registers a callback
 * and code 2 unregisters one.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class DownloadServiceProxy implements IYJWidgetBrowserDownloadService {
	private IBinder remote;

	DownloadServiceProxy(final IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void registerCallback(final IYJWidgetBrowserDownloadServiceCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("jp.co.weltalin.android.yjwidget_sbm.IYJWidgetBrowserDownloadService");
			// A null callback is sent as a null binder instead of failing on this side.
			data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
			remote.transact(1, data, reply, 0); // 同期
			// An exception that the remote side recorded in the reply is thrown here as a local
			// exception.
			reply.readException();
		} finally {
			// Both Parcels go back to the pool even when the transaction or readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void unregisterCallback(final IYJWidgetBrowserDownloadServiceCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("jp.co.weltalin.android.yjwidget_sbm.IYJWidgetBrowserDownloadService");
			data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
			remote.transact(2, data, reply, 0); // 同期
			reply.readException();
		} finally {
			// The unregister call sends the same token and layout as registration, so the service
			// can match the binder it stored.
			reply.recycle();
			data.recycle();
		}
	}
}
