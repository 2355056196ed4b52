/*
 * A LogDelegate over the given sink whose isLoggable always reports false, since the constructor
 * only ever sets flag to false.
 */
package app.util;

import app.log.LogDelegate;
import app.log.LogSink;

/* loaded from: classes.dex */
public final class FlagOverrideResult extends LogDelegate {
    public final boolean flag;

    public FlagOverrideResult(LogSink logSink) {
        super(logSink);
        this.flag = false;
    }

    @Override // app.log.AppLog2.LogDelegate
    public final boolean isLoggable() { // app.util.FlagOverrideResult.isLoggable
        return this.flag;
    }
}
