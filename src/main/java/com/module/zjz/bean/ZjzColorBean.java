package com.module.zjz.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A background of the colour screen: a start and end colour (top to bottom; equal for a plain
 * colour), the swatch's outline colour and whether it is the chosen one.
 */
public class ZjzColorBean {
    public String startColor;
    public String endColor;
    public String stokeColor = "#CCCCCC";
    public boolean isSelect;

    public ZjzColorBean(String startColor, String endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * The backgrounds of a colour tab, the first one chosen: tab 0 the plain colours (white,
     * blue, red, dark blue), any other tab the gradients into white (blue-white, grey-white).
     */
    public static List<ZjzColorBean> getList(int colorType) {
        List<ZjzColorBean> list = new ArrayList<>();
        if (colorType == 0) {
            for (String color : new String[]{"#FFFFFF", "#438EDB", "#FF0000", "#6298BA"}) {
                list.add(new ZjzColorBean(color, color));
            }
        } else {
            list.add(new ZjzColorBean("#438EDB", "#FFFFFF"));
            list.add(new ZjzColorBean("#656A7D", "#FFFFFF"));
        }
        list.get(0).isSelect = true;
        return list;
    }
}
