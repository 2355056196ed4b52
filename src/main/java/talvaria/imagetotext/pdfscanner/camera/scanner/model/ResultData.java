package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * One recognised page as the OCR service returns it in JSON: the page size in pixels and its text
 * lines in reading order, each with its quadrilateral (position = x1,y1 .. x4,y4).
 */
public class ResultData {
    public int width;
    public int height;
    public List<Lines> lines = new ArrayList<>();

    /** A page kept as plain text: one line holding all of it, the page sized as its image. */
    public static ResultData ofText(String text, Bitmap page) {
        ResultData data = new ResultData();
        if (page != null) {
            data.width = page.getWidth();
            data.height = page.getHeight();
        }
        Lines line = new Lines();
        line.text = text;
        data.lines.add(line);
        return data;
    }

    public static class Lines {
        public String text;
        public int[] position;
        /** Selected lines make up the text shown beside the page. */
        public boolean checked = true;

        /**
         * The line's outline in view pixels, for a page pageW x pageH drawn viewW wide at scale
         * with its top-left corner at (left, top).
         */
        public Path getRect(double pageW, double pageH, double viewW, double scale, double left, double top) {
            Path path = new Path();
            if (position == null || position.length < 8 || pageW <= 0) return path;
            double k = viewW * scale / pageW;
            for (int i = 0; i < 8; i += 2) {
                float x = (float) (left + position[i] * k);
                float y = (float) (top + position[i + 1] * k);
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            path.close();
            return path;
        }

        /** The bounds of getRect, as the clip for hit tests. */
        public Region getRegion(double pageW, double pageH, double viewW, double scale, double left, double top) {
            RectF bounds = new RectF();
            getRect(pageW, pageH, viewW, scale, left, top).computeBounds(bounds, true);
            Rect r = new Rect();
            bounds.roundOut(r);
            return new Region(r);
        }
    }
}
