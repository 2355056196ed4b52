package com.cncoderx.wheelview;

/** Stand-in for com.cncoderx.wheelview.OnWheelChangedListener (the library is not served by the registry). */
public interface OnWheelChangedListener {
    void onChanged(WheelView view, int oldIndex, int newIndex);
}
