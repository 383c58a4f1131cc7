/*
 * Broadcast receiver that copies the intent's "text" extra to the system clipboard, picking the
 * clipboard API by the device's SDK level.
 */
package com.ixlador.callback.implemantantions.clipboard;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.ClipboardManager;

public class CopyToClipboardReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		handleClip(context, intent);
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void handleClip(Context context, Intent intent) {
		String content = intent.getStringExtra("text");
		// Below API 11 only the text-based android.text.ClipboardManager exists; from 11 on, the
		// content ClipboardManager takes a ClipData instead.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		    clipboard.setText(content);
		}else{
		    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) 
		            context.getSystemService(Context.CLIPBOARD_SERVICE);
		    // The copied text also serves as the clip's label.
		    android.content.ClipData clip = ClipData.newPlainText(content, content);
		    clipboard.setPrimaryClip(clip);
		}
	}


}
