/*
 * Supplies one ViewPager page per UserPhotoAvatar, each with a normal and a blurred ImageView.
 * instantiateItem loads the DoveboxAvatar.avatar700 URL into the normal view. When loading
 * completes, pages at index 2 and above switch to a random placeholder in the blurred view unless
 * the current user is VIP or isMyselfSpace is set. Tapping a page packs the avatar list, index,
 * ownership flag and account id into a Bundle and starts AvatarViewer through the fragment,
 * cutting the list to two for non-VIP visitors. isMyselfSpace is read at load and at click time,
 * so it should be set before pages are built.
 */
package com.l99.ui.userdomain.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.support.Start;
import com.l99.ui.userdomain.activity.AvatarViewer;
import com.l99.utils.BitmapWorkerTask;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.LocalCache;
import com.l99.utils.PerfectImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class UserSpaceAvatarAdapter extends PagerAdapter {

	private Activity mAct;
	private ArrayList<UserPhotoAvatar> mdata;
	private BaseFrag fragment;
	private boolean isMyselfSpace;

	public boolean isMyselfSpace() {
		return isMyselfSpace;
	}

	public void setMyselfSpace(boolean isMyselfSpace) {
		this.isMyselfSpace = isMyselfSpace;
	}

	private long mAccountId;

	public UserSpaceAvatarAdapter(BaseFrag fragment, Activity act, ArrayList<UserPhotoAvatar> userinfo,
	        Long account_id) {
		this.mAct = act;
		this.mdata = userinfo;
		this.mdata = userinfo;
		this.fragment = fragment;
		this.mAccountId = account_id;
	}

	@Override
	public int getCount() {
		return mdata.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes ViewPager destroy and rebuild every page on
		// notifyDataSetChanged, so changes to mdata and isMyselfSpace are picked up, at the cost
		// of reloading every image.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are identified by the layout view itself, which instantiateItem returns as its
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		View imageLayout = mAct.getLayoutInflater().inflate(R.layout.user_info_avatar_layout, view, false);
		assert imageLayout != null;

		final ImageView mImageView = (ImageView) imageLayout.findViewById(R.id.normal_image);
		final ImageView blurredImage = (ImageView) imageLayout.findViewById(R.id.blurred_image);
		if (mdata.get(position).avatars_path.equals("male.jpg")) {
		} else if (mdata.get(position).avatars_path.equals("female.jpg")) {
		}
		final String url = DoveboxAvatar.avatar700(mdata.get(position).avatars_path);
		PerfectImageLoader.getInstance().displayImage(url, mImageView, ImageLoaderUtils.getUserDomainCoverOptions(),
		        new SimpleImageLoadingListener() {
			        @Override
			        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
				        // Only http URLs go to BitmapWorkerTask. Its callback creates a file at
				        // the local cache path for the image if none exists, and passes bitmaps
				        // through unchanged.
				        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
					        final BitmapWorkerTask.Callback callback = new BitmapWorkerTask.Callback() {
						        @Override
						        public void setImage(View v, Bitmap image, String imagePath) {
							        // 存到本地的路径
							        File img = new File(LocalCache.IMAGE.getLocalImgPath(mAct, imagePath));
							        if (!img.exists()) {
								        try {
									        img.createNewFile();
								        } catch (IOException e) {
									        e.printStackTrace();
								        }
							        }
						        }

						        @Override
						        public boolean isContinue() {
							        return true;
						        }

						        @Override
						        public Bitmap formatBitmap(Bitmap bitmap) {
							        return bitmap;
						        }
					        };
					        BitmapWorkerTask.getInstance().load(mImageView, url, callback, false);
				        }

				        // 前两张之后的图片才需要判断是否模糊显示
				        if (position >= 2) {
					        if ((DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().vip_flag == 1)
					                || isMyselfSpace()) { // 如果是VIP或者是自己空间，正常显示图片
						        // 普通图片显示
						        mImageView.setVisibility(View.VISIBLE);
						        blurredImage.setVisibility(View.GONE);
					        } else {
						        // 显示模糊图片
						        mImageView.setVisibility(View.GONE);
						        blurredImage.setVisibility(View.VISIBLE);
						        showSecretRandomPic();
					        }
				        }
			        }

			        private void showSecretRandomPic() {
				        int[] resIds = { R.drawable.nan_1, R.drawable.nan_2, R.drawable.nan_3, R.drawable.nan_4 };
				        // Math.random() lies in [0, 1), so r ranges from 0 to 3; 0.8 gives 3.2,
				        // which truncates to index 3.
				        int r = (int) (Math.random() * resIds.length);
				        blurredImage.setImageResource(resIds[r]);
			        }
		        });

		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle b = new Bundle();
				// With 5 avatars, a non-VIP visitor sends "avatars" with the first two and
				// "avatars_all" with all five. With 2 or fewer avatars, or as a VIP, "avatars" is
				// the full list and "avatars_all" is absent. In the user's own space the full list
				// is always sent.
				if (!isMyselfSpace) { // 非自己空间点击才走这部分查看封面的逻辑
					if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().vip_flag == 1) { // 是VIP，展示全部
						b.putSerializable("avatars", mdata);
					} else {// 不是VIP，只展示前两张封面
						if (mdata.size() > 2) {
							ArrayList<UserPhotoAvatar> temp = new ArrayList<UserPhotoAvatar>();
							temp.add(mdata.get(0));
							temp.add(mdata.get(1));
							b.putSerializable("avatars", temp); // 只有前2张的集合
							b.putSerializable("avatars_all", mdata); // 全部图片集合
						} else {
							b.putSerializable("avatars", mdata);
						}
					}
					if (!mdata.isEmpty()) {
						// The cover-click event fires only for page 0 of another user's space when
						// a current user exists, and is tagged with that viewer's gender.
						if (position == 0 && mAct != null && DoveboxApp.getInstance().getCurrentUser() != null) {
							// 点击他人相册封面图片，抛事件 （如果不是自己相册）
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("param", DoveboxApp.getInstance().getCurrentUser().gender + "");
							MobclickAgent.onEvent(mAct, "click_others_cover", params);
						}
					}
				} else {
					b.putSerializable("avatars", mdata);
				}
				// position is the tapped index into the full mdata, not into a shortened "avatars"
				// list.
				b.putInt("position", position);
				b.putBoolean("isMyselfSpace", isMyselfSpace);
				b.putLong("account", mAccountId);
				Start.start(fragment, AvatarViewer.class, b, 101);
			}
		});

		// The layout was inflated without attaching, so it is added here, at index 0 of the pager.
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
