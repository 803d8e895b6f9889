/*
 * Tests for Chunker that collect every chunk from its iterator and check three things: chunk
 * lengths, the four-byte trailer of 1-based index and total, and that the payloads join back into
 * the input.
 */
package itmo.chunker;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import org.junit.Test;

public class ChunkerTest {
    /**
     * Drains a fresh iterator so each test sees every chunk in order.
     */
    private static List<byte[]> chunks(Chunker chunker) {
        List<byte[]> list = new ArrayList<>();
        chunker.newIterator().forEachRemaining(list::add);
        return list;
    }

    @Test
    public void defaultSizeSplitsWithTrailers() {
        byte[] data = new byte[2500];
        new Random(1).nextBytes(data);
        List<byte[]> list = chunks(new Chunker(data));
        assertEquals(3, list.size());
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        // 2500 bytes at the default size split as 1024, 1024 and 452 payload bytes, each followed
        // by a four-byte trailer.
        int[] lengths = {1028, 1028, 456};
        for (int i = 0; i < 3; i++) {
            byte[] c = list.get(i);
            assertEquals(lengths[i], c.length);
            // The trailer holds index i+1 and total 3, each as a high byte then a low byte.
            assertArrayEquals(new byte[] {0, (byte) (i + 1), 0, 3}, Arrays.copyOfRange(c, c.length - 4, c.length));
            joined.write(c, 0, c.length - 4);
        }
        assertArrayEquals(data, joined.toByteArray());
    }

    @Test
    public void givenSizeSplitsWithTrailers() {
        List<byte[]> list = chunks(new Chunker(new byte[] {1, 2, 3, 4, 5}, 2));
        assertArrayEquals(new byte[] {1, 2, 0, 1, 0, 3}, list.get(0));
        assertArrayEquals(new byte[] {3, 4, 0, 2, 0, 3}, list.get(1));
        // The last chunk holds only the one leftover byte plus its trailer.
        assertArrayEquals(new byte[] {5, 0, 3, 0, 3}, list.get(2));
        assertEquals(3, list.size());
    }

    @Test
    public void chunkCountRules() {
        // Empty input produces no chunks at all.
        assertTrue(chunks(new Chunker(new byte[0])).isEmpty());
        List<byte[]> exact = chunks(new Chunker(new byte[4], 2));
        assertEquals(2, exact.size());
        // When the length divides evenly, there is no extra empty chunk.
        assertArrayEquals(new byte[] {0, 0, 0, 2, 0, 2}, exact.get(1));
        List<byte[]> many = chunks(new Chunker(new byte[300], 1));
        assertEquals(300, many.size());
        // Chunk 256 of 300 holds data byte 0, then the index 256 as bytes 1,0, then the total 300
        // as bytes 1,44.
        assertArrayEquals(new byte[] {0, 1, 0, 1, 44}, many.get(255));
    }
}
