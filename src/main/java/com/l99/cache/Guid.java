/*
 * Builds an identifier by MD5-hashing "hostName:currentMillis:randomLong", rendering the digest as
 * 32 lowercase hex digits, and formatting it in toString as uppercase 8-4-4-4-12 groups. The
 * static initializer seeds the shared Random from SecureRandom and starts a HostNameResolver
 * thread that fills hostName in the background. Until that thread finishes, seeds use an empty
 * host name. generate(true) draws the random part from SecureRandom instead of the seeded Random.
 */
package com.l99.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class Guid {
    private String seed = "";
    private String hexDigest = "";
    private static Random random = null;
    private static SecureRandom secureRandom = null;
    static String hostName = "";

    static {
        secureRandom = new SecureRandom();
        long specialSeed = secureRandom.nextLong();
        random = new Random(specialSeed);
        HostNameResolver hostNameResolver = new HostNameResolver();
        hostNameResolver.start();
    }

    public Guid() {
        generate(false);
    }

    /**
     * Generates a new GUID.
     */
    public void generate(boolean isSecure) {
        StringBuffer guidBuffer = new StringBuffer(128);
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Exceptions in the hashing block are printed, and hexDigest keeps its previous value,
        // which is empty for a new instance.
        try {
            long time = System.currentTimeMillis();
            long rand = isSecure ? secureRandom.nextLong()
                    : random.nextLong();
            guidBuffer = guidBuffer.append(hostName);
            seed = guidBuffer.append(":")
                    .append(Long.toString(time))
                    .append(":")
                    .append(Long.toString(rand))
                    .toString();
            digest.update(seed.getBytes());
            byte[] guid = digest.digest();
            StringBuffer hexBuffer = new StringBuffer(32);
            // always two hex digits per byte, so the result has 32 characters
            for (int i = 0; i < guid.length; ++i) {
                // Masking turns the signed byte into 0 to 255, and values below 16 get a leading
                // zero. For example, 0x0A becomes "0a", so each of the 16 bytes yields exactly two
                // characters.
                int val = ((int) guid[i]) & 0xFF;
                if (val < 16) {
                    hexBuffer.append('0');
                }
                hexBuffer.append(Integer.toHexString(val));
            }
            this.hexDigest = hexBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // The groups span indices 0–8, 8–12, 12–16, 16–20 and 20 to the end. The substrings need
        // the 32-character digest that generate sets.
        String raw = hexDigest.toUpperCase();
        StringBuffer hexBuffer = new StringBuffer(64);
        hexBuffer.append(raw.substring(0, 8)).append("-");

        hexBuffer.append(raw.substring(8, 12)).append("-");

        hexBuffer.append(raw.substring(12, 16)).append("-");

        hexBuffer.append(raw.substring(16, 20)).append("-");

        hexBuffer.append(raw.substring(20));

        return hexBuffer.toString();
    }

}
