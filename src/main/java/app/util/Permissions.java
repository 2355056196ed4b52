/*
 * Holds the write-external-storage permission name as a shared static string.
 */
package app.util;

import android.Manifest;

public final class Permissions {

    public static String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

}
