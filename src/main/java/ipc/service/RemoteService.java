/*
 * Binder interface for a remote service that declares no methods of its own. Stub is the local
 * Binder side, and Proxy wraps a remote IBinder and returns it from asBinder so it can be passed
 * through Binder calls.
 */
package ipc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteService extends IInterface {
    public static abstract class Stub extends Binder implements RemoteService {
        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        public static final class Proxy implements RemoteService {

            public final IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
