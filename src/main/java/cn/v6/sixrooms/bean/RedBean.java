/*
 * Holds a red envelope count as text; callers parse currentRed themselves, and it is null until
 * set.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 红包数量。
 */
public class RedBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String currentRed;

	public String getCurrentRed() {
		return currentRed;
	}

	public void setCurrentRed(String currentRed) {
		this.currentRed = currentRed;
	}

}
