/*
 * Builds a character trie for one word category. initKeyWord first takes a comma-separated list
 * from ConfigWrapper under wordsType, or else one of three built-in lists, then splits it into a
 * set and nests one HashMap per character. Each node maps the next Character to its child and
 * stores "isEnd" as "1" where a word ends, "0" otherwise. The root is kept in sensitiveWordMap and
 * returned.
 */
package com.l99.utils;

import com.l99.nyx.common.ConfigWrapperKeys;
import com.l99.support.ConfigWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SensitiveWordInit {
	private String ENCODING = "GBK";
	private String wordsType;
	/**
	 * Stays null when wordsType has no config value and matches none of the three keys; the split
	 * then throws, initKeyWord catches it, and null is returned.
	 */
	public String sensi_words_severity = null;
	private String[] sensitiveWords = {
			"阴道图,操我,屁眼,加扣,做炸弹,微信,骚逼,骚B,骚货,鸡巴,操你,犯贱,约炮,艹逼,阴道,操死你,草死你,插你,乳交,欠艹,乳胶,狗逼,Jb插,炮友,屁眼,曰逼,想日",
			"做炸弹,微信,骚逼,骚B,骚货,鸡巴,操你,约炮,干你,艹逼,阴道,操死你,草死你,艹你,插你,乳交,欠艹,乳胶,狗逼,Jb插,炮友,屁眼",
			"操我,加扣,做炸弹,微信,骚逼,骚B,骚货,鸡巴,操你,犯贱,约炮,干你,艹逼,阴道,操死你,草死你,艹你,插你,乳交,欠艹,乳胶,狗逼,Jb插,炮友,屁眼,曰逼,想日"
			};

	public HashMap sensitiveWordMap;

	public SensitiveWordInit(String wordsType) {
		this.wordsType = wordsType;
	}

	public Map initKeyWord() {
		Set<String> keyWordSet = null;
		// A configured list takes precedence; the built-in lists, indexed 0 to 2, are used only
		// when it is absent.
		if(ConfigWrapper.get(wordsType, null) == null){
			if(wordsType.equals(ConfigWrapperKeys.SPAM_REGISTER_SEVERITY)){
				sensi_words_severity = sensitiveWords[0];
			}else if(wordsType.equals(ConfigWrapperKeys.SPAM_CONTENT_SEVERITY)){
				sensi_words_severity = sensitiveWords[1];
			}else if(wordsType.equals(ConfigWrapperKeys.SPAM_COMMENT_SEVERITY)){
				sensi_words_severity = sensitiveWords[2];
			}
		}else{
			sensi_words_severity = ConfigWrapper.get(wordsType, null);
		}
		try {
			keyWordSet = readSensitiveWordFile();
			addSensitiveWordToHashMap(keyWordSet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when building failed before the trie was assigned.
		return (sensitiveWordMap != null) ? sensitiveWordMap : null;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void addSensitiveWordToHashMap(Set<String> keyWordSet) {
		sensitiveWordMap = new HashMap(keyWordSet.size());
		String key = null;
		Map nowMap = null;
		Map<String, String> newWorMap = null;
		Iterator<String> iterator = keyWordSet.iterator();
		while (iterator.hasNext()) {
			key = iterator.next();
			nowMap = sensitiveWordMap;
			for (int i = 0; i < key.length(); i++) {
				char keyChar = key.charAt(i);
				// Children are keyed by Character and the flag by the String "isEnd", so the two
				// never collide.
				Object wordMap = nowMap.get(keyChar);
				if (wordMap != null) {
					nowMap = (Map) wordMap;
				} else {
					newWorMap = new HashMap<String, String>();
					newWorMap.put("isEnd", "0");
					nowMap.put(keyChar, newWorMap);
					nowMap = newWorMap;
				}
				// Nodes are reused, never reset, so a word that is a prefix of a longer one keeps
				// its "1" in either insertion order.
				if (i == key.length() - 1) {
					nowMap.put("isEnd", "1");
				}
			}
		}
	}

	private Set<String> readSensitiveWordFile() {
		Set<String> set = new HashSet<String>();
		// Splits on commas; a word listed twice, as some built-in lists do, is stored once.
		String[] sensi_words_severity_arr = sensi_words_severity.split("[,]");
		if(sensi_words_severity_arr != null && sensi_words_severity_arr.length > 0){
			for (String word : sensi_words_severity_arr) {
				set.add(word);
			}
		}
		return set;
	}
}
