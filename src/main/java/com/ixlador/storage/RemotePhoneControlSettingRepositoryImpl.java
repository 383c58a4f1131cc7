package com.ixlador.storage;

import android.content.Context;

import com.github.dorredor.util.security.http.StringUtils;

public class RemotePhoneControlSettingRepositoryImpl implements RemotePhoneControlSettingRepository {

    private static final String REMOTE_PHONE_CONTROL = "remotePhoneControl";

    private StorageUtil storageUtil;

    public RemotePhoneControlSettingRepositoryImpl(final Context context) {

        this.storageUtil = new StorageUtil(context);

    }

    @Override
    public void save(boolean value) {

        storageUtil.save(String.valueOf(value), REMOTE_PHONE_CONTROL);

    }

    @Override
    public boolean read() {

        final String read = storageUtil.read(REMOTE_PHONE_CONTROL);

        return !StringUtils.hasText(read) || Boolean.valueOf(read);

    }
}
