/*
 * An anonymous-free subclass that captures ArrayList<String> as a full parameterized type for
 * Gson.
 */
package share.recent;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public StringListTypeToken() {
    }
}
