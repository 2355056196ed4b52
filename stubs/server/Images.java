// Stand-in server (see Server): the photo tools, each a plain computation on the uploaded image:
// ID-photo cut-out (background made transparent by its colour distance from the border colour),
// object counting (connected blobs that differ from the background), watermark removal (near-white
// turns white), handwriting removal on exam papers (coloured ink turns white), homework check
// (arithmetic lines recognised with tesseract and recomputed) and photo translation.
package server;

import static server.Http.obj;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Images {
    private static final Pattern SUM = Pattern.compile("(\\d+)\\s*([+\\-xX×*/÷])\\s*(\\d+)\\s*=\\s*(\\d*)");

    private Images() {
    }

    static void routes() {
        String identify = "/scanner/api/identify/image";
        Server.route(identify + "/idPhoto", Images::idPhoto);
        Server.route(identify + "/count", Images::count);
        Server.route(identify + "/watermarkRemove-ti", r -> {
            Accounts.require(r);
            return Http.ok(obj("fileUrl", Store.url(r, jpeg(whiten(read(r), false)), "clean.jpg")));
        });
        Server.route(identify + "/paperRemoval", r -> {
            Accounts.require(r);
            return Http.ok(obj("fileUrl", Store.url(r, jpeg(whiten(read(r), true)), "paper.jpg")));
        });
        Server.route(identify + "/quickCalc", Images::quickCalc);
        Server.route(identify + "/imageTrans", Images::translate);
        Server.route("/scan/api/upload/crop", Images::crop);
    }

    private static BufferedImage read(Http.Request r) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(r.file().bytes));
        if (image == null) {
            throw new Http.Failure(400, "the file is not an image");
        }
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.createGraphics().drawImage(image, 0, 0, null);
        return rgb;
    }

    private static byte[] encode(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static byte[] jpeg(BufferedImage image) throws IOException {
        return encode(image, "jpg");
    }

    private static double distance(int a, int b) {
        int dr = (a >> 16 & 0xff) - (b >> 16 & 0xff), dg = (a >> 8 & 0xff) - (b >> 8 & 0xff), db = (a & 0xff) - (b & 0xff);
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }

    /** The median colour of the image's border pixels: taken as the background. */
    private static int background(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        List<int[]> border = new ArrayList<>();
        for (int x = 0; x < w; x += Math.max(1, w / 100)) {
            border.add(rgb(image.getRGB(x, 0)));
            border.add(rgb(image.getRGB(x, h - 1)));
        }
        for (int y = 0; y < h; y += Math.max(1, h / 100)) {
            border.add(rgb(image.getRGB(0, y)));
            border.add(rgb(image.getRGB(w - 1, y)));
        }
        int[] median = new int[3];
        for (int c = 0; c < 3; c++) {
            int channel = c;
            int[] values = border.stream().mapToInt(p -> p[channel]).sorted().toArray();
            median[c] = values[values.length / 2];
        }
        return median[0] << 16 | median[1] << 8 | median[2];
    }

    private static int[] rgb(int pixel) {
        return new int[]{pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff};
    }

    /** Cuts the photo to width x height and makes the background transparent (PNG). */
    private static Object idPhoto(Http.Request r) throws IOException {
        Accounts.require(r);
        int width = Accounts.number(r.require("width"));
        int height = Accounts.number(r.require("height"));
        if (width <= 0 || height <= 0 || width > 5000 || height > 5000) {
            throw new Http.Failure(400, "bad photo size " + width + "x" + height);
        }
        BufferedImage source = read(r);
        double scale = Math.max((double) width / source.getWidth(), (double) height / source.getHeight());
        int sw = (int) Math.round(width / scale), sh = (int) Math.round(height / scale);
        int sx = (source.getWidth() - sw) / 2, sy = (source.getHeight() - sh) / 2;
        BufferedImage photo = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = photo.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, width, height, sx, sy, sx + sw, sy + sh, null);
        g.dispose();
        int back = background(photo);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = photo.getRGB(x, y);
                double d = distance(pixel, back);
                int alpha = d <= 40 ? 0 : d >= 90 ? 255 : (int) ((d - 40) * 255 / 50);
                photo.setRGB(x, y, alpha << 24 | pixel & 0xffffff);
            }
        }
        return Http.ok(obj("fileUrl", Store.url(r, encode(photo, "png"), "idphoto.png"), "width", width, "height", height));
    }

    /** Counts blobs that stand out from the background; boxes are centre and size in 0..1 of the image. */
    private static Object count(Http.Request r) throws IOException {
        Accounts.require(r);
        r.require("type");
        BufferedImage source = read(r);
        double shrink = Math.min(1.0, 400.0 / Math.max(source.getWidth(), source.getHeight()));
        int w = Math.max(1, (int) (source.getWidth() * shrink)), h = Math.max(1, (int) (source.getHeight() * shrink));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.createGraphics().drawImage(source, 0, 0, w, h, null);
        int back = background(image);
        boolean[] seen = new boolean[w * h];
        List<Object> points = new ArrayList<>();
        int minArea = Math.max(12, w * h / 2000);
        for (int start = 0; start < w * h; start++) {
            if (seen[start] || distance(image.getRGB(start % w, start / w), back) < 60) {
                continue;
            }
            int area = 0, left = w, top = h, right = 0, bottom = 0;
            ArrayDeque<Integer> queue = new ArrayDeque<>();
            queue.add(start);
            seen[start] = true;
            while (!queue.isEmpty()) {
                int p = queue.poll(), x = p % w, y = p / w;
                area++;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
                for (int q : new int[]{x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1}) {
                    if (q >= 0 && !seen[q] && distance(image.getRGB(q % w, q / w), back) >= 60) {
                        seen[q] = true;
                        queue.add(q);
                    }
                }
            }
            if (area >= minArea) {
                double bw = right - left + 1, bh = bottom - top + 1;
                points.add(obj("x", (left + bw / 2) / w, "y", (top + bh / 2) / h, "w", bw / w, "h", bh / h,
                        "score", area / (bw * bh)));
            }
        }
        return Http.ok(obj("points", points, "count", points.size()));
    }

    /**
     * Near-white (light, colourless) pixels turn white, which takes out faint watermarks; with
     * ink, coloured pixels (blue or red pen) turn white too, leaving the dark print of a paper.
     */
    private static BufferedImage whiten(BufferedImage image, boolean ink) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int[] c = rgb(image.getRGB(x, y));
                int max = Math.max(c[0], Math.max(c[1], c[2])), min = Math.min(c[0], Math.min(c[1], c[2]));
                boolean light = min > 170 && max - min < 40;
                boolean coloured = ink && max - min > 60;
                if (light || coloured) {
                    image.setRGB(x, y, 0xffffff);
                }
            }
        }
        return image;
    }

    /** Each "a op b = c" the page holds, recomputed: wrong or missing results are errors. */
    private static Object quickCalc(Http.Request r) throws IOException {
        Accounts.require(r);
        List<Object> items = new ArrayList<>();
        for (Ocr.Line line : Ocr.lines(r.file().bytes, "eng", "--psm", "6")) {
            String text = line.text.replace('\t', ' ');
            Matcher m = SUM.matcher(text);
            while (m.find()) {
                long a = Long.parseLong(m.group(1)), b = Long.parseLong(m.group(3));
                String op = m.group(2);
                String answer = op.equals("+") ? String.valueOf(a + b) : op.equals("-") ? String.valueOf(a - b)
                        : "xX×*".contains(op) ? String.valueOf(a * b)
                        : b == 0 ? "" : a % b == 0 ? String.valueOf(a / b) : String.format("%.2f", (double) a / b);
                // The item's box: its share of the line's box, by character position.
                int x = line.x + line.width * m.start() / Math.max(1, text.length());
                int width = Math.max(1, line.width * (m.end() - m.start()) / Math.max(1, text.length()));
                items.add(obj("itemString", m.group(), "answer", m.group(1) + op + m.group(3) + "=" + answer,
                        "result", m.group(4), "error", !m.group(4).equals(answer),
                        "item", m.group(4).equals(answer) ? "YES" : "NO",
                        "rect", obj("x", x, "y", line.y, "width", width, "height", line.height)));
            }
        }
        if (items.isEmpty()) {
            throw new Http.Failure(400, "未识别到算式");
        }
        return Http.ok(obj("json", obj("Items", items)));
    }

    /** The recognised lines, translated and painted over the photo where they stood. */
    private static Object translate(Http.Request r) throws IOException {
        Accounts.require(r);
        String from = r.require("from");
        String to = r.require("to");
        BufferedImage image = read(r);
        List<Ocr.Line> lines = Ocr.lines(r.file().bytes, Ocr.LANGS);
        Map<String, Object> result;
        if (lines.isEmpty()) {
            result = obj("message", "图片中未识别到文字");
        } else {
            List<String> sources = new ArrayList<>();
            List<String> targets = new ArrayList<>();
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            try {
                for (Ocr.Line line : lines) {
                    String source = line.text.replace('\t', ' ');
                    String target = Translate.text(source, from, to);
                    sources.add(source);
                    targets.add(target);
                    if (r.param("paste") == null || r.param("paste").equals("1")) {
                        g.setColor(Color.WHITE);
                        g.fillRect(line.x, line.y, line.width, line.height);
                        g.setColor(Color.BLACK);
                        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, line.height * 4 / 5)));
                        g.drawString(target, line.x, line.y + line.height * 4 / 5);
                    }
                }
                result = obj("pasteImg", Base64.getEncoder().encodeToString(jpeg(image)),
                        "sumSrc", String.join("\n", sources), "sumDst", String.join("\n", targets), "from", from, "to", to);
            } catch (Http.Failure failure) {
                result = obj("message", "不支持的翻译语言：" + from + " → " + to);
            } finally {
                g.dispose();
            }
        }
        return Http.ok(obj("data", Http.GSON.toJson(result)));
    }

    /** The crop the user chose: four "x,y" corners that must lie inside the uploaded image. */
    private static Object crop(Http.Request r) throws IOException {
        Accounts.require(r);
        BufferedImage image = read(r);
        String[] corners = r.require("points").split(";");
        if (corners.length != 4) {
            throw new Http.Failure(400, "points needs four corners");
        }
        for (String corner : corners) {
            String[] xy = corner.split(",");
            int x = xy.length == 2 ? Accounts.number(xy[0]) : -1, y = xy.length == 2 ? Accounts.number(xy[1]) : -1;
            if (x < 0 || y < 0 || x > image.getWidth() || y > image.getHeight()) {
                throw new Http.Failure(400, "corner outside the image: " + corner);
            }
        }
        Map<String, Object> saved = Store.save(r.file().bytes, r.file().fileName);
        return Http.ok(obj("id", saved.get("id"), "points", Arrays.asList(corners)));
    }
}
