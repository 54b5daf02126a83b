/*
 * Reports audio/video solution errors for the room activity by throwing an unchecked exception
 * that carries the error code.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.avsolution.common.IAVSolution;

class AvSolutionListener implements IAVSolution {

	final RoomActivity activity;

	AvSolutionListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void reportException(int errorCode) {
		// Nothing is caught here, so the RuntimeException propagates to whichever caller invoked
		// reportException.
		throw new RuntimeException("initSolutionException " + "errorCode = "
				+ errorCode);
	}
}
