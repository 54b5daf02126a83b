/*
 * Two media cache types, each holding a fixed type string returned by getType.
 */
package com.l99.dovebox.common.httpclient;

public enum PhotoCache {

	_MEDIA_WIDTH_140("cache-140x10-00"),
	_MEDIA_WIDTH_220("cache-220x10-00");
	
	private String mType;
	
	PhotoCache(String type){
		mType =type;
	}
	
	public String getType(){
		return this.mType;
	}

}
