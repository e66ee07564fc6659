package com.mivorio.dev459376.app546895;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item that carries no data through a parcel.
 */
public final class AudioItem implements Parcelable {

    /**
     * Parcelable requires a public static field named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new AudioItemCreator();

    /**
     * The byte is unused; it only selects this package-visible constructor.
     */
    AudioItem(byte b) {
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing is written, as the creator reads nothing.
    }
}
