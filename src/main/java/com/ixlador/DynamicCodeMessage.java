package com.ixlador;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.ixlador.basic.R;
import com.ixlador.storage.WebClientInfoRepository;

public class DynamicCodeMessage {

	private static String CLIENT_DOWNLOAD = "<br /><img width=\"100%\" src=\"downloadnow\" /><br />";

	private Context context;
	private WebClientInfoRepository webClientInfoRepository;
	
	public DynamicCodeMessage(Context context, WebClientInfoRepository webClientInfoRepository){
		this.context = context;
		this.webClientInfoRepository = webClientInfoRepository;
	}

	public String formatDynamicCode(String deviceCode) {
		return "<br /><br /><b><big>" + splitCode(deviceCode) + "</big></b><br /><br />";
	}

	public CharSequence getMessage(String deviceCode, String time) {
		String downloadHtml = "";
		if(!webClientInfoRepository.isWebClientPaired())
			downloadHtml = format(R.string.deviceCodes_remember) + CLIENT_DOWNLOAD; 

		return Html.fromHtml(
				format(R.string.deviceCodes, deviceCode, time) + downloadHtml,
				new Html.ImageGetter() {
					public Drawable getDrawable(String source) {
						int imageResource = context.getResources().getIdentifier(source, "drawable",
								context.getPackageName());
						Drawable d = context.getResources().getDrawable(imageResource);
						d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
						return d;
					};
				}, null);
	}

	private String splitCode(String deviceCode) {
		StringBuffer sb = new StringBuffer();
		int len = deviceCode.length();
		for (int i = 0; i < len; i += 4) {
			int endPos = i + 4;
			if (endPos >= len) {
				endPos = len;
			}
			sb.append(deviceCode.substring(i, endPos));
			sb.append("&nbsp;&nbsp;&nbsp;");
		}
		return sb.toString().trim();
	}

	private String format(int codeResource, Object... var) {
		String s = context.getResources().getString(codeResource);
		return String.format(s, var);
	}


}
