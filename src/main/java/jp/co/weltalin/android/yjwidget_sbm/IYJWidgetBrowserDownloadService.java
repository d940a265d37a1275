/*
 * Defines the Binder interface a client uses to register or unregister a callback with the
 * download service, in the shape of AIDL-generated code. Stub is the service side. asInterface
 * turns a binder into the local object when it was created in this process, or into a
 * DownloadServiceProxy otherwise. onTransact unpacks incoming parcels by transaction code and
 * calls the two abstract methods. Both sides must agree on DESCRIPTOR and on codes 1 and 2.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of YJWidgetBrowserDownloadService.
 */
public interface IYJWidgetBrowserDownloadService extends IInterface {

    void registerCallback(IYJWidgetBrowserDownloadServiceCallback callback) throws RemoteException;

    void unregisterCallback(IYJWidgetBrowserDownloadServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IYJWidgetBrowserDownloadService {
        /**
         * This token is written into each call's parcel and checked by enforceInterface; a parcel
         * carrying a different token is rejected.
         */
        private static final String DESCRIPTOR = "jp.co.weltalin.android.yjwidget_sbm.IYJWidgetBrowserDownloadService";

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface on it returns
            // this object and in-process callers skip the parcel round trip.
            attachInterface(this, DESCRIPTOR);
        }

        public static IYJWidgetBrowserDownloadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IYJWidgetBrowserDownloadService) {
                return (IYJWidgetBrowserDownloadService) iin;
            }
            // Any binder that is not local is wrapped in DownloadServiceProxy.
            return new DownloadServiceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // Answers the framework's query for the interface descriptor.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            // Code 1 registers a callback and code 2 unregisters one. The callback binder is read
            // from the parcel and passed through the callback Stub's asInterface, so a null binder
            // arrives as a null callback.
            case 1:
                data.enforceInterface(DESCRIPTOR);
                registerCallback(IYJWidgetBrowserDownloadServiceCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                unregisterCallback(IYJWidgetBrowserDownloadServiceCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            // Codes other than these fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
