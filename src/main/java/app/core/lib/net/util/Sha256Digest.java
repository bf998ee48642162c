/*
 * Computes the SHA-256 of a byte array, turning the checked NoSuchAlgorithmException into an
 * IllegalStateException so callers need no try block.
 */
package app.core.lib.net.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of a byte array.
 */
public class Sha256Digest {

    public Sha256Digest() {
    }

    public byte[] digest(byte[] input) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
