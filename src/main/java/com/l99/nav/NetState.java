package com.l99.nav;

public enum NetState {
    /**
     * Reported when no active network is both available and connected.
     */
    NET_NOT_CONNECT,

    NET_CONNECT_WIFI,// NetworkInfo.TYPE_WIFI
    NET_CONNECT_MOBILE,// NetworkInfo.TYPE == 0 && 3gnet||cmnet||uninet||ctnet||internet
    NET_CONNECT_WAP,// NetworkInfo.TYPE == 0 && no extra info
    NET_CONNECT_UNKNOW;
}
