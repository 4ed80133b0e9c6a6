/*
 * encrypt and decrypt are inverses. encrypt applies XOR with the repeating key and then Base64
 * without line breaks, and decrypt undoes the Base64 before the same XOR.
 */
package util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Scrambles cached text: XOR with a fixed key, then Base64. encrypt gives the Base64 text's bytes, decrypt the plain bytes. */
public final class ByteCipher {
    private static final byte[] KEY = "ByteCipher".getBytes(StandardCharsets.UTF_8);

    private ByteCipher() {
    }

    public static byte[] encrypt(String plain) {
        byte[] data = xor(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decrypt(String encoded) {
        return xor(Base64.decode(encoded, Base64.NO_WRAP));
    }

    private static byte[] xor(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key is 10 bytes and repeats, so byte 12 uses KEY[2]. XOR with the same byte
            // twice restores the input.
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }
}
