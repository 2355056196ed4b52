/*
 * Gives Gson the full generic type List<ZjzType2Bean>, which a plain class literal cannot express.
 */
package app.async;

import com.google.gson.reflect.TypeToken;
import com.module.zjz.bean.ZjzType2Bean;

import java.util.List;

class TemplateListTypeToken extends TypeToken<List<ZjzType2Bean>> {
    public TemplateListTypeToken() {}
}
