/*
 * Builds query-string URLs for the car hire API endpoints and sends them, either as Volley string
 * requests or, for image uploads, as multipart posts through AsyncHttpClient. A RequestField picks
 * the base address in getRequestUrl, checkNull drops parameters whose value is null or the text
 * "null", and encodeParameters appends the rest as an encoded query. Strings and Strings_id pass
 * the finished URL to get2, which queues a POST on one static RequestQueue and reports the raw
 * response or error to a RequestListener2. Strings3 only builds and returns the URL. postFile
 * compresses an image, then uploads it with a TLS socket factory backed by the platform's default
 * trust managers.
 */
package com.example.lycgw.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Request.Priority;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.lycgw.app.app.ApengApplication;
import com.example.lycgw.net.NetConfig.RequestField;
import com.example.lycgw.utils.DeviceHelper;
import com.example.lycgw.utils.Logger;
import com.example.lycgw.utils.MyImageFactory;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class NetRequest {
	/**
	 * Result codes: SUCCESS and ERROR mark general outcomes, and negative values mark specific
	 * failures such as JSON parsing.
	 */
	public static final int SUCCESS = 0;

	public static final int ERROR = 1;

	public static final int ERROR_PASE_JSON = -1;
	/** 没有网络 */
	public static final int ERROR_NO_NET = -2;
	/** 超时 */
	public static final int ERROR_TIME_OUT = -3;

	/**
	 * Callback for the requests here: onSuccess gets the raw response text, unparsed, and onFailed
	 * gets the cause and a message that is empty for Volley errors and for a failed compression.
	 */
	public interface RequestListener2 {
		void onSuccess(String resultMsg);

		void onFailed(Exception e, String msg);
	}

	private static final String tag = "NetRequest";

	/**
	 * Static, so one queue serves every NetRequest instance; get2 creates it lazily from the
	 * application context of whichever instance calls first.
	 */
	private static RequestQueue queue;

	/**
	 * Read only when get2 creates the shared queue.
	 */
	private Context context;

	public NetRequest(Context context) {
		this.context = context;
	}

	/**
	 * Fails fast through onFailed with a no-connection message when DeviceHelper reports no
	 * network; otherwise builds the URL and sends it. A null parameter map sends the bare endpoint
	 * address.
	 */
	public void Strings(Map<String, String> parameters, RequestField field,
			final RequestListener2 callback) {
		// The network check uses the application-wide context from ApengApplication, not the
		// context given to the constructor.
		if (!DeviceHelper.checkNetWork(ApengApplication.getContext())) {
			callback.onFailed(new Exception(), "无网络连接");
		} else {
			String url = getRequestUrl(field);
			if (parameters != null) {
				checkNull(parameters);
				url = url + encodeParameters(parameters);
			}
			Logger.d(tag, url);
			System.out.println("请求链接==" + url);
			// The policy sets an initial timeout of 5000 * 3 = 15000 ms, zero retries and a
			// backoff multiplier of 1, so each request gets one 15-second attempt.
			get2(url, null, callback, Priority.NORMAL,
					new DefaultRetryPolicy(5000 * 3, 0, 1f));
		}

	}

	/**
	 * Unlike Strings, this skips the network check. The id becomes an extra path segment only when
	 * parameters is non-null; with a null map the URL is the endpoint alone. For example, id 7 and
	 * {a=1} give the base address plus "/7?a=1&".
	 */
	public void Strings_id(Map<String, String> parameters, RequestField field,
			String id, final RequestListener2 callback) {
		String url = getRequestUrl(field);
		if (parameters != null) {
			checkNull(parameters);
			url = url + "/" + id + encodeParameters(parameters);
		}
		Logger.d(tag, url);
		System.out.println("请求链接==" + url);
		get2(url, null, callback, Priority.NORMAL,
				new DefaultRetryPolicy(5000 * 3, 0, 1f));
	}

	/**
	 * Returns the same URL Strings would request, without sending anything; it still strips null
	 * values from the caller's map.
	 */
	public String Strings3(Map<String, String> parameters, RequestField field) {
		String url = getRequestUrl(field);
		if (parameters != null) {
			checkNull(parameters);
			url = url + encodeParameters(parameters);
		}
		Logger.d(tag, url);
		System.out.println("请求链接==" + url);
		return url;
	}

	/**
	 * Query parameters go on the upload URL and the image goes in the multipart field "images".
	 * Any exception thrown while compressing, building the TLS factory or starting the post is
	 * reported through onSuccess with the text "105", not through onFailed.
	 */
	public void postFile(Map<String, String> parameters, String urls,
			String furl, final int allsize, final int nowsize,
			final RequestListener2 callback) {
		try {
			if (parameters != null) {
				checkNull(parameters);
				urls = urls + encodeParameters(parameters);
			}
			System.out.println("图片上传地址==" + urls);
			File myFile = new File(furl);
			MyImageFactory factory = new MyImageFactory();
			// The upload sends the compressed copy whose path MyImageFactory returns, not the file
			// at furl.
			String iamgePath = factory.compressBmpToFile(furl);
			File file = new File(iamgePath);
			// When compression yields no file or an empty one, nothing is uploaded and the
			// callback's onFailed is called.
			if (!file.exists() || file.length() <= 0) {
				callback.onFailed(new Exception(), "");
			} else {
				AsyncHttpClient client = new AsyncHttpClient();
				// The empty key store goes to the SSLSocketFactory constructor, but
				// SSLSocketFactoryEx creates its sockets from its own TLS context.
				KeyStore trustStore = KeyStore.getInstance(KeyStore
						.getDefaultType());
				trustStore.load(null, null);
				SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
				HttpParams httpParams = new BasicHttpParams();
				SchemeRegistry schReg = new SchemeRegistry();
				schReg.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				schReg.register(new Scheme("https", sf, 443));
				schReg.register(new Scheme("https", sf, 8443));
				ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(
						httpParams, schReg);

				// This factory is what the client receives, so its HTTPS connections use
				// SSLSocketFactoryEx's TLS context.
				client.setSSLSocketFactory(sf);
				RequestParams params = new RequestParams();
				params.put("images", file);
				client.post(urls, params, new AsyncHttpResponseHandler() {
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						System.out.println("上传图片返回值1==" + arg1);
						// This is meant for batch uploads: the callback fires only for the item
						// whose nowsize equals allsize. For example, with allsize 3, only the
						// response of the call made with nowsize 3 reaches onSuccess. A failure
						// of any item reaches onFailed.
						if (allsize == nowsize) {
							callback.onSuccess(arg1);
						}

					}

					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						System.out.println("上传图片返回值2==" + arg1);
						// Wraps the Throwable so onFailed receives it as an Exception cause, along
						// with the response text.
						callback.onFailed(new Exception(arg0), arg1);
					}
				});
				System.out.println("总数=" + allsize + "现在=" + nowsize);
			}
		} catch (Exception e) {
			System.out.println("上传图片错误信息==" + e.getMessage());
			callback.onSuccess("105");
		}
	}

	/**
	 * 根据枚举值获取接口地址
	 */
	private static String getRequestUrl(RequestField field) {
		String url = "";
		switch (field) {
		default:
			url = "https://api.carhire.example/v1/api/";
			break;
		case SERVERTIME:
			url = "https://api.carhire.example/v1/api/time/sysTime";
			break;
		case QUECK_LOGIN:
			url = "https://api.carhire.example/v1/api/user/quicklyLogin";
			break;
		case LOGIN:
			url = "https://api.carhire.example/v1/api/user/login";
			break;
		case ACCESSKEY:
			url = "https://api.carhire.example/v1/api/user/accessKey";
			break;
		case RESETPASS:
			url = "https://api.carhire.example/v1/api/user/reSetPwd";
			break;
		case MODIFY_PASS:
			url = "https://api.carhire.example/v1/api/user/modifyPwd";
			break;
		case CARINFO:
			url = "https://api.carhire.example/v1/api/brandCarInfo/info";
			break;
		case CARLIST:
			url = "https://api.carhire.example/v1/api/brandCarInfo/list";
			break;
		case REGISTER:
			url = "https://api.carhire.example/v1/api/user/register";
			break;
		case PRODUCTLIST:
			url = "https://api.carhire.example/v1/api/brandCarInfo/productList";
			break;
		case PROVINCELIST:
			url = "https://api.carhire.example/v1/api/store/provinceList";
			break;
		case STORELIST:
			url = "https://api.carhire.example/v1/api/store/storeList";
			break;
		case APPLYCAR:
			url = "https://api.carhire.example/v1/api/apply/apply";
			break;
		case APPLYCARLIST:
			url = "https://api.carhire.example/v1/api/apply/list";
			break;
		case SHOUYE:
			url = "https://api.carhire.example/v1/api/index";
			break;
		case SHIMINGAUTH:
			url = "https://api.carhire.example/v1/api/user/auth";
			break;
		case PINPAI_ALL:
			url = "https://api.carhire.example/v1/api/brandCarInfo/BrandCarlist";
			break;
		case CHECK_MOBILE:
			url = "https://api.carhire.example/v1/api/user/chcekMobile";
			break;
		case MOBILECODE:
			url = "https://api.carhire.example/v1/api/user/mobileCode";
			break;
		case USER_INFO:
			url = "https://api.carhire.example/v1/api/user/userInfo";
			break;
		case WELCOME_IMG:
			url = "https://api.carhire.example/v1/api/advertInfo/list";
			break;
		case CHECKUPDATE:
			url = "https://api.carhire.example/v1/api/upgrade/check";
			break;
		case LOGOUT:
			url = "https://api.carhire.example/v1/api/user/logout";
			break;
		}
		return url;
	}

	/**
	 * Removes, in place from the caller's map, each entry whose value is null or the literal text
	 * "null"; for example {a=1, b=null, c="null"} becomes {a=1}. Keys are collected first and
	 * removed after the loop, because removing during iteration would break the key set iterator.
	 * The same map is returned.
	 */
	private static Map<String, String> checkNull(Map<String, String> parameters) {
		if (parameters == null || parameters.size() < 0) {

		} else {
			Set<String> keys = parameters.keySet();
			List<String> keysstring = new LinkedList<String>();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = parameters.get(key);
				if (value == null || value.equals("null")) {
					keysstring.add(key);
				}
			}
			for (String string : keysstring) {
				parameters.remove(string);
			}
		}
		return parameters;
	}

	/**
	 * Starts with "?" and appends key=value& for each non-empty value, both UTF-8 URL-encoded, so
	 * the result always ends with "?" or "&". For example {city="a b"} gives "?city=a+b&", and an
	 * empty map gives "?". Pair order follows the map's iteration order.
	 */
	private static String encodeParameters(Map<String, String> parameters) {
		StringBuilder encodedParams = new StringBuilder();
		encodedParams.append("?");
		try {
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				if (entry.getValue() != null
						&& !entry.getValue().equals("")) {
					encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
					encodedParams.append('=');
					encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					encodedParams.append('&');
				}
			}
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: " + "UTF-8", uee);
		}
		return encodedParams.toString();
	}

	/**
	 * Sends url as a Volley POST; all parameters are already in the query string and no body is
	 * supplied. An exception thrown by the listener's onSuccess is caught and only printed, so it
	 * never reaches Volley. Every Volley error, timeouts included, goes to onFailed with an empty
	 * message.
	 */
	private <T> void get2(String url, final Map<String, String> header,
			final RequestListener2 callback, final Priority priority,
			RetryPolicy retryPolicy) {
		StringRequest req = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Logger.d(tag, response);
						System.out.println("请求返回值==" + response);
						try {
							callback.onSuccess(response);
						} catch (Exception e) {
							System.out.println("请求已成的信息==" + e.getMessage());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("请求已成的信息2==" + error.getMessage());
						callback.onFailed(error, "");
					}

				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers1;
				if (header != null) {
					checkNull(header);
					headers1 = header;
				} else {
					headers1 = Collections.emptyMap();
				}
				return headers1;
			}

			@Override
			public Priority getPriority() {
				if (priority == Priority.LOW)
					return Priority.LOW;
				if (priority == Priority.NORMAL)
					return Priority.NORMAL;
				if (priority == Priority.IMMEDIATE)
					return Priority.IMMEDIATE;
				if (priority == Priority.HIGH)
					return Priority.HIGH;
				return Priority.NORMAL;
			}
		};

		// With a null policy, the request keeps Volley's default retry policy.
		if (retryPolicy != null) {
			req.setRetryPolicy(retryPolicy);
		}
		// All calls share one RequestQueue and its threads, made on the first call.
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		queue.add(req);
	}

	/**
	 * Inner SSLSocketFactory whose socket methods ignore the parent's trust store and open sockets
	 * from its own TLS SSLContext.
	 */
	class SSLSocketFactoryEx extends SSLSocketFactory {

		/**
		 * Created as each factory is built; getInstance throws NoSuchAlgorithmException when TLS
		 * is unavailable, which the constructor declares.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public SSLSocketFactoryEx(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// Uses the platform's default trust managers.
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}

}
