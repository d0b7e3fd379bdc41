/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served): the
 * session's cipher, done for real with javax.crypto.
 */
package net.zalvovan;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Cipher {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final CipherType type;
    private final byte[] key;
    private final byte[] iv;

    Cipher(CipherType type, String secretKey, String initialVector) {
        this.type = type;
        this.key = Base64.decode(secretKey, Base64.NO_WRAP);
        this.iv = initialVector != null ? Base64.decode(initialVector, Base64.NO_WRAP) : null;
    }

    /** A new random key (and IV for AES) of the type's size. */
    static Cipher generate(CipherType type) {
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[type == CipherType.AES_128_CBC ? 16 : 5];
        random.nextBytes(key);
        String iv = null;
        if (type == CipherType.AES_128_CBC) {
            byte[] ivBytes = new byte[16];
            random.nextBytes(ivBytes);
            iv = Base64.encodeToString(ivBytes, Base64.NO_WRAP);
        }
        return new Cipher(type, Base64.encodeToString(key, Base64.NO_WRAP), iv);
    }

    public CipherType getType() {
        return type;
    }

    public String getSecretKey() {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /** The IV as Base64, null for RC4. */
    public String getAESInitialVector() {
        return iv != null ? Base64.encodeToString(iv, Base64.NO_WRAP) : null;
    }

    /** UTF-8 text in, Base64 out. */
    public String encrypt(String cleartext) {
        try {
            byte[] out = init(javax.crypto.Cipher.ENCRYPT_MODE).doFinal(cleartext.getBytes(UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses encrypt; null for text that can't be decrypted. */
    public String decrypt(String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            return new String(init(javax.crypto.Cipher.DECRYPT_MODE).doFinal(in), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private javax.crypto.Cipher init(int mode) throws Exception {
        if (type == CipherType.AES_128_CBC) {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher;
        }
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("ARCFOUR");
        cipher.init(mode, new SecretKeySpec(key, "ARCFOUR"));
        return cipher;
    }
}
