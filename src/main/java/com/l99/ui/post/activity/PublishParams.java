/*
 * Carries the inputs of one publish request: the publisher, text, title, local photo paths,
 * mentioned users, media types, a count, a pin id and a location. Every field is final and set
 * once, and the constructor stores the given list references without copying them.
 */
package com.l99.ui.post.activity;

import com.l99.dovebox.common.data.dao.PinMediaType;
import com.l99.nyx.data.dto.NYXUser;

import java.util.ArrayList;
import java.util.List;

public final class PublishParams {
    /**
     * transient keeps the publisher out of Java serialization.
     */
    final transient Publish publisher;

    final String text;

    final String title;

    public final ArrayList<String> photoPaths;

    final List<NYXUser> mentionedUsers;

    final List<PinMediaType> mediaTypes;

    final int count;

    final long pinId;

    final String location;

    public PublishParams(Publish publisher, String text, String title, ArrayList photoPaths,
                         List mentionedUsers, List mediaTypes, int count, long pinId, String location) {
        this.publisher = publisher;
        this.text = text;
        this.title = title;
        this.photoPaths = photoPaths;
        this.mentionedUsers = mentionedUsers;
        this.mediaTypes = mediaTypes;
        this.count = count;
        this.pinId = pinId;
        this.location = location;
    }
}
