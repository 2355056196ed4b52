/*
 * Strategy that returns a channel identifier for a given Android Context.
 */
package platform.channel;

import android.content.Context;

public interface ChannelIdProvider {
    String getChannelId(Context context);
}
