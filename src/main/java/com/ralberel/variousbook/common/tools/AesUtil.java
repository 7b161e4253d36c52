/*
 * Decrypts AES-CBC data with a caller-supplied key and fixed IV, returning the unpadded plaintext;
 * any failure in key setup, cipher lookup or decryption prints the stack trace and yields null.
 */
package com.ralberel.variousbook.common.tools;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static byte[] decrypt(byte[] bytes, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/pkcs7padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec("0000000000000000".getBytes()));
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
