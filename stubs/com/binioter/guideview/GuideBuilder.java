package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for guideview's com.binioter.guideview.GuideBuilder (not served by the registry): the
 * settings of one guide overlay.
 */
public class GuideBuilder {
    View targetView;
    int alpha = 150;
    int corner;
    int padding;
    boolean autoDismiss = true;
    boolean overlayTarget;
    final List<Component> components = new ArrayList<>();

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * Walle-like guideview builders lock after createGuide and throw on later setters; this stub
     * allows further calls, and the Guide reads these same fields live.
     */
    public Guide createGuide() {
        return new Guide(this);
    }
}
