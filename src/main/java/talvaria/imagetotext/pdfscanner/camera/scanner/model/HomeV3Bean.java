package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.me.maccount.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tile of the v3 home screen. index picks the action in HomeV3ItemClickListener (top cards:
 * 0 table, 1 photo to text, 2 quick text, 3 ID photo) and HomeV3PdfClickListener (function tiles:
 * 0 images to PDF, 1 to Word, 2 exam paper, 3 PDF tools).
 */
public class HomeV3Bean {
    public String title;
    public String des;
    public int res;
    public int index;

    public HomeV3Bean(String title, String des, int res, int index) {
        this.title = title;
        this.des = des;
        this.res = res;
        this.index = index;
    }

    public static List<HomeV3Bean> getTopData() {
        List<HomeV3Bean> beans = new ArrayList<>();
        beans.add(new HomeV3Bean("表格识别", "拍照转Excel", R.mipmap.v4_home_top1, 0));
        beans.add(new HomeV3Bean("拍照识字", "图片转文字", R.mipmap.v4_home_top2, 1));
        beans.add(new HomeV3Bean("快速识字", "一拍即识别", R.mipmap.v4_home_top3, 2));
        beans.add(new HomeV3Bean("证件照", "多种规格", R.mipmap.ic_home_func_4, 3));
        return beans;
    }

    public static List<HomeV3Bean> getFuncData() {
        List<HomeV3Bean> beans = new ArrayList<>();
        beans.add(new HomeV3Bean("图片转PDF", null, R.mipmap.v4_home_fun1, 0));
        beans.add(new HomeV3Bean("拍照转Word", null, R.mipmap.v4_home_fun2, 1));
        beans.add(new HomeV3Bean("试卷还原", null, R.mipmap.v4_home_fun3, 2));
        beans.add(new HomeV3Bean("PDF工具", null, R.mipmap.v4_home_fun4, 3));
        return beans;
    }
}
