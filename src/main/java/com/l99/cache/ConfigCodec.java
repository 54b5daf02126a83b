package com.l99.cache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Decodes the Base64 text of a configuration sent by the server (white space is ignored).
 */
public class ConfigCodec {

    public static byte[] decode(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Base64OutputStream out = new Base64OutputStream(bytes, Base64Codec.DONT_BREAK_LINES);
        out.write(text.getBytes("US-ASCII"));
        out.close();
        return bytes.toByteArray();
    }
}
