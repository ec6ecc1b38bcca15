/*
 * Supplies the magic that ends a channel-bearing APK and a reader for the two-byte little-endian
 * length that comes just before it.
 */
package comment;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The channel written at the very end of an APK: the channel text, its length as a little-endian
 * short, then the magic.
 */
public abstract class ApkCommentUtils {

    public static final byte[] magic = "QSCHANNEL".getBytes(StandardCharsets.US_ASCII);

    public static boolean isMagic(byte[] bytes) {
        return Arrays.equals(bytes, magic);
    }

    public static short readShort(RandomAccessFile raf) throws IOException {
        int low = raf.readUnsignedByte();
        int high = raf.readUnsignedByte();
        // Low byte first: the bytes 0x34 then 0x12 give 0x1234, and lengths above 32767 come out
        // negative.
        return (short) (low | (high << 8));
    }
}
