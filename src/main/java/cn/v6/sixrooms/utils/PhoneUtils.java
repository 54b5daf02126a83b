/*
 * Accepts exactly eleven digits where the first is 1, such as 13800000000; null, letters, spaces
 * or ten digits give false.
 */
package cn.v6.sixrooms.utils;

/**
 * 手机号: 1 开头的 11 位数字。
 */
public class PhoneUtils {

	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("^1\\d{10}$");
	}
}
