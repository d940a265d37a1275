/*
 * Binder proxy for the download service callback. finished sends transaction code 1, headed by the
 * interface token, to the wrapped IBinder and waits for the reply.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of Service side by YJWidgetBrowserDownloadService.
 */
class DownloadServiceCallbackProxy implements IYJWidgetBrowserDownloadServiceCallback {

    private IBinder remote;


    DownloadServiceCallbackProxy( IBinder remote ) {
        this.remote = remote;
    }


    @Override
    public IBinder asBinder() {
        return this.remote;
    }


    @Override
    public void finished() throws RemoteException {
        Parcel _data  = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken( "jp.co.weltalin.android.yjwidget_sbm.IYJWidgetBrowserDownloadServiceCallback" );
            // リモート側 finished の呼び出し
            remote.transact( 1, _data, _reply, 0 );
            // With flag 0 the call blocks until the remote side returns; readException rethrows
            // any exception written into the reply.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
