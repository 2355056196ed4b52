package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import java.util.List;

/**
 * A recognised page as JSON: its text lines in reading order.
 */
public class ResultData {
    public List<Lines> lines;

    public static class Lines {
        public String text;
    }
}
