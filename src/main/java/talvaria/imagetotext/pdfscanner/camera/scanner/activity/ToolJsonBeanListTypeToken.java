/*
 * Gson TypeToken capturing List<ToolJsonBean>. Its getType() gives the generic list type for
 * deserializing JSON arrays of these beans.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolJsonBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ToolJsonBeanListTypeToken extends TypeToken<List<ToolJsonBean>> {
    public ToolJsonBeanListTypeToken() {
    }

}
