/*
 * Caches the thumbnail and delete icon of one PublishPhotoAdapter cell for reuse.
 */
package com.l99.ui.post.adapter;

import android.widget.ImageView;

class PublishPhotoHolder {
	ImageView thumbnail;
	ImageView deleteButton;
	final PublishPhotoAdapter adapter;

	PublishPhotoHolder(PublishPhotoAdapter adapter) {
		this.adapter = adapter;
	}
}
