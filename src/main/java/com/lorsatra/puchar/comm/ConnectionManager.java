/*
 * Runs the app's service calls on one background worker thread. Callers queue IRequestPending
 * objects with addRequest, and the worker takes them in FIFO order. For each one it opens an HTTP
 * or HTTPS connection and adds Basic credentials, the session cookie and client headers. It then
 * hands the status and response text, or raw bytes for IRequestPendingBinary, back to the request.
 * Credentials and the cookie are shared state: setLoginAndPassword and a login response set them,
 * and resetSession clears them along with the queue. HTTP 500, 401 and 403 and unexpected
 * exceptions are reported to the error listener.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.shared.IServiceErrorListener;
import com.lorsatra.puchar.utilities.Base64;
import com.lorsatra.puchar.utilities.Cache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionManager {
	 private static final String SERVER_URL = "https://gateway.example/livesporttvppl/gateway.php?command=";

	private IServiceErrorListener errorListener;
	
	public void setErrorListener(IServiceErrorListener errorListener) {
		this.errorListener = errorListener;
	}
	
	/**
	 * Session token taken from the "session" field of a login response and sent as the Cookie
	 * header on later credentialed requests.
	 */
	private String sessionCookie = null;
	/**
	 * The complete Authorization header value: "Basic " plus the Base64 of login:password. Null
	 * means no credentials, which makes credentialed requests fail without being sent.
	 */
	private String basic;
	/**
	 * Language code last sent as accept-language. It is recomputed on every request and also
	 * returned by getHeaders.
	 */
	private String lang;
	/**
	 * FIFO of pending requests shared with the worker; adding, polling and clearing all
	 * synchronize on the list itself.
	 */
	private final LinkedList<IRequestPending> queue = new LinkedList<IRequestPending>();
	/**
	 * With a single worker, queued requests run strictly one after another, in the order they were
	 * added.
	 */
	private final int threadsNumber = 1;
	private final PoolWorker[] poolWorkers = new PoolWorker[threadsNumber];
	private final Thread[] poolThreads = new Thread[threadsNumber];
	private KSWConnListener listener;

	/**
	 * Worker loop body. It takes requests off the shared queue and performs them, or sleeps on its
	 * own monitor until wakeUp notifies it.
	 */
	private class PoolWorker implements Runnable {
		 private boolean working = false;
		
		private void stopWorking() {
			working  = false;
		}
		/**
		 * Finds the cache marker whether it opens the query string or follows another parameter;
		 * returns -1 when the marker is absent.
		 */
		private int indexOfCacheSuffix(String url){
			int index = url.indexOf("?cache=");
			if (index == -1) {
				index = url.indexOf("&cache=");
			}
			return index;
		}
		
		private String stripCacheSuffix(String url) {
			int index = indexOfCacheSuffix(url);
			if (index != -1){
				return url.substring(0,index);
			}
			return url;
		}

		/**
		 * Skips the seven characters of the marker. For "logo.png?cache=42" this gives "42", while
		 * stripCacheSuffix gives "logo.png". A URL without the marker gives an empty string.
		 */
		private String getCacheSuffix (String url){
			int index = indexOfCacheSuffix(url);
			return index == -1 ? "" : url.substring(index + 7);
		}

		
		/**
		 * Executes one request and reports the outcome to it. A null status signals a timeout,
		 * missing credentials or another failure.
		 */
		private void performRequest(IRequestPending request) {
			IRequestPendingBinary requestBin = null;
			if (request instanceof IRequestPendingBinary) {
				requestBin = (IRequestPendingBinary) request;
			}
			HttpURLConnection conn = null;

			try {
				if (requestBin != null) {
					conn = getRemoteConnection(requestBin.getRequestUrl(),
							request.getMethod() == "POST");
				} else {
					conn = getServiceConnection(request.getRequest(),
							request.getMethod() == "POST");
				}

				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				// Plain service requests always use the session, and binary downloads use it only
				// when they ask for credentials. Registration is sent without credentials.
				boolean useSession = (requestBin == null)
						|| requestBin.requiresCredentials();
				if (useSession && !(request instanceof RegisterRequest)) {
					// Without credentials the request is not sent at all. The session is reset,
					// which also drops queued requests, and the request receives a null status.
					if (basic == null) {
						resetSession();
						request.onRequest(null, null);
						return;
					}

					conn.setRequestProperty("Authorization", basic);
					if (sessionCookie != null) {
						setCookie(conn, sessionCookie);
					}
				}
				
				conn.setRequestProperty("application", "livesporttvppl");

				conn.setRequestProperty("device", "Android");
				// The language comes from the default locale and falls back to "pl" when it is
				// empty.
				lang = Locale.getDefault().getLanguage()
						.toLowerCase(Locale.getDefault());
				if(lang == null || lang.equals("")) lang = "pl";
				conn.setRequestProperty("accept-language", lang);
				conn.setRequestMethod(request.getMethod());
				String output = request.getBody();
				if (output != null)
					writeToConnection(conn, request.getBody());

				// The order of the status checks matters. Binary requests stop at any non-200
				// code, and 500, 401 and 403 are handled before any body is read.
				int responseCode = conn.getResponseCode();
				String strResponseCode = Integer.toString(responseCode);
				if (requestBin != null && responseCode != 200) {
					requestBin.onResponseBinary(strResponseCode, null);
					return;
				}

				// A 500 on anything except logout is passed to the request as its status and then
				// reported as the service being unavailable.
				if (responseCode == 500 && errorListener != null && !(request instanceof LogoutRequest)) {
					request.onRequest(strResponseCode, null);
					errorListener.onServiceUnavailable();
					return;
				}
				
				// Both 401 and 403 end the session. A rejected login is not reported as a lost
				// session, but its credentials are still cleared.
				if ((responseCode == 403 || responseCode == 401) && errorListener != null) { 
					request.onRequest(strResponseCode, null);
					if (!(request instanceof LoginRequest))
						errorListener.onSessionLost();
					resetSession();
					return;
				}

				byte[] data = readURLAnswerBinary(conn);
				if (requestBin == null) {
					String text = new String(data, "UTF-8");
					conn.disconnect();
					try {
						// Only a login response that reaches this point updates the cookie. A
						// reply without a "session" field keeps the previous cookie.
						if (useSession && request instanceof LoginRequest) {
							final String cookie = getCookie(text);
							if (cookie != null) {
								sessionCookie = cookie;
							}
						}
						request.onRequest(String.valueOf(responseCode), text);
					} catch (Exception e) {
						e.printStackTrace();
						errorListener.onUnexpectedError();
					}
				} else {
					try {
						requestBin.onResponseBinary(
								Integer.toString(responseCode), data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (SocketTimeoutException e) {
				// Timeouts only notify the request; the credentials and the queue are kept.
				request.onRequest(null, null);
			} catch (Exception e) {
				if (!(request instanceof LogoutRequest) && !(request instanceof SMSRequest))
					errorListener.onUnexpectedError(); //do not inform for logout or SMS requests
				// Any other failure drops the credentials and the pending requests, so later
				// credentialed requests fail fast until setLoginAndPassword is called again.
				resetSession();
				request.onRequest(null, null);
			} finally {
				if (conn != null)
					conn.disconnect();
			}
		}
		

		/**
		 * Looks up binary data in Cache, keyed by the URL without its cache marker plus the marker
		 * value. Returns false on a miss.
		 */
		private boolean cachedBinaryRequest(IRequestPendingBinary request) {
			String url = request.getRequestUrl();
			String stripped = stripCacheSuffix(url);
			String cacheSuffix = getCacheSuffix(url);

			byte[] data = Cache.getInstance().getBinaryData(stripped,
					cacheSuffix);
			if (data == null) {
				return false;
			}

			request.onResponseBinary(IRequestPending.STATUS_OK, data);
			return true;
		}

		/**
		 * Looks up a text response in Cache under the request's command string. A miss or a
		 * decoding failure returns false.
		 */
		private boolean cachedRequest(IRequestPending request) {
			byte[] data = Cache.getInstance().getBlob(request.getRequest());
			if (data != null) {
				try {
					String textData = new String(data, "UTF-8");
					request.onRequest(IRequestPending.STATUS_OK, textData);
					return true;
				} catch (Exception e) {
				}
			}
			return false;
		}

		@Override
		public void run() {
			// Loops until the thread is interrupted. An empty poll makes the worker wait on its
			// own monitor, the same monitor that wakeUp notifies.
			working = true;
			try {
				while (working) {
					IRequestPending task = null;
					synchronized (queue) {
						task = queue.poll();
					}

					if (task == null) {
						synchronized (this) {
							try {
								// A request added since the poll has already notified, so the
								// queue is checked again under this monitor before waiting.
								if (queue.isEmpty())
									wait();
							} catch (InterruptedException e) {
								stopWorking();
							}
						}
					} else {
						performRequest(task);
					}
				}
			} finally {
				working = false;
			}
		}
	}

	/**
	 * Starts the worker threads immediately, so requests can be queued as soon as construction
	 * returns.
	 */
	public ConnectionManager(KSWConnListener connListener) {
		listener = connListener;
		for (int i = 0; i < threadsNumber; i++) {
            poolWorkers[i] = new PoolWorker();
            poolThreads[i] = new Thread(poolWorkers[i], "poolThread#" + i);
            poolThreads[i].start();
        }
	}


	/**
	 * Notifies each worker while holding that worker's monitor, which is the monitor it waits on
	 * in run.
	 */
	private void wakeUp() {
		for (PoolWorker worker : poolWorkers) {
			synchronized (worker) {
				worker.notifyAll();
			}
		}
	}

	/**
	 * Queues the request and wakes the worker. The call returns before the request runs.
	 */
	public void addRequest(IRequestPending request) {
		synchronized (queue) {
			queue.add(request);
		}
		wakeUp();
	}

	/**
	 * A null login clears the header. Otherwise login "a" with password "b" yields "Basic " plus
	 * the Base64 of "a:b". If ASCII encoding fails, the previous header is kept.
	 */
	public void setLoginAndPassword(String login, String password) {
		if (login == null) {
			this.basic = null;
			return;
		}

		try {
			String encoded = Base64.encodeBytes(String.format("%s:%s", login, password).getBytes("ASCII"));
			this.basic = "Basic " + encoded;
		} catch (Exception e) {
		}
	}
	
  /**
   * Mirrors the headers performRequest sets. Cookie, Authorization and accept-language may be null
   * before login or before the first request.
   */
  public Map<String, String> getHeaders() {
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("Accept-Charset","UTF-8");
    headers.put("Cookie",sessionCookie);
    headers.put("Authorization",basic);
    headers.put("application", "livesporttvppl");
    headers.put("device", "Android");
    headers.put("accept-language", lang);
    return headers;    
  }
	
  public String getServerUrl(){
    return System.getProperty("puchar.gateway", SERVER_URL);
  }
	
	
	private static HttpURLConnection getServiceConnection(String service,
			boolean output) throws Exception {
		// When the puchar.gateway system property is set, it replaces the built-in base, and the
		// command string is appended to it.
		final String remoteUri = System.getProperty("puchar.gateway", SERVER_URL) + service;
		return getRemoteConnection(remoteUri, output);
	}

	/**
	 * An "https" URL yields an HttpsURLConnection. Output is enabled only when the caller passes
	 * true, which happens for POST.
	 */
	private static HttpURLConnection getRemoteConnection(String remoteUri,
			boolean output) throws Exception {
		URL url = new URL(remoteUri);
		HttpURLConnection conn;

		if (url.getProtocol().equals("https"))
			conn = (HttpsURLConnection) url.openConnection();
		else
			conn = (HttpURLConnection) url.openConnection();

		conn.setRequestProperty("Accept-Charset", "UTF-8");
		conn.setDoOutput(output);
		conn.setDoInput(true);

		return conn;
	}

	/**
	 * Returns null when the text is not JSON or has no "session" string.
	 */
	private static String getCookie(String text) {
		JSONObject object;
		String toRet = null;
		try {
			object = new JSONObject(text);
			toRet = object.getString("session");
		} catch (JSONException e) {
			e.printStackTrace();			
		}
		return toRet;

	}

	private static void setCookie(HttpURLConnection conn, String cookie) {
		conn.setRequestProperty("Cookie", cookie);
	}

	private static void writeToConnection(HttpURLConnection conn, String text)
			throws Exception {
		conn.getOutputStream().write(text.getBytes("UTF-8"));
	}

	/**
	 * Reads the body until end of stream into a growing buffer. For error statuses getInputStream
	 * throws, which leads to the generic failure path.
	 */
	private byte[] readURLAnswerBinary(HttpURLConnection conn) throws Exception {
		ByteArrayBuffer baf = new ByteArrayBuffer(4096);
		InputStream is = conn.getInputStream();
		int read = 0;
		byte[] bufin = new byte[1024];
		while ((read = is.read(bufin)) >= 1) {
			baf.append(bufin, 0, read);
		}
		return baf.toByteArray();
	}

	/**
	 * Also sets the listener's refresh rate to Integer.MAX_VALUE and drops every queued request. A
	 * request that is already running still completes.
	 */
	public void resetSession() {
		listener.changeRefreshRate(Integer.MAX_VALUE);
		basic = null;
		sessionCookie = null;
		synchronized (queue) {
			queue.clear();
		}
		
	}
	
}
