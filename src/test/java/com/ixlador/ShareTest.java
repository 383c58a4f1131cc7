package com.ixlador;

import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void sharedTextReachesTheServerWithItsFirstUrl() {
		standIn.pair();
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "look at https://example.org/a?b=1 and http://example.net");
		Robolectric.buildActivity(SharingActivity.class, intent).setup();
		StandIn.waitFor(() -> StandInServer.messages.size() == 1);
		assertEquals("look at https://example.org/a?b=1 and http://example.net", StandInServer.messages.get(0).getMessage());
		assertEquals("https://example.org/a?b=1", StandInServer.messages.get(0).getUrl());
	}

	@Test
	public void sharedLinkReachesTheServer() {
		standIn.pair();
		Robolectric.buildActivity(ShareUrlActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"))).setup();
		StandIn.waitFor(() -> StandInServer.messages.size() == 1);
		assertEquals("https://example.org/page", StandInServer.messages.get(0).getUrl());
	}
}
