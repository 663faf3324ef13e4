/*
 * Grab-bag of static Android helpers: dp/pixel conversion, turning exceptions into localized error
 * text, styling TextView content, debug-gated logging, image URL rewriting and date formatting.
 * getErrorMessage walks to a root cause through findRootCause before it picks a message. dipToPx
 * and pxToDip share getDisplayMetrics2, and each image-size converter passes through rewriteHost
 * first. The logging methods print only while the static debug flag is true, and logRequest goes
 * through them, so request logs also appear only in debug mode.
 */
package com.beldavio.chuanbang.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.ApiClient;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;
import com.beldavio.chuanbang.network.NoDataException;
import com.beldavio.chuanbang.network.RequestException;
import com.beldavio.chuanbang.network.UnknownException;
import com.beldavio.chuanbang.muc.XmppService;

import java.io.IOException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class AppUtils2 {

	public static final String TAG = AppUtils2.class.getSimpleName();

	/** 调试模式 */
	public static boolean debug = false;

	/**
	 * Returns an int from 1 to 99998 inclusive: Math.random() stays below 1, so the product stays
	 * under 99999 and the cast truncates.
	 */
	public static int randomNumber() {
		return (int) (Math.random() * 99998.0 + 1.0);
	}

	public static int getScreenHeight(Activity activity) {
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	public static int dipToPx(Context context, float dip) {
		// Rounds to the nearest pixel by adding 0.5 before truncating: density 1.5 and 3dp give
		// 4.5 + 0.5 = 5.
		return (int) (getDisplayMetrics2(context).density * dip + 0.5f);
	}

	public static String getErrorMessage(Context context, Throwable err,
			int errorFmtId) {
		String detail;

		// Unwraps wrapper exceptions first, so a timeout buried as the cause of another exception
		// still gets the timeout message. A null err stays null, matches no branch and yields
		// OthersException.
		err = findRootCause(err);

		// The first matching instanceof wins, so the specific socket exceptions, all IOException
		// subclasses, must come before the general IOException branch.
		if (err instanceof RequestException) {
			detail = context.getString(R.string.NoSignalException);
		} else if (err instanceof NoRouteToHostException) {
			detail = context.getString(R.string.NoRouteToHostException);
		} else if (err instanceof SocketTimeoutException) {
			detail = context.getString(R.string.SocketTimeoutException);
		} else if (err instanceof UnknownHostException) {
			detail = context.getString(R.string.UnknownHostException);
		} else if (err instanceof IOException) {
			detail = context.getString(R.string.IOException);
		} else if (err instanceof UnknownException) {
			detail = err.getMessage();
		} else if (err instanceof CodedException) {
			detail = context.getString(R.string.RpcException);
		} else if (err instanceof JSONException) {
			detail = context.getString(R.string.JsonException);
		} else if (err instanceof NoDataException) {
			detail = context.getString(R.string.BitmapDecodeException);
		} else {
			detail = context.getString(R.string.OthersException);
		}

		// This second pass overrides the first: CodedException and JSONException collapse to
		// CommonException, and an ApiException shows its own detail, falling back to
		// CommonException when that is empty.
		if (err instanceof CodedException) {
			detail = context.getString(R.string.CommonException);
		} else if (err instanceof JSONException) {
			detail = context.getString(R.string.CommonException);
		} else if (err instanceof ApiException) {
			detail = ((ApiException) err).getDetail();
			if (TextUtils.isEmpty(detail))
				detail = context.getString(R.string.CommonException);
		}

		// A positive errorFmtId must be a string resource that takes the detail as its format
		// argument; zero or negative uses CommonError instead.
		if (errorFmtId > 0) {
			return context.getString(errorFmtId, detail);
		} else {
			return context.getString(R.string.CommonError, detail);
		}
	}

	/**
	 * Follows getCause() until it reaches one of the listed types or an exception with no cause. A
	 * listed type stops the walk even if it has a cause; any other type, CodedException included,
	 * is unwrapped further.
	 */
	private static Throwable findRootCause(Throwable err) {
		if (err == null) {
			return null;
		}

		while (err.getCause() != null && !(err instanceof RequestException)
				&& !(err instanceof NoRouteToHostException)
				&& !(err instanceof SocketTimeoutException)
				&& !(err instanceof UnknownHostException)
				&& !(err instanceof IOException)
				&& !(err instanceof UnknownException)
				&& !(err instanceof JSONException)) {
			err = err.getCause();
		}
		return err;
	}

	public static String stripSpaces(String htmlContent) {
		if (TextUtils.isEmpty(htmlContent)) {
			return "";
		}
		// Removes ASCII spaces, full-width ideographic spaces, newlines and carriage returns
		// everywhere, not only at the ends; null or empty input gives an empty string.
		String output = htmlContent.trim().replaceAll(" ", "")
				.replaceAll("　", "").replaceAll("\n", "").replaceAll("\r", "");
		return output;
	}

	public static void clearSession(Context context) {

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancelAll();
		}

		// Notifications are cancelled first, then the chat connection is told to disconnect before
		// the stored account is cleared.
		XmppService.sendDisconnect();
		AccountUtils.clearAccount();
	}

	/**
	 * <p>
	 * 关闭软键盘
	 * </p>
	 * 
	 */
	public static void hideKeyboard(final Context context, final View focused) {
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(focused.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			// hiding the keyboard is best effort; failures are ignored
		}
	}

	/**
	 * 用双字节的彩色图片代替普通的ascii码数字字符
	 * 
	 * @param v
	 */
	public static void replaceDigitsWithImages(TextView v) {

		if (v == null) {
			return;
		}

		String s = v.getText().toString();
		Spannable ss = new SpannableString(s);
		// Matches a single character, a digit or '+', so each one gets its own span.
		Pattern p = Pattern.compile("[0-9\\+]{1}");
		Matcher m = p.matcher(s);
		int start;
		int end;
		String num, drawableName;
		while (m.find()) {
			start = m.start();
			end = m.end();
			num = s.substring(start, end);
			if ("+".equals(num)) {
				num = "plus";
			}
			// Builds the drawable name: '7' becomes n7 and '+' becomes nplus, so a drawable with
			// each such name must exist in the app package for the lookup to find it.
			drawableName = "n" + num;
			int resourceId = v.getContext()
					.getResources()
					.getIdentifier(drawableName, "drawable",
							v.getContext().getPackageName());
			Drawable d = v.getContext().getResources().getDrawable(resourceId);
			// ImageSpan needs bounds set; the intrinsic size draws each image at its natural size.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
			// The span covers exactly the matched character, so the text itself still holds the
			// digits and only the display changes.
			ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		v.setText(ss);
	}

	/**
	 * 对关键字高亮显示
	 * 
	 * @param v
	 * @param keywords
	 */
	public static void highlightKeywords(TextView v, String[] keywords) {

		// A null TextView, a null array or an empty array leaves the view untouched.
		List<String> ks = keywords == null ? null : Arrays.asList(keywords);
		if (v != null && ks != null && !ks.isEmpty()) {
			int matched_color = v.getContext().getResources()
					.getColor(R.color.green);
			String s = v.getText().toString();
			Spannable ss = new SpannableString(s);
			for (String k : ks) {
				// Pattern.quote makes each keyword match literally, so characters such as '.' or
				// '(' are not read as regex syntax. Overlapping keywords each add their own span.
				Pattern p = Pattern.compile(Pattern.quote(k));
				Matcher m = p.matcher(s);
				int start;
				int end;
				while (m.find()) {
					start = m.start();
					end = m.end();
					// A new span object for each match, because a single span instance can be
					// attached at only one range of a Spannable.
					ss.setSpan(new ForegroundColorSpan(matched_color), start,
							end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			v.setText(ss);
		}
	}

	public static void logDebug(CharSequence msg) {
		logDebug(TAG, msg);
	}

	public static void logDebug(String tag, CharSequence msg) {
		// Nothing is logged unless debug is true, and empty messages are dropped.
		if (debug == true && !TextUtils.isEmpty(msg)) {
			try {
				Log.d(tag, msg.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void logError(String tag, Throwable t) {
		if (debug == true && t != null) {
			try {
				Log.e(tag, "", t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void logError(Throwable t) {
		if (debug == true && t != null) {
			try {
				Log.e(TAG, "", t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void logRequest(HttpUriRequest req) {
		if (req != null) {
			String s = null;
			// Starts as "METHOD uri". For a POST the body is appended as a query string: "POST
			// /api?" with body a=1 gives "POST /api?a=1", and "POST /api" gives the same result.
			s = String.format("%s %s", req.getMethod(), req.getRequestLine()
					.getUri());
			if (req instanceof HttpPost) {
				HttpPost p = (HttpPost) req;
				HttpEntity e = p.getEntity();
				try {
					if (s.endsWith("?")) {
						s = String.format("%s%s", s, EntityUtils.toString(e));
					} else {
						s = String.format("%s?%s", s, EntityUtils.toString(e));
					}
				} catch (ParseException e1) {
					logError(e1);
				} catch (IllegalArgumentException e1) {
					logError(e1);
				} catch (IOException e1) {
					logError(e1);
				}
			}
			// Goes through logDebug, so the line appears only in debug mode, under the tag HTTP.
			logDebug("HTTP", s);
		}
	}

	public static int pxToDip(Context context, float px) {
		// Inverse of dipToPx, with the same round-half-up: 5px at density 1.5 gives 3.33 + 0.5,
		// truncated to 3.
		return (int) (px / getDisplayMetrics2(context).density + 0.5f);
	}

	private static DisplayMetrics getDisplayMetrics2(Context context) {
		// If reading the resources throws, the freshly constructed, unfilled DisplayMetrics is
		// returned, so callers still get an object.
		DisplayMetrics metrics = new DisplayMetrics();
		try {
			metrics = context.getResources().getDisplayMetrics();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return metrics;
	}

	/**
	 * 用于本地调试时替换图片和语音服务器地址
	 * 
	 * @param url
	 * @return
	 */
	public static String rewriteHost(String url) {
		// Rewrites only when the ApiClient test-server switch is on and the URL is non-empty;
		// otherwise the input, null included, comes back unchanged.
		if (!TextUtils.isEmpty(url) && ApiClient.useTestServer) {
			return url.replace("pic.service.example/styling", "192.168.190.4/styling1")
					.replace("voice.service.example", "192.168.190.4/wy/voice");
		} else {
			return url;
		}
	}

	public static String toNormalImageUrl(String url) {
		// Each size converter runs rewriteHost first, so test-server rewriting and size switching
		// combine.
		String s = rewriteHost(url);
		if (!TextUtils.isEmpty(s)) {
			// A URL with /large/ or /small/ in its path comes back with /normal/; a URL with none
			// of these segments is left as is.
			s = s.replaceAll("/large/", "/normal/").replaceAll("/small/", "/normal/");
		}
		return s;
	}

	public static String toSmallImageUrl(String url) {
		String s = rewriteHost(url);
		if (!TextUtils.isEmpty(s)) {
			s = s.replaceAll("/large/", "/small/").replaceAll("/normal/", "/small/");
		}
		return s;
	}

	public static String toLargeImageUrl(String url) {
		String s = rewriteHost(url);
		if (!TextUtils.isEmpty(s)) {
			s = s.replaceAll("/small/", "/large/").replaceAll("/normal/", "/large/");
		}
		return s;
	}

	/**
	 * 计算创建时间到当前时间的总时间(天，时，分)，并按照要求格式显示
	 * @param createDateStr
	 * @return String
	 */
	public static String formatRelativeTime(String createDateStr) {

		// Starts as the input string, which is returned unchanged if parsing fails.
		String nowDate = createDateStr;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(createDateStr); // 字符串转换为日期
			// Elapsed milliseconds; integer division truncates to whole minutes, so 119 seconds
			// counts as 1 minute.
			Long diff = new Date().getTime() - date.getTime();
			Long min = ((diff / 1000) / 60);
			// Under an hour. Zero or negative minutes, meaning less than a minute ago or a time in
			// the future, show as one minute ago.
			if (min < 60) {
				if (min > 0 && min >= 0) {
					nowDate = min + "分钟前";
				} else {
					nowDate = "1分钟前";
				}

			} else if (min != 0) {
				// Hours and days also truncate: 90 minutes gives 1 hour, 47 hours gives day 1 and
				// so 昨天, and 48 hours gives 前天.
				Long hour = (min / 60);
				if (hour < 24) {
					nowDate = hour + "小时前";
				} else {
					Long day = (hour / 24);
					if (day == 1) {
						nowDate = "昨天";
					} else if (day == 2) {
						nowDate = "前天";
					} else {
						nowDate = day + "天前";
					}
				}
			}
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}

		return nowDate;
	}
	
	public static String formatShortDate(String createDateStr) {
		// Returns the two-digit month and day joined by a hyphen, or null if the string does not
		// parse as yyyy-MM-dd HH:mm:ss.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String shortDate = null;
		try {
			Date date = sdf.parse(createDateStr);
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
			shortDate = formatter.format(date);
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return shortDate;
	}
	
	/**
	 * Same pattern as the literals in the two date methods above, which do not read this field.
	 */
	public static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

}
