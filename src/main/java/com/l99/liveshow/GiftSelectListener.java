/*
 * Callback that receives the tapped gift's index and the adapter's present list.
 */
package com.l99.liveshow;

import com.l99.nyx.data.dto.Present;

import java.util.List;

public interface GiftSelectListener {
    public void onGiftSelected(int index, List<Present> presents);
}
