/*
 * Parcelable creator for AudioItem that reads nothing from the parcel and returns a fresh
 * AudioItem built with byte 0.
 */
package com.mivorio.dev459376.app546895;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AudioItem((byte) 0);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AudioItem[i];
    }
}
