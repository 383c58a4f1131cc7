package com.github.dorredor.android.security.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.github.dorredor.android.security.R;
import com.github.dorredor.util.security.http.callback.AsyncCallback;

import org.apache.http.StatusLine;

public abstract class DefaultAsyncCallback<T> implements AsyncCallback<T> {

	private Context target;
	private ProgressDialog progressBar;

	/**
	 * Use this constructor if you have not a {@link ProgressDialog} to dismis.
	 * 
	 * @param target
	 */
	public DefaultAsyncCallback(Context target) {
		this(target, null);
	}

	/**
	 * Use this constructor if you have a {@link ProgressDialog} to dismis on {@link #onSuccess(Object)} or {@link #onError(StatusLine)}.
	 * 
	 * @param progressBar
	 */
	public DefaultAsyncCallback(Context target, ProgressDialog progressBar) {
		this.target = target;
		this.progressBar = progressBar;
	}

	@Override
	public void onSuccess(T object) {
		progressDialogDismiss();
		defaultOnSuccess(object);
	}

	public abstract void defaultOnSuccess(T object);

	@Override
	public void onError(StatusLine httpStatus) {

		boolean connectionError = httpStatus == null;

		handleHttpErrorMessage(connectionError ? 0 : httpStatus.getStatusCode(),
				connectionError ? "Unable to connect" : httpStatus.getReasonPhrase());

		defaultOnError(httpStatus);
	}

	public void defaultOnError(StatusLine httpStatus) {
	}

	private void handleHttpErrorMessage(int httpStatus) {
		handleHttpErrorMessage(httpStatus, "");
	}

	private void handleHttpErrorMessage(int httpStatus, String error) {

		progressDialogDismiss();

		String message;
		switch (httpStatus) {
		case 0:
			message = format(R.string.http_0) + " (" + error + ")";
			break;
		case 406:
			message = format(R.string.http_406);
			break;
		case 500:
			message = format(R.string.http_500);
			break;
		case 503:
			message = format(R.string.http_503);
			break;

		default:
			message = format(R.string.http_nothandled, httpStatus);
			break;

		}

		if (target instanceof Activity) {
			if (!MainActivityStatus.paused) {
				final String s = message;
				((Activity) target).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(target, s, Toast.LENGTH_LONG).show();
					}
				});
			}
		}

	}

	private String format(int id, Object... params) {
		String string = target.getResources().getString(id);
		return String.format(string, params);
	}

	private void progressDialogDismiss() {
		if (progressBar != null) {
			progressBar.dismiss();
		}
	}

}
