/*
 * Shows a dialog-sized window with a grid of speed-match users. The users come either from the
 * intent extras "speed_match_user" and "spare_count" or, when none are passed, from
 * CommentService. Tapping a grid item marks it as selected; say-hi opens a chat with that user,
 * and change-users loads another batch while spareCount is above zero. Each batch shown increments
 * SPEED_MATCH_SHOWN_COUNT in AppPrefs. When batches run out, or the limit is reached, a
 * SpeedMatchEvent is posted and the activity finishes.
 */
package com.l99.ui.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.api.CommentService;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.common.ClickGuard;
import com.l99.events.match.SpeedMatchEvent;
import com.l99.prefs.AppPrefs;
import com.l99.nyx.common.NyxNavigator;
import com.l99.nyx.common.PrefKeys;
import com.l99.nyx.data.SpeedMatchResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.user.adapter.SpeedMatchUserAdapter;
import com.l99.widget.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CSSpeedMatchDialogActivity extends Activity implements OnClickListener, OnItemClickListener{
	private TextView changeUsersView;
	private MyGridView usersGrid;
	private TextView sayHiView;
	List<NYXUser> users;
	SpeedMatchUserAdapter adapter;
	private NYXUser selectedUser;
	int spareCount=0;
	private boolean requesting=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_dialog_speed_match_users);
		// Sets the height to 270 dp converted to pixels and the width to six sevenths of the
		// screen with integer division. A 1080 px screen gives 6480 / 7 = 925 px.
		WindowManager.LayoutParams lp=this.getWindow().getAttributes();
		lp.height=ClickGuard.dipToPx(270.0f);
		lp.width=DoveboxApp.screenWidth*6/7;
		lp.alpha=1;
		lp.dimAmount=0.5f;
		this.getWindow().setAttributes(lp);
		Bundle bundle=getIntent().getExtras();
		users=(List<NYXUser>)bundle.get("speed_match_user");
		// The extras bundle and "spare_count" must both be present, because the bundle is
		// dereferenced and unboxing a null Integer throws.
		spareCount=(Integer)bundle.get("spare_count");
		this.initViews();
		this.setupListeners();
		this.setupAdapter();
		
	}
	
	private void initViews(){
		this.changeUsersView=(TextView)this.findViewById(R.id.tv_change_users);
		this.usersGrid=(MyGridView)this.findViewById(R.id.gv_speed_match_users);
		this.sayHiView=(TextView)this.findViewById(R.id.tv_say_hi);
	}
	
	private void setupAdapter() {
		if(this.users!=null){
			this.adapter=new SpeedMatchUserAdapter(this, this.users);
			this.usersGrid.setAdapter(this.adapter);
			// count how many batches of users have been shown
			AppPrefs.putInt(PrefKeys.SPEED_MATCH_SHOWN_COUNT, AppPrefs.getInt(PrefKeys.SPEED_MATCH_SHOWN_COUNT, 0)+1);
			AppPrefs.commit();
		}else{
			// With no users passed in, the grid starts empty and loadUsers fills it. The shown
			// count is then incremented only when that response arrives.
			this.adapter=new SpeedMatchUserAdapter(this);
			this.usersGrid.setAdapter(this.adapter);
			this.loadUsers();
		}
	}

	private void setupListeners() {
		this.changeUsersView.setOnClickListener(this);
		this.usersGrid.setOnItemClickListener(this);
		this.sayHiView.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Exactly one user stays flagged as clicked. Tapping position 2 of 4 sets position 2 to
		// true and positions 0, 1 and 3 to false.
		this.users.get(position).is_clicked=true;
		for(int i=0;i<this.users.size();i++){
			if(i!=position){
				this.users.get(i).is_clicked=false;
			}
		}
		this.selectedUser = users.get(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_change_users:
			EventTracker.onEvent(this, "makeFriendP_change_click");
			// Once spareCount reaches zero, this button posts SpeedMatchEvent(0) and closes the
			// dialog instead of requesting again.
			if(this.spareCount>0){
				this.loadUsers();
			}else{
				EventBus.getDefault().post(new SpeedMatchEvent(0));
				this.finish();
			}
			break;
		case R.id.tv_say_hi:
			// Say-hi does nothing but show a toast until a grid item has been selected.
			if(this.selectedUser==null){
				Toast.makeText(CSSpeedMatchDialogActivity.this, "请选择一个对象", Toast.LENGTH_SHORT).show();
				return;
			}
			EventTracker.onEvent(this, "makeFriendP_sayHi_click");
			selectedUser.isComeFromSpeedDating=true;
			NyxNavigator.openChat(this, selectedUser, true);
			this.finish();
			break;
		default:
			break;
		}
	}
	
	
	private void loadUsers() {
		// When the limit flag is set, a new batch is refused once two batches have been shown. For
		// example, after the intent batch and one reload the count is 2, so the next change posts
		// SpeedMatchEvent(1) and closes the dialog.
		if(AppPrefs.getBoolean(PrefKeys.SPEED_MATCH_LIMIT, false)&&AppPrefs.getInt(PrefKeys.SPEED_MATCH_SHOWN_COUNT, 0)>=2){
			EventBus.getDefault().post(new SpeedMatchEvent(1));
			this.finish();
			return;
		}
		this.requesting=true;
		CommentService.getInstance().getSpeedMatchUsers(this, this.requesting, this.createSuccessListener(), this.createErrorListener());
	}

	private Response.Listener<SpeedMatchResponse> createSuccessListener(){
		return new Response.Listener<SpeedMatchResponse>() {
			@Override
			public void onResponse(SpeedMatchResponse response) {
				if(response!=null&&response.data!=null&&response.isSuccess()){
					// A count of 0 means no batches remain: SpeedMatchEvent(0) is posted and the
					// dialog closes, even if this response carried users.
					if(response.isSuccess()&&response.data!=null&&response.data.count==0){
						EventBus.getDefault().post(new SpeedMatchEvent(0));
						finish();
					}else{
						// spareCount is taken from the server's count, so the change-users button
						// follows what the server reports rather than a local countdown.
						spareCount=response.data.count;
						if(response.data.csAccountList!=null&&response.data.csAccountList.users!=null){
							users = response.data.csAccountList.users;
							adapter.setUsers(users);
							// The chosen user is not in the new batch.
							selectedUser = null;
							AppPrefs.putInt(PrefKeys.SPEED_MATCH_SHOWN_COUNT, AppPrefs.getInt(PrefKeys.SPEED_MATCH_SHOWN_COUNT, 0)+1);
							AppPrefs.commit();
						}else{
							com.l99.log.Logger.e("devlog", "response.data.csAccountList.users==null");
						}
					}
				}else{
					Toast.makeText(CSSpeedMatchDialogActivity.this, "获取速配信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
	private Response.ErrorListener createErrorListener(){
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if(CSSpeedMatchDialogActivity.this==null){
					
				}
			}
		};
	}
}
