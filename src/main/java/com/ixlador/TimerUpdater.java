package com.ixlador;

import android.app.AlertDialog;

import com.ixlador.basic.R;
import com.ixlador.storage.WebClientInfoRepository;

public class TimerUpdater implements Runnable {

	final long totalTimerMills = 4 * 60 * 1000;
	long elapsedTime = 0;
	private MainActivity ma;
	private AlertDialog codeAlertDialog;
	private WebClientInfoRepository webClientInfoRepository;
	public String dynamicCode;

	public TimerUpdater(MainActivity ma, AlertDialog codeAlertDialog, WebClientInfoRepository webClientInfoRepository) {
		this.ma = ma;
		this.codeAlertDialog = codeAlertDialog;
		this.webClientInfoRepository = webClientInfoRepository;
	}
	
	public void updateDynamicCode(String dynamicCode)
	{
		this.dynamicCode = dynamicCode;
	}
	
	public void resetElapsedTime()
	{
		elapsedTime = 0;
	}
	
	public boolean isTimerTimeElapsed()
	{
		return elapsedTime <= 0;
	}

	@Override
	public void run() {
		
		while(true)
		{
			if(elapsedTime <= totalTimerMills)
			{
				final long remainingTime = totalTimerMills - elapsedTime;
				String min = ""+remainingTime/60/1000;
		        String sec = ""+(remainingTime/1000)%60;
				
				elapsedTime += 1000;
				
		        if(Integer.valueOf(min) < 10)
		        	min = "0" + min;
		        
		        if(Integer.valueOf(sec) < 10)
		        	sec = "0" + sec;
				
				CharSequence message = new DynamicCodeMessage(ma, webClientInfoRepository).getMessage(dynamicCode, min + ":" + sec );
				updateDialogMessage(message);
			} else {
				updateDialogMessage(ma.getText(R.string.deviceCodesExpired));
			}
			
			sleepOneSecond();
		}
		
	}

	private void sleepOneSecond() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void updateDialogMessage(final CharSequence message)
	{
		ma.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				codeAlertDialog.setMessage(message);
				
			}
		});
	}

}
