package app.idphoto;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.module.zjz.bean.ZjzColorBean;

/**
 * 渐变色背景统一处理
 *
 * 用法：GradientHelper.applyGradientBackground(colorBean, targetView, GradientDrawable.RECTANGLE, true);
 */
public final class GradientHelper {

    /**
     * 给 View 设置渐变色背景
     *
     * @param colorBean  颜色 Bean
     * @param targetView 目标 View
     * @param shape      GradientDrawable 形状（RECTANGLE / OVAL）
     * @param hasStroke  是否添加描边
     */
    public static void applyGradientBackground(com.module.zjz.bean.ZjzColorBean colorBean,
                                                View targetView, int shape, boolean hasStroke) {
        // Color.parseColor throws IllegalArgumentException for malformed strings, so both colors
        // must be valid color strings.
        int startColor = Color.parseColor(colorBean.startColor);
        int endColor = Color.parseColor(colorBean.endColor);

        // TOP_BOTTOM puts startColor at the top edge and endColor at the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});
        gradientDrawable.setShape(shape);

        if (hasStroke) {
            // The stroke is 3 px wide; stokeColor is only parsed when a stroke is requested.
            gradientDrawable.setStroke(3, Color.parseColor(colorBean.stokeColor));
        }

        targetView.setBackground(gradientDrawable);
    }
}
