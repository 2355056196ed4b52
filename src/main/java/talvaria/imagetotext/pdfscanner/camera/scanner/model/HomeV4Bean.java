/*
 * Supplies two fixed lists for a home screen. getFuncData returns five entries with a title,
 * mipmap icon and index 0 to 4. getTopData returns three entries that also carry a description and
 * a background drawable.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.me.maccount.R;

import java.util.ArrayList;
import java.util.List;

public class HomeV4Bean {
    public String title;
    public String des;
    public int res;
    public int index;
    public int bg;

    /**
     * Leaves des null and bg 0, so entries from getFuncData have no description or background.
     */
    public HomeV4Bean(String title, int res, int index) {
        this.title = title;
        this.res = res;
        this.index = index;
    }

    public HomeV4Bean(String title, String des, int res, int index,int bg) {
        this.title = title;
        this.des = des;
        this.res = res;
        this.index = index;
        this.bg = bg;
    }

    public static List<HomeV4Bean> getFuncData(){
        List<HomeV4Bean> beans = new ArrayList<>();
        beans.add(new HomeV4Bean("转word",R.mipmap.v4_home_fun1,0));
        beans.add(new HomeV4Bean("拍笔记",R.mipmap.v4_home_fun2,1));
        beans.add(new HomeV4Bean("拍PPT",R.mipmap.v4_home_fun3,2));
        beans.add(new HomeV4Bean("拼长图",R.mipmap.v4_home_fun4,3));
        beans.add(new HomeV4Bean("拍书籍",R.mipmap.v4_home_fun5,4));
        return beans;
    }

    public static List<HomeV4Bean> getTopData(){
        List<HomeV4Bean> beans = new ArrayList<>();
        // Backgrounds come from the R class of the com.camera.scanner.imagetotext.pdfcreator
        // package, not from the com.me.maccount resources used for the icons.
        beans.add(new HomeV4Bean("试卷还原","擦除手写痕迹",R.mipmap.v4_home_top1,0, com.camera.scanner.imagetotext.pdfcreator.R.drawable.j9));
        beans.add(new HomeV4Bean("错题收集","AI智能整理",R.mipmap.v4_home_top2,1,com.camera.scanner.imagetotext.pdfcreator.R.drawable.j_));
        beans.add(new HomeV4Bean("作业美化","去除杂乱元素",R.mipmap.v4_home_top3,2,com.camera.scanner.imagetotext.pdfcreator.R.drawable.ja));
        return beans;
    }
}
