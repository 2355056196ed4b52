package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

public class OcrTest {
    /** A white picture with black lines of text, as PNG. */
    static byte[] picture(String... lines) throws Exception {
        BufferedImage image = new BufferedImage(900, 120 + 90 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 56));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 60, 120 + 90 * i);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Test
    public void baiduOcrNeedsItsTokenAndAnswersWordsResult() throws Exception {
        Map<String, String> credentials = new HashMap<>();
        credentials.put("grant_type", "client_credentials");
        credentials.put("client_id", "key");
        credentials.put("client_secret", "secret");
        String token = Calls.form("/oauth/2.0/token", credentials).get("access_token").getAsString();

        Map<String, String> image = new HashMap<>();
        image.put("image", Base64.getEncoder().encodeToString(picture("HELLO WORLD", "SCANNER 42")));
        // The app appends "?access_token=" to a URL that already ends in "access_token=".
        String url = "/rest/2.0/ocr/v1/accurate_basic?detect_direction=true&paragraph=true&access_token=?access_token=";
        assertEquals(110, Calls.form(url + "wrong", image).get("error_code").getAsInt());

        JsonObject result = Calls.form(url + token, image);
        assertEquals(2, result.get("words_result_num").getAsInt());
        assertEquals("HELLO WORLD", result.getAsJsonArray("words_result").get(0).getAsJsonObject().get("words").getAsString());
        assertTrue(result.getAsJsonArray("words_result").get(1).getAsJsonObject().get("words").getAsString().contains("42"));
    }
}
