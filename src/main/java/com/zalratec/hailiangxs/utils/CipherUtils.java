/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding and returns the UTF-8 plaintext.
 * Malformed input, wrong padding or a wrong key surfaces as a thrown exception.
 */
package com.zalratec.hailiangxs.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts values the server sends encrypted (AES, Base64 text).
 */
public class CipherUtils {
    public static String decrypt(String data, String key) throws Exception {
        // The key's UTF-8 bytes are cut or zero-padded to 16, so AES-128 is used. A 20-byte key
        // keeps its first 16 bytes; a 10-byte key gets 6 zero bytes appended.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
