/*
 * Subclasses Gson's TypeToken so the generic type List<JSONObject> stays available at runtime for
 * Gson.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

class JsonObjectListType extends TypeToken<List<JSONObject>> {
    public JsonObjectListType() {
    }
}
