/*
 * Defines the contract shared by request messages: each subclass supplies a key, a signing string,
 * a JSON form and lifecycle hooks. The base class stores an integer type, fixed at construction,
 * that decides how toString behaves.
 */
package app.request;

import app.utils.AppLog;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class BaseMessage {
    public final int type;

    public BaseMessage(int type) {
        this.type = type;
    }

    /**
     * Hashes the subclass's signing string with AppLog.md5 and lowercases the result.
     */
    public final String digestLower(String key) {
        return AppLog.md5(computeSign(key)).toLowerCase();
    }

    @Override
    public String toString() {
        // type 4 delegates to describe(), every other type uses the default form
        switch (type) {
            case 4: {
                return describe();
            }
            default: {
                return super.toString();
            }
        }
    }

    public abstract String getKey();

    public abstract String computeSign(String key);

    public abstract JSONObject toJson();

    public abstract String describe();

    public abstract void prepare();

    public abstract void reset();

    public abstract void collect(ArrayList items, int index, boolean flag);
}
