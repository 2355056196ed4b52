/*
 * Supplies home-screen entries, each with a title, mipmap icon and index. getFuncData groups them
 * into two HomeFuncV5Bean sections built from getFun1Data and getFun2Data. getTopData gives a
 * separate list of three import entries. Every call builds new lists.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.me.maccount.R;

import java.util.ArrayList;
import java.util.List;

import app.base2.VipConfig;

public class HomeV5Bean {
    public String title;
    public int res;
    public int index;


    public HomeV5Bean(String title, int res, int index) {
        this.title = title;
        this.res = res;
        this.index = index;
    }

    public static List<HomeV5Bean> getFun1Data(){
        List<HomeV5Bean> beans = new ArrayList<>();
        beans.add(new HomeV5Bean("PDF工具箱",R.mipmap.v5_pdf,0));
        beans.add(new HomeV5Bean("证件扫描",R.mipmap.v5_zjsm,1));
        beans.add(new HomeV5Bean("提取文字",R.mipmap.v5_text,2));
        beans.add(new HomeV5Bean("转Word",R.mipmap.v5_word,3));
        beans.add(new HomeV5Bean("试卷还原",R.mipmap.v5_sjhy,4));
        return beans;
    }

    public static List<HomeV5Bean> getFun2Data(){
        List<HomeV5Bean> beans = new ArrayList<>();
        // Indexes continue from 5 after getFun1Data's 0 to 4, so indexes 0 to 8 are unique across
        // the two sections.
        beans.add(new HomeV5Bean("拍照翻译",R.mipmap.v5_photo,5));
        beans.add(new HomeV5Bean("转Excel",R.mipmap.v5_excel,6));
        // Reuses the icon of the index 1 entry.
        beans.add(new HomeV5Bean("拍证件照",R.mipmap.v5_zjsm,7));
        beans.add(new HomeV5Bean("全部工具",R.mipmap.v5_all,8));
        return beans;
    }

    public static List<HomeFuncV5Bean> getFuncData(){
        List<HomeFuncV5Bean> beans = new ArrayList<>();
        beans.add(new HomeFuncV5Bean("item1",getFun1Data()));
        beans.add(new HomeFuncV5Bean("item2",getFun2Data()));
        return beans;
    }

    public static List<HomeV5Bean> getTopData(){
        List<HomeV5Bean> beans = new ArrayList<>();
       boolean isShow = VipConfig.isFlagUnused ;
        // Top entries restart at index 0, so their indexes overlap those of the sections and are
        // distinct only within this list.
        beans.add(new HomeV5Bean("微信导入",R.mipmap.v5_wx_imp,0));
        beans.add(new HomeV5Bean("相册导入",R.mipmap.v5_xc_imp,1));
        beans.add(new HomeV5Bean("文件导入",R.mipmap.v5_phone_imp,2));
        return beans;
    }


    /**
     * Pairs a section label with its entries. The labels item1 and item2 are fixed strings, not
     * resources.
     */
    public static class HomeFuncV5Bean{
        public String title;
        public List<HomeV5Bean> items;

        public HomeFuncV5Bean(String title, List<HomeV5Bean> items) {
            this.title = title;
            this.items = items;
        }
    }
}
