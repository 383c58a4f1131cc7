package com.ixlador;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;

import com.ixlador.basic.R;
import com.ixlador.network.NetworkStatus;
import com.ixlador.storage.WebClientInfoRepository;

public class MainActivityStatusImageController {

	public static final class Constants {
		public static final String UPDATE_TRANSFER_STATUS_IMAGE = "com.ixlador.UPDATE_TRANSFER_STATUS_IMAGE";
		public static final String UPDATE_PC_STATUS_IMAGE = "com.ixlador.UPDATE_PC_STATUS_IMAGE";
		public static final String UPDATE_PHONE_STATUS_IMAGE = "com.ixlador.UPDATE_PHONE_STATUS_IMAGE";
		public static final String IS_AVAILABLE = "is_available";
	}

	private final BroadcastReceiver updatePhoneStatusImageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Object isAvailableObj = intent.getExtras().get(Constants.IS_AVAILABLE);
			if (!(isAvailableObj instanceof Boolean))
				throw new IllegalArgumentException(Constants.UPDATE_PHONE_STATUS_IMAGE + " intent must contain \""
						+ Constants.IS_AVAILABLE + "\" extra boolean value");
			Boolean isAvailable = (Boolean) isAvailableObj;
			updatePhoneStatusImage(isAvailable);
		}
	};

	private final BroadcastReceiver updateTransferStatusImageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Object isAvailableObj = intent.getExtras().get(Constants.IS_AVAILABLE);
			if (!(isAvailableObj instanceof Boolean))
				throw new IllegalArgumentException(Constants.UPDATE_TRANSFER_STATUS_IMAGE + " intent must contain \""
						+ Constants.IS_AVAILABLE + "\" extra boolean value");
			Boolean isAvailable = (Boolean) isAvailableObj;
			updateTransferStatusImage(isAvailable);
		}
	};

	private final BroadcastReceiver updatePcStatusImageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Object isAvailableObj = intent.getExtras().get(Constants.IS_AVAILABLE);
			if (!(isAvailableObj instanceof Boolean))
				throw new IllegalArgumentException(Constants.UPDATE_PC_STATUS_IMAGE + " intent must contain \""
						+ Constants.IS_AVAILABLE + "\" extra boolean value");
			Boolean isAvailable = (Boolean) isAvailableObj;
			updatePcStatusImage(isAvailable);
		}
	};

	private MainActivity mainActivity;
	private WebClientInfoRepository webClientInfoRepository;

	public MainActivityStatusImageController(MainActivity mainActivity, WebClientInfoRepository webClientInfoRepository) {
		this.mainActivity = mainActivity;
		this.webClientInfoRepository = webClientInfoRepository;
	}

	public void registerIntentRecievers() {
		mainActivity.registerReceiver(updatePhoneStatusImageReceiver, new IntentFilter(Constants.UPDATE_PHONE_STATUS_IMAGE));
		mainActivity.registerReceiver(updateTransferStatusImageReceiver, new IntentFilter(Constants.UPDATE_TRANSFER_STATUS_IMAGE));
		mainActivity.registerReceiver(updatePcStatusImageReceiver, new IntentFilter(Constants.UPDATE_PC_STATUS_IMAGE));
	}

	public void unregisterIntentRecievers() {
		mainActivity.unregisterReceiver(updatePhoneStatusImageReceiver);
		mainActivity.unregisterReceiver(updateTransferStatusImageReceiver);
		mainActivity.unregisterReceiver(updatePcStatusImageReceiver);
	}

	public void updateStatusImages() {
		if (NLServiceUtil.isRunning(mainActivity))
			updatePhoneStatusImage(true);
		else
			updatePhoneStatusImage(false);

		if (webClientInfoRepository.isWebClientPaired())
			updatePcStatusImage(true);
		else
			updatePcStatusImage(false);

		if (NetworkStatus.isNetworkAvailable(mainActivity))
			updateTransferStatusImage(true);
		else
			updateTransferStatusImage(false);

	}

	public void updatePhoneStatusImage(final boolean available) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ImageView phoneImage = (ImageView) mainActivity.findViewById(R.id.imageViewPhone);
				if (available) {
					phoneImage.setImageResource(R.drawable.phone_ok_mdpi);
					phoneImage.invalidate();
				} else {
					phoneImage.setImageResource(R.drawable.phone_ko_mdpi);
				}
			}
		});

	}

	public void updateTransferStatusImage(final boolean available) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ImageView phoneImage = (ImageView) mainActivity.findViewById(R.id.imageViewTransfer);
				if (available)
					phoneImage.setImageResource(R.drawable.transfer_ok_mdpi);
				else
					phoneImage.setImageResource(R.drawable.transfer_ko_mdpi);	
			}
		});

	}

	public void updatePcStatusImage(final boolean available) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ImageView phoneImage = (ImageView) mainActivity.findViewById(R.id.imageViewPc);
				if (available)
					phoneImage.setImageResource(R.drawable.pc_ok_mdpi);
				else
					phoneImage.setImageResource(R.drawable.pc_ko_mdpi);
				webClientInfoRepository.setWebClientPaired(available);
			}
		});

	}
}
