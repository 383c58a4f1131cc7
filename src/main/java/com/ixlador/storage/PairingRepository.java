/*
 * Contract for keeping a pairing dynamic code and public key, with reset clearing both.
 */
package com.ixlador.storage;

public interface PairingRepository {

    void saveDynamicCode(String dynamicCode);

    String getDynamicCode();

    void savePublicKey(String publicKey);

    String getPublicKey();

    void reset();

}
