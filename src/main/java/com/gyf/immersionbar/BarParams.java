/*
 * Holds one set of system bar settings: enable flags, bar colors and transform colors, alphas,
 * hide mode, fullscreen, keyboard and fits flags, a bar view and a map. The constructor enables
 * both bars, makes every color black, sets both alphas to 0, leaves fullScreen and keyboardEnable
 * false, and sets fitsSystemWindows and the three navigation flags true. Most fields are final, so
 * after construction only navigationBarColor, barView, the two alphas and the three non-final
 * flags can change. clone gives a field-by-field copy.
 */
package com.gyf.immersionbar;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import java.util.HashMap;

/**
 * <p>
 * 参数类
 * </p>
 */
public final class BarParams implements Cloneable {

    public final boolean navigationBarEnable;
    @ColorInt
    public final int statusBarColor;
    @ColorInt
    public int navigationBarColor;
    public final boolean statusBarEnable;
    @ColorInt
    public final int navigationBarColorTransform;
    public final boolean navigationBarAllowed;
    public final boolean hideNavigationBarAllowed;
    public final boolean fitsWithNavigation;
    public View barView;
    @ColorInt
    public final int statusBarColorTransform;
    @FloatRange(from = 0.0f, to = 1.0f)
    public float statusBarAlpha;
    @FloatRange(from = 0.0f, to = 1.0f)
    public float navigationBarAlpha;
    /**
     * This field is set here and final, so every instance reports FLAG_SHOW_BAR.
     */
    public final BarHide barHide = BarHide.FLAG_SHOW_BAR;
    public boolean fullScreen;
    public boolean keyboardEnable;
    public boolean fitsSystemWindows;
    public final HashMap viewMap = new HashMap<>();

    public BarParams() {
        statusBarEnable = true;
        navigationBarEnable = true;
        statusBarColor = Color.BLACK;
        navigationBarColor = Color.BLACK;
        statusBarColorTransform = Color.BLACK;
        navigationBarColorTransform = Color.BLACK;
        statusBarAlpha = 0.0f;
        navigationBarAlpha = 0.0f;
        fullScreen = false;
        keyboardEnable = false;
        fitsSystemWindows = true;
        navigationBarAllowed = true;
        hideNavigationBarAllowed = true;
        fitsWithNavigation = true;
    }

    /**
     * BarParams如果实现了Cloneable并重写了clone()方法后，我们就可以用object.clone()
     * 方法复制出另外一个属性与原有对象相同的对象。
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        BarParams barParams = null;
        try {
            // Object.clone copies references, so the copy shares viewMap and barView with the
            // original.
            barParams = (BarParams) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return barParams;
    }

}
