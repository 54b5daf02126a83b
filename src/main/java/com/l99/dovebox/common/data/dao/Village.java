/*
 * Parcelable place record with an id, name, category, coordinates and creation time. writeToParcel
 * writes the eight fields in a fixed order, and CREATOR reads them back in that same order into a
 * new Village, so both sides must change together. getLat and getLng return the coordinates as
 * decimal strings. toString, getName and getAddress all return name.
 */
package com.l99.dovebox.common.data.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class Village implements Parcelable {
	public String cat_image;

	public String getCatImage() {
		return cat_image;
	}

	public long local_id;
	public String name;
	public int cat_id;
	public String cat_name;
	public double lng;
	public double lat;
	public String create_time;

	public Village(long local_id, String name, int cat_id, String cat_name,
			String cat_image, double lng, double lat, String create_time) {
		this.local_id = local_id;
		this.name = name;
		this.cat_id = cat_id;
		this.cat_name = cat_name;
		this.cat_image = cat_image;
		this.lng = lng;
		this.lat = lat;
		this.create_time = create_time;
	}

	@Override
	public String toString() {
		// Returns name, so list adapters show the place name.
		return name;
	}

	public String getLat() {
		// String.valueOf on a double, e.g. 31.5 gives "31.5" and an unset 0 gives "0.0".
		return String.valueOf(lat);
	}

	public String getLng() {
		return String.valueOf(lng);
	}

	public long getId() {
		return local_id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns name as well; no separate address field exists.
	 */
	public String getAddress() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order: id, name, cat_id, cat_name, cat_image, lng, lat, create_time. lng comes
		// before lat, and the reader must match this order.
		dest.writeLong(local_id);
		dest.writeString(name);
		dest.writeInt(cat_id);
		dest.writeString(cat_name);
		dest.writeString(cat_image);
		dest.writeDouble(lng);
		dest.writeDouble(lat);
		dest.writeString(create_time);
	}

	public static Parcelable.Creator<Village> CREATOR = new Parcelable.Creator() {
		@Override
		public Village createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		@Override
		public Village[] newArray(int size) {
			return null;
		}

		public Village readFromParcel(Parcel source) {
			// Builds a placeholder with empty values, then overwrites every field from the parcel
			// in the order they were written.
			Village v = new Village(0, "", 0, "", "", 0, 0, "");
			v.local_id = source.readLong();
			v.name = source.readString();
			v.cat_id = source.readInt();
			v.cat_name = source.readString();
			v.cat_image = source.readString();
			v.lng = source.readDouble();
			v.lat = source.readDouble();
			v.create_time = source.readString();
			return v;
		}
	};

}
