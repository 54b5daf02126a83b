/*
 * Holds one expression's id, group id, name and file path, and lets Android pass it through a
 * Parcel. writeToParcel and CREATOR must keep the same field order.
 */
package com.l99.ui.caca.voo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表情VO
 * 
 * 
 */
public class Expression implements Parcelable {

	public long expressionId;
	public int groupId;
	public String name;
	public String filePath;

	public Expression(long expressionId, int groupId, String name, String filePath) {
		super();
		this.expressionId = expressionId;
		this.groupId = groupId;
		this.name = name;
		this.filePath = filePath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(expressionId);
		dest.writeInt(groupId);
		dest.writeString(name);
		dest.writeString(filePath);
	}

	public static final Creator<Expression> CREATOR = new Creator<Expression>() {
		@Override
		public Expression[] newArray(int size) {
			return new Expression[size];
		}

		@Override
		public Expression createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the reads follow the write order: long,
			// int, name, filePath. Swapping the two readString calls would silently swap name and
			// path.
			return new Expression(source.readLong(), source.readInt(), source.readString(), source.readString());
		}
	};

}
