package com.l99.ui.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.l99.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * base adapter for a list view. extend this class and set the layout id,
 * rewrite bindView. notice there is a ResultCallback interface,
 * And BaseListAdapter expect its inner view to implement this interface.
 * 
 */
public class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> items;
	/**
	 * False until a non-null list arrives. While false, the count is 0 and getView throws.
	 */
	protected boolean dataValid;
	protected Integer layoutId;

	/**
	 * @param context
	 *            context used to inflate the views
	 */
	public BaseListAdapter(Context context) {
		this.context = context;
		this.dataValid = false;
	}
	
	/**
	 * Unlike setItems, this method doesn't point the items to the param.
	 * It only copies the param's elements to an inner structure.
	 * @param newData
	 */
	public void updateItems(List<T> newData) {
		// Copies elements, so later edits to newData are not seen. If items still holds a list
		// passed to setItems, that caller's list is cleared and refilled in place.
		if (newData != null) {
			dataValid = true;
			if (items != null) {
				List<T> copy = new ArrayList<T>(newData);
				items.clear();
				items.addAll(copy);
			} else {
				items = new ArrayList<T>();
				items.addAll(newData);
			}
			notifyDataSetChanged();
		} else {
			this.dataValid = false;
			notifyDataSetInvalidated();
		}
	}

	/**
	 * Keeps the caller's reference. Later edits to it show after the next notifyDataSetChanged.
	 */
	public void setItems(List<T> items) {
		if (items != null) {
			this.dataValid = true;
			this.items = items;
			notifyDataSetChanged();
		} else {
			this.dataValid = false;
			notifyDataSetInvalidated();
		}
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return (dataValid && items != null) ? items.size() : 0;
	}

	/**
	 * default return item at index position
	 */
	@Override
	public Object getItem(int position) {
		return (dataValid && items != null) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or removed.
		return (dataValid && items != null) ? position : 0;
	}

	/**
	 * what this method will do: 1. retrieve the view using layout id 2. call
	 * bindView to pass the value into view
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!dataValid) {
			throw new IllegalStateException("this should only be called when the data is valid");
		}
		if (position < 0 || position >= items.size()) {
			throw new IllegalStateException("couldn't get view at this position " + position);
		}
		T item = items.get(position);
		View targetView = convertView;

		if (convertView == null) {
			// A new view is created only when there is no recycled one. The last argument is the
			// view type, not the position.
			targetView = createView(context, item, parent, getItemViewType(position));
		}
		bindView(targetView, position, item);

		return targetView;
	}

	/**
	 * default implements inflate the layout when a layout id is set,
	 * otherwise return null.
	 */
	@SuppressWarnings("unchecked")
	public View createView(Context context, T item, ViewGroup parent, int viewType) {
		View view = null;
		if (layoutId != null) {
			view = LayoutInflater.from(context).inflate(layoutId, null);
			// A ResultCallback view gets onStart once when created, then onSuccess for each item
			// bound to it.
			if (view instanceof ResultCallback) {
				((ResultCallback<T>) view).onStart();
			}
		}
		return view;
	}

	/**
	 * bind a view(along with its item) at position. notice using default
	 * implements, the view should be an instance of ResultCallback, or this step
	 * will be skipped.
	 * 
	 * @param view
	 * @param position
	 * @param item
	 */
	@SuppressWarnings("unchecked")
	public void bindView(View view, int position, T item) {
		// Null items skip binding, so a recycled view keeps the previous item's content.
		if (item != null && view instanceof ResultCallback) {
			((ResultCallback<T>) view).onSuccess(item);
		}
	}

}
