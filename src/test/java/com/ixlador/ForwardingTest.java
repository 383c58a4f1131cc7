package com.ixlador;

import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.github.dorredor.util.security.http.BasicJsonHttpClient;
import com.github.dorredor.util.security.http.JsonBodyHandler;
import com.github.dorredor.util.security.http.callback.AsyncCallback;
import com.ixlador.notification.handling.NotificationHandler;
import com.ixlador.notification.handling.NotificationHandlerSelector;
import com.ixlador.notification.handling.impl.DefaultNotificationHandler;
import com.ixlador.notification.handling.impl.SMSNotificationHandler;
import com.ixlador.storage.CachedApplicationBlackListRepository;
import com.ixlador.storage.SSLSettingRepositoryImpl;
import com.melvolix.NLService;

import org.apache.http.StatusLine;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServer.messages;

@RunWith(RobolectricTestRunner.class)
public class ForwardingTest {

	@Rule
	public StandIn standIn = new StandIn();
	NLService service;

	@Before
	public void setUp() {
		new CachedApplicationBlackListRepository(standIn.context).save(new HashSet<>(singletonList("com.blocked")));
		standIn.pair();
		service = Robolectric.buildService(NLService.class).create().get();
	}

	@After
	public void tearDown() throws Exception {
		new CachedApplicationBlackListRepository(standIn.context).save(new HashSet<>());
		// registrations last as long as the process: Hangouts gets its own handler back for the other tests
		Field handlers = NotificationHandlerSelector.class.getDeclaredField("handlers");
		handlers.setAccessible(true);
		((Map<String, NotificationHandler>) handlers.get(null)).put("com.google.android.talk",
				new SMSNotificationHandler(new DefaultNotificationHandler()));
	}

	void post(String pkg, Notification.Builder b) {
		service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, b.build(),
				Process.myUserHandle(), System.currentTimeMillis()));
	}

	Notification.Builder note(String title, String text) {
		return new Notification.Builder(standIn.context).setSmallIcon(R.drawable.logoupbar).setContentTitle(title)
				.setContentText(text);
	}

	@Test
	public void postedNotificationReachesServerExceptBlockedDoNothingAndSummary() {
		PackageInfo p = new PackageInfo();
		p.packageName = "com.example.chat";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		p.applicationInfo.nonLocalizedLabel = "Chat";
		ShadowPackageManager pm = shadowOf(standIn.context.getPackageManager());
		pm.installPackage(p);
		pm.setApplicationIcon(p.packageName, new ColorDrawable(Color.RED));
		NotificationHandlerSelector.addToDoNothing("com.sms.app");
		// a default SMS app that has a handler of its own, then a listener made after the application's start
		NotificationHandlerSelector.addToDoNothing("com.google.android.talk");
		service = Robolectric.buildService(NLService.class).create().get();
		post("com.google.android.talk", note("t", "t"));
		post("com.blocked", note("b", "b"));
		post("com.android.mms", note("m", "m"));
		post("com.sms.app", note("s", "s"));
		post("com.whatsapp", note("w", "w").setGroup("g").setGroupSummary(true));
		post("com.whatsapp", note("Bob", "hi"));
		StandIn.waitFor(() -> messages.size() == 1);
		assertEquals("hi", messages.get(0).getMessage());
		post("com.example.chat", note("Ann", "hello"));
		StandIn.waitFor(() -> messages.size() == 2);
		com.github.dorredor.notification.model.Notification m = messages.get(1);
		assertEquals(Arrays.asList("Ann", "hello", "Chat", "com.example.chat"),
				Arrays.asList(m.getTitle(), m.getMessage(), m.getApplication(), m.getPackageName()));
		assertNotNull(m.getImage());
		// a copy: the list is synchronized, and the app's HTTP thread adds to it while this reads
		StandIn.waitFor(() -> List.copyOf(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream()
				.anyMatch(i -> "com.ixlador.UPDATE_PC_STATUS_IMAGE".equals(i.getAction())));
	}

	@Test
	public void smsReachesServerWithContactNameAndIsNotForwardedTwice() {
		contactAnna();
		// GSM deliver PDU from +31641600986: "How are you?"
		byte[] pdu = HexFormat.of().parseHex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07");
		standIn.context.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu }).putExtra("format", "3gpp"));
		StandIn.waitFor(() -> messages.size() == 1);
		com.github.dorredor.notification.model.Notification m = messages.get(0);
		assertEquals(Arrays.asList("Anna", "How are you?", singletonList("sms"), "+31641600986"),
				Arrays.asList(m.getTitle(), m.getMessage(), m.getPostActions(), m.getPayload().get("phoneNumber")));
		post("com.google.android.talk", note("Anna", "How are you?"));
		post("com.google.android.talk", note("Anna", "Still there?"));
		StandIn.waitFor(() -> messages.size() == 2);
		assertEquals("Still there?", messages.get(1).getMessage());
	}

	@Test
	public void longSmsReachesServerWhole() {
		// two UCS-2 parts of one message (reference 0x2A), from the number above
		String head = "07911326040000F0440B911346610089F6000820806291731408";
		standIn.context.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp")
				.putExtra("pdus", new Object[] { HexFormat.of().parseHex(head + "0C0500032A0201004800690020"),
						HexFormat.of().parseHex(head + "0E0500032A02020079006F0075003F") }));
		StandIn.waitFor(() -> messages.size() == 1);
		assertEquals("Hi you?", messages.get(0).getMessage());
	}

	@Test
	public void savedSslOffHoldsWhenTheProcessStartsFromTheListener() {
		new SSLSettingRepositoryImpl().save(true); // a new process: the setting's cache at its first value
		service = Robolectric.buildService(NLService.class).create().get();
		post("com.whatsapp", note("Bob", "hi"));
		StandIn.waitFor(() -> messages.size() == 1);
	}

	@Test
	public void plainJsonBodyKeepsNonLatinText() {
		com.github.dorredor.notification.model.Notification n = new com.github.dorredor.notification.model.Notification();
		n.setMessage("città ➜ €");
		new BasicJsonHttpClient(new JsonBodyHandler()).post("http://" + System.getProperty("pushline.server") + "/message?device="
				+ new ApplicationInitializer(standIn.context).deviceId(), n, Void.class, new AsyncCallback<Void>() {
					public void onSuccess(Void v) {
					}

					public void onError(StatusLine s) {
					}
				});
		StandIn.waitFor(() -> messages.size() == 1);
		assertEquals("città ➜ €", messages.get(0).getMessage());
	}

	private void contactAnna() {
		ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
				MatrixCursor c = new MatrixCursor(p);
				if (u.getPath().contains("phone_lookup")) c.addRow(new Object[] { 7L, "Anna" });
				return c;
			}
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
	}

	@Test
	public void ringingCallReachesServerWithHangup() {
		contactAnna();
		shadowOf(standIn.context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		((PushlineApplication) standIn.context).onCreate(); // a phone: the application registers CallStateListener
		shadowOf(standIn.context.getSystemService(TelephonyManager.class))
				.setCallState(TelephonyManager.CALL_STATE_RINGING, "+391234567");
		StandIn.waitFor(() -> messages.size() == 1);
		com.github.dorredor.notification.model.Notification m = messages.get(0);
		assertEquals(Arrays.asList("Anna", singletonList("hangup"), "+391234567"),
				Arrays.asList(m.getTitle(), m.getActions(), m.getPayload().get("phoneNumber")));
	}

	@Test
	public void stopButtonStopsTheService() throws Exception {
		shadowOf(service).getLastForegroundNotification().actions[0].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
