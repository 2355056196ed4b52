/*
 * Builds a padded vertical layout in code, with no XML. It shows the stored nickname and, below
 * it, either the VIP label with its end date or the free-version text, all read from
 * DocRepository.
 */
package com.camera.scanner.imagetotext.pdfcreator.wxapi;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;

/**
 * The logged-in user's membership: name, VIP or free, and the date VIP runs to.
 */
public class VipInfo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // This is 16 dp in pixels: at a density of 3 it gives 48, and the cast truncates any
        // fraction toward zero.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(this);
        name.setTextSize(18);
        name.setText(DocRepository.getString(this, "nickname"));
        TextView level = new TextView(this);
        // Only a stored value of 1 under "livel" shows VIP. The stored end date is appended right
        // after the end_date label with no separator.
        if (DocRepository.getInt(this, "livel") == 1) {
            level.setText(getString(R.string.vip) + "\n" + getString(R.string.end_date) + DocRepository.getString(this, "end_date"));
        } else {
            level.setText(R.string.free_version);
        }
        root.addView(name);
        root.addView(level);
        setContentView(root);
    }
}
