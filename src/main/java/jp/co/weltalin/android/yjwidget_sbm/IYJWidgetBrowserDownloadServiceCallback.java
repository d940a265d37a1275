/*
 * Defines the Binder interface for the single call finished, which the download service makes back
 * to a client registered through IYJWidgetBrowserDownloadService. Stub.asInterface returns the
 * local object for an in-process binder, or wraps a remote one in DownloadServiceCallbackProxy.
 * onTransact maps code 1 to finished.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that YJWidgetBrowserDownloadService calls when its downloads have finished.
 */
public interface IYJWidgetBrowserDownloadServiceCallback extends IInterface {

    void finished() throws RemoteException;

    abstract class Stub extends Binder implements IYJWidgetBrowserDownloadServiceCallback {
        /**
         * The service and the client must use this exact token, because enforceInterface rejects
         * any parcel that carries another.
         */
        private static final String DESCRIPTOR = "jp.co.weltalin.android.yjwidget_sbm.IYJWidgetBrowserDownloadServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IYJWidgetBrowserDownloadServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IYJWidgetBrowserDownloadServiceCallback) {
                return (IYJWidgetBrowserDownloadServiceCallback) iin;
            }
            // A binder from another process is wrapped in DownloadServiceCallbackProxy.
            return new DownloadServiceCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            // Code 1 carries no arguments: after the token check it runs finished and writes an
            // empty success reply.
            case 1:
                data.enforceInterface(DESCRIPTOR);
                finished();
                reply.writeNoException();
                return true;
            }
            // Any other code is left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
