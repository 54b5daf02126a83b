/*
 * Mixed helpers: the account-conflict dialog, string checks, stream reading, HTML tag stripping
 * and raw deflate compression. The dialog is kept in a static field that ExitAppCallback reads.
 * inflate and deflate both use headerless (nowrap) streams, so each reverses the other but cannot
 * read zlib or gzip data.
 */
package cn.v6.sixrooms.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class LoginUtils {
	static Dialog dialog;
	private static ProgressDialog progressDialog;
	
	/**
	 * 用户在其他地方登陆后的提示对话框
	 */
	public static void showAccountConflictDialog(Activity activity) {
		DialogBuilder dialogBuilder = new DialogBuilder(activity);
		// Code 14 comes back through the callback. The dialog is stored before it is shown so that
		// ExitAppCallback can dismiss it.
		dialog = dialogBuilder.createTwoButtonDialog(14, "提示", "账号异常,有账号在异地登陆!", "退出", new ExitAppCallback());
		// Any dismissal, by a button or otherwise, exits the app.
		dialog.setOnDismissListener(new ExitOnDismissListener());
		dialog.show();
	}

	public static void dismissProgressDialog() {
		// The reference is cleared only after a showing dialog has been dismissed. A dialog that
		// is not showing keeps its reference.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * 将文本中的特定字符替换为空格
	 * @param s
	 * @return
	 */
	public static String normalizeSpaces(String s){
		// Replaces each of two fixed character sequences with a single space.
		return s.replace("\u0787", " ").replace("\u0633\u064a\u0637"," ");
	}
	
	public static boolean isNullOrEmpty(String s){
		// Whitespace-only strings count as non-empty.
		return (s == null || "".equals(s) );
	}
	
	public static boolean isListEmpty(List<?> list){
		return (list == null || list.size()==0);
	}
	
	public static boolean isNull(Object object){
		return object == null;
	}
	
	public static String readStreamToString(InputStream inputStream) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while((len = inputStream.read(buffer)) != -1){
			outputStream.write(buffer, 0, len);
		}
		inputStream.close();
		outputStream.close();
		
		// Decoding only after all chunks are collected keeps multi-byte UTF-8 characters intact
		// when they are split across 1024-byte reads.
		final byte[] bar = outputStream.toByteArray();
		
		return new String(bar, 0, bar.length, "UTF-8");
	}
	
	/**
	 * 去除HTML标记
	 * @param content
	 * @return
	 */
	public static String stripHtmlTags(String content) {
		String result = "";
		try {
			// Removes script and style blocks with their contents first, then whole tags, then a
			// trailing unclosed "<..." fragment. Example: "<p>Hi<script>x()</script></p><b"
			// becomes "Hi".
			Pattern p_script = Pattern.compile(
					"<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>", Pattern.CASE_INSENSITIVE);
			Matcher m_script = p_script.matcher(content);
			result = m_script.replaceAll("");
			Pattern p_style = Pattern.compile(
					"<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>", Pattern.CASE_INSENSITIVE);
			Matcher m_style = p_style.matcher(result);
			result = m_style.replaceAll("");
			Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
			Matcher m_html = p_html.matcher(result);
			result = m_html.replaceAll("");
			Pattern p_html1 = Pattern.compile("<[^>]+", Pattern.CASE_INSENSITIVE);
			Matcher m_html1 = p_html1.matcher(result);
			result = m_html1.replaceAll("");
		} catch (Exception e) {
			// Null content throws inside the try, so the result stays "".
			System.err.println("Utility: " + e.getMessage());
		}
		return result;
	}
	
	public static byte[] inflate(byte[] input) throws IOException, DataFormatException {
		byte[] buf = null;
		// true selects raw deflate with no zlib header, matching deflate.
		Inflater inflater = new Inflater(true);
		ByteArrayOutputStream bos = null;
		try {
			inflater.setInput(input);
			bos = new ByteArrayOutputStream(input.length);
			byte[] bt = new byte[1024];

			while (!inflater.finished()) {
				int count = inflater.inflate(bt);
				bos.write(bt, 0, count);
				// A zero count means the inflater needs more input or a dictionary. Breaking here
				// avoids an endless loop, so truncated input returns whatever was decoded so far.
				if (count == 0) {
					break;
				}
			}
			bos.close();
			buf = bos.toByteArray();
		} finally {
			// end frees the inflater's native memory, even when an error occurs.
			inflater.end();
			if (bos != null) {
				bos.close();
			}
		}
		return buf;
	}

	public static byte[] deflate(byte[] input) {
		Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
		deflater.reset();
		deflater.setInput(input);
		// finish marks all input as given, so the loop below drains the output until finished.
		deflater.finish();

		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);

		try {
			byte[] buf = new byte[1024];
			while (!deflater.finished()) {
				int i = deflater.deflate(buf);
				bos.write(buf, 0, i);
			}
			// input is replaced only after the full output is written. On an exception the
			// original input is returned unchanged.
			input = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		deflater.end();
		return input;

	}
	
}
