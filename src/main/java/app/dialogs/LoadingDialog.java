/*
 * Full-screen loading dialog showing the busy string; showLoading sets the text straight into the
 * status view when it exists, otherwise parks it in pendingText for onCreate to apply once the
 * first show() builds the layout.
 */
package app.dialogs;

import app.util.SkinUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.me.utils.R;

public final class LoadingDialog extends AlertDialog {
    public final Context context;
    public TextView statusView;
    public String pendingText;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.Dialog_Fullscreen);
        this.context = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SkinUtils.inflateSkinView(null, R.layout.alert_loading, getContext()));
        setCanceledOnTouchOutside(false);
        statusView = findViewById(R.id.tv_status);

        if (pendingText != null) {
            statusView.setText(pendingText);
        }
    }

    @Override
    public final void show() {
        // Any exception from super.show() is printed and dropped, so a failed show leaves the
        // dialog hidden without reaching the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before the first show() statusView is still null, so the text waits in pendingText; on later
     * calls it is written directly.
     */
    public final void showLoading() {
        try {
            if (statusView != null) {
                statusView.setText(context.getResources().getString(R.string.str_busy));
            } else {
                pendingText = context.getResources().getString(R.string.str_busy);
            }
            show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
