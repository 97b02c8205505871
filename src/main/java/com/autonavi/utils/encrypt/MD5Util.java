/*
 * Hashes a file's bytes with MD5, reading 8 KB at a time, and formats the digest as fixed-width
 * hex.
 */
package com.autonavi.utils.encrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * The file's MD5 in lower-case hex, or null when it can't be read.
     */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // BigInteger(1, ...) keeps the value positive, and %032x pads with leading zeros, so a
            // digest that starts with zero bytes still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file gives null instead of an exception, so callers must
            // check for it.
            return null;
        }
    }
}
