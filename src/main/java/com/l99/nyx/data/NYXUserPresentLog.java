/*
 * Pairs a list of present log entries with a present count; the constructor stores both as given,
 * without copying the list.
 */
package com.l99.nyx.data;

import com.l99.ui.gift.voo.PresentLog;

import java.util.List;

public class NYXUserPresentLog {

    public List<PresentLog> present_logs;
    public int present_num;

    public NYXUserPresentLog(List<PresentLog> presentLogs, int presentNum) {
        super();
        this.present_logs = presentLogs;
        this.present_num = presentNum;
    }
}
