/*
 * Binds one LocalPhoto per row of a directory list, showing the directory's first image, its name
 * and its image count in parentheses; the base list adapter supplies the inflate-then-bind calls.
 */
package com.l99.ui.post.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.LocalPhoto;
import com.l99.ui.image.adapter.BaseListAdapter;

public class LocalPhotoAdapter extends BaseListAdapter<LocalPhoto>{

	public LocalPhotoAdapter(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context, LocalPhoto item, ViewGroup parent,
			int position) {
		// Inflates with a null parent, so the row's root layout parameters from XML are not
		// applied until the list attaches the view.
		View v = LayoutInflater.from(this.context).inflate(R.layout.item_local_photo, null);
		return v;
	}

	@Override
	public void bindView(View view, int position, LocalPhoto photo) {
		SimpleDraweeView firstImage = (SimpleDraweeView) view.findViewById(R.id.local_photo_first_img);
		// Tags the image view with the photo path so code that receives the view can read which
		// file it shows.
		firstImage.setTag(photo.path);
		TextView dirName = (TextView) view.findViewById(R.id.local_photo_dir_name);
		dirName.setText(photo.dir);
		TextView dirNum = (TextView) view.findViewById(R.id.local_photo_dir_num);
		StringBuilder numSB = new StringBuilder();
		// Wraps the count in parentheses, so a directory holding 12 images shows "(12)".
		numSB.append("(").append(photo.dirImageNum).append(")");
		dirNum.setText(numSB.toString());
        firstImage.setImageURI(Uri.parse("file:///"+photo.path));
	}

	
}
