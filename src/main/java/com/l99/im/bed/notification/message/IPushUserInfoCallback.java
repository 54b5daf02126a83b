/*
 * Callbacks for changes to level, experience, coins and rankings, each handed the pushed text by
 * PushTextMessageManager's same-named method.
 */
package com.l99.im.bed.notification.message;

public abstract interface IPushUserInfoCallback {
	/** 升级 */
	public void onLevelUp(String content);

	/** 经验值变化 */
	public void onExperienceUp(String content);

	/** 龙币变化 */
	public void onChangeDragonCoin(String content);

	/** 魅力排行榜变化 */
	public void onChangeCharmList(String content);

	/** 本地土豪排行榜变化 */
	public void onChangeLocalRicherList(String content);

}
