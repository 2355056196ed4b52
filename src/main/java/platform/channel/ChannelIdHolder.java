/*
 * Creates the shared ChannelIdProvider at most once through DialogStyler.createProvider, using
 * double-checked locking. The initialized flag stops further attempts even when the factory
 * returns null.
 */
package platform.channel;

import dialog.DialogStyler;

public final class ChannelIdHolder {
    public static volatile ChannelIdProvider provider;
    public static volatile boolean initialized;

    public static void init() {
        if (provider == null && !initialized) {
            synchronized (ChannelIdHolder.class) {
                // Rechecked under the lock because another thread may have finished initialising
                // meanwhile.
                if (provider == null && !initialized) {
                    provider = DialogStyler.createProvider();
                    initialized = true;
                }
            }
        }
    }
}
