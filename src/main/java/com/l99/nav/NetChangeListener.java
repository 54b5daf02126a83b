/*
 * A callback that receives the previous and the new NetState when connectivity changes.
 */
package com.l99.nav;

public interface NetChangeListener {
    public void onNetChanged(NetState oldState, NetState newState);
}
