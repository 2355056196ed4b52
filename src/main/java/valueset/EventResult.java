/*
 * An immutable result: the constructor fixes the success flag, code, message and value set, and
 * each Result accessor returns its field unchanged.
 */
package valueset;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

/** One event's outcome as the ad SDK's bridges pass it to a listener. */
public final class EventResult implements Result {
    /**
     * Each field is kept exactly as given, so a null message or value set is handed back as null.
     */
    private final boolean success;
    private final int code;
    private final String message;
    private final ValueSet values;

    public EventResult(boolean success, int code, String message, ValueSet values) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.values = values;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public ValueSet values() {
        return values;
    }
}
