/*
 * Periodic task, scheduled by IdentifierManager.getInstance, that turns the static request
 * counters into three summary strings. It bulk-inserts them as one row into a content provider and
 * then zeroes every counter.
 */
package vms.client;

import vms.common.DeviceInfoHolder;

import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

public final class IdentifierUploader implements Runnable {

    /**
     * Used only as the formatIds argument; the counters themselves are static fields.
     */
    public final IdentifierManager manager;

    public IdentifierUploader(IdentifierManager manager) {
        this.manager = manager;
    }

    // Writes the collected id request statistics to the provider and resets the counters
    @Override
    public final void run() {
        // nValid is the sum of all twelve counters, valid and null alike; when it is zero nothing
        // is written and nothing is reset.
        int nValid = IdentifierManager.oaidValidCount
                + IdentifierManager.oaidNullCount
                + IdentifierManager.type8ValidCount
                + IdentifierManager.type8NullCount
                + IdentifierManager.vaidValidCount
                + IdentifierManager.vaidNullCount
                + IdentifierManager.type9ValidCount
                + IdentifierManager.type9NullCount
                + IdentifierManager.type10ValidCount
                + IdentifierManager.aaidValidCount
                + IdentifierManager.aaidNullCount
                + IdentifierManager.type10NullCount;
        if (nValid > 0) {
            ContentValues[] valuesArray = new ContentValues[1];
            ContentValues values = new ContentValues();
            // Each column pairs a main type with an extra one: oaid with type 8, vaid with type 9,
            // aaid with type 10. With oaid at 5 valid and 1 null and type 8 at 2 valid and 0 null,
            // the oaid column is "5,1;2,0".
            values.put("oaid", IdentifierManager.formatIds(manager, IdentifierManager.oaidValidCount, IdentifierManager.oaidNullCount, IdentifierManager.type8ValidCount, IdentifierManager.type8NullCount));
            values.put("vaid", IdentifierManager.formatIds(manager, IdentifierManager.vaidValidCount, IdentifierManager.vaidNullCount, IdentifierManager.type9ValidCount, IdentifierManager.type9NullCount));
            values.put("aaid", IdentifierManager.formatIds(manager, IdentifierManager.aaidValidCount, IdentifierManager.aaidNullCount, IdentifierManager.type10ValidCount, IdentifierManager.type10NullCount));
            valuesArray[0] = values;
            // The holder built in the IdentifierManager constructor supplies the context whose
            // resolver performs the insert.
            DeviceInfoHolder helper = IdentifierManager.uploadHelper;
            Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/STATISTICS_vivo");
            if (uri != null) {
                try {
                    // A failed insert is only logged; the counters below are reset anyway, so
                    // counts from a failed run are not retried.
                    Log.d("VMS_SDK_DB", "insert:" + helper.context.getContentResolver().bulkInsert(uri, valuesArray));
                } catch (Exception e) {
                    Log.e("VMS_SDK_DB", "return insert is error");
                }
            }
             IdentifierManager.aaidNullCount = 0;
             IdentifierManager.aaidValidCount = 0;
             IdentifierManager.vaidNullCount = 0;
             IdentifierManager.vaidValidCount = 0;
             IdentifierManager.oaidNullCount = 0;
             IdentifierManager.oaidValidCount = 0;
             IdentifierManager.type10NullCount = 0;
             IdentifierManager.type10ValidCount = 0;
             IdentifierManager.type9NullCount = 0;
             IdentifierManager.type9ValidCount = 0;
             IdentifierManager.type8NullCount = 0;
             IdentifierManager.type8ValidCount = 0;
        }
    }
}
