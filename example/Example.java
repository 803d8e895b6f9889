/*
 * Reads all of standard input, splits it with Chunker, optionally using the chunk size given as
 * the first argument, and prints each chunk's decoded position and payload length.
 */
import itmo.chunker.Chunker;
import java.util.Iterator;

public class Example {
    public static void main(String[] args) throws Exception {
        byte[] data = System.in.readAllBytes();
        Chunker chunker = args.length > 0 ? new Chunker(data, Integer.parseInt(args[0])) : new Chunker(data);
        for (Iterator<byte[]> it = chunker.newIterator(); it.hasNext(); ) {
            byte[] c = it.next();
            int n = c.length;
            // The last four bytes are two big-endian 16-bit values, the 1-based index and then the
            // total; for example, bytes 1,0 decode to 256.
            int index = (c[n - 4] & 0xFF) << 8 | c[n - 3] & 0xFF;
            int total = (c[n - 2] & 0xFF) << 8 | c[n - 1] & 0xFF;
            System.out.println("chunk " + index + " of " + total + ": " + (n - 4) + " bytes");
        }
    }
}
