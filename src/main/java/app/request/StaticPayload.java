/*
 * Carries one fixed string as its key, with an empty JSON body, no signature and no-op hooks.
 */
package app.request;

import java.util.ArrayList;

import org.json.JSONObject;

public final class StaticPayload extends BaseMessage {
    public final String value;

    public StaticPayload(String value) {
        super(0);
        this.value = value;
    }

    @Override
    public final String getKey() {
        return value;
    }

    @Override
    public final String computeSign(String key) {
        return null;
    }

    @Override
    public final JSONObject toJson() {
        // Always returns a new empty object, so serializing never includes value.
        return new JSONObject();
    }

    @Override
    public String describe() {
        return null;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void collect(ArrayList items, int index, boolean flag) {

    }
}
