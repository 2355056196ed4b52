/*
 * Builds hard-coded tool catalogues as lists of groups, each with a name, a group id and an
 * ordered list of tools, and turns two of them into JSON with Gson. Every builder creates new
 * objects on each call, so a caller can change a returned list without affecting later calls.
 * Titles come either from string resources, looked up through PubBaseApplication.instance at call
 * time, or from literals fixed in code. A tool id keeps its title across catalogues while its icon
 * name changes: 216 is always app_title_1_1 but uses tool55, tool555, v5_tool55 and
 * v5_app_img2pdf.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.google.gson.Gson;
import com.me.maccount.R;
import com.obmeren.publicklib.PubBaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of tools. Gson writes the public fields typeName, typeId and toolList under those
 * names, so renaming a field changes the keys produced by getJson and getV5Json.
 */
public class ToolJsonBean {

    /**
     * 类型名称
     */
    public String typeName;
    /**
     * 类型id
     */
    public int typeId;
    /**
     * Tools are kept in insertion order, and Gson keeps that order in the JSON array. A typeId
     * only means something within one catalogue: getPdfV5List reuses 110 and 210 with literal
     * names that differ from getData's.
     */
    public List<ToolItemBean> toolList;

    /**
     * One tool. id identifies the function; iconRes is an icon name string, not a resource int;
     * iconColor is a '#RRGGBB' hex string; iconRadius is 100 in every builder here.
     */
    public static class ToolItemBean {
        public String title;
        /**
         * Tool ids and group typeIds are separate number spaces. In getData, 310 is a tool in
         * group 210 and also the typeId of the next group, so never match one against the other.
         */
        public int id;
        public String iconRes;
        public String iconColor;
        public int iconRadius;

        public ToolItemBean(String title, int id, String iconRes, String iconColor, int iconRadius) {
            this.title = title;
            this.id = id;
            this.iconRes = iconRes;
            this.iconColor = iconColor;
            this.iconRadius = iconRadius;
        }

        /**
         * Leaves every field at its default (null or 0). ToolBean's no-argument constructor
         * depends on it, and Gson can use it when building instances from JSON.
         */
        public ToolItemBean() {
        }
    }

