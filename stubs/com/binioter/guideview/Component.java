package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for guideview's com.binioter.guideview.Component (the library is not served by the
 * registry): one view shown beside the highlighted target, placed by anchor side, alignment and
 * offsets (in dp).
 */
public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();

    /** Layout width of the view: a size in pixels, MATCH_PARENT or WRAP_CONTENT. */
    int getWidth();
}
