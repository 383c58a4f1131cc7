package com.ixlador;

import android.app.NotificationManager;
import android.content.Context;

import com.github.dorredor.notification.model.Notification;
import com.ixlador.spam.SpamFilter;
import com.ixlador.storage.CachedApplicationBlackListRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Date;
import java.util.HashSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpamFilterTest {

	Context ctx = RuntimeEnvironment.getApplication();
	ShadowNotificationManager nm = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
	CachedApplicationBlackListRepository black = new CachedApplicationBlackListRepository(ctx);
	long t = System.currentTimeMillis();

	@Before
	public void clear() {
		black.save(new HashSet<>());
	}

	void burst(String pkg, int count, long gap) {
		for (int i = 0; i < count; i++) {
			Notification n = new Notification();
			n.setPackageName(pkg);
			n.setApplication("Chat");
			n.setDate(new Date(t += gap));
			SpamFilter.registerNotification(n, ctx);
		}
	}

	android.app.Notification.Action button(String pkg) {
		return nm.getNotification(pkg.hashCode()).actions[0];
	}

	@Test
	public void burstAlertsWithStopThenSecondBurstBlocksWithUndo() throws Exception {
		burst("com.burst", 31, 100);
		assertEquals("Stop", button("com.burst").title);
		assertFalse(black.list().contains("com.burst"));
		button("com.burst").actionIntent.send();
		StandIn.waitFor(() -> black.list().contains("com.burst"));
		assertNull(nm.getNotification("com.burst".hashCode()));

		black.save(new HashSet<>());
		burst("com.burst", 31, 100);
		assertTrue(black.list().contains("com.burst"));
		assertEquals("Forward again", button("com.burst").title);
		button("com.burst").actionIntent.send();
		StandIn.waitFor(() -> !black.list().contains("com.burst"));
	}

	@Test
	public void eachAlertsButtonBlacklistsItsOwnApp() throws Exception {
		burst("com.first", 31, 100);
		burst("com.second", 31, 100);
		button("com.first").actionIntent.send();
		StandIn.waitFor(() -> black.list().contains("com.first"));
		assertFalse(black.list().contains("com.second"));
	}

	@Test
	public void onlyQuickNotificationsReachThePointLimit() {
		burst("com.quick", 30, 999);
		assertNull(nm.getNotification("com.quick".hashCode()));
		burst("com.quick", 1, 999);
		assertNotNull(nm.getNotification("com.quick".hashCode()));
		burst("com.slow", 500, 120000);
		assertEquals(1, nm.size());
	}
}
