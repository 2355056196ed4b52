/*
 * A full-width share dialog shows a horizontal strip of page thumbnails with toggleable check
 * marks, a selected-count label and a row of action buttons. Callers set items, selectedIndex,
 * canShowPdfZip and listener before the first show(), because onCreate reads them once to build
 * the views. Every action button forwards its own view id to OnSelectListener.onSelect and then
 * closes the dialog. The caller then reads getSelectedPaths() to learn which thumbnails stayed
 * checked. Non-VIP users see a watermark overlay on each thumbnail, loaded once in the
 * constructor.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.dialog;

import app.dialogs.DelayedMessageThread;
import app.dialogs.ScrollHandler;

import app.util.ChannelUtils;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.SkinUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.util.ArrayList;

import app.log.LogFacade;
import app.base2.VipConfig;

public class DialogShare extends AlertDialog implements View.OnClickListener {

    public final Context context;
    /**
     * Receives the layout id of whichever action button was tapped, so implementations compare the
     * int against resource ids; if it is null, taps only dismiss.
     */
    public OnSelectListener listener = null;

    /**
     * Gates the zip button: when false it stays hidden both at creation and after every thumbnail
     * toggle, whatever the selection size.
     */
    public boolean canShowPdfZip;

    public interface OnSelectListener {
        void onSelect(int type);
    }

    /**
     * One thumbnail entry; path is fixed, while selected is flipped in place by itemClickListener
     * and read by getSelectedPaths.
     */
    public static final class ShareItem {
        public final String path;
        public boolean selected;

        public ShareItem(String path) {
            this.path = path;
            this.selected = true;
        }

        public ShareItem(String path, boolean selected) {
            this.path = path;
            this.selected = selected;
        }
    }

    /**
     * -1 means no preselected page; any other value makes onCreate show a count of 1 and start the
     * ScrollHandler task.
     */
    public int selectedIndex = -1;
    public LinearLayout imageContainer;
    public HorizontalScrollView scrollView;

    public TextView countText;
    /**
     * Must be assigned before onCreate runs; thumbnail view ids are indexes into this list.
     */
    public ArrayList<ShareItem> items = null;

    public DialogShare(Activity activity) {
        super(activity, com.yalantis.ucrop.R.style.Dialog_Fullscreen);
        this.context = activity;

        // VIP status is read once here, so a status change while the dialog exists is not
        // reflected.
        isVip = UserResultData.isVip(activity);

        // The watermark is loaded only for non-VIP users and only when VipConfig.isShowPdfSmwLogo
        // is set; otherwise it stays null and onCreate skips setting the overlay image.
        if (!isVip) {
            if (VipConfig.isShowPdfSmwLogo) {
                watermarkBitmap = FileUtils.loadPdfMarkBitmap(activity);
            }
        }
    }

    public final boolean isVip;
    public Bitmap watermarkBitmap;

    public final ArrayList<String> getSelectedPaths() {
        // Returns null, not an empty list, when there are no items; with items present but none
        // checked it returns an empty list.
        if (items == null || items.size() == 0) {
            return null;
        }


        // Paths keep the order of items, so the first checked thumbnail comes first.
        final ArrayList<String> paths = new ArrayList<String>();
        for (final ShareItem item : items) {
            if (item.selected) {
                paths.add(item.path);
            }
        }

        return paths;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSelect(v.getId());
        }

        this.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.cy, context));
        this.setCanceledOnTouchOutside(true);

        final RelativeLayout parentView = findViewById(com.yalantis.ucrop.R.id.parent);
        // Any touch that reaches the full-screen parent closes the dialog, and returning true
        // consumes it.
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        countText = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a81);
        scrollView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7v);

        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.na).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShare.this.dismiss();
            }
        });

        final View exportBtn = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jc);
        final View exportPdfBtn = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jh);

        exportBtn.setOnClickListener(this);
        exportPdfBtn.setOnClickListener(this);

        final View shareZipBtn = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jd);
        shareZipBtn.setOnClickListener(this);
        // Initial visibility needs at least two items; the canShowPdfZip check further down can
        // still hide it.
        shareZipBtn.setVisibility(items != null && items.size() > 1 ? View.VISIBLE : View.GONE);

        final View shareMailBtn = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ja);
        final View shareWXBtn = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jb);
        final View shareLineBtn = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ji);
        final View shareShareBtn = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jg);
        final View shareWPBtn = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.je);
        final View shareMsgBtn = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j2);
        final View moreShareBtn = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.e9);

        final View btnFirebase = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.iw);

        shareMailBtn.setOnClickListener(this);
        shareWXBtn.setOnClickListener(this);

        shareLineBtn.setOnClickListener(this);
        shareShareBtn.setOnClickListener(this);

        shareWPBtn.setOnClickListener(this);
        shareMsgBtn.setOnClickListener(this);
        moreShareBtn.setOnClickListener(this);

        btnFirebase.setOnClickListener(this);

        final TextView removeView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ag2);
        removeView.setText(R.string.vip_remove_water_msg);

        if (items != null) {
            imageContainer = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.sd);

            // Each thumbnail cell is 150x200 dp with a 10 dp gap on the right, converted to pixels
            // for this device.
            final LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                    PubDevice.dip2px(this.context, 150.0f),
                    PubDevice.dip2px(this.context, 200.0f));
            imageViewParams.rightMargin = PubDevice.dip2px(this.context, 10.0f);

            // Clears any cells from an earlier build so the strip holds exactly one cell per item.
            imageContainer.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                final View view = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.hn, context);
                view.setLayoutParams(imageViewParams);
                // The loop index becomes the view id, which itemClickListener reads back as the
                // position in items.
                view.setId(i);
                final ImageView photoView = view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.v_);
                final ImageView markView = view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.wp);
                // The overlay is hidden for VIP users; for others it stays visible even if no
                // watermark bitmap was loaded.
                markView.setVisibility(isVip ? View.GONE : View.VISIBLE);
                if (!isVip) {
                    if (watermarkBitmap != null) {
                        markView.setImageBitmap(watermarkBitmap);
                    }
                }
                ImageUtils.loadImageIfExists(getContext(), items.get(i).path, photoView);

                final ImageView radioView = view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.v8);
                // The check icon reflects each item's stored flag, so items built with
                // ShareItem(path, false) start unchecked.
                radioView.setImageResource(items.get(i).selected ? R.drawable.draw_check_radio_func_selected : R.drawable.draw_check_radio_func_unselected);

                view.setOnClickListener(itemClickListener);
                imageContainer.addView(view);
            }

            // The initial count is 1 when an index was preselected; otherwise it is items.size(),
            // for example 4 for four pages.
            if (selectedIndex != -1) {
                countText.setText(String.format(getContext().getString(R.string.share_select_count), 1).toString());
            } else {
                countText.setText(String.format(getContext().getString(R.string.share_select_count), items.size()).toString());
            }

        } else {
            countText.setText(String.format(getContext().getString(R.string.share_select_count), 0).toString());
        }

        // A background task posts to ScrollHandler only when a specific page was preselected.
        if (selectedIndex != -1) {
            final DelayedMessageThread task = new DelayedMessageThread(new ScrollHandler(DialogShare.this));
            task.start();
        }

        LogFacade.log("canShowPdfZip: " + getContext().getClass().getSimpleName());
        // Runs after the size-based visibility above, so a false flag wins over having several
        // items.
        if (canShowPdfZip == false) {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jd).setVisibility(View.GONE);
        }


        // VIP users and V2-channel builds leave the ad-time label as the layout defines it; all
        // other users get it made visible.
        if (isVip || ChannelUtils.isV2Channel(getContext())) {
            ;
        } else {
            final TextView adTime = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a0h);
            adTime.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Flips the tapped item's flag, redraws its check icon and recomputes the count from
     * getSelectedPaths. Example: three checked pages, tap one, and the count shows 2 with the zip
     * button visible; tap another, and the count shows 1 and the zip button is hidden.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = v.getId();
            items.get(position).selected = !items.get(position).selected;

            final ImageView radioView = v.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.v8);
            radioView.setImageResource(items.get(position).selected ? R.drawable.draw_check_radio_func_selected : R.drawable.draw_check_radio_func_unselected);

            // The list is non-null here: a thumbnail was clicked, so items is not empty. That
            // keeps selectedPaths.size() below safe.
            final ArrayList<String> selectedPaths = getSelectedPaths();
            countText.setText(String.format(getContext().getString(R.string.share_select_count), selectedPaths == null ? 0 : selectedPaths.size()).toString());

            LogFacade.log("canShowPdfZip: " + getContext().getClass().getSimpleName());
            // Zip needs both the flag and more than one checked page.
            if (canShowPdfZip) {
                findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jd).setVisibility(selectedPaths.size() > 1 ? View.VISIBLE : View.GONE);
            } else {
                findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jd).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Widens the window to the device width after super.show(), which on the first call also runs
     * onCreate.
     */
    @Override
    public final void show() {
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = PubDevice.width(this.context);
        this.getWindow().setAttributes(params);
    }

}
