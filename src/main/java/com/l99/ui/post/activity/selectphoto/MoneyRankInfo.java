/*
 * Holder for a wealth ranking entry, storing the rank type, value and rank exactly as passed.
 */
package com.l99.ui.post.activity.selectphoto;

public class MoneyRankInfo {
	
	public String rank_type;  // 排行类型
	public String tuhao_value;  //土豪值
	public String tuhao_rank; //土豪值排行
	
	public MoneyRankInfo(String type, String value, String rank){
		this.rank_type = type;
		this.tuhao_value = value;
		this.tuhao_rank = rank;
	}

}
