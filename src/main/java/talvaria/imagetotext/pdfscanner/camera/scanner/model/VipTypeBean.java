/*
 * Describes membership plans as text only: a title, a price, a second price line and a tag.
 * getList returns four fixed plans, and only the first two carry a tag.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import java.util.ArrayList;
import java.util.List;

public class VipTypeBean {
    public String title;
    /**
     * Prices are strings such as "168", so any arithmetic or comparison needs parsing first.
     */
    public String price;
    public String price2;
    public String tag;

    public VipTypeBean(String title, String price, String price2,String tag) {
        this.title = title;
        this.price = price;
        this.price2 = price2;
        this.tag = tag;
    }
    /**
     * Sets tag to an empty string rather than null, so tag is never null from either constructor
     * and tag.isEmpty() is enough to test for no tag.
     */
    public VipTypeBean(String title, String price, String price2) {
        this.tag = "";
        this.title = title;
        this.price = price;
        this.price2 = price2;
    }

    public static List<VipTypeBean> getList(){
        List<VipTypeBean> beanList = new ArrayList<>();
        beanList.add(new VipTypeBean("连续包年", "168", "平均 8.8元/月","新用户特惠"));
        beanList.add(new VipTypeBean("连续包季", "68", "平均 8.8元/月","开学福利"));
        beanList.add(new VipTypeBean("终身会员", "368", "平均 8.8元/月"));
        beanList.add(new VipTypeBean("终身会员2", "568", "平均 8.8元/月"));
        return beanList;
    }
}
