package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TranslateTest {
    private static Map<String, String> request(String q, String from, String to) {
        Map<String, String> form = new HashMap<>();
        form.put("q", q);
        form.put("from", from);
        form.put("to", to);
        form.put("appid", "app");
        form.put("salt", "1700000000");
        form.put("sign", "0123456789abcdef0123456789abcdef");
        return form;
    }

    @Test
    public void eachLineIsTranslatedWordForWord() throws Exception {
        JsonObject reply = Calls.form("/api/trans/vip/translate", request("hello world\n你好世界", "auto", "zh"));
        assertEquals("你好 世界", reply.getAsJsonArray("trans_result").get(0).getAsJsonObject().get("dst").getAsString());
        JsonObject back = Calls.form("/api/trans/vip/translate", request("你好世界", "zh", "en"));
        assertEquals("hello world", back.getAsJsonArray("trans_result").get(0).getAsJsonObject().get("dst").getAsString());
    }

    @Test
    public void unsupportedLanguageAndMissingTextAreBaiduErrors() throws Exception {
        assertEquals("58001", Calls.form("/api/trans/vip/translate", request("hello", "en", "jp")).get("error_code").getAsString());
        assertEquals("54000", Calls.form("/api/trans/vip/translate", request("", "en", "zh")).get("error_code").getAsString());
    }
}
