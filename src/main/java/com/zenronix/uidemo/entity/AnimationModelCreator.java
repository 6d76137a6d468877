/*
 * Rebuilds AnimationModel instances from a Parcel through its package-private constructor, and
 * allocates typed arrays for them.
 */
package com.zenronix.uidemo.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AnimationModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new AnimationModel(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AnimationModel[size];
    }
}
