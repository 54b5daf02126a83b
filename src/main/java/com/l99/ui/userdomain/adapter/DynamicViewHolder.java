/*
 * Holds one row's photo view and badge image, together with the PhotoEditAdapter passed in at
 * construction.
 */
package com.l99.ui.userdomain.adapter;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

public class DynamicViewHolder {
	  final PhotoEditAdapter adapter;
	  public DynamicViewHolder(PhotoEditAdapter adapter)
	  {
        this.adapter = adapter;
	  }
	  
	  SimpleDraweeView photo;
	  ImageView badge;
}
