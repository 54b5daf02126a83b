/*
 * Immutable-style holder for a charm ranking entry, storing the rank type, charm value and rank
 * exactly as passed.
 */
package com.l99.ui.post.activity.selectphoto;

public class CharmsRankInfo {
	
	public String rank_type;  // 魅力值排行类型
	public String charm_value;  // 魅力值
	public String charm_rank; //魅力值排行
	
	public CharmsRankInfo(String type, String value, String rank){
		this.rank_type = type;
		this.charm_value = value;
		this.charm_rank = rank;
	}

}
