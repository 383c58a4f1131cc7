/*
 * Stores the SSL flag as "true" or "false" in the private file ssl, and mirrors the last value in
 * the static CACHED field. Built without a Context, storageUtil stays null: save then only updates
 * the cache, and read returns it, starting at true.
 */
package com.ixlador.storage;

import android.content.Context;

import com.github.dorredor.util.security.http.StringUtils;

public class SSLSettingRepositoryImpl implements SSLSettingRespository {

    private static final String SSL = "ssl";

    private static Boolean CACHED = true;

    private StorageUtil storageUtil;

    public SSLSettingRepositoryImpl(final Context activity) {

        storageUtil = new StorageUtil(activity);

    }

    public SSLSettingRepositoryImpl() {    }

    @Override
    public void save(boolean value) {

        updateCache(value);

        if(storageUtil != null){

            storageUtil.save(String.valueOf(value), SSL);

        }

    }

    @Override
    public boolean read() {

        // Stays true when the file is missing or empty. Boolean.valueOf yields true only for
        // "true" in any case, so any other text reads as false.
        boolean result = true;

        if(storageUtil != null){

            final String read = storageUtil.read(SSL);

            if(StringUtils.hasText(read)){

                result = Boolean.valueOf(read);

            }

            updateCache(result);

        }else{

            result = CACHED;

        }

        return result;

    }

    private void updateCache(boolean result) {

        CACHED = result;

    }

}
