/*
 * Holds one image by name, file path and index string. Its selection, last-modified time and
 * rotation fields start at false or 0.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

public class ImageBean {
    public String index;
    public String name;
    public String path;
    public boolean isSelect;
    public long lastModified;
    public int rotate;

    public ImageBean(String name, String path, String index) {
        this.name = name;
        this.path = path;
        this.index = index;
    }

    public ImageBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public String toString() {
        return "ImageBean{" +
                "path='" + path + '\'' +
                '}';
    }
}
