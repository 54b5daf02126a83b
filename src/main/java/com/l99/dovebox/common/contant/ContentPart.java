/*
 * Holds one segment of parsed post content: optional text, an image URL that starts null, a link
 * URL that starts empty rather than null, and a flag marking the segment as a video, whose link is
 * then the video address.
 */
package com.l99.dovebox.common.contant;

// hold img && text , img maybe null
public final class ContentPart {
    private String imageUrl, linkUrl = "";
    private CharSequence text;
    private boolean video;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isVideo() {
        return video;
    }

    public void setLinkUrl( String linkUrl ) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public CharSequence getText() {
        return this.text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
}
