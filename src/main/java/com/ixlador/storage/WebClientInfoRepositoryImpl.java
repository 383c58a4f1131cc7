/*
 * Stores the web client paired flag as "true" or "false" in the private file webClientInfoFile
 * through StorageUtil. A missing or empty file counts as not paired.
 */
package com.ixlador.storage;

import android.content.Context;

public class WebClientInfoRepositoryImpl implements WebClientInfoRepository {

    private static final String WEB_CLIENT_INFO_FILE = "webClientInfoFile";

    private StorageUtil storageUtil;

    public WebClientInfoRepositoryImpl(Context context) {

        this.storageUtil = new StorageUtil(context);

    }

    @Override
    public boolean isWebClientPaired(){

        final String result = storageUtil.read(WEB_CLIENT_INFO_FILE);

        // Matches "true" in any letter case, but text with surrounding spaces does not match
        // because it is not trimmed here.
        return !isEmpty(result) && result.equalsIgnoreCase("true");

    }

    private boolean isEmpty(String string) {

        return string == null || string.trim().length() <= 0;

    }

    @Override
    public void setWebClientPaired(boolean paired) {

        storageUtil.save(String.valueOf(paired), WEB_CLIENT_INFO_FILE);

    }

}
