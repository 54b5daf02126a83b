// Stand-in for the MQTT client library API (org.mqtt.client.library.api.util.ByteArrayUtil), which no registry
// serves: the byte helpers of the chat packets (an 8-byte big-endian user id followed by the protobuf body).
package org.mqtt.client.library.api.util;

public final class ByteArrayUtil {
    private ByteArrayUtil() {
    }

    /** A copy of data[from, to). */
    public static byte[] range(byte[] data, int from, int to) {
        if (from < 0 || to > data.length || from > to) {
            throw new ArrayIndexOutOfBoundsException("range " + from + ".." + to + " of " + data.length);
        }
        byte[] out = new byte[to - from];
        System.arraycopy(data, from, out, 0, out.length);
        return out;
    }

    /** The first length bytes (at most 8) read as a big-endian number, e.g. the user id header. */
    public static long head(byte[] data, int length) {
        int n = Math.min(Math.min(length, 8), data.length);
        long value = 0;
        for (int i = 0; i < n; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    /** The 8 big-endian bytes of value. */
    public static byte[] fromLong(long value) {
        byte[] out = new byte[8];
        for (int i = 7; i >= 0; i--) {
            out[i] = (byte) value;
            value >>>= 8;
        }
        return out;
    }

    /** a followed by b. */
    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
