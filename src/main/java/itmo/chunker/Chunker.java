/*
 * Splits a byte array into chunks once, in the constructor, and stores them in a list in payload
 * order. Each chunk gets a trailer, and newIterator walks the stored list.
 */
package itmo.chunker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Chunker {
    private final byte[] data;
    private final List<byte[]> chunked = new ArrayList<>();
    private final int chunkSize;

    public Chunker(byte[] data) {
        this(data, 1024);
    }

    public Chunker(byte[] data, int chunkSize) {
        this.data = data;
        this.chunkSize = chunkSize;
        createChunkedData();
    }

    // Each chunk is its payload followed by a 4-byte trailer: the 1-based chunk index
    // and the total chunk count, both as big-endian 16-bit values.
    private void createChunkedData() {
        // Ceiling division: 2500 bytes with chunkSize 1024 gives 3 chunks, and empty data gives 0
        // chunks, so the loop adds nothing.
        short totalChunks = (short)Math.ceil((double)data.length / chunkSize);

        byte[] totalChunksBytes = new byte[2];
        totalChunksBytes[1] = (byte)(totalChunks & 0xFF);
        totalChunksBytes[0] = (byte)((totalChunks >> 8) & 0xFF);

        for (short chunkIndex = 0; chunkIndex < totalChunks; chunkIndex++) {
            byte[] currentChunkIndexBytes = new byte[2];
            // The index written into the trailer is chunkIndex + 1, so the first chunk carries 1.
            currentChunkIndexBytes[1] = (byte)((chunkIndex + 1) & 0xFF);
            currentChunkIndexBytes[0] = (byte)(((chunkIndex + 1) >> 8) & 0xFF);

            int chunkOffset = chunkIndex * chunkSize;
            // Only the last chunk can be shorter: for 2500 bytes, offset 2048 gives min(452, 1024)
            // = 452.
            int chunkLength = Math.min(data.length - chunkOffset, chunkSize);

            byte[] chunkBytes = new byte[chunkLength + 4];

            chunkBytes[chunkLength] = currentChunkIndexBytes[0];
            chunkBytes[chunkLength + 1] = currentChunkIndexBytes[1];

            chunkBytes[chunkLength + 2] = totalChunksBytes[0];
            chunkBytes[chunkLength + 3] = totalChunksBytes[1];

            // The payload fills the front of the array, ahead of the trailer already written.
            System.arraycopy(data, chunkOffset, chunkBytes, 0, chunkLength);

            chunked.add(chunkBytes);
        }
    }

    public Iterator<byte[]> newIterator() {
        return chunked.iterator();
    }
}
