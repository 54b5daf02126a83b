/*
 * Header for the gift list. It inflates its layout into itself and shows a question line that
 * fills in one of two gender words, chosen by the current user's gender. Tapping the header opens
 * a one-button tips dialog. The dialog's title repeats that line, and its body uses the same
 * gender word twice.
 */
package com.l99.ui.gift.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dialog_frag.CommonOneBtnTipsDialogFragment;
import com.l99.dialog_frag.DialogFragmentHelper;

public class ViewGiftHeader extends LinearLayout {

    public ViewGiftHeader(Context context) {
        super(context);
        setup(context);
    }

    public ViewGiftHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_giftlist_head, this, true);
        TextView contentTxt = (TextView) v.findViewById(R.id.content_desc);
        String gender = "男生";
        // Only gender 1 switches the word; any other value keeps the default. The current user is
        // dereferenced here, so a signed-in user is required when the header is built.
        if (DoveboxApp.getInstance().getCurrentUser().gender == 1) {
            gender = "女生";
        }
        final String contentText = String.format("为什么要送礼？为什么%s喜欢礼物？", gender);
        // Copied into a final local because the click listener reads it after setup returns.
        final String finalGender = gender;
        contentTxt.setText(contentText);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs a FragmentActivity's fragment manager; with any other context
                // the tap does nothing.
                if (context instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) context;
                    CommonOneBtnTipsDialogFragment dlgFrag = (CommonOneBtnTipsDialogFragment) DialogFragmentHelper.showDialog(activity.getSupportFragmentManager(), CommonOneBtnTipsDialogFragment.class);
                    String tipsText = String.format("1.我们都喜欢大方的人，虽然只是虚拟礼物，但%s会有种被喜欢被认可的美妙感觉，从而大大提高交友的成功率。\n" +
                            "2.%s收到虚拟礼物后，会增加魅力值和积分，积分可在积分商城中兑换实物或者提取现金。\n" +
                            "3.送礼会增加你的财富值，开启更多功能。", finalGender, finalGender);
                    // Tips, title and button label are set on the instance that showDialog
                    // returns.
                    dlgFrag.setTips(tipsText);
                    dlgFrag.setTitle(contentText);
                    dlgFrag.setConfirmText("知道了");
                }
            }
        });

    }
}
