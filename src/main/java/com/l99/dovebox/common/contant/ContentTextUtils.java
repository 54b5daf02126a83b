package com.l99.dovebox.common.contant;

import com.l99.dovebox.common.data.dao.Dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard text with placeholders (breaks, anchors, images) turned into display text and content
 * segments; the parsing is done by PlaceholderTextUtils.
 */
public final class ContentTextUtils {

    /**
     * Plain text: breaks become newlines, anchor and image markers are dropped.
     */
    public static String formatText(String placeholderText) {
        return PlaceholderTextUtils.toPlainText(placeholderText);
    }

    /**
     * Puts the links back into the anchor markers of text as html anchors.
     */
    public static String applyHrefs(String text, List<String> hrefs) {
        return PlaceholderTextUtils.restoreLinks(text, hrefs);
    }

    public static ArrayList<ContentSegment> buildSegments(boolean isTemplate, String content, List<String> imageUrls) {
        return buildSegments(isTemplate, content, imageUrls, null);
    }

    /**
     * The text and image pieces in order; null when the content has no text.
     */
    public static ArrayList<ContentSegment> buildSegments(boolean isTemplate, String content, List<String> imageUrls, Dashboard dashboard) {
        ArrayList<ContentPart> parts = PlaceholderTextUtils.parseSegments(isTemplate, content, imageUrls, dashboard);
        if (parts == null) {
            return null;
        }
        ArrayList<ContentSegment> segments = new ArrayList<ContentSegment>(parts.size());
        for (ContentPart part : parts) {
            segments.add(new ContentSegment(part));
        }
        return segments;
    }
}
