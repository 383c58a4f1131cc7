/*
 * Persists the known server images as one comma-joined line in the private file serverImageList
 * through StorageUtil. The set is rebuilt by splitting that line on commas.
 */
package com.ixlador.storage;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;

public class KnownServerImagesRepositoryImpl implements KnownServerImagesRepository {

    private static final String IMAGES_LIST = "serverImageList";

    private static final String EMPTY_STRING = "";

    private StorageUtil storageUtil;

    public KnownServerImagesRepositoryImpl(Context activity) {

        this.storageUtil = new StorageUtil(activity);

    }

    @Override
    public void save(final HashSet<String> list) {

        storageUtil.save(serialize(list),IMAGES_LIST);

    }

    /**
     * Example: {x, y} becomes "x,y", with the trailing comma removed; an empty set becomes "",
     * which reads back as an empty set.
     */
    private String serialize(HashSet<String> list) {

        StringBuffer sb = new StringBuffer();

        String result = EMPTY_STRING;

        if (list.size() > 0) {

            for (final String string : list) {

                sb.append(string + ",");

            }

            result = sb.toString();

            result = result.substring(0, result.length() - 1);

        }

        return result;

    }

    @Override
    public HashSet<String> list() {

        final String[] splitted = storageUtil.read(IMAGES_LIST).split(",");

        final HashSet<String> result = new HashSet<>(Arrays.asList(splitted));

        // Splitting an empty file's "" yields one empty element; removing it makes a missing or
        // empty file give an empty set.
        result.remove(EMPTY_STRING);

        return result;

    }

}
