/*
 * Builds a screen where a user composes a group red packet. The user chooses a currency (moneyType
 * 1 or 2), a packet kind (redPacketType 1 or 0), a count, an amount and an optional greeting.
 * getContainerView inflates the layout, wires the listeners and two text watchers, then calls
 * initData to fetch and show both balances. The watchers and the toggles in onClick share
 * moneyType and redPacketType, and use them to keep the computed total in amountLabelTv and the
 * send button's enabled state in step with the inputs. Send validates the input, filters the
 * greeting and calls sendRedPacket. whenGiveRedPacketOk then either posts the group message,
 * updates the session and finishes, or offers a recharge on the balance error codes.
 */
package com.l99.im_mqtt.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.filter.SensitiveWordFilter;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.dialog.AutoDismissDialog;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.bean.RedPacketRespone;
import com.l99.interfaces.ConfirmListener;
import com.l99.msg.time.DurationHolder;
import com.l99.msg.time.MillisHolder;
import com.l99.nav.Navigator;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnClickListener so that one id switch in onClick handles every view registered in
 * getContainerView.
 */
public class CSRedPacketBedAct extends BaseAct implements View.OnClickListener {
    View mRootView;
    Button sendBn;
    /**
     * amountLabelTv shows the computed total. Both watchers and the packet-type toggle rewrite it,
     * and the currency toggle edits its string in place.
     */
    TextView bedMoneyTv, bedPointTv, rechageTv, bedPointTypeTv, bedMoneyTypeTv, num_member, amountLabel01, amountLabel02, redPacketTypeLabelTv, redPacketTypeTv, amountLabelTv;
    EditText amountEt, numEt, textEt;
    /**
     * mDialog is the bottom sheet built on the first tap of the top option and reused after that.
     * mDialog02 holds the recharge confirm dialog so that its confirm callback can dismiss it.
     */
    Dialog mDialog, mDialog02;
    View optionView;
    Button receiverRedPacketTv, sendRedPacketTv;
    /**
     * redPacketType: 0--拼手气红包, 1--普通红包
     */
    int moneyType = 1, redPacketType = 1;
    /**
     * Assigned at the end of getContainerView and used only by the label taps in onClick to force
     * the soft keyboard.
     */
    InputMethodManager mImm;
    ImageView amountLabelIcon;

    /**
     * Hides the shared header because this layout has its own back and option controls, wired in
     * the no-argument setTitleTop().
     */
    @Override
    protected void setTitleTop(HeaderBackTopView mHeadTitleTopView) {
        mHeadTitleTopView.setVisibility(View.GONE);
    }

