/*
 * Screen where a user writes a message to share a room to the broadcast channel. Building the view
 * reads room details from the launch Intent's extras and starts an asynchronous balance check,
 * whose callback fills the description label. A text watcher keeps isSendShare in step with the
 * text length. The title bar's confirm button calls shareRoomToLaba only while that flag is set.
 * shareRoomToLaba screens the text for sensitive words, then posts the room fields with the
 * message and reacts to the response code.
 */
package com.l99.im_mqtt.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.cache.Logger2;
import com.l99.dovebox.common.dialog.AutoDismissDialog;
import com.l99.im_mqtt.bean.ShareRoomResponse;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.nyx.navigation.AppConstants;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.bedutils.ChannelUtil;

import retrofit2.Call;
import retrofit2.Response;

public class ShareBroadActivity extends BaseAct {

    private View mainView;
    EditText editShow;
    protected TextView showRoomDesc;

    /**
     * Starts true so an untouched, empty box can still be sent; only the text watcher changes it.
     */
    boolean isSendShare = true;

    private String editTxt, roomNO, roomName, room_jid;

    private Boolean isAnonymous;

    private int max_count;

    private boolean is_vip, is_encrypt;

    @Override
    protected View getContainerView() {
        mainView = getLayoutInflater().inflate(R.layout.share_broadcast_layer, null);
        editShow = (EditText) mainView.findViewById(R.id.edit_share_msg);
        // The label is looked up before the balance request starts because that request's callback
        // writes into it.
        showRoomDesc = (TextView) mainView.findViewById(R.id.share_room_desc);
        fetchBroadcastMoneyEnough();
        // getExtras() must be non-null, so the launching Intent has to carry extras; a missing key
        // gives null for strings, false for booleans and 0 for the count.
        roomName = getIntent().getExtras().getString(MqParamsUtil.ROOM_NAME);
        roomNO = getIntent().getExtras().getString(MqParamsUtil.ROOM_ID);
        isAnonymous = getIntent().getExtras().getBoolean(MqParamsUtil.IS_ANONYMOUS);
        room_jid = getIntent().getExtras().getString(MqParamsUtil.OPENFIRE_JID);
        max_count = getIntent().getExtras().getInt(MqParamsUtil.ROOM_MAX_COUNT);
        is_vip = getIntent().getExtras().getBoolean(MqParamsUtil.IS_VIP);
        is_encrypt = getIntent().getExtras().getBoolean(MqParamsUtil.IS_ENTRY);
        editShow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Over 60 characters blocks sending. The flag turns back on at 60 or fewer
                // characters, including blank or empty text.
                if (editable.length() > 60) {
                    isSendShare = false;
                    CustomToast.showMessage("您输入的内容超过限制，请减少后再发");
                } else {
                    isSendShare = true;
                }
            }
        });
        Logger2.info("199", "roomNO======" + roomNO + "--roomName======" + roomName + "isAnonymous======"
                + isAnonymous + "max_count:" + max_count + "room_jid:" + room_jid + "is_encrypt" + is_encrypt);
        return mainView;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView titleTop) {
        titleTop.setTitle("分享到广播");
        titleTop.setBackVisible(true);
        titleTop.setOption("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Over the length limit the tap is ignored silently, since the watcher already
                // showed its toast while the user typed.
                if (isSendShare) {
                    shareRoomToLaba();
                }
            }
        });

    }

    private void fetchBroadcastMoneyEnough() {
        NyxApiClient.getInstance().checkBroadcastBalance(0).enqueue(new ApiCallback<ShareRoomResponse>() {
            @Override
            public void onResponse(Call<ShareRoomResponse> call, Response<ShareRoomResponse> response) {
                ShareRoomResponse shareRoomResponse = response.body();
                // A missing body shows the server-error toast and leaves the label unchanged.
                if (shareRoomResponse == null) {
                    CustomToast.showMessage(R.string.server_internal_error);
                    return;
                }
                Logger2.info("199", "shareRoomResponse======" + shareRoomResponse.code + "data=" + shareRoomResponse.data);
                // Only a success code with non-null data updates the label; any other code also
                // falls to the server-error toast.
                if (shareRoomResponse.code == ResponseCode.NYX_CODE_SUCCESS && shareRoomResponse.data != null) {
                    String bed_point = shareRoomResponse.data.bed_point + "";
                    String chuang_bi = shareRoomResponse.data.chuang_bi + "";
                    // Both fields are turned into strings and compared exactly. The 3000 notice
                    // shows only when bed_point is exactly 3000. Otherwise chuang_bi must be
                    // exactly 300 for the 300 notice, and any other pair shows the
                    // not-enough-money text.
                    if (bed_point.equals("3000")) {
                        showRoomDesc.setText(getResources().getString(R.string.share_notify) + 3000 + "床点");
                    } else {
                        if (chuang_bi.equals("300")) {
                            showRoomDesc.setText(getResources().getString(R.string.share_notify) + 300 + "床币");
                        } else {
                            showRoomDesc.setText(getResources().getString(R.string.no_much_money));
                        }
                    }

                } else {
                    CustomToast.showMessage(R.string.server_internal_error);
                }
            }
        });
    }

    final void shareRoomToLaba() {
        // The raw box text is screened, so the share_now default used for an empty box below is
        // never checked.
        String filtedSenitive = SensitiveWordFilter.findSensitiveWords(editShow.getText().toString(), AppConstants.spamRegisterSeverity);
        String deep = SensitiveWordFilter.formatWords(filtedSenitive);
        // "[]" means no sensitive words were found
        if (!deep.equals("[]")) {
            new AutoDismissDialog(this, "抱歉,您发送的消息包含敏感字:"
                    + deep + "请修改!", Toast.LENGTH_SHORT).show();
        } else {
            // An empty box is replaced by the share_now resource, so the request always carries a
            // message.
            if (TextUtils.isEmpty(editShow.getText().toString())) {
                editTxt = getResources().getString(R.string.share_now);
            } else {
                editTxt = editShow.getText().toString();
            }
            // The request passes the Intent values as read, including a null roomNO, room_jid or
            // roomName if those extras were absent.
            NyxApiClient.getInstance().shareRoomToBroadcast(roomNO, room_jid, roomName, max_count, is_vip, is_encrypt, isAnonymous, editTxt).enqueue(new ApiCallback<ShareRoomResponse>() {
                @Override
                public void onResponse(Call<ShareRoomResponse> call, Response<ShareRoomResponse> response) {
                    ShareRoomResponse shareRoomResponse = response.body();
                    // A null body returns silently, keeping the screen open with no feedback.
                    if (shareRoomResponse == null) {
                        return;
                    }
                    // Only success and code 30001 close the screen. Codes 14006 and 10001 show a
                    // toast and keep the text for editing, and any other code does nothing.
                    if (shareRoomResponse.code == ResponseCode.NYX_CODE_SUCCESS) {
                        ChannelUtil.reportEvent("confirm_share_room");
                        CustomToast.showMessage(R.string.share_ok);
                        finish();
                    } else if (shareRoomResponse.code == 14006) {
                        CustomToast.showMessage(R.string.share_notify_bed_point_lack);
                    } else if (shareRoomResponse.code == 30001) {
                        CustomToast.showMessage("分享失败");
                        finish();

                    } else if (shareRoomResponse.code == 10001) {
                        CustomToast.showMessage("您分享的内容不符合要求！");
                    }
                }
            });
        }
    }
}
