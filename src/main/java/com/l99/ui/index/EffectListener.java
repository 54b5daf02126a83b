/*
 * Callback that receives a single BroadcastInfoData effect.
 */
package com.l99.ui.index;

import com.l99.nyx.data.dto.BroadcastInfoData;

public interface EffectListener {
    void onEffectReceived(BroadcastInfoData.Effect effect);
}
