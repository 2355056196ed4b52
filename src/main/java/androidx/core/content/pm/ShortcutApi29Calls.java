/*
 * Static pass-throughs that forward shortcut metadata to a ShortcutInfo.Builder; each mutates the
 * builder it is given and returns nothing, so the caller still builds the shortcut itself.
 */
package androidx.core.content.pm;

import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;

public final class ShortcutApi29Calls {
    public static void setLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void setLongLived(ShortcutInfo.Builder builder, boolean longLived) {
        builder.setLongLived(longLived);
    }

    public static void setPersons(ShortcutInfo.Builder builder, Person[] persons) {
        builder.setPersons(persons);
    }
}
