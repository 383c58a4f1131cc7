/*
 * Asks for notification access: a MainActivity handles the request itself, and any other activity
 * is sent to the service settings menu through NLServiceUtil.
 */
package com.ixlador.settings;

import android.app.Activity;

import com.ixlador.MainActivity;
import com.ixlador.NLServiceUtil;

public class AllowNotificationSettingAction implements SettingAction {
    private Activity activity;

    public AllowNotificationSettingAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doAction() {
        if (this.activity instanceof MainActivity) {
            ((MainActivity)this.activity).requestAllowNotificationUserAction();
        } else {
            NLServiceUtil.openServiceSettingMenu(this.activity);
        }
    }
}
