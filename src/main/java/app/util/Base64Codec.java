/*
 * Converts between bytes and standard Base64 text using two lookup tables filled once in the
 * static block. DECODE_TABLE maps an ASCII code to its 6-bit value or -1, and ENCODE_TABLE maps
 * each 6-bit value back to its character. decode and encode both work in groups of three bytes to
 * four characters and handle the final group separately for '=' padding. isValidBase64Char guards
 * every table lookup while decoding, and invalid input makes decode return null rather than throw.
 */
package app.util;

public final class Base64Codec {

    /**
     * Indexed by character code below 128. Every entry not set below stays -1, including '=', so
     * padding is never accepted as a data character.
     */
    public static final byte[] DECODE_TABLE = new byte[128];
    public static final char[] ENCODE_TABLE = new char[64];

    static {
        int i;
        int j;
        for (i = 0; i < 128; i++)
            DECODE_TABLE[i] = -1;

        for (i = (int) 'Z'; i >= (int) 'A'; i--)
            DECODE_TABLE[i] = (byte) (i - (int) 'A');

        for (i = (int) 'z'; i >= (int) 'a'; i--)
            DECODE_TABLE[i] = (byte) (i - (int) 'a' + 26);

        for (i = (int) '9'; i >= (int) '0'; i--)
            DECODE_TABLE[i] = (byte) (i - (int) '0' + 52);

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);

        for (i = 0, j = 26; i <= 25; i++, j++)
            ENCODE_TABLE[j] = (char) ('a' + i);

