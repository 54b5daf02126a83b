/*
 * One page of gallery photos with its startId; the constructor takes startId first, then the list.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.GalleryEntity;

import java.util.List;

public class NYXGalleryData {
    public List<GalleryEntity> photos;
    public long startId;

    public NYXGalleryData(long startId, List<GalleryEntity> photos) {
        this.startId = startId;
        this.photos = photos;
    }
}
