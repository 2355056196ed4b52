/*
 * Gson TypeToken whose getType() yields List<ToolJsonBean>, letting a JSON array be deserialized
 * into that generic list.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolJsonBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ToolJsonBeanListToken extends TypeToken<List<ToolJsonBean>> {
    public ToolJsonBeanListToken() {
    }

}
