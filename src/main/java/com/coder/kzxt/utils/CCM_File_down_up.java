/*
 * Sends the app's GET and form POST requests through one request method. That method returns a 200
 * answer's body as UTF-8 text and "" for any other status or error. Each named call builds its
 * form with form, in a fixed parameter order, and posts it to the URL it is given. Before
 * connecting, pointed may redirect the URL to the server set in the kzxt.server property.
 */
package com.coder.kzxt.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's HTTP client. Each call returns the response body, or "" when the request fails.
 * When the system property kzxt.server is set (say http://127.0.0.1:8765), the scheme, host and
 * port of every request URL are replaced with it.
 */
public class CCM_File_down_up {
	public static final String SERVER_PROPERTY = "kzxt.server";
	/**
	 * In milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * A null form makes request send a GET.
	 */
	public String read_Json_NoThread(String url) {
		return request(url, null);
	}

	public String Shake_SignIn(String url, String courseId, String classId, String number, String uid, String mid,
			String type, String latitude, String longitude, String oauth_token, String oauth_token_secret,
			String role, String publicCourse) {
		return request(url, form("courseId", courseId, "classId", classId, "number", number, "uid", uid, "mid", mid,
				"type", type, "latitude", latitude, "longitude", longitude, "oauth_token", oauth_token,
				"oauth_token_secret", oauth_token_secret, "role", role, "publicCourse", publicCourse));
	}

	public String CreateSignNum(String url, String deviceId, String mid, String oauth_token,
			String oauth_token_secret, String classId, String courseId, String latitude, String longitude,
			String publicCourse) {
		return request(url, form("deviceId", deviceId, "mid", mid, "oauth_token", oauth_token, "oauth_token_secret",
				oauth_token_secret, "classId", classId, "courseId", courseId, "latitude", latitude, "longitude",
				longitude, "publicCourse", publicCourse));
	}

	public String CloseSignNum(String url, String deviceId, String mid, String oauth_token,
			String oauth_token_secret, String classId, String courseId, String number, String publicCourse) {
		return request(url, form("deviceId", deviceId, "mid", mid, "oauth_token", oauth_token, "oauth_token_secret",
				oauth_token_secret, "classId", classId, "courseId", courseId, "number", number, "publicCourse",
				publicCourse));
	}

	public String ModifyPositionInAsyncTask(String url, String deviceId, String mid, String oauth_token,
			String oauth_token_secret, String classId, String courseId, String latitude, String longitude,
			String number, String publicCourse) {
		return request(url, form("deviceId", deviceId, "mid", mid, "oauth_token", oauth_token, "oauth_token_secret",
				oauth_token_secret, "classId", classId, "courseId", courseId, "latitude", latitude, "longitude",
				longitude, "number", number, "publicCourse", publicCourse));
	}

	public String join_course_study(String url, String treeid, String isCommon, String mid, String oauth_token,
			String oauth_token_secret) {
		return request(url, form("treeid", treeid, "isCommon", isCommon, "mid", mid, "oauth_token", oauth_token,
				"oauth_token_secret", oauth_token_secret));
	}

	public String report(String url, String deviceId, String mid, String oauth_token, String oauth_token_secret,
			String id, String type) {
		return request(url, form("deviceId", deviceId, "mid", mid, "oauth_token", oauth_token, "oauth_token_secret",
				oauth_token_secret, "id", id, "type", type));
	}

	/** URL-encodes name and value pairs as a form body. */
	private static String form(String... pairs) {
		StringBuilder body = new StringBuilder();
		try {
			// pairs holds name, value, name, value, so its length must be even.
			for (int i = 0; i < pairs.length; i += 2) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Only values are encoded; a null value is sent as an empty one, as in
				// mid=&type=1.
				body.append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}

	/** The URL with its scheme, host and port replaced by the kzxt.server setting, when it is set. */
	static String pointed(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		int scheme = url.indexOf("://");
		// An empty setting counts as unset, and a URL without a scheme separator is left as it is.
		if (server == null || server.length() == 0 || scheme < 0) {
			return url;
		}
		int path = url.indexOf('/', scheme + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}

	/** GET when form is null, else POST of the form; the body of a 200 answer, or "". */
	private String request(String url, String form) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(pointed(url)).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (form != null) {
				conn.setRequestMethod("POST");
				// The body is written and its stream closed before getResponseCode, which
				// completes the request.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			// Runs after either return and releases the connection.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
