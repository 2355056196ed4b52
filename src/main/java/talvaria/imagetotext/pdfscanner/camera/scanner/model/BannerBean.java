/*
 * Describes banner entries as resource IDs for a title string, a description string and a mipmap
 * background. getData builds a new list of three fixed entries, plus a fourth when a flag is set.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.me.maccount.R;

import java.util.ArrayList;
import java.util.List;

import app.base2.VipConfig;

public class BannerBean {

    public int title;
    public int des;
    public int bg;
    public boolean isOther;

    public BannerBean(int title, int des, int bg,boolean isOther) {
        this.title = title;
        this.des = des;
        this.bg = bg;
        this.isOther = isOther;
    }

    public static List<BannerBean> getData(){
        List<BannerBean> beans = new ArrayList<>();
        beans.add(new BannerBean(R.string.banner_title0,R.string.banner_des0,R.mipmap.ic_banner_0,false));
        beans.add(new BannerBean(R.string.banner_title1,R.string.banner_des1,R.mipmap.ic_banner_1,false));
        beans.add(new BannerBean(R.string.banner_title2,R.string.banner_des2,R.mipmap.ic_banner_2,false));

        // The flag is read on every call. The fourth entry is the only one built with isOther
        // true, and it appears only while the flag is set at that moment.
        if (VipConfig.isBanner3Shown ) {
            beans.add(new BannerBean(R.string.banner_title3,R.string.banner_des3,R.mipmap.ic_banner_3,true));
        }
        return beans;
    }

}
