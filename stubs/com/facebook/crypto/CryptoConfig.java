// Stand-in for Conceal's CryptoConfig (com.facebook.crypto): the key size of a KeyChain.
package com.facebook.crypto;

public enum CryptoConfig {
    KEY_256(32);

    public final int keyLength;

    CryptoConfig(int keyLength) {
        this.keyLength = keyLength;
    }
}
