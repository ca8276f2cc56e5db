/*
 * Models one sticker pack: an identifier that also names its assets folder, a display name, a
 * publisher, a tray image file and a sticker list. The pack travels between screens as a
 * Parcelable. The stickers are written and read back as a typed list through Sticker.CREATOR.
 */
package com.example.samplestickerapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StickerPack implements Parcelable {
    String identifier;
    String name;
    String publisher;
    String trayImageFile;
    /**
     * Kept by reference from the constructor; getStickers returns this same list.
     */
    private ArrayList<Sticker> stickers;

    StickerPack(String identifier, String name, String publisher, String trayImageFile, ArrayList<Sticker> stickers) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.stickers = stickers;
    }

    /**
     * Must read the four strings and then the list in exactly the order writeToParcel writes them.
     */
    private StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        stickers = in.createTypedArrayList(Sticker.CREATOR);
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    public List<Sticker> getStickers() {
        return stickers;
    }

    // Bytes of the pack's sticker files.
    public long getTotalSize() {
        // Sums every sticker's size. For example, stickers of 20000 and 35000 bytes give 55000,
        // and an unreadable file adds 0.
        long total = 0;
        for (Sticker sticker : stickers) {
            total += sticker.size;
        }
        return total;
    }

    // Nothing in this app whitelists a pack.
    public boolean getIsWhitelisted() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeTypedList(stickers);
    }
}
