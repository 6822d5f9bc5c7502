// Stand-in for Conceal's KeyChain (com.facebook.crypto.keychain): where a Crypto takes its key from.
package com.facebook.crypto.keychain;

public interface KeyChain {
    byte[] getCipherKey();
}
