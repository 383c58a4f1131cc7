package com.ixlador;

import android.content.Context;
import android.os.Looper;

import com.github.dorredor.util.security.http.callback.AsyncCallback;
import com.github.dorredor.util.security.model.KeyPair;
import com.github.dorredor.util.security.pairing.PairCode;
import com.ixlador.server.ServerFacade;
import com.ixlador.storage.FilePairingRepository;
import com.ixlador.storage.SSLSettingRepositoryImpl;

import org.apache.http.StatusLine;
import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Test rule: the stand-in server on a free port of this machine, the app pointed at it over plain http. */
public class StandIn extends ExternalResource {

	public Context context;

	@Override
	protected void before() throws Throwable {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		StandInServer.start(port);
		StandInServer.messages.clear();
		System.setProperty("pushline.server", "localhost:" + port);
		context = RuntimeEnvironment.getApplication();
		new SSLSettingRepositoryImpl(context).save(false);
		ServerFacade.get.reset();
		new ApplicationInitializer(context).initApplication("1.0");
	}

	@Override
	protected void after() {
		StandInServer.stop();
	}

	/** Pairs with the stand-in through ServerFacade and keeps the pairing, as MainActivity does. */
	public PairCode pair() {
		final PairCode[] result = new PairCode[1];
		ServerFacade.get.pair(new AsyncCallback<PairCode>() {
			public void onSuccess(PairCode code) {
				result[0] = code;
			}

			public void onError(StatusLine status) {
			}
		});
		waitFor(() -> result[0] != null);
		new FilePairingRepository(context).savePublicKey(result[0].getPublicKey());
		new FilePairingRepository(context).saveDynamicCode(result[0].getCode());
		ServerFacade.get.update(null, null, new KeyPair(result[0].getPublicKey(), null), null, null);
		return result[0];
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		Assert.fail("condition not met in time");
	}
}
