package com.ixlador;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.github.dorredor.notification.model.Notification;
import com.ixlador.basic.R;
import com.ixlador.notification.DefaultSendMessageCallback;
import com.ixlador.privacymode.PrivacyModeHelper;
import com.ixlador.server.ServerFacade;
import com.ixlador.storage.ApplicationBlackListRepositoryImpl;
import com.ixlador.storage.CachedApplicationBlackListRepository;
import com.ixlador.storage.FilePairingRepository;
import com.melvolix.MainActivity18;
import com.melvolix.NLService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import info.hoang8f.widget.FButton;
import standin.StandInServer;

import static android.content.Context.*;
import static com.ixlador.StandIn.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public StandIn standIn = new StandIn();
	Context c;

	@Before
	public void init() {
		c = standIn.context;
		new CachedApplicationBlackListRepository(c).save(new HashSet<>());
	}

	static void running(Context c, boolean on) {
		RunningServiceInfo i = new RunningServiceInfo();
		i.service = new ComponentName(c, NLService.class);
		shadowOf((ActivityManager) c.getSystemService(ACTIVITY_SERVICE)).setServices(on ? List.of(i) : List.of());
	}

	static MainActivity18 open() {
		return Robolectric.buildActivity(MainActivity18.class).setup().get();
	}

	static FButton button(Activity a) {
		return a.findViewById(R.id.btnListNotify);
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	static int image(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String title(Context c, int id) {
		return shadowOf((NotificationManager) c.getSystemService(NOTIFICATION_SERVICE)).getNotification(id)
				.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString();
	}

	@Test
	public void openingShowsRedPairButtonHelpDialogAndSavesDefaultBlacklist() {
		MainActivity18 a = open();
		assertEquals(c.getString(R.string.allow_notification_service), button(a).getText().toString());
		assertEquals(Colors.RED, button(a).getButtonColor());
		assertTrue(dialog().isShowing());
		assertEquals(c.getString(R.string.step1_continue), dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertTrue(new ApplicationBlackListRepositoryImpl(c).list().contains("com.sand.airdroid"));
	}

	@Test
	public void pairButtonWithoutAccessOpensListenerSettingsAndPairsOnceGranted() throws Exception {
		Field f = LocalBroadcastManager.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null); // it kept an earlier test's application
		MainActivity18 a = open();
		button(a).performClick();
		assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
				shadowOf((Application) c).getNextStartedActivity().getAction());
		running(c, true);
		Robolectric.buildService(NLService.class).create();
		waitFor(() -> !new FilePairingRepository(c).getDynamicCode().isEmpty());
		assertEquals(MainActivity18.class.getName(),
				shadowOf((Application) c).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pairButtonPairsSavesKeyAndCodeAndShowsCodeInGroupsOfFour() {
		running(c, true);
		MainActivity18 a = open();
		button(a).performClick();
		FilePairingRepository p = new FilePairingRepository(c);
		waitFor(() -> !p.getDynamicCode().isEmpty());
		String code = StandInServer.codes.get(a.deviceId());
		assertEquals(code, p.getDynamicCode());
		assertFalse(p.getPublicKey().isEmpty());
		assertTrue(message().contains(code.substring(0, 4) + "\u00a0\u00a0\u00a0" + code.substring(4, 8)));
		assertEquals(Colors.BLUE, button(a).getButtonColor());
	}

	@Test
	public void pairedButtonShowsCodeAgainAndNeutralButtonResendsMail() {
		shadowOf(AccountManager.get(c)).addAccount(new Account("me@example.org", "com.google"));
		String code = standIn.pair().getCode();
		running(c, true);
		MainActivity18 a = open();
		button(a).performClick();
		waitFor(() -> message().contains(code.substring(0, 4)));
		dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor(() -> c.getString(R.string.resent_mail_success, "me@example.org").equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void privacyEyeTogglesWithNotificationAndDropsMessageText() {
		standIn.pair();
		MainActivity18 a = open();
		shadowOf(a).clickMenuItem(R.id.action_privacy_mode);
		assertTrue(PrivacyModeHelper.get());
		assertEquals(c.getString(R.string.privacy_mode_enabled_title), title(c, "privacy_mode".hashCode()));
		Notification n = new Notification();
		n.setMessage("secret");
		n.setPackageName("p");
		n.setDate(new Date());
		ServerFacade.get.sendMessage(n, new DefaultSendMessageCallback(c, n));
		waitFor(() -> StandInServer.messages.size() == 1);
		assertNull(StandInServer.messages.get(0).getMessage());
	}

	@Test
	public void clipboardIconTogglesWithNotificationAndSendsNewClips() {
		standIn.pair();
		MainActivity18 a = open();
		shadowOf(a).clickMenuItem(R.id.action_continuous_clipboard);
		assertEquals(c.getString(R.string.continuos_clipboard_enabled_title), title(c, "continuos_clipboard".hashCode()));
		((ClipboardManager) c.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("l", "copied"));
		waitFor(() -> StandInServer.messages.size() == 1);
		assertEquals("copied", StandInServer.messages.get(0).getMessage());
	}

	@Test
	public void heartbeatRefreshesStatusImages() {
		MainActivity18 a = open();
		assertEquals(R.drawable.phone_ko_mdpi, image(a, R.id.imageViewPhone));
		assertEquals(R.drawable.transfer_ok_mdpi, image(a, R.id.imageViewTransfer));
		running(c, true);
		shadowOf((ConnectivityManager) c.getSystemService(CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new HeartbeatTimerTask(c).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.phone_ok_mdpi, image(a, R.id.imageViewPhone));
		assertEquals(R.drawable.transfer_ko_mdpi, image(a, R.id.imageViewTransfer));
	}
}
