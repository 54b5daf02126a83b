package com.l99.cache;

/**
 * Base64 tables and the block coders used by {@link Base64OutputStream} and {@link ConfigCodec}.
 * Options are bit flags: 1 encode, 8 no line breaks, 16 the URL-safe alphabet ('-' and '_' in
 * place of '+' and '/').
 */
public class Base64Codec {
    public static final int ENCODE = 1;
    public static final int DONT_BREAK_LINES = 8;
    public static final int URL_SAFE = 16;

    private static final byte EQUALS_SIGN = (byte) '=';
    /** Decodabet value of white space (skipped). */
    private static final byte WHITE_SPACE_ENC = -5;
    /** Decodabet value of the padding sign. */
    private static final byte EQUALS_SIGN_ENC = -1;
    /** Decodabet value of any other byte (invalid). */
    private static final byte INVALID_ENC = -9;

    private static final byte[] STANDARD_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte[] URL_SAFE_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();
    private static final byte[] STANDARD_DECODABET = decodabetOf(STANDARD_ALPHABET);
    private static final byte[] URL_SAFE_DECODABET = decodabetOf(URL_SAFE_ALPHABET);

    private static byte[] decodabetOf(byte[] alphabet) {
        byte[] table = new byte[256];
        java.util.Arrays.fill(table, INVALID_ENC);
        for (int i = 0; i < alphabet.length; i++) {
            table[alphabet[i] & 0xff] = (byte) i;
        }
        table['\t'] = WHITE_SPACE_ENC;
        table['\n'] = WHITE_SPACE_ENC;
        table['\r'] = WHITE_SPACE_ENC;
        table[' '] = WHITE_SPACE_ENC;
        table[EQUALS_SIGN] = EQUALS_SIGN_ENC;
        return table;
    }

    public static byte[] getAlphabet(int options) {
        return (options & URL_SAFE) == URL_SAFE ? URL_SAFE_ALPHABET : STANDARD_ALPHABET;
    }

    public static byte[] getDecodabet(int options) {
        return (options & URL_SAFE) == URL_SAFE ? URL_SAFE_DECODABET : STANDARD_DECODABET;
    }

    /**
     * Encodes the first numSigBytes (1 to 3) bytes of threeBytes into the four characters of b4,
     * padding with '=', and returns b4.
     */
    public static byte[] encodeBlock(byte[] b4, byte[] threeBytes, int numSigBytes, int options) {
        byte[] alphabet = getAlphabet(options);
        int inBuff = (numSigBytes > 0 ? ((threeBytes[0] << 24) >>> 8) : 0)
                | (numSigBytes > 1 ? ((threeBytes[1] << 24) >>> 16) : 0)
                | (numSigBytes > 2 ? ((threeBytes[2] << 24) >>> 24) : 0);
        b4[0] = alphabet[(inBuff >>> 18)];
        b4[1] = alphabet[(inBuff >>> 12) & 0x3f];
        b4[2] = numSigBytes > 1 ? alphabet[(inBuff >>> 6) & 0x3f] : EQUALS_SIGN;
        b4[3] = numSigBytes > 2 ? alphabet[inBuff & 0x3f] : EQUALS_SIGN;
        return b4;
    }

    /**
     * Decodes the four characters at source[srcOffset] into destination[destOffset] and returns the
     * number of bytes written (1 to 3, fewer when the block ends in padding).
     */
    public static int decodeBlock(byte[] source, int srcOffset, byte[] destination, int destOffset, int options) {
        byte[] decodabet = getDecodabet(options);
        if (source[srcOffset + 2] == EQUALS_SIGN) {
            int outBuff = ((decodabet[source[srcOffset] & 0xff] & 0xFF) << 18)
                    | ((decodabet[source[srcOffset + 1] & 0xff] & 0xFF) << 12);
            destination[destOffset] = (byte) (outBuff >>> 16);
            return 1;
        } else if (source[srcOffset + 3] == EQUALS_SIGN) {
            int outBuff = ((decodabet[source[srcOffset] & 0xff] & 0xFF) << 18)
                    | ((decodabet[source[srcOffset + 1] & 0xff] & 0xFF) << 12)
                    | ((decodabet[source[srcOffset + 2] & 0xff] & 0xFF) << 6);
            destination[destOffset] = (byte) (outBuff >>> 16);
            destination[destOffset + 1] = (byte) (outBuff >>> 8);
            return 2;
        } else {
            int outBuff = ((decodabet[source[srcOffset] & 0xff] & 0xFF) << 18)
                    | ((decodabet[source[srcOffset + 1] & 0xff] & 0xFF) << 12)
                    | ((decodabet[source[srcOffset + 2] & 0xff] & 0xFF) << 6)
                    | ((decodabet[source[srcOffset + 3] & 0xff] & 0xFF));
            destination[destOffset] = (byte) (outBuff >> 16);
            destination[destOffset + 1] = (byte) (outBuff >> 8);
            destination[destOffset + 2] = (byte) (outBuff);
            return 3;
        }
    }
}
