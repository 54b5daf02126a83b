/*
 * Callback that receives the full user object after the user's information changes.
 */
package com.l99.interfaces;

import com.l99.dovebox.common.data.dao.UserFull;

public interface IUserChanged {
	/**
	 *  用户信息改变
	 * @param userFull
	 */
	public void userInfoChanged(UserFull userFull);
}
