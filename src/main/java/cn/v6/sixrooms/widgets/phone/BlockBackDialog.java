/*
 * Dialog that swallows the Back key: onKeyDown returns true for KEYCODE_BACK so the dialog stays
 * open, and hands every other key to Dialog.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class BlockBackDialog extends Dialog {

    public BlockBackDialog(Context context) {
    	super(context);
    }
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
