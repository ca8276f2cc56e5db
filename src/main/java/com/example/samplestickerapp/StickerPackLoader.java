package com.example.samplestickerapp;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the packs from assets/contents.json; each pack's files sit in the assets folder named by its identifier.
 */
class StickerPackLoader {

    static ArrayList<StickerPack> fetchStickerPacks(Context context) throws IOException, JSONException {
        // A missing contents.json, a missing sticker_packs array or a missing stickers array
        // throws. A missing string field comes back as an empty string from optString.
        JSONArray packs = new JSONObject(new String(readAsset(context, "contents.json"), "UTF-8")).getJSONArray("sticker_packs");
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            String identifier = pack.optString("identifier");
            JSONArray stickerArray = pack.getJSONArray("stickers");
            ArrayList<Sticker> stickers = new ArrayList<>();
            for (int j = 0; j < stickerArray.length(); j++) {
                String fileName = stickerArray.getJSONObject(j).optString("image_file");
                // Each size is found by reading the whole file, so loading time grows with the
                // total bytes of all packs.
                stickers.add(new Sticker(fileName, fileSize(context, identifier + "/" + fileName)));
            }
            stickerPacks.add(new StickerPack(identifier, pack.optString("name"), pack.optString("publisher"),
                    pack.optString("tray_image_file"), stickers));
        }
        return stickerPacks;
    }

    static Uri getStickerAssetUri(String identifier, String fileName) {
        return Uri.parse("asset:///" + identifier + "/" + fileName);
    }

    // A missing file counts 0 bytes here; StickerPackValidator reports it.
    private static long fileSize(Context context, String path) {
        try {
            return readAsset(context, path).length;
        } catch (IOException e) {
            return 0;
        }
    }

    private static byte[] readAsset(Context context, String path) throws IOException {
        InputStream in = context.getAssets().open(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read returns -1, so a file of any length is read
            // whole.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream even when a read throws.
            in.close();
        }
    }
}
