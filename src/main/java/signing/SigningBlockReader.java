/*
 * Finds the APK Signing Block by first locating the ZIP end-of-central-directory record in the
 * file's last 65535 + 22 bytes. It takes the central directory offset from that record and checks
 * the 24-byte footer just before that offset. findSigningBlock returns the block, its leading size
 * included, as a little-endian buffer along with its file offset, and findIdValues splits that
 * buffer into ID-value pairs. All reads go through read, which fills the whole range or throws.
 */
package signing;

import android.util.Pair;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the APK Signing Block, which sits right before the ZIP central directory: its size
 * (uint64), ID-value pairs, its size again and the magic "APK Sig Block 42", all little-endian.
 */
public abstract class SigningBlockReader {

    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int MAX_COMMENT_SIZE = 0xffff;
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    /**
     * Returns the whole block and its offset in the file.
     */
    public static Pair<ByteBuffer, Long> findSigningBlock(FileChannel channel) throws IOException {
        long centralDirOffset = findCentralDirOffset(channel);
        // Below 32 bytes there is no room for even the smallest block: an 8-byte leading size plus
        // the 24-byte footer.
        if (centralDirOffset < 32) {
            throw new IOException("no APK signing block");
        }
        ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
        long sizeInFooter = footer.getLong();
        // The first long is the size; the next two longs are the 16 magic bytes read as
        // little-endian values.
        if (footer.getLong() != MAGIC_LO || footer.getLong() != MAGIC_HI) {
            throw new IOException("no APK signing block");
        }
        // The footer size counts everything after the leading size field, so for a size of 24 and
        // a directory at 1000 the block starts at 1000 - 24 - 8 = 968.
        long blockOffset = centralDirOffset - sizeInFooter - 8;
        // The upper bound keeps sizeInFooter + 8 within an int for the cast and the buffer
        // allocation.
        if (sizeInFooter < 24 || blockOffset < 0 || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new IOException("bad APK signing block size: " + sizeInFooter);
        }
        ByteBuffer block = read(channel, blockOffset, (int) (sizeInFooter + 8));
        // The leading size must match the footer's, or the bytes before the footer do not form one
        // block.
        if (block.getLong(0) != sizeInFooter) {
            throw new IOException("APK signing block sizes differ");
        }
        return Pair.create(block, blockOffset);
    }

    /**
     * The values are slices of the block's array, each from its position to its limit.
     */
    public static Map<Integer, ByteBuffer> findIdValues(ByteBuffer block) throws IOException {
        // The duplicate leaves the caller's position and limit alone, while its own window covers
        // only the pairs between the leading size and the footer.
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8);
        pairs.limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> values = new HashMap<>();
        while (pairs.remaining() >= 8) {
            long length = pairs.getLong();
            // A length counts the 4-byte id plus the value, so it must be at least 4 and fit in
            // what is left; a length of 9 means a 5-byte value.
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("bad ID-value pair length: " + length);
            }
            int id = pairs.getInt();
            int valueLength = (int) length - 4;
            // Each value shares the block's array rather than copying it, so this needs a heap
            // buffer like those from read; a repeated id keeps its last pair.
            values.put(id, ByteBuffer.wrap(pairs.array(), pairs.arrayOffset() + pairs.position(), valueLength).slice());
            pairs.position(pairs.position() + valueLength);
        }
        return values;
    }

    private static long findCentralDirOffset(FileChannel channel) throws IOException {
        long size = channel.size();
        if (size < EOCD_SIZE) {
            throw new IOException("not a ZIP file");
        }
        int tailSize = (int) Math.min(size, EOCD_SIZE + MAX_COMMENT_SIZE);
        ByteBuffer tail = read(channel, size - tailSize, tailSize);
        // Comment sizes are tried from zero upward, so the record nearest the end whose stored
        // comment length equals its distance from the end wins; a signature inside a comment
        // matches only if that length also fits.
        for (int commentSize = 0; commentSize <= tailSize - EOCD_SIZE; commentSize++) {
            int eocd = tailSize - EOCD_SIZE - commentSize;
            if (tail.getInt(eocd) == EOCD_SIGNATURE && (tail.getShort(eocd + 20) & 0xffff) == commentSize) {
                // The offset is an unsigned 32-bit field, so it is masked into a long to keep
                // large offsets from turning negative.
                return tail.getInt(eocd + 16) & 0xffffffffL;
            }
        }
        throw new IOException("not a ZIP file");
    }

    private static ByteBuffer read(FileChannel channel, long offset, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            // The positional read leaves the channel's own position unchanged; at end of file it
            // returns -1 instead of looping forever.
            if (channel.read(buffer, offset + buffer.position()) < 0) {
                throw new IOException("file cut short");
            }
        }
        // Flipping makes the bytes just read available from position 0.
        buffer.flip();
        return buffer;
    }
}
