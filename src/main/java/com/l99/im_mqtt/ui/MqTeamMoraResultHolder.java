/*
 * Holds the views of a mora result row: the whole result layout, a chosen-way image and a name for
 * each side, the result image, the result message and two arc avatar photos. Each view is looked
 * up once from the row view in the constructor, so binding code reaches it directly.
 */
package com.l99.im_mqtt.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.widget.ArcAvatarImageView;

class MqTeamMoraResultHolder extends BaseTeamHolder {
    final MqTeamMsgAdapter adapter;
    public RelativeLayout moraResultView;
    public ImageView accountImg;
    public ImageView targetImg;
    public ImageView mora_result_img;
    public TextView accountName;
    public TextView targetName;
    public TextView moraResultMsg;
    public ArcAvatarImageView leftPersonPhoto;
    public ArcAvatarImageView rightPersonPhoto;

    public MqTeamMoraResultHolder(MqTeamMsgAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        this.moraResultView = (RelativeLayout) itemView.findViewById(R.id.mora_result_view);
        // Account fields bind to the left-side views and target fields to the right-side views, so
        // the account side always appears on the left.
        this.accountImg = (ImageView) itemView.findViewById(R.id.left_mora_way_img);
        this.targetImg = (ImageView) itemView.findViewById(R.id.right_mora_way_img);
        this.mora_result_img = (ImageView) itemView.findViewById(R.id.mora_result_img);
        this.accountName = (TextView) itemView.findViewById(R.id.left_mora_person_name);
        this.targetName = (TextView) itemView.findViewById(R.id.right_mora_person_name);
        this.moraResultMsg = (TextView) itemView.findViewById(R.id.result_msg);
        this.leftPersonPhoto = (ArcAvatarImageView) itemView.findViewById(R.id.left_person_mora_avarphoto);
        this.rightPersonPhoto = (ArcAvatarImageView) itemView.findViewById(R.id.right_person_mora_avarphoto);
    }
}
