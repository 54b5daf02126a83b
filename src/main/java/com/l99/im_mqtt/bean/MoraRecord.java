/*
 * A list of FingerRecord entries with startId and endId; using Long lets either bound be null,
 * unlike long.
 */
package com.l99.im_mqtt.bean;

import java.util.List;

public class MoraRecord {
    public List<FingerRecord> records;
    public Long startId;
    public Long endId;

    public MoraRecord(List<FingerRecord> records, Long startId, Long endId) {
        this.records = records;
        this.startId = startId;
        this.endId = endId;
    }
}
