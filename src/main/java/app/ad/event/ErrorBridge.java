/*
 * Wraps an AdError as a Bridge so callers can read its message through id 40006 and its code
 * through id 40005, receiving an empty string or 0 when the wrapped error is null.
 */
package app.ad.event;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.qq.e.comm.util.AdError;

public final class ErrorBridge implements Bridge {
    public final AdError e;

    public ErrorBridge(AdError error) {
        e = error;
    }

    @Override
    public final ValueSet values() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T call(int id, ValueSet values, Class<T> type) {
        if (id == 40006) {
            return e != null ? (T) e.getErrorMsg() : (T) "";
        } else if (id == 40005) {
            return (T) Integer.valueOf(e != null ? e.getErrorCode() : 0);
        }

        // Any other id, including an unknown one, yields null rather than throwing.
        return null;
    }
}
