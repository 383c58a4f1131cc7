package com.ixlador;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.github.dorredor.android.security.AndroidBase64Dekoder;
import com.github.dorredor.notification.model.Notification;
import com.github.dorredor.util.URLUtils;
import com.github.dorredor.util.security.AsymCipher;
import com.github.dorredor.util.security.SymCipher;
import com.github.dorredor.util.security.http.CiphredBodyHandler;
import com.github.dorredor.util.security.http.JsonBodyHandler;
import com.github.dorredor.util.security.model.KeyPair;
import com.ixlador.callback.implemantantions.clipboard.CopyToClipboardReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	AndroidBase64Dekoder d = new AndroidBase64Dekoder();
	AsymCipher asym = new AsymCipher(d);
	KeyPair k = asym.generateStringKey();

	@Test
	public void clipboardReceiverCopiesTheText() {
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.sendBroadcast(new Intent(ctx, CopyToClipboardReceiver.class).putExtra("text", "copied text"));
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copied text", cm.getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void ciphersRoundTripInBothDirections() {
		assertEquals("secret", asym.decryptUsingPublicKey(asym.encryptUsingPrivateKey("secret", k.getPrivateKey()), k.getPublicKey()));
		SymCipher sym = new SymCipher(d);
		String key = sym.generateStringKey(), text = "città ➜ €";
		String enc = sym.encrypt(text, key);
		assertNotEquals(text, enc);
		assertEquals(text, sym.decrypt(enc, key));
		SymCipher named = new SymCipher("SHA1PRNG", "AES", d);
		assertEquals(text, named.decrypt(named.encrypt(text, key), key));
		String tooLongForRsa = new String(new char[300]).replace('\0', 'x');
		assertThrows(RuntimeException.class, () -> asym.encryptUsingPublicKey(tooLongForRsa, k.getPublicKey()));
	}

	@Test
	public void ciphredBodyRoundTripsPlainJsonPassesAndNoLinkGivesNoUrl() {
		CiphredBodyHandler h = new CiphredBodyHandler(new JsonBodyHandler(), k, d);
		Notification n = new Notification();
		n.setMessage("hello");
		String wire = h.objectToString(n);
		assertFalse(wire.contains("hello"));
		assertEquals("hello", h.stringToObject(wire, Notification.class).getMessage());
		assertEquals("plain", h.stringToObject("{\"message\":\"plain\"}", Notification.class).getMessage());
		assertNull(URLUtils.extratUrl("no link here"));
	}
}
