/*
 * Supplies the fixed grid of filter thumbnails and their names to an adapter view, highlighting
 * the item at selectedIndex. Two parallel resource arrays drive it: getCount uses the name array's
 * length, and getView indexes both arrays at the same position. Cells reuse a ViewHolder stored in
 * the view's tag to skip repeated lookups.
 */
package com.l99.ui.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.bed.R;

/**
 * 自定义的适配器，为GridView提供数据。
 * GridView拿到数据适配器后，将数据加载到View上。
 * 
 */
public class FilterAdapter extends BaseAdapter {
	
	// 图片id数组，指定要显示的图片的id
	private Integer[] imageResIds ={
			R.drawable.lj_none,
			R.drawable.lj_japen,
			R.drawable.lj_lomo,
			R.drawable.lj_ming,
			R.drawable.lj_warm,
			R.drawable.lj_baw,
			R.drawable.lj_bright,
			R.drawable.lj_pink,

			R.drawable.lj_liu_nian,
			R.drawable.lj_retro,
			R.drawable.lj_memory,
			R.drawable.lj_emboss,
			R.drawable.lj_sketch,
			R.drawable.lj_perspective,

			R.drawable.lj_shrek,
			R.drawable.lj_blue
	};

	/**
	 * Must keep the same length and order as imageResIds, since getView reads both arrays at one
	 * position and getCount uses only this array's length.
	 */
	private Integer[] nameResIds = {
			R.string.lj_none,
			R.string.lj_japen,
			R.string.lj_lomo,
			R.string.lj_ming,
			R.string.lj_warm,
			R.string.lj_baw,
			R.string.lj_bright,
			R.string.lj_pink,

			R.string.lj_liu_nian,
			R.string.lj_retro,
			R.string.lj_memory,
			R.string.lj_emboss,
			R.string.lj_sketch,
			R.string.lj_perspective,

			R.string.lj_shrek,
			R.string.lj_blue

	};
	
	// 当前选中项的位置，选中项显示高亮背景
	public int selectedIndex;

	// LayoutInflater用来将xml下的定义的控件实例化
	public LayoutInflater inflater;

	/**
	 * Nothing is set for selectedIndex, so it starts at 0 and the first filter is highlighted
	 * until a caller changes it.
	 */
	public FilterAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	// 返回索引数组中的指定索引的对象
	@Override
	public Object getItem(int position) {
		// Returns the name's string resource id, boxed as an Integer, not the text itself.
		return nameResIds[position];
	}

	// 返回索引数组中的指定索引对象的id
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 关键函数，该函数用于返回GridView上显示的View对象。
	 * 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.editimage_gv_item, null);
			holder = new ViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.angel);
			holder.nameView = (TextView) convertView.findViewById(R.id.angel_name);
			convertView.setTag(holder);
		} else {
			// A recycled cell already carries its holder in the tag, so the child views are not
			// looked up again.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameView.setText(nameResIds[position]);
		holder.imageView.setImageResource(imageResIds[position]);
		// The plain background is reset on every bind because a recycled cell may still show the
		// highlight from an earlier position.
		holder.imageView.setBackgroundResource(R.drawable.filter_black);

		if (selectedIndex == position) {
			holder.imageView.setBackgroundResource(R.drawable.main_color_drawable);
		}
		return convertView;
	}

	// 返回图片列表数量
	@Override
	public int getCount() {
		return nameResIds.length;
	}
}
