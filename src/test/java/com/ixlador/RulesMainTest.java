package com.ixlador;

import android.app.Activity;
import android.content.Context;

import com.github.dorredor.android.security.http.callback.DefaultAsyncCallback;
import com.github.dorredor.android.security.http.callback.MainActivityStatus;
import com.ixlador.basic.R;
import com.ixlador.server.ServerFacade;
import com.ixlador.storage.ApplicationBlackListRepositoryImpl;
import com.ixlador.storage.FilePairingRepository;
import com.ixlador.storage.RemotePhoneControlSettingRepositoryImpl;
import com.ixlador.storage.SSLSettingRepositoryImpl;
import com.ixlador.storage.WebClientInfoRepositoryImpl;
import com.ixlador.util.FirstRunHelper;
import com.ixlador.util.FirstRunOp;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicStatusLine;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static com.ixlador.StandIn.waitFor;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RulesMainTest {

	@Rule
	public StandIn standIn = new StandIn();

	Context c = RuntimeEnvironment.getApplication();

	static class Callback<T> extends DefaultAsyncCallback<T> {
		Callback(Context c) {
			super(c);
		}

		public void defaultOnSuccess(T o) {
		}
	}

	@Test
	public void httpErrorsToastTheirMessagesUnlessTheAppIsPaused() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ServerFacade.get.reusePair(new Callback<>(a)); // a device the server does not know
		waitFor(() -> a.getString(R.string.http_406).equals(ShadowToast.getTextOfLatestToast()));
		Callback<Void> cb = new Callback<>(a);
		int[] status = {0, 500, 503, 418};
		String[] text = {a.getString(R.string.http_0) + " (Unable to connect)", a.getString(R.string.http_500),
				a.getString(R.string.http_503), "The server answered with status 418"};
		for (int i = 0; i < 4; i++) {
			cb.onError(status[i] == 0 ? null : new BasicStatusLine(HttpVersion.HTTP_1_1, status[i], ""));
			assertEquals(text[i], ShadowToast.getTextOfLatestToast());
		}
		MainActivityStatus.paused = true;
		cb.onError(null);
		MainActivityStatus.paused = false;
		assertEquals(5, ShadowToast.shownToastCount());
	}

	@Test
	public void codeIsSplitInFoursAndPcClientIsAdvisedUntilPaired() {
		WebClientInfoRepositoryImpl w = new WebClientInfoRepositoryImpl(c);
		DynamicCodeMessage m = new DynamicCodeMessage(c, w);
		String f = m.formatDynamicCode("ABCDEFGHIJ");
		assertTrue(f.contains(">ABCD&nbsp;&nbsp;&nbsp;EFGH&nbsp;&nbsp;&nbsp;IJ&nbsp;&nbsp;&nbsp;<"));
		String advice = c.getString(R.string.deviceCodes_remember);
		assertTrue(m.getMessage(f, "04:00").toString().contains(advice));
		w.setWebClientPaired(true);
		assertFalse(m.getMessage(f, "04:00").toString().contains(advice));
	}

	@Test
	public void firstRunOperationsRunOnce() {
		int[] runs = {0};
		FirstRunOp op = x -> runs[0]++;
		FirstRunHelper.onFirstRun(c, op);
		FirstRunHelper.onFirstRun(c, op);
		assertEquals(1, runs[0]);
	}

	@Test
	public void repositoriesKeepValuesAcrossInstances() {
		new FilePairingRepository(c).savePublicKey("key");
		new FilePairingRepository(c).saveDynamicCode("code");
		assertEquals("key", new FilePairingRepository(c).getPublicKey());
		assertEquals("code", new FilePairingRepository(c).getDynamicCode());
		Set<String> list = Set.of("a.b", "c.d");
		new ApplicationBlackListRepositoryImpl(c).save(new HashSet<>(list));
		assertEquals(list, new ApplicationBlackListRepositoryImpl(c).list());
		c.deleteFile("ssl");
		assertTrue(new SSLSettingRepositoryImpl(c).read()); // https by default
		new SSLSettingRepositoryImpl(c).save(false);
		assertFalse(new SSLSettingRepositoryImpl(c).read());
		assertFalse(new SSLSettingRepositoryImpl().read());
		assertTrue(new RemotePhoneControlSettingRepositoryImpl(c).read()); // on by default
		new RemotePhoneControlSettingRepositoryImpl(c).save(false);
		assertFalse(new RemotePhoneControlSettingRepositoryImpl(c).read());
	}
}
