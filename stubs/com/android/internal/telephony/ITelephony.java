// Stands in for the hidden Android telephony interface whose endCall was removed from API 35's android-all; apps of this kind declared it themselves.
package com.android.internal.telephony;

public interface ITelephony {

	void endCall();

}
