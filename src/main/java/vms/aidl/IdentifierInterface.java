/*
 * Declares a binder interface whose Stub nests a Proxy that stores a remote IBinder and hands it
 * back from asBinder. No transaction methods are declared, so the proxy only carries the binder.
 */
package vms.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IdentifierInterface extends IInterface {
    abstract class Stub extends Binder implements IdentifierInterface {
        public static final int defaultCode = 0;

        public static final class Proxy implements IdentifierInterface {
            public final IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }

}
