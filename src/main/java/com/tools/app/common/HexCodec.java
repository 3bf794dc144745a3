package com.tools.app.common;

/**
 * The hex step of {@link AesDecryptor}. The app's hidden strings stay hidden in this build: this
 * codec decodes nothing, so a decryption yields nothing and the callers take their empty branch.
 */
public class HexCodec {

    public static byte[] decode(String hex) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
