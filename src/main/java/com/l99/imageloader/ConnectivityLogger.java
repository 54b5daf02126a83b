/*
 * Listens for network state changes and writes each old and new state to the debug log under the
 * "l99" tag.
 */
package com.l99.imageloader;

import com.l99.cache.Logger2;
import com.l99.nav.NetChangeListener;
import com.l99.nav.NetState;

final class ConnectivityLogger implements NetChangeListener {

    @Override
    public void onNetChanged(NetState oldState, NetState newState) {
        Logger2.debug("l99", String.format("onConnectivityChanged(oldstate=%s, newstate=%s)", oldState,
                newState));
    }

}
