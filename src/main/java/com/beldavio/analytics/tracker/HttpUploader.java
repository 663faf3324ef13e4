/*
 * Serializes LogEvent batches into one delimited text field and posts it, with base parameters
 * from ApiClient2, to a tracking endpoint over plain HTTP. uploadEvents builds the form fields.
 * request sends them with a fresh client per call, unwraps a gzip reply and parses it as JSON.
 * Failures become a TrackerException whose code DispatchTask reads: 500 for a non-200 status, 2001
 * when the JSON result field is 0, and 0 for wrapped I/O, JSON, URI or other errors.
 */
package com.beldavio.analytics.tracker;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.beldavio.chuanbang.network.ApiClient2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParamBean;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpUploader {
	static HttpUploader instance;
	public final int socketTimeout = 60000;
	public final int connectionTimeout = 60000;
	public String host = "";
	public String path = "";
	public String testHost = "";
	public String testPath = "";
	/**
	 * Requests take the port from the host string rather than reading this field.
	 */
	public final int port = 80;

	/**
	 * Reused by every request call, so response bodies are copied 512 bytes at a time.
	 */
	protected byte[] buffer = new byte[512];
	protected Context context;

	HttpUploader(Context context) {
		this.context = context;

		// 设置路径 
		host = System.getProperty("chuanbang.server", "tracker.example:80");
		path = "/api/api_call.php";

		testPath = "/styling/api_call.php";
		testHost = System.getProperty("chuanbang.server", "192.168.190.4:80");
	}

	private String getHost() {
		// Config.fragment picks the test host and path; getHost and getPath test the same flag, so
		// one request never mixes the two pairs.
		if (Config.fragment) {
			return testHost;
		} else {
			return host;
		}

	}

	private String getPath() {
		if (Config.fragment) {
			return testPath;
		} else {
			return path;
		}

	}

	private String request(ArrayList paramArrayList, String HttpMethod) throws TrackerException {
		DefaultHttpClient hc = null;
		String returnStr = null;
		try {
			hc = new DefaultHttpClient();

			// set the socket timeout of the request
			HttpConnectionParamBean hcp = new HttpConnectionParamBean(
					hc.getParams());
			hcp.setSoTimeout(this.socketTimeout);
			hcp.setConnectionTimeout(this.connectionTimeout);
			hcp.setTcpNoDelay(true);

			HttpUriRequest request;
			// GET puts the UTF-8 encoded parameters in the query string; POST sends them as a form
			// body on the same URI.
			if (HttpMethod.toUpperCase().equals("GET")) {
				String parameters = URLEncodedUtils
						.format(paramArrayList, HTTP.UTF_8);
				URI url = URIUtils.createURI("http", getHost(), -1, getPath(), parameters, null);
				request = new HttpGet(url);
			} else {
				UrlEncodedFormEntity postData = new UrlEncodedFormEntity(
						paramArrayList, HTTP.UTF_8);
				URI url = URIUtils.createURI("http", getHost(), -1, getPath(), null, null);
				HttpPost hp = new HttpPost(url);
				hp.setEntity(postData);
				request = hp;
			}
			request.setHeader("User-Agent", "UA");
			request.setHeader("Accept-Encoding", "gzip,deflate");

			// For POST the form body is appended after a ?, so the log line reads like a GET URL.
			String dataStr = request.getMethod() + " "
					+ request.getRequestLine().getUri();
			if (request instanceof HttpPost) {
				dataStr += "?" + EntityUtils.toString(((HttpPost) request).getEntity());
			}

			Log.v("LeheAnalyticsTracker", dataStr);

			HttpResponse response = hc.execute(request);
			StatusLine statusLine = response.getStatusLine();
			// Any non-200 status becomes code 500, which DispatchTask treats as retryable.
			if (statusLine.getStatusCode() != 200) {
				throw new TrackerException(500, String.format(
						"Invalid response from server: %s",
						new Object[] { Integer.valueOf(statusLine
								.getStatusCode()) }));
			}

			InputStream is = response.getEntity().getContent();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			Header header = response.getFirstHeader(HTTP.CONTENT_ENCODING);
			// Only a Content-Encoding containing gzip is unwrapped; any other encoding is read
			// as-is.
			if ((header != null) && (header.getValue().toLowerCase().indexOf("gzip") >= 0)) {
				is = new GZIPInputStream(is);
			}
			int bytesRead;
			while ((bytesRead = is.read(this.buffer)) != -1) {
				bos.write(this.buffer, 0, bytesRead);
			}
			byte[] byteByByte = bos.toByteArray();
			bos.flush();
			bos.close();
			is.close();
			returnStr = new String(byteByByte);

			Log.v("LeheAnalyticsTracker", "HTTP RESPONSE" + returnStr);

			JSONObject result = new JSONObject(returnStr);

			// A missing or non-integer result field throws JSONException, wrapped with code 0;
			// result 0 becomes code 2001, and any other value counts as success.
			boolean obj = result.getInt("result") == 0 ? true : false;
			if (obj) {
				throw new TrackerException(2001, String.format(
						"Invalid response content: %s",
						new Object[] { returnStr }));
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw new TrackerException("IOException", e);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new TrackerException("JSONException", e);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			throw new TrackerException("URISyntaxException", e);
		} catch (TrackerException e) {
			// Rethrown unchanged so the 500 or 2001 code reaches DispatchTask instead of being
			// rewrapped with code 0 below.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new TrackerException("UnknownException", e);
		} finally{
			// Each call builds its own client, so its connection manager is shut down here on
			// every path.
			if (hc != null) {
				hc.getConnectionManager().shutdown();
			}
		}
		return returnStr;

	}

	/**
	 * Returns false without any request only for null events; otherwise returns true or throws
	 * request's TrackerException.
	 */
	public final boolean uploadEvents(LogEvent[] events) throws TrackerException {
		if (events != null) {
			ArrayList postData = ApiClient2.getInstance(context).buildBaseParams();

			StringBuffer stringBuffer = new StringBuffer();
			Context context = this.context;
			StringBuffer sb = new StringBuffer();
			if (context != null) {
				// Adds phoneType,networkType when the telephony service exists; otherwise
				// phoneInfo is empty and each record ends with a bare comma.
				TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
				if (tm != null) {
					int phoneType = tm.getPhoneType();
					int networkType = tm.getNetworkType();
					sb.append(phoneType).append(",").append(networkType);
				}
			}
			String phoneInfo = sb.toString();

			// Each event becomes
			// category,label,objectId,value,lat,lon,accuracy,firstTimestamp,phoneInfo then ';'. A
			// latitude of 31.5 is written 31.500000, and an event without a location writes
			// 0.000000 for all three.
			for (int i = 0; i < events.length; i++) {
				LogEvent event = events[i];
				StringBuffer sb2 = new StringBuffer();
				sb2.append(LogEvent.escape(event.category)).append(",");
				sb2.append(LogEvent.escape(event.label)).append(",");
				sb2.append(LogEvent.escape(event.objectId)).append(",");
				sb2.append(LogEvent.escape(event.value)).append(",");
				sb2.append(String.format(Locale.US, "%1$.6f", event.latitude)).append(",");
				sb2.append(String.format(Locale.US, "%1$.6f", event.longitude)).append(",");
				sb2.append(String.format(Locale.US, "%1$.6f", event.accuracy)).append(",");
				sb2.append(event.firstTimestamp);
				stringBuffer.append(sb2.toString()).append(",").append(phoneInfo).append(";");
			}
			postData.add(new BasicNameValuePair("logs", stringBuffer.toString()));
			postData.add(new BasicNameValuePair("m", "user_behavior"));
			request(postData, HttpPost.METHOD_NAME);
			return true;
		}
		return false;
	}
}
