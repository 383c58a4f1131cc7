/*
 * Contract for saving and loading the blacklist of package names as a whole set.
 */
package com.ixlador.storage;

import java.util.HashSet;

public interface ApplicationBlackListRepository {

    void save(HashSet<String> list);

    HashSet<String> list();

}
