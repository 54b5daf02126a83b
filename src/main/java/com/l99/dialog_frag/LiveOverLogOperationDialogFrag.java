/*
 * Shows an operation sheet for a live replay whose one action is delete. Confirm opens a second
 * yes/no dialog, and its positive button calls deleteLiveReplay with the replay id set by the
 * caller. On success a tip is shown, an AccountIdHolder carrying the replay id is posted on the
 * EventBus, and the sheet is dismissed. A failed response, a missing body or a network error shows
 * a failure tip and leaves the sheet open.
 */
package com.l99.dialog_frag;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.live.AccountIdHolder;

import de.greenrobot.event.EventBus;
import retrofit2.Call;

public class LiveOverLogOperationDialogFrag extends CSBaseDialogFragment implements View.OnClickListener {
    /**
     * Replay to delete. Zero means it is unset, and deleteReplay refuses to send the request.
     */
    private long replayId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_frag_overlog_operation, container, false);
        TextView confirm = (TextView) rootView.findViewById(R.id.confirm);
        TextView cancel = (TextView) rootView.findViewById(R.id.cancel);
        confirm.setText(getActionLabel());
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return rootView;
    }

    public void setReplayId(long replayId) {
        this.replayId = replayId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                this.dismiss();
                break;
            case R.id.confirm:
                showConfirmDialog();
                break;
        }
    }

    /**
     * The single action word. The button text, the confirm question and both result tips are built
     * from it, such as "确定要删除?" and "删除成功!".
     */
    final String deleteLabel = "删除";

    final void deleteReplay() {
        if(replayId == 0) {
            showTips("回放id为空");
            return;
        }
        NyxApiClient.getInstance().deleteLiveReplay(replayId).enqueue(createDeleteCallback());
    }

    @NonNull
    private ApiCallback<Response> createDeleteCallback() {
        return new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // A missing body counts as a failure.
                Response body = response.body();
                if(body != null && body.isSuccess()) {
                    onDeleteSuccess();
                } else {
                    onDeleteFailure();
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                onDeleteFailure();
            }
        };
    }

    final void onDeleteSuccess() {
        showTips(getActionLabel() + "成功!");
        // Carries the deleted replay's id to EventBus subscribers before the sheet closes.
        EventBus.getDefault().post(new AccountIdHolder(replayId));
        this.dismiss();
    }

    @NonNull
    private String getActionLabel() {
        return deleteLabel;
    }

    final void onDeleteFailure() {
        showTips(getActionLabel() + "失败!");
    }

    private void showConfirmDialog() {
        final String action = getActionLabel();
        // The positive button is labelled with the action and the negative one with "取消". The
        // positive button starts the request and closes this confirm dialog at once, without
        // waiting for the reply.
        DialogUtil.createConfirmDialog(mActivity, "确定要" + action + "?", action, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        AppUtils.reportEvent("vReplayP_delete_click");
                        deleteReplay();
                        dialog.dismiss();
                        break;
                }
            }
        }).show();
    }
}
