/*
 * Acts as the client side of a Binder interface. Each method writes an interface token into a
 * fresh Parcel, sends it to the held IBinder under its own transaction code, and reads a string or
 * an int from the reply. The two per-package methods also write a package name. Any failure,
 * including a remote exception rethrown by readException, is caught, so callers get an empty
 * string or false instead of an exception. Both parcels are recycled in finally blocks on every
 * path.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

final class DeviceIdProxy implements DeviceIdInterface {
    /**
     * The constructor receives this binder. Every transaction goes through it, and asBinder
     * returns it.
     */
    private IBinder remote;

    DeviceIdProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getOaid() {
        String _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // Every method writes this same descriptor first, so the receiving side can check
            // which interface the call targets.
            _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            // Flags 0 make this a blocking two-way call, so _reply is filled once transact
            // returns.
            this.remote.transact(2, _data, _reply, 0);
            // Rethrows an exception that the remote side wrote into the reply. The catch below
            // turns it into an empty result.
            _reply.readException();
            _result = _reply.readString();
        } catch (Throwable t) {
            Logger.error(t);
            _result = "";
        }finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public final String getDeviceId() {
        String _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        }catch (Throwable t) {
            Logger.error(t);
            _result = "";
        }finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    @Override
    public final boolean isSupported() {
        // Starts false, so a failed transaction reports the feature as unsupported. This catch
        // does not log the failure.
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            // The reply carries the boolean as an int, and any nonzero value counts as true.
            _result = _reply.readInt() != 0;
        }catch (Throwable t) {

        }finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public final String getOaidFor(String packageName) {
        // Preset to empty so that a failure returns "", the same as getOaid.
        String result = "";
        Parcel _data = Parcel.obtain();
        Parcel _reply =  Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            // Unlike the no-argument calls, the request carries the package name after the token.
            _data.writeString(packageName);
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
            result = _reply.readString();
        } catch (Throwable t) {
            Logger.error(t);
        }finally {
            _reply.recycle();
            _data.recycle();
        }
        return result;
    }

    @Override
    public final String getDeviceIdFor(String packageName) {
        String result = "";
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            _data.writeString(packageName);
            // This method uses code 4 and getOaidFor uses 5, so each of the five methods sends a
            // distinct code from 1 to 5.
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
            result = _reply.readString();
        } catch (Throwable t) {
            Logger.error(t);
        }finally {
            _reply.recycle();
            _data.recycle();
        }
        return result;
    }
}
