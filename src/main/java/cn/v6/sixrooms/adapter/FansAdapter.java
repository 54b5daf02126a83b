/*
 * Binds fan ranking rows, where each FansBean supplies a name, a contribution, an avatar URL and a
 * rank value that maps to a badge icon. Rows are reused only when the recycled view is a
 * LinearLayout, and the holder travels in that view's tag. The first row shows a cup icon instead
 * of a number. Rows two and three show their 1-based rank in deep red, and all later rows show it
 * in deep gray. Avatars load through the ImageLoader and display options read from UserManager
 * when the adapter is built.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.utils.CarUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 粉丝排行榜适配器
 * 
 */
public class FansAdapter extends BaseAdapter {
	private Context context;
	private List<FansBean> fans;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public FansAdapter(Context context, List<FansBean> fans) {
		this.context = context;
		this.fans = fans;
		// Both are read once here, so if UserManager's fields are reassigned later this adapter
		// keeps the old references.
		imageLoader =UserManager.imageLoader;
		displayOptions =  UserManager.getDisplayOptions();
	}

	@Override
	public int getCount() {
		return fans.size();
	}

	@Override
	public Object getItem(int index) {
		return fans.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final FansBean fansBean = fans.get(index);
		GiftViewHolder holder = null;
		// Only LinearLayout views are reused, and any other view is replaced by a fresh inflation
		// carrying its own holder.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(context, LayoutRes.sixrooms_phone_room_fans_list_item, null);
			holder = new GiftViewHolder();
			holder.leftIcon = (ImageView) convertView.findViewById(IdRes.iv_fans_level);
			holder.rightIcon = (ImageView) convertView.findViewById(IdRes.iv_fans_pic);
			holder.badgeIcon = (ImageView) convertView.findViewById(IdRes.iv_coin6rank);
			holder.nameText = (TextView) convertView.findViewById(IdRes.tv_name);
			holder.levelText = (TextView) convertView.findViewById(IdRes.tv_contribution);
			holder.priceText = (TextView) convertView.findViewById(IdRes.tv_fans_level);

			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}

		// Index 0 hides the rank text and shows the cup, while every other index hides the cup.
		// Setting both views in each branch stops a recycled row from showing both.
		if (index == 0) {
			holder.leftIcon.setVisibility(View.VISIBLE);
			holder.priceText.setVisibility(View.GONE);
			holder.leftIcon.setBackgroundResource(DrawableIds.rooms_third_cup);
		} else {
			holder.leftIcon.setVisibility(View.GONE);
			holder.priceText.setVisibility(View.VISIBLE);
			// Positions 1 and 2 are the second and third places.
			if (index == 1 || index == 2) {
				holder.priceText.setTextColor(context.getResources().getColor(ColorRes.deep_red));
			} else {
				holder.priceText.setTextColor(context.getResources().getColor(ColorRes.deep_gray));
			}
			// Rank is 1-based, e.g. index 3 shows "4" in deep gray.
			holder.priceText.setText(String.valueOf(index + 1));
		}

		holder.nameText.setText(fansBean.getUname());
		// coin6rank must be an integer string. A -1 result clears the badge background.
		int carbadgeResId = CarUtils.getCoin6RankIcon(Integer.parseInt(fansBean.getCoin6rank()));
		if(carbadgeResId!=-1){
			holder.badgeIcon.setBackgroundResource(carbadgeResId);
		} else {
			holder.badgeIcon.setBackgroundResource(0);
		}
		holder.levelText.setText(fansBean.getContribution());
		imageLoader.displayImage(fansBean.getPicuser(), holder.rightIcon, displayOptions);

		return convertView;
	}
}
