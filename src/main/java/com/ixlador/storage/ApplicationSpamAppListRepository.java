package com.ixlador.storage;

import java.util.HashSet;

public interface ApplicationSpamAppListRepository {

    void save(HashSet<String> lastConnections);

    HashSet<String> list();

}
