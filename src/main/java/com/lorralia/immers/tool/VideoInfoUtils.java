/*
 * Reads a video's display dimensions from its metadata with MediaMetadataRetriever, releasing the
 * retriever whether or not the reading succeeds.
 */
package com.lorralia.immers.tool;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Pair;

import java.io.IOException;

public class VideoInfoUtils {

    /** (width, height) as the video is shown: swapped when it is stored rotated by 90 or 270. */
    public static Pair<Integer, Integer> getVideoSize(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            // parseInt throws NumberFormatException when the width or height key is missing and
            // null comes back; nothing here catches it.
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Example: a clip stored as 1920x1080 with rotation 90 is returned as (1080, 1920).
            if ("90".equals(rotation) || "270".equals(rotation)) {
                return new Pair<>(height, width);
            }
            return new Pair<>(width, height);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
