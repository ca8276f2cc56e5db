/*
 * Checks a loaded StickerPack and throws IllegalStateException at the first problem: an empty
 * identifier, name or publisher, a sticker count outside 3 to 30, or a tray or sticker file that
 * cannot be opened under assets/<identifier>/. The checks run in that order, so the message names
 * only the first failure.
 */
package com.example.samplestickerapp;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

class StickerPackValidator {

    static void verifyStickerPackValidity(Context context, StickerPack stickerPack) throws IllegalStateException {
        if (TextUtils.isEmpty(stickerPack.identifier)) {
            throw new IllegalStateException("sticker pack identifier is empty, pack name: " + stickerPack.name);
        }
        if (TextUtils.isEmpty(stickerPack.name)) {
            throw new IllegalStateException("sticker pack name is empty, sticker pack identifier: " + stickerPack.identifier);
        }
        if (TextUtils.isEmpty(stickerPack.publisher)) {
            throw new IllegalStateException("sticker pack publisher is empty, sticker pack identifier: " + stickerPack.identifier);
        }
        int count = stickerPack.getStickers().size();
        // Both bounds are inclusive: 3 and 30 pass, while 2 and 31 fail.
        if (count < 3 || count > 30) {
            throw new IllegalStateException("sticker pack " + stickerPack.identifier + " has " + count + " stickers, it needs 3 to 30");
        }
        checkFile(context, stickerPack, stickerPack.trayImageFile);
        for (Sticker sticker : stickerPack.getStickers()) {
            checkFile(context, stickerPack, sticker.imageFileName);
        }
    }

    private static void checkFile(Context context, StickerPack stickerPack, String fileName) {
        try {
            // Opening the file and closing it at once shows that the asset exists without reading
            // its bytes.
            context.getAssets().open(stickerPack.identifier + "/" + fileName).close();
        } catch (IOException e) {
            throw new IllegalStateException("sticker pack " + stickerPack.identifier + ": file missing from assets: " + fileName);
        }
    }
}
