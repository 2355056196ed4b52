/*
 * Describes home-screen functions as resource IDs for title, description and background, plus two
 * integers, type and index. getData returns ten fixed entries and getDocData four, each in a newly
 * built list.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.me.maccount.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFunctionBean {
    public int title;
    public int des;
    /**
     * type and index are separate codes. In getData, type 41 is on two entries (indexes 3 and 41),
     * and from the second entry on, list position differs from index.
     */
    public int type;
    public int bg;
    public int index;

    public HomeFunctionBean(int title, int des,int type, int bg,int index) {
        this.title = title;
        this.des = des;
        this.type = type;
        this.bg = bg;
        this.index = index;
    }

    public static List<HomeFunctionBean> getData(){
        List<HomeFunctionBean> beans = new ArrayList<>();
        beans.add(new HomeFunctionBean(R.string.function_title1,R.string.function_des1,11,R.mipmap.ic_home_func_1,0));
        beans.add(new HomeFunctionBean(R.string.wx_import,R.string.wx_import_des,32,R.mipmap.ic_home_func_8,6));
        beans.add(new HomeFunctionBean(R.string.function_title2,R.string.function_des2,21,R.mipmap.ic_home_func_2,1));
        beans.add(new HomeFunctionBean(R.string.function_title3,R.string.function_des3,31,R.mipmap.ic_home_func_7,2));
        beans.add(new HomeFunctionBean(R.string.pic_2_word,R.string.pic_2_word_des,33,R.mipmap.ic_home_func_3,7));
        beans.add(new HomeFunctionBean(R.string.function_title4,R.string.function_des4,41,R.mipmap.ic_home_func_4,3));
        beans.add(new HomeFunctionBean(R.string.function_title5,R.string.function_des5,51,R.mipmap.ic_home_func_5,4));
        // Title and description share one string resource here, and the background repeats the one
        // on the index 2 entry.
        beans.add(new HomeFunctionBean(R.string.function_trans,R.string.function_trans,40,R.mipmap.ic_home_func_7,40));
        beans.add(new HomeFunctionBean(R.string.function_count,R.string.function_count_des,41,R.mipmap.ic_home_func_3,41));
        beans.add(new HomeFunctionBean(R.string.function_title6,R.string.function_des6,61,R.mipmap.ic_home_func_6,5));



        return beans;
    }

    /**
     * These four entries reuse the type codes 11, 21, 31 and 33 from getData, but their indexes
     * run 0 to 3 by position.
     */
    public static List<HomeFunctionBean> getDocData(){
        List<HomeFunctionBean> beans = new ArrayList<>();
        beans.add(new HomeFunctionBean(R.string.function_doc_title1,R.string.function_des1,11,R.mipmap.ic_top_camera_v2,0));
        beans.add(new HomeFunctionBean(R.string.function_doc_title2,R.string.function_des2,21,R.mipmap.ic_top_image_v2,1));
        beans.add(new HomeFunctionBean(R.string.function_doc_title3,R.string.function_des3,31,R.mipmap.ic_top_wx_v2,2));
        beans.add(new HomeFunctionBean(R.string.function_doc_title4,R.string.pic_2_word_des,33,R.mipmap.ic_top_folder_v2,3));
        return beans;
    }
}
