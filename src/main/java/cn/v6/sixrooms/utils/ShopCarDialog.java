/*
 * A confirmation dialog with an icon beside its content, laid out and wired in the constructor so
 * its setters work before show. The dialog handles its own button clicks: each click notifies the
 * optional listener, then closes the dialog.
 */
package cn.v6.sixrooms.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.ResIds;

public class ShopCarDialog extends Dialog implements View.OnClickListener {

	private ShopCarListener listener;
	private TextView titleView;
	private TextView contentView;
	private TextView cancelView;
	private TextView okView;
	private ImageView iconView;
	
	public ShopCarDialog(Context context, int themeResId){
		super(context, themeResId);
		// This must come before setContentView, or Android rejects the feature request.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.sixrooms_phone_dialog_shop_car);
		findViews();
		setClickListeners();
		// Touching outside doesn't cancel the dialog; only the buttons or back close it.
		setCanceledOnTouchOutside(false);
	}
	
	private void setClickListeners() {
		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);		
	}

	public ShopCarDialog(Context context) {
		// Defaults to the same ImprovedDialog theme that ConfirmDialog uses.
		this(context, ResIds.ImprovedDialog);
	}
	
	private void findViews(){
		iconView = (ImageView) findViewById(IdRes.iv_toTheLeftOf_content);
		titleView = (TextView) findViewById(IdRes.title);
		contentView = (TextView) findViewById(IdRes.content);
		cancelView = (TextView) findViewById(IdRes.cancel);
		okView = (TextView) findViewById(IdRes.ok);
	}
	
	public void setTitleText(CharSequence text){
		titleView.setText(text);
	}
	
	public void setContentText(CharSequence text){
		contentView.setText(text);
	}
	
	public void setOkText(CharSequence text){
		okView.setText(text);
	}
	
	public void setCancelText(CharSequence text){
		cancelView.setText(text);
	}
	
	public void setListener(ShopCarListener listener){
		this.listener = listener;
	}
	
	/**设置内容左侧图标*/
	public void setIconResource(int resid){
		iconView.setImageResource(resid);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clicks from any other view are ignored and don't dismiss the dialog.
		if(id==IdRes.cancel){
			if (listener != null){
				listener.onCancel();
			}
			// Dismissed even with no listener set, so the button always closes the dialog.
			this.dismiss();
		}else if(id==IdRes.ok){
			if (listener != null){
				listener.onConfirm();
			}
			this.dismiss();
		}
	}
}
