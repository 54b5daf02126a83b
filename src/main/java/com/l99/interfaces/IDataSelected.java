/*
 * Generic callback that hands the selected value, of type Data, to the listener.
 */
package com.l99.interfaces;

public interface IDataSelected<Data> {
	public void onDataSelected(Data data);
}
