/*
 * Encrypts a string, taken as bytes in the platform default charset, with an RSA public key held
 * as Base64 X.509 data. The bytes are split into blocks that each fit one PKCS#1 v1.5 operation.
 * The ciphertext blocks are concatenated and the whole result is Base64 encoded.
 */
package com.qk.zhiqin.utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密
 */
public class RsaEncryptor {

    private String publicKey = "";
    public String encrypt(String s) throws Exception {

//加密
        byte[] plaintext = s.getBytes();
        byte[] keyBytes = Base64.decode(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(keySpec);
        // 每块最多117字节
        int m = 117;
        int p = 0;
        int end = 0;
        byte[] enBytes = null;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The block size of 117 is a 128-byte modulus minus 11 bytes of padding. end takes 0, 117,
        // 234, … as p counts up; for 250 bytes that gives blocks of 117, 117 and 16 bytes, and the
        // loop stops at 351. Empty input encrypts no block and returns the encoding of an empty
        // array.
        while ((end = (p++ * m)) < plaintext.length) {
            if ((plaintext.length - end) > m) {
                enBytes = cipher.doFinal(plaintext, end, m);
            } else {
                enBytes = cipher.doFinal(plaintext, end, plaintext.length - end);
            }
            out.write(enBytes, 0, enBytes.length);
        }
        byte[] resultBytes = out.toByteArray();
        out.close();
        return Base64.encode(resultBytes);
    }

}
