/*
 * Callbacks the service calls on track changes and page availability.
 */
package com.l99.music;

public interface PlayListener {

	void onTrackChanged(String title, PlayState playState);
	
	void onHasPrevious(boolean previous);
	
	void onHasNext(boolean next);
}
