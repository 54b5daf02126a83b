/*
 * Holds the type, name and content text views of an adventure-question row, on top of the shared
 * row views that BaseTeamHolder looks up.
 */
package com.l99.im_mqtt.ui;

import android.view.View;
import android.widget.TextView;

import com.l99.bed.R;

class MqTeamAdvenQuestionHolder extends BaseTeamHolder {
    public TextView adventureContent;
    public TextView adventureName;
    public TextView adventureType;
    final MqTeamMsgAdapter adapter;

    /**
     * Storing the adapter here fills this class's own adapter field, which hides the base class
     * field of the same name, so both are set.
     */
    public MqTeamAdvenQuestionHolder(MqTeamMsgAdapter mqTeamMsgAdapter, View view) {
        super(mqTeamMsgAdapter, view);
        this.adapter = mqTeamMsgAdapter;
        this.adventureType = (TextView) view.findViewById(R.id.type);
        this.adventureName = (TextView) view.findViewById(R.id.name);
        this.adventureContent = (TextView) view.findViewById(R.id.content);
    }
}
