/*
 * Builds a per-character nested map from SensitiveWordInit once per instance and scans text left
 * to right against it. At each position wordLengthAt walks down the map one character at a time;
 * getSensitiveWord collects the found substring and jumps past it, or else advances one character.
 */
package com.l99.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 敏感词查找：词表（注册、内容或评论，见 SensitiveWordInit）建成逐字的树，在文本中找出所有词。
 * matchType 1 取最短的词，2 取最长的词；单字不算。
 */
public class SensitivewordFilter {
    public static final int MIN_MATCH_TYPE = 1;
    public static final int MAX_MATCH_TYPE = 2;

    @SuppressWarnings("rawtypes")
    private final Map sensitiveWordMap;

    @SuppressWarnings("rawtypes")
    public SensitivewordFilter(String wordsType) {
        Map map = new SensitiveWordInit(wordsType).initKeyWord();
        // A null word map becomes an empty one, so every lookup misses and no words are found.
        sensitiveWordMap = map != null ? map : new HashMap();
    }

    /** 文本中出现的敏感词（互不重叠，从左到右）。 */
    public Set<String> getSensitiveWord(String txt, int matchType) {
        Set<String> words = new HashSet<String>();
        int i = 0;
        // txt must not be null.
        while (i < txt.length()) {
            int length = wordLengthAt(txt, i, matchType);
            if (length > 0) {
                words.add(txt.substring(i, i + length));
                i += length;
            } else {
                i++;
            }
        }
        return words;
    }

    /** 从 begin 起的敏感词长度，没有时为 0。 */
    @SuppressWarnings("rawtypes")
    private int wordLengthAt(String txt, int begin, int matchType) {
        Map node = sensitiveWordMap;
        int wordLength = 0;
        for (int i = begin; i < txt.length(); i++) {
            // Nodes are keyed by Character, autoboxed from charAt, and a complete word is marked
            // by isEnd "1".
            node = (Map) node.get(txt.charAt(i));
            if (node == null) {
                break;
            }
            if ("1".equals(node.get("isEnd"))) {
                // With words "ab" and "abc" on text "abcd", min type stops here at 2, while max
                // type keeps scanning and returns 3.
                wordLength = i - begin + 1;
                if (matchType == MIN_MATCH_TYPE) {
                    break;
                }
            }
        }
        // A single-character match reports 0, so the scan moves on by one.
        return wordLength < 2 ? 0 : wordLength;
    }
}
