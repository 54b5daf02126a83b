/*
 * Supplies full-size image pages for a looping pager on the login screen, one page per drawable
 * resource id passed in. getRealCount reports the array length, or zero when the array is null,
 * and instantiateRealItem builds a stretched ImageView for a real position, adds it to the
 * container and returns it as the page key.
 */
package com.l99.ui.login;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.l99.widget.looperviewpagerall.CSBaseLooperViewPagerAdapter;

class LoginPagerAdapter extends CSBaseLooperViewPagerAdapter {

	private final int[] images;
	private final Activity context;
    final Login owner;

	public LoginPagerAdapter(Login owner,int[] resIds, Activity context) {
        this.owner= owner;
		this.images = resIds;
		this.context = context;
	}
	
	@Override
	public int getRealCount() {
		return images != null ? images.length:0;
	}

	@Override
	public Object instantiateRealItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		image.setLayoutParams(lp);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
        // position must lie in 0..length-1 of images, since it is indexed directly.
        image.setImageResource(images[position]);
		
		container.addView(image);
		return image;
	}
}
