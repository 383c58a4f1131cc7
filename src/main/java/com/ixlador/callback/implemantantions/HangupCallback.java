/*
 * Ends the current call through the ITelephony service passed to executeOnTelephony, for the
 * hangup command id.
 */
package com.ixlador.callback.implemantantions;

import com.android.internal.telephony.ITelephony;

public class HangupCallback extends AbstractTelephonyCallback {

	public HangupCallback() {
	}

	@Override
	public void executeOnTelephony(ITelephony telephonyService) {
		telephonyService.endCall();
		
	}
	@Override
	public String getId()  {
		return "hangup";
	}

}
