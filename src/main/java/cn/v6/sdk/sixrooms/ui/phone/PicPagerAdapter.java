/*
 * Pager adapter over MBlogPicActivity's picList. Each page is a new zoomable PhotoView, added to
 * the container and loaded from the picture's source path. The view is removed again when the
 * pager drops the page. The primary page's view is kept so SavePicRunnable can read the bitmap on
 * screen.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.bean.NetPic;

import uk.co.senab.photoview.PhotoView;

class PicPagerAdapter extends PagerAdapter {
	final MBlogPicActivity activity;
	/**
	 * Set in setPrimaryItem, and null until the pager first reports a primary item.
	 */
	private PhotoView currentView;

	@Override
	public int getCount() {
		// The count follows the live list, so pictures appended later become pages once
		// notifyDataSetChanged runs.
		return activity.picList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createPhotoView(container, position);
		return view;
	}

	PicPagerAdapter(MBlogPicActivity picActivity) {
		this.activity = picActivity;
	}

	public View createPhotoView(ViewGroup context, int position) {
		final PhotoView imageView = new PhotoView(context.getContext());
		final NetPic currentPic = activity.picList.get(position);
		String sourcepath = currentPic.getSourcepath();

		// An empty path leaves the view blank but still adds it, so every position still gets a
		// page.
		if (!TextUtils.isEmpty(sourcepath)){
			activity.imageLoader.displayImage(sourcepath, imageView,
					activity.displayOptions);
		}
		context.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so comparing identity is enough
		// here.
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		currentView = (PhotoView) object;
	}

	public PhotoView getCurrentView() {
		return currentView;
	}
}
