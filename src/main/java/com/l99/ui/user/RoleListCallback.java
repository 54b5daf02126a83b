/*
 * Reacts to a role pick on the user list screen, reading only the first selection. A pick that
 * changes the role does one of two things. For the DIY role it opens the custom filter screen, or
 * the login screen when nobody is signed in. For any other role it applies the role to the
 * activity, reloads and scrolls to the top. Picking the DIY role again while it is already current
 * reopens the filter screen the same way.
 */
package com.l99.ui.user;

import android.annotation.SuppressLint;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.dovebox.common.widget.RoleSelectListener;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.Role;
import com.l99.ui.login.Login;

import java.util.List;

class RoleListCallback implements RoleSelectListener {

		final UserListActivity activity;

		RoleListCallback(UserListActivity activity) {
			this.activity = activity;
		}

		@SuppressLint("NewApi")
		@Override
		public void onRolesSelected(List<Role> selections) {
			
			// A null or empty selection does nothing.
			if(selections == null || selections.size() == 0){
				return;
			}
			if (selections.get(0).role_id != activity.role.role_id) {
				// The click guard is only consulted when the role actually changes.
				if (!ClickGuard.isAllowed())
					return;
				// In this branch the DIY role is matched by its gender value; in the else branch
				// below it is matched by role_id.
				if(selections.get(0).gender==Role.ROLE_DIY.gender){
					if(DoveboxApp.getInstance().getCurrentUser() == null){
						
						Navigator.startActivity(activity, Login.class, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
					}else{
						
						Navigator.startActivity(activity, UserSearchFilterActivity.class);
						
						activity.scrollToTop();
					}
				}else{
					activity.onRoleSelected(selections);
					
					// When gender is 2 no reload is started here, but the list still scrolls to
					// the top.
					if(activity.gender != 2){
						
						activity.loadUsers(true, activity.gender);
					}
					
					activity.scrollToTop();
					
					// Only gender 1 records a location event, and only while a user is signed in.
					switch (activity.gender) {
					case 1:
						if(DoveboxApp.getInstance().getCurrentUser()!=null)
							activity.saveLocation(DoveboxApp.getInstance().getCurrentUser().gender+"", "click_choose_male");
						break;
					default:
						break;
					}
				}
				
			}else{
				if (selections.get(0).role_id == Role.ROLE_DIY.role_id) {
					if(DoveboxApp.getInstance().getCurrentUser() == null){
						Navigator.startActivity(activity, Login.class, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);	
					}else{
						
						Navigator.startActivity(activity, UserSearchFilterActivity.class);
						
						activity.scrollToTop();
					}
				}
				
			}
		}
	}
