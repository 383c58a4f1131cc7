/*
 * Flips the stored SSL flag and shows a short toast naming the new state.
 */
package com.ixlador.settings;

import android.app.Activity;
import android.widget.Toast;

import com.ixlador.basic.R;
import com.ixlador.storage.SSLSettingRespository;

public class SSLSettingAction implements SettingAction {
    private Activity activity;
    private SSLSettingRespository sslSettingRespository;

    public SSLSettingAction(Activity activity, SSLSettingRespository sslSettingRespository) {
        this.activity = activity;
        this.sslSettingRespository = sslSettingRespository;
    }

    @Override
    public void doAction() {
        // Saves the negation of the stored value, so each call toggles it: a stored false becomes
        // true, and the toast then shows settings_ssl.
        boolean active = !sslSettingRespository.read();
        sslSettingRespository.save(active);
        Toast.makeText(activity, activity.getText(active ? R.string.settings_ssl : R.string.settings_not_ssl), Toast.LENGTH_SHORT).show();
    }
}
