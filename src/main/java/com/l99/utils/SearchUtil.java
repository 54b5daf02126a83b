package com.l99.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Collections are reused across calls, so the returned list is overwritten by the next search on
 * the same instance. returnSet is a TreeSet, so E must be Comparable, and elements that compare
 * equal appear once.
 */
public class SearchUtil<E>  {
	private String patternStr;
	private SortedSet<E> returnSet = new TreeSet<E>();
	private ArrayList<E> returnList = new ArrayList<E>();
	private SortedMap<String, E> userMap = new TreeMap<String, E>();
	private SortedMap<String, E> userReplaceMap = new TreeMap<String, E>();
	private SortedMap<String, E> userReplaceMap2 = new TreeMap<String, E>();
	private SortedMap<String, E> tempMap = new TreeMap<String, E>();
	private ArrayList<E> singleList = new ArrayList<E>();

	/**
	 * Matches elements whose toString() contains the trimmed pattern at any offset, ignoring case
	 * (pattern and keys are both lower-cased). An empty pattern returns users itself, so it must be
	 * an ArrayList.
	 */
	public ArrayList<E> searchMethod(String pattern, List<E> users) {
		if (!pattern.equals("")) {
			userMap.clear();
			userReplaceMap.clear();
			userReplaceMap2.clear();
			tempMap.clear();
			returnList.clear();
			returnSet.clear();
			singleList.clear();
			patternStr = pattern.trim().toLowerCase();
			Iterator<E> iterator = users.iterator();
			while (iterator.hasNext()) {
				E element = iterator.next();
				Class<?> clazz = element.getClass();
				try {
					Method toString = clazz.getMethod("toString");
					// Elements with equal toString() values overwrite each other, so only the last
					// one is searched.
					userMap.put((String) toString.invoke(element), element);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}

			boolean continue_flag = true;// 是否继续搜索
			int starlength = 0;
			// Each pass drops starlength leading characters from every key and prefix-searches the
			// rest. For "ann", the second pass turns "joann" into "ann". Stops once no remaining
			// suffix is as long as the pattern.
			while (continue_flag) {
				userReplaceMap.clear();
				userReplaceMap2.clear();
				Set<String> keySet = userMap.keySet();
				Iterator<String> iterator_key = keySet.iterator();
				while (iterator_key.hasNext()) {
					String keyStr = iterator_key.next();
					if (keyStr.length() > starlength) {
						String key_replace = keyStr.substring(starlength).toLowerCase();
						// The whole key follows a NUL, so keys sharing this suffix stay apart.
						userReplaceMap.put(key_replace + '\u0000' + keyStr, userMap.get(keyStr));
					}
				}
				userReplaceMap2.putAll(userReplaceMap);
				Set<String> keySet2 = userReplaceMap.keySet();// 缩进后得到key的新集合
				Iterator<String> iterator_key2 = keySet2.iterator();
				while (iterator_key2.hasNext()) {
					String key2 = iterator_key2.next();
					// Uses the length of the trimmed pattern, patternStr, and of the suffix before the NUL.
					if (key2.indexOf('\u0000') < patternStr.length()) {// 匹配原字符串，将长度小于该原字符串的key对应value去除
						userReplaceMap2.remove(key2);
					}
				}
				if (userReplaceMap2.size() == 0) {// 如果到最后都搜索不到任何想要的，跳出while
					break;
				}
				returnSet.addAll(getSingleSearch(userReplaceMap2));
				starlength++;
			}
			Iterator<E> iterator_set = returnSet.iterator();
			while (iterator_set.hasNext()) {
				returnList.add(iterator_set.next());
			}
			return returnList;// 把搜索过的username从小到大排列
		} else {
			return (ArrayList<E>) users;
		}
	}

	/**
	 * Selects keys from patternStr up to patternStr with its last character incremented, i.e. keys
	 * starting with it. For "ab" the range is ["ab", "ac"). A lone "z" is handled like any other
	 * single character.
	 */
	public ArrayList<E> getSingleSearch(SortedMap<String, E> maps) {
		singleList.clear();
		if (patternStr.length() == 0) {
			tempMap = maps;
		} else if (patternStr.length() == 1) {
			tempMap = maps.subMap(patternStr,
					String.valueOf((char) (patternStr.charAt(0) + 1)));
		} else if (patternStr.length() == 2) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(new StringBuilder(
					String.valueOf(patternStr.charAt(0)))
					.append(String.valueOf((char) (patternStr.charAt(1) + 1)))
					.toString());
			tempMap = maps.subMap(patternStr, sBuffer.toString().trim());
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append(patternStr.substring(0, patternStr.length() - 1));
			sb.append(String.valueOf((char) (patternStr.charAt(patternStr.length() - 1) + 1)));
			String endStr = sb.toString();
			tempMap = maps.subMap(patternStr, endStr);
		}

		for (String key : tempMap.keySet()) {
			singleList.add(tempMap.get(key));
		}
		// tempMap is a view of maps, so clearing it also removes the matched entries from maps.
		tempMap.clear();
		return singleList;
	}
}
