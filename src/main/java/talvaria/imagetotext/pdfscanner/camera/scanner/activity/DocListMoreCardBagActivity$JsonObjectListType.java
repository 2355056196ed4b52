/*
 * Gson type token for a List of org.json JSONObject, built by the no-argument constructor.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

class DocListMoreCardBagActivity$JsonObjectListType extends TypeToken<List<JSONObject>> {
    public DocListMoreCardBagActivity$JsonObjectListType() {
    }
}
