/*
 * Serializable bean for a shared location with value equality. hashCode and equals use the same
 * three fields, so equal objects hash alike and the type can serve as a map key or set member.
 */
package com.l99.ui.chat.beans;

import java.io.Serializable;

/**
 * 位置消息的位置：经纬度和地点描述。两个位置在三项都相同时相等。
 */
public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private double latitude;
	private double longitude;
	private String locality;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLocality() {
		return locality;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp = Double.doubleToLongBits(latitude);
		// Folds the 64-bit pattern into an int by XOR of its two halves, as Double.hashCode does,
		// then mixes in the running result with prime 31.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(longitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((locality == null) ? 0 : locality.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		LocationInfo other = (LocationInfo) obj;
		// Comparing bit patterns rather than using == makes NaN equal NaN and 0.0 differ from
		// -0.0, which matches hashCode.
		if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(other.latitude))
			return false;
		if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(other.longitude))
			return false;
		// Two null localities count as equal; one null and one set do not.
		if (locality == null) {
			return other.locality == null;
		}
		return locality.equals(other.locality);
	}
}
