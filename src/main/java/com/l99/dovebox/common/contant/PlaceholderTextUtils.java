/*
 * Converts text carrying ${lx-...} markers (breaks, numbered anchor, image and video markers) into
 * plain text, HTML, or a list of ContentPart segments. parseSegments first normalises the text
 * with toHtml or toPlainTextWithBreaks, then walks the image markers (and, with a Dashboard, the
 * video marker) left to right, cutting the text between them into parts and handing out image URLs
 * in list order. A second group rebuilds links: buildPlaceholders pulls each numbered anchor
 * through extractBetween, replaceLinksWithTokens swaps those spans for tokens, and restoreLinks
 * swaps the tokens for tags from buildAnchorTags.
 */
package com.l99.dovebox.common.contant;

import android.text.TextUtils;

import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.httpclient.MediaUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaceholderTextUtils {
    /**
     * Both prefixes are 8 characters, so with one index digit and the closing brace a start marker
     * such as ${lx-as-3} is 10 characters long, and with two digits 11; extractBetween's offsets
     * rest on this.
     */
    private static String anchorStartPrefix = "${lx-as-";
    private static String anchorEndPrefix = "${lx-ae-";
    /**
     * Result of the latest buildPlaceholders call, replaced on every call.
     */
    private static ArrayList<String> lastPlaceholders;

    /**
     * Turns each break into one newline and drops anchor and image markers. &amp; is decoded last,
     * so "&amp;quot;" becomes "&quot;", not a quote.
     */
    public static String toPlainText(String placeholderText) {
        String ret = "";
        if (!TextUtils.isEmpty(placeholderText))
            ret = placeholderText.replaceAll("(\\$\\{lx\\-br\\})", "\n")
                    .replaceAll("(\\$\\{lx\\-a[se]\\-\\d+\\})", "")
                    .replaceAll("(\\$\\{lx\\-image\\-\\d+\\})", "")
                    .replaceAll("&middot;", "·")
                    .replaceAll("&quot;", "\"")
                    .replace("&nbsp;", " ")
                    .replace("&amp;", "&");

        // Whitespace-only text, or text made only of literal backslash-n pairs, becomes null,
        // while empty or null input returns the empty string. Example: "${lx-br}" turns into "\n"
        // and then null.
        if (Pattern.matches("(\\\\n)+|(\\s)+", ret))
            ret = null;

        return ret;
    }

    /**
     * Without a Dashboard only image markers are split out, and a ${lx-video} marker stays in the
     * text.
     */
    public static ArrayList<ContentPart> parseSegments(Boolean isTemplate, String inputText, List<String> imageUrls) {
        return parseSegments(isTemplate, inputText, imageUrls, null);
    }

    public static ArrayList<ContentPart> parseSegments(Boolean isTemplate, String inputText, List<String> imageUrls, Dashboard dashboard) {
        // Templates get HTML breaks; otherwise breaks touching an image marker are dropped first
        // and the remaining breaks become blank lines.
        String withoutTage = isTemplate ? toHtml(inputText) : toPlainTextWithBreaks(stripBreaksBeforeImages(inputText));
        int initialCapacity;
        ArrayList<ContentPart> list = null;
        // Null, not an empty list, when the normalised text is null, empty or whitespace-only.
        if (TextUtils.isEmpty(withoutTage))
            return list;

        initialCapacity = imageUrls != null && imageUrls.size() > 0 ?
                imageUrls.size() : 0;

        list = new ArrayList<>(initialCapacity);

        if (dashboard != null)
            addMediaSegments(withoutTage, imageUrls, list, dashboard);
        else
            addImageSegments(withoutTage, imageUrls, list);

        return list;
    }

    private static String stripBreaksBeforeImages(String orig) {
        // Drops a break right before an image marker, or right after one whose number has one or
        // two digits, since the lookbehind needs a bounded length. Example:
        // "a${lx-br}${lx-image-0}${lx-br}b" becomes "a${lx-image-0}b".
        if (!TextUtils.isEmpty(orig))
            return orig.replaceAll("\\$\\{lx-br\\}(?=\\$\\{lx-image-\\d+\\})|(?<=\\$\\{lx-image-\\d{1,2}\\})\\$\\{lx-br\\}", "");
        else
            return "";
    }

    /**
     * Each marker yields one part holding the text since the previous marker and the next URL from
     * imageUrls; the number inside the marker is not used, and imageUrls must be non-empty
     * whenever a marker exists. Example: "hi${lx-image-3}yo" with one URL gives a part with text
     * "hi" and that image, then a text part "yo".
     */
    private static void addImageSegments(String textWithoutTage, List<String> imageUrls, ArrayList<ContentPart> retList) {
        if (TextUtils.isEmpty(textWithoutTage)) return;
        Pattern pattern = Pattern.compile("(\\$\\{lx\\-image\\-\\d+\\})");
        Matcher matcher = pattern.matcher(textWithoutTage);
        int sourcePosition = 0;
        int imgNum = 0;
        while (matcher.find()) {
            ContentPart contentPart = new ContentPart();
            int imagePosition = matcher.start();
            // 将新的图片之前的文字添加进入container
            if (sourcePosition < imagePosition)
                contentPart.setText(textWithoutTage.substring(sourcePosition, imagePosition));
            //匹配到的${lx-image-*}之后的下标
            sourcePosition = matcher.end();

            if (textWithoutTage.length() >= sourcePosition + ("</a>").length()
                    && textWithoutTage.substring(sourcePosition, sourcePosition + ("</a>").length()).equals("</a>")) {
                if (imagePosition - 2 > 0) {
                    String substring = textWithoutTage.substring(0, imagePosition - 2);
                    int origin = substring.lastIndexOf("http");
                    if (origin != -1)
                        contentPart.setLinkUrl(substring.substring(origin));
                }
            }
            contentPart.setImageUrl(MediaUrls.urlFor(imageUrls.get(imgNum), true));
            retList.add(contentPart);
            imgNum += 1;
            // 已经全部添加有图片则直接跳出while循环
            if (imgNum >= imageUrls.size())
                break;
        }
        // Text after the last consumed marker becomes a final text-only part; once the URLs run
        // out, later markers stay inside this text.
        int remainlen = textWithoutTage.length();
        if (sourcePosition < remainlen) {
            ContentPart contentPart = new ContentPart();
            contentPart.setText(textWithoutTage.substring(sourcePosition, remainlen));
            retList.add(contentPart);
        }
    }

    /**
     * Same walk as addImageSegments, but a ${lx-video} marker becomes a video part whose link and
     * image come from dashboard.video and which takes no image URL, so dashboard.video must be set
     * when that marker appears.
     */
    private static void addMediaSegments(String textWithoutTage, List<String> imageUrls, ArrayList<ContentPart> retList, Dashboard dashboard) {
        if (TextUtils.isEmpty(textWithoutTage))
            return;
        Pattern pattern = Pattern.compile("((\\$\\{lx\\-video\\})|(\\$\\{lx\\-image\\-\\d+\\}))");
        Matcher matcher = pattern.matcher(textWithoutTage);
        // Allows one part per image URL plus one for the video. Example: two URLs allow three
        // marker parts before the loop stops.
        int num = 1;
        if (imageUrls != null) num += imageUrls.size();
        int sourcePosition = 0;
        int index = 0;
        int imgIndex = 0;

        while (matcher.find()) {
            ContentPart part = new ContentPart();
            int currentPosition = matcher.start();
            // 将新的图片之前的文字添加进入container
            if (sourcePosition < currentPosition)
                part.setText(textWithoutTage.substring(sourcePosition, currentPosition));
            //匹配到的占位符之后的下标
            sourcePosition = matcher.end();

            if (textWithoutTage.substring(currentPosition, sourcePosition).equals("${lx-video}")) {
                part.setLinkUrl(dashboard.video.url);
                part.setImageUrl(MediaUrls.urlFor(dashboard.video.img.path, true));
                part.setVideo(true);
            } else {
                if (textWithoutTage.length() >= (sourcePosition + ("</a>").length())
                        && textWithoutTage.substring(sourcePosition, sourcePosition + ("</a>").length()).equals("</a>")) {
                    if (currentPosition - 2 > 0) {
                        String srcString = textWithoutTage.substring(0, currentPosition - 2);
                        int origin = srcString.lastIndexOf("http");
                        if (origin != -1) {
                            part.setLinkUrl(srcString.substring(origin));
                        }
                    }
                }
                part.setImageUrl(MediaUrls.urlFor(imageUrls.get(imgIndex), true));
                imgIndex += 1;
            }

            retList.add(part);
            index += 1;
            // 已经全部添加有图片则直接跳出while循环
            if (index >= num)
                break;
        }

        int remainlen = textWithoutTage.length();
        if (sourcePosition < remainlen) {
            ContentPart contentPart = new ContentPart();
            contentPart.setText(textWithoutTage.substring(sourcePosition, remainlen));
            retList.add(contentPart);
        }
    }

    /**
     * Unlike toPlainText, this keeps image markers for the segment parsers, turns a break into two
     * newlines and leaves &nbsp; as it is.
     */
    private static String toPlainTextWithBreaks(String placeholderText) {
        String ret = "";
        if (!TextUtils.isEmpty(placeholderText))
            ret = placeholderText.replaceAll("(\\$\\{lx\\-br\\})", "\n\n")
                    .replaceAll("(\\$\\{lx\\-a[se]\\-\\d+\\})", "")
                    .replaceAll("&middot;", "·")
                    .replaceAll("&quot;", "\"")
                    .replace("&amp;", "&");

        if (Pattern.matches("(\\\\n)+|(\\s)+", ret))
            ret = null;

        return ret;
    }

    /**
     * Each break becomes two br tags and eight &nbsp; so the next paragraph starts indented;
     * anchor markers are dropped while image and video markers stay for parseSegments.
     */
    public static String toHtml(String placeholderText) {
        String ret = "";
        if (!TextUtils.isEmpty(placeholderText))
            ret = placeholderText
                    .replaceAll("(\\$\\{lx\\-br\\})", "<br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                    .replaceAll("(\\$\\{lx\\-a[se]\\-\\d+\\})", "");

        if (Pattern.matches("(\\\\n)+|(\\s)+", ret))
            ret = null;

        return ret;
    }

    public static ArrayList<String> buildAnchorTags(String txt, List<String> links){
        ArrayList<String> midContent = buildPlaceholders(false,txt,links.size());
        ArrayList<String> retAnchorTags = new ArrayList<>();
        for(int i = 0; i < midContent.size();i++){
            StringBuilder anchorTag = new StringBuilder();
            anchorTag.append("<a href=").append("\"").append(links.get(i)).append("\">").append(midContent.get(i)).append("</a>");
            retAnchorTags.add(anchorTag.toString());
        }
        return retAnchorTags;
    }

    /**
     * One entry per link index: with isTemplate the whole span from start marker through end
     * marker, otherwise only the text between them.
     */
    public static ArrayList<String> buildPlaceholders(Boolean isTemplate,String inputText,int links_size){
        lastPlaceholders = new ArrayList<>();
        for(int i = 0;i < links_size; i++){
            String prefix = anchorStartPrefix + i;
            String suffix = anchorEndPrefix + i;
            if(isTemplate){
                StringBuffer LinkFormat = new StringBuffer();
                LinkFormat.append(prefix + "}").append(extractBetween(inputText,i,prefix,suffix)).append(suffix + "}");
                lastPlaceholders.add(LinkFormat.toString());
            }
            else
                lastPlaceholders.add(extractBetween(inputText,i,prefix,suffix));
        }
        return lastPlaceholders;
    }

    /**
     * Uses the first occurrence of each marker and skips the start marker's 10 or 11 characters
     * for indexes 0 to 9 or 10 to 99; other indexes, a missing marker or an end before the content
     * start give null. Example: "${lx-as-0}Go${lx-ae-0}" has start 0 and end 12, giving "Go".
     */
    public static String extractBetween(String text,int index,String prefix,String suffix){
        String ret = null;
        int length = text.length();
        int start = text.indexOf(prefix);
        int end = text.indexOf(suffix);
        if(index < 10 && index >= 0) {
            if (start >= 0 && end >= start + 10 && end <= length)
                ret = text.substring(start + 10, end);
        }
        else if(index >= 10 && index  < 100) {
            if (start >= 0 && end >= start + 11 && end <= length)
                ret = text.substring(start + 11 , end);
        }
        return ret;
    }

    /**
     * Each whole anchor span becomes "text_link_replace+", its index and "z"; null text or an
     * empty link list comes back unchanged. Example: "a${lx-as-0}Go${lx-ae-0}" becomes
     * "atext_link_replace+0z".
     */
    public static String replaceLinksWithTokens(String text, List<String> links){
        if(text ==null || links.size() == 0)
            return text;
        ArrayList<String> placeholders = buildPlaceholders(true, text, links.size());
        if(placeholders != null && placeholders.size() != 0)
            for(int i = 0;i < placeholders.size() ;i++)
                text = text.replace(placeholders.get(i),"text_link_replace+" + i + "z");
        return text;
    }

    public static String restoreLinks(String text, List<String> links){
        ArrayList<String> translated = buildAnchorTags(text,links);
        String restoreText = replaceLinksWithTokens(text, links);
        // The trailing z in each token keeps token 1 from matching the start of token 10.
        for(int j = 0;j < links.size();j++)
            restoreText = restoreText.replace("text_link_replace+" + j + "z", translated.get(j));
        return restoreText;
    }
}
