package com.ixlador.storage;

import android.content.Context;

import com.github.dorredor.util.security.http.StringUtils;

public class RemotePhoneControlSettingRepositoryImpl implements RemotePhoneControlSettingRepository {

    private static final String REMOTE_PHONE_CONTROL = "remotePhoneControl";

    private final Context context;

    private StorageUtil storageUtil;

    public RemotePhoneControlSettingRepositoryImpl(final Context context) {

        this.context = context;

    }

    @Override
    public void save(boolean value) {

        storage().save(String.valueOf(value), REMOTE_PHONE_CONTROL);

    }

    @Override
    public boolean read() {

        final String read = storage().read(REMOTE_PHONE_CONTROL);

        return !StringUtils.hasText(read) || Boolean.valueOf(read);

    }

    // Created on first use: a service builds this repository before its base context is attached
    private StorageUtil storage() {

        if(storageUtil == null){

            storageUtil = new StorageUtil(context);

        }

        return storageUtil;

    }

}
