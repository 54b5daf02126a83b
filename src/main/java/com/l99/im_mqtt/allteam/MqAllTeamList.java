/*
 * Activity shell whose getFragmentClass hands MqAllTeamListFrag to the wrapping base class.
 */
package com.l99.im_mqtt.allteam;

import com.l99.base.CSBaseActWrapFragment;

public class MqAllTeamList extends CSBaseActWrapFragment {
    @Override
    protected Class getFragmentClass() {
        return MqAllTeamListFrag.class;
    }
}
