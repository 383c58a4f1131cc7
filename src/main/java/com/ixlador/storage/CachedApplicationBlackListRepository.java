/*
 * Keeps the blacklist in a static set shared by every instance. The set is loaded from the
 * file-backed repository on the first list call, and each save both replaces the cache and writes
 * through.
 */
package com.ixlador.storage;

import android.content.Context;

import java.util.HashSet;

public class CachedApplicationBlackListRepository implements ApplicationBlackListRepository {

    /**
     * Static, so all instances share it. list returns this same object, so a caller's edits change
     * the cache even before save.
     */
    private static HashSet<String> LIST = null;

    private ApplicationBlackListRepositoryImpl delegate;

    public CachedApplicationBlackListRepository(final Context activity) {

        this.delegate = new ApplicationBlackListRepositoryImpl(activity);

    }

    /**
     * Leaves delegate null until setDelegate is called; without it, save fails, and so does list
     * while nothing is cached yet.
     */
    public CachedApplicationBlackListRepository() {    }

    public void setDelegate(ApplicationBlackListRepositoryImpl delegate) {

        this.delegate = delegate;

    }

    @Override
    public void save(HashSet<String> list) {

        LIST = list;

        delegate.save(list);

    }

    @Override
    public HashSet<String> list() {

        if(LIST == null){

            LIST = delegate.list();

        }

        return LIST;

    }

}
