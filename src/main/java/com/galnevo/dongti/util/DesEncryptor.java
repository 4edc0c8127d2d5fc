/*
 * Encrypts text with DES in CBC mode and returns the ciphertext as uppercase hex. encrypt passes
 * the text's bytes and a fixed key string to desEncrypt, which MD5-hashes that string through md5
 * and uses the first eight hex characters as both key and IV. Failures inside the cipher steps are
 * rethrown as a checked Exception that no signature declares.
 */
package com.galnevo.dongti.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密工具类
 */

public class DesEncryptor {

    public String encrypt(String text) {
        try {
            String secretKey = "YOUR_SECRET_KEY";
            // getBytes() uses the platform default charset, so the bytes of non-ASCII text depend
            // on the device; a null text throws NullPointerException.
            byte[] dataBytes = text.getBytes();
            return desEncrypt(secretKey, dataBytes);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * MD5 摘要，输出大写十六进制字符串
     *
     * @param passwd str
     * @return str
     */
    private String md5(String passwd) {
        // If MD5 or UTF-8 is unavailable, an empty string is returned, and the substring call in
        // desEncrypt then throws StringIndexOutOfBoundsException.
        String md5Str = "";

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] data = passwd.getBytes("UTF-8");  // string编码方式
            md5.update(data);
            byte[] md5Data = md5.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < md5Data.length; i++) {
                // Single hex digits are left-padded, so byte 0x0A becomes "0A" rather than "A"; a
                // 16-byte digest always gives 32 characters.
                if (Integer.toHexString(0xFF & md5Data[i]).length() == 1)
                    buf.append("0").append(Integer.toHexString(0xFF & md5Data[i]).toUpperCase()); //大写
                else
                    buf.append(Integer.toHexString(0xFF & md5Data[i]).toUpperCase());  //大写
            }
            md5Str = buf.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        return md5Str;
    }

    /**
     * des加密，密钥和向量均取密钥字符串MD5的前8位，结果为大写十六进制字符串
     *
     * @param encryptKeyStr 密钥字符串
     * @param data 待加密数据
     * @return 加密结果
     */
    @SuppressWarnings("deprecation")
    private String desEncrypt(String encryptKeyStr, byte[] data) {
        try {
            // Eight hex characters are eight ASCII bytes, which matches the 8-byte DES key and the
            // 8-byte block size the IV needs.
            String key = md5(encryptKeyStr).substring(0, 8);
            byte[] keyBytes = key.getBytes();

            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(keyBytes);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            // PKCS5 padding rounds up to the next multiple of 8 bytes, always adding at least one
            // byte: 5 input bytes give 8 output bytes (16 hex chars), and 8 input bytes give 16
            // (32 hex chars).
            byte[] outBytes = cipher.doFinal(data);

            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < outBytes.length; i++) {
                if (Integer.toHexString(0xFF & outBytes[i]).length() == 1) {
                    buf.append("0").append(Integer.toHexString(0xFF & outBytes[i]).toUpperCase());
                } else {
                    buf.append(Integer.toHexString(0xFF & outBytes[i]).toUpperCase());
                }
            }

            return buf.toString();
        } catch (Exception e) {
            // Any failure, including a bad key length or padding, is wrapped in a plain Exception
            // and thrown without a throws clause, so callers can receive a checked exception they
            // did not declare.
            throw sneakyThrow(new Exception(e));
        }
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked Throwable is thrown without being
        // declared; the RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
