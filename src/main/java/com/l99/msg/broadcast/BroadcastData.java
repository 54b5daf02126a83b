/*
 * Pairs a list of broadcast infos with a list of effects in public fields. The constructor stores
 * the given list references as they are, so later changes to either list show through here.
 */
package com.l99.msg.broadcast;

import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;
import com.l99.nyx.data.dto.BroadcastInfoData.Effect;

import java.util.List;

public class BroadcastData {
    public List<BroadcastInfo> infos;
    public List<Effect> effects;

    public BroadcastData(List<BroadcastInfo> infos, List<Effect> effects) {
        this.infos = infos;
        this.effects = effects;
    }
}
