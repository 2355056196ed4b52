package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the camera's "all functions" sheet: a camera-type label and its icon.
 */
public class CameraFuncBean {
    public static final int[] ICONS = {R.mipmap.ic_home_func_1, R.mipmap.ic_home_func_2, R.mipmap.ic_home_func_3,
            R.mipmap.ic_home_func_4, R.mipmap.ic_home_func_5, R.mipmap.ic_home_func_6, R.mipmap.ic_home_func_7,
            R.mipmap.ic_home_func_8};
    public String title;
    public int res;

    public CameraFuncBean(String title, int res) {
        this.title = title;
        this.res = res;
    }

    /**
     * One bean per label, in the order of the camera's type tabs.
     */
    public static List<CameraFuncBean> getFuncData(List<?> labels) {
        List<CameraFuncBean> beans = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            beans.add(new CameraFuncBean(String.valueOf(labels.get(i)), ICONS[i % ICONS.length]));
        }
        return beans;
    }
}
