package cn.v6.sixrooms.pay.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking an amount selects it for the card payment and closes the drop-down.
 */
class PayCardSelectItemListener implements AdapterView.OnItemClickListener {
	final PayCardActivity activity;

	PayCardSelectItemListener(PayCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedMoney = activity.selectList.get(position);
		activity.payInfoView.setText(activity.selectedMoney.getContent());
		activity.selectPopup.dismiss();
	}
}
