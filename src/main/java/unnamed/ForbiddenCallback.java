/*
 * Binder interface that passes a list of URL strings to a callback and asks it a yes/no question
 * across processes. Callers get an instance from Stub.asInterface. In another process that
 * instance is a Proxy, which writes the arguments into a Parcel and transacts. The receiving
 * Stub's onTransact reads them back in the same order and calls the implementation. Code 1 is
 * onForbiddenUrls and code 2 is isForbidden on both sides.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ForbiddenCallback extends IInterface {

    void onForbiddenUrls(List<String> urls) throws RemoteException;

    boolean isForbidden() throws RemoteException;

    public static abstract class Stub extends Binder implements ForbiddenCallback {

        /**
         * Client side: holds the remote binder and turns each call into a synchronous transact
         * with flags 0.
         */
        private static class Proxy implements ForbiddenCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void onForbiddenUrls(List<String> urls) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be written first, because the stub's enforceInterface checks
                    // it before reading the list.
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    data.writeStringList(urls);
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Recycled in finally, so the pooled Parcels go back even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isForbidden() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    // The boolean travels as an int, and any nonzero value means true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor, so asInterface in the same process finds
            // it locally.
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
        }

        /**
         * A null binder yields null. A local match is returned directly with no marshalling, and
         * any other binder is wrapped in a Proxy.
         */
        public static ForbiddenCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
            if (queryLocalInterface != null && queryLocalInterface instanceof ForbiddenCallback) {
                return (ForbiddenCallback) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            boolean result = false;
            switch (code) {
                // For this code the stub writes back its descriptor string and reports the call as
                // handled.
                case 1598968902: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    this.onForbiddenUrls(data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    final boolean forbidden = this.isForbidden();
                    reply.writeNoException();
                    // Encodes the implementation's answer as 1 or 0, which matches the proxy's
                    // readInt check.
                    if (forbidden) {
                        result = true;
                    }
                    reply.writeInt((result ? 1 : 0));
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }
}
