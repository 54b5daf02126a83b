/*
 * Hosts the online-show screen: it sets the activity_onlineshow layout and adds a new
 * OnlineShowFragment into the R.id.content container.
 */
package com.l99.v6coop_live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.l99.bed.R;

public class V6coopLiveActivity extends FragmentActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlineshow);
		getSupportFragmentManager().beginTransaction().add(R.id.content, new OnlineShowFragment()).commit();
	}
}
