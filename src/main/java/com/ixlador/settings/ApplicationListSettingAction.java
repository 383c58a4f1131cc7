/*
 * Opens the ApplicationList screen from the given activity by starting it with an explicit intent.
 */
package com.ixlador.settings;

import android.app.Activity;
import android.content.Intent;

import com.ixlador.ApplicationList;

public class ApplicationListSettingAction implements SettingAction {
    private Activity activity;

    public ApplicationListSettingAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doAction() {
        activity.startActivity(new Intent(activity, ApplicationList.class));
    }
}
