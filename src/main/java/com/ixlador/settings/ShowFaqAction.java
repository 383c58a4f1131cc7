/*
 * Opens the FAQ web page by sending an ACTION_VIEW intent with the page address, so the system
 * chooses an app, such as a browser, to show it.
 */
package com.ixlador.settings;

import android.content.Intent;
import android.net.Uri;

import com.ixlador.MainActivity;

public class ShowFaqAction implements SettingAction {
    private MainActivity mainActivity;

    public ShowFaqAction(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void doAction() {
        String url = "http://www.notifier-app.example/faq";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        mainActivity.startActivity(i);
    }
}
