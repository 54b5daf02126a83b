/*
 * Builds the Dialog objects used by the group chat screens: a confirm-and-leave notice, a
 * dismiss-only notice, member action menus, a room notice, a loading box, confirm/cancel prompts
 * and a copy menu. Every factory inflates its own layout into a new Dialog themed with
 * MyDialogStyle, and most size the window to a fraction of DoveboxApp.screenWidth. Most return the
 * dialog unshown so the caller decides when to call show(); both createTwoButtonDialog overloads
 * show it themselves and return nothing. Side effects live only in click handlers: deleting a
 * room's stored message, clearing a static flag on MqGroupChatActivity, writing a preference, or
 * setting the clipboard.
 */
package com.l99.im_mqtt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.nav.PrefsHelper;
import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;

public class MqDialogForGroupChat {

    /**
     * Builds a blocking notice with two exits, the confirm button and the back key. Both delete
     * the stored group chat message for roomIdStr, clear MqGroupChatActivity.bIsBroadcastExit,
     * dismiss and finish the activity, so the two paths must be changed together.
     */
    public static Dialog createOneButtonDialog(final Activity activity,
            String message, final String roomIdStr) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.view_dialog_groupchat_onebutton, null, false);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Integer math multiplies before dividing so the fraction is kept: a 1080 pixel wide
        // screen gives 1080*4/5 = 864 pixels, while 4/5 alone would be 0.
        lp.width = DoveboxApp.screenWidth * 4 / 5;
        dialog.getWindow().setAttributes(lp);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        // With cancel and outside touch turned off, the key listener below is the only way back
        // out besides the button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ((TextView) view.findViewById(R.id.confirm))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MQTTDbOperation.getInstance().deleteOneGroupChatMsg(
                                roomIdStr);
                        // Clears the shared static flag on MqGroupChatActivity before finish()
                        // runs.
                        MqGroupChatActivity.bIsBroadcastExit = false;
                        dialog.dismiss();
                        activity.finish();
                    }
                });

        dialog.setOnKeyListener(new OnKeyListener() {
            // The dialog parameter here is the DialogInterface passed in and shadows the outer
            // variable; both are the same dialog object.
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only a back event with repeat count zero is acted on; auto-repeats from a held
                // key fall through and return false.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {

                    MQTTDbOperation.getInstance()
                            .deleteOneGroupChatMsg(roomIdStr);
                    MqGroupChatActivity.bIsBroadcastExit = false;
                    dialog.dismiss();
                    activity.finish();
                    // Returning true consumes the event so the dialog's own back handling does not
                    // also run.
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }

    /**
     * Dismiss-only notice on the same layout; btnContent replaces the button label only when
     * non-empty, so null or "" keeps the layout's text.
     */
    public static Dialog createOneButtonDialogSimple(final Activity activity,
                                               String message,String btnContent) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.view_dialog_groupchat_onebutton, null, false);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = DoveboxApp.screenWidth * 4 / 5;
        dialog.getWindow().setAttributes(lp);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        // Cancelable, unlike createOneButtonDialog, so back or an outside tap closes it with no
        // side effect.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_content=(TextView) view.findViewById(R.id.confirm);
        if(!TextUtils.isEmpty(btnContent)) {
             tv_content.setText(btnContent);
        }

        tv_content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        return dialog;
    }

    /**
     * Action menu for one member with owner change, kick out, report and send gift entries. All
     * entries share clickListener, so the caller must tell the actions apart by the clicked view.
     */
    public static Dialog createMemberManageDialog(final Activity activity,
            MessageProto$GroupUserProto gupProto, OnClickListener clickListener) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.view_dialog_group_member_manage, null, false);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = DoveboxApp.screenWidth * 4 / 5;
        dialog.getWindow().setAttributes(lp);
        ((TextView) view.findViewById(R.id.tv_member_dialog_title))
                .setText("对\"" + gupProto.getNickName() + "\"进行:");
        TextView tv_ownerChange = (TextView) view
                .findViewById(R.id.room_owner_change);
        TextView tv_kickOut = (TextView) view.findViewById(R.id.room_kick_out);
        TextView tv_report = (TextView) view
                .findViewById(R.id.tv_report_user);
        tv_ownerChange.setOnClickListener(clickListener);
        tv_kickOut.setOnClickListener(clickListener);
        tv_report.setOnClickListener(clickListener);

        TextView tv_sendGift = (TextView) view
                .findViewById(R.id.room_send_gift);
        View tv_sendGift_bottom_line=view.findViewById(R.id.room_send_gift_bottom_line);
        // A value of 0 wires the gift entry; any other value hides both the entry and its divider,
        // so no stray separator line is left.
        if (gupProto.getIsAnonymous() == 0) {
            tv_sendGift.setOnClickListener(clickListener);
        } else {
            tv_sendGift.setVisibility(View.GONE);
            tv_sendGift_bottom_line.setVisibility(View.GONE);
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * Reduced member menu whose layout has only report and send gift; the gift entry follows the
     * same anonymous rule as createMemberManageDialog.
     */
    public static Dialog createMemberManageByOccupantDialog(Activity activity,
            MessageProto$GroupUserProto gupProto, OnClickListener clickListener) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.view_dialog_group_member_manage_by_occupant, null,
                false);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = DoveboxApp.screenWidth * 4 / 5;
        dialog.getWindow().setAttributes(lp);
        ((TextView) view.findViewById(R.id.tv_member_dialog_title))
                .setText("对\"" + gupProto.getNickName() + "\"进行:");
        TextView tv_report = (TextView) view
                .findViewById(R.id.tv_report_user);
        tv_report.setOnClickListener(clickListener);

        TextView tv_sendGift = (TextView) view
                .findViewById(R.id.room_send_gift);
        View tv_sendGift_bottom_line=view.findViewById(R.id.room_send_gift_bottom_line);
        if (gupProto.getIsAnonymous() == 0) {
            tv_sendGift.setOnClickListener(clickListener);
        } else {
            tv_sendGift.setVisibility(View.GONE);
            tv_sendGift_bottom_line.setVisibility(View.GONE);
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * Room notice with an image from url and the text str, sized to five sixths of the screen (900
     * pixels on a 1080 wide screen).
     */
    public static Dialog createGroupRoomNote(Context context,String str,String url){
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_group_room_note, null, false);
        dialog.setContentView(view);
        ImageView anonymous_note_img= (ImageView)view.findViewById(R.id.anonymous_img);
        ImageLoader2.getInstance().displayImage(url,anonymous_note_img,ImageOptions.noteImageOptions());
        TextView anonymous_text= (TextView)view.findViewById(R.id.anonymous_text);

        anonymous_text.setText(str);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = DoveboxApp.screenWidth * 5 / 6;
        dialog.getWindow().setAttributes(lp);
        view.findViewById(R.id.sure_note).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button records isFirstEnterGroupRoom as false; cancelability is left
                // at the Dialog default, so closing by back or an outside tap leaves the
                // preference unchanged. commit() writes the value out.
                PrefsHelper.putBoolean("isFirstEnterGroupRoom",false);
                PrefsHelper.commit();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Loading box with a message and no width change; it is returned unshown for the caller to
     * show and dismiss.
     */
    public static Dialog createLoadingDialog(Context context, String content) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);

        View view = LayoutInflater.from(context).inflate(
                R.layout.view_dialog_loading_with_content_bg, null, false);

        TextView tv_content = (TextView) view.findViewById(R.id.message);
        tv_content.setText(content);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Confirm/cancel prompt that shows itself. Only confirm notifies the listener, with -1
     * (DialogInterface.BUTTON_POSITIVE); cancel just dismisses. A null title leaves the layout's
     * title text as is.
     */
    public static void createTwoButtonDialog(Context context, String title, String content,final android.content.DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);

        View view = LayoutInflater.from(context).inflate(
                R.layout.view_dialog_with_two_button_bg, null, false);

        TextView tv_content = (TextView) view.findViewById(R.id.message);
        tv_content.setText(content);
        if(title!=null){
            TextView tv_title = (TextView) view.findViewById(R.id.title);
            tv_title.setText(title);
        }
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = DoveboxApp.screenWidth * 4 / 5;
        dialog.getWindow().setAttributes(lp);
        

        view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // listener must not be null; it runs before dismiss(), so it still sees the dialog
                // open.
                listener.onClick(dialog,-1);
            	if (DoveboxApp.getInstance().getCurrentUser()!=null)
				{
				}
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Overload with custom button labels, each applied only when non-empty. Unlike the first
     * overload, both buttons notify the listener, confirm with -1 (BUTTON_POSITIVE) and cancel
     * with -2 (BUTTON_NEGATIVE).
     */
    public static void createTwoButtonDialog(Context context, String title, String content, String str_yview,String str_nview,final android.content.DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);

        View view = LayoutInflater.from(context).inflate(
                R.layout.view_dialog_with_two_button_bg, null, false);

        TextView tv_content = (TextView) view.findViewById(R.id.message);
        tv_content.setText(content);
        if(title!=null){
            TextView tv_title = (TextView) view.findViewById(R.id.title);
            tv_title.setText(title);
        }

        TextView tv_view= (TextView)view.findViewById(R.id.confirm);
        TextView nv_view=(TextView)view.findViewById(R.id.cancel);

        if(!TextUtils.isEmpty(str_yview)) {
            tv_view.setText(str_yview);
        }
        if(!TextUtils.isEmpty(str_nview)) {
            nv_view.setText(str_nview);
        }

        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = DoveboxApp.screenWidth * 4 / 5;
        dialog.getWindow().setAttributes(lp);

        // Closing by back or an outside tap calls neither handler, so the listener hears nothing
        // in that case.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        tv_view.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onClick(dialog,-1);
                dialog.dismiss();
            }
        });

        nv_view.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onClick(dialog,-2);
                dialog.dismiss();
            }
        });

        dialog.show();
    }



    /**
     * Message option menu whose copy entry puts sourcestr on the clipboard and closes the menu.
     */
    public static Dialog createOptionDialog(final Context context,final String sourcestr){
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_group_msg_list_option, null, false);
        TextView copy_textview =(TextView)view.findViewById(R.id.text_copy);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = DoveboxApp.screenWidth * 4 / 5;
        dialog.getWindow().setAttributes(lp);
        copy_textview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the text-only android.text.ClipboardManager; setText replaces whatever the
                // clipboard held.
                android.text.ClipboardManager clip = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(sourcestr);
                dialog.dismiss();
            }
        });

        return dialog;
    }
}
