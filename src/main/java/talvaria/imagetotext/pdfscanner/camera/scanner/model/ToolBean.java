/*
 * Adapts a tool entry for a multi-item list adapter, which reads getItemType: the no-argument
 * constructor gives 0 and the filled constructor gives 1. itemType is public, so it can be
 * reassigned later.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

public class ToolBean extends ToolJsonBean.ToolItemBean implements com.chad.library.adapter.base.entity.MultiItemEntity {
    public int itemType ;

    public ToolBean() {
        itemType = 0;
    }

    public ToolBean(String title, int id, String iconRes, String iconColor, int iconRadius) {
        super(title, id, iconRes, iconColor, iconRadius);
        itemType = 1;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
