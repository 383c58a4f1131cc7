/*
 * Marker interface with no members, so implementers must provide nothing.
 */
package com.ixlador.callback;

public interface Payload {

}
