package talvaria.imagetotext.pdfscanner.camera.scanner.model;

/**
 * One row of an item menu (RecycleActionDialog): its title and an icon resource, 0 for none.
 */
public class DialogBean {
    public String title;
    public int res;

    public DialogBean(String title, int res) {
        this.title = title;
        this.res = res;
    }
}
