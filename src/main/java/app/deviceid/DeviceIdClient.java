/*
 * Shared state for binding a device-id service; DeviceIdServiceConnection sets and clears its
 * service field.
 */
package app.deviceid;

import deviceidservice.DeviceIdInterface;

import android.content.Context;

public final class DeviceIdClient {
    public Context context;
    public DeviceIdServiceConnection connection;
    public DeviceIdInterface service;

    public DeviceIdClient() {
        this.context = null;
    }
}
