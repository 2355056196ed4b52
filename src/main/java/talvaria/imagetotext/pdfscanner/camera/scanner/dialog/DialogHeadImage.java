/*
 * A confirm dialog with a title, a content text, an image, a cancel button and an OK button. OK,
 * when a listener is set, takes the activity from it and passes one of its activities to
 * PackageUtils.openWeChat. Both buttons dismiss the dialog. title and content are read only in
 * onCreate, so they must be set before the first show.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.dialog;

import app.async.HeadImageDialogListener;

import app.util.PackageUtils;
import app.util.SkinUtils;

import ui.DialogStyler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yalantis.ucrop.R;

public class DialogHeadImage extends AlertDialog implements View.OnClickListener {

    /**
     * The layout inflated through SkinUtils in onCreate.
     */
    public final int layoutRes = R.layout.dialog_gongzhonghao;
    public final Context context;
    public ConfirmListener listener = null;
    /**
     * Null keeps the layout's own text; set before the dialog is first shown.
     */
    public String title = null;
    public String content = null;
    public TextView titleView = null;
    public TextView contentView = null;
    public ImageView imageView = null;
    public Button okButton = null;

    public DialogHeadImage(Activity context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cans) {
            this.dismiss();
        } else if (v.getId() == R.id.btn_ok) {
            // With no listener, OK only dismisses.
            if (this.listener != null) {
                // The listener must be a HeadImageDialogListener; any other ConfirmListener throws
                // ClassCastException here.
                MyActivity activity = ((HeadImageDialogListener) this.listener).activity;
                // Uses activity.mActivity when isBackMode is false, and the activity itself when
                // it is true.
                PackageUtils.openWeChat(!activity.isBackMode ? activity.mActivity : activity);
            }

            this.dismiss();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(SkinUtils.inflateSkinView(null, this.layoutRes, this.context));
        this.titleView = (TextView) this.findViewById(R.id.text_title);
        this.contentView = (TextView) this.findViewById(R.id.text_content);
        this.imageView = (ImageView) this.findViewById(R.id.imageview);
        this.okButton = (Button) this.findViewById(R.id.btn_ok);
        if (this.title != null) {
            this.titleView.setText(this.title);
        }

        if (this.content != null) {
            this.contentView.setText(this.content);
        }

        if (!TextUtils.isEmpty(null) && this.okButton != null) {
            this.okButton.setText(null);
        }

        if (!TextUtils.isEmpty(null) && this.imageView != null) {
            RequestCreator creator = Picasso.get().load((String) null);
            creator.placeholder(com.me.maccount.R.drawable.gongzhonghao_head);
            creator.into(this.imageView);
        }

        this.findViewById(R.id.btn_cans).setOnClickListener(this);
        this.findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public final void show() {
        // The style is applied before super.show, which runs onCreate on the first show.
        DialogStyler.applyStyle(this, this.context);
        super.show();
    }

    /**
     * Has no methods; onClick casts it to HeadImageDialogListener.
     */
    public interface ConfirmListener {}
}
