/*
 * Sends API calls to a test or production endpoint and turns each JSON reply into a string or a
 * CodedException. Form requests go through sendRequest, or through sendSignedRequest, which first
 * merges the device and account fields from buildBaseParams and appends an MD5 signature; both use
 * HttpURLConnection. Uploads are built with buildMultipartEntity and then sent by executeMultipart
 * on an Apache HttpClient. Both paths go through a fixed proxy when the active mobile network
 * reports the cmwap extra info. Both also share the cached endpoint from getApiUrl and the
 * instance context. Error replies fill an ApiException, and code 6 also broadcasts a token-invalid
 * action and opens the login screen.
 */
package com.beldavio.chuanbang.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.Md5Helper;
import com.beldavio.chuanbang.utils.UrlParamBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	// true 使用测试服务器，false 使用正式服务器
	public static boolean useTestServer = true;

	protected static long lastCallTime = 0;
	/**
	 * Endpoint cached by getApiUrl on first use; it is shared by every instance and is not rebuilt
	 * if useTestServer changes afterwards.
	 */
	protected static String apiUrl;
	/**
	 * Must be non-null before any request or builder method runs, since connectivity checks,
	 * broadcasts and string lookups all go through it.
	 */
	protected Context context;
	private String tag = ApiClient.class.getSimpleName();
	protected byte[] buffer = new byte[512];

	/**
	 * True only when the active network is available, its type name is "mobile" in any letter
	 * case, and its extra info equals "cmwap" exactly; with no active network it returns false.
	 */
	private static boolean isCmwapNetwork(Context context) {
		ConnectivityManager cM = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cM.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			if (info.getTypeName().equalsIgnoreCase("mobile")
					&& info.getExtraInfo() != null
					&& info.getExtraInfo().equals("cmwap")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies the reply's "error_info" and "data" into the exception; optInt and optString fall
	 * back to defaults when a key is missing, so a reply without "error_info" yields code 0.
	 */
	public static void dispatchResponse(String responseText,
			ApiException exception) throws JSONException {
		JSONObject root = new JSONObject(responseText);
		int errorInfo = root.optInt("error_info");
		String data = root.optString("data");
		exception.setCodeAndDetail(errorInfo, data);
	}

	/**
	 * A reply counts as an error when its "result" field is 0, and any other number is success; a
	 * missing or non-integer "result" throws JSONException, which both callers wrap in a
	 * CodedException.
	 */
	public static boolean isErrorResponse(String responseText)
			throws JSONException {
		JSONObject root = new JSONObject(responseText);
		int ret = root.getInt("result");
		return ret == 0;
	}

	/**
	 * Create a new http client.
	 * 
	 * @return http client
	 */
	private HttpClient createHttpClient() {

		// A fresh client is built on every call, so its owner must shut down the connection
		// manager after use, as executeMultipart does in its finally block.
		DefaultHttpClient mHttpClient = new DefaultHttpClient();

		HttpParams params = mHttpClient.getParams();

		try {
			// cmwap方式处理
			if (isCmwapNetwork(context)) {
				// On the cmwap network every request from this client goes through this fixed HTTP
				// proxy on port 80.
				HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}

			// 连接建立时间
			HttpConnectionParams.setConnectionTimeout(params, 40 * 1000);
			// 取数据超时
			HttpConnectionParams.setSoTimeout(params, 30 * 1000);
			// 不使用Nagle算法
			HttpConnectionParams.setTcpNoDelay(params, true);

			// 使用 HTTP/1.1
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);

			// 关闭陈旧连接检查
			params.setParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK,
					false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mHttpClient;
	}

	/**
	 * Returns a new HttpUriRequest for the given method.
	 * 
	 * @param method
	 * 
	 * @return
	 */
	private static HttpUriRequest createRequest(String method) throws CodedException {
		HttpUriRequest ret = null;

		// This comparison ignores case, unlike the exact "POST" checks in sendRequest; any method
		// other than GET falls through to an HttpPost on the cached endpoint.
		if (method.toUpperCase().equals("GET")) {

			String params = URLEncodedUtils.format(null, "UTF-8");

			URI requestUrl = null;
			try {
				if (useTestServer) {

					// Port -1 leaves the port out of the URI, so the host string from the
					// "chuanbang.server" property, or its default, carries the port itself;
					// setting that property redirects both the test and the production branch.
					requestUrl = URIUtils.createURI("http", System.getProperty("chuanbang.server", "192.168.190.4:80"),
							-1, "/styling/api_call.php", params, null);

				} else {

					requestUrl = URIUtils.createURI("http",
							System.getProperty("chuanbang.server", "api.service.example:80"), -1, "/api/api_call.php",
							params, null);

				}

			} catch (URISyntaxException e) {
				throw new CodedException(e);
			}

			HttpGet get = new HttpGet(requestUrl);

			AppUtils2.logRequest(get);

			ret = get;
		}

		// The POST target is the cached endpoint ending in "?", with the parameters carried in the
		// entity rather than the query.
		if (null == ret) {
			ret = new HttpPost(getApiUrl());
		}

		return ret;
	}

	private static String getApiUrl() {

		if (null == apiUrl) {

			apiUrl = "http://";
			if (useTestServer) {
				apiUrl += System.getProperty("chuanbang.server", "192.168.190.4") + "/styling/api_call.php";
			} else {
				apiUrl += System.getProperty("chuanbang.server", "api.service.example") + "/api/api_call.php";
			}

			// The trailing "?" lets GET callers append the encoded parameter string directly.
			apiUrl += "?";
		}

		return apiUrl;
	}

	/**
	 * Replies whose "m" field is login, login_3rd or friends are handed back by sendSignedRequest
	 * even when they report an error; text that fails to parse counts as not a login reply.
	 */
	private static boolean isLoginResponse(String responseText) {

		try {
			JSONObject root = new JSONObject(responseText);
			String requestMethod = root.optString("m");

			if (requestMethod.equals("login")
					|| requestMethod.equals("login_3rd")
					|| requestMethod.equals("friends")) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * A leading U+FEFF byte-order mark would make JSONObject reject the text, so it is removed
	 * before parsing; null passes through unchanged.
	 */
	private static String stripBom(String source) {
		if (source != null && source.startsWith("\uFEFF")) {
			return source.substring(1);
		}
		return source;
	}

	public final ProgressEntity buildMultipartEntity(Context context,
			ProgressListener progressListener)
			throws UnsupportedEncodingException {
		// The entity always needs a listener to report to, so a no-op one bound to this client
		// stands in when none is given.
		if (progressListener == null) {
			progressListener = new NoOpProgressListener(this);
		}

		// This boundary must match the one in the Content-Type header set by executeMultipart,
		// otherwise the header no longer describes the body.
		ProgressEntity multipartEntity = new ProgressEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, "---------7d4a6d158c9",
				Charset.forName("UTF-8"), progressListener);

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		// A disconnected or missing network sends nt and mt as 0 and both names as UNKNOWN, so all
		// four network fields are present in every upload.
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			multipartEntity.addPart("nt", new StringBody(String
					.valueOf(activeNetInfo.getType())));
			multipartEntity.addPart("ntn", new StringBody(String
					.valueOf(activeNetInfo.getTypeName())));

			// When the subtype is 0, UNKNOWN is sent in place of a subtype name.
			if (activeNetInfo.getSubtype() != 0) {
				multipartEntity.addPart("mt", new StringBody(String
						.valueOf(activeNetInfo.getSubtype())));
				multipartEntity.addPart("mtn", new StringBody(
						activeNetInfo.getSubtypeName()));
			} else {

				multipartEntity.addPart("mt", new StringBody(String
						.valueOf(activeNetInfo.getSubtype())));
				multipartEntity.addPart("mtn", new StringBody(String
						.valueOf("UNKNOWN")));
			}
		} else {
			multipartEntity.addPart("nt", new StringBody(String.valueOf(0)));
			multipartEntity.addPart("ntn", new StringBody(String
					.valueOf("UNKNOWN")));

			multipartEntity.addPart("mt", new StringBody(String.valueOf(0)));
			multipartEntity.addPart("mtn", new StringBody(String
					.valueOf("UNKNOWN")));
		}

		// These fields mirror buildBaseParams, except that f_n is not sent with uploads.
		multipartEntity.addPart("uuid", new StringBody(AppConfig.deviceId));
		multipartEntity.addPart("via", new StringBody(String.valueOf("android")));
		multipartEntity.addPart("app", new StringBody(AppConfig.appName));
		multipartEntity.addPart("pid", new StringBody(AppConfig.channelId));
		multipartEntity.addPart("cpkg", new StringBody(AppConfig.clientPackageName));
		// String.valueOf(0.1f) yields "0.1", a fixed value independent of the app version sent in
		// cver and ccode.
		multipartEntity.addPart("version", new StringBody(String.valueOf(0.1f)));
		multipartEntity.addPart("cver", new StringBody(AppConfig.versionName));
		multipartEntity.addPart("ccode",
				new StringBody(String.valueOf(AppConfig.versionCode)));

		if (AppUtils.isMobileNetwork()) {
			multipartEntity.addPart("gprs", new StringBody(String.valueOf(1)));
		}

		// The token goes out only when an account is stored and its token is non-empty; otherwise
		// the upload carries no token field.
		UserInfo loginInfo = AccountUtils.loadAccount();
		if (loginInfo != null) {
			if (!TextUtils.isEmpty(loginInfo.token)) {
				multipartEntity.addPart("token", new StringBody(loginInfo.token));
			}
		}

		return multipartEntity;
	}

	/**
	 * Posts the entity and returns the BOM-stripped reply on success; an error reply becomes a
	 * CodedException wrapping the filled ApiException, and I/O or JSON failures are wrapped with
	 * the same message.
	 */
	public final String executeMultipart(ProgressEntity multipartEntity) throws CodedException {

		String result = null;
		HttpClient httpClient = null;
		try {
			httpClient = createHttpClient();
			HttpPost httpMethod = (HttpPost) createRequest("POST");

			httpMethod.setHeader("Accept", "application/json");
			// The boundary here has to stay identical to the one given to ProgressEntity in
			// buildMultipartEntity.
			httpMethod.setHeader("Content-Type",
					"multipart/form-data; boundary=---------7d4a6d158c9");
			httpMethod.setEntity(multipartEntity);

			HttpResponse httpResponse = httpClient.execute(httpMethod);
			HttpEntity entity = httpResponse.getEntity();

			String text = EntityUtils.toString(entity);
			String responseText = stripBom(text);
			AppUtils2.logDebug("NEWHTTP", responseText);

			if (!isErrorResponse(responseText)) {
				result = responseText;
			} else {
				// 是否token失效
				ApiException e = new ApiException();
				dispatchResponse(responseText, e);

				// Code 6 marks a rejected token: listeners get the TOKEN_INVALID broadcast, the
				// login screen opens, and the detail is replaced by the localized login prompt
				// before the exception is wrapped.
				if (e.getCode() == 6) {
					AppUtils.logWithTag(tag, "token is invalid send");
					Intent intent = new Intent("com.beldavio.pen.action.TOKEN_INVALID");
					context.sendBroadcast(intent);
					IntentNavigator.openLogin(context);
					e.setDetail(context.getString(R.string.login_first));
					try {
						throw e;
					} catch (ApiException e1) {
						e1.printStackTrace();
					}
				}

				throw new CodedException(e);
			}

		} catch (IOException e) {
			throw new CodedException("MultiPartEntity execute!!", e);
		} catch (JSONException e) {
			throw new CodedException("MultiPartEntity execute!!", e);
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;

	}

	/**
	 * Sends the caller's prepared parameters to requestUrl without signing and without checking
	 * the reply's result field, returning the raw body with the BOM removed.
	 */
	public final String sendRequest(String requestUrl,
			UrlParamBuilder paramBuilder, String method)
			throws CodedException, ConnectTimeoutException {

		try {
			// Debuggable builds pause each request for two seconds before sending; an interrupt
			// only cuts the pause short.
			if (AppConfig.debuggable) {
				Thread.currentThread();
				Thread.sleep(2000);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		String result = null;
		HttpURLConnection conn = null;

		InputStreamReader in = null;
		try {

			AppUtils2.logDebug("NEWHTTP",
					method.toUpperCase() + " " + requestUrl
							+ paramBuilder.params.toString());

			// With no network a RequestException is wrapped before any connection opens; because
			// this throw sits inside the try, the generic Exception handler below wraps it once
			// more.
			switch (NetworkType.getState(context)) {
			case NOTHING:
				RequestException reqExc = new RequestException();
				throw new CodedException(reqExc);
			default:
				break;
			}

			// Only the exact string "POST" sends a body; any other value, including lower-case
			// "post", is sent as GET with the parameters appended to requestUrl, which must
			// therefore already end in a separator such as "?".
			if ("POST".equals(method)) {

				URL url = new URL(requestUrl);
				conn = openConnection2(url);

			} else {
				URL url = new URL(requestUrl
						+ paramBuilder.params.toString());
				conn = openConnection2(url);

			}

			if ("POST".equals(method)) {
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestMethod(method);
				conn.setConnectTimeout(40000);// 设置连接主机超时（单位：毫秒）
				conn.setReadTimeout(30000);// 设置从主机读取数据超时（单位：毫秒）
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.setRequestProperty("Charset", "utf-8");
				conn.setRequestProperty("Content-Length",
						"" + Integer.toString(paramBuilder.params.toString().getBytes().length));
				conn.setUseCaches(false);

				// Send request
				DataOutputStream dos = new DataOutputStream(conn
						.getOutputStream());
				dos.writeBytes(paramBuilder.params.toString());
				dos.flush();
				dos.close();
			} else {
				conn.setDoOutput(false);
				// Redirects are not followed on GET, so the reply read below is the one from the
				// first server.
				conn.setInstanceFollowRedirects(false);
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(40 * 1000);// 设置连接主机超时（单位：毫秒）
				conn.setReadTimeout(30 * 1000);// 设置从主机读取数据超时（单位：毫秒）

				conn.setRequestProperty("Content-Type", "text/plain");
				conn.setRequestProperty("charset", "utf-8");
				conn.connect();
			}

			// Get response data
			in = new InputStreamReader(conn.getInputStream());

			BufferedReader br = new BufferedReader(in);
			StringBuffer stringBuffer = new StringBuffer();
			String line = "";

			// readLine drops line breaks, so a multi-line reply is joined into one string, which
			// JSON parsing tolerates because its whitespace is not significant.
			while ((line = br.readLine()) != null) {
				stringBuffer.append(line);
			}

			String responseText = stripBom(stringBuffer.toString());

			AppUtils2.logDebug("NEWHTTP", method.toUpperCase() + " RESPONSE "
					+ responseText);

			result = responseText;

		} catch (ConnectTimeoutException e) {
			throw e;
		} catch (ClientProtocolException e) {
			throw new CodedException(e);
		} catch (IOException e) {
			throw new CodedException(e);
		} catch (Exception e) {
			throw new CodedException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}

		}

		return result;
	}

	/**
	 * Adds the base fields and a signature to the caller's list, sends it to the cached endpoint,
	 * and returns the reply text; error replies throw unless they are login replies. The list is
	 * changed in place: base pairs are appended, it is sorted, and s11 is added last, so callers
	 * should pass a list they own.
	 */
	final String sendSignedRequest(ArrayList params, String method) throws ApiException, CodedException, ConnectTimeoutException {
		// Md5 Sign
		String result = null;
		if (params != null) {
			params.addAll(buildBaseParams());
			if (params != null) {
				StringBuffer md5Signer = new StringBuffer();
				// The signed string is every pair, in ParamComparator order, written as name=value
				// with no separator between pairs, followed by the salt; pairs ordered x=1 then
				// y=2 give "x=1y=2" plus the salt before hashing.
				appendSortedParams(params, md5Signer);

				AppUtils2.logDebug("SIGN", String.format(
						"before MD5 \n%s", md5Signer.toString()));
				md5Signer.append("YOUR_SIGN_SALT");
				String sign = Md5Helper.getInstance().md5String(
						md5Signer.toString());

				// s11 is added after hashing, so the signature does not cover itself; because the
				// sort was in place, the request carries the pairs in signed order with s11 at the
				// end.
				params.add(new BasicNameValuePair("s11", sign));
			}
		}

		try {
			if (AppConfig.debuggable) {
				Thread.currentThread();
				Thread.sleep(2000);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		HttpURLConnection conn = null;

		InputStreamReader in = null;
		try {

			UrlParamBuilder paramBuilder = new UrlParamBuilder();

			// Each element must be a BasicNameValuePair or this cast throws; that, and a null
			// list, which skipped signing above, both surface as a CodedException from the generic
			// handler.
			for (int i = 0; i < params.size(); ++i) {
				BasicNameValuePair param = (BasicNameValuePair) params.get(i);
				paramBuilder.addParam(param.getName(), param.getValue());
			}

			AppUtils2.logDebug("NEWHTTP", method.toUpperCase() + " "
					+ getApiUrl() + paramBuilder.params.toString());

			switch (NetworkType.getState(context)) {
			case NOTHING:
				RequestException reqExc = new RequestException();
				throw new CodedException(reqExc);
			default:
				break;
			}

			// As in sendRequest, only the exact "POST" sends a body; every other method appends
			// the parameters after the "?" that getApiUrl ends with.
			if ("POST".equals(method)) {
				String requestUrl = getApiUrl();
				URL url = new URL(requestUrl);
				conn = openConnection2(url);

			} else {
				String requestUrl = getApiUrl()
						+ paramBuilder.params.toString();
				URL url = new URL(requestUrl);
				conn = openConnection2(url);
			}
			if ("POST".equals(method)) {
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestMethod(method);
				conn.setConnectTimeout(40000);// 设置连接主机超时（单位：毫秒）
				conn.setReadTimeout(30000);// 设置从主机读取数据超时（单位：毫秒）
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.setRequestProperty("Charset", "utf-8");
				conn.setRequestProperty("Content-Length",
						"" + Integer.toString(paramBuilder.params.toString().getBytes().length));
				conn.setUseCaches(false);

				// Send request
				OutputStream os = conn.getOutputStream();
				DataOutputStream dos = new DataOutputStream(os);
				dos.writeBytes(paramBuilder.params.toString());
				dos.flush();
				dos.close();
			} else {
				conn.setDoOutput(false);
				conn.setInstanceFollowRedirects(false);
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(40 * 1000);// 设置连接主机超时（单位：毫秒）
				conn.setReadTimeout(30 * 1000);// 设置从主机读取数据超时（单位：毫秒）

				conn.setRequestProperty("Content-Type", "text/plain");
				conn.setRequestProperty("charset", "utf-8");
				conn.connect();
			}

			// Get response data
			InputStream inputStream = conn.getInputStream();
			in = new InputStreamReader(inputStream);

			BufferedReader br = new BufferedReader(in);
			StringBuffer stringBuffer = new StringBuffer();
			String line = "";

			while ((line = br.readLine()) != null) {
				stringBuffer.append(line);
			}

			String responseText = stripBom(stringBuffer.toString());

			AppUtils2.logDebug("NEWHTTP", method.toUpperCase() + " RESPONSE "
					+ responseText);

			if (!isErrorResponse(responseText)) {
				result = responseText;
			} else {
				// 是否token失效
				ApiException e = new ApiException();
				dispatchResponse(responseText, e);

				// Code 6 triggers the same token-invalid broadcast and login screen as in
				// executeMultipart, but here the detail stays as the server sent it.
				if (e.getCode() == 6) {
					AppUtils.logWithTag(tag, "token is invalid send");
					Intent intent = new Intent("com.beldavio.pen.action.TOKEN_INVALID");
					context.sendBroadcast(intent);
					IntentNavigator.openLogin(context);
				}

				// Login, third-party login and friends replies come back as text even on error, so
				// those callers must check the result field themselves; any other error reply is
				// thrown.
				if (!isLoginResponse(responseText)) {
					throw new CodedException(e);
				}

				result = responseText;
			}

		} catch (ConnectTimeoutException e) {
			// sneakyThrow rethrows the original ConnectTimeoutException unchanged; its
			// RuntimeException return type only lets this be written as a throw statement, which
			// is never reached.
			throw ApiClient.<RuntimeException>sneakyThrow(e);
		} catch (ClientProtocolException e) {
			throw new CodedException(e);
		} catch (IOException e) {
			throw new CodedException(e);
		} catch (JSONException e) {

			throw new CodedException(e);

		} catch (Exception e) {
			throw new CodedException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}

		}

		return result;
	}

	/**
	 * On cmwap the connection goes to the proxy host with the original protocol, port and
	 * path-plus-query, and X-Online-Host names the real host; a URL without an explicit port keeps
	 * -1, meaning the protocol default.
	 */
	private HttpURLConnection openConnection2(URL url) throws IOException {
		HttpURLConnection conn = null;
		if (isCmwapNetwork(context)) {

			URL cmwapUrl = new URL(url.getProtocol(), "10.0.0.172",
					url.getPort(), url.getFile());
			conn = (HttpURLConnection) cmwapUrl.openConnection();
			conn.setRequestProperty("X-Online-Host", url.getHost());
		} else {

			conn = (HttpURLConnection) url.openConnection();
		}

		return conn;
	}

	/**
	 * Sorts the caller's list in place before concatenating, so the caller sees the new order
	 * afterwards.
	 */
	private static void appendSortedParams(ArrayList params,
			StringBuffer builder) {
		Collections.sort(params, new ParamComparator());
		for (Iterator it = params.iterator(); it.hasNext();) {
			BasicNameValuePair param = (BasicNameValuePair) it.next();
			builder.append(param.getName()).append("=").append(param.getValue());
		}
	}

	/**
	 * Builds a new list on each call from the current network state, AppConfig and the stored
	 * account, so values reflect the moment of the request.
	 */
	public final ArrayList buildBaseParams() {
		ArrayList allValues = new ArrayList();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		// Same fallbacks as the multipart builder: with no connected network, nt and mt are 0 and
		// both names are UNKNOWN.
		if (activeNetInfo != null && activeNetInfo.isConnected()) {

			allValues.add(new BasicNameValuePair("nt", String
					.valueOf(activeNetInfo.getType())));
			allValues
					.add(new BasicNameValuePair("ntn", String.valueOf(activeNetInfo.getTypeName())));
			if (activeNetInfo.getSubtype() != 0) {
				allValues.add(new BasicNameValuePair("mt", String
						.valueOf(activeNetInfo.getSubtype())));
				allValues.add(new BasicNameValuePair("mtn", String
						.valueOf(activeNetInfo.getSubtypeName())));
			} else {

				allValues.add(new BasicNameValuePair("mt", String
						.valueOf(activeNetInfo.getSubtype())));
				allValues.add(new BasicNameValuePair("mtn", String
						.valueOf("UNKNOWN")));
			}
		} else {
			allValues
					.add(new BasicNameValuePair("nt", String.valueOf(0)));
			allValues.add(new BasicNameValuePair("ntn", String
					.valueOf("UNKNOWN")));

			allValues.add(new BasicNameValuePair("mt", String.valueOf(0)));
			allValues.add(new BasicNameValuePair("mtn", String
					.valueOf("UNKNOWN")));
		}

		allValues.add(new BasicNameValuePair("uuid", AppConfig.deviceId));
		allValues.add(new BasicNameValuePair("via", String.valueOf("android")));
		allValues.add(new BasicNameValuePair("app", AppConfig.appName));
		allValues.add(new BasicNameValuePair("pid", AppConfig.channelId));
		allValues.add(new BasicNameValuePair("cpkg", AppConfig.clientPackageName));
		allValues.add(new BasicNameValuePair("version", String.valueOf(0.1f)));
		allValues.add(new BasicNameValuePair("cver", AppConfig.versionName));
		allValues.add(new BasicNameValuePair("ccode", String
				.valueOf(AppConfig.versionCode)));
		allValues.add(new BasicNameValuePair("f_n", "1"));

		// gprs is added only on mobile networks and is otherwise absent rather than 0.
		if (AppUtils.isMobileNetwork()) {
			allValues.add(new BasicNameValuePair("gprs", String.valueOf(1)));
		}

		UserInfo loginInfo = AccountUtils.loadAccount();
		if (loginInfo != null) {
			if (!TextUtils.isEmpty(loginInfo.token)) {
				allValues.add(new BasicNameValuePair("token", loginInfo.token));
			}
		}

		return allValues;
	}

	// 重新抛出异常而不需要在方法上声明受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// Type erasure makes the cast to T unchecked, so any Throwable, checked or not, leaves
		// here as itself without the call site needing a throws clause for it.
		throw (T) thrown;
	}

}
