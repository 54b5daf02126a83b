/*
 * Turns a string into the 32-character lowercase hex of its MD5 digest. md5 hashes the string in
 * the platform's default charset, while md5Utf8 encodes it as UTF-8 first.
 */
package cn.v6.sixrooms.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	
	private static final String TAG = Md5Utils.class.getSimpleName();
	
	public static String md5(String string){
		byte[] hash;
		try {
			MessageDigest md5 = MessageDigest.getInstance("md5");
			hash = md5.digest(string.getBytes());
			StringBuilder hex = new StringBuilder();
			for (byte b: hash){
				// Masking turns a negative byte such as -1 into 255, so toHexString gives ff
				// rather than ffffffff.
				int i = (b & 0xff);
				String hexString = Integer.toHexString(i);
				// Bytes below 16 give one hex digit, e.g. 0x0a gives a, so a 0 is added to keep
				// two digits per byte.
				if (hexString.length() == 1){
					hex.append("0");
				}
				hex.append(hexString);
			}
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static String md5Utf8(String s){
	      MessageDigest digest = null;
	      try {
	          digest = MessageDigest.getInstance("MD5");
	          digest.reset();
	          digest.update(s.getBytes("UTF-8"));
	      } catch (NoSuchAlgorithmException e) {
	          Logger2.logSdk("NoSuchAlgorithmException caught!");
	          // A missing MD5 algorithm ends the whole process instead of returning.
	          System.exit(-1);
	      } catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		byte[] md5hash = digest.digest();
	      StringBuffer hexString = new StringBuffer();
	      for (int i = 0; i < md5hash.length; i++) {
	              if(Integer.toHexString(0xFF & md5hash[i]).length()==1)
	                  hexString.append("0").append(Integer.toHexString(0xFF & md5hash[i]));
	              else
	                      hexString.append(Integer.toHexString(0xFF & md5hash[i]));
		      }
	      return hexString.toString();
	}
}
