/*
 * Checks how ChannelReader picks an APK's channel. Each test writes a minimal file made of an APK
 * Signing Block, an end-of-central-directory record and an optional comment channel, then points
 * the activity's sourceDir at it. A value under NEW_CHANNEL_ID wins over CHANNEL_ID and the
 * comment, and CHANNEL_ID alone is used. The comment counts when the block has neither, and a file
 * with none of them gives an empty string. forgetChannel resets ChannelReader's initialized flag
 * and channels, which the sandbox otherwise keeps between tests.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import app.channel.ChannelReader;
import comment.ApkCommentUtils;

import com.qs.common.AdConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ChannelReaderTest extends AppHarness {

    static final int NEW_CHANNEL_ID = -1721342362;
    static final int CHANNEL_ID = 1903654775;
    static final int SIGNATURE_V2_ID = 0x7109871a;

    @Before
    public void forgetChannel() {
        ChannelReader.initialized = false;
        ChannelReader.channels = new String[3];
    }

    /** An empty ZIP with a signing block of these ID-value pairs, and the comment channel at its end. */
    static byte[] apk(Map<Integer, String> ids, String commentChannel) {
        ByteArrayOutputStream pairs = new ByteArrayOutputStream();
        for (Map.Entry<Integer, String> id : ids.entrySet()) {
            byte[] value = id.getValue().getBytes(StandardCharsets.UTF_8);
            // Each pair is an 8-byte length counting the 4-byte id and the value, then the id,
            // then the value: "old" gives a length of 7 in a 15-byte pair.
            pairs.writeBytes(le(12 + value.length).putLong(value.length + 4).putInt(id.getKey()).put(value).array());
        }
        // The size leaves out the leading size field but counts the pairs, the repeated size and
        // the 16-byte magic: one 15-byte pair gives 39, in a 47-byte block.
        long size = pairs.size() + 24;
        ByteBuffer block = le((int) size + 8).putLong(size).put(pairs.toByteArray()).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        byte[] text = commentChannel.getBytes(StandardCharsets.UTF_8);
        // The comment holds the text, its 2-byte length and the magic; an empty channel writes no
        // comment at all.
        int commentSize = commentChannel.isEmpty() ? 0 : text.length + 2 + ApkCommentUtils.magic.length;
        // The record puts zeros in the disk, entry-count and directory-size fields and gives
        // block.capacity() as the directory offset, so the block's footer ends exactly where the
        // directory would start.
        ByteBuffer eocd = le(22).putInt(0x06054b50).putInt(0).putInt(0).putInt(0).putInt(block.capacity()).putShort((short) commentSize);
        ByteBuffer file = le(block.capacity() + 22 + commentSize).put(block.array()).put(eocd.array());
        if (commentSize > 0) {
            file.put(text).putShort((short) text.length).put(ApkCommentUtils.magic);
        }
        return file.array();
    }

    static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    String channelOf(byte[] content) throws Exception {
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), content);
        // Each call writes a new temp file and points sourceDir at it, which is where the channel
        // is read from.
        activity.getApplicationInfo().sourceDir = file.getPath();
        return ChannelReader.getChannel(activity);
    }

    @Test
    public void newChannelIdWinsOverChannelId() throws Exception {
        Map<Integer, String> ids = new LinkedHashMap<>();
        ids.put(CHANNEL_ID, "old");
        ids.put(NEW_CHANNEL_ID, "new");
        assertEquals("new", channelOf(apk(ids, "comment")));
    }

    @Test
    public void channelIdAloneIsUsed() throws Exception {
        assertEquals("old", channelOf(apk(Map.of(SIGNATURE_V2_ID, "sig", CHANNEL_ID, "old"), "")));
    }

    @Test
    public void commentBeforeMagicIsUsedWithoutChannelInBlock() throws Exception {
        assertEquals("comment", channelOf(apk(Map.of(SIGNATURE_V2_ID, "sig"), "comment")));
    }

    @Test
    public void fileWithNeitherGivesEmpty() throws Exception {
        // A file that is neither a ZIP nor ends in the magic gives an empty channel, not an
        // exception.
        assertEquals("", channelOf("not a zip at all, no magic".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void initSysReportsChannelOfInstalledApk() throws Exception {
        channelOf(apk(Map.of(CHANNEL_ID, "hume-7"), ""));
        // sourceDir still names the written file; clearing the flag makes G2N_initSys read it
        // again.
        ChannelReader.initialized = false;

        send("G2N_initSys", "{}");

        // The channel reaches the script under the key subChanel and is also stored in
        // AdConfig.channelId.
        assertEquals("hume-7", sent("N2G_finishSys").get(0).getString("subChanel"));
        assertEquals("hume-7", AdConfig.channelId);
    }
}
