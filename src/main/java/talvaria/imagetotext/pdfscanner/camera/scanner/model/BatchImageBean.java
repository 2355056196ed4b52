/*
 * Holds one image of a batch by name, file path and index string. Its selection, rotation and
 * filter-mode fields start at false or 0 until callers set them.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

public class BatchImageBean {
    public String index;
    public String name;
    public String path;
    public boolean isSelect;
    public int rotate;
    public int filterMode;

    public BatchImageBean(String name, String path, String index) {
        this.name = name;
        this.path = path;
        this.index = index;
    }

    /**
     * This constructor leaves index null, unlike the other two.
     */
    public BatchImageBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public BatchImageBean(String name, String path, String index,boolean isSelect) {
        this.name = name;
        this.path = path;
        this.index = index;
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        return "ImageBean{" +
                "path='" + path + '\'' +
                '}';
    }
}
