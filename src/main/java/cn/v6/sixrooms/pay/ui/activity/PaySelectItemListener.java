package cn.v6.sixrooms.pay.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking an amount in the drop-down selects it and closes the drop-down.
 */
class PaySelectItemListener implements AdapterView.OnItemClickListener {
	final AlipayActivity activity;

	PaySelectItemListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedBean = activity.payList.get(position);
		activity.alipayTextView.setText(activity.selectedBean.getContent());
		activity.selectPopup.dismiss();
	}
}
