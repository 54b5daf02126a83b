/*
 * Follow-relation event codes in category 8: item 1 for a single follow, item 2 for a mutual
 * follow.
 */
package com.l99.im.bed.constant;

public class RelationConstants {
	
	/*** notice 
	 * 关注
	 */
	public static final String ATTENTIONED = "8|1";
	
	/*** notice 
	 * 相互关注
	 */
	public static final String ATTENTIONEDEACH = "8|2";
}
