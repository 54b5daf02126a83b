package cn.v6.sixrooms.pay.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a carrier (mobile or unicom) selects it and closes the drop-down.
 */
class PayCardSupplyItemListener implements AdapterView.OnItemClickListener {
	final PayCardActivity activity;

	PayCardSupplyItemListener(PayCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedBean = activity.payTypeList.get(position);
		activity.supplyContentView.setText(activity.selectedBean.getContent());
		activity.supplyPopup.dismiss();
	}
}
