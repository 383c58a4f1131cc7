/*
 * Contract for reading and setting whether a web client is paired.
 */
package com.ixlador.storage;

public interface WebClientInfoRepository {

    boolean isWebClientPaired();

    void setWebClientPaired(boolean paired);

}
