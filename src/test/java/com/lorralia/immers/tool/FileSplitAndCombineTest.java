/*
 * Checks that FileSplitAndCombine.splitFile cuts a file into 6 MiB pieces in a given folder and
 * returns them in order, so that reading them back in list order gives the original bytes. Each
 * size gets its own temporary file and folder.
 */
package com.lorralia.immers.tool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class FileSplitAndCombineTest {
    private static final int PIECE = 6 * 1024 * 1024;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Pieces of 6 MiB (the last one the rest, none empty) that join back to the same bytes. */
    @Test
    public void piecesJoinBackToTheSameBytes() throws Exception {
        for (int size : new int[]{PIECE, 2 * PIECE + 1000}) {
            byte[] data = new byte[size];
            // Seeding with the size makes each size's data the same on every run.
            new Random(size).nextBytes(data);
            File src = tmp.newFile();
            Files.write(src.toPath(), data);
            File dir = tmp.newFolder();

            List<File> pieces = FileSplitAndCombine.splitFile(src.getPath(), dir.getPath(), "fileTmep", ".mp4");

            // Ceiling division: a size of exactly PIECE gives one piece, and 2 * PIECE + 1000
            // gives three.
            assertEquals((size + PIECE - 1) / PIECE, pieces.size());
            // The folder must hold only the pieces.
            assertEquals(pieces.size(), dir.list().length);
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (int i = 0; i < pieces.size(); i++) {
                assertEquals(new File(dir, "fileTmep" + i + ".mp4"), pieces.get(i));
                // For 2 * PIECE + 1000, pieces 0 and 1 are full and piece 2 holds 1000 bytes.
                assertEquals(Math.min(PIECE, size - i * PIECE), pieces.get(i).length());
                joined.write(Files.readAllBytes(pieces.get(i).toPath()));
            }
            assertArrayEquals(data, joined.toByteArray());
        }
    }
}
