package cn.v6.sixrooms.adapter;

import android.view.View;

// hands the clicked item's "w" entry to the adapter's owner
class MapItemClickListener implements View.OnClickListener {
	private final int position;
	final ExchangeAdapter outer;

	MapItemClickListener(ExchangeAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// position is fixed when the listener is created; a "w" value that is not a String throws
		// ClassCastException.
		outer.context.exchangeCoin( outer.exchangeList.get(position).get("w"));

	}
}
