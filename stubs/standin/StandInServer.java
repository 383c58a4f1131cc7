// A stand-in for the app's server, which can't be had here: it pairs devices, deciphers what they send, keeps it and prints one line for each.
package standin;

import com.github.dorredor.notification.model.Contact;
import com.github.dorredor.notification.model.Notification;
import com.github.dorredor.notification.model.NotificationResult;
import com.github.dorredor.util.security.AsymCipher;
import com.github.dorredor.util.security.Dekoder;
import com.github.dorredor.util.security.http.CiphredBodyHandler;
import com.github.dorredor.util.security.http.JsonBodyHandler;
import com.github.dorredor.util.security.http.StringUtils;
import com.github.dorredor.util.security.model.KeyPair;
import com.github.dorredor.util.security.pairing.PairCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

	/** Notifications received, deciphered, in order. */
	public static final List<Notification> messages = Collections.synchronizedList(new ArrayList<Notification>());

	/** Contact lists received, per device. */
	public static final Map<String, List<Contact>> contacts = new ConcurrentHashMap<String, List<Contact>>();

	/** Dynamic codes, per paired device. */
	public static final Map<String, String> codes = new ConcurrentHashMap<String, String>();

	private static final Map<String, KeyPair> keys = new ConcurrentHashMap<String, KeyPair>();

	private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	private static final SecureRandom RANDOM = new SecureRandom();

	private static final JsonBodyHandler JSON = new JsonBodyHandler();

	static class JavaBase64Dekoder implements Dekoder {

		@Override
		public byte[] decode(String text) {
			return Base64.getDecoder().decode(text);
		}

		@Override
		public String encode(byte[] bytes) {
			return Base64.getEncoder().encodeToString(bytes);
		}

	}

	private static final Dekoder DEKODER = new JavaBase64Dekoder();

	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		System.out.println("stand-in server listening on port " + port);
	}

	public static synchronized void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					handleRequest(exchange);
				} catch (RuntimeException e) {
					e.printStackTrace();
					reply(exchange, 500, "");
				}
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handleRequest(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String device = device(exchange.getRequestURI().getQuery());
		String body = StringUtils.toString(exchange.getRequestBody());
		KeyPair keyPair = keys.get(device);

		if ("/pair".equals(path)) {
			keyPair = new AsymCipher(DEKODER).generateStringKey();
			keys.put(device, keyPair);
			codes.put(device, newCode());
			System.out.println("pair " + device + ": " + codes.get(device));
			reply(exchange, 200, JSON.objectToString(new PairCode(codes.get(device), keyPair.getPublicKey())));
		} else if ("/reset".equals(path)) {
			keys.remove(device);
			codes.remove(device);
			contacts.remove(device);
			System.out.println("reset " + device);
			reply(exchange, 200, "{}");
		} else if (keyPair == null) {
			reply(exchange, 406, "");
		} else if ("/reusePair".equals(path)) {
			reply(exchange, 200, JSON.objectToString(new PairCode(codes.get(device), keyPair.getPublicKey())));
		} else if ("/resendEmail".equals(path)) {
			System.out.println("resendEmail " + device);
			reply(exchange, 200, "{}");
		} else if ("/message".equals(path)) {
			Notification notification = deciphered(keyPair).stringToObject(body, Notification.class);
			messages.add(notification);
			System.out.println("message " + device + ": [" + notification.getApplication() + "] "
					+ notification.getTitle() + ": " + String.valueOf(notification.getMessage()).replace('\n', ' '));
			reply(exchange, 200, JSON.objectToString(new NotificationResult()));
		} else if ("/contacts".equals(path)) {
			List<Contact> list = Arrays.asList(deciphered(keyPair).stringToObject(body, Contact[].class));
			contacts.put(device, list);
			System.out.println("contacts " + device + ": " + list.size());
			reply(exchange, 200, "{}");
		} else {
			reply(exchange, 404, "");
		}
	}

	private static CiphredBodyHandler deciphered(KeyPair keyPair) {
		return new CiphredBodyHandler(JSON, keyPair, DEKODER);
	}

	private static String device(String query) {
		if (query != null) {
			for (String parameter : query.split("&")) {
				if (parameter.startsWith("device=")) {
					return parameter.substring("device=".length());
				}
			}
		}
		return "";
	}

	private static String newCode() {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			code.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
		}
		return code.toString();
	}

	private static void reply(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

}
