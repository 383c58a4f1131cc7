/*
 * After a yes/no confirmation, asks the server to reset and then clears local pairing state.
 * Confirming shows a progress dialog and calls ServerFacade.get.resetServer with a callback that
 * receives that dialog. On success the callback resets the pairing repository and the facade,
 * registers the device id again with every other field null, restyles the pair button and
 * broadcasts that the PC status is unavailable.
 */
package com.ixlador.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixlador.MainActivity;
import com.ixlador.MainActivityStatusImageController.Constants;
import com.ixlador.basic.R;
import com.ixlador.server.ServerFacade;
import com.ixlador.storage.PairingRepository;
import com.github.dorredor.android.security.http.callback.DefaultAsyncCallback;

public class ResetApplicationDataSettingAction implements SettingAction {
    private PairingRepository pairingRepository;
    private MainActivity mainActivity;

    public ResetApplicationDataSettingAction(PairingRepository pairingRepository, MainActivity mainActivity) {
        this.pairingRepository = pairingRepository;
        this.mainActivity = mainActivity;
    }

    @Override
    public void doAction() {
        new AlertDialog.Builder(mainActivity)
            .setTitle(R.string.settings_reset_application_data)
            .setMessage(R.string.settings_reset_application_data_alert_text)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    final ProgressDialog progress = new ProgressDialog(mainActivity);
                    progress.setTitle(mainActivity.getString(R.string.progress_reset_title));
                    progress.setMessage(mainActivity.getString(R.string.progress_reset_message));
                    // The user cannot close this dialog with back or an outside touch while the
                    // reset request runs; it is passed to the callback together with the activity.
                    progress.setCancelable(false);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();

                    ServerFacade.get.resetServer(new DefaultAsyncCallback<Void>(mainActivity, progress) {

                        @Override
                        public void defaultOnSuccess(Void object) {
                            // Local pairing data is cleared only on this success path, after the
                            // server reset has answered.
                            pairingRepository.reset();
                            ServerFacade.get.reset();
                            ServerFacade.get.update(mainActivity.deviceId(), null, null, null, null);
                            mainActivity.handlePairButtonStyle();
                            Intent mIntent = new Intent(Constants.UPDATE_PC_STATUS_IMAGE);
                            mIntent.putExtra(Constants.IS_AVAILABLE, Boolean.FALSE);
                            mainActivity.sendBroadcast(mIntent);
                        }
                    });

                    // If the facade reports no pairing right after the request is issued, the
                    // progress dialog is closed here rather than left to the callback.
                    if (!ServerFacade.get.isPaired()) {
                        progress.dismiss();
                    }
                }
            })
            .setNegativeButton(android.R.string.no, null).show();
    }
}
