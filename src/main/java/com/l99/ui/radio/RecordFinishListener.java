package com.l99.ui.radio;

/**
 * Called for a kept recording with the pressed seconds and the output file.
 */
public interface RecordFinishListener {
	/**
	 * 录制音频结束
	 * @param seconds 时间
	 * @param path 路径
	 */
	public void onRecordFinished(float seconds,String path);
}
