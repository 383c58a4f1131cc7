package com.ixlador;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Binder;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.ixlador.basic.R;
import com.ixlador.storage.CachedRemotePhoneControlSettingRepository;
import com.melvolix.MainActivity18;
import com.melvolix.NLService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.lang.reflect.Proxy;
import java.util.List;

import standin.StandInServer;

import static android.content.pm.PackageManager.FEATURE_TELEPHONY;
import static android.media.AudioManager.*;
import static android.os.Looper.getMainLooper;
import static android.provider.ContactsContract.CommonDataKinds.Phone.*;
import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RemoteCommandsTest.Runner.class)
public class RemoteCommandsTest {

	/** Loads the app's own ITelephony (the one with endCall) instead of android-all's. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> c) throws InitializationError {
			super(c);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m))
					.doNotAcquireClass(ITelephony.class.getName()).build();
		}
	}

	@Rule
	public StandIn standIn = new StandIn();
	Application ctx;
	CachedRemotePhoneControlSettingRepository rc;
	AudioManager am;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		rc = new CachedRemotePhoneControlSettingRepository(ctx);
		rc.save(true);
		am = ctx.getSystemService(AudioManager.class);
		shadowOf(ctx.getPackageManager()).setSystemFeature(FEATURE_TELEPHONY, true);
		// Robolectric has no SMS service: this one answers with subscription 1, false, or a binder
		ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
				new Class[] {ISms.class}, (p, m, a) -> m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? (Object) false : new Binder()));
	}

	@After
	public void resetCache() {
		rc.save(true);
	}

	void push(String message) {
		Robolectric.buildService(GCMIntentService.class).create().get()
				.onHandleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message));
		shadowOf(getMainLooper()).idle();
	}

	void push(String action, String payload) {
		push("{\"action\":\"" + action + "\",\"payload\":{" + payload + "}}");
	}

	List<Notification> posted() {
		return shadowOf(ctx.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	List<String> titles() {
		return posted().stream().map(n -> "" + n.extras.getCharSequence(Notification.EXTRA_TITLE)).collect(toList());
	}

	Intent started() {
		return shadowOf(ctx).getNextStartedActivity();
	}

	@Test
	public void nothingRunsWhileRemoteControlIsOffNorForAnUnknownAction() {
		rc.save(false);
		push("driin");
		assertNull(started());
		rc.save(true);
		push("noSuchAction");
		assertNull(started());
		assertTrue(posted().isEmpty());
	}

	@Test
	public void failingCommandPostsTheErrorNotification() {
		push("clipboard");
		assertEquals(asList(ctx.getString(R.string.callback_unexpected_error_title)), titles());
	}

	@Test
	public void driinRingsAtFullVolumeUntilStopped() {
		am.setRingerMode(RINGER_MODE_SILENT);
		am.setStreamVolume(STREAM_RING, 1, 0);
		push("driin");
		Intent i = started();
		assertEquals(DriinActivity.class.getName(), i.getComponent().getClassName());
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Activity a = Robolectric.buildActivity(DriinActivity.class, i).setup().get();
		assertEquals(RINGER_MODE_NORMAL, am.getRingerMode());
		assertEquals(am.getStreamMaxVolume(STREAM_RING), am.getStreamVolume(STREAM_RING));
		a.findViewById(R.id.stop_driin_button).performClick();
		assertEquals(RINGER_MODE_SILENT, am.getRingerMode());
		assertEquals(1, am.getStreamVolume(STREAM_RING));
	}

	@Test
	public void ringerIsSilencedAndRestored() {
		push("silenceRinger");
		assertEquals(RINGER_MODE_SILENT, am.getRingerMode());
		push("normalRinger");
		assertEquals(RINGER_MODE_NORMAL, am.getRingerMode());
	}

	@Test
	public void hangupAndHangoutEndTheCall() {
		int[] ended = {0};
		TelephonyManager.setupITelephonyForTest((ITelephony) () -> ended[0]++);
		push("hangup");
		push("hangout");
		assertEquals(2, ended[0]);
	}

	@Test
	public void clearNotificationsCancelsAllOfThem() throws Exception {
		NLService s = Robolectric.buildService(NLService.class).create().get();
		shadowOf(s).addActiveNotification("p", 1, new Notification());
		// the same broadcast sent by another app
		PackageInfo other = new PackageInfo();
		other.packageName = "com.other.app";
		shadowOf(ctx.getPackageManager()).installPackage(other);
		ctx.createPackageContext(other.packageName, 0)
				.sendBroadcast(new Intent(NLServiceUtil.INTENT).putExtra("command", "clearall"));
		shadowOf(getMainLooper()).idle();
		assertEquals(1, s.getActiveNotifications().length);
		push("clearNotifications");
		assertEquals(0, s.getActiveNotifications().length);
	}

	@Test
	public void pairAndDisconnectTurnThePcImageOnAndOff() {
		standIn.pair();
		Activity a = Robolectric.buildActivity(MainActivity18.class).setup().get();
		ImageView pc = a.findViewById(R.id.imageViewPc);
		TextView b = a.findViewById(R.id.btnListNotify);
		Thread.currentThread().interrupt(); // cuts DevicePairedCallback's 10 s sleep short
		push("pair");
		assertEquals(R.drawable.pc_ok_mdpi, shadowOf(pc.getDrawable()).getCreatedFromResId());
		assertTrue(titles().contains(ctx.getString(R.string.test_notification_title)));
		b.setText("");
		push("disconnect");
		assertEquals(R.drawable.pc_ko_mdpi, shadowOf(pc.getDrawable()).getCreatedFromResId());
		assertEquals(ctx.getString(R.string.allow_notification_service), b.getText().toString());
	}

	@Test
	public void smsIsSentWholeOrInPartsWhenLong() {
		push("sms", "\"phoneNumber\":\"555\",\"text\":\"hi\",\"simSlot\":0");
		assertEquals("hi", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertEquals(asList(ctx.getString(R.string.sms_sent)), titles());
		String t = "x".repeat(200);
		push("sms", "\"phoneNumber\":{\"contact\":\"556\"},\"text\":\"" + t + "\"");
		assertEquals(t, String.join("", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts()));
	}

	@Test
	public void dualSimUsesTheRequestedSlotAndComplainsWithoutIt() {
		shadowOf(ctx.getSystemService(TelephonyManager.class)).setPhoneCount(2);
		shadowOf(ctx.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
				SubscriptionInfoBuilder.newBuilder().setId(10).setSimSlotIndex(0).buildSubscriptionInfo(),
				SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(1).buildSubscriptionInfo());
		push("sms", "\"phoneNumber\":\"555\",\"text\":\"hi\",\"simSlot\":1");
		assertEquals("hi", shadowOf(SmsManager.getSmsManagerForSubscriptionId(11)).getLastSentTextMessageParams().getText());
		push("sms", "\"phoneNumber\":\"555\",\"text\":\"hi\",\"simSlot\":2");
		assertTrue(titles().contains(ctx.getString(R.string.permission_not_present_title)));
	}

	@Test
	public void withoutTelephonySmsAndCallPostTheMissingPermissionNotification() {
		shadowOf(ctx.getPackageManager()).setSystemFeature(FEATURE_TELEPHONY, false);
		push("sms", "\"phoneNumber\":\"555\",\"text\":\"hi\"");
		push("call", "\"phoneNumber\":\"555\"");
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertNull(started());
		String t = ctx.getString(R.string.permission_not_present_title);
		assertEquals(asList(t, t), titles());
	}

	@Test
	public void callIsPlacedAndTheServerTold() {
		standIn.pair();
		push("call", "\"phoneNumber\":{\"contact\":\"555\"},\"simSlot\":0");
		Intent i = started();
		assertEquals(Intent.ACTION_CALL, i.getAction());
		assertEquals("tel:555", i.getDataString());
		StandIn.waitFor(() -> StandInServer.messages.size() == 1);
		assertEquals("555", StandInServer.messages.get(0).getMessage());
	}

	@Test
	public void clipboardGetsTheText() {
		push("clipboard", "\"text\":\"hi\"");
		assertEquals("hi", ctx.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void customNotificationOpensItsUrl() {
		push("custom", "\"title\":\"T\",\"ticker\":\"k\",\"url\":\"https://example.org\"");
		assertEquals(asList("T"), titles());
		Intent v = shadowOf(posted().get(0).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, v.getAction());
		assertEquals("https://example.org", v.getDataString());
	}

	@Test
	public void contactsReachTheServer() {
		RoboCursor c = new RoboCursor();
		c.setColumnNames(asList(DISPLAY_NAME, NUMBER));
		c.setResults(new Object[][] {{"Ann", "555"}});
		shadowOf(ctx.getContentResolver()).setCursor(CONTENT_URI, c);
		standIn.pair();
		StandInServer.contacts.clear();
		push("contactListSync");
		StandIn.waitFor(() -> !StandInServer.contacts.isEmpty());
		assertEquals("Ann [555]", StandInServer.contacts.values().iterator().next().get(0).getName());
	}
}
