/*
 * Callback that AudioRecorder fires once capture has actually begun.
 */
package com.l99.ui.radio;

public interface RecordStartListener {
	public void onRecordStarted();
}