    /**
     * Wires the layout's own back and option buttons. It must run after mRootView is inflated,
     * which getContainerView does first.
     */
    protected void setTitleTop() {
        mRootView.findViewById(R.id.view_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRootView.findViewById(R.id.view_top_option).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first tap builds the sheet once and caches it in mDialog. Later taps toggle
                // it: they dismiss it if it is showing, otherwise they log the event and show it
                // again. The listeners and window settings below are therefore applied only once.
                if (mDialog == null) {
                    AppUtils.logEvent("redbag_mine");
                    mDialog = new Dialog(CSRedPacketBedAct.this, R.style.title_message_dialog);
                    mDialog.setCancelable(true);
                    mDialog.setCanceledOnTouchOutside(true);
                    View dialogView = LayoutInflater.from(CSRedPacketBedAct.this).inflate(R.layout.activity_redpacket_bed_dialog, null, false);
                    mDialog.setContentView(dialogView);
                    receiverRedPacketTv = (Button) dialogView.findViewById(R.id.receiver_red_packet);
                    sendRedPacketTv = (Button) dialogView.findViewById(R.id.send_red_packet);
                    receiverRedPacketTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.logLabeledEvent("收到的红包", "redbag_mine_popup");
                            // Each choice dismisses the sheet before navigating, so the sheet is
                            // not still open on return.
                            mDialog.dismiss();
                            Navigator.startActivity(CSRedPacketBedAct.this, CSRedPacketReceAct.class, null, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                    });
                    sendRedPacketTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.logLabeledEvent("发出的红包", "redbag_mine_popup");
                            mDialog.dismiss();
                            Navigator.startActivity(CSRedPacketBedAct.this, CSRedPacketSendAct.class, null, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                    });
                    dialogView.findViewById(R.id.cancel_btn_txt).setOnClickListener(new View.OnClickListener() { //取消
                        public void onClick(View arg0) {
                            AppUtils.logLabeledEvent("取消", "redbag_mine_popup");
                            mDialog.dismiss();
                        }
                    });
                    // Sizes the window to DoveboxApp.screenWidth, pins it to the bottom and
                    // applies the slide style, which gives a full-width bottom sheet.
                    Window dialogWindow = mDialog.getWindow();
                    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                    lp.width = DoveboxApp.screenWidth;
                    mDialog.getWindow().setAttributes(lp);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setWindowAnimations(R.style.redpacket_style);
                    mDialog.show();
                } else {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    } else {
                        AppUtils.logEvent("redbag_mine");
                        mDialog.show();
                    }
                }
            }
        });
    }
    @Override
    protected View getContainerView() {
        // Fields are bound on mRootView before the listeners are added and before initData runs,
        // because initData writes to num_member and the balance views.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_redpacket_bed, null);
        setTitleTop();
        optionView = mRootView.findViewById(R.id.ll_optionView);
        bedMoneyTv = (TextView) mRootView.findViewById(R.id.bed_money);
        bedPointTv = (TextView) mRootView.findViewById(R.id.bed_point);
        rechageTv = (TextView) mRootView.findViewById(R.id.recharge);
        bedPointTypeTv = (TextView) mRootView.findViewById(R.id.bed_point_type);
        bedMoneyTypeTv = (TextView) mRootView.findViewById(R.id.bed_money_type);
        numEt = (EditText) mRootView.findViewById(R.id.num);
        num_member = (TextView) mRootView.findViewById(R.id.num_member);
        amountEt = (EditText) mRootView.findViewById(R.id.amount);
        amountLabel01 = (TextView) mRootView.findViewById(R.id.amount_label01);
        amountLabelIcon = (ImageView) mRootView.findViewById(R.id.amount_label_icon);
        amountLabel02 = (TextView) mRootView.findViewById(R.id.amount_label02);
        redPacketTypeLabelTv = (TextView) mRootView.findViewById(R.id.type_label);
        redPacketTypeTv = (TextView) mRootView.findViewById(R.id.type);
        textEt = (EditText) mRootView.findViewById(R.id.text);
        amountLabelTv = (TextView) mRootView.findViewById(R.id.amount_label);
        sendBn = (Button) mRootView.findViewById(R.id.send);
        rechageTv.setOnClickListener(this);
        bedPointTypeTv.setOnClickListener(this);
        bedMoneyTypeTv.setOnClickListener(this);
        redPacketTypeTv.setOnClickListener(this);
        sendBn.setOnClickListener(this);
        // Taps on these unit labels go to onClick, which focuses the matching EditText.
        mRootView.findViewById(R.id.num_label02).setOnClickListener(this);
        mRootView.findViewById(R.id.amount_label02).setOnClickListener(this);
        // The count watcher and the amount watcher below do the same work. Each recomputes the
        // total label and the send button state from both fields, so editing either field
        // refreshes the result.
        numEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Both trimmed fields must be non-empty before parsing. Otherwise the label resets
                // to "0" and send is disabled.
                if (!TextUtils.isEmpty(numEt.getText().toString().trim()) && !TextUtils.isEmpty((amountEt.getText().toString().trim()))) {
                    int num = Integer.parseInt(arg0.toString().trim());         //数量
                    long amount = Long.parseLong(amountEt.getText().toString().trim());     //金额
                    // nullFlag is true when either the count or the amount is zero, and send is
                    // enabled only when both are non-zero. Example: count 3 and amount 0 give
                    // nullFlag true, so send is disabled.
                    boolean nullFlag = num * amount == 0;
                    if (nullFlag == false) {
                        sendBn.setEnabled(true);
                    } else {
                        sendBn.setEnabled(false);
                    }
                    // For redPacketType 1 the entered amount is the total, so the label shows it
                    // directly. For moneyType 2 the text "00" is appended, which displays the
                    // value times 100. Example: amount 5 with moneyType 2 shows "500".
                    if (redPacketType == 1) {
                        if (num == 0) {
                            amountLabelTv.setText("0");
                        } else {
                            if (moneyType == 1) {
                                amountLabelTv.setText(nullFlag ? "0" : "" + amount);
                            } else {
                                amountLabelTv.setText(nullFlag ? "0" : amount + "00");
                            }
                        }
                    } else if (redPacketType == 0) {
                        // For redPacketType 0 the entered amount is per person, so the total is
                        // the count times the amount. Example: 4 people at 10 each shows "40" for
                        // moneyType 1 and "4000" for moneyType 2.
                        Long packetMoneyNum = (Integer.parseInt(numEt.getText().toString().trim())) * (Long.parseLong(amountEt.getText().toString().trim()));
                        if (moneyType == 1) {
                            amountLabelTv.setText(nullFlag ? "0" : "" + packetMoneyNum);
                        } else {
                            amountLabelTv.setText(nullFlag ? "0" : packetMoneyNum + "00");
                        }
                    }
                } else {
                    amountLabelTv.setText("0");
                sendBn.setEnabled(false);
            }
        }});
        // Mirrors the count watcher. Only the source of the amount differs: it is read from arg0
        // instead of from the count field's text.
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (!TextUtils.isEmpty(numEt.getText().toString().trim()) && !TextUtils.isEmpty(amountEt.getText().toString().trim())) {
                    int num = Integer.parseInt((numEt.getText().toString().trim()));    //数量
                    long amount = Long.parseLong((arg0.toString().trim()));             //数额
                    boolean nullFlag = num * amount == 0;
                    if (nullFlag == false) {
                        sendBn.setEnabled(true);
                    } else {
                        sendBn.setEnabled(false);
                    }
                    if (redPacketType == 1) {
                        if (num == 0) {
                            amountLabelTv.setText("0");
                        } else {
                            if (moneyType == 1) {
                                amountLabelTv.setText(nullFlag ? "0" : "" + amount);
                            } else {
                                amountLabelTv.setText(nullFlag ? "0" : amount + "00");
                            }
                        }
                    } else if (redPacketType == 0) {
                        Long packetMoneyNum = (Integer.parseInt(numEt.getText().toString().trim())) * (Long.parseLong(amountEt.getText().toString().trim()));
                        if (moneyType == 1) {
                            amountLabelTv.setText(nullFlag ? "0" : "" + packetMoneyNum);
                        } else {
                            amountLabelTv.setText(nullFlag ? "0" : packetMoneyNum + "00");
                        }
                    }
                } else {
                    amountLabelTv.setText("0");
                    sendBn.setEnabled(false);
                }
            }
        });
        initData();
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return mRootView;
    }

    /**
     * Reads the member count passed in the intent under "roomCurrentCount" (0 when absent) for the
     * hint text. It then requests the balances asynchronously, and the callback hands the body to
     * whenFetchGoldAndPointOk.
     */
    private void initData() {
        int roomCurrentCount = getIntent().getIntExtra("roomCurrentCount", 0);
        num_member.setText("本群共" + roomCurrentCount + "人");
        NyxApiClient.getInstance().getBalance().enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(final Call<NYXResponse> call, Response<NYXResponse> response) {
                whenFetchGoldAndPointOk(response.body());
            }
        });
    }

    /**
     * Guards against both a null body and null data, so a failed or empty response leaves the
     * balance views as they were. longbi_money goes to bedMoneyTv and bed_money goes to
     * bedPointTv.
     */
    final void whenFetchGoldAndPointOk(NYXResponse nyxResponse) {
        if (nyxResponse != null && nyxResponse.data != null) {
            bedMoneyTv.setText(String.valueOf(nyxResponse.data.longbi_money));
            bedPointTv.setText(String.valueOf(nyxResponse.data.bed_money));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge:
                AppUtils.logEvent("redbag_recharge");
                Navigator.startActivity(this, RechargeActivity.class, null, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.bed_point_type:
                // Switching to moneyType 2 (the 床点 option) restyles both toggles and the unit
                // label. The guard makes repeated taps do nothing, so the "00" suffix is never
                // appended twice. Example: a label of "12" becomes "1200", while "0" stays "0".
                if (moneyType != 2) {
                    AppUtils.logLabeledEvent("床点", "redbag_type");
                    moneyType = 2;
                    bedPointTypeTv.setBackgroundResource(R.drawable.bg_redpacket_type_01);
                    bedPointTypeTv.setTextColor(Color.WHITE);
                    bedMoneyTypeTv.setBackgroundResource(R.drawable.bg_redpacket_type_02);
                    bedMoneyTypeTv.setTextColor(Color.parseColor("#333333"));
                    amountLabel02.setText("00 床点");
                    String str = amountLabelTv.getText().toString();
                    if (!str.equals("0")) {
                        amountLabelTv.setText(str + "00");
                    }
                }
                break;
            case R.id.bed_money_type:
                // Switching back to moneyType 1 removes the last two characters to undo that
                // suffix. Example: "1200" becomes "12". Labels of two characters or fewer are left
                // as they are.
                if (moneyType != 1) {
                    AppUtils.logLabeledEvent("床币", "redbag_type");
                    moneyType = 1;
                    bedPointTypeTv.setBackgroundResource(R.drawable.bg_redpacket_type_02);
                    bedPointTypeTv.setTextColor(Color.parseColor("#333333"));
                    bedMoneyTypeTv.setBackgroundResource(R.drawable.bg_redpacket_type_01);
                    bedMoneyTypeTv.setTextColor(Color.WHITE);
                    amountLabel02.setText("床币");
                    String str = amountLabelTv.getText().toString();
                    if (!str.equals("0")) {
                        if (str.length() > 2) {
                            amountLabelTv.setText(str.substring(0, str.length() - 2));
                        }
                    }
                }
                break;
            case R.id.type:
                // Toggles between type 1 and type 0, swaps the label texts and recomputes the
                // total from the fields. Type 0 shows the count times the amount, and type 1 shows
                // the amount alone. Here moneyType 2 is scaled by multiplying by 100 instead of
                // appending "00", which gives the same digits for non-zero values. Example: count
                // 3, amount 2 and moneyType 2, switched to type 0, shows 3*200 = "600".
                if (redPacketType == 1) {
                    AppUtils.logLabeledEvent("拼手气红包", "redbag_game");
                    redPacketType = 0;
                    redPacketTypeLabelTv.setText("每人抽到的金额固定，改为");
                    redPacketTypeTv.setText("拼手气红包");
                    amountLabel01.setText("单个金额");
                    amountLabelIcon.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(numEt.getText().toString().trim()) && !TextUtils.isEmpty((amountEt.getText().toString().trim()))){
                        int num = Integer.parseInt(numEt.getText().toString().trim());
                        long amount = Long.parseLong(amountEt.getText().toString().trim());
                        if(moneyType == 2){
                            amount = amount *100;
                        }
                        boolean nullFlag = num * amount == 0;
                        if(nullFlag == true){
                            amountLabelTv.setText("0");
                        }else{
                            amountLabelTv.setText(""+num*amount);
                        }
                    }else{
                        amountLabelTv.setText("0");
                    }
                } else if (redPacketType == 0) {
                    AppUtils.logLabeledEvent("普通红包", "redbag_game");
                    redPacketType = 1;
                    redPacketTypeLabelTv.setText("每人抽到的金额随机，改为");
                    redPacketTypeTv.setText("普通红包");
                    amountLabel01.setText("总金额");
                    amountLabelIcon.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(numEt.getText().toString().trim()) && !TextUtils.isEmpty((amountEt.getText().toString().trim()))){
                        int num = Integer.parseInt(numEt.getText().toString().trim());
                        long amount = Long.parseLong(amountEt.getText().toString().trim());
                        if(moneyType == 2){
                            amount = amount *100;
                        }
                        boolean nullFlag = num * amount == 0;
                        if(nullFlag == true){
                            amountLabelTv.setText("0");
                        }else{
                            amountLabelTv.setText(""+amount);
                        }
                    }else{
                        amountLabelTv.setText("0");
                    }
                }
                break;
            // Focuses the field, puts the cursor at the end of its text and forces the soft
            // keyboard open.
            case R.id.num_label02:
                numEt.requestFocus();
                numEt.setSelection(numEt.getText().toString().length());
                mImm.showSoftInput(numEt, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.amount_label02:
                amountEt.requestFocus();
                amountEt.setSelection(amountEt.getText().toString().length());
                mImm.showSoftInput(amountEt, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.send:
                // isRepeatedTouch stops a quick double tap from sending twice.
                if (!CommonUtils.isRepeatedTouch()) {
                    AppUtils.logEvent("redbag_sent");
                    // Unlike the watchers, this check and the parsing use untrimmed text, and both
                    // values are parsed as long.
                    if (!numEt.getText().toString().equals("") && !amountEt.getText().toString().equals("")) {
                        long mNumber = Long.parseLong(numEt.getText().toString());                        //数量
                        long mAmount = Long.parseLong(amountEt.getText().toString());                     //金额
                        // For moneyType 2 the entered value is multiplied by 100 before the check
                        // and the request, so mAmount is in the smaller unit. Example: entering 5
                        // sends 500.
                        if (moneyType == 2) {
                            mAmount = mAmount * 100;
                        }
                        // Only type 1, where the amount is a total, enforces a per-person minimum.
                        // The total must be at least the count times 1 for moneyType 1, or the
                        // count times 100 for moneyType 2. Example: 5 packets and 400 after
                        // scaling gives 500 > 400, so the send is rejected. Type 0 skips this
                        // check.
                        if (redPacketType == 1) {
                            if (moneyType == 1) {
                                if ((mNumber * 1) > mAmount) {
                                    CustomToast.showMessage("大方点还是要的，每人别低于1床币哦~");
                                    return;
                                }
                            } else {
                                if ((mNumber * 100) > mAmount) {
                                    CustomToast.showMessage("大方点还是要的，每人别低于100床点哦~");
                                    return;
                                }
                            }
                        }
                        // The trimmed greeting is checked at AppConstants.spamRegisterSeverity. A
                        // formatted result other than "[]" means words were matched: they are
                        // shown in an auto-dismissing dialog and the send stops.
                        String words = textEt.getText().toString().trim();
                        String result = SensitiveWordFilter.formatWords(SensitiveWordFilter.findSensitiveWords(words, AppConstants.spamRegisterSeverity));
                        if (!result.equals("[]")) {
                            AutoDismissDialog mAutoDismissDialog = new AutoDismissDialog(CSRedPacketBedAct.this, "抱歉,您发送的消息包含敏感字:" + result + "请修改!", Toast.LENGTH_SHORT);
                            mAutoDismissDialog.show();
                            return;
                        }
                        // An empty greeting becomes the default blessing text. whenGiveRedPacketOk
                        // repeats this fallback because it reads textEt again.
                        if (words.equals("")) {
                            words = "恭喜发财，大吉大利!";
                        }
                        // Sends the scaled mAmount, moneyType, count, packet type, greeting and
                        // MqGroupChatActivity.isAnonymous. The response body, which may be null,
                        // goes to whenGiveRedPacketOk.
                        NyxApiClient.getInstance().sendRedPacket(MqGroupChatActivity.isAnonymous, mAmount, moneyType, mNumber, redPacketType, words).enqueue(new ApiCallback<RedPacketRespone>() {
                            @Override
                            public void onResponse(final Call<RedPacketRespone> call, Response<RedPacketRespone> response) {
                                whenGiveRedPacketOk(response.body());
                            }
                        });
                    } else {
                        CustomToast.showMessage("数目或金额不能为空哦~");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null body is ignored. On success the group message is sent and the session is updated.
     * Codes 14006 and 14008 open a recharge prompt, 44001 shows the server's msg, and any other
     * code shows nothing.
     */
    final void whenGiveRedPacketOk(RedPacketRespone payResponse) {
        if (payResponse != null) {
            if (payResponse.code == ResponseCode.NYX_CODE_SUCCESS) {
                // give_id from the response is passed into the group message to identify this
                // packet.
                long give_id = payResponse.data.give_id;
                // Reads the fields again and passes the amount as entered, parsed as int and not
                // scaled like mAmount. Any exception shows the failure toast, but the method still
                // goes on to update the balance and finish.
                try {
                    String words = textEt.getText().toString().trim();
                    if (words.equals("")) {
                        words = "恭喜发财，大吉大利!";
                    }

                    MqMsgSendHelper.sendGroupRedPacketMqMsg(give_id, moneyType, Integer.parseInt(numEt.getText().toString()), Integer.parseInt(amountEt.getText().toString()), redPacketType, words);
                    CustomToast.showMessage("成功送出红包");
                } catch (Exception e) {
                    CustomToast.showMessage("红包发送失败，钱会在12小时后返回哦~");
                }

                // Stores the returned balance for the currency that was spent, cast to int,
                // through AppSession and posts it on EventBus. moneyType 1 uses chuang_bi with
                // setLevel and MillisHolder, and moneyType 2 uses bed_point with setFollowCount
                // and DurationHolder.
                if (moneyType == 1) {
                    AppSession.getInstance().setLevel((int) payResponse.data.chuang_bi);
                    EventBus.getDefault().post(new MillisHolder(payResponse.data.chuang_bi));
                } else if (moneyType == 2) {
                    AppSession.getInstance().setFollowCount((int) payResponse.data.bed_point);
                    EventBus.getDefault().post(new DurationHolder(payResponse.data.bed_point));
                }
                // Closes the screen after every success, including when the group message failed
                // in the catch above.
                finish();
            } else if (payResponse.code == 14006 || payResponse.code == 14008) {
                // Code 14006 selects the 床点 shortfall text and 14008 selects the 床币 one. In both
                // cases the confirm button dismisses the dialog and opens RechargeActivity.
                String message = null;
                if (payResponse.code == 14006) {
                    message = "床点不足,是否立即充值";
                } else if (payResponse.code == 14008) {
                    message = "床币不足,是否立即充值";
                }
                mDialog02 = DialogUtil.createConfirmDialog(this, getString(R.string.remind), message, R.drawable.icon_longbi, getString(R.string.recharge), new ConfirmListener() {
                    @Override
                    public void confirmListener() {
                        mDialog02.dismiss();
                        Intent intent = new Intent(CSRedPacketBedAct.this, RechargeActivity.class);
                        startActivity(intent);
                    }
                }, null);
                mDialog02.show();
            } else if (payResponse.code == 44001) {
                CustomToast.showMessage(payResponse.msg);
            }
        }
    }
    @Override
    protected void onDestroy() {
        // The exit event is logged after the base teardown has run.
        super.onDestroy();
        AppUtils.logEvent("redbag_back1");
    }
}
