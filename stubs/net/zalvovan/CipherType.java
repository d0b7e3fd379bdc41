/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

public enum CipherType {
    /** RC4 with a 5-byte key. */
    RC4_40,
    /** AES with a 16-byte key and IV, CBC mode, PKCS5 padding. */
    AES_128_CBC
}
