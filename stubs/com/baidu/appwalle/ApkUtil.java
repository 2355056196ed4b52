package com.baidu.appwalle;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Walle's ApkUtil (the channel reader is not served by the registry): finds the APK
 * Signing Block in front of the zip central directory and reads its id-value pairs.
 */
public final class ApkUtil {
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ApkUtil() {
    }

    /** The whole signing block. */
    public static Pair<ByteBuffer> findApkSigningBlock(FileChannel channel) throws IOException, SignatureNotFoundException {
        long size = channel.size();
        int tail = (int) Math.min(size, 0xffff + 22);
        ByteBuffer end = read(channel, size - tail, tail);
        int eocd = -1;
        for (int i = tail - 22; i >= 0 && eocd < 0; i--) {
            if (end.getInt(i) == 0x06054b50) {
                eocd = i;
            }
        }
        if (eocd < 0) {
            throw new SignatureNotFoundException("not a zip file");
        }
        long centralDir = end.getInt(eocd + 16) & 0xffffffffL;
        if (centralDir < 32) {
            throw new SignatureNotFoundException("no APK Signing Block");
        }
        ByteBuffer footer = read(channel, centralDir - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException("no APK Signing Block");
        }
        // Walle also reads the size stored at the block's start and throws when it differs from
        // this footer size; this stub never reads that header size, so a block whose two sizes
        // disagree is returned here.
        long blockSize = footer.getLong(0);
        long offset = centralDir - blockSize - 8;
        if (blockSize < 24 || offset < 0 || blockSize > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("bad APK Signing Block size " + blockSize);
        }
        // Walle's Pair also carries the block's file offset as its second value; this stub's Pair
        // holds only the block.
        return new Pair<>(read(channel, offset, (int) (blockSize + 8)));
    }

    /** The block's values by id; each value is a slice of the block. */
    public static Map<Integer, ByteBuffer> findIdValues(ByteBuffer block) throws SignatureNotFoundException {
        Map<Integer, ByteBuffer> values = new LinkedHashMap<>();
        int pos = 8;
        int end = block.capacity() - 24;
        while (pos < end) {
            if (end - pos < 12) {
                throw new SignatureNotFoundException("bad id-value pair at " + pos);
            }
            long length = block.getLong(pos);
            if (length < 4 || length > end - pos - 8) {
                throw new SignatureNotFoundException("bad id-value length " + length);
            }
            ByteBuffer value = block.duplicate();
            value.position(pos + 12).limit(pos + 8 + (int) length);
            values.put(block.getInt(pos + 8), value.slice());
            pos += 8 + (int) length;
        }
        return values;
    }

    private static ByteBuffer read(FileChannel channel, long position, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(buffer, position);
        buffer.flip();
        return buffer;
    }
}
