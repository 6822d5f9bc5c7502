// Stand-in for Conceal's Crypto (com.facebook.crypto): AES-GCM from javax.crypto, the Entity bound in as associated data.
package com.facebook.crypto;

import com.facebook.crypto.keychain.KeyChain;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final KeyChain keyChain;

    public Crypto(KeyChain keyChain) {
        this.keyChain = keyChain;
    }

    /**
     * The library reports whether its native crypto code loaded; this stub reports whether the
     * platform offers AES/GCM.
     */
    public boolean isAvailable() {
        try {
            Cipher.getInstance(TRANSFORMATION);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /** Returns the IV followed by the ciphertext and its tag. */
    public byte[] encrypt(byte[] plainText, Entity entity) throws IOException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] cipherText = run(Cipher.ENCRYPT_MODE, iv, entity, plainText, 0, plainText.length);
        // Conceal puts a two-byte version and cipher header before the IV, so this stub's buffers
        // don't match the library's.
        return ByteBuffer.allocate(IV_LENGTH + cipherText.length).put(iv).put(cipherText).array();
    }

    /** Fails with an IOException when the data were encrypted under another key or entity, or were altered. */
    public byte[] decrypt(byte[] cipherText, Entity entity) throws IOException {
        if (cipherText.length < IV_LENGTH) {
            throw new IOException("Not an encrypted buffer");
        }
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(cipherText, 0, iv, 0, IV_LENGTH);
        return run(Cipher.DECRYPT_MODE, iv, entity, cipherText, IV_LENGTH, cipherText.length - IV_LENGTH);
    }

    private byte[] run(int mode, byte[] iv, Entity entity, byte[] data, int offset, int length) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(keyChain.getCipherKey(), "AES"), new GCMParameterSpec(TAG_BITS, iv));
            cipher.updateAAD(entity.getBytes());
            return cipher.doFinal(data, offset, length);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
