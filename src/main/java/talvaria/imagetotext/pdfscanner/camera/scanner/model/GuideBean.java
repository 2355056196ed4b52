/*
 * Describes guide pages by title, subtitle, body text, mipmap background and an isOther flag.
 * getData returns a new list of five fixed pages, the last two with isOther true.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.me.maccount.R;

import java.util.ArrayList;
import java.util.List;

public class GuideBean {
    public String title;
    public String des;
    public int bg;
    public String content;
    public boolean isOther;


    /**
     * Arguments come as title, des, content, then bg, so content comes before the resource ID,
     * unlike the field order.
     */
    public GuideBean(String title, String des, String content, int bg, boolean isOther) {
        this.title = title;
        this.des = des;
        this.bg = bg;
        this.content = content;
        this.isOther = isOther;
    }

    public static List<GuideBean> getData(){
        List<GuideBean> beans = new ArrayList<>();
        beans.add(new GuideBean("手机高清扫描仪","多功能智能扫描仪",
                "告别扫描仪繁琐的操作，一个手机就搞定一切，纸质资料轻松管理"
                ,R.mipmap.guide1,false));
        beans.add(new GuideBean("证件扫描","1:1扫描各种证件，自带高清扫描效果",
                "一键生成扫描件电子版，支持上百种证件扫描"
                ,R.mipmap.guide2,false));
        beans.add(new GuideBean("精准文字识别","一秒图片转文字",
                "识别精准，支持手写识别，可以识别52种语言"
                ,R.mipmap.guide3,false));
        beans.add(new GuideBean("图片转WORD","精准识别文字，准确还原版式",
                "将图片或PDF转换为保留原有格式的WORD文档，轻松编辑"
                ,R.mipmap.guide4,true));
        beans.add(new GuideBean("试卷还原","一键还原空白试卷",
                "精准还原空白试卷，擦除手写笔记"
                ,R.mipmap.guide5,true));

        return beans;
    }

    /**
     * Leaves every String null, bg 0 and isOther false.
     */
    public GuideBean() {
    }

}
