/*
 * Finds the channel string stored in the installed APK. loadChannels reads three ID values from
 * the APK signing block into the shared channels array. If neither of the first two is set, it
 * falls back to a string stored just before a marker at the end of the file, and it trims the
 * third value. getChannel loads once, guarded by initialized, and returns the first non-empty of
 * the first two entries.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

import comment.ApkCommentUtils;
import signing.SigningBlockReader;

public abstract class ChannelReader {

    private static final int CHANNEL_BLOCK_ID = 1903654775;
    private static final int TRIMMED_BLOCK_ID = 1903654776;
    private static final int NEW_CHANEL_ID = -1721342362;
    /**
     * getChannel sets this after the first load so later calls reuse channels; loadChannels itself
     * never sets it.
     */
    public static volatile boolean initialized;

    // index: 0 = ID block NEW_CHANEL_ID, else the APK comment; 1 = ID block CHANNEL_BLOCK_ID; 2 = ID block TRIMMED_BLOCK_ID (trimmed)
    public static String[] channels = new String[3];

    public static String getChannel(final Context context) {
        if (!initialized) {
            loadChannels(context);
            initialized = true;
        }

        // Slot 2 is never returned here: only slot 0 and then slot 1 are checked, and if neither
        // is set the result is an empty string.
        if (!TextUtils.isEmpty(channels[0])) {
            return channels[0];
        }
        if (!TextUtils.isEmpty(channels[1])) {
            return channels[1];
        }

        return "";
    }

    public static void loadChannels(final Context context) {
        String apkPathString = null;
        Map<Integer, ByteBuffer> signatureValues = null;
        byte[][] idBlockBytes = null;

        try {
            final ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                apkPathString = applicationInfo.sourceDir;
            }
        } catch (final Throwable ignored) {
        }

        if (TextUtils.isEmpty(apkPathString)) {
            channels = new String[]{"", "", ""};
            return;
        }

        final File apkFile = new File(apkPathString);
        RandomAccessFile raf = null;
        FileChannel fileChannel = null;

        // Read the ID-value pairs of the APK signing block
        try {
            raf = new RandomAccessFile(apkFile, "r");
            fileChannel = raf.getChannel();
            final var signing = SigningBlockReader.findSigningBlock(fileChannel);
            // Any IOException leaves signatureValues null, so the current channels array is kept
            // instead of being overwritten.
            signatureValues = SigningBlockReader.findIdValues(signing.first);
        } catch (final IOException ignored) {
        } finally {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (final IOException ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (final IOException ignored) {
                }
            }
        }

        if (signatureValues != null) {
            idBlockBytes = new byte[3][];
            final int[] keys = new int[]{NEW_CHANEL_ID, CHANNEL_BLOCK_ID, TRIMMED_BLOCK_ID};
            for (int i = 0; i < 3; i++) {
                final ByteBuffer valueBuffer = signatureValues.get(keys[i]);
                if (valueBuffer == null) {
                    continue;
                }
                final byte[] raw = valueBuffer.array();
                final int offset = valueBuffer.arrayOffset();
                // Copies only the bytes between position and limit, shifted by arrayOffset, so a
                // buffer that views part of a larger array yields just its own value.
                idBlockBytes[i] = Arrays.copyOfRange(raw, offset + valueBuffer.position(), offset + valueBuffer.limit());
            }
        }

        String[] parsed = null;
        if (idBlockBytes != null) {
            parsed = new String[3];
            try {
                for (int i = 0; i < 3; i++) {
                    if (idBlockBytes[i] != null) {
                        parsed[i] = new String(idBlockBytes[i], "UTF-8");
                    } else {
                        // A missing ID becomes an empty string rather than null.
                        parsed[i] = "";
                    }
                }
            } catch (final UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (parsed == null) {
            // When nothing was read, the previous array is reused. On the first load it holds
            // three nulls, which TextUtils.isEmpty treats as empty, so the fallback still runs.
            parsed = channels;
        }

        channels = parsed;
        if (channels.length < 2) {
            return;
        }

        // No channel in the signing block: fall back to the one stored before the magic at the end of the APK
        if (TextUtils.isEmpty(channels[0]) && TextUtils.isEmpty(channels[1])) {
            String commentChannel = "";
            RandomAccessFile apkRaf = null;

            try {
                apkRaf = new RandomAccessFile(apkFile, "r");
                final long fileSize = apkRaf.length();
                final byte[] magicBytes = ApkCommentUtils.magic;
                final byte[] magic = new byte[magicBytes.length];
                // Example: with a 1000-byte file and an 8-byte marker, the marker is read from
                // byte 992 and the two-byte length from byte 990. A length of 20 then places the
                // string at bytes 970 through 989.
                final long magicOffset = fileSize - magicBytes.length;
                apkRaf.seek(magicOffset);
                apkRaf.readFully(magic);

                if (ApkCommentUtils.isMagic(magic)) {
                    final long commentLenPos = magicOffset - 2L;
                    apkRaf.seek(commentLenPos);
                    final short commentLength = ApkCommentUtils.readShort(apkRaf);
                    // A zero or negative length read as a short is skipped, which leaves the
                    // fallback string empty.
                    if (commentLength > 0) {
                        apkRaf.seek(commentLenPos - commentLength);
                        final byte[] commentBytes = new byte[commentLength];
                        apkRaf.readFully(commentBytes);
                        commentChannel = new String(commentBytes, "UTF-8");
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                if (apkRaf != null) {
                    try {
                        apkRaf.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Slot 0 is overwritten even when no marker is found, so it ends up empty rather than
            // null.
            channels[0] = commentChannel;
        }

        if (channels.length < 3 || TextUtils.isEmpty(channels[2])) {
            return;
        }

        // Strip two characters from each end
        final int length = channels[2].length();
        // For example, "xxabcdyy" (length 8) becomes "abcd" and "abcde" becomes "c"; a value of
        // four characters or fewer becomes empty.
        if (length > 4) {
            channels[2] = channels[2].substring(2, length - 2);
        } else {
            channels[2] = "";
        }
    }
}
