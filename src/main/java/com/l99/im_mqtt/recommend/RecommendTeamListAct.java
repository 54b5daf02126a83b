/*
 * Activity that hosts MqTeamListFragment as its only content.
 */
package com.l99.im_mqtt.recommend;

import com.l99.base.CSBaseActWrapFragment;

/**
 * 群组列表
 */
public class RecommendTeamListAct extends CSBaseActWrapFragment {
    @Override
    protected Class getFragmentClass() {
        return MqTeamListFragment.class;
    }
}
