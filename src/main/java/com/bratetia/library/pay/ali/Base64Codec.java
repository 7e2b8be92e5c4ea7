package com.bratetia.library.pay.ali;

/**
 * Base64 encoder and decoder using the standard alphabet with '+', '/' and '=' padding, driven by
 * two lookup tables that the static initializer fills once. encode turns each 3 input bytes into 4
 * characters and pads a 1- or 2-byte tail. decode compacts whitespace out of the array, requires a
 * multiple of 4 characters, and decodes every group but the last strictly. It then accepts the
 * last group with zero, one or two pads.
 */
public final class Base64Codec {
    public static final int ASCII_SIZE = 128;
    public static final int ALPHABET_SIZE = 64;
    public static final int BITS_PER_GROUP = 24;
    public static final int BYTE_BITS = 8;
    public static final int TWO_BYTE_BITS = 16;
    public static final int GROUP_SIZE = 4;
    /**
     * -128 is the byte with only the top bit set, so masking with it tests whether a byte is
     * negative, which is when >> sign-extends.
     */
    public static final int SIGN_BIT_MASK = -128;
    public static char PAD_CHAR = '=';
    public static byte[] DECODE_TABLE = new byte[128];
    public static char[] ENCODE_TABLE = new char[64];

    static {
        int digitOffset = 0;
        // Every ASCII code starts unmapped at -1, so anything not assigned below, including
        // PAD_CHAR, fails isBase64Char.
        for (int index = 0; index < 128; index++) {
            DECODE_TABLE[index] = -1;
        }
        // 'A'-'Z' map to 0-25, 'a'-'z' to 26-51 and '0'-'9' to 52-61; '+' and '/' get 62 and 63
        // below.
        for (int upper = 90; upper >= 65; upper--) {
            DECODE_TABLE[upper] = (byte) ((upper + 0) - 65);
        }
        for (int lower = 122; lower >= 97; lower--) {
            DECODE_TABLE[lower] = (byte) ((lower + 26) - 97);
        }
        for (int digit = 57; digit >= 48; digit--) {
            DECODE_TABLE[digit] = (byte) ((digit + 52) - 48);
        }
        byte[] decodeTable = DECODE_TABLE;
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (int index = 0; index <= 25; index++) {
            ENCODE_TABLE[index] = (char) (index + 65);
        }
        int lowerIndex = 26;
        int lowerOffset = 0;
        while (lowerIndex <= 51) {
            ENCODE_TABLE[lowerIndex] = (char) (lowerOffset + 97);
            lowerIndex++;
            lowerOffset++;
        }
        int digitIndex = 52;
        while (digitIndex <= 61) {
            ENCODE_TABLE[digitIndex] = (char) (digitOffset + 48);
            digitIndex++;
            digitOffset++;
        }
        char[] encodeTable = ENCODE_TABLE;
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    public static boolean isBase64Char(char c) {
        // The c < 128 test comes first, so a character outside ASCII never indexes past the
        // 128-entry table.
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int bitCount = data.length * 8;
        if (bitCount == 0) {
            return "";
        }
        // Each 24-bit group yields 4 characters, and a partial group is padded to 4. For example,
        // 5 bytes are 40 bits, which is one full group plus 16 remainder bits, giving 8 characters
        // with one '='.
        int remainderBits = bitCount % 24;
        int fullGroups = bitCount / 24;
        int groupCount = fullGroups;
        if (remainderBits != 0) {
            groupCount++;
        }
        char[] output = new char[groupCount * 4];
        int inPos = 0;
        int outPos = 0;
        for (int group = 0; group < fullGroups; group++) {
            int secondPos = inPos + 1;
            byte first = data[inPos];
            int thirdPos = secondPos + 1;
            byte second = data[secondPos];
            inPos = thirdPos + 1;
            byte third = data[thirdPos];
            byte secondLow = (byte) (second & 15);
            byte firstLow = (byte) (first & 3);
            // >> sign-extends, so for a negative byte the XOR clears the copied sign bits. For
            // 0x80, >> 2 gives 0xE0, and 0xE0 ^ 192 gives 32, the unsigned result.
            byte firstHigh = (byte) (first >> 2);
            if ((first & SIGN_BIT_MASK) != 0) {
                firstHigh = (byte) (firstHigh ^ 192);
            }
            byte secondHigh = (byte) (second >> 4);
            if ((second & SIGN_BIT_MASK) != 0) {
                secondHigh = (byte) (secondHigh ^ 240);
            }
            byte thirdHigh = (byte) (third >> 6);
            if ((third & SIGN_BIT_MASK) != 0) {
                thirdHigh = (byte) (thirdHigh ^ 252);
            }
            int pos1 = outPos + 1;
            output[outPos] = ENCODE_TABLE[firstHigh];
            int pos2 = pos1 + 1;
            // Character 2 joins the first byte's low 2 bits with the second's high 4 bits, and
            // character 3 joins the second's low 4 bits with the third's high 2 bits.
            output[pos1] = ENCODE_TABLE[secondHigh | (firstLow << 4)];
            output[pos2] = ENCODE_TABLE[(secondLow << 2) | thirdHigh];
            output[pos2 + 1] = ENCODE_TABLE[third & 63];
            outPos = pos2 + 2;
        }
        if (remainderBits == 8) {
            byte first = data[inPos];
            byte firstLow = (byte) (first & 3);
            byte firstHigh = (byte) (first >> 2);
            if ((first & SIGN_BIT_MASK) != 0) {
                firstHigh = (byte) (firstHigh ^ 192);
            }
            int pos1 = outPos + 1;
            output[outPos] = ENCODE_TABLE[firstHigh];
            int pos2 = pos1 + 1;
            // One leftover byte gives two characters, the second being its low 2 bits followed by
            // four zero bits, then two pads.
            output[pos1] = ENCODE_TABLE[firstLow << 4];
            output[pos2] = PAD_CHAR;
            output[pos2 + 1] = PAD_CHAR;
        } else if (remainderBits == 16) {
            byte first = data[inPos];
            byte second = data[inPos + 1];
            byte secondLow = (byte) (second & 15);
            byte firstLow = (byte) (first & 3);
            byte firstHigh = (byte) (first >> 2);
            if ((first & SIGN_BIT_MASK) != 0) {
                firstHigh = (byte) (firstHigh ^ 192);
            }
            byte secondHigh = (byte) (second >> 4);
            if ((second & SIGN_BIT_MASK) != 0) {
                secondHigh = (byte) (secondHigh ^ 240);
            }
            int pos1 = outPos + 1;
            output[outPos] = ENCODE_TABLE[firstHigh];
            int pos2 = pos1 + 1;
            output[pos1] = ENCODE_TABLE[(firstLow << 4) | secondHigh];
            // Two leftover bytes give three characters, the last being the second byte's low 4
            // bits followed by two zero bits, then one pad.
            output[pos2] = ENCODE_TABLE[secondLow << 2];
            output[pos2 + 1] = PAD_CHAR;
        }
        return new String(output);
    }

    public static byte[] decode(String encoded) {
        byte[] paddedResult = null;
        if (encoded == null) {
            return null;
        }
        char[] chars = encoded.toCharArray();
        // Whitespace is removed in place, so the length check and all indexing below use only the
        // compacted prefix of chars.
        int length = stripIgnorable(chars);
        if (length % 4 != 0) {
            return null;
        }
        int groupCount = length / 4;
        // Empty or all-whitespace input decodes to an empty array.
        if (groupCount == 0) {
            return new byte[0];
        }
        byte[] decoded = new byte[groupCount * 3];
        int group = 0;
        int charPos = 0;
        int outPos = 0;
        // Every group except the last must be four alphabet characters, so a pad anywhere earlier
        // returns null.
        for (; group < groupCount - 1; group++) {
            char char1 = chars[charPos++];
            if (!isBase64Char(char1)) {
                return null;
            }
            char char2 = chars[charPos++];
            if (!isBase64Char(char2)) {
                return null;
            }
            char char3 = chars[charPos++];
            if (!isBase64Char(char3)) {
                return null;
            }
            char char4 = chars[charPos++];
            if (!isBase64Char(char4)) {
                return null;
            }
            byte value1 = DECODE_TABLE[char1];
            byte value2 = DECODE_TABLE[char2];
            byte value3 = DECODE_TABLE[char3];
            byte value4 = DECODE_TABLE[char4];
            // Values are 0-63, so >> here never sign-extends. The byte casts drop bits above 8, so
            // value3 << 6 keeps only value3's low 2 bits.
            decoded[outPos++] = (byte) ((value1 << 2) | (value2 >> 4));
            decoded[outPos++] = (byte) (((value2 & 15) << 4) | ((value3 >> 2) & 15));
            decoded[outPos++] = (byte) ((value3 << 6) | value4);
        }
        // The last group may carry one or two padding characters
        char char1 = chars[charPos++];
        if (isBase64Char(char1)) {
            char char2 = chars[charPos++];
            if (isBase64Char(char2)) {
                byte value1 = DECODE_TABLE[char1];
                byte value2 = DECODE_TABLE[char2];
                char char3 = chars[charPos];
                char char4 = chars[charPos + 1];
                if (isBase64Char(char3) && isBase64Char(char4)) {
                    byte value3 = DECODE_TABLE[char3];
                    byte value4 = DECODE_TABLE[char4];
                    decoded[outPos] = (byte) ((value1 << 2) | (value2 >> 4));
                    decoded[outPos + 1] = (byte) (((value2 & 15) << 4) | ((value3 >> 2) & 15));
                    decoded[outPos + 2] = (byte) (value4 | (value3 << 6));
                    return decoded;
                }
                if (isPadChar(char3) && isPadChar(char4)) {
                    // Two pads encode one byte, and the second character's low 4 bits must be zero
                    // or null is returned. With values 19 and 16, the byte is 76 | 1 = 77.
                    if ((value2 & 15) != 0) {
                        return null;
                    }
                    // group now indexes the last group, so copied equals outPos and only the
                    // earlier groups' bytes are copied.
                    int copied = group * 3;
                    byte[] result = new byte[copied + 1];
                    System.arraycopy(decoded, 0, result, 0, copied);
                    result[outPos] = (byte) ((value1 << 2) | (value2 >> 4));
                    return result;
                }
                // One pad encodes two bytes, and value3's low 2 bits must be zero. With values 19,
                // 22 and 4, the bytes are 77 and (6 << 4) | 1 = 97.
                if (!isPadChar(char3) && isPadChar(char4)) {
                    byte value3 = DECODE_TABLE[char3];
                    if ((value3 & 3) != 0) {
                        return null;
                    }
                    int copied = group * 3;
                    paddedResult = new byte[copied + 2];
                    System.arraycopy(decoded, 0, paddedResult, 0, copied);
                    paddedResult[outPos] = (byte) ((value1 << 2) | (value2 >> 4));
                    paddedResult[outPos + 1] = (byte) (((value3 >> 2) & 15) | ((value2 & 15) << 4));
                }
            }
        }
        // paddedResult is set only by the one-pad branch, so an unmatched ending such as a pad
        // followed by a data character returns null here.
        return paddedResult;
    }

    /** Removes whitespace in place and returns the remaining length. */
    public static int stripIgnorable(char[] chars) {
        // Kept characters are moved to the front of the same array, and entries past the returned
        // length keep stale characters.
        if (chars == null) {
            return 0;
        }
        int length = chars.length;
        int kept = 0;
        for (int index = 0; index < length; index++) {
            if (!isWhitespace(chars[index])) {
                chars[kept] = chars[index];
                kept++;
            }
        }
        return kept;
    }

    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
}
