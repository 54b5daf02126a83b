/*
 * Chooses the broker port for an identity.
 */
package com.calmeto.mqttsdk.utils;

/**
 * MQTT库
 *
 * 端口选择：配置了端口列表时按身份标识的哈希固定选其中一个，同一用户每次连同一个端口；
 * 没有列表时用默认端口
 */
public class PortPicker {

	private PortPicker() {
	}

	public static int pickPort(int defaultPort, int[] ports, String identity) {
		if (ports == null || ports.length == 0) {
			return defaultPort;
		}
		if (StringUtils.isEmpty(identity)) {
			return ports[0];
		}
		// Masking with Integer.MAX_VALUE clears the sign bit, so a negative hash still gives an
		// index inside the array; Math.abs would fail for Integer.MIN_VALUE.
		int index = (identity.hashCode() & Integer.MAX_VALUE) % ports.length;
		return ports[index];
	}
}
