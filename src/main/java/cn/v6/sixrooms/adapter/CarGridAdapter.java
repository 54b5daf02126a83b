/*
 * Supplies car cells for a shop grid, where the column count chooses the cell layout and the image
 * size. A count of 2 uses the private-car layout with large images, while 4 or any other value
 * uses the regular layout with small images. The binding step removes any entry whose car detail
 * is null from the list passed in, so the caller's list is changed. It then asks for a refresh and
 * returns a hidden placeholder view for that slot.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.ShopActivity;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.bean.ShopItemCarBean.Item;

import java.util.List;

public class CarGridAdapter extends BaseAdapter {
	private List<ShopItemCarBean.Item> items;
	/**
	 * Defaults to 4 for the two-argument constructor; it only picks the layout and images here,
	 * while the caller sets the GridView's real column count.
	 */
	private int columns = 4;
	private Context context;

	public CarGridAdapter(List<ShopItemCarBean.Item> list, Context context) {
		this.items = list;
		this.context = context;
	}

	/**
	 * The int argument overrides the column count after the two-argument constructor has stored
	 * the list and context.
	 */
	public CarGridAdapter(List<Item> list, ShopActivity activity,int i) {
		this(list,activity);
		this.columns=i;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarItemHolder holder = null;

		ShopItemCarBean.Item it = items.get(position);
		// Only a RelativeLayout is reused, so the untagged placeholder View made for removed
		// entries is never mistaken for a bound cell.
		if (convertView != null && convertView instanceof RelativeLayout) {
			holder = (CarItemHolder) convertView.getTag();
		} else {
			holder = new CarItemHolder();
		
			if (columns == 2) {
				convertView = View.inflate(context, LayoutRes.sixrooms_phone_fragment_shop_item_car_private, null);
			} else if (columns == 4) {
				convertView = View.inflate(context, LayoutRes.sixrooms_phone_fragment_shop_item_car, null);
			} else {
				convertView = View.inflate(context, LayoutRes.sixrooms_phone_fragment_shop_item_car, null);
			}
			holder.carImage = (ImageView) convertView.findViewById(IdRes.carImage);
			holder.carLogo = (ImageView) convertView.findViewById(IdRes.carLogo);
			holder.carName = (TextView) convertView.findViewById(IdRes.carName);
			holder.carPrice = (TextView) convertView.findViewById(IdRes.carPrice);
		}
		if (it.getCar() != null) {
			if (columns == 2) {
				holder.carImage.setImageResource(it.getCar().getCarLarge());
				holder.carLogo.setImageResource(it.getCar().getCarLogoLarge());
			} else if (columns == 4) {
				holder.carImage.setImageResource(it.getCar().getCar());
				holder.carLogo.setImageResource(it.getCar().getCarLogo());
			} else {
				holder.carImage.setImageResource(it.getCar().getCar());
				holder.carLogo.setImageResource(it.getCar().getCarLogo());
			}
			holder.carName.setText(it.getCar().getCarName());
			// The price comes from the first entry of the item's list; a value of "300" from getC
			// shows as "300六币/年".
			holder.carPrice.setText(it.getList().get(0).getC() + "六币" + "/年");
			
			// The tag is set on every bind, which also stores the holder on a freshly inflated
			// view.
			convertView.setTag(holder);

		} else {
			//cardetail为空则删除该条车,并刷新,重新加载
			items.remove(it);
			notifyDataSetChanged();
			// A plain View with visibility GONE fills this position until the refreshed data no
			// longer contains the removed entry.
			convertView = new View(context);
			convertView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
