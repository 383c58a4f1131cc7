/*
 * Stores the pairing dynamic code and the public key, each in its own private file through
 * StorageUtil. Each save replaces the file's content. Getters return the file's text joined into
 * one line, and reset deletes both files so later reads find nothing.
 */
package com.ixlador.storage;

import android.content.Context;

public class FilePairingRepository implements PairingRepository {

    private static final String DYNAMIC_CODE_FILE = "dynamicCode";

    private static final String KEY_FILE = "key";

    private StorageUtil storageUtil;

    public FilePairingRepository(Context context) {

        this.storageUtil = new StorageUtil(context);

    }

    @Override
    public void saveDynamicCode(String dynamicCode) {

        storageUtil.save(dynamicCode,DYNAMIC_CODE_FILE);

    }

    @Override
    public String getDynamicCode() {

        return storageUtil.read(DYNAMIC_CODE_FILE);

    }

    @Override
    public void savePublicKey(String publicKey) {

        storageUtil.save(publicKey, KEY_FILE);

    }

    @Override
    public String getPublicKey() {

        return storageUtil.read(KEY_FILE);

    }

    /**
     * Deleting a file that does not exist is not an error, so reset can run on an unpaired state.
     */
    @Override
    public void reset(){

        storageUtil.delete(DYNAMIC_CODE_FILE);

        storageUtil.delete(KEY_FILE);

    }

}
