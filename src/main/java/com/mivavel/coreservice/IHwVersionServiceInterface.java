/*
 * Binder IPC contract for asking a service for one hardware version string. A service subclasses
 * Stub and implements getHwVersion; Stub registers itself under DESCRIPTOR, and onTransact answers
 * TRANSACTION_getHwVersion by writing the result to the reply parcel. Clients pass a received
 * IBinder to Stub.asInterface, which returns the object itself when it lives in the same process,
 * or else a Proxy that marshals the call through transact. Default returns null from both methods.
 */
package com.mivavel.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * This class used for get Hardware version.
 * Clients can get device's hardware version information using interface class.
 */

public interface IHwVersionServiceInterface extends IInterface
{
    String DESCRIPTOR = "com.mivavel.coreservice.IHwVersionServiceInterface";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IHwVersionServiceInterface
    {
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Attaching the descriptor lets queryLocalInterface on this binder return this object,
            // so callers in the same process skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an
         * com.mivavel.coreservice.IHwVersionServiceInterface interface,
         * generating a proxy if needed.
         */
        public static IHwVersionServiceInterface asInterface(IBinder obj)
        {
            if ((obj == null)) {
                return null;
            }
            // For a binder from another process this gives null, which leads to the Proxy below.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHwVersionServiceInterface))) {
                return ((IHwVersionServiceInterface) iin);
            }
            return new Stub.Proxy(obj);
        }
        @Override
        public IBinder asBinder()
        {
            return this;
        }
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            String descriptor = DESCRIPTOR;
            // Only application call codes carry the interface token the Proxy writes, so only they
            // are checked; enforceInterface throws if the token names another interface.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers a descriptor query so a caller can learn which interface this binder
                // serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getHwVersion: {
                    String result = this.getHwVersion();
                    // The no-exception marker must precede the result, since the Proxy calls
                    // readException before readString and reads must follow the write order.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            // Unknown codes go to Binder, which handles its own system codes or returns false.
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements IHwVersionServiceInterface
        {
            private IBinder mRemote;
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            /*
             * This function used for get Hardware version.
             * @return String object
             */
            @Override
            public String getHwVersion() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    // The token must come first, because onTransact checks it before reading
                    // anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getHwVersion, _data, _reply, 0);
                    // Rethrows an exception the remote side reported in place of a result.
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally {
                    // The finally block returns both parcels to the pool even when transact throws
                    // RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
        /**
         * Proxy and onTransact must agree on this code; it equals FIRST_CALL_TRANSACTION, so it
         * falls in the range where the token is checked.
         */
        static final int TRANSACTION_getHwVersion = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public String getHwVersion() throws RemoteException;

    /**
     * Default implementation for IHwVersionServiceInterface.
     */
    public static class Default implements IHwVersionServiceInterface
    {
        /*
         * This function used for get Hardware version.
         * @return String object
         */
        @Override
        public String getHwVersion() throws RemoteException
        {
            return null;
        }
        @Override
        public IBinder asBinder()
        {
            return null;
        }
    }
}
