/*
 * Sends JSON-style HTTP requests and hands the decoded reply to an AsyncCallback. get builds a GET
 * and runs it on the calling thread. post starts a new thread that serializes the body through the
 * HttpBodyHandler, wraps it in a UTF-8 entity with JSON headers and sends it. Both paths end in
 * executeAndHandleErrors, which builds a fresh HttpClient for the request and treats only status
 * 200 as success. On success it turns the response text back into an object through the same body
 * handler; otherwise it calls onError with the status line, or with null.
 */
package com.github.dorredor.util.security.http;

import com.github.dorredor.util.security.http.callback.AsyncCallback;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;
import java.util.logging.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class BasicJsonHttpClient {

	private Logger logger = Logger.getLogger(BasicJsonHttpClient.class.getName());
	/**
	 * Serializes request bodies and parses response text for every request this client makes.
	 */
	private final HttpBodyHandler bodyHandler;

	public BasicJsonHttpClient(HttpBodyHandler bodyHandler) {
		this.bodyHandler = bodyHandler;
	}

	/**
	 * Runs synchronously, so the request, the parsing and the callback all finish before get
	 * returns, on the caller's thread. An invalid URL makes HttpGet throw, and that is rethrown
	 * unchecked instead of reaching the callback.
	 */
	public <T> void get(final String url, final Class<T> resultClass, final AsyncCallback< T> callback){
		
		HttpGet httpGet = null;
		try {
			httpGet = new HttpGet(url);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		executeAndHandleErrors(resultClass, callback, httpGet);

		
	}
	
	/**
	 * Returns at once, because the work and the callback run on a new thread for each call. If the
	 * handler turns the body into null, onError(null) is called and the server is never contacted.
	 */
	public <T, B> void post(final String url, final B body, final Class<T> resultClass,  final AsyncCallback< T> callback) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				HttpPost httppost = buildJsonRequest(url, body);
				
				if (httppost != null) {
					executeAndHandleErrors(resultClass, callback, httppost);
				} else {
					callback.onError(null);
				}
				
				
			}
		}).start();
		
	}
	
	
	
	/**
	 * Returns null when the handler yields null, which lets post report an error instead of
	 * sending a request with no body.
	 */
	private <B> HttpPost buildJsonRequest(String url, B body){
		HttpPost httppost = null;
		String value = bodyHandler.objectToString(body);
		if (value != null) {
			AbstractHttpEntity entity = getEntity(value);

			try {
				httppost = new HttpPost(url);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			httppost.setEntity(entity);
			setJsonHeader(httppost);
		}
		
		return httppost;
		
	}

	private void setJsonHeader(HttpPost httppost) {
		httppost.setHeader("Accept", "application/json");
		httppost.setHeader("Content-type", "application/json");
	}
	
	private InputStream getResponse(HttpResponse response) {
		try {
			return response.getEntity().getContent();
		} catch (IllegalStateException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Makes exactly one callback per request: onSuccess for status 200, onError with the status
	 * line for any other code (including other 2xx codes such as 204), and onError(null) when
	 * execute returned null.
	 */
	@SuppressWarnings("unchecked")
	private <T> void executeAndHandleErrors(final Class<T> clazz, final AsyncCallback<T> callback, HttpUriRequest httpRequestBase) {
		HttpResponse response = execute(httpRequestBase);
		if(response != null){
			if(response.getStatusLine().getStatusCode() == 200 ) {
				InputStream result = null;
				try {
					result = getResponse(response);
					
					
					T o;
					
					// For Void.class the body is never read and onSuccess receives null.
					if (clazz.equals(Void.class) ) {
						o = null ;
					}
					else {
						String stringResult = StringUtils.toString(result);
                        o =  bodyHandler.stringToObject(stringResult, clazz);
					}
					
					
					callback.onSuccess(o);
				}
				finally {
                     // Runs even if parsing or onSuccess throws, so the entity stream is closed
                     // either way.
                     closeResponseStream(result);
				}
				
			}else {
				callback.onError(response.getStatusLine());
			}
		}else{
			callback.onError(null);
		}
	}
	
	
	
	private void closeResponseStream(InputStream result) {
		if (result != null) {
			try {
				result.close();
			} catch (IOException e) {
				logger.severe("Cannot close response input stream");
			}
		}
		
	}

	
	/**
	 * Logs and swallows any exception, returning null so the caller reports onError(null).
	 */
	private HttpResponse execute(HttpUriRequest httppost) {
		HttpClient httpclient = getNewHttpClient();

		HttpResponse response = null;
		try {
			response = httpclient.execute(httppost);
		} catch (Exception e) {
			logger.info("Cannot connect to server " +  e.getMessage());
			e.printStackTrace();
		}		
		return response;
	}
	
	
	private AbstractHttpEntity getEntity(String value) {
		try {
			return new StringEntity(value, "UTF-8");
		} catch (UnsupportedCharsetException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Builds a new client, with its own connection manager, on every call. It uses HTTP/1.1 with
	 * UTF-8 content and maps http to port 80 and https to port 443 with the default SSL factory.
	 * If any step throws, a DefaultHttpClient with default settings is returned instead.
	 */
	public HttpClient getNewHttpClient()  {
		DefaultHttpClient client;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,
					registry);

			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			client = new DefaultHttpClient();
		}
		
		return client;
	}

}
