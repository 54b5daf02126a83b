/*
 * Builds a character trie of blocked words for one preference key. loadTrie reads a
 * comma-separated word list stored under the key in PrefsHelper. When nothing is stored, it picks
 * one of three built-in lists by which severity constant the key equals. It then splits the list
 * into a set and builds nested HashMaps. Each node maps a Character to its child node and holds an
 * "isEnd" entry, "1" where a word ends. SensitiveWordMatcher walks this structure.
 */
package com.l99.bedutils.text;

import com.l99.nav.PrefsHelper;
import com.l99.nyx.navigation.AppConstants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SensitiveWordFilter {

	private String charset = "GBK";
	public HashMap trie;
	public String wordList = null;
	private String key;
	/**
	 * Built-in fallback lists, one for each severity key, with words separated by commas.
	 */
	private String[] defaultWordGroups = {
			"\u9634\u9053\u56fe,\u64cd\u6211,\u5c41\u773c,\u52a0\u6263,\u505a\u70b8\u5f39,\u5fae\u4fe1,\u9a9a\u903c,\u9a9aB,\u9a9a\u8d27,\u9e21\u5df4,\u64cd\u4f60,\u72af\u8d31,\u7ea6\u70ae,\u8279\u903c,\u9634\u9053,\u64cd\u6b7b\u4f60,\u8349\u6b7b\u4f60,\u63d2\u4f60,\u4e73\u4ea4,\u6b20\u8279,\u4e73\u80f6,\u72d7\u903c,Jb\u63d2,\u70ae\u53cb,\u5c41\u773c,\u66f0\u903c,\u60f3\u65e5",
			"\u505a\u70b8\u5f39,\u5fae\u4fe1,\u9a9a\u903c,\u9a9aB,\u9a9a\u8d27,\u9e21\u5df4,\u64cd\u4f60,\u7ea6\u70ae,\u5e72\u4f60,\u8279\u903c,\u9634\u9053,\u64cd\u6b7b\u4f60,\u8349\u6b7b\u4f60,\u8279\u4f60,\u63d2\u4f60,\u4e73\u4ea4,\u6b20\u8279,\u4e73\u80f6,\u72d7\u903c,Jb\u63d2,\u70ae\u53cb,\u5c41\u773c",
			"\u64cd\u6211,\u52a0\u6263,\u505a\u70b8\u5f39,\u5fae\u4fe1,\u9a9a\u903c,\u9a9aB,\u9a9a\u8d27,\u9e21\u5df4,\u64cd\u4f60,\u72af\u8d31,\u7ea6\u70ae,\u5e72\u4f60,\u8279\u903c,\u9634\u9053,\u64cd\u6b7b\u4f60,\u8349\u6b7b\u4f60,\u8279\u4f60,\u63d2\u4f60,\u4e73\u4ea4,\u6b20\u8279,\u4e73\u80f6,\u72d7\u903c,Jb\u63d2,\u70ae\u53cb,\u5c41\u773c,\u66f0\u903c,\u60f3\u65e5"
	};

	public SensitiveWordFilter(String key) {

		this.key = key;
		
	}

	@SuppressWarnings("unchecked")
	public Map loadTrie() {

		String filepath = PrefsHelper.getString(key, null);
		if (filepath == null) {
			// If the key matches none of the constants and nothing is stored, wordList stays null;
			// splitting then throws and loadTrie returns the previous trie, which is null on the
			// first load.
			if (key.equals(AppConstants.spamRegisterSeverity)) {
				wordList = defaultWordGroups[0];
			} else if (key.equals(AppConstants.spamContentSeverity)) {
				wordList = defaultWordGroups[1];
			} else if(key.equals(AppConstants.spamCommentSeverity)){
				wordList = defaultWordGroups[2];
			}
		} else {
			wordList = PrefsHelper.getString(key, null);
		}
		try {
			// Any exception from splitting or building is printed and swallowed.
			buildTrie(splitWords());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return trie;
	}

	public void buildTrie(Set<String> set) {

		// A new root replaces any earlier trie, sized by the word count.
		trie = new HashMap(set.size());
		for (String word : set) {
			Map nowMap = trie;
			for (int index = 0, size = word.length(); index < size; index++) {
				final char keyChar = word.charAt(index);
				// Shared prefixes reuse nodes, so "ab" and "ac" share the node for 'a'. Boxed
				// Character keys never collide with the String key "isEnd".
				Object tempMap = nowMap.get(keyChar);
				if (tempMap != null) {
					nowMap = (Map) tempMap;
				}
				else {
					final Map newNowMap = new HashMap();
					// New nodes start as non-terminal.
					newNowMap.put("isEnd", "0");
					nowMap.put(keyChar, newNowMap);
					nowMap = newNowMap;
				}
				// Marks the last character's node as an end, even when that node already existed
				// as a prefix of a longer word.
				if (index == word.length() - 1) {
					nowMap.put("isEnd", "1");
				}
			}
		}
	}

	private Set<String> splitWords() {

		Set<String> words = new HashSet<String>();
		// Duplicate words collapse in the set. An empty entry from adjacent commas adds no node,
		// because buildTrie loops over zero characters.
		String[] array = wordList.split("[,]");
		if (array != null && array.length > 0) {
			for (String str : array) {
				words.add(str);
			}
		}
		return words;
	}
}
