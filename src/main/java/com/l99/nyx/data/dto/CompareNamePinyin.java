package com.l99.nyx.data.dto;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 按照姓名首字母的字典顺序排序，非字母开头的排在后面
 * 
 */
public class CompareNamePinyin<E> implements Comparator<E> {

	/**
	 * Null arguments throw NullPointerException at getClass().
	 */
	@Override
	public int compare(E obj1, E obj2) {
		String o1 = "";
		String o2 = "";
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		Class<?> oc1 = obj1.getClass();
		Class<?> oc2 = obj2.getClass();
		Method toString1;
		Method toString2;
		// If reflection fails, the name stays "". An empty name sorts like one starting with a
		// non-letter.
		try {
			toString1 = oc1.getMethod("toString");
			toString2 = oc2.getMethod("toString");
			// Lowercasing uses the default locale, so letter case is ignored in the order.
			o1 = ((String) toString1.invoke(obj1)).toLowerCase(Locale
					.getDefault());
			o2 = ((String) toString2.invoke(obj2)).toLowerCase(Locale
					.getDefault());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		char c1 = o1.isEmpty() ? ' ' : o1.charAt(0);
		char c2 = o2.isEmpty() ? ' ' : o2.charAt(0);
		boolean l1 = pattern.matcher(String.valueOf(c1)).matches();
		boolean l2 = pattern.matcher(String.valueOf(c2)).matches();
		// When both names start with a letter, or both with a non-letter, they use plain string
		// order, e.g. "anna" before "bob".
		if (l1 == l2) {
			return o1.compareTo(o2);
		}
		// A name starting with a non-letter sorts after one starting with a letter, e.g. "3x"
		// after "zed".
		return l1 ? -1 : 1;
	}
}
