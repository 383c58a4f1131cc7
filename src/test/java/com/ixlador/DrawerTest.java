package com.ixlador;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlador.basic.R;
import com.ixlador.settings.ToggleGoogleTTSAction;
import com.ixlador.settings.ToggleSamsungTTSAction;
import com.ixlador.storage.ApplicationBlackListRepositoryImpl;
import com.ixlador.storage.CachedApplicationBlackListRepository;
import com.ixlador.storage.CachedRemotePhoneControlSettingRepository;
import com.ixlador.storage.FilePairingRepository;
import com.ixlador.storage.RemotePhoneControlSettingRepositoryImpl;
import com.ixlador.storage.SSLSettingRepositoryImpl;
import com.melvolix.MainActivity18;
import com.melvolix.NLService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;

import standin.StandInServer;

import static com.ixlador.MainActivityTest.*;
import static com.ixlador.StandIn.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	@Rule
	public StandIn standIn = new StandIn();
	Context c;
	MainActivity18 a;
	ListView l;

	@Before
	public void init() {
		c = standIn.context;
		running(c, true);
		new CachedRemotePhoneControlSettingRepository(c).save(true);
		new CachedApplicationBlackListRepository(c).save(new HashSet<>());
		a = open();
		l = a.findViewById(R.id.left_drawer);
	}

	void click(int position) {
		shadowOf(l).performItemClick(position);
	}

	Intent next() {
		return shadowOf((Application) c).getNextStartedActivity();
	}

	String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void titleRowsDoNothingAndKeepTheDrawerOpen() {
		DrawerLayout d = a.findViewById(R.id.drawer_layout);
		d.openDrawer(GravityCompat.START, false);
		for (int i : new int[] {0, 4, 7, 9})
			click(i);
		settle(d);
		assertTrue(d.isDrawerOpen(GravityCompat.START));
		assertEquals(11, l.getCount()); // no Android 4.1 TTS rows
		click(10);
		settle(d);
		assertFalse(d.isDrawerOpen(GravityCompat.START));
	}

	static void settle(DrawerLayout d) { // ends a closing slide as the next frames would
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		d.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void testNotificationAsksToPairThenMakesTheRoundTripToAllIsOk() {
		click(2);
		assertEquals(c.getString(R.string.pairBefore), toast());
		standIn.pair();
		click(2);
		android.app.Notification n = shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		NLService s = Robolectric.buildService(NLService.class).create().get();
		s.onNotificationPosted(new StatusBarNotification(c.getPackageName(), c.getPackageName(), 1, null, 0, 0, n,
				Process.myUserHandle(), null, 0));
		waitFor(() -> c.getString(R.string.test_title).equals(shadowOf(dialog()).getTitle()) && dialog().isShowing());
		assertEquals(c.getString(R.string.test_notification_title), StandInServer.messages.get(0).getTitle());
	}

	@Test
	public void applicationListUntickingBlacklistsAndTickingForwards() {
		click(1);
		Intent i = next();
		assertEquals(ApplicationList.class.getName(), i.getComponent().getClassName());
		PackageInfo p = new PackageInfo();
		p.packageName = "org.example.chat";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		shadowOf(c.getPackageManager()).installPackage(p);
		ListView v = Robolectric.buildActivity(ApplicationList.class, i).setup().get().getListView();
		int k = 0;
		while (!p.packageName.equals(v.getItemAtPosition(k).toString()))
			k++;
		assertTrue(v.isItemChecked(k));
		shadowOf(v).performItemClick(k);
		assertTrue(new ApplicationBlackListRepositoryImpl(c).list().contains(p.packageName));
		shadowOf(v).performItemClick(k);
		assertFalse(new ApplicationBlackListRepositoryImpl(c).list().contains(p.packageName));
	}

	@Test
	public void remoteControlToggleSavesSettingAndNotifies() {
		click(5);
		assertFalse(new RemotePhoneControlSettingRepositoryImpl(c).read());
		assertFalse(((SettingsMenuItem) l.getItemAtPosition(5)).isStatus());
		assertEquals(c.getString(R.string.settings_remote_phone_control_disabled_notification_title), title(c, 222));
		click(5);
		assertTrue(new RemotePhoneControlSettingRepositoryImpl(c).read());
		assertEquals(c.getString(R.string.settings_remote_phone_control_enabled_notification_title), title(c, 222));
	}

	@Test
	public void togglesShowTheirStateAndAClickRecoloursThem() {
		assertEquals(Colors.GREEN, colour(5));
		assertEquals(Colors.RED, colour(6));
		click(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Colors.GREEN, colour(6));
	}

	int colour(int position) {
		return ((TextView) l.getChildAt(position).findViewById(R.id.settingsMenuItemLabel)).getCurrentTextColor();
	}

	@Test
	public void sslToggleSavesSettingAndPairingUsesItsScheme() throws Exception {
		click(6);
		assertTrue(new SSLSettingRepositoryImpl(c).read());
		assertEquals(c.getString(R.string.settings_ssl), toast());
		button(a).performClick();
		Thread.sleep(1000);
		assertFalse(StandInServer.codes.containsKey(a.deviceId())); // https: the stand-in got no request
		StandInServer.stop();
		waitFor(() -> toast().startsWith(c.getString(R.string.http_0)));
		StandInServer.start(Integer.parseInt(System.getProperty("pushline.server").split(":")[1]));
		click(6);
		assertFalse(new SSLSettingRepositoryImpl(c).read());
		assertEquals(c.getString(R.string.settings_not_ssl), toast());
		button(a).performClick();
		waitFor(() -> !new FilePairingRepository(c).getDynamicCode().isEmpty());
	}

	@Test
	public void resetConfirmedForgetsThePairingEverywhere() {
		standIn.pair();
		c.sendBroadcast(new Intent("com.ixlador.UPDATE_PC_STATUS_IMAGE").putExtra("is_available", true));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.pc_ok_mdpi, image(a, R.id.imageViewPc));
		click(8);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !StandInServer.codes.containsKey(a.deviceId()));
		waitFor(() -> image(a, R.id.imageViewPc) == R.drawable.pc_ko_mdpi);
		assertEquals(c.getString(R.string.initial_pair_message), button(a).getText().toString());
		assertEquals("", new FilePairingRepository(c).getPublicKey());
	}

	@Test
	public void faqOpensThePage() {
		click(10);
		Intent i = next();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.notifier-app.example/faq", i.getDataString());
	}

	@Test
	public void ttsActionsOpenTheTtsAppsSettings() {
		Activity t = Robolectric.buildActivity(Activity.class).get();
		new ToggleGoogleTTSAction(t).doAction();
		Intent i = next();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
		assertEquals("package:com.google.android.tts", i.getDataString());
		new ToggleSamsungTTSAction(t).doAction();
		assertEquals("package:com.samsung.SMT", next().getDataString());
	}
}
