/*
 * Shows one category's gifts as grid cells, each with an icon, a name and a price or count line,
 * and marks at most one cell as selected. selectedPosition is set from outside, with -1 meaning
 * none, and each cell compares its position against it when bound. Cells are reused only when the
 * recycled view is a RelativeLayout. Every bind sets the background, text size, text and
 * visibility again, so a recycled cell carries none of these over.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.utils.ImageLoadCallback;
import cn.v6.sixrooms.utils.ImageLoader2;

import java.util.ArrayList;

public class GiftTagAdapter extends BaseAdapter {

	private ArrayList<GiftItemBean> gifts;
	private Context context;
	/**
	 * Starts at -1, so no cell is selected until a selection is pushed in.
	 */
	private int selectedPosition = -1;
	private ImageLoadCallback listener = new ImageSetCallback(this);
	private static final String TAG = GiftTagAdapter.class.getSimpleName();

	public GiftTagAdapter(Context context, ArrayList<GiftItemBean> gifts) {
		this.context = context;
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		return this.gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the index, and cells reflect it the next time they are bound.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GiftItemBean bean = gifts.get(position);

		RoomViewHolder holder = null;

		if (convertView == null || !(convertView instanceof RelativeLayout)) {
			convertView = View.inflate(context, LayoutRes.sixrooms_phone_room_gift_tag_item, null);
			holder = new RoomViewHolder();
			holder.avatarIcon = (ImageView) convertView.findViewById(IdRes.iv_gift_pic);
			holder.nameText = (TextView) convertView.findViewById(IdRes.tv_gift_price);
			holder.contentText = (TextView) convertView.findViewById(IdRes.tv_gift_name);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(IdRes.rl_item_bg);

			convertView.setTag(holder);
		} else {
			holder = (RoomViewHolder) convertView.getTag();
		}

		// The else branch clears the highlight background that a recycled cell may still have.
		if (position == selectedPosition) {
			UserManager.highlightView(convertView);
			holder.itemLayout.setBackgroundResource(DrawableIds.rooms_third_album_picture_select);
		} else {
			holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
		}

		String Giftprice = bean.getPrice();

		// Longer prices use smaller text: 5 characters at 11sp, 6 or more at 10sp. Shorter prices
		// use the layout's 12sp.
		if (Giftprice.length() == 5) {
			holder.nameText.setTextSize(11);
		} else if (Giftprice.length() >= 6) {
			holder.nameText.setTextSize(10);
		} else {
			holder.nameText.setTextSize(12);
		}

		// Tag "12" items show a quantity, e.g. num 3 gives "3个". All others show the price
		// followed by a unit and a currency suffix, e.g. "100个六币". A null tag makes equals throw.
		if (bean.getTag().equals("12")) {
			holder.nameText.setText(bean.getNum() + "个");
		} else {
			holder.nameText.setText(Giftprice + "个" + "六币");
		}

		holder.contentText.setText(bean.getName());
		holder.avatarIcon.setImageBitmap(ImageLoader2.getInstance().loadBitmap(bean.getLargeName()));

		// Any value other than the exact string VISIBLE collapses the cell's layout, and a null
		// value makes equals throw.
		if (bean.getIsVisibility().equals("VISIBLE")) {
			holder.itemLayout.setVisibility(View.VISIBLE);
		} else {
			holder.itemLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

}
