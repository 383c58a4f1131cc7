/*
 * Shows a credits dialog built elsewhere; each call shows the same AlertDialog instance again.
 */
package com.ixlador.settings;

import android.app.AlertDialog;

public class CreditsSettingAction implements SettingAction {
    private AlertDialog creditAlertDialog;

    public CreditsSettingAction(AlertDialog creditAlertDialog) {
        this.creditAlertDialog = creditAlertDialog;
    }

    @Override
    public void doAction() {
        creditAlertDialog.show();
    }
}
