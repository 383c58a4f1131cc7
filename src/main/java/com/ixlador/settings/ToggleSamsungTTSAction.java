package com.ixlador.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class ToggleSamsungTTSAction implements SettingAction {
    private Activity activity;

    public ToggleSamsungTTSAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doAction() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.samsung.SMT")));
    }
}
