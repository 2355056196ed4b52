package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImagesTest {
    private static final String IDENTIFY = "/scanner/api/identify/image";

    @Test
    public void countingFindsEachObjectAtItsPlace() throws Exception {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 300);
        g.setColor(Color.DARK_GRAY);
        g.fillOval(30, 30, 50, 50);
        g.fillOval(200, 100, 60, 60);
        g.fillOval(300, 200, 40, 40);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);

        JsonObject data = Calls.upload(IDENTIFY + "/count", Calls.login("images-device"), png.toByteArray(), "coins.jpg", "type", "1").getAsJsonObject("data");
        JsonArray points = data.getAsJsonArray("points");
        assertEquals(3, points.size());
        // The middle blob: centre (230, 130) of 400 x 300.
        assertEquals(230 / 400.0, points.get(1).getAsJsonObject().get("x").getAsDouble(), 0.01);
        assertEquals(130 / 300.0, points.get(1).getAsJsonObject().get("y").getAsDouble(), 0.01);
    }

    @Test
    public void homeworkCheckMarksOnlyTheWrongSum() throws Exception {
        byte[] page = OcrTest.picture("3 + 4 = 8   7 x 6 = 42", "12 - 5 = 7");
        JsonObject reply = Calls.upload(IDENTIFY + "/quickCalc", Calls.login("images-device"), page, "homework.jpg");
        JsonArray items = reply.getAsJsonObject("data").getAsJsonObject("json").getAsJsonArray("Items");
        assertEquals(3, items.size());
        assertTrue(items.get(0).getAsJsonObject().get("error").getAsBoolean());
        assertEquals("3+4=7", items.get(0).getAsJsonObject().get("answer").getAsString());
        assertFalse(items.get(1).getAsJsonObject().get("error").getAsBoolean());
        assertFalse(items.get(2).getAsJsonObject().get("error").getAsBoolean());
    }
}
