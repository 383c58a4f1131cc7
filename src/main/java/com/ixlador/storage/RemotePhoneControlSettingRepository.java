/*
 * Contract for saving and reading one boolean remote phone control setting.
 */
package com.ixlador.storage;

public interface RemotePhoneControlSettingRepository {

    void save(boolean value);

    boolean read();

}
