/*
 * Callback with a single method that receives the clicked view.
 */
package com.l99.ui.user;

import android.view.View;

public interface OnViewClickListener{
	
	public void onClick(View view);
	
}
