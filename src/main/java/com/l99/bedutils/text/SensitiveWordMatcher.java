/*
 * Finds blocked words in text using the trie that SensitiveWordFilter builds for a key.
 * matchWordLength walks the trie from one start index, and findAllWords tries every start index,
 * skipping past each match. MIN_MATCH_TYPE stops at the shortest complete word, while any other
 * value continues to the longest.
 */
package com.l99.bedutils.text;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SensitiveWordMatcher {

    public static int MIN_MATCH_TYPE = 1;
    public static int MAX_MATCH_TYPE = 2;

    Map trie = null;

    public SensitiveWordMatcher(String key) {
        // Loaded once per instance. If the trie is null, every match length is 0, so no words are
        // ever found.
        trie = new SensitiveWordFilter(key).loadTrie();
    }

    /**
     * 获取匹配的所有敏感词
     *
     * @param text
     * @param matchType
     *            MIN_MATCH_TYPE在遇到第一个完整的词时即停止匹配
     */
    public Set<String> findAllWords(String text, int matchType) {

        Set<String> words = new HashSet<String>();

        for (int index = 0; index < text.length(); index++) {
            int wordLength = matchWordLength(text, index, matchType);
            if (wordLength > 0) {
                words.add(text.substring(index, index + wordLength));
                // Jumps to the match's last character, and the loop's increment then moves past
                // it, so matches never overlap.
                index = index + wordLength - 1;
            }
        }

        return words;
    }

    /**
     * 判断是否包含敏感词, 返回匹配的长度, 不匹配时为0
     *
     * @param text
     * @param beginIndex
     * @param matchType
     */
    public int matchWordLength(String text, int beginIndex, int matchType) {

        int matchFlag = 0;
        int endLength = 0;
        Map nowMap = trie;
        for (int index = beginIndex, size = text.length(); index < size; index++) {
            final char keyChar = text.charAt(index);
            if (nowMap != null) {
                nowMap = (Map) nowMap.get(keyChar);
            }
            if (nowMap != null) {
                matchFlag++;
                if ("1".equals(nowMap.get("isEnd"))) {
                    endLength = matchFlag;
                    if (SensitiveWordMatcher.MIN_MATCH_TYPE == matchType) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        // Lengths below 2 count as no match. With words "ab" and "abc" and text "abcd" from index
        // 0, MIN_MATCH_TYPE returns 2 and MAX_MATCH_TYPE returns 3.
        return endLength < 2 ? 0 : endLength;
    }
}
