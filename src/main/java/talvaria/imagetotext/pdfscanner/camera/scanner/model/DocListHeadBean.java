/*
 * Builds the header entries of a document list, each with a title, a drawable resource and an
 * integer index. It picks one of two fixed sets by VipConfig.isPdfScannerApp(). Titles are
 * resolved through the given Context on each call, so every call returns a new list in the current
 * language.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import android.content.Context;

import com.me.maccount.R;

import java.util.ArrayList;
import java.util.List;

import app.base2.VipConfig;

public class DocListHeadBean {
    public String title;
    public int res;
    /**
     * index names an entry apart from its place in the list. Each title keeps the same index in
     * both sets even where its position differs.
     */
    public int index;

    public DocListHeadBean(String title, int index, int res) {
        this.title = title;
        this.res = res;
        this.index = index;
    }

    public static List<DocListHeadBean> getDefaultData(Context context){
        List<DocListHeadBean> beanList = new ArrayList<>();
        // This set has eight entries with indexes 0 to 4, 6, 10 and 9. Indexes 5, 7 and 8 appear
        // only in the other set.
        if (VipConfig.isPdfScannerApp()){
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.doc_scan),0,R.drawable.ic_doc_scan));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.doc_textscan),1,R.drawable.ic_doc_text));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.camera_type_1),2,R.drawable.ic_doc_zjz));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.doc_excel),3,R.drawable.ic_doc_excel));

            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.doc_img_word),4,R.drawable.ic_to_word));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.camera_type_zjz),6,R.drawable.ic_doc_zjz_b));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.function_title4),10,R.drawable.ic_format_pdf));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.text_more),9,R.drawable.ic_doc_more));
        }else {
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.doc_wx_import),5,R.drawable.ic_doc_wx));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.doc_scan),0,R.drawable.ic_doc_scan));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.camera_type_1),2,R.drawable.ic_doc_zjz));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.doc_excel),3,R.drawable.ic_doc_excel));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.doc_img_word),4,R.drawable.ic_to_word));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.doc_textscan),1,R.drawable.ic_doc_text));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.camera_type_zjz),6,R.drawable.ic_doc_zjz_b));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.camera_type_55),7,R.drawable.ic_doc_sj));
            // This title is a literal, not a string resource, so it is not looked up through the
            // Context and is the same in every locale.
            beanList .add(new DocListHeadBean("速算批改",8,R.drawable.ic_to_susuan));
            beanList .add(new DocListHeadBean(context.getResources().getString(R.string.text_more),9,R.drawable.ic_doc_more));
        }
        return beanList;
    }
}
