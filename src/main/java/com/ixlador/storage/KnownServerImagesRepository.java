/*
 * Contract for saving and loading the known server images as a whole set of strings.
 */
package com.ixlador.storage;

import java.util.HashSet;

public interface KnownServerImagesRepository {

    void save(HashSet<String> list);

    HashSet<String> list();

}
