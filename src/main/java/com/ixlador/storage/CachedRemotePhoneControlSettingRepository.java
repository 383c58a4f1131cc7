/*
 * Caches the remote phone control flag in a static Boolean shared by every instance. The stored
 * value is read only on the first read, and each save writes through.
 */
package com.ixlador.storage;

import android.content.Context;

public class CachedRemotePhoneControlSettingRepository implements RemotePhoneControlSettingRepository {

    /**
     * Null means nothing has been loaded or saved yet in this process.
     */
    private static Boolean VALUE = null;

    private final RemotePhoneControlSettingRepository delegate;

    public CachedRemotePhoneControlSettingRepository(final Context activity) {

        this.delegate = new RemotePhoneControlSettingRepositoryImpl(activity);

    }

    @Override
    public void save(boolean value) {

        VALUE = value;

        delegate.save(value);

    }

    @Override
    public boolean read() {

        if(VALUE == null){

            VALUE = delegate.read();

        }

        return VALUE;

    }

}
