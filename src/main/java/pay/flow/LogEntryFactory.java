package pay.flow;

import app.utils.AppLog;

import app.crypto.PacketBuilder;
import app.crypto.StringPayload;

import device.DeviceInfoHolder;

import android.content.Context;

/**
 * Builds log records.
 */
public final class LogEntryFactory {

    /**
     * Builds an "NP" record from the device id and sequence counter; on failure builds an
     * empty "EX" record, or returns null if that fails too.
     */
    public static PacketBuilder createRecord() {
        try {
            long timestamp = System.currentTimeMillis();
            StringPayload payload = new StringPayload(DeviceInfoHolder.getInstance().getDeviceId());
            Context ctx = DeviceInfoHolder.getInstance().context;
            long seq;
            // Holds the class lock while reading the sequence, so the read is serialized with
            // other code that locks that class.
            synchronized (SdkHelper.ErrorReporter.ReporterLock.class) {
                seq = SdkHelper.ErrorReporter.SequenceStore.getSequence(ctx, "alipay_cashier_ap_seq_v");
            }
            // The sequence is narrowed to a short, so values above 32767 wrap, e.g. 32768 becomes
            // -32768.
            return PacketBuilder.build("NP", timestamp, payload, (short) seq, new AppLog());
        } catch (Exception e) {
            try {
                // The fallback record carries zero time, zero sequence and an empty payload. If
                // even this fails, the method returns null.
                return PacketBuilder.build("EX", 0L, new StringPayload(""), (short) 0, new AppLog());
            } catch (Exception e2) {
                return null;
            }
        }
    }
}