        for (i = 0, j = 52; i <= 9; i++, j++)
            ENCODE_TABLE[j] = (char) ('0' + i);
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }

        // Whitespace is removed by compacting the kept characters at the front of the same array,
        // and length counts only those, so "TW E=" is read as "TWE=".
        char[] chars = data.toCharArray();
        int length;
        if (chars == null) {
            length = 0;
        } else {
            length = 0;
            for (char c : chars) {
                //是不是制表符空格换行等
                boolean isWhitespace = c == ' ' || c == '\r' || c == '\n' || c == '\t';
                if (!isWhitespace) {
                    chars[length++] = c;
                }
            }
        }

        // What remains must be whole 4-character groups; empty or all-whitespace input gives zero
        // groups and returns an empty array.
        if (length % 4 != 0) {
            return null;
        }
        int groups = length / 4;
        if (groups == 0) {
            return new byte[0];
        }

        // Sized as if the final group were full; padded endings are copied into a shorter array
        // below.
        byte[] decoded = new byte[groups * 3];
        int group = 0;
        int charIndex = 0;
        int byteIndex = 0;

        // Every group except the last must be four data characters, each giving three bytes from
        // four 6-bit values; for example, "TWFu" maps to 19, 22, 5, 46 and yields 77, 97, 110.
        for (; group < groups - 1; group++) {
            char c0 = chars[charIndex++];
            if (!isValidBase64Char(c0)) {
                return null;
            }
            char c1 = chars[charIndex++];
            if (!isValidBase64Char(c1)) {
                return null;
            }
            char c2 = chars[charIndex++];
            if (!isValidBase64Char(c2)) {
                return null;
            }
            char c3 = chars[charIndex++];
            if (!isValidBase64Char(c3)) {
                return null;
            }
            byte b0 = DECODE_TABLE[c0];
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            decoded[byteIndex++] = (byte) (b0 << 2 | b1 >> 4);
            decoded[byteIndex++] = (byte) ((b1 & 0xf) << 4 | b2 >> 2 & 0xf);
            decoded[byteIndex++] = (byte) (b2 << 6 | b3);
        }

        // 最后一组可能带有 '=' 填充
        char c0 = chars[charIndex++];
        if (!isValidBase64Char(c0)) {
            return null;
        }
        char c1 = chars[charIndex++];
        if (!isValidBase64Char(c1)) {
            return null;
        }
        byte b0 = DECODE_TABLE[c0];
        byte b1 = DECODE_TABLE[c1];
        char c2 = chars[charIndex];
        char c3 = chars[charIndex + 1];
        if (isValidBase64Char(c2) && isValidBase64Char(c3)) {
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            decoded[byteIndex] = (byte) (b0 << 2 | b1 >> 4);
            decoded[byteIndex + 1] = (byte) ((b1 & 0xf) << 4 | b2 >> 2 & 0xf);
            decoded[byteIndex + 2] = (byte) (b3 | b2 << 6);
            return decoded;
        }
        // Two padding characters mean one byte. The low four bits of the second character carry no
        // data and must be zero, and byteIndex here equals group * 3, the first free slot after
        // the copied full groups.
        if (c2 == '=' && c3 == '=') {
            if ((b1 & 0xf) != 0) {
                return null;
            }
            byte[] result = new byte[group * 3 + 1];
            System.arraycopy(decoded, 0, result, 0, group * 3);
            result[byteIndex] = (byte) (b0 << 2 | b1 >> 4);
            return result;
        }
        // One padding character means two bytes: "TWE=" maps to 19, 22, 4, b2's low two bits are
        // zero, and the result is 77, 97. Any other ending, such as '=' followed by a data
        // character, falls through to null.
        if (isValidBase64Char(c2) && c3 == '=') {
            byte b2 = DECODE_TABLE[c2];
            if ((b2 & 3) != 0) {
                return null;
            }
            byte[] result = new byte[group * 3 + 2];
            System.arraycopy(decoded, 0, result, 0, group * 3);
            result[byteIndex] = (byte) (b0 << 2 | b1 >> 4);
            result[byteIndex + 1] = (byte) (b2 >> 2 & 0xf | (b1 & 0xf) << 4);
            return result;
        }
        return null;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Output takes four characters per started 3-byte group, so a remainder of 8 or 16 bits
        // (one or two leftover bytes) adds one padded group; for example, 2 bytes give 4
        // characters.
        int bits = data.length * 8;
        if (bits == 0) {
            return "";
        }
        int remainder = bits % 24;
        int groups = bits / 24;
        char[] encoded = new char[(remainder != 0 ? groups + 1 : groups) * 4];
        int byteIndex = 0;
        int charIndex = 0;

        for (int group = 0; group < groups; group++) {
            byte b0 = data[byteIndex++];
            byte b1 = data[byteIndex++];
            byte b2 = data[byteIndex++];
            byte low1 = (byte) (b1 & 0xf);
            byte low0 = (byte) (b0 & 3);
            // 负数右移后去掉符号扩展出的高位
            byte high1 = (byte) ((b1 & -128) == 0 ? b1 >> 4 : b1 >> 4 ^ 0xf0);
            byte high2 = (byte) ((b2 & -128) == 0 ? b2 >> 6 : b2 >> 6 ^ 0xfc);
            // For b0 = -1 (0xFF), b0 >> 2 is still -1. The XOR with 0xc0 and the byte cast leave
            // 0x3F (63), the same as an unsigned shift would.
            byte high0 = (byte) ((b0 & -128) == 0 ? b0 >> 2 : b0 >> 2 ^ 0xc0);
            encoded[charIndex++] = ENCODE_TABLE[high0];
            encoded[charIndex++] = ENCODE_TABLE[low0 << 4 | high1];
            encoded[charIndex++] = ENCODE_TABLE[low1 << 2 | high2];
            encoded[charIndex++] = ENCODE_TABLE[b2 & 0x3f];
        }

        if (remainder == 8) {
            byte b0 = data[byteIndex];
            byte low0 = (byte) (b0 & 3);
            byte high0 = (byte) ((b0 & -128) == 0 ? b0 >> 2 : b0 >> 2 ^ 0xc0);
            encoded[charIndex++] = ENCODE_TABLE[high0];
            // Only the two low bits of the single leftover byte remain, moved to the top of the
            // second 6-bit index; two '=' complete the group.
            encoded[charIndex++] = ENCODE_TABLE[low0 << 4];
            encoded[charIndex++] = '=';
            encoded[charIndex] = '=';
        } else if (remainder == 16) {
            // With bytes 77 and 97 this branch computes indices 19, 22 and 4, producing "TWE=".
            byte b0 = data[byteIndex];
            byte b1 = data[byteIndex + 1];
            byte low1 = (byte) (b1 & 0xf);
            byte low0 = (byte) (b0 & 3);
            byte high1 = (byte) ((b1 & -128) == 0 ? b1 >> 4 : b1 >> 4 ^ 0xf0);
            byte high0 = (byte) ((b0 & -128) == 0 ? b0 >> 2 : b0 >> 2 ^ 0xc0);
            encoded[charIndex++] = ENCODE_TABLE[high0];
            encoded[charIndex++] = ENCODE_TABLE[high1 | low0 << 4];
            encoded[charIndex++] = ENCODE_TABLE[low1 << 2];
            encoded[charIndex] = '=';
        }

        return new String(encoded);
    }

    /**
     * The c < 128 check keeps the lookup inside the table, so any non-ASCII character counts as
     * invalid.
     */
    public static boolean isValidBase64Char(char c) {
        return c < 128 && DECODE_TABLE[c] != -1;
    }
}
