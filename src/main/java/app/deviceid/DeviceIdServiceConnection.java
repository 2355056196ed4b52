/*
 * ServiceConnection that stores the bound device-id interface on its DeviceIdClient when the
 * service connects and sets it back to null when the service disconnects. Both callbacks write the
 * same client field, and only the connect callback is synchronized on this connection.
 */
package app.deviceid;

import deviceidservice.DeviceIdInterface;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class DeviceIdServiceConnection implements ServiceConnection {
    public final DeviceIdClient holder;

    public DeviceIdServiceConnection(DeviceIdClient client) {
        this.holder = client;
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        DeviceIdInterface deviceIdInterface;
        DeviceIdClient deviceIdClient = this.holder;
        int i = DeviceIdInterface.Stub.initMarker;
        // A null binder leaves the client with no service, just as a disconnect does.
        if (iBinder == null) {
            deviceIdInterface = null;
        } else {
            // A binder in this process that already implements DeviceIdInterface is used directly;
            // any other binder, including one with no local interface for this descriptor, is
            // wrapped in a Proxy so calls go through the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof DeviceIdInterface)) {
                deviceIdInterface = new DeviceIdInterface.Stub.Proxy(iBinder);
            } else {
                deviceIdInterface = (DeviceIdInterface) queryLocalInterface;
            }
        }
        deviceIdClient.service = deviceIdInterface;
        DeviceIdClient deviceIdClient2 = this.holder;
        deviceIdClient2.getClass();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        DeviceIdClient deviceIdClient = this.holder;
        deviceIdClient.service = null;
        deviceIdClient.getClass();
    }
}
