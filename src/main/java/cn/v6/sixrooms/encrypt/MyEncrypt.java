package cn.v6.sixrooms.encrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 通行证注册接口回复的解密。回复为 Base64 文本; 解码后的每个字节减去 shift(0 到 31), 再与
 * key 的 UTF-8 字节逐字节异或, 得到 UTF-8 的 json。key 为设备号, shift 由注册步骤给出。
 * 不是合法的 Base64 时返回 null。
 */
public class MyEncrypt {

	private static MyEncrypt instance;

	private MyEncrypt() {
	}

	public static synchronized MyEncrypt instance() {
		if (instance == null) {
			instance = new MyEncrypt();
		}
		return instance;
	}

	public String decrypt(String text, String key, int shift) {
		if (text == null) {
			return null;
		}
		try {
			byte[] data = Base64.decode(text.trim(), Base64.DEFAULT);
			byte[] k = key == null ? new byte[0] : key.getBytes("UTF-8");
			for (int i = 0; i < data.length; i++) {
				int b = (data[i] & 0xff) - (shift & 31);
				if (k.length > 0) {
					b ^= k[i % k.length];
				}
				data[i] = (byte) b;
			}
			return new String(data, "UTF-8");
		} catch (IllegalArgumentException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * decrypt 的逆运算(供替身服务器和测试使用)。
	 */
	public String encrypt(String json, String key, int shift) {
		try {
			byte[] data = json.getBytes("UTF-8");
			byte[] k = key == null ? new byte[0] : key.getBytes("UTF-8");
			for (int i = 0; i < data.length; i++) {
				int b = data[i] & 0xff;
				if (k.length > 0) {
					b ^= (k[i % k.length] & 0xff);
				}
				data[i] = (byte) (b + (shift & 31));
			}
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
