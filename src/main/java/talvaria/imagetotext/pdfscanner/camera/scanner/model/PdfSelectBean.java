/*
 * Describes a selectable PDF option by title, with an optional string value or iText Rectangle and
 * a selection flag that starts false. getPdfPageList gives four title-only options, and
 * getPdfSizeList gives page sizes built from iText's PageSize constants.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.RectangleReadOnly;

import java.util.ArrayList;
import java.util.List;

public class PdfSelectBean {
    public String title;
    public String value;
    public Rectangle extra;
    public boolean isSelect;

    public PdfSelectBean(String title, Rectangle extra) {
        this.title = title;
        this.extra = extra;
    }

    /**
     * Leaves both value and extra null, as for every page-number option.
     */
    public PdfSelectBean(String title) {
        this.title = title;
    }

    public PdfSelectBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public static List<PdfSelectBean> getPdfPageList(){
        List<PdfSelectBean> beans = new ArrayList<>();
        beans.add(new PdfSelectBean("无页码"));
        beans.add(new PdfSelectBean("底部靠左"));
        beans.add(new PdfSelectBean("底部居中"));
        beans.add(new PdfSelectBean("底部居右"));
        return beans;
    }

    public static List<PdfSelectBean> getPdfSizeList(){
        List<PdfSelectBean> beans = new ArrayList<>();
        // A 1 by 1 rectangle at the origin, not a real page size.
        beans.add(new PdfSelectBean("自适应",new Rectangle(0,0,1,1)));
        Rectangle a4Size = PageSize.A4;
        beans.add(new PdfSelectBean("A4纵向",a4Size));
        // Landscape swaps the portrait sides: width is top minus bottom and height is right minus
        // left. A4 at 595 by 842 points becomes 842 by 595.
        beans.add(new PdfSelectBean("A4横向",new RectangleReadOnly(a4Size.getTop() - a4Size.getBottom(), a4Size.getRight() - a4Size.getLeft())));
        Rectangle a3Size = PageSize.A3;
        beans.add(new PdfSelectBean("A3纵向",a3Size));
        beans.add(new PdfSelectBean("A3横向",new RectangleReadOnly(a3Size.getTop() - a3Size.getBottom(), a3Size.getRight() - a3Size.getLeft())));
        Rectangle a5Size = PageSize.A5;
        beans.add(new PdfSelectBean("A5纵向",a5Size));
        beans.add(new PdfSelectBean("A5横向",new RectangleReadOnly(a5Size.getTop() - a5Size.getBottom(), a5Size.getRight() - a5Size.getLeft())));
        return beans;
    }
}
