/*
 * Holds one group of Expression entries plus the group's metadata, and can travel through an
 * Android Parcel. writeToParcel writes the list as a parcelable array, then the scalar fields in a
 * fixed order. CREATOR reads them back in that same order into an instance made by the no-argument
 * constructor, so the two must change together. Each nested Expression is written and rebuilt by
 * its own Parcelable code.
 */
package com.l99.ui.caca.voo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 表情组VO
 * 
 * 
 */
public class Expressions implements Parcelable {

    /**
     * Returns the field itself rather than a copy, so changes made through the returned list show
     * up in this object.
     */
    public ArrayList<Expression> getExpressions() {
        return expressions;
    }

    /**表情数据*/
    public ArrayList<Expression> expressions;
    /**表情组Id*/
	public int groupId;
	/**表情组名称*/
	public String name;
	/**表情组简介*/
	public String description;
	/**表情Banner*/
	public String bgImages;
	/**表情组价格*/
	public double price;
	/**表情顺序*/
	public int queue;
	/**
	 * Parcelling writes buy and isDownload as the ints 1 or 0, because they are sent as ints
	 * rather than booleans.
	 */
	public String download;
	public boolean buy;
	public boolean isDownload;

    public void setExpressions(ArrayList<Expression> expressions) {
        this.expressions = expressions;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBgImages() {
        return bgImages;
    }

    public void setBgImages(String bgImages) {
        this.bgImages = bgImages;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQueue() {
        return queue;
    }

    public void setQueue(int queue) {
        this.queue = queue;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    /**
     * The getter for the boolean flag reuses the flag's own name. The overloaded
     * setDownload(boolean) sets it, while setDownload(String) and getDownload handle the separate
     * download string.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public Expressions(ArrayList<Expression> expressions, int groupId, String name, String description, String bgImages,
            double price, int queue, String download, boolean buy, boolean isDownload) {
        super();
        this.expressions = expressions;
        this.groupId = groupId;
        this.name = name;
        this.description = description;
        this.bgImages = bgImages;
        this.price = price;
        this.queue = queue;
        this.download = download;
        this.buy = buy;
        this.isDownload = isDownload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Expressions must be non-null here, because toArray is called on it before anything is
        // written. The typed array lets each element be written as its own Parcelable.
        dest.writeParcelableArray(expressions.toArray(new Expression[expressions.size()]), flags);
        dest.writeInt(groupId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(bgImages);
        dest.writeDouble(price);
        dest.writeInt(queue);
        dest.writeString(download);
        // Each boolean is written as 1 for true and 0 for false. The reader treats only 1 as true.
        dest.writeInt(buy ? 1 : 0);
        dest.writeInt(isDownload ? 1 : 0);
    }

    public static final Creator<Expressions> CREATOR = new Creator<Expressions>() {
        @Override
        public Expressions[] newArray(int size) {
            return new Expressions[size];
        }

        @Override
        public Expressions createFromParcel(Parcel source) {
            // Starts from the no-argument constructor and fills the fields one by one. Every read
            // must follow the write order above.
            Expressions exps = new Expressions();
            // Passing Expression's class loader lets the nested objects be rebuilt through
            // Expression.CREATOR.
            Parcelable[] pars = source.readParcelableArray(Expression.class.getClassLoader());
            // Copies the Parcelable[] into an Expression[], which fails if an element is not an
            // Expression. It then wraps the array in a new, resizable ArrayList, so the result is
            // not tied to the arrays.
            exps.expressions = new ArrayList<Expression>(Arrays.asList(Arrays.asList(pars).toArray(
                    new Expression[pars.length])));
            exps.groupId = source.readInt();
            exps.name = source.readString();
            exps.description = source.readString();
            exps.bgImages = source.readString();
            exps.price = source.readDouble();
            exps.queue = source.readInt();
            exps.download = source.readString();
            exps.buy = source.readInt() == 1 ? true : false;
            exps.isDownload = source.readInt() == 1 ? true : false;
            return exps;
        }
    };

    /**
     * Used by CREATOR. It leaves expressions null and the other fields at their defaults until
     * they are assigned.
     */
    public Expressions() {
        super();
    }

}
