/*
 * %032x keeps the leading zeros that BigInteger drops, so the result is always 32 digits.
 */
package com.yzx.platfrom.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the YZX SDK's MD5 helper: a real MD5 of the UTF-8 bytes, as 32 lowercase hex digits. */
public class MD5 {

    public static String getStringMD5String(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
