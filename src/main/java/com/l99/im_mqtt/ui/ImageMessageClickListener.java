/*
 * Opens the photo viewer when an image message is tapped, passing the adapter's list of photo URLs
 * and this message's position among the image messages, so the viewer can start on the tapped
 * picture.
 */
package com.l99.im_mqtt.ui;

import android.view.View;

import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.ui.image.activity.PhotoesViewer;

import java.util.ArrayList;

class ImageMessageClickListener implements View.OnClickListener {
    final ChatMsgExt imMessage;
    final MqTeamMsgAdapter adapter;

    ImageMessageClickListener(MqTeamMsgAdapter mqTeamMsgAdapter, ChatMsgExt chatMsg) {
        this.adapter = mqTeamMsgAdapter;
        this.imMessage = chatMsg;
    }

    @Override
    public void onClick(View v) {
        // The URL list is fetched at click time, so it reflects the adapter's state when tapped,
        // not when the row was bound.
        ArrayList photoURLArray = adapter.getPhotoURLArray();
        int positionOfImgMsg = imMessage.getPositionOfImgMsg();
        PhotoesViewer.start(adapter.activity, positionOfImgMsg, 1, photoURLArray, true);
    }
}
