package com.l99.dovebox.common.contant;

/**
 * One piece of a dashboard's content: a text, an image, or a video cover (link then holds the video
 * address). It carries the values of a ContentPart that PlaceholderTextUtils parsed.
 */
public final class ContentSegment {
    private final CharSequence text;
    private final String imageUrl;
    private final String link;
    private final boolean video;

    public ContentSegment(ContentPart part) {
        this.text = part.getText();
        this.imageUrl = part.getImageUrl();
        this.link = part.getLinkUrl();
        this.video = part.isVideo();
    }

    public CharSequence getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public boolean isVideo() {
        return video;
    }
}
