package talvaria.imagetotext.pdfscanner.camera.scanner.model;

/**
 * Processing state of the page image at path, shown over the page in the lists: type 1 while it
 * is being processed, 2 when processing failed.
 */
public class TaskTypeBean {
    public String path;
    public int type = 1;

    public TaskTypeBean(String path) {
        this.path = path;
    }
}
