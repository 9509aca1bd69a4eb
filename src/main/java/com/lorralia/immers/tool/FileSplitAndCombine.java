package com.lorralia.immers.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a file into 6 MiB pieces for the LAN upload.
 */
public class FileSplitAndCombine {

    private static final long PIECE_SIZE = 6 * 1024 * 1024;

    /**
     * Writes srcPath into destDir as pieceNamePrefix + index + suffix (index from 0) and returns the
     * pieces in order. The last piece holds the remainder. On a read or write error the list is
     * empty, so nothing partial is sent.
     */
    public static List<File> splitFile(String srcPath, String destDir, String pieceNamePrefix, String suffix) {
        List<File> pieces = new ArrayList<>();
        File dir = new File(destDir);
        dir.mkdirs();
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(srcPath)) {
            int n = 0;
            while (n != -1) {
                File piece = new File(dir, pieceNamePrefix + pieces.size() + suffix);
                long written = 0;
                try (OutputStream out = new FileOutputStream(piece)) {
                    while (written < PIECE_SIZE
                            && (n = in.read(buf, 0, (int) Math.min(buf.length, PIECE_SIZE - written))) != -1) {
                        out.write(buf, 0, n);
                        written += n;
                    }
                }
                if (written == 0) {
                    piece.delete();
                } else {
                    pieces.add(piece);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            pieces.clear();
        }
        return pieces;
    }
}