    /**
     * Builds the full catalogue: six groups with typeIds 110 to 610 in steps of 100, holding 3,
     * 10, 4, 9, 4 and 6 tools, 36 in all. The first two groups take their names and titles from
     * resources. The other four use literal text, which does not follow the app's string
     * resources.
     */
    public static List<ToolJsonBean> getData() {
        List<ToolJsonBean> data = new ArrayList<>();
        ToolJsonBean files = new ToolJsonBean();
        // PubBaseApplication.instance must be set before any builder runs. Each getString resolves
        // against the configuration in effect at that moment.
        files.typeName = PubBaseApplication.instance.getString(R.string.function_title4);
        files.typeId = 110;
        files.toolList = new ArrayList<>();
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_1_5), 116, "tool62", "#439EFF", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.image_to_text_title), 117, "tool48", "#439EFF", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.camera_import_doc), 118, "tool14", "#439EFF", 100));
        data.add(files);

        ToolJsonBean pdfTool = new ToolJsonBean();
        pdfTool.typeName = PubBaseApplication.instance.getString(R.string.function_des4);
        pdfTool.typeId = 210;
        pdfTool.toolList = new ArrayList<>();
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_4), 211, "tool28", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_5), 212, "tool27", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_6), 213, "tool26", "#FF625E", 100));
        // Icon names repeat within a group: tool27 serves 212 and 214, and tool55 serves 216
        // through 310. So iconRes cannot identify a tool; use id.
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_1), 214, "tool27", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_1_1), 216, "tool55", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_7), 270, "tool55", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_8), 280, "tool55", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_9), 290, "tool55", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_10), 300, "tool55", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_11), 310, "tool55", "#FF625E", 100));

        data.add(pdfTool);


        //文字识别
        ToolJsonBean worldTool = new ToolJsonBean();
        worldTool.typeName = "文字识别";
        worldTool.typeId = 310;
        worldTool.toolList = new ArrayList<>();
        worldTool.toolList.add(new ToolItemBean("拍图识字", 311, "tool151", "#FF7935", 100));
        worldTool.toolList.add(new ToolItemBean("图片转表格", 312, "tool61", "#FF7935", 100));
        // Ids inside a group need not be consecutive. 313 is skipped here, and getV5Data uses 313
        // for a different tool.
        worldTool.toolList.add(new ToolItemBean("拍照翻译", 314, "tool59", "#FF7935", 100));
        worldTool.toolList.add(new ToolItemBean("文字翻译", 315, "tool58", "#FF7935", 100));
        data.add(worldTool);

        //图片处理
        ToolJsonBean imageTool = new ToolJsonBean();
        imageTool.typeName = "图片处理";
        imageTool.typeId = 410;
        imageTool.toolList = new ArrayList<>();
        imageTool.toolList.add(new ToolItemBean("拼图", 411, "tool12", "#0DBD7C", 100));
        imageTool.toolList.add(new ToolItemBean("长图拼接", 412, "tool25", "#0DBD7C", 100));
        imageTool.toolList.add(new ToolItemBean("水印保护", 413, "tool23", "#0DBD7C", 100));
        imageTool.toolList.add(new ToolItemBean("添加签名", 414, "tool13", "#0DBD7C", 100));
        imageTool.toolList.add(new ToolItemBean("添加文字", 415, "tool11", "#0DBD7C", 100));
        // 416 and 417 share icon tool11 with 415, and 418 and 419 share tool36.
        imageTool.toolList.add(new ToolItemBean("试卷还原", 416, "tool11", "#0DBD7C", 100));
        imageTool.toolList.add(new ToolItemBean("手写擦除", 417, "tool11", "#0DBD7C", 100));
        imageTool.toolList.add(new ToolItemBean("图片处理", 418, "tool36", "#0DBD7C", 100));
        imageTool.toolList.add(new ToolItemBean("图片去水印", 419, "tool36", "#0DBD7C", 100));
        data.add(imageTool);

        //手机扫描仪
        ToolJsonBean scannerTool = new ToolJsonBean();
        scannerTool.typeName = "手机扫描仪";
        scannerTool.typeId = 510;
        scannerTool.toolList = new ArrayList<>();
        scannerTool.toolList.add(new ToolItemBean("高清扫描", 511, "tool38", "#916AFF", 100));
        scannerTool.toolList.add(new ToolItemBean("导入图片", 512, "tool20", "#916AFF", 100));
        scannerTool.toolList.add(new ToolItemBean("扫描证件", 513, "tool31", "#916AFF", 100));
        scannerTool.toolList.add(new ToolItemBean("拍证件照", 516, "tool30", "#916AFF", 100));
        data.add(scannerTool);

        //证件照制作
        ToolJsonBean certificateTool = new ToolJsonBean();
        certificateTool.typeName = "证件照制作";
        certificateTool.typeId = 610;
        certificateTool.toolList = new ArrayList<>();
        certificateTool.toolList.add(new ToolItemBean("一寸照", 611, "tool35", "#1EC1CB", 100));
        certificateTool.toolList.add(new ToolItemBean("二寸照", 612, "tool134", "#1EC1CB", 100));
        certificateTool.toolList.add(new ToolItemBean("底色替换", 613, "tool22", "#1EC1CB", 100));
        certificateTool.toolList.add(new ToolItemBean("退伍军人", 615, "tool18", "#1EC1CB", 100));
        certificateTool.toolList.add(new ToolItemBean("结婚照", 616, "tool65", "#1EC1CB", 100));
        certificateTool.toolList.add(new ToolItemBean("全部尺寸", 617, "tool32", "#1EC1CB", 100));
        data.add(certificateTool);
        return data;
    }

    /**
     * Builds the catalogue again on every call and passes it to Gson's toJson. Resource titles
     * are resolved at that moment.
     */
    public static String getJson() {
        List<ToolJsonBean> list = getData();
        return new Gson().toJson(list);
    }

    /**
     * Builds a shorter version of getData's first two groups: the same ids and titles in the same
     * order, with 3 and 8 tools. It uses different icon names and leaves out ids 300 and 310.
     */
    public static List<ToolJsonBean> getPdfList() {
        List<ToolJsonBean> data = new ArrayList<>();
        ToolJsonBean files = new ToolJsonBean();
        files.typeName = PubBaseApplication.instance.getString(R.string.function_title4);
        files.typeId = 110;
        files.toolList = new ArrayList<>();
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_1_5), 116, "tool3664", "#439EFF", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.image_to_text_title), 117, "tool3666", "#439EFF", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.camera_import_doc), 118, "toolim", "#439EFF", 100));
        data.add(files);

        ToolJsonBean pdfTool = new ToolJsonBean();
        pdfTool.typeName = PubBaseApplication.instance.getString(R.string.function_des4);
        pdfTool.typeId = 210;
        pdfTool.toolList = new ArrayList<>();

        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_4), 211, "tool288", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_5), 212, "tool277", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_6), 213, "tool266", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_1), 214, "tool2888", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_1_1), 216, "tool555", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_7), 270, "tool5555", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_8), 280, "tool55555", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_9), 290, "tool555555", "#FF625E", 100));

        data.add(pdfTool);
        return data;
    }

    /**
     * Builds two groups of four tools. Group 110 lists 211, 213, 212, 214, an order that differs
     * from the other builders. Group 210 lists 217, 219, 218, 216; ids 217 to 219 occur only here,
     * with literal titles, while the other titles come from resources.
     */
    public static List<ToolJsonBean> getPdfV5List() {
        List<ToolJsonBean> data = new ArrayList<>();
        //从PDF转换
        ToolJsonBean files = new ToolJsonBean();
        // This typeId 110 carries a literal name, so group ids here do not match the meaning they
        // have in getData.
        files.typeName = "从PDF转换";
        files.typeId = 110;
        files.toolList = new ArrayList<>();
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_4), 211, "v5_tool28", "#FF625E", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_6), 213, "v5_tool26", "#FF625E", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_5), 212, "v5_tool27", "#FF625E", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_1), 214, "v5_toolpp", "#FF625E", 100));

        data.add(files);

        //转换成PDF
        ToolJsonBean pdfTool = new ToolJsonBean();
        pdfTool.typeName = "转换成PDF";
        pdfTool.typeId = 210;
        pdfTool.toolList = new ArrayList<>();

        pdfTool.toolList.add(new ToolItemBean("WORD转PDF", 217, "v5_tool54", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean("PPT转PDF", 219, "v5_tool52", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean("EXCEL转PDF", 218, "v5_tool53", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_1_1), 216, "v5_tool55", "#FF625E", 100));
        data.add(pdfTool);

        return data;
    }

    /**
     * Builds the catalogue serialized by getV5Json: four groups, typeIds 110 to 410, holding 10,
     * 5, 4 and 4 tools. Id 216 appears in both the first and second groups, so a search by id
     * across all groups finds two entries.
     */
    public static List<ToolJsonBean> getV5Data() {
        List<ToolJsonBean> data = new ArrayList<>();
        ToolJsonBean files = new ToolJsonBean();
        files.typeName = PubBaseApplication.instance.getString(R.string.function_title4);
        files.typeId = 110;
        files.toolList = new ArrayList<>();
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_1_1), 216, "v5_app_img2pdf", "#FF625E", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_1), 214, "v5_app_pdf2img", "#FF625E", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_4), 211, "v5_app_pdf2word", "#FF625E", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_5), 212, "v5_app_pdf2excel", "#FF625E", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_6), 213, "v5_app_pdf2ppt", "#FF625E", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_7), 270, "v5_app_word2pdf", "#FF625E", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_8), 280, "v5_app_excel2pdf", "#FF625E", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_9), 290, "v5_app_ppt2pdf", "#FF625E", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_10), 300, "v5_app_pdfmerge", "#FF625E", 100));
        files.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_2_11), 310, "v5_app_pdfsplit", "#FF625E", 100));


        data.add(files);

        //图片转换
        ToolJsonBean pdfTool = new ToolJsonBean();
        pdfTool.typeName = "图片转换";
        pdfTool.typeId = 210;
        pdfTool.toolList = new ArrayList<>();

        // Reuses id 117, which getData and getPdfList title from the image_to_text_title resource;
        // here the title is a literal.
        pdfTool.toolList.add(new ToolItemBean("图片转文字", 117, "v5_app_ocr", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean("图片转Word", 313, "v5_app_img2word", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean("图片转表格", 312, "v5_app_img2excel", "#FF625E", 100));
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_1_1), 216, "v5_app_img2pdf", "#FF625E", 100));
        // The icon name v5_app_img2pdf is shared by three entries: 216 in both groups and 419
        // here. This 419 takes its title from app_title_1_9, while getData gives 419 a literal
        // title.
        pdfTool.toolList.add(new ToolItemBean(PubBaseApplication.instance.getString(R.string.app_title_1_9), 419, "v5_app_img2pdf", "#FF625E", 100));
        data.add(pdfTool);


        //学习工具
        ToolJsonBean worldTool = new ToolJsonBean();
        worldTool.typeName = "学习工具";
        worldTool.typeId = 310;
        worldTool.toolList = new ArrayList<>();
        // Titles alone do not fix ids. This title is the same literal as tool 416 in getData, and
        // the two translation titles below are 314 and 315 there but 333 and 334 here.
        worldTool.toolList.add(new ToolItemBean("试卷还原", 331, "v5_app_shijuan", "#FF625E", 100));
        worldTool.toolList.add(new ToolItemBean("口算批改", 332, "v5_app_pigai", "#FF625E", 100));
        worldTool.toolList.add(new ToolItemBean("拍照翻译", 333, "v5_app_camera", "#FF625E", 100));
        worldTool.toolList.add(new ToolItemBean("文字翻译", 334, "v5_app_trans", "#FF625E", 100));
        data.add(worldTool);

        //工具箱
        ToolJsonBean imageTool = new ToolJsonBean();
        imageTool.typeName = "工具箱";
        imageTool.typeId = 410;
        imageTool.toolList = new ArrayList<>();
        // The ids match getData's image group, but here the order is 412, 413, 415, 414.
        imageTool.toolList.add(new ToolItemBean("长图拼接", 412, "v5_app_pintu", "#FF625E", 100));
        imageTool.toolList.add(new ToolItemBean("图片加水印", 413, "v5_app_water", "#FF625E", 100));
        imageTool.toolList.add(new ToolItemBean("图片加文字", 415, "v5_app_addtxt", "#FF625E", 100));
        imageTool.toolList.add(new ToolItemBean("图片签名", 414, "v5_app_sign", "#FF625E", 100));
        data.add(imageTool);
        return data;
    }

    /**
     * Serializes a newly built getV5Data list with a new Gson instance. The result is an array of
     * objects with typeName, typeId and toolList keys, e.g. a tool
     * {"title":...,"id":216,"iconRes":"v5_app_img2pdf","iconColor":"#FF625E","iconRadius":100}.
     */
    public static String getV5Json() {
        List<ToolJsonBean> list = getV5Data();
        return new Gson().toJson(list);
    }


}
