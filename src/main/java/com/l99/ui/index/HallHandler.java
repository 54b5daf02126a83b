package com.l99.ui.index;

import android.os.Handler;
import android.os.Message;

import com.l99.nyx.data.dto.BroadcastInfoData;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment only weakly, so queued messages do not keep it alive; messages arriving after
 * it has been collected are dropped.
 */
public class HallHandler extends Handler {

    private WeakReference<HallFragment> fragmentRef;

    public HallHandler(HallFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        HallFragment fragment = fragmentRef.get();
        if (fragment != null) {
            switch (msg.what) {
                // 下拉刷新数据请求完成
                case 2:
                    fragment.setFinishRefresh();
                    break;
                case 3:
                    // A broadcast is appended only when endId is not -1, hallMode is 0, the list
                    // is not empty and the new id is greater than the last item's id.
                    if (fragment.endId == -1L || HallFragment.hallMode != 0)
                        break;
                    BroadcastInfoData.BroadcastInfo info = (BroadcastInfoData.BroadcastInfo) msg.obj;
                    if (info != null && fragment.broadcastList.size() > 0
                            && info.id > fragment.broadcastList.get(fragment.broadcastList.size() - 1).id) {
                        fragment.appendInfo(info);
                    }

                    break;
                case 4: {
                    // msg.obj must carry an Integer position here.
                    int knowledgePosition = (int) msg.obj;
                    fragment.mListView.setSelection(knowledgePosition);
                }
                break;
                default:
                    break;
            }
        }
    }
}
