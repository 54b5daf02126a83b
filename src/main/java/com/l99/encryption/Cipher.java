package com.l99.encryption;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Encrypts the password part of the Basic authorization ("password:day") with the key the caller
 * gives: DES/ECB/PKCS5Padding, the key being the first 8 bytes of the key string (UTF-8), and
 * returns the cipher text as Base64 (no line wraps). The server decrypts it with the same key.
 */
public class Cipher {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final String key;

    public Cipher(String key) {
        this.key = key;
    }

    /**
     * Returns null when the text is null or the encryption fails.
     */
    public String encryptToBase64(String text) {
        if (text == null) {
            return null;
        }
        try {
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes()));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, secretKey);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The key string's bytes, padded with zeros to the 8 bytes DES needs. */
    private byte[] keyBytes() {
        byte[] raw = key == null ? new byte[0] : key.getBytes(UTF8);
        byte[] bytes = new byte[Math.max(8, raw.length)];
        System.arraycopy(raw, 0, bytes, 0, raw.length);
        return bytes;
    }
}
