/*
 * Shows 240x240 sticker thumbnails in views inflated from one shared layout, loading each through
 * PerfectImageLoader with default options. setSelect stores a position and an update flag. While
 * the flag is false, bindView leaves every view untouched, so each keeps the image it showed
 * before.
 */
package com.l99.ui.caca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.ui.caca.voo.Expression;
import com.l99.ui.image.adapter.ArrayAdapter;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.IpConfigUtil;
import com.l99.utils.PerfectImageLoader;

public class TieTuAdapter extends ArrayAdapter<Expression> {

	private int selectIndex = -1;
	private boolean update = true;

	public TieTuAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, Expression data, ViewGroup parent,
			int type) {
		return LayoutInflater.from(context).inflate(R.layout.view_tietu_image,
				null);
	}

	@Override
	public void bindView(View sourceview, int position, Expression data) {
		if (update) {
			// A distribution value of 1 loads from a fixed host. Any other value uses the
			// configured photo servers with a /stickers/ prefix, so groupId 7 and filePath a.png
			// give .../stickers/7/240x240/a.png.
			if(BaseApplication.getDistribute() == 1){
				String url = "http://photos.example/"+data.groupId+"/240x240/"+data.filePath;
				PerfectImageLoader.getInstance().displayImage(url, (ImageView) sourceview.findViewById(R.id.tietu_image), ImageLoaderUtils.getDefaultOptions());
			}else{
				String url = IpConfigUtil.getPhotoServers()+"/stickers/"+data.groupId+"/240x240/"+data.filePath;
				PerfectImageLoader.getInstance().displayImage(url, (ImageView) sourceview.findViewById(R.id.tietu_image), ImageLoaderUtils.getDefaultOptions());
			}
		}
	}

	public void setSelect(int position, boolean isUpdate) {
		selectIndex = position;
		this.update = isUpdate;
	}

}
