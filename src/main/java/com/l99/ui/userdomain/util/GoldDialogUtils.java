/*
 * Builds two confirmation dialogs through DialogFactory.createCommDialog. Both use the same icon
 * drawable and pass null as the last argument. One asks whether to recharge. The other shows a
 * formatted cost and asks the user to confirm a spend.
 */
package com.l99.ui.userdomain.util;

import android.app.Dialog;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.interfaces.OnConfirmListener;

import java.text.NumberFormat;

public class GoldDialogUtils {
	
	/**提示充值*/
	public static Dialog remindRecharge(BaseAct activ, OnConfirmListener listener){
		int flag = R.drawable.icon_longbi;
		Dialog mDialog = DialogFactory.createCommDialog(activ,activ.getString(R.string.remind),
				activ.getString(R.string.whether_recharge), flag, activ.getString(R.string.recharge),listener,null);
		return mDialog;
	}
	/**消费确认*/
	public static Dialog expenseGoldDialog(int price,BaseAct activ,OnConfirmListener listener,String moneyFlag){
		StringBuffer sb = new StringBuffer();
		// NumberFormat.getInstance() uses the default locale's grouping, so a price of 12000
		// becomes "12,000" in an English locale, and then moneyFlag is appended after the number.
		sb.append(activ.getString(R.string.cost)).append(NumberFormat.getInstance().format(price)).append(moneyFlag);
		int flag = R.drawable.icon_longbi;
		Dialog mDialog = DialogFactory.createCommDialog(activ,activ.getString(R.string.verification_choce),sb.toString(),
				flag, activ.getString(R.string.presentation),listener,null);
		return mDialog;
	}
}
