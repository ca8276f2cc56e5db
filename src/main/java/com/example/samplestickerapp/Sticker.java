/*
 * Holds one sticker's asset file name and its size in bytes, and carries both through a Parcel.
 */
package com.example.samplestickerapp;

import android.os.Parcel;
import android.os.Parcelable;

public class Sticker implements Parcelable {
    String imageFileName;
    /**
     * Filled by StickerPackLoader from the file's byte length; it is 0 when the file could not be
     * read.
     */
    long size;

    Sticker(String imageFileName, long size) {
        this.imageFileName = imageFileName;
        this.size = size;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    private Sticker(Parcel in) {
        imageFileName = in.readString();
        size = in.readLong();
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeLong(size);
    }
}
