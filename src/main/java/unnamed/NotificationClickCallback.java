/*
 * Binder interface with three boolean queries, each taking one Parcelable argument of type c that
 * may be null. Stub.asInterface returns either the local implementation or a Proxy. The Proxy
 * writes a presence flag and then the object, transacts, and reads an int reply. Stub.onTransact
 * reverses those steps and calls the matching method. Codes 1, 2 and 3 map to
 * handleNotificationClick, handleNotificationIntent and handleNotificationAction, and both sides
 * must keep that mapping and the argument order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NotificationClickCallback extends IInterface {

    boolean handleNotificationClick(com.ss.android.socialbase.downloader.g.c downloadInfo) throws RemoteException;

    boolean handleNotificationIntent(com.ss.android.socialbase.downloader.g.c downloadInfo) throws RemoteException;

    boolean handleNotificationAction(com.ss.android.socialbase.downloader.g.c downloadInfo) throws RemoteException;

    public static abstract class Stub extends Binder implements NotificationClickCallback {

        /**
         * Wraps a remote binder; its three methods share one marshalling pattern and differ only
         * in transaction code.
         */
        private static class Proxy implements NotificationClickCallback {

            private IBinder mRemote;

            Proxy(final IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public boolean handleNotificationClick(final com.ss.android.socialbase.downloader.g.c downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Written first so the receiving stub's enforceInterface can verify that the
                    // call targets this interface.
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    // A leading 1 or 0 tells the stub whether an object follows, which is how null
                    // crosses the process boundary. The stub reads this flag before it decides
                    // whether to call CREATOR.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that blocks until the remote side returns.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows an exception the remote side recorded, before the result int is
                    // read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Runs on both success and failure, so the obtained Parcels always return to
                    // the pool.
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean handleNotificationIntent(final com.ss.android.socialbase.downloader.g.c downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same layout as the click call, but with code 2.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean handleNotificationAction(final com.ss.android.socialbase.downloader.g.c downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 3; stub case 3 must read the same flag-then-object layout.
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Binds the descriptor to this object, so a same-process queryLocalInterface returns
            // it.
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
        }

        /**
         * Null in gives null out. A binder living in this process returns its implementation
         * directly and skips Parcels; a remote one is wrapped in a Proxy.
         */
        public static NotificationClickCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
            if (queryLocalInterface != null && queryLocalInterface instanceof NotificationClickCallback) {
                return (NotificationClickCallback) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            boolean result = false;
            switch (code) {
                // For this code the descriptor string is written back and the call counts as
                // handled.
                case 1598968902: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    // Example: a flag of 0 passes null to handleNotificationClick without touching
                    // CREATOR, while a flag of 1 rebuilds the object from the remaining bytes.
                    final boolean handleNotificationClick = this.handleNotificationClick((data.readInt() != 0) ? com.ss.android.socialbase.downloader.g.c.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    if (handleNotificationClick) {
                        result = true;
                    }
                    // True is written as 1 and false as 0, and the proxy's nonzero check turns
                    // that back into a boolean.
                    reply.writeInt((result ? 1 : 0));
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    final boolean handleNotificationIntent = this.handleNotificationIntent((data.readInt() != 0) ? com.ss.android.socialbase.downloader.g.c.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    if (handleNotificationIntent) {
                        result = true;
                    }
                    reply.writeInt((result ? 1 : 0));
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    final boolean handleNotificationAction = this.handleNotificationAction((data.readInt() != 0) ? com.ss.android.socialbase.downloader.g.c.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    if (handleNotificationAction) {
                        result = true;
                    }
                    reply.writeInt((result ? 1 : 0));
                    return true;
                }
                // Unknown codes go to Binder's default handling.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }
}
