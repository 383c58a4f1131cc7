package com.ixlador;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixlador.notification.handling.NotificationHandlerSelector;
import com.ixlador.privacymode.PrivacyModeHelper;
import com.github.dorredor.util.security.http.StringUtils;

import java.util.Timer;

@SuppressLint("NewApi")
public class PushlineApplication extends Application {
	
	private ContinuosClipboard continuosClipboard;
	private PrivacyModeHelper privacyMode;

	@Override
	public void onCreate() {
		super.onCreate();

		initTelephonyService();
		
		privacyMode = new PrivacyModeHelper(this);
		
		new Timer("HEARTBEAT").schedule(new HeartbeatTimerTask(this), 60L * 1000L, 5L * 60L * 1000L);
		
		continuosClipboard = new ContinuosClipboard(this);
		continuosClipboard.init();
		
		String smsPackage  = getSMSPackage(this);
		if(StringUtils.hasText(smsPackage))
			NotificationHandlerSelector.addToDoNothing(smsPackage);
	}
	
	@SuppressLint("NewApi")
	private String getSMSPackage(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return Telephony.Sms.getDefaultSmsPackage(context);
		} else 
			return null;
	}
	
	public PrivacyModeHelper getPrivacyMode() {
		return privacyMode;
	}
	
	public ContinuosClipboard getContinuosClipboard() {
		return continuosClipboard;
	}
	private void initTelephonyService() {
	    PackageManager packageManager = this.getPackageManager();
	    boolean hasReadPhoneState = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	    
	    if (hasReadPhoneState) {
	        CallStateListener callStateListener = new CallStateListener(this); 

	        TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));        
	        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	    }
	}
}
