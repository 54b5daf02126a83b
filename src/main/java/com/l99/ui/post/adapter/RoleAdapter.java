/*
 * Lists gender filter roles as fixed-height rows for a selection menu. Each row is inflated anew
 * on each call. It gets an icon and label chosen by matching the role's name against localised
 * strings, a press highlight, and the Role object as its tag. One click listener, passed in by the
 * caller, is shared by all rows, and it reads the Role from the row's tag.
 */
package com.l99.ui.post.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.ListBaseAdapter;
import com.l99.bed.R;
import com.l99.nyx.data.dto.Role;

import java.util.List;

public class RoleAdapter extends ListBaseAdapter<Role> {

		/**
		 * Shared by all rows; the Role stored in the view's tag tells the listener which row was
		 * tapped.
		 */
		private View.OnClickListener clickListener;
		/**
		 * Multiplies the 55-unit row height into pixels, which the caller supplies.
		 */
		private float scale;
		
		public RoleAdapter(Context context, float scale, List<Role> roles, View.OnClickListener clickListener) {
			super(context, roles);
			this.clickListener=clickListener;
			this.scale = scale;
		}
		
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			Role r = roles.get(position);
			// The recycled view is ignored and a new row is inflated on every call.
			LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_pinmediatype, null);

			view.setOnClickListener(clickListener);

			TextView tag =(TextView)view.findViewById(R.id.item_tv_gender);
			ImageView type = (ImageView)view.findViewById(R.id.item_iv_gender);

			// Row height is 55 times the scale, so a scale of 2 gives a 110 px row.
			AbsListView.LayoutParams params = new  AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (55 * scale));
			view.setLayoutParams(params);
			// A role id of -1 only clears the label; the icon and text colour are left as the
			// layout set them.
			switch(r.role_id){
				case -1:
					tag.setText(null);
					break;
				default:
					// Names are compared with the app's localised strings, so a name matching none
					// of the four leaves the icon and label untouched, though the colour still
					// turns white.
					if(r.role_name.equals(DoveboxApp.getInstance().getString(R.string.label_rename_gender_male))){
						type.setImageResource(R.drawable.icon_gender_boy);
						tag.setText("只看男生");
					}else if(r.role_name.equals(DoveboxApp.getInstance().getString(R.string.label_rename_gender_female))){
						type.setImageResource(R.drawable.icon_gender_girl);
						tag.setText("只看女生");
					}else if(r.role_name.equals(DoveboxApp.getInstance().getString(R.string.label_rename_gender_all))){
						type.setImageResource(R.drawable.icon_gender_all);
						tag.setText("查看全部");
					}else if(r.role_name.equals(DoveboxApp.getInstance().getString(R.string.label_diy))){
						type.setImageResource(R.drawable.icon_gender_diy);
						tag.setText("自定义");
					}
					tag.setTextColor(context.getResources().getColorStateList(R.color.white));
					break;

			}
			// Returning false lets the shared click listener still receive the tap. Only down and
			// up or cancel change the background.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundResource(R.color.bg_select_item_press);
					} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundResource(R.color.bg_select_item_normal);

					}
					return false;
				}
			});

			// Lets the shared click listener recover the Role from the clicked view.
			view.setTag(r);
			return view;

		}
		
		


		/**
		 * Replaces the list reference and redraws, so later edits to the passed list are seen
		 * without copying.
		 */
		public void setRoles(List<Role> roles) {
			this.roles = roles;
			notifyDataSetChanged();
		}
		
}
