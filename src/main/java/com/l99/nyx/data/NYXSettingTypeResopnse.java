/*
 * Holder for the list of setting items carried in a setting response's data field.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.SettingItem;

import java.util.List;

public class NYXSettingTypeResopnse{
	public List<SettingItem> datas;
	public NYXSettingTypeResopnse(List<SettingItem> datas){
		this.datas=datas;
	}
}
