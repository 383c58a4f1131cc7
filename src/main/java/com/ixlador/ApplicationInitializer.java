package com.ixlador;

import android.content.Context;

import com.ixlador.server.ServerFacade;
import com.ixlador.storage.FilePairingRepository;
import com.ixlador.storage.PairingRepository;
import com.ixlador.storage.SSLSettingRepositoryImpl;
import com.ixlador.storage.StorageUtil;
import com.github.dorredor.util.security.http.StringUtils;
import com.github.dorredor.util.security.model.KeyPair;
import com.google.android.gcm.GCMRegistrar;

import java.util.UUID;

public class ApplicationInitializer {

	private static final String DEVICE_ID_FILE = "deviceId";

	private Context context;
	private StorageUtil storageUtil;
	private PairingRepository pairingRepository;

	public ApplicationInitializer(Context context) {
		this.context = context;
		this.storageUtil = new StorageUtil(context);
		this.pairingRepository = new FilePairingRepository(context);
	}

	public String initApplication(String version) {
		new SSLSettingRepositoryImpl(context).read(); // fills the setting's cache that ServerFacade reads
		ServerFacade.get.update(deviceId(), null, new KeyPair(pairingRepository.getPublicKey(), null), version, null);
		if (initService().isEmpty()) {
			GCMRegistrar.register(context, GCMIntentService.PROJECT_ID);
		}
		return pairingRepository.getDynamicCode();
	}

	public String initService() {
		return GCMRegistrar.getRegistrationId(context);
	}

	public String deviceId() {
		String deviceId = storageUtil.read(DEVICE_ID_FILE);
		if (!StringUtils.hasText(deviceId)) {
			deviceId = UUID.randomUUID().toString();
			storageUtil.save(deviceId, DEVICE_ID_FILE);
		}
		return deviceId;
	}

}
