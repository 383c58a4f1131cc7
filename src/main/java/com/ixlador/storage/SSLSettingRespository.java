/*
 * Contract for saving and reading a single SSL on/off setting.
 */
package com.ixlador.storage;

public interface SSLSettingRespository {

    void save(boolean value);

    boolean read();

}
