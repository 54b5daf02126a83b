/*
 * Carries MQTT connection commands across a binder boundary. On the calling side, Proxy writes
 * each call's arguments into a Parcel under a fixed transaction code. It then makes a blocking
 * transact call and reads back any exception and result. On the service side, Stub.onTransact
 * reads the same values in the same order and dispatches them to the abstract methods that the
 * service implements. asInterface picks between the two: within one process it returns the Stub
 * itself, otherwise it wraps the binder in a Proxy. The write order in each Proxy method and the
 * read order in the matching onTransact case must stay identical, and both sides must agree on
 * DESCRIPTOR and the transaction codes.
 */
package com.calmeto.mqttsdk;

/**
 * Binder interface of MQTTService, in the form aidl generates it. The app binds the service and
 * drives the broker connection through it: connect / connectAnonymous log in, subscribe and
 * unSubscribe enter and leave a topic, publish sends a payload on a topic. commandType is the
 * MQTTCommandType value the delivery events report back.
 */
public interface MQTTAdapter extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.calmeto.mqttsdk.MQTTAdapter {
        /**
         * Every Proxy call writes this token first, and each onTransact case checks it with
         * enforceInterface. A mismatch makes enforceInterface throw SecurityException, so the two
         * sides must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.calmeto.mqttsdk.MQTTAdapter";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering the stub under DESCRIPTOR lets queryLocalInterface find it, which is how
            // asInterface spots a caller in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.calmeto.mqttsdk.MQTTAdapter interface,
         * generating a proxy if needed.
         */
        public static com.calmeto.mqttsdk.MQTTAdapter asInterface(android.os.IBinder obj) {
            // A null binder gives a null adapter, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // In the same process the Stub is returned directly and calls become plain Java calls
            // with no Parcel. Across processes queryLocalInterface finds nothing and a Proxy is
            // built.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.calmeto.mqttsdk.MQTTAdapter))) {
                return ((com.calmeto.mqttsdk.MQTTAdapter) iin);
            }
            return new com.calmeto.mqttsdk.MQTTAdapter.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // On the service side the stub is itself the binder that gets handed to clients.
            return this;
        }

        /**
         * The connect of ConnectionDelegate: a session with an identity and no password is an
         * anonymous one, every other one logs in with user name and password. The device id is
         * the one the service itself keeps in MQTTConfig.
         */
        @Override
        public void connect(java.lang.String identity, java.lang.String deviceId, long userName, java.lang.String password) throws android.os.RemoteException {
            // Routing happens inside the service process. For example, identity "abc" with a null
            // password becomes connectAnonymous(userName, "abc"), with identity sent as the
            // temporary credential. A non-null password always goes to connect(userName,
            // password), whatever identity is. If both identity and password are null, the result
            // is connect(userName, null).
            if (password == null && identity != null) {
                this.connectAnonymous(userName, identity);
            } else {
                this.connect(userName, password);
            }
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Each case reads the arguments in exactly the order the matching Proxy method wrote
            // them. Swapping two reads of the same type would silently exchange values rather than
            // fail.
            switch (code) {
                // Answering with the descriptor lets a remote caller ask which interface this
                // binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_basicTypes: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // A boolean crosses the Parcel as an int, and any nonzero value reads as true,
                    // matching the 1 or 0 the Proxy writes.
                    _arg2 = (0!=data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    java.lang.String _arg5;
                    _arg5 = data.readString();
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // Writing "no exception" first lets the Proxy's readException return normally.
                    // An exception thrown by the method is written into the reply by the Binder
                    // base class instead.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectAnonymous: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.connectAnonymous(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connect: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.connect(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // The four-argument connect overload needs its own code, because the three
                // overloads cannot share TRANSACTION_connect. This case runs the Stub's concrete
                // routing method rather than an abstract one.
                case TRANSACTION_connectWithIdentity: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    long _arg2;
                    _arg2 = data.readLong();
                    java.lang.String _arg3;
                    _arg3 = data.readString();
                    this.connect(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reconnectIfNecessary: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reconnectIfNecessary();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    this.disconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_subscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.subscribe(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unSubscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.unSubscribe(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ping: {
                    data.enforceInterface(DESCRIPTOR);
                    this.ping();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_publish: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    // createByteArray reads the length-prefixed array that writeByteArray
                    // produced, and a null payload comes back as null.
                    _arg1 = data.createByteArray();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    this.publish(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isConnected();
                    reply.writeNoException();
                    // The result follows the no-exception marker, which is the order in which the
                    // Proxy reads it.
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
            }
            // Codes not listed here go to Binder.onTransact, which handles the system codes and
            // returns false for anything else.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Proxy runs in the client process and forwards every call over mRemote. It keeps no other
         * state, so one Proxy can be shared.
         */
        private static class Proxy implements com.calmeto.mqttsdk.MQTTAdapter {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException {
                // Parcels come from a pool and are recycled in the finally block, so they return
                // to the pool even when transact throws RemoteException.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    _data.writeInt(((aBoolean)?(1):(0)));
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    // Flags of 0 make this a two-way call, so the calling thread blocks until the
                    // service has run the method and replied.
                    mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                    // readException rethrows on this side any exception that the service wrote
                    // into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectAnonymous(long userName, java.lang.String tempAuth) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userName);
                    _data.writeString(tempAuth);
                    mRemote.transact(Stub.TRANSACTION_connectAnonymous, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connect(long userName, java.lang.String password) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userName);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connect(java.lang.String identity, java.lang.String deviceId, long userName, java.lang.String password) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identity);
                    _data.writeString(deviceId);
                    _data.writeLong(userName);
                    _data.writeString(password);
                    // The four-argument overload travels under its own code, and the service
                    // applies the Stub's connect routing on receipt.
                    mRemote.transact(Stub.TRANSACTION_connectWithIdentity, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reconnectIfNecessary() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reconnectIfNecessary, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnect() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void subscribe(int topic, int commandType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(topic);
                    _data.writeInt(commandType);
                    mRemote.transact(Stub.TRANSACTION_subscribe, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unSubscribe(int topic, int commandType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(topic);
                    _data.writeInt(commandType);
                    mRemote.transact(Stub.TRANSACTION_unSubscribe, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void ping() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_ping, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void publish(int topic, byte[] messageInBytes, int msgId, int commandType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(topic);
                    // The array is written with its length first, so the receiver knows how many
                    // bytes belong to the payload before msgId.
                    _data.writeByteArray(messageInBytes);
                    _data.writeInt(msgId);
                    _data.writeInt(commandType);
                    mRemote.transact(Stub.TRANSACTION_publish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isConnected() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
                    _reply.readException();
                    // The result is decoded only after readException has confirmed the call
                    // succeeded. Any nonzero int means connected.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The return comes after the finally block, so both parcels are recycled before
                // the value goes back to the caller.
                return _result;
            }
        }

        /**
         * Codes are FIRST_CALL_TRANSACTION plus a fixed index, and onTransact switches on them. A
         * client and a service that disagree on these numbers would run the wrong method with
         * misread arguments.
         */
        static final int TRANSACTION_basicTypes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_connectAnonymous = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_connect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_connectWithIdentity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_reconnectIfNecessary = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_disconnect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_subscribe = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_unSubscribe = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_ping = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_publish = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_isConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    }

    public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException;

    public void connectAnonymous(long userName, java.lang.String tempAuth) throws android.os.RemoteException;

    public void connect(long userName, java.lang.String password) throws android.os.RemoteException;

    /**
     * Stub gives this overload a concrete body, so service implementations inherit the
     * identity-or-password routing, while remote callers reach it through
     * TRANSACTION_connectWithIdentity.
     */
    public void connect(java.lang.String identity, java.lang.String deviceId, long userName, java.lang.String password) throws android.os.RemoteException;

    public void reconnectIfNecessary() throws android.os.RemoteException;

    public void disconnect() throws android.os.RemoteException;

    public void subscribe(int topic, int commandType) throws android.os.RemoteException;

    public void unSubscribe(int topic, int commandType) throws android.os.RemoteException;

    public void ping() throws android.os.RemoteException;

    public void publish(int topic, byte[] messageInBytes, int msgId, int commandType) throws android.os.RemoteException;

    /**
     * This is the only method that returns a value across the binder; the Proxy decodes it from an
     * int in the reply.
     */
    public boolean isConnected() throws android.os.RemoteException;
}
