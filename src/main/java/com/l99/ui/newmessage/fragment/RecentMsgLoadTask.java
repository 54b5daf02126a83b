/*
 * Reads recent private-message conversations from the MQTT database on a background thread, passes
 * a non-empty result to the owning fragment's splitGroups, then calls updateList on the main
 * thread.
 */
package com.l99.ui.newmessage.fragment;

import android.os.AsyncTask;

import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.RecentUserExt;

import java.util.List;

class RecentMsgLoadTask extends AsyncTask {
    final MsgListFragment owner;

    RecentMsgLoadTask (MsgListFragment value) { this.owner = value; }

    @Override
    protected Object doInBackground(Object[] params) {
        List<RecentUserExt> recentUserExtList = null;
        try {
            recentUserExtList = MQTTDbOperation.getInstance().getRecentPrivateMsgList();
        } catch (Exception e) {
            e.printStackTrace();
            // Cancelling means AsyncTask skips onPostExecute, so updateList is not called after a
            // read failure.
            this.cancel(true);
        }
        if (recentUserExtList != null && recentUserExtList.size() > 0) {
            owner.splitGroups(recentUserExtList);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        owner.updateList();
    }
}
