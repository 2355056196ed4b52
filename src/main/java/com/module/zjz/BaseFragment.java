/*
 * Base fragment whose bitmap getter returns null and whose refresh does nothing unless a subclass
 * overrides them.
 */
package com.module.zjz;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public Bitmap getBitmap(boolean isCamera) {
        return null;
    }

    public void refresh() {
    }
}
