/*
 * Hashes text to an MD5 hex string; EncoderByMd5 is an instance method, so callers need a
 * StringUtils object.
 */
package com.lorralia.immers.tool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    /** MD5 of the UTF-8 text as 32 lowercase hex digits (how passwords are sent). */
    public String EncoderByMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and prints the signed byte as unsigned, e.g. byte 10
                // gives 0a and byte -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
