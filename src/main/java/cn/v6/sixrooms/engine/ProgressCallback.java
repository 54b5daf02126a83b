/*
 * Listener reporting a checked state, a failure with result and message, integer progress and an
 * enabled flag.
 */
package cn.v6.sixrooms.engine;

public interface ProgressCallback {
	public void onChecked(boolean checked);
	
	public void onFailed(String result,String msg);
	
	public void onProgress(int progress);
	
	public void onEnabled(boolean enabled);
}
