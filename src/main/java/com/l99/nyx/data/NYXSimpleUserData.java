/*
 * Wraps one SimpleUser under a user field, with no logic.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.SimpleUser;

public class NYXSimpleUserData{
	public SimpleUser user;
	public NYXSimpleUserData(SimpleUser user){
		this.user=user;
	}
}
