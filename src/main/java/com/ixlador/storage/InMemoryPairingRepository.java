/*
 * Holds the pairing dynamic code and public key in static fields, so all instances share them. The
 * values last only as long as the process. Getters return null before any save or after reset.
 */
package com.ixlador.storage;

public class InMemoryPairingRepository implements PairingRepository {

    private static String staticPublicKey;

    private static String dynamicCode;

    @Override
    public void savePublicKey(String publicKey) {

        staticPublicKey = publicKey;

    }

    @Override
    public String getPublicKey() {

        return staticPublicKey;

    }

    @Override
    public void saveDynamicCode(String dynamicCode) {

        InMemoryPairingRepository.dynamicCode = dynamicCode;

    }

    @Override
    public String getDynamicCode() {

        return dynamicCode;

    }

    @Override
    public void reset(){

        dynamicCode = null;

        staticPublicKey = null;

    }

}
