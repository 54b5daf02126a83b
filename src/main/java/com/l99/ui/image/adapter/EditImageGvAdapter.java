/*
 * Supplies the filter grid of the image editor: each cell shows a thumbnail and a name taken at
 * the same index from two parallel arrays, and the cell at mPostion gets a blue background while
 * the rest get black.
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

public class EditImageGvAdapter extends BaseAdapter {
    /**
     * Index of the selected filter, set from outside; it starts at 0, so the first filter is
     * highlighted until changed, and a change shows once notifyDataSetChanged redraws the grid.
     */
    public int mPostion;
    public LayoutInflater mInflater;
    private Integer[] imgs = {R.drawable.lj_none, R.drawable.lj_japen, R.drawable.lj_lomo, R.drawable.lj_ming,
            R.drawable.lj_warm, R.drawable.lj_baw, R.drawable.lj_bright, R.drawable.lj_pink, R.drawable.lj_liu_nian,
            R.drawable.lj_retro, R.drawable.lj_memory, R.drawable.lj_emboss, R.drawable.lj_sketch,
            R.drawable.lj_perspective, R.drawable.lj_shrek,R.drawable.lj_blue};
    /**
     * Must stay the same length as imgs (16 each); getCount uses this array, so a shorter imgs
     * would throw an index error in getView.
     */
    private Integer[] name = {R.string.lj_none, R.string.lj_japen, R.string.lj_lomo, R.string.lj_ming,
            R.string.lj_warm, R.string.lj_baw, R.string.lj_bright, R.string.lj_pink, R.string.lj_liu_nian,
            R.string.lj_retro, R.string.lj_memory, R.string.lj_emboss, R.string.lj_sketch, R.string.lj_perspective,
            R.string.lj_shrek,R.string.lj_blue};

    public EditImageGvAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Recycled cells reuse the holder stored as the tag, avoiding repeated lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.editimage_gv_item, null);
            viewHolder = new ViewHolder();
            viewHolder.angel = (ImageView) convertView.findViewById(R.id.angel);
            viewHolder.angel_name = (TextView) convertView.findViewById(R.id.angel_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.angel_name.setText(name[position]);
        viewHolder.angel.setImageResource(imgs[position]);
        // Reset to black first, since a recycled cell may still carry the blue of an earlier
        // selected position.
        viewHolder.angel.setBackgroundResource(R.drawable.filter_black);
        if (mPostion == position)
            viewHolder.angel.setBackgroundResource(R.drawable.filter_blue);
        return convertView;
    }

    public int getCount() {
        return name.length;
    }

    public Object getItem(int position) {
        // Returns the name's string resource id, not the text.
        return name[position];
    }

    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView angel;
        TextView angel_name;
    }
}
