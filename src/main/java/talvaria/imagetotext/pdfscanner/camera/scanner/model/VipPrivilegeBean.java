/*
 * Holds a fixed list of eight membership privileges, each a literal title paired with a drawable
 * resource id used as its icon. getList builds a new list on every call.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.List;

public class VipPrivilegeBean {
    public String title;
    public int icon;

    public VipPrivilegeBean(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    /**
     * Icons repeat: ic_vip_0 backs three entries and ic_vip_2 backs two. So icon cannot identify a
     * privilege; keep the list position or title.
     */
    public static List<VipPrivilegeBean> getList(){
        List<VipPrivilegeBean> beanList = new ArrayList<>();
        beanList.add(new VipPrivilegeBean("高清扫描", R.drawable.ic_vip_0));
        beanList.add(new VipPrivilegeBean("扫描证件", R.drawable.ic_vip_2));
        beanList.add(new VipPrivilegeBean("转word", R.drawable.ic_vip_0));
        beanList.add(new VipPrivilegeBean("提取文字", R.drawable.ic_vip_1));
        beanList.add(new VipPrivilegeBean("提取表格", R.drawable.ic_vip_2));
        beanList.add(new VipPrivilegeBean("PDF工具箱", R.drawable.ic_vip_6));
        beanList.add(new VipPrivilegeBean("自拍证件照", R.drawable.ic_vip_0));
        beanList.add(new VipPrivilegeBean("智能擦除", R.drawable.ic_vip_7));
        return beanList;
    }
}
