/*
 * Holds four String fields, title, logo, id and type, all starting null.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

public class ImageCountTypeBean {
    public String title;
    public String logo;
    public String id ;
    public String type;
}
