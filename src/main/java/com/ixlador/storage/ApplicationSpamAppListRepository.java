/*
 * Contract for saving and loading the spam app package names as a whole set.
 */
package com.ixlador.storage;

import java.util.HashSet;

public interface ApplicationSpamAppListRepository {

    void save(HashSet<String> list);

    HashSet<String> list();

}
