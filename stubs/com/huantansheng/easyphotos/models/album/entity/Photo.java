package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for EasyPhotos' Photo (not served by the registry): one image of the device's media
 * store, as the picker hands it back.
 */
public class Photo implements Parcelable {
    public Uri uri;
    public String path;
    public boolean selected;

    /** The picker and its callers read the uri, the path and the mark; the other values are not kept. */
    public Photo(String name, Uri uri, String path, long time, int width, int height, int orientation,
                 long size, long duration, String type) {
        this.uri = uri;
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            Photo photo = new Photo(null, in.readParcelable(Uri.class.getClassLoader()), in.readString(), 0, 0, 0, 0,
                    0, 0, null);
            photo.selected = in.readByte() != 0;
            return photo;
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        return o instanceof Photo && path != null && path.equalsIgnoreCase(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
