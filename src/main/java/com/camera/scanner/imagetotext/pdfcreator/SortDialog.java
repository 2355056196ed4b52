package com.camera.scanner.imagetotext.pdfcreator;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Picks the order of a document list: 0 modified oldest first, 1 modified newest first, 2 name
 * A to Z, 3 name Z to A. The pick becomes the current order and is told to the listener.
 */
public class SortDialog {
    public interface OnSortOrderListener {
        default void onSortOrderChanged(int order) {
        }

        default void onSortOrderSelected(int order) {
        }
    }

    final Context context;
    int currentOrder;
    OnSortOrderListener listener;

    public SortDialog(Context context) {
        this.context = context;
    }

    public void setCurrentOrder(int order) {
        currentOrder = order;
    }

    public void setSortOrder(int order) {
        setCurrentOrder(order);
    }

    public int getCurrentOrder() {
        return currentOrder;
    }

    public int getSortOrder() {
        return currentOrder;
    }

    public void setListener(OnSortOrderListener listener) {
        this.listener = listener;
    }

    public void setOnSortOrderListener(OnSortOrderListener listener) {
        setListener(listener);
    }

    public void show() {
        String[] labels = {context.getString(R.string.alert_order_edit2), context.getString(R.string.alert_order_edit),
                context.getString(R.string.alert_order_az), context.getString(R.string.alert_order_za)};
        new AlertDialog.Builder(context).setSingleChoiceItems(labels, currentOrder, (dialog, which) -> {
            dialog.dismiss();
            currentOrder = which;
            if (listener != null) {
                listener.onSortOrderChanged(which);
                listener.onSortOrderSelected(which);
            }
        }).show();
    }
}
