/*
 * A command with one method; each settings implementation performs its whole effect in doAction.
 */
package com.ixlador.settings;

public interface SettingAction {
    void doAction();
}
