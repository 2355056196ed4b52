package androidx.core.content.pm;

import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;

public final class OooO0O0 {
    /**
     * These ShortcutInfo.Builder setters exist only from API 29, so callers must check the SDK
     * level first.
     */
    public static void OooO0OO(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void OooO0Oo(ShortcutInfo.Builder builder, boolean z) {
        builder.setLongLived(z);
    }

    public static void OooO0o0(ShortcutInfo.Builder builder, Person[] personArr) {
        builder.setPersons(personArr);
    }
}
