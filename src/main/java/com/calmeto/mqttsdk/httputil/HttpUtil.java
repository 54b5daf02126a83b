/*
 * Issues blocking HTTP requests and reports the outcome to an HttpRequestListener. A status of 300
 * or more gives onError with that status and no exception, and a body read in full gives onSuccess
 * with its text. A failure inside the try gives onError with the exception. A null listener is
 * allowed, and the result is then dropped.
 */
package com.calmeto.mqttsdk.httputil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
	// 发送get请求
	public static void sendHttpGetRequest(String req, HttpRequestListener l)
			throws Exception {
		URL url = new URL(req);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setRequestProperty("Accept-Charset", "utf-8");
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		StringBuffer data = new StringBuffer();
		// getResponseCode sends the request; failures here are outside the try, so they propagate
		// to the caller rather than reaching the listener.
		int status = conn.getResponseCode();
		if (status >= 300) {
			if (l != null) {
				l.onError(status, null);
			}
			return;
		}
		BufferedReader reader = null;
		InputStream in = null;
		InputStreamReader inReader = null;
		try {
			in = conn.getInputStream();
			inReader = new InputStreamReader(in);
			reader = new BufferedReader(inReader);

			String str = "";
			// readLine strips line breaks, so a body of "a\nb" is delivered as "ab"; bytes are
			// decoded with the platform default charset.
			while ((str = reader.readLine()) != null) {
				data.append(str);
			}

			if (l != null)
				l.onSuccess(data.toString());
		} catch (Throwable e) {
			if (l != null)
				l.onError(status, e);
		} finally {
			// An IOException from any close propagates out of the method, after the listener has
			// already been called.
			if (reader != null)
				reader.close();
			if (inReader != null)
				inReader.close();
			if (in != null)
				in.close();
		}
	}

	// 发送post请求
	public static void sendHttpPostRequest(HttpRequestListener l)
			throws Exception {
		URL url = new URL("http://localhost:8080/OneHttpServer/");
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Accept-Charset", "utf-8");
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");

		String param = "username" + "=" + "sampleuser"
				+ "&"
				+ "blog" + "=" + "http://blog.example/sample-user/";

		conn.setRequestProperty("Content-Length",
				String.valueOf(param.length()));

		StringBuffer data = new StringBuffer();
		// Stays 0 if writing the body fails before a response code is read, so onError then
		// receives 0.
		int status = 0;
		BufferedReader reader = null;
		InputStream in = null;
		InputStreamReader inReader = null;
		OutputStreamWriter writer = null;
		OutputStream out = null;
		try {
			// The body must be written and flushed before getResponseCode, which sends the request
			// and reads the reply status.
			out = conn.getOutputStream();
			writer = new OutputStreamWriter(out);
			writer.write(param.toString());
			writer.flush();

			status = conn.getResponseCode();
			if (status >= 300) {
				if (l != null)
					l.onError(status, null);
				// Returning inside the try still runs the finally block, which closes the writer
				// and output stream.
				return;
			}

			in = conn.getInputStream();
			inReader = new InputStreamReader(in);
			reader = new BufferedReader(inReader);
			String str = "";
			while ((str = reader.readLine()) != null) {
				data.append(str);
			}
			
			if (l != null)
				l.onSuccess(data.toString());
		} catch (Throwable e) {
			if (l != null)
				l.onError(status, e);
		} finally {
			if (writer != null)
				writer.close();
			if (out != null)
				out.close();
			if (reader != null)
				reader.close();
			if (inReader != null)
				inReader.close();
			if (in != null)
				in.close();
		}
	}
}
