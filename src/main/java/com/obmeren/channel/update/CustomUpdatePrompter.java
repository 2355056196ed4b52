/*
 * XUpdate calls showPrompt with the update it found. The dialog is built on the Context given at
 * construction, and the PromptEntity argument is never read. Only the UpdateEntity's version name,
 * notes and force flag shape the dialog.
 */
package com.obmeren.channel.update;

import android.app.AlertDialog;
import android.content.Context;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

/**
 * 自定义版本更新提示: a dialog with the new version and its notes. "Update" starts the download
 * through XUpdate; a forced update can't be put off.
 */
public class CustomUpdatePrompter implements IUpdatePrompter {
    private final Context context;

    public CustomUpdatePrompter(Context context) {
        this.context = context;
    }

    @Override
    public void showPrompt(final UpdateEntity updateEntity, final IUpdateProxy updateProxy, PromptEntity promptEntity) {
        // update_found is a format string, and the version name fills its placeholder.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_found, updateEntity.getVersionName()))
                .setMessage(updateEntity.getUpdateContent())
                .setCancelable(!updateEntity.isForce())
                .setPositiveButton(R.string.update_now, (dialog, which) -> updateProxy.startDownload(updateEntity, null));
        // Only an optional update gets the later button. Its null listener lets the dialog close
        // without starting the download.
        if (!updateEntity.isForce()) {
            builder.setNegativeButton(R.string.update_later, null);
        }
        builder.show();
    }
}
