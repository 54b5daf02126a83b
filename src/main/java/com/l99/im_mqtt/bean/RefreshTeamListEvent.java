/*
 * Event that may carry a sort order; the no-argument constructor leaves sortTypeEnum null, so
 * readers must handle null as no order given.
 */
package com.l99.im_mqtt.bean;

import java.io.Serializable;

public class RefreshTeamListEvent implements Serializable {

	private SortTypeEnum sortTypeEnum = null;
	
	public RefreshTeamListEvent() {
		super();
	}

	public RefreshTeamListEvent(SortTypeEnum sort) {
		super();
		this.sortTypeEnum = sort;
	}

	public SortTypeEnum getSortTypeEnum() {
		return sortTypeEnum;
	}

	/**
	 * getValue maps sortByTime to 1 and sortByHot to 2.
	 */
	public enum SortTypeEnum {
		sortByTime(1),
		
		sortByHot(2);
		
		private int value = 0;
		SortTypeEnum(int value){
			this.value = value;
		}
		
		public int getValue(){
			return value;
		}
	}
}
