// Stand-in for the app's native document library com.auto.crop.SmartCropper (a renamed JNI library, not served):
// the same calls in plain Java. scan finds the page's four corners, crop straightens the page by a perspective
// transform, and the filters are pixel operations on a copy of the bitmap:
// zengqiang/zengqiangV2 (enhance, grey), zengqiangV2Color (enhance, colour), zengliang (brighten), heibai (black
// and white), shengmo (ink saving), huidu (grey), tiaoseban (contrast, brightness, saturation).
package com.auto.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayDeque;

public final class SmartCropper {
    /** Side of the reduced image the corners are searched on. */
    private static final int SCAN_SIZE = 256;

    private SmartCropper() {
    }

    /** The native library loaded its model here; the Java code needs nothing. */
    public static void init(Context context) {
    }

    /**
     * The corners of the page: the largest bright region (Otsu threshold on the grey image) that does not fill the
     * whole picture, its corners taken as the extreme points along the two diagonals. Without such a region the
     * picture's own corners. Order: top-left, top-right, bottom-right, bottom-left.
     */
    public static Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float step = Math.max(1f, Math.max(w, h) / (float) SCAN_SIZE);
        int sw = Math.max(1, (int) (w / step));
        int sh = Math.max(1, (int) (h / step));
        int[] pixels = pixels(bitmap);
        int[] grey = new int[sw * sh];
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                grey[y * sw + x] = luminance(pixels[Math.min(h - 1, (int) (y * step)) * w + Math.min(w - 1, (int) (x * step))]);
            }
        }
        int threshold = otsu(grey);
        int[] label = new int[grey.length];
        int best = 0;
        int bestSize = 0;
        int next = 1;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < grey.length; start++) {
            if (label[start] != 0 || grey[start] <= threshold) {
                continue;
            }
            int size = 0;
            label[start] = next;
            queue.add(start);
            while (!queue.isEmpty()) {
                int i = queue.poll();
                size++;
                int x = i % sw;
                int y = i / sw;
                int[] around = {x > 0 ? i - 1 : -1, x < sw - 1 ? i + 1 : -1, y > 0 ? i - sw : -1, y < sh - 1 ? i + sw : -1};
                for (int n : around) {
                    if (n >= 0 && label[n] == 0 && grey[n] > threshold) {
                        label[n] = next;
                        queue.add(n);
                    }
                }
            }
            if (size > bestSize && size < grey.length * 0.95) {
                best = next;
                bestSize = size;
            }
            next++;
        }
        if (bestSize < grey.length * 0.1) {
            return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        }
        int[] corner = new int[4];
        int[] score = {Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        for (int i = 0; i < label.length; i++) {
            if (label[i] != best) {
                continue;
            }
            int x = i % sw;
            int y = i / sw;
            int[] values = {x + y, x - y, x + y, y - x};
            for (int c = 0; c < 4; c++) {
                if (c == 0 ? values[c] < score[c] : values[c] > score[c]) {
                    score[c] = values[c];
                    corner[c] = i;
                }
            }
        }
        Point[] points = new Point[4];
        for (int c = 0; c < 4; c++) {
            points[c] = new Point(Math.min(w, Math.round((corner[c] % sw + 0.5f) * step)),
                    Math.min(h, Math.round((corner[c] / sw + 0.5f) * step)));
        }
        return points;
    }

    /** The quadrilateral of the four points (in any order) straightened into an upright rectangle. */
    public static Bitmap crop(Bitmap bitmap, Point[] points) {
        Point[] quad = order(points);
        int width = Math.max(1, (int) Math.max(distance(quad[0], quad[1]), distance(quad[3], quad[2])));
        int height = Math.max(1, (int) Math.max(distance(quad[0], quad[3]), distance(quad[1], quad[2])));
        // maps each pixel of the result back onto the source picture
        float[] m = homography(new float[]{0, 0, width, 0, width, height, 0, height}, quad);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = pixels(bitmap);
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float z = m[6] * x + m[7] * y + m[8];
                float sx = (m[0] * x + m[1] * y + m[2]) / z;
                float sy = (m[3] * x + m[4] * y + m[5]) / z;
                out[y * width + x] = sample(in, w, h, sx, sy);
            }
        }
        return result(out, width, height);
    }

    /** Enhance: the grey image stretched so its darkest and brightest parts reach black and white. */
    public static Bitmap zengqiang(Bitmap bitmap) {
        int[] p = pixels(bitmap);
        int[] histogram = new int[256];
        for (int c : p) {
            histogram[luminance(c)]++;
        }
        int low = percentile(histogram, p.length, 0.02);
        int high = Math.max(low + 1, percentile(histogram, p.length, 0.98));
        for (int i = 0; i < p.length; i++) {
            p[i] = grey(p[i], (luminance(p[i]) - low) * 255 / (high - low));
        }
        return result(p, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Enhance for documents, grey: the uneven paper background evened out to white. */
    public static Bitmap zengqiangV2(Bitmap bitmap) {
        int[] p = pixels(bitmap);
        int[] level = flattened(p, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < p.length; i++) {
            p[i] = grey(p[i], contrast(level[i]));
        }
        return result(p, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Enhance for documents, colour: the background evened out to white, the colours kept. */
    public static Bitmap zengqiangV2Color(Bitmap bitmap) {
        int[] p = pixels(bitmap);
        int[] background = background(p, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            int bg = Math.max(1, background[i]);
            p[i] = Color.argb(Color.alpha(c), contrast(Color.red(c) * 255 / bg), contrast(Color.green(c) * 255 / bg),
                    contrast(Color.blue(c) * 255 / bg));
        }
        return result(p, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Brighten: all channels scaled so the bright paper (the 95th percentile of light) becomes white. */
    public static Bitmap zengliang(Bitmap bitmap) {
        int[] p = pixels(bitmap);
        int[] histogram = new int[256];
        for (int c : p) {
            histogram[luminance(c)]++;
        }
        float gain = Math.min(2f, Math.max(1.1f, 255f / Math.max(1, percentile(histogram, p.length, 0.95))));
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) * gain), clamp(Color.green(c) * gain), clamp(Color.blue(c) * gain));
        }
        return result(p, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Black and white: the evened-out grey image split at its Otsu threshold. */
    public static Bitmap heibai(Bitmap bitmap) {
        int[] p = pixels(bitmap);
        int[] level = flattened(p, bitmap.getWidth(), bitmap.getHeight());
        int threshold = Math.max(128, Math.min(230, otsu(level)));
        for (int i = 0; i < p.length; i++) {
            p[i] = grey(p[i], level[i] > threshold ? 255 : 0);
        }
        return result(p, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Ink saving: a white background and the marks drawn lighter. */
    public static Bitmap shengmo(Bitmap bitmap) {
        int[] p = pixels(bitmap);
        int[] level = flattened(p, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < p.length; i++) {
            p[i] = grey(p[i], level[i] > 200 ? 255 : 102 + level[i] * 3 / 5);
        }
        return result(p, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Grey. */
    public static Bitmap huidu(Bitmap bitmap) {
        int[] p = pixels(bitmap);
        for (int i = 0; i < p.length; i++) {
            p[i] = grey(p[i], luminance(p[i]));
        }
        return result(p, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Colour adjustment: contrast as a factor around mid-grey (1 keeps it), brightness from -300 to 300 (0 keeps
     * it, 300 adds half of the full range) and saturation from -1 (grey) to 1 (doubled; 0 keeps it).
     */
    public static Bitmap tiaoseban(Bitmap bitmap, float contrast, float brightness, float saturation) {
        int[] p = pixels(bitmap);
        float offset = brightness * 127.5f / 300f;
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            float r = (Color.red(c) - 128) * contrast + 128 + offset;
            float g = (Color.green(c) - 128) * contrast + 128 + offset;
            float b = (Color.blue(c) - 128) * contrast + 128 + offset;
            float y = 0.299f * r + 0.587f * g + 0.114f * b;
            p[i] = Color.argb(Color.alpha(c), clamp(y + (r - y) * (1 + saturation)), clamp(y + (g - y) * (1 + saturation)),
                    clamp(y + (b - y) * (1 + saturation)));
        }
        return result(p, bitmap.getWidth(), bitmap.getHeight());
    }

    /** The mean saturation (HSV, 0 to 1) over a sample of about 10,000 pixels. */
    public static double CalculateSaturation(Bitmap bitmap) {
        int[] p = pixels(bitmap);
        int step = Math.max(1, p.length / 10000);
        double sum = 0;
        int count = 0;
        for (int i = 0; i < p.length; i += step) {
            int c = p[i];
            int max = Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c)));
            int min = Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c)));
            sum += max == 0 ? 0 : (max - min) / (double) max;
            count++;
        }
        return count == 0 ? 0 : sum / count;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] p = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(p, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return p;
    }

    private static Bitmap result(int[] p, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, width, 0, 0, width, height);
        return out;
    }

    private static int luminance(int c) {
        return (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
    }

    private static int grey(int original, int value) {
        int v = clamp(value);
        return Color.argb(Color.alpha(original), v, v, v);
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    /** A gentle S-curve that keeps white white and deepens the marks. */
    private static int contrast(int v) {
        int c = clamp(v);
        return clamp(c < 200 ? c * 0.85f : 170 + (c - 200) * 85 / 55f);
    }

    private static int percentile(int[] histogram, int total, double fraction) {
        long seen = 0;
        for (int v = 0; v < 256; v++) {
            seen += histogram[v];
            if (seen >= total * fraction) {
                return v;
            }
        }
        return 255;
    }

    private static int otsu(int[] values) {
        int[] histogram = new int[256];
        long sum = 0;
        for (int v : values) {
            histogram[v]++;
            sum += v;
        }
        long sumBelow = 0;
        int below = 0;
        double bestVariance = -1;
        int threshold = 127;
        for (int t = 0; t < 256; t++) {
            below += histogram[t];
            sumBelow += (long) t * histogram[t];
            int above = values.length - below;
            if (below == 0 || above == 0) {
                continue;
            }
            double meanBelow = sumBelow / (double) below;
            double meanAbove = (sum - sumBelow) / (double) above;
            double variance = (double) below * above * (meanBelow - meanAbove) * (meanBelow - meanAbove);
            if (variance > bestVariance) {
                bestVariance = variance;
                threshold = t;
            }
        }
        return threshold;
    }

    /** The paper's brightness around each pixel: the brightest grey of each block, smoothed and interpolated. */
    private static int[] background(int[] p, int w, int h) {
        int block = Math.max(8, Math.min(w, h) / 24);
        int bw = (w + block - 1) / block;
        int bh = (h + block - 1) / block;
        int[] peak = new int[bw * bh];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int b = (y / block) * bw + x / block;
                peak[b] = Math.max(peak[b], luminance(p[y * w + x]));
            }
        }
        float[] smooth = new float[bw * bh];
        for (int by = 0; by < bh; by++) {
            for (int bx = 0; bx < bw; bx++) {
                int sum = 0;
                int n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = bx + dx;
                        int ny = by + dy;
                        if (nx >= 0 && ny >= 0 && nx < bw && ny < bh) {
                            sum += peak[ny * bw + nx];
                            n++;
                        }
                    }
                }
                smooth[by * bw + bx] = sum / (float) n;
            }
        }
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            float fy = Math.max(0, Math.min(bh - 1, (y + 0.5f) / block - 0.5f));
            int y0 = (int) fy;
            int y1 = Math.min(bh - 1, y0 + 1);
            float ty = fy - y0;
            for (int x = 0; x < w; x++) {
                float fx = Math.max(0, Math.min(bw - 1, (x + 0.5f) / block - 0.5f));
                int x0 = (int) fx;
                int x1 = Math.min(bw - 1, x0 + 1);
                float tx = fx - x0;
                float top = smooth[y0 * bw + x0] * (1 - tx) + smooth[y0 * bw + x1] * tx;
                float bottom = smooth[y1 * bw + x0] * (1 - tx) + smooth[y1 * bw + x1] * tx;
                out[y * w + x] = (int) (top * (1 - ty) + bottom * ty);
            }
        }
        return out;
    }

    /** The grey image divided by its background, so the paper is white (255) everywhere. */
    private static int[] flattened(int[] p, int w, int h) {
        int[] background = background(p, w, h);
        int[] level = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            level[i] = clamp(luminance(p[i]) * 255f / Math.max(1, background[i]));
        }
        return level;
    }

    /** The points ordered top-left, top-right, bottom-right, bottom-left by the sums and differences of x and y. */
    private static Point[] order(Point[] points) {
        Point[] quad = new Point[4];
        for (Point p : points) {
            if (quad[0] == null || p.x + p.y < quad[0].x + quad[0].y) {
                quad[0] = p;
            }
            if (quad[2] == null || p.x + p.y > quad[2].x + quad[2].y) {
                quad[2] = p;
            }
            if (quad[1] == null || p.x - p.y > quad[1].x - quad[1].y) {
                quad[1] = p;
            }
            if (quad[3] == null || p.y - p.x > quad[3].y - quad[3].x) {
                quad[3] = p;
            }
        }
        return quad;
    }

    /**
     * The perspective transform (3x3, row by row, last entry 1) taking the four corners {@code from} (x, y pairs)
     * onto the four points {@code to}: the 8 unknowns solved by Gaussian elimination.
     */
    private static float[] homography(float[] from, Point[] to) {
        double[][] a = new double[8][9];
        for (int i = 0; i < 4; i++) {
            double x = from[2 * i];
            double y = from[2 * i + 1];
            a[2 * i] = new double[]{x, y, 1, 0, 0, 0, -x * to[i].x, -y * to[i].x, to[i].x};
            a[2 * i + 1] = new double[]{0, 0, 0, x, y, 1, -x * to[i].y, -y * to[i].y, to[i].y};
        }
        for (int col = 0; col < 8; col++) {
            int pivot = col;
            for (int row = col + 1; row < 8; row++) {
                if (Math.abs(a[row][col]) > Math.abs(a[pivot][col])) {
                    pivot = row;
                }
            }
            double[] swap = a[col];
            a[col] = a[pivot];
            a[pivot] = swap;
            for (int row = 0; row < 8; row++) {
                if (row != col && a[col][col] != 0) {
                    double f = a[row][col] / a[col][col];
                    for (int k = col; k < 9; k++) {
                        a[row][k] -= f * a[col][k];
                    }
                }
            }
        }
        float[] m = new float[9];
        for (int i = 0; i < 8; i++) {
            m[i] = a[i][i] == 0 ? 0 : (float) (a[i][8] / a[i][i]);
        }
        m[8] = 1;
        return m;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** Bilinear sample, the edge pixels repeated outside the picture. */
    private static int sample(int[] p, int w, int h, float x, float y) {
        float fx = Math.max(0, Math.min(w - 1, x - 0.5f));
        float fy = Math.max(0, Math.min(h - 1, y - 0.5f));
        int x0 = (int) fx;
        int y0 = (int) fy;
        int x1 = Math.min(w - 1, x0 + 1);
        int y1 = Math.min(h - 1, y0 + 1);
        float tx = fx - x0;
        float ty = fy - y0;
        int a = p[y0 * w + x0];
        int b = p[y0 * w + x1];
        int c = p[y1 * w + x0];
        int d = p[y1 * w + x1];
        int[] channel = new int[4];
        for (int shift = 0, k = 0; shift < 32; shift += 8, k++) {
            float top = ((a >>> shift) & 0xff) * (1 - tx) + ((b >>> shift) & 0xff) * tx;
            float bottom = ((c >>> shift) & 0xff) * (1 - tx) + ((d >>> shift) & 0xff) * tx;
            channel[k] = clamp(top * (1 - ty) + bottom * ty + 0.5f);
        }
        return channel[3] << 24 | channel[2] << 16 | channel[1] << 8 | channel[0];
    }
}
