/*
 * AlertDialog that closes itself: show starts a background thread that, after each 3-second sleep,
 * posts a message to a Handler, and the Handler calls dismiss on its own thread. dismiss clears
 * the running flag, ending the thread's loop at its next check.
 */
package com.l99.dovebox.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.l99.bed.R;

public class AutoDismissDialog extends AlertDialog {
    String message;

    public AutoDismissDialog(Context context, String message, int layoutType) {
        super(context);
        this.message = message;
        this.layoutType = layoutType;
        setCanceledOnTouchOutside(true);
    }
    private int layoutType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 0 shows the message layout and fills in the text, type 1 shows the titled layout
        // without setting the message, and any other value sets no content view.
        switch(layoutType){
            case 0:
                setContentView(R.layout.view_dialog_auto_dismiss);
                ((TextView)findViewById(R.id.message)).setText(message);
                break;
            case 1:
                setContentView(R.layout.view_dialog_with_title_auto_dismiss);
                break;
        }
    }
    int dismissWhat = 1;
    @Override
    public void show() {
        super.show();
        timer.start();
    }

    @Override
    public void dismiss() {
        // Guarded so a timer message arriving after the dialog already closed only clears the
        // flag.
        if (getWindow() != null && isShowing())
            super.dismiss();
        running = false;
    }

    boolean running = true;
    private Thread timer = new Thread() {
        @Override
        public void run() {
            super.run();
            while(running){
                try {
                    Thread.sleep(3000);
                    Message msg = handler.obtainMessage();
                    msg.what = dismissWhat;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Built without a looper argument, so it runs on the looper of the thread that creates the
     * dialog, not on the timer thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==dismissWhat){
                dismiss();
            }
        }
    };
}
